/*
 * Shows a DataLoggerMapView as the whole screen and takes the shared Globals instance; it has no
 * other behaviour.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.os.Bundle;

public class DataLoggerMapActivity extends Activity {
	
	public DataLoggerMapView mView;
	Globals mGlobal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new DataLoggerMapView(this);
		
		setContentView(mView);
		
		mGlobal = Globals.getInstance();

	}

}
