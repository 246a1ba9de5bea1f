/*
 * An empty custom view that holds its host DataLoggerMapActivity and the shared Globals, and draws
 * nothing itself.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.view.View;

public class DataLoggerMapView extends View {
	public final DataLoggerMapActivity mMain;
	Globals mGlobal;
	
	public DataLoggerMapView(Context context) {
		super(context);
		
		mMain = (DataLoggerMapActivity) context;
		
        mGlobal = Globals.getInstance();
	}
	

}
