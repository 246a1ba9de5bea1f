// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps.model;

import java.util.List;

/** Sits in its map's list from the add until remove(). */
public final class Marker
{
	public final MarkerOptions mOptions;
	private final List<Marker> mOwner;

	public Marker(List<Marker> owner, MarkerOptions options)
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
