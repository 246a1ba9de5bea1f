/*
 * Draws an ignition-map editor: a 16-by-12 grid of cell strings from one of two global map pages,
 * a live-readout bar below it, an auto-read overlay, and a draggable circular pad whose four keys
 * call back into the hosting TuneIgnitionActivity. onDraw runs DrawTable first, which derives the
 * cell size mWidthX/mWidthY from the view size, and only then lays out the pad once, because the
 * pad's radii and key centres are multiples of mWidthY. onTouchEvent shares state with the drawing
 * code through the anchor cell (mColumn, mItem), the drag cell (mColumnNow, mItemNow), mHL and the
 * pad fields, and calls invalidate so changes are repainted.
 */
package com.ralderio.ecm.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

public class TuneIgnitionView extends View {

	/**
	 * A full turn in radians; key and divider angles are fractions of it. Because screen y grows
	 * downward, 0.25 of a turn points below the pad centre and 0.75 above it.
	 */
	private double ondegree = 3.14159265358979323846 * 2.0;	
	/**
	 * Becomes true after onDraw places the pad for the first time; until then touches skip all pad
	 * handling.
	 */
	private boolean mPadEn = false;

	/**
	 * True while a drag has left the anchor cell, so DrawTable fills the rectangle between
	 * (mColumn, mItem) and (mColumnNow, mItemNow) and whitens its text.
	 */
	public boolean mHL = false;
	/**
	 * Key under the current press, 1 to 4 for left, top, right and bottom, or 0 for none; DrawIPAD
	 * fills that quadrant red until release resets it.
	 */
	private int mPadKey = 0;
	/**
	 * Centres of the pad keys; indices 0 to 3 are written, in the order left, top, right, bottom.
	 */
	private float[] mPadKeyX = new float[6];
	private float[] mPadKeyY = new float[6];
	/**
	 * Pixel position of the bottom-left corner of the red marker cell drawn when mCMMmr is set; a
	 * coordinate of 1 moves the marker below the visible rows and 0 puts it on column 1, row 11.
	 */
	public float mX = 1.0f, mY = 11.0f;
	/**
	 * Anchor cell chosen by the last press (mColumn, mItem) and the cell under the finger while
	 * dragging (mColumnNow, mItemNow), as grid indices where 0 is the header row or column.
	 */
	public float mColumn = 1.0f, mItem = 11.0f, mColumnNow = 0.0f,
			mItemNow = 0.0f;
	/**
	 * Cell width and height in pixels, recomputed by every DrawTable call from the view size.
	 */
	public float mWidthX = 0.0f, mWidthY = 0.0f;
	/**
	 * mColumnMax is the column count used for pixel bounds (16 columns), while mItemMax is the
	 * last row index, so the table rows span mItemMax + 1 = 12 cells.
	 */
	public float mColumnMax = 16, mItemMax = 11;
	/**
	 * Host activity holding mPadMode, mI and the table actions the pad keys invoke.
	 */
	public TuneIgnitionActivity mTuneIgnition;

	Globals mGlobal = Globals.getInstance();	
	
	/**
	 * Precondition: the context must be a TuneIgnitionActivity, otherwise the cast throws
	 * ClassCastException.
	 */
	public TuneIgnitionView(Context context){
		super(context);
		mTuneIgnition = (TuneIgnitionActivity) context;	
		
	}	
	
    @Override
    protected void onDraw(Canvas canvas){
    	super.onDraw(canvas);
    	
    	// DrawTable must run first: it sets mWidthX and mWidthY, which the one-time pad layout
    	// below reads.
    	DrawTable(canvas);
    	// The overlay appears while auto-reading is on and the flag of the shown page
    	// (mMainTablePage1F for page 0, mMainTablePage2F for page 1) is still false; onTouchEvent
    	// ignores input under the same condition.
    	if(mGlobal.mCMMmr && mGlobal.mPAGE == 0 && mGlobal.mMainTablePage1F == false)
        	DrawAutoReadMode(canvas);
    	else if(mGlobal.mCMMmr && mGlobal.mPAGE == 1 && mGlobal.mMainTablePage2F == false)
        	DrawAutoReadMode(canvas);    	
    	// One-time pad layout. With a 40 px cell height the pad sits at (120, 120), the move
    	// button has radius 40, the ring adds 80, and each key centre lies Center = 60 + 20 = 80
    	// px from the pad centre, so key 0 lands at (40, 120).
    	if(mPadEn == false)
        {
        	mPadX = mWidthY * 3;
        	mPadY = mWidthY * 3;
        	mPadRadiusMove = mWidthY;
        	mPadRadiusKey = mWidthY * 2.0f;
        	float Center = (mPadRadiusMove + mPadRadiusKey)/2.0f + mWidthY/2.0f;
        	// Angles of 0.5, 0.75, 1 and 0.25 of a turn give the left, top, right and bottom keys,
        	// matching mPadKey values 1 to 4.
        	double radian = ondegree * 0.5f;
        	mPadKeyX[0] = (float)(mPadX + Center * Math.cos(radian));
        	mPadKeyY[0] = (float)(mPadY + Center * Math.sin(radian));
        	radian = ondegree * 0.75f;
        	mPadKeyX[1] = (float)(mPadX + Center * Math.cos(radian));
        	mPadKeyY[1] = (float)(mPadY + Center * Math.sin(radian));
        	radian = ondegree;
        	mPadKeyX[2] = (float)(mPadX + Center * Math.cos(radian));
        	mPadKeyY[2] = (float)(mPadY + Center * Math.sin(radian));
        	radian = ondegree * 0.25f;
        	mPadKeyX[3] = (float)(mPadX + Center * Math.cos(radian));
        	mPadKeyY[3] = (float)(mPadY + Center * Math.sin(radian));
        	mPadEn = true;
        }
    	// The pad is painted last so it sits above the table and the overlay.
    	DrawIPAD(canvas);
    }
    
