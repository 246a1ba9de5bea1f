/*
 * Shows the data logger settings as four lists: recording, playback, graph and map. Tapping a row
 * opens a dialog that is filled from the current values in the shared Globals object. Pressing OK
 * writes the values back into Globals. Closing the dialog another way leaves them unchanged. The
 * record, play and map-icon dialogs share mMenuS as their pending choice, and the zoom dialog
 * keeps its pending value in mZeekBar. Every dialog reseeds its pending value from Globals before
 * it opens. All labels follow mGlobal.mLanguage.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

public class DataLoggerSetupActivity extends Activity {
	/**
	 * Choices for the record interval. mLogSetupRecTime stores the position in this array, from 0
	 * to 4, not a time in milliseconds. For example, 3 means "500 ms".
	 */
	private static final String[] MenuRecordTime = {"100 ms", "200 ms", "300 ms", "500 ms", "1 s"};		
	/**
	 * Choices for playback speed. Position 0 is "Real Time" and positions 1 to 7 are fixed
	 * intervals. mLogSetupPlayTime stores the position.
	 */
	private static final String[] MenuPlayTime = {"Real Time", "100 ms", "200 ms", "300 ms", "500 ms", "1 s", "2 s", "5 s"};		
	private static final String[] MenuGraphXScale = {"1:1", "1:2", "1:4", "1:6", "1:10", "1:20", "1:30", "1:50"};	
	/**
	 * Holds the four map-icon labels, filled in onCreate before any dialog reads them. A label's
	 * position here is the value saved in mLogSetupMapIcon. The array is static, so every instance
	 * of the activity shares it and each onCreate rewrites it.
	 */
	private static final String[] mSzListMapIcon = new String[4];	

	Globals mGlobal;
	ListView mListRecord, mListPlay, mListGraph, mListMap;
	TextView	mTxtTitle, mTxtRecord, mTxtPlay, mTxtGraph, mTxtMap;
	/**
	 * Each label array is paired by position with the icon array of the same length below, and
	 * both go to one list's adapter. For example, the graph list has two rows: row 0 is zoom and
	 * row 1 is scale and show/hide. The click handlers test these same positions.
	 */
	String[] mSetupRecord = new String[1];
    String[] mSetupPlay = new String[1];
	String[] mSetupGraph = new String[2];
	String[] mSetupMap = new String[2];
    Integer[] mImgRecord = { R.drawable.black_icon };
    Integer[] mImgPlay = { R.drawable.black_icon };
    Integer[] mImgGraph = { R.drawable.black_icon, R.drawable.black_icon };
    Integer[] mImgMap = { R.drawable.black_icon, R.drawable.black_icon };
    String mSzRecTime, mSzPlayTime, mSzMenuMapIcon; 
    /**
     * Index picked in whichever single-choice dialog is open. The record, play and map-icon
     * dialogs all share it, so each one seeds it from its own global before showing.
     */
    private int mMenuS = 0;
    String mSzOK, mSzCancel; 
    /**
     * Pending zoom scale for the zoom dialog. It is a float because it is copied to and from
     * mLogSetupXScale, and the seek bar listener keeps it at 1 or more.
     */
    private float mZeekBar = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.data_logger_setup_activity);
		
		// Get a Global 
		mGlobal = Globals.getInstance();    	

		mTxtTitle	= (TextView) findViewById(R.id.szTitle);
		mTxtRecord	= (TextView) findViewById(R.id.szRecord);
		mTxtPlay	= (TextView) findViewById(R.id.szPlay);
		mTxtGraph	= (TextView) findViewById(R.id.szGraph);
		mTxtMap		= (TextView) findViewById(R.id.szMap);

		// Language 1 selects the non-English labels, and any other value gives English. These
		// arrays must be filled before the adapters below are built, because the adapters receive
		// them.
		if( mGlobal.mLanguage == 1 ) {
			mSetupRecord[0] =	"เวลาในการบันทึก";
			mSetupPlay[0] =		"เวลาในการเล่น";
			mSetupGraph[0] =	"ตั้งค่าการขยายรูปกราฟ";
			mSetupGraph[1] =	"ตั้งค่าสเกลกราฟ และซ่อน/แสดงผล";
			mSetupMap[0] =		"ตั้งค่าไอคอน";
			mSetupMap[1] =		"ตั้งค่าการล็อกตำแหน่ง";
		
			mTxtTitle.setText(	"ตั้งค่าระบบเก็บข้อมูล");
			mTxtRecord.setText(	"การบันทึกข้อมูล");		
			mTxtPlay.setText(	"การเล่นข้อมูลย้อนหลัง");
			mTxtGraph.setText(	"การแสดงผลกราฟ");
			mTxtMap.setText(	"การแสดงผลแผนที่");
            mSzRecTime =        "ตั้งค่าเวลาในการบันทึก";
            mSzPlayTime =       "ตั้งค่าเวลาในการเล่นไฟล์";
            mSzMenuMapIcon =    "ตั้งค่าไอคอนบนแผนที่";
            mSzListMapIcon[0] = "แสดงรูปจุดมาร์ค";
            mSzListMapIcon[1] = "แสดงรูปวงกลม";
            mSzListMapIcon[2] = "แสดงรูปรถมอเตอร์ไซค์";
            mSzListMapIcon[3] = "ไม่มีการแสดงผลไอคอน";
            mSzOK =     		"ตกลง"; 
            mSzCancel = 		"ยกเลิก";
		} else {
			mSetupRecord[0] =	"Record Time";
			mSetupPlay[0] =		"Play Time";
			mSetupGraph[0] =	"Zoom Graph";
			mSetupGraph[1] =	"Max Scale & Hide/Show";
			mSetupMap[0] =		"Icon Setup";
			mSetupMap[1] =		"Lock Map Setup";
			 
			mTxtTitle.setText(	"Data Logger Setup");
			mTxtRecord.setText(	"Record Setup");		
			mTxtPlay.setText(	"Play Setup");
			mTxtGraph.setText(	"Graph Setup");
			mTxtMap.setText(	"Map Setup");
            mSzRecTime =        "Record Time";
            mSzPlayTime =       "Play Time";
            mSzMenuMapIcon =    "Map Icon Setup";
            mSzListMapIcon[0] = "Display Marker Icon";
            mSzListMapIcon[1] = "Display Circle Icon";
            mSzListMapIcon[2] = "Display Motorbike Icon";
            mSzListMapIcon[3] = "No Display Icon";
            mSzOK =     "OK"; 
            mSzCancel = "Cancel";
		} 

        // All four lists are set up the same way: an adapter over a label array and an icon array,
        // white one-pixel dividers and a black background.
        MenuListAdapter adapterRecord = new MenuListAdapter(this, mSetupRecord, mImgRecord);
		mListRecord = (ListView) findViewById(R.id.listRecord); 
        mListRecord.setAdapter(adapterRecord);
        mListRecord.setDivider(new ColorDrawable(Color.WHITE));
        mListRecord.setDividerHeight(1);
        mListRecord.setBackgroundColor(Color.BLACK);

        MenuListAdapter adapterPlay = new MenuListAdapter(this, mSetupPlay, mImgPlay);
		mListPlay = (ListView) findViewById(R.id.listPlay); 
        mListPlay.setAdapter(adapterPlay);
        mListPlay.setDivider(new ColorDrawable(Color.WHITE));
        mListPlay.setDividerHeight(1);
        mListPlay.setBackgroundColor(Color.BLACK);

        MenuListAdapter adapterGraph = new MenuListAdapter(this, mSetupGraph, mImgGraph);
        mListGraph = (ListView) findViewById(R.id.listGraph); 
        mListGraph.setAdapter(adapterGraph);
        mListGraph.setDivider(new ColorDrawable(Color.WHITE));
        mListGraph.setDividerHeight(1);
        mListGraph.setBackgroundColor(Color.BLACK);

        MenuListAdapter adapterMap = new MenuListAdapter(this, mSetupMap, mImgMap);
		mListMap = (ListView) findViewById(R.id.listMap); 
        mListMap.setAdapter(adapterMap);
        mListMap.setDivider(new ColorDrawable(Color.WHITE));
        mListMap.setDividerHeight(1);
        mListMap.setBackgroundColor(Color.BLACK);

        // The record list has a single row, so only position 0 opens a dialog.
        mListRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (position == 0) 
				{
					// Record Time
					AlertDialog.Builder stime = new AlertDialog.Builder(DataLoggerSetupActivity.this);
					stime.setTitle(mSzRecTime);				
					// The current global preselects the item and starts mMenuS. The tap itself
					// only records the index, and nothing is applied until OK.
					mMenuS = mGlobal.mLogSetupRecTime;
					// The stored index is passed as the preselected item, so the dialog opens
					// showing the current choice.
					stime.setSingleChoiceItems(MenuRecordTime, mGlobal.mLogSetupRecTime, new DialogInterface.OnClickListener() {
				       public void onClick(DialogInterface dialog, int select) {
					    	mMenuS = select;
					        }
					 });
					// Indexes 0 to 4 are saved unchanged, and any other index falls back to 0
					// ("100 ms"). If an entry is added to MenuRecordTime, this chain needs another
					// branch, or the new choice will be saved as 0.
					stime.setPositiveButton(mSzOK , new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int select) {
					    	if( mMenuS == 0 ) {
					    		mGlobal.mLogSetupRecTime = 0;
					    	} else if( mMenuS == 1 ) {
					    		mGlobal.mLogSetupRecTime = 1;
					    	} else if( mMenuS == 2 ) {
					    		mGlobal.mLogSetupRecTime = 2;
					    	} else if( mMenuS == 3 ) {
					    		mGlobal.mLogSetupRecTime = 3;
					    	} else if( mMenuS == 4 ) {
					    		mGlobal.mLogSetupRecTime = 4;
					    	} else {
					    		mGlobal.mLogSetupRecTime = 0;
					    	}
						}
					});
					// Cancel has no listener, so the dialog just closes and the global keeps its
					// value. The leftover mMenuS is reseeded the next time any choice dialog
					// opens.
					stime.setNegativeButton(mSzCancel, null);

					stime.create();
					// show() builds the dialog from this builder and displays it.
					stime.show();
	            }
			}		 
        });        
       
        // The play list also has one row, so only position 0 is handled.
        mListPlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (position == 0) 
				{
					// Set before the dialog opens, so OK without a tap keeps the stored choice and
					// a stale index from another dialog is not applied.
					mMenuS = mGlobal.mLogSetupPlayTime;
				
					// play Time
					AlertDialog.Builder stime = new AlertDialog.Builder(DataLoggerSetupActivity.this);
					stime.setTitle(mSzPlayTime);				
					stime.setSingleChoiceItems(MenuPlayTime, mGlobal.mLogSetupPlayTime, new DialogInterface.OnClickListener() {
					       public void onClick(DialogInterface dialog, int select) {
						    	mMenuS = select;
						        }
						 });
						// Indexes 0 to 7 are saved unchanged, and anything else falls back to 0
						// ("Real Time"). This chain must stay in step with the length of
						// MenuPlayTime.
						stime.setPositiveButton(mSzOK , new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int select) {
						    	if( mMenuS == 0 ) {
						    		mGlobal.mLogSetupPlayTime = 0;
						    	} else if( mMenuS == 1 ) {
						    		mGlobal.mLogSetupPlayTime = 1;
						    	} else if( mMenuS == 2 ) {
						    		mGlobal.mLogSetupPlayTime = 2;
						    	} else if( mMenuS == 3 ) {
						    		mGlobal.mLogSetupPlayTime = 3;
						    	} else if( mMenuS == 4 ) {
						    		mGlobal.mLogSetupPlayTime = 4;
						    	} else if( mMenuS == 5 ) {
						    		mGlobal.mLogSetupPlayTime = 5;
						    	} else if( mMenuS == 6 ) {
						    		mGlobal.mLogSetupPlayTime = 6;
						    	} else if( mMenuS == 7 ) {
						    		mGlobal.mLogSetupPlayTime = 7;
						    	} else {
						    		mGlobal.mLogSetupPlayTime = 0;
						    	}
							}
						});

						stime.setNegativeButton(mSzCancel, null);

					stime.create();
					stime.show();
	            }
			}
        });

        // The graph list has two rows. Row 0 changes the X zoom with a seek bar, and row 1 sets
        // which channels are shown and their maximum values.
        mListGraph.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (position == 0) 
				{					
					LayoutInflater layoutInflater = LayoutInflater.from(DataLoggerSetupActivity.this);
					// The view is inflated with no parent because the dialog supplies its
					// container once setView attaches it.
					View promptView = layoutInflater.inflate(R.layout.data_logger_setup_zoomgraph_dlg, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DataLoggerSetupActivity.this);
					alertDialogBuilder.setView(promptView);

					final TextView textLabel = (TextView) promptView.findViewById(R.id.textView);
					final SeekBar seekbarZoom = (SeekBar) promptView.findViewById(R.id.seekBar);
					// The progress is set before the listener is attached below, so this call
					// fires no callback. That is why mZeekBar is seeded by hand on the next line.
					// The cast drops any fraction, so a stored 2.7 puts the bar at 2 while
					// mZeekBar still holds 2.7.
					seekbarZoom.setProgress( (int) mGlobal.mLogSetupXScale );
					// Start from the current scale so OK without moving the bar keeps it
					mZeekBar = mGlobal.mLogSetupXScale;

			    	// Button labels for this dialog, chosen by language just like mSzOK and
			    	// mSzCancel.
			    	String s1;
			    	String s2;
					if( mGlobal.mLanguage == 1 ) {
						// %.0f prints the scale with no decimals. For example, a scale of 4.0
						// shows as "1:4".
						String s3 = String.format("ปรับค่าการซูมกราฟ ค่าในตอนนี้ = 1:%.0f", mGlobal.mLogSetupXScale );
						textLabel.setText( s3 );
				    	s1 = "ตกลง";
				    	s2 = "ยกเลิก";
					} else {
						String s3 = String.format("Adjust Zoom Graph. Scale Now = 1:%.0f", mGlobal.mLogSetupXScale );
						textLabel.setText( s3 );
				    	s1 = "OK";
				    	s2 = "Cancel";
				    }

					SeekBar.OnSeekBarChangeListener SeekBarListener = new SeekBar.OnSeekBarChangeListener() {
						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							//get progress
							mZeekBar = seekBar.getProgress();
							       
					    	// A bar value of 0 is raised to 1 so that a scale of 0 is never saved.
					    	// Dragging to 0 shows "1:1", and OK then stores 1. The bar's upper
					    	// limit comes from the layout.
					    	if(mZeekBar == 0) {
					    		mZeekBar = 1;
					    	}
							
							String ss;
							if( mGlobal.mLanguage == 1 ) {
								ss= String.format("ปรับค่าการซูมกราฟ ค่าในตอนนี้ = 1:%.0f", mZeekBar );
								textLabel.setText( ss );
							} else {							
								ss= String.format("Adjust Zoom Graph. Scale Now = 1:%.0f", mZeekBar );
								textLabel.setText( ss );
							}
						}
					};
					
					seekbarZoom.setOnSeekBarChangeListener(SeekBarListener);					

					// Because the dialog is not cancelable, the back key and taps outside do not
					// close it; only the two buttons do.
					alertDialogBuilder
					.setCancelable(false)
					.setPositiveButton(s1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int id) {
							// Only OK commits the pending value. Otherwise mZeekBar is thrown away
							// and reseeded the next time the dialog opens.
							mGlobal.mLogSetupXScale = mZeekBar;
						}
					})
					.setNegativeButton(s2,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) {
									// Cancel closes the dialog without touching mLogSetupXScale.
									dialog.cancel();
								}
							});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					
				}
				else if (position == 1) 
				{
					// A new form is inflated on every tap, so each opening starts from the
					// layout's own checkbox and text state.
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					final View formElementsView = inflater.inflate(R.layout.data_logger_setup_showhide_dlg, null, false);
					final CheckBox mCheckRpm = (CheckBox) formElementsView.findViewById(R.id.ckGraphRpm);
					final CheckBox mCheckSpeedEcm = (CheckBox) formElementsView.findViewById(R.id.ckGraphSpeedEcm);	
					final CheckBox mCheckSpeedGps = (CheckBox) formElementsView.findViewById(R.id.ckGraphSpeedGps);
					final CheckBox mCheckTps = (CheckBox) formElementsView.findViewById(R.id.ckGraphTps);
					final CheckBox mCheckIgnDegree = (CheckBox) formElementsView.findViewById(R.id.ckGraphIgnDegree);
					final CheckBox mCheckInjPw = (CheckBox) formElementsView.findViewById(R.id.ckGraphInjPw);
					final CheckBox mCheckAfr = (CheckBox) formElementsView.findViewById(R.id.ckGraphAfr);
					final CheckBox mCheckBatt = (CheckBox) formElementsView.findViewById(R.id.ckGraphBatt);
					final CheckBox mCheckEct = (CheckBox) formElementsView.findViewById(R.id.ckGraphEct);
					final CheckBox mCheckIat = (CheckBox) formElementsView.findViewById(R.id.ckGraphIat);
					final EditText mEdRpm = (EditText)  formElementsView.findViewById(R.id.edMaxRpm);
					final EditText mEdSpeedEcm = (EditText)  formElementsView.findViewById(R.id.edMaxSpeedEcm);
					final EditText mEdSpeedGps = (EditText)  formElementsView.findViewById(R.id.edMaxSpeedGps);
					final EditText mEdTps = (EditText)  formElementsView.findViewById(R.id.edMaxTps);
					final EditText mEdIgnDegree = (EditText)  formElementsView.findViewById(R.id.edMaxIgnDegree);
					final EditText mEdInjPw = (EditText)  formElementsView.findViewById(R.id.edMaxInjPw);
					final EditText mEdAfr = (EditText)  formElementsView.findViewById(R.id.edMaxAfr);
					final EditText mEdBatt = (EditText)  formElementsView.findViewById(R.id.edMaxBatt);
					final EditText mEdEct = (EditText)  formElementsView.findViewById(R.id.edMaxEct);
					final EditText mEdIat = (EditText)  formElementsView.findViewById(R.id.edMaxIat);
				
					// Set CheckBox
					if (mGlobal.mLogShowRpm == true){
						mCheckRpm.setChecked(true);
					}	

					if (mGlobal.mLogShowSpeedEcm == true){
						mCheckSpeedEcm.setChecked(true);
					}	

					if (mGlobal.mLogShowSpeedGps == true){
						mCheckSpeedGps.setChecked(true);
					}	

					if (mGlobal.mLogShowTps == true){
						mCheckTps.setChecked(true);
					}	

					if (mGlobal.mLogShowIgnDegree == true){
						mCheckIgnDegree.setChecked(true);
					}	

					if (mGlobal.mLogShowInjPw == true){
						mCheckInjPw.setChecked(true);
					}	

					if (mGlobal.mLogShowAfr == true){
						mCheckAfr.setChecked(true);
					}	

					if (mGlobal.mLogShowBatt == true){
						mCheckBatt.setChecked(true);
					}	

					if (mGlobal.mLogShowEct == true){
						mCheckEct.setChecked(true);
					}	

					if (mGlobal.mLogShowIat == true){
						mCheckIat.setChecked(true);
					}	
					// Set Data on Dialog
					String sz = String.format( "%.0f", mGlobal.mLogRpmMax);
					mEdRpm.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogSpeedEcmMax);
					mEdSpeedEcm.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogSpeedGpsMax);
					mEdSpeedGps.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogTpsMax);
					mEdTps.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogTpsMax);						
					mEdTps.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogIgnDegMax/100);
					mEdIgnDegree.setText(sz);							
					sz = String.format( "%.0f", mGlobal.mLogInjPwMax/100);
					mEdInjPw.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogAfrMax/100);
					mEdAfr.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogBattMax/100);
					mEdBatt.setText(sz);
					sz = String.format( "%.0f", mGlobal.mLogEctMax/100);
					mEdEct.setText(sz);
					sz = String.format( "%.0f",mGlobal.mLogIatMax);
					mEdIat.setText(sz);
					
					// The dialog has no Cancel button. Leaving it by back or an outside tap throws
					// away every edit, because only OK copies values into Globals.
					new AlertDialog.Builder(DataLoggerSetupActivity.this)
					.setView(formElementsView)
					.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							// Each show flag is copied straight from its box, so unchecking a box
							// writes false.
							if (mCheckRpm.isChecked() == true)
							{
								mGlobal.mLogShowRpm = true;
							}
							else
							{
								mGlobal.mLogShowRpm = false;
							}
							if (mCheckSpeedEcm.isChecked() == true)
							{
								mGlobal.mLogShowSpeedEcm = true;
							}
							else
							{
								mGlobal.mLogShowSpeedEcm = false;
							}
							if (mCheckSpeedGps.isChecked() == true)
							{
								mGlobal.mLogShowSpeedGps = true;
							}
							else
							{
								mGlobal.mLogShowSpeedGps = false;
							}
							if (mCheckTps.isChecked() == true)
							{
								mGlobal.mLogShowTps = true;
							}
							else
							{
								mGlobal.mLogShowTps = false;
							}
							if (mCheckIgnDegree.isChecked() == true)
							{
								mGlobal.mLogShowIgnDegree = true;
							}
							else
							{
								mGlobal.mLogShowIgnDegree = false;
							}
							if (mCheckInjPw.isChecked() == true)
							{
								mGlobal.mLogShowInjPw = true;
							}
							else
							{
								mGlobal.mLogShowInjPw = false;
							}
							if (mCheckAfr.isChecked() == true)
							{
								mGlobal.mLogShowAfr = true;
							}
							else
							{
								mGlobal.mLogShowAfr = false;
							}
							if (mCheckBatt.isChecked() == true)
							{
								mGlobal.mLogShowBatt = true;
							}
							else
							{
								mGlobal.mLogShowBatt = false;
							}
							if (mCheckEct.isChecked() == true)
							{
								mGlobal.mLogShowEct = true;
							}
							else
							{
								mGlobal.mLogShowEct = false;
							}
							if (mCheckIat.isChecked() == true)
							{
								mGlobal.mLogShowIat = true;
							}
							else
							{
								mGlobal.mLogShowIat = false;
							}
							// A field with no digit, such as "" or ".", leaves the previous maximum
							// unchanged. A value above 18000 is clamped to 18000, and zero or a negative
							// value becomes 1.
							String sz = mEdRpm.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogRpmMax = Float.parseFloat(sz);
								
								if( mGlobal.mLogRpmMax > 18000) {
									mGlobal.mLogRpmMax = 18000;
								} else if( mGlobal.mLogRpmMax <= 0) {
									mGlobal.mLogRpmMax = 1;
								}
							}
							// Both speed maximums follow the same rule as RPM but are clamped to
							// the range 1 to 200.
							sz = mEdSpeedEcm.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogSpeedEcmMax = Float.parseFloat(sz);
								
								if( mGlobal.mLogSpeedEcmMax > 200 ) {
									mGlobal.mLogSpeedEcmMax = 200;
								} else if( mGlobal.mLogSpeedEcmMax <= 0 ) {
									mGlobal.mLogSpeedEcmMax = 1;
								}
							}
							sz = mEdSpeedGps.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogSpeedGpsMax = Float.parseFloat(sz);								
								if( mGlobal.mLogSpeedGpsMax > 200) {
									mGlobal.mLogSpeedGpsMax = 200;
								} else if( mGlobal.mLogSpeedGpsMax <= 0) {
									mGlobal.mLogSpeedGpsMax = 1;
								}
							}
							// TPS is clamped to the range 1 to 100 and stored without scaling.
							sz = mEdTps.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogTpsMax = Float.parseFloat(sz);								
								if( mGlobal.mLogTpsMax > 100) {
									mGlobal.mLogTpsMax = 100;
								} else if( mGlobal.mLogTpsMax <= 0) {
									mGlobal.mLogTpsMax = 1;
								}
							}
							// This field and the four after it are clamped in display units and
							// then multiplied by 100 for storage. For example, entering 75 gives
							// 60 and is stored as 6000, while entering 0 gives 1 and is stored as
							// 100. The multiply sits inside the digit check, so a field with no
							// digit is never rescaled.
							sz = mEdIgnDegree.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogIgnDegMax = Float.parseFloat(sz);								
								if( mGlobal.mLogIgnDegMax > 60) {
									mGlobal.mLogIgnDegMax = 60;
								} else if( mGlobal.mLogIgnDegMax <= 0) {
									mGlobal.mLogIgnDegMax = 1;
								}
								mGlobal.mLogIgnDegMax = mGlobal.mLogIgnDegMax * 100;
							}
							// The injector pulse width limit of 30 becomes at most 3000 once
							// stored.
							sz = mEdInjPw.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogInjPwMax = Float.parseFloat(sz);								
								if( mGlobal.mLogInjPwMax > 30) {
									mGlobal.mLogInjPwMax = 30;
								} else if( mGlobal.mLogInjPwMax <= 0) {
									mGlobal.mLogInjPwMax = 1;
								}
								mGlobal.mLogInjPwMax = mGlobal.mLogInjPwMax * 100;
							}
							// AFR, and battery below, both allow at most 20 in display units, so
							// each is stored as at most 2000.
							sz = mEdAfr.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogAfrMax = Float.parseFloat(sz);								
								if( mGlobal.mLogAfrMax > 20) {
									mGlobal.mLogAfrMax = 20;
								} else if( mGlobal.mLogAfrMax <= 0) {
									mGlobal.mLogAfrMax = 1;
								}
								mGlobal.mLogAfrMax = mGlobal.mLogAfrMax * 100;
							}
							sz = mEdBatt.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogBattMax = Float.parseFloat(sz);								
								if( mGlobal.mLogBattMax > 20 ) {
									mGlobal.mLogBattMax = 20;
								} else if( mGlobal.mLogBattMax <= 0) {
									mGlobal.mLogBattMax = 1;
								}
								mGlobal.mLogBattMax = mGlobal.mLogBattMax * 100;
							}
							// The ECT limit of 160 is stored as at most 16000.
							sz = mEdEct.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogEctMax = Float.parseFloat(sz);								
								if( mGlobal.mLogEctMax > 160) {
									mGlobal.mLogEctMax = 160;
								} else if( mGlobal.mLogEctMax <= 0) {
									mGlobal.mLogEctMax = 1;
								}
								mGlobal.mLogEctMax = mGlobal.mLogEctMax * 100;
							}
							// IAT, like RPM, is stored unscaled and clamped to the range 1 to 80.
							sz = mEdIat.getText().toString();
							if( sz.matches(".*\\d.*")) {
								mGlobal.mLogIatMax = Float.parseFloat(sz);								
								if( mGlobal.mLogIatMax > 80) {
									mGlobal.mLogIatMax = 80;
								} else if( mGlobal.mLogIatMax <= 0) {
									mGlobal.mLogIatMax = 1;
								}
							}
							// mLogMenuPress is raised after every OK on this form, even when
							// nothing changed.
							mGlobal.mLogMenuPress = true;
						}
					})
					.show();					
				}
			}		 
        });

        // The map list has two rows: row 0 sets the icon style and row 1 sets the map lock.
        mListMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (position == 0) 
				{
					// Set before the dialog opens, so OK without a tap keeps the stored choice and
					// a stale index from another dialog is not applied.
					mMenuS = mGlobal.mLogSetupMapIcon;
					
					// Map icon
					AlertDialog.Builder display = new AlertDialog.Builder(DataLoggerSetupActivity.this);
					display.setTitle(mSzMenuMapIcon);				
					display.setSingleChoiceItems(mSzListMapIcon, mGlobal.mLogSetupMapIcon, new DialogInterface.OnClickListener() {
					       public void onClick(DialogInterface dialog, int select) {
						    	mMenuS = select;
						        }
						 });
					display.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int select) {
					    	// Only indexes 0 to 3 are written. Any other index leaves the previous
					    	// icon in place, unlike the record and play dialogs, which fall back
					    	// to 0. mLogMenuPress is raised in either case.
					    	if( mMenuS == 0 ) {
					    		mGlobal.mLogSetupMapIcon = 0;
					    	} else if( mMenuS == 1 ) {
					    		mGlobal.mLogSetupMapIcon = 1;
					    	} else if( mMenuS == 2 ) {
					    		mGlobal.mLogSetupMapIcon = 2;
					    	} else if( mMenuS == 3 ) {
					    		mGlobal.mLogSetupMapIcon = 3;
					    	} 
					    	mGlobal.mLogMenuPress = true;
						}
					});
					display.setNegativeButton(mSzCancel, null);

					display.create();
					display.show();
	            } else if (position == 1) {
					// The lock form is inflated again on each tap and is checked only when the
					// stored lock flag is true.
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
					final View formElementsView = inflater.inflate(R.layout.data_logger_setup_map_dlg, null, false);		
					final CheckBox mCheckMapLock = (CheckBox) formElementsView.findViewById(R.id.ckMapLock);
					if (mGlobal.mLogSetupMapLock == true) {
						mCheckMapLock.setChecked(true);
					}
					
					new AlertDialog.Builder(DataLoggerSetupActivity.this)
					.setView(formElementsView)
					.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							// OK copies the box state straight into mLogSetupMapLock. There is no
							// Cancel button, so closing the dialog any other way keeps the old
							// lock setting.
							if (mCheckMapLock.isChecked() == true) {
								mGlobal.mLogSetupMapLock = true;
							} else {
								mGlobal.mLogSetupMapLock = false;
							}
						}
					})
					.show();
				}
			}
        });
    }
    
}
