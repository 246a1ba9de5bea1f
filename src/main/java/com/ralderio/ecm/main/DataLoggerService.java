/*
 * Runs as a started service that feeds accelerometer readings and GPS fixes into the shared
 * Globals object. onStartCommand registers the service as a listener for both. After that,
 * onSensorChanged copies each axis value, and onLocationChanged stores latitude, longitude and
 * speed in km/h. getLocation asks the providers again on demand: it prefers the last GPS fix and
 * falls back to the last network fix. onDestroy unregisters both listeners.
 */
package com.ralderio.ecm.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class DataLoggerService extends Service implements LocationListener, SensorEventListener {

	Context mContext;
	
	public boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	boolean canGetLocation = false;
	
	Location mLocation;
	
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1;		// เปลี่ยนจุดไปเท่าไหร่ ค่อยรับค่าซ้ำ ค่าเป็น เมตร
	/**
	 * requestLocationUpdates reads this as a minimum time in milliseconds.
	 */
	private static final long MIN_TIME_BW_UPDATES = 25;		// เวลา ที่จะรับค่า
	
	protected LocationManager mLocationManager;
	Location mLastLocation;
	SensorManager mSensorManager;
	Sensor mAcceleSensor;
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Sensor
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);				// sensor manager
		mAcceleSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);		// accelerometer
		mSensorManager.registerListener(this, mAcceleSensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		// GPS
		mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		mLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER,
				MIN_TIME_BW_UPDATES,
				MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
		
		// mGlobal is only assigned here, after both listeners are registered, which is why the
		// callbacks check it for null before writing.
		mGlobal = Globals.getInstance();
		
		// START_STICKY asks the system to recreate the service after it is killed, and
		// onStartCommand then runs again and registers everything anew.
		return START_STICKY;
	}
	
	/**
	 * Returns the GPS last-known fix when there is one, otherwise the network fix, otherwise null.
	 * Any fix found is also written to the shared latitude and longitude. An exception is printed
	 * and the current mLocation is returned.
	 */
	public Location getLocation() {
		try {
			mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			
			// getting GPS status
			isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
			// getting network status
			isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			
			if (!isGPSEnabled && !isNetworkEnabled) {
					// no network provider is enabled
			} else {
				this.canGetLocation = true; 
				
				// The network fix is read first, so when both providers report a fix, the GPS
				// values written later overwrite it in Globals.
				if (isNetworkEnabled) {
					mLocation = null;
					mLocationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							100,
							MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					if (mLocationManager != null) {
						mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (mLocation != null) {
							mGlobal.mLogLongitude = mLocation.getLongitude();
							mGlobal.mLogLatitude = mLocation.getLatitude();
						}
					}					
				}
				
				if (isGPSEnabled) {
					// The network fix is kept before mLocation is cleared, so that a missing GPS
					// fix can fall back to it at the else branch below.
					Location networkLocation = isNetworkEnabled ? mLocation : null;
					mLocation = null;
					if (mLocation == null) {
						mLocationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								100,
								MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
						
						if (mLocationManager != null) {
							mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							
							if (mLocation != null) {
								mGlobal.mLogLongitude = mLocation.getLongitude();
								mGlobal.mLogLatitude = mLocation.getLatitude();
							} else {
								mLocation = networkLocation;
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mLocation;

	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		;
	}
	@Override
	public void onLocationChanged(Location location) {
		double speed = 0;
		
		// A fix without speed data counts as standing still, giving a speed of 0.
		if (location.hasSpeed())
			speed = location.getSpeed();
		
		mLastLocation = location;
		
		if (mGlobal != null) {	
			// Example: 12.5 m/s gives 12.5 × 3600 / 1000 = 45 km/h; the int cast truncates, so 2.9
			// m/s (10.44 km/h) is stored as 10.
			speed = (speed * 3600) / 1000;	// เปลี่ยนหน่ว ม/วินาที เป็น กม./ชั่วโมง
			
			mGlobal.mGpsSpeed = (int)speed;
			mGlobal.mLogLatitude = location.getLatitude();
			mGlobal.mLogLongitude = location.getLongitude();
		}
	}
	@Override
	public void onProviderDisabled(String provider) {
		;
	}
	@Override
	public void onProviderEnabled(String provider) {
		;
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		;
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		int i;
		if (mGlobal != null) {
			// Copies as many values as the event carries, which is three (x, y, z) for the
			// accelerometer, so mSensorAxis must hold at least that many.
			for (i=0;i<event.values.length;i++) {
				mGlobal.mSensorAxis[i] = event.values[i];
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Both listeners must be removed, or the managers would keep calling back into this
		// destroyed service.
		mSensorManager.unregisterListener(this);
		mLocationManager.removeUpdates(this);
		
		super.onDestroy();
	}

	Globals mGlobal;
}
