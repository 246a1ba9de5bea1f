/*
 * An Android activity that shows an AlarmView and redraws it about ten times a second, with a
 * Timer thread that posts each tick to the main thread through a Handler. Each tick also moves
 * counters in the shared Globals singleton. One of them, with mPr, is reset every 51 ticks, and
 * every 40 ticks the read and write mode flags drop from 2 back to 1. When the activity is
 * destroyed it stops the timer and writes monitor, trip, data-logger, language and alarm settings
 * from Globals into the "API" SharedPreferences file.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmActivity extends Activity {

	
	public AlarmView mView;
	Globals mGlobal;
	Timer mTimer;
	/**
	 * Created while the activity is being built, so it is bound to the main thread. Runnables
	 * posted to it run there, which lets them touch the view that the Timer thread must not touch.
	 */
	final Handler mTimerHandler = new Handler();
	
	/**
	 * Counts ticks on this activity only and stops at 60000.
	 */
	public int mI=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new AlarmView(this);
		setContentView(mView);
		
		mGlobal = Globals.getInstance();
		
		// Scheduled after mGlobal is assigned, so the first tick never reads a null mGlobal.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				UpdateGUI();
			}
		}, 0, (long) 100); // Update screen about 10 frames per second

	}

	/**
	 * Runs on the Timer thread and only posts, so all work happens on the main thread.
	 */
	private void UpdateGUI() {
		mTimerHandler.post(myRunnable);
	}

	final Runnable myRunnable = new Runnable() {
		public void run() {
			// Asks the view to redraw on its next frame. The redraw happens once per 100 ms tick.
			mView.invalidate();
			mGlobal.mI++;
			// The counter rises 1 to 50. The 51st tick takes it to 51, so it and mPr go back to 0,
			// which is about every 5.1 s.
			if (mGlobal.mI > 50) {
				mGlobal.mI = 0;
				mGlobal.mPr = 0;
			}
			mGlobal.mTimeOut++;

			// After 40 ticks, about 4 s, the mode flags are checked. This assumes no other code
			// resets mTimeOut first.
			if (mGlobal.mTimeOut >= 40) {
				mGlobal.mTimeOut = 0;
				
				// Clear flag for ECM backto read/write monitor mode
				if (mGlobal.mWrMode == 2) {
					mGlobal.mWrMode = 1;
					mGlobal.mRdMode = 0;
				}
				if (mGlobal.mRdMode == 2) {
					mGlobal.mRdMode = 1;
					mGlobal.mWrMode = 0;
				}
			}
			
			// The cap keeps the int from growing without bound over a long session.
			mI++;
			if (mI > 60000)
				mI = 60000;
		}

	};
	
	
	
	/**
	 * Copies Globals settings into fixed slots of mWordOut, which needs at least 60 elements. It
	 * fills slots 0-9, 20-47 and 50-59. Slots 6 and 7 are set to 0, and slots 10-19, 48 and 49 are
	 * left as they were.
	 */
	public void UpdateMapPageWr()
	{
		mGlobal.mWordOut[0] = mGlobal.mINJmax;
		mGlobal.mWordOut[1] = mGlobal.mIGNcrr;
		mGlobal.mWordOut[2] = mGlobal.mINJcrr;
		mGlobal.mWordOut[3] = mGlobal.mINJstPw;
		mGlobal.mWordOut[4] = mGlobal.mINJstRpm;
		mGlobal.mWordOut[5] = mGlobal.mINJstTime;
		mGlobal.mWordOut[6] = 0;
		mGlobal.mWordOut[7] = 0;
		mGlobal.mWordOut[8] = mGlobal.mFANctrl;
		mGlobal.mWordOut[9] = mGlobal.mAIRctrl;
		mGlobal.mWordOut[20] = mGlobal.mSHOCKa1;
		mGlobal.mWordOut[21] = mGlobal.mSHOCKa2;
		mGlobal.mWordOut[22] = mGlobal.mSHOCKa3;
		mGlobal.mWordOut[23] = mGlobal.mSHOCKa4;
		mGlobal.mWordOut[24] = mGlobal.mSHOCKa5;
		mGlobal.mWordOut[25] = mGlobal.mSHOCKa6;
		mGlobal.mWordOut[26] = mGlobal.mSHOCKb1;
		mGlobal.mWordOut[27] = mGlobal.mSHOCKb2;
		mGlobal.mWordOut[28] = mGlobal.mSHOCKb3;
		mGlobal.mWordOut[29] = mGlobal.mSHOCKb4;
		mGlobal.mWordOut[30] = mGlobal.mSHOCKb5;
		mGlobal.mWordOut[31] = mGlobal.mSHOCKb6;
		mGlobal.mWordOut[32] = mGlobal.mSHOCKc1;
		mGlobal.mWordOut[33] = mGlobal.mSHOCKc2;
		mGlobal.mWordOut[34] = mGlobal.mSHOCKc3;
		mGlobal.mWordOut[35] = mGlobal.mSHOCKc4;
		mGlobal.mWordOut[36] = mGlobal.mSHOCKc5;
		mGlobal.mWordOut[37] = mGlobal.mSHOCKc6;
		mGlobal.mWordOut[38] = mGlobal.mSHOCKd1;
		mGlobal.mWordOut[39] = mGlobal.mSHOCKd2;
		mGlobal.mWordOut[40] = mGlobal.mSHOCKd3;
		mGlobal.mWordOut[41] = mGlobal.mSHOCKd4;
		mGlobal.mWordOut[42] = mGlobal.mSHOCKd5;
		mGlobal.mWordOut[43] = mGlobal.mSHOCKd6;
		mGlobal.mWordOut[44] = mGlobal.mIGN1os;
		mGlobal.mWordOut[45] = mGlobal.mIGN2os;
		mGlobal.mWordOut[46] = mGlobal.mINJ1os;
		mGlobal.mWordOut[47] = mGlobal.mINJ2os;
		mGlobal.mWordOut[50] = mGlobal.mWsInjMap;
		mGlobal.mWordOut[51] = mGlobal.mWsEctCrr;
		mGlobal.mWordOut[52] = mGlobal.mWsIatCrr;
		mGlobal.mWordOut[53] = mGlobal.mWsSubTps;
		mGlobal.mWordOut[54] = mGlobal.mWsTrimTB1;
		mGlobal.mWordOut[55] = mGlobal.mWsTrimTB2;
		mGlobal.mWordOut[56] = mGlobal.mWsTrimTB3;
		mGlobal.mWordOut[57] = mGlobal.mWsAfrTB;
		mGlobal.mWordOut[58] = mGlobal.mWsDatalogger;
		mGlobal.mWordOut[59] = mGlobal.mWsManual;
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Stops new ticks before settings are saved, so the Timer thread stops posting once the
		// activity is gone.
		mTimer.cancel();
		
		SaveKeyValue();
	}

	private void SaveKeyValue() {
		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences("API", 0); // 0 -
													// MODE_PRIVATE
		SharedPreferences.Editor editor = pref.edit();

		// The guide mode setting is saved only while mGuideModeF is false. Otherwise the stored
		// value stays as it was.
		if (mGlobal.mGuideModeF == false)
			editor.putBoolean("guide_mode", mGlobal.mGuideMode);
		
		
		// Each key is the stored name and must match the key used when reading it back. Renaming
		// one here loses the saved value.
		editor.putInt("monitor_sampling", mGlobal.mTimeMode);
		editor.putInt("mornitor_theme",mGlobal.mMornitorTheme);
		editor.putInt("mornitor_speedsource", mGlobal.mMornitorSpeedSource); 
		editor.putInt("mornitor_afrsource", mGlobal.mMornitorAfrSource); 

		editor.putBoolean("mornitor_tripmode", mGlobal.mTripStart); 
		// Trip and odometer distances are saved as floats, together with the trip start and stop
		// time fields.
		editor.putFloat("mornitor_trip", mGlobal.mTrip); 
		editor.putFloat("mornitor_odo", mGlobal.mOdo); 

		editor.putInt("mornitor_startyear", mGlobal.mTripStartYear); 
		editor.putInt("mornitor_startmonth", mGlobal.mTripStartMonth); 
		editor.putInt("mornitor_startday", mGlobal.mTripStartDay); 
		editor.putInt("mornitor_starthour", mGlobal.mTripStartHour); 
		editor.putInt("mornitor_startminute", mGlobal.mTripStartMinute); 
		editor.putInt("mornitor_startsecond", mGlobal.mTripStartSecond); 

		editor.putInt("mornitor_stopyear", mGlobal.mTripStopYear); 
		editor.putInt("mornitor_stopmonth", mGlobal.mTripStopMonth); 
		editor.putInt("mornitor_stopday", mGlobal.mTripStopDay); 
		editor.putInt("mornitor_stophour", mGlobal.mTripStopHour); 
		editor.putInt("mornitor_stopminute", mGlobal.mTripStopMinute); 
		editor.putInt("mornitor_stopsecond", mGlobal.mTripStopSecond); 

		editor.putFloat("mornitor_avgspeed", mGlobal.mTripAvgSpeed); 
		editor.putFloat("mornitor_maxspeed", mGlobal.mTripMaxSpeed); 
		editor.putFloat("mornitor_avgtps", mGlobal.mTripAvgTps); 
		editor.putFloat("mornitor_maxrpm", mGlobal.mTripMaxRpm); 
		editor.putFloat("mornitor_avgect", mGlobal.mTripAvgEct); 
		editor.putFloat("mornitor_avgiat", mGlobal.mTripAvgIat); 
		editor.putFloat("mornitor_avgafr", mGlobal.mTripAvgAfr); 
		editor.putFloat("mornitor_avgbatt", mGlobal.mTripAvgBatt); 
		editor.putFloat("mornitor_maxtitledleft", mGlobal.mTripMaxTitledLeft); 
		editor.putFloat("mornitor_maxtitledright", mGlobal.mTripMaxTitledRight); 
		
		// The data-logger sampling time, display flags and axis maxima are saved in the same order
		// as the fields in Globals.
		editor.putInt("datalogger_sampling", mGlobal.mLogSetupRecTime);
		
		editor.putBoolean("datalogger_show_rpm", mGlobal.mLogShowRpm); 
		editor.putBoolean("datalogger_show_speed_ecm", mGlobal.mLogShowSpeedEcm); 
		editor.putBoolean("datalogger_show_speed_gps", mGlobal.mLogShowSpeedGps); 
		editor.putBoolean("datalogger_show_tps", mGlobal.mLogShowTps); 
		editor.putBoolean("datalogger_show_igndeg", mGlobal.mLogShowIgnDegree); 
		editor.putBoolean("datalogger_show_injpw", mGlobal.mLogShowInjPw); 
		editor.putBoolean("datalogger_show_afr", mGlobal.mLogShowAfr); 
		editor.putBoolean("datalogger_show_batt", mGlobal.mLogShowBatt); 
		editor.putBoolean("datalogger_show_ect", mGlobal.mLogShowEct); 
		editor.putBoolean("datalogger_show_iat", mGlobal.mLogShowIat); 

		editor.putFloat("datalogger_max_rpm", mGlobal.mLogRpmMax); 
		editor.putFloat("datalogger_max_speed_ecm", mGlobal.mLogSpeedEcmMax); 
		editor.putFloat("datalogger_max_speed_gps", mGlobal.mLogSpeedGpsMax); 
		editor.putFloat("datalogger_max_tps", mGlobal.mLogTpsMax); 
		editor.putFloat("datalogger_max_igndeg", mGlobal.mLogIgnDegMax); 
		editor.putFloat("datalogger_max_injpw", mGlobal.mLogInjPwMax); 
		editor.putFloat("datalogger_max_afr", mGlobal.mLogAfrMax); 
		editor.putFloat("datalogger_max_batt", mGlobal.mLogBattMax); 
		editor.putFloat("datalogger_max_ect", mGlobal.mLogEctMax); 
		editor.putFloat("datalogger_max_iat", mGlobal.mLogIatMax); 

		
		editor.putFloat("table_inc_dec", mGlobal.mIncDec);
		
		editor.putInt("language", mGlobal.mLanguage);

		editor.putBoolean("alarm_flag", mGlobal.mAlarmFlag);

		// Writes to storage synchronously on the main thread before onDestroy returns.
		editor.commit();
	}
	
	
}
