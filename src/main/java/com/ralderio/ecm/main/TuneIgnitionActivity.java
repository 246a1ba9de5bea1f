/*
 * Drives an editable ignition-advance table screen over shared Globals state. Each map is kept
 * twice: as integer hundredths in the mIGNdegVal/Rpm/Map arrays and as display strings in mIGNszM1
 * or mIGNszM2, with mPAGE choosing which pair. InitMap turns the integers into strings, and every
 * edit (step up or down, fill, interpolate) works on the strings and then calls Map2Data to parse
 * them back, so both forms stay in step. A 50 ms Timer posts a runnable to the UI thread that
 * moves the live rpm/TPS cursor through FindXY, rebuilds the grid when mRdF is set, and times out
 * read/write modes. ShowMenu starts reads and writes by setting mode flags in Globals, and fills
 * mWordOut before a write.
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

/**
 * Row 0 and column 0 of each string grid are axis headers: rpm runs across row 0, TPS runs down
 * column 0, and [0][0] holds a label. Table cell [i][j] therefore matches integer entry
 * [i-1][j-1]. The view's mItem/mColumn is the selection anchor, mItemNow/mColumnNow is the other
 * corner, and mHL tells whether a range is selected.
 */
public class TuneIgnitionActivity extends Activity{
	
	/**
	 * Instance from Globals.getInstance(). Every table, mode flag and live reading this screen
	 * uses is a field of it rather than of the activity.
	 */
	Globals mGlobal;
	public TuneIgnitionView mView;
	Timer mTimer;
	
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the Timer thread run on the UI thread, where views may be touched.
	 */
	final Handler mTimerHandler = new Handler();
	
	/**
	 * Counts 50 ms ticks. It is capped at 60000 so it cannot overflow, and once it passes 20
	 * (about one second) every tick clears mPadMode.
	 */
	public int mI = 0;
	public int mPadMode = 0;
	
