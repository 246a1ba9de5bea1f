/*
 * Draws an editing screen for an 11-column by 3-row table of strings held in the shared Globals
 * singleton, and turns touches on it into cell selections, menu actions and pad commands. onDraw
 * paints a tiled background, three cut-corner buttons along the bottom, the grid with a legend, an
 * overlay while automatic reading runs, and a draggable round pad. Drawing also stores the button
 * centres, cell size and pad geometry that onTouchEvent hit-tests against, so touches only match
 * correctly after a first draw. Actions go to the owning TuneCoolStartActivity, whose mPadMode and
 * mI fields, like several Globals flags, are read and written from both sides.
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
import android.view.MotionEvent;
import android.view.View;

/**
 * The view must be created with a TuneCoolStartActivity as its context, since the constructor
 * casts the context to that type.
 */
public class TuneCoolStartView extends View {

    /**
     * Full turn in radians: 4·atan(1) is π, doubled to 2π. Multiples 0.25, 0.5, 0.75 and 1.0 give
     * the down, left, up and right directions in screen coordinates, where y grows downward.
     */
    private double ondegree =  4.0 * StrictMath.atan(1.0) * 2.0;
    // Menu Display
    private float[] mMenuX=new float[10];   // PointX
    /**
     * Centres of the menu buttons, set by DrawHexMenu on each draw and read by the down-touch hit
     * test; only indexes 0 to 2 are used.
     */
    private float[] mMenuY=new float[10];	// PointY
    /**
     * Button labels, chosen by language in the constructor.
     */
    private String[] mMenuSz=new String[10];		// Text
    /**
     * True from a down touch that hit a menu button until the matching up touch, and blocks
     * another menu hit in between.
     */
    private boolean  mKeyPress=false;
    /**
     * Half the width and half the height of a menu button, in whole pixels, used as the hit box
     * around each centre.
     */
    private float mMenuWidth=0,mMenuHeigh=0;
    /**
     * Number of the pressed menu button, 1 to 3, or 0 when none is pressed.
     */
    private int mKey=0;
    /**
     * Y position above the menu buttons, computed by DrawHexMenu; DrawTable divides the height
     * below it by five to get the row height.
     */
    private float mHexTop=0;

    // Pad
    private boolean  mPadEn=false;
    /**
     * mPadEn turns true once onDraw has placed the pad, and touches ignore the pad until then;
     * mPadMove is set while a press that began on the pad's inner disc drags it.
     */
    private boolean  mPadMove=false;
    /**
     * Set when a down touch lands inside the pad's outer hit box; while it is set, the grid is not
     * hit-tested and moves do not change the selection.
     */
    private boolean  mPadSel=false;
    /**
     * Set when a down touch picked a table cell, so that later moves extend the selection instead
     * of dragging the pad.
     */
    private boolean  mCapture=false;
    /**
     * Pad key hit by the last down touch, 1 to 4, or 0 for none; DrawIPAD paints the matching
     * quarter red.
     */
    private int      mPadKey=0;
    /**
     * Radius of the pad's inner draggable disc, set to one row height when onDraw first places the
     * pad.
     */
    private float    mPadRadiusMove=0;
    /**
     * Width of the key ring around the disc; the full pad radius is mPadRadiusMove plus this
     * value.
     */
    private float    mPadRadiusKey=0;
    /**
     * Pad centre in view pixels, clamped during drags so the whole pad stays inside the view.
     */
    private float	 mPadX=0;
    private float	 mPadY=0;
    /**
     * Centres of the four pad keys: index 0 lies left of the pad centre, 1 above, 2 right and 3
     * below. They are recomputed whenever the pad moves.
     */
    private float[]  mPadKeyX=new float[6];
    private float[]  mPadKeyY=new float[6];

    /**
     * True while a range of cells from the anchor (mColumn, mItem) to the far end (mColumnNow,
     * mItemNow) is highlighted.
     */
    public boolean mHL=false;
    /**
     * Anchor cell set by a down touch and far end set by moves. Index 0 on either axis is the
     * header row or column, so selections start at 1.
     */
    public float mColumn=1,mItem=1,mColumnNow=0,mItemNow=0;
    /**
     * Cell width and height in pixels, set by DrawTable on each draw, plus the index limits used
     * in hit tests: 11 columns and rows up to 2.
     */
    public float mWidthX=0,mWidthY=0,mColumnMax=11,mItemMax=2;

    /**
     * Shared singleton read for the language, pad visibility and read/write progress flags.
     */
    Globals mGlobal= Globals.getInstance();
    /**
     * Owning activity, taken from the constructor's context; it receives the pad and menu actions.
     */
    public TuneCoolStartActivity mMain;

    public TuneCoolStartView(Context context) {
        super(context);
        // Throws ClassCastException if the context is any other kind.
        mMain=(TuneCoolStartActivity)context;

        // Labels are set only for language codes 0 to 3; for any other code the entries stay null.
        if(mGlobal.mLanguage==0) {	//English
            mMenuSz[0] = "Read data";
            mMenuSz[1] = "Fill data";
            mMenuSz[2] = "Send data";
        }
        else if(mGlobal.mLanguage==1) { //Thai
            mMenuSz[0] = "อ่านข้อมูล";
            mMenuSz[1] = "ป้อนข้อมูล";
            mMenuSz[2] = "ส่งข้อมูล";
        }
        else if(mGlobal.mLanguage==2) { //Malay
            mMenuSz[0] = "Membaca data";
            mMenuSz[1] = "Isikan data";
            mMenuSz[2] = "Menghantar data";
        }
        else if(mGlobal.mLanguage==3) { //Indonesian
            mMenuSz[0] = "Membaca data";
            mMenuSz[1] = "Mengisi data yang";
            mMenuSz[2] = "Mengirim data";
        }
    }

