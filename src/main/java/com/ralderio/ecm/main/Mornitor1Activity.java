/*
 * Shows a Mornitor2View as the whole screen and, when destroyed, stops the view's timer and saves
 * the monitor, trip, data-logger, table step, language and alarm settings from the Globals
 * instance into the private "API" preferences file. onCreate builds the view and fetches the
 * Globals instance. onDestroy then calls SaveKeyValue, which only reads from that instance and
 * writes all values in one commit.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;

public class Mornitor1Activity extends Activity {
	Globals mGlobal;
	/**
	 * Null until onCreate runs; onDestroy dereferences it and its mTimer, relying on the lifecycle
	 * always calling onCreate first.
	 */
	public Mornitor1View mView = null;
	Timer mTimer;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity.
	 */
	final Handler mTimerHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The view gets this activity as its context and becomes the content view directly, with
		// no layout file.
		mView = new Mornitor1View(this);
		setContentView(mView);
		
		// SaveKeyValue reads every stored value from this object, so it must be assigned before
		// onDestroy runs.
		mGlobal = Globals.getInstance();
	}	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Cancelling the view's timer stops further scheduled tasks before the settings are read
		// and saved; a task already running is not interrupted.
		mView.mTimer.cancel();

		SaveKeyValue();
	}
	
	private void SaveKeyValue()
	{
		// Key strings, including the "mornitor_" spellings, must stay unchanged or values saved
		// earlier in this file are no longer found under them.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("API", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// When mGuideModeF is true the guide_mode key is left out of this edit, so the value
		// stored earlier survives.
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
		
		// commit writes synchronously on the calling thread, here the main thread during
		// onDestroy, and the puts above take effect together.
		editor.commit();
	}
}
