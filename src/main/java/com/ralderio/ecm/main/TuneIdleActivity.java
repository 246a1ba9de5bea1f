/*
 * Edits a three-row, eleven-column text table kept in the shared Globals singleton and mirrors it
 * into integer arrays. Row 0, columns 1–10, holds temperatures from mIDLEtemp, and rows 1–2 hold
 * mIDLEval[0] and mIDLEval[1]. These are stored as hundredths and shown as decimals, while column
 * 0 holds fixed labels. InitMap fills the text from the integers; the edit methods change either
 * the selected cell or the view's highlighted rectangle, then call Map2Data to write the integers
 * back. A Timer posts a Runnable to the main thread every 50 ms to reload after a read request and
 * to run two counters, and UpdateMapPageWr packs these and other shared tables into mWordOut at
 * fixed offsets.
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

public class TuneIdleActivity extends Activity {
	/**
	 * Tick count for this screen, raised by one on each 50 ms tick and held at 60000 so it cannot
	 * overflow; once it is past 20, each tick resets mPadMode to 0.
	 */
	public int mI = 0;	
	Timer mTimer;
	/**
	 * The timer sets this to 0 on every tick while mI is above 20; no other value is assigned in
	 * this class.
	 */
	public int mPadMode = 0;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper; posting to it moves work from the Timer thread onto the thread that may touch views.
	 */
	final Handler mTimerHandler = new Handler();

	/**
	 * Custom view that draws the table; its corner pair (mItem, mColumn) and (mItemNow,
	 * mColumnNow), together with the flag mHL for a highlighted range, decide which cells the edit
	 * methods change.
	 */
	public TuneIdleView mView;	
	/**
	 * Shared singleton holding the table text, the integer arrays, the step size, the language
	 * choice and the word buffers used below.
	 */
	Globals mGlobal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobal = Globals.getInstance();
		// The view has to exist before InitMap, which ends by invalidating it, and before the
		// timer starts, since its Runnable redraws the view.
		mView = new TuneIdleView(this);
		setContentView(mView);

		// Only when mCMMmr is set and mSubTableF is clear is the shared transfer state reset;
		// clearing mRdF here means a read flag left over from before does not trigger a reload on
		// the first tick.
		if (mGlobal.mCMMmr && (!mGlobal.mSubTableF)) {
			mGlobal.mRdF = false;				
			mGlobal.mPr = 0;	
			mGlobal.mPageView = 1;
			mGlobal.mWrMode = 0;
	        mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;				
		}
		
        // The timer Runnable compares against page 5 before reloading, so a read flag raised while
        // another page number is set leaves this table alone.
        mGlobal.mMenuPage = 5;	// IdleSpeed
	
		// init Table
		InitMap();
				
		// run TimerTask loop
		mTimer = new Timer();
		// The first run is immediate and later runs follow every 50 ms on the Timer's own
		// background thread; the Timer is kept in mTimer so onDestroy can cancel it.
		mTimer.schedule(new TimerTask() {
			public void run() {
				UpdateGUI();
			}
		}, 0, 50);
	}		
	
	// timer loop (runs every 50msec )
	private void UpdateGUI() {
		// Runs on the Timer thread, so it only queues myRunnable on the main-thread Handler
		// instead of touching views itself.
		mTimerHandler.post(myRunnable);
	}
	
	/**
	 * Main-thread body of each 50 ms tick: it serves a pending read, redraws during transfers and
	 * advances the shared and local counters.
	 */
	final Runnable myRunnable = new Runnable() {
		public void run() {		
			// read request
			if (mGlobal.mRdF && (mGlobal.mMenuPage == 5)) {
				// A read request (mRdF) is served only while mMenuPage is 5: the text is rebuilt
				// from the freshly read integers, mWait is cleared and the flag is consumed, so
				// each request reloads the table once.
				InitMap();
				mGlobal.mWait = 0;
				mGlobal.mRdF = false;	
			}
			
			// update Map
			if (mGlobal.mWrMode == 2 || mGlobal.mRdMode == 2) {
				// While either the write mode or the read mode equals 2, the table is redrawn on
				// every tick, 20 times a second.
				mView.invalidate();
			}
						
			// update msg
			mGlobal.mI++;
			// The shared counter resets when it reaches 51, so every 51 ticks, about 2.55 s, mPr
			// is zeroed and the view is redrawn once.
			if (mGlobal.mI > 50) {
				mGlobal.mI = 0;
				mGlobal.mPr = 0;
				mView.invalidate();	
			}					

			// update display pad
			mI++;
			// The counter passes 20 on the 21st tick after mI was last 0, about 1.05 s, and from
			// then on mPadMode is forced to 0 on every tick.
			if (mI > 20) {	// 1 s	
				mPadMode = 0;
			}
			// Capping at 60000 keeps the per-tick increment from overflowing int while leaving mI
			// above 20.
			if(mI > 60000){
				mI = 60000;	
			}
		}
	};

	@Override
	protected void onDestroy() {	
		// Cancelling the Timer stops new ticks from being queued; the shared key code and
		// key-press flag are then cleared so this screen leaves no key state set.
		super.onDestroy();
		mTimer.cancel();
		mGlobal.mKey = 0;
		mGlobal.mKeyPress = false;
	}
		
	/**
	 * Converts the integer hundredths to text with Int2String, shifting each index by one because
	 * row 0 and column 0 of mWarmupSz carry the header row and the labels: mIDLEval[r][c] goes to
	 * mWarmupSz[r+1][c+1] and mIDLEtemp[c] goes to mWarmupSz[0][c+1]. For example, 125 becomes
	 * "1.25", 300 becomes "3" and -5 becomes "-0.05".
	 */
	public void InitMap() {
		int i,j;
    	            										
		for (i = 1; i < 3; i++) {
			for (j = 1; j < 11; j++) {
				mGlobal.mWarmupSz[i][j] = Int2String(mGlobal.mIDLEval[i-1][j-1]);	
			}
		}
				
		for (i = 1; i < 11; i++) {
			mGlobal.mWarmupSz[0][i] = Int2String(mGlobal.mIDLEtemp[i-1]);
		}		
				
		// Column 0 gets fixed label text after the numbers are written; Map2Data starts its loops
		// at index 1, so these labels do not reach the integer arrays through it.
		mGlobal.mWarmupSz[0][0] = "\u0045\u0043\u0054";
		mGlobal.mWarmupSz[1][0] = "\u0049\u006E\u006A\u0065\u0063\u0074\u0069\u006F\u006E";
		mGlobal.mWarmupSz[2][0] = "\u0049\u0064\u006C\u0065\u0043\u006F\u006E\u0074\u0072\u006F\u006C";							
		
		// Redraws so the rebuilt text appears at once, which is why mView has to be constructed
		// before the first call.
		mView.invalidate();			
	}

	/**
	 * Reverses InitMap: String2Int parses every numeric cell back into hundredths, e.g. "1.25" to
	 * 125, "1.5" to 150 and "-3" to -300. All thirty cells are rewritten on each call, not only
	 * the edited ones, and a cell that is not a number makes String2Int throw.
	 */
	public void Map2Data() {
	   	int   i=0, j=0;	
		
		for (i = 1; i < 3; i++) {
			for (j = 1; j < 11; j++) {
				mGlobal.mIDLEval[i-1][j-1] = String2Int(mGlobal.mWarmupSz[i][j]);	
			}
		}
		
		for (i = 1; i < 11; i++) {
			mGlobal.mIDLEtemp[i-1] = String2Int(mGlobal.mWarmupSz[0][i]);				
		}							
	}	

	/**
	 * Adds the step mIncDec to the selection. With mHL set, every cell in the rectangle between
	 * corner (mItem, mColumn) and corner (mItemNow, mColumnNow) is changed, and the four branches
	 * differ only in which corner starts each loop, so that the loops run from the smaller to the
	 * larger index. Without mHL, only the cell at (mItem, mColumn) changes. Results pass through
	 * GetFloatText, so they keep at most two decimals.
	 */
	public void TableInCrease() {	 		
		if (mView.mHL) {	// highlight
			// Both indexes grow from (mItem, mColumn) to (mItemNow, mColumnNow), so both loops
			// start at the mItem/mColumn corner.
			if ((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)) {					
				// The bound (mItemNow - mItem + 1) + mItem equals mItemNow + 1, so the range is
				// inclusive: with mItem 1 and mItemNow 2, the loop visits rows 1 and 2.
				for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
					for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {																
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) + mGlobal.mIncDec;
						// The clamp is picked by the row i being written: row 1 is limited to
						// ±10, row 2 to ±100, and row 0 is not limited. For example, 9.95 plus a
						// step of 0.10 gives 10.05, which is clamped to 10 and shown as "10".
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);															
						mGlobal.mWarmupSz[i][j] = sz;													
					}						
				}				
			}	
			else if ((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)) {								
				for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
					for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {																
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) + mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);															
						mGlobal.mWarmupSz[i][j] = sz;													
					}						
				}											
			}
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)) {						
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
					for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {																
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) + mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);															
						mGlobal.mWarmupSz[i][j] = sz;													
					}						
				}			
			}
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)) {					
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
					for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {																
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) + mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);															
						mGlobal.mWarmupSz[i][j] = sz;													
					}						
				}					
			}				
		}										
		else {
			// Single-cell edit, clamped by the row in mItem just as the range loops clamp by i.
			double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]) + mGlobal.mIncDec;
			if (mView.mItem == 1)	{
				if(fdata > 10.0) fdata = 10.0;
				else if(fdata < -10.0) fdata = -10.0;								
			}
			else if (mView.mItem == 2)	{
				if(fdata > 100.0) fdata = 100.0;
				else if(fdata < -100.0) fdata = -100.0;								
			}
			String sz = GetFloatText(fdata);															
			mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn] = sz;													
		}	
		// Redraws, then Map2Data copies the new text into mIDLEtemp and mIDLEval.
		mView.invalidate();
		
		Map2Data();		
	}

	/**
	 * Mirrors TableInCrease but subtracts mIncDec, with the same four corner orderings and row
	 * clamps. For example, -9.95 minus a step of 0.1 gives -10.05, which is clamped to -10 and
	 * shown by GetFloatText as "-10". Row 0 temperatures have no limit and can go below zero.
	 */
	public void TableDeCrease() {	 						
		if (mView.mHL) {	// highlight
			if ((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)) {			
				for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
					for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {	
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) - mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);						
						mGlobal.mWarmupSz[i][j] = sz;
					}						
				}					
			}
			else if ((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)) {					
				for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
					for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {	
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) - mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);						
						mGlobal.mWarmupSz[i][j] = sz;
					}						
				}					
			}						
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)) {					
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
					for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {	
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) - mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);						
						mGlobal.mWarmupSz[i][j] = sz;
					}						
				}					
			}											
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)) {					
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
					for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {	
						double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[i][j]) - mGlobal.mIncDec;
						if (i == 1)	{
							if(fdata > 10.0) fdata = 10.0;
							else if(fdata < -10.0) fdata = -10.0;								
						}
						else if (i == 2)	{
							if(fdata > 100.0) fdata = 100.0;
							else if(fdata < -100.0) fdata = -100.0;								
						}	
						String sz = GetFloatText(fdata);						
						mGlobal.mWarmupSz[i][j] = sz;
					}						
				}					
			}							
		}								
		else {
			// Single-cell path: the row in mItem picks the clamp, and row 0 is stepped without
			// limit.
			double fdata = (double)Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]) - mGlobal.mIncDec;
			if (mView.mItem == 1)	{
				if(fdata > 10.0) fdata = 10.0;
				else if(fdata < -10.0) fdata = -10.0;								
			}
			else if (mView.mItem == 2)	{
				if(fdata > 100.0) fdata = 100.0;
				else if(fdata < -100.0) fdata = -100.0;								
			}	
			String sz = GetFloatText(fdata);															
			mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn] = sz;													
		}				
		mView.invalidate();
		
		Map2Data();				
	}
		
	/**
	 * Interpolates linearly along row mView.mItem, using row-0 temperatures as x. The end points
	 * come from the view's corner cells, so the arguments only give the loop range, low index
	 * first. The line through two points is the same whichever point is larger, so a selection
	 * made right to left gives the same result. Example: end temperatures 20 and 60 with values 1
	 * and 3 give, at a column whose temperature is 40, m = 2/40 = 0.05 and 0.05 × 20 + 1 = 2,
	 * stored as "2". The caller runs Map2Data.
	 */
	private void InterpolateItem(int column, int column_now) {			
		double Val_Min, Val_Max, Col_Min, Col_Max;			
		
		// X
		Col_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
		Col_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
		// Y
		Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]);			
		Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumnNow]);
										
		// y = m * (x-x0) + y0
		// m = (y1 - y0) / (x1 - x0)
			
		for (int i = column; i < ((column_now - column + 1) + column); i++) {									
			double sdata = Float.parseFloat(mGlobal.mWarmupSz[0][i]);	
			double m = ((Val_Max-Val_Min)/(Col_Max-Col_Min));
			double fdata = (m*(sdata-Col_Min)) + Val_Min;
			String sz = GetFloatText(fdata);			
			// The two end cells are rewritten as well and land back on their own values, up to the
			// two-decimal cut in GetFloatText.
			mGlobal.mWarmupSz[(int)mView.mItem][i] = sz;													
		}
		// Clearing mHL ends the range, so the next increase, decrease or fill acts on the single
		// cell (mItem, mColumn).
		mView.mHL = false;	
		mView.invalidate();
	}

	/**
	 * Interpolates linearly down column mView.mColumn between rows mItem and mItemNow, taking x
	 * from column 0 of each row; the arguments give only the row range, low index first. As in
	 * InterpolateItem, both end points come from the view's corners, and the caller runs Map2Data.
	 */
	private void InterpolateColumn(int item, int item_now) {	
		double Val_Min, Val_Max, Item_Min, Item_Max;			
		
		// X
		Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);
		Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);
		// Y
		Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]);			
		Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumn]);
										
		// y = m * (x-x0) + y0
		// m = (y1 - y0) / (x1 - x0)
			
		for (int i = item; i < ((item_now - item + 1) + item); i++) {									
			double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
			double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
			double fdata = (m*(sdata-Item_Min)) + Val_Min;
			String sz = GetFloatText(fdata);			
			mGlobal.mWarmupSz[i][(int)mView.mColumn] = sz;													
		}
		mView.mHL = false;	
		mView.invalidate();
	}
			
	/**
	 * Dispatches on the shape of the highlighted selection and does nothing while mHL is clear. A
	 * selection inside column 0 or inside row 0 is spread into evenly spaced whole numbers; one
	 * inside the main map is filled by one-line or two-pass interpolation. The column-0 test comes
	 * first, so a selection of only cell (0,0) is handled as column 0.
	 */
	public void Interpolate() {	 			
		double Val_Min, Val_Max, Item_Min, Item_Max,  Col_Min, Col_Max;			
	 		
		if (mView.mHL) {	// highlight
			// interpolate in column 0
			if ((mView.mColumn == 0) && (mView.mColumnNow == 0)) {					
				// 2 cell ++													
				if (mView.mItemNow > mView.mItem) {
					// Rows grow from mItem to mItemNow: the ramp starts from the value at mItem
					// and moves by (start − end)/(row count − 1) per row, so the last row lands on
					// the value at mItemNow; "%.0f" rounds each step to a whole number.
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);		
					double sdata = (Item_Max - Item_Min)/(mView.mItemNow - mView.mItem);
					double fdata = Item_Max;														
	    			for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {										
	    				String sz = String.format(Locale.US, "%.0f",fdata);	 
	    				mGlobal.mWarmupSz[i][0] = sz;
	    				fdata = fdata - sdata;											    					    									    				                                                              								    				           	
	    			}
				}																								
				// 2 cell --													
				else {																								
					// Selection made upward: the same ramp runs from the value at mItemNow, at the
					// lower row index, to the value at mItem.
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);																		
					double sdata = (Item_Max - Item_Min)/(mView.mItem - mView.mItemNow);
					double fdata = Item_Max;														
	    			for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {																										
	    				String sz = String.format(Locale.US, "%.0f",fdata);	    					    					            			
	    				mGlobal.mWarmupSz[i][0] = sz;
	    				fdata = fdata - sdata;											    					    																	   					
	        		}
				}
			
				mView.mHL = false;
				Map2Data();											
			}
			// interpolate in temperature line (row 0)
			else if ((mView.mItem == 0) && (mView.mItemNow == 0)) {
				// 2 cell ++									
				if (mView.mColumnNow > mView.mColumn) {
					// Columns grow: the ramp starts from the temperature at mColumn and adds (end
					// − start)/(column count − 1) per column. For example, 20 and 30 across four
					// columns give 20, 23.33, 26.67 and 30, stored as "20", "23", "27" and "30".
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
					double sdata = (Item_Max - Item_Min)/(mView.mColumnNow - mView.mColumn);
					double fdata = Item_Min;														
	    			for (int i = (int)mView.mColumn; i < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); i++) {										
	    				String sz = String.format(Locale.US, "%.0f",fdata);	 
	    				mGlobal.mWarmupSz[0][i] = sz;
	    				fdata = fdata + sdata;													    				                                                              								    				           	
	    			}
				}	   			    				
				// 2 cell --    			
				else {																								
					// Right-to-left selection: the same ramp runs from the value at mColumnNow up
					// to the value at mColumn, so the lower column index still gets the starting
					// value.
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
					double sdata = (Item_Max - Item_Min)/(mView.mColumn - mView.mColumnNow);
					double fdata = Item_Min;														
	    			for (int i = (int)mView.mColumnNow; i < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); i++) {					    								
	    				String sz = String.format(Locale.US, "%.0f",fdata);	    					    					            			
	    				mGlobal.mWarmupSz[0][i] = sz;
	    				fdata = fdata + sdata;											    					    					    				  					
	        		}						 			           			
				}
				
				mView.mHL = false;
				// Map2Data copies the new temperatures into mIDLEtemp.
				Map2Data();											
			}						
			// interpolate in main map
			else if ((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)) {
				// same row
				if (mView.mItem == mView.mItemNow) {
					// A single row inside the main map needs only the row helper, with columns
					// given low first.
					InterpolateItem((int)mView.mColumn, (int)mView.mColumnNow);
					Map2Data();
				}
				// same column
				else if (mView.mColumn == mView.mColumnNow) {
					InterpolateColumn((int)mView.mItem, (int)mView.mItemNow);
					Map2Data();
				}
				else {
					// X
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);		
					// First pass of the rectangle case: the edge columns mColumn and mColumnNow
					// are each interpolated over the rows, using column-0 values as x, between the
					// corner values at rows mItem and mItemNow.
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);
					// Y
					Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]);			
					Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumn]);
												
					// y = m * (x-x0) + y0
					// m = (y1 - y0) / (x1 - x0)
						
					for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {									
						double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
						double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
						double fdata = (m*(sdata-Item_Min)) + Val_Min;
						String sz = GetFloatText(fdata);			
						mGlobal.mWarmupSz[i][(int)mView.mColumn] = sz;													
					}
					
					Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumnNow]);			
					Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumnNow]);
												
					// y = m * (x-x0) + y0
					// m = (y1 - y0) / (x1 - x0)
						
					for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {									
						double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
						double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
						double fdata = (m*(sdata-Item_Min)) + Val_Min;
						String sz = GetFloatText(fdata);			
						mGlobal.mWarmupSz[i][(int)mView.mColumnNow] = sz;													
					}
						
					// 2nd time interpolate in inside, when mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow
					if ((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)) {
						// X
						Col_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
						// Second pass: each row is interpolated across the columns using row-0
						// temperatures, with its ends read from the edge cells the first pass just
						// wrote; in the other order, rows would be interpolated between stale edge
						// values.
						Col_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
						
						for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
							// Y
							Val_Min = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumn]);			
							Val_Max = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumnNow]);
											
							// y = m * (x-x0) + y0
							// m = (y1 - y0) / (x1 - x0)
									
							for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {								
								double sdata = Float.parseFloat(mGlobal.mWarmupSz[0][j]);	
								double m = ((Val_Max-Val_Min)/(Col_Max-Col_Min));
								double fdata = (m*(sdata-Col_Min)) + Val_Min;
								String sz = GetFloatText(fdata);			
								mGlobal.mWarmupSz[i][j] = sz;												
							}
						}				
					}			
					// Clears the range, then writes the whole table back to the integer arrays.
					mView.mHL = false;
					Map2Data();
				}
			}											
			else if ((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)) {
				// same row
				if (mView.mItem == mView.mItemNow) {
					// Rows grow but columns shrink here. Equal columns were already taken by the
					// first main-map branch, so only the single-row case needs a helper, and it
					// gets the columns low first.
					InterpolateItem((int)mView.mColumnNow, (int)mView.mColumn);
					Map2Data();
				}
				else {	
					// X
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);		
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);
					// Y
					Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]);			
					Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumn]);
												
					// y = m * (x-x0) + y0
					// m = (y1 - y0) / (x1 - x0)
						
					for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {									
						double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
						double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
						double fdata = (m*(sdata-Item_Min)) + Val_Min;
						String sz = GetFloatText(fdata);			
						mGlobal.mWarmupSz[i][(int)mView.mColumn] = sz;													
					}
					
					Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumnNow]);			
					Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumnNow]);
												
					// y = m * (x-x0) + y0
					// m = (y1 - y0) / (x1 - x0)
						
					for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {									
						double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
						double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
						double fdata = (m*(sdata-Item_Min)) + Val_Min;
						String sz = GetFloatText(fdata);			
						mGlobal.mWarmupSz[i][(int)mView.mColumnNow] = sz;													
					}							
						
					// 2nd time interpolate in inside, when mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow
					if ((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)) {
						// X
						Col_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
						
						for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
							// Y
							Val_Min = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumn]);			
							Val_Max = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumnNow]);
											
							// y = m * (x-x0) + y0
							// m = (y1 - y0) / (x1 - x0)
									
							for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {								
								double sdata = Float.parseFloat(mGlobal.mWarmupSz[0][j]);	
								double m = ((Val_Max-Val_Min)/(Col_Max-Col_Min));
								double fdata = (m*(sdata-Col_Min)) + Val_Min;
								String sz = GetFloatText(fdata);			
								mGlobal.mWarmupSz[i][j] = sz;												
							}
						}				
					}										
					mView.mHL = false;	
					Map2Data();
				}
			}
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)) {
				// same column
				if (mView.mColumn == mView.mColumnNow) {
					// Both indexes shrink here. Equal rows were taken by the earlier branches, so
					// only the single-column case needs a helper, with rows given low first.
					InterpolateColumn((int)mView.mItemNow, (int)mView.mItem);
					Map2Data();
				}
				else {	
					// X
					Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);		
					Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);
					// Y
					Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]);			
					Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumn]);
												
					// y = m * (x-x0) + y0
					// m = (y1 - y0) / (x1 - x0)
						
					for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {									
						double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
						double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
						double fdata = (m*(sdata-Item_Min)) + Val_Min;
						String sz = GetFloatText(fdata);			
						mGlobal.mWarmupSz[i][(int)mView.mColumn] = sz;													
					}		
					
					Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumnNow]);			
					Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumnNow]);
												
					// y = m * (x-x0) + y0
					// m = (y1 - y0) / (x1 - x0)
						
					for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {									
						double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
						double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
						double fdata = (m*(sdata-Item_Min)) + Val_Min;
						String sz = GetFloatText(fdata);			
						mGlobal.mWarmupSz[i][(int)mView.mColumnNow] = sz;													
					}	
						
					// 2nd time interpolate in inside, when mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow
					if ((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)) {
						// X
						Col_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
						
						for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
							// Y
							Val_Min = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumn]);			
							Val_Max = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumnNow]);
											
							// y = m * (x-x0) + y0
							// m = (y1 - y0) / (x1 - x0)
									
							for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {								
								double sdata = Float.parseFloat(mGlobal.mWarmupSz[0][j]);	
								double m = ((Val_Max-Val_Min)/(Col_Max-Col_Min));
								double fdata = (m*(sdata-Col_Min)) + Val_Min;
								String sz = GetFloatText(fdata);			
								mGlobal.mWarmupSz[i][j] = sz;												
							}
						}				
					}			
					mView.mHL = false;	
					Map2Data();
				}
			}			
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)) {				
				// X
				Item_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][0]);		
				Item_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][0]);
				// Y
				Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn]);			
				Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumn]);
											
				// y = m * (x-x0) + y0
				// m = (y1 - y0) / (x1 - x0)
					
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {									
					double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
					double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
					double fdata = (m*(sdata-Item_Min)) + Val_Min;
					String sz = GetFloatText(fdata);			
					mGlobal.mWarmupSz[i][(int)mView.mColumn] = sz;													
				}		
				
				Val_Max = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumnNow]);			
				Val_Min = Float.parseFloat(mGlobal.mWarmupSz[(int)mView.mItemNow][(int)mView.mColumnNow]);
											
				// y = m * (x-x0) + y0
				// m = (y1 - y0) / (x1 - x0)
					
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {									
					double sdata = Float.parseFloat(mGlobal.mWarmupSz[i][0]);	
					double m = ((Val_Max-Val_Min)/(Item_Max-Item_Min));
					double fdata = (m*(sdata-Item_Min)) + Val_Min;
					String sz = GetFloatText(fdata);			
					mGlobal.mWarmupSz[i][(int)mView.mColumnNow] = sz;													
				}	
					
				// 2nd time interpolate in inside, when mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow
				if ((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)) {
					// X
					Col_Min = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumn]);
					Col_Max = Float.parseFloat(mGlobal.mWarmupSz[0][(int)mView.mColumnNow]);
					
					for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
						// Y
						Val_Min = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumn]);			
						Val_Max = Float.parseFloat(mGlobal.mWarmupSz[i][(int)mView.mColumnNow]);
										
						// y = m * (x-x0) + y0
						// m = (y1 - y0) / (x1 - x0)
								
						for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {								
							double sdata = Float.parseFloat(mGlobal.mWarmupSz[0][j]);	
							double m = ((Val_Max-Val_Min)/(Col_Max-Col_Min));
							double fdata = (m*(sdata-Col_Min)) + Val_Min;
							String sz = GetFloatText(fdata);			
							mGlobal.mWarmupSz[i][j] = sz;												
						}
					}				
				}						
				mView.mHL = false;	
				Map2Data();
			}
		} 
	}
		
	/**
	 * Writes the value typed into the fill dialog, clamped per row by UpdateFillTable, into the
	 * single cell or into every cell of the highlighted rectangle. For example, filling "150" over
	 * rows 1–2 stores "10" in row 1 and "100" in row 2, while a row-0 cell would keep "150".
	 * Map2Data then updates the integers.
	 */
	public void FillTable(String sz) {
		if (mView.mHL) {	
			// Empty text leaves a highlighted range unchanged; the single-cell path has no such
			// check and relies on ShowDialogFill passing only text that contains a digit.
			if (sz.equals("")) return;
			// Uses the same four corner orderings as TableInCrease, each looping inclusively from
			// the smaller to the larger index.
			if ((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)) {		
				for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
	    			for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {																		
    					mGlobal.mWarmupSz[i][j] = UpdateFillTable(sz, i);						
	        		}
    			}						 							                 						
			}
			else if ((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)) {		
				for (int i = (int)mView.mItem; i < ((mView.mItemNow - mView.mItem + 1) + mView.mItem); i++) {
	    			for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {																		
    					mGlobal.mWarmupSz[i][j] = UpdateFillTable(sz, i);						
	        		}
    			}		 					                 						
			}			
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)) {		
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
	    			for (int j = (int)mView.mColumnNow; j < ((mView.mColumn - mView.mColumnNow + 1) + mView.mColumnNow); j++) {																		
    					mGlobal.mWarmupSz[i][j] = UpdateFillTable(sz, i);						
	        		}
    			}		 					                 						
			}									 
			else if ((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)) {		
				for (int i = (int)mView.mItemNow; i < ((mView.mItem - mView.mItemNow + 1) + mView.mItemNow); i++) {
	    			for (int j = (int)mView.mColumn; j < ((mView.mColumnNow - mView.mColumn + 1) + mView.mColumn); j++) {																		
    					mGlobal.mWarmupSz[i][j] = UpdateFillTable(sz, i);						
	        		}
    			}		 					                 						
			}						
			
			// Map2Data does not read mHL, so it can run before the highlight is cleared and the
			// view is redrawn.
			Map2Data();
			mView.mHL = false;
			mView.invalidate();							
		}
		else {	
			mGlobal.mWarmupSz[(int)mView.mItem][(int)mView.mColumn] = UpdateFillTable(sz, (int)mView.mItem);
			Map2Data();							 					                 						
			mView.invalidate();
		}	    			    	
	}
    
    // return color (map)
	int SetColor(float data, int mode) 
    {
    	// Maps a value between mMapMin and mMapMax to a colour by subtracting each channel helper
    	// from 255. With min 0 and max 100, a value of 0 gives (255, 255, 255), 50 gives (245, 0,
    	// 128) and 100 gives (235, 255, 0).
    	int  r= 255 - GetColorR(data, mGlobal.mMapMin, mGlobal.mMapMax);
    	int  g= 255 - GetColorG(data, mGlobal.mMapMin, mGlobal.mMapMax);
    	int  b= 255 - GetColorB(data, mGlobal.mMapMin, mGlobal.mMapMax);
    	    	
    	int  clr=Color.rgb(r, g, b);
    	return clr;
    }

    /**
     * Scales the value to 0..20 across the range as (val − min) × 20 / (max − min), truncated
     * toward zero; 75 in the range 0..100 gives 15.
     */
    int GetColorR(float fdata, float dataMin, float dataMax)
    {
        int  i=0;
        final float  m1=20;        
        float  max, min, val;                        
        
        max = dataMax;		min = dataMin;		val = fdata;
        i= (int)( ((val-min)*m1)/(max-min) );
        return i;
    }

    /**
     * Makes a triangle that rises from 0 at min to 255 at the midpoint and falls back to 0 at max.
     * With the range 0..100, the midpoint is 50, and both 25 and 75 give (int)127.5 = 127.
     */
    int GetColorG(float fdata, float dataMin, float dataMax)
    {
        int  i=0;    	
        float  m1;
        float  max, min, cen, val;                        
        
        max = dataMax;		min = dataMin;
    	cen = min + ((max-min)/2);
    	val = fdata;    	
    	
      	if (val >= cen) {       		
    	   m1=-255/(max-cen);            // decrease line
    	   i= (int)( (m1*(val-cen))+255 );    	   
    	}
        else {
        	m1=255/(cen-min);             // increase line            	
        	i= (int)( m1*(val-min) );        	            	
        }        	
    	return i;
    }

    /**
     * Scales linearly to 0..255 across the range; 75 in the range 0..100 gives (int)191.25 = 191.
     */
    int GetColorB(float fdata, float dataMin, float dataMax)
    {
        int  i=0;
        final float  m1=255;
        float  max, min, val;                        
        
        max = dataMax;	min = dataMin;	val = fdata;
        i= (int)( ((val-min)*m1)/(max-min) );
        return i;
    }		
        
    // float String convert to integer  	    	
    int String2Int(String sz) {		
  		String su = "", ss;    		
        int   x,data;                             
        		        
        x = sz.indexOf(".");
        ss = sz.substring(x+1, sz.length());		// x = string position, ss = sub string of "."xx,  dec type
        if (x == -1) 								// -1 = no dec point		    								 									
        	data = Integer.parseInt(sz + "00");		// add 00	                	                     		                          			                    
        else {  	        			    
        	// ss is only used once a point has been found; when there is none, the first branch
        	// above has already produced the result.
        	if (ss.length() >= 2)	{
        		ss = sz.substring(x+1, sz.length());           	
        	}
        	else {
        		if (ss.length() == 1) ss = ss + "0";
        		else ss = "00";
        	}
        	if (x > 0)  	                
        		su=sz.substring(0, x);                
        	data=Integer.parseInt(su + ss);            	        
        }
		return data;    			
    }
   
    // int convert to String, format 0.00 * 100
    private String Int2String(int data) {
  		// Prints hundredths as text. One- and two-digit magnitudes get a leading "0.", as in 5 to
  		// "0.05", 50 to "0.50" and -5 to "-0.05". Longer numbers are split before their last two
  		// digits, which are dropped only when both are zero: 125 to "1.25", 120 to "1.20", 300 to
  		// "3".
  		String sz = "", su, ss;    		
        int   x,y;              		  		
        
        if (data == 0) sz = "0";        		            			  	    
        else {
        	sz=String.format("%d",data);
        	
        	if (sz.length() < 3)	{
           		// A two-character form is either a sign and one digit, such as "-5", or two
           		// digits, such as "50"; a one-character form is a single digit.
           		if (sz.length() == 2)	{
           			su=sz.substring(0, 1);
           			if (su.equals("-"))	{
           				sz = sz.substring(1);
           				sz = "-0.0" + sz;
        		    }
        		    else
           				sz = "0." + sz;		    			           			           			        			           			            		    	
        		}
        		else	{
           			if (sz.length() == 1)	sz = "0.0" + sz;	           				           					           			           			
        		}
        	}
        	else	{        		
        		x=sz.length();
        		ss = "." + sz.substring(x - 2);
        		
                y = ss.indexOf(".");
                su=ss.substring(y+1, ss.length());
                
            	if (Integer.parseInt(su) > 0) {
            		su = sz.substring(0, x - 2);               		                  		
            		// A lone "-" in front of the last two digits means a value from -0.99 to
            		// -0.10, so a "0" is inserted: -50 gives "-0.50".
            		if (su.equals("-")) {
              		   su = su + "0";
              		}
         		   	sz = su + ss;
            	}
            	else
           			sz = sz.substring(0, x - 2);               		               			
        	}        	   	
        }
        return sz;
    }
    
    // string convert to float string
    private String GetFloatText(double fdata) {
    	String sz = "", su = "", ss;    		
        int   x;
                     	
    	sz = String.format(Locale.US, "%f",fdata);			//  = data format result
        x = sz.indexOf(".");					// x = string position, ss = sub string of "."xx,  dec type
        ss = sz.substring(x+1, sz.length());
        
        if (ss.length() >= 2)	ss = ss.substring(0, 2);  						        	                		            
        else	{
        	if (ss.length() == 1)	ss = ss + "0";
        	else ss = "00";
        }  
        if (x > 0)  	                
        	su=sz.substring(0, x);                                        
        
        if (Integer.parseInt(ss) == 0)	sz = su;
        else sz = su + "." + ss.substring(0, 2);        	        
        
    	return sz;
    }
    
    private String UpdateFillTable(String str, int item)     
    {                
    	String    szOut;
		
		// Non-numeric input throws NumberFormatException from Float.parseFloat. The clamp follows
		// the row item: ±10 for row 1 and ±100 for row 2.
		float  fdata = Float.parseFloat(str);    					
		if (item == 1)	{
			if(fdata > 10.0f) fdata = 10.0f;
			else if(fdata < -10.0f) fdata = -10.0f;								
		}
		else if (item == 2)	{
			if(fdata > 100.0f) fdata = 100.0f;
			else if(fdata < -100.0f) fdata = -100.0f;								
		}			
		// The float widens to double, and "%f" rounds to six places before the cut, so 2.345f
		// gives "2.345000" and then "2.34".
		szOut = GetFloatText(fdata);				

		return  szOut;
    } 
   
	/**
	 * Prepares the output word buffer. It syncs the table into the integer arrays and clears the
	 * highlight, then zeroes the first 1000 words of mWordIn and mWordOut and writes fields at
	 * fixed positions. Words 0–1 take the TPS limits, nine blocks of ten fill words 20–109, and
	 * single settings go to words 120–131 and 135–140. The words in between keep the zero just
	 * written.
	 */
	public void UpdateMapPageWr() {
		Map2Data();
	
		mView.mHL = false;
		
		// clear array
		for (int i = 0; i < 1000; i++) {
			mGlobal.mWordIn[i] = 0;				
			mGlobal.mWordOut[i] = 0;											
		}	
				
		// TPS calibration
		mGlobal.mWordOut[0] = mGlobal.mTpsMin;
		mGlobal.mWordOut[1] = mGlobal.mTpsMax;												
						
		// warm-up tables
		int   index = 20;	                					
		// The blocks follow in this order: ECT temperatures at 20–29, mECTval[0]+6000 at 30–39,
		// mECTval[1]+500 at 40–49, mIDLEtemp at 50–59, mIDLEval[0]+1000 at 60–69,
		// mIDLEval[1]+10000 at 70–79, mWBtemp at 80–89, mWBval[0] at 90–99 and mWBval[1] at
		// 100–109.
		for (int i = 0; i < 10; i++) {			// ECT temp
	    	mGlobal.mWordOut[index++] = mGlobal.mECTtemp[i];
		}				 			            											
		for (int i = 0; i < 10; i++)	{
			mGlobal.mWordOut[index++] = mGlobal.mECTval[0][i] + 6000;
		}				 			            											
		for (int i = 0; i < 10; i++)	{
			mGlobal.mWordOut[index++] = mGlobal.mECTval[1][i] + 500; 
		}				 			            							
		
		for (int i = 0; i < 10; i++) {			// IDLE temp
			mGlobal.mWordOut[index++] = mGlobal.mIDLEtemp[i];
		}				 			            
		for (int i = 0; i < 10; i++) {
			// Table row 1 is clamped to ±10, or ±1000 hundredths, so adding 1000 puts values set
			// through those clamps into 0..2000; a stored -2.50 (-250) is sent as 750.
			mGlobal.mWordOut[index++] = mGlobal.mIDLEval[0][i] + 1000;
		}	 			            
		for (int i = 0; i < 10; i++) {
			// Table row 2 is clamped to ±100, or ±10000 hundredths, so this offset puts values set
			// through those clamps into 0..20000.
			mGlobal.mWordOut[index++] = mGlobal.mIDLEval[1][i] + 10000; 
		}							

	    for (int i = 0; i < 10; i++)	{
	    	mGlobal.mWordOut[index++] = mGlobal.mWBtemp[i];
		}				 			            
		for (int i = 0; i < 10; i++)	{
			mGlobal.mWordOut[index++] = mGlobal.mWBval[0][i];
		}				 			           
    	
		for (int i = 0; i < 10; i++)	{
			mGlobal.mWordOut[index++] = mGlobal.mWBval[1][i];
		}				         										
		
	    // acceleration settings
	    mGlobal.mWordOut[120] = mGlobal.mAccMain;                // acceleration main     
	    // The time base is sent as 101 minus its value, so 1 becomes 100 and 100 becomes 1.
	    mGlobal.mWordOut[121] = 101 - mGlobal.mAccTimeBase;      // acceleration time                
	    mGlobal.mWordOut[122] = mGlobal.mAccTimeGap;             // acceleration time gap
	                                               
	    mGlobal.mWordOut[123] = mGlobal.mAccRpmPw1;
	    mGlobal.mWordOut[124] = mGlobal.mAccRpmPw2;
        mGlobal.mWordOut[125] = mGlobal.mAccRpmPw3;
        mGlobal.mWordOut[126] = mGlobal.mAccRpmPw4;
        mGlobal.mWordOut[127] = mGlobal.mAccRpmPw5;
        mGlobal.mWordOut[128] = mGlobal.mAccRpmPw6;
        mGlobal.mWordOut[129] = mGlobal.mAccRpmPw7;
	 									   										            
        mGlobal.mWordOut[130] = 0;	        		    
        mGlobal.mWordOut[131] = mGlobal.mAccMode;
                           
	    mGlobal.mWordOut[135] = mGlobal.mRevLimit;               // rev limit
	    mGlobal.mWordOut[136] = mGlobal.mSWmode;                 // switch mode 
	    
	    mGlobal.mWordOut[137] = mGlobal.mLANUCHctrl;             // LaunchCtrl
	    mGlobal.mWordOut[138] = mGlobal.mPITctrl;                // PitCtrl
	    mGlobal.mWordOut[139] = mGlobal.mSHIFTctrl;              // SHIFTCtrl
	    mGlobal.mWordOut[140] = mGlobal.mVVAcltr;                // VVA
	}
		
	/**
	 * Builds the fill dialog from the table_fill_dlg layout; the prompt and button captions follow
	 * mLanguage values 0–3, and any other value keeps the layout's own text. OK hands the typed
	 * text to FillTable, and Cancel only closes the dialog.
	 */
	public void ShowDialogFill() {
	     final Dialog dialogFill = new Dialog(this);
	     dialogFill.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     dialogFill.setContentView(R.layout.table_fill_dlg);	     		    	 	 
	     dialogFill.setCancelable(true);
	     	     	     	     
	     final EditText editFill = (EditText)dialogFill.findViewById(R.id.editFill);	  
	     final TextView mTxtFill = (TextView)dialogFill.findViewById(R.id.textFill);	
	     final Button mButtonCancel = (Button)dialogFill.findViewById(R.id.btn_cancel);
	     final Button mButtonOK = (Button)dialogFill.findViewById(R.id.btn_ok);
	     
	     if (mGlobal.mLanguage == 0) {	        
	        mTxtFill.setText("Fill data to table...");
	    	 mButtonCancel.setText("Cancel");
	    	 mButtonOK.setText("OK");	 
	     }
	     else if (mGlobal.mLanguage == 1) {
	        mTxtFill.setText("\u0E1B\u0E49\u0E2D\u0E19\u0E02\u0E49\u0E2D\u0E21\u0E39\u0E25\u0E25\u0E07\u0E43\u0E19\u0E15\u0E32\u0E23\u0E32\u0E07...");
	    	 mButtonCancel.setText("\u0E22\u0E01\u0E40\u0E25\u0E34\u0E01");
	    	 mButtonOK.setText("\u0E15\u0e01\u0E25\u0E07");	 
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
	         
	     Button button_OK = (Button)dialogFill.findViewById(R.id.btn_ok);
	     button_OK.setOnClickListener( new View.OnClickListener()
	     {           
	    	@Override
			public void onClick(View v)
		    {
		    	// The dialog is dismissed before filling. Input with no digit, such as "" or
		    	// "-", leaves the table unchanged.
		    	dialogFill.cancel();		    		
	 	    	String sz = editFill.getText().toString();	 	
	 	    	if (sz.matches(".*\\d.*")) FillTable(sz);		    				        	
  	        }
	     });
	     
	     Button button_Cancel = (Button)dialogFill.findViewById(R.id.btn_cancel);
	     button_Cancel.setOnClickListener( new View.OnClickListener()
	     {           
	    	@Override
			public void onClick(View v)
		    {
		    	dialogFill.cancel();
        	}
	     });
	      
	     dialogFill.show();
	  }
	
		/**
		 * Dialog for the step used by TableInCrease and TableDeCrease. The field is prefilled with
		 * the current mIncDec at two decimals under Locale.US, so a step of 0.1 shows as "0.10".
		 * On OK, the typed value replaces mIncDec after the dialog is closed.
		 */
		public void ShowDialogTableSet() {
		     final Dialog dialogSetup = new Dialog(this);
		     dialogSetup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     dialogSetup.setContentView(R.layout.table_setup_dlg);	     		    	 	 
		     dialogSetup.setCancelable(true);
		     	     	     	     
		     final EditText editIncDec = (EditText)dialogSetup.findViewById(R.id.editIncDec);	     
		     String sz = String.format(Locale.US, "%.2f", mGlobal.mIncDec);
		     editIncDec.setText(sz);
		     
		     final TextView mTxtFill = (TextView)dialogSetup.findViewById(R.id.textFill);
		     final Button mButtonCancel = (Button)dialogSetup.findViewById(R.id.btn_cancel);
		     final Button mButtonOK = (Button)dialogSetup.findViewById(R.id.btn_ok);
					     
			 if (mGlobal.mLanguage == 0) {	        
		        mTxtFill.setText("Increase / Decrease step setup...");
		    	 mButtonCancel.setText("Cancel");
		    	 mButtonOK.setText("OK");	 
		     }
		     else if (mGlobal.mLanguage == 1) {
		        mTxtFill.setText("\u0E40\u0E1E\u0E34\u0E48\u0E21\u0E04\u0E48\u0E32/\u0E25\u0E14\u0E04\u0E48\u0E32 \u0E41\u0E15\u0E48\u0E25\u0E30\u0E04\u0E23\u0E31\u0E49\u0E07\u0E43\u0E19\u0E15\u0E32\u0E23\u0E32\u0E07...");
		    	 mButtonCancel.setText("\u0E22\u0E01\u0E40\u0E25\u0E34\u0E01");
		    	 mButtonOK.setText("\u0e15\u0e01\u0E25\u0E07");	 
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
		         
		     Button button_OK = (Button)dialogSetup.findViewById(R.id.btn_ok);
		     button_OK.setOnClickListener( new View.OnClickListener()
		     {           
		    	@Override
				public void onClick(View v)
			    {
			    	dialogSetup.cancel();		    		
		 	    	String sz = editIncDec.getText().toString();	 	
		 	    	// A field with no digit, such as "" or ".", keeps the previous step.
		 	    	if (sz.matches(".*\\d.*")) mGlobal.mIncDec = Float.parseFloat(sz);		    				        	
	  	        }
		     });
		     
		     Button button_Cancel = (Button)dialogSetup.findViewById(R.id.btn_cancel);
		     button_Cancel.setOnClickListener( new View.OnClickListener()
		     {           
		    	@Override
				public void onClick(View v)
			    {
			    	dialogSetup.cancel();
	        	}
		     });
		      
		     dialogSetup.show();
		  }
	
}
