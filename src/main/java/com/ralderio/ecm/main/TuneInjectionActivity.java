/*
 * Edits one of two tables in the Globals singleton, chosen by mPAGE, through string grids: InitMap
 * turns the integer arrays (cells in hundredths plus a header row and column) into text, and the
 * edit methods rewrite the anchor cell or the rectangle between the view's corners (mItem,
 * mColumn) and (mItemNow, mColumnNow). Map2Data then parses the text back, so the arrays that
 * UpdateMapPageWr packs into mWordOut match the screen. A 50 ms Timer posts to a main-thread
 * Handler that moves the live marker, rebuilds the grid after a read and steps mode flags back.
 * ShowMenu starts fills, reads, sends and step changes; reads and sends only set Globals flags.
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
 * In both grids, mINJszM1 and mINJszM2, row 0 holds the header values that FindXY compares with
 * mRpm and column 0 holds those it compares with mTps. Cell [i][j], for i and j of at least 1,
 * mirrors value [i-1][j-1] of the matching integer array.
 */
public class TuneInjectionActivity extends Activity {
	
	/**
	 * The grid view whose selection fields drive every edit. When mHL is true, the edit methods
	 * act on the rectangle between the corner (mItem, mColumn) and the corner (mItemNow,
	 * mColumnNow); otherwise they act on the single cell (mItem, mColumn). The corner fields are
	 * cast to int wherever they index the grid.
	 */
	public TuneInjectionView mView;
	/**
	 * Process-wide singleton holding both tables, the live readings, the language and the
	 * read/write mode flags; anything written here stays after this activity is destroyed.
	 */
	Globals mGlobal;
	/**
	 * Created in onCreate and cancelled in onDestroy; its task runs on the Timer's own background
	 * thread.
	 */
	Timer mTimer;
	/**
	 * Built during field initialisation, which Android performs on the main thread, so everything
	 * posted to it runs on the thread where views may be changed.
	 */
	final Handler mTimerHandler = new Handler();
	/**
	 * Count of timer ticks since onCreate; the runnable caps it at 60000, so it stays far below
	 * the int limit.
	 */
	public int  mI=0;
	/**
	 * Set back to 0 on every tick once mI passes 20, that is about one second (20 × 50 ms) after
	 * onCreate.
	 */
	public int mPadMode =0;

	/**
	 * Builds the view, fills the grid for the current page, requests a read when the conditions
	 * below hold, and starts the 50 ms refresh timer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Fetched before InitMap, which reads every table and flag through it.
		mGlobal = Globals.getInstance();         
        mView = new TuneInjectionView(this);
        setContentView(mView);
        
        // mMenuPage is 1 during the first InitMap and is set to 2 before the second; the runnable
        // rebuilds the grid after a read only while it is 2.
        mGlobal.mMenuPage =1;
        InitMap();
        
        // With mCMMmr set and the current page's flag (mMainTablePage1F for page 0) still false,
        // this puts Globals into the same read-request state that the Read button sets: mRdMode 1,
        // mWrMode 0, mMode 2, mRdF false and mPr 0. Because mMode becomes 2, the timer skips
        // FindXY until mMode is set back to 0.
        if (mGlobal.mCMMmr == true && mGlobal.mPAGE == 0 && mGlobal.mMainTablePage1F == false){
            mGlobal.mRdF = false;
            mGlobal.mPr = 0;
            mGlobal.mPageView = 2;
            mGlobal.mWrMode = 0;
            mGlobal.mRdMode = 1;
            mGlobal.mMode = 2;
        }
        
        // Same request for page 1, keyed on mMainTablePage2F; the two conditions cannot both hold
        // because they test mPAGE against different values.
        if (mGlobal.mCMMmr == true && mGlobal.mPAGE == 1 && mGlobal.mMainTablePage2F == false){
            mGlobal.mRdF = false;
            mGlobal.mPr = 0;
            mGlobal.mPageView = 2;
            mGlobal.mWrMode = 0;
            mGlobal.mRdMode = 1;
            mGlobal.mMode = 2;
        }

        mGlobal.mMenuPage =2;
        // Second fill of the grid, now with mMenuPage at 2; it runs before the timer starts, so
        // the first tick already finds the grid filled.
        InitMap();
        
        // start the timer
        mTimer = new Timer();
        
        // First run at once, then every 50 ms; run() only calls UpdateGUI because the TimerTask
        // executes off the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            	UpdateGUI();
            }
        }, 0, 50);
	}
	
	/**
	 * Hands the per-tick work to the main thread, because Android allows views to be changed only
	 * on the thread that created them.
	 */
	private void UpdateGUI() {
	    mTimerHandler.post(myRunnable);
	}

    /**
     * Per-tick work, always run on the main thread, so it does not interleave with the dialog
     * callbacks in ShowMenu that also edit the grid.
     */
    final Runnable myRunnable = new Runnable() {
        public void run() {
        
            // The live marker moves only while mMode is 0; the read and send requests set mMode to
            // 2, so tracking stops while they are pending.
            if ( mGlobal.mMode == 0 ) {
    	        FindXY();
            }
            
            // mRdF is cleared by each read or send request. When it turns true again while
            // mMenuPage is 2, the grid is rebuilt from the arrays and mWait is reset. mRdF is then
            // cleared so the rebuild does not repeat on the next tick.
            if ( mGlobal.mRdF == true && mGlobal.mMenuPage==2) {
            	InitMap();
        		mGlobal.mWait = 0;
       			mGlobal.mRdF = false;
            }

      	// While either mode is at 2, the view is redrawn on every tick, 20 times a second.
      	if (mGlobal.mWrMode == 2 || mGlobal.mRdMode == 2) {
       		mView.invalidate();
      	}
       	
     	// mTimeOut is kept in Globals and counts ticks; reaching 40 ticks (2 seconds at 50 ms)
     	// resets it and steps back any mode that is at 2.
     	++mGlobal.mTimeOut;
    	if ( mGlobal.mTimeOut >= 40 ) {
   		mGlobal.mTimeOut = 0;
   		// A write at 2 falls back to 1, with reads set to 0. The read check below then sees
   		// mRdMode 0, so at most one of the two transitions happens per timeout.
   		if (mGlobal.mWrMode == 2) {
   			mGlobal.mWrMode = 1;
  			mGlobal.mRdMode = 0;
   		}
 		// A read at 2 falls back to 1, with writes set to 0.
 		if (mGlobal.mRdMode == 2) {
 			mGlobal.mRdMode = 1;
 			mGlobal.mWrMode = 0;
 		}
 	   	}
 	   	        	   	 
 	    // Ticks used for the mPadMode timeout below.
 	    ++mI;
	    if( mI> 20) {
	    	mPadMode = 0;
	    }

	    // Caps the counter; once it passes 60000 it stays there, which is still above 20, so
	    // mPadMode keeps being forced to 0.
	    if( mI> 60000) {
	    	mI= 60000;
	    }	
	    } // run
    };
    
    @Override
    protected void onDestroy() {
    	// Cancelling the Timer ends further posts of myRunnable. The key state in Globals is
    	// cleared so no key press is left recorded after this activity.
    	super.onDestroy();  
    	mTimer.cancel();
    	
    	mGlobal.mKey = 0;
    	mGlobal.mKeyPress = false;
    }

