/*
 * Draws a touch menu of eleven beveled tiles in two staggered columns, plus a header tile and a
 * checkered strip, over a tiled background, and turns presses on those tiles into calls on the
 * owning TuneActivity. DrawMenu recomputes every tile rectangle from the view size on each draw
 * and stores each tile's center and half-size in fields that onTouchEvent hit-tests, so presses
 * can only match after at least one draw. Press state lives in the shared Globals singleton: a
 * press sets mKey and mKeyPress, and ACTION_UP or a draw with mPageN set clears them. When
 * mFactoryReset is true, onDraw adds a progress overlay whose Cancel button hides it again, and
 * two public methods draw guide overlays that leave only chosen tiles uncovered.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Must be created with a TuneActivity as its Context because the constructor casts it. All
 * geometry is derived from getWidth and getHeight inside the draw methods, so no size callback is
 * needed; the hit-test fields simply follow whatever size the view was last drawn at.
 */
public class TuneView extends View
{
    /**
     * Owning activity: touches call its StartPage methods and FactoryResetView, and the reset
     * overlay reads its mPage counter.
     */
    public TuneActivity mMain;  
    /**
     * Tile centers, filled by DrawMenu at index item-1 for items 1 to 11, so only indices 0 to 10
     * are written. onTouchEvent compares presses against them and both guide overlays place their
     * cut-outs from them; until the first draw every entry is zero.
     */
    private float[] mMenuX = new float[15];
    private float[] mMenuY = new float[15];    
    /**
     * Tile labels at the same index as mMenuX, so label i belongs to key i+1; only indices 0 to 10
     * are set, and only when mLanguage is 0 or 1.
     */
    private String[] mMenuSz = new String[15];    
    /**
     * Text drawn in the header tile above the checkered strip.
     */
    private String mMenuM = "";    
    /**
     * Half of a tile's width and height, written from the left tile on every row and shared by all
     * eleven tiles in the hit test, which works because left and right tiles are built with the
     * same size. Both start at zero, which makes the strict hit test reject every press before the
     * first draw.
     */
    private float mMenuWidth = 0;
    private float mMenuHeigh = 0;  
    /**
     * Top-left corner of the Cancel button, written by DrawFactoryReset and read by onTouchEvent;
     * both stay zero until the overlay has been drawn once.
     */
    private float mFactoryX;
    private float mFactoryY;    
    /**
     * Full tile width and height from the last DrawMenu run; DrawFactoryReset sizes its box and
     * button from them, so the menu must be drawn first, as onDraw does.
     */
    float mButtonWidth; 
    float mButtonHeight;            
    /**
     * Cancel button size, set only in DrawFactoryReset and used with mFactoryX and mFactoryY as
     * the button's hit rectangle.
     */
    float mFactoryButtomWidth;
    float mFactoryButtomHeight; 
    /**
     * While true, onDraw paints the reset overlay on top and onTouchEvent ignores the menu tiles.
     * It is public, and this class only ever clears it, on a press inside the Cancel button.
     */
    public boolean mFactoryReset = false;
    /**
     * Shared singleton whose fields carry language, page, guide and key state between this view
     * and the rest of the program.
     */
    Globals mGlobal = Globals.getInstance();  
    /**
     * 4*atan(1) is pi, so this holds 2*pi.
     */
    double ondegree = 4.0 * StrictMath.atan(1.0) * 2.0;    
    /**
     * Tiled across the whole view by DrawBackGround.
     */
    BitmapDrawable mBackground; 
    /**
     * Header icon; mIcon1 to mIcon9 belong to items 1 to 9, mIcon10 and mIcon11 alternate on the
     * Mode tile by mPAGE, and mIcon12 sits on item 11.
     */
    BitmapDrawable mIconM;
    BitmapDrawable mIcon1;
    BitmapDrawable mIcon2;
    BitmapDrawable mIcon3;
    BitmapDrawable mIcon4;
    BitmapDrawable mIcon5;
    BitmapDrawable mIcon6;
    BitmapDrawable mIcon7;
    BitmapDrawable mIcon8;
    BitmapDrawable mIcon9;
    BitmapDrawable mIcon10;
    BitmapDrawable mIcon11;
    BitmapDrawable mIcon12;

