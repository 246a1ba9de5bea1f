// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions
{
	public final List<LatLng> mPoints = new ArrayList<LatLng>();
	public int mColor;
	public float mWidth;

	public PolylineOptions add(LatLng point)
	{
		mPoints.add(point);
		return this;
	}

	public PolylineOptions color(int color)
	{
		mColor = color;
		return this;
	}

	public PolylineOptions width(float width)
	{
		mWidth = width;
		return this;
	}
}
