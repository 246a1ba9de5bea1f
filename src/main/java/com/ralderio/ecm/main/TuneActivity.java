/*
 * Stages default tuning data, one page at a time, after the user confirms a factory reset, while a
 * TuneView is redrawn ten times a second. A Timer ticks every 100 ms and posts myRunnable to the
 * main thread through mTimerHandler. While mView.mFactoryReset is set, the runnable steps mPage
 * from 0 to 4. For each page, setPageDownload packs one group of Globals tables into
 * mGlobal.mWordOut and sets the shared mode flags, then waits until mGlobal.mPr reaches 27.0
 * before moving on. The *Clr methods refill those shared tables with defaults before the sequence
 * starts, and the StartPage* methods open the tuning screens.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TuneActivity extends Activity {

    Dialog mDialog;
    /**
     * Static so the static UpdatePage* builders can reach it; it is only assigned in onCreate, so
     * those builders need an instance to have been created first.
     */
    static Globals mGlobal;
    public TuneView mView;
    Timer mTimer;
    /**
     * Created when the activity is constructed, so it is bound to the main thread and posted
     * runnables may touch the view.
     */
    final Handler mTimerHandler = new Handler();

    /**
     * Index of the page being staged, 0 to 4; reaching 5 starts the final hold and stops staging.
     */
    public int mPage = 0;
    /**
     * False means the next tick stages mPage; true means the page is staged and the runnable is
     * waiting for mGlobal.mPr.
     */
    public boolean mMAP_F = false;
    /**
     * Tick counter shared by the per-page wait and the exit hold; 20 ticks at 100 ms is about 2 s.
     */
    int mWait = 0;
    /**
     * Set to 1 during the hold after the last page; it blocks any further staging.
     */
    int mExit = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mGlobal = Globals.getInstance();

		// init view
		mView = new TuneView(this);
		setContentView(mView);

        // Data downloading timer
		mTimer = new Timer();
		// Runs on the Timer's own thread, so the task only hands off to the handler instead of
		// touching the view.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 100);

	}

	@Override
	protected void onDestroy(){
		// Cancelling stops further ticks, and removeCallbacks drops a runnable that is already
		// queued, so none runs against a destroyed activity.
		mTimer.cancel();
		mTimerHandler.removeCallbacks(myRunnable);
		super.onDestroy();
	}

	private void UpdateGUI() {
		mTimerHandler.post(myRunnable);
	}

	// Runnable
	final Runnable myRunnable = new Runnable() {

		// Redraws on every tick; the download steps below run only while a factory reset is in
		// progress.
		public void run() {
			mView.invalidate();

			if(mView.mFactoryReset)
			{
				// mTimeOut counts ticks: after 40 (about 4 s) it wraps to 0, and a write mode of 2
				// is put back to 1 with read mode 0, the values setPageDownload starts each page
				// with.
				mGlobal.mTimeOut++;

				if(mGlobal.mTimeOut >= 40){
					mGlobal.mTimeOut = 0;

					if(mGlobal.mWrMode == 2)
					{
						mGlobal.mWrMode = 1;
						mGlobal.mRdMode = 0;
					}
				}

				if(mExit == 0)
				{
					// Stages the current page once; setPageDownload then sets mMAP_F, so later
					// ticks fall through to the progress check.
					if(mMAP_F == false)
					{
						setPageDownload();
					}
					else
					{
						// While progress is at 27.0 or above, mTimeOut is held at 0, so the
						// 40-tick wrap above cannot fire during the wait.
						if(mGlobal.mPr >= 27.0)
						{
							mWait++;
							mGlobal.mTimeOut = 0;

							// After 20 ticks at full progress, the next page is selected and
							// mMAP_F is cleared so it gets staged. When mPage goes from 4 to 5,
							// mExit becomes 1 instead.
							if(mWait >= 20){
								mWait = 0;
								mMAP_F = false;
								mPage++;

								if(mPage >= 5){
									mExit = 1;
								}
							}

							mView.invalidate();
						}
					}
				}

				if(mExit == 1)
				{
					// The hold starts on the same tick that set mExit, because mWait was just
					// zeroed, so it lasts 20 ticks in all.
					mWait++;

					// Clearing mFactoryReset ends the whole branch. mPage stays at 5 until
					// FactoryResetView sets it back to 0.
					if(mWait >= 20){
						mWait = 0;
						mExit = 0;
						mGlobal.mBASEmap = false;
						mView.mFactoryReset = false;
					}
				}

			}
		}
	};


	/**
	 * Fills mWordOut for the current page and arms the write state. A page outside 0 to 4 packs
	 * nothing but still sets every flag below; the runnable never calls it in that case because
	 * mExit is already 1.
	 */
	public void setPageDownload()
	{
		if(mPage == 0){
			UpdatePageUsMain();
		}
		else if(mPage == 1){
			UpdatePageUsIgnInjM1();
		}
		else if(mPage == 2){
			UpdatePageUsIgnInjM2();
		}
		else if(mPage == 3){
			UpdatePageUsQsM1();
		}
		else if(mPage == 4){
			UpdatePageUsQsM2();
		}


		// Setting this first means the next tick waits for progress instead of staging the same
		// page again.
		mMAP_F = true; 	// MAP Display On
		mGlobal.mRdF = false;

        // Progress is zeroed so the 27.0 check in the runnable waits for this page rather than
        // reusing the previous page's value.
        mGlobal.mPr = 0;				//init progress 0;
        mGlobal.mPageView = 2; 	//init View
        mGlobal.mWrMode = 1;		// Buff Clear
        mGlobal.mRdMode = 0;		// Buff Clear
        mGlobal.mMode = 2; 		// Write Mode
        mGlobal.mTimeOut = 0; 	// Time init
	}

	/**
	 * Word layout: 0 to 1 TPS min and max; 20 to 109 are nine 10-word blocks (ECT axis, ECT rows 0
	 * and 1, idle axis, idle rows 0 and 1, WB axis, WB rows 0 and 1); 120 to 131 acceleration; 135
	 * to 140 the extra functions. Every gap stays 0.
	 */
	static void UpdatePageUsMain(){
    	// ECM Setup
    	int z, j, i;

    	// Zeroes both buffers so unused words go out as 0; the arrays must hold at least 1000
    	// entries.
    	for(int w = 0; w < 1000; w++) {
    		mGlobal.mWordIn[w] = 0;
    		mGlobal.mWordOut[w] = 0;
    	}

    	z = 0; // Address

        mGlobal.mWordOut[z++] = mGlobal.mTpsMin;
        mGlobal.mWordOut[z++] = mGlobal.mTpsMax;

		z = 20;
		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mECTtemp[j++];
		}

		j = 0;
		for(i = 0; i < 10; i++){
			// The offsets are added here, so a reader has to subtract them again: an ECT row 0
			// value of -200 is sent as 5800, and an idle row 1 value of 50 is sent as 10050.
			mGlobal.mWordOut[z++] = mGlobal.mECTval[0][j++] + 6000;
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mECTval[1][j++] + 500;
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIDLEtemp[j++];
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIDLEval[0][j++] + 1000;
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIDLEval[1][j++] + 10000;
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mWBtemp[j++];
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mWBval[0][j++];
		}

		j = 0;
		for(i = 0; i < 10; i++){
			mGlobal.mWordOut[z++] = mGlobal.mWBval[1][j++];
		}

		mGlobal.mWordOut[120] = mGlobal.mAccMain;
		// The time base is sent inverted: the generic default of 75 goes out as 26, and the model
		// default of 90 goes out as 11.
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

		mGlobal.mWordOut[135] = mGlobal.mRevLimit;
		mGlobal.mWordOut[136] = mGlobal.mSWmode;
		mGlobal.mWordOut[137] = mGlobal.mLANUCHctrl;
		mGlobal.mWordOut[138] = mGlobal.mPITctrl;
		mGlobal.mWordOut[139] = mGlobal.mSHIFTctrl;
		mGlobal.mWordOut[140] = mGlobal.mVVAcltr;

		// For USB Write
		mGlobal.mUsbPage = 12;
	}

	/**
	 * Fuel block: words 0 to 164 hold the 11x15 grid row by row, plus 3000, so cell [2][3] lands
	 * at 2*15+3 = 33. Words 165 to 179 hold the 15 rpm axis values and 180 to 190 the 11 map axis
	 * values. The ignition block repeats the same layout from word 200 (200 to 390) with a +500
	 * offset.
	 */
	static void UpdatePageUsIgnInjM1(){
    	int z, i, j;

    	for(int w = 0; w < 1000; w++) {
    		mGlobal.mWordIn[w] = 0;
    		mGlobal.mWordOut[w] = 0;
    	}

    	z = 0; // Address

		// Only rows 0 to 10 and columns 0 to 14 are sent, although the Clr methods zero a 12x16
		// area.
		for(i = 0; i < 11; i++){
			for(j = 0; j < 15; j++){
				mGlobal.mWordOut[z++] = mGlobal.mINJpwValM1[i][j] + 3000;
			}
		}

		for(i = 0; i < 15; i++){
			mGlobal.mWordOut[z++] = mGlobal.mINJpwRpmM1[i];
		}

		for(i = 0; i < 11; i++){
			mGlobal.mWordOut[z++] = mGlobal.mINJpwMapM1[i];
		}

		z = 200; // Address

		for(i = 0; i < 11; i++){
			for(j = 0; j < 15; j++){
				mGlobal.mWordOut[z++] = mGlobal.mIGNdegValM1[i][j] + 500;
			}
		}

		for(i = 0; i < 15; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIGNdegRpmM1[i];
		}

		for(i = 0; i < 11; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIGNdegMapM1[i];
		}

    	// For USB Write
    	mGlobal.mUsbPage = 13;
    }

    /**
     * Same layout as UpdatePageUsIgnInjM1, taken from the M2 tables, and tagged as page 14.
     */
    static void UpdatePageUsIgnInjM2(){
    	int z, i, j;

    	for(int w = 0; w < 1000; w++) {
    		mGlobal.mWordIn[w] = 0;
    		mGlobal.mWordOut[w] = 0;
    	}

    	z = 0; // Address

		for(i = 0; i < 11; i++){
			for(j = 0; j < 15; j++){
				mGlobal.mWordOut[z++] = mGlobal.mINJpwValM2[i][j] + 3000;
			}
		}

		for(i = 0; i < 15; i++){
			mGlobal.mWordOut[z++] = mGlobal.mINJpwRpmM2[i];
		}

		for(i = 0; i < 11; i++){
			mGlobal.mWordOut[z++] = mGlobal.mINJpwMapM2[i];
		}

		z = 200; // Address

		for(i = 0; i < 11; i++){
			for(j = 0; j < 15; j++){
				mGlobal.mWordOut[z++] = mGlobal.mIGNdegValM2[i][j] + 500;
			}
		}

		for(i = 0; i < 15; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIGNdegRpmM2[i];
		}

		for(i = 0; i < 11; i++){
			mGlobal.mWordOut[z++] = mGlobal.mIGNdegMapM2[i];
		}

    	// For USB Write
    	mGlobal.mUsbPage = 14;
    }

    /**
     * Words 0 to 164 hold the 11x15 grid with no offset, 165 to 179 the rpm axis, and 180 to 190
     * the map axis; page 15.
     */
    static void UpdatePageUsQsM1(){
    	int z, i, j;

    	for(int w = 0; w < 1000; w++) {
    		mGlobal.mWordIn[w] = 0;
    		mGlobal.mWordOut[w] = 0;
    	}

    	z = 0; // Address

		for(i = 0; i < 11; i++){
			for(j = 0; j < 15; j++){
				mGlobal.mWordOut[z++] = mGlobal.mQsValM1[i][j];
			}
		}

		for(i = 0; i < 15; i++){
			mGlobal.mWordOut[z++] = mGlobal.mQsRpmM1[i];
		}

		for(i = 0; i < 11; i++){
			mGlobal.mWordOut[z++] = mGlobal.mQsMapM1[i];
		}

    	// For USB Write
    	mGlobal.mUsbPage = 15;
    }

    /**
     * Same layout as UpdatePageUsQsM1 from the M2 tables; page 16.
     */
    static void UpdatePageUsQsM2(){
    	int z, i, j;

    	for(int w = 0; w < 1000; w++) {
    		mGlobal.mWordIn[w] = 0;
    		mGlobal.mWordOut[w] = 0;
    	}

    	z = 0; // Address

		for(i = 0; i < 11; i++){
			for(j = 0; j < 15; j++){
				mGlobal.mWordOut[z++] = mGlobal.mQsValM2[i][j];
			}
		}

		for(i = 0; i < 15; i++){
			mGlobal.mWordOut[z++] = mGlobal.mQsRpmM2[i];
		}

		for(i = 0; i < 11; i++){
			mGlobal.mWordOut[z++] = mGlobal.mQsMapM2[i];
		}

    	// For USB Write
    	mGlobal.mUsbPage = 16;
    }


	/**
	 * Resets to generic defaults first, then overrides them per mBootModel. For a model not
	 * listed, mTpsMin, mTpsMax, mSWmode, mLANUCHctrl, mPITctrl, mSHIFTctrl and mVVAcltr keep their
	 * previous values, and only the generic values change.
	 */
	public void EcmSetupClr()
	{
		mGlobal.mTpsSetMin = 500;
		mGlobal.mTpsSetMax = 0;

		// Clears three rows of 12 cells, more than the two rows of 10 that UpdatePageUsMain packs.
		for(int j = 0; j < 3; j++){
			for(int i = 0; i < 12; i++){
				mGlobal.mECTval[j][i] = 0;
				mGlobal.mIDLEval[j][i] = 0;
				mGlobal.mWBval[j][i] = 0;
			}
		}

		for(int i = 0; i < 12; i++){
			mGlobal.mECTtemp[i] = 0;
			mGlobal.mIDLEtemp[i] = 0;
			mGlobal.mWBtemp[i] = 0;
		}

		// ECT axis runs 0 to 4500 in steps of 500; the idle axis below has uneven steps (0, 500,
		// 1000, then 2000 up to 14000); the WB axis runs 100 to 1000.
		mGlobal.mECTtemp[0] = 0;
		mGlobal.mECTtemp[1] = 500;
		mGlobal.mECTtemp[2] = 1000;
		mGlobal.mECTtemp[3] = 1500;
		mGlobal.mECTtemp[4] = 2000;
		mGlobal.mECTtemp[5] = 2500;
		mGlobal.mECTtemp[6] = 3000;
		mGlobal.mECTtemp[7] = 3500;
		mGlobal.mECTtemp[8] = 4000;
		mGlobal.mECTtemp[9] = 4500;

		mGlobal.mIDLEtemp[0] = 0;
		mGlobal.mIDLEtemp[1] = 500;
		mGlobal.mIDLEtemp[2] = 1000;
		mGlobal.mIDLEtemp[3] = 2000;
		mGlobal.mIDLEtemp[4] = 4000;
		mGlobal.mIDLEtemp[5] = 6000;
		mGlobal.mIDLEtemp[6] = 8000;
		mGlobal.mIDLEtemp[7] = 10000;
		mGlobal.mIDLEtemp[8] = 12000;
		mGlobal.mIDLEtemp[9] = 14000;

		mGlobal.mWBtemp[0] = 100;
		mGlobal.mWBtemp[1] = 200;
		mGlobal.mWBtemp[2] = 300;
		mGlobal.mWBtemp[3] = 400;
		mGlobal.mWBtemp[4] = 500;
		mGlobal.mWBtemp[5] = 600;
		mGlobal.mWBtemp[6] = 700;
		mGlobal.mWBtemp[7] = 800;
		mGlobal.mWBtemp[8] = 900;
		mGlobal.mWBtemp[9] = 1000;

		// Generic acceleration and rev-limit defaults; a model branch below replaces most of them.
		mGlobal.mAccTimeBase = 75;
		mGlobal.mAccMain = 20;
		mGlobal.mAccTimeGap = 300;
		mGlobal.mAccRpmPw1 = 158;
		mGlobal.mAccRpmPw2 = 192;
		mGlobal.mAccRpmPw3 = 225;
		mGlobal.mAccRpmPw4 = 258;
		mGlobal.mAccRpmPw5 = 292;
		mGlobal.mAccRpmPw6 = 325;
		mGlobal.mAccRpmPw7 = 358;

		mGlobal.mRevLimit = 15000;

		// Model specific defaults
		if(mGlobal.mBootModel == 8){
			
			mGlobal.mTpsMin = 70;
			mGlobal.mTpsMax = 420;
			
			mGlobal.mSWmode = 0;
			mGlobal.mRevLimit = 13000;
			mGlobal.mLANUCHctrl = 8000;
			mGlobal.mPITctrl = 50;
			mGlobal.mSHIFTctrl = 12000;
			mGlobal.mVVAcltr = 6000;
			
			mGlobal.mAccMain = 20;
			mGlobal.mAccTimeBase = 90;
			mGlobal.mAccTimeGap= 300;
			mGlobal.mAccRpmPw1 = 100;
			mGlobal.mAccRpmPw2 = 100;
			mGlobal.mAccRpmPw3 = 100;
			mGlobal.mAccRpmPw4 = 100;
			mGlobal.mAccRpmPw5 = 100;
			mGlobal.mAccRpmPw6 = 100;
			mGlobal.mAccRpmPw7 = 100;
			
			mGlobal.mWBval[0][0] = 0;
			mGlobal.mWBval[0][1] = 55;
			mGlobal.mWBval[0][2] = 111;
			mGlobal.mWBval[0][3] = 166;
			mGlobal.mWBval[0][4] = 222;
			mGlobal.mWBval[0][5] = 277;
			mGlobal.mWBval[0][6] = 333;
			mGlobal.mWBval[0][7] = 388;
			mGlobal.mWBval[0][8] = 444;
			mGlobal.mWBval[0][9] = 500;
			
			mGlobal.mWBval[1][0] = 1000;
			mGlobal.mWBval[1][1] = 1088;
			mGlobal.mWBval[1][2] = 1177;
			mGlobal.mWBval[1][3] = 1266;
			mGlobal.mWBval[1][4] = 1355;
			mGlobal.mWBval[1][5] = 1444;
			mGlobal.mWBval[1][6] = 1533;
			mGlobal.mWBval[1][7] = 1622;
			mGlobal.mWBval[1][8] = 1711;
			mGlobal.mWBval[1][9] = 1800;
		}
		else if ((mGlobal.mBootModel == 15) ||
				(mGlobal.mBootModel == 17) ||
				(mGlobal.mBootModel == 20)){

			mGlobal.mTpsMin = 55;
			mGlobal.mTpsMax = 420;
			
			mGlobal.mSWmode = 0;
			mGlobal.mRevLimit = 13000;
			mGlobal.mLANUCHctrl = 8000;
			mGlobal.mPITctrl = 50;
			mGlobal.mSHIFTctrl = 12000;
			mGlobal.mVVAcltr = 6000;
			
			mGlobal.mAccMain = 20;
			mGlobal.mAccTimeBase = 90;
			mGlobal.mAccTimeGap= 300;
			mGlobal.mAccRpmPw1 = 100;
			mGlobal.mAccRpmPw2 = 100;
			mGlobal.mAccRpmPw3 = 100;
			mGlobal.mAccRpmPw4 = 100;
			mGlobal.mAccRpmPw5 = 100;
			mGlobal.mAccRpmPw6 = 100;
			mGlobal.mAccRpmPw7 = 100;
			
			mGlobal.mWBval[0][0] = 0;
			mGlobal.mWBval[0][1] = 55;
			mGlobal.mWBval[0][2] = 111;
			mGlobal.mWBval[0][3] = 166;
			mGlobal.mWBval[0][4] = 222;
			mGlobal.mWBval[0][5] = 277;
			mGlobal.mWBval[0][6] = 333;
			mGlobal.mWBval[0][7] = 388;
			mGlobal.mWBval[0][8] = 444;
			mGlobal.mWBval[0][9] = 500;
			
			mGlobal.mWBval[1][0] = 1000;
			mGlobal.mWBval[1][1] = 1088;
			mGlobal.mWBval[1][2] = 1177;
			mGlobal.mWBval[1][3] = 1266;
			mGlobal.mWBval[1][4] = 1355;
			mGlobal.mWBval[1][5] = 1444;
			mGlobal.mWBval[1][6] = 1533;
			mGlobal.mWBval[1][7] = 1622;
			mGlobal.mWBval[1][8] = 1711;
			mGlobal.mWBval[1][9] = 1800;
		}
		else if(mGlobal.mBootModel == 57){
			
			mGlobal.mTpsMin = 72;
			mGlobal.mTpsMax = 380;
			
			mGlobal.mSWmode = 0;
			mGlobal.mRevLimit = 13000;
			mGlobal.mLANUCHctrl = 8000;
			mGlobal.mPITctrl = 60;
			mGlobal.mSHIFTctrl = 11000;
			mGlobal.mVVAcltr = 6000;
			
			mGlobal.mAccMain = 30;
			mGlobal.mAccTimeBase = 90;
			mGlobal.mAccTimeGap= 300;
			mGlobal.mAccRpmPw1 = 100;
			mGlobal.mAccRpmPw2 = 100;
			mGlobal.mAccRpmPw3 = 100;
			mGlobal.mAccRpmPw4 = 100;
			mGlobal.mAccRpmPw5 = 100;
			mGlobal.mAccRpmPw6 = 100;
			mGlobal.mAccRpmPw7 = 100;
			
			mGlobal.mWBval[0][0] = 0;
			mGlobal.mWBval[0][1] = 55;
			mGlobal.mWBval[0][2] = 111;
			mGlobal.mWBval[0][3] = 166;
			mGlobal.mWBval[0][4] = 222;
			mGlobal.mWBval[0][5] = 277;
			mGlobal.mWBval[0][6] = 333;
			mGlobal.mWBval[0][7] = 388;
			mGlobal.mWBval[0][8] = 444;
			mGlobal.mWBval[0][9] = 500;
			
			mGlobal.mWBval[1][0] = 1000;
			mGlobal.mWBval[1][1] = 1088;
			mGlobal.mWBval[1][2] = 1177;
			mGlobal.mWBval[1][3] = 1266;
			mGlobal.mWBval[1][4] = 1355;
			mGlobal.mWBval[1][5] = 1444;
			mGlobal.mWBval[1][6] = 1533;
			mGlobal.mWBval[1][7] = 1622;
			mGlobal.mWBval[1][8] = 1711;
			mGlobal.mWBval[1][9] = 1800;
		}
		else if(mGlobal.mBootModel == 58){
			
			mGlobal.mTpsMin = 72;
			mGlobal.mTpsMax = 380;
			
			mGlobal.mSWmode = 0;
			mGlobal.mRevLimit = 12000;
			mGlobal.mLANUCHctrl = 8000;
			mGlobal.mPITctrl = 55;
			mGlobal.mSHIFTctrl = 11000;
			mGlobal.mVVAcltr = 6000;
			
			mGlobal.mAccMain = 10;
			mGlobal.mAccTimeBase = 75;
			mGlobal.mAccTimeGap= 300;
			mGlobal.mAccRpmPw1 = 100;
			mGlobal.mAccRpmPw2 = 100;
			mGlobal.mAccRpmPw3 = 100;
			mGlobal.mAccRpmPw4 = 100;
			mGlobal.mAccRpmPw5 = 100;
			mGlobal.mAccRpmPw6 = 100;
			mGlobal.mAccRpmPw7 = 100;
			
			mGlobal.mWBval[0][0] = 0;
			mGlobal.mWBval[0][1] = 55;
			mGlobal.mWBval[0][2] = 111;
			mGlobal.mWBval[0][3] = 166;
			mGlobal.mWBval[0][4] = 222;
			mGlobal.mWBval[0][5] = 277;
			mGlobal.mWBval[0][6] = 333;
			mGlobal.mWBval[0][7] = 388;
			mGlobal.mWBval[0][8] = 444;
			mGlobal.mWBval[0][9] = 500;
			
			mGlobal.mWBval[1][0] = 1000;
			mGlobal.mWBval[1][1] = 1088;
			mGlobal.mWBval[1][2] = 1177;
			mGlobal.mWBval[1][3] = 1266;
			mGlobal.mWBval[1][4] = 1355;
			mGlobal.mWBval[1][5] = 1444;
			mGlobal.mWBval[1][6] = 1533;
			mGlobal.mWBval[1][7] = 1622;
			mGlobal.mWBval[1][8] = 1711;
			mGlobal.mWBval[1][9] = 1800;
		}
		else if(mGlobal.mBootModel == 59){
			
			mGlobal.mTpsMin = 70;
			mGlobal.mTpsMax = 360;
			
			mGlobal.mSWmode = 0;
			mGlobal.mRevLimit = 13000;
			mGlobal.mLANUCHctrl = 8000;
			mGlobal.mPITctrl = 60;
			mGlobal.mSHIFTctrl = 9500;
			mGlobal.mVVAcltr = 6000;
			
			mGlobal.mAccMain = 20;
			mGlobal.mAccTimeBase = 90;
			mGlobal.mAccTimeGap= 300;
			mGlobal.mAccRpmPw1 = 200;
			mGlobal.mAccRpmPw2 = 200;
			mGlobal.mAccRpmPw3 = 200;
			mGlobal.mAccRpmPw4 = 200;
			mGlobal.mAccRpmPw5 = 200;
			mGlobal.mAccRpmPw6 = 200;
			mGlobal.mAccRpmPw7 = 200;
			
			mGlobal.mWBval[0][0] = 0;
			mGlobal.mWBval[0][1] = 55;
			mGlobal.mWBval[0][2] = 111;
			mGlobal.mWBval[0][3] = 166;
			mGlobal.mWBval[0][4] = 222;
			mGlobal.mWBval[0][5] = 277;
			mGlobal.mWBval[0][6] = 333;
			mGlobal.mWBval[0][7] = 388;
			mGlobal.mWBval[0][8] = 444;
			mGlobal.mWBval[0][9] = 500;
			
			mGlobal.mWBval[1][0] = 1000;
			mGlobal.mWBval[1][1] = 1100;
			mGlobal.mWBval[1][2] = 1200;
			mGlobal.mWBval[1][3] = 1300;
			mGlobal.mWBval[1][4] = 1400;
			mGlobal.mWBval[1][5] = 1500;
			mGlobal.mWBval[1][6] = 1600;
			mGlobal.mWBval[1][7] = 1700;
			mGlobal.mWBval[1][8] = 1800;
			mGlobal.mWBval[1][9] = 1900;
		}
	}

	/**
	 * Zeroes a 12x16 grid, then writes the 15-entry rpm axis (1000 to 15000 by 1000) and the
	 * 11-entry map axis (100 down to 0 by 10), which match the counts UpdatePageUsIgnInjM1 packs.
	 */
	public void IgnDegM1Clr()
	{
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){
				mGlobal.mIGNdegValM1[x][y] = 0;
			}
		}

		mGlobal.mIGNdegRpmM1[0] = 1000;
		mGlobal.mIGNdegRpmM1[1] = 2000;
		mGlobal.mIGNdegRpmM1[2] = 3000;
		mGlobal.mIGNdegRpmM1[3] = 4000;
		mGlobal.mIGNdegRpmM1[4] = 5000;
		mGlobal.mIGNdegRpmM1[5] = 6000;
		mGlobal.mIGNdegRpmM1[6] = 7000;
		mGlobal.mIGNdegRpmM1[7] = 8000;
		mGlobal.mIGNdegRpmM1[8] = 9000;
		mGlobal.mIGNdegRpmM1[9] = 10000;
		mGlobal.mIGNdegRpmM1[10] = 11000;
		mGlobal.mIGNdegRpmM1[11] = 12000;
		mGlobal.mIGNdegRpmM1[12] = 13000;
		mGlobal.mIGNdegRpmM1[13] = 14000;
		mGlobal.mIGNdegRpmM1[14] = 15000;

		mGlobal.mIGNdegMapM1[0] = 100;
		mGlobal.mIGNdegMapM1[1] = 90;
		mGlobal.mIGNdegMapM1[2] = 80;
		mGlobal.mIGNdegMapM1[3] = 70;
		mGlobal.mIGNdegMapM1[4] = 60;
		mGlobal.mIGNdegMapM1[5] = 50;
		mGlobal.mIGNdegMapM1[6] = 40;
		mGlobal.mIGNdegMapM1[7] = 30;
		mGlobal.mIGNdegMapM1[8] = 20;
		mGlobal.mIGNdegMapM1[9] = 10;
		mGlobal.mIGNdegMapM1[10] = 0;
	}

	/**
	 * Same defaults as IgnDegM1Clr, for the M2 ignition table.
	 */
	public void IgnDegM2Clr()
	{
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){
				mGlobal.mIGNdegValM2[x][y] = 0;
			}
		}

		mGlobal.mIGNdegRpmM2[0] = 1000;
		mGlobal.mIGNdegRpmM2[1] = 2000;
		mGlobal.mIGNdegRpmM2[2] = 3000;
		mGlobal.mIGNdegRpmM2[3] = 4000;
		mGlobal.mIGNdegRpmM2[4] = 5000;
		mGlobal.mIGNdegRpmM2[5] = 6000;
		mGlobal.mIGNdegRpmM2[6] = 7000;
		mGlobal.mIGNdegRpmM2[7] = 8000;
		mGlobal.mIGNdegRpmM2[8] = 9000;
		mGlobal.mIGNdegRpmM2[9] = 10000;
		mGlobal.mIGNdegRpmM2[10] = 11000;
		mGlobal.mIGNdegRpmM2[11] = 12000;
		mGlobal.mIGNdegRpmM2[12] = 13000;
		mGlobal.mIGNdegRpmM2[13] = 14000;
		mGlobal.mIGNdegRpmM2[14] = 15000;

		mGlobal.mIGNdegMapM2[0] = 100;
		mGlobal.mIGNdegMapM2[1] = 90;
		mGlobal.mIGNdegMapM2[2] = 80;
		mGlobal.mIGNdegMapM2[3] = 70;
		mGlobal.mIGNdegMapM2[4] = 60;
		mGlobal.mIGNdegMapM2[5] = 50;
		mGlobal.mIGNdegMapM2[6] = 40;
		mGlobal.mIGNdegMapM2[7] = 30;
		mGlobal.mIGNdegMapM2[8] = 20;
		mGlobal.mIGNdegMapM2[9] = 10;
		mGlobal.mIGNdegMapM2[10] = 0;
	}

	/**
	 * Same axis defaults as the ignition tables, for the M1 fuel table.
	 */
	public void InjPwM1Clr()
	{
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){
				mGlobal.mINJpwValM1[x][y] = 0;
			}
		}

		mGlobal.mINJpwRpmM1[0] = 1000;
		mGlobal.mINJpwRpmM1[1] = 2000;
		mGlobal.mINJpwRpmM1[2] = 3000;
		mGlobal.mINJpwRpmM1[3] = 4000;
		mGlobal.mINJpwRpmM1[4] = 5000;
		mGlobal.mINJpwRpmM1[5] = 6000;
		mGlobal.mINJpwRpmM1[6] = 7000;
		mGlobal.mINJpwRpmM1[7] = 8000;
		mGlobal.mINJpwRpmM1[8] = 9000;
		mGlobal.mINJpwRpmM1[9] = 10000;
		mGlobal.mINJpwRpmM1[10] = 11000;
		mGlobal.mINJpwRpmM1[11] = 12000;
		mGlobal.mINJpwRpmM1[12] = 13000;
		mGlobal.mINJpwRpmM1[13] = 14000;
		mGlobal.mINJpwRpmM1[14] = 15000;

		mGlobal.mINJpwMapM1[0] = 100;
		mGlobal.mINJpwMapM1[1] = 90;
		mGlobal.mINJpwMapM1[2] = 80;
		mGlobal.mINJpwMapM1[3] = 70;
		mGlobal.mINJpwMapM1[4] = 60;
		mGlobal.mINJpwMapM1[5] = 50;
		mGlobal.mINJpwMapM1[6] = 40;
		mGlobal.mINJpwMapM1[7] = 30;
		mGlobal.mINJpwMapM1[8] = 20;
		mGlobal.mINJpwMapM1[9] = 10;
		mGlobal.mINJpwMapM1[10] = 0;
	}

	/**
	 * Same defaults as InjPwM1Clr, for the M2 fuel table.
	 */
	public void InjPwM2Clr()
	{
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){
				mGlobal.mINJpwValM2[x][y] = 0;
			}
		}

		mGlobal.mINJpwRpmM2[0] = 1000;
		mGlobal.mINJpwRpmM2[1] = 2000;
		mGlobal.mINJpwRpmM2[2] = 3000;
		mGlobal.mINJpwRpmM2[3] = 4000;
		mGlobal.mINJpwRpmM2[4] = 5000;
		mGlobal.mINJpwRpmM2[5] = 6000;
		mGlobal.mINJpwRpmM2[6] = 7000;
		mGlobal.mINJpwRpmM2[7] = 8000;
		mGlobal.mINJpwRpmM2[8] = 9000;
		mGlobal.mINJpwRpmM2[9] = 10000;
		mGlobal.mINJpwRpmM2[10] = 11000;
		mGlobal.mINJpwRpmM2[11] = 12000;
		mGlobal.mINJpwRpmM2[12] = 13000;
		mGlobal.mINJpwRpmM2[13] = 14000;
		mGlobal.mINJpwRpmM2[14] = 15000;

		mGlobal.mINJpwMapM2[0] = 100;
		mGlobal.mINJpwMapM2[1] = 90;
		mGlobal.mINJpwMapM2[2] = 80;
		mGlobal.mINJpwMapM2[3] = 70;
		mGlobal.mINJpwMapM2[4] = 60;
		mGlobal.mINJpwMapM2[5] = 50;
		mGlobal.mINJpwMapM2[6] = 40;
		mGlobal.mINJpwMapM2[7] = 30;
		mGlobal.mINJpwMapM2[8] = 20;
		mGlobal.mINJpwMapM2[9] = 10;
		mGlobal.mINJpwMapM2[10] = 0;
	}

	/**
	 * Same rpm axis as the other tables, but the map axis runs 200 down to 0 in steps of 20.
	 */
	public void QsM1Clr()
	{
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){
				mGlobal.mQsValM1[x][y] = 0;
			}
		}

		mGlobal.mQsRpmM1[0] = 1000;
		mGlobal.mQsRpmM1[1] = 2000;
		mGlobal.mQsRpmM1[2] = 3000;
		mGlobal.mQsRpmM1[3] = 4000;
		mGlobal.mQsRpmM1[4] = 5000;
		mGlobal.mQsRpmM1[5] = 6000;
		mGlobal.mQsRpmM1[6] = 7000;
		mGlobal.mQsRpmM1[7] = 8000;
		mGlobal.mQsRpmM1[8] = 9000;
		mGlobal.mQsRpmM1[9] = 10000;
		mGlobal.mQsRpmM1[10] = 11000;
		mGlobal.mQsRpmM1[11] = 12000;
		mGlobal.mQsRpmM1[12] = 13000;
		mGlobal.mQsRpmM1[13] = 14000;
		mGlobal.mQsRpmM1[14] = 15000;

		mGlobal.mQsMapM1[0] = 200;
		mGlobal.mQsMapM1[1] = 180;
		mGlobal.mQsMapM1[2] = 160;
		mGlobal.mQsMapM1[3] = 140;
		mGlobal.mQsMapM1[4] = 120;
		mGlobal.mQsMapM1[5] = 100;
		mGlobal.mQsMapM1[6] = 80;
		mGlobal.mQsMapM1[7] = 60;
		mGlobal.mQsMapM1[8] = 40;
		mGlobal.mQsMapM1[9] = 20;
		mGlobal.mQsMapM1[10] = 0;
	}

	/**
	 * Same defaults as QsM1Clr, for the M2 table.
	 */
	public void QsM2Clr()
	{
		for(int x = 0; x < 12; x++){
			for(int y = 0; y < 16; y++){
				mGlobal.mQsValM2[x][y] = 0;
			}
		}

		mGlobal.mQsRpmM2[0] = 1000;
		mGlobal.mQsRpmM2[1] = 2000;
		mGlobal.mQsRpmM2[2] = 3000;
		mGlobal.mQsRpmM2[3] = 4000;
		mGlobal.mQsRpmM2[4] = 5000;
		mGlobal.mQsRpmM2[5] = 6000;
		mGlobal.mQsRpmM2[6] = 7000;
		mGlobal.mQsRpmM2[7] = 8000;
		mGlobal.mQsRpmM2[8] = 9000;
		mGlobal.mQsRpmM2[9] = 10000;
		mGlobal.mQsRpmM2[10] = 11000;
		mGlobal.mQsRpmM2[11] = 12000;
		mGlobal.mQsRpmM2[12] = 13000;
		mGlobal.mQsRpmM2[13] = 14000;
		mGlobal.mQsRpmM2[14] = 15000;

		mGlobal.mQsMapM2[0] = 200;
		mGlobal.mQsMapM2[1] = 180;
		mGlobal.mQsMapM2[2] = 160;
		mGlobal.mQsMapM2[3] = 140;
		mGlobal.mQsMapM2[4] = 120;
		mGlobal.mQsMapM2[5] = 100;
		mGlobal.mQsMapM2[6] = 80;
		mGlobal.mQsMapM2[7] = 60;
		mGlobal.mQsMapM2[8] = 40;
		mGlobal.mQsMapM2[9] = 20;
		mGlobal.mQsMapM2[10] = 0;
	}


	// Ignition Monitor
