/*
 * Runs a firmware upgrade screen. It shows device details and readiness checks taken from the
 * shared Globals object, loads a firmware .bin file into shared block buffers, saves shared block
 * buffers to a file, and starts product activation. A Timer fires every 50 ms and posts a Runnable
 * to a main-thread Handler. That runnable copies shared state into the views and advances a small
 * step machine (mUpgradeStep), which opens the file and then sets mBootloaderMode to 1. Button
 * handlers only set shared fields such as mBootloaderMode, mWait and mBootloaderStatus, and later
 * ticks pick them up. The file format is a 36-character hex header followed by 4778 rows of 64
 * bytes, each row written as hex pairs plus a newline; FileSave writes it and FileOpen checks it.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view fields and the two counters below belong to this screen alone; anything exchanged with
 * the rest of the program goes through mGlobal.
 */
public class BootloaderActivity extends Activity {

	/**
	 * Shared state object from Globals.getInstance; every status, flag, mode and data buffer this
	 * screen reads or writes lives here.
	 */
	Globals	mGlobal;
    TextView mModelTitle,mModelNameLabel, mModelName, mModelSnLabel, mModelSn, 
	mModelFwLabel, mModelFw, mModelHwLabel, mModelHw;
    TextView mModelActivatedLabel, mModelActivated;
    TextView mFileNameLabel,mFileName, mGetFwFileName;
    TextView mEngineOffLabel,mEngineOff, mEctShortLabel,mEctShort;
    TextView mFlashMemLabel,mFlashMem;
    Button mButtonSelect,mButtonConnect,mButtonUpgrade,mButtonActivate;
    TextView mStatus;
    ProgressBar mPr;
    /**
     * Calls UpdateGUI every 50 ms from a background timer thread; onDestroy cancels it.
     */
    Timer mTimer;
    
