// Stand-in for Google Maps, which needs Google Play services and a map server these machines lack:
// it keeps what the app adds and removes so a test can see the map's state, and draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap
{
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);
	}

	public interface OnMapLongClickListener
	{
		void onMapLongClick(LatLng point);
	}

	// The map's state, as the app left it.
	public final List<PolylineOptions> mPolylines = new ArrayList<PolylineOptions>();
	public final List<Marker> mMarkers = new ArrayList<Marker>();
	public final List<Circle> mCircles = new ArrayList<Circle>();
	public final List<GroundOverlay> mGroundOverlays = new ArrayList<GroundOverlay>();
	public final UiSettings mUiSettings = new UiSettings();
	public CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
	public int mMapType = MAP_TYPE_NORMAL;
	public boolean mMyLocationEnabled = false;
	public OnMapClickListener mOnMapClickListener;
	public OnMapLongClickListener mOnMapLongClickListener;

	public final UiSettings getUiSettings()
	{
		return mUiSettings;
	}

	public final void setMapType(int type)
	{
		mMapType = type;
	}

	public final void setOnMapClickListener(OnMapClickListener listener)
	{
		mOnMapClickListener = listener;
	}

	public final void setOnMapLongClickListener(OnMapLongClickListener listener)
	{
		mOnMapLongClickListener = listener;
	}

	public final void setMyLocationEnabled(boolean enabled)
	{
		mMyLocationEnabled = enabled;
	}

	public final CameraPosition getCameraPosition()
	{
		return mCamera;
	}

	public final void moveCamera(CameraUpdate update)
	{
		mCamera = update.apply(mCamera);
	}

	public final void animateCamera(CameraUpdate update)
	{
		// Applies the update at once, just as moveCamera does; the real GoogleMap moves the camera
		// gradually over time.
		mCamera = update.apply(mCamera);
	}

	public final void clear()
	{
		mPolylines.clear();
		mMarkers.clear();
		mCircles.clear();
		mGroundOverlays.clear();
	}

	/**
	 * Returns nothing in this stub; the real GoogleMap returns a Polyline that the caller can
	 * change or remove later.
	 */
	public final void addPolyline(PolylineOptions options)
	{
		mPolylines.add(options);
	}

	public final Marker addMarker(MarkerOptions options)
	{
		return new Marker(mMarkers, options);
	}

	public final Circle addCircle(CircleOptions options)
	{
		return new Circle(mCircles, options);
	}

	public final GroundOverlay addGroundOverlay(GroundOverlayOptions options)
	{
		return new GroundOverlay(mGroundOverlays, options);
	}
}
