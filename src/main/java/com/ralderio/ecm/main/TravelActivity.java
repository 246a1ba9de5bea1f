/*
 * Shows the travel screen as a TravelView and keeps trip and settings state in the shared Globals
 * singleton. onCreate picks dialog labels once from mGlobal.mLanguage. ResetTrip asks for
 * confirmation and, on OK, zeroes the in-memory trip fields. onDestroy cancels the view's timer,
 * then SaveKeyValue writes all of Globals' monitor, data logger, table and setup values to the
 * private "API" preferences in one commit.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

public class TravelActivity extends Activity {

	/**
	 * Public so its mTimer can be reached; onDestroy cancels that timer.
	 */
	public TravelView mView;
	/**
	 * Singleton fetched in onCreate; the reset and the save both read and write trip state only
	 * through it.
	 */
	Globals mGlobal;
	String mSzTitleResetTrip;
	String mSzTitleResetTripConfrim;
	String mSzOK;
	String mSzCancel;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new TravelView(this);
        setContentView(mView);
        mGlobal = Globals.getInstance();
        // Language 0 selects the English labels and any other value selects the Thai set. They are
        // chosen only here, so a language change takes effect once the activity is recreated.
        if (mGlobal.mLanguage == 0) {
        	mSzTitleResetTrip = "Reset Trip";
        	mSzTitleResetTripConfrim = "Are you sure?";
        	mSzOK = "OK";
        	mSzCancel = "Cancel";
        }
        else {
        	mSzTitleResetTrip = "รีเซ็ทการบันทึกค่า";
        	mSzTitleResetTripConfrim = "ยืนยันการรีเซ็ทฦ";
        	mSzOK = "ตกลง";
        	mSzCancel = "ยกเลิก";
        }
    }
    
	/**
	 * Builds and shows an alert whose OK listener clears the trip. Cancel has a null listener, so
	 * it only dismisses the dialog.
	 */
	public void ResetTrip() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(mSzTitleResetTrip)
		.setMessage(mSzTitleResetTripConfrim)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int selected) {
				switch (selected) {
				// BUTTON1 has the same value as the positive-button constant, so this case runs
				// only for the OK button.
				case AlertDialog.BUTTON1:
					// Clears the trip flag, distance, start and stop time parts and every average
					// and maximum in memory only. mOdo is left as is. The zeros reach storage only
					// when SaveKeyValue runs from onDestroy.
					mGlobal.mTripStart = false;
					mGlobal.mTrip = 0;
					mGlobal.mTripStartYear = 0;
					mGlobal.mTripStartMonth = 0;
					mGlobal.mTripStartDay = 0;
					mGlobal.mTripStartHour = 0;
					mGlobal.mTripStartMinute = 0;
					mGlobal.mTripStartSecond = 0;
					mGlobal.mTripStopYear = 0;
					mGlobal.mTripStopMonth = 0;
					mGlobal.mTripStopDay = 0;
					mGlobal.mTripStopHour = 0;
					mGlobal.mTripStopMinute = 0;
					mGlobal.mTripStopSecond = 0;
					mGlobal.mTripAvgSpeed = 0;
					mGlobal.mTripMaxSpeed = 0;
					mGlobal.mTripAvgTps = 0;
					mGlobal.mTripMaxRpm = 0;
					mGlobal.mTripAvgEct = 0;
					mGlobal.mTripAvgIat = 0;
					mGlobal.mTripAvgAfr = 0;
					mGlobal.mTripAvgBatt = 0;
					mGlobal.mTripMaxTitledLeft = 0;
					mGlobal.mTripMaxTitledRight = 0;
					break;
				}
			}
		})
		.setNegativeButton(mSzCancel, null).show();
		return;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the view's timer before the Globals values are copied to preferences.
		mView.mTimer.cancel();
		SaveKeyValue();		
	}
	
	
	/**
	 * Queues one put per Globals field under a fixed key in the app-private "API" file. The key
	 * strings, including the "mornitor" spelling, must match the keys used wherever these values
	 * are read back, or saved values will not be found.
	 */
	private void SaveKeyValue() {
		SharedPreferences pref = getApplicationContext().getSharedPreferences("API", MODE_PRIVATE); 
		SharedPreferences.Editor editor = pref.edit();
		
		// guide_mode is written only while mGuideModeF is false. When it is true, the value stored
		// earlier stays unchanged.
		if (mGlobal.mGuideModeF == false)
			editor.putBoolean("guide_mode", mGlobal.mGuideMode);
		editor.putInt("monitor_sampling", mGlobal.mTimeMode);
		editor.putInt("mornitor_theme", mGlobal.mMornitorTheme);
		editor.putInt("mornitor_speedsource", mGlobal.mMornitorSpeedSource);
		editor.putInt("mornitor_afrsource", mGlobal.mMornitorAfrSource);
		editor.putBoolean("mornitor_tripmode", mGlobal.mTripStart);

		// Trip and odometer are stored as floats, while the start and stop time parts below are
		// stored as separate ints.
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
		
		// Save Data logger Value 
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

		// Save table Value 
		editor.putFloat("table_inc_dec", mGlobal.mIncDec);

		// Save setup Value 
		editor.putInt("language", mGlobal.mLanguage);
		editor.putBoolean("alarm_flag", mGlobal.mAlarmFlag);
		editor.putInt("alarm_revlimit", mGlobal.mAlarmRevLimit);
		// commit writes every queued edit in one batch and does so synchronously, before onDestroy
		// returns.
		editor.commit();
	}

}
