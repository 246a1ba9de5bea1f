// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor
{
	public final int mResourceId;

	BitmapDescriptor(int resourceId)
	{
		mResourceId = resourceId;
	}
}
