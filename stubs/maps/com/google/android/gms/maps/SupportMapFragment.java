// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment
{
	private final GoogleMap mMap = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new View(inflater.getContext());
	}

	public final GoogleMap getMap()
	{
		return mMap;
	}
}
