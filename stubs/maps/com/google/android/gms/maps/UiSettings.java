// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps;

public final class UiSettings
{
	public boolean mZoomControlsEnabled = false;
	public boolean mMyLocationButtonEnabled = false;
	public boolean mCompassEnabled = false;
	public boolean mRotateGesturesEnabled = false;
	public boolean mZoomGesturesEnabled = false;

	public void setZoomControlsEnabled(boolean enabled)
	{
		mZoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
		mMyLocationButtonEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled)
	{
		mCompassEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled)
	{
		mRotateGesturesEnabled = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled)
	{
		mZoomGesturesEnabled = enabled;
	}
}