    /**
     * Loads every bitmap once here so the draw methods only set bounds and draw, then fills the
     * labels for the current language.
     */
    public TuneView(Context context)
    {
        super(context);
    	// Throws ClassCastException if the view is inflated with any Context that is not a
    	// TuneActivity.
    	mMain = (TuneActivity) context; 
    	// Resets the shared USB mode to 0 each time this view is built.
    	mGlobal.mUsbMode = 0;
        mBackground = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));   
        mIconM = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.tune_icon)); 
        mIcon1 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.ignition_spark_icon));
        mIcon2 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.injector_icon));
        mIcon3 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.gear_icon));
        mIcon4 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bootloader1_icon));
        mIcon5 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.extra_icon)); 
        mIcon6 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.cold_start_icon));
        mIcon7 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.tps_sensor_icon));
        mIcon8 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.idle_start_icon));
        mIcon9 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.wb_icon));
        mIcon10 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.number1_icon));
        mIcon11 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.number2_icon));
        mIcon12 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.reset_icon));    
        // Only language values 0 and 1 fill the labels; any other value leaves mMenuSz entries
        // null and the header text empty.
        if(mGlobal.mLanguage == 0)
    	{
        	// Order matters: label index i is drawn on the tile that sends key i+1, so reordering
        	// here without reordering the dispatch in onTouchEvent mislabels tiles.
        	mMenuSz[0] = "Ignition";
            mMenuSz[1] = "Injection";
            mMenuSz[2] = "Quickshifter";
            mMenuSz[3] = "Acclecration";
            mMenuSz[4] = "Extra";
            mMenuSz[5] = "Warmup & Idle";
            mMenuSz[6] = "Throttle";
            mMenuSz[7] = "Cold Start";
            mMenuSz[8] = "WB-AFR";
            mMenuSz[9] = "Mode";
            mMenuSz[10] = "Factory Reset"; 
            mMenuM = "Ecm Tune";
    	}
        else if(mGlobal.mLanguage == 1)
        {        	
            mMenuSz[0] = "องศาจุดระเบิด";
            mMenuSz[1] = "การฉีดน้ำมัน";
            mMenuSz[2] = "คลิกชิฟเตอร์";        
            mMenuSz[3]="อัตราเร่ง";
            mMenuSz[4]="ตั้งค่าเสริม";
            mMenuSz[5]="ตั้งค่าชดเชย";
            mMenuSz[6]="ตั้งเรือนลิ้นเร่ง";
            mMenuSz[7]="ตั้งการติดเครื่อง";
            mMenuSz[8]="ตั้งค่าโอทูเสริม";
            mMenuSz[9]="โหมดกราฟ";
            mMenuSz[10]="ตั้งค่าโรงงาน"; 
            mMenuM = "ตารางจูน";
        }        
    }

    /**
     * Draw order is fixed: background, then the menu, which also refreshes the hit-test fields and
     * mButtonWidth and mButtonHeight, then the overlay last so it lies on top and finds those
     * sizes already set.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas); 
    	// With mPageN set, every frame wipes the pending key, so a press recorded by onTouchEvent
    	// does not survive the next redraw.
    	if(mGlobal.mPageN)
    	{
    		mGlobal.mKey = 0;
        	mGlobal.mKeyPress = false;        		            		
    	}
        DrawBackGround(canvas); 
        DrawMenu(canvas);
        if(mFactoryReset)
        	DrawFactoryReset(canvas);
    }

    /**
     * Handles only ACTION_DOWN and ACTION_UP from getAction; other actions fall through without
     * change. Menu presses are accepted only while no overlay is shown and no earlier press is
     * still held.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
		// getAction is used without masking, so secondary-pointer actions do not match either
		// case.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:  
	    	// mKeyPress acts as a latch: once a tile is hit it stays true until ACTION_UP, so a
	    	// second finger or repeated DOWN cannot fire another tile.
	    	if((!mFactoryReset)&&(!mGlobal.mKeyPress))
			{
				// Checks all eleven tile centers; the loop does not stop at a hit, but the two
				// columns are offset horizontally so at most one tile contains a point.
				for(int i=0; i<11; i++)
				{
					// Strict bounds of center plus or minus the shared half-size. With a 1080 by
					// 1920 view the first tile has center (288, 720) and half-size (216, 85), so
					// it accepts x between 72 and 504 and y between 635 and 805, exclusive.
					if((event.getX() > (mMenuX[i] - mMenuWidth))&&(event.getX() < (mMenuX[i] + mMenuWidth))&&						
						(event.getY() > (mMenuY[i] - mMenuHeigh))&&(event.getY() < (mMenuY[i] + mMenuHeigh)))
					{
						// The key is recorded even when guide mode ignores it below, so mKey still
						// reflects the touched tile until ACTION_UP or a redraw clears it.
						mGlobal.mKeyPress = true;
						mGlobal.mKey = i + 1; 
						// When mGuideMode is false, only key 7 reacts, and only once mGuideCount
						// has reached 6; every other tile is a no-op in that state.
						if(!mGlobal.mGuideMode)
						{
							if(mGlobal.mGuideCount >= 6)
							{
								if(mGlobal.mKey == 7)
									mMain.StartPageThrottleView();
							}
						}
						else
						{
			    		    // Full dispatch by key. The mapping follows the method names, not the
			    		    // labels: key 5 calls StartPageRevLimitView and key 8 calls
			    		    // StartPageCoolStartView.
			    		    if(mGlobal.mKey == 1)
			    		    	mMain.StartPageIgnitionView();
			       		    else if(mGlobal.mKey == 2) 
			    		    	mMain.StartPageInjectionView();
			    		    else if(mGlobal.mKey == 3) 
			    		    	mMain.StartPageQuickShifterView(); 
			    		    else if(mGlobal.mKey == 4) 
			    		    	mMain.StartPageAccView();
			    		    else if(mGlobal.mKey == 5) 
			    		    	mMain.StartPageRevLimitView();
			    		    else if(mGlobal.mKey == 6) 
			    		    	mMain.StartPageIdleView();
			    		    else if(mGlobal.mKey == 7) 
			    		    	mMain.StartPageThrottleView();
			    		    else if(mGlobal.mKey == 8) 
			    		    	mMain.StartPageCoolStartView();
			    		    else if(mGlobal.mKey == 9) 
			    		    	mMain.StartPageWideBandView();
			    		    else if(mGlobal.mKey == 10) 
			    		    {
			    		    	// Flips mPAGE between 0 and 1; any value other than 0 becomes 0.
			    		    	if(mGlobal.mPAGE == 0)
			    		    		mGlobal.mPAGE = 1;
			    		    	else
			    		    		mGlobal.mPAGE = 0;
			    		    	// Redraws so DrawMenu swaps mIcon10 and mIcon11 on the Mode tile
			    		    	// to match the new mPAGE.
			    		    	invalidate();		    		    
			    		    }
			    		    else if(mGlobal.mKey == 11)
			    		    	mMain.FactoryResetView();
						}
					}
				}
			}				
			// Checked after the menu block in the same DOWN event, against the button rectangle
			// recorded by the last overlay draw.
			if(mFactoryReset)		
	  	    {			    			 	  	    		  	    			
				// Uses the full button height, including the darker lower strip drawn under the
				// lighter face.
				if((event.getX() > mFactoryX)&&(event.getX() < (mFactoryX+mFactoryButtomWidth))&&
					(event.getY() > mFactoryY)&&(event.getY() < (mFactoryY+mFactoryButtomHeight)))
				{
					// Only place in this class that clears the flag; the invalidate makes the next
					// draw drop the overlay.
					mFactoryReset = false;
					invalidate();
				}
	  	    }
		    break;
		// Releasing any finger ends the press: the latch opens for the next DOWN and the key is
		// cleared.
		case MotionEvent.ACTION_UP:
			mGlobal.mKeyPress = false; 
			mGlobal.mKey = 0;
		    break;
		}
		// Returning true for every event keeps the gesture routed here, which is what delivers the
		// ACTION_UP that releases the latch.
		return true;
    }

    /**
     * Paints the repeated texture over the whole view, then a dark panel inset from both sides
     * with white edge lines.
     */
    private void DrawBackGround(Canvas canvas)
    {
    	// Background
    	mBackground.setBounds(0, 0, this.getWidth(), this.getHeight());
    	// REPEAT on both axes tiles the bitmap at its own size instead of stretching it to the
    	// bounds.
    	mBackground.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		mBackground.draw(canvas);    		
    	// Paint and Rect are allocated on every draw call.
    	Paint pen = new Paint();
    	pen.setAntiAlias(true);
    	pen.setStyle(Style.FILL);
    	pen.setColor(Color.rgb(39,39,39));
    	pen.setStrokeWidth(1);
    	Rect rect = new Rect();
    	// Integer division: a 1920-pixel-high view gives an inset of 48 pixels on each side, and
    	// heights under 40 give no inset. The guide overlays use the same getHeight()/40 so their
    	// edges line up with this panel.
    	rect.left = this.getHeight()/40;
    	rect.top = 0;
    	rect.right = this.getWidth() - rect.left;
    	rect.bottom = this.getHeight();    
    	canvas.drawRect(rect, pen);    	
    	pen.setColor(Color.rgb(255,255,255));
    	pen.setStrokeWidth(5);
    	// The 5-pixel lines are centered on the panel edges, so half of each overlaps the texture.
    	canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, pen);
    	canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, pen);    	
    }

    /**
     * Computes one layout from the view size and draws it: six rows of two tiles each, the right
     * column offset half a tile down, then a three-row checkered strip above the rows and a header
     * tile centered above that. While drawing, it records each tile's center, the shared half-size
     * and the full tile size for the touch and overlay code.
     */
    private void DrawMenu(Canvas canvas)
    {
    	Paint penWhite = new Paint();
    	penWhite.setAntiAlias(true);
    	penWhite.setStyle(Style.FILL);
    	penWhite.setColor(Color.rgb(255,255,255));
    	penWhite.setStrokeWidth(2);
    	Paint penBlack = new Paint();
    	penBlack.setAntiAlias(true);
    	penBlack.setStyle(Style.FILL);
    	penBlack.setColor(Color.rgb(0,0,0)); 
    	penBlack.setStrokeWidth(2);
    	Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStyle(Style.FILL);
        pen.setColor(Color.rgb(0,0,255));
        pen.setStrokeWidth(2);  
        Paint paintBK = new Paint();
        paintBK.setAntiAlias(true);
        paintBK.setStyle(Style.FILL);
        paintBK.setColor(Color.rgb(180,80,0));
        paintBK.setStrokeWidth(1);
        Rect rect = new Rect();
        // Worked example for a 1080 by 1920 view: MenuWidth 432, MenuHeigh about 227.4, and a
        // horizontal gap of 72, which leaves equal margins left, between and right of the two
        // columns.
        float MenuWidth = this.getWidth()/2.5f;	
        float MenuHeigh = MenuWidth/1.9f;
        float MenuGapX = (float)(this.getWidth()-(MenuWidth*2))/3; 
        float ScaleX1 = MenuGapX;
        // Anchors the first row so the layout spans 5.9 tile heights up from the bottom; with the
        // numbers above ScaleY1 is about 578.5.
        float ScaleY1 = (float) (this.getHeight() - (5.9*MenuHeigh));     
        // Evaluates to -0.06 of a tile height, so rows overlap slightly: the pitch is 0.94 tile
        // heights, about 213.7 pixels in the example, and the last left tile ends 0.2 tile heights
        // above the bottom.
        float MenuGapY = (float) ((5.9*MenuHeigh - (6.2*MenuHeigh)) / 5); 
        // A quarter tile: each slot leaves this much empty at the top, the label size is derived
        // from it, and half of it is the corner cut.
        float MenuGrid = MenuHeigh/4;
        float ScaleX2 = ScaleX1+MenuWidth+MenuGapX;
        // GridX is float division, but GridY divides ints, so 1080/60 gives exactly 18 and any
        // remainder is dropped.
        float GridX = this.getWidth()/19f;
        float GridY = this.getWidth()/60;
        // Top of the checkered strip, three square heights above the first row; the header tile is
        // later centered in the space above this.
        float MenuY=ScaleY1-(3*GridY);
        int MenuItem =0;	
        // Saved for DrawFactoryReset, which runs after this in onDraw.
        mButtonWidth = MenuWidth;
        mButtonHeight = MenuHeigh;      
        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Style.STROKE);
        penInfo.setColor(Color.rgb(255,255,255));
        // Label size is two thirds of MenuGrid, about 37.9 pixels in the example.
        penInfo.setTextSize((float) (MenuGrid/1.5));
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);           
        // Metrics are read once and reused for every tile, which holds because every tile
        // rectangle has the same height.
        Paint.FontMetrics fm = penInfo.getFontMetrics();
        // Corner cut of the beveled outline: the bottom-left and top-right corners are trimmed by
        // this amount on both axes.
        float Width = MenuGrid/2;
        float ImageWidth = 0;
    	float ImageGap = 0;  
    	float WidthInfo = 0;
    	float ScaleX = 0;
    	float LineX = 0;
    	float LineY = 0;
        // One path per tile, each filled once; they are not reset, so each must be built only once
        // per call.
        Path pathBorder1 = new Path();
        pathBorder1.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder2 = new Path();
        pathBorder2.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder3 = new Path();
        pathBorder3.setFillType(Path.FillType.EVEN_ODD); 
        Path pathBorder4 = new Path();
        pathBorder4.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder5 = new Path();
        pathBorder5.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder6 = new Path();
        pathBorder6.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder7 = new Path();
        pathBorder7.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder8 = new Path();
        pathBorder8.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder9 = new Path();
        pathBorder9.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder10 = new Path();
        pathBorder10.setFillType(Path.FillType.EVEN_ODD);
        Path pathBorder11 = new Path();
        pathBorder11.setFillType(Path.FillType.EVEN_ODD);        
	    float pX;
	    float pY;
        penWhite.setStrokeWidth(4);
        // Depth of the shadow rim drawn to the bottom and right of each tile, one fifth of a
        // checker square.
        float Border = GridX/5;	
      	// Each pass draws one left tile with odd MenuItem 1 to 11 and then one right tile with
      	// even MenuItem, so the counter decides which branch draws.
      	for(int i=0; i<6; i++)
      	{    
	       	//Region left
	        rect.left = (int)ScaleX1;
	        // The slot's top quarter is skipped, so tiles are 0.75 tile heights tall; the int
	        // casts give 72, 635, 504, 805 for the first tile in the example.
	        rect.top = (int)(ScaleY1+MenuGrid);
	        rect.right = (int)(ScaleX1 + MenuWidth);
	        rect.bottom = (int)(ScaleY1 + MenuHeigh);    
	    	// Icon is a square of two thirds of the tile height, centered vertically with equal
	    	// gaps; a 170-pixel tile gives about 113.3 wide with a gap of about 28.3.
	    	ImageWidth = rect.height()/1.5f;        
	        ImageGap = (rect.height()-ImageWidth)/2;                
	        // Baseline that centers text vertically: ascent is negative, so the result is (height
	        // + descent + ascent)/2 above the bottom. With height 170, ascent -35 and descent 9
	        // this gives 72, placing glyphs from bottom-107 to bottom-63, centered on the tile
	        // middle at bottom-85.
	        WidthInfo = rect.bottom + fm.descent + fm.ascent;
	        WidthInfo = (WidthInfo - rect.top)/2;  
	        // Label is centered horizontally in the part of the tile right of the icon.
	        ScaleX = rect.left + ImageGap + ImageWidth;
	        LineX = ScaleX + ((rect.right - ScaleX)/2);
	        LineY = rect.bottom - WidthInfo;   
	        // Integer halves of the tile size, 216 and 85 in the example; the right tile reuses
	        // them, so the two must keep equal size.
	        mMenuWidth = (rect.right - rect.left)/2;
	        mMenuHeigh = (rect.bottom - rect.top)/2;
	        // Counter is advanced before the branch, so the first left tile is item 1.
	        MenuItem++;
	        //+++++ BorderRim ++++++++++++++++++++++
	        if(MenuItem == 1)
	        {
	            // Shadow rim: one quad along the bottom edge and one along the right edge, each
	            // pushed Border down and right; drawn before the tile so the tile covers their
	            // inner edges.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	      canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	  	    	// Outline walks clockwise from top-left: down the left side, diagonally across the
	  	    	// bottom-left cut, along the bottom, up the right side, diagonally across the
	  	    	// top-right cut and back along the top.
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder1.moveTo(pX, pY);
	  	    	pY = rect.bottom-Width;
	  	    	pathBorder1.lineTo(pX, pY);  	    	
	  	    	pX = rect.left+Width;
	  	    	pY = rect.bottom;
	  	    	pathBorder1.lineTo(pX, pY);
	  	    	pX = rect.right;
	  	    	pathBorder1.lineTo(pX, pY);
	  	    	pY = rect.top+Width;
	  	    	pathBorder1.lineTo(pX, pY);
	  	    	pX = rect.right-Width;
	  	    	pY = rect.top;
	  	    	pathBorder1.lineTo(pX, pY);
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder1.lineTo(pX, pY);    
	  	    	pathBorder1.close();
	  	    	// pen is still blue here; it is switched to orange only after the loop, for the
	  	    	// header.
	  	    	canvas.drawPath(pathBorder1, pen); 
	  	    	// Icon square sits ImageGap in from the left, top and bottom of the tile.
	  	    	mIcon1.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
	  		    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
	  	    	mIcon1.draw(canvas); 
	  			canvas.drawText(mMenuSz[0], LineX, LineY, penInfo);      
	  	    	// Center for the hit test and guide overlays: tile left plus half-width, tile top
	  	    	// plus half-height.
	  	    	mMenuX[0] = rect.left + mMenuWidth;
	  	    	mMenuY[0] = rect.top + mMenuHeigh;
	        }	    	    	
	        else if(MenuItem == 3)
	        {
	            // Same rim, outline, icon and label steps as item 1, for item 3 on the second row,
	            // stored at index 2.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	  	        
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder3.moveTo(pX, pY);
	  	    	pY = rect.bottom-Width;
	  	    	pathBorder3.lineTo(pX, pY);  	    	
	  	    	pX = rect.left+Width;
	  	    	pY = rect.bottom;
	  	    	pathBorder3.lineTo(pX, pY);
	  	    	pX = rect.right;
	  	    	pathBorder3.lineTo(pX, pY);
	  	    	pY = rect.top+Width;
	  	    	pathBorder3.lineTo(pX, pY);
	  	    	pX = rect.right-Width;
	  	    	pY = rect.top;
	  	    	pathBorder3.lineTo(pX, pY);
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder3.lineTo(pX, pY);    
	  	    	pathBorder3.close();
	  	    	canvas.drawPath(pathBorder3, pen);
	  	    	// Item 3 shows mIcon3 and label index 2.
	  	    	mIcon3.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
		    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
	  	    	mIcon3.draw(canvas); 
	  			canvas.drawText(mMenuSz[2], LineX, LineY, penInfo);    	
		    	
	  	    	mMenuX[2] = rect.left + mMenuWidth;
	  	    	mMenuY[2] = rect.top + mMenuHeigh;
	        }
	        else if(MenuItem == 5)
	        {
	            // Item 5 on the third row, stored at index 4; the guide overlays take their
	            // cut-out edges from its center.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	  	        
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder5.moveTo(pX, pY);
	  	    	pY = rect.bottom-Width;
	  	    	pathBorder5.lineTo(pX, pY);  	    	
	  	    	pX = rect.left+Width;
	  	    	pY = rect.bottom;
	  	    	pathBorder5.lineTo(pX, pY);
	  	    	pX = rect.right;
	  	    	pathBorder5.lineTo(pX, pY);
	  	    	pY = rect.top+Width;
	  	    	pathBorder5.lineTo(pX, pY);
	  	    	pX = rect.right-Width;
	  	    	pY = rect.top;
	  	    	pathBorder5.lineTo(pX, pY);
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder5.lineTo(pX, pY);    
	  	    	pathBorder5.close();
	  	    	canvas.drawPath(pathBorder5, pen);
	  	    	// Item 5 shows mIcon5 and label index 4.
	  	    	mIcon5.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
		    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
	  	    	mIcon5.draw(canvas); 
	  			canvas.drawText(mMenuSz[4], LineX, LineY, penInfo);    	
		    	
	  	    	mMenuX[4] = rect.left + mMenuWidth;
	  	    	mMenuY[4] = rect.top + mMenuHeigh;
	        }
	        else if(MenuItem == 7)
	        {
	            // Item 7 on the fourth row, stored at index 6; it is the tile left uncovered by
	            // DrawGuideMode6 and the one key 7 opens in guide mode.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	  	        
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder7.moveTo(pX, pY);
	  	    	pY = rect.bottom-Width;
	  	    	pathBorder7.lineTo(pX, pY);  	    	
	  	    	pX = rect.left+Width;
	  	    	pY = rect.bottom;
	  	    	pathBorder7.lineTo(pX, pY);
	  	    	pX = rect.right;
	  	    	pathBorder7.lineTo(pX, pY);
	  	    	pY = rect.top+Width;
	  	    	pathBorder7.lineTo(pX, pY);
	  	    	pX = rect.right-Width;
	  	    	pY = rect.top;
	  	    	pathBorder7.lineTo(pX, pY);
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder7.lineTo(pX, pY);    
	  	    	pathBorder7.close();
	  	    	canvas.drawPath(pathBorder7, pen);
	  	    	// Item 7 shows mIcon7 and label index 6.
	  	    	mIcon7.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
		    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
	  	    	mIcon7.draw(canvas); 
	  			canvas.drawText(mMenuSz[6], LineX, LineY, penInfo);    	
		    	
	  	    	mMenuX[6] = rect.left + mMenuWidth;
	  	    	mMenuY[6] = rect.top + mMenuHeigh;
	        }
	        else if(MenuItem == 9)
	        {
	            // Item 9 on the fifth row, stored at index 8.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	  	        
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder9.moveTo(pX, pY);
	  	    	pY = rect.bottom-Width;
	  	    	pathBorder9.lineTo(pX, pY);  	    	
	  	    	pX = rect.left+Width;
	  	    	pY = rect.bottom;
	  	    	pathBorder9.lineTo(pX, pY);
	  	    	pX = rect.right;
	  	    	pathBorder9.lineTo(pX, pY);
	  	    	pY = rect.top+Width;
	  	    	pathBorder9.lineTo(pX, pY);
	  	    	pX = rect.right-Width;
	  	    	pY = rect.top;
	  	    	pathBorder9.lineTo(pX, pY);
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder9.lineTo(pX, pY);    
	  	    	pathBorder9.close();
	  	    	canvas.drawPath(pathBorder9, pen);
	  	    	// Item 9 shows mIcon9 and label index 8.
	  	    	mIcon9.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
		    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
	  	    	mIcon9.draw(canvas); 
	  			canvas.drawText(mMenuSz[8], LineX, LineY, penInfo); 	    	
		    	
	  	    	mMenuX[8] = rect.left + mMenuWidth;
	  	    	mMenuY[8] = rect.top + mMenuHeigh;
	        }
	        else if(MenuItem == 11)
	        {
	            // Item 11 on the sixth row, stored at index 10.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	  	        
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder11.moveTo(pX, pY);
	  	    	pY = rect.bottom-Width;
	  	    	pathBorder11.lineTo(pX, pY);  	    	
	  	    	pX = rect.left+Width;
	  	    	pY = rect.bottom;
	  	    	pathBorder11.lineTo(pX, pY);
	  	    	pX = rect.right;
	  	    	pathBorder11.lineTo(pX, pY);
	  	    	pY = rect.top+Width;
	  	    	pathBorder11.lineTo(pX, pY);
	  	    	pX = rect.right-Width;
	  	    	pY = rect.top;
	  	    	pathBorder11.lineTo(pX, pY);
	  	    	pX = rect.left;
	  	    	pY = rect.top;
	  	    	pathBorder11.lineTo(pX, pY);    
	  	    	pathBorder11.close();
	  	    	canvas.drawPath(pathBorder11, pen);
	  	    	// Item 11 uses mIcon12, because mIcon10 and mIcon11 are taken by the Mode tile.
	  	    	mIcon12.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
		    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
	  	    	mIcon12.draw(canvas);
	  			canvas.drawText(mMenuSz[10], LineX, LineY, penInfo); 	    	
		    	
	  	    	mMenuX[10] = rect.left + mMenuWidth;
	  	    	mMenuY[10] = rect.top + mMenuHeigh;
	        }
        	//Region Right
 	        float ScaleY2 = ScaleY1+(MenuHeigh/2);
	        // Right tile starts half a tile lower than its left neighbour and is shifted left by
	        // Border; in the example its left edge is 564 and its top 749.
	        rect.left = (int) (ScaleX2-Border);
	        rect.top = (int) (ScaleY2 + MenuGrid);
	        rect.right = (int) (ScaleX2 + MenuWidth-Border);
	        rect.bottom = (int) (ScaleY2 + MenuHeigh);	 
	        // Recomputes only the text positions; ImageGap and ImageWidth still come from the left
	        // tile of this row, which is valid because both tiles are the same height.
	        WidthInfo = rect.bottom + fm.descent + fm.ascent;
	        WidthInfo = (WidthInfo - rect.top)/2;  
	        ScaleX = rect.left + ImageGap + ImageWidth;
	        LineX = ScaleX + ((rect.right - ScaleX)/2);
	        LineY = rect.bottom - WidthInfo;   
	        // Advances the row after ScaleY2 has been taken, so the right tile uses this row's
	        // position, not the next one's.
	        ScaleY1 = ScaleY1 + MenuHeigh + MenuGapY;	
	        // Right tiles receive the even counts 2, 4, 6, 8, 10 and finally 12.
	        MenuItem++;
	        //+++++ BorderRim ++++++++++++++++++++++
	        if(MenuItem==2)
	        {
	            // Item 2, first right tile, stored at index 1; same rim and outline steps as the
	            // left tiles.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);
	  	    	
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder2.moveTo(pX, pY);
			    	pY = rect.bottom-Width;
			    	pathBorder2.lineTo(pX, pY);  	    	
			    	pX = rect.left+Width;
			    	pY = rect.bottom;
			    	pathBorder2.lineTo(pX, pY);
			    	pX = rect.right;
			    	pathBorder2.lineTo(pX, pY);
			    	pY = rect.top+Width;
			    	pathBorder2.lineTo(pX, pY);
			    	pX = rect.right-Width;
			    	pY = rect.top;
			    	pathBorder2.lineTo(pX, pY);
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder2.lineTo(pX, pY);    
			    	pathBorder2.close();
			    	canvas.drawPath(pathBorder2, pen);
			    	// Item 2 shows mIcon2 and label index 1.
			    	mIcon2.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
			    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
			    	mIcon2.draw(canvas);
					canvas.drawText(mMenuSz[1], LineX, LineY, penInfo);
			    	
			    	mMenuX[1] = rect.left + mMenuWidth;
			    	mMenuY[1] = rect.top + mMenuHeigh;
		    	
	        }
	        // Item 4, stored at index 3. The right branches are partly independent ifs and partly
	        // an else-if chain; MenuItem 12 matches none of them, so the sixth row's right slot
	        // stays empty.
	        if(MenuItem==4)
	        {
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);  
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder4.moveTo(pX, pY);
			    	pY = rect.bottom-Width;
			    	pathBorder4.lineTo(pX, pY);  	    	
			    	pX = rect.left+Width;
			    	pY = rect.bottom;
			    	pathBorder4.lineTo(pX, pY);
			    	pX = rect.right;
			    	pathBorder4.lineTo(pX, pY);
			    	pY = rect.top+Width;
			    	pathBorder4.lineTo(pX, pY);
			    	pX = rect.right-Width;
			    	pY = rect.top;
			    	pathBorder4.lineTo(pX, pY);
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder4.lineTo(pX, pY);    
			    	pathBorder4.close();
			    	canvas.drawPath(pathBorder4, pen);
			    	// Item 4 shows mIcon4 and label index 3.
			    	mIcon4.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
			    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
			    	mIcon4.draw(canvas);
					canvas.drawText(mMenuSz[3], LineX, LineY, penInfo);
					
			    	mMenuX[3] = rect.left + mMenuWidth;
			    	mMenuY[3] = rect.top + mMenuHeigh;
		    	
	        }	
	        // Item 6, stored at index 5.
	        if(MenuItem==6)	 
	        {
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	        canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK); 
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder6.moveTo(pX, pY);
			    	pY = rect.bottom-Width;
			    	pathBorder6.lineTo(pX, pY);  	    	
			    	pX = rect.left+Width;
			    	pY = rect.bottom;
			    	pathBorder6.lineTo(pX, pY);
			    	pX = rect.right;
			    	pathBorder6.lineTo(pX, pY);
			    	pY = rect.top+Width;
			    	pathBorder6.lineTo(pX, pY);
			    	pX = rect.right-Width;
			    	pY = rect.top;
			    	pathBorder6.lineTo(pX, pY);
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder6.lineTo(pX, pY);    
			    	pathBorder6.close();
			    	canvas.drawPath(pathBorder6, pen);
			    	// Item 6 shows mIcon6 and label index 5.
			    	mIcon6.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
			    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
			    	mIcon6.draw(canvas);
					canvas.drawText(mMenuSz[5], LineX, LineY, penInfo);
			    	
			    	mMenuX[5] = rect.left + mMenuWidth;
			    	mMenuY[5] = rect.top + mMenuHeigh;
		    	
	        }
	        // Item 8, stored at index 7.
	        if(MenuItem==8)	 
	        {
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	      canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	 
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder8.moveTo(pX, pY);
			    	pY = rect.bottom-Width;
			    	pathBorder8.lineTo(pX, pY);  	    	
			    	pX = rect.left+Width;
			    	pY = rect.bottom;
			    	pathBorder8.lineTo(pX, pY);
			    	pX = rect.right;
			    	pathBorder8.lineTo(pX, pY);
			    	pY = rect.top+Width;
			    	pathBorder8.lineTo(pX, pY);
			    	pX = rect.right-Width;
			    	pY = rect.top;
			    	pathBorder8.lineTo(pX, pY);
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder8.lineTo(pX, pY);    
			    	pathBorder8.close();
			    	canvas.drawPath(pathBorder8, pen);
			    	// Item 8 shows mIcon8 and label index 7.
			    	mIcon8.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
			    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
			    	mIcon8.draw(canvas);
					canvas.drawText(mMenuSz[7], LineX, LineY, penInfo);
			    	
			    	mMenuX[7] = rect.left + mMenuWidth;
			    	mMenuY[7] = rect.top + mMenuHeigh;
		    	
	        }
	        else if(MenuItem==10)	 
	        {
	            // Item 10, the Mode tile, stored at index 9.
	            Path pathBorderRim1 = new Path();
	            pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	  	        pX = rect.left+Width;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.moveTo(pX, pY);
	  	        pX = rect.left+Width+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim1.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim1.lineTo(pX, pY);	    		
	  	        pathBorderRim1.close();
	  	      canvas.drawPath(pathBorderRim1, paintBK);
	  		 
	        	Path pathBorderRim2 = new Path();
	            pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	  	        pX = rect.right;
	  	        pY = rect.bottom;
	  	        pathBorderRim2.moveTo(pX, pY);
	  	        pX = rect.right+Border;
	  	        pY = rect.bottom+Border;
	  	        pathBorderRim2.lineTo(pX, pY);;
	  	        pX = rect.right+Border;
	  	        pY = rect.top+Width+Border;
	  	        pathBorderRim2.lineTo(pX, pY);
	  	        pX = rect.right;
	  	        pY = rect.top+Width;
	  	        pathBorderRim2.lineTo(pX, pY);	    		
	  	        pathBorderRim2.close();
	  	        canvas.drawPath(pathBorderRim2, paintBK);	 
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder10.moveTo(pX, pY);
			    	pY = rect.bottom-Width;
			    	pathBorder10.lineTo(pX, pY);  	    	
			    	pX = rect.left+Width;
			    	pY = rect.bottom;
			    	pathBorder10.lineTo(pX, pY);
			    	pX = rect.right;
			    	pathBorder10.lineTo(pX, pY);
			    	pY = rect.top+Width;
			    	pathBorder10.lineTo(pX, pY);
			    	pX = rect.right-Width;
			    	pY = rect.top;
			    	pathBorder10.lineTo(pX, pY);
			    	pX = rect.left;
			    	pY = rect.top;
			    	pathBorder10.lineTo(pX, pY);    
			    	pathBorder10.close();
			    	canvas.drawPath(pathBorder10, pen);
			    	
			    	// Icon follows mPAGE, which key 10 toggles in onTouchEvent; 0 shows mIcon10
			    	// and anything else mIcon11.
			    	if(mGlobal.mPAGE == 0)
			    	{
				    	mIcon10.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
				    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
				    	mIcon10.draw(canvas);
			    	}
			    	else
			    	{	    	
				    	mIcon11.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
				    		  		            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
				    	mIcon11.draw(canvas);
			    	}
					canvas.drawText(mMenuSz[9], LineX, LineY, penInfo);
			    	
			    	// Center of the Mode tile, index 9, used by the key 10 hit test.
			    	mMenuX[9] = rect.left + mMenuWidth;
			    	mMenuY[9] = rect.top + mMenuHeigh;
		    	
	        }			        
      	}
      	// Checkered strip: three rows of 21 squares starting at x 0, alternating white and black,
      	// with each row starting on the opposite color of the one above.
      	ScaleX = 0;
      	float ScaleY = MenuY;    	
	  	// Ten pairs plus one trailing square give 21 squares per row; at width/19 each, they span
	  	// about 21/19 of the view width, and the canvas clips what lies past the right edge.
	  	for(int i=0; i<10; i++)
		{
	        //--- White
	  		rect.left=(int)ScaleX;
			rect.top=(int)ScaleY;
			rect.right=(int)(ScaleX+GridX);
			rect.bottom=(int)(ScaleY+GridY);
	        canvas.drawRect(rect, penWhite);
	        ScaleX+=GridX;
	        //--- Black
			rect.left=(int)ScaleX;
			rect.top=(int)ScaleY;
			rect.right=(int)(ScaleX+GridX);
			rect.bottom=(int)(ScaleY+GridY);	                
	        canvas.drawRect(rect, penBlack);
	        ScaleX+=GridX;        
		}
	    //--- White
		rect.left=(int)ScaleX;
		rect.top=(int)ScaleY;
		rect.right=(int)(ScaleX+GridX);
		rect.bottom=(int)(ScaleY+GridY);
	    canvas.drawRect(rect, penWhite);
	    // Second row starts black, so colors alternate vertically as well.
	    ScaleX = 0; 
	    ScaleY+=GridY;
	    for(int i=0; i<10; i++)
		{
	        //--- Black
	  		rect.left=(int)ScaleX;
			rect.top=(int)ScaleY;
			rect.right=(int)(ScaleX+GridX);
			rect.bottom=(int)(ScaleY+GridY);
	        canvas.drawRect(rect, penBlack);
	        ScaleX+=GridX;
	        //--- White
			rect.left=(int)ScaleX;
			rect.top=(int)ScaleY;
			rect.right=(int)(ScaleX+GridX);
			rect.bottom=(int)(ScaleY+GridY);	                
	        canvas.drawRect(rect, penWhite);
	        ScaleX+=GridX;        
		}
	    //--- Black
		rect.left=(int)ScaleX;
		rect.top=(int)ScaleY;
		rect.right=(int)(ScaleX+GridX);
		rect.bottom=(int)(ScaleY+GridY);
	    canvas.drawRect(rect, penBlack);
	    // Third row starts white again, matching the first.
	    ScaleX = 0; 
	    ScaleY+=GridY;
	    for(int i=0; i<10; i++)
		{
	        //--- White
	  		rect.left=(int)ScaleX;
			rect.top=(int)ScaleY;
			rect.right=(int)(ScaleX+GridX);
			rect.bottom=(int)(ScaleY+GridY);
	        canvas.drawRect(rect, penWhite);
	        ScaleX+=GridX;
	        //--- Black
			rect.left=(int)ScaleX;
			rect.top=(int)ScaleY;
			rect.right=(int)(ScaleX+GridX);
			rect.bottom=(int)(ScaleY+GridY);	                
	        canvas.drawRect(rect, penBlack);
	        ScaleX+=GridX;        
		}
	    //--- White
		rect.left=(int)ScaleX;
		rect.top=(int)ScaleY;
		rect.right=(int)(ScaleX+GridX);
		rect.bottom=(int)(ScaleY+GridY);
	    canvas.drawRect(rect, penWhite);   
	    // pen is recolored only after the tiles are done, so the tiles stay blue and only the
	    // header is orange.
	    pen.setColor(Color.rgb(255,128,0));
	    pen.setStrokeWidth(1);
	    // Header is one tile wide and centered horizontally; in the example it runs from 324 to
	    // 756.
	    rect.left = (int) ((this.getWidth() - MenuWidth)/2);	    
	    // Centers the header, whose height is MenuHeigh - MenuGrid, in the space between the top
	    // of the view and the checkered strip; with MenuY 524.5 the top is (524.5 - 170.5)/2,
	    // truncated to 177.
	    rect.top = (int) ((MenuY - (MenuHeigh - MenuGrid)) / 2);
	    rect.right = this.getWidth() - rect.left;
	    rect.bottom = (int) (rect.top + MenuHeigh - MenuGrid);	
        //+++++ BorderRim ++++++++++++++++++++++
        Path pathBorderRim1 = new Path();
        pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);	            
	    pX = rect.left+Width;
	    pY = rect.bottom;
	    pathBorderRim1.moveTo(pX, pY);
	    pX = rect.left+Width+Border;
	    pY = rect.bottom+Border;
	    pathBorderRim1.lineTo(pX, pY);
	    pX = rect.right+Border;
	    pY = rect.bottom+Border;
	    pathBorderRim1.lineTo(pX, pY);
	    pX = rect.right;
	    pY = rect.bottom;
	    pathBorderRim1.lineTo(pX, pY);	    		
	    pathBorderRim1.close();
	    canvas.drawPath(pathBorderRim1, paintBK);
		 
    	Path pathBorderRim2 = new Path();
        pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
	    pX = rect.right;
	    pY = rect.bottom;
	    pathBorderRim2.moveTo(pX, pY);
	    pX = rect.right+Border;
	    pY = rect.bottom+Border;
	    pathBorderRim2.lineTo(pX, pY);;
	    pX = rect.right+Border;
	    pY = rect.top+Width+Border;
	    pathBorderRim2.lineTo(pX, pY);
	    pX = rect.right;
	    pY = rect.top+Width;
	    pathBorderRim2.lineTo(pX, pY);	    		
	    pathBorderRim2.close();
	    canvas.drawPath(pathBorderRim2, paintBK);	  	        	    		 	        	    		 
	    Path pathCenter = new Path();
        pathCenter.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathCenter.moveTo(pX, pY);
		pY = rect.bottom-Width;
		pathCenter.lineTo(pX, pY);  	    	
		pX = rect.left+Width;
		pY = rect.bottom;
		pathCenter.lineTo(pX, pY);
		pX = rect.right;
		pathCenter.lineTo(pX, pY);
		pY = rect.top+Width;
		pathCenter.lineTo(pX, pY);
		pX = rect.right-Width;
		pY = rect.top;
		pathCenter.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.top;
		pathCenter.lineTo(pX, pY);    
		pathCenter.close();
		canvas.drawPath(pathCenter, pen);        
        
		// Text and icon positions are recomputed for the header rectangle because its size and
		// place differ from the tiles.
		WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top)/2;  
    	ImageWidth = rect.height()/1.5f;         
        ImageGap = (rect.height()-ImageWidth)/2;        
        ScaleX = rect.left + ImageGap + ImageWidth;
        LineX = ScaleX + ((rect.right - ScaleX)/2);
        LineY = rect.bottom - WidthInfo;
        // Icon
        mIconM.setBounds((int)(rect.left+ImageGap), (int)(rect.top+ImageGap), 
	            (int)(rect.left+ImageGap+ImageWidth), (int)(rect.bottom-ImageGap));
    	mIconM.draw(canvas);
		// Header text mMenuM uses the same paint as the tile labels.
		canvas.drawText(mMenuM, LineX, LineY, penInfo);
    }

    /**
     * Draws a modal box centered on the view, twice a tile in each direction, with an orange title
     * band, two labelled red progress bars and a Cancel button. Its layout is counted in bands of
     * a tenth of the inner height, and it records the button rectangle for onTouchEvent.
     */
    private void DrawFactoryReset(Canvas canvas)
    {    	
    	Paint pen = new Paint();
    	pen.setAntiAlias(true);
    	pen.setStyle(Style.FILL); 
    	pen.setColor(Color.parseColor("#FFFFFFFF"));
    	pen.setStrokeWidth(1);   	    	
    	// Twice a tile in each direction; in the 1080 by 1920 example about 864 by 454.7, placed
    	// at (108, 732.6).
    	float Width = mButtonWidth*2;
    	float Height =  mButtonHeight*2;
    	float ScaleX = (this.getWidth() - Width)/2;
    	float ScaleY = (this.getHeight() - Height)/2;  
    	RectF rectMsg = new RectF(ScaleX, ScaleY, ScaleX + Width, ScaleY + Height);
    	canvas.drawRect(rectMsg, pen);
    	// Shrinking by 4 and moving by 2 leaves a 2-pixel white frame around the black interior.
    	Width = Width - 4;
    	Height = Height - 4;
    	ScaleX = ScaleX + 2;
    	ScaleY = ScaleY + 2;
    	pen.setColor(Color.parseColor("#FF000000"));
    	RectF rect = new RectF(ScaleX, ScaleY, ScaleX + Width, ScaleY + Height);
    	canvas.drawRect(rect, pen);
        // Inner height in tenths; bands then run title 0-1, first text 2-3, first bar 3-4, second
        // text 5-6, second bar 6-7, with the button centered below band 7.
        float StepY = Height/10;
        pen.setColor(Color.rgb(255,128,0));
        rect.set(ScaleX, ScaleY, ScaleX + Width, ScaleY + StepY);
    	canvas.drawRect(rect, pen);
    	Paint paintTxt1 = new Paint();
    	paintTxt1.setAntiAlias(true);
    	paintTxt1.setStyle(Style.STROKE);
    	paintTxt1.setColor(Color.rgb(255,255,255));
    	// Text height is a fifteenth of the inner height, about 30 pixels in the example.
    	paintTxt1.setTextSize((float) (Height/15));
    	paintTxt1.setTextAlign(Paint.Align.CENTER);
    	paintTxt1.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = paintTxt1.getFontMetrics();              
        // Baseline offset centering text in one band; every later text line reuses it because all
        // bands share the height StepY.
        float WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top)/2;     
        float x = (float)(this.getWidth()/2);
        float y = rect.bottom - WidthInfo;
        if(mGlobal.mLanguage == 0)
        	canvas.drawText("Reset All Data, Please Wait...", x, y, paintTxt1);
        else
        	canvas.drawText("ป้อนข้อมูลโรงงาน, กรุณาคอย...", x, y, paintTxt1);
    	Paint paintBG = new Paint();
    	paintBG.setAntiAlias(true);
    	paintBG.setStyle(Style.FILL);
    	paintBG.setColor(Color.rgb(60, 60, 60));
    	paintBG.setStrokeWidth(1);  
    	//---- Text2
        ScaleY = ScaleY + (2*StepY);
        y = ScaleY+StepY - WidthInfo;        
        // Maps mPr onto a percentage with 28 as full: mPr 14 gives 50 and mPr 28 gives 100.
        float prTxt = mGlobal.mPr*100f/28f;
        // Values above 28 would exceed 100 percent, so the text and bar are capped at full.
        if(prTxt >= 100) prTxt = 100;
        String str = "";
        if(mGlobal.mLanguage == 0)
        	str = String.format("Send data now = %.0f %%", prTxt);
        else
        	str = String.format("กำลังป้อนข้อมูล = %.0f %%", prTxt);
        canvas.drawText(str, x, y, paintTxt1);
        ScaleY = ScaleY + StepY;
        rect.set(ScaleX, ScaleY, ScaleX + Width, ScaleY + StepY);
    	canvas.drawRect(rect, paintBG);
    	Paint paintR = new Paint();
    	paintR.setAntiAlias(true);
    	paintR.setStyle(Style.FILL);
    	paintR.setColor(Color.rgb(255, 0, 0));
    	paintR.setStrokeWidth(1);    	
    	// Red bar length is the same fraction of the grey track; at 50 percent of an 860-pixel
    	// track it is 430 pixels.
    	float prNow = (rect.width())*prTxt/100;
    	rect.set(ScaleX, ScaleY, ScaleX + prNow, ScaleY + StepY);
    	canvas.drawRect(rect, paintR);        
        //--- Text3
        ScaleY = ScaleY + (2*StepY);
        y = ScaleY+StepY - WidthInfo;
        // The %d format needs mMain.mPage to be an integer type, or String.format throws.
        if(mGlobal.mLanguage == 0)
        	str = String.format("Send data Page = %d/5", mMain.mPage);
        else
        	str = String.format("ป้อนตารางข้อมูลไปแล้ว = %d/5", mMain.mPage);
        canvas.drawText(str, x, y, paintTxt1);
        ScaleY = ScaleY + StepY;
        rect.set(ScaleX, ScaleY, ScaleX + Width, ScaleY + StepY);
    	canvas.drawRect(rect, paintBG);
        prNow = (rect.width());
        // Second bar fills mPage fifths of the track; page 2 on an 860-pixel track gives 344
        // pixels.
        prNow = mMain.mPage*prNow/5;
    	rect.set(ScaleX, ScaleY, ScaleX + prNow, ScaleY + StepY);
    	canvas.drawRect(rect, paintR);
    	//---- Button
    	float r1 = Height/15;
        float r2= r1;
        // Button size comes from the last DrawMenu tile size, about 288 by 91 in the example, and
        // is centered horizontally below.
        mFactoryButtomWidth = mButtonWidth/1.5f;
        mFactoryButtomHeight = mButtonHeight/2.5f;
	    Paint penOR1 = new Paint();
	    penOR1.setAntiAlias(true);
	    penOR1.setStyle(Style.FILL);
	    penOR1.setColor(Color.rgb(255,128,0));
	    penOR1.setStrokeWidth(1);
	    Paint penOR2 = new Paint();
	    penOR2.setAntiAlias(true);
	    penOR2.setStyle(Style.FILL);
	    penOR2.setColor(Color.rgb(160,80,0));
	    penOR2.setStrokeWidth(1);
        ScaleX = (this.getWidth()- mFactoryButtomWidth)/2;
        ScaleY += StepY;
        // Centers the button in what remains between band 7 and the outer box bottom; in the
        // example (1187.3 - 1050.1 - 91)/2 is about 23.1.
        float Gap = (rectMsg.bottom - ScaleY - mFactoryButtomHeight)/2;
        ScaleY += Gap;
	    rect.set(ScaleX , ScaleY , (mFactoryButtomWidth + ScaleX), (mFactoryButtomHeight + ScaleY));	    	
	    // Darker full-height rounded rectangle first, then a lighter one shorter by half the gap
	    // on top of it, giving the button a darker lower lip.
	    canvas.drawRoundRect(rect,r1,r2, penOR2);              
	    rect.set(ScaleX , ScaleY , (mFactoryButtomWidth + ScaleX), (mFactoryButtomHeight + ScaleY - Gap /2));
	    canvas.drawRoundRect(rect,r1,r2, penOR1);
	    // Top-left saved for the hit test, which uses the full button height including the darker
	    // lip.
	    mFactoryX = ScaleX;
	    mFactoryY = ScaleY;
    	// --- Cancel
        fm = paintTxt1.getFontMetrics();       
        // rect now holds the lighter face, so the Cancel text is centered on that face, not on the
        // full button.
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top)/2;  
    	paintTxt1.setTextAlign(Paint.Align.CENTER);
    	if(mGlobal.mLanguage == 0)
    		canvas.drawText("Cancel", this.getWidth()/2, rect.bottom - WidthInfo, paintTxt1);
    	else
    		canvas.drawText("ยกเลิก", this.getWidth()/2, rect.bottom - WidthInfo, paintTxt1);
    }

    /**
     * Covers the screen with a half-transparent blue layer that leaves a notch around the item 7
     * tile, then draws an orange callout with a pointer toward that tile and four lines of
     * instruction in two languages. It reads the tile centers stored by DrawMenu, so it only
     * places things correctly after a menu draw.
     */
    public void DrawGuideMode6(Canvas canvas)
    {
    	Paint pen = new Paint();
    	pen.setAntiAlias(true);
    	pen.setStyle(Style.FILL); 
    	pen.setColor(Color.parseColor("#800000FF"));
    	pen.setStrokeWidth(1);   
    	Path pathBorder = new Path();
        pathBorder.setFillType(Path.FillType.EVEN_ODD); 
	    // Same integer getHeight()/40 as the panel inset in DrawBackGround, so the layer starts at
	    // the panel's left edge; 48 in the example.
	    float Width = this.getHeight()/40;
	    float pX = Width;
	    float pY = 0;
	    pathBorder.moveTo(pX, pY);
	    // Notch top: halfway between the row centers of items 5 and 7.
	    pY = mMenuY[4]+((mMenuY[6]-mMenuY[4])/2);
	    pathBorder.lineTo(pX, pY);
	    // Notch right edge: halfway between the left and right column centers, so only the left
	    // tile is uncovered.
	    pX = mMenuX[0]+((mMenuX[1]-mMenuX[0])/2);
	    pathBorder.lineTo(pX, pY);
	    // Notch bottom: halfway between the row centers of items 7 and 9.
	    pY = mMenuY[6]+((mMenuY[8]-mMenuY[6])/2);
	    pathBorder.lineTo(pX, pY);    	
	    pX = Width;
	    pathBorder.lineTo(pX, pY);
	    // After returning to the panel edge, the outline runs down to the bottom, across to the
	    // right edge and back to the top, so the single contour covers all of the panel except the
	    // notch.
	    pY = this.getHeight();
	    pathBorder.lineTo(pX, pY);	  
	    pX = this.getWidth();
	    pathBorder.lineTo(pX, pY);
	    pY = 0;
	    pathBorder.lineTo(pX, pY);	    	        	    	
	    pathBorder.close();
	    canvas.drawPath(pathBorder, pen);
    	Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Style.FILL);
        penInfo.setColor(Color.rgb(255,255,255));
        // Text size of 1.2 times the panel inset.
        penInfo.setTextSize((float) (Width*1.2));
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);           
        Paint.FontMetrics fm = penInfo.getFontMetrics();
        // Full line height, descent minus the negative ascent; used both to space the four lines
        // and to size the callout.
        float WidthInfo = fm.descent + (fm.ascent*-1);        
    	pen.setColor(Color.rgb(255,128,0));
    	RectF rect = new RectF();
    	rect.left = Width/2;
    	// Callout spans 3 line heights above and 1.5 below half the item 7 row center, across the
    	// panel minus half an inset each side.
    	rect.top = (mMenuY[6]/2)-(3*WidthInfo);
    	rect.right = this.getWidth()-(Width/2);
    	rect.bottom = (int) ((mMenuY[6]/2)+(WidthInfo*1.5));
    	Path pathMsg = new Path();
    	pathMsg.setFillType(Path.FillType.EVEN_ODD);    
    	// Same beveled outline as the tiles, with the inset as its corner cut.
    	pX = rect.left;
	  	pY = rect.top;
	  	pathMsg.moveTo(pX, pY);
	  	pY = rect.bottom-Width;
	  	pathMsg.lineTo(pX, pY);  	    	
	  	pX = rect.left+Width;
	  	pY = rect.bottom;
	  	pathMsg.lineTo(pX, pY);
	  	pX = rect.right;
	  	pathMsg.lineTo(pX, pY);
	  	pY = rect.top+Width;
	  	pathMsg.lineTo(pX, pY);
	  	pX = rect.right-Width;
	  	pY = rect.top;
	  	pathMsg.lineTo(pX, pY);
	  	pX = rect.left;
	  	pY = rect.top;
	  	pathMsg.lineTo(pX, pY);    
	  	pathMsg.close();
	  	canvas.drawPath(pathMsg, pen);
	  	// Index
    	Path pathIndex = new Path();
    	pathIndex.setFillType(Path.FillType.EVEN_ODD);    
    	// Pointer triangle with its base on the callout center line, two insets wide, and its tip
    	// at the item 7 column center on the notch's top edge.
    	pX = (this.getWidth()/2)-Width;
	  	pY = (mMenuY[6]/2);
	  	pathIndex.moveTo(pX, pY);
	  	pX = (this.getWidth()/2)+Width;
	  	pathIndex.lineTo(pX, pY);
	  	pX = mMenuX[6];
	  	pY = mMenuY[4]+((mMenuY[6]-mMenuY[4])/2);
	  	pathIndex.lineTo(pX, pY);
	  	pX = (this.getWidth()/2)-Width;
	  	pY = (mMenuY[6]/2);
	  	pathIndex.lineTo(pX, pY);
	  	pathIndex.close();
	  	canvas.drawPath(pathIndex, pen);
	    // First baseline is one line height below the callout top, and each following line moves
	    // down by one more.
	    float line = rect.top + WidthInfo;	    
	    canvas.drawText("Fifth Step : Press Throttle", this.getWidth()/2, line, penInfo); line += WidthInfo;
	    canvas.drawText("For Setup Tps Min, Max", this.getWidth()/2, line, penInfo); line += WidthInfo;
	    canvas.drawText("ขั้นที่ห้า : กดตั้งเรือนลิ้นเร่ง", this.getWidth()/2, line, penInfo); line += WidthInfo;
	    canvas.drawText("เพื่อตั้งค่า Tps ต่ำสุดและสูงสุด", this.getWidth()/2, line, penInfo);
    }

    /**
     * Same layer, callout, pointer and text as DrawGuideMode6; only the notch top differs.
     */
    public void DrawGuideMode10(Canvas canvas)
    {
    	Paint pen = new Paint();
    	pen.setAntiAlias(true);
    	pen.setStyle(Style.FILL); 
    	pen.setColor(Color.parseColor("#800000FF"));
    	pen.setStrokeWidth(1);   
    	Path pathBorder = new Path();
        pathBorder.setFillType(Path.FillType.EVEN_ODD); 
	    float Width = this.getHeight()/40;
	    float pX = Width;
	    float pY = 0;
	    pathBorder.moveTo(pX, pY);
	    // Notch top is halfway between the row centers of items 3 and 5, so the notch spans both
	    // the item 5 and item 7 tiles.
	    pY = mMenuY[2]+((mMenuY[4]-mMenuY[2])/2);
	    pathBorder.lineTo(pX, pY);
	    pX = mMenuX[0]+((mMenuX[1]-mMenuX[0])/2);
	    pathBorder.lineTo(pX, pY);
	    pY = mMenuY[6]+((mMenuY[8]-mMenuY[6])/2);
	    pathBorder.lineTo(pX, pY);    	
	    pX = Width;
	    pathBorder.lineTo(pX, pY);
	    pY = this.getHeight();
	    pathBorder.lineTo(pX, pY);	  
	    pX = this.getWidth();
	    pathBorder.lineTo(pX, pY);
	    pY = 0;
	    pathBorder.lineTo(pX, pY);	    	        	    	
	    pathBorder.close();
	    canvas.drawPath(pathBorder, pen);
    	Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Style.FILL);
        penInfo.setColor(Color.rgb(255,255,255));
        penInfo.setTextSize((float) (Width*1.2));
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);           
        Paint.FontMetrics fm = penInfo.getFontMetrics();
        float WidthInfo = fm.descent + (fm.ascent*-1);        
    	pen.setColor(Color.rgb(255,128,0));
    	RectF rect = new RectF();
    	rect.left = Width/2;
    	rect.top = (mMenuY[6]/2)-(3*WidthInfo);
    	rect.right = this.getWidth()-(Width/2);
    	rect.bottom = (int) ((mMenuY[6]/2)+(WidthInfo*1.5));
    	Path pathMsg = new Path();
    	pathMsg.setFillType(Path.FillType.EVEN_ODD);    
    	pX = rect.left;
	  	pY = rect.top;
	  	pathMsg.moveTo(pX, pY);
	  	pY = rect.bottom-Width;
	  	pathMsg.lineTo(pX, pY);  	    	
	  	pX = rect.left+Width;
	  	pY = rect.bottom;
	  	pathMsg.lineTo(pX, pY);
	  	pX = rect.right;
	  	pathMsg.lineTo(pX, pY);
	  	pY = rect.top+Width;
	  	pathMsg.lineTo(pX, pY);
	  	pX = rect.right-Width;
	  	pY = rect.top;
	  	pathMsg.lineTo(pX, pY);
	  	pX = rect.left;
	  	pY = rect.top;
	  	pathMsg.lineTo(pX, pY);    
	  	pathMsg.close();
	  	canvas.drawPath(pathMsg, pen);
	  	// Index
    	Path pathIndex = new Path();
    	pathIndex.setFillType(Path.FillType.EVEN_ODD);    
    	pX = (this.getWidth()/2)-Width;
	  	pY = (mMenuY[6]/2);
	  	pathIndex.moveTo(pX, pY);
	  	pX = (this.getWidth()/2)+Width;
	  	pathIndex.lineTo(pX, pY);
	  	// Pointer tip is at the same point as in DrawGuideMode6, which here lies inside the taller
	  	// notch.
	  	pX = mMenuX[6];
	  	pY = mMenuY[4]+((mMenuY[6]-mMenuY[4])/2);
	  	pathIndex.lineTo(pX, pY);
	  	pX = (this.getWidth()/2)-Width;
	  	pY = (mMenuY[6]/2);
	  	pathIndex.lineTo(pX, pY);
	  	pathIndex.close();
	  	canvas.drawPath(pathIndex, pen);
	    float line = rect.top + WidthInfo;	    
	    // The instruction lines are the same four as in DrawGuideMode6.
	    canvas.drawText("Fifth Step : Press Throttle", this.getWidth()/2, line, penInfo); line += WidthInfo;
	    canvas.drawText("For Setup Tps Min, Max", this.getWidth()/2, line, penInfo); line += WidthInfo;
	    canvas.drawText("ขั้นที่ห้า : กดตั้งเรือนลิ้นเร่ง", this.getWidth()/2, line, penInfo); line += WidthInfo;
	    canvas.drawText("เพื่อตั้งค่า Tps ต่ำสุดและสูงสุด", this.getWidth()/2, line, penInfo);
    }
}
