// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A new target (or null to keep it) and a new zoom (or NaN to keep it). */
public final class CameraUpdate
{
	final LatLng mTarget;
	final float mZoom;

	CameraUpdate(LatLng target, float zoom)
	{
		mTarget = target;
		mZoom = zoom;
	}

	CameraPosition apply(CameraPosition camera)
	{
		return new CameraPosition(mTarget != null ? mTarget : camera.target, Float.isNaN(mZoom) ? camera.zoom : mZoom);
	}
}