    /**
     * Fills the text grid of the current page from its integer arrays, recomputes mMapMin and
     * mMapMax in whole units, clears any rectangle selection and redraws. Pages other than 0 and 1
     * change only the corner labels.
     */
    public void InitMap() {
    	int i,j,data;
    	// Both extremes start at 0, so mMapMax is never below 0 and mMapMin never above 0, even
    	// when every cell has the same sign.
    	int max=0;
    	int min=0;
    	
    	if ( mGlobal.mPAGE == 0 ) {
    		//process1
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		for ( j=1; j< mGlobal.mMapCol; j++){
	    			// Values are hundredths: 1250 becomes "12.50", 1200 becomes "12" and -5
	    			// becomes "-0.05".
	    			mGlobal.mINJszM1[i][j] = Int2String(mGlobal.mINJpwValM1[i-1][j-1]);

	    			data = mGlobal.mINJpwValM1[i-1][j-1];
	    			if ( data > max) {
	    				max = data;
	    			}
	    			if ( data < min) {
	    				min = data;
	    			}
	    		}
	    	}	    	
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		// Column 0 gets the mINJpwMapM1 entries and row 0 gets the mINJpwRpmM1 entries,
	    		// both as plain integers, which Map2Data later reads back with Integer.parseInt.
	    		mGlobal.mINJszM1[i][0] = String.format("%d",mGlobal.mINJpwMapM1[i-1]);
	    	}
	    	for ( i=1; i< mGlobal.mMapCol; i++){
	    		mGlobal.mINJszM1[0][i] = String.format("%d",mGlobal.mINJpwRpmM1[i-1]);
	    	}
	    	// Integer division truncates toward zero: a maximum of 1250 gives 12 and a minimum of
	    	// -75 gives 0.
	    	mGlobal.mMapMin = min/100;
	    	mGlobal.mMapMax = max/100;
    	} else if ( mGlobal.mPAGE == 1 ) {
    		//process2
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		for ( j=1; j< mGlobal.mMapCol; j++){
	    			mGlobal.mINJszM2[i][j] = Int2String(mGlobal.mINJpwValM2[i-1][j-1]);

	    			data = mGlobal.mINJpwValM2[i-1][j-1];
	    			if ( data > max) {
	    				max = data;
	    			}
	    			if ( data < min) {
	    				min = data;
	    			}
	    		}
	    	}	    	
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		mGlobal.mINJszM2[i][0] = String.format("%d",mGlobal.mINJpwMapM2[i-1]);
	    	}
	    	for ( i=1; i< mGlobal.mMapCol; i++){
	    		mGlobal.mINJszM2[0][i] = String.format("%d",mGlobal.mINJpwRpmM2[i-1]);
	    	}
	    	mGlobal.mMapMin = min/100;
	    	mGlobal.mMapMax = max/100;
    	}

    	// The corner cell is a label, set on both grids whatever the page; no loop above touches
    	// [0][0].
    	mGlobal.mINJszM1[0][0] = "TPS %";
    	mGlobal.mINJszM2[0][0] = "TPS %";
    	// The grid content was replaced, so a rectangle selection made against the old text is
    	// dropped.
    	mView.mHL = false;
    	mView.invalidate();
    }

    /**
     * Inverse of InitMap: parses the current page's text grid back into its integer arrays,
     * recomputes mMapMin and mMapMax, then redraws. Each edit calls it right after changing text,
     * so the arrays stay in step with the screen.
     */
    public void Map2Data() {

    	int i,j;
    	int max=0;
    	int min=0;
    	
    	if ( mGlobal.mPAGE == 0 ) {
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		for ( j=1; j< mGlobal.mMapCol; j++){
	    			// String2Int turns cell text back into hundredths: "12.5" gives 1250, "-0.5"
	    			// gives -50 and "3" gives 300.
	    			mGlobal.mINJpwValM1[i-1][j-1] = String2Int(mGlobal.mINJszM1[i][j]);
	    			
	    			if ( mGlobal.mINJpwValM1[i-1][j-1] > max) {
	    				max = mGlobal.mINJpwValM1[i-1][j-1];
	    			}
	    			if ( mGlobal.mINJpwValM1[i-1][j-1] < min) {
	    				min = mGlobal.mINJpwValM1[i-1][j-1];
	    			}
	    		}
	    	}
	    	for ( i=1; i< mGlobal.mMapCol; i++){
	    		// Headers go through Integer.parseInt, so their text must be a whole number; the
	    		// header writers in this class use "%d" or "%.0f", and text such as "12.5" here
	    		// would throw NumberFormatException.
	    		mGlobal.mINJpwRpmM1[i-1] = Integer.parseInt(mGlobal.mINJszM1[0][i]);
	    	}
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		mGlobal.mINJpwMapM1[i-1] = Integer.parseInt(mGlobal.mINJszM1[i][0]);
	    	}
	    	// Same truncating division as in InitMap.
	    	mGlobal.mMapMin = min/100;
	    	mGlobal.mMapMax = max/100;
    	} else if ( mGlobal.mPAGE == 1 ) {
	    	// Page 1 mirror, using the M2 arrays.
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		for ( j=1; j< mGlobal.mMapCol; j++){
	    			mGlobal.mINJpwValM2[i-1][j-1] = String2Int(mGlobal.mINJszM2[i][j]);
	    			
	    			if ( mGlobal.mINJpwValM2[i-1][j-1] > max) {
	    				max = mGlobal.mINJpwValM2[i-1][j-1];
	    			}
	    			if ( mGlobal.mINJpwValM2[i-1][j-1] < min) {
	    				min = mGlobal.mINJpwValM2[i-1][j-1];
	    			}
	    		}
	    	}
	    	for ( i=1; i< mGlobal.mMapCol; i++){
	    		mGlobal.mINJpwRpmM2[i-1] = Integer.parseInt(mGlobal.mINJszM2[0][i]);
	    	}
	    	for ( i=1; i< mGlobal.mMapItem; i++){
	    		mGlobal.mINJpwMapM2[i-1] = Integer.parseInt(mGlobal.mINJszM2[i][0]);
	    	}
	    	mGlobal.mMapMin = min/100;
	    	mGlobal.mMapMax = max/100;
    	}
    	mView.invalidate();
    }

    /**
     * Adds mGlobal.mIncDec to the anchor cell or, with a rectangle selected, to every cell in it.
     * Each result is clamped to -30..30 and rewritten through GetFloatText. An anchor in row 0 or
     * column 0 only clears mHL and edits nothing.
     */
    public void TableInCrease() {
    	int i,j;
    	String sz;
    	double fdata;
  
    	// Rectangle mode: one of four branches runs, chosen by which corner holds the smaller row
    	// and column index, so the loops always walk from the smaller index to the larger.
    	if ( mView.mHL == true ) {
    		if ( mGlobal.mPAGE == 0 ) {
        		// Anchor on a header row or column: the selection is dropped and no value changes.
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else {

        		// Other corner below and to the right of the anchor, or equal to it; ties fall
        		// into this first branch.
        		if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ){
        			// The bound mItemNow - mItem + 1 + mItem reduces to mItemNow + 1, so the loop
        			// is inclusive: anchor row 2 and other row 4 visit rows 2, 3 and 4.
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					// Parsed as float and widened to double: "12.5" with a step of 0.1
        					// gives about 12.6000000015, which GetFloatText prints as "12.60".
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  // Body cells are held between -30 and 30: a cell at 29.9 stepped by 0.5 becomes
                  // "30".
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		}
        				
        		// Redraws first, then copies the edited text back into mINJpwValM1 and refreshes
        		// the colour range.
        		mView.invalidate();
        	
        		Map2Data();    			// Move Data from map to buffer	
        		}
        	} else if ( mGlobal.mPAGE == 1 ) {
        		// Page 1: the same guard and four branches on mINJszM2.
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else {
        	
        		if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata + mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		}
        		
        		mView.invalidate();
        		
        		Map2Data();    			// Move Data from map to buffer
        		}
        	}
    	} else {
    		// Single-cell mode: the step applies to the anchor cell only.
    		if ( mGlobal.mPAGE == 0 ) {
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else {
        			// Example: a cell of "-30" with a step of 0.25 becomes -29.75 and is stored as
        			// "-29.75".
        			fdata = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
                    fdata =  fdata + mGlobal.mIncDec;
            		if ( fdata > 30.0 ) {
            			fdata = 30.0;
            		} else if ( fdata < -30.0 ) {
            			fdata = -30.0;
            		}
        			sz = GetFloatText(fdata);
        			mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn] = sz;
            		mView.invalidate();
        			Map2Data();    			// Move Data from map to buffer
        		}
        	} else if ( mGlobal.mPAGE == 1 ) {
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else {
        			fdata = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
                    fdata =  fdata + mGlobal.mIncDec;
            		if ( fdata > 30.0 ) {
            			fdata = 30.0;
            		} else if ( fdata < -30.0 ) {
            			fdata = -30.0;
            		}
        			sz = GetFloatText(fdata);
        			mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn] = sz;
            		mView.invalidate();
        			Map2Data();    			// Move Data from map to buffer
        		}
        	}

    	}
    }

    /**
     * Mirror of TableInCrease that subtracts mIncDec, with the same clamp, header guard and four
     * corner branches. Here the redraw and Map2Data happen once at the end, on every path.
     */
    public void TableDeCrease() {
    	int i,j;
    	String sz;
    	double fdata;

    	if ( mView.mHL == true ) {
    		if ( mGlobal.mPAGE == 0 ) {
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else {
        		
        		if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					// A cell at "0" with a step of 0.5 becomes -0.5, printed as "-0.50".
        					fdata = fdata - mGlobal.mIncDec;
                    if ( fdata > 30.0 ) {
                        fdata = 30.0;
                    } else if ( fdata < -30.0 ) {
                        fdata = -30.0;
                    }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                      if ( fdata > 30.0 ) {
                          fdata = 30.0;
                      } else if ( fdata < -30.0 ) {
                          fdata = -30.0;
                      }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                      if ( fdata > 30.0 ) {
                          fdata = 30.0;
                      } else if ( fdata < -30.0 ) {
                          fdata = -30.0;
                      }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM1[i][j] = sz;
        				}
        			}
        		}
        		}

        	} else if ( mGlobal.mPAGE == 1 ) {
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else {
        	
        		if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                      if ( fdata > 30.0 ) {
                          fdata = 30.0;
                      } else if ( fdata < -30.0 ) {
                          fdata = -30.0;
                      }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ){
        			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
        				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
        					fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);
        					fdata = fdata - mGlobal.mIncDec;
                  if ( fdata > 30.0 ) {
                      fdata = 30.0;
                  } else if ( fdata < -30.0 ) {
                      fdata = -30.0;
                  }
        					sz = GetFloatText(fdata);
        					mGlobal.mINJszM2[i][j] = sz;
        				}
        			}
        		}
        	  }
        	}
    	} else {
    		// Single-cell mode, with the same header guard as above.
    		if ( mGlobal.mPAGE == 0 ) {
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else { 
        			// Example: "-29.9" minus 0.5 falls below -30, so the cell becomes "-30".
        			fdata = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
                    fdata =  fdata - mGlobal.mIncDec;
            		if ( fdata > 30.0 ) {
            			fdata = 30.0;
            		} else if ( fdata < -30.0 ) {
            			fdata = -30.0;
            		}
        			sz = GetFloatText(fdata);
        			mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn] = sz;
  
        		}
        	} else if ( mGlobal.mPAGE == 1 ) {
        		if ( mView.mItem == 0 || mView.mColumn == 0) {
        			mView.mHL = false;
        		} else { 
        			fdata = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
                    fdata =  fdata - mGlobal.mIncDec;
            		if ( fdata > 30.0 ) {
            			fdata = 30.0;
            		} else if ( fdata < -30.0 ) {
            			fdata = -30.0;
            		}        			
            		sz = GetFloatText(fdata);
        			mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn] = sz;
        		}
        	}
    	}
    	// Runs even when the guard above edited nothing; Map2Data then re-parses the grid as it
    	// stands.
    	mView.invalidate();
    		
    	Map2Data();    			// Move Data from map to buffer
    }

	/**
	 * Fills one row by straight-line interpolation between its two selected cells, using the
	 * column header values as the x axis. The endpoints always come from the view's corners;
	 * column and column_now only set the loop range, and the caller passes the smaller index
	 * first.
	 */
	private void InterpolateItem(int column, int column_now) {
		double sdata,fdata;
		String sz;
		double m;
		int i;
		
    	if ( mGlobal.mPAGE == 0 ) {
       		// x range: the header values above the anchor column and above the other corner's
       		// column.
       		double Col_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
    		double Col_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);
    		// y range: the anchor cell and the other corner's cell; with mItem equal to mItemNow,
    		// both lie in the row being filled.
    		double Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
    		double Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumnNow]);
        	// Inclusive loop from column to column_now, so both endpoint cells are rewritten with
        	// their own values, reformatted through GetFloatText.
        	for ( i=column; i< column_now-column+1+column; i++ ) {
       			sdata = Float.parseFloat(mGlobal.mINJszM1[0][i]);
     			// Example: headers 1000 and 3000 with cells 4 and 8 give m = 0.002, so the column
     			// headed 2000 gets (2000 - 1000) * 0.002 + 4 = 6, stored as "6".
     			m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
       			fdata = (sdata-Col_Min)*m + Val_Min;
       			sz = GetFloatText( fdata );
       			mGlobal.mINJszM1[(int)mView.mItem][i] = sz;
       		}
    	} else if ( mGlobal.mPAGE == 1 ) {
       		// Page 1 mirror on mINJszM2.
       		double Col_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
    		double Col_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
    		double Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
    		double Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumnNow]);
        	for ( i=column; i< column_now-column+1+column; i++ ) {
       			sdata = Float.parseFloat(mGlobal.mINJszM2[0][i]);
     			m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
       			fdata = (sdata-Col_Min)*m + Val_Min;
       			sz = GetFloatText( fdata );
       			mGlobal.mINJszM2[(int)mView.mItem][i] = sz;
       		}
    	}
    	// Clears the selection and redraws; Map2Data is left to the caller.
    	mView.mHL = false;
       	mView.invalidate();
	}
		
	/**
	 * Fills the anchor column between the two selected rows by straight-line interpolation over
	 * the row header values in column 0. The endpoints come from rows mItem and mItemNow in column
	 * mColumn; item and item_now only bound the loop, smaller first.
	 */
	private void InterpolateColumn(int item, int item_now) {
		double sdata,fdata;
		String sz;
		double m;		
		int i;
		
		if ( mGlobal.mPAGE == 0 ) {
			// Item_Max is simply the header at the anchor row and Item_Min the header at the other
			// row; the two-point line gives the same result whichever way round they are.
			double Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
			double Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
			double Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
			double Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumn]);

			for ( i=item; i< item_now-item+1+item; i++){
				sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
				// Example: headers 100 and 50 with cells 20 and 10 give m = 0.2, so a row headed
				// 75 gets (75 - 50) * 0.2 + 10 = 15.
				fdata = (sdata-Item_Min)*m  + Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mINJszM1[i][(int)mView.mColumn] = sz;
			}
		} else if ( mGlobal.mPAGE == 1 ) {
			// Page 1 mirror on mINJszM2.
			double Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
			double Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
			double Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
			double Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumn]);

			for ( i=item; i< item_now-item+1+item; i++){
				sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
				fdata = (sdata-Item_Min)*m  + Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mINJszM2[i][(int)mView.mColumn] = sz;
			}
		}
		
		mView.mHL = false;
       	mView.invalidate();
	}
	
    /**
     * Linear interpolation over the selected rectangle; with mHL false it does nothing. A run of
     * header cells in column 0 or row 0 is respaced evenly by index. A single row or column goes
     * to InterpolateItem or InterpolateColumn. A true rectangle first interpolates its two edge
     * columns, then each row between them. Every branch ends by clearing mHL and calling Map2Data.
     */
    public void Interpolate() {
    	int i,j;
  	    double sdata,fdata;
    	String sz;
    	double m;
    	double Col_Min,Col_Max,Val_Min,Val_Max,Item_Max,Item_Min;
    	    	
    	if ( mView.mHL == true ) {

    		if ( mGlobal.mPAGE == 0 ) {
    			// Both corners in column 0: respaces the row headers evenly by row index between
    			// the two end values, ignoring the headers in between.
    			if ( mView.mColumn ==0 && mView.mColumnNow ==0 ) {
    				// Either corner order writes from the lower row index downward and starts at
    				// that row's value, so both branches give the same result.
    				if ( mView.mItemNow > mView.mItem ) {
    					Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
    					Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
    				    // Example: rows 2 and 5 holding "80" and "20" give a step of 60 / 3 = 20,
    				    // writing 80, 60, 40 and 20 into rows 2 to 5.
    				    sdata =  (Item_Max-Item_Min)/(mView.mItemNow-mView.mItem);
    				    fdata = Item_Max;
    				    for (i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
    				    	// "%.0f" keeps headers as whole numbers, as Map2Data's
    				    	// Integer.parseInt requires; a fractional step such as 33.33 is
    				    	// rounded separately for each value.
    				    	sz = String.format("%.0f",fdata);
    				    	mGlobal.mINJszM1[i][0] = sz;
    				    	fdata = fdata - sdata;
    				    }
    				} else {
    					Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
    					Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
    					sdata = (Item_Max-Item_Min)/(mView.mItem-mView.mItemNow);
    					fdata = Item_Max;
    					for (i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
    						sz = String.format("%.0f",fdata);
    						mGlobal.mINJszM1[i][0] = sz;
    						fdata = fdata - sdata;
    					}
    				}
    			    mView.mHL = false;
    			    Map2Data();    			// Move Data from map to buffer
    			} else if ( mView.mItem ==0 && mView.mItemNow ==0 ) {
    				if ( mView.mColumnNow > mView.mColumn ) {
				        Item_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);
				        Item_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
				        // Example: columns 1 and 4 holding "1000" and "4000" give a step of 1000,
				        // writing 1000, 2000, 3000 and 4000.
				        sdata = (Item_Max-Item_Min)/(mView.mColumnNow-mView.mColumn);
				        fdata = Item_Min;
				        for (i=(int)mView.mColumn; i< mView.mColumnNow-mView.mColumn+1+mView.mColumn; i++){
				    	    sz = String.format("%.0f",fdata);
				    	    mGlobal.mINJszM1[0][i] = sz;
				    	    fdata = fdata + sdata;
				        }
    				} else {
                        Item_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
                        Item_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);
                        sdata = (Item_Max-Item_Min)/(mView.mColumn-mView.mColumnNow);
                        fdata = Item_Min;
                        for (i=(int)mView.mColumnNow; i< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; i++){                         
                             sz = String.format("%.0f",fdata);
                             mGlobal.mINJszM1[0][i] = sz;
                             fdata = fdata + sdata;
                         }
    				}
                    mView.mHL = false;
                    Map2Data();                 // Move Data from map to buffer
    			} else if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ) {
    				// Single row: interpolate across columns, smaller index first.
    				if ( mView.mItem == mView.mItemNow ) {
            		    InterpolateItem((int)mView.mColumn,(int)mView.mColumnNow);
            		    Map2Data();    			// Move Data from map to buffer
    				} else if ( mView.mColumn == mView.mColumnNow ) {
            		    InterpolateColumn((int)mView.mItem,(int)mView.mItemNow);
           		        Map2Data();    			// Move Data from map to buffer
    				} else {
    					// True rectangle, step one: interpolate the anchor's column down the
    					// selected rows, using the row headers as x.
    					Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
    					Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
    					Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
    					Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumn]);
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
            				sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
            				// Example: an anchor row headed 80 with cell 10 and an other row
            				// headed 40 with cell 2 give m = 8 / 40 = 0.2, so the row headed 60
            				// gets (60 - 40) * 0.2 + 2 = 6.
            				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
            				fdata = (sdata-Item_Min)*m + Val_Min;       					
            				sz = GetFloatText(fdata);
            				mGlobal.mINJszM1[i][(int)mView.mColumn] = sz;
            			}

                		// Step two: the same for the other corner's column, reusing Item_Max and
                		// Item_Min because the rows are the same.
                		Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumnNow]);
                		Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
             				sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
             				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
            				fdata = (sdata-Item_Min)*m  + Val_Min;           				
            				sz = GetFloatText(fdata);
            				mGlobal.mINJszM1[i][(int)mView.mColumnNow] = sz;
            			}
            			// Step three must follow the two column passes, because each row reads its
            			// end values from the edge cells they just wrote.
            			if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
            	    		   Col_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
            	    		   Col_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);
                			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ) {
                				// For each row, the ends are its two edge cells and the x values
                				// are the column headers.
                				Val_Min = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumn]);
                				Val_Max = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumnNow]);
                           		for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ) {
                           			sdata = Float.parseFloat(mGlobal.mINJszM1[0][j]);
                         			// Example: row ends 6 and 12 under headers 1000 and 3000 give
                         			// m = 0.003, so the column headed 2000 gets (2000 - 1000) *
                         			// 0.003 + 6 = 9.
                         			m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
                          			fdata = (sdata-Col_Min)*m + Val_Min;
                          			sz = GetFloatText( fdata );
                          			mGlobal.mINJszM1[i][j] = sz;
                          		}
                  			}
            			}
            			
            			mView.mHL = false;
                       	Map2Data();    			// Move Data from map to buffer
    				}
    			} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ) {
    				if ( mView.mItem == mView.mItemNow ) {
            		    // Single row: InterpolateItem gets the other corner's column first so its
            		    // loop ascends.
            		    InterpolateItem((int)mView.mColumnNow,(int)mView.mColumn);
           		        Map2Data();    			// Move Data from map to buffer
    				} else {
					// Same three steps as the first branch; only the inner column loop starts at
					// mColumnNow.
					Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
  			        Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
			            Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
    				    Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumn]);
    				    for ( i = (int)mView.mItem ; i < mView.mItemNow - mView.mItem + 1 + mView.mItem; i++ ) {
   					    sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
   					    m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
       					fdata = (sdata-Item_Min)*m  + Val_Min;           				
       					sz = GetFloatText(fdata);
       					mGlobal.mINJszM1[i][(int)mView.mColumn] = sz;
       				}

       				Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumnNow]);
       				Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
       				for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
       					sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
       					m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
       					fdata = (sdata-Item_Min)*m  + Val_Min;           				   				
       					sz = GetFloatText(fdata);
       					mGlobal.mINJszM1[i][(int)mView.mColumnNow] = sz;
       				}
       				if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
       						Col_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
       						Col_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);
       						for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ) {
       							Val_Min = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumn]);
       							Val_Max = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumnNow]);
       							for ( j=(int)mView.mColumnNow; j < mView.mColumn - mView.mColumnNow +1 +mView.mColumnNow; j++ ) {
       								sdata = Float.parseFloat(mGlobal.mINJszM1[0][j]);
       								m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
       								fdata = (sdata-Col_Min)*m + Val_Min;
       								sz = GetFloatText( fdata );
       								mGlobal.mINJszM1[i][j] = sz;
       							}
       						}
       				}	
       					
       			     mView.mHL = false;
       			     Map2Data();    			// Move Data from map to buffer
    				}
    			} else 	if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ) {
    				if ( mView.mColumn == mView.mColumnNow ) {
               		    // Single column: rows run from the other corner, the smaller index, to the
               		    // anchor.
               		    InterpolateColumn((int)mView.mItemNow,(int)mView.mItem);
           		        Map2Data();    			// Move Data from map to buffer
    				} else {
   				        // Same three steps, with rows running from the other corner up to the
   				        // anchor.
   				        Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
                        Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
                        Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
                        Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumn]);
                        for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
                            sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
                            m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
                            fdata = (sdata-Item_Min)*m  + Val_Min;     				
                            sz = GetFloatText(fdata);
                            mGlobal.mINJszM1[i][(int)mView.mColumn] = sz;
                          }
                        Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumnNow]);
                        Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
                        for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
                            sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
                            m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
                            fdata = (sdata-Item_Min)*m  + Val_Min;           				
                            sz = GetFloatText(fdata);
                            mGlobal.mINJszM1[i][(int)mView.mColumnNow] = sz;
                           }
                        if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ){ // process interpolate table
                            Col_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
                            Col_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);		        			
                            for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
                                Val_Min = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumn]);
                                Val_Max = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumnNow]);
                               	for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ) {
                                    sdata = Float.parseFloat(mGlobal.mINJszM1[0][j]);
                                    m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
                                    fdata = (sdata-Col_Min)*m + Val_Min;        					    	
                                    sz = GetFloatText( fdata );
                                    mGlobal.mINJszM1[i][j] = sz;
                               	}
                            }
                       	}
                        mView.mHL = false;
                        Map2Data();    			// Move Data from map to buffer    					
    				}
    			} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ) {
            		Item_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][0]);
                    Item_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][0]);
                    Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn]);
                    Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumn]);
                    for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
                        sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
                        m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
                          fdata = (sdata-Item_Min)*m  + Val_Min;           				
                        sz = GetFloatText(fdata);
                        mGlobal.mINJszM1[i][(int)mView.mColumn] = sz;
                    }
                    Val_Max = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumnNow]);
                    Val_Min = Float.parseFloat(mGlobal.mINJszM1[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
                    for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
                        sdata = Float.parseFloat(mGlobal.mINJszM1[i][0]);
                        m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
                        fdata = (sdata-Item_Min)*m  + Val_Min;           				
                        sz = GetFloatText(fdata);
                        mGlobal.mINJszM1[i][(int)mView.mColumnNow] = sz;
                   }
                    if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
                        Col_Min = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumn]);
                        Col_Max = Float.parseFloat(mGlobal.mINJszM1[0][(int)mView.mColumnNow]);		        			
                        for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ) {
                            Val_Min = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumn]);
                           	Val_Max = Float.parseFloat(mGlobal.mINJszM1[i][(int)mView.mColumnNow]);		        				
                        	for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
                        		sdata = Float.parseFloat(mGlobal.mINJszM1[0][j]);
                        		m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
                        		fdata = (sdata-Col_Min)*m + Val_Min;         					    	
                        		sz = GetFloatText( fdata );
                           		mGlobal.mINJszM1[i][j] = sz;
        					}
                        }
        			}
						
                     mView.mHL = false;
                     Map2Data();    			// Move Data from map to buffer
    			}		
    		} else if ( mGlobal.mPAGE == 1 ) {
        		// Page 1: the same shapes and branches applied to mINJszM2.
        		if ( mView.mColumn ==0 && mView.mColumnNow ==0 ) {
    				if ( mView.mItemNow > mView.mItem ) {
    					Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
    					Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
    				    sdata =  (Item_Max-Item_Min)/(mView.mItemNow-mView.mItem);
    				    fdata = Item_Max;
    				    for (i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
    				    	sz = String.format("%.0f",fdata);
    				    	mGlobal.mINJszM2[i][0] = sz;
    				    	fdata = fdata - sdata;
    				    }
    				} else {
    					Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
    					Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
    					sdata = (Item_Max-Item_Min)/(mView.mItem-mView.mItemNow);
    					fdata = Item_Max;
    					for (i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
    						sz = String.format("%.0f",fdata);
    						mGlobal.mINJszM2[i][0] = sz;
    						fdata = fdata - sdata;
    					}
    				}
    			    mView.mHL = false;
    			    Map2Data();    			// Move Data from map to buffer
    			} else if ( mView.mItem ==0 && mView.mItemNow ==0 ) {
    				if ( mView.mColumnNow > mView.mColumn ) {
				        Item_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
				        Item_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
				        sdata = (Item_Max-Item_Min)/(mView.mColumnNow-mView.mColumn);
				        fdata = Item_Min;
				        for (i=(int)mView.mColumn; i< mView.mColumnNow-mView.mColumn+1+mView.mColumn; i++){
				    	    sz = String.format("%.0f",fdata);
				    	    mGlobal.mINJszM2[0][i] = sz;
				    	    fdata = fdata + sdata;
				        }
    				} else {
                        Item_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
                        Item_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
                        sdata = (Item_Max-Item_Min)/(mView.mColumn-mView.mColumnNow);
                        fdata = Item_Min;
                        for (i=(int)mView.mColumnNow; i< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; i++){                         
                             sz = String.format("%.0f",fdata);
                             mGlobal.mINJszM2[0][i] = sz;
                             fdata = fdata + sdata;
                         }
    				}
                    mView.mHL = false;
                    Map2Data();                 // Move Data from map to buffer
    			} else if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ) {
					if ( mView.mItem == mView.mItemNow ) {
            		    InterpolateItem((int)mView.mColumn,(int)mView.mColumnNow);
            		    Map2Data();    			// Move Data from map to buffer
					} else if ( mView.mColumn == mView.mColumnNow ) {
            		    InterpolateColumn((int)mView.mItem,(int)mView.mItemNow);
           		        Map2Data();    			// Move Data from map to buffer
					} else {
						Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumn]);
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
            				sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
            				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
            				fdata = (sdata-Item_Min)*m + Val_Min;       					
            				sz = GetFloatText(fdata);
            				mGlobal.mINJszM2[i][(int)mView.mColumn] = sz;
            			}

                		Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumnNow]);
                		Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
             				sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
             				m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
            				fdata = (sdata-Item_Min)*m  + Val_Min;           				
            				sz = GetFloatText(fdata);
            				mGlobal.mINJszM2[i][(int)mView.mColumnNow] = sz;
            			}
            			if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
            	    		   Col_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
            	    		   Col_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
                			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ) {
                				Val_Min = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumn]);
                				Val_Max = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumnNow]);
                           		for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ) {
                           			sdata = Float.parseFloat(mGlobal.mINJszM2[0][j]);
                         			m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
                          			fdata = (sdata-Col_Min)*m + Val_Min;
                          			sz = GetFloatText( fdata );
                          			mGlobal.mINJszM2[i][j] = sz;
                          		}
                  			}
            			}
            			
            			mView.mHL = false;
                       	Map2Data();    			// Move Data from map to buffer
					}
        		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ) {
					if ( mView.mItem == mView.mItemNow ) {
            		    InterpolateItem((int)mView.mColumnNow,(int)mView.mColumn);
           		        Map2Data();    			// Move Data from map to buffer
					} else {
						Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumn]);
						for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
							sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
							m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
							fdata = (sdata-Item_Min)*m  + Val_Min;           				
							sz = GetFloatText(fdata);
							mGlobal.mINJszM2[i][(int)mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
						for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++){
							sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
							m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
							fdata = (sdata-Item_Min)*m  + Val_Min;           				
							sz = GetFloatText(fdata);
							mGlobal.mINJszM2[i][(int)mView.mColumnNow] = sz;
						}
						if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
							Col_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
							for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ) {
								Val_Min = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumnNow]);
								for ( j=(int)mView.mColumnNow; j < mView.mColumn - mView.mColumnNow +1 + mView.mColumnNow; j++){
									sdata = Float.parseFloat(mGlobal.mINJszM2[0][j]);
									m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
									fdata = (sdata-Col_Min)*m + Val_Min;
									sz = GetFloatText( fdata );
									mGlobal.mINJszM2[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();    			// Move Data from map to buffer
					}
        		} else 	if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ) {
					if ( mView.mColumn == mView.mColumnNow ) {
           		        InterpolateColumn((int)mView.mItemNow,(int)mView.mItem);
           		        Map2Data();    			// Move Data from map to buffer
					} else {
						Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumn]);
						for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
							sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
							m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
							fdata = (sdata-Item_Min)*m  + Val_Min;     				
							sz = GetFloatText(fdata);
							mGlobal.mINJszM2[i][(int)mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
						for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
							sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
							m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
							fdata = (sdata-Item_Min)*m  + Val_Min;           				
							sz = GetFloatText(fdata);
							mGlobal.mINJszM2[i][(int)mView.mColumnNow] = sz;
						}
						if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
							Col_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
							for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ) {
								Val_Min = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumnNow]);
								for ( j=(int)mView.mColumnNow; j < mView.mColumn - mView.mColumnNow +1 + mView.mColumnNow; j++){
									sdata = Float.parseFloat(mGlobal.mINJszM2[0][j]);
									m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
									fdata = (sdata-Col_Min)*m + Val_Min;
									sz = GetFloatText( fdata );
									mGlobal.mINJszM2[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();    			// Move Data from map to buffer       						
					}
				} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ) {
					Item_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][0]);
					Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumn]);
					for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
						sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
						fdata = (sdata-Item_Min)*m  + Val_Min;           				
						sz = GetFloatText(fdata);
						mGlobal.mINJszM2[i][(int)mView.mColumn] = sz;
					}
					Val_Max = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mINJszM2[(int)mView.mItemNow][(int)mView.mColumnNow]);    	
					for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++){
						sdata = Float.parseFloat(mGlobal.mINJszM2[i][0]);
						m = (Val_Max-Val_Min)/(Item_Max-Item_Min);
						fdata = (sdata-Item_Min)*m  + Val_Min;           				
						sz = GetFloatText(fdata);
						mGlobal.mINJszM2[i][(int)mView.mColumnNow] = sz;
					}
					if ( mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow ) { // process interpolate table
						Col_Min = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mINJszM2[0][(int)mView.mColumnNow]);
						for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ) {
							Val_Min = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumn]);
                            Val_Max = Float.parseFloat(mGlobal.mINJszM2[i][(int)mView.mColumnNow]);
							for ( j=(int)mView.mColumn; j < mView.mColumnNow - mView.mColumn +1 + mView.mColumn; j++ ){
								sdata = Float.parseFloat(mGlobal.mINJszM2[0][j]);
								m = (Val_Max-Val_Min)/(Col_Max-Col_Min);
								fdata = (sdata-Col_Min)*m + Val_Min;
								sz = GetFloatText( fdata );
								mGlobal.mINJszM2[i][j] = sz;
							}
						}
					}
					mView.mHL = false;
					Map2Data();    			// Move Data from map to buffer								
        		}	
        	}
    	}
    }

    /**
     * Places the live marker on the grid from the current mRpm (against the row 0 breakpoints) and
     * mTps (against the column 0 breakpoints). It stores pixel coordinates in mView.mX and
     * mView.mY and writes mAfr as text into mSzInjPwAF at the nearest cell. Runs only with mCMMmr
     * set; the timer calls it only while mMode is 0.
     */
    public void FindXY() {
    	int i,x,y,sz_x,sz_y;
    	float m;
     	float y1,y2;
     	double fMAP;
     	float x1,x2;
     	String sz;

    	// Defaults used when no interval matches: pixel 0, 0 and cell column 0, row 10.
    	x=0;
    	y=0;
    	sz_x=0;
    	sz_y=10;

    	if ( mGlobal.mCMMmr == true ) {
        	if ( mGlobal.mPAGE == 0 ) {
            	// Setting i to mMapCol inside a branch ends the loop after its increment, acting
            	// as a break once a position is found.
            	for ( i=0; i<mGlobal.mMapCol; i++) {
            		if ( i==0 ) {
                		// At or below the first breakpoint: the marker sits at one cell width, and
                		// the nearest cell is column 1.
                		if (mGlobal.mRpm <=  mGlobal.mINJpwRpmM1[0]) {
                		  x = (int)mView.mWidthX;
                		  i = mGlobal.mMapCol;
                		  sz_x = 1;
                		}
                	} else if ( i>=(mGlobal.mMapCol - 1) ) {
                        // At or above entry mMapCol-1: the marker sits at mMapCol-1 cell widths,
                        // and the nearest cell is column mMapCol-1.
                        if (mGlobal.mRpm >=  mGlobal.mINJpwRpmM1[mGlobal.mMapCol-1]) {
                        	x = (int)((mGlobal.mMapCol-1)*mView.mWidthX);
                        	sz_x = i;
                        	i = mGlobal.mMapCol;
                        }
                	} else if (mGlobal.mRpm >= mGlobal.mINJpwRpmM1[i-1] && mGlobal.mRpm <= mGlobal.mINJpwRpmM1[i]) {
                		x1 = mGlobal.mINJpwRpmM1[i-1];
                		x2 = mGlobal.mINJpwRpmM1[i];

                		// Reached only when mRpm equals the lower breakpoint exactly; the pixel x
                		// is set only when that is the first interval.
                		if ( mGlobal.mRpm <= x1 ) {
                			if ( i == 1 ) {
                				x = (int)mView.mWidthX;
                			}
                			sz_x = i;
                		} else {
                            // Linear map from breakpoints to pixels, then back by half a cell.
                            // Example with mWidthX 60, i 3, breakpoints 2000 and 3000 and mRpm
                            // 2500: y1 = 210, y2 = 270, m = 0.06, x = (int)(0.06 * 500 + 210) - 30
                            // = 210, which is 3.5 cells.
                            y1 = (mView.mWidthX/2)+(i*mView.mWidthX);         				
                       		y2 = (mView.mWidthX/2)+((i+1)*mView.mWidthX);        				
                       		m = (y2-y1)/(x2-x1);
                       		x = (int)((int)(m*(mGlobal.mRpm - x1)+y1)-(mView.mWidthX/2));
	                		// Keeps the marker within mMapCol cell widths.
	                		if ( x > (int)(mGlobal.mMapCol*mView.mWidthX ) ) {
	                   			x = (int)(mGlobal.mMapCol*mView.mWidthX );
	                		}

	                		// Nearest cell: at or past the interval's midpoint picks column i+1,
	                		// otherwise i. With breakpoints 2000 and 3000 the midpoint is 2500, so
	                		// mRpm 2500 at i 3 gives column 4.
	                		m = (mGlobal.mINJpwRpmM1[i-1]+mGlobal.mINJpwRpmM1[i])/2;
	                		if ( mGlobal.mRpm >= m ) {
	                    		sz_x = i+1;
	                		} else {
	                    		sz_x = i;
	                		}
                		}
                		i =mGlobal.mMapCol;
                	}
            	}
        				
        		// The column 0 axis is matched against mTps; its breakpoints descend as the row
        		// index grows.
        		fMAP = mGlobal.mTps;
        		for ( i=0; i<mGlobal.mMapItem; i++) {
        			if ( i==0 ) {
                		// At or above the first breakpoint: the marker sits at two cell heights,
                		// and the nearest cell is row 1.
                		if (fMAP >=  mGlobal.mINJpwMapM1[0]) {
                		   y = (int)(mView.mWidthY*2);
                		   sz_y = i + 1;
                		   i = mGlobal.mMapItem;
                		}
        			} else if ( i>=(mGlobal.mMapItem - 1) ) {
                		// At or below entry mMapItem-2: the marker sits at mMapItem cell heights,
                		// and the nearest cell is row mMapItem-1.
                		if (fMAP <=  mGlobal.mINJpwMapM1[mGlobal.mMapItem-2]) {
                		   y = (int)((i+1)*mView.mWidthY);
                		   sz_y = i;
                		   i = mGlobal.mMapItem;
                		}
        			} else if (fMAP <=  mGlobal.mINJpwMapM1[i-1] && fMAP >=  mGlobal.mINJpwMapM1[i]) {
                		x2 = mGlobal.mINJpwMapM1[i-1];
                		x1 = mGlobal.mINJpwMapM1[i];
                		y1 = (mView.mWidthY/2)+(i*mView.mWidthY);
                		y2 = (mView.mWidthY/2)+((i+1)*mView.mWidthY);
                		m = (y2-y1)/(x2-x1);
                		// y works out to (i + 2) cell heights minus the fraction of the interval
                		// covered. Example with mWidthY 40, i 2, breakpoints 80 and 60 and mTps
                		// 70: y1 = 100, m = 2, y = (int)(100 + (40 - 2 * 10)) + 20 = 140.
                		y = (int)((int)(y1+(mView.mWidthY-(m*(fMAP-x1))))+(mView.mWidthY/2));
                		// y is held at two cell heights or more.
                		if( y < (int)(mView.mWidthY*2) ) {
                		   y =(int)(mView.mWidthY*2);
                		}

                		// Nearest row: at or above the midpoint picks row i, otherwise i+1.
                		// Breakpoints 80 and 60 give a midpoint of 70, so mTps 70 at i 2 picks row
                		// 2.
                		m = (float)(mGlobal.mINJpwMapM1[i-1]+mGlobal.mINJpwMapM1[i])/2;
                		if ( fMAP >= m ) {
                    		sz_y = i;
                		} else {
                    		sz_y = i+1;
                		}
                		i = mGlobal.mMapItem;
        			}
        		}

        		// mAfr is divided by 100 and printed with one decimal: 1470 becomes "14.7".
        		m = (float)mGlobal.mAfr;
        		m = (float)(m/100);
        		sz = String.format("%.1f",m);
        		// The row comes from the mTps axis and the column from the mRpm axis; nothing here
        		// clears other cells of mSzInjPwAF.
        		mGlobal.mSzInjPwAF[sz_y][sz_x] = sz;

        		// Pixel position for the view to draw the marker, followed by a redraw.
        		mView.mX = x;
        		mView.mY = y;
        		mView.invalidate();
        	} else if ( mGlobal.mPAGE == 1 ) {
            	// Page 1: the same search against the M2 breakpoint arrays.
            	for ( i=0; i<mGlobal.mMapCol; i++) {
            		if ( i==0 ) {
                		if (mGlobal.mRpm <=  mGlobal.mINJpwRpmM2[0]) {
                		  x = (int)mView.mWidthX;
                		  i = mGlobal.mMapCol;
                		  sz_x = 1;
                		}
                	} else if ( i>=(mGlobal.mMapCol - 1) ) {
                        if (mGlobal.mRpm >=  mGlobal.mINJpwRpmM2[mGlobal.mMapCol-1]) {
                        	x = (int)((mGlobal.mMapCol-1)*mView.mWidthX);
                        	sz_x = i;
                        	i = mGlobal.mMapCol;
                        }
                	} else if (mGlobal.mRpm >= mGlobal.mINJpwRpmM2[i-1] && mGlobal.mRpm <= mGlobal.mINJpwRpmM2[i]) {
                		x1 = mGlobal.mINJpwRpmM2[i-1];
                		x2 = mGlobal.mINJpwRpmM2[i];

                		if ( mGlobal.mRpm <= x1 ) {
                			if ( i == 1 ) {
                				x = (int)mView.mWidthX;
                			}
                			sz_x = i;
                		} else {
                            y1 = (mView.mWidthX/2)+(i*mView.mWidthX);         				
                       		y2 = (mView.mWidthX/2)+((i+1)*mView.mWidthX);        				
                       		m = (y2-y1)/(x2-x1);
                       		x = (int)((int)(m*(mGlobal.mRpm - x1)+y1)-(mView.mWidthX/2));
	                		if ( x > (int)(mGlobal.mMapCol*mView.mWidthX ) ) {
	                   			x = (int)(mGlobal.mMapCol*mView.mWidthX );
	                		}

	                		m = (mGlobal.mINJpwRpmM2[i-1]+mGlobal.mINJpwRpmM2[i])/2;
	                		if ( mGlobal.mRpm >= m ) {
	                    		sz_x = i+1;
	                		} else {
	                    		sz_x = i;
	                		}
                		}
                		i =mGlobal.mMapCol;
                	}
            	}
        				
        		fMAP = mGlobal.mTps;
        		for ( i=0; i<mGlobal.mMapItem; i++) {
        			if ( i==0 ) {
                		if (fMAP >=  mGlobal.mINJpwMapM2[0]) {
                		   y = (int)(mView.mWidthY*2);
                		   sz_y = i + 1;
                		   i = mGlobal.mMapItem;
                		}
        			} else if ( i>=(mGlobal.mMapItem - 1) ) {
                		if (fMAP <=  mGlobal.mINJpwMapM2[mGlobal.mMapItem-2]) {
                		   y = (int)((i+1)*mView.mWidthY);
                		   sz_y = i;
                		   i = mGlobal.mMapItem;
                		}
        			} else if (fMAP <=  mGlobal.mINJpwMapM2[i-1] && fMAP >=  mGlobal.mINJpwMapM2[i]) {
                		x2 = mGlobal.mINJpwMapM2[i-1];
                		x1 = mGlobal.mINJpwMapM2[i];
                		y1 = (mView.mWidthY/2)+(i*mView.mWidthY);
                		y2 = (mView.mWidthY/2)+((i+1)*mView.mWidthY);
                		m = (y2-y1)/(x2-x1);
                		y = (int)((int)(y1+(mView.mWidthY-(m*(fMAP-x1))))+(mView.mWidthY/2));
                		if( y < (int)(mView.mWidthY*2) ) {
                		   y =(int)(mView.mWidthY*2);
                		}

                		m = (float)(mGlobal.mINJpwMapM2[i-1]+mGlobal.mINJpwMapM2[i])/2;
                		if ( fMAP >= m ) {
                    		sz_y = i;
                		} else {
                    		sz_y = i+1;
                		}
                		i = mGlobal.mMapItem;
        			}
        		}

        		m = (float)mGlobal.mAfr;
        		m = (float)(m/100);
        		sz = String.format("%.1f",m);
        		mGlobal.mSzInjPwAF[sz_y][sz_x] = sz;

        		mView.mX = x;
        		mView.mY = y;
        		mView.invalidate();
        	}
    	}
    }

    /**
     * Writes the value typed in the fill dialog into the anchor cell or, with a rectangle
     * selected, into every cell of it. It then syncs the arrays with Map2Data and redraws.
     */
    public void FillTable(String sz) {

    	int i,j;

    	if ( mView.mHL == true ) {

    		// In rectangle mode, empty text does nothing and keeps the selection.
    		if ( !sz.equals("") ) {
        		if ( mGlobal.mPAGE == 0 ) {
            		// The same four corner orderings as in TableInCrease, each walking both ranges
            		// inclusively from the smaller index.
            		if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ){
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
            				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
              					// UpdateFillTable clamps and formats by the anchor's position, not
              					// by each cell's, so every cell of the rectangle gets the same
              					// text.
              					mGlobal.mINJszM1[i][j] = UpdateFillTable(sz);
            				}
            			}
            		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ){
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
            				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
              					mGlobal.mINJszM1[i][j] = UpdateFillTable(sz);
            				}
            			}
            		} else if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ){
            			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
            				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
              					mGlobal.mINJszM1[i][j] = UpdateFillTable(sz);
            				}
            			}
            		} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ){
            			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
            				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
              					mGlobal.mINJszM1[i][j] = UpdateFillTable(sz);
            				}
            			}
            		}
        		} else if ( mGlobal.mPAGE == 1 ) {
            		if ( mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn ){
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
            				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
              					mGlobal.mINJszM2[i][j] = UpdateFillTable(sz);
            				}
            			}
            		} else if ( mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow ){
            			for ( i=(int)mView.mItem; i< mView.mItemNow-mView.mItem+1+mView.mItem; i++ ){
            				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
              					mGlobal.mINJszM2[i][j] = UpdateFillTable(sz);
            				}
            			}
            		} else if ( mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow ){
            			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
            				for ( j=(int)mView.mColumnNow; j< mView.mColumn-mView.mColumnNow+1+mView.mColumnNow; j++ ){
              					mGlobal.mINJszM2[i][j] = UpdateFillTable(sz);
            				}
            			}
            		} else if ( mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn ){
            			for ( i=(int)mView.mItemNow; i< mView.mItem-mView.mItemNow+1+mView.mItemNow; i++ ){
            				for ( j=(int)mView.mColumn; j< mView.mColumnNow-mView.mColumn+1+mView.mColumn; j++ ){
              					mGlobal.mINJszM2[i][j] = UpdateFillTable(sz);
            				}
            			}
            		}
        		}
    			// The arrays are synced before the selection is dropped and the view redrawn.
    			Map2Data(); 			// Move Data from map to buffer
        		mView.mHL = false;
        		mView.invalidate();
    		}
    	} else {
    		// Single-cell mode has no empty check of its own; ShowMenu calls FillTable only with
    		// text containing a digit.
    		if ( mGlobal.mPAGE == 0 ) {
    			mGlobal.mINJszM1[(int)mView.mItem][(int)mView.mColumn] = UpdateFillTable(sz);
    			Map2Data(); 			// Move Data from map to buffer
    			mView.invalidate();
    		} else if ( mGlobal.mPAGE == 1 ) {
    			mGlobal.mINJszM2[(int)mView.mItem][(int)mView.mColumn] = UpdateFillTable(sz);
    			Map2Data(); 			// Move Data from map to buffer
    			mView.invalidate();
    		}
    	}
    }


    /**
     * Background colour for a cell value, scaled against mMapMin and mMapMax. Each channel is 255
     * minus its ramp, so the minimum gives white. Example with range -10..20: value 5 gives (245,
     * 0, 128) and value 20 gives (235, 255, 0).
     */
    int SetColor(float data,int mode) {
		int r,g,b;
		int clr;

		r = 255 - GetColorR( data, mGlobal.mMapMin, mGlobal.mMapMax );
		g = 255 - GetColorG( data, mGlobal.mMapMin, mGlobal.mMapMax );
		b = 255 - GetColorB( data, mGlobal.mMapMin, mGlobal.mMapMax );
		clr = Color.rgb(r, g, b);
		return clr;
	}
	
	/**
	 * Red ramp from 0 at dataMin to 20 at dataMax, so red varies only slightly.
	 */
	int GetColorR(float fdata,float dataMin, float dataMax) {				
		float max = dataMax;
		float min = dataMin;
		float val = fdata;
			
		return (int)((val-min)*20/(max-min) );
	}

	/**
	 * Green tent: 0 at both ends and 255 at the midpoint of the range, changing linearly on either
	 * side.
	 */
	int GetColorG(float fdata,float dataMin, float dataMax) {				
		int i;
		float max = dataMax;
		float min = dataMin;
		float cen = min + ((max-min)/2);
		float m,clr;
		float val = fdata;
			
		if ( val >= cen ) {
			// Upper-half slope: with range -10..20 the centre is 5 and m = -255 / 15 = -17, so a
			// value of 20 gives 0.
			m = -255/(max-cen);
			clr = m*(val-cen)+255;
		} else {
			// The lower half rises from 0 at dataMin to 255 at the centre.
			m = 255/(cen-min);
			clr = (val-min)*m;
		}
	
		i = (int)clr;
			
		return i;
	}
	
	/**
	 * Blue ramp from 0 at dataMin to 255 at dataMax.
	 */
	int GetColorB(float fdata,float dataMin, float dataMax) {				
		float max = dataMax;
		float min = dataMin;
		float val = fdata;
			
		return (int)((val-min)*255/(max-min) );
	}
	
	/**
	 * Parses decimal cell text into hundredths by joining the integer part to two fraction digits
	 * and calling Integer.parseInt.
	 */
	int String2Int(String sz) {
		int x,data;
		String su = "";
		String ss="";
		
		// Index of the decimal point, or -1 when there is none.
		x = sz.indexOf(".");
		ss = sz.substring(x+1,sz.length());
		
		if ( x==-1 ) {
			// No point means a whole number, so two zeros are appended: "3" gives 300.
			data = Integer.parseInt(sz+"00");
		} else {
              // Two fraction digits are used as written, and one digit is padded, so "12.5" gives
              // 1250. No digits, as in "12.", become "00", giving 1200.
              if ( ss.length() >= 2 ) {
                   ss = sz.substring(x+1,sz.length());
              } else if ( ss.length() ==1 ) {
                   ss = (ss+"0");
              } else {
                   ss = "00";
            }
			// A leading point leaves su empty, so ".5" gives 50, while "-0.5" keeps "-0" and
			// parses "-050" as -50.
			if ( x >0 ) {
				su = sz.substring(0,x);
			}
			data = Integer.parseInt(su+ss);
		}
		
		return data;
	}
	

    /**
     * Formats hundredths as text with two decimals, dropping them when they are zero; String2Int
     * turns each result back into the same number.
     */
    private String Int2String(int data) {
    	String sz;
    	
    	// Zero is written as "0" with no decimals.
    	if ( data == 0 ) {
        	sz ="0";
    	} else {
    		sz = String.format("%d",data);
        	// Fewer than three characters means less than one whole unit: 5 gives "0.05", 45 gives
        	// "0.45" and -5 gives "-0.05".
        	if ( sz.length() < 3 ) {
        		if ( sz.length() ==2 ) {
                	if ( sz.substring(0,1).equals("-") ) {
                		sz = sz.substring(1);
                		sz = "-0.0" + sz;
                	} else {
                		sz = "0." + sz;
                	}
        		} else if ( sz.length() ==1 ) {
        			sz = "0.0" + sz;
        		}
        	} else {
        		// Three or more characters: the last two digits are the hundredths.
        		int x = sz.length();
        		String ss = "." + sz.substring(x-2); 
        		int y = ss.indexOf(".");
        		// Non-zero hundredths keep both digits: 1250 gives "12.50". For -45 the integer
        		// part is a lone "-", which gets a 0 appended to read "-0.45".
        		if ( Integer.parseInt(ss.substring(y+1,ss.length())) >0 ) {
                	String su = sz.substring(0,x-2);
                	if ( su.equals("-")) {
                		su = su + "0";
                	}
                	sz = su + ss;
        		} else {
                	// Zero hundredths drop the point: 1200 gives "12".
                	sz = sz.substring(0,x-2);
        		}
        	}
    	} 

    	return sz;
    }

    /**
     * Formats a double with at most two decimals by truncating the text of "%f" rather than
     * rounding, and drops the fraction when both digits are zero.
     */
    private String GetFloatText(double fdata) {
    	String su="";
    	
    	// Locale.US guarantees the '.' separator that indexOf looks for; "%f" gives six decimals,
    	// for example "12.600000".
    	String sz = String.format(Locale.US, "%f",fdata);
	    int x = sz.indexOf(".");
	    String ss = sz.substring(x+1,sz.length());					        					
	    // Keeps the first two decimals: 1.239 gives "23", not "24".
	    if ( ss.length() >= 2 ) {
	   	     ss = ss.substring(0,2);
	    } else if ( ss.length() ==1 ) {
		     ss = ss + "0";
  	    } else {
	     	ss = "00";
  	    }
 
   	    // The integer part includes any sign, so -0.25 keeps "-0".
   	    if ( x >0 ) {
		     su = sz.substring(0,x);
	    }

   	    // Zero decimals give just the integer part: 13.0 gives "13", and -0.004 gives "-0".
   	    if ( Integer.parseInt(ss) == 0 ) {
   	    	sz = su;
   	    } else {
    	    sz = su + "." + (ss.substring(0,2));
   	    }
   	    
   	    return sz;
    }


    /**
     * Clamps and formats a typed fill value by where the anchor sits: column 0 (the mTps axis) to
     * 0..150, row 0 (the mRpm axis) to 0..16000, and body cells to -30..30. Non-numeric text makes
     * Float.parseFloat throw NumberFormatException.
     */
    private String UpdateFillTable(String str) {
      String szOut;
      float fdata = Float.parseFloat(str);

      // Column 0 is tested first, so an anchor at the corner [0][0] uses the 0..150 limit.
      if ( mView.mColumn == 0 ) {
          if ( fdata > 150 ) {
              fdata = 150;
          } else if ( fdata < 0 ) {
              fdata = 0;
          }
      } else if ( mView.mItem == 0 ) {
          if ( fdata > 16000 ) {
              fdata = 16000;
          } else if ( fdata < 0 ) {
              fdata = 0;
          }
      } else {
          if ( fdata > 30 ) {
              fdata = 30F;
          } else if ( fdata < -30.0 ) {
              fdata = -30F;
          }
      }

      // Headers round half up to a whole number, so 2500.5 becomes "2501", as Map2Data needs; body
      // text keeps two truncated decimals.
      szOut = (mView.mColumn == 0 || mView.mItem == 0) ? String.format(Locale.US, "%.0f", fdata)
              : GetFloatText(fdata);

        	return szOut;
    }

	/**
	 * Packs the current page's tables into mGlobal.mWordOut for a send, after syncing the arrays
	 * from the grid. Words 0..164 hold the 11 x 15 values plus 3000, 165..179 the mINJpwRpm
	 * entries and 180..190 the mINJpwMap entries. Words 200..390 repeat that layout for the
	 * mIGNdeg tables, with 500 added to the values.
	 */
	private void UpdateMapPageWr() {
		int i,j,index;
		
	    // Map2Data runs first so that edits present only in the text grid are included.
	    Map2Data();    				// Move Data from map to buffer
  	    mView.mHL = false;
  	    
	    // Both 1000-word buffers are zeroed, so unused words such as 191..199 go out as 0.
	    for ( i=0; i < 1000; i++ ) {
	    	mGlobal.mWordIn[i] = 0;
	    	mGlobal.mWordOut[i] = 0;
	    }
	    
	    index =0;
        // Fixed 11 x 15 layout, independent of mMapItem and mMapCol; value [i][j] goes to word i *
        // 15 + j, so [2][3] goes to 33.
        for ( i=0; i<11; i++ ) {
        	for ( j=0; j<15; j++ ) {
            	if ( mGlobal.mPAGE == 0 ) {
            		// Adding 3000 moves -3000 (a cell of -30) to 0 and sends 1250 as 4250.
            		mGlobal.mWordOut[index] = mGlobal.mINJpwValM1[i][j]+3000; 
            	} else if ( mGlobal.mPAGE == 1 ) {
            		mGlobal.mWordOut[index] = mGlobal.mINJpwValM2[i][j]+3000;
            	}
            	index++;
        	}
        }
        // index is 165 at this point.
        for ( i=0; i<15; i++ ) {
            	if ( mGlobal.mPAGE == 0 ) {
            		mGlobal.mWordOut[index] = mGlobal.mINJpwRpmM1[i];
            	} else if ( mGlobal.mPAGE == 1 ) {
            		mGlobal.mWordOut[index] = mGlobal.mINJpwRpmM2[i];
            	}
            	index++;
        	}
        // index is 180 at this point; the block ends at 190.
        for ( i=0; i<11; i++ ) {
        	if ( mGlobal.mPAGE == 0 ) {
        		mGlobal.mWordOut[index] = mGlobal.mINJpwMapM1[i];
        	} else if ( mGlobal.mPAGE == 1 ) {
        		mGlobal.mWordOut[index] = mGlobal.mINJpwMapM2[i];
        	}
        	index++;
        }
        
        // The second block starts at a fixed 200, leaving words 191..199 at 0.
        index = 200;
        for ( i=0; i<11; i++ ) {
        	for ( j=0; j<15; j++ ) {
            	if ( mGlobal.mPAGE == 0 ) {
            		// mIGNdeg values are offset by 500 and fill words 200..364; their breakpoints
            		// follow at 365..379 and 380..390.
            		mGlobal.mWordOut[index] = mGlobal.mIGNdegValM1[i][j]+500; 
            	} else if ( mGlobal.mPAGE == 1 ) {
            		mGlobal.mWordOut[index] = mGlobal.mIGNdegValM2[i][j]+500;
            	}
            	index++;
        	}
        }
        for ( i=0; i<15; i++ ) {
            	if ( mGlobal.mPAGE == 0 ) {
            		mGlobal.mWordOut[index] = mGlobal.mIGNdegRpmM1[i];
            	} else if ( mGlobal.mPAGE == 1 ) {
            		mGlobal.mWordOut[index] = mGlobal.mIGNdegRpmM2[i];
            	}
            	index++;
        }
        for ( i=0; i<11; i++ ) {
        	if ( mGlobal.mPAGE == 0 ) {
        		mGlobal.mWordOut[index] = mGlobal.mIGNdegMapM1[i];
        	} else if ( mGlobal.mPAGE == 1 ) {
        		mGlobal.mWordOut[index] = mGlobal.mIGNdegMapM2[i];
        	}
        	index++;
        }
        

	}

	/**
	 * Builds the table menu with four actions. Each button cancels the menu first, and Fill and
	 * Table setup then open their own input dialog.
	 */
	public void ShowMenu() {
		
	    final Dialog dialog = new Dialog(this); 
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.table_menu_dlg); 
	   
	    dialog.setCancelable(true);
	   
	    Button mButtonFill = (Button) dialog.findViewById(R.id.btn_fill);
	    Button mButtonRead = (Button) dialog.findViewById(R.id.btn_read);
	    Button mButtonSend = (Button) dialog.findViewById(R.id.btn_send);
	    Button mButtonSetup = (Button) dialog.findViewById(R.id.btn_tableset);

	    // Language 1 gets its own labels here; every other value gets the English ones.
	    if ( mGlobal.mLanguage == 1 ) {	   
	       mButtonFill.setText("ป้อนข้อมูลในตาราง");
	       mButtonRead.setText("อ่านข้อมูลจาก Ecm");
	       mButtonSend.setText("ส่งข้อมูลสู่ Ecm");
	       mButtonSetup.setText("ตั้งค่าตาราง");
	    } else {
	    	mButtonFill.setText("Fill Table"); 	
		    mButtonRead.setText("Read Data");
		    mButtonSend.setText("Send Data");
		    mButtonSetup.setText("Table setup");
	    }
	    
	    // Same view as mButtonFill, fetched again to attach the listener.
	    Button button_Fill = (Button) dialog.findViewById(R.id.btn_fill);
	    button_Fill.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	           dialog.cancel();
		    	
	           final Dialog dialogFill = new Dialog(TuneInjectionActivity.this); 
			   dialogFill.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   dialogFill.setContentView(R.layout.table_fill_dlg); 
	    		   
			   dialogFill.setCancelable(true);
					            
			   final EditText editFill = (EditText) dialogFill.findViewById(R.id.editFill);   				    		
			   final TextView mTxtFill = (TextView) dialogFill.findViewById(R.id.textFill);
			   Button mButtonCancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
			   Button mButtonOK = (Button) dialogFill.findViewById(R.id.btn_ok);
			   // Languages 0 to 3 set their own prompt; any other value keeps the layout's text.
			   if ( mGlobal.mLanguage == 0 ) {
			       mTxtFill.setText("Fill data to table...");
			       mButtonCancel.setText("Cancel");
			       mButtonOK.setText("OK");
			   } else if ( mGlobal.mLanguage == 1 ) {
			       mTxtFill.setText("ป้อนข้อมูลลงในตาราง...");
			       mButtonCancel.setText("ยกเลิก");
			       mButtonOK.setText("ตกลง");
			   } else if ( mGlobal.mLanguage == 2 ) {
                   mTxtFill.setText("Isikan data ke meja...");
                   mButtonCancel.setText("Cancel");
                   mButtonOK.setText("OK");
                } else if ( mGlobal.mLanguage ==3 ) {
                   mTxtFill.setText("Isi data ke tabel...");
                   mButtonCancel.setText("Cancel");
                   mButtonOK.setText("OK");
                }
		   
    		   Button button_OK = (Button) dialogFill.findViewById(R.id.btn_ok);
			   button_OK.setOnClickListener(new View.OnClickListener() {
		           @Override
		           public void onClick(View v) {
			          // The fill dialog closes before FillTable runs, whatever the input.
			          dialogFill.cancel();
		    		    				    				
			          String sz = editFill.getText().toString();
			          // Requires at least one digit, so empty input never reaches FillTable.
			          if ( sz.matches(".*\\d.*") ) {
			              FillTable(sz);
			          }
		           }
			   });
		    	
			   Button button_Cancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
		       button_Cancel.setOnClickListener(new View.OnClickListener() {
		           @Override
			       public void onClick(View v) {
			          dialogFill.cancel();
			       }
		       });
				
		       dialogFill.show();
	        }
	    });

	    Button button_Read = (Button) dialog.findViewById(R.id.btn_read);
	    button_Read.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	           dialog.cancel(); 
	           // Without mCMMmr set, the button only closes the menu.
	           if (mGlobal.mCMMmr == true ) {
	               // Same read-request state that onCreate sets; once mRdF turns true again, the
	               // runnable rebuilds the grid.
	               mGlobal.mRdF = false;
	               mGlobal.mPr = 0;
	               mGlobal.mPageView = 2;
	               mGlobal.mWrMode = 0;
	               mGlobal.mRdMode = 1;
	               mGlobal.mMode = 2;
	            }
	        }
	    });

	    Button button_Send = (Button) dialog.findViewById(R.id.btn_send);
	    button_Send.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	           dialog.cancel();
	           if (mGlobal.mCMMmr == true ) {
	               // mWordOut is filled before mWrMode is set, so the packed data is in place when
	               // the write is requested.
	               UpdateMapPageWr();
	               mGlobal.mRdF = false;
	               mGlobal.mPr = 0;
	               mGlobal.mPageView = 2;
	               mGlobal.mWrMode = 1;
	               mGlobal.mRdMode = 0;
	               mGlobal.mMode = 2;
	           }	        }
	    });

	    // Opens a dialog for the step used by TableInCrease and TableDeCrease.
	    Button button_Setup = (Button) dialog.findViewById(R.id.btn_tableset);
	    button_Setup.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	           dialog.cancel();

	           final Dialog dialogSetup = new Dialog(TuneInjectionActivity.this); 
			   dialogSetup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   dialogSetup.setContentView(R.layout.table_setup_dlg); 
	    		  
			   dialogSetup.setCancelable(true);
					            
			   final EditText editIncDec = (EditText) dialogSetup.findViewById(R.id.editIncDec);         
			   // Shows the current step with two decimals and a '.' separator.
			   String sz = String.format(Locale.US, "%.2f", mGlobal.mIncDec);
			   editIncDec.setText(sz);
			   final TextView mTxtFill = (TextView) dialogSetup.findViewById(R.id.textFill);
			   Button mButtonCancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
			   Button mButtonOK = (Button) dialogSetup.findViewById(R.id.btn_ok);
			   if ( mGlobal.mLanguage == 0 ) {
			       mTxtFill.setText("Increase / Decrease step setup...");
			       mButtonCancel.setText("Cancel");
			       mButtonOK.setText("OK");
			   } else if ( mGlobal.mLanguage == 1 ) {
			       mTxtFill.setText("เพิ่มค่า/ลดค่า แต่ละครั้งในตาราง...");
			       mButtonCancel.setText("ยกเลิก");
			       mButtonOK.setText("ตกลง");
			   } else if ( mGlobal.mLanguage == 2 ) {
                   mTxtFill.setText("Increase / Decrease step setup...");
                   mButtonCancel.setText("Cancel");
                   mButtonOK.setText("OK");
               }  else if ( mGlobal.mLanguage ==3 ) {
                   mTxtFill.setText("Increase / Decrease step setup...");
                   mButtonCancel.setText("Cancel");
                   mButtonOK.setText("OK");
               }
		   
    		   Button button_OK = (Button) dialogSetup.findViewById(R.id.btn_ok);
			   button_OK.setOnClickListener(new View.OnClickListener() {
		           @Override
		           public void onClick(View v) {
			          dialogSetup.cancel();
		    		   	
			          String sz = editIncDec.getText().toString();     
			          // The new step is accepted only if the text contains a digit, and it applies
			          // from the next increase or decrease edit.
			          if ( sz.matches(".*\\d.*") ) {
			        	  mGlobal.mIncDec = Float.parseFloat(sz);
			          }		        	  
		    		   	
		           }
			   });
		    	
			   Button button_Cancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
		       button_Cancel.setOnClickListener(new View.OnClickListener() {
		           @Override
			       public void onClick(View v) {
			          dialogSetup.cancel();
			       }
		       });
				
		       dialogSetup.show();
	        }
	    });

	   // The menu appears now; the nested dialogs appear later from the button callbacks.
	   dialog.show();
	}

}
