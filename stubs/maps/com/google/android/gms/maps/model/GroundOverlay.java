// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps.model;

import java.util.List;

/** Sits in its map's list from the add until remove(). */
public final class GroundOverlay
{
	public final GroundOverlayOptions mOptions;
	private final List<GroundOverlay> mOwner;

	public GroundOverlay(List<GroundOverlay> owner, GroundOverlayOptions options)
	{
		mOwner = owner;
		mOptions = options;
		owner.add(this);
	}

	public void remove()
	{
		mOwner.remove(this);
	}
}
