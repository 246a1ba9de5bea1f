/*
 * Presents four monitor settings as list rows, and each row opens a single-choice dialog. Clicking
 * an item in a dialog only records a pending choice in a field of this activity. Only the OK
 * button copies that choice into the Globals singleton, so Cancel leaves Globals unchanged. Labels
 * come in one of two languages, picked by Globals.mLanguage when onCreate runs. On pause,
 * SaveKeyValue writes these settings to the "API" shared-preferences file in one commit, together
 * with trip, data-logger, language and alarm values held in Globals.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Settings screen for the monitor. Each list row opens a single-choice dialog that writes the
 * choice into the shared Globals on OK, and everything is persisted when the activity is
 * paused.
 */
public class MornitorSetupActivity extends Activity {
	/**
	 * The index of the chosen item is what gets stored in mTimeMode, so 3 means "500 ms";
	 * reordering this array would change the meaning of values already saved.
	 */
	private static final String[] MenuSampling = new String[] {
		"100 ms", "200 ms", "300 ms", "500 ms" ,"800 ms" ,"1 s" };
	/**
	 * These arrays are static but refilled by every onCreate for the current language; their two
	 * entries are indexed by the stored 0/1 value of theme, speed source and AFR source.
	 */
	private static final String[] MenuDisplay = new String[2];
	private static final String[] MenuSpeedSource = new String[2];
	private static final String[] MenuAfr = new String[2];
	
	/**
	 * Read in onCreate for the language and the initially checked items, written by the dialogs'
	 * OK buttons and read again by SaveKeyValue.
	 */
	Globals mGlobal;
	
	/**
	 * Row labels filled per language in onCreate before the adapter is built; a row's position
	 * decides which dialog onItemClick opens.
	 */
	String[] mSetupMenu = new String[4];
	Integer[] mImgList = { R.drawable.black_icon , R.drawable.black_icon , R.drawable.black_icon , R.drawable.black_icon,
						  R.drawable.black_icon};
	TextView mTxtTitle;
	ListView mList;
	
