/*
 * Edits a table of three rows by ten numeric columns, plus a label column, that is kept as text in
 * mGlobal.mCoolStartSz and as integers in hundredths in mGlobal.mECTtemp (row 0) and
 * mGlobal.mECTval (rows 1 and 2). onCreate fills the text from the integers through InitMap, then
 * starts a 50 ms timer whose ticks run myRunnable on the main thread to reload the table after a
 * read and to redraw. Every edit (step up or down, fill, interpolate) works on the cell or
 * rectangular selection held in mView, rewrites the text cells, then calls Map2Data so the integer
 * arrays follow the text. UpdateMapPageWr copies those arrays and other Globals settings into the
 * mWordOut word array, and two dialogs supply the fill value and the step size mIncDec.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TuneCoolStartActivity extends Activity {
    /**
     * Shared singleton that holds all table text, integer arrays and mode flags this activity
     * reads and writes.
     */
    Globals 				mGlobal;

    /**
     * Created and started in onCreate and cancelled in onDestroy; its thread only posts work and
     * never touches views.
     */
    Timer 					mTimer;
    public TuneCoolStartView 	mView;
	/**
	 * Built while the activity is constructed on the main thread, so runnables posted to it run
	 * where the view may be changed.
	 */
	final Handler 			mTimerHandler = new Handler();

	/**
	 * Counts timer ticks; myRunnable caps it at 60000.
	 */
	public int  			mI = 0;
	/**
	 * myRunnable sets this back to 0 once mI passes 20 ticks, about one second at 50 ms per tick.
	 */
	public int  			mPadMode = 0;

	/**
	 * Sets up the view and shared state, loads the table and starts the refresh timer; the steps
	 * run in this order because InitMap needs mView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mGlobal = (Globals)Globals.getInstance();
		mView = new TuneCoolStartView(this);
		setContentView(mView);

		// The transfer flags and modes are reset only when mCMMmr is set and mSubTableF is clear;
		// otherwise the values already in Globals are kept.
		if (mGlobal.mCMMmr && !mGlobal.mSubTableF) {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0.0f;
			mGlobal.mPageView = 1;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
		}

		// myRunnable reloads the table only while mMenuPage is 4, so this marks the table screen
		// as current.
		mGlobal.mMenuPage = 4;
		InitMap();
	    // The first tick fires at once and the next ones every 50 ms, on the timer's own thread.
	    mTimer = new Timer();
	    mTimer.schedule(new TimerTask() {
	        @Override
			public void run() {
	              UpdateGUI();
	        }
	    }, 0L, 50L);
	}

	/**
	 * Runs on the timer thread, so it only posts myRunnable to the main-thread handler instead of
	 * touching the view directly.
	 */
	private void UpdateGUI() {
	    mTimerHandler.post(myRunnable);
	}

	/**
	 * Cancelling the timer stops new ticks; the key fields are cleared so a key held on this
	 * screen does not stay set in Globals.
	 */
	@Override
    protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
		mGlobal.mKey = 0;
		mGlobal.mKeyPress = false;
    }

	/**
	 * One timer tick on the main thread: reloads the table after a read, redraws while a transfer
	 * runs, and advances two tick counters.
	 */
	final Runnable myRunnable = new Runnable()  
	{
	    public void run()
	    {
    		// mRdF is cleared after the reload, so each raised flag reloads the text from the
    		// arrays once, and only while this screen is current.
    		if (mGlobal.mRdF  && mGlobal.mMenuPage==4) {
    			InitMap();
    			mGlobal.mWait = 0;
    			mGlobal.mRdF = false;
    		}		

    		// While either the write or the read mode is 2, the view is redrawn on every tick.
    		if (mGlobal.mWrMode == 2 || mGlobal.mRdMode == 2) {
    			mView.invalidate();
    		}

            mGlobal.mI++;
            // When the shared counter passes 50, that is every 51 ticks or about 2.55 s, mPr drops
            // back to 0 and the view is redrawn.
            if (mGlobal.mI >50){
            	mGlobal.mI = 0;
            	mGlobal.mPr = 0.0f;
            	mView.invalidate();
            } 
			
            mI++;
			if (mI>20) {
			 	mPadMode = 0;		 	
			}
			// Holding mI at 60000 keeps the counter from overflowing on a long stay, while it
			// still stays above 20.
			if (mI>60000) {
				mI = 60000;
			}
	    }
	}; 
	
	/**
	 * Builds the text table from the integer arrays: cells hold values in hundredths written as
	 * decimals, column 0 holds labels, and row 0 holds the column headers.
	 */
	public void InitMap() {
		int  	i, j;

		// Rows 1 and 2 come from mECTval with one index lower in both directions, for example
		// mECTval[0][0] = 1250 becomes cell [1][1] = "12.50".
		for (i=1; i<3; i++)
			for(j=1; j<11; j++)
					mGlobal.mCoolStartSz[i][j] = Int2String(mGlobal.mECTval[i-1][j-1]);
		
		// Row 0 holds the ten header values from mECTtemp.
		for (j=1; j<11; j++)
			mGlobal.mCoolStartSz[0][j] = Int2String(mGlobal.mECTtemp[j-1]);
		
		mGlobal.mCoolStartSz[0][0] = "ECT";
		mGlobal.mCoolStartSz[1][0] = "Time off";
		mGlobal.mCoolStartSz[2][0] = "Injection";

		mView.invalidate();		
	}
	
	/**
	 * Reverse of InitMap: parses cells [0..2][1..10] back into hundredths, for example "12.5"
	 * becomes 1250; column 0 is not read.
	 */
	public void Map2Data() {
		int  	i, j;

		for (i=1; i<3; i++)
			for(j=1; j<11; j++)
					mGlobal.mECTval[i-1][j-1] = String2Int(mGlobal.mCoolStartSz[i][j]);
		for (i=1; i<11; i++)
			mGlobal.mECTtemp[i-1] = String2Int(mGlobal.mCoolStartSz[0][i]);
	}
	
	/**
	 * Adds mIncDec to the current cell or, when mView.mHL is set, to every cell of the selection,
	 * clamping each result by row, then redraws and syncs the arrays.
	 */
	public void TableInCrease()
	{
		double	fdata;
		String 	sz;

		if (mView.mHL) {
			// The four branches order the two corners (mItem, mColumn) and (mItemNow, mColumnNow)
			// so each loop runs from low to high; a bound written as i < b - a + 1 + a is simply i
			// <= b, so both corner rows and columns are included. Example: mItem 2, mItemNow 1
			// fails the first two tests, and a later branch covers rows 1 and 2.
			if ((mView.mItemNow>=mView.mItem)&&(mView.mColumnNow>=mView.mColumn)) {
				for(int i=(int)(mView.mItem); i<(mView.mItemNow-mView.mItem+1+mView.mItem); i++) 
					for(int j=(int)(mView.mColumn); j<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						// The limit depends on the row i of each cell in the selection. Row 1 is
						// held to ±60, row 2 to ±5, and row 0 has no limit. Example: 59.5 plus a
						// step of 1 stores "60".
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						// GetFloatText cuts the value to at most two decimals, so the stored text
						// is what Map2Data turns back into hundredths.
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
			else if ((mView.mItemNow>=mView.mItem)&&(mView.mColumn>=mView.mColumnNow)) {
				for(int i=(int)(mView.mItem); i<(mView.mItemNow-mView.mItem+1+mView.mItem); i++) 
					for(int j=(int)(mView.mColumnNow); j<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
			else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumn>=mView.mColumnNow)) {
				for(int i=(int)(mView.mItemNow); i<(mView.mItem-mView.mItemNow+1+mView.mItemNow); i++) 
					for(int j=(int)(mView.mColumnNow); j<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
			else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumnNow>=mView.mColumn)) {
				for(int i=(int)(mView.mItemNow); i<(mView.mItem-mView.mItemNow+1+mView.mItemNow); i++) 
					for(int j=(int)(mView.mColumn); j<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
		}
		else {
			// With no selection only the cell at (mItem, mColumn) changes, and its row, mItem,
			// picks the limit.
			fdata = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
			fdata = fdata + mGlobal.mIncDec;
			if (mView.mItem==1) {
				if (fdata>60) {
					fdata=60;
				}
				else if (fdata<-60){
					fdata=-60;
				}
			}
			else if (mView.mItem==2) {
				if (fdata>5) {
					fdata=5;
				}
				else if (fdata<-5){
					fdata=-5;
				}
			}
			sz = GetFloatText(fdata);
			mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)] = sz;
		}

		// The text is the source: it is redrawn and then converted into mECTval and mECTtemp, so
		// edits in row 0 also reach mECTtemp.
		mView.invalidate();
		Map2Data();
	}
	
	/**
	 * Same as TableInCrease but subtracts mIncDec, with the same per-row limits. Example: -4.9
	 * minus 0.25 in row 2 stores "-5".
	 */
	public void TableDeCrease()
	{
		double	fdata;
		String 	sz;
		// Branch order, inclusive bounds and the closing redraw and Map2Data match TableInCrease;
		// only the sign of the step differs.
		if (mView.mHL) {
			if ((mView.mItemNow>=mView.mItem)&&(mView.mColumnNow>=mView.mColumn)) {
				for(int i=(int)(mView.mItem); i<(mView.mItemNow-mView.mItem+1+mView.mItem); i++) 
					for(int j=(int)(mView.mColumn); j<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
			else if ((mView.mItemNow>=mView.mItem)&&(mView.mColumn>=mView.mColumnNow)) {
				for(int i=(int)(mView.mItem); i<(mView.mItemNow-mView.mItem+1+mView.mItem); i++) 
					for(int j=(int)(mView.mColumnNow); j<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
			else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumn>=mView.mColumnNow)) {
				for(int i=(int)(mView.mItemNow); i<(mView.mItem-mView.mItemNow+1+mView.mItemNow); i++) 
					for(int j=(int)(mView.mColumnNow); j<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
			else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumnNow>=mView.mColumn)) {
				for(int i=(int)(mView.mItemNow); i<(mView.mItem-mView.mItemNow+1+mView.mItemNow); i++) 
					for(int j=(int)(mView.mColumn); j<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); j++) {
						fdata = Float.parseFloat(mGlobal.mCoolStartSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if (i==1) {
							if (fdata>60) {
								fdata=60;
							}
							else if (fdata<-60){
								fdata=-60;
							}
						}
						else if (i==2) {
							if (fdata>5) {
								fdata=5;
							}
							else if (fdata<-5){
								fdata=-5;
							}
						}
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[i][j] = sz;
					}
			}
		}
		else {
			fdata = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
			fdata = fdata - mGlobal.mIncDec;
			if (mView.mItem==1) {
				if (fdata>60) {
					fdata=60;
				}
				else if (fdata<-60){
					fdata=-60;
				}
			}
			else if (mView.mItem==2) {
				if (fdata>5) {
					fdata=5;
				}
				else if (fdata<-5){
					fdata=-5;
				}
			}
			sz = GetFloatText(fdata);
			mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)] = sz;
		}
		mView.invalidate();
		Map2Data();
	}

	/**
	 * Interpolates along row mItem over columns i..j, with the row 0 headers as x. It uses a
	 * straight line through (header at mColumn, value at mItem/mColumn) and (header at mColumnNow,
	 * value at mItemNow/mColumnNow); callers use it only when both rows are the same. Example:
	 * headers 20 and 60 with values 2 and 10 give a slope of 0.2, so the column headed 40 gets 2 +
	 * 20 × 0.2 = "6". No row limits are applied.
	 */
	private void InterpolateItem(int i, int j) {
		double	fdata, m;
		double	Col_Min, Col_Max;
		double	Val_Min, Val_Max;
		String 	sz;
		
		double	sdata;

		Col_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
		Col_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
		Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
		Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumnNow)]);
		// Either column order works, because both end points are taken from the same corners and
		// the line is the same.
		for (int k=i; k<(j-i+1+i) ;k++) {
			sdata = Float.parseFloat(mGlobal.mCoolStartSz[0][k]);
			m = (Val_Max - Val_Min) / (Col_Max-Col_Min);
			fdata = Val_Min + (sdata - Col_Min)*m;
			sz = GetFloatText(fdata);
			mGlobal.mCoolStartSz[(int)(mView.mItem)][k] = sz;
		}
		// Clears the selection and redraws; the caller runs Map2Data afterwards.
		mView.mHL = false;
		mView.invalidate();
	}
	
	/**
	 * Interpolates down column mColumn over rows i..j, using each row's column 0 cell as that
	 * row's x and a straight line through the cells at rows mItem and mItemNow. No row limits are
	 * applied, and the caller runs Map2Data.
	 */
	private void InterpolateColumn(int i, int j) {
		double	fdata, m;
		double	Item_Min, Item_Max;
		double	Val_Min, Val_Max;
		String 	sz;
		
		double	sdata;

		Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
		Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
		Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
		Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumn)]);
		for (int k=i; k<(j-i+1+i) ;k++) {
			sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
			m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
			fdata = Val_Min + (sdata - Item_Min)*m;
			sz = GetFloatText(fdata);
			mGlobal.mCoolStartSz[k][(int)(mView.mColumn)] = sz;
		}
		mView.mHL = false;
		mView.invalidate();
	}
	
	/**
	 * Fills a selection by linear interpolation; without an active selection it changes nothing. A
	 * selection inside column 0 or inside row 0 is spaced evenly, a single row or column uses the
	 * helpers, and a rectangle is filled edges first.
	 */
	public void Interpolate()
	{
		double	fdata, m;
		double	sdata, Item_Min, Item_Max;
		double	Col_Min, Col_Max;
		double	Val_Min, Val_Max;
		String 	sz;

		if (mView.mHL) {
			// Column 0 selection: the first value is kept, and each following row is lowered by an
			// equal step, so the last row ends on its own value up to rounding.
			if ((mView.mColumn==0)&&(mView.mColumnNow==0)) {
				if (mView.mItemNow>mView.mItem) {
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
					sdata    = (Item_Max-Item_Min)/(mView.mItemNow-mView.mItem);
					fdata    = Item_Max;
					for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++) {
						// "%.0f" rounds to whole numbers with the default locale, unlike
						// GetFloatText.
						sz   = String.format("%.0f",fdata);
						mGlobal.mCoolStartSz[k][0] = sz;
						fdata    -= sdata;
					}
				}
				else {
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
					sdata    = (Item_Max-Item_Min)/(mView.mItem-mView.mItemNow);
					fdata    = Item_Max;
					for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++) {
						sz   = String.format("%.0f",fdata);
						mGlobal.mCoolStartSz[k][0] = sz;
						fdata    -= sdata;
					}
				}
				mView.mHL = false;
				Map2Data();
			}
			else if ((mView.mItem==0)&&(mView.mItemNow==0)) {
				if (mView.mColumnNow>mView.mColumn) {
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
					sdata    = (Item_Max-Item_Min)/(mView.mColumnNow-mView.mColumn);
					fdata    = Item_Min;
					for (int k=(int)(mView.mColumn); k<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); k++) {
						sz   = String.format("%.0f",fdata);
						mGlobal.mCoolStartSz[0][k] = sz;
						fdata    += sdata;
					}
				}
				else {
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
					sdata    = (Item_Max-Item_Min)/(mView.mColumn-mView.mColumnNow);
					fdata    = Item_Min;
					for (int k=(int)(mView.mColumnNow); k<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); k++) {
						sz   = String.format("%.0f",fdata);
						mGlobal.mCoolStartSz[0][k] = sz;
						fdata    += sdata;
					}
				}
				mView.mHL = false;
				Map2Data();
			}
			else if ((mView.mItemNow>=mView.mItem)&&(mView.mColumnNow>=mView.mColumn)) {
				if (mView.mItem==mView.mItemNow) {
					InterpolateItem((int)mView.mColumn, (int)mView.mColumnNow);
					Map2Data();
				}
				else if (mView.mColumn==mView.mColumnNow) {
					InterpolateColumn((int)mView.mItem, (int)mView.mItemNow);
					Map2Data();
				}
				else {
					// The left and right edge columns are filled first along the rows by row x,
					// then each row is filled across from its two edge cells by header x; the row
					// pass reads what the edge passes wrote, so this order is needed.
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
					Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
					Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumn)]);
					for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++) {
						sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
						m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
						fdata = Val_Min + (sdata - Item_Min)*m;
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[k][(int)(mView.mColumn)] = sz;
					}

					Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumnNow)]);
					Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumnNow)]);
					for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++) {
						sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
						m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
						fdata = Val_Min + (sdata - Item_Min)*m;
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)] = sz;
					}
					// This test already holds here, since equal rows and equal columns were
					// handled above.
					if((mView.mItem!=mView.mItemNow)&&(mView.mColumn!=mView.mColumnNow)) {
						Col_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
						Col_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
						for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++){
							Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumn)]);
							Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)]);
							for(int l=(int)(mView.mColumn); l<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); l++) {
								sdata = Float.parseFloat(mGlobal.mCoolStartSz[0][l]);
								m = (Val_Max - Val_Min) / (Col_Max-Col_Min);
								fdata = Val_Min + (sdata - Col_Min)*m;
								sz = GetFloatText(fdata);
								mGlobal.mCoolStartSz[k][l] = sz;
							}
						}
					}
					mView.mHL = false;
					Map2Data();
				}
			}
			else if ((mView.mItemNow>=mView.mItem)&&(mView.mColumn>=mView.mColumnNow)) {
				if (mView.mItem==mView.mItemNow) {
					InterpolateItem((int)mView.mColumnNow, (int)mView.mColumn);
					Map2Data();
				}
				else {
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
					Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
					Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumn)]);
					for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++) {
						sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
						m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
						fdata = Val_Min + (sdata - Item_Min)*m;
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[k][(int)(mView.mColumn)] = sz;
					}

					Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumnNow)]);
					Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumnNow)]);
					for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++) {
						sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
						m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
						fdata = Val_Min + (sdata - Item_Min)*m;
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)] = sz;
					}
					if((mView.mItem!=mView.mItemNow)&&(mView.mColumn!=mView.mColumnNow)) {
						Col_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
						Col_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
						for (int k=(int)(mView.mItem); k<(mView.mItemNow-mView.mItem+1+mView.mItem); k++){
							Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumn)]);
							Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)]);
							for(int l=(int)(mView.mColumnNow); l<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); l++) {
								sdata = Float.parseFloat(mGlobal.mCoolStartSz[0][l]);
								m = (Val_Max - Val_Min) / (Col_Max-Col_Min);
								fdata = Val_Min + (sdata - Col_Min)*m;
								sz = GetFloatText(fdata);
								mGlobal.mCoolStartSz[k][l] = sz;
							}
						}
					}
					mView.mHL = false;
					Map2Data();
				}
			}
			else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumn>=mView.mColumnNow)) {
				if (mView.mColumn==mView.mColumnNow) {
					InterpolateColumn((int)mView.mItemNow, (int)mView.mItem);
					Map2Data();
				}
				else {
					Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
					Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
					Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
					Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumn)]);
					for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++) {
						sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
						m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
						fdata = Val_Min + (sdata - Item_Min)*m;
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[k][(int)(mView.mColumn)] = sz;
					}

					Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumnNow)]);
					Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumnNow)]);
					for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++) {
						sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
						m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
						fdata = Val_Min + (sdata - Item_Min)*m;
						sz = GetFloatText(fdata);
						mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)] = sz;
					}
					if((mView.mItem!=mView.mItemNow)&&(mView.mColumn!=mView.mColumnNow)) {
						Col_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
						Col_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
						for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++){
							Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumn)]);
							Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)]);
							for(int l=(int)(mView.mColumnNow); l<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); l++) {
								sdata = Float.parseFloat(mGlobal.mCoolStartSz[0][l]);
								m = (Val_Max - Val_Min) / (Col_Max-Col_Min);
								fdata = Val_Min + (sdata - Col_Min)*m;
								sz = GetFloatText(fdata);
								mGlobal.mCoolStartSz[k][l] = sz;
							}
						}
					}
					mView.mHL = false;
					Map2Data();
				}
			}
			else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumnNow>=mView.mColumn)) {
				Item_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][0]);
				Item_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][0]);
				Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)]);
				Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumn)]);
				for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++) {
					sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
					m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
					fdata = Val_Min + (sdata - Item_Min)*m;
					sz = GetFloatText(fdata);
					mGlobal.mCoolStartSz[k][(int)(mView.mColumn)] = sz;
				}

				Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumnNow)]);
				Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[(int)(mView.mItemNow)][(int)(mView.mColumnNow)]);
				for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++) {
					sdata = Float.parseFloat(mGlobal.mCoolStartSz[k][0]);
					m = (Val_Max - Val_Min) / (Item_Max-Item_Min);
					fdata = Val_Min + (sdata - Item_Min)*m;
					sz = GetFloatText(fdata);
					mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)] = sz;
				}
				if((mView.mItem!=mView.mItemNow)&&(mView.mColumn!=mView.mColumnNow)) {
					Col_Min = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumn)]);
					Col_Max = Float.parseFloat(mGlobal.mCoolStartSz[0][(int)(mView.mColumnNow)]);
					for (int k=(int)(mView.mItemNow); k<(mView.mItem-mView.mItemNow+1+mView.mItemNow); k++){
						Val_Min = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumn)]);
						Val_Max = Float.parseFloat(mGlobal.mCoolStartSz[k][(int)(mView.mColumnNow)]);
						for(int l=(int)(mView.mColumn); l<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); l++) {
							sdata = Float.parseFloat(mGlobal.mCoolStartSz[0][l]);
							m = (Val_Max - Val_Min) / (Col_Max-Col_Min);
							fdata = Val_Min + (sdata - Col_Min)*m;
							sz = GetFloatText(fdata);
							mGlobal.mCoolStartSz[k][l] = sz;
						}
					}
				}
				mView.mHL = false;
				Map2Data();
			}
		}

	}
	
	
	//------------------------------------------
	public void FillTable(String sz) {
		// Writes one entered value into the selection or the current cell, clamped by row through
		// UpdateFillTable, then syncs the arrays and redraws; the text is parsed again for each
		// cell.
		if (mView.mHL) {
			// Empty text leaves the selection untouched and still highlighted; ShowDialogFill
			// passes only text that contains a digit.
			if (!sz.equals("")) {
				if ((mView.mItemNow>=mView.mItem)&&(mView.mColumnNow>=mView.mColumn)) {
					for(int i=(int)(mView.mItem); i<(mView.mItemNow-mView.mItem+1+mView.mItem); i++) 
						for(int j=(int)(mView.mColumn); j<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); j++) {
							mGlobal.mCoolStartSz[i][j] = UpdateFillTable(sz, i);
						}
				}
				else if ((mView.mItemNow>=mView.mItem)&&(mView.mColumn>=mView.mColumnNow)) {
					for(int i=(int)(mView.mItem); i<(mView.mItemNow-mView.mItem+1+mView.mItem); i++) 
						for(int j=(int)(mView.mColumnNow); j<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); j++) {
							mGlobal.mCoolStartSz[i][j] = UpdateFillTable(sz, i);
						}
				}
				else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumn>=mView.mColumnNow)) {
					for(int i=(int)(mView.mItemNow); i<(mView.mItem-mView.mItemNow+1+mView.mItemNow); i++) 
						for(int j=(int)(mView.mColumnNow); j<(mView.mColumn-mView.mColumnNow+1+mView.mColumnNow); j++) {
							mGlobal.mCoolStartSz[i][j] = UpdateFillTable(sz, i);
						}
				}
				else if ((mView.mItem>=mView.mItemNow)&&(mView.mColumnNow>=mView.mColumn)) {
					for(int i=(int)(mView.mItemNow); i<(mView.mItem-mView.mItemNow+1+mView.mItemNow); i++) 
						for(int j=(int)(mView.mColumn); j<(mView.mColumnNow-mView.mColumn+1+mView.mColumn); j++) {
							mGlobal.mCoolStartSz[i][j] = UpdateFillTable(sz, i);
						}
				}
				Map2Data();
				mView.mHL = false;
				mView.invalidate();
			}
		}
		else {
			// With no selection only the current cell (mItem, mColumn) is written.
			mGlobal.mCoolStartSz[(int)(mView.mItem)][(int)(mView.mColumn)] = UpdateFillTable(sz, (int)(mView.mItem));
			Map2Data();
			mView.invalidate();
		}
	}
	
	/**
	 * Maps a value to a color by taking each channel from 255 minus a ramp over mMapMin..mMapMax;
	 * mode is not read. Example with a range of 0..100: 0 gives white, 50 gives rgb(245, 0, 128),
	 * and 100 gives rgb(235, 255, 0). The channels are not clamped here.
	 */
	int  SetColor(float data, int mode) {
		int rr, gg, bb, clr;

		rr = 255-GetColorR(data, mGlobal.mMapMin, mGlobal.mMapMax);
		gg = 255-GetColorG(data, mGlobal.mMapMin, mGlobal.mMapMax);
		bb = 255-GetColorB(data, mGlobal.mMapMin, mGlobal.mMapMax);
		clr = Color.rgb(rr, gg, bb);
		return clr;
	}

	/**
	 * Rises linearly from 0 at the minimum to 20 at the maximum, so red changes only a little.
	 */
	int GetColorR(float fdata, float dataMin, float dataMax) {
		float max = (float)(dataMax);
		float min = (float)(dataMin);
		float val = (float)(fdata);
		return (int)((val-min)*20.0f/(max-min));
	}

	/**
	 * Triangle ramp: 0 at both ends and 255 at the middle. Example over 0..100: 75 gives 255 − 5.1
	 * × 25 = 127.
	 */
	int GetColorG(float fdata, float dataMin, float dataMax) {
		float  cen, kk;

		float max = (float)(dataMax);
		float min = (float)(dataMin);
		float val = (float)(fdata);
		cen = min + (max - min)/2.0f;
		//  case where point is above the mean
		   if (val>=cen) {
				kk = (float)(-255.0 / (max-cen));
				return (int)((255+kk*(val-cen)));
		   }
		//  case where point is below the mean
		    else {
				kk = (float)(255.0 / (cen-min));
				return (int)(kk*(val-min));
		    }
	}

	/**
	 * Rises linearly from 0 to 255 over the range, truncated toward zero.
	 */
	int GetColorB(float fdata, float dataMin, float dataMax) {
		float max = (float)(dataMax);
		float min = (float)(dataMin);
		float val = (float)(fdata);
		return (int)((val-min)*255.0f/(max-min));
	}
	
	/**
	 * Turns decimal text into an integer in hundredths by joining the integer part and a two-digit
	 * fraction and parsing the result.
	 */
	int String2Int(String sz) {
		int x, data;
		String   su, ss;

		su = "";
		x = sz.indexOf(".");
		ss = sz.substring(x+1, sz.length());
		// Text without a point gets "00" added, so "12" becomes 1200 and "-3" becomes -300.
		if (x == -1) data = Integer.parseInt(sz+"00");
		else { 
			// A one-digit fraction is padded, so "1.5" becomes "150", and a trailing point gives
			// "00", so "1." becomes 100.
			if (ss.length()>=2) ss = sz.substring(x+1, sz.length());
			else if (ss.length()==1) ss = ss + "0";
			else ss = "00";
			// With the point first, the integer part stays empty, so ".5" becomes 50; "-0.5" joins
			// into "-050" and parses as -50.
			if (x>0)su = sz.substring(0,x);
			data = Integer.parseInt(su + ss);
		}
		return data;
	}
    
	/**
	 * Turns hundredths into decimal text with two decimals, or none when the fraction is zero.
	 * Examples: 7 gives "0.07", 42 gives "0.42", -5 gives "-0.05", 1250 gives "12.50", 1200 gives
	 * "12".
	 */
	private String Int2String(int data) {
		String sz;

		if(data == 0) return "0";
		else {
			sz = String.format("%d",data);
			// Values of one or two characters have no integer digits, so a leading "0." is added
			// and a single digit is padded with an extra "0".
			if(sz.length()<3) {
				if(sz.length()==2) {
					if(sz.substring(0,1).equals("-")) {
						sz = sz.substring(1);
						sz = "-0." + "0" + sz;
					}
					else {
						sz = "0." + sz;
					}
				}
				else if(sz.length()==1) {
						sz = "0." + "0" + sz;
				}
			}
			else {
				// The last two digits become the fraction; if they are "00", only the leading
				// digits are kept.
				int x = sz.length();
				String ss = "."+sz.substring(x-2);
				int y = ss.indexOf(".");
				if(Integer.parseInt(ss.substring(y+1,ss.length()))>0){
					String su = sz.substring(0,x-2);
					// For -42 the part before the fraction is just "-", so a "0" is added to give
					// "-0.42".
					if(su.equals("-")) { 
						su = su +"0"; 
					}
					sz = su + ss;
				}
				else {
					sz = sz.substring(0,x-2);
				}
			}
		}
		return sz;
	}
	
    /**
     * Formats a number as text with at most two decimals, cut rather than rounded, and drops a
     * zero fraction.
     */
    private String GetFloatText(double fdata) {
		String   sz, su, ss;
		int x;
	   
		su = "";
		// Locale.US keeps the separator as ".", which the indexOf below depends on whatever the
		// device locale is.
		sz  = String.format(Locale.US, "%f",fdata);
		x = sz.indexOf(".");
		ss = sz.substring(x+1,sz.length());
		// "%f" gives six decimals and only the first two are kept, so 59.999 becomes "59.99".
		if (ss.length()>=2) ss = ss.substring(0,2);
		else if (ss.length()==1) ss = ss + "0";
		else ss = "00";

		if (x>0) su = sz.substring(0,x);
		// A zero fraction keeps only the integer part: 12.0 gives "12", and -0.001 gives "-0",
		// which String2Int reads as 0.
		if (Integer.parseInt(ss) == 0) sz = su ;
		else {
			sz = su + "." + ss.substring(0,2);
		}
		return sz;
	}
    
    
    /**
     * Parses one entered value and applies the same per-row limits as the step edits. Example:
     * 75 entered in row 1 stores "60".
     */
    private String UpdateFillTable(String str, int item)
    {
		// Float is enough for these limits; the clamped value is formatted through GetFloatText
		// like the step edits.
		float   fdata;
		String 	szOut;

    	fdata = Float.parseFloat(str);
		if (item==1) {
			if (fdata>60) {
				fdata=60;
			}
			else if (fdata<-60){
				fdata=-60;
			}
		}
		else if (item==2) {
			if (fdata>5) {
				fdata=5;
			}
			else if (fdata<-5){
				fdata=-5;
			}
		}
		szOut = GetFloatText(fdata);

    	return szOut;
    }
    // for protocol
    public void  UpdateMapPageWr() {
		// Packs the table and other Globals settings into fixed positions in mWordOut, after
		// making the arrays match the text and dropping the selection.
		int   i;

		Map2Data();

		mView.mHL = false;
		// Clearing both 1000-word buffers first leaves every unused position at zero, including
		// words 2..19, 110..119 and 132..134.
		for(i=0; i<1000; i++) mGlobal.mWordIn[i]=0;
		for(i=0; i<1000; i++) mGlobal.mWordOut[i]=0;

		mGlobal.mWordOut[0]  = mGlobal.mTpsMin;
		mGlobal.mWordOut[1]  = mGlobal.mTpsMax;
		// Ten-word blocks start at word 20: ECT headers at 20..29, then the two ECT rows, the IDLE
		// headers and rows, and the WB headers and rows, ending at word 109.
		int index = 20;
		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mECTtemp[i];
			index++;
		}
		for(i=0; i<10; i++){
			// Step and fill edits keep row 1 within ±60, which is ±6000 hundredths, so the +6000
			// offset puts it in 0..12000; row 2, kept within ±5, becomes 0..1000 with +500.
			mGlobal.mWordOut[index] = mGlobal.mECTval[0][i]+6000;
			index++;
		}
		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mECTval[1][i]+500;
			index++;
		}

		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mIDLEtemp[i];
			index++;
		}
		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mIDLEval[0][i]+1000;
			index++;
		}
		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mIDLEval[1][i]+10000;
			index++;
		}

		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mWBtemp[i];
			index++;
		}
		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mWBval[0][i];
			index++;
		}
		for(i=0; i<10; i++){
			mGlobal.mWordOut[index] = mGlobal.mWBval[1][i];
			index++;
		}

		mGlobal.mWordOut[120]  = mGlobal.mAccMain;
		// Stored reversed from 101, so an mAccTimeBase of 1 is sent as 100 and one of 100 as 1.
		mGlobal.mWordOut[121]  = 101 - mGlobal.mAccTimeBase;
		mGlobal.mWordOut[122]  = mGlobal.mAccTimeGap;
		mGlobal.mWordOut[123]  = mGlobal.mAccRpmPw1;
		mGlobal.mWordOut[124]  = mGlobal.mAccRpmPw2;
		mGlobal.mWordOut[125]  = mGlobal.mAccRpmPw3;
		mGlobal.mWordOut[126]  = mGlobal.mAccRpmPw4;
		mGlobal.mWordOut[127]  = mGlobal.mAccRpmPw5;
		mGlobal.mWordOut[128]  = mGlobal.mAccRpmPw6;
		mGlobal.mWordOut[129]  = mGlobal.mAccRpmPw7;

		// Word 130 is always written as 0.
		mGlobal.mWordOut[130] = 0;
		mGlobal.mWordOut[131] = mGlobal.mAccMode;
		
		mGlobal.mWordOut[135] = mGlobal.mRevLimit;
		mGlobal.mWordOut[136] = mGlobal.mSWmode;
		mGlobal.mWordOut[137] = mGlobal.mLANUCHctrl;
		mGlobal.mWordOut[138] = mGlobal.mPITctrl;
		mGlobal.mWordOut[139] = mGlobal.mSHIFTctrl;
		mGlobal.mWordOut[140] = mGlobal.mVVAcltr;
	}

	//------------------------------------------
	public void ShowDialogFill() {
		// Shows a dialog asking for one value and hands text that contains a digit to FillTable;
		// Cancel and the back button only close it.
		final Dialog dialogFill;
		EditText  	editFill;
		TextView	mTxtFill;

		dialogFill = new Dialog(this);
		dialogFill.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFill.setContentView(R.layout.table_fill_dlg);
		dialogFill.setCancelable(true);

		editFill = (EditText) dialogFill.findViewById(R.id.editFill);
		mTxtFill = (TextView) dialogFill.findViewById(R.id.textFill);
		Button mButtonCancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
		Button mButtonOK = (Button) dialogFill.findViewById(R.id.btn_ok);
		// Labels follow mLanguage 0..3; any other value keeps the texts from the layout.
		if (mGlobal.mLanguage == 0) {
			mTxtFill.setText("Fill data to table...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
		}
		else if (mGlobal.mLanguage == 1) {
			mTxtFill.setText("ป้อนข้อมูลลงในตาราง...");
			mButtonCancel.setText("ยกเลิก");
			mButtonOK.setText("ตกลง");
		}
		else if (mGlobal.mLanguage == 2) {
			mTxtFill.setText("Isikan data ke meja...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
		}
		else if (mGlobal.mLanguage == 3) {
			mTxtFill.setText("Isi data ke tabel...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
		}
		((Button)dialogFill.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The field keeps its text after the dialog is cancelled, so it is read
				// afterwards. Input with no digit, such as "" or "-", is dropped here,
				// before FillTable sees it.
				dialogFill.cancel();
				String sz  = editFill.getText().toString();
		    	if (sz.matches(".*\\d.*")) {
		    		FillTable(sz);
				}
			}
		});
		
		((Button)dialogFill.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialogFill.cancel();
			}
		});
		dialogFill.show();
	}

	//------------------------------------------
	public void ShowDialogTableSet() {
		// Shows a dialog prefilled with the current step and stores a new mIncDec on OK when the
		// text contains a digit.
		final Dialog dialogSetup;
		EditText  	editIncDec;
		TextView	mTxtFill;

		dialogSetup = new Dialog(this);
		dialogSetup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSetup.setContentView(R.layout.table_setup_dlg);
		dialogSetup.setCancelable(true);

		editIncDec = (EditText) dialogSetup.findViewById(R.id.editIncDec);
		// Locale.US with two decimals shows, for example, 0.5 as "0.50", a form that
		// Float.parseFloat reads back.
		String sz  = String.format(Locale.US, "%.2f", mGlobal.mIncDec);
		editIncDec.setText(sz);

		mTxtFill = (TextView) dialogSetup.findViewById(R.id.textFill);
		Button mButtonCancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
		Button mButtonOK = (Button) dialogSetup.findViewById(R.id.btn_ok);
		if (mGlobal.mLanguage == 0) {
			mTxtFill.setText("Increase / Decrease step setup...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
		}
		else if (mGlobal.mLanguage == 1) {
			mTxtFill.setText("เพิ่มค่า/ลดค่า แต่ละครั้งในตาราง...");
			mButtonCancel.setText("ยกเลิก");
			mButtonOK.setText("ตกลง");
		}
		else if (mGlobal.mLanguage == 2) {
			mTxtFill.setText("Increase / Decrease step setup...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
		}
		else if (mGlobal.mLanguage == 3) {
			mTxtFill.setText("Increase / Decrease step setup...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
		}

		((Button)dialogSetup.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialogSetup.cancel();
				String sz  = editIncDec.getText().toString();
				// A negative entry is accepted and reverses which way TableInCrease and
				// TableDeCrease move the values.
				if(sz.matches(".*\\d.*")) {
		    		mGlobal.mIncDec = Float.parseFloat(sz);
				}
			}
		});
		
		((Button)dialogSetup.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialogSetup.cancel();
			}
		});
		dialogSetup.show();
	}
}
