/*
 * Shows a Mornitor2View full screen, and on destruction cancels that view's timer and writes the
 * settings and trip values held by the Globals instance to the private "API" preferences file.
 * onCreate sets up the view and obtains the Globals instance. onDestroy relies on both and then
 * calls SaveKeyValue. SaveKeyValue reads from that instance only and stores everything with a
 * single commit, using the same keys as the first monitor activity.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;

public class Mornitor2Activity extends Activity {
	Globals mGlobal;
	/**
	 * Stays null until onCreate assigns it; onDestroy reads it and its timer without a check,
	 * which depends on onCreate having run.
	 */
	public Mornitor2View mView = null;
	Timer mTimer;
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread creating this
	 * activity.
	 */
	final Handler mTimerHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The view takes this activity as its context and is installed directly as the content
		// view.
		mView = new Mornitor2View(this);
		setContentView(mView);
		
		// Must be set before onDestroy, since SaveKeyValue takes every value it writes from this
		// object.
		mGlobal = Globals.getInstance();
	}	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Stops the view's timer from running further tasks before the values are saved; a task
		// already in progress is not interrupted.
		mView.mTimer.cancel();

		SaveKeyValue();
	}
	
	private void SaveKeyValue()
	{
		// Values land in the "API" file under these exact key strings; renaming a key means
		// earlier saved values are no longer read back under it.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("API", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The guide_mode key is written only while mGuideModeF is false; otherwise the value
		// already stored is kept.
		if(mGlobal.mGuideModeF == false)
		{
			editor.putBoolean("guide_mode", mGlobal.mGuideMode);
		}
		editor.putInt("monitor_sampling", mGlobal.mTimeMode);
		editor.putInt("mornitor_theme", mGlobal.mMornitorTheme);
		editor.putInt("mornitor_speedsource", mGlobal.mMornitorSpeedSource);
		editor.putInt("mornitor_afrsource", mGlobal.mMornitorAfrSource);
		editor.putBoolean("mornitor_tripmode", mGlobal.mTripStart);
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
		
		//datalog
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
		editor.putInt("alarm_revlimit", mGlobal.mAlarmRevLimit);
		
		// commit blocks the calling thread, here the main thread in onDestroy, until the edit is
		// written, and applies all puts above at once.
		editor.commit();
	}
}