    /**
     * Handles down, up and move touches against the geometry stored by the last draw. A down touch
     * is tested in turn against the pad disc, the pad's outer box, the pad keys, the menu buttons
     * and finally the grid. Earlier hits suppress later tests through mPadMove, mPadSel and
     * mPadKey. Every action returns true, so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x=0,y=0;
        // Both scanners start one cell in, so the first scan step covers the header column or row.
        float Xscale=mWidthX,Yscale=mWidthY;
        float Width;
        // Outer hit radius of the pad: just the disc while the key ring is hidden, or disc plus
        // ring while it is shown.
        if( (!mGlobal.mPadHide) ) Width=mPadRadiusMove;
        else Width=mPadRadiusMove+mPadRadiusKey;
        switch(event.getAction())
        {

            case MotionEvent.ACTION_DOWN:
                // Touches are swallowed while the automatic-read overlay is drawn, which onDraw
                // does under the same condition.
                if(mGlobal.mCMMmr&&!mGlobal.mSubTableF) return true;
                if(mPadEn){
                    // check touch pad
                    if( (event.getX()>(mPadX-mPadRadiusMove))&&
                            (event.getX()<(mPadX+mPadRadiusMove))&&
                            (event.getY()>(mPadY-mPadRadiusMove))&&
                            (event.getY()<(mPadY+mPadRadiusMove))) {
                        // A press on the disc starts a drag. It also steps a small mode cycle
                        // shared with the activity: a press in mode 0 goes to mode 1, a quick
                        // release in ACTION_UP goes to mode 2, and the next press in mode 2
                        // returns to mode 0 and flips mPadHide, which shows or hides the key ring.
                        mPadMove = true;
                        // Reset here so that the mI tests just below and on release are measured
                        // from this press.
                        mMain.mI=0;
                        // Mode 1 is not 2, so the next line cannot also act on this same press.
                        if (mMain.mPadMode == 0) mMain.mPadMode = 1;
                        if (mMain.mPadMode == 2) if (mMain.mI < 10) {
                            mMain.mPadMode = 0;
                            mGlobal.mPadHide = !mGlobal.mPadHide;
                        }
                    }
                    // select option
                    if( (event.getX()>(mPadX-Width))&&
                            (event.getX()<(mPadX+Width))&&
                            (event.getY()>(mPadY-Width))&&
                            (event.getY()<(mPadY+Width))) mPadSel=true;
                    // Keys are only tested while the ring is shown; each key's hit box is a square
                    // of side mPadRadiusKey around its centre.
                    if(mGlobal.mPadHide) {
                        float Center=mPadRadiusKey/2;
                        // Cleared first so that a touch outside every key leaves 0, which lets the
                        // grid test further down run.
                        mPadKey=0;
                        for(int i=0;i<4;i++) {
                            if((event.getX()>(mPadKeyX[i]-Center))&&
                                    (event.getX()<(mPadKeyX[i]+Center))&&
                                    (event.getY()>(mPadKeyY[i]-Center))&&
                                    (event.getY()<(mPadKeyY[i]+Center)))
                            {
                                mPadKey=i+1;
                                // Setting i to 5 ends the loop at the first key hit, so one press
                                // triggers at most one action: left calls Interpolate, top
                                // TableInCrease, right ShowDialogTableSet and bottom
                                // TableDeCrease.
                                if(mPadKey==1) {i=5;mMain.Interpolate();}
                                else if(mPadKey==2) {i=5;mMain.TableInCrease();}
                                else if(mPadKey==3) {i=5;mMain.ShowDialogTableSet();}
                                else if(mPadKey==4) {i=5;mMain.TableDeCrease();}
                            }
                        }
                    }
                }
                // Check touch Menu
                if( (!mKeyPress)&&(!mPadMove)&&(!mPadSel)) {
                    // Skipped while a menu press is still held or the touch is on the pad. Each
                    // button's hit box extends mMenuWidth sideways and mMenuHeigh up and down from
                    // its centre.
                    for (int i = 0; i < 3; i++) {
                        if ((event.getX() > (mMenuX[i] - mMenuWidth)) &&
                                (event.getX() < (mMenuX[i] + mMenuWidth)) &&
                                (event.getY() > (mMenuY[i] - mMenuHeigh)) && (
                                event.getY() < (mMenuY[i] + mMenuHeigh))) {
                            mKeyPress = true;
                            mKey = i + 1;
                            // Reading only starts when mCMMmr is set. It resets the progress mPr
                            // and the flags, selects read mode and sets mMode to 2, which also
                            // makes DrawIPAD show the progress pie.
                            if(mKey==1) { // Read data
                                if(mGlobal.mCMMmr) {
                                    mGlobal.mRdF = false;
                                    mGlobal.mPr = 0;
                                    mGlobal.mPageView = 1;    // draw page screen
                                    mGlobal.mWrMode = 0;        // reset    write mode
                                    mGlobal.mRdMode = 1;    // read mode
                                    mGlobal.mMode = 2;    // show page process from CAN
                                }
                            }
                            else if(mKey==2) { // Fill data
                                // The fill dialog opens whatever mCMMmr is.
                                mMain.ShowDialogFill();
                            }
                            else if(mKey==3) {// Send data
                                if(mGlobal.mCMMmr) {
                                    // Drops the highlighted range and calls UpdateMapPageWr on the
                                    // activity before the write-mode flags are set.
                                    mHL=false;
                                    invalidate();
                                    mMain.UpdateMapPageWr();
                                    mGlobal.mRdF = false;
                                    mGlobal.mPr = 0;
                                    mGlobal.mPageView = 1;    // draw page screen
                                    mGlobal.mWrMode = 1;    // write mode
                                    mGlobal.mRdMode = 0;        // reset    read mode
                                    mGlobal.mMode = 2;    // show page process from CAN
                                }
                            }
                        }
                    }
                }
                // The grid is only hit-tested when nothing on the pad was touched.
                if( (!mPadMove)&&(!mPadSel)&&(mPadKey==0) ){
                    // Touches beyond 11 columns or 3 rows end the event here, without a redraw.
                    if( (event.getX()>(mWidthX*mColumnMax))||
                        (event.getY()>(mWidthY*(mItemMax+1))) ) break;
                    // Finds the column under the finger. Xscale is the right edge of column i, so
                    // x is the first i whose edge is at or past the touch: with mWidthX 174 and X
                    // 400, edges 174 and 348 fail and 522 passes, giving column 2. Setting i past
                    // the limit ends the loop.
                    for(int i=0;i<mColumnMax+1;i++) {
                        if(event.getX()<=Xscale) {x=i;i=(int)(mColumnMax+1);}
                        Xscale=Xscale+mWidthX;
                    }
                    // Same scan for the row, where row 0 is the header.
                    for(int i=0;i<mItemMax+1;i++) {
                        if(event.getY()<=Yscale) {y=i;i=(int)(mItemMax+2);}
                        Yscale=Yscale+mWidthY;
                    }
                    // A touch on the header row or column ends the event without changing the
                    // selection or redrawing.
                    if((x==0)||(y==0)) break;
                    // The touched cell becomes the new anchor, and any earlier range is dropped.
                    mColumn=x;
                    mItem=y;
                    mHL=false;
                    // Marks the gesture as a grid selection, so moves extend the range and never
                    // drag the pad.
                    mCapture=true;
                }
                invalidate();
                break;
            // Clears every press state set by the down touch and redraws, so the red key quarter
            // and the red disc go away.
            case MotionEvent.ACTION_UP:
                if(mGlobal.mCMMmr&&!mGlobal.mSubTableF) return true;
                if(mPadEn){
                    mPadMove=false;
                    mPadSel=false;
                    mPadKey=0;
                    invalidate();
                    // A release while mI is still below 5 arms mode 2; the next press on the disc
                    // then toggles the key ring.
                    if(mMain.mPadMode==1)  if(mMain.mI<5) mMain.mPadMode=2;
                }
                // Ends the grid selection gesture, so the next drag on the disc may move the pad
                // again.
                mCapture=false;
                if(mKeyPress) {
                    mKeyPress=false;
                    mKey=0;
                    invalidate();
                }
                break;
            // A drag that started on the disc moves the pad; otherwise, unless the pad's outer box
            // was pressed, the cell under the finger becomes the far end of the selection.
            case MotionEvent.ACTION_MOVE:
                if(mGlobal.mCMMmr&&!mGlobal.mSubTableF) return true;
                // Dragging needs a press that started on the disc and did not pick a cell.
                if(mPadEn&&(mPadMove)&&(!mCapture)) {
                    // check max
                    if( (event.getX()>Width) &&
                        (event.getX()<(getWidth()-Width)) &&
                        (event.getY()>Width) &&
                        (event.getY()<(getHeight()-Width)) )
                    {
                        // Inside the margins the pad follows the finger; the four checks below pin
                        // the centre Width away from each edge instead. With Width 77 on a
                        // 1280-wide view, a touch at X 1250 puts the pad at 1203.
                        mPadX=event.getX();
                        mPadY=event.getY();
                    }
                    if(event.getX()<Width) mPadX=Width;
                    if(event.getY()<Width) mPadY=Width;
                    if(event.getX()>(getWidth()-Width)) mPadX=getWidth()-Width;
                    if(event.getY()>(getHeight()-Width)) mPadY=getHeight()-Width;
                    // Distance from the pad centre to each key: halfway through the ring plus half
                    // a row. With a row height of 77, a 77 disc and a 154 ring, that is 115.5 +
                    // 38.5 = 154 pixels.
                    float Center=(mPadRadiusMove+mPadRadiusKey)/2+mWidthY/2;
                    double radian;
                    // Key 0 at half a turn lies left of the centre, and key 1 at three quarters
                    // lies above it, because the sine is negative there and y grows downward. Key
                    // 2 at a full turn lies right, and key 3 at a quarter turn lies below.
                    radian = ondegree * 0.5;
                    mPadKeyX[0] = (float) (mPadX + Center * Math.cos(radian));
                    mPadKeyY[0] = (float) (mPadY + Center * Math.sin(radian));
                    radian = ondegree * 0.75;
                    mPadKeyX[1] = (float) (mPadX + Center * Math.cos(radian));
                    mPadKeyY[1] = (float) (mPadY + Center * Math.sin(radian));
                    radian = ondegree;
                    mPadKeyX[2] = (float) (mPadX + Center * Math.cos(radian));
                    mPadKeyY[2] = (float) (mPadY + Center * Math.sin(radian));
                    radian = ondegree * 0.25;
                    mPadKeyX[3] = (float) (mPadX + Center * Math.cos(radian));
                    mPadKeyY[3] = (float) (mPadY + Center * Math.sin(radian));
                }
                else if(!mPadSel) {
                    // Column scan as on a down touch, but only while the finger is within the
                    // three table rows; outside them, mColumnNow keeps its last value.
                    for(int i=0;i<mColumnMax+1;i++) {
                        if( (event.getX()<=Xscale) && (event.getY()<=(mWidthY*3)) ) {mColumnNow=i;i=(int)(mColumnMax+1);}
                        Xscale=Xscale+mWidthX;
                    }
                    // Row scan, only while the finger is within the 11 columns.
                    for(int i=0;i<mItemMax+1;i++) {
                        if( (event.getY()<=Yscale) && (event.getX()<=(mWidthX*11)) ) {mItemNow=i;i=(int)(mItemMax+2);}
                        Yscale=Yscale+mWidthY;
                    }
                    // Once a move leaves the anchor cell the highlight turns on, and it stays on
                    // until a new down touch or Send clears it.
                    if(mItem!=mItemNow) mHL=true;
                    else if(mColumn!=mColumnNow) mHL=true;
                    if(mHL) {
                        // Header indexes are replaced by 1, so the range never covers a header.
                        if(mItemNow==0) mItemNow=1;
                        if(mColumnNow==0) mColumnNow=1;
                        // check axis
                        if(mItem==1) mItemNow=1;
                        if(mItem==2) mItemNow=2;
                        if(mColumnNow>=10) mColumnNow=10;
                    }
                }
                // Redraws on every move, including moves that changed nothing.
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Drawing order matters here. DrawHexMenu sets mHexTop and the button centres, DrawTable
     * derives the cell size from mHexTop, and the pad is placed from that cell size. DrawIPAD runs
     * last, so the pad sits on top of the table and any overlay.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawBackGround(canvas);
        DrawHexMenu(canvas);
        DrawTable(canvas);
        // The overlay covers the table while automatic reading runs; touches are ignored under the
        // same condition.
        if(mGlobal.mCMMmr&&!mGlobal.mSubTableF) { // draw mode auto read data(Tune mode)
            DrawAutoReadMode(canvas);
        }
        // place the pad once, after the table size is known
        if(!mPadEn) {
            // The pad starts nine columns across and six rows down, with a one-row disc and a
            // two-row ring. Because mPadEn then stays true, later size changes do not move it.
            mPadX=mWidthX*9;
            mPadY=mWidthY*6;
            mPadRadiusMove=mWidthY;
            mPadRadiusKey=mWidthY*2;
            // Same key layout as in the drag handler, so the keys have positions before the first
            // drag.
            float Center=(mPadRadiusMove+mPadRadiusKey)/2+mWidthY/2;
            double radian;
            radian = ondegree * 0.5;
            mPadKeyX[0] = (float) (mPadX + Center * Math.cos(radian));
            mPadKeyY[0] = (float) (mPadY + Center * Math.sin(radian));
            radian = ondegree * 0.75;
            mPadKeyX[1] = (float) (mPadX + Center * Math.cos(radian));
            mPadKeyY[1] = (float) (mPadY + Center * Math.sin(radian));
            radian = ondegree;
            mPadKeyX[2] = (float) (mPadX + Center * Math.cos(radian));
            mPadKeyY[2] = (float) (mPadY + Center * Math.sin(radian));
            radian = ondegree * 0.25;
            mPadKeyX[3] = (float) (mPadX + Center * Math.cos(radian));
            mPadKeyY[3] = (float) (mPadY + Center * Math.sin(radian));
            mPadEn=true;
        }
        DrawIPAD(canvas);
    }

    /**
     * Decodes the background bitmap from resources on every draw and tiles it across the whole
     * view.
     */
    private void DrawBackGround(Canvas canvas){
        // draw background bitmap(carbon_fibre)
        BitmapDrawable Background=new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));
        Background.setBounds(0,0,getWidth(),getHeight());
        Background.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        Background.draw(canvas);
    }

    /**
     * Draws three equal cut-corner buttons along the bottom edge, blue at the left, orange in the
     * centre and blue at the right, each with a brown shadow, and stores their centres and half
     * sizes for hit testing. Sizes scale with view height: for a height of 1000, a button is 400
     * wide, its box runs from y 789 to 947, and each cut corner is about 26 pixels.
     */
    private void DrawHexMenu(Canvas canvas) {
        // draw 3 hexagon
        float radius=(float)(getHeight()/2.8)/2,LineX,LineY,pX,pY;
        // These steps only produce mHexTop. Starting about one radius down, two steps of
        // 2·radius·sin at about 60 and 120 degrees each add about 0.87·2·radius. For height 1000
        // the radius is about 178.6, giving LineY about 811 and mHexTop about 615.
        pY=radius+radius/13;
        double radian;
        radian = ondegree * 0.1667;
        pY=(float)(pY+(2 * radius * Math.sin(radian)));
        radian = ondegree * 0.333;
        LineY = (float)(pY + (2 * radius * Math.sin(radian)));
        mHexTop=LineY-radius-radius/10;

        Paint pen=new Paint();
        pen.setAntiAlias(true);
        pen.setColor(Color.rgb(0, 0, 255));
        pen.setStyle(Paint.Style.FILL);
        pen.setStrokeWidth(1);
        Rect rect = new Rect();

        // Button width is height/2.5 and button height is width/1.9; MenuGrid is a quarter of that
        // height. Each button stands MenuGrid above the bottom edge, and Width is the size of each
        // cut corner.
        float MenuWidth=getHeight()/(float)2.5;
        float MenuHeigh=MenuWidth/(float)1.9,Width,Border;
        float MenuGrid=MenuHeigh/(float)4.0;
        Width=MenuGrid/(float)2.0;

        Paint penInfo=new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Paint.Style.STROKE);
        penInfo.setColor(Color.rgb(255, 255, 255));
        // Label text is two thirds of MenuGrid high.
        penInfo.setTextSize((float)(MenuGrid/1.5));
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        float WidthInfo;
        Paint.FontMetrics fm=penInfo.getFontMetrics();

        //Menu 1
        rect.left=0;
        rect.top=(int)(getHeight()-MenuHeigh);
        rect.right=(int)(MenuWidth);
        rect.bottom=(int)(getHeight()-MenuGrid);
        // Half sizes use integer division of the int rectangle edges, so an odd size loses half a
        // pixel.
        mMenuWidth=((rect.right-rect.left)/2);
        mMenuHeigh=((rect.bottom-rect.top)/2);
        // Baseline that centres a label vertically in the button: bottom minus (bottom + descent +
        // ascent − top)/2 equals the box middle minus half of (ascent + descent). LineY keeps it
        // for all three buttons, since they share a top and bottom.
        WidthInfo=rect.bottom+fm.descent+fm.ascent;
        WidthInfo=(WidthInfo-rect.top)/2;
        // draw shadow
        Paint paintBK=new Paint();
        paintBK.setAntiAlias(true);
        paintBK.setStyle(Paint.Style.FILL);
        paintBK.setColor(Color.rgb(180, 80, 0));
        paintBK.setStrokeWidth(1);
        // Shadow depth is 1/22 of the button width; two strips offset by Border down and right
        // form the bottom and right shadow edges.
        Border=MenuWidth/22;
        Path pathBorder1Rim1 = new Path();
        pathBorder1Rim1.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder1Rim1.moveTo(pX, pY);
        pX = rect.left+Width+Border; pY=rect.bottom+Border;
        pathBorder1Rim1.lineTo(pX, pY);
        pX = rect.right+Border; pY=rect.bottom+Border;
        pathBorder1Rim1.lineTo(pX, pY);
        pX = rect.right; pY=rect.bottom;
        pathBorder1Rim1.lineTo(pX, pY);
        pathBorder1Rim1.close();
        canvas.drawPath(pathBorder1Rim1, paintBK);
        Path pathBorder1Rim2 = new Path();
        pathBorder1Rim2.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.right; pY=rect.bottom;
        pathBorder1Rim2.moveTo(pX, pY);
        pX = rect.right+Border; pY=rect.bottom+Border;
        pathBorder1Rim2.lineTo(pX, pY);
        pX = rect.right+Border; pY=rect.top+Width+Border;
        pathBorder1Rim2.lineTo(pX, pY);
        pX = rect.right; pY=rect.top+Width;
        pathBorder1Rim2.lineTo(pX, pY);
        pathBorder1Rim2.close();
        canvas.drawPath(pathBorder1Rim2, paintBK);
        //---------

        // draw hexagon
        Path pathBorder1 = new Path();
        // The outline starts at the top-left corner, goes down the left edge, cuts the bottom-left
        // corner, runs along the bottom and up the right edge, cuts the top-right corner and
        // returns along the top.
        pathBorder1.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left; pY=rect.top;
        pathBorder1.moveTo(pX, pY);
        pY=rect.bottom-Width;
        pathBorder1.lineTo(pX, pY);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder1.lineTo(pX, pY);
        pX = rect.right;
        pathBorder1.lineTo(pX, pY);
        pY = rect.top+Width;
        pathBorder1.lineTo(pX, pY);
        pX = rect.right-Width; pY=rect.top;
        pathBorder1.lineTo(pX, pY);
        pX = rect.left; pY=rect.top;
        pathBorder1.lineTo(pX, pY);
        pathBorder1.close();
        canvas.drawPath(pathBorder1, pen);
        // Centre stored for the down-touch hit test of button 1.
        mMenuX[0]=rect.left+(rect.right-rect.left)/2;
        mMenuY[0]=rect.top+(rect.bottom-rect.top)/2;
        LineX=rect.left+(rect.right-rect.left)/2;
        LineY=rect.bottom-WidthInfo;
        canvas.drawText(mMenuSz[0], LineX, LineY, penInfo);
        //--------------

        //Menu 2
        rect.left=(int)((getWidth()/2)-(MenuWidth/(float)2.0));
        // Button 2 is centred horizontally and keeps the same vertical box, shadow depth and label
        // baseline as button 1.
        rect.right=(int)(rect.left+MenuWidth);
        pen.setColor(Color.rgb(255, 128, 0));
        // draw shadow
        Path pathBorder2Rim1 = new Path();
        pathBorder2Rim1.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder2Rim1.moveTo(pX, pY);
        pX = rect.left+Width+Border; pY=rect.bottom+Border;
        pathBorder2Rim1.lineTo(pX, pY);
        pX = rect.right+Border; pY=rect.bottom+Border;
        pathBorder2Rim1.lineTo(pX, pY);
        pX = rect.right; pY=rect.bottom;
        pathBorder2Rim1.lineTo(pX, pY);
        pathBorder2Rim1.close();
        canvas.drawPath(pathBorder2Rim1, paintBK);
        Path pathBorder2Rim2 = new Path();
        pathBorder2Rim2.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.right; pY=rect.bottom;
        pathBorder2Rim2.moveTo(pX, pY);
        pX = rect.right+Border; pY=rect.bottom+Border;
        pathBorder2Rim2.lineTo(pX, pY);
        pX = rect.right+Border; pY=rect.top+Width+Border;
        pathBorder2Rim2.lineTo(pX, pY);
        pX = rect.right; pY=rect.top+Width;
        pathBorder2Rim2.lineTo(pX, pY);
        pathBorder2Rim2.close();
        canvas.drawPath(pathBorder2Rim2, paintBK);
        //---------
        // draw hexagon
        Path pathBorder2 = new Path();
        pathBorder2.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left; pY=rect.top;
        pathBorder2.moveTo(pX, pY);
        pY=rect.bottom-Width;
        pathBorder2.lineTo(pX, pY);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder2.lineTo(pX, pY);
        pX = rect.right;
        pathBorder2.lineTo(pX, pY);
        pY = rect.top+Width;
        pathBorder2.lineTo(pX, pY);
        pX = rect.right-Width; pY=rect.top;
        pathBorder2.lineTo(pX, pY);
        pX = rect.left; pY=rect.top;
        pathBorder2.lineTo(pX, pY);
        pathBorder2.close();
        canvas.drawPath(pathBorder2, pen);
        mMenuX[1]=rect.left+(rect.right-rect.left)/2;
        mMenuY[1]=rect.top+(rect.bottom-rect.top)/2;
        LineX=rect.left+(rect.right-rect.left)/2;
            // draw detail
        canvas.drawText(mMenuSz[1], LineX, LineY, penInfo);
        //--------------

        //Menu 3
        rect.left=(int)(getWidth()-MenuWidth);
        // Button 3 is flush with the right edge, so its shadow is drawn to the left and below in
        // three strips rather than to the right.
        rect.right=(int)(rect.left+MenuWidth);
        pen.setColor(Color.rgb(0, 0, 255));
        // draw shadow
        Path pathBorder3Rim1 = new Path();
        pathBorder3Rim1.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left; pY=rect.top;
        pathBorder3Rim1.moveTo(pX, pY);
        pX = rect.left-Border; pY=rect.top+Border;
        pathBorder3Rim1.lineTo(pX, pY);
        pY=rect.bottom-Width+Border;
        pathBorder3Rim1.lineTo(pX, pY);
        pX = rect.left; pY=rect.bottom-Width;
        pathBorder3Rim1.lineTo(pX, pY);
        pathBorder3Rim1.close();
        canvas.drawPath(pathBorder3Rim1, paintBK);
        Path pathBorder3Rim2 = new Path();
        pathBorder3Rim2.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left; pY=rect.bottom-Width;
        pathBorder3Rim2.moveTo(pX, pY);
        pX = rect.left-Border; pY=rect.bottom-Width+Border;
        pathBorder3Rim2.lineTo(pX, pY);
        pX = rect.left+Width-Border; pY=rect.bottom+Border;
        pathBorder3Rim2.lineTo(pX, pY);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder3Rim2.lineTo(pX, pY);
        pathBorder3Rim2.close();
        canvas.drawPath(pathBorder3Rim2, paintBK);
        Path pathBorder3Rim3 = new Path();
        pathBorder3Rim3.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder3Rim3.moveTo(pX, pY);
        pX = rect.left+Width-Border; pY=rect.bottom+Border;
        pathBorder3Rim3.lineTo(pX, pY);
        pX = rect.right-Border; pY=rect.bottom+Border;
        pathBorder3Rim3.lineTo(pX, pY);
        pX = rect.right; pY=rect.bottom;
        pathBorder3Rim3.lineTo(pX, pY);
        pathBorder3Rim3.close();
        canvas.drawPath(pathBorder3Rim3, paintBK);
        //---------
        // draw hexagon
        Path pathBorder3 = new Path();
        pathBorder3.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left; pY=rect.top;
        pathBorder3.moveTo(pX, pY);
        pY=rect.bottom-Width;
        pathBorder3.lineTo(pX, pY);
        pX = rect.left+Width; pY=rect.bottom;
        pathBorder3.lineTo(pX, pY);
        pX = rect.right;
        pathBorder3.lineTo(pX, pY);
        pY = rect.top+Width;
        pathBorder3.lineTo(pX, pY);
        pX = rect.right-Width; pY=rect.top;
        pathBorder3.lineTo(pX, pY);
        pX = rect.left; pY=rect.top;
        pathBorder3.lineTo(pX, pY);
        pathBorder3.close();
        canvas.drawPath(pathBorder3, pen);
        mMenuX[2]=rect.left+(rect.right-rect.left)/2;
        mMenuY[2]=rect.top+(rect.bottom-rect.top)/2;
        LineX=rect.left+(rect.right-rect.left)/2;
            // draw detail
        canvas.drawText(mMenuSz[2], LineX, LineY, penInfo);
        //--------------
    }


    /**
     * Lays out and paints the 11-by-3 grid, the selection highlight, the anchor cell, the cell
     * strings and a legend below. Cell width is the view width divided by 11 in integer
     * arithmetic, so a 1920-wide view gives 174, not 174.5; cell height is a fifth of the space
     * below mHexTop.
     */
    private void DrawTable(Canvas canvas){
        mWidthX=getWidth()/11;
        mWidthY=(float)(getHeight()-mHexTop)/5;
        Paint pen=new Paint();

        // draw background Table
        pen.setColor(Color.rgb(255, 255, 255));
        // White table area covering 11 columns and mItemMax+1 rows.
        canvas.drawRect(0, 0, (int)(mWidthX*11),(int)(mWidthY*(mItemMax+1)), pen);
        //-------------------

        // draw column and item backgrand
        Rect rect = new Rect();
        // column
        rect.bottom=(int)(mWidthY); rect.right=(int)(mWidthX*11);
        // Header row strip across the top, then header column strip down the left, both in light
        // blue.
        Paint paintTable=new Paint();
        paintTable.setColor(Color.rgb(180, 180, 230));
        canvas.drawRect(rect, paintTable);
        // item
        rect.bottom=(int)(mWidthY*(mItemMax+1)); rect.right=(int)(mWidthX);
        canvas.drawRect(rect, paintTable);
        //--------------

        Paint paintInfo=new Paint();
        paintInfo.setAntiAlias(true);
        paintInfo.setStyle(Paint.Style.STROKE);
        paintInfo.setColor(Color.rgb(0, 0, 0));
        paintInfo.setTextSize(getHeight()/30);

        Paint paintAF=new Paint();
        paintAF.setAntiAlias(true);
        paintAF.setStyle(Paint.Style.STROKE);
        paintAF.setColor(Color.rgb(0, 0, 255));
        paintAF.setTextAlign(Paint.Align.RIGHT);
        paintAF.setTextSize(getHeight()/35);
        paintAF.getFontMetrics();

        // draw highlight
        Paint paintCursor=new Paint();
        paintCursor.setColor(Color.rgb(100,100,255));
        // The highlight spans from the smaller to the larger of anchor and far end on each axis
        // and ends one cell past the larger index; the four branches cover the four relative
        // positions. With anchor column 2, row 1 and far end column 5, row 1, the first branch
        // fills x from 2·width+1 to 6·width.
        if(mHL) {
            if (mItem==0) mItemNow=0;
            if (mColumn==0) mColumnNow=0;
            if (mColumn >= 0) {
                if ((mItemNow >= mItem) && (mColumnNow >= mColumn)) {
                    rect.left = (int) (1 + (mColumn * mWidthX));
                    rect.top = (int) (1 + (mItem * mWidthY));
                    rect.right = (int) ((mColumnNow + 1) * mWidthX);
                    rect.bottom = (int) ((mItemNow + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                } else if ((mItemNow >= mItem) && (mColumn >= mColumnNow)) {
                    rect.left = (int) (1 + (mColumnNow * mWidthX));
                    rect.top = (int) (mItem * mWidthY);
                    rect.right = (int) ((mColumn + 1) * mWidthX);
                    rect.bottom = (int) ((mItemNow + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                } else if ((mItem >= mItemNow) && (mColumn >= mColumnNow)) {
                    rect.left = (int) (1 + (mColumnNow * mWidthX));
                    rect.top = (int) (1 + (mItemNow * mWidthY));
                    rect.right = (int) ((mColumn + 1) * mWidthX);
                    rect.bottom = (int) ((mItem  + 1)  * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                } else if ((mItem >= mItemNow) && (mColumnNow >= mColumn)) {
                    rect.left = (int) (1 + (mColumn * mWidthX));
                    rect.top = (int) (mItemNow * mWidthY);
                    rect.right = (int) ((mColumnNow + 1) * mWidthX);
                    rect.bottom = (int) ((mItem + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                }
            }
        }

        // Grid lines are drawn as a black line paired with a one-pixel white line beside it.
        Paint paintHighlight=new Paint();
        paintHighlight.setStrokeWidth(1);
        paintHighlight.setColor(Color.rgb(0, 0, 0));
        Paint paintLight=new Paint();
        paintLight.setStrokeWidth(1);
        paintLight.setColor(Color.rgb(255,255,255));
        float ScaleX=0,ScaleY=0,startX,startY,stopX,stopY;

        // draw highlight Y line
        for(int i=0;i<16;i++) {
            // Each vertical line spans three rows; the first puts its white partner on the left,
            // the others put it on the right.
            startX=ScaleX; startY=ScaleY; stopX=ScaleX; stopY=mWidthY * 3;
            if(i==0) {
                canvas.drawLine(startX-1, startY, stopX-1, stopY, paintLight);
                canvas.drawLine(startX+0, startY, stopX+0, stopY, paintHighlight);
            }
            else {
                canvas.drawLine(startX, startY, stopX, stopY, paintHighlight);
                canvas.drawLine(startX+1, startY, stopX+1, stopY, paintLight);
            }
            ScaleX=ScaleX+mWidthX;
        }
        // Closing right edge of the 11th column, with the white line outside it.
        canvas.drawLine( (mWidthX * 11)-1, 0, (mWidthX * 11)-1,mWidthY * 3, paintHighlight);
        canvas.drawLine( (mWidthX * 11), 0, (mWidthX * 11),mWidthY * 3, paintLight);

        // draw highlight X line
        ScaleX=0;ScaleY=0;
        // Four horizontal lines, one at the top and one below each of the three rows, each with a
        // white line one pixel below.
        for(int i=0;i<4;i++) {
            startX=ScaleX; startY=ScaleY; stopX=(mWidthX*11); stopY=ScaleY;
            canvas.drawLine(startX, startY, stopX, stopY,paintHighlight);
            canvas.drawLine(startX, startY+1, stopX, stopY+1, paintLight);
            ScaleY=ScaleY+mWidthY;
        }
        // draw Cursol
        rect.left=(int) (1+(mColumn*mWidthX)); rect.top=(int) (1+(mItem*mWidthY)); rect.right=(int) ((mColumn+1)*mWidthX); rect.bottom=(int) ((mItem+1)*mWidthY);
        // The anchor cell is always filled, inset one pixel from its top and left grid lines,
        // whether or not a range is highlighted.
        canvas.drawRect(rect,paintCursor);

        // draw data
        ScaleY=0;
        // Strings come from mGlobal.mCoolStartSz row by row; each is drawn 4 pixels from the
        // cell's left edge and 6 pixels above its bottom.
        for (int i = 0; i < 3; i++) {
            ScaleX = 0;
            for (int j = 0; j < 11; j++) {
                // Header row 0 keeps the default black. In data rows, text turns white on the
                // anchor cell or inside the highlighted range, so it stays readable on the blue
                // fill.
                if(i!=0) {
                    paintInfo.setColor(Color.rgb(0, 0, 0));
                    if ((i == mItem) && (j == mColumn)) paintInfo.setColor(Color.rgb(255, 255, 255));
                    if (mHL) {
                        float item_s, item_n, column_s, column_n;
                        // item_s to item_n and column_s to column_n are the ordered bounds of the
                        // range; for anchor column 5 and far end 2 this gives columns 2 to 5.
                        if (mItem > mItemNow) {item_s = mItemNow; item_n = item_s + (mItem - mItemNow);}
                        else {item_s = mItem; item_n = item_s + (mItemNow - mItem);}
                        if (mColumn > mColumnNow) {column_s = mColumnNow;column_n = column_s + (mColumn - mColumnNow);}
                        else {column_s = mColumn; column_n = column_s + (mColumnNow - mColumn);}
                        if ((i >= item_s) && (i <= item_n) && (j >= column_s) && (j <= column_n)) {paintInfo.setColor(Color.rgb(255, 255, 255));}
                    }
                }
                canvas.drawText(mGlobal.mCoolStartSz[i][j],4+ScaleX,(mWidthY+ScaleY)-6,paintInfo);
                ScaleX=ScaleX+mWidthX;
            }
            ScaleY=ScaleY+mWidthY;
        }
        //--------------
        ScaleY=ScaleY+mWidthY/2;
        // The legend title box starts half a row below the table and is three columns wide and one
        // row high.
        rect.left=0;rect.top=(int)(ScaleY);rect.right=(int)(mWidthX*3);rect.bottom=(int)(mWidthY+ScaleY);
        pen.setColor(Color.rgb(182, 182, 0));
        canvas.drawRect(rect, pen);
        // column
        ScaleX=10;ScaleY=ScaleY+mWidthY;
        pen.setStyle(Paint.Style.STROKE);
        pen.setColor(Color.rgb(255,255,255));
        pen.setTextSize(getHeight()/30);
        pen.setTextAlign(Paint.Align.LEFT);
        pen.setTypeface(Typeface.DEFAULT_BOLD);
        float WidthInfo;
        Paint.FontMetrics fm=pen.getFontMetrics();
        // Same vertical centring formula as the menu labels.
        WidthInfo=rect.bottom+fm.descent+fm.ascent;
        WidthInfo=(WidthInfo-rect.top)/2;
        canvas.drawText("Table Cold Start",ScaleX,rect.bottom-WidthInfo,pen);
        // draw detail
        ScaleY = ScaleY + ( (fm.descent - fm.ascent) *2 );
        //--------------
        pen.setColor(Color.rgb(255, 0, 0));
        // Each legend line has a red key one column in and a yellow description three columns in.
        // The first line sits two text heights below the title box, and each further line one text
        // height lower.
        canvas.drawText("Ect", mWidthX+ScaleX, ScaleY, pen);
        pen.setColor(Color.rgb(255,255,0));
        // Only language 1 has its own descriptions; every other language gets the English text.
        if(mGlobal.mLanguage==1)      canvas.drawText(": ค่าอุณหภูมิเครื่องยนต์ (ECT): 0-140°C", mWidthX*3+ScaleX, ScaleY, pen);
        else                          canvas.drawText(": Engine Coolant Temperature(ECT): 0-140°C", mWidthX*3+ScaleX, ScaleY, pen);

        ScaleY = ScaleY + ( (fm.descent - fm.ascent) );
        pen.setColor(Color.rgb(255, 0, 0));
        canvas.drawText("Time off [second]", mWidthX+ScaleX, ScaleY, pen);
        pen.setColor(Color.rgb(255,255,0));
        if(mGlobal.mLanguage==1)      canvas.drawText(": ค่าหน่วงเวลาในการสตาร์ทเครื่องยนต์ -60 to 60 วินาที", mWidthX*3+ScaleX, ScaleY, pen);
        else                          canvas.drawText(": ECM setup time for first start range -60 to 60 second", mWidthX*3+ScaleX, ScaleY, pen);

        ScaleY = ScaleY + ( (fm.descent - fm.ascent) );
        pen.setColor(Color.rgb(255, 0, 0));
        canvas.drawText("Injection [ms]", mWidthX+ScaleX, ScaleY, pen);
        pen.setColor(Color.rgb(255,255,0));
        if(mGlobal.mLanguage==1)      canvas.drawText(": ค่าการฉีดน้ำมันในขณะสตาร์ทเครื่องยนต์ มีค่าระหว่าง -5 to 5 mSec", mWidthX*3+ScaleX, ScaleY, pen);
        else                          canvas.drawText(": Setup injection time for first start range -5 to 5 mSec", mWidthX*3+ScaleX, ScaleY, pen);
    }



    /**
     * Draws the pad. When mGlobal.mPadHide is set, it adds a grey ring split into four quarters,
     * the pressed key's quarter in red and the four key symbols. The inner disc is drawn in every
     * case, white when idle and red while dragged. While a read or write runs, a progress pie with
     * a percentage sits over the disc.
     */
    @TargetApi(21)
    public void DrawIPAD(Canvas canvas) {
        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);
        if (mGlobal.mPadHide) { // Pad mode
            // Draw Pad circle
            pen.setColor(Color.rgb(192, 192, 192));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
            // Three outlines 3 pixels apart give the ring a bevelled edge.
            pen.setStyle(Paint.Style.STROKE);
            pen.setStrokeWidth(3);
            pen.setColor(Color.rgb(100, 100, 100));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
            pen.setColor(Color.rgb(150, 150, 150));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey - 3, pen);
            pen.setColor(Color.rgb(200, 200, 200));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey - 6, pen);
        }
        float Width=mPadRadiusMove+mPadRadiusKey;
        // Draw Line
        RectF rectF = new RectF();
        Paint penLine = new Paint();
        penLine.setAntiAlias(true);
        penLine.setStrokeWidth(1);
        if (mGlobal.mPadHide) { // Pad mode
            double radian;
            float startX, startY, stopX, stopY;
            // Diagonals from 225 to 45 degrees and from 135 to 315 degrees cross at the centre and
            // split the ring into left, top, right and bottom quarters that match the key
            // positions.
            radian = ondegree * 0.625;
            startX = (float) (mPadX + Width * Math.cos(radian));
            startY = (float) (mPadY + Width * Math.sin(radian));
            radian = ondegree * 0.125;
            stopX = (float) (mPadX + Width * Math.cos(radian));
            stopY = (float) (mPadY + Width * Math.sin(radian));
            penLine.setColor(Color.rgb(0, 0, 0));
            canvas.drawLine(startX, startY, stopX, stopY, penLine);
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(startX + 1, startY, stopX + 1, stopY, penLine);
            radian = ondegree * 0.375;
            startX = (float) (mPadX + Width * Math.cos(radian));
            startY = (float) (mPadY + Width * Math.sin(radian));
            radian = ondegree * 0.875;
            stopX = (float) (mPadX + Width * Math.cos(radian));
            stopY = (float) (mPadY + Width * Math.sin(radian));
            penLine.setColor(Color.rgb(0, 0, 0));
            canvas.drawLine(startX, startY, stopX, stopY, penLine);
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(startX + 1, startY, stopX + 1, stopY, penLine);
            // draw select 1 in 4
            rectF.set((int)(mPadX - Width), (int)(mPadY - Width), (int)(mPadX + Width), (int)(mPadY + Width));
            // drawArc angles run clockwise from the positive x axis, so 135 to 225 is the left
            // quarter (key 1), 225 to 315 the top (key 2), 315 to 45 the right (key 3) and 45 to
            // 135 the bottom (key 4).
            penLine.setColor(Color.rgb(255, 0, 0));
            switch(mPadKey){
                case 1: canvas.drawArc(rectF, 135, 90, true, penLine); break;
                case 2: canvas.drawArc(rectF, 225, 90, true, penLine); break;
                case 3: canvas.drawArc(rectF, 315, 90, true, penLine); break;
                case 4: canvas.drawArc(rectF,  45, 90, true, penLine); break;
            }
        }
        // Draw Pad
        pen.setColor(Color.rgb(100, 100, 100));
        // The disc is drawn after the ring, so it covers the crossing of the diagonals.
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove, pen);
        pen.setColor(Color.rgb(150, 150, 150));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 3, pen);
        pen.setColor(Color.rgb(200, 200, 200));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 6, pen);
        pen.setStyle(Paint.Style.FILL);
        // The disc turns red while a drag is in progress.
        if(!mPadMove) pen.setColor(Color.rgb(255, 255, 255)); // Pad Touch
        else          pen.setColor(Color.rgb(255, 0,0));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 7, pen);

        if (mGlobal.mPadHide) { // Pad mode
            // Draw text Setup
            float top, Buttom, WidthInfo;
            Paint penMenu = new Paint();
            penMenu.setAntiAlias(true);
            penMenu.setStyle(Paint.Style.STROKE);
            penMenu.setColor(Color.rgb(0, 0, 0));
            penMenu.setTextAlign(Paint.Align.CENTER);
            penMenu.setTextSize((int) (mPadRadiusMove / 2));
            Paint.FontMetrics fm = penMenu.getFontMetrics();
            top = (mPadY - mPadRadiusMove);
            Buttom = (mPadY + mPadRadiusMove);
            WidthInfo = Buttom + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - top) / 2;
            // Same distance as the key centres, so SETUP is written on the right-hand key.
            float Center = (mPadRadiusMove + mPadRadiusKey) / 2 + mWidthY / 2;
            if(mGlobal.mLanguage==1) canvas.drawText("ตั้งค่า", mPadX + Center, Buttom - WidthInfo, penMenu);
            else                     canvas.drawText("SETUP",  mPadX + Center, Buttom - WidthInfo, penMenu);

            // Draw text key pad
            float HalfMove;
            pen.setStyle(Paint.Style.FILL);
            pen.setColor(Color.rgb(0, 0, 255));
            // Key symbols reach half a disc radius from the key centre in each direction.
            HalfMove=mPadRadiusMove/2;
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            // draw up and down triangle
            path.moveTo(mPadKeyX[1]-HalfMove, mPadKeyY[1]+HalfMove);
            // An upward triangle on key 1 and a downward triangle on key 3, both in one path
            // filled blue.
            path.lineTo(mPadKeyX[1],          mPadKeyY[1]-HalfMove);
            path.lineTo(mPadKeyX[1],          mPadKeyY[1]-HalfMove);
            path.lineTo(mPadKeyX[1]+HalfMove, mPadKeyY[1]+HalfMove);
            path.close();
            path.moveTo(mPadKeyX[3]-HalfMove, mPadKeyY[3]-HalfMove);
            path.lineTo(mPadKeyX[3],          mPadKeyY[3]+HalfMove);
            path.lineTo(mPadKeyX[3],          mPadKeyY[3]+HalfMove);
            path.lineTo(mPadKeyX[3]+HalfMove, mPadKeyY[3]-HalfMove);
            path.close();
            canvas.drawPath(path, pen);
            //draw square and text I
            pen.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mPadKeyX[0] - HalfMove, mPadKeyY[0] - HalfMove, mPadKeyX[0] + HalfMove, mPadKeyY[0] + HalfMove, pen);
            canvas.drawText("I", mPadKeyX[0], Buttom - WidthInfo, penMenu);
            //draw highlight white
            penLine.setColor(Color.rgb(255, 255, 255));
            // White lines along one edge of each symbol act as highlights.
            canvas.drawLine(mPadKeyX[1] - HalfMove - 1, mPadKeyY[1] + HalfMove, mPadKeyX[1], mPadKeyY[1] - HalfMove - 1, penLine);
            canvas.drawLine(mPadKeyX[3], mPadKeyY[3] + HalfMove, mPadKeyX[3] - HalfMove - 1, mPadKeyY[3] - HalfMove, penLine);
            canvas.drawLine(mPadKeyX[0] - HalfMove - 3, mPadKeyY[0] - HalfMove - 2, mPadKeyX[0] - HalfMove - 3, mPadKeyY[0] + HalfMove + 2, penLine);
        }

        // Progress only shows while mode 2 runs with mCMMmr set, in red for write and blue for
        // read.
        if((mGlobal.mMode==2)&&(mGlobal.mCMMmr)) {
            // draw data write (red) or read (blue)
            if (mGlobal.mWrMode != 0) pen.setColor(Color.rgb(255, 0, 0)); // Write
            else if (mGlobal.mRdMode != 0) pen.setColor(Color.rgb(0, 0, 255)); // Read
            // The pie sits 7 pixels inside the disc edge.
            rectF.set(mPadX - mPadRadiusMove + 7, mPadY - mPadRadiusMove + 7,
                    mPadX + mPadRadiusMove - 7, mPadY + mPadRadiusMove - 7);
            // Sets mI back to 0 once it reaches 360.
            if (mMain.mI >= 360) mMain.mI = 0;
            pen.setStyle(Paint.Style.FILL);
            // The pie grows clockwise from the bottom (90 degrees) in proportion to mPr out of 28
            // and is capped at a full circle; mPr 14 gives 180 degrees and 50 %.
            float PrDraw=(mGlobal.mPr * 360) / 28;
            if(PrDraw>360) PrDraw=360;
            canvas.drawArc(rectF, 90, PrDraw, true, pen);
            // Text number
            float PrTxt=(mGlobal.mPr * 100) / 28;
            if(PrTxt>100) PrTxt=100;
            float WidthInfo;
            pen.setTextAlign(Paint.Align.CENTER);
            pen.setTextSize((int) (mPadRadiusMove / 2));
            Paint.FontMetrics fm = pen.getFontMetrics();
            WidthInfo = (mPadY + mPadRadiusMove) + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - (mPadY - mPadRadiusMove)) / 2;
            // Percentage rounded to a whole number and centred on the disc with the same centring
            // formula as the labels.
            String sz = String.format("%.0f%%", PrTxt);
            pen.setColor(Color.rgb(0, 0, 0));
            canvas.drawText(sz, mPadX, (mPadY + mPadRadiusMove) - WidthInfo, pen);
            //---------------
        }
    }

    /**
     * Covers the whole view with half-transparent blue, then draws a centred orange cut-corner box
     * with a two-line message between two empty lines. Text height is twice Border, which is a
     * fortieth of the view height.
     */
    public void DrawAutoReadMode(Canvas canvas) {
        Paint pen=new Paint();

        // draw background mask
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.parseColor("#800000FF"));  // blue
        pen.setStrokeWidth(1);
        Path pathBorder = new Path();
        pathBorder.setFillType(Path.FillType.EVEN_ODD);
        float Border=getHeight()/40;
        float pX=0,pY=0;
        pathBorder.moveTo(pX, pY);
        pY=getHeight();
        pathBorder.lineTo(pX, pY);
        pX = getWidth();
        pathBorder.lineTo(pX, pY);
        pY=0;
        pathBorder.lineTo(pX, pY);
        pX = 0;
        pathBorder.lineTo(pX, pY);
        pathBorder.close();
        canvas.drawPath(pathBorder, pen);
        //---------------------------------

        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Paint.Style.FILL);
        penInfo.setColor(Color.rgb(255, 255, 255));
        penInfo.setTextSize(Border * 2);
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = penInfo.getFontMetrics();
        // The line step is the font height: descent minus ascent, since ascent is negative.
        float WidthInfo = (fm.descent + fm.ascent * -1);

        // draw mask
        pen.setColor(Color.rgb(255, 128, 0));
        RectF rect = new RectF();
        // The box is half the view width and runs from three line steps above the vertical centre
        // to one and a half below it.
        rect.left = (getWidth() / 2) - (getWidth() / 4);
        rect.top = (getHeight() / 2) - (WidthInfo * 3);
        rect.right = (getWidth() / 2) + (getWidth() / 4);
        rect.bottom = (int) ((getHeight() / 2) + (WidthInfo * 1.5));
        // Same cut-corner outline as the menu buttons, with Border as the corner size.
        Path pathMsg = new Path();
        pathMsg.setFillType(Path.FillType.EVEN_ODD);
        pX = rect.left;pY = rect.top;
        pathMsg.moveTo(pX, pY);
        pY = rect.bottom - Border;
        pathMsg.lineTo(pX, pY);
        pX = rect.left + Border;
        pY = rect.bottom;
        pathMsg.lineTo(pX, pY);
        pX = rect.right;
        pathMsg.lineTo(pX, pY);
        pY = rect.top + Border;
        pathMsg.lineTo(pX, pY);
        pX = rect.right - Border;
        pY = rect.top;
        pathMsg.lineTo(pX, pY);
        pX = rect.left;
        pY = rect.top;
        pathMsg.lineTo(pX, pY);
        pathMsg.close();
        canvas.drawPath(pathMsg, pen);
        //-----------

        // draw detail
        float line = rect.top + WidthInfo;
        // Only language 1 has its own text; all others get English. The empty first line places
        // the message one step below the box top.
        if (mGlobal.mLanguage == 1){
            canvas.drawText("",             getWidth() / 2, line, penInfo);line = line + WidthInfo;
            canvas.drawText("อ่านข้อมูลกราฟในครั้งแรก",getWidth() / 2, line, penInfo);line = line + WidthInfo;
            canvas.drawText("กรุณาคอย...",  getWidth() / 2, line, penInfo);line = line + WidthInfo;
            canvas.drawText("",             getWidth() / 2, line, penInfo);
        }
        else{
            canvas.drawText("",                              getWidth() / 2, line, penInfo);line = line + WidthInfo;
            canvas.drawText("First open page. Auto read data.",getWidth() / 2, line, penInfo);line = line + WidthInfo;
            canvas.drawText("Please wait...",                getWidth() / 2, line, penInfo);line = line + WidthInfo;
            canvas.drawText("",                              getWidth() / 2, line, penInfo);
        }

        //--------------

    }
}
