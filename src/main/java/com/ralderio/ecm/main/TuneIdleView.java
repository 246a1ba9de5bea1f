/*
 * Custom Android view that draws and handles touch for a warmup and idle tuning screen: a tiled
 * background, three raised command keys along the bottom, an 11 by 3 grid of strings from
 * Globals.mWarmupSz with a legend, and a draggable round pad with a four-key ring. onDraw must run
 * before touches do anything, because DrawHexMenu stores the key hit boxes and mHexTop, DrawTable
 * turns mHexTop into the row height mWidthY, and the first draw places the pad from those sizes.
 * onTouchEvent uses that stored geometry to move the pad, pick an anchor cell and a dragged range,
 * and call back into the owning TuneIdleActivity for the fill dialog, interpolation, increase,
 * decrease and table-setting actions. Read and Send set mode flags on the Globals singleton, and
 * Send also calls UpdateMapPageWr; the progress count mPr is then drawn as an arc on the pad.
 * While mCMMmr is set and mSubTableF is clear, every touch is ignored and a wait notice covers the
 * screen.
 */
package com.ralderio.ecm.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class TuneIdleView extends View {
	/**
	 * Equals 2π, one full turn in radians; angles elsewhere are fractions of it, so 0.25 is 90°,
	 * 0.5 is 180° and 0.75 is 270°. Because screen y grows downward, a positive sine puts a point
	 * below the centre, so 0.25 points down and 0.75 points up.
	 */
	private double ondegree = 4 * StrictMath.atan(1) * 2;
	// MENU-------------------------------
	private float[]
		mMenuX = new float[10],
		mMenuY = new float[10];
	/**
	 * Labels for the bottom keys, set by the constructor for mLanguage 0 to 3; only slots 0 to 2
	 * are used, and for any other language value they stay null.
	 */
	private String[] mMenuSz = new String[10];
	/**
	 * Owning activity, cast from the constructor's Context; its public mPadMode and mI fields
	 * drive the pad's tap sequence, and its methods carry out the key actions.
	 */
	public TuneIdleActivity mMain;
	private boolean mKeyPress = false;
	/**
	 * Half width and half height of a bottom key, written by DrawHexMenu and used with
	 * mMenuX/mMenuY as each key's hit rectangle; while they are still 0 the strict comparisons can
	 * never match, so no key responds before the first draw.
	 */
	private float 	mMenuWidth = 0,
					mMenuHeigh = 0;
	/**
	 * Number 1 to 3 of the bottom key hit by the current press, 0 when none.
	 */
	private int 	mKey = 0;
	/**
	 * Y coordinate set by DrawHexMenu; DrawTable divides the distance from it to the bottom edge
	 * by five to get the row height, so it must be set before DrawTable runs.
	 */
	private float	mHexTop = 0;
	// PAD-------------------------------
	private boolean	mPadEn = false,
					mPadMove = false,
					mPadSel = false,
					mCapture = false;
	/**
	 * Ring key hit by this press: 1 Interpolate, 2 increase, 3 setting, 4 decrease, 0 none. It
	 * selects the red wedge in DrawIPAD and blocks table selection.
	 */
	private int 	mPadKey  = 0;
	/**
	 * Radius of the pad's draggable centre disc and width of the ring around it. Both are set
	 * once, on the first draw, to one and two row heights, and the key centres in
	 * mPadKeyX/mPadKeyY are derived from them.
	 */
	private float 	mPadRadiusMove = 0,
					mPadRadiusKey = 0,
					mPadX = 0,
					mPadY = 0,
			        // 0=Interpolate, 1=Table increase, 2=Table Setting, 3=Table decrease
		       		mPadKeyX [] = new float [6],
		       		mPadKeyY[] = new float [6];
	// Table-------------------------------
	public boolean mHL = false;
	/**
	 * mColumn/mItem are the anchor cell picked on press and mColumnNow/mItemNow the cell under a
	 * later drag; mWidthX/mWidthY are the column width and row height from DrawTable. Column 0 and
	 * row 0 are headers, so a valid anchor has both indexes at least 1.
	 */
	public float 	mColumn = 1,
					mItem 	= 1,
					mColumnNow   = 0,
					mItemNow= 0,
					mWidthX	= 0,
					mWidthY	= 0,
					mColumnMax = 11,
					mItemMax = 2;
	/**
	 * Shared settings and state: language, ring visibility, read and write mode flags, the
	 * progress count and the table strings all come from here.
	 */
	Globals mGlobal = Globals.getInstance();
	
/**
 * The cast means only a TuneIdleActivity can host this view; any other Context throws
 * ClassCastException.
 */
public TuneIdleView(Context context) {
	super(context);
	mMain = (TuneIdleActivity) context;
	if ( mGlobal.mLanguage == 0 ){
		mMenuSz [0] = "Read data"; 		
		mMenuSz [1] = "Fill data"; 		
		mMenuSz [2] = "Send data";
	}
	else 
	if ( mGlobal.mLanguage == 1 ){
		mMenuSz [0] = "\u0e2d\u0e48\u0e32\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25"; 		
		mMenuSz [1] = "\u0e1b\u0e49\u0e2d\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25"; 		
		mMenuSz [2] = "\u0e2a\u0e48\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25";
	}else 
	if ( mGlobal.mLanguage == 2 ){
		mMenuSz [0] = "Membaca data"; 		
		mMenuSz [1] = "Isikan data"; 		
		mMenuSz [2] = "Menghantar data";	
	}else
	if ( mGlobal.mLanguage == 3 ){
		mMenuSz [0] = "Membaca data"; 		
		mMenuSz [1] = "Mengisi data yang";
		mMenuSz [2] = "Mengirim data";	
	}
}

/**
 * A press tests the pad centre, the pad area and the ring keys; the bottom keys and the table are
 * tested only when no pad part took it. A move either drags the pad or extends a cell range, and a
 * release clears the press state. Returning true for every action keeps the whole gesture coming
 * to this view.
 */
@Override
public boolean onTouchEvent(MotionEvent event) {
	float   x = 0,
			y = 0,
			Xscale = mWidthX,
			Yscale = mWidthY,
			Width;
	int i;
	// Hit and clamp radius for the pad: only the centre disc when the ring is not drawn, and
	// centre plus ring when mPadHide is true and the ring is drawn.
	if (mGlobal.mPadHide == false )
		Width = mPadRadiusMove;
	else
		Width = mPadRadiusMove + mPadRadiusKey;
	switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    	// Same condition onDraw uses to show the auto-read notice; while it holds, presses,
	    	// moves and releases are all ignored.
	    	if ( (mGlobal.mCMMmr == true) && (mGlobal.mSubTableF == false ) ) 
	            break;
	    	// mPadEn turns true on the first draw, once the pad geometry exists.
	    	if ( mPadEn == true ) {
		    	// Detect PAD move
		    	if (     event.getX() > (mPadX - mPadRadiusMove )
		    	        && event.getX() < (mPadX + mPadRadiusMove )      	
		          	    	&& event.getY() > (mPadY -  mPadRadiusMove )
		    	        	 && event.getY() < (mPadY + mPadRadiusMove ) ) { 
		    		// A press on the centre disc (a square of half side mPadRadiusMove) starts a
		    		// drag and advances the tap sequence: mode 0 becomes 1 here, and a release
		    		// with mI still below 5 turns it to 2.
		    		mPadMove = true;
		    		mMain.mI = 0;
		    		if ( mMain.mPadMode == 0 ) mMain.mPadMode = 1;
		    		// mI was just zeroed, so this test always passes: a centre press while the
		    		// mode is 2 toggles the ring and restarts the sequence at 0. Two taps on the
		    		// centre, the first released while mI is under 5, therefore show or hide the
		    		// ring.
		    		if ( mMain.mPadMode == 2 && mMain.mI < 10 ) {
		    			mMain.mPadMode = 0;
		    			mGlobal.mPadHide = ! mGlobal.mPadHide;  
		    		}
		    	}
		    	// Clicked on PAD
		    	if (     event.getX() > (mPadX - Width)
		    	        && event.getX() < (mPadX + Width )      	
		          	        && event.getY() > (mPadY -  Width   )
		    	        	 && event.getY() < (mPadY + Width   ) ) {
		    		// Any press inside the pad's square bounds belongs to the pad; that keeps it
		    		// away from the bottom keys, the table and the range highlight during moves.
		    		mPadSel = true; 
		    	}
		    	// Clicked on PAD sub menu
		    	if ( mGlobal.mPadHide == true ) {
		    		// Each ring key is hit-tested as a square of half side mPadRadiusKey/2 around
		    		// its centre. With a row height of 40, the key centres sit 80 from the pad
		    		// centre and accept touches within 40 of them on each axis.
		    		float Center = mPadRadiusKey / 2;
		    		mPadKey = 0; 
		    		for ( i = 0 ; i < 4 ; i++ )
		         		if (    event.getX() > ( mPadKeyX[i] - Center )
		    	                && event.getX() < ( mPadKeyX[i] + Center )      	
		          	            && event.getY() > ( mPadKeyY[i] -  Center )
		    	        	    && event.getY() < ( mPadKeyY[i] + Center ) ) {
		         			// Setting i to 5 ends the loop after the first hit, so one press runs
		         			// at most one activity action even where the squares overlap.
		         			mPadKey = i + 1;
		    			if ( mPadKey == 1 ) {
		    				i = 5;
		    				mMain.Interpolate();
		    			}else
		    			if ( mPadKey == 2 ) { 
		    				i = 5;
		    				mMain.TableInCrease();
		    			}else
		    			if ( mPadKey == 3 ) {
		    				i = 5;
		    				mMain.ShowDialogTableSet();
		    			}else
		    			if ( mPadKey == 4 ) {
		    				i = 5;
		    				mMain.TableDeCrease();
		    			}
		         	}
		    	}
	    	}
	    	// Bottom keys are tested only when no key is already down and the pad did not take the
	    	// press.
	    	if ( ( mKeyPress == false ) && ( mPadMove == false ) && ( mPadSel == false ) ) {
		    	for ( i = 0 ; i < 3 ; i++ )
		    		if (    event.getX() > ( mMenuX[i] - mMenuWidth)
			        	        && event.getX() < ( mMenuX[i] + mMenuWidth)      	
			          	            && event.getY() > ( mMenuY[i] -  mMenuHeigh )
			    	        	    && event.getY() < ( mMenuY[i] + mMenuHeigh ) ) {
		    			mKeyPress = true;		    			// Key select
		    			mKey = i + 1;
		    			//--------------------------------------------------------------
		    			if ( mKey == 1 ) {
		    				// Read and Send act only while mCMMmr is set. They reset the progress
		    				// count mPr and the page, choose read or write mode and set mMode to
		    				// 2, which also makes DrawIPAD show progress.
		    				if ( mGlobal.mCMMmr == true )
		    				{
			    				mGlobal.mRdF = false;
			    				mGlobal.mPr = 0;
			    				mGlobal.mPageView = 1 ;
			    				mGlobal.mWrMode = 0;
								mGlobal.mRdMode = 1 ;
								mGlobal.mMode = 2;
		    				}
		    			}else
		    			if ( mKey == 2 ) {
		    				// The dialog and the ring actions run in the activity; this view only
		    				// reports which key was hit.
		    				mMain.ShowDialogFill();
		    			}else
		    			if ( mKey == 3 ) {
		    				if ( mGlobal.mCMMmr == true )
		    				{
		    					// Send drops the range highlight first and has the activity update
		    					// its page data before switching to write mode.
		    					mHL = false;
		    					invalidate();
				    			mMain.UpdateMapPageWr();
				    			mGlobal.mRdF = false;
		    					mGlobal.mPr = 0;
				    			mGlobal.mPageView = 1 ;  
				    			mGlobal.mWrMode = 1;
								mGlobal.mRdMode = 0;
								mGlobal.mMode = 2;
				    		}	    				
		    			}
		    			//--------------------------------------------------------------
		    		}
	    		}
	    
		    // The table takes the touch only if nothing on the pad was hit. Its bounds are
		    // mColumnMax (eleven) column widths across and mItemMax+1 (three) row heights down.
		    if ( ( mPadMove == false ) && ( mPadSel == false ) && ( mPadKey == 0 ) ) { // Table
		    	// Ignore touches outside the table area
		    	if ( event.getX() > mWidthX * mColumnMax || event.getY() > mWidthY * ( mItemMax + 1 ) )
		    		break;
			    // Finds the first column whose right edge is at or past the touch, because Xscale
			    // starts at one column width and grows by one width per pass. With mWidthX 100 and
			    // x 250, the tests against 100 and 200 fail and 300 passes, giving column 2;
			    // pushing i past the limit stops the loop.
			    for ( i = 0; i < mColumnMax+1; i++ ){
			    	if ( event.getX() <= Xscale){
			    		x = i;
			    		i = (int) (mColumnMax+1);
			    	}
			    	Xscale +=mWidthX;     	
			    }
			    // Same search for the row, against edges at one, two and three row heights.
			    for ( i = 0; i < mItemMax+1; i++ ){
			    	if ( event.getY() <= Yscale){
			    		y = i;
			    		i = (int) (mItemMax+2);
			    	}
			    	Yscale +=mWidthY;     	
			    }
			    // A touch in the header column or header row leaves 0 and is dropped without a
			    // redraw. A data cell becomes the new anchor, clears the range and sets mCapture,
			    // which the move handler checks before dragging the pad.
			    if ( x != 0 && y != 0 ) {
			    	mColumn = x;
			    	mItem = y;
			    	mHL = false;
			    	mCapture = true;
		    	}else break;
		    }		    
		    // Reached only when the pad took the press or a data cell was chosen; touches outside
		    // the table, including those on the bottom keys, leave through the breaks above
		    // without it.
		    invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if ( (mGlobal.mCMMmr == true) && (mGlobal.mSubTableF == false ) ) 
	            break;
			// Dragging the pad: the centre follows the finger but is held Width inside every view
			// edge, and then the four key centres are recomputed at the same radius and angles as
			// on the first draw.
			if ( (mPadEn == true) && (mPadMove == true) && (mCapture == false) ) {
				if (    event.getX() > Width
	    	                && event.getX() < ( getWidth() - Width )      	
	          	    	 	&& event.getY() > Width
	    	        	 	&& event.getY() < ( getHeight() - Width ) ) { 
					mPadX = event.getX();
					mPadY = event.getY();
				}
				// When the finger is past an edge, the update above is skipped for both axes, and
				// these lines pin only the crossed axis to its limit; the other axis keeps its
				// last value.
				if ( event.getX() < Width ) mPadX = Width;
				if ( event.getY() < Width  ) mPadY = Width ;
				if ( event.getX() > ( getWidth() - Width  ) ) mPadX = getWidth() - Width;
				if ( event.getY() > ( getHeight() - Width  ) ) mPadY = getHeight() - Width ;
				// PAD Move Menu Atribute
				float Center = (mPadRadiusMove + mPadRadiusKey) / 2 + (mWidthY / 2);
				// Key 0 (Interpolate) at 180° sits left of the centre, key 1 (increase) at 270°
				// above it, key 2 (setting) at 0° to the right and key 3 (decrease) at 90° below,
				// matching the wedges DrawIPAD highlights.
				mPadKeyX[0] = (float) (mPadX + (Center * Math.cos(ondegree * 0.5) ));
				mPadKeyY[0] = (float) (mPadY + (Center * Math.sin(ondegree * 0.5) ));
				mPadKeyX[1] = (float) (mPadX + (Center * Math.cos(ondegree * 0.75) ));
				mPadKeyY[1] = (float) (mPadY + (Center * Math.sin(ondegree * 0.75) ));
				mPadKeyX[2] = (float) (mPadX + (Center * Math.cos(ondegree) ));
				mPadKeyY[2] = (float) (mPadY + (Center * Math.sin(ondegree) ));
				mPadKeyX[3] = (float) (mPadX + (Center * Math.cos(ondegree * 0.25)));
				mPadKeyY[3] = (float) (mPadY + (Center * Math.sin(ondegree * 0.25)));
			}else {
				// Range highlight: any move the pad does not own updates the drag-end cell. It
				// uses the same edge search as the press, but only while the finger is within the
				// table in the other dimension.
				if ( mPadSel == false ) { // Table Highlight 
			    	for ( i = 0; i < mColumnMax+1; i++ ){
			            // The column index can reach 11 here when x lies past the last column; it
			            // is clamped to 10 below.
			            if ( event.getX() <= Xscale   && event.getY() <= mWidthY * 3 ){
			                mColumnNow  = i;
			                i = (int) (mColumnMax+1);
			            }
			    		Xscale +=mWidthX;     	
			    	}
			    	for ( i = 0; i < mItemMax+1; i++ ){
			            if ( event.getY() <= Yscale  && event.getX() <= mWidthX * 11 ){
			                mItemNow = i;
			                i = (int) (mItemMax+2);
			            }
			    		Yscale +=mWidthY;     	
			    	}
			    	// The highlight turns on once the drag leaves the anchor cell and stays on for
			    	// the rest of the gesture, even if the finger returns; the next press on a
			    	// data cell clears it.
			    	if ( mItem != mItemNow )
			    		mHL = true;
			    	else 
			    	if ( mColumn != mColumnNow )
			    		mHL = true;
			        if ( mHL== true ) {
			        	if ( mItemNow==0 )mItemNow=1;
			    		if ( mColumnNow==0 )mColumnNow=1;
			    		// These lines copy the anchor row into mItemNow whenever the anchor is a
			    		// data row, so a range only spans columns within one row. Header indexes
			    		// of 0 are raised to 1, and columns are capped at 10, the last data
			    		// column.
			    		if ( mItem==1 )mItemNow=1;
			    		if ( mItem==2 )mItemNow=2;
			        	if ( mColumnNow>=10 )mColumnNow=10;	
			    	}
				}
			}  
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if ( (mGlobal.mCMMmr == true) && (mGlobal.mSubTableF == false ) ) 
	            break;
			if ( mPadEn == true ) {
				mPadMove = false;
				mPadSel = false;
				mPadKey  = 0;
				invalidate();
				// A release with mI still under 5, after a press that set mode 1, arms the second
				// tap that toggles the ring.
				if ( mMain.mPadMode == 1 && mMain.mI < 5  )
					mMain.mPadMode = 2;
			}
			// Ends any table capture and releases the bottom key, whose pressed state lasts only
			// for the gesture.
			mCapture = false;
			if ( mKeyPress == true ) {
				mKeyPress = false;
				mKey = 0;
				invalidate();
			}
	}
    return true;
}
/**
 * The draw order matters for layout as well as looks: DrawHexMenu sets mHexTop, DrawTable turns it
 * into mWidthX/mWidthY, the pad is placed from those on the first pass, and the pad is painted
 * last so it sits above everything else.
 */
