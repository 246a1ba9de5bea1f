/*
 * Shows four sensor status fields, labelled in Thai or English from the language setting in
 * Globals, and refreshes them from an error bit mask in Globals. onCreate binds the views, sets
 * the labels once, then starts a Timer that every 50 ms posts myRunnable through a Handler, so the
 * views are written on the thread that created that handler. Each tick, the runnable reads
 * mErrorCode and mBootloaderModeF. The test button opens the hardware analysis screen only when
 * bootloader mode is set, and onDestroy cancels the timer.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ErrorCodeActivity extends Activity  
{			  		
	TextView mTxtTitle;
	TextView mTxtErrorNow;
	TextView mTxtErrorTpsLabel;
	TextView mTxtErrorMapLabel;
	TextView mTxtErrorEctLabel;
	TextView mTxtErrorIatLabel;
	TextView mTxtErrorTps;
	TextView mTxtErrorMap;
	TextView mTxtErrorEct;
	TextView mTxtErrorIat;
	TextView mTxtErrorTestHw;
	Button   mButtonTestHw;	
	Globals  mGlobal;
	Timer    mTimer;
	/**
	 * Created during field initialisation, so it is bound to the thread that constructs the
	 * activity; posting here moves the timer-thread ticks back to that thread for view updates.
	 */
	final Handler mTimerHandler = new Handler();	
	/**
	 * Set once the button has been recoloured for bootloader mode and never cleared, so that
	 * recolour happens at most once per activity instance.
	 */
	boolean mFlag = false;
	  	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_code_activity);

        mGlobal = Globals.getInstance();
    	
        mTxtTitle = (TextView) findViewById(R.id.szTitle);	
        mTxtErrorNow = (TextView)findViewById(R.id.szErrorNow);	
        mTxtErrorTpsLabel = (TextView)findViewById(R.id.szErrTpsLable);	
        mTxtErrorMapLabel = (TextView)findViewById(R.id.szErrMapLable);	
        mTxtErrorEctLabel = (TextView)findViewById(R.id.szErrEctLable);	
        mTxtErrorIatLabel = (TextView)findViewById(R.id.szErrIatLable);	
          
        mTxtErrorTps = (TextView)findViewById(R.id.szErrTps);     
        mTxtErrorMap = (TextView)findViewById(R.id.szErrMap); 
        mTxtErrorEct = (TextView)findViewById(R.id.szErrEct);    
        mTxtErrorIat = (TextView)findViewById(R.id.szErrIat);	
        mTxtErrorTestHw = (TextView)findViewById(R.id.szErrorTestHw);
        mButtonTestHw = (Button)findViewById(R.id.btn_eraseTestHw);
        mButtonTestHw.setBackgroundColor(Color.rgb(0xC0,0xC0,0xC0));
        // This call replaces the grey set on the line before, so the button starts orange.
        mButtonTestHw.setBackgroundColor(Color.rgb(0xff,0x80,0x00));      
        
        // Language code 1 selects the Thai strings; any other value falls through to English.
        if(mGlobal.mLanguage == 1)
        {
        	mTxtTitle.setText("วิเคราะห์ระบบ");
        	mTxtErrorNow.setText("ข้อผิดพลาดในปัจจุบัน");
            mTxtErrorTpsLabel.setText("เซ็นเซอร์เรือนลิ้นเร่ง : ");
            mTxtErrorMapLabel.setText("เซ็นเซอร์แรงดันอากาศ : ");
            mTxtErrorEctLabel.setText("เซ็นเซอร์อุณหภูมิเครื่อง : ");
            mTxtErrorIatLabel.setText("เซ็นเซอร์อุณหภูมิอากาศ : ");
            mTxtErrorTestHw.setText("ตรวจสอบระบบ");
            mButtonTestHw.setText("ทดสอบฮาร์ดแวร์");
        }
        else
        {
        	mTxtTitle.setText("Diagnosis");
        	mTxtErrorNow.setText("Error Code Now");
            mTxtErrorTpsLabel.setText("Tps Sensor : ");
            mTxtErrorMapLabel.setText("Map Sensor : ");
            mTxtErrorEctLabel.setText("Ect Sensor : ");
            mTxtErrorIatLabel.setText("Iat Sensor : ");        
            mTxtErrorTestHw.setText("System Monitor");
            mButtonTestHw.setText("Test Hardware");
        }
           
        // Delay 0 and period 50 ms mean the first refresh runs at once, then about twenty per
        // second, on the Timer's background thread, which is why UpdateGUI only posts.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() 
        {
		   	   @Override
			   public void run() 
		   	   {				   
			   	    UpdateGUI();
			   }
        }, 0, 50); 
    }
	
	/**
	 * Called from the timer thread; it does no view work itself but queues myRunnable on
	 * mTimerHandler.
	 */
	private void UpdateGUI()
	{
		mTimerHandler.post(myRunnable);		
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Stops further ticks; runnables already posted to the handler are not removed by this.
		mTimer.cancel();
	}	
	
	/**
	 * Opens ErrorCodeMemActivity using the application context; no extras are passed.
	 */
	public void ButtonEraseError(View view)
    {
		Intent errormemView = new Intent(this.getApplicationContext(),ErrorCodeMemActivity.class);
        startActivity(errormemView);
    }	
	
	// TestHardware
	public void ButtonTestHardware(View view)
    {		
		// Bootloader mode is read from Globals at click time, so this check follows the current
		// value rather than the button colour.
		if(mGlobal.mBootloaderModeF)
		{
			Intent analyzeView = new Intent(this.getApplicationContext(),AnalyzeHwActivity.class);
			startActivity(analyzeView);
		}
		else
		{
    		if(mGlobal.mLanguage == 1)
    		{
    			Toast.makeText(this.getApplicationContext(),"ไม่สามารถใช้งานได้, ระบบยังไม่ได้อยู่ในโหมดบูทโหลดเดอร์!.", Toast.LENGTH_SHORT).show();
    		}
    		else
    		{
    			Toast.makeText(this.getApplicationContext(),"Cannnot Test Hardware!, System is not run in bootloader mode.", Toast.LENGTH_SHORT).show();
    		}   				
		}			
    }	
	
	// Timer Handler
    final Runnable myRunnable = new Runnable() {
		 public void run() 
		 { 
		    // Turns the button green on the first tick where bootloader mode is seen; if the mode
		    // later clears, the button stays green because mFlag is not reset.
		    if(mGlobal.mBootloaderModeF && mFlag == false)
		    {
		    	mButtonTestHw.setBackgroundColor(Color.rgb(0x0, 0x80, 0x0));
		    	mFlag = true;
		    }
		    
		    // Each bit of mErrorCode drives one field: 0x01 TPS, 0x02 MAP, 0x04 ECT, 0x08 IAT. A
		    // set bit shows the fault text on red, a clear bit the pass text on green. For
		    // example, mErrorCode 0x05 makes TPS and ECT red and MAP and IAT green; bits above
		    // 0x08 are ignored.
		    if(mGlobal.mLanguage == 1)
		    {
			    if((mGlobal.mErrorCode & 0x01) == 0x01)
				{
					mTxtErrorTps.setText("พบปัญหา...");
					mTxtErrorTps.setBackgroundColor(Color.rgb(0xff,0x00,0));		
				}
				else
				{
					mTxtErrorTps.setText("ไม่พบปัญหา...");
					mTxtErrorTps.setBackgroundColor(Color.rgb(0,0xff,0));		
				}
			    
			    if((mGlobal.mErrorCode & 0x02) == 0x02)
				{
					mTxtErrorMap.setText("พบปัญหา...");
					mTxtErrorMap.setBackgroundColor(Color.rgb(0xff,0x00,0));	
				}
				else				
				{
					mTxtErrorMap.setText("ไม่พบปัญหา...");
					mTxtErrorMap.setBackgroundColor(Color.rgb(0,0xff,0));
				}
			    
			    if((mGlobal.mErrorCode & 0x04) == 0x04)
			    {
			    	mTxtErrorEct.setText("พบปัญหา...");
			    	mTxtErrorEct.setBackgroundColor(Color.rgb(0xff,0x00,0));	
			    }
				else	
				{
					mTxtErrorEct.setText("ไม่พบปัญหา...");
					mTxtErrorEct.setBackgroundColor(Color.rgb(0,0xff,0));
				}
			    
				if((mGlobal.mErrorCode & 0x08) == 0x08)
				{
					mTxtErrorIat.setText("พบปัญหา...");
					mTxtErrorIat.setBackgroundColor(Color.rgb(0xff,0x00,0));	
				}			
				else
				{
					mTxtErrorIat.setText("ไม่พบปัญหา...");
					mTxtErrorIat.setBackgroundColor(Color.rgb(0,0xff,0));
				}
		    }
		    else
		    {
			    if((mGlobal.mErrorCode & 0x01) == 0x01)
				{
					mTxtErrorTps.setText("Fail...");
					mTxtErrorTps.setBackgroundColor(Color.rgb(0xff,0x00,0));		
				}
				else
				{
					mTxtErrorTps.setText("Pass...");
					mTxtErrorTps.setBackgroundColor(Color.rgb(0,0xff,0));		
				}
			    
			    if((mGlobal.mErrorCode & 0x02) == 0x02)
				{
					mTxtErrorMap.setText("Fail...");
					mTxtErrorMap.setBackgroundColor(Color.rgb(0xff,0x00,0));	
				}
				else				
				{
					mTxtErrorMap.setText("Pass...");
					mTxtErrorMap.setBackgroundColor(Color.rgb(0,0xff,0));
				}
			    
			    if((mGlobal.mErrorCode & 0x04) == 0x04)
			    {
			    	mTxtErrorEct.setText("Fail...");
			    	mTxtErrorEct.setBackgroundColor(Color.rgb(0xff,0x00,0));	
			    }
				else	
				{
					mTxtErrorEct.setText("Pass...");
					mTxtErrorEct.setBackgroundColor(Color.rgb(0,0xff,0));
				}
			    
				if((mGlobal.mErrorCode & 0x08) == 0x08)
				{
					mTxtErrorIat.setText("Fail...");
					mTxtErrorIat.setBackgroundColor(Color.rgb(0xff,0x00,0));	
				}			
				else
				{
					mTxtErrorIat.setText("Pass...");
					mTxtErrorIat.setBackgroundColor(Color.rgb(0,0xff,0));
				}		    	
		    }	    	
	}	    
  };
}