    /**
     * Built while the Activity is constructed on the main thread, so runnables posted to it run on
     * the UI thread, where views may be changed.
     */
    final Handler mTimerHandler = new Handler();
    /**
     * mWait counts 50 ms ticks since the last step change and is held at 10 once reached.
     * mUpgradeStep is 0 idle, 1 waiting to open the file, 2 opening, 3 file accepted and waiting,
     * and 4 once mode 1 has been set.
     */
    private int mWait = 0,mUpgradeStep=0;    
    /**
     * Number of chars pulled from the file per read; the header and rows straddle reads, so
     * FileOpen keeps leftover text in a buffer.
     */
    static final int READ_BLOCK_SIZE = 500;
       
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bootloader_activity);

        mGlobal = Globals.getInstance();
        // Shared USB mode 1 is set while this screen is open; onDestroy sets it back to 0.
        mGlobal.mUsbMode = 1;
        
        mModelTitle = (TextView) findViewById(R.id.szTitle);
        mModelNameLabel = (TextView) findViewById(R.id.szModelLabel);
        mModelName = (TextView) findViewById(R.id.szModelTxt);
        mModelSnLabel = (TextView) findViewById(R.id.szSnLabel);
        mModelSn = (TextView) findViewById(R.id.szSnTxt);
        mModelFwLabel = (TextView) findViewById(R.id.szFwVersionLabel);
        mModelFw = (TextView) findViewById(R.id.szFwVersionTxt);
        mModelHwLabel = (TextView) findViewById(R.id.szHwVersionLabel);
        mModelHw = (TextView) findViewById(R.id.szHwVersionTxt);
        mModelActivatedLabel = (TextView) findViewById(R.id.szLicenseLabel);
        mModelActivated = (TextView) findViewById(R.id.szLicenseTxt);
        mButtonActivate = (Button) findViewById(R.id.btn_register);
        mFileNameLabel = (TextView) findViewById(R.id.szFilePathLabel);
        mFileName = (TextView) findViewById(R.id.szFilePathTxt);
        mButtonSelect = (Button) findViewById(R.id.btn_selectfile);
        mEngineOffLabel= (TextView) findViewById(R.id.szCk1_Label);
        mEngineOff = (TextView) findViewById(R.id.szCk1_Status);
        mEctShortLabel= (TextView) findViewById(R.id.szCk2_Label);
        mEctShort = (TextView) findViewById(R.id.szCk2_Status);
        mFlashMemLabel= (TextView) findViewById(R.id.szCk3_Label);
        mFlashMem = (TextView) findViewById(R.id.szCk3_Status);
        mButtonConnect = (Button) findViewById(R.id.btn_status);
        mButtonUpgrade = (Button) findViewById(R.id.btn_startDownload);
        mStatus = (TextView) findViewById(R.id.szPrInfo);
        mPr = (ProgressBar) findViewById(R.id.progressBar);
        // The bar starts full; the runnable replaces the value with mBootloaderPr whenever the
        // status text changes.
        mPr.setProgress(100);
        
        // Marks this screen as shown in shared state and clears the shared wait counter; onDestroy
        // sets the flag back to false.
        mGlobal.mBootloaderView=true;
        mGlobal.mWait=0;
        // Language 0 selects English and 1 selects Thai; any other value keeps the layout's own
        // text. The status text is also stored in shared status so both start out the same.
        if(mGlobal.mLanguage==0){
        	mModelTitle.setText("Upgrade Firmware...");
            mModelNameLabel.setText("Model : ");
            mModelSnLabel.setText("S/N : ");
            mModelFwLabel.setText("Firmwave Version : ");
            mModelHwLabel.setText("Hardware Version : ");
            mModelActivatedLabel.setText("Product Register : ");
            mButtonActivate.setText("Activate");
            mFileNameLabel.setText("File : ");
            mButtonSelect.setText("File Upgrade Open...");
            mEngineOffLabel.setText("Engine is not start : ");
            mEngineOff.setText("Fail...");
            mEctShortLabel.setText("Bootloader Mode : ");
            mEctShort.setText("Fail...");
            mFlashMemLabel.setText("Flash main memory : ");
            mFlashMem.setText("Fail");
            mStatus.setText("Ready");
            mButtonConnect.setText("No Device API");
            mGlobal.mBootloaderStatus="Ready";
            mButtonUpgrade.setText("Start Upgrade");
        }else if(mGlobal.mLanguage==1){ 
        	mModelTitle.setText("\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14\u0e23\u0e30\u0e1a\u0e1a...");
            mModelNameLabel.setText("\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c : ");
            mModelSnLabel.setText("\u0e40\u0e25\u0e02\u0e1b\u0e23\u0e30\u0e08\u0e33\u0e01\u0e25\u0e48\u0e2d\u0e07 : ");
            mModelFwLabel.setText("\u0e42\u0e1b\u0e23\u0e41\u0e01\u0e23\u0e21\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e0a\u0e31\u0e48\u0e19 : ");
            mModelHwLabel.setText("\u0e2e\u0e32\u0e23\u0e4c\u0e14\u0e41\u0e27\u0e23\u0e4c\u0e40\u0e27\u0e2d\u0e23\u0e4c\u0e0a\u0e31\u0e48\u0e19 : ");
            mModelActivatedLabel.setText("\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19 : ");
            mButtonActivate.setText("\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19");
            mFileNameLabel.setText("\u0e44\u0e1f\u0e25\u0e4c : ");
            mButtonSelect.setText("\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e44\u0e1f\u0e25\u0e4c\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14");
            mEngineOffLabel.setText("\u0e14\u0e31\u0e1a\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e22\u0e19\u0e15\u0e4c : ");
            mEngineOff.setText("\u0e21\u0e35\u0e01\u0e32\u0e23\u0e15\u0e34\u0e14\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07");
            mEctShortLabel.setText("\u0e42\u0e2b\u0e21\u0e14\u0e1a\u0e39\u0e17\u0e42\u0e2b\u0e25\u0e14\u0e40\u0e14\u0e2d\u0e23\u0e4c : ");
            mEctShort.setText("\u0e44\u0e21\u0e48\u0e17\u0e33\u0e07\u0e32\u0e19");
            mFlashMemLabel.setText("\u0e01\u0e32\u0e23\u0e17\u0e33\u0e07\u0e32\u0e19\u0e02\u0e2d\u0e07\u0e01\u0e25\u0e48\u0e2d\u0e07 Ecm : ");
            mFlashMem.setText("\u0e44\u0e21\u0e48\u0e17\u0e33\u0e07\u0e32\u0e19");
            mButtonConnect.setText("\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e2d\u0e38\u0e1b\u0e01\u0e23\u0e13\u0e4c API");
            mStatus.setText("\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e17\u0e33\u0e07\u0e32\u0e19");
            mGlobal.mBootloaderStatus="\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e17\u0e33\u0e07\u0e32\u0e19";
            mButtonUpgrade.setText("\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19\u0e01\u0e32\u0e23\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14");
        }
		
		// Delay 0 and period 50 ms mean the first tick runs at once, and the ten ticks used as the
		// mWait threshold take about 500 ms.
		mTimer=new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();                               
			}
		}, 0, 50);
    }
    /**
     * Runs on the timer thread; it does no view work itself and only hands myRunnable to the
     * main-thread Handler.
     */
    private void UpdateGUI() {
    	mTimerHandler.post(myRunnable);
    }
    /**
     * One UI refresh per tick. Nothing happens until mBootloaderConnect is true, so the status
     * copy and the step machine below also pause while it is false.
     */
    final Runnable myRunnable = new Runnable() {
        public void run() {
        	if(mGlobal.mBootloaderConnect){
        		// Device fields are filled only once a model name has been published; an empty
        		// model skips them, but the status copy and the steps still run.
        		if(mGlobal.mBootloaderModel.equals("")==false){	
                	mModelName.setText(mGlobal.mBootloaderModel);
                	mModelSn.setText(mGlobal.mBootloaderSn);
                	
                	if(mGlobal.mActivated==false){
                		if(mGlobal.mLanguage==0){
                			mModelActivated.setText("Product is not Activated.");
                		}else if(mGlobal.mLanguage==1){
                			mModelActivated.setText("\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e19\u0e35\u0e49\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19");
                		}
                	}else{
                		if(mGlobal.mLanguage==0){
                			mModelActivated.setText("Product is Activated.");
                		}else if(mGlobal.mLanguage==1){
                			mModelActivated.setText("\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e19\u0e35\u0e49\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19\u0e41\u0e25\u0e49\u0e27");
                		}                		
                	}
                	mModelFw.setText(mGlobal.mBootloaderFw);
                	mModelHw.setText(mGlobal.mBootloaderHw);
    	    		if(mGlobal.mLanguage==0){
                		mButtonConnect.setText("Found Device API");
                	}else if(mGlobal.mLanguage==1){
                		mButtonConnect.setText("\u0e1e\u0e1a\u0e2d\u0e38\u0e1b\u0e01\u0e23\u0e13\u0e4c API");        		
                	}
    	    		// Black text on green marks the device as found; onDestroy switches the button
    	    		// to white text on red.
    	    		mButtonConnect.setTextColor(Color.rgb(000,000,000));
	                mButtonConnect.setBackgroundColor(Color.rgb(000,255,000));
	                
                	// Each readiness check is only ever turned green here. The fail text set in
                	// onCreate stays until the check passes, and nothing in this runnable turns it
                	// back.
                	if(mGlobal.mBootloaderEngineOff){
                		if(mGlobal.mLanguage==0){
                			mEngineOff.setText("OK");
            			}else if(mGlobal.mLanguage==1){
            				mEngineOff.setText("\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07");
            			}
                		mEngineOff.setTextColor(Color.rgb(000,000,000));
                		mEngineOff.setBackgroundColor(Color.rgb(000,255,000));
                	}
                	if(mGlobal.mBootloaderModeF){
                		if(mGlobal.mLanguage==0){
                			mEctShort.setText("OK");
                		}else if(mGlobal.mLanguage==1){
                			mEctShort.setText("\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07");
                		}
                		mEctShort.setTextColor(Color.rgb(000,000,000));
                		mEctShort.setBackgroundColor(Color.rgb(000,255,000));
                	}
                	if(mGlobal.mBootloaderFlashMem){
                		if(mGlobal.mLanguage==0){
                			mFlashMem.setText("OK");
                		}else if(mGlobal.mLanguage==1){
                			mFlashMem.setText("\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07");
                		}
                		mFlashMem.setTextColor(Color.rgb(000,000,000));
                		mFlashMem.setBackgroundColor(Color.rgb(000,255,000));
                	}
            	}
            	// Status and progress are copied together, and only when the shared status is
            	// non-empty and differs from the shown text, so a progress change under unchanged
            	// status text is not displayed.
            	if((mGlobal.mBootloaderStatus.equals("")==false)&&(mGlobal.mBootloaderStatus!=mStatus.getText().toString())){
            		mStatus.setText(mGlobal.mBootloaderStatus);
            		mPr.setProgress(mGlobal.mBootloaderPr);
            		// Only this one fixed Thai-language status string sets mActivated; no English
            		// status is compared here.
            		if(mGlobal.mBootloaderStatus.equals("\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08!..., \u0e04\u0e38\u0e13\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e14\u0e49\u0e04\u0e23\u0e1a\u0e17\u0e38\u0e01\u0e01\u0e32\u0e23\u0e04\u0e27\u0e1a\u0e04\u0e38\u0e21 \u0e41\u0e25\u0e30\u0e01\u0e32\u0e23\u0e17\u0e33\u0e07\u0e32\u0e19...")){
            			mGlobal.mActivated=true;
            		}
            	}
                // Mode 7 is cleared to 0 before FileSave is called, so the save runs once and not
                // on every 50 ms tick.
                if(mGlobal.mBootloaderMode==7){
                	mGlobal.mBootloaderMode=0;
                	if(mGlobal.mLanguage==0){
            			mGlobal.mBootloaderStatus="File bootloader is save, Please wait...";
	                }else if(mGlobal.mLanguage==1){
	        			mGlobal.mBootloaderStatus="\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e44\u0e1f\u0e25\u0e4c, \u0e01\u0e23\u0e38\u0e13\u0e32\u0e23\u0e2d...";
	                }
	        		mStatus.setText(mGlobal.mBootloaderStatus);
                	FileSave();
                }
                // Counts ticks since the last step change; clamping at 10 keeps it from growing
                // without bound while idle.
                mWait++;
	        	if(mWait>=10){
	        		mWait = 10;
    	        	// Step 1, set by ButtonStartUpgrade, opens and checks the file about ten ticks
    	        	// (about 500 ms) later; FileOpen moves on to step 3 only when the file is
    	        	// accepted.
    	        	if(mUpgradeStep==1){
    	        		mUpgradeStep=2;
		        		FileOpen();
    	        	}else if(mUpgradeStep==3){
    	        		mUpgradeStep=4;
    	        		mGlobal.mWait=0;
    	    			mGlobal.mBootloaderBlockAddress=0;
    	    			mGlobal.mBootloaderPr=0;
    	    			mGlobal.mBootloaderMode=1;
    	        	}
	        	}
        	}
        }
    };
	/**
	 * Resets the shared bootloader fields so the rest of the program sees no connection, an empty
	 * model and status, mode 0 and USB mode 0; it then stops the timer and clears the shared key
	 * state.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();		
		mGlobal.mBootloaderView=false;
		mGlobal.mBootloaderConnect=false;
		mGlobal.mBootloaderEngineOff=false;
		mGlobal.mBootloaderModel="";
		mGlobal.mBootloaderSn="";
		mGlobal.mBootloaderFw="";
		mGlobal.mBootloaderHw="";
		mGlobal.mBootloaderStatus="";
		mGlobal.mBootloaderMode=0;
		mGlobal.mUsbMode=0;
		if(mGlobal.mLanguage==0){
    		mButtonConnect.setText("No Device");
    	}else if(mGlobal.mLanguage==1){
    		mButtonConnect.setText("\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e2d\u0e38\u0e1b\u0e01\u0e23\u0e13\u0e4c");
    	}
		mButtonConnect.setTextColor(Color.rgb(255,255,255));
        mButtonConnect.setBackgroundColor(Color.rgb(255,000,000));
		// Stops further ticks; otherwise the timer thread would keep posting refreshes for a
		// destroyed screen.
		mTimer.cancel();
		mGlobal.mKey=0;
		mGlobal.mKeyPress=false;
    }
	/**
	 * Request code 1 marks the upgrade-file pick; onActivityResult uses it to fill mFileName.
	 */
	public void ButtonSelectFile(View view){
		Intent intent1 = new Intent(this, FileSelects.class);
		startActivityForResult(intent1, 1);
    }
	/**
	 * Two shared checks, bootloader mode and engine off, must both be true to start. Otherwise the
	 * failing ones are named in a toast, the status line and shared status.
	 */
	public void ButtonStartUpgrade(View view){
		// Reasons are appended with no separator, so in English with both checks failing the text
		// reads "Bootloader ModeEngine is not turnoff."
		String szTxt="";
		
		if(mGlobal.mBootloaderModeF==false){
			if(mGlobal.mLanguage==0){
    			szTxt="Bootloader Mode";
            }else if(mGlobal.mLanguage==1){
    			szTxt="\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e17\u0e33\u0e07\u0e32\u0e19\u0e43\u0e19\u0e42\u0e2b\u0e21\u0e14\u0e1a\u0e39\u0e17\u0e42\u0e2b\u0e25\u0e14\u0e40\u0e14\u0e2d\u0e23\u0e4c";
            }
		}
		if(mGlobal.mBootloaderEngineOff==false){
			if(mGlobal.mLanguage==0){
    			szTxt+="Engine is not turnoff.";
            }else if(mGlobal.mLanguage==1){
    			szTxt+="\u0e1e\u0e1a\u0e01\u0e32\u0e23\u0e15\u0e34\u0e14\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e22\u0e19\u0e15\u0e4c";
            }
		}
		// Starting only sets step 1 and resets mWait; the runnable opens the file about ten ticks
		// later, not this handler.
		if((mGlobal.mBootloaderEngineOff)&&(mGlobal.mBootloaderModeF)){		
			mWait=0;
			mUpgradeStep=1;
			
			if(mGlobal.mLanguage==0){
    			mGlobal.mBootloaderStatus="Open file firmware, Please Wait...";
            }else if(mGlobal.mLanguage==1){
            	mGlobal.mBootloaderStatus="\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14\u0e23\u0e30\u0e1a\u0e1a, \u0e01\u0e23\u0e38\u0e13\u0e32\u0e04\u0e2d\u0e22...";
            }
    		mStatus.setText(mGlobal.mBootloaderStatus);
		}else{
			if(mGlobal.mLanguage==0){
				Toast.makeText(getBaseContext(), "System is not upgrade Fw., "+szTxt, Toast.LENGTH_SHORT).show();
				mStatus.setText("System is not upgrade Fw., "+szTxt);
				mGlobal.mBootloaderStatus="System is not upgrade Fw., "+szTxt;
			}else if(mGlobal.mLanguage==1){
				Toast.makeText(getBaseContext(), "\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14\u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49, "+szTxt, Toast.LENGTH_SHORT).show();
				mStatus.setText("\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14\u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49, "+szTxt);
				mGlobal.mBootloaderStatus="\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14\u0e23\u0e30\u0e1a\u0e1a\u0e44\u0e14\u0e49, "+szTxt;
			}
		}
    }
    /**
     * Shows a dialog for a target folder, a file name and three version numbers. OK builds the
     * save path in mGetFwFileName, stores the versions and sets mode 6; when shared mode later
     * becomes 7, the runnable calls FileSave with that path.
     */
    public void ButtonGetFirmware(View view){
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);	     
		View formElementsView = li.inflate(R.layout.bootloader_getfw_activity, null, false);
		// This field is assigned only here, so FileSave and the folder branch of onActivityResult
		// rely on this dialog having been opened first.
		mGetFwFileName = (TextView) formElementsView.findViewById(R.id.szFilePath);
		// This local mFileName shadows the field of the same name, so the dialog never touches the
		// upgrade file path view.
		final EditText mFileName = (EditText) formElementsView.findViewById(R.id.edFileName);
		final EditText mFw1 = (EditText) formElementsView.findViewById(R.id.edFwVer1);
		final EditText mFw2 = (EditText) formElementsView.findViewById(R.id.edFwVer2);
		final EditText mFw3 = (EditText) formElementsView.findViewById(R.id.edFwVer3);
		// The fields are pre-filled with the current shared version numbers in decimal.
		String szTxt = String.format("%d",mGlobal.mBootloaderFwVersion[0]);
		mFw1.setText(szTxt);
		szTxt = String.format("%d",mGlobal.mBootloaderFwVersion[1]);
		mFw2.setText(szTxt);
		szTxt = String.format("%d",mGlobal.mBootloaderFwVersion[2]);
		mFw3.setText(szTxt);
		Button mButttonFilePath0 = (Button)formElementsView.findViewById(R.id.btn_floder);
		mButttonFilePath0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent intent2 = new Intent(BootloaderActivity.this, FileSelects.class);
            	// Request code 0 routes the chosen folder into mGetFwFileName through the else
            	// branch of onActivityResult.
            	startActivityForResult(intent2,0);
            }
        });
		if(mGlobal.mLanguage==0){			
		}else if(mGlobal.mLanguage==1){			
		}
		new AlertDialog.Builder(this)
		.setView(formElementsView)
		.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id){
					String szTxt = mFileName.getText().toString();	
						
					// Forces a .bin extension, starting from the first dot: "fw" becomes "fw.bin"
					// and "fw.hex" becomes "fw.bin". "a.b.bin" becomes "a.bin", because its
					// extension is read as ".b.bin". An empty name stays empty.
					if(szTxt.equals("")==false){
						int x = szTxt.indexOf(".");
						if(x==-1){
							szTxt=szTxt+".bin";
						}else{
							String szExt=szTxt.substring(x,szTxt.length());
							if(szExt.equals(".bin")==false){
								szTxt=szTxt.substring(0,x)+".bin"; 
							}
						}
					}						
					// Appends to whatever the path view shows, turning the folder text into the
					// full file path; confirming the dialog again appends a second name.
					mGetFwFileName.setText(mGetFwFileName.getText().toString()+"/"+szTxt);
					
					// Empty version fields become 0; non-empty ones are parsed as decimal, and a
					// non-numeric entry makes parseInt throw.
					if(mFw1.getText().toString().equals("")==false){
						mGlobal.mBootloaderFwVersion[0]=Integer.parseInt(mFw1.getText().toString());
					}else{
						mGlobal.mBootloaderFwVersion[0]=0;
					}
					if(mFw2.getText().toString().equals("")==false){
						mGlobal.mBootloaderFwVersion[1]=Integer.parseInt(mFw2.getText().toString());
					}else{
						mGlobal.mBootloaderFwVersion[1]=0;
					}
					if(mFw3.getText().toString().equals("")==false){
						mGlobal.mBootloaderFwVersion[2]=Integer.parseInt(mFw3.getText().toString());
					}else{
						mGlobal.mBootloaderFwVersion[2]=0;
					}
					
					// Shared wait, block address and progress are zeroed before mode 6 is set, so
					// whatever acts on mode 6 starts at block address 0.
					mGlobal.mWait=0;
					mGlobal.mBootloaderBlockAddress=0;
					mGlobal.mBootloaderPr=0;
					mGlobal.mBootloaderMode=6;
				}
			}).show();
	}
    /**
     * Offers two activation paths. The positive button opens showInputDialog for a typed code; the
     * negative button opens the Register screen when a network is available.
     */
    public void ButtonActivate(View view){
    	String szMsg,szMsg1,szBt0,szBt1;
    	// Unlike the other handlers, any language value other than 1 falls back to English here.
    	if(mGlobal.mLanguage==1){
    		szMsg="\u0e23\u0e30\u0e1a\u0e1a\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19";
    		szMsg1="\u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e27\u0e34\u0e18\u0e35\u0e01\u0e32\u0e23\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19";
    		szBt0="\u0e1b\u0e49\u0e2d\u0e19\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19\u0e40\u0e2d\u0e07";
    		szBt1="\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19\u0e40\u0e2d\u0e07\u0e1c\u0e48\u0e32\u0e19\u0e23\u0e30\u0e1a\u0e1a\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15";
    	}else{
    		szMsg="Activation.";
    		szMsg1="This application has two method to activate.";
    		szBt0="Register off-line";
    		szBt1="Register on-line";
    	}
    	new AlertDialog.Builder(this)
        .setTitle(szMsg)
        .setMessage(szMsg1)
        .setPositiveButton(szBt0,
          new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
                showInputDialog();
             }
       })
        .setNegativeButton(szBt1, 
             new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
            	   String szInternetConnect;
            	   
            	   if(mGlobal.mLanguage==1){
            		   szInternetConnect="\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e1c\u0e48\u0e32\u0e19\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e02\u0e48\u0e32\u0e22\u0e2d\u0e34\u0e19\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e19\u0e47\u0e15\u0e44\u0e14\u0e49";
                	}else{
                		szInternetConnect="Internet is not connect.";
                	}
            	   // Without an active network, only a toast is shown and Register is not started.
            	   if(isNetworkConnected()){
            		   Intent intent = new Intent(BootloaderActivity.this, Register.class);
            		   startActivity(intent);
            	   }else{
            		   Toast.makeText(getApplicationContext(),szInternetConnect, Toast.LENGTH_SHORT).show();
            	   }
      	       }
      	   })
        .setIcon(android.R.drawable.ic_dialog_alert)
     .show();
    }
    /**
     * Asks for an activation code. A long enough code is handed over through shared state as
     * mBootloaderActivate with mode 8.
     */
    protected void showInputDialog() {
    	String szMsg1,szMsg2;
    	
    	if(mGlobal.mLanguage==1){
    		szMsg1="\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19";
    		szMsg2="\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01";
    	}else{
    		szMsg1="Activated";
    		szMsg2="Cancel";
    	}
		LayoutInflater layoutInflater = LayoutInflater.from(BootloaderActivity.this);
	  	final View promptView = layoutInflater.inflate(R.layout.activate_input_dlg, null);
	  	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BootloaderActivity.this);
	  	alertDialogBuilder.setView(promptView);
	  	final TextView TextLabel = (TextView)promptView.findViewById(R.id.textView);
	  	final EditText editText = (EditText) promptView.findViewById(R.id.edittext);
	  	if(mGlobal.mLanguage==1){
    		TextLabel.setText("\u0e1b\u0e49\u0e2d\u0e19\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19");
    		editText.setText("\u0e23\u0e2b\u0e31\u0e2a\u0e25\u0e07\u0e17\u0e30\u0e40\u0e1a\u0e35\u0e22\u0e19...");
    	}else{
    		TextLabel.setText("Enter Activation code.");
    		editText.setText("Activated code...");
    	}	  	
		// The dialog is not cancelable, so back presses and outside taps do not close it; only its
		// two buttons do.
		alertDialogBuilder.setCancelable(false)
		.setPositiveButton(szMsg1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String szTxt = editText.getText().toString();				
				// Codes shorter than 11 chars are silently ignored; the dialog still closes, but
				// no mode is set.
				if((szTxt.equals("")==false)&&(szTxt.length()>=11)){
					mGlobal.mBootloaderActivate=szTxt;
					// mWait is cleared together with setting mode 8, as in the other mode changes.
					mGlobal.mWait=0;
					mGlobal.mBootloaderMode=8;
				}
			}
		})
		.setNegativeButton(szMsg2,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
		});
	   alertDialogBuilder.create().show();
    }
    /**
     * Returns true whenever the system reports any active network; no further connection state is
     * checked.
     */
    private boolean isNetworkConnected() {
      ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

      return cm.getActiveNetworkInfo() != null;
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)   {
	    // Request 1 comes from ButtonSelectFile. The path and file name extras are joined with a
	    // slash, and a cancelled pick leaves the old text.
	    if (requestCode == 1)  {
	        if(resultCode == RESULT_OK){
	        	mFileName.setText(data.getStringExtra("GetPath")+"/"+data.getStringExtra("GetFileName"));
	        }
	    }else{
	    	// Any other request code, here only 0 from the folder button, sets the save folder;
	    	// with no result data, it falls back to the shared mFilePath.
	    	if(data!=null){
	    		mGetFwFileName.setText(data.getStringExtra("GetPath"));
	    	}else{
	    		mGetFwFileName.setText(mGlobal.mFilePath);
	    	}
	    }
    }
	/**
	 * Reads the upgrade file, checks its header against the shared serial number and fills
	 * mGlobal.mBootloaderData row by row. With 4778 or more rows it moves to step 3; any failure,
	 * including exceptions, shows the mismatch message and leaves mUpgradeStep at 2.
	 */
	private void FileOpen(){
		try{
			if(mFileName.equals("")==false){
				boolean blStop=false,fSt=false;
				int cId=0;
				
				String szTxt = mFileName.getText().toString();	
					
				// Takes the extension from the first dot, which must be exactly ".bin"; "fw.bin"
				// passes, while "fw" and "fw.txt" set blStop and skip reading.
				if(szTxt.equals("")==false){
					int x = szTxt.indexOf(".");
					if(x==-1){
						blStop=true;
					}else{
						String szExt=szTxt.substring(x,szTxt.length());
						if(szExt.equals(".bin")==false){
							blStop=true;
						}
					}
				}		
				if(blStop==false){
					// the file counts as invalid until its header has been read and checked
					blStop=true;
					int i;
	    	    	int n,iSt=0;
	    	    	File file = new File(mFileName.getText().toString());
					FileInputStream fileIn = new FileInputStream(file.getPath());
					InputStreamReader InputRead = new InputStreamReader(fileIn);
					char[] inputBuffer = new char[READ_BLOCK_SIZE];
					// potentialLine carries unparsed text across reads, because 500-char reads do
					// not line up with the 36-char header or the 129-char rows.
					String potentialLine="", readstring="";
					szTxt="";
					
					try{
					// Reads until read returns -1 at end of file, appending each chunk to the
					// buffer.
					while ((n = InputRead.read(inputBuffer))> 0) {
						readstring = String.copyValueOf(inputBuffer,0,n);
						potentialLine+=readstring;
						
						// header: "3000", four serial number characters, three firmware version words, "3FFF"
						if((fSt==false)&&(blStop==true)){
							// Waits until 36 chars are buffered: 4 for "3000", 16 for four serial
							// chars at 4 hex digits each, 12 for three version words and 4 for
							// "3FFF".
							if(potentialLine.length()>=36){
								String mTxt = potentialLine.substring(0,36);
								
								int x;
								char y;
										
								// iSt walks the header fields in order. Each accepted field drops
								// its 4 chars from mTxt; a mismatch empties both mTxt and the
								// buffer, which ends this loop with blStop still set.
								while(mTxt.length()>0){
									if(iSt==0){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}										
										if(szTxt.equals("3000")){
											mTxt = mTxt.substring(4,mTxt.length());
											iSt++;
										}else{
											blStop=true;
											potentialLine="";
											mTxt="";
										}
									}else if(iSt==1){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}
										// Four hex digits give one char code: "0041" parses to 65,
										// which is 'A', and must equal the first serial char. A
										// serial shorter than four chars makes substring throw,
										// which lands in the catch below.
										x=Integer.parseInt(szTxt, 16);
										y=(char)x;
										szTxt=String.valueOf(y);
										
										if(szTxt.equals(mGlobal.mBootloaderSn.substring(0,1))){	
											mTxt = mTxt.substring(4,mTxt.length());
											iSt++;
										}else{
											blStop=true;
											potentialLine="";
											mTxt="";
										}
									}else if(iSt==2){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}
										x=Integer.parseInt(szTxt, 16);
										y=(char)x;
										szTxt=String.valueOf(y);
										
										if(szTxt.equals(mGlobal.mBootloaderSn.substring(1,2))){	
											mTxt = mTxt.substring(4,mTxt.length());
											iSt++;
										}else{
											blStop=true;
											potentialLine="";
											mTxt="";
										}
									}else if(iSt==3){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}
										x=Integer.parseInt(szTxt, 16);
										y=(char)x;
										szTxt=String.valueOf(y);
										
										if(szTxt.equals(mGlobal.mBootloaderSn.substring(2,3))){	
											mTxt = mTxt.substring(4,mTxt.length());
											iSt++;
										}else{
											blStop=true;
											potentialLine="";
											mTxt="";
										}
									}else if(iSt==4){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}
										x=Integer.parseInt(szTxt, 16);
										y=(char)x;
										szTxt=String.valueOf(y);
										
										if(szTxt.equals(mGlobal.mBootloaderSn.substring(3,4))){	
											mTxt = mTxt.substring(4,mTxt.length());
											iSt++;
										}else{
											blStop=true;
											potentialLine="";
											mTxt="";
										}
									}else if(iSt==5){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}
										// Version words are parsed as hex and written straight
										// into shared state before the "3FFF" check, so a file
										// rejected at that marker still changes them.
										mGlobal.mBootloaderFwVersion[0]=Integer.parseInt(szTxt, 16);										
										if(mTxt.length()>=4){
											mTxt = mTxt.substring(4,mTxt.length());
										}
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}		
										mGlobal.mBootloaderFwVersion[1]=Integer.parseInt(szTxt, 16);
										if(mTxt.length()>=4){
											mTxt = mTxt.substring(4,mTxt.length());
										}
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}	
										mGlobal.mBootloaderFwVersion[2]=Integer.parseInt(szTxt, 16);
										if(mTxt.length()>=4){
											mTxt = mTxt.substring(4,mTxt.length());
										}
										iSt++;
									}else if(iSt==6){
										if(mTxt.length()>=4){
											szTxt = mTxt.substring(0,4);
										}
										// Accepting the end marker drops the 36 header chars from
										// the buffer, clears blStop, sets fSt and starts rows at
										// index 0.
										if(szTxt.equals("3FFF")){
											mTxt = mTxt.substring(4,mTxt.length());
											potentialLine=potentialLine.substring(36,potentialLine.length());
											fSt=true;
											blStop=false;
											cId=0;
											iSt++;
										}else{
											blStop=true;
											potentialLine="";
											mTxt="";
										}
									}
								}
							}
						}
										
						// each data line holds 64 bytes as hex pairs followed by a newline
						if((fSt)&&(blStop==false)){
							// A full row needs 129 chars, 64 bytes as 128 hex digits plus a
							// newline; a shorter leftover waits for the next read.
							while(potentialLine.length()>=129){
								for(i=0;i<64;i++){
									if(potentialLine.length()>=2){
										szTxt = potentialLine.substring(0,2);
									}
									// Each pair is parsed as hex into the current row; "ff" gives
									// 255 and "0a" gives 10.
									mGlobal.mBootloaderData[cId][i]=Integer.parseInt(szTxt, 16);
									potentialLine = potentialLine.substring(2,potentialLine.length());
								}
								if(potentialLine.length()>=1){
									szTxt = potentialLine.substring(0,1);
								}
								// The row index advances only when a newline follows the 64 pairs.
								// If none does, the next pass overwrites the same row and starts
								// parsing at the unconsumed char.
								if(szTxt.equals("\n")==true){
									potentialLine = potentialLine.substring(1,potentialLine.length());
									cId++;
								}
							}
						}
		
						// While the header is unverified or rejected, the text read is discarded
						// rather than kept.
						if(blStop==true){
							potentialLine="";
		                }
	        		}
					}finally{
						// Closing the reader in finally also closes the file stream under it, even
						// when parsing throws.
						InputRead.close();
					}
	        	}    
				
				if(blStop){
					if(mGlobal.mLanguage==0){
						Toast.makeText(getBaseContext(), "File or serial number mismatch, Cannot open file!", Toast.LENGTH_SHORT).show();
						mStatus.setText("File or serial number mismatch, Cannot open file!");
						mGlobal.mBootloaderStatus="File or serial number mismatch, Cannot open file!";
					}else if(mGlobal.mLanguage==1){
						Toast.makeText(getBaseContext(), "\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!", Toast.LENGTH_SHORT).show();
						mStatus.setText("\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!");
						mGlobal.mBootloaderStatus="\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!";
					}
				}else{
					// At least 4778 complete rows are needed, the same count FileSave writes;
					// fewer rows give the mismatch message even when the header matched.
					if(cId>=4778){
						if(mGlobal.mLanguage==0){
							mStatus.setText("File correct, Erase all flash memory., Please wait...");
							mGlobal.mBootloaderStatus="File correct, Erase all flash memory., Please wait...";
						}else if(mGlobal.mLanguage==1){
							mStatus.setText("\u0e44\u0e1f\u0e25\u0e4c\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e17\u0e33\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e40\u0e14\u0e34\u0e21\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14., \u0e01\u0e23\u0e38\u0e13\u0e32\u0e04\u0e2d\u0e22...");
							mGlobal.mBootloaderStatus="\u0e44\u0e1f\u0e25\u0e4c\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e17\u0e33\u0e01\u0e32\u0e23\u0e25\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e40\u0e14\u0e34\u0e21\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14., \u0e01\u0e23\u0e38\u0e13\u0e32\u0e04\u0e2d\u0e22...";
						}
						mWait=0;
						// Step 3 with mWait at 0 makes the runnable set mode 1 about ten ticks
						// later; shared mBootloaderAck is raised at the same time.
						mUpgradeStep=3;	    	        		
        	    		mGlobal.mWait=0;
        	    		mGlobal.mBootloaderAck=true;
					}else{
						if(mGlobal.mLanguage==0){
							Toast.makeText(getBaseContext(), "File or serial number mismatch, Cannot open file!", Toast.LENGTH_SHORT).show();
							mStatus.setText("File or serial number mismatch, Cannot open file!");
							mGlobal.mBootloaderStatus="File or serial number mismatch, Cannot open file!";
						}else if(mGlobal.mLanguage==1){
							Toast.makeText(getBaseContext(), "\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!", Toast.LENGTH_SHORT).show();
							mStatus.setText("\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!");
							mGlobal.mBootloaderStatus="\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!";
						}
					}
				}
			}
		}catch(Exception ex){
			// Any exception, whether a missing file, a bad hex digit or a short serial, is
			// reported with the same mismatch message as a header failure.
			ex.printStackTrace();		
			if(mGlobal.mLanguage==0){
				Toast.makeText(getBaseContext(), "File or serial number mismatch, Cannot open file!", Toast.LENGTH_SHORT).show();
				mStatus.setText("File or serial number mismatch, Cannot open file!");
				mGlobal.mBootloaderStatus="File or serial number mismatch, Cannot open file!";
			}else if(mGlobal.mLanguage==1){
				Toast.makeText(getBaseContext(), "\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!", Toast.LENGTH_SHORT).show();
				mStatus.setText("\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!");
				mGlobal.mBootloaderStatus="\u0e44\u0e1f\u0e25\u0e4c\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02\u0e1c\u0e25\u0e34\u0e15\u0e20\u0e31\u0e13\u0e11\u0e4c\u0e44\u0e21\u0e48\u0e16\u0e39\u0e01\u0e15\u0e49\u0e2d\u0e07, \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e1b\u0e34\u0e14\u0e44\u0e1f\u0e25\u0e4c\u0e44\u0e14\u0e49!";
			}
		}		
	}
	/**
	 * Writes the shared serial, versions and 4778 data rows to the path in mGetFwFileName, in the
	 * text format FileOpen reads; an empty path writes nothing.
	 */
	public void FileSave(){
		try{
			int i;
			
			if(mGetFwFileName.getText().toString().equals("")==false){
				String mData="";
				File file = new File(mGetFwFileName.getText().toString());
	
				// createNewFile is reached only for a missing file; FileOutputStream also creates
				// a missing file and truncates an existing one.
				if(file.exists()==false){
					file.createNewFile();            
				}
				FileOutputStream fileout=new FileOutputStream(file.getPath());
				try{
				// The first byte of each serial char is written as 4 hex digits: 'A' is byte 0x41,
				// so it becomes "0041", which FileOpen decodes back to 'A'.
				int x=Integer.parseInt(Integer.toHexString(mGlobal.mBootloaderSn.substring(0,1).getBytes()[0]), 16);
				mData="3000"+Int2String(x);
				x=Integer.parseInt(Integer.toHexString(mGlobal.mBootloaderSn.substring(1,2).getBytes()[0]), 16);
				mData+=Int2String(x);
				x=Integer.parseInt(Integer.toHexString(mGlobal.mBootloaderSn.substring(2,3).getBytes()[0]), 16);
				mData+=Int2String(x);
				x=Integer.parseInt(Integer.toHexString(mGlobal.mBootloaderSn.substring(3,4).getBytes()[0]), 16);
				mData+=Int2String(x);
				// Versions are written as 4-digit hex words, e.g. 10 becomes "000a", which keeps
				// the header at 36 chars for values up to 0xFFFF.
				mData+=Int2String(mGlobal.mBootloaderFwVersion[0]);
				mData+=Int2String(mGlobal.mBootloaderFwVersion[1]);
				mData+=Int2String(mGlobal.mBootloaderFwVersion[2]);
	    		mData+="3FFF";
	    		fileout.write(mData.getBytes());
	    		
				// Each of the 4778 rows is 64 values as 2-digit hex plus a newline, 129 bytes,
				// matching the row size FileOpen expects.
				for(i=0;i<4778;i++){
					mData="";
					for(x=0;x<64;x++){
						mData+=Int2HexString(mGlobal.mBootloaderData[i][x]);
					}    		
					fileout.write((mData+"\n").getBytes());
				}  
				}finally{
					fileout.close();
				}
				
				if(mGlobal.mLanguage==0){
					Toast.makeText(getBaseContext(), "File saved successfully!", Toast.LENGTH_SHORT).show();
					// The new status is written to shared state and shown on the status line at
					// once.
					mGlobal.mBootloaderStatus="File bootloader saved successfully!";
				}else if(mGlobal.mLanguage==1){
					Toast.makeText(getBaseContext(), "\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e44\u0e1f\u0e25\u0e4c\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08!", Toast.LENGTH_SHORT).show();
					mGlobal.mBootloaderStatus="\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e44\u0e1f\u0e25\u0e4c\u0e2d\u0e31\u0e1e\u0e40\u0e01\u0e23\u0e14\u0e23\u0e30\u0e1a\u0e1a\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08!";
				}
	    		mStatus.setText(mGlobal.mBootloaderStatus);
			}

		}catch (Exception e){
			// Any failure, including a null path view when the folder dialog was never opened,
			// only logs and shows a toast; the status line keeps the wait text set before the
			// call.
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "File is not save!", Toast.LENGTH_SHORT).show();
		}
	} 
	/**
	 * Returns num as lowercase hex, left-padded with zeros to 4 digits: 5 gives "0005" and 0x1a2
	 * gives "01a2". Values over 0xFFFF give more than 4 digits, and negative values give 8.
	 */
	private String Int2String(int num){
		String mText="";
		
		// Zero is handled on its own, though the padding loop would also turn "0" into "0000".
		if (num==0){
			mText="0000";
		}else{
			mText=Integer.toHexString(num);
			int x=mText.length();
			if(x<4){
				for(int y=0;y<4-x;y++){
					mText="0"+mText;
				}
			}
		}
		return mText;
	}
	/**
	 * Same as Int2String with width 2: 10 gives "0a" and 255 gives "ff". Values above 255 give
	 * longer text, which changes the fixed 129-char row length.
	 */
	private String Int2HexString(int num){
		String mText="";
		
		if (num==0){
			mText="00";
		}else{
			mText=Integer.toHexString(num);
			int x=mText.length();
			if(x<2){
				for(int y=0;y<2-x;y++){
					mText="0"+mText;
				}
			}
		}
		return mText;
	}
}