@Override
protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	DrawBackGround(canvas);
	DrawHexMenu(canvas);
	DrawTable(canvas);
	// The notice is drawn after the table but before the pad, so it covers the table and keys
	// while the pad stays visible.
	if ( mGlobal.mCMMmr == true && mGlobal.mSubTableF == false ) DrawAutoReadMode(canvas);
	if ( mPadEn == false ) {
		// First-draw pad placement: the centre sits nine column widths across and six row heights
		// down, the centre radius is one row height and the ring is two wide. With mWidthY 40 the
		// outer radius is 120 and the key centres lie 80 from the centre. This runs only once, so
		// later size changes keep these values.
		mPadX = mWidthX * 9;
		mPadY = mWidthY * 6;
		mPadRadiusMove = mWidthY;
		mPadRadiusKey = mWidthY * 2; 
		// PAD Move Menu Atribute
		float Center = (mPadRadiusMove + mPadRadiusKey) / 2 + (mWidthY / 2);
		mPadKeyX[0] = (float) (mPadX + (Center * Math.cos(ondegree * 0.5) ));
		mPadKeyY[0] = (float) (mPadY + (Center * Math.sin(ondegree * 0.5) ));
		mPadKeyX[1] = (float) (mPadX + (Center * Math.cos(ondegree * 0.75) ));
		mPadKeyY[1] = (float) (mPadY + (Center * Math.sin(ondegree * 0.75) ));
		mPadKeyX[2] = (float) (mPadX + (Center * Math.cos(ondegree) ));
		mPadKeyY[2] = (float) (mPadY + (Center * Math.sin(ondegree) ));
		mPadKeyX[3] = (float) (mPadX + (Center * Math.cos(ondegree * 0.25)));
		mPadKeyY[3] = (float) (mPadY + (Center * Math.sin(ondegree * 0.25)));
		mPadEn = true;
	}
	DrawIPAD(canvas);
}

