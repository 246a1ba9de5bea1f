/*
 * Shows and edits a table of two-decimal values kept in the shared Globals singleton: row 0 of the
 * string grid mWideBandSz holds mWBtemp, rows 1 and 2 hold mWBval[0] and mWBval[1], and column 0
 * holds the row labels. The integer arrays store each value times 100. InitMap turns them into
 * display strings, the edit methods change only the strings, and each edit ends with Map2Data to
 * write the strings back as integers. The cells an edit touches come from the selection fields of
 * TuneWideBandView, while a 50 ms timer drives a main-thread runnable that reloads the grid after
 * mRdF is raised and keeps the view redrawn; UpdateMapPageWr packs this and other tables into
 * mWordOut at fixed slots.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TuneWideBandActivity extends Activity {
	/**
	 * Drawn table whose fields pick the cells to edit: with mHL false only cell (mItem, mColumn)
	 * is used, with mHL true the rectangle with corners (mItem, mColumn) and (mItemNow,
	 * mColumnNow), both inclusive and in any orientation.
	 */
	public TuneWideBandView mView;
	/**
	 * Started in onCreate and cancelled in onDestroy.
	 */
	Timer mTimer;
	/**
	 * Built during construction on the main thread, so runnables posted to it from the timer
	 * thread run where the view may be touched.
	 */
	final Handler mTimerHandler = new Handler();
	/**
	 * Tick counter of the runnable; once it passes 20, mPadMode drops to 0, and it is capped at
	 * 60000 so it cannot overflow.
	 */
	public int mI = 0;
	public int mPadMode = 0;
	/**
	 * Shared state read and written by this activity, its view and the rest of the app; all table
	 * data lives here rather than in the activity.
	 */
	Globals mGlobal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobal = Globals.getInstance();

		mView = new TuneWideBandView(this);
		setContentView(mView);
		
        // With mCMMmr set and mSubTableF clear, the shared transfer state is reset before the
        // table shows: mRdF cleared, mPr 0, page view 1, write mode 0, read mode 1, mode 2.
        if(mGlobal.mCMMmr && !mGlobal.mSubTableF)	{			
			mGlobal.mRdF=false;
			mGlobal.mPr=0;
			mGlobal.mPageView = 1;
			mGlobal.mWrMode = 0;		
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
        }
		// The runnable reloads the grid only while mMenuPage is 6, so this marks the page as
		// current.
		mGlobal.mMenuPage = 6;			
		// Needs mView to exist, since it ends with invalidate; it fills the grid before the first
		// timer tick.
		InitMap();
		
		mTimer = new Timer();   
		// Runs on the Timer's own thread with no initial delay and a 50 ms period; UpdateGUI hands
		// each tick to the main thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 50);
	}
	
	/**
	 * Only posts; all work on shared state and on the view happens in myRunnable on the main
	 * thread.
	 */
	private void UpdateGUI() {
        mTimerHandler.post(myRunnable);
    }

    /**
     * One tick on the main thread, about 20 per second.
     */
    final Runnable myRunnable = new Runnable() {
        public void run() {        	
            // A raised mRdF while this page is current means the integer arrays have new data: the
            // grid is rebuilt from them, mWait is cleared and the flag is lowered so the reload
            // happens once.
            if(mGlobal.mRdF && (mGlobal.mMenuPage==6)){
            	InitMap();
            	mGlobal.mWait = 0;
            	mGlobal.mRdF=false;
            }
            // While either the write mode or the read mode is 2, the view is redrawn on every
            // tick.
            if(mGlobal.mWrMode == 2 || mGlobal.mRdMode == 2){
    			mView.invalidate();
    		}
            
            // Shared counter: after 51 increments (about 2.5 s if only this runnable counts) it
            // restarts, mPr is cleared and the view is redrawn, which also shows edits that did
            // not invalidate the view themselves.
            mGlobal.mI++;
            if(mGlobal.mI > 50){
            	mGlobal.mI = 0;
            	mGlobal.mPr = 0;
            	mView.invalidate();
            }

            // mI starts at 0, so mPadMode keeps its value for about one second (20 ticks) after mI
            // was last zeroed.
            mI++;
			if( mI > 20) {
				mPadMode = 0;
			}
			if( mI > 60000) {
				mI = 60000;
			}
        }
    };
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Stops further ticks from being scheduled; the key state in Globals is cleared so the
    	// next screen does not see a pending key.
    	mTimer.cancel();
    	mGlobal.mKey = 0;
    	mGlobal.mKeyPress = false;
    }

	/**
	 * Converts the integer arrays into display strings with Int2String; grid column j holds array
	 * index j-1 because column 0 carries the labels. Example: mWBval[0][0] = 250 becomes
	 * mWideBandSz[1][1] = "2.50".
	 */
	public void InitMap() {
		int i,j;
		
		for(i=1;i<3;i++){
			for(j=1;j<11;j++){
				mGlobal.mWideBandSz[i][j] = Int2String(mGlobal.mWBval[i-1][j-1]);
			}
		}
		for(i=1;i<11;i++){
			mGlobal.mWideBandSz[0][i] = Int2String(mGlobal.mWBtemp[i-1]);
		}
	
		// The labels are not read back by Map2Data, which only reads columns 1..10.
		mGlobal.mWideBandSz[0][0] = "Point";
		mGlobal.mWideBandSz[1][0] = "Voltage";	
		mGlobal.mWideBandSz[2][0] = "AFR";
	
        mView.invalidate();
	}
	
	/**
	 * Inverse of InitMap: reads columns 1..10 of each row through String2Int, so "2.50" becomes
	 * 250. Must run after each string edit; otherwise the integer arrays, which UpdateMapPageWr
	 * copies into mWordOut, keep their old values.
	 */
	public void Map2Data() {
		int i,j;
		
		for(i=1;i<3;i++){
			for(j=1;j<11;j++){
				mGlobal.mWBval[i-1][j-1] = String2Int(mGlobal.mWideBandSz[i][j]);
			}
		}
		for(i=1;i<11;i++){
			mGlobal.mWBtemp[i-1] = String2Int(mGlobal.mWideBandSz[0][i]);
		}
	}
	
	/**
	 * Adds mIncDec to each selected cell, clamping row 1 to 0..5 and row 2 to 0..20 while row 0 is
	 * not clamped, and stores the result with two truncated decimals. Example with step 0.1:
	 * "4.95" in row 1 becomes 5.05 and is clamped to "5", while "100" in row 0 becomes "100.10".
	 */
	public void TableInCrease() {
		int   i,j = 0;
		String sz = "";
		double fdata;

		// The four branches cover the four ways the two corners can lie, and each loop runs from
		// the smaller to the larger index inclusive, because the bound a - b + 1 + b equals a + 1.
		// Example: mItem 2, mItemNow 1, mColumn 3, mColumnNow 6 reaches the fourth branch and
		// edits rows 1..2, columns 3..6. When the corners share a row or column, several tests
		// hold and the first one wins, covering the same cells.
		if(mView.mHL){
			if((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)){
				for( i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
					for( j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
						// The float parse widens to double; GetFloatText first prints six
						// decimals, which rounds away float noise, so "2.3" plus a step of 0.1
						// gives "2.40" rather than "2.39".
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;		
					}
				}
			} else if((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)){
				for( i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
					for( j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;		
					}
				}
			} else if((mView.mItem >= mView.mItemNow) &&(mView.mColumn >= mView.mColumnNow)){
				for( i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
					for( j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;		
					}
				}
			} else if((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)){
				for( i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
					for( j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata + mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;		
					}
				}
			}
		} else {
			// Without a range only (mItem, mColumn) changes; mItem chooses the clamp in the same
			// way.
			fdata = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
			fdata = fdata + mGlobal.mIncDec;
			if(mView.mItem == 1){
				if(fdata > 5){
					fdata = 5;
				} else if(fdata < 0){					
					fdata = 0;
				}
			} else if(mView.mItem == 2){
				if(fdata > 20){
					fdata = 20;
				} else if(fdata < 0){					
					fdata = 0;
				}
			} 
			sz = GetFloatText(fdata);
			mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn] = sz;		
		}
				
		// The view is redrawn first; Map2Data then turns the whole grid, not only the edited
		// cells, back into integers.
		mView.invalidate();
		Map2Data();
		
	}
	
	/**
	 * Mirror of TableInCrease that subtracts mIncDec with the same clamps. Example with step 0.1:
	 * "0.05" in row 2 becomes -0.05 and is clamped to "0".
	 */
	public void TableDeCrease() {
		int   i,j = 0;
		String sz = "";
		double fdata;

		if(mView.mHL){
			if((mView.mItemNow>=mView.mItem)&&(mView.mColumnNow>=mView.mColumn)){
				for( i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
					for( j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;		
					}
				}
			} else if((mView.mItemNow>=mView.mItem)&&(mView.mColumn>=mView.mColumnNow)){
				for( i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
					for( j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;
					}
				}
			} else if((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)){
				for( i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
					for( j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;
					}
				}
			} else if((mView.mItem>=mView.mItemNow)&&(mView.mColumnNow>=mView.mColumn)){
				for( i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
					for( j= (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
						fdata = Float.parseFloat(mGlobal.mWideBandSz[i][j]);
						fdata = fdata - mGlobal.mIncDec;
						if(i == 1){
							if(fdata > 5){
								fdata = 5;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} else if(i == 2){
							if(fdata > 20){
								fdata = 20;
							} else if(fdata < 0){					
								fdata = 0;
							}
						} 
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][j] = sz;						
					}
				}				
			}
		} else {
			fdata = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
			fdata = fdata - mGlobal.mIncDec;
			if(mView.mItem == 1){
				if(fdata > 5){
					fdata = 5;
				} else if(fdata < 0){					
					fdata = 0;
				}
			} else if(mView.mItem == 2){
				if(fdata > 20){
					fdata = 20;
				} else if(fdata < 0){					
					fdata = 0;
				}
			} 
			sz = GetFloatText(fdata);
			mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn] = sz;		
		}

		mView.invalidate();
		Map2Data();
	}

	/**
	 * Fills one row (mItem, equal to mItemNow at both call sites) from column to column_now
	 * inclusive, where column is the smaller index. Each cell gets the value on the straight line
	 * through the two end cells, with the row-0 values of the same columns as x. Example: row-0
	 * values 100, 200, 300 in columns 2..4 and end values 1 and 3 give m = 2 / 200 = 0.01, and the
	 * middle cell gets 1 + 0.01 × 100 = 2, written "2".
	 */
	private void InterpolateItem(int column,int column_now) {
		double Col_Min,Col_Max,Val_Min,Val_Max;
		double Sdata,fdata,m;
		String sz;
		
		Col_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
		Col_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
		Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
		Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumnNow]);
		for( int i = column; i < (column_now - column + 1 + column); i++){
			Sdata = Float.parseFloat(mGlobal.mWideBandSz[0][i]);								
			m = (Val_Max - Val_Min) / (Col_Max - Col_Min);					
			fdata = (m * (Sdata - Col_Min)) + Val_Min;
			sz = GetFloatText(fdata);
			mGlobal.mWideBandSz[(int) mView.mItem][i] = sz;
		}
		// Ends the range selection and redraws; the caller then runs Map2Data.
		mView.mHL = false;
		mView.invalidate();
	}
	
	private void InterpolateColumn(int item,int item_now) {
		double Item_Max,Item_Min,Val_Max,Val_Min;
		double Sdata,fdata,m;
		String sz;

		Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
		Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
		Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
		Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumn]);
		for( int i = item; i < (item_now - item + 1 + item); i++){
			Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
			m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
			fdata = (m * (Sdata - Item_Min)) + Val_Min;
			sz = GetFloatText(fdata);
			mGlobal.mWideBandSz[i][(int) mView.mColumn] = sz;		
		}
		mView.mHL = false;
		mView.invalidate();
	}
	
	/**
	 * With mHL false nothing changes. When both corners sit in row 0, the row-0 cells between them
	 * are respaced evenly; when both sit in one data row, InterpolateItem runs across that row.
	 */
	public void Interpolate () {
		int   i,j = 0;
		double Item_Max,Item_Min,Col_Max,Col_Min,Val_Max,Val_Min;
		double Delta,Sdata,fdata,m;
		String sz;
		
		if(mView.mHL){
			if((mView.mColumn == 0) && (mView.mColumnNow == 0)){
				if(mView.mItemNow > mView.mItem){
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
							
					Delta = (Item_Max-Item_Min) / (mView.mItemNow-mView.mItem);
					fdata = Item_Max;
					for(i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
						sz = String.format("%.0f", fdata);
						mGlobal.mWideBandSz[i][0] = sz;
						fdata = fdata - Delta;
					}
				} else {
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
							
					Delta = (Item_Max-Item_Min) / (mView.mItem-mView.mItemNow);
					fdata = Item_Max;
					for(i=(int) mView.mItemNow; i < (mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
						sz = String.format("%.0f", fdata);
						mGlobal.mWideBandSz[i][0] = sz;
						fdata = fdata - Delta;
					}
				}
				mView.mHL = false;
				Map2Data();
			} else if((mView.mItem == 0) && (mView.mItemNow == 0)){
				if(mView.mColumnNow > mView.mColumn){
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
							
					Delta = (Item_Max-Item_Min) / (mView.mColumnNow-mView.mColumn);
					fdata = Item_Min;
					for(i=(int) mView.mColumn;i<(mView.mColumnNow - mView.mColumn + 1 + mView.mColumn);i++){
						sz = String.format("%.0f", fdata);
						mGlobal.mWideBandSz[0][i] = sz;
						fdata = fdata + Delta;
					}
				}else{
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
						
					Delta = (Item_Max-Item_Min) / (mView.mColumn-mView.mColumnNow);
					fdata = Item_Min;
					for(i=(int) mView.mColumnNow;i<(mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow);i++){
						sz = String.format("%.0f", fdata);
						mGlobal.mWideBandSz[0][i] = sz;
						fdata = fdata + Delta;
					}
				}
				// No invalidate here; the new numbers appear on the next redraw, such as the
				// runnable's periodic one.
				mView.mHL = false;
				Map2Data();
			} else if((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)){
				// Both corners on one row, given left to right: that row is interpolated across
				// the columns.
				if(mView.mItem == mView.mItemNow){
					InterpolateItem((int) mView.mColumn,(int) mView.mColumnNow);
					Map2Data();
				} else if(mView.mColumn == mView.mColumnNow){
					InterpolateColumn((int) mView.mItem,(int) mView.mItemNow);
					Map2Data();
				} else {
										
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
					Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumn]);
					for(i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
						Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
						fdata = (m * (Sdata - Item_Min)) + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][(int) mView.mColumn] = sz;
					}
					
					Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumnNow]);
					for(i = (int) mView.mItem;i < (mView.mItemNow - mView.mItem + 1 + mView.mItem);i++){
						Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
						fdata = (m * (Sdata - Item_Min)) + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][(int) mView.mColumnNow] = sz;
					}

					if((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)){						
						Col_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
						for( i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
							Val_Min = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumn]);
							Val_Max = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumnNow]);
							for( j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
								Sdata = Float.parseFloat(mGlobal.mWideBandSz[0][j]);								
								m = (Val_Max - Val_Min) / (Col_Max - Col_Min);					
								fdata = (m * (Sdata - Col_Min)) + Val_Min;
								sz = GetFloatText(fdata);
								mGlobal.mWideBandSz[i][j] = sz;
							}						
						}					
					}
					mView.mHL = false;
					Map2Data();
				}	
			} else if((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)){								
				// Same row with the corners given right to left, so the column arguments are
				// swapped to keep the first one the smaller.
				if(mView.mItem==mView.mItemNow){
					InterpolateItem((int) mView.mColumnNow,(int) mView.mColumn);
					Map2Data();
				} else{
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
					Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumn]);
					for(i=(int) mView.mItem;i<(mView.mItemNow - mView.mItem + 1 + mView.mItem);i++){
						Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
						fdata = (m * (Sdata - Item_Min)) + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][(int) mView.mColumn] = sz;
					}

					Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumnNow]);
					for( i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
						Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
						fdata = (m * (Sdata - Item_Min)) + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][(int) mView.mColumnNow] = sz;
					}

					if((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)){
						Col_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
						for(i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
							Val_Min = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumn]);
							Val_Max = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumnNow]);
							for(j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
								Sdata = Float.parseFloat(mGlobal.mWideBandSz[0][j]);								
								m = (Val_Max - Val_Min) / (Col_Max - Col_Min);					
								fdata = (m * (Sdata - Col_Min)) + Val_Min;
								sz = GetFloatText(fdata);
								mGlobal.mWideBandSz[i][j] = sz;
							}						
						}					
					}
					mView.mHL = false;
					Map2Data();
				}					
			} else if((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)){								
				if(mView.mColumn == mView.mColumnNow){
					InterpolateColumn((int) mView.mItemNow,(int) mView.mItem);
					Map2Data();
				} else{
					Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
					Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumn]);
					for(i=(int) mView.mItemNow;i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow);i++){
						Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
						fdata = (m * (Sdata - Item_Min)) + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][(int) mView.mColumn] = sz;
					}

					Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumnNow]);
					for(i=(int) mView.mItemNow;i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow);i++){
						Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
						fdata = (m * (Sdata - Item_Min)) + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mWideBandSz[i][(int) mView.mColumnNow] = sz;
					}

					if((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)){
						Col_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
						for(i=(int) mView.mItemNow;i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow);i++){
							Val_Min = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumn]);
							Val_Max = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumnNow]);
							for(j=(int) mView.mColumnNow;j<(mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow);j++){
								Sdata = Float.parseFloat(mGlobal.mWideBandSz[0][j]);								
								m = (Val_Max - Val_Min) / (Col_Max - Col_Min);					
								fdata = (m * (Sdata - Col_Min)) + Val_Min;
								sz = GetFloatText(fdata);
								mGlobal.mWideBandSz[i][j] = sz;
							}						
						}					
					}
					mView.mHL = false;
					Map2Data();
				}												
			} else if((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)){
				Item_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][0]);
				Item_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][0]);
				Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn]);
				Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumn]);
				for(i=(int) mView.mItemNow;i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow);i++){
					Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
					m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
					fdata = (m * (Sdata - Item_Min)) + Val_Min;
					sz = GetFloatText(fdata);
					mGlobal.mWideBandSz[i][(int) mView.mColumn] = sz;
				}

				Val_Max = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumnNow]);
				Val_Min = Float.parseFloat(mGlobal.mWideBandSz[(int) mView.mItemNow][(int) mView.mColumnNow]);
				for( i=(int) mView.mItemNow;i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow);i++){
					Sdata = Float.parseFloat(mGlobal.mWideBandSz[i][0]);								
					m = (Val_Max - Val_Min) / (Item_Max - Item_Min);					
					fdata = (m * (Sdata - Item_Min)) + Val_Min;
					sz = GetFloatText(fdata);
					mGlobal.mWideBandSz[i][(int) mView.mColumnNow] = sz;
				}

				if((mView.mItem != mView.mItemNow) && (mView.mColumn != mView.mColumnNow)){
					Col_Min = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumn]);
					Col_Max = Float.parseFloat(mGlobal.mWideBandSz[0][(int) mView.mColumnNow]);
					for(i=(int) mView.mItemNow;i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow);i++){
						Val_Min = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumn]);
						Val_Max = Float.parseFloat(mGlobal.mWideBandSz[i][(int) mView.mColumnNow]);
						for(j=(int) mView.mColumn;j<(mView.mColumnNow - mView.mColumn + 1 + mView.mColumn);j++){
							Sdata = Float.parseFloat(mGlobal.mWideBandSz[0][j]);								
							m = (Val_Max - Val_Min) / (Col_Max - Col_Min);					
							fdata = (m * (Sdata - Col_Min)) + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mWideBandSz[i][j] = sz;
						}						
					}					
				}
					
				mView.mHL = false;
				Map2Data();
			}
		}
	}
	
	/**
	 * Writes the typed value into each selected cell through UpdateFillTable, which clamps by row:
	 * a range spanning rows 1 and 2 filled with "12" gets "5" in row 1 and "12" in row 2.
	 * Afterwards Map2Data runs, the range ends and the view is redrawn.
	 */
	public void FillTable (String sz) {
		int   i,j;

		if(mView.mHL){
			// An empty string leaves a range untouched and still selected.
			if(sz.equals("")==false){
				if((mView.mItemNow >= mView.mItem) && (mView.mColumnNow >= mView.mColumn)){							
					for(i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
						for(j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
							mGlobal.mWideBandSz[i][j] = UpdateFillTable(sz, i);
						}
					}
				} else if((mView.mItemNow >= mView.mItem) && (mView.mColumn >= mView.mColumnNow)){
					for( i=(int) mView.mItem; i<(mView.mItemNow - mView.mItem + 1 + mView.mItem); i++){
						for( j=(int) mView.mColumnNow; j<(mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
							mGlobal.mWideBandSz[i][j] = UpdateFillTable(sz, i);
						}
					}
				} else if((mView.mItem >= mView.mItemNow) && (mView.mColumn >= mView.mColumnNow)){
					for( i=(int) mView.mItemNow; i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
						for( j=(int) mView.mColumnNow; j<(mView.mColumn - mView.mColumnNow + 1 + mView.mColumnNow); j++){
							mGlobal.mWideBandSz[i][j] = UpdateFillTable(sz, i);
						}
					}
				} else if((mView.mItem >= mView.mItemNow) && (mView.mColumnNow >= mView.mColumn)){
					for(i=(int) mView.mItemNow; i<(mView.mItem - mView.mItemNow + 1 + mView.mItemNow); i++){
						for(j=(int) mView.mColumn; j<(mView.mColumnNow - mView.mColumn + 1 + mView.mColumn); j++){
							mGlobal.mWideBandSz[i][j] = UpdateFillTable(sz, i);
						}
					}								
				}
				Map2Data();
				mView.mHL = false;
				mView.invalidate();
			}
		}else{
			// Single cell: the row index mItem picks the clamp, and the selection flag is left as
			// it is.
			mGlobal.mWideBandSz[(int) mView.mItem][(int) mView.mColumn] = UpdateFillTable(sz, (int) mView.mItem);
			Map2Data();
			mView.invalidate();
		}
	}
	
	/**
	 * Maps a value in mMapMin..mMapMax to a colour by inverting three ramps: red only moves
	 * between 255 and 235, green is 0 at the centre and 255 at either end, and blue falls from 255
	 * to 0. Example with range 0..20 and value 15: ramps of 15, 127 and 191 give rgb(240, 128,
	 * 64).
	 */
	int  SetColor(float data,int mode) {		
		int   clr;
		int r,g,b;

		r = 255 - GetColorR(data,mGlobal.mMapMin,mGlobal.mMapMax);
		g = 255 - GetColorG(data,mGlobal.mMapMin,mGlobal.mMapMax);
		b = 255 - GetColorB(data,mGlobal.mMapMin,mGlobal.mMapMax);

		clr = Color.rgb(r, g, b);
		return clr;
	}

	/**
	 * Linear 0..20 across the range, truncated toward zero by the int cast.
	 */
	int  GetColorR(float fdata,float dataMin,float dataMax) {
		float max,min,val;
		int	  i;

		max = dataMax;
		min = dataMin;
		val = fdata;
		
		i = (int)( (val-min) * 20 / (max - min));
		return i;
	}
	
	/**
	 * Tent shape that rises from 0 at min to 255 at the centre and falls back to 0 at max; a value
	 * at or above the centre uses the falling side. Example with min 0 and max 20: 5 gives 127 and
	 * 10 gives 255.
	 */
	int   GetColorG(float fdata,float dataMin,float dataMax) {
		float m;
		float max,min,val,cen;
		int	  i;

		max = dataMax;
		min = dataMin;
		cen = min + (max - min) / 2;
		val = fdata;
		if(val>=cen){
			m = (-255) / (max - cen);
			i = (int)( (val-cen) * m + 255 );
		}else{
			m = 255 / (cen - min);
			i = (int)( (val-min) * m );
		}
		return i;
	}

	/**
	 * Linear 0..255 across the range, truncated; 10 in 0..20 gives 127.
	 */
	int   GetColorB(float fdata,float dataMin,float dataMax) {
		float max,min,val;
		int	  i;

		max = dataMax;
		min = dataMin;
		val = fdata;
		
		i = (int)( (val-min) * 255 / (max - min));
		return i;
	}
	
	/**
	 * Turns a decimal string into an integer scaled by 100 by joining the whole part with exactly
	 * two fraction digits and parsing the digits together. Examples: "3" gives "300" and 300,
	 * "2.5" gives 250, ".5" gives 50, "2." gives 200, and "-0.05" gives "-005", which is -5.
	 * Strings from GetFloatText and Int2String carry at most two fraction digits.
	 */
	int String2Int(String sz){
		int x,data;
		String ss,su;
		
		su="";
		x = sz.indexOf(".");
		ss = sz.substring(x+1,sz.length());

		// With no point the value is whole, so two zeros are appended; ss, taken from index 0
		// here, is not used on this path.
		if(x==-1){
			data = Integer.parseInt(sz + "00");
		}else{
			if(ss.length()>=2){
				ss = sz.substring(x+1,sz.length());
			}else if(ss.length()==1){
				ss = ss + "0";
			}else{
				ss = "00";
			}
			if(x>0){
				su = sz.substring(0,x);
			}
			data = Integer.parseInt(su + ss);
		}
		return data;
	}
	
	/**
	 * Inverse of String2Int: prints the integer with a point before its last two digits and drops
	 * a ".00" fraction. Examples: 250 gives "2.50", 300 gives "3", 5 gives "0.05", 45 gives
	 * "0.45", -5 gives "-0.05", -45 gives "-0.45", 0 gives "0".
	 */
	private String Int2String(int data) {
		String sz,su,ss;
		int x,y;
					
		if(data==0){
			sz = "0";
		} else {
			sz = String.format("%d",(int) data);
			// Short values need leading zeros; a two-character string that starts with '-' is a
			// negative one-digit value.
			if(sz.length() < 3){
				if(sz.length() == 2){
					if(sz.substring(0,1).equals("-")){
						sz = sz.substring(1);
						sz = "-0.0" + sz;
					}else{
						sz = "0." + sz;						
					}
				} else if(sz.length() == 1){
					sz = "0.0" + sz;
				}
			} else {
				x = sz.length();
				ss = "." + sz.substring(x-2);
				y = ss.indexOf(".");
				
				if(Integer.parseInt(ss.substring(y+1,ss.length())) > 0){
					su = sz.substring(0,x-2);
					// A lone minus gets a zero, so -45 reads "-0.45" and not "-.45".
					if(su.equals("-")){
						su = su + "0";
					}
					sz = su + ss;
				} else {
					sz = sz.substring(0,x-2);
				}
			}
		}
		return sz;
	}
	
	/**
	 * Formats a double with two truncated decimals and drops an all-zero fraction: 3.456 gives
	 * "3.456000" and then "3.45", 2.0 gives "2", and -0.5 gives "-0.50". Because "%f" rounds to
	 * six decimals first, 2.3999999 prints "2.400000" and keeps "2.40".
	 */
	private String GetFloatText(double fdata) {
		String su,sz,ss;
		int x;
		
		su="";
		// Locale.US fixes '.' as the decimal point that the indexOf below looks for; a comma
		// locale would leave no '.' to find.
		sz = String.format(Locale.US, "%f", fdata);
		x = sz.indexOf(".");
		ss = sz.substring(x+1,sz.length());
		if(ss.length()>=2){
			ss = ss.substring(0, 2);
		} else if(ss.length()==1){
			ss = ss + "0";
		} else{
			ss = "00";
		}
		if(x>0){
			su = sz.substring(0,x);
		}
		// Only a ".00" fraction is dropped; "2.50" keeps both digits.
		if(Integer.parseInt(ss)==0){
			sz = su;
		} else {
			sz = su + "." + ss.substring(0,2);
		}
		return sz;
	}
	
	/**
	 * Parses the typed text, applies the row 1 (0..5) or row 2 (0..20) limit chosen by item
	 * and keeps two truncated decimals, e.g. "25" in row 2 gives "20" and "3.456" in row 1 gives
	 * "3.45".
	 */
	private String UpdateFillTable(String str, int item) {
		String szOut;
		float fdata;
		
		fdata = Float.parseFloat(str);
		if(item == 1){
			if(fdata > 5){
				fdata = 5;
			} else if(fdata < 0){					
				fdata = 0;
			}
		} else if(item == 2){
			if(fdata > 20){
				fdata = 20;
			} else if(fdata < 0){					
				fdata = 0;
			}
		} 
		szOut = GetFloatText((double)fdata);
		
		return szOut;
	}

	/**
	 * Copies all tables into mWordOut at fixed slots, after first syncing the grid through
	 * Map2Data and ending any range selection. Slots 0..999 of mWordIn and mWordOut are zeroed
	 * first, so slots not written below (2..19, 110..119, 132..134) stay 0. The ten-entry tables
	 * fill 20..109 in order: mECTtemp 20..29, mECTval rows 30..49 with 6000 and 500 added,
	 * mIDLEtemp 50..59, mIDLEval rows 60..79 with 1000 and 10000 added, then mWBtemp 80..89 and
	 * mWBval 90..109.
	 */
	public void UpdateMapPageWr() {
		int i,index;
		
		Map2Data();
		
		mView.mHL = false;

		for(i=0;i<1000;i++){
			mGlobal.mWordIn[i] = 0;
			mGlobal.mWordOut[i] = 0;
		}
		
		mGlobal.mWordOut[0] = mGlobal.mTpsMin;
		mGlobal.mWordOut[1] = mGlobal.mTpsMax;
		index = 20;
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mECTtemp[i];
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mECTval[0][i] + 6000;
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mECTval[1][i] + 500;
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mIDLEtemp[i];
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mIDLEval[0][i] + 1000;
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mIDLEval[1][i] + 10000;
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mWBtemp[i];
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mWBval[0][i];
			index++;
		}
		for(i=0;i<10;i++){
			mGlobal.mWordOut[index] = mGlobal.mWBval[1][i];
			index++;
		}

		// Accelerator
		mGlobal.mWordOut[120] = mGlobal.mAccMain;
		// Stored reversed from 101, so a time base of 1 is written as 100 and a time base of 100
		// as 1.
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

		// Rev Limit
		mGlobal.mWordOut[135] = mGlobal.mRevLimit;

		// Switch and control settings take slots 136..140, right after the rev limit.
		mGlobal.mWordOut[136] = mGlobal.mSWmode;
		mGlobal.mWordOut[137] = mGlobal.mLANUCHctrl;
		mGlobal.mWordOut[138] = mGlobal.mPITctrl;
		mGlobal.mWordOut[139] = mGlobal.mSHIFTctrl;
		mGlobal.mWordOut[140] = mGlobal.mVVAcltr;
	}
	
	/**
	 * Asks for one value in a titleless, cancelable dialog and fills the selection with it through
	 * FillTable. Texts come from mLanguage 0..3; any other value keeps the layout's own texts.
	 */
	public void ShowDialogFill() {
		final Dialog dialogFill = new Dialog(this);

		dialogFill.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialogFill.setContentView(R.layout.table_fill_dlg);
        dialogFill.setCancelable(true);

            
        final EditText editFill = (EditText) dialogFill.findViewById(R.id.editFill);
        TextView mTxtFill = (TextView) dialogFill.findViewById(R.id.textFill); 
        Button mButtonCancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
        Button mButtonOK = (Button) dialogFill.findViewById(R.id.btn_ok);

        if(mGlobal.mLanguage == 0){
			mTxtFill.setText("Fill data to table...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
        }else if(mGlobal.mLanguage == 1){
			mTxtFill.setText("ป้อนข้อมูลลงในตาราง...");
			mButtonCancel.setText("ยกเลิก");
			mButtonOK.setText("ตกลง");
        }else if(mGlobal.mLanguage == 2){
			mTxtFill.setText("Isikan data ke meja...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
        }else if(mGlobal.mLanguage == 3){
			mTxtFill.setText("Isi data ke tabel...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
        }

        // The same view as mButtonOK, looked up again; this listener is what runs the fill.
        Button button_OK = (Button) dialogFill.findViewById(R.id.btn_ok);
        button_OK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The dialog closes before the fill; input with no digit, such as "" or "-",
            	// changes nothing.
            	dialogFill.cancel();
            	String sz;
            	
            	sz = editFill.getText().toString();
            	if(sz.matches(".*\\d.*")){
            		FillTable(sz);
            	}
            }
        }); 
        
        Button button_Cancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialogFill.cancel();
            }
        }); 
        dialogFill.show();
	}
	
	/**
	 * Lets the user set mIncDec, the step used by TableInCrease and TableDeCrease, and shows the
	 * current step with two decimals.
	 */
	public void ShowDialogTableSet() {
		final Dialog dialogSetup = new Dialog(this);

		dialogSetup.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialogSetup.setContentView(R.layout.table_setup_dlg);
        dialogSetup.setCancelable(true);
            
        final EditText editIncDec = (EditText) dialogSetup.findViewById(R.id.editIncDec);
        String sz;
        // Locale.US keeps '.' as the decimal point, so the shown text parses back with
        // Float.parseFloat.
        sz = String.format(Locale.US, "%.2f", mGlobal.mIncDec);
        editIncDec.setText(sz);
        
        TextView mTxtFill = (TextView) dialogSetup.findViewById(R.id.textFill); 
        Button mButtonCancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
        Button mButtonOK = (Button) dialogSetup.findViewById(R.id.btn_ok);

        if(mGlobal.mLanguage == 0){
			mTxtFill.setText("Increase / Decrease step setup...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
        }else if(mGlobal.mLanguage == 1){
			mTxtFill.setText("เพิ่มค่า/ลดค่า แต่ละครั้งในตาราง...");
			mButtonCancel.setText("ยกเลิก");
			mButtonOK.setText("ตกลง");
        }else if(mGlobal.mLanguage == 2){
			mTxtFill.setText("Increase / Decrease step setup...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
        }else if(mGlobal.mLanguage == 3){
			mTxtFill.setText("Increase / Decrease step setup...");
			mButtonCancel.setText("Cancel");
			mButtonOK.setText("OK");
        }

        Button button_OK = (Button) dialogSetup.findViewById(R.id.btn_ok);
        button_OK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialogSetup.cancel();
            	String sz;
            	
            	sz = editIncDec.getText().toString();
            	// Text with no digit keeps the old step; the dialog is closed first either way.
            	if(sz.matches(".*\\d.*")){
            		mGlobal.mIncDec = Float.parseFloat(sz);
            	}
            }
        }); 
        
        Button button_Cancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
        button_Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialogSetup.cancel();
            }
        }); 
        dialogSetup.show();
	}
}
