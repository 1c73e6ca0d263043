// Stand-in for the Google Maps SDK, which needs Google Play services and Google's map servers:
// only the members that AppMaps calls. The map shows as text what the app asked of it.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Lists each marker's title and position, then the camera's target, zoom, bearing and tilt.
 */
public class GoogleMap {

	TextView view;
	private final StringBuilder markers = new StringBuilder();
	private String camera = "";

	public Marker addMarker(MarkerOptions options) {
		markers.append("Marker ").append(options.getTitle()).append(" at ").append(options.getPosition()).append('\n');
		show();
		return new Marker();
	}

	public void animateCamera(CameraUpdate update) {
		CameraPosition p = update.position;
		camera = "Camera at " + p.target + ", zoom " + p.zoom + ", bearing " + p.bearing + ", tilt " + p.tilt + "\n";
		show();
	}

	void show() {
		if (view != null) view.setText(markers + camera);
	}
}