/**
 * Decodes the carbon_fibre drawable on every draw and tiles it with REPEAT across the whole view.
 */
private void DrawBackGround(Canvas canvas) {
	BitmapDrawable Background = new BitmapDrawable(BitmapFactory.decodeResource(
					getResources(), R.drawable.carbon_fibre));
	Background.setBounds(0, 0, getWidth(), getHeight());
	Background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	Background.draw(canvas);
}
/**
 * Draws the three bottom command keys, records their centres and half sizes for onTouchEvent, and
 * computes mHexTop for DrawTable. Each key face is a polygon with its bottom-left and top-right
 * corners cut by Width, drawn over darker rim strips offset by Border so it looks raised.
 */
private void DrawHexMenu( Canvas canvas){
	// mHexTop is built from r = height/5.6 as r + r/13 + 2r·sin60° + 2r·sin120° − r − r/10. For a
	// height of 700, r is 125 and the sum is about 430, which leaves 270 below it, so DrawTable
	// makes rows about 54 high.
	float radius = (float) ( ( getHeight() / 2.8 ) ) / 2,// Radius
		  pX,
		  pY =  radius + ( radius / 13);
	double degree = ondegree * 0.1667;// 60 degrees
	pY += ( 2 * radius) * Math.sin(degree);
	degree = ondegree * 0.333;// 120 degrees
	pY += ( 2 * radius) * Math.sin(degree);
	pY -= radius;
	pY -= ( radius / 10);
	float LineX ,LineY = pY; 
	mHexTop = pY;
	Paint pen = new Paint();
	pen.setAntiAlias(true);
	pen.setColor(Color.rgb(0, 0, 255));
	pen.setStyle(Paint.Style.FILL);
	pen.setStrokeWidth(1);	
	Rect rect = new Rect() ;
	// 1st Box
	float MenuWidth =  getHeight() / 2.5f;
	// Key size follows the view height. For 700, a key is 280 wide and about 147 tall, MenuGrid is
	// about 37 and the corner cut about 18; every key ends one MenuGrid above the bottom edge.
	float MenuHeigh = MenuWidth / 1.9f;// height less that width
	float MenuGrid = MenuHeigh / 4;
	float Width = MenuGrid / 2;
	Paint penInfo = new Paint();
	penInfo.setAntiAlias(true);
	penInfo.setStyle(Paint.Style.STROKE);
	penInfo.setColor(Color.rgb(255, 255, 255));
	penInfo.setTextSize( (float) ( MenuGrid  / 1.5 ) );
	penInfo.setTextAlign(Paint.Align.CENTER);
	penInfo.setTypeface(Typeface.DEFAULT_BOLD);
	Paint.FontMetrics fm = penInfo.getFontMetrics();
	//-----------------------------------------------------------------
	rect.left = (int) ( 0 );
	rect.top = (int) (getHeight() - MenuHeigh );
	rect.right = (int) ( rect.left + MenuWidth );
	rect.bottom = (int) ( getHeight() - MenuGrid ) ;
	// The hit half sizes come from the int rect, so they are whole pixels: a width of 280 gives
	// 140, and the 111-pixel height from 552 to 663 gives 55 by integer division.
	mMenuWidth =  ( rect.right - rect.left ) / 2 ; 
	mMenuHeigh =  ( rect.bottom - rect.top ) / 2 ;
	// Baseline offset that centres text vertically: the baseline is bottom − (bottom + descent +
	// ascent − top)/2, which puts the middle of the glyph box at the key's middle because ascent
	// is negative.
	float WidthInfo = rect.bottom +  fm.descent + fm.ascent;
	WidthInfo = ( WidthInfo  - rect.top ) / 2;
	Paint paintBK = new Paint();
	paintBK.setAntiAlias(true);
	paintBK.setStyle(Paint.Style.FILL);
	paintBK.setColor(Color.rgb(180, 80, 0));
	paintBK.setStrokeWidth(1);	
	// Rim depth is MenuWidth/22, about 13 pixels for a 280-pixel key.
	float Border = MenuWidth / 22;// border 
	// Bottom Border (MenuKey)
	Path pathBorder1Rim1 = new Path();
	// The first two keys get rims on the bottom and right, each a quadrilateral reaching from the
	// face edge out by Border.
	pathBorder1Rim1.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathBorder1Rim1.moveTo(pX,pY);
	pX = rect.left  + Width + Border;
	pY = rect.bottom + Border;
	pathBorder1Rim1.lineTo(pX,pY);
	pX = rect.right  + Border;
	pY = rect.bottom + Border;
	pathBorder1Rim1.lineTo(pX,pY);
	pX = rect.right;
	pY = rect.bottom ;
	pathBorder1Rim1.lineTo(pX,pY);
	pathBorder1Rim1.close();
	canvas.drawPath(pathBorder1Rim1 ,paintBK);
	// Right Border (MenuKey)
	Path pathBorder1Rim2 = new Path();
	pathBorder1Rim2.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.right;
	pY = rect.bottom;
	pathBorder1Rim2.moveTo(pX,pY);
	pX = rect.right  + Border;
	pY = rect.bottom + Border;
	pathBorder1Rim2.lineTo(pX,pY);
	pX = rect.right  + Border;
	pY = rect.top + Width + Border;
	pathBorder1Rim2.lineTo(pX,pY);
	pX = rect.right;
	pY = rect.top + Width;
	pathBorder1Rim2.lineTo(pX,pY);
	pathBorder1Rim2.close();
	canvas.drawPath(pathBorder1Rim2 ,paintBK);
	// MenuKey
	Path pathBorder1 = new Path();
	pathBorder1.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left;
	pY = rect.top;
	pathBorder1.moveTo(pX,pY);
	pY = rect.bottom - Width;
	pathBorder1.lineTo(pX,pY);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathBorder1.lineTo(pX,pY);
	pX = rect.right;
	pathBorder1.lineTo(pX,pY);
	pY = rect.top + Width;
	pathBorder1.lineTo(pX,pY);
	pX = rect.right  - Width;
	pY = rect.top;
	pathBorder1.lineTo(pX,pY);
	pX = rect.left;
	pathBorder1.lineTo(pX,pY);
	pathBorder1.close();
	canvas.drawPath(pathBorder1 ,pen);
	// Text	
	mMenuX[0] =  (float) ( rect.left ) + ( rect.right  - rect.left )  / 2;
    mMenuY[0] =  (float) ( rect.top ) +  ( rect.bottom - rect.top ) / 2;
	LineX = (float) ( rect.left ) + ( rect.right - rect.left ) / 2;
	// All three keys share the same top and bottom, so this baseline is computed once and reused
	// for the other two labels.
	LineY = rect.bottom - WidthInfo;
	canvas.drawText( mMenuSz[0], LineX, LineY,penInfo); 
	// 2nd Box
	rect.left = (int) ( getWidth() / 2 - ( MenuWidth / 2 ) );
	// The second key is centred horizontally and keeps the first key's top and bottom; it differs
	// only in its orange face colour.
	rect.right = (int) ( rect.left + MenuWidth );
	pen.setColor(Color.rgb(255, 128, 0));
	Path pathBorder2Rim1 = new Path();
	pathBorder2Rim1.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathBorder2Rim1.moveTo(pX,pY);
	pX = rect.left  + Width + Border;
	pY = rect.bottom + Border;
	pathBorder2Rim1.lineTo(pX,pY);
	pX = rect.right  + Border;
	pY = rect.bottom + Border;
	pathBorder2Rim1.lineTo(pX,pY);
	pX = rect.right;
	pY = rect.bottom ;
	pathBorder2Rim1.lineTo(pX,pY);
	pathBorder2Rim1.close();
	canvas.drawPath(pathBorder2Rim1 ,paintBK);
	// Right Border (MenuKey)
	Path pathBorder2Rim2 = new Path();
	pathBorder2Rim2.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.right;
	pY = rect.bottom;
	pathBorder2Rim2.moveTo(pX,pY);
	pX = rect.right  + Border;
	pY = rect.bottom + Border;
	pathBorder2Rim2.lineTo(pX,pY);
	pX = rect.right  + Border;
	pY = rect.top + Width + Border;
	pathBorder2Rim2.lineTo(pX,pY);
	pX = rect.right;
	pY = rect.top + Width;
	pathBorder2Rim2.lineTo(pX,pY);
	pathBorder2Rim2.close();
	canvas.drawPath(pathBorder2Rim2 ,paintBK);
	// MenuKey
	Path pathBorder2 = new Path();
	pathBorder2.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left;
	pY = rect.top;
	pathBorder2.moveTo(pX,pY);
	pY = rect.bottom - Width;
	pathBorder2.lineTo(pX,pY);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathBorder2.lineTo(pX,pY);
	pX = rect.right;
	pathBorder2.lineTo(pX,pY);
	pY = rect.top + Width;
	pathBorder2.lineTo(pX,pY);
	pX = rect.right  - Width;
	pY = rect.top;
	pathBorder2.lineTo(pX,pY);
	pX = rect.left;
	pathBorder2.lineTo(pX,pY);
	pathBorder2.close();
	canvas.drawPath(pathBorder2 ,pen);
	// Text
	mMenuX[1] =  (float) ( rect.left ) + ( rect.right  - rect.left )  / 2;
    mMenuY[1] =  (float) ( rect.top ) +  ( rect.bottom - rect.top ) / 2;
	LineX =(float) ( rect.left ) + ( rect.right - rect.left ) / 2;
	canvas.drawText( mMenuSz[1], LineX, LineY,penInfo); 
	// 3rd Box
	rect.left = (int)( getWidth() - MenuWidth );
	// The third key ends exactly at the view's right edge.
	rect.right  = (int)( rect.left + MenuWidth );
	pen.setColor(Color.rgb(0, 0, 255));
	// Because the third key is flush right, its rims go on the left and bottom, with a corner
	// piece along the cut corner joining them, so the rim stays inside the view.
	Path pathBorder3Rim1 = new Path();
	pathBorder3Rim1.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left;
	pY = rect.top ;
	pathBorder3Rim1.moveTo(pX,pY);
	pX = rect.left  - Border;
	pY = rect.top + Border;
	pathBorder3Rim1.lineTo(pX,pY);
	pY = rect.bottom - Width + Border;
	pathBorder3Rim1.lineTo(pX,pY);
	pX = rect.left;
	pY = rect.bottom - Width  ;
	pathBorder3Rim1.lineTo(pX,pY);
	pathBorder3Rim1.close();
	canvas.drawPath(pathBorder3Rim1 ,paintBK);
	// Corner Border (MenuKey)
	Path pathBorder3Rim2 = new Path();
	pathBorder3Rim2.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left;
	pY = rect.bottom - Width;
	pathBorder3Rim2.moveTo(pX,pY);
	pX = rect.left  - Border;
	pY = rect.bottom - Width + Border;
	pathBorder3Rim2.lineTo(pX,pY);
	pX = rect.left + Width - Border;
	pY = rect.bottom + Border;
	pathBorder3Rim2.lineTo(pX,pY);
	pX = rect.left + Width;
	pY = rect.bottom ;
	pathBorder3Rim2.lineTo(pX,pY);
	pathBorder3Rim2.close();
	canvas.drawPath(pathBorder3Rim2 ,paintBK);
	// Bottom Border (MenuKey)
	Path pathBorder3Rim3 = new Path();
	pathBorder3Rim3.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathBorder3Rim3.moveTo(pX,pY);
	pX = rect.left  + Width - Border;
	pY = rect.bottom  + Border;
	pathBorder3Rim3.lineTo(pX,pY);
	pX = rect.right - Border;
	pY = rect.bottom + Border;
	pathBorder3Rim3.lineTo(pX,pY);
	pX = rect.right;
	pY = rect.bottom ;
	pathBorder3Rim3.lineTo(pX,pY);
	pathBorder3Rim3.close();
	canvas.drawPath(pathBorder3Rim3 ,paintBK);
	// Menu Key
	Path pathBorder3 = new Path();
	pathBorder3.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left;
	pY = rect.top;
	pathBorder3.moveTo(pX,pY);
	pY = rect.bottom - Width;
	pathBorder3.lineTo(pX,pY);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathBorder3.lineTo(pX,pY);
	pX = rect.right;
	pathBorder3.lineTo(pX,pY);
	pY = rect.top + Width;
	pathBorder3.lineTo(pX,pY);
	pX = rect.right  - Width;
	pY = rect.top;
	pathBorder3.lineTo(pX,pY);
	pX = rect.left;
	pathBorder3.lineTo(pX,pY);
	pathBorder3.close();
	canvas.drawPath(pathBorder3 ,pen);
	// Text
	mMenuX[2]=  (float) ( rect.left ) + ( rect.right  - rect.left )  / 2;
    mMenuY[2] =  (float) ( rect.top ) +  ( rect.bottom - rect.top ) / 2;
	LineX =  (float) ( rect.left ) + ( rect.right - rect.left ) / 2;
	canvas.drawText( mMenuSz[2], LineX, LineY,penInfo); 
}

