// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions
{
	public BitmapDescriptor mImage;
	public float mBearing;
	public float mZIndex;
	public LatLng mPosition;
	public float mWidth;
	public float mTransparency;

	public GroundOverlayOptions image(BitmapDescriptor image)
	{
		mImage = image;
		return this;
	}

	public GroundOverlayOptions bearing(float bearing)
	{
		mBearing = bearing;
		return this;
	}

	public GroundOverlayOptions zIndex(float zIndex)
	{
		mZIndex = zIndex;
		return this;
	}

	public GroundOverlayOptions position(LatLng location, float width)
	{
		mPosition = location;
		mWidth = width;
		return this;
	}

	public GroundOverlayOptions transparency(float transparency)
	{
		mTransparency = transparency;
		return this;
	}
}
