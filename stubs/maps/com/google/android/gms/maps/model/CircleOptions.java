// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps.model;

public final class CircleOptions
{
	public LatLng mCenter;
	public double mRadius;
	public float mZIndex;
	public float mStrokeWidth;
	public int mStrokeColor;
	public int mFillColor;

	public CircleOptions center(LatLng center)
	{
		mCenter = center;
		return this;
	}

	public CircleOptions radius(double radius)
	{
		mRadius = radius;
		return this;
	}

	public CircleOptions zIndex(float zIndex)
	{
		mZIndex = zIndex;
		return this;
	}

	public CircleOptions strokeWidth(float width)
	{
		mStrokeWidth = width;
		return this;
	}

	public CircleOptions strokeColor(int color)
	{
		mStrokeColor = color;
		return this;
	}

	public CircleOptions fillColor(int color)
	{
		mFillColor = color;
		return this;
	}
}