/**
 * Lays out an 11-column by 3-row grid at the top of the view. It draws the range highlight under
 * the grid lines and the anchor block over them, fills each cell from
 * mGlobal.mWarmupSz[row][column], and then adds a title box and a three-line legend below.
 */
private void DrawTable(Canvas canvas) {
	float ScaleX,
	      ScaleY,
	      WidthInfo;
	// Background items
    mWidthX = getWidth() / 11;
    mWidthY = (getHeight() - mHexTop) / 5;
    Paint pen = new Paint();
	pen.setColor( Color.rgb(255, 255, 255) );
	// White table body first, then the header row and header column shaded; rect.left and rect.top
	// stay 0 from construction.
	canvas.drawRect( 0, 0, (int)( mWidthX * 11), (int)( mWidthY * ( mItemMax + 1 ) ),pen);
	Rect rect = new Rect() ;
	rect.bottom = (int) mWidthY;
	rect.right = (int) (  mWidthX * 11 );
	Paint paintTable = new Paint();
    paintTable.setColor(Color.rgb(180, 180, 230));
	canvas.drawRect( rect,paintTable );
	rect.bottom = (int) ( mWidthY * ( mItemMax + 1 ));
	rect.right = (int) (  mWidthX  );
    canvas.drawRect( rect, paintTable );
    Paint paintInfo = new Paint();
    paintInfo.setAntiAlias(true);
    paintInfo.setStyle(Paint.Style.STROKE);
    paintInfo.setColor(Color.rgb(0, 0, 0));
    paintInfo.setTextSize ( getHeight() / 30); 
    Paint paintAF = new Paint();
    paintAF.setAntiAlias(true);
    paintAF.setStyle(Paint.Style.STROKE);
    paintAF.setColor(Color.rgb(0, 0, 255));
    paintAF.setTextAlign (Paint.Align.RIGHT);
    paintAF.setTextSize ( getHeight() / 35); 
    paintAF.getFontMetrics();
    ScaleX = 0;
    ScaleY = 0;
    Paint paintCursor = new Paint();
    paintCursor.setColor(Color.rgb(100, 100, 255));
    // Cursor Block
    if ( mHL == true ) {
	    // An anchor in row or column 0 pulls the drag end to 0 as well.
	    if ( mItem == 0 ) mItemNow = 0;
		if ( mColumn == 0 )mColumnNow = 0;
		// The range block covers the anchor and drag-end cells inclusively, and one of four
		// branches is chosen by which side of the anchor the drag end lies on, so left and top
		// always come from the smaller index. Anchor (2,1) with drag end (5,1) takes the first
		// branch: left is 2·w+1 and right is 6·w, covering columns 2 to 5.
		if ( mColumn >= 0 ) {
			// 1
			if ( ( mItemNow >= mItem ) && ( mColumnNow >= mColumn ) ) {
				rect.left = (int)( mColumn * mWidthX) + 1 ;
	        	rect.top = (int) (  mItem * mWidthY )+ 1 ;
	        	rect.right = (int) ( ( mColumnNow + 1 ) * mWidthX);
	        	rect.bottom = (int) ( ( mItemNow + 1 ) * mWidthY);
	        	canvas.drawRect(rect, paintCursor);
			}else {
				// 2
				if ( ( mItemNow >= mItem ) && ( mColumn >= mColumnNow ) ){
					// Drag end to the left of the anchor, same or lower row.
					rect.left = (int)( mColumnNow * mWidthX) + 1 ;
	        		rect.top = (int) (  mItem * mWidthY ) + 0;
	        		rect.right = (int) ( ( mColumn + 1 ) * mWidthX);
	        		rect.bottom = (int) ( ( mItemNow + 1 ) * mWidthY);
	        		canvas.drawRect(rect, paintCursor);
				}else {
					// 3
					if ( ( mItem >= mItemNow ) && ( mColumn >= mColumnNow ) ) {
						// Drag end to the left and above, or on the same row.
						rect.left = (int)( mColumnNow * mWidthX ) + 1 ;
		        		rect.top = (int) (  mItemNow * mWidthY ) + 1;
		        		rect.right = (int) ( ( mColumn + 1 ) * mWidthX);
		        		rect.bottom = (int) ( ( mItem + 1 ) * mWidthY);
		        		canvas.drawRect(rect, paintCursor);
					}else {
						// 4
						if ( ( mItem >= mItemNow ) && ( mColumnNow >= mColumn ) ) {
							// Drag end to the right and above.
							rect.left = (int)( mColumn * mWidthX) + 1 ;
			        		rect.top = (int) (  mItemNow * mWidthY ) + 0 ;
			        		rect.right = (int) ( ( mColumnNow + 1 ) * mWidthX);
			        		rect.bottom = (int) ( ( mItem + 1 ) * mWidthY);
			        		canvas.drawRect(rect, paintCursor);
						}
					}
				}
			}
		}
	}
    Paint paintHighlight = new Paint();
    paintHighlight.setStrokeWidth(1);
    paintHighlight.setColor(Color.rgb(0, 0, 0));
    Paint paintLight = new Paint();
    paintLight.setStrokeWidth(1);
    paintLight.setColor(Color.rgb(255, 255, 255));
    // Each vertical line is a black line paired with a white one; the first has its white line at
    // x −1, and the rest put the white line one pixel to the right. Sixteen lines are drawn one
    // column apart, each three rows tall.
    for ( int i = 0 ; i < 16 ; i++ ) { 
    	if ( i == 0  ) {
   			canvas.drawLine(ScaleX - 1, ScaleY, ScaleX - 1, mWidthY * 3, paintLight);//rim1
            canvas.drawLine(ScaleX + 0, ScaleY, ScaleX + 0, mWidthY * 3, paintHighlight);//rim2
   		} else {
   			canvas.drawLine(ScaleX, ScaleY, ScaleX, mWidthY * 3, paintHighlight);   				
   			canvas.drawLine(ScaleX + 1, ScaleY, ScaleX + 1, mWidthY * 3, paintLight);
   		}
        ScaleX +=mWidthX;
    }
    // Closing pair at eleven column widths, black on the inner side.
    canvas.drawLine(mWidthX * 11 - 1, 0, mWidthX * 11 - 1, mWidthY * 3, paintHighlight);
    canvas.drawLine(mWidthX * 11, 0, mWidthX * 11, mWidthY * 3, paintLight);
    // Item across
    ScaleX = 0; 
    // Four horizontal black-and-white pairs at 0, 1, 2 and 3 row heights bound the header row and
    // the two data rows.
    for ( int i = 0 ; i < 4 ; i++ ) {
    	canvas.drawLine(ScaleX, ScaleY + 0, mWidthX * 11, ScaleY  + 0, paintHighlight);
    	canvas.drawLine(ScaleX, ScaleY + 1, mWidthX * 11, ScaleY  + 1, paintLight);
    	ScaleY += mWidthY;
    }
    // Cursor Block
    rect.left = (int)( mColumn * mWidthX) + 1 ;
    // The anchor cell is always filled on top of the grid lines, inset one pixel at the top and
    // left, whether or not a range is shown.
    rect.top = (int) (  mItem * mWidthY )+ 1 ;
    rect.right = (int) ( ( mColumn + 1 ) * mWidthX);
    rect.bottom = (int) ( ( mItem + 1 ) * mWidthY);
    canvas.drawRect(rect, paintCursor);
    // Items text and value
    ScaleX = 0;
	ScaleY = 0; 
    // Row 0 is drawn first and keeps the black paintInfo was created with. In the data rows each
    // cell resets to black and turns white for the anchor, or for any cell between the anchor and
    // the drag end on both axes while mHL is set; the nested conditionals reduce to min ≤ index ≤
    // max.
    for ( int i = 0 ; i < 3 ; i++ ) {
    	for ( int j = 0 ; j < 11 ; j++ ) {
        	if ( i != 0 ){
	        	paintInfo.setColor(Color.rgb(0, 0, 0));
	        	if ( ( i == mItem ) && ( j == mColumn ) ) 
	        	paintInfo.setColor(Color.rgb(255, 255, 255));
	        	if ( mHL == true )
	        		if ( ( ( i >= ( mItem > mItemNow ? mItemNow : mItem ) ) 
	            	    && ( i <= ( mItem > mItemNow ? mItemNow + ( mItem - mItemNow ) : mItem + ( mItemNow - mItem) ) ) )
	        	        && 
			            ( ( j >= ( mColumn > mColumnNow ? mColumnNow : mColumn ) ) 
		            	&& ( j <= ( mColumn > mColumnNow ? mColumnNow + ( mColumn - mColumnNow ) : mColumn + ( mColumnNow - mColumn) ) ) ) )
	                    paintInfo.setColor(Color.rgb(255, 255, 255));
        	}
        	// Text starts 4 pixels right of the cell's left edge, with its baseline 6 pixels above
        	// the cell's bottom; mWarmupSz must hold at least 3 rows of 11 entries or this
        	// indexing throws.
        	canvas.drawText( mGlobal.mWarmupSz[i][j] , 4 + ScaleX , mWidthY + ScaleY - 6 , paintInfo );
       		ScaleX +=mWidthX;                 
       	} 
    	ScaleX = 0;
    	ScaleY += mWidthY;
    }
    // Description
    ScaleY += mWidthY / 2;
    // The title box starts half a row below the table, at 3.5 row heights, and is three columns
    // wide and one row tall.
    rect.left =0;
    rect.top = (int) ScaleY;
	rect.right = (int) ( mWidthX  * 3);
	rect.bottom = (int) ( ScaleY + mWidthY);
    pen.setColor( Color.rgb(182, 182, 0) );
	canvas.drawRect( rect, pen);
	ScaleX = 10;
	ScaleY += mWidthY ;
	pen.setStyle(Paint.Style.STROKE);
    pen.setColor( Color.rgb(255, 255, 255) );
	pen.setTextSize ( getHeight() / 30); 
	pen.setTextAlign (Paint.Align.LEFT);
	pen.setTypeface(Typeface.DEFAULT_BOLD);
	Paint.FontMetrics fm = pen.getFontMetrics();
	// Same vertical centring formula as the bottom key labels.
	WidthInfo = rect.bottom +  fm.descent + fm.ascent;
	WidthInfo = ( WidthInfo  - rect.top ) / 2;
	canvas.drawText( "Table Warmup & Idle" , ScaleX  , rect.bottom - WidthInfo, pen);
    // ECM description
	ScaleY += ( fm.descent - fm.ascent ) * 2 ;
    // Legend labels start one column in and their descriptions three columns in. The first line is
    // two text line heights below the title box and the rest are one line height apart; only
    // mLanguage 1 gets translated descriptions.
    pen.setColor( Color.rgb(255, 0, 0) );
	canvas.drawText( "Ect" , mWidthX + ScaleX , ScaleY, pen);
	pen.setColor( Color.rgb(255, 255, 0) );
	if ( mGlobal.mLanguage == 1 )
		canvas.drawText( ": \u0e04\u0e48\u0e32\u0e2d\u0e38\u0e13\u0e2b\u0e20\u0e39\u0e21\u0e34\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e22\u0e19\u0e15\u0e4c (ECT): 0-140\u00b0C" , mWidthX * 3 + ScaleX , ScaleY, pen);
	else
		canvas.drawText( ": Engine Coolant Temperature(ECT): 0-140\u00b0C" , mWidthX * 3 + ScaleX , ScaleY, pen);
	ScaleY += fm.descent - fm.ascent ;
	pen.setColor( Color.rgb(255, 0, 0) );
	canvas.drawText( "Injection [ms]" , mWidthX + ScaleX , ScaleY, pen);
	pen.setColor( Color.rgb(255, 255, 0) );
	if ( mGlobal.mLanguage == 1 )
		canvas.drawText( ": \u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e01\u0e32\u0e23\u0e09\u0e35\u0e14\u0e19\u0e49\u0e33\u0e21\u0e31\u0e19\u0e43\u0e19\u0e02\u0e13\u0e30\u0e2a\u0e15\u0e32\u0e23\u0e4c\u0e17\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e22\u0e19\u0e15\u0e4c \u0e23\u0e27\u0e21\u0e01\u0e31\u0e1a\u0e15\u0e32\u0e23\u0e32\u0e07 \u0e04\u0e48\u0e32\u0e17\u0e35\u0e48\u0e1b\u0e49\u0e2d\u0e19\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07 -10 to10 mSec" , mWidthX * 3 + ScaleX , ScaleY, pen);
	else 
		canvas.drawText( ": Injection time setup for first start range -10 to10 mSec" , mWidthX * 3 + ScaleX , ScaleY, pen);
	ScaleY += fm.descent - fm.ascent ;
	pen.setColor( Color.rgb(255, 0, 0) );
	canvas.drawText( "Idle Control" , mWidthX + ScaleX , ScaleY, pen);
	pen.setColor( Color.rgb(255, 255, 0) );
	if ( mGlobal.mLanguage == 1 )
		canvas.drawText( ": \u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32\u0e01\u0e32\u0e23\u0e2b\u0e21\u0e38\u0e19\u0e02\u0e2d\u0e07\u0e21\u0e2d\u0e40\u0e15\u0e2d\u0e23\u0e4c\u0e40\u0e14\u0e34\u0e19\u0e40\u0e1a\u0e32 \u0e04\u0e48\u0e32\u0e17\u0e35\u0e48\u0e1b\u0e49\u0e2d\u0e19\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07 -100 to 100 %( min: -100%, Max: 100%)" , mWidthX * 3 + ScaleX , ScaleY, pen);
	else		 
		canvas.drawText( ": Setup the Idle status range -100 to 100 %( min: -100%, Max: 100%)" , mWidthX * 3 + ScaleX , ScaleY, pen);
}
/**
 * Paints the pad. When the ring is shown it draws a grey disc with bevel rings, two diagonals
 * splitting it into four keys, a red wedge on the pressed key and the key glyphs. The centre disc
 * is always drawn, red while dragged, and in mode 2 with mCMMmr set a progress pie and percentage
 * go over it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public void DrawIPAD(Canvas canvas) {
	Paint pen = new Paint();
	pen.setAntiAlias(true);
	pen.setStyle(Paint.Style.FILL);
	
	// Three stroked circles 3 pixels apart form the ring's edge; the pen is left in STROKE style,
	// which the centre rings below then inherit.
	if ( mGlobal.mPadHide == true ) {
		pen.setColor(Color.rgb(192, 192, 192));
		canvas.drawCircle( mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);	
	    pen.setStyle(Paint.Style.STROKE);
	    pen.setStrokeWidth(3); 	
	    pen.setColor(Color.rgb(100, 100, 100));
	    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
	    pen.setColor(Color.rgb(150, 150, 150));
	    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove + mPadRadiusKey - 3, pen);
	    pen.setColor(Color.rgb(200, 200, 200));
	    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove + mPadRadiusKey - 6, pen);
	}
	float Width = mPadRadiusMove + mPadRadiusKey;
	// Create a rectangle to be the bounds for our oval
	RectF oval = new RectF();
	Paint penLine = new Paint();
	penLine.setAntiAlias(true);
	penLine.setStrokeWidth(1); 	
	// draw split
	if ( mGlobal.mPadHide == true ) {
		// The diagonals run through the centre from 225° to 45° and from 135° to 315°, each as a
		// black line with a white copy one pixel right. They split the ring into left, top, right
		// and bottom quarters around the key centres.
		double degree = ondegree * 0.625;// 225 degrees
		float X1 = (float) ( mPadX + ( Width * Math.cos(degree) ) );
		float Y1 = (float) ( mPadY + ( Width * Math.sin(degree) ) );
		degree = ondegree * 0.125;
		float X2 = (float) ( mPadX + ( Width * Math.cos(degree) ) );
		float Y2 = (float) ( mPadY + ( Width* Math.sin(degree) ) );
		penLine.setColor(Color.rgb(0, 0, 0));
		canvas.drawLine( X1, Y1, X2, Y2,penLine);
		penLine.setColor(Color.rgb(255, 255, 255));
		canvas.drawLine( X1 + 1, Y1, X2 + 1, Y2 ,penLine);
		degree = ondegree * 0.375;// 135 degrees
		X1 = (float) ( mPadX + ( Width * Math.cos(degree) ) );
		Y1 = (float) ( mPadY + ( Width * Math.sin(degree) ) );
		degree = ondegree * 0.875;
		X2 = (float) ( mPadX + ( Width * Math.cos(degree) ) );
		Y2 = (float) ( mPadY + ( Width* Math.sin(degree) ) );
		penLine.setColor(Color.rgb(0, 0, 0));
		canvas.drawLine( X1, Y1, X2, Y2,penLine);
		penLine.setColor(Color.rgb(255, 255, 255));
		canvas.drawLine( X1 + 1, Y1, X2 + 1, Y2 ,penLine);

		oval.set( (int) ( mPadX - Width ),
				(int) ( mPadY - Width ),
				(int) ( mPadX + Width ),
				(int) ( mPadY + Width ));
		penLine.setColor(Color.rgb(255, 0, 0));
		// drawArc measures degrees clockwise from 3 o'clock, so key 1 lights 135 to 225 (left),
		// key 2 lights 225 to 315 (top), key 3 lights 315 to 45 (right) and key 4 lights 45 to 135
		// (bottom). The wedge is a pie reaching the centre, and the centre disc drawn next covers
		// its middle.
		switch ( mPadKey ) {
		case 1:
			canvas.drawArc(oval, 135, 90, true,penLine);
		break;
		case 2:
			canvas.drawArc(oval, 225, 90, true,penLine);
		break;
		case 3:
			canvas.drawArc(oval, 315, 90, true,penLine);
		break;
		case 4:
			canvas.drawArc(oval, 45, 90, true,penLine);
		break;
		}
	}	
	// Draw Inside
    pen.setColor(Color.rgb(100, 100, 100));
    // Centre disc as three circles shrinking by 3 pixels, stroked when the ring was drawn and
    // filled otherwise, followed by a filled disc of radius mPadRadiusMove − 7 that shows the drag
    // state.
    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove, pen);
    pen.setColor(Color.rgb(150, 150, 150));
    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove - 3, pen);
    pen.setColor(Color.rgb(200, 200, 200));
    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove - 6, pen);
    
    pen.setStyle(Paint.Style.FILL);
    if ( mPadMove == false ) pen.setColor(Color.rgb(255, 255, 255));
    else 					 pen.setColor(Color.rgb(255, 0, 0));			
    canvas.drawCircle( mPadX, mPadY, mPadRadiusMove - 7 , pen);
	// Sub menu
	if ( mGlobal.mPadHide == true ) {
		Paint penMenu = new Paint();
		penMenu.setAntiAlias(true);
		penMenu.setStyle(Paint.Style.STROKE);
		penMenu.setColor(Color.rgb(0, 0, 0));
		penMenu.setTextAlign (Paint.Align.CENTER);
		penMenu.setTextSize ( (int) ( mPadRadiusMove / 2 ) ); 
		Paint.FontMetrics fm = penMenu.getFontMetrics();
		// Labels are centred vertically on the pad centre, using the centre disc's top and bottom
		// in the baseline formula; SETUP goes at the right key's centre, on the same horizontal
		// line as Interpolate's I.
		float  top =   mPadY - mPadRadiusMove;
		float  Buttom= mPadY + mPadRadiusMove;
		float WidthInfo = Buttom +  fm.descent + fm.ascent;
		WidthInfo = ( WidthInfo  - top ) / 2;
		float Center = ( mPadRadiusMove + mPadRadiusKey )  / 2 + ( mWidthY / 2 ); 		
		if ( mGlobal.mLanguage == 1  )
			canvas.drawText( "\u0e15\u0e31\u0e49\u0e07\u0e04\u0e48\u0e32", mPadX + Center, Buttom - WidthInfo,penMenu); 
		else
			canvas.drawText( "SETUP", mPadX + Center, Buttom - WidthInfo,penMenu); 
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(0, 0, 255));
		// Increase and decrease are triangles one mPadRadiusMove wide, apex up at key 1 and apex
		// down at key 3, built in one path and filled with one call.
		float HalfMove = mPadRadiusMove / 2;
		// increase
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo( mPadKeyX[1] - HalfMove,mPadKeyY[1] + HalfMove  );
		path.lineTo( mPadKeyX[1],mPadKeyY[1] - HalfMove );
		path.lineTo( mPadKeyX[1],mPadKeyY[1] - HalfMove   );
		path.lineTo( mPadKeyX[1] + HalfMove,mPadKeyY[1] + HalfMove  );
		path.close();

		path.moveTo( mPadKeyX[3] - HalfMove  ,mPadKeyY[3] - HalfMove  );
		path.lineTo( mPadKeyX[3] ,mPadKeyY[3] + HalfMove );
		path.lineTo( mPadKeyX[3] ,mPadKeyY[3] + HalfMove );
		path.lineTo( mPadKeyX[3] + HalfMove  ,mPadKeyY[3] - HalfMove  );
		path.close();
		canvas.drawPath( path ,pen);
		// Interpolate
		pen.setStyle(Paint.Style.STROKE);
	    canvas.drawRect( mPadKeyX[0] - HalfMove  ,
	    			     mPadKeyY[0] - HalfMove  ,
	    			     mPadKeyX[0] + HalfMove  ,
	    			     mPadKeyY[0] + HalfMove  , 
	    			     pen);
		canvas.drawText( "I", mPadKeyX[0], Buttom - WidthInfo,penMenu); 	
	    penLine.setColor(Color.rgb(255, 255, 255));
		//increase line
	    canvas.drawLine( mPadKeyX[1] - HalfMove - 1,mPadKeyY[1] + HalfMove  ,
	    		mPadKeyX[1] , mPadKeyY[1] - HalfMove - 1 ,penLine);
	    // decrease line
	    canvas.drawLine( mPadKeyX[3] ,mPadKeyY[3] + HalfMove  ,
	    		mPadKeyX[3] - HalfMove - 1, mPadKeyY[3] - HalfMove  ,penLine);
		// Interpolate line	
	    canvas.drawLine( mPadKeyX[0] - HalfMove - 3 ,
	    		mPadKeyY[0] - HalfMove - 2 ,
	    		mPadKeyX[0] - HalfMove - 3 ,
	    		mPadKeyY[0] + HalfMove + 2 ,penLine);
	}

	// Draw Percent
	if ( mGlobal.mMode == 2 &&  mGlobal.mCMMmr == true ) {
		// Progress pie: red while writing and blue while reading, inset 7 pixels inside the centre
		// disc and swept clockwise from 6 o'clock by mPr·360/28 degrees, capped at a full turn. An
		// mPr of 14 gives 180° and 50%; 28 or more gives the full circle and 100%.
		if ( mGlobal.mWrMode != 0 ) pen.setColor(Color.rgb(255, 0, 0));
		else	
		if ( mGlobal.mRdMode != 0 ) pen.setColor(Color.rgb(0, 0, 255));
		oval.set(
				mPadX - mPadRadiusMove + 7  	,
				mPadY - mPadRadiusMove + 7  ,
				mPadX + mPadRadiusMove - 7 ,
				mPadY + mPadRadiusMove - 7    );
	    // The activity's mI is wrapped back to 0 once it reaches 360.
	    if ( mMain.mI >= 360 ) mMain.mI = 0;
		pen.setStyle(Paint.Style.FILL);
		float PrDraw = ( mGlobal.mPr * 360 ) / 28;
		if ( PrDraw > 360 ) PrDraw = 360;
	    canvas.drawArc( oval, 90, PrDraw , true,pen);
	    //---------------------------------------------------
	    float PrTxt = ( mGlobal.mPr * 100) / 28;
	    if ( PrTxt > 100 ) PrTxt = 100;
	    pen.setTextAlign (Paint.Align.CENTER);
	    pen.setTextSize ( (int) ( mPadRadiusMove / 2 ) ); 
		Paint.FontMetrics fm = pen.getFontMetrics();
		float WidthInfo =  mPadY + mPadRadiusMove +  fm.descent + fm.ascent;
		WidthInfo = ( WidthInfo  - ( mPadY - mPadRadiusMove ) ) /2;
		// The percentage is rounded to a whole number and drawn in black at the middle of the
		// centre disc, with the same vertical centring as the labels.
		String sz = String.format("%.0f%%", PrTxt);
		pen.setColor(Color.rgb(0, 0, 0));
		canvas.drawText( sz, mPadX,( mPadY + mPadRadiusMove ) - WidthInfo,pen); 
	}
}
/**
 * Covers the whole view with a filled rectangle path and shows a wait notice in a corner-cut box.
 * onDraw calls it only while mCMMmr is set and mSubTableF is clear, the same state in which
 * onTouchEvent ignores input.
 */