	/**
	 * Body of each timer tick, run on the UI thread in the order shown: cursor update, rebuild
	 * when mRdF is set, redraw during an active transfer, read/write timeout, then the pad
	 * counter.
	 */
	final Runnable myRunnable = new Runnable() {
		public void run() {
			// Live cursor tracking runs only in mode 0; the read and send requests set mMode to 2,
			// which pauses it.
			if(mGlobal.mMode==0)
				FindXY();
			// Checked only while mMenuPage is 1, the value onCreate gives this screen. The grid is
			// rebuilt from the integer arrays, and clearing mRdF makes the rebuild happen once
			// each time the flag is set.
			if(mGlobal.mRdF && mGlobal.mMenuPage==1){
				InitMap();
				mGlobal.mWait = 0;
				mGlobal.mRdF = false;
			}
			// While a read or write is in state 2, the view is repainted on every tick.
			if(mGlobal.mWrMode==2||mGlobal.mRdMode==2)
				mView.invalidate();
			// 40 ticks of 50 ms make a 2 s timeout. The counter is reset here only when it reaches
			// 40, not when a mode starts.
			mGlobal.mTimeOut++;
			if(mGlobal.mTimeOut>=40)
			{
				mGlobal.mTimeOut = 0;
				// Checked first. Setting mRdMode to 0 here means the read branch below cannot also
				// fire in the same tick.
				if(mGlobal.mWrMode==2) 
				{
					mGlobal.mWrMode = 1;
					mGlobal.mRdMode = 0;	
				}
				if(mGlobal.mRdMode==2) 
				{
					mGlobal.mRdMode = 1;
					mGlobal.mWrMode = 0;
				}
			}
			mI++;
			if(mI>20) mPadMode = 0;
			if(mI>60000) mI = 60000;
		}
	};	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the view, marks this screen as menu page 1, fills the string grid from the stored
        // integers, and starts the timer.
        super.onCreate(savedInstanceState);
		mGlobal = Globals.getInstance();
        mView = new TuneIgnitionView(this);
        setContentView(mView);
        mGlobal.mMenuPage = 1;
        // Must run after mView exists, because InitMap clears the view's selection and invalidates
        // it.
        InitMap();
        // If mCMMmr is set and the current page's table flag (mMainTablePage1F or
        // mMainTablePage2F) is false, a read is requested with the same flags the menu's Read
        // button uses. mMode 2 also pauses the cursor in the tick.
        if(mGlobal.mCMMmr&&mGlobal.mPAGE==0&&mGlobal.mMainTablePage1F==false)
        {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 2;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
        }
        if(mGlobal.mCMMmr&&mGlobal.mPAGE==1&&mGlobal.mMainTablePage2F==false)
        {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 2;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
        }
		// The task runs on the Timer's own thread, so it only posts to mTimerHandler. It starts
		// with no delay and repeats every 50 ms until onDestroy cancels it.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 50);
    }
    
    /**
     * Called from the Timer thread; it hands the work to the UI thread instead of touching views
     * here.
     */
    private void UpdateGUI()
    {
    	mTimerHandler.post(myRunnable);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cancelling stops further posts, but a runnable already queued on the handler can still
    	// run once after this.
    	mTimer.cancel();
    	// Puts the shared key fields back to their idle values, 0 and false, as the screen closes.
    	mGlobal.mKey = 0;
    	mGlobal.mKeyPress = false;
    }

    /**
     * Rebuilds the current page's string grid from the integer arrays. Table cells go through
     * Int2String (250 becomes "2.50", 300 becomes "3") and axis cells become plain integers. It
     * also recomputes the mMapMin/mMapMax colour range and drops any selection.
     */
    public void InitMap()
    {
    	int max,min,i,j,data;
    	// min and max start at 0 rather than at the first cell, so the colour range always
    	// includes zero; cells that all lie between 100 and 400 give a min of 0.
    	max = min = 0;
    	if(mGlobal.mPAGE==0)
    	{
    		for(i=1;i<mGlobal.mMapItem;i++)
				for(j=1;j<mGlobal.mMapCol;j++)
				{
					// Each table string comes from the integer one row up and one column left,
					// because row 0 and column 0 hold headers.
					mGlobal.mIGNszM1[i][j] = Int2String(mGlobal.mIGNdegValM1[i-1][j-1]);
					data = mGlobal.mIGNdegValM1[i-1][j-1];
					if(data>max) max = data;
					if(data<min) min = data;
				}
			// Column 0 gets the TPS breakpoints and row 0 the rpm breakpoints, both written as
			// whole numbers.
			for(i=1;i<mGlobal.mMapItem;i++)
				mGlobal.mIGNszM1[i][0] = String.format("%d",mGlobal.mIGNdegMapM1[i-1]);
			for(i=1;i<mGlobal.mMapCol;i++)
				mGlobal.mIGNszM1[0][i] = String.format("%d",mGlobal.mIGNdegRpmM1[i-1]);		
			
			// Integer division truncates toward zero, turning hundredths into whole units: a max
			// of 345 gives 3 and a min of -250 gives -2.
			mGlobal.mMapMin = (int)(min/100);
			mGlobal.mMapMax = (int)(max/100);
    	}
    	else if(mGlobal.mPAGE==1)
    	{
    		for(i=1;i<mGlobal.mMapItem;i++)
				for(j=1;j<mGlobal.mMapCol;j++)
				{
					mGlobal.mIGNszM2[i][j] = Int2String(mGlobal.mIGNdegValM2[i-1][j-1]);
					data = mGlobal.mIGNdegValM2[i-1][j-1];
					if(data>max) max = data;
					if(data<min) min = data;
				}
			for(i=1;i<mGlobal.mMapItem;i++)
				mGlobal.mIGNszM2[i][0] = String.format("%d",mGlobal.mIGNdegMapM2[i-1]);
			for(i=1;i<mGlobal.mMapCol;i++)
				mGlobal.mIGNszM2[0][i] = String.format("%d",mGlobal.mIGNdegRpmM2[i-1]);		
			
			mGlobal.mMapMin = (int)(min/100);
			mGlobal.mMapMax = (int)(max/100);
    	}
		// Both grids get the corner label whatever the page. Map2Data never parses [0][0], because
		// its loops start at 1.
		mGlobal.mIGNszM1[0][0] = "TPS %";
		mGlobal.mIGNszM2[0][0] = "TPS %";
		// Any selection is dropped whenever the grid is rebuilt.
		mView.mHL = false;
		mView.invalidate();
    }
    
    /**
     * Reverse of InitMap for the current page. Every table string is parsed back to hundredths
     * with String2Int and every axis string with Integer.parseInt, then the colour range is
     * recomputed the same way. Axis cells must therefore hold whole numbers: text such as "1500.5"
     * makes parseInt throw NumberFormatException. Each editing method calls this after changing
     * strings, so the integer arrays that UpdateMapPageWr packs match the screen.
     */
    public void Map2Data()
    {
    	int max,min,i,j;
    	max = min = 0;
    	if(mGlobal.mPAGE==0)
    	{
    		for(i=1;i<mGlobal.mMapItem;i++)
				for(j=1;j<mGlobal.mMapCol;j++)
				{
					// Reading back the grid overwrites the integer arrays wholesale, so any change
					// made directly to the integers since the last InitMap is replaced here.
					mGlobal.mIGNdegValM1[i-1][j-1] = String2Int(mGlobal.mIGNszM1[i][j]);
					if(mGlobal.mIGNdegValM1[i-1][j-1]>max) max = mGlobal.mIGNdegValM1[i-1][j-1];
					if(mGlobal.mIGNdegValM1[i-1][j-1]<min) min = mGlobal.mIGNdegValM1[i-1][j-1];
				}
			for(i=1;i<mGlobal.mMapCol;i++)
				mGlobal.mIGNdegRpmM1[i-1] = Integer.parseInt(mGlobal.mIGNszM1[0][i]);		
			for(i=1;i<mGlobal.mMapItem;i++)
				mGlobal.mIGNdegMapM1[i-1] = Integer.parseInt(mGlobal.mIGNszM1[i][0]);
			mGlobal.mMapMin = (int)(min/100);
			mGlobal.mMapMax = (int)(max/100);
    	}
    	else if(mGlobal.mPAGE==1)
    	{
    		for(i=1;i<mGlobal.mMapItem;i++)
				for(j=1;j<mGlobal.mMapCol;j++)
				{
					mGlobal.mIGNdegValM2[i-1][j-1] = String2Int(mGlobal.mIGNszM2[i][j]);
					if(mGlobal.mIGNdegValM2[i-1][j-1]>max) max = mGlobal.mIGNdegValM2[i-1][j-1];
					if(mGlobal.mIGNdegValM2[i-1][j-1]<min) min = mGlobal.mIGNdegValM2[i-1][j-1];
				}
			for(i=1;i<mGlobal.mMapCol;i++)
				mGlobal.mIGNdegRpmM2[i-1] = Integer.parseInt(mGlobal.mIGNszM2[0][i]);		
			for(i=1;i<mGlobal.mMapItem;i++)
				mGlobal.mIGNdegMapM2[i-1] = Integer.parseInt(mGlobal.mIGNszM2[i][0]);
			mGlobal.mMapMin = (int)(min/100);
			mGlobal.mMapMax = (int)(max/100);
    	}
		mView.invalidate();
    }
    
    /**
     * Adds mIncDec to the selected rectangle, or to the anchor cell alone when nothing is
     * selected. Each result is clamped to -5.00..5.00 and cut to two decimals by GetFloatText.
     * Example with mIncDec 0.25: "4.90" becomes 5.15, is clamped to 5 and is stored as "5". An
     * anchor in row 0 or column 0 changes nothing; on the selected path it also drops the
     * selection.
     */
    public void TableInCrease()
    {
    	int i,j;
    	double fdata;
    	String sz;
    	if(mView.mHL)
    	{
	    	if(mGlobal.mPAGE==0)
	    	{
	    		// Only the anchor is tested; a header anchor in row 0 or column 0 ends the
	    		// selection without stepping anything.
	    		if(mView.mItem == 0||mView.mColumn == 0)
	    		{
	    			mView.mHL = false;
	    		}
	    		else
	    		{
		    		// The four cases cover the four directions the selection can be dragged from
		    		// the anchor, and each walks from the smaller to the larger index on both
		    		// axes. The bound X-A+1+A reduces to X+1, so both corners are included: anchor
		    		// (2,3) to (4,5) covers rows 2..4 and columns 3..5.
		    		if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
		    		{
		    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
		    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
		    				{
		    					// The cell is read back from its text rather than from the integer
		    					// array, because the string grid holds the edits until Map2Data
		    					// runs.
		    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					// The clamp keeps table cells within -500..500 hundredths, which
		    					// UpdateMapPageWr offsets by 500 into 0..1000.
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM1[i][j]=sz;
		    				}
		    		}
		    		else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
		    		{
		    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
		    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM1[i][j]=sz;
		    				}
		    		}
		    		else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
		    		{
		    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM1[i][j]=sz;
		    				}
		    		}
		    		else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
		    		{
		    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM1[i][j]=sz;
		    				}
		    		}
		    		// Map2Data runs once, after every cell of the rectangle has changed,
		    		// refreshing the integer arrays and colour range for the whole press.
		    		mView.invalidate();
		    		Map2Data();
	    		}
	    	}
	    	else if(mGlobal.mPAGE==1)
	    	{
	    		// Same steps on the second map's grid, mIGNszM2.
	    		if(mView.mItem == 0||mView.mColumn == 0)
	    		{
	    			mView.mHL = false;
	    		}
	    		else
	    		{
		    		if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
		    		{
		    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
		    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM2[i][j]=sz;
		    				}
		    		}
		    		else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
		    		{
		    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
		    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM2[i][j]=sz;
		    				}
		    		}
		    		else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
		    		{
		    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM2[i][j]=sz;
		    				}
		    		}
		    		else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
		    		{
		    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
		    				{
		    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
		    					fdata+=mGlobal.mIncDec;
		    					if(fdata>(double)5.00)
		    						fdata=(double)5.00;
		    					else if(fdata<(double)-5.00)
		    						fdata=(double)-5.00;
		    					sz = GetFloatText(fdata);
		    					mGlobal.mIGNszM2[i][j]=sz;
		    				}
		    		}
		    		mView.invalidate();
		    		Map2Data();
	    		}
	    	}
    	}
    	else
    	{
    		// Single-cell path: only the anchor is stepped. An axis anchor just returns, leaving
    		// mHL as it is (already false here).
    		if(mGlobal.mPAGE==0)
    		{
    			if(mView.mItem == 0||mView.mColumn == 0)
	    		{
    				return;
	    		}
    			else
    			{
	    			fdata=Float.parseFloat(mGlobal.mIGNszM1[(int)mView.mItem][(int)mView.mColumn]);
					fdata+=mGlobal.mIncDec;
					if(fdata>(double)5.00)
						fdata=(double)5.00;
					else if(fdata<(double)-5.00)
						fdata=(double)-5.00;
					sz = GetFloatText(fdata);
					mGlobal.mIGNszM1[(int)mView.mItem][(int)mView.mColumn]=sz;
					mView.invalidate();
					Map2Data();
    			}
    		}
    		else if(mGlobal.mPAGE==1)
    		{
    			if(mView.mItem == 0||mView.mColumn == 0)
	    		{
    				return;
	    		}
    			else
    			{
	    			fdata=Float.parseFloat(mGlobal.mIGNszM2[(int)mView.mItem][(int)mView.mColumn]);
					fdata+=mGlobal.mIncDec;
					if(fdata>(double)5.00)
						fdata=(double)5.00;
					else if(fdata<(double)-5.00)
						fdata=(double)-5.00;
					sz = GetFloatText(fdata);
					mGlobal.mIGNszM2[(int)mView.mItem][(int)mView.mColumn]=sz;
					mView.invalidate();
					Map2Data();
    			}
    		}
    	}
    }
    
    /**
     * Mirror of TableInCrease that subtracts mIncDec. An anchor on an axis cell drops the selection
     * and changes nothing; otherwise the redraw and Map2Data run once at the end.
     */
    public void TableDeCrease()
    {
    	int i,j;
    	double fdata;
    	String sz;
    	// The axis check comes before the selection test here, so unlike TableInCrease it covers
    	// both the range and the single-cell paths.
    	if(mView.mItem == 0||mView.mColumn == 0)
    	{
    		mView.mHL = false;
    		return;
    	}
    	if(mView.mHL)
    	{
	    	if(mGlobal.mPAGE==0)
	    	{
	    		if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM1[i][j]=sz;
	    				}
	    		}
	    		else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM1[i][j]=sz;
	    				}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM1[i][j]=sz;
	    				}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM1[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM1[i][j]=sz;
	    				}
	    		}
	    		
	    	}
	    	else if(mGlobal.mPAGE==1)
	    	{
	    		if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM2[i][j]=sz;
	    				}
	    		}
	    		else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM2[i][j]=sz;
	    				}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    				for(j=(int)mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM2[i][j]=sz;
	    				}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    				for(j=(int)mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					fdata=Float.parseFloat(mGlobal.mIGNszM2[i][j]);
	    					fdata-=mGlobal.mIncDec;
	    					if(fdata>(double)5.00)
	    						fdata=(double)5.00;
	    					else if(fdata<(double)-5.00)
	    						fdata=(double)-5.00;
	    					sz = GetFloatText(fdata);
	    					mGlobal.mIGNszM2[i][j]=sz;
	    				}
	    		}
	    	}
    	}
    	else
    	{
    		// No selection: only the anchor cell is stepped down, with the same ±5.00 clamp.
    		if(mGlobal.mPAGE==0)
    		{
    			fdata=Float.parseFloat(mGlobal.mIGNszM1[(int)mView.mItem][(int)mView.mColumn]);
				fdata-=mGlobal.mIncDec;
				if(fdata>(double)5.00)
					fdata=(double)5.00;
				else if(fdata<(double)-5.00)
					fdata=(double)-5.00;
				sz = GetFloatText(fdata);
				mGlobal.mIGNszM1[(int)mView.mItem][(int)mView.mColumn]=sz;
    		}
    		else if(mGlobal.mPAGE==1)
    		{
    			fdata=Float.parseFloat(mGlobal.mIGNszM2[(int)mView.mItem][(int)mView.mColumn]);
				fdata-=mGlobal.mIncDec;
				if(fdata>(double)5.00)
					fdata=(double)5.00;
				else if(fdata<(double)-5.00)
					fdata=(double)-5.00;
				sz = GetFloatText(fdata);
				mGlobal.mIGNszM2[(int)mView.mItem][(int)mView.mColumn]=sz;
    		}
    	}
    	// Runs on every path past the axis check, including an mPAGE value other than 0 or 1,
    	// where nothing was changed.
    	mView.invalidate();
		Map2Data();
    }
    
    /**
     * Straight-line fill along the anchor's row, between the anchor column and the current column,
     * using the rpm headers in row 0 as x. Callers pass the smaller column first and call it only
     * when both corners share a row, so Val_Max at [mItemNow][mColumnNow] lies on the same row.
     * Example: rpm 1000, 2000, 3000 with end values 1.00 and 3.00 gives a slope of 0.001 per rpm
     * and 2.00 in the middle. The end cells are rewritten too, which cuts them to two decimals.
     */
    private void InterpolateItem(int column,int column_now)
    {
    	int i;
		double Col_Min,Col_Max,Val_Min,Val_Max,sdata,fdata,m;
		String sz;
		
    	if(mGlobal.mPAGE==0)
    	{
	    	Col_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
			Col_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int)mView.mColumnNow]);
			Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int)mView.mItem][(int) mView.mColumn]);
			Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int)mView.mColumnNow]);
			// The bound reduces to i <= column_now, so both end columns are written.
			for(i=column;i<column_now-column+1+column;i++)
			{
				sdata = Float.parseFloat(mGlobal.mIGNszM1[0][i]);
				m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
				fdata = (sdata-Col_Min)*m+Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mIGNszM1[(int)mView.mItem][i] = sz;
			}
    	}
    	else if(mGlobal.mPAGE==1)
    	{
    		Col_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
			Col_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int)mView.mColumnNow]);
			Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int) mView.mColumn]);
			Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int)mView.mColumnNow]);
			for(i=column;i<column_now-column+1+column;i++)
			{
				sdata = Float.parseFloat(mGlobal.mIGNszM2[0][i]);
				m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
				fdata = (sdata-Col_Min)*m+Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mIGNszM2[(int)mView.mItem][i] = sz;
			}
    	}
    	// Clears the selection; Map2Data is left to Interpolate, which calls it right after.
    	mView.mHL = false;
    	mView.invalidate();
    }
    
    /**
     * Straight-line fill down the anchor's column between the anchor row and the current row,
     * using the TPS headers in column 0 as x. Item_Max and Val_Max are simply the anchor row's
     * axis and cell values, and Item_Min and Val_Min the current row's, so the line passes through
     * both ends whichever value is larger. Example: TPS 100 at the anchor with 4.00 and TPS 50 at
     * the other end with 0.00 give a slope of 0.08, so a row at TPS 75 gets 2.00.
     */
    private void InterpolateColumn(int item,int item_now)
    {
    	int i;
    	double Item_Max,Item_Min,Val_Min,Val_Max,sdata,fdata,m;
		String sz;
		
    	if(mGlobal.mPAGE==0)
    	{
	    	Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
			Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int)mView.mItemNow][0]);
			Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int) mView.mColumn]);
			Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int) mView.mColumn]);
			for(i=item;i<item_now-item+1+item;i++)
			{
				sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
				fdata = (sdata-Item_Min)*m+Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mIGNszM1[i][(int)mView.mColumn] = sz;
			}
    	}
    	else if(mGlobal.mPAGE==1)
    	{
    		Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
			Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int)mView.mItemNow][0]);
			Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int) mView.mColumn]);
			Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int) mView.mColumn]);
			for(i=item;i<item_now-item+1+item;i++)
			{
				sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
				fdata = (sdata-Item_Min)*m+Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mIGNszM2[i][(int)mView.mColumn] = sz;
			}
    	}
    	mView.mHL = false;
    	mView.invalidate();
    }
    
    /**
     * Acts only when a range is selected. A selection lying entirely in the TPS column or in the
     * rpm row respaces those axis values evenly between its two ends. Any other selection is
     * filled by straight lines from its corner cells: one-dimensional when the range is a single
     * row or column, two-pass bilinear otherwise. Every completed path clears the selection and
     * calls Map2Data so the integer arrays follow.
     */
    public void Interpolate()
    {
    	int i,j;
    	String sz;
		double Item_Max,Item_Min,Col_Min,Col_Max;
		double Val_Min,Val_Max,sdata,fdata,m;
		
    	if(mView.mHL)
    	{
    		if(mGlobal.mPAGE==0)
	    	{
    			// Whole selection in column 0: TPS values are spread evenly from the upper row's
    			// value down to the lower row's. The step is (top - bottom) / (row count - 1), and
    			// each value is rounded to a whole number so Map2Data can parse it. Example: rows
    			// 1..5 from 100 to 0 use a step of 25 and give 100, 75, 50, 25, 0.
    			if(mView.mColumn == 0&&mView.mColumnNow == 0)
    			{
    				if(mView.mItemNow > mView.mItem)
	    			{
	    				Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
	    				Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][0]);
	    				sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mItemNow-mView.mItem);
	    				fdata = Item_Max;
	    				for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
		    			{
		    				// %.0f rounds half up, so a step of 12.5 from 100 down to 50 yields
		    				// 100, 88, 75, 63, 50.
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM1[i][0] = sz;
		    				fdata-=sdata;
		    			}
	    			}
	    			else
	    			{
	    				// Selection dragged upward: the same spread, but started from the current
	    				// row, which is now the upper one.
	    				Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][0]);
	    				Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
	    				sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mItem-mView.mItemNow);
	    				fdata = Item_Max;
	    				for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    			{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM1[i][0] = sz;
		    				fdata-=sdata;
		    			}
	    			}
	    			// The redraw comes from the invalidate at the end of Map2Data.
	    			mView.mHL = false;
	    			Map2Data();
    			}
    			else if(mView.mItem == 0&&mView.mItemNow == 0)
    			{
    				// Whole selection in row 0: rpm values are spread evenly from the left
    				// column's value up to the right column's. Example: columns 1..4 from 1000 to
    				// 4000 give 1000, 2000, 3000, 4000.
    				if(mView.mColumnNow > mView.mColumn)
	    			{
		    			Item_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumnNow]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
						sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mColumnNow-mView.mColumn);
						fdata = Item_Min;
						for(i=(int) mView.mColumn;i<mView.mColumnNow-mView.mColumn+1+mView.mColumn;i++)
			    		{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM1[0][i] = sz;
		    				fdata+=sdata;
			    		}
	    			}
	    			else
	    			{
	    				Item_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumnNow]);
						sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mColumn-mView.mColumnNow);
						fdata = Item_Min;
						for(i=(int) mView.mColumnNow;i<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;i++)
			    		{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM1[0][i] = sz;
		    				fdata+=sdata;
			    		}
	    			}
	    			mView.mHL = false;
	    			Map2Data();
    			}
    			else if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
    			{
    				// A single row or a single column needs only the one-dimensional fill. Equal
    				// rows always land in this case or the next one, and equal columns in this
    				// case or the up-left case.
    				if(mView.mItem==mView.mItemNow)
    				{
    					InterpolateItem((int)mView.mColumn,(int)mView.mColumnNow);
    					Map2Data();
    				}
    				else if(mView.mColumn==mView.mColumnNow)
    				{
    					InterpolateColumn((int)mView.mItem,(int)mView.mItemNow);
    					Map2Data();
    				}
    				else
    				{
    					// Bilinear fill in two passes. First the anchor's column and the current
    					// column are each filled top to bottom from their corner values against
    					// the TPS axis. Then every row in the range is filled across, between
    					// those two freshly written edge cells, against the rpm axis, so the four
    					// corner cells decide the whole rectangle. Example: corners 0 and 2 on the
    					// top row and 2 and 4 on the bottom, with evenly spaced axes, make the
    					// centre cell 2.00.
    					Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][0]);

    					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int) mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int) mView.mColumn]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM1[i][(int)mView.mColumn] = sz;
    					}
    					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int)mView.mColumnNow]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int)mView.mColumnNow]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM1[i][(int)mView.mColumnNow] = sz;
    					}
    					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
    					{
    						// Col_Min and Col_Max are the rpm headers of the anchor and current
    						// columns. The row pass reads the edge cells just written, so it must
    						// follow both column passes.
    						Col_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
    						Col_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int)mView.mColumnNow]);
    						for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    		    			{
    		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM1[i][(int) mView.mColumn]);
    		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM1[i][(int)mView.mColumnNow]);
    		    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
    		    				{
		    		    			sdata = Float.parseFloat(mGlobal.mIGNszM1[0][j]);
		    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
		    						fdata = (sdata-Col_Min)*m+Val_Min;
		    						sz = GetFloatText(fdata);
		    						mGlobal.mIGNszM1[i][j] = sz;
    		    				}
    		    			}
    					}
    					mView.mHL = false;
    	    			Map2Data();
    				}
    			}
    			else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
    			{
    				if(mView.mItem==mView.mItemNow)
    				{
    					InterpolateItem((int)mView.mColumnNow,(int)mView.mColumn);
    					Map2Data();
    				}
    				else
    				{
    					Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][0]);

    					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int) mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int) mView.mColumn]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM1[i][(int)mView.mColumn] = sz;
    					}
    					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int)mView.mColumnNow]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int)mView.mColumnNow]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM1[i][(int)mView.mColumnNow] = sz;
    					}
    					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
    					{
    						Col_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
    						Col_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int)mView.mColumnNow]);
    						for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    		    			{
    		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM1[i][(int) mView.mColumn]);
    		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM1[i][(int)mView.mColumnNow]);
    		    				// Columns run from the current, left-hand one to the anchor. The
    		    				// line between the two edge values is the same whichever end it
    		    				// starts from.
    		    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
    		    				{
		    		    			sdata = Float.parseFloat(mGlobal.mIGNszM1[0][j]);
		    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
		    						fdata = (sdata-Col_Min)*m+Val_Min;
		    						sz = GetFloatText(fdata);
		    						mGlobal.mIGNszM1[i][j] = sz;
    		    				}
    		    			}
    					}
    					mView.mHL = false;
    	    			Map2Data();
    				}
    			}
    			else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
    			{
    				if(mView.mColumn==mView.mColumnNow)
    				{
    					InterpolateColumn((int)mView.mItemNow,(int)mView.mItem);
    					Map2Data();
    				}
    				else
    				{
    					Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][0]);

    					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int) mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int) mView.mColumn]);
    					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM1[i][(int)mView.mColumn] = sz;
    					}
    					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int)mView.mColumnNow]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int)mView.mColumnNow]);
    					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM1[i][(int)mView.mColumnNow] = sz;
    					}
    					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
    					{
    						Col_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
    						Col_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int)mView.mColumnNow]);
    						for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
    		    			{
    		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM1[i][(int) mView.mColumn]);
    		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM1[i][(int)mView.mColumnNow]);
    		    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
    		    				{
		    		    			sdata = Float.parseFloat(mGlobal.mIGNszM1[0][j]);
		    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
		    						fdata = (sdata-Col_Min)*m+Val_Min;
		    						sz = GetFloatText(fdata);
		    						mGlobal.mIGNszM1[i][j] = sz;
    		    				}
    		    			}
    					}
    					mView.mHL = false;
    	    			Map2Data();
    				}
    			}
    			else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
    			{
    				Item_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][0]);

					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int) mView.mColumn]);
					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
					{
						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
						fdata = (sdata-Item_Min)*m+Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mIGNszM1[i][(int)mView.mColumn] = sz;
					}
					Val_Max = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItem][(int)mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mIGNszM1[(int) mView.mItemNow][(int)mView.mColumnNow]);
					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
					{
						sdata = Float.parseFloat(mGlobal.mIGNszM1[i][0]);
						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
						fdata = (sdata-Item_Min)*m+Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mIGNszM1[i][(int)mView.mColumnNow] = sz;
					}
					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
					{
						Col_Min = Float.parseFloat(mGlobal.mIGNszM1[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mIGNszM1[0][(int)mView.mColumnNow]);
						for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    			{
		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM1[i][(int) mView.mColumn]);
		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM1[i][(int)mView.mColumnNow]);
		    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
		    				{
    		    				sdata = Float.parseFloat(mGlobal.mIGNszM1[0][j]);
	    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
	    						fdata = (sdata-Col_Min)*m+Val_Min;
	    						sz = GetFloatText(fdata);
	    						mGlobal.mIGNszM1[i][j] = sz;
		    				}
		    			}
					}
					mView.mHL = false;
	    			Map2Data();
    			}
	    		
	    	}
    		else if(mGlobal.mPAGE==1)
	    	{
    			// Second map: the same cases on mIGNszM2.
    			if(mView.mColumn == 0&&mView.mColumnNow == 0)
    			{
    				if(mView.mItemNow > mView.mItem)
	    			{
	    				Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
	    				Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][0]);
	    				sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mItemNow-mView.mItem);
	    				fdata = Item_Max;
	    				for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
		    			{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM2[i][0] = sz;
		    				fdata-=sdata;
		    			}
	    			}
	    			else
	    			{
	    				Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][0]);
	    				Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
	    				sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mItem-mView.mItemNow);
	    				fdata = Item_Max;
	    				for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    			{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM2[i][0] = sz;
		    				fdata-=sdata;
		    			}
	    			}
	    			mView.mHL = false;
	    			Map2Data();
    			}
    			else if(mView.mItem == 0&&mView.mItemNow == 0)
    			{
    				if(mView.mColumnNow > mView.mColumn)
	    			{
		    			Item_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumnNow]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
						sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mColumnNow-mView.mColumn);
						fdata = Item_Min;
						for(i=(int) mView.mColumn;i<mView.mColumnNow-mView.mColumn+1+mView.mColumn;i++)
			    		{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM2[0][i] = sz;
		    				fdata+=sdata;
			    		}
	    			}
	    			else
	    			{
	    				Item_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumnNow]);
						sdata = ((double)(Item_Max-Item_Min))/(double)(mView.mColumn-mView.mColumnNow);
						fdata = Item_Min;
						for(i=(int) mView.mColumnNow;i<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;i++)
			    		{
		    				sz = String.format("%.0f",fdata);
		    				mGlobal.mIGNszM2[0][i] = sz;
		    				fdata+=sdata;
			    		}
	    			}
	    			mView.mHL = false;
	    			Map2Data();
    			}
    			else if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
    			{
    				if(mView.mItem==mView.mItemNow)
    				{
    					InterpolateItem((int)mView.mColumn,(int)mView.mColumnNow);
    					Map2Data();
    				}
    				else if(mView.mColumn==mView.mColumnNow)
    				{
    					InterpolateColumn((int)mView.mItem,(int)mView.mItemNow);
    					Map2Data();
    				}
    				else
    				{
    					Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][0]);

    					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int) mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int) mView.mColumn]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM2[i][(int)mView.mColumn] = sz;
    					}
    					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int)mView.mColumnNow]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int)mView.mColumnNow]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM2[i][(int)mView.mColumnNow] = sz;
    					}
    					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
    					{
    						Col_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
    						Col_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int)mView.mColumnNow]);
    						for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    		    			{
    		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM2[i][(int) mView.mColumn]);
    		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM2[i][(int)mView.mColumnNow]);
    		    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
    		    				{
		    		    			sdata = Float.parseFloat(mGlobal.mIGNszM2[0][j]);
		    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
		    						fdata = (sdata-Col_Min)*m+Val_Min;
		    						sz = GetFloatText(fdata);
		    						mGlobal.mIGNszM2[i][j] = sz;
    		    				}
    		    			}
    					}
    					mView.mHL = false;
    	    			Map2Data();
    				}
    			}
    			else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
    			{
    				if(mView.mItem==mView.mItemNow)
    				{
    					InterpolateItem((int)mView.mColumnNow,(int)mView.mColumn);
    					Map2Data();
    				}
    				else
    				{
    					Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][0]);

    					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int) mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int) mView.mColumn]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM2[i][(int)mView.mColumn] = sz;
    					}
    					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int)mView.mColumnNow]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int)mView.mColumnNow]);
    					for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM2[i][(int)mView.mColumnNow] = sz;
    					}
    					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
    					{
    						Col_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
    						Col_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int)mView.mColumnNow]);
    						for(i=(int) mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
    		    			{
    		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM2[i][(int) mView.mColumn]);
    		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM2[i][(int)mView.mColumnNow]);
    		    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
    		    				{
		    		    			sdata = Float.parseFloat(mGlobal.mIGNszM2[0][j]);
		    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
		    						fdata = (sdata-Col_Min)*m+Val_Min;
		    						sz = GetFloatText(fdata);
		    						mGlobal.mIGNszM2[i][j] = sz;
    		    				}
    		    			}
    					}
    					mView.mHL = false;
    	    			Map2Data();
    				}
    			}
    			else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
    			{
    				if(mView.mColumn==mView.mColumnNow)
    				{
    					InterpolateColumn((int)mView.mItemNow,(int)mView.mItem);
    					Map2Data();
    				}
    				else
    				{
    					Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][0]);

    					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int) mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int) mView.mColumn]);
    					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM2[i][(int)mView.mColumn] = sz;
    					}
    					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int)mView.mColumnNow]);
    					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int)mView.mColumnNow]);
    					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
    					{
    						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
    						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
    						fdata = (sdata-Item_Min)*m+Val_Min;
    						sz = GetFloatText(fdata);
    						mGlobal.mIGNszM2[i][(int)mView.mColumnNow] = sz;
    					}
    					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
    					{
    						Col_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
    						Col_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int)mView.mColumnNow]);
    						for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
    		    			{
    		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM2[i][(int) mView.mColumn]);
    		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM2[i][(int)mView.mColumnNow]);
    		    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
    		    				{
		    		    			sdata = Float.parseFloat(mGlobal.mIGNszM2[0][j]);
		    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
		    						fdata = (sdata-Col_Min)*m+Val_Min;
		    						sz = GetFloatText(fdata);
		    						mGlobal.mIGNszM2[i][j] = sz;
    		    				}
    		    			}
    					}
    					mView.mHL = false;
    	    			Map2Data();
    				}
    			}
    			else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
    			{
    				Item_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][0]);

					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int) mView.mColumn]);
					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
					{
						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
						fdata = (sdata-Item_Min)*m+Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mIGNszM2[i][(int)mView.mColumn] = sz;
					}
					Val_Max = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItem][(int)mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mIGNszM2[(int) mView.mItemNow][(int)mView.mColumnNow]);
					for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
					{
						sdata = Float.parseFloat(mGlobal.mIGNszM2[i][0]);
						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
						fdata = (sdata-Item_Min)*m+Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mIGNszM2[i][(int)mView.mColumnNow] = sz;
					}
					if(mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow)
					{
						Col_Min = Float.parseFloat(mGlobal.mIGNszM2[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mIGNszM2[0][(int)mView.mColumnNow]);
						for(i=(int) mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
		    			{
		    				Val_Min = Float.parseFloat(mGlobal.mIGNszM2[i][(int) mView.mColumn]);
		    				Val_Max = Float.parseFloat(mGlobal.mIGNszM2[i][(int)mView.mColumnNow]);
		    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
		    				{
    		    				sdata = Float.parseFloat(mGlobal.mIGNszM2[0][j]);
	    						m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
	    						fdata = (sdata-Col_Min)*m+Val_Min;
	    						sz = GetFloatText(fdata);
	    						mGlobal.mIGNszM2[i][j] = sz;
		    				}
		    			}
					}
					mView.mHL = false;
	    			Map2Data();
	    		
    			}    			
	    	}
    	}
    }

    /**
     * Places the live cursor for the current page from mRpm and mTps. x and y are pixel positions
     * interpolated between axis breakpoints in cells of mView.mWidthX by mView.mWidthY, and
     * sz_x/sz_y pick the nearest cell. The AFR reading is written into that cell of mSzIgnDegAF as
     * mAfr/100 with one decimal (1470 gives "14.7"). Nothing happens unless mCMMmr is set. Each
     * axis loop ends early by setting i to its limit once a bracket matches.
     */
    public void FindXY()
    {
    	String sz;
    	int x,y,i,sz_y,sz_x;
    	float x1,x2,y1,y2;
    	float m;
    	double fMAP;
    	x = y = sz_x = 0;
    	// Starting values, kept if no axis branch below matches.
    	sz_y = 10;
    	if(mGlobal.mCMMmr)
    	{
	        if(mGlobal.mPAGE==0)
	        {
		        // X position from rpm
		        for(i=0;i<mGlobal.mMapCol;i++)
		        {
		        	// At or below the first rpm breakpoint, the cursor pins to the left edge of
		        	// column 1 and the AFR cell to column 1.
		        	if(i == 0) 
		        	{
		        		if(mGlobal.mRpm <= mGlobal.mIGNdegRpmM1[0])
		        		{
		        			x = (int)(1*mView.mWidthX);
		        			i = mGlobal.mMapCol;
		        			sz_x = 1;
		        		}
		        	}
		        	else if(i >= mGlobal.mMapCol - 1) 
		        	{
		        		if(mGlobal.mRpm >= mGlobal.mIGNdegRpmM1[mGlobal.mMapCol - 1])
		        		{
		        			// At or above the top rpm breakpoint, the cursor pins to the last
		        			// column and the AFR cell to column i.
		        			x = (int)((mGlobal.mMapCol - 1)*mView.mWidthX);
		        			sz_x = i;
		        			i = mGlobal.mMapCol;
		        		}
		        	}
		        	else
		        	{
		        		// Between rpm breakpoints i-1 and i (grid columns i and i+1), x is the
		        		// left edge of column i plus the fraction of the way across: x = i*w +
		        		// w*(rpm - x1)/(x2 - x1). Example: w 60, breakpoints 1000 and 2000 at i 1,
		        		// rpm 1500 gives x = 60 + 30 = 90.
		        		if((mGlobal.mRpm >= mGlobal.mIGNdegRpmM1[i - 1]) && (mGlobal.mRpm <= mGlobal.mIGNdegRpmM1[i]))
		        		{
		        	        x1 = (float)mGlobal.mIGNdegRpmM1[i - 1];
		        			x2 = (float)mGlobal.mIGNdegRpmM1[i];
		        	        // Reached only when rpm equals the lower breakpoint exactly, because
		        	        // the bracket test already requires rpm >= x1.
		        	        if(mGlobal.mRpm <= x1)
		        	        {
		        	        	if(i == 1) x = (int)(1*mView.mWidthX);
								sz_x = i;
		        	        }
		        	        else
		        	        {
		        	        	y1 = (float)mView.mWidthX/2 + (float)i*mView.mWidthX;
		        				y2 = (float)mView.mWidthX/2 + (float)(i + 1)*mView.mWidthX;
		        				m  = (float)(y2 - y1)/(float)(x2 - x1);
		        				x  = (int)((int)((float)m*(float)(mGlobal.mRpm - x1) + y1) - mView.mWidthX/2); //y = mx + c
		        				// Keeps x within the width of mMapCol columns.
		        				if(x > (int)((float)mGlobal.mMapCol*mView.mWidthX))	x = (int)((float)mGlobal.mMapCol*mView.mWidthX);
		        				// The midpoint of the two breakpoints (an integer average stored
		        				// into the float m) picks the nearer column for the AFR cell. At
		        				// 1500 between 1000 and 2000 the reading goes to column i + 1.
		        				m = (mGlobal.mIGNdegRpmM1[i - 1] + mGlobal.mIGNdegRpmM1[i])/2;
		        				if(mGlobal.mRpm >= m) sz_x = i + 1;
		        				else sz_x = i;
		        	        }
		        			i = mGlobal.mMapCol;
		        		}
		        	}
		        }
		        // Y position from TPS (axis values decrease down the table)
		        fMAP = mGlobal.mTps;
		        // TPS breakpoints decrease down the rows, so brackets are tested as map[i-1] >=
		        // tps >= map[i]. y equals (r + 1) * mWidthY when TPS equals the value heading grid
		        // row r.
		        for(i=0;i<mGlobal.mMapItem;i++)
		        {
		        	if(i == 0) 
		        	{
		        		// At or above the first, largest TPS breakpoint, the cursor pins to row 1
		        		// at y = 2 * mWidthY.
		        		if(fMAP >= mGlobal.mIGNdegMapM1[0])
		        		{
		        			y = (int)((float)mView.mWidthY*2);
		        			sz_y = i + 1;
		        			i = mGlobal.mMapItem;
		        		}
		        	}
		        	else if(i >= mGlobal.mMapItem - 1) 
		        	{
		        		// At or below the smallest used TPS breakpoint, entry mMapItem-2, the
		        		// cursor pins to the bottom row.
		        		if(fMAP <= mGlobal.mIGNdegMapM1[mGlobal.mMapItem - 2])
		        		{
		        			y = (int)((float)(i + 1)*mView.mWidthY);
		        			sz_y = i;
		        			i = mGlobal.mMapItem;
		        		}
		        	}
		        	else
		        	{
		        		// Linear position between grid rows i and i+1: y = (i + 2)*w - w*(tps -
		        		// x1)/(x2 - x1), where x2 is the upper, larger breakpoint. Example: w 40,
		        		// breakpoints 80 and 60 at i 2, TPS 70 gives y = 160 - 20 = 140. TPS 70
		        		// sits exactly on the midpoint, so the AFR cell is row 2.
		        		if((fMAP <= mGlobal.mIGNdegMapM1[i - 1]) && (fMAP >= mGlobal.mIGNdegMapM1[i]))
		        		{
		        	        x2 = (float)mGlobal.mIGNdegMapM1[i - 1];
		        			x1 = (float)mGlobal.mIGNdegMapM1[i];
		        	        y1 = (float)mView.mWidthY/2 + (float)i*mView.mWidthY;
		        			y2 = (float)mView.mWidthY/2 + (float)(i + 1)*mView.mWidthY;
		        			m  = (float)(y2 - y1)/(float)(x2 - x1);
							y   = (int)((int)(y1 + (mView.mWidthY - m*(fMAP - x1))) + mView.mWidthY/2); //y = mx + c
		        			// The cursor is never placed above row 1.
		        			if(y < (float)mView.mWidthY*2) y = (int)((float)mView.mWidthY*2);
		        			if(fMAP >= (mGlobal.mIGNdegMapM1[i - 1] + mGlobal.mIGNdegMapM1[i])/2.0F) sz_y = i;
		        			else sz_y = i + 1; 
		        			   i = mGlobal.mMapItem;
		        		}
		        	}
		        }    
		        {
			        // Runs on every tick in mode 0, overwriting whatever text the chosen
			        // mSzIgnDegAF cell held.
			        sz = String.format("%.1f", ((float)mGlobal.mAfr)/100);
			        mGlobal.mSzIgnDegAF[sz_y][sz_x] = sz;
			        mView.mX = x;
			        mView.mY = y;
			        mView.invalidate();
		        }
	        }
	        else if(mGlobal.mPAGE==1)
	        {
		        // X position from rpm
		        for(i=0;i<mGlobal.mMapCol;i++)
		        {
		        	// Second map: identical steps against the mIGNdegRpmM2 and mIGNdegMapM2
		        	// breakpoints.
		        	if(i == 0) 
		        	{
		        		if(mGlobal.mRpm <= mGlobal.mIGNdegRpmM2[0])
		        		{
		        			x = (int)(1*mView.mWidthX);
		        			i = mGlobal.mMapCol;
		        			sz_x = 1;
		        		}	        		
		        	}
		        	else if(i >= mGlobal.mMapCol - 1) 
		        	{
		        		if(mGlobal.mRpm >= mGlobal.mIGNdegRpmM2[mGlobal.mMapCol - 1])
		        		{
		        			x = (int)((mGlobal.mMapCol - 1)*mView.mWidthX);
		        			sz_x = i;
		        			i = mGlobal.mMapCol;
		        		}
		        	}
		        	else
		        	{
		        		if((mGlobal.mRpm >= mGlobal.mIGNdegRpmM2[i - 1]) && (mGlobal.mRpm <= mGlobal.mIGNdegRpmM2[i]))
		        		{
		        	        x1 = (float)mGlobal.mIGNdegRpmM2[i - 1];
		        			x2 = (float)mGlobal.mIGNdegRpmM2[i];
		        	        if(mGlobal.mRpm <= x1)
		        	        {
		        	        	if(i == 1) x = (int)(1*mView.mWidthX);
		        	        	sz_x = i;
		        	        }
		        	        else
		        	        {
		        	        	y1 = (float)mView.mWidthX/2 + (float)i*mView.mWidthX;
		        				y2 = (float)mView.mWidthX/2 + (float)(i + 1)*mView.mWidthX;
		        				m  = (float)(y2 - y1)/(float)(x2 - x1);
		        				x  = (int)((int)((float)m*(float)(mGlobal.mRpm - x1) + y1) - mView.mWidthX/2); //y = mx + c
		        				if(x > (int)((float)mGlobal.mMapCol*mView.mWidthX))	x = (int)((float)mGlobal.mMapCol*mView.mWidthX);
		        				m = (mGlobal.mIGNdegRpmM2[i - 1] + mGlobal.mIGNdegRpmM2[i])/2;
		        				if(mGlobal.mRpm >= m) sz_x = i + 1;
		        				else sz_x = i;
		        			}
		        			i = mGlobal.mMapCol;
		        		}
		        	}
		        }
		     
		        // Y position from TPS (axis values decrease down the table)
		        fMAP = mGlobal.mTps;
		        for(i=0;i<mGlobal.mMapItem;i++)
		        {
		        	if(i == 0) 
		        	{
		        		if(fMAP >= mGlobal.mIGNdegMapM2[0])
		        		{
		        			y = (int)((float)mView.mWidthY*2);
		        			sz_y = i + 1;
		        			i = mGlobal.mMapItem;
		        		}
		        	}
		        	else if(i >= mGlobal.mMapItem - 1) 
		        	{
		        		if(fMAP <= mGlobal.mIGNdegMapM2[mGlobal.mMapItem - 2])
		        		{
		        			y = (int)((float)(i + 1)*mView.mWidthY);
		        			sz_y = i;
		        			i = mGlobal.mMapItem;
		        		}
		        	}
		        	else
		        	{	    			        		
		        		if((fMAP <= mGlobal.mIGNdegMapM2[i - 1]) && (fMAP >= mGlobal.mIGNdegMapM2[i]))
		        		{
		        	        x2 = (float)mGlobal.mIGNdegMapM2[i - 1];
		        			x1 = (float)mGlobal.mIGNdegMapM2[i];
		        	        y1 = (float)mView.mWidthY/2 + (float)i*mView.mWidthY;
		        			y2 = (float)mView.mWidthY/2 + (float)(i + 1)*mView.mWidthY;
		        			m  = (float)(y2 - y1)/(float)(x2 - x1);
							y   = (int)((int)(y1 + (mView.mWidthY - m*(fMAP - x1))) + mView.mWidthY/2); //y = mx + c
		        			if(y < (float)mView.mWidthY*2) y = (int)((float)mView.mWidthY*2);
		        			if(fMAP >= (mGlobal.mIGNdegMapM2[i - 1] + mGlobal.mIGNdegMapM2[i])/2.0F) sz_y = i;
		        			else sz_y = i + 1; 
		        			   i = mGlobal.mMapItem;
		        		}
		        	}
		        }
		        // Same AFR write and cursor update as for the first page.
		        sz = String.format("%.1f", ((float)mGlobal.mAfr)/100);
		        mGlobal.mSzIgnDegAF[sz_y][sz_x] = sz;
		        mView.mX = x;
		        mView.mY = y;
		        mView.invalidate();
	        }
    	} 

    }
    
    /**
     * Writes the user's value into every cell of the selected rectangle, or into the anchor cell
     * alone when nothing is selected. UpdateFillTable chooses the range and format from the
     * anchor. Unlike the step methods, an anchor in row 0 or column 0 is accepted, so axis headers
     * can be set by hand. Map2Data runs before the redraw, so the colours use the new range.
     */
    public void FillTable(String sz)
    {
    	String su;
    	int j,i;
    	if(mView.mHL)
    	{
    		// An empty string is ignored. The menu's OK handler already rejects text without a
    		// digit before calling this.
    		if(sz.equals("")) return;
    		if(mGlobal.mPAGE==0)
	    	{
    			if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    			{
	    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					// UpdateFillTable is called for each cell but returns the same text
	    					// every time, because it depends only on sz and the anchor.
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM1[i][j]=su;
	    				}
	    			}
	    		}
	    		else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    			{
	    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM1[i][j]=su;
	    				}
	    			}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    			{
	    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM1[i][j]=su;
	    				}
	    			}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    			{
	    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM1[i][j]=su;
	    				}
	    			}
	    		}
	    	}
    		else if(mGlobal.mPAGE==1)
	    	{
    			if(mView.mItemNow >= mView.mItem&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    			{
	    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM2[i][j]=su;
	    				}
	    			}
	    		}
	    		else if(mView.mItemNow >= mView.mItem&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItem;i<mView.mItemNow-mView.mItem+1+mView.mItem;i++)
	    			{
	    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM2[i][j]=su;
	    				}
	    			}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumn >= mView.mColumnNow)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    			{
	    				for(j=(int) mView.mColumnNow;j<mView.mColumn-mView.mColumnNow+1+mView.mColumnNow;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM2[i][j]=su;
	    				}
	    			}
	    		}
	    		else if(mView.mItem >= mView.mItemNow&&mView.mColumnNow >= mView.mColumn)
	    		{
	    			for(i=(int)mView.mItemNow;i<mView.mItem-mView.mItemNow+1+mView.mItemNow;i++)
	    			{
	    				for(j=(int) mView.mColumn;j<mView.mColumnNow-mView.mColumn+1+mView.mColumn;j++)
	    				{
	    					su=UpdateFillTable(sz);
	    					mGlobal.mIGNszM2[i][j]=su;
	    				}
	    			}
	    		}
	    	}
    		Map2Data();
    		mView.mHL = false;
    		mView.invalidate();
    	}
    	else
    	{
    		if(mGlobal.mPAGE==0)
    		{
    			// Single cell: the anchor may be an axis header here, in which case
    			// UpdateFillTable clamps to that axis's range and drops the decimals.
    			su=UpdateFillTable(sz);
				mGlobal.mIGNszM1[(int)mView.mItem][(int)mView.mColumn]=su;
				Map2Data();
				mView.invalidate();
    		}
    		else if(mGlobal.mPAGE==1)
    		{
    			su=UpdateFillTable(sz);
				mGlobal.mIGNszM2[(int)mView.mItem][(int)mView.mColumn]=su;
				Map2Data();
				mView.invalidate();
    		}
    	}
    }
   
    /**
     * Cell colour for a value on the same scale as mMapMin..mMapMax; the mode parameter is not
     * used. Each channel is 255 minus a ramp: red falls only slightly (255 to 235) from min to
     * max, blue falls from 255 to 0, and green is 255 at both ends and 0 at the midpoint. Example:
     * min -2, max 3, value 0.5 gives r 245, g 0, b 128.
     */
    int SetColor(float data,int mode)
    {
    	int r,g,b;
    	r = 255 - GetColorR(data,mGlobal.mMapMin,mGlobal.mMapMax);
    	g = 255 - GetColorG(data,mGlobal.mMapMin,mGlobal.mMapMax);
    	b = 255 - GetColorB(data,mGlobal.mMapMin,mGlobal.mMapMax);
    	int clr = Color.rgb(r, g, b);
    	return clr;
    }
    
    /**
     * Linear 0..20 across min..max, computed as (val - min) * 20 / (max - min) and truncated.
     */
    int GetColorR(float fdata,float dataMin,float dataMax) 
    {		 
    	float max,min,val;
		max = (float)dataMax;
		min = (float)dataMin;
		val = (float)fdata;
        return (((int)((val-min)*(float)20/(max-min))));
    }
    
	/**
	 * Tent shape: rises linearly from 0 at min to 255 at the centre, then falls back to 0 at max.
	 * Example: min 0, max 4 puts the centre at 2, and both value 1 and value 3 give 127.
	 */
	int GetColorG(float fdata,float dataMin,float dataMax) 
	{	
    	float max,min,cen,val;
		int i;
		float m;
		max = (float)dataMax;// 100%
		min = (float)dataMin;//   0%       				
		cen = (float)min + (float)(max-min)/2;
		val = (float)fdata;
		if(val >= cen) 
		{
			m = (float)(-(float)255/(max-cen));
			i = (int)((val-cen)*m+(float)255);
			return(i);
		}			
		else 
		{
			m = (float)((float)255/(cen-min));			// y=m(x-min);
			i = (int)((val-min)*m);
	        return (i);
		}        
	} 
	
	/**
	 * Linear 0..255 across min..max, truncated, so a value halfway gives 127.
	 */
	int GetColorB(float fdata,float dataMin,float dataMax) 
	{		 
		float max,min,val;
		max = (float)dataMax;
		min = (float)dataMin;
		val = (float)fdata;
        return (((int)((val-min)*(float)255/(max-min))));
    }
	
    /**
     * Turns decimal text into hundredths by joining the integer part to a two-digit fraction and
     * parsing the result. "3" becomes 300, "1.5" becomes 150, "1.25" becomes 125, "2." becomes
     * 200, ".5" becomes 50, and "-0.05" becomes "-005", which is -5. A fraction longer than two
     * digits is kept whole, so "1.234" gives 1234. Non-numeric text throws NumberFormatException.
     */
    int String2Int(String sz)
    {
    	String ss,su;
    	int data;
    	su = "";
    	int x = sz.indexOf(".");
		// Computed before the dot test. With no dot, x is -1 and this is the whole string, which
		// that branch does not use.
		ss = sz.substring(x+1,sz.length());
		if(x==-1)
		{
			data = Integer.parseInt(sz+"00");
		}
		else
		{
			if(ss.length()>=2)
				ss = sz.substring(x+1,sz.length());
			else if(ss.length()==1)
				ss+="0";
			else ss="00";
			if(x>0) su = sz.substring(0,x);
			data = Integer.parseInt(su+ss);
		}
		return(data);
    }
    
    /**
     * Formats hundredths as grid text, the inverse of String2Int. 0 gives "0", 5 gives "0.05", 25
     * gives "0.25", -5 gives "-0.05", 125 gives "1.25", 150 gives "1.50", 300 gives "3" and -25
     * gives "-0.25". Whole values lose their decimals entirely; all other values show two.
     */
    private String Int2String(int data)
    {
    	String sz,su,ss;
		if(data == 0)
			sz="0";
		else
		{
			sz=String.format("%d",data);
			if(sz.length()<3)
			{// values below one unit: pad to two decimals
				if(sz.length()==2)
				{
					if(sz.substring(0,1).equals("-"))
					{
						sz = sz.substring(1);
						sz="-0.0"+sz;
					}
					else
						sz="0."+sz;
				}
				else if(sz.length()==1)
					sz="0.0"+sz;
			}
			else
			{
				int x = sz.length();
				ss = "."+sz.substring(x-2);
				int y = ss.indexOf(".");
				if(Integer.parseInt(ss.substring(y+1,ss.length())) > 0)
				{
					su = sz.substring(0, x-2);
					// A three-character negative such as "-25" leaves only the sign in front, so a
					// 0 is added to give "-0.25".
					if(su.equals("-"))
						su+="0";
					sz = su+ss;
				}
				else
				{
					sz=sz.substring(0, x-2);
				}
			}
		}
		return(sz);
    }
    
    /**
     * Formats a value with at most two decimals by cutting, not rounding. "%f" with Locale.US
     * gives six decimals and a dot whatever the device locale; only the first two are kept, and
     * both are dropped when they are zero. Examples: 2.349 gives "2.34", 3.0 gives "3", -0.5 gives
     * "-0.50". Rounding to six places first absorbs float noise, so 2.3f, which is 2.2999999523 as
     * a double, still gives "2.30".
     */
    private String GetFloatText(double fdata)
    {
		String sz,su,ss;
		su="";
		sz=String.format(Locale.US,"%f",fdata);
			int x = sz.indexOf(".");
			ss = sz.substring(x+1,sz.length());
			if(ss.length()>=2)
				ss = ss.substring(0,2);
			else if(ss.length()==1)
				ss+="0";
			else ss="00";
			if(x>0) 
				su = sz.substring(0,x);
			
			// A value that cuts to zero hundredths, such as -0.004, becomes "-0", which String2Int
			// reads back as 0.
			if(Integer.parseInt(ss)==0)
				sz = su;
			else
				sz = su+"."+ss.substring(0,2);
		return(sz);
    }
    
    /**
     * The range is chosen from the anchor cell, not from each target cell. Column 0 (TPS axis)
     * allows 0..150, row 0 (rpm axis) allows 0..16000, and table cells allow -5.00..5.00. Column 0
     * is tested first, so [0][0] takes the TPS range. An axis result is a whole number, since
     * Map2Data reads axis cells with Integer.parseInt; a table result keeps at most two decimals,
     * cut off rather than rounded.
     */
    private String UpdateFillTable(String str)
    {
    	String szOut;
		// Text that contains a digit can still fail here: "1.2.3" or "5a" makes Float.parseFloat
		// throw NumberFormatException.
		float fdata = Float.parseFloat(str);
    	if(mView.mColumn==0)
    	{
    		if(fdata>150)
    			fdata=(float)150;
    		else if(fdata<0)
    			fdata=(float)0;
    	}
    	else if(mView.mItem==0)
    	{
    		if(fdata>16000)
    			fdata=(float)16000;
    		else if(fdata<0)
    			fdata=(float)0;
    	}
    	else
    	{
	    	if(fdata>(float)5.00)
				fdata=(float)5.00;
			else if(fdata<(float)-5.00)
				fdata=(float)-5.00;
    	}
		szOut = (mView.mColumn == 0 || mView.mItem == 0) ? String.format(Locale.US, "%.0f", fdata)
		        : GetFloatText(fdata);
		return(szOut);
    }

	/**
	 * Packs the current page into mWordOut before a write. Map2Data runs first so the integer
	 * arrays match the edited text; then both the injection and ignition tables of that page are
	 * written with their axes. Injection cells go row by row at 0..164, each plus 3000, with 15
	 * rpm values at 165..179 and 11 map values at 180..190. Ignition cells plus 500 go at
	 * 200..364, rpm at 365..379 and TPS at 380..390. Given the ±5.00 clamp, ignition words range
	 * 0..1000: -2.50 (-250) is sent as 250.
	 */
	private void UpdateMapPageWr() 
	{
		int index,i,j;
		index = 0;
		Map2Data();
		mView.mHL = false;
		// The first 1000 words of both buffers are cleared, so gaps such as 191..199 go out as 0.
		for(i=0;i<1000;i++)
		{
			mGlobal.mWordIn[i]=0;
			mGlobal.mWordOut[i]=0;
		}
		// The loops use fixed sizes of 11 rows by 15 columns, independent of mMapItem and mMapCol.
		for(i=0;i<11;i++)
			for(j=0;j<15;j++)
			{
				// An mPAGE value other than 0 or 1 writes nothing but still advances index,
				// leaving zeros.
				if(mGlobal.mPAGE==0)
					mGlobal.mWordOut[index] = mGlobal.mINJpwValM1[i][j]+3000;
				else if(mGlobal.mPAGE==1)
					mGlobal.mWordOut[index] = mGlobal.mINJpwValM2[i][j]+3000;
				index++;
			}
			
		for(i=0;i<15;i++)
		{
			if(mGlobal.mPAGE==0)
				mGlobal.mWordOut[index] = mGlobal.mINJpwRpmM1[i];
			else if(mGlobal.mPAGE==1)
				mGlobal.mWordOut[index] = mGlobal.mINJpwRpmM2[i];
			index++;
		}
		for(i=0;i<11;i++)
		{
			if(mGlobal.mPAGE==0)
				mGlobal.mWordOut[index] = mGlobal.mINJpwMapM1[i];
			else if(mGlobal.mPAGE==1)
				mGlobal.mWordOut[index] = mGlobal.mINJpwMapM2[i];

			index++;
		}
		
		// The ignition block starts at a fixed offset of 200, whatever index the injection block
		// ended at.
		index = 200;
		for(i=0;i<11;i++)
			for(j=0;j<15;j++)
			{
				if(mGlobal.mPAGE==0)
					mGlobal.mWordOut[index] = mGlobal.mIGNdegValM1[i][j]+500;
				else if(mGlobal.mPAGE==1)
					mGlobal.mWordOut[index] = mGlobal.mIGNdegValM2[i][j]+500;
				index++;
			}
			
		for(i=0;i<15;i++)
		{
			if(mGlobal.mPAGE==0)
				mGlobal.mWordOut[index] = mGlobal.mIGNdegRpmM1[i];
			else if(mGlobal.mPAGE==1)
				mGlobal.mWordOut[index] = mGlobal.mIGNdegRpmM2[i];
			index++;
		}
		for(i=0;i<11;i++)
		{
			if(mGlobal.mPAGE==0)
				mGlobal.mWordOut[index] = mGlobal.mIGNdegMapM1[i];
			else if(mGlobal.mPAGE==1)
				mGlobal.mWordOut[index] = mGlobal.mIGNdegMapM2[i];
				
			index++;
		}
	}
	
	/**
	 * Opens the table menu with four actions: fill the selection with a typed value, read, send,
	 * or set the step used by TableInCrease and TableDeCrease. Labels are Thai when mLanguage is 1
	 * and English otherwise. Each handler closes the menu first. Read and Send act only when
	 * mCMMmr is set, and then they just set flags in Globals and return.
	 */
	public void ShowMenu()
	{
    	Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.table_menu_dlg);
		dialog.setCancelable(true);

		Button mButtonFill = (Button)dialog.findViewById(R.id.btn_fill);
		Button mButtonRead = (Button)dialog.findViewById(R.id.btn_read);
		Button mButtonSend = (Button)dialog.findViewById(R.id.btn_send);
		Button mButtonSetup = (Button)dialog.findViewById(R.id.btn_tableset);

		if(mGlobal.mLanguage == 1)
		{
			mButtonFill.setText("ป้อนข้อมูลในตาราง");
			mButtonRead.setText("อ่านข้อมูลจาก Ecm");
			mButtonSend.setText("ส่งข้อมูลสู่ Ecm");
			mButtonSetup.setText("ตั้งค่าตาราง");
		}
		else
		{
			mButtonFill.setText("Fill Table");
			mButtonRead.setText("Read Data");
			mButtonSend.setText("Send Data");
			mButtonSetup.setText("Table setup");
		}
		
		Button button_Fill = (Button)dialog.findViewById(R.id.btn_fill);
		button_Fill.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// The menu is closed before the fill dialog opens, so only one dialog shows at a
				// time.
				dialog.cancel();
				final Dialog dialogFill = new Dialog(TuneIgnitionActivity.this);
				dialogFill.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogFill.setContentView(R.layout.table_fill_dlg);
				dialogFill.setCancelable(true);
				
				final EditText editFill = (EditText)dialogFill.findViewById(R.id.editFill);
				  
				TextView mTxtFill = (TextView)dialogFill.findViewById(R.id.textFill);
				Button mButtonCancel = (Button)dialogFill.findViewById(R.id.btn_cancel);
				Button mButtonOK = (Button)dialogFill.findViewById(R.id.btn_ok);
			
				// Values 0 to 3 pick the texts below; any other value keeps the labels from the
				// layout.
				if(mGlobal.mLanguage == 0)
				{// English.
					mTxtFill.setText("Fill data to table...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}
				else if(mGlobal.mLanguage == 1)
				{// Thai
					mTxtFill.setText("ป้อนข้อมูลลงในตาราง...");
					mButtonCancel.setText("ยกเลิก");
					mButtonOK.setText("ตกลง");
				}
				else if(mGlobal.mLanguage == 2)
				{// Malay
					mTxtFill.setText("Isikan data ke meja...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}  
				else if(mGlobal.mLanguage == 3)
				{// Indonesia
					mTxtFill.setText("Isi data ke tabel...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}  
				Button button_OK = (Button)dialogFill.findViewById(R.id.btn_ok);
				button_OK.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						dialogFill.cancel();
						String sz = editFill.getText().toString();
						// An entry with no digit, such as "", "-" or ".", closes the dialog without changing
						// the table.
						if(!sz.matches(".*\\d.*")) return;
						FillTable(sz);
					}
				});
				
				Button button_Cancel = (Button)dialogFill.findViewById(R.id.btn_cancel);
				button_Cancel.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						dialogFill.cancel();
					}
				});
				
				dialogFill.show();
			}
		});
 
		Button button_Read = (Button)dialog.findViewById(R.id.btn_read);
		button_Read.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
				// Requests a read with the same flags onCreate uses. mMode 2 pauses cursor
				// tracking, and clearing mRdF means the tick rebuilds the grid only once mRdF is
				// set again.
				if(mGlobal.mCMMmr)
				{
					mGlobal.mRdF = false;
					mGlobal.mPr = 0;
					mGlobal.mPageView = 2;
					mGlobal.mWrMode = 0;
					mGlobal.mRdMode = 1;
					mGlobal.mMode = 2;
				}
			}
		});

		Button button_Send = (Button)dialog.findViewById(R.id.btn_send);
		button_Send.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
				if(mGlobal.mCMMmr)
				{
					// UpdateMapPageWr runs before the write flags are set, so mWordOut already
					// holds the edited tables when mWrMode becomes 1. It also parses the grid and
					// clears any selection.
					UpdateMapPageWr();
					mGlobal.mRdF = false;
					mGlobal.mPr = 0;
					mGlobal.mPageView = 2;
					mGlobal.mWrMode = 1;
					mGlobal.mRdMode = 0;
					mGlobal.mMode = 2;
				}
			}
		});
		
		Button button_Setup = (Button)dialog.findViewById(R.id.btn_tableset);
		button_Setup.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
				final Dialog dialogSetup = new Dialog(TuneIgnitionActivity.this);
				dialogSetup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogSetup.setContentView(R.layout.table_setup_dlg);
				dialogSetup.setCancelable(true);
				
				final EditText editIncDec = (EditText)dialogSetup.findViewById(R.id.editIncDec);
				// Shown with two decimals in US format. The OK handler parses it back with
				// Float.parseFloat, which throws on a comma decimal such as "0,5".
				String sz = String.format(Locale.US,"%.2f",mGlobal.mIncDec);
				editIncDec.setText(sz);
				TextView mTxtFill = (TextView)dialogSetup.findViewById(R.id.textFill);
				Button mButtonCancel = (Button)dialogSetup.findViewById(R.id.btn_cancel);
				Button mButtonOK = (Button)dialogSetup.findViewById(R.id.btn_ok);
			
				if(mGlobal.mLanguage == 0)
				{// English.
					mTxtFill.setText("Increase / Decrease step setup...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}
				else if(mGlobal.mLanguage == 1)
				{// Thai
					mTxtFill.setText("เพิ่มค่า/ลดค่า แต่ละครั้งในตาราง...");
					mButtonCancel.setText("ยกเลิก");
					mButtonOK.setText("ตกลง");
				}
				else if(mGlobal.mLanguage == 2)
				{// Malay
					mTxtFill.setText("Increase / Decrease step setup...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}  
				else if(mGlobal.mLanguage == 3)
				{// Indonesia
					mTxtFill.setText("Increase / Decrease step setup...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}  
				Button button_OK = (Button)dialogSetup.findViewById(R.id.btn_ok);
				button_OK.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						dialogSetup.cancel();
						String sz = editIncDec.getText().toString();
						if(!sz.matches(".*\\d.*")) return;
						// The new step applies to the next increase or decrease. No range check is
						// made here, but the ±5.00 clamp in the step methods still bounds every
						// cell.
						mGlobal.mIncDec = Float.parseFloat(sz);
					}
				});
				
				Button button_Cancel = (Button)dialogSetup.findViewById(R.id.btn_cancel);
				button_Cancel.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						dialogSetup.cancel();
					}
				});
				
				dialogSetup.show();
			}
		});
		
		dialog.show();
	}
}
