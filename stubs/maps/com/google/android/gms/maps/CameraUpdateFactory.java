// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory
{
	public static CameraUpdate newLatLng(LatLng latLng)
	{
		return new CameraUpdate(latLng, Float.NaN);
	}

	public static CameraUpdate zoomTo(float zoom)
	{
		return new CameraUpdate(null, zoom);
	}
}