	/**
	 * Dialog titles and button captions, assigned in onCreate in the selected language.
	 */
	String mSzTitleTime;
	String mSzTitleDisplay;
	String mSzTitleSpeedSource;
	String mSzTitleAfr;
	String mSzTitleResetTrip;
	String mSzResetTrip;
	String mSzOK;
	String mSzCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mornitor_setup_activity);
		
		mGlobal = Globals.getInstance();
		
		mTxtTitle = (TextView)this.findViewById(R.id.szTitle);
		// Language 0 selects the English text; any other value selects the Thai labels.
		if( mGlobal.mLanguage == 0 ) {
			mTxtTitle.setText("Mornitor Setup");
			mSetupMenu[0] = "Sampling Time";
			mSetupMenu[1] = "Theme";
			mSetupMenu[2] = "Speed source";
			mSetupMenu[3] = "AFR source";
			MenuDisplay[0] = "Digital Guage Theme";
			MenuDisplay[1] = "Analog Guage Theme";
			MenuSpeedSource[0] = "Used Speed from Ecu";
			MenuSpeedSource[1] = "Used Speed from Gps";
			MenuAfr[0] = "Narrow band oxygen sensor [Internal]";
			MenuAfr[1] = "Wide band oxygen sensor [External]";
			
			mSzTitleTime = "Sampling Time Setup";
			mSzTitleDisplay = "Display theme";
			mSzTitleSpeedSource = "Select Speed Source?";
			mSzTitleAfr = "Select Oxygen Sensor Source?";
			mSzTitleResetTrip = "Reset Trip Meter?";
			mSzResetTrip = "Are you sure?";
			mSzOK = "OK";
			mSzCancel = "Cancel";
		}
		else {
			mTxtTitle.setText("ตั้งค่ามอนิเตอร์");
			mSetupMenu[0] = "ค่าเวลาในการแสดงผล";
			mSetupMenu[1] = "รูปแบบการแสดงผล";
			mSetupMenu[2] = "เลือกการแสดงค่าสปีด";
			mSetupMenu[3] = "เลือกการแสดงผลค่าโอทู";
			MenuDisplay[0] = "แสดงเกจ์วัดแบบดิจิตอล";
			MenuDisplay[1] = "แสดงเกจ์วัดแบบอนาล็อก";
			MenuSpeedSource[0] = "ใช้ค่าความเร็วจากกล่อง Ecm";
			MenuSpeedSource[1] = "ใช้ค่าความเร็วจาก Gps";
			MenuAfr[0] = "แบบ Narrow band [ภายใน]";
			MenuAfr[1] = "แบบ Wide band [ภายนอก]";
		
			mSzTitleTime = "ตั้งค่าเวลาในการแสดงผล";
			mSzTitleDisplay = "รูปแบบการแสดงผล";
			mSzTitleSpeedSource = "เลือกค่าความเร็วในการแสดงผลจาก?";
			mSzTitleAfr = "เลือกแสดงผลจากสัญญาณโอทู?";
			mSzTitleResetTrip = "รีเซ็ททริบกิโลเมตร?";
			mSzResetTrip = "ยืนยันการรีเซ็ท?";
			mSzOK = "ตกลง";
			mSzCancel = "ยกเลิก";	
		}
		
		// Create adapter for ListView
		MenuListAdapter adapterList = new MenuListAdapter(this, mSetupMenu, mImgList);
		
		// Setting a Adapter on that view
		mList = (ListView)this.findViewById(R.id.listMenu);
		// The adapter is created after the label arrays are filled, so it receives populated text.
		mList.setAdapter(adapterList);
		// Colors are 0xAARRGGBB: an opaque white divider one pixel high over an opaque black list
		// background.
		mList.setDivider(new ColorDrawable(0xffffffff));
		mList.setDividerHeight ( 1 );
		mList.setBackgroundColor(0xff000000);
		
		// Positions 0 to 3 each open their own dialog; a click on any other position does nothing.
		mList.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if( position == 0 ) {
					// Start from the current value so OK without a new choice keeps it
					mMenuS = mGlobal.mTimeMode;
					AlertDialog.Builder stime = new AlertDialog.Builder(MornitorSetupActivity.this);
					stime.setTitle(mSzTitleTime);
					// The current mTimeMode is preselected; item clicks only update mMenuS, and
					// nothing reaches Globals before OK.
					stime.setSingleChoiceItems(MenuSampling, mGlobal.mTimeMode, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
							mMenuS = select;
						}
					});
					stime.setPositiveButton(mSzOK,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
							
							// Maps mMenuS 0..5 to the same mode and sends anything else to 0 (100
							// ms); picking "1 s" gives mMenuS 5, so mTimeMode becomes 5.
							if( mMenuS == 0 )
								mGlobal.mTimeMode = 0;
							else if( mMenuS == 1 )
								mGlobal.mTimeMode = 1;
							else if( mMenuS == 2 )
								mGlobal.mTimeMode = 2;
							else if( mMenuS == 3 )
								mGlobal.mTimeMode = 3;
							else if( mMenuS == 4 )
								mGlobal.mTimeMode = 4;
							else if( mMenuS == 5 )
								mGlobal.mTimeMode = 5;
							else
								mGlobal.mTimeMode = 0;
				        	}
				       	});
					// With a null listener Cancel only dismisses; the pending mMenuS is discarded
					// because the next dialog reseeds it from Globals.
					stime.setNegativeButton(mSzCancel, null);
					// The built dialog is not kept; show() creates and displays its own dialog
					// from the builder.
					stime.create();
					stime.show();
				}
				else if( position == 1 )  {
					// Same pattern with two themes; an out-of-range pending value falls back to 0,
					// the digital theme.
					mMenuS = mGlobal.mMornitorTheme;
					AlertDialog.Builder display = new AlertDialog.Builder(MornitorSetupActivity.this);
					display.setTitle(mSzTitleDisplay);
					display.setSingleChoiceItems(MenuDisplay, mGlobal.mMornitorTheme, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
							mMenuS = select;
						}
					});
					display.setPositiveButton(mSzOK,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
							
							if( mMenuS == 0 )
								mGlobal.mMornitorTheme = 0;
							else if( mMenuS == 1 )
								mGlobal.mMornitorTheme = 1;
							else
								mGlobal.mMornitorTheme = 0;
				        	}
				       	});
					display.setNegativeButton(mSzCancel, null);
					display.create();
					display.show();
				}
				else if( position == 2 )  {
					// Speed source uses the same pattern: 0 for the ECU speed, 1 for GPS, anything
					// else becomes 0.
					mMenuS = mGlobal.mMornitorSpeedSource;
					AlertDialog.Builder display = new AlertDialog.Builder(MornitorSetupActivity.this);
					display.setTitle(mSzTitleSpeedSource);
					display.setSingleChoiceItems(MenuSpeedSource, mGlobal.mMornitorSpeedSource, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
							mMenuS = select;
						}
					});
					display.setPositiveButton(mSzOK,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
							
							if( mMenuS == 0 )
								mGlobal.mMornitorSpeedSource = 0;
							else if( mMenuS == 1 )
								mGlobal.mMornitorSpeedSource = 1;
							else
								mGlobal.mMornitorSpeedSource = 0;
				        	}
				       	});
					display.setNegativeButton(mSzCancel, null);
					display.create();
					display.show();
				}
				else if( position == 3 )  {
					// The AFR dialog keeps its choice as a boolean instead of mMenuS; seeding it
					// from "source != 0" means a stored 2 followed by OK without a click is saved
					// as 1.
					mAFRmode = mGlobal.mMornitorAfrSource != 0;
					AlertDialog.Builder builder = new AlertDialog.Builder(MornitorSetupActivity.this);
					builder.setTitle(mSzTitleAfr);
					builder.setSingleChoiceItems(MenuAfr, mGlobal.mMornitorAfrSource, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int select) {
							if( select == 0 )
								mAFRmode = false;
							else
								mAFRmode = true;
							
						}
					});
					// Narrow band (item 0) stores 0; any other choice stores 1.
					builder.setPositiveButton(mSzOK,	new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int select) {
												
							if( mAFRmode == false )
								mGlobal.mMornitorAfrSource = 0;
							else
								mGlobal.mMornitorAfrSource = 1;
							
						}
					});
					builder.setNegativeButton(mSzCancel, null);
					builder.create();
					builder.show();
				}
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Settings changed here live only in Globals until this runs, so they are written
		// whenever the screen leaves the foreground.
		SaveKeyValue();
	}
	
	/**
	 * Pending choice shared by the first three dialogs; each dialog resets it from Globals when
	 * opened, so a stale value from an earlier dialog is never applied.
	 */
	private int mMenuS = 0;
	private boolean mAFRmode = false;
	
