/*
 * Shows a throttle tuning screen whose custom view is redrawn every 50 ms, with shared state kept
 * in the Globals singleton. A Timer thread calls UpdateGUI, which posts a runnable to a
 * main-thread Handler; that runnable redraws the view, advances counters and resets read/write
 * modes stuck at 2. UpdateMapPageWr packs TPS limits, three temperature-indexed table pairs and
 * acceleration and control settings into the shared output word buffer at fixed offsets.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TuneThrottleActivity extends Activity {
	Globals mGlobal;
	Timer mTimer;
	public TuneThrottleView mView;
	/**
	 * Created with the activity on the main thread, so posted runnables run where invalidate is
	 * allowed.
	 */
	final Handler mTimerHandler = new Handler();
	public int mI=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobal=Globals.getInstance();
	
		mView= new TuneThrottleView(this);
		setContentView(mView);
		if(mGlobal.mCMMmr&&!mGlobal.mSubTableF){
		    	mGlobal.mRdF=false;
				mGlobal.mPr=0;
				mGlobal.mPageView=1;
				mGlobal.mWrMode=0;
				mGlobal.mRdMode=1;
				mGlobal.mMode=2;
		}
		mGlobal.mMenuPage=3;
		mGlobal.mTpsSetMin=500;
		mGlobal.mTpsSetMax=0;
		mTimer=new Timer();
		// Starts with no delay and repeats every 50 ms on the Timer's own thread, which is why
		// UpdateGUI posts to the Handler.
		mTimer.schedule(new TimerTask(){
		@Override
		public void run(){
			UpdateGUI();
			}
		},0,50);
	}
	private void UpdateGUI(){
		mTimerHandler.post(myRunnable);
	}
	final Runnable myRunnable = new Runnable()
	{
		public void run()
		{
			mView.invalidate();
			mGlobal.mI++;
			// At one tick per 50 ms, mPr is zeroed about every 51 ticks, roughly 2.55 s.
			if(mGlobal.mI>50) {
				mGlobal.mI=0;
				mGlobal.mPr=0;
			}
			mGlobal.mTimeOut++;
			// After 40 ticks (about 2 s), write mode 2 falls back to write 1 with read 0, and read
			// mode 2 to read 1 with write 0.
			if(mGlobal.mTimeOut>=40) {
				mGlobal.mTimeOut=0;
				if(mGlobal.mWrMode==2) {
					mGlobal.mWrMode=1;
					mGlobal.mRdMode=0;
				}
				
				if(mGlobal.mRdMode==2) {
					mGlobal.mRdMode=1;
					mGlobal.mWrMode=0;	
				}
			}
	    	mI++;
	    	// Capped at 60000 so the counter never overflows.
	    	if(mI>60000) mI=60000;
		}
	};
	@Override
	protected void onDestroy(){
	    super.onDestroy();
	    // Stops further ticks.
	    mTimer.cancel();
	    mGlobal.mKey=0;
	    mGlobal.mKeyPress=false;
	    
		// Advances the guide from step 9 to 10 only while guide mode is off.
		if(mGlobal.mGuideMode==false && mGlobal.mGuideCount==9){
			mGlobal.mGuideCount=10;
			mGlobal.mGuideMode=true;
		}
	}
	public void UpdateMapPageWr(){
		int i,j;
		// Zeroes the first 1000 words of both buffers, so each must hold at least 1000.
		for(i=0;i<1000;i++){
			mGlobal.mWordIn[i]=0;
			mGlobal.mWordOut[i]=0;
		}
		//------------- TPS -------------------
		mGlobal.mWordOut[0]=mGlobal.mTpsSetMin;
		mGlobal.mWordOut[1]=mGlobal.mTpsSetMax;
		// Nine blocks of ten fill words 20 to 109; ECT values are offset by 6000 and 500, IDLE
		// values by 1000 and 10000.
		j=20;
		for(i=0;i<10;i++){ //------------- ECT Temp
			mGlobal.mWordOut[j]=mGlobal.mECTtemp[i];
			j++;
		}
		for(i=0;i<10;i++){ //------------- ECT
			mGlobal.mWordOut[j]=mGlobal.mECTval[0][i]+6000;
			j++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[j]=mGlobal.mECTval[1][i]+500;
			j++;
		}
		for(i=0;i<10;i++){ //------------- IDLE Temp
			mGlobal.mWordOut[j]=mGlobal.mIDLEtemp[i];
			j++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[j]=mGlobal.mIDLEval[0][i]+1000; //------------- IDLE 
			j++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[j]=mGlobal.mIDLEval[1][i]+10000;
			j++;
		}
		for(i=0;i<10;i++){ //------------- WBO2 Temp
			mGlobal.mWordOut[j]=mGlobal.mWBtemp[i];
			j++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[j]=mGlobal.mWBval[0][i]; //------------- WBO2
			j++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[j]=mGlobal.mWBval[1][i];
			j++;
		}
		mGlobal.mWordOut[120]=mGlobal.mAccMain;
		// Sent inverted, e.g. a time base of 1 is written as 100.
		mGlobal.mWordOut[121]=101-mGlobal.mAccTimeBase;
		mGlobal.mWordOut[122]=mGlobal.mAccTimeGap;   
		mGlobal.mWordOut[123]=mGlobal.mAccRpmPw1;
		mGlobal.mWordOut[124]=mGlobal.mAccRpmPw2;		
		mGlobal.mWordOut[125]=mGlobal.mAccRpmPw3;		
		mGlobal.mWordOut[126]=mGlobal.mAccRpmPw4;	
		mGlobal.mWordOut[127]=mGlobal.mAccRpmPw5;	
		mGlobal.mWordOut[128]=mGlobal.mAccRpmPw6;	
		mGlobal.mWordOut[129]=mGlobal.mAccRpmPw7;
		mGlobal.mWordOut[130]=0;
		mGlobal.mWordOut[131]=mGlobal.mAccMode;		
		mGlobal.mWordOut[135]=mGlobal.mRevLimit;
		mGlobal.mWordOut[136]=mGlobal.mSWmode;
		mGlobal.mWordOut[137]=mGlobal.mLANUCHctrl;
		mGlobal.mWordOut[138]=mGlobal.mPITctrl;
		mGlobal.mWordOut[139]=mGlobal.mSHIFTctrl;
		mGlobal.mWordOut[140]=mGlobal.mVVAcltr;
		// While guide mode is off, sets it on and stores guide_mode in the API preferences; commit
		// writes synchronously.
		if(!mGlobal.mGuideMode){
			SharedPreferences pref=this.getApplicationContext().getSharedPreferences("API", 0);
			SharedPreferences.Editor editor=pref.edit();
			mGlobal.mGuideMode=true;
			editor.putBoolean("guide_mode", mGlobal.mGuideMode);
			editor.commit();
		}
	}
}
