/*
 * Shows the error codes held in the shared Globals singleton as a list, and offers a button that
 * sets flags and closes the screen. onCreate reads mErrorMemNum, mErrorMemCode and mLanguage once
 * and turns each stored code into a row spread across three parallel arrays. It hands those arrays
 * to CustomListAdapter for the ListView. The Globals fields must already be filled before this
 * activity starts, because nothing re-reads them later.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

public class ErrorCodeMemActivity extends Activity {
    /**
     * Row text, icon and detail arrays are parallel: index i in all three describes the same list
     * row, so they must always have equal length.
     */
    String[] mItemName;
    Integer[] mImage;
    String[] mItemDetail;
    
    Globals mGlobal;
    ListView mListErrorLog;
    /**
     * Number of list rows, always at least 1 so that the empty case can still show a placeholder
     * row.
     */
    int mLsitNum = 0;
    /**
     * Next row to fill; every branch of the loops increments it, so it always matches the loop
     * index.
     */
    int mErrorIndex = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_code_mem_acitvity);
		mGlobal  = Globals.getInstance();
       
		
		        
		// With no stored codes a single "no error" row with the pass icon is shown; for example
		// mErrorMemNum 0 gives one row, while 3 gives three rows.
		if(mGlobal.mErrorMemNum == 0){
		    mLsitNum = 1;
		}
		else{
		    mLsitNum = mGlobal.mErrorMemNum;
		}
		mErrorIndex = 0;
		// The arrays are sized from mErrorMemNum, so mErrorMemCode must hold at least that many
		// entries or the loops below throw an index exception.
		mItemName = new String[mLsitNum];
		mImage = new Integer[mLsitNum];
		mItemDetail = new String[mLsitNum];
        
		// mLanguage 1 selects the Thai strings; any other value falls through to the English
		// branch, which uses the same code-to-row mapping.
		if(mGlobal.mLanguage == 1)
		{
		    if(mGlobal.mErrorMemNum == 0){
		        mItemName[0] = "ไม่พบข้อมูลที่ได้บันทึกไว้";
		        mItemDetail[0] = "";
		        mImage[0] = R.drawable.pass_icon;
	        }
	        else{
	            // Codes 1 to 4 each map to a name, a two-bullet detail and a sensor icon; any
	            // other code still takes a row, left blank with the air temperature icon, so the
	            // row count equals mErrorMemNum. For example, codes {2, 9} give an intake-pressure
	            // row followed by an empty row.
	            for(int ii = 0; ii < mGlobal.mErrorMemNum; ii++){
	                if (mGlobal.mErrorMemCode[ii] == 1){
	                    mItemName[mErrorIndex] = "ตัวตรวจจับตาแหน่งลิ้นเร่งทำงานบกพร่อง";
	                    // The two bullets are joined with a newline, so the adapter gets one
	                    // string that spans two lines.
	                    mItemDetail[mErrorIndex] = "• หน้าสัมผัสที่ขั้วต่อของตัวตรวจจับตาแหน่งลิ้นเร่งหลวมหรือไม่ดี\n"+
	                                               "• ตัวตรวจจับตำแหน่งลิ้นเร่งหรือวงจรของตัวตรวจจับตำแหน่งลิ้นเร่งทำงานบกพร่อง";
	                    mImage[mErrorIndex] = R.drawable.tps_sensor_icon;
	                    mErrorIndex++;
	                }
	                else if (mGlobal.mErrorMemCode[ii] == 2){
	                    mItemName[mErrorIndex] = "ตัวตรวจจับแรงดันสัมบูรณ์ในท่อไอดีทำงานบกพร่อง";
	                    mItemDetail[mErrorIndex] = "• หน้าสัมผัสที่ขั้วต่อของตัวตรวจจับแรงดันสัมบูรณ์ในท่อไอดีหลวมหรือไม่ดี\n"+
	                                               "• ตัวตรวจจับแรงดันสัมบูรณ์ในท่อไอดีหรือวงจรของตัวตรวจจับแรงดันสัมบูรณ์ในท่อไอดีทำงานบกพร่อง";
	                    mImage[mErrorIndex] = R.drawable.map_sensor_icon;
	                    mErrorIndex++;
	                }
	                else if (mGlobal.mErrorMemCode[ii] == 3){
	                    mItemName[mErrorIndex] = "ตัวตรวจจับอุณหภูมิน้าหล่อเย็น/น้ามันเครื่องของเครื่องยนต์ทำงานบกพร่อง";
	                    mItemDetail[mErrorIndex] = "• หน้าสัมผัสที่ขั้วต่อของตัวตรวจจับอุณหภูมิน้าหล่อเย็น/น้ามันเครื่องของเครื่องยนต์หลวมหรือไม่ดี\n"+
	                                               "• ตัวตรวจจับอุณหภูมิน้าหล่อเย็น/น้ามันเครื่องของเครื่องยนต์หรือวงจรทำงานบกพร่อง";
	                    mImage[mErrorIndex] = R.drawable.ect_sensor_icon;
	                    mErrorIndex++;
	                }
	                else if (mGlobal.mErrorMemCode[ii] == 4){
	                    mItemName[mErrorIndex] = "ตัวตรวจจับอุณหภูมิอากาศทำงานบกพร่อง";
	                    mItemDetail[mErrorIndex] = "• หน้าสัมผัสที่ขั้วต่อของตัวตรวจจับอุณหภูมิอากาศหลวมหรือไม่ดี\n"+
	                                               "• ตัวตรวจจับอุณหภูมิอากาศหรือวงจรของตัวตรวจจับอุณหภูมิอากาศทำงานบกพร่อง";
	                    mImage[mErrorIndex] = R.drawable.iat_sensor_icon;
	                    mErrorIndex++;
	    	        }
	                else{
	                    // Unknown codes get empty text rather than being skipped, which keeps
	                    // every array slot non-null for the adapter.
	                    mItemName[mErrorIndex] = "";
	                    mItemDetail[mErrorIndex] = "";
	                    mImage[mErrorIndex] = R.drawable.iat_sensor_icon;
	                    mErrorIndex++;
	                }
	            }
	        }
		}
		else
		{
		    if(mGlobal.mErrorMemNum == 0)
            {
                mItemName[0] = "No-Error memory";
                mItemDetail[0] = "";
                mImage[0] = R.drawable.pass_icon;
            }
            else{
                // Mirrors the Thai loop code for code, so a new code must be added to both
                // branches to keep the two languages in step.
                for(int ii = 0; ii < mGlobal.mErrorMemNum; ii++){
                    if (mGlobal.mErrorMemCode[ii] == 1){
                        mItemName[mErrorIndex] = "Watch the throttle position sensor malfunction ";
                        mItemDetail[mErrorIndex] = "• Contacts in the connector of the photoelectric sensing throttle position, loose or bad.\n"+
                                                   "• Throttle position sensor or throttle position sensor circuit malfunction.";
                        mImage[mErrorIndex] = R.drawable.tps_sensor_icon;
                        mErrorIndex++;
                    }
                    else if (mGlobal.mErrorMemCode[ii] == 2){
                        mItemName[mErrorIndex] = "Absolute pressure sensors in the air intake system to malfunction";
                        mItemDetail[mErrorIndex] = "• Contacts in the connector of the sensor in the intake manifold absolute pressure, loose or bad.\n"+
                                                   "• Absolute pressure sensor in the intake manifold or integrated sensor in the intake manifold absolute pressure malfunction.";
                        mImage[mErrorIndex] = R.drawable.map_sensor_icon;
                        mErrorIndex++;
                    }
                    else if (mGlobal.mErrorMemCode[ii] == 3){
                        mItemName[mErrorIndex] = "Monitors temperature cooling water/oil and engine malfunction ";
                        mItemDetail[mErrorIndex] = "• The connector contacts of the sensor temperature cooling water/oil and the engine loose or bad.\n"+
                                                   "• Monitors temperature cooling water / oil circuit of the engine or machine malfunction.";
                        mImage[mErrorIndex] = R.drawable.ect_sensor_icon;
                        mErrorIndex++;
                    }
                    else if (mGlobal.mErrorMemCode[ii] == 4){
                        mItemName[mErrorIndex] = "Air temperature sensor malfunction";
                        mItemDetail[mErrorIndex] = "• Contacts in the connector of the air temperature sensor loose or bad.\n"+
                                                   "• Monitors temperature or air temperature sensor circuit malfunction.";
                        mImage[mErrorIndex] = R.drawable.iat_sensor_icon;
                        mErrorIndex++;
                    }
                    else{
                        mItemName[mErrorIndex] = "";
                        mItemDetail[mErrorIndex] = "";
                        mImage[mErrorIndex] = R.drawable.iat_sensor_icon;
                        mErrorIndex++;
                    }
                }
            }
		}
		
		// All three arrays are passed whole, including the placeholder row when there are no
		// codes.
		CustomListAdapter adapterErrorLog = new CustomListAdapter(this, mItemName, mImage, mItemDetail);
		mListErrorLog = (ListView)findViewById(R.id.listErrorLog);
		mListErrorLog.setAdapter(adapterErrorLog);
		// A white one-pixel divider against the black background set below separates the rows.
		mListErrorLog.setDivider(new ColorDrawable(android.graphics.Color.WHITE));  
		mListErrorLog.setDividerHeight(1);
		
		mListErrorLog.setBackgroundColor(android.graphics.Color.BLACK);
	}
	
	/**
	 * Takes a View, the signature used for a layout click handler. The stored codes are left
	 * untouched here: only mWait, mBootloaderMode and mBootloaderView in Globals change. finish()
	 * then returns control to the previous activity, where those fields are left for later code to
	 * act on.
	 */
	public void ButtonEraseError(View view){
		mGlobal.mWait = 0;
		mGlobal.mBootloaderMode = 10;
		mGlobal.mBootloaderView = true;
		finish();
	}
}