/**
 * Copies settings from Globals into the private "API" preferences file; a renamed key would leave
 * the old value stored under the old name, and the new key would start empty.
 */
private void SaveKeyValue() {
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences("API", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();		
		// guide_mode is written only while mGuideModeF is false; otherwise the value already
		// stored is left as it is.
		if( mGlobal.mGuideModeF == false )
			editor.putBoolean("guide_mode", mGlobal.mGuideMode );
		editor.putInt("monitor_sampling", mGlobal.mTimeMode );
		editor.putInt("mornitor_theme", mGlobal.mMornitorTheme );
		editor.putInt("mornitor_speedsource", mGlobal.mMornitorSpeedSource );
		editor.putInt("mornitor_afrsource", mGlobal.mMornitorAfrSource );			
		// Trip state, trip and odometer distances, start and stop time fields, and trip statistics
		// are saved exactly as Globals holds them.
		editor.putBoolean("mornitor_tripmode", mGlobal.mTripStart );
		editor.putFloat("mornitor_trip", mGlobal.mTrip );
		editor.putFloat("mornitor_odo", mGlobal.mOdo );
		
		editor.putInt("mornitor_startyear", mGlobal.mTripStartYear );
		editor.putInt("mornitor_startmonth", mGlobal.mTripStartMonth );
		editor.putInt("mornitor_startday", mGlobal.mTripStartDay );
		editor.putInt("mornitor_starthour", mGlobal.mTripStartHour );
		editor.putInt("mornitor_startminute", mGlobal.mTripStartMinute );
		editor.putInt("mornitor_startsecond", mGlobal.mTripStartSecond );
		
		editor.putInt("mornitor_stopyear", mGlobal.mTripStopYear );
		editor.putInt("mornitor_stopmonth", mGlobal.mTripStopMonth );
		editor.putInt("mornitor_stopday", mGlobal.mTripStopDay );
		editor.putInt("mornitor_stophour", mGlobal.mTripStopHour );
		editor.putInt("mornitor_stopminute", mGlobal.mTripStopMinute );
		editor.putInt("mornitor_stopsecond", mGlobal.mTripStopSecond );
		
		editor.putFloat("mornitor_avgspeed", mGlobal.mTripAvgSpeed );
		editor.putFloat("mornitor_maxspeed", mGlobal.mTripMaxSpeed );
		editor.putFloat("mornitor_avgtps", mGlobal.mTripAvgTps );
		editor.putFloat("mornitor_maxrpm", mGlobal.mTripMaxRpm );
		editor.putFloat("mornitor_avgect", mGlobal.mTripAvgEct );
		editor.putFloat("mornitor_avgiat", mGlobal.mTripAvgIat );
		editor.putFloat("mornitor_avgafr", mGlobal.mTripAvgAfr );
		editor.putFloat("mornitor_avgbatt", mGlobal.mTripAvgBatt );
		editor.putFloat("mornitor_maxtitledleft", mGlobal.mTripMaxTitledLeft );
		editor.putFloat("mornitor_maxtitledright", mGlobal.mTripMaxTitledRight );

			
		// Data Logger
		editor.putInt("datalogger_sampling", mGlobal.mLogSetupRecTime );
		editor.putBoolean("datalogger_show_rpm", mGlobal.mLogShowRpm );
		editor.putBoolean("datalogger_show_speed_ecm", mGlobal.mLogShowSpeedEcm );
		editor.putBoolean("datalogger_show_speed_gps", mGlobal.mLogShowSpeedGps );
		editor.putBoolean("datalogger_show_tps", mGlobal.mLogShowTps );
		editor.putBoolean("datalogger_show_igndeg", mGlobal.mLogShowIgnDegree );	
		editor.putBoolean("datalogger_show_injpw", mGlobal.mLogShowInjPw );
		editor.putBoolean("datalogger_show_afr", mGlobal.mLogShowAfr );
		editor.putBoolean("datalogger_show_batt", mGlobal.mLogShowBatt );	
		editor.putBoolean("datalogger_show_ect", mGlobal.mLogShowEct );
		editor.putBoolean("datalogger_show_iat", mGlobal.mLogShowIat );
		
		editor.putFloat("datalogger_max_rpm", mGlobal.mLogRpmMax );
		editor.putFloat("datalogger_max_speed_ecm", mGlobal.mLogSpeedEcmMax );
		editor.putFloat("datalogger_max_speed_gps", mGlobal.mLogSpeedGpsMax );
		editor.putFloat("datalogger_max_tps", mGlobal.mLogTpsMax );
		editor.putFloat("datalogger_max_igndeg", mGlobal.mLogIgnDegMax );
		editor.putFloat("datalogger_max_injpw", mGlobal.mLogInjPwMax );
		editor.putFloat("datalogger_max_afr", mGlobal.mLogAfrMax );
		editor.putFloat("datalogger_max_batt", mGlobal.mLogBattMax );
		editor.putFloat("datalogger_max_ect", mGlobal.mLogEctMax );
		editor.putFloat("datalogger_max_iat", mGlobal.mLogIatMax );
		
		// Table step, language and alarm settings complete the set, so one commit saves the whole
		// group of values.
		editor.putFloat("table_inc_dec", mGlobal.mIncDec );
		editor.putInt("language", mGlobal.mLanguage );
		
		editor.putBoolean("alarm_flag", mGlobal.mAlarmFlag );
		editor.putInt("alarm_revlimit", mGlobal.mAlarmRevLimit );
		// commit writes synchronously on the calling thread and applies all puts of this editor
		// together, so the file never holds only part of this save.
		editor.commit();
		
	}
}
