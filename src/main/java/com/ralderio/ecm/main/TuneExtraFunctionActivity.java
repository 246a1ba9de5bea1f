/*
 * An Android screen that lets the user set engine limits in numeric dialogs and keeps each value,
 * clamped to a range, in the shared Globals singleton. A 50 ms Timer posts a runnable to the main
 * thread. That runnable redraws the view and advances counters in Globals, including a timeout
 * that re-arms a read or write left in mode 2. ButtonSEND packs the settings into mWordOut at
 * fixed indexes and then sets the Globals flags for a write, while ReadData sets the same flags
 * for a read. This class only sets those flags and buffers and does no transfer itself.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TuneExtraFunctionActivity extends Activity {

	/**
	 * Custom view for this screen, invalidated on every timer tick so it redraws about 20 times a
	 * second.
	 */
	public TuneExtraFunctionView mView;

	/**
	 * Background timer created in onCreate and cancelled in onDestroy; its task only posts work to
	 * mTimerHandler.
	 */
	Timer mTimer;
    Globals mGlobal;
	ProgressBar mPr;
	
	/**
	 * Built during field initialisation, when the activity is constructed on the main thread, so
	 * runnables posted to it run on the UI thread.
	 */
	final Handler mTimerHandler = new Handler();
	
	/**
	 * Tick counter local to this activity; it counts up once per tick and stops at 60000.
	 */
	public int mI=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		mView = new TuneExtraFunctionView(this);
		setContentView(mView);
		
        mGlobal = Globals.getInstance();  

		
		// Scheduled after mView and mGlobal are assigned because the runnable dereferences both; a
		// delay of 0 and a period of 50 ms give the first tick at once and about 20 ticks per
		// second.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 50);

	}

	/**
	 * Called on the Timer thread, which must not touch views, so the work is handed to the
	 * main-thread handler.
	 */
	private void UpdateGUI() {
		mTimerHandler.post(myRunnable);
	}

	final Runnable myRunnable = new Runnable() {
		public void run() {
			
            mView.invalidate();

           
            
            // Counts 1 to 51; on reaching 51 it wraps to 0 and clears mPr, so mPr is reset about
            // every 2.55 s (51 ticks of 50 ms).
            mGlobal.mI++;		
            if(mGlobal.mI>50)
            {
            	mGlobal.mI=0;
                mGlobal.mPr = 0;
            }
            
            // on timeout, restart a pending write or read
            mGlobal.mTimeOut++;
            // 40 ticks of 50 ms give about 2 s. In this class mTimeOut is cleared only here, so
            // the check runs every 40th tick. The write check comes first: if both modes were 2,
            // the write becomes 1 and the read becomes 0, so the read check no longer matches.
            if( mGlobal.mTimeOut >= 40 )
            {
            	mGlobal.mTimeOut = 0;
             	if(mGlobal.mWrMode == 2)
            	{
                	mGlobal.mWrMode = 1;
                    mGlobal.mRdMode = 0;
            	}

             	if(mGlobal.mRdMode == 2)
            	{
                	mGlobal.mRdMode = 1;
                	mGlobal.mWrMode = 0;
            	}
            }
            
     		mI++;
    		// Holding the counter at 60000 keeps it from growing without bound while the screen
    		// stays open.
    		if( mI>60000 )
    		{
    		 	mI = 60000;
    		}


		}
	};

	//
	// buttons
	//

	public void ButtonREV() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.tune_extra_function_input_dlg,
				null);
		// Each Button* dialog follows the same pattern: the shared input layout is inflated, a
		// label is set by language, and on OK the number is parsed and clamped into one Globals
		// field.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptView);

		final TextView textLabel = (TextView) promptView
				.findViewById(R.id.textView);
		final EditText edittext = (EditText) promptView
				.findViewById(R.id.edittext);

		String yes_str;
		String no_str;

		// A language value of 1 selects the Thai strings; any other value gives English.
		if (mGlobal.mLanguage == 1) {
			yes_str = "ตกลง";
			no_str = "ยกเลิก";
		} else {
			yes_str = "OK";
			no_str = "Cancel";
		}

		if (mGlobal.mLanguage == 1) { 
			textLabel.setText("ตั้งค่ารอบเครื่องยนต์สูงสุด");
			edittext.setText("");
		} else { // English
			textLabel.setText("Enter Engine Rev Limit.");
			edittext.setText("");
		}

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				//
				// positive button
				//
				.setPositiveButton(yes_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String sValue = edittext.getText().toString();
						// Both tests match only empty input; in that case the dialog closes and
						// the stored value stays as it was.
						if (sValue.equals("") || sValue.length() < 1)
							return;

						// Parsed as base 10 and clamped to 3000..18000, so 2500 becomes 3000,
						// 20000 becomes 18000 and 9000 is kept.
						mGlobal.mRevLimit = Integer.parseInt(sValue, 10);
						if (mGlobal.mRevLimit < 3000)
							mGlobal.mRevLimit = 3000;
						else if (mGlobal.mRevLimit > 18000)
							mGlobal.mRevLimit = 18000;
					}
				})
				//
				// negative button
				//
				.setNegativeButton(no_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// With setCancelable(false) the back key does not close the dialog, so
						// only these two buttons dismiss it.
						dialog.cancel();
					}
				});

		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void ButtonShiftLight() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.tune_extra_function_input_dlg,
				null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptView);

		final TextView textLabel = (TextView) promptView
				.findViewById(R.id.textView);
		final EditText edittext = (EditText) promptView
				.findViewById(R.id.edittext);

		String yes_str;
		String no_str;

		if (mGlobal.mLanguage == 1) {
			yes_str = "ตกลง";
			no_str = "ยกเลิก";
		} else {
			yes_str = "OK";
			no_str = "Cancel";
		}

		if (mGlobal.mLanguage == 1) { // Thai
			textLabel.setText("ตั้งค่าการเปิดไฟแสดงผล เมื่อรอบเครื่องยนต์มากกว่า");
			edittext.setText("");
		} else { // English
			textLabel.setText("Turn on Led at engine rpm above.");
			edittext.setText("");
		}

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				//
				// positive button
				//
				.setPositiveButton(yes_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String sValue = edittext.getText().toString();
						if (sValue.equals("") || sValue.length() < 1)
							return;

						// Clamped to 1000..18000, so 500 is stored as 1000.
						mGlobal.mSHIFTctrl = Integer.parseInt(sValue, 10);
						if (mGlobal.mSHIFTctrl < 1000)
							mGlobal.mSHIFTctrl = 1000;
						else if (mGlobal.mSHIFTctrl > 18000)
							mGlobal.mSHIFTctrl = 18000;
					}
				})
				//
				// negative button
				//
				.setNegativeButton(no_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void ButtonVVA() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.tune_extra_function_input_dlg,
				null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptView);

		final TextView textLabel = (TextView) promptView
				.findViewById(R.id.textView);
		final EditText edittext = (EditText) promptView
				.findViewById(R.id.edittext);

		String yes_str;
		String no_str;

		if (mGlobal.mLanguage == 1) {
			yes_str = "ตกลง";
			no_str = "ยกเลิก";
		} else {
			yes_str = "OK";
			no_str = "Cancel";
		}

		if (mGlobal.mLanguage == 1) { // Thai
			textLabel.setText("เปิดวาล์วระบบแปรผันที่รอบเครื่องยนต์");
			edittext.setText("");
		} else { // English
			textLabel.setText("Turn on VVA at engine rpm above.");
			edittext.setText("");
		}

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				//
				// positive button
				//
				.setPositiveButton(yes_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String sValue = edittext.getText().toString();
						if (sValue.equals("") || sValue.length() < 1)
							return;

						// Same clamp of 1000..18000 as the shift light; 19000 is stored as 18000.
						mGlobal.mVVAcltr = Integer.parseInt(sValue, 10);
						 if (mGlobal.mVVAcltr < 1000)
							mGlobal.mVVAcltr = 1000;
						 else if (mGlobal.mVVAcltr > 18000)
							mGlobal.mVVAcltr = 18000;
					}
				})
				//
				// negative button
				//
				.setNegativeButton(no_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void ButtonLanuchCtrl() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.tune_extra_function_input_dlg, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptView);

		final TextView textLabel = (TextView) promptView
				.findViewById(R.id.textView);
		final EditText edittext = (EditText) promptView
				.findViewById(R.id.edittext);

		String yes_str;
		String no_str;

		if (mGlobal.mLanguage == 1) {
			yes_str = "ตกลง";
			no_str = "ยกเลิก";
		} else {
			yes_str = "OK";
			no_str = "Cancel";
		}

		if (mGlobal.mLanguage == 1) { // Thai
			textLabel.setText("ตั้งค่ารอบเครื่องยนต์สุงสุดในการออกตัว");
			edittext.setText("");
		} else { // English
			textLabel.setText("Enter Max Rpm for Launch Control Setup");
			edittext.setText("");
		}

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				//
				// positive button
				//
				.setPositiveButton(yes_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String sValue = edittext.getText().toString();
						if (sValue.equals("") || sValue.length() < 1)
							return;

						// Launch value clamped to 1000..18000 before it is stored.
						mGlobal.mLANUCHctrl = Integer.parseInt(sValue, 10);
						 if (mGlobal.mLANUCHctrl < 1000)
							mGlobal.mLANUCHctrl = 1000;
						 else if (mGlobal.mLANUCHctrl > 18000)
							mGlobal.mLANUCHctrl = 18000;
					}
				})
				//
				// negative button
				//
				.setNegativeButton(no_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void ButtonPitlane() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.tune_extra_function_input_dlg, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptView);

		final TextView textLabel = (TextView) promptView
				.findViewById(R.id.textView);
		final EditText edittext = (EditText) promptView
				.findViewById(R.id.edittext);

		String yes_str;
		String no_str;

		if (mGlobal.mLanguage == 1) {
			yes_str = "ตกลง";
			no_str = "ยกเลิก";
		} else {
			yes_str = "OK";
			no_str = "Cancel";
		}

		if (mGlobal.mLanguage == 1) { // Thai
			textLabel.setText("ตั้งค่าความเร็วสุงสุดในช่องทางเซอร์วิส");
			edittext.setText("");
		} else { // English
			textLabel.setText("Enter Max Speed for Pit Lane Setup");
			edittext.setText("");
		}

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				//
				// positive button
				//
				.setPositiveButton(yes_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String sValue = edittext.getText().toString();
						if (sValue.equals("") || sValue.length() < 1)
							return;

						// This field has a much narrower range of 10..80, so 100 is stored as 80
						// and 5 as 10.
						mGlobal.mPITctrl = Integer.parseInt(sValue, 10);
						 if (mGlobal.mPITctrl < 10)
							mGlobal.mPITctrl = 10;
						 else if (mGlobal.mPITctrl > 80)
							mGlobal.mPITctrl = 80;
					}
				})
				//
				// negative button
				//
				.setNegativeButton(no_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	public void ButtonSEND() {
		// Does nothing unless both flags are true. The output buffer is filled before the mode
		// flags are set, so whatever acts on mWrMode 1 finds it complete. mPr and mRdF are reset
		// for the new transfer.
		if (mGlobal.mCMMmr && mGlobal.mSubTableF) {
			UpdateMapPageWr();

			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 1;
			mGlobal.mWrMode = 1;
			mGlobal.mRdMode = 0;
			mGlobal.mMode = 2;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks, so the runnable no longer runs after the activity is gone.
		mTimer.cancel();
	}

	public void ReadData(View v) {
		// The read counterpart of ButtonSEND, with the same guard and resets. It fills no buffer
		// and sets mRdMode to 1 with mWrMode 0.
		if (mGlobal.mCMMmr && mGlobal.mSubTableF) {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 1;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
		}
	}

	
	//
	// mapping
	//

	public void UpdateMapPageWr() {
		// Needs mWordIn and mWordOut to hold at least 1000 entries. Clearing both first leaves
		// every slot not written below at 0: 2–19, 110–119, 132–134 and 141–999.
		int i;
		for (i = 0; i < 1000; i++) {
			mGlobal.mWordIn[i] = 0;
			mGlobal.mWordOut[i] = 0;
		}

		mGlobal.mWordOut[0] = mGlobal.mTpsMin;
		mGlobal.mWordOut[1] = mGlobal.mTpsMax;

		// Nine blocks of ten values follow, one each for temperature, row 0 and row 1 of ECT, idle
		// and WB, filling slots 20–109 in that order.
		i = 20;
		// ------------------
		// ect
		// ------------------
		for (int j = 0; j < 10; j++) {
			mGlobal.mWordOut[i] = mGlobal.mECTtemp[j];
			i++;
		}
		for (int j = 0; j < 10; j++) {
			// Row 0 of ECT goes out with 6000 added and row 1 with 500 added; for example, a
			// stored 0 is sent as 6000 and as 500.
			mGlobal.mWordOut[i] = mGlobal.mECTval[0][j]+6000;
			i++;
		}
		for (int j = 0; j < 10; j++) {
			mGlobal.mWordOut[i] = mGlobal.mECTval[1][j]+500;
			i++;
		}

		// ------------------
		// idle
		// ------------------
		for (int j = 0; j < 10; j++) {
			mGlobal.mWordOut[i] = mGlobal.mIDLEtemp[j];
			i++;
		}
		for (int j = 0; j < 10; j++) {
			// Idle offsets are 1000 for row 0 and 10000 for row 1; a row-1 value of 25 is sent as
			// 10025.
			mGlobal.mWordOut[i] = mGlobal.mIDLEval[0][j]+1000;
			i++;
		}
		for (int j = 0; j < 10; j++) {
			mGlobal.mWordOut[i] = mGlobal.mIDLEval[1][j]+10000;
			i++;
		}

		// ------------------
		// wb
		// ------------------
		for (int j = 0; j < 10; j++) {
			mGlobal.mWordOut[i] = mGlobal.mWBtemp[j];
			i++;
		}
		for (int j = 0; j < 10; j++) {
			// WB rows are copied without any offset.
			mGlobal.mWordOut[i] = mGlobal.mWBval[0][j];
			i++;
		}
		for (int j = 0; j < 10; j++) {
			mGlobal.mWordOut[i] = mGlobal.mWBval[1][j];
			i++;
		}

		mGlobal.mWordOut[120] = mGlobal.mAccMain;
	    // The time base is sent inverted from 101, so 1 goes out as 100 and 100 as 1.
	    mGlobal.mWordOut[121] = 101 - mGlobal.mAccTimeBase;
	    mGlobal.mWordOut[122] = mGlobal.mAccTimeGap;
	    mGlobal.mWordOut[123] = mGlobal.mAccRpmPw1;
	    mGlobal.mWordOut[124] = mGlobal.mAccRpmPw2;
	    mGlobal.mWordOut[125] = mGlobal.mAccRpmPw3;
	    mGlobal.mWordOut[126] = mGlobal.mAccRpmPw4;
	    mGlobal.mWordOut[127] = mGlobal.mAccRpmPw5;
	    mGlobal.mWordOut[128] = mGlobal.mAccRpmPw6;
	    mGlobal.mWordOut[129] = mGlobal.mAccRpmPw7;
	    mGlobal.mWordOut[130] = 0;
	    mGlobal.mWordOut[131] = mGlobal.mAccMode;

		// The dialog values end up at 135 (rev limit), 137 (launch), 138 (pit lane), 139 (shift
		// light) and 140 (VVA), with mSWmode at 136.
		mGlobal.mWordOut[135] = mGlobal.mRevLimit;		
		mGlobal.mWordOut[136] = mGlobal.mSWmode;

		mGlobal.mWordOut[137] = mGlobal.mLANUCHctrl;
		mGlobal.mWordOut[138] = mGlobal.mPITctrl;

		mGlobal.mWordOut[139] = mGlobal.mSHIFTctrl;
		mGlobal.mWordOut[140] = mGlobal.mVVAcltr;
	}

}
