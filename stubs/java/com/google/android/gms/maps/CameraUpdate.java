// Stand-in for the Google Maps SDK, which needs Google Play services and Google's map servers:
// only the members that AppMaps calls. The map shows as text what the app asked of it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdate {

	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