public void StartPageIgnitionView(){
		Intent ignitionView = new Intent(getApplicationContext(), TuneIgnitionActivity.class);
		startActivity(ignitionView);
	}


	// Injection monitor
	public void StartPageInjectionView(){
		Intent injectionView = new Intent(getApplicationContext(), TuneInjectionActivity.class);
		startActivity(injectionView);
	}

			// Quick shifter monitor
	public void StartPageQuickShifterView(){
		Intent quickshifterView = new Intent(getApplicationContext(), TuneQuickShifterActivity.class);
		startActivity(quickshifterView);
	}

	public void StartPageAccView(){
		Intent accView = new Intent(getApplicationContext(), TuneAccActivity.class);
		startActivity(accView);
	}

	// ExtraFunction
	public void StartPageRevLimitView(){
		Intent extraView = new Intent(getApplicationContext(), TuneExtraFunctionActivity.class);
		startActivity(extraView);
	}

	// IDLE
	public void StartPageIdleView(){
		Intent idleView = new Intent(getApplicationContext(), TuneIdleActivity.class);
		startActivity(idleView);
	}

	// TPS Mapping
	public void StartPageThrottleView(){
		// Moves mGuideCount from 6 to 7 only when guide mode is off; any other count is left as it
		// is.
		if(mGlobal.mGuideMode == false)
		{
			if(mGlobal.mGuideCount == 6)
			{
				mGlobal.mGuideCount = 7;
			}
		}

		Intent throttleView = new Intent(getApplicationContext(), TuneThrottleActivity.class);
		startActivity(throttleView);
	}

	// COOL START
	public void StartPageCoolStartView(){
		Intent coolstartView = new Intent(getApplicationContext(), TuneCoolStartActivity.class);
		startActivity(coolstartView);
	}

	// WIDE BAND
	public void StartPageWideBandView(){
		Intent widebandView = new Intent(getApplicationContext(), TuneWideBandActivity.class);
		startActivity(widebandView);
	}


		// Help
	public void StartPageHelpView(){
			Intent helpView = new Intent(getApplicationContext(), TuneHelpActivity.class);
			startActivity(helpView);
		}

	/**
	 * Does nothing unless mCMMmr is true. Otherwise it asks for confirmation, and only the
	 * positive button changes any state.
	 */
	public void FactoryResetView(){

		if(mGlobal.mCMMmr == true){
			String Msg,YESbutton, NObutton;

			// Language 0 uses the English text; any other value uses the escaped strings.
			if(mGlobal.mLanguage == 0){
				Msg = "Factory Reset, All data to clear, Are you sure!?";
				YESbutton = "OK";
				NObutton = "Cancel";
			}
			else{
				Msg = "\u0e1b\u0e49\u0e2d\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e42\u0e23\u0e07\u0e07\u0e32\u0e19, \u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14\u0e08\u0e30\u0e16\u0e39\u0e01\u0e25\u0e1a, \u0e04\u0e38\u0e13\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d\u0e44\u0e2b\u0e21!?";
				YESbutton = "\u0e15\u0e01\u0e25\u0e07";
				NObutton = "\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(Msg);
			builder.setPositiveButton(YESbutton,
			        new DialogInterface.OnClickListener(){
			            public void onClick(DialogInterface dialog, int id){

			            	// The tables are refilled before the flags below are set, so the first
			            	// tick that sees mFactoryReset already stages the defaults.
			            	EcmSetupClr(); // ECM Setup
			            	IgnDegM1Clr(); // Ignition
			            	IgnDegM2Clr(); // Ignition
			            	InjPwM1Clr(); // Injection
			            	InjPwM2Clr(); // Injection
			            	QsM1Clr(); // QS
			            	QsM2Clr(); // QS

			            	// Zeroing the counters makes a repeat reset start from page 0, even
			            	// after an earlier run left mPage at 5.
			            	mWait = 0;
			            	mPage = 0;
			            	mExit = 0;
			            	mGlobal.mPr = 0;
			            	mGlobal.mBASEmap = true;
			            	mView.mFactoryReset = true;

		            		mView.invalidate();
			            }
			        });
			// The negative button only dismisses the dialog, so nothing is cleared.
			builder.setNegativeButton(NObutton,
			        new DialogInterface.OnClickListener(){
			            public void onClick(DialogInterface dialog, int which){
			            }
			        });
			builder.show();
		}
	}

}
