/*
 * Fills the screen with a DataLoggerGraphView and redraws it every 100 ms from a Timer. Each tick
 * also advances the counter mI, which stops at 60000. ButtonPlay toggles log playback in Globals,
 * and ButtonSetup opens the setup activity.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class DataLoggerGraphActivity extends Activity {

	Timer mTimer;
	final Handler mTimerHandler = new Handler();
	
	Globals mGlobal;
	
	public DataLoggerGraphView mView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new DataLoggerGraphView(this);
		
		setContentView(mView);

		mGlobal = Globals.getInstance();
		
		if (mGlobal.mLanguage == 1)
		// Thai
		{
			mSzTitle = "เลือกการทำงานของกราฟ";
			mSzOK = "ตกลง";
			mSzCancel = "ยกเลิก";
			mSetupMenu[0] = "เล่นไฟล์ข้อมูล";
			mSetupMenu[1] = "หยุดเล่นไฟล์ข้อมูล";
		}
		else
		// Eng
		{
			mSzTitle = "Graph Mode";
			mSzOK = "OK";
			mSzCancel = "Cancel";
			mSetupMenu[0] = "Play data.";
			mSetupMenu[1] = "Stop data.";
		}
        
		mTimer = new Timer();
		// The task runs on the Timer's own thread, so UpdateGUI only posts to mTimerHandler. That
		// handler was built with the activity on the UI thread, where invalidate() must run.
		mTimer.schedule(new TimerTask() {
		         @Override
		         public void run() {
		        	 UpdateGUI();
		         }
		 }, 0, 100);

	}

	private void UpdateGUI() {
		mTimerHandler.post(myRunnable);
	}

	final Runnable myRunnable = new Runnable() {
		public void run() {
			mView.invalidate();

			mI++;
			// The counter is capped at 60000; at one tick per 100 ms the cap is reached after 6000
			// seconds.
			if (mI > 60000) {
				mI = 60000;
			}
		}
	};

	public int mI = 0;

	@Override
	public void onResume() {
		super.onResume();
		
		// Clearing mInit on each resume tells the view to set itself up again, for example after
		// returning from the setup screen.
		if (mView != null)
			mView.mInit = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stopping the timer keeps ticks from posting redraws once the activity is gone.
		mTimer.cancel();
	}

	// Setup Bottons
	// *****************************************************************
	String mSzTitle;
	String mSzOK;
	String mSzCancel;
	/**
	 * The array is static and shared by every instance of this activity; each onCreate overwrites
	 * both labels.
	 */
	private static final String[] mSetupMenu = new String[2];

	public void ButtonPlay() {
		// Playback can only be toggled when mLogMemMode is 0. Starting it also needs more than 10
		// logged entries (mLogIndexMax 11 or more), while stopping has no such limit.
		if (mGlobal.mLogMemMode == 0) {
			if (mGlobal.mLogPlayMode == 0) {
				if (mGlobal.mLogIndexMax > 10)
					mGlobal.mLogPlayMode = 1;
			} else
				mGlobal.mLogPlayMode = 0;

		}
	}

	public void ButtonSetup() {
		Intent setupView = new Intent(getApplicationContext(),
				DataLoggerSetupActivity.class);
		startActivity(setupView);
	}

	private int mMenuS = 0;
	// *****************************************************************
}
