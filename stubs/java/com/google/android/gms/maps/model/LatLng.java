// Stand-in for the Google Maps SDK, which needs Google Play services and Google's map servers:
// only the members that AppMaps calls. The map shows as text what the app asked of it.
package com.google.android.gms.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return latitude + ", " + longitude;
	}
}