public void DrawAutoReadMode( Canvas canvas){
	// Dim background
	Paint pen = new Paint();
	pen.setAntiAlias(true);
	pen.setStyle(Paint.Style.FILL);
	pen.setColor(Color.parseColor("#800000FF"));
	pen.setStrokeWidth(1);
	Path pathBorder = new Path();
	pathBorder.setFillType(Path.FillType.EVEN_ODD);
	// height/40 uses int division; the result is both the box's corner cut and half the text size.
	// For a height of 800 that gives a 20-pixel cut and 40-pixel text.
	float Width =  getHeight() / 40;// border
	float pX = 0,
		  pY = 0 ;
	pathBorder.moveTo(pX,pY);
	pY = getHeight();
	pathBorder.lineTo(pX,pY);
	pX = getWidth();
	pathBorder.lineTo(pX,pY);
	pY = 0;
	pathBorder.lineTo(pX,pY);
	pX = 0;
	pathBorder.lineTo(pX,pY);
	pathBorder.close();
	canvas.drawPath(pathBorder ,pen);
	//---------------------------------------------------------
	Paint penInfo = new Paint();
	penInfo.setAntiAlias(true);
	penInfo.setStyle(Paint.Style.FILL);
	penInfo.setColor(Color.rgb(255, 255, 255));
	penInfo.setTextSize ( Width * 2 ); 
	penInfo.setTextAlign (Paint.Align.CENTER);
	penInfo.setTypeface(Typeface.DEFAULT_BOLD);
	Paint.FontMetrics fm = penInfo.getFontMetrics();
	// Line height is descent minus ascent, because ascent is negative.
	float WidthInfo = ( fm.descent + fm.ascent * -1);
	
	pen.setColor(Color.rgb(255, 128, 0));
	RectF rect = new RectF();
	// The box spans the middle half of the width, from three line heights above the vertical
	// centre to one and a half below it.
	rect.left =  getWidth() / 2 - ( getWidth() / 4 ) ;
	rect.top = getHeight() / 2 - ( WidthInfo * 3 )   ;
	rect.right = getWidth() / 2 + ( getWidth() / 4 ) ;
	rect.bottom = (int) ( ( getHeight() / 2 ) + ( WidthInfo * 1.5 ) ) ;
	Path pathMsg = new Path();
	pathMsg.setFillType(Path.FillType.EVEN_ODD);
	pX = rect.left;
	pY = rect.top ;
	pathMsg.moveTo(pX,pY);
	pY = rect.bottom - Width;
	pathMsg.lineTo(pX,pY);
	pX = rect.left + Width;
	pY = rect.bottom;
	pathMsg.lineTo(pX,pY);
	pX = rect.right;
	pathMsg.lineTo(pX,pY);
	pY = rect.top + Width;
	pathMsg.lineTo(pX,pY);
	pX = rect.right  - Width;
	pY = rect.top;
	pathMsg.lineTo(pX,pY);
	pX = rect.left;
	pathMsg.lineTo(pX,pY);
	pathMsg.close();
	canvas.drawPath(pathMsg ,pen);
	// Four lines one line height apart, starting one line below the box top; the first and last
	// are empty strings, so only the middle two show.
	float line = rect.top + WidthInfo ;
	if ( mGlobal.mLanguage == 1 ) {
		canvas.drawText( "" ,getWidth() /2,line,penInfo );line += WidthInfo;
		canvas.drawText( "\u0e2d\u0e48\u0e32\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e01\u0e23\u0e32\u0e1f\u0e43\u0e19\u0e04\u0e23\u0e31\u0e49\u0e07\u0e41\u0e23\u0e01" ,getWidth() /2,line,penInfo );line += WidthInfo;
		canvas.drawText( "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e04\u0e2d\u0e22..." ,getWidth() /2,line,penInfo );line += WidthInfo;
		canvas.drawText( "" ,getWidth() /2,line,penInfo );
	} else {
		canvas.drawText( "" ,getWidth() /2,line,penInfo );line += WidthInfo;
		canvas.drawText( "First open page. Auto read data." ,getWidth() /2,line,penInfo );line += WidthInfo;
		canvas.drawText( "Please wait..." ,getWidth() /2,line,penInfo );line += WidthInfo;
		canvas.drawText( "" ,getWidth() /2,line,penInfo );
	}
}
}