    /**
     * Pad geometry: radius of the central move button, extra radius of the key ring, and the pad
     * centre in view pixels.
     */
    private float						mPadRadiusMove = 0.0f, mPadRadiusKey = 0, mPadX = 0.0f, mPadY = 0.0f;
	/**
	 * Gesture flags: mPadMove when the press began on the move button, mPadSel when it began
	 * anywhere on the pad, mCapture when it selected a table cell; release clears them.
	 */
	private boolean						mPadMove = false, mPadSel = false, mCapture = false;
	
	/**
	 * Returns true for every event, so the view keeps receiving the rest of each gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {	    		
		int i = 0;	
		float W =0, C =0;
		float Width = 0.0f;
		float Center = 0.0f;
		W = mWidthX;
		C = mWidthY;
		float x = 0.0f, y = 0.0f;
		// Hit radius of the whole pad: only the move button while mPadHide is false, the button
		// plus the key ring while mPadHide is true and the ring is drawn.
		if(mGlobal.mPadHide == false)
			Width = mPadRadiusMove;
		else
			Width = mPadRadiusMove + mPadRadiusKey;

		
	  switch (event.getAction())  
	  {  
	    case MotionEvent.ACTION_DOWN: 
	    	
	    	// Ignore touches while the table is being auto-read
	    	if((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && mGlobal.mMainTablePage1F == false) ||
	        		(mGlobal.mCMMmr && mGlobal.mPAGE == 1 && mGlobal.mMainTablePage2F == false))
	    		break;
	    	
	    	// Pad hit tests use axis-aligned squares around the circles rather than exact circle
	    	// tests.
	    	if(mPadEn == true)
	    	{
	          if(event.getX() > mPadX-mPadRadiusMove && event.getX() < mPadX + mPadRadiusMove &&
	            event.getY() > mPadY - mPadRadiusMove && event.getY() < mPadY+mPadRadiusMove)
	          {
	          	// A press on the move button resets mI and advances mPadMode: 0 becomes 1 here,
	          	// release turns 1 into 2 while mI is below 5, and a press that finds mode 2
	          	// toggles the key ring and returns to 0, so two quick presses show or hide the
	          	// keys.
	          	mPadMove = true;
	          	mTuneIgnition.mI = 0;
	          	if(mTuneIgnition.mPadMode == 0)
	          		mTuneIgnition.mPadMode = 1;
	          	if(mTuneIgnition.mPadMode == 2 && mTuneIgnition.mI < 10)
	          	{
	          		mTuneIgnition.mPadMode = 0;
	          		mGlobal.mPadHide = mGlobal.mPadHide ? false:true;
	          	}	        	  
	          }
	          
	          if(event.getX() > mPadX-Width && event.getX() < mPadX + Width &&
	            event.getY() > mPadY - Width && event.getY() < mPadY+Width)
	          {
	        	  mPadSel = true;	        	
	          			          
	          }          
	          // Keys exist only while the ring is shown; each key's hit area is a square of
	          // half-side mPadRadiusKey / 2 around its centre, and the first match runs its action
	          // and leaves the loop.
	          if(mGlobal.mPadHide == true)
	          {
	          	Center = mPadRadiusKey/2.0f;
	          	mPadKey = 0;
	          	for( i =0;i<4;i++)
	          	{
	          		if(event.getX() > mPadKeyX[i] - Center && event.getX() < mPadKeyX[i] + Center &&
	          		   event.getY() > mPadKeyY[i] - Center && event.getY() < mPadKeyY[i] + Center)
	          		{
	          			mPadKey = i + 1;
	          			if(mPadKey == 1)
	          			{
	          				mTuneIgnition.Interpolate();
	          				break;
	          			}
	          			if(mPadKey == 2)		          				
	          			{
	          				mTuneIgnition.TableInCrease();
	          				break;
	          			}

	          			if(mPadKey == 3)
	          			{
	          				mTuneIgnition.ShowMenu();
	          				break;
	          			}

	          			if(mPadKey == 4)
	          			{
	          				mTuneIgnition.TableDeCrease();
	          				break;
	          			}
	          		}
	          	}
	          }	        	  
	        }
	        // A press that touched no part of the pad selects a cell; the pad wins where the two
	        // overlap.
	        if(mPadMove == false && mPadSel == false && mPadKey == 0) 
	        {
	        	// Presses right of the 16 columns or below the 12 table rows, such as on the
	        	// readout bar, are ignored.
	        	if(event.getX() > W*mColumnMax || event.getY() > C * (mItemMax + 1))
	        		break;

	        	// Column search: W grows one cell width per step until it reaches the touch x;
	        	// with mWidthX 62 and x 150, W goes 62, 124, 186, so column 2 is chosen. Setting i
	        	// past the bound ends the loop.
	        	for(i = 0;i<mColumnMax+1;i++)
	        	{
	        		if(event.getX() <= W)
	        		{
	        			x = i;
	        			i = (int) (mColumnMax + 1);
	        		}
	        		else
	        		{
	        			W = W + mWidthX;
	        		}
	        	}

	        	// Row search works the same way, growing C by mWidthY.
	        	for(i = 0;i<mItemMax+1;i++)
	        	{
	        		if(event.getY() <= C)
	        		{
	        			y = i;
	        			i = (int) (mItemMax + 2);
	        		}
	        		else
	        		{
	        			C = C + mWidthY;
	        		}
	        	}
	        	// The top-left corner header cell is never selected; other header cells in row 0
	        	// or column 0 can become the anchor.
	        	if(x == 0 && y == 0)
	        		break;

	        	mColumn = x;
	        	mItem = y;
	        	// A new press drops any previous range so only the anchor is highlighted, and
	        	// mCapture keeps later moves from dragging the pad.
	        	mHL = false;
	        	mCapture = true;
	        }
	        invalidate();
	    	break;
	    	
	    case MotionEvent.ACTION_MOVE:
	    	// Ignore touches while the table is being auto-read
	    	if((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && mGlobal.mMainTablePage1F == false) ||
	        		(mGlobal.mCMMmr && mGlobal.mPAGE == 1 && mGlobal.mMainTablePage2F == false))
	    		break;
	    	
	    	// Dragging the pad: the centre follows the finger but is clamped so the pad, radius
	    	// Width, stays fully inside the view; key centres are then recomputed with the same
	    	// angles as the first layout.
	    	if(mPadEn == true && mPadMove == true && mCapture == false)
	    	{
	    		if(event.getX() > Width && event.getX() < getWidth() - Width &&
	              event.getY() > Width && event.getY() < getHeight() - Width)
	    		{
	    			mPadX = event.getX();
	    			mPadY = event.getY();
	    		}
	    		if(event.getX() < Width)
	    			mPadX = Width;	        	
	    		if(event.getY() < Width)
	    			mPadY = Width;
	    		if(event.getX() > getWidth()-Width)
	    			mPadX = getWidth()-Width;
	    		if(event.getY() > getHeight() - Width)
	    			mPadY = getHeight()-Width;	    		
	    		
	    		Center = (mPadRadiusMove + mPadRadiusKey)/2.0f + mWidthY/2.0f;
	        	double radian = ondegree * 0.5f;
	        	mPadKeyX[0] = (float)(mPadX + Center * Math.cos(radian));
	        	mPadKeyY[0] = (float)(mPadY + Center * Math.sin(radian));
	        	radian = ondegree * 0.75f;
	        	mPadKeyX[1] = (float)(mPadX + Center * Math.cos(radian));
	        	mPadKeyY[1] = (float)(mPadY + Center * Math.sin(radian));
	        	radian = ondegree;
	        	mPadKeyX[2] = (float)(mPadX + Center * Math.cos(radian));
	        	mPadKeyY[2] = (float)(mPadY + Center * Math.sin(radian));
	        	radian = ondegree * 0.25f;
	        	mPadKeyX[3] = (float)(mPadX + Center * Math.cos(radian));
	        	mPadKeyY[3] = (float)(mPadY + Center * Math.sin(radian));
	    	}
	    	else if(mPadSel == false)
	        {
	        	// Range drag: the finger's cell is found as on press, but only while it is inside
	        	// the table area; outside it the loop never matches and the previous mColumnNow or
	        	// mItemNow is kept.
	        	for(i = 0;i<mColumnMax+1;i++)
	        	{
	        		if(event.getX() <= W && event.getY() <= mWidthY * 12)
	        		{
	        			mColumnNow = i;
	        			i = (int) (mColumnMax + 1);
	        		}
	        		else W = W + mWidthX;
	        	}

	        	for(i = 0;i<mItemMax+1;i++)
	        	{
	        		if(event.getY() <= C && event.getX() <= mWidthX * 16)
	        		{
	        			mItemNow = i;
	        			i = (int) (mItemMax + 2);
	        		}
	        		else C = C + mWidthY;
	        	}
	        	// mHL turns on once the finger leaves the anchor cell and stays on until the next
	        	// press.
	        	if(mItem != mItemNow)
	        	{
	        		mHL = true;
	        	}
	        	else
	        	{
	        		if(mColumn != mColumnNow)
	        		{
	    	        	mHL = true;
	        		}
	        	}
	        	// Range ends are clamped to data cells: rows and columns at least 1, and columns
	        	// at most 15, the last drawn column.
	        	if(mHL == true)
	        	{
	        		if(mItemNow == 0)
	        			mItemNow = 1;
	        		if(mColumnNow == 0)
	        			mColumnNow = 1;
	        		if(mColumnNow >= 15)
	        			mColumnNow = 15;
	        	}	        	
	        }
	        invalidate();
	    	break;
	      
	    case MotionEvent.ACTION_UP:
	    	// Ignore touches while the table is being auto-read
	    	if((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && mGlobal.mMainTablePage1F == false) ||
	        		(mGlobal.mCMMmr && mGlobal.mPAGE == 1 && mGlobal.mMainTablePage2F == false))
	    		break;
	    	// ... Touch Up .....
	    	if(mPadEn == true)
	    	{
	        // Release ends any pad drag and clears the pressed key's red wedge.
	        mPadMove = false;
	        mPadSel = false;
	        mPadKey = 0;
	        invalidate();
	        if(mTuneIgnition.mPadMode == 1 && mTuneIgnition.mI < 5)
	        	mTuneIgnition.mPadMode = 2;
	    	}
	    	mCapture = false;
	    break;
	  }
	  return true;
	}
	
	/**
	 * Paints the table in layers: background, header strips, cell colours, selection fill, text,
	 * grid lines, marker and readout bar, each layer over the earlier ones.
	 */
	public void DrawTable(Canvas canvas)
    {
		Paint paintBk = new Paint();
		paintBk.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(0,0,getWidth(),getHeight(), paintBk);
		// getWidth() and getHeight() return int, so these divisions truncate: a 1000 x 650 view
		// gives 62 x 50 px cells and leaves an 8 px strip on the right. The 13 rows are 12 table
		// rows plus the readout bar.
		mWidthX = getWidth() / 16;
		mWidthY = getHeight() / 13;
		float fdata = 0;
		
		Rect rect = new Rect();
		
		// Header background: first the top row across all 16 columns, then the left column down to
		// the bottom of the 12 table rows; rect.left and rect.top stay 0 from construction.
		rect.bottom = (int)mWidthY;
		rect.right = (int) ( mWidthX * 16);		
		Paint paintTable = new Paint();
		paintTable.setColor(Color.rgb(180, 180, 230));
		canvas.drawRect(rect, paintTable);
		rect.bottom = (int) ( mWidthY * (mItemMax+1));
		rect.right = (int) ( mWidthX);
		canvas.drawRect(rect, paintTable);

		// Data cells from row 1 and column 1 up to mMapItem and mMapCol are coloured by SetColor;
		// every string on the shown page must parse as a float, since Float.parseFloat throws
		// NumberFormatException otherwise.
		for(int i = 1; i < mGlobal.mMapItem; i++)
		{
			for(int j = 1; j < mGlobal.mMapCol; j++)
			{						
				if(mGlobal.mPAGE == 0)
					fdata = Float.parseFloat(mGlobal.mIGNszM1[i][j]);
				else if(mGlobal.mPAGE == 1)
					fdata = Float.parseFloat(mGlobal.mIGNszM2[i][j]);
				
				paintTable.setColor(mTuneIgnition.SetColor(fdata, 0));					
				rect.left = (int) ( j*mWidthX);
				rect.top = (int) ( i * mWidthY);
				rect.right = (int) ( (j+1) *mWidthX);
				rect.bottom = (int) ( (i+1) * mWidthY);
				canvas.drawRect(rect, paintTable);
			}							
		}
		Paint paintInfo = new Paint();
		paintInfo.setAntiAlias(true);
		paintInfo.setStyle(Paint.Style.STROKE);
		paintInfo.setColor(Color.rgb(0, 0, 0));
		paintInfo.setTextSize(getHeight() / 30);
		
		// AF Data
		Paint paintAF = new Paint();
		paintAF.setAntiAlias(true);
		paintAF.setStyle(Paint.Style.STROKE);
		paintAF.setColor(Color.rgb(0, 0, 255)); //for Normal
		paintAF.setTextAlign(Paint.Align.RIGHT);
		paintAF.setTextSize(getHeight() / 35);
		Paint.FontMetrics fm = paintAF.getFontMetrics();
		
		Paint paintCursor = new Paint();
		paintCursor.setColor(Color.rgb(100, 100, 255));
		// Selection fill: the branch depends on which side of the anchor the drag cell lies.
		// Anchor (3, 2) with drag cell (5, 4) takes the first case and fills x from 3 to 6 cells
		// and y from 2 to 5 cells.
		if(mHL == true)
		{
			// A header anchor pulls the drag end to the header too.
			if(mItem == 0)
				mItemNow = 0;
			if(mColumn == 0)
				mColumnNow = 0;
			if(mColumn >= 0)
			{
				if(mItemNow >= mItem && mColumnNow >=mColumn)
				{
    			    rect.left = (int)( mColumn*mWidthX +1);
        			rect.top = (int)( mItem*mWidthY +1);
        			rect.right = (int)( (mColumnNow+1)*mWidthX);
        			rect.bottom= (int)( (mItemNow+1)*mWidthY);
        			canvas.drawRect(rect, paintCursor);
        		} 	
        		else if(mItemNow >= mItem && mColumn >= mColumnNow)
    			{
				    rect.left = (int)( mColumnNow*mWidthX +1);
        			rect.top = (int)( mItem*mWidthY);
        			rect.right = (int)( (mColumn+1)*mWidthX);
        			rect.bottom= (int)( (mItemNow+1)*mWidthY);
        			canvas.drawRect(rect, paintCursor);
    			}
    			else if(mItem >= mItemNow && mColumn >= mColumnNow)
    			{
				    rect.left = (int)( mColumnNow*mWidthX +1);
        			rect.top = (int)( mItemNow*mWidthY + 1);
        			rect.right = (int)( (mColumn+1)*mWidthX);
        			rect.bottom= (int)( (mItem+1)*mWidthY);
        			canvas.drawRect(rect, paintCursor);
        		}
        		else if(mItem >= mItemNow && mColumnNow >= mColumn) {
				    rect.left = (int)( mColumn*mWidthX +1);
        			rect.top = (int)( mItemNow*mWidthY);
        			rect.right = (int)( (mColumnNow+1)*mWidthX);
        			rect.bottom= (int)( (mItem+1)*mWidthY);
        			canvas.drawRect(rect, paintCursor);
			    }
	    	}
		}
		// The anchor cell is filled again on its own so it shows even without a range.
		rect.left = (int)( mColumn*mWidthX +1);
		rect.top = (int)( mItem*mWidthY + 1);
		rect.right = (int)( (mColumn+1)*mWidthX);
		rect.bottom= (int)( (mItem+1)*mWidthY);
		canvas.drawRect(rect, paintCursor);
		
		float TempScaleX = 0;
		float TempScaleY = 0;
		float ScaleX,ScaleY;
		ScaleX = 0;ScaleY = 0;
		
		// Map Data
		for(int i = 0;i<12;i++)
		{
			// Text pass over all 12 x 16 strings of the page, headers included; ScaleX stays 0, so
			// each row starts at the left edge.
			TempScaleX = ScaleX;			
			for(int j = 0;j<16;j++)
			{
				// Header row text stays black; in data rows the anchor and every cell between the
				// sorted bounds item_s..item_n and column_s..column_n are drawn white over the
				// cursor fill.
				if(i != 0)
				{
					paintInfo.setColor(Color.rgb(0, 0, 0)); // reset				
					if(i == mItem && j == mColumn)
						paintInfo.setColor(Color.rgb(255, 255, 255));
					if(mHL == true){
						float item_s, item_n, column_s, column_n;	
						if(mItem > mItemNow){
							item_s=mItemNow;
							item_n=item_s+(mItem-mItemNow);
						}else{
							item_s=mItem;
							item_n=item_s+(mItemNow-mItem);
						}
						if(mColumn > mColumnNow){
							column_s=mColumnNow;
							column_n=column_s+(mColumn-mColumnNow);
						}else{			
							column_s=mColumn;
							column_n=column_s+(mColumnNow-mColumn);
						}
						if(i >= item_s && i <= item_n && j >= column_s && j <= column_n)
							paintInfo.setColor(Color.rgb(255, 255, 255));
						}
					}
				
				// Cell value is left-aligned 4 px in, with its baseline 6 px above the cell
				// bottom.
				if(mGlobal.mPAGE == 0)
					canvas.drawText(mGlobal.mIGNszM1[i][j], TempScaleX+4, ScaleY+mWidthY-6, paintInfo);
				else if(mGlobal.mPAGE == 1)
					canvas.drawText(mGlobal.mIGNszM2[i][j], TempScaleX+4, ScaleY+mWidthY-6, paintInfo);

				// AF Table Data
				if(!mGlobal.mSzIgnDegAF[i][j].equals("0")){
					// Non-zero AF values are right-aligned in the cell's top-right corner;
					// subtracting the negative ascent puts their top at the cell top.
					canvas.drawText(mGlobal.mSzIgnDegAF[i][j], TempScaleX+mWidthX-4, ScaleY-fm.ascent, paintAF);
				}
				TempScaleX += mWidthX;
			}
			ScaleY += mWidthY;
		}
		
		// Grid lines are drawn in pairs, black beside white, for a raised edge; the left border
		// puts its white line outside, inner lines put it on the right.
		Paint paintHighlight = new Paint();
		paintHighlight.setStrokeWidth(1);
		paintHighlight.setColor(Color.rgb(0, 0, 0));
		Paint paintLight = new Paint();
		paintLight.setStrokeWidth(1);
		paintLight.setColor(Color.rgb(255, 255, 255));
		
		ScaleX = 0;ScaleY = 0; //reset
		for(int i = 0;i<16;i++)
		{
			float startX = ScaleX;
			float startY = ScaleY;
			float endX = ScaleX;
			float endY = mWidthY * 12;
			if(i==0){
				canvas.drawLine(startX-1.0f, startY, endX-1.0f, endY, paintLight);
				canvas.drawLine(startX+0.0f, startY, endX+0.0f, endY, paintHighlight);
			}else{
				canvas.drawLine(startX, startY, endX, endY, paintHighlight);
				canvas.drawLine(startX+1.0f, startY, endX+1.0f, endY, paintLight);
			}
			ScaleX += mWidthX;
		}
		// Right border of the table at 16 cell widths.
		canvas.drawLine(mWidthX*16-1, 0, mWidthX*16-1, mWidthY * 12, paintHighlight);
		canvas.drawLine(mWidthX*16, 0, mWidthX*16, mWidthY * 12, paintLight);
		
		ScaleY = 0;
		ScaleX = 0;	//reset
		// 13 horizontal lines bound the 12 table rows, the last at the top of the readout bar.
		for(int i = 0;i<13;i++)
		{
			float startX = ScaleX;
			float startY = ScaleY;
			float endX = ScaleX + mWidthX*16;
			float endY = ScaleY;
			canvas.drawLine(startX, startY, endX, endY, paintHighlight);
			canvas.drawLine(startX, startY+1.0f, endX, endY+1.0f, paintLight);
			ScaleY += mWidthY;
		}
		
		Paint paintMr = new Paint();
		paintMr.setAntiAlias(true);  // Antialias
		paintMr.setStyle(Paint.Style.STROKE);
		paintMr.setColor(Color.rgb(255, 0, 0));
		paintMr.setStrokeWidth(5);
		
		// Red marker: with auto-read on and neither coordinate equal to 1, mX and mY give its
		// bottom-left corner; a 0 coordinate, or auto-read off, places it on column 1 of the last
		// row, and a 1 puts its bottom at 31 rows, below the 13-row view.
		if(mGlobal.mCMMmr == true)
		{
			if(mX != 1 && mY != 1)
			{
				if(mX != 0 && mY !=0)
				{
					rect.left = (int)mX;
					rect.right = (int) (rect.left + mWidthX);
					rect.bottom = (int)mY;
					rect.top = (int) (rect.bottom - mWidthY);
				}
				else
				{
					rect.left = (int) mWidthX;
					rect.right = (int) (rect.left + mWidthX);
					rect.bottom = (int) ( mWidthY * (mItemMax+1));
					rect.top = (int) (rect.bottom - mWidthY);
				}
			}
			else
			{
				rect.left = (int) mWidthX;
				rect.right = (int) (rect.left + mWidthX);
				rect.bottom = (int) ( mWidthY * 31);
				rect.top = (int) (rect.bottom - mWidthY);
			}
		}
		else
		{
			rect.left = (int) mWidthX;
			rect.right = (int) (rect.left + mWidthX);
			rect.bottom = (int) ( mWidthY * (mItemMax+1));
			rect.top = (int) (rect.bottom - mWidthY);
		}
		// The marker is an outline of four thick lines, so the value under it stays readable.
		canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paintMr);
		canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paintMr);
		canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paintMr);
		canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paintMr);
		
		//Bottom table
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStrokeWidth(3);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(0,0,0));
		
		// Readout bar: five black boxes a fifth of the view width each, inset by Center = mWidthY
		// / 5 on the left, top and bottom.
		float Width = getWidth() / 5;
		float Center = mWidthY / 5;	
		ScaleX = 0;
		ScaleY = getHeight();		
		
		rect.left = (int)(ScaleX + Center);
		rect.top = (int)(getHeight() - mWidthY + Center);
		rect.right = (int)(rect.left + Width - Center);
		rect.bottom = (int)(ScaleY - Center);
		canvas.drawRect(rect, pen);
		
		paintInfo.setTextSize(mWidthY/2);
		paintInfo.setTextAlign(Paint.Align.CENTER);
		paintInfo.setColor(Color.rgb(255, 255, 255));		
		fm = paintInfo.getFontMetrics();
		
		// Vertical centring: the baseline getHeight() - Center - WidthInfo equals the box middle
		// minus (ascent + descent) / 2, which puts the text's visual centre on the box centre.
		float WidthInfo = rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (WidthInfo - rect.top) / 2;		
		String sz = String.format("Rpm = %.0f", mGlobal.mRpm);
		canvas.drawText(sz, rect.left + (rect.right - rect.left)/2, getHeight() - WidthInfo - Center, paintInfo);
		
		//Tps
		ScaleX += Width;
		rect.left = (int)(ScaleX +Center);		
		rect.right = (int)(rect.left + Width - Center);
		canvas.drawRect(rect, pen);
		sz = String.format("Tps = %.0f", mGlobal.mTps);
		canvas.drawText(sz, rect.left + (rect.right - rect.left)/2, getHeight() - WidthInfo - Center, paintInfo);
		
		//IGN
        ScaleX += Width;
		rect.left = (int)(ScaleX +Center);		
		rect.right = (int)(rect.left + Width - Center);
		canvas.drawRect(rect, pen);
		// Ignition, injector and AF readings are held in hundredths; an mIgnDeg of 1250 prints as
		// 12.50.
		sz = String.format("Ign Deg. = %.2f", mGlobal.mIgnDeg/100.0f);
		canvas.drawText(sz, rect.left + (rect.right - rect.left)/2, getHeight() - WidthInfo - Center, paintInfo);
		
		//Inj
		ScaleX += Width;
		rect.left = (int)(ScaleX +Center);		
		rect.right = (int)(rect.left + Width - Center);
		canvas.drawRect(rect, pen);
		sz = String.format("Inj Pw = %.2f", mGlobal.mInjPw/100.0f);
		canvas.drawText(sz, rect.left + (rect.right - rect.left)/2, getHeight() - WidthInfo - Center, paintInfo);
		
		//AF.
		rect.left = (int)(ScaleX + Width + Center);		
		rect.right = (int)(rect.left + Width - Center);
		canvas.drawRect(rect, pen);
		sz = String.format("AF = %.1f", mGlobal.mAfr/100.0f);
		canvas.drawText(sz, rect.left + (rect.right - rect.left)/2, getHeight() - WidthInfo - Center, paintInfo);
    }
	
	@TargetApi(21) 
	public void DrawIPAD(Canvas canvas) {		
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		// Expanded pad: grey disk covering the key ring, with outlines at 0, 3 and 6 px inside the
		// edge for a bevel look.
		if(mGlobal.mPadHide == true)
		{
			pen.setColor(Color.rgb(192, 192, 192));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove+mPadRadiusKey, pen);
			pen.setStyle(Paint.Style.STROKE);
			pen.setStrokeWidth(3);
			pen.setColor(Color.rgb(100, 100, 100));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove+mPadRadiusKey, pen);
			pen.setColor(Color.rgb(150, 150, 150));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove+mPadRadiusKey - 3, pen);
			pen.setColor(Color.rgb(200, 200, 200));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove+mPadRadiusKey - 6, pen);
		}
		
		float Width = mPadRadiusMove + mPadRadiusKey;
		float startX, startY, endX, endY;
		double radian;
		RectF rectF = new RectF();
		Paint penLine = new Paint();
		penLine.setAntiAlias(true);
		penLine.setStrokeWidth(1);
		if(mGlobal.mPadHide == true)
		{
			// Dividers run through the centre along 45 and 135 degrees (0.125 to 0.625 and 0.375
			// to 0.875 of a turn), splitting the ring into the left, top, right and bottom key
			// quadrants.
			radian = ondegree * (0.625);
			startX = (float)(mPadX + Width * Math.cos(radian));
			startY = (float)(mPadY + Width * Math.sin(radian));
			radian = ondegree * (0.125);
			endX = (float)(mPadX + Width * Math.cos(radian));
			endY = (float)(mPadY + Width * Math.sin(radian));
			penLine.setColor(Color.rgb(0, 0, 0));
			canvas.drawLine(startX, startY, endX, endY, penLine);
			penLine.setColor(Color.rgb(255, 255, 255));
			canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);
			
			radian = ondegree * (0.375);
			startX = (float)(mPadX + Width * Math.cos(radian));
			startY = (float)(mPadY + Width * Math.sin(radian));
			radian = ondegree * (0.875);
			endX = (float)(mPadX + Width * Math.cos(radian));
			endY = (float)(mPadY + Width * Math.sin(radian));						
			penLine.setColor(Color.rgb(0, 0, 0));
			canvas.drawLine(startX, startY, endX, endY, penLine);
			penLine.setColor(Color.rgb(255, 255, 255));
			canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine); 

			// Pressed key wedge: drawArc angles are degrees clockwise from the positive x axis, so
			// key 1 sweeps 135 to 225 (left), key 2 225 to 315 (top), key 3 315 to 45 (right) and
			// key 4 45 to 135 (bottom); the move button drawn next covers the wedge's centre.
			rectF.set( (int)(mPadX - Width), (int)(mPadY - Width), (int)(mPadX + Width), (int)(mPadY + Width) );
			penLine.setColor(Color.rgb(255, 0, 0));
			switch(mPadKey)
			{
				case 1: canvas.drawArc(rectF, 135, 90, true, penLine); break;
				case 2: canvas.drawArc(rectF, 225, 90, true, penLine); break;
				case 3: canvas.drawArc(rectF, 315, 90, true, penLine); break;
				case 4: canvas.drawArc(rectF, 45, 90, true, penLine); break;
			}
			
		}
		// Move button, drawn over the ring: three outlines, then a fill that turns red while the
		// pad is being dragged.
		pen.setColor(Color.rgb(100, 100, 100));
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove, pen);
		pen.setColor(Color.rgb(150, 150, 150));
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 3, pen);
		pen.setColor(Color.rgb(200, 200, 200));
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 6, pen);
        pen.setStyle(Paint.Style.FILL);
		if(mPadMove == false)
			pen.setColor(Color.rgb(255, 255, 255));
		else    		
			pen.setColor(Color.rgb(255, 0, 0));        		
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 7, pen);
		
		float Buttom, top, Center, WidthInfo;
		if(mGlobal.mPadHide == true)
		{
			Paint penMenu = new Paint();
			penMenu.setAntiAlias(true);
			penMenu.setStyle(Paint.Style.STROKE);
			penMenu.setColor(Color.rgb(0, 0, 0));
			penMenu.setTextAlign(Paint.Align.CENTER);
			penMenu.setTextSize( (int)(mPadRadiusMove/2) );
			Paint.FontMetrics fm = penMenu.getFontMetrics();
			// The baseline Buttom - WidthInfo works out to mPadY - (ascent + descent) / 2,
			// centring labels vertically on the pad centre.
			top = mPadY - mPadRadiusMove;
			Buttom = mPadY +  mPadRadiusMove;		
			WidthInfo = Buttom + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - top)/2;
			// Same key distance as the layout, so MENU lands on the right key, index 2.
			Center = (mPadRadiusMove + mPadRadiusKey)/2.0f + mWidthY/2.0f;
			
			if(mGlobal.mLanguage == 1)
			{
				canvas.drawText("เมนู", mPadX + Center, Buttom - WidthInfo, penMenu);
			}
			else
			{
				canvas.drawText("MENU", mPadX + Center, Buttom - WidthInfo, penMenu);
			}
			
			// Blue triangles mark the top key (pointing up) and the bottom key (pointing down),
			// each spanning HalfMove either side of the key centre.
			float HalfMove = mPadRadiusMove/2;
			pen.setStyle(Paint.Style.FILL);
			pen.setColor(Color.rgb(0, 0, 255));
			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);        		        		
			path.moveTo(mPadKeyX[1]-HalfMove, mPadKeyY[1]+HalfMove);
			path.lineTo(mPadKeyX[1], mPadKeyY[1]-HalfMove);
			path.lineTo(mPadKeyX[1], mPadKeyY[1]-HalfMove);
			path.lineTo(mPadKeyX[1] + HalfMove, mPadKeyY[1]+HalfMove);
			path.close();
			
			path.moveTo(mPadKeyX[3]-HalfMove, mPadKeyY[3]-HalfMove);
			path.lineTo(mPadKeyX[3], mPadKeyY[3]+HalfMove);
			path.lineTo(mPadKeyX[3], mPadKeyY[3]+HalfMove);
			path.lineTo(mPadKeyX[3] + HalfMove, mPadKeyY[3]-HalfMove);
			path.close();
			canvas.drawPath(path, pen);
			
			pen.setStyle(Paint.Style.STROKE);
			// Key 0 gets an outlined square labelled I.
			canvas.drawRect(mPadKeyX[0]-HalfMove,mPadKeyY[0]-HalfMove,mPadKeyX[0]+HalfMove,mPadKeyY[0]+HalfMove, pen);
			canvas.drawText("I", mPadKeyX[0], Buttom - WidthInfo, penMenu);
			// White strokes along one edge of each symbol add a highlight.
			penLine.setColor(Color.rgb(255, 255, 255)); // Highlight			
			canvas.drawLine(mPadKeyX[1]-HalfMove-1,mPadKeyY[1]+HalfMove, mPadKeyX[1],mPadKeyY[1]-HalfMove-1, penLine);
			canvas.drawLine(mPadKeyX[3],mPadKeyY[3]+HalfMove, mPadKeyX[3]-HalfMove-1,mPadKeyY[3]-HalfMove, penLine);
			canvas.drawLine(mPadKeyX[0]-HalfMove-3,mPadKeyY[0]-HalfMove-2, mPadKeyX[0]-HalfMove-3,mPadKeyY[0]+HalfMove+2, penLine);			
		}
		// In mode 2 the button shows progress: mPr out of 28 becomes a pie starting at the bottom
		// (90 degrees) and a percentage, both clamped; mPr 14 gives a 180 degree sweep and 50%.
		// Red marks writing, blue reading.
		if(mGlobal.mMode == 2)
		{
			if(mGlobal.mWrMode != 0)
				pen.setColor(Color.rgb(255, 0, 0));
			else if(mGlobal.mRdMode != 0)
				pen.setColor(Color.rgb(0, 0, 255));
			rectF.set(mPadX - mPadRadiusMove + 7, mPadY - mPadRadiusMove + 7, mPadX + mPadRadiusMove - 7, mPadY + mPadRadiusMove - 7);		       		
			// mI is wrapped back to 0 once it reaches 360.
			if(mTuneIgnition.mI >= 360)
				mTuneIgnition.mI = 0;        		
			pen.setStyle(Paint.Style.FILL);
			float PrDraw = mGlobal.mPr *360/28;
			if(PrDraw > 360)
				PrDraw = 360;
			canvas.drawArc(rectF, 90, PrDraw, true, pen);
			
			float PrTxt = mGlobal.mPr*100/28;
			if(PrTxt > 100)
				PrTxt = 100;
			pen.setTextAlign(Paint.Align.CENTER);		
			pen.setTextSize( (int)(mPadRadiusMove/2) );
			Paint.FontMetrics fm = pen.getFontMetrics();			
			WidthInfo = mPadY + mPadRadiusMove + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - (mPadY - mPadRadiusMove))/2;
			String sz = String.format("%.0f%%", PrTxt);
			pen.setColor(Color.rgb(0, 0, 0));
			canvas.drawText(sz, mPadX, mPadY + mPadRadiusMove - WidthInfo, pen);
		}
		else
		{
			// Otherwise the button shows two stacked circles of radius Mid = mPadRadiusMove / 2.2,
			// labelled 1 and 2: mMapMode 1 lights the top one green, 2 lights the bottom one red,
			// any other value leaves both grey.
			float Mid = (mPadRadiusMove/1.1f) / 2.0f;
			pen.setStyle(Paint.Style.FILL);
			if(mGlobal.mMapMode == 1)
			{
				pen.setColor(Color.rgb(0, 255, 0));
				canvas.drawCircle(mPadX, mPadY-Mid, Mid, pen);
				pen.setColor(Color.rgb(220, 220, 220));
				canvas.drawCircle(mPadX, mPadY+Mid, Mid, pen);
			}
			else if(mGlobal.mMapMode == 2)
			{
				pen.setColor(Color.rgb(220, 220, 220));
				canvas.drawCircle(mPadX, mPadY-Mid, Mid, pen);
				pen.setColor(Color.rgb(255, 0, 0));
				canvas.drawCircle(mPadX, mPadY+Mid, Mid, pen);
			}
			else
			{
				pen.setColor(Color.rgb(220, 220, 220));
				canvas.drawCircle(mPadX, mPadY-Mid, Mid, pen);
				pen.setColor(Color.rgb(220, 220, 220));
				canvas.drawCircle(mPadX, mPadY+Mid, Mid, pen);
			}
									
			Paint penMap = new Paint();
			penMap.setAntiAlias(true);
			penMap.setStyle(Paint.Style.FILL);
			penMap.setTextAlign(Paint.Align.CENTER);
			penMap.setTextSize( (int)(mPadRadiusMove/2) );
			float CircleWidth= Mid*2.0f;
			Paint.FontMetrics fm = penMap.getFontMetrics();			
			// Labels are centred on each circle: the first around mPadY - Mid, the second one
			// circle width lower, around mPadY + Mid.
			WidthInfo = mPadY + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - (mPadY - CircleWidth))/2.0f;				
			pen.setColor(Color.rgb(0, 0, 0));				
			canvas.drawText("1", mPadX, mPadY - WidthInfo, penMap);
			canvas.drawText("2", mPadX, mPadY + CircleWidth - WidthInfo, penMap);
									    							
			Paint penMode = new Paint();
			penMode.setAntiAlias(true);
			penMode.setStyle(Paint.Style.FILL);       		        			
			penMode.setColor(Color.rgb(255, 0, 0));
			penMode.setStrokeWidth(1);
			
			float ArrowWidth = Mid * 1.5f;
			float ArrowHeight = Mid * 1.3f;
			Path pathMode = new Path();
			pathMode.setFillType(Path.FillType.EVEN_ODD);
			// A red triangle left of the circles points at the top circle for page 0 and the
			// bottom circle for page 1.
			if(mGlobal.mPAGE == 0){
				pathMode.moveTo(mPadX - ArrowWidth, mPadY - ArrowHeight);
				pathMode.lineTo(mPadX - ArrowWidth, mPadY);
				pathMode.lineTo(mPadX - Mid, mPadY - ArrowHeight/2.0f);
				pathMode.close();
			}else if(mGlobal.mPAGE == 1){
				pathMode.moveTo(mPadX - ArrowWidth, mPadY + ArrowHeight);
				pathMode.lineTo(mPadX - ArrowWidth, mPadY);
				pathMode.lineTo(mPadX - Mid, mPadY + ArrowHeight/2.0f);
				pathMode.close();
			}
			canvas.drawPath(pathMode, penMode); // arrow marking the current page
		}                	
		
	}
	
	// Overlay shown while the table is read automatically
	public void DrawAutoReadMode(Canvas canvas)
    {				
		// Semi-transparent background over the whole view
        Paint pen = new Paint();
        // Tints the entire view with a translucent fill so the table shows through.
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.parseColor("#800000FF"));

        pen.setStrokeWidth(1);
        Path pathBorder = new Path() ;
        pathBorder.setFillType(Path.FillType.EVEN_ODD);		
        // Width sets the corner cut and, doubled, the text size: a 650 px tall view gives 16 px
        // corners and 32 px text.
        float Width = getHeight() / 40;
        float pX = 0, pY = 0;
        pathBorder.moveTo(pX, pY);
        pY = getHeight();
        pathBorder.lineTo(pX, pY);
        pX = getWidth();
        pathBorder.lineTo(pX, pY);
        pY = 0;
        pathBorder.lineTo(pX, pY);
        pX = 0;
        pathBorder.lineTo(pX, pY);
        pathBorder.close();		  		
        canvas.drawPath(pathBorder, pen);
        
    	Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Paint.Style.FILL);
        penInfo.setColor(Color.rgb(255, 255, 255));
        penInfo.setTextSize( 2 * Width );
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = penInfo.getFontMetrics();
        // Line height: descent minus the negative ascent.
        float WidthInfo = fm.descent + fm.ascent * -1;	
        pen.setColor(Color.rgb(255, 128, 0));

        RectF rect = new RectF();
        // Message box spans the middle half of the view width and runs from three line heights
        // above the vertical centre to one and a half below it.
        rect.left = (int)(getWidth()/2 - getWidth()/4); 
        rect.top = getHeight()/2 - 3*WidthInfo; 
        rect.right = (int)(getWidth()/2 + getWidth()/4); 
        rect.bottom = (int)(getHeight()/2 + WidthInfo * 1.5); 

        // Box outline with the bottom-left and top-right corners cut at 45 degrees by Width.
        pX = rect.left;
        pY = rect.top;
        Path pathMsg = new Path();
        pathMsg.setFillType(Path.FillType.EVEN_ODD);
        pathMsg.moveTo(pX, pY);
        pY = rect.bottom - Width;
        pathMsg.lineTo(pX, pY);
        pX = rect.left + Width;
        pY = rect.bottom;
        pathMsg.lineTo(pX, pY);
        pX = rect.right;
        pathMsg.lineTo(pX, pY);
        pY = rect.top + Width;
        pathMsg.lineTo(pX, pY);
        pX = rect.right - Width;
        pY = rect.top;
        pathMsg.lineTo(pX, pY);
        pX = rect.left;
        pY = rect.top;
        pathMsg.lineTo(pX, pY);
        pathMsg.close();
        canvas.drawPath(pathMsg, pen);

        // Lines are stacked one line height apart from the box top; mLanguage 1 selects the
        // alternate-language text, any other value the English text.
        float line = rect.top + WidthInfo;
        if(mGlobal.mLanguage == 1) {
        	canvas.drawText("", getWidth()/2, line, penInfo);
        	line += WidthInfo;
        	canvas.drawText("อ่านข้อมูลกราฟในครั้งแรก", getWidth()/2, line, penInfo);
        	line += WidthInfo;
        	canvas.drawText("กรุณาคอย...", getWidth()/2, line, penInfo);
        	line += WidthInfo;
        	canvas.drawText("", getWidth()/2, line, penInfo);
        } else {
        	canvas.drawText("", getWidth()/2, line, penInfo);
        	line += WidthInfo;
        	canvas.drawText("First open page. Auto read data.", getWidth()/2, line, penInfo);
        	line += WidthInfo;
        	canvas.drawText("Please wait...", getWidth()/2, line, penInfo);
        	line += WidthInfo;
        	canvas.drawText("", getWidth()/2, line, penInfo);
        }
    }	      
}
