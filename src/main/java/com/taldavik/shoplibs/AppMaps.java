/*
 * Opens a map screen for one place. ViewMaps stores the title and coordinates in static fields and
 * starts the activity. onCreate reads them back to set the title, drop a "Branch" marker there and
 * animate the camera to it. When the device has a last known GPS position, a second marker shows
 * it, with its coordinates in the marker title. Because the values pass through static fields,
 * ViewMaps must run before the activity is created, and the last call wins.
 */
package com.taldavik.shoplibs;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class AppMaps extends FragmentActivity implements LocationListener {

	/**
	 * Written by ViewMaps and read in onCreate; they stay 0, 0 until ViewMaps is first called.
	 */
	private static double latitude = 0;
	private static double longitude = 0;
	private static String title;

	private GoogleMap map;

	public static void ViewMaps(Activity a, String t, double lat, double lon) {
		title = t;
		latitude = lat;
		longitude = lon;
		a.startActivity(new Intent(a, AppMaps.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);

		TextView text_title = (TextView) findViewById(R.id.textTitle);
		text_title.setText(title);

		findViewById(R.id.imageSearch).setVisibility(View.GONE);

		LinearLayout linearMenu = (LinearLayout) findViewById(R.id.linearMenu);
		linearMenu.setOnClickListener(new menu_click());

		StartSetting();

		// SetNow and SetLocation both use map, so StartSetting must run before them.
		SetNow();
		SetLocation(AppMaps.latitude, AppMaps.longitude, "Branch");

	}

	@Override
	public void onLocationChanged(Location location) {
	}

	private void StartSetting() {
		// Takes the map from the layout fragment and registers this activity for GPS updates with
		// no minimum time or distance.
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		((LocationManager) getSystemService(LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private LatLng getLocation() {
		Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// null while the device has no fix yet
		return (location == null) ? null : new LatLng(location.getLatitude(), location.getLongitude());
	}

	private void SetNow() {
		LatLng latLng = getLocation();
		if (latLng != null)
			map.addMarker(new MarkerOptions().position(latLng).title("My- lat:" + Double.toString(latLng.latitude) + ", lon:" + Double.toString(latLng.longitude)));
	}

	private void SetLocation(double lat, double lon, String s) {

		try {
			map.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title(s));
			// Close-up view of the target: zoom 17.5, the camera turned to bearing 300 degrees and
			// tilted 50 degrees.
			CameraPosition INIT = new CameraPosition.Builder().target(new LatLng(lat, lon)).zoom(17.5F).bearing(300).tilt(50).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(INIT));
		} catch (Exception eu) {
		}

	}

	/**
	 * The header menu button only closes the map screen.
	 */
	private class menu_click implements View.OnClickListener {

		public void onClick(View v) {
			finish();
		}
	}
}
