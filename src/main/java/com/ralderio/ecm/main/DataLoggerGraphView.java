/*
 * Renders a custom View that plots seven sample series from the log arrays of the shared Globals
 * instance as line paths over a black plot area, with a column of value boxes on the left, a
 * position bar with a marker above the plot, a fill bar below it and draggable circular pads.
 * onDraw lays out the geometry from the view height on its first call and then calls
 * DrawBackGround, DrawPad, DrawGraph, DrawInfo and DrawPadMenu in that order. Later steps read
 * fields that earlier steps set, such as mPadCurY, mGapY, mWidthInfo, mScaleStepX and the value
 * strings. onTouchEvent drags the pads, writing mGlobal.mLogIndex and mIndex, and calls
 * invalidate() so the next frame follows. The sample whose values are shown is mLogIndex minus
 * mIndex.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DataLoggerGraphView extends View {
    /**
     * Stays false until the first onDraw finishes. While false, onDraw derives every layout
     * rectangle from the current view size and then places the pads for the loaded log. onDraw
     * sets it to true at the end of that first pass, so a later size change has no effect on the
     * layout unless this flag is cleared again.
     */
    public boolean mInit = false;
    /**
     * Outer frame inset from the view edges by a tenth of the rim width. DrawBody is the only
     * method that paints it.
     */
    private RectF mRectBorder = new RectF();
    /**
     * Plot area. The left margin is two rims wide so the column of value boxes fits beside it, and
     * the other three margins are one rim each. Every x and y mapping in this class is measured
     * against this rectangle.
     */
    public RectF mRectView = new RectF();
    /**
     * Sample count at which the bottom bar spans the full plot width. DrawPad draws mLogIndexMax /
     * mMemMax of the width and stops at the right edge.
     */
    private static final float mMemMax = (float)25000.0;	//25,000
    /**
     * Host activity, obtained by casting the constructor's context. Any other kind of context
     * makes the cast throw a ClassCastException.
     */
    public final DataLoggerGraphActivity mMain;
    /**
     * Base layout unit, one thirteenth of the view height. Margins, pad radii, text size and
     * stroke widths are all derived from it.
     */
    public float mWidthRim = 0;
    /**
     * Plot width in pixels, mRectView.right - mRectView.left.
     */
    public float mWidthX = 0;
    /**
     * A quarter of the bottom margin, recomputed in every DrawPad. It serves as the gap around the
     * top and bottom bars and as the half base of both triangular markers.
     */
    private float mGapY = 0;
    /**
     * Distance in samples from mGlobal.mLogIndex back to the cursor pad. Zero means the cursor
     * sits on the newest drawn sample. The touch handler keeps it at zero or above, and play mode
     * resets it to zero in DrawPad.
     */
    private float mIndex = 0;
    /**
     * Number of samples that fit across the plot when each one takes mLogSetupXScale pixels. It is
     * set once in the first onDraw.
     */
    private float mStepX = 0;
    /**
     * Centre of the cursor pad above the plot. Its x position is also where the red vertical
     * cursor line and the value labels are drawn.
     */
    public float mPadCurX = 0;
    public float mPadCurY = 0;
    /**
     * Centre of the time pad below the plot. Its x position encodes mLogIndex as a fraction of the
     * log.
     */
    public float mPadTimeX = 0;
    public float mPadTimeY = 0;
    /**
     * Radii used for both drawing and hit testing. DrawPad sets them to one rim on every frame, so
     * before the first draw they are zero and no touch can grab a pad.
     */
    private float mPadCurRadius = 0;
    private float mPadTimeRadius = 0;
    /**
     * Records which pads are currently held. ACTION_DOWN sets these flags and ACTION_UP clears
     * both.
     */
    private boolean mPadCurKey = false;
    private boolean mPadTimeKey = false;
    /**
     * x position of the last point plotted in the previous DrawGraph. In play mode DrawPad moves
     * the cursor pad here, so during playback the cursor trails the newest sample by one frame.
     */
    private float mScaleX = 0;
    /**
     * Half the height of the top bar, set in DrawPad. DrawGraph reuses it as the half height of
     * each floating value label.
     */
    private float mWidthInfo = 0;
    /**
     * Horizontal pixel distance between consecutive plotted samples. DrawGraph recomputes it on
     * each frame, and the touch handler reads it to convert pixels to samples.
     */
    private float mScaleStepX = 0;
    /**
     * Anchor points of the seven floating value labels. Every x follows the cursor pad, or the end
     * of data in memory mode, and every y is the plotted height of that series.
     */
    private float mRpmX = 0;
    private float mRpmY = 0;
    private float mSpeedX = 0;
    private float mSpeedY = 0;
    private float mTpsX = 0;
    private float mTpsY = 0;
    private float mIgnDegX = 0;
    private float mIgnDegY = 0;
    private float mInjPwX = 0;
    private float mInjPwY = 0;
    private float mAfrX = 0;
    private float mAfrY = 0;
    private float mBattX = 0;
    private float mBattY = 0;
    /**
     * Formatted values of the selected sample. DrawGraph writes them and DrawInfo reads them later
     * in the same frame, so the two calls must keep this order in onDraw.
     */
    private String mSzRpm = "0";
    private String mSzSpeed = "0";
    private String mSzTps = "0";
    private String mSzIgnDeg = "0";
    private String mSzInjPw = "0";
    private String mSzAfr = "0";
    private String mSzBatt = "0";
    /**
     * Centres of the two corner buttons, one at the top left and one at the bottom left. They are
     * set once in the first onDraw.
     */
    private float mPad1X = 0;
    private float mPad1Y = 0;
    private float mPad2X = 0;
    private float mPad2Y = 0;
    /**
     * Radius of the corner buttons, the rim divided by 1.2.
     */
    private float mPadRadius = 0;

    /**
     * Shared state holding the log arrays, indices, scale maxima, mode flags and visibility
     * switches. This view and the activity both read and write it.
     */
    Globals mGlobal;

    /**
     * Drawables decoded once in the constructor and drawn on every frame.
     */
    BitmapDrawable mBackground;
    BitmapDrawable mIconPlay;
    BitmapDrawable mIconSetup;
    /**
     * The corner icons are scaled again on each DrawPadMenu call and the results are stored here.
     */
    Bitmap mBitmapPlay, mBitmapPlayResized;
    Bitmap mBitmapSetup, mBitmapSetupResized;

    //생성자
    public DataLoggerGraphView(Context context) 
    {		
        super(context);        
        // The cast binds this view to DataLoggerGraphActivity, which receives the ButtonPlay and
        // ButtonSetup calls from the corner pads.
        mMain = (DataLoggerGraphActivity)context;
        mGlobal = Globals.getInstance();
        //Image Resource Open
        mBackground = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));
        // All three images are decoded once here, not in onDraw. The background is tiled at draw
        // time, and the icons are rescaled when the pad size is known.
        mIconPlay = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.graph_play_icon));
        mIconSetup = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.setup_icon));
    }

    // 터치시 이벤트 처리
    @Override	
    public boolean onTouchEvent(MotionEvent event) 
    {
        // Only DOWN, UP and MOVE are handled. The method always returns true, so the view keeps
        // receiving the rest of every gesture it sees.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The two slider pads can be grabbed only when both mode flags are 0. The hit test
                // is a square of side 2 × radius around each centre, not a circle. If the two
                // squares overlap, a single press can grab both pads.
                if (mGlobal.mLogMemMode == 0 && mGlobal.mLogPlayMode ==0) {
                    //시간 패드를 터치 했는가?
                    if (event.getX() > mPadTimeX - mPadTimeRadius && event.getX() < mPadTimeX + mPadTimeRadius) {
                        // Grabbing only sets the flag. The pad itself moves on the following
                        // ACTION_MOVE events.
                        if (event.getY() > mPadTimeY - mPadTimeRadius && event.getY() < mPadTimeY + mPadTimeRadius ) {
                            mPadTimeKey = true; }
                    }
                    //현재 위치 패드를 터치 했는가?
                    if (event.getX() > mPadCurX - mPadCurRadius && event.getX() < mPadCurX + mPadCurRadius) {
                        // The cursor pad sits above the plot at y = mWidthRim, so only presses in
                        // the top margin can reach it.
                        if (event.getY() > mPadCurY - mPadCurRadius && event.getY() < mPadCurY + mPadCurRadius ) {
                            mPadCurKey = true; }
                    }
                }

                // The corner buttons respond in every mode and fire on press, not on release.
                // Because the same press also passes through the slider checks above, a press
                // where the areas overlap does both.
                if (event.getX() > mPad1X - mPadRadius && event.getX() < mPad1X + mPadRadius) {
                    if (event.getY() > mPad1Y - mPadRadius && event.getY() < mPad1Y + mPadRadius ) {
                        mMain.ButtonPlay();
                    }
                }
                if (event.getX() > mPad2X - mPadRadius && event.getX() < mPad2X + mPadRadius) {
                    if (event.getY() > mPad2Y - mPadRadius && event.getY() < mPad2Y + mPadRadius ) {
                        mMain.ButtonSetup();
                    }
                }
                break;
            //터치를 뗀 경우
            case MotionEvent.ACTION_UP:
                // Releasing drops both grabs. MOVE events that arrive without a grab still
                // recompute mIndex below and redraw.
                mPadCurKey = false;
                mPadTimeKey = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging the time pad is ignored while mLogPlayMode is nonzero.
                if (mGlobal.mLogPlayMode == 0) {
                    // 시간 축 Pad Refresh
                    if (mPadTimeKey) {
                        mPadTimeX = event.getX();
                        // The pad is kept inside the plot's horizontal span before its position is
                        // turned into an index.
                        if (mPadTimeX < mRectView.left) {
                            mPadTimeX = mRectView.left;
                        }
                        if (mPadTimeX > mRectView.right) {
                            mPadTimeX = mRectView.right;
                        }
                        float fdata;
                        // When the whole log is shorter than one screen, samples sit mScaleStepX
                        // pixels apart starting at the left edge. The pad is capped at the last
                        // sample, and the formula reduces to the pixel offset divided by
                        // mScaleStepX. For example, with a step of 4 and the pad 200 px in, the
                        // index is 50.
                        if (mGlobal.mLogIndexMax < (int) mStepX) {
                            if (mPadTimeX > mRectView.left + mGlobal.mLogIndexMax * mScaleStepX) {
                                mPadTimeX = mRectView.left + mGlobal.mLogIndexMax * mScaleStepX;
                            }
                            // For an empty log, mLogIndexMax is 0 and the quotient is 0/0, which
                            // is NaN. The int cast below turns NaN into 0.
                            fdata = mGlobal.mLogIndexMax * (mPadTimeX - mRectView.left) / (mGlobal.mLogIndexMax * mScaleStepX);
                        } else {
                            // A log longer than one screen maps the full plot width linearly onto
                            // the whole log. With 1000 samples on an 800 px plot, a pad 400 px in
                            // selects index 500.
                            fdata = mGlobal.mLogIndexMax * (mPadTimeX - mRectView.left) / mWidthX;
                        }
                        // The truncated value becomes the shared index. DrawPad and DrawGraph read
                        // it on the next frame to position the time pad and choose the plotted
                        // window.
                        mGlobal.mLogIndex = (int) fdata;
                    }
                }

                if (mGlobal.mLogPlayMode == 0) {
                    //현재 위치 Pad Refresh
                    if (mPadCurKey) {
                        // The cursor pad snaps to the sample grid. The touch x becomes a sample
                        // count relative to the left edge, is clamped to the range
                        // 0..mLogIndexMax, and is truncated.
                        float fdata;
                        fdata = event.getX();
                        fdata = (fdata - mRectView.left) / mScaleStepX;
                        if (fdata < 0) {
                            fdata = 0;
                        } else {
                            if (fdata > mGlobal.mLogIndexMax) {
                                fdata = mGlobal.mLogIndexMax;
                            }
                        }
                        // The truncated count is converted back to pixels. For example, with left
                        // = 100, step = 4 and a touch at 211, the count is 27.75, truncated to 27,
                        // giving x = 208.
                        mPadCurX = mRectView.left + (int) fdata * mScaleStepX;
                        if (mPadCurX < mRectView.left) {
                            mPadCurX = mRectView.left;
                        }
                        if (mPadCurX > mRectView.right) {
                            mPadCurX = mRectView.right;
                        }
                        // The cursor may not go past the newest plotted sample, which sits
                        // mLogIndex steps from the left edge.
                        if (mPadCurX > mRectView.left + mGlobal.mLogIndex * mScaleStepX) {
                            mPadCurX = mRectView.left + mGlobal.mLogIndex * mScaleStepX;
                        }
                    }
                }

                // mIndex is recomputed on every move event, even when no pad is held. A cursor on
                // the right edge selects the newest sample.
                if (mPadCurX == mRectView.right) {
                    mIndex = 0;
                } else {
                    if (mGlobal.mLogIndex < mStepX) {
                        // When fewer than a screen's worth of samples are plotted, they start at
                        // the left edge. The offset is mLogIndex minus the cursor's sample
                        // position. For example, with mLogIndex 50, step 4 and the cursor 120 px
                        // in, the offset is 50 - 30 = 20.
                        mIndex = mGlobal.mLogIndex - (mPadCurX - mRectView.left) / mScaleStepX;
                    } else {
                        // When the window is full, the newest sample sits on the right edge, so
                        // the offset counts steps back from it. With an 800 px plot, the cursor
                        // 200 px in and a step of 4, the offset is 150.
                        mIndex = (mWidthX + mRectView.left - mPadCurX) / mScaleStepX;
                    }
                }
                // A cursor to the right of the newest point would give a negative offset, so the
                // offset is held at 0.
                if (mIndex < 0) {
                    mIndex = 0;
                }
                // Redraws with the new pad positions and index. DrawPad then reapplies its own
                // clamps.
                invalidate();
                break;
        }
        return true; 
    }
    
    // DRAW    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onDraw(Canvas canvas) 
    {      
        // The layout needs the measured size, so it is derived here on the first draw instead of
        // in the constructor.
        super.onDraw(canvas);
        //초기화 한번만 동작
        if (mInit == false) {
            // Example: a view 1200 × 650 gives rim 50, plot left 100, top 50, right 1150 and
            // bottom 600, so mWidthX is 1050.
            mWidthRim = getHeight() / 13;
            mRectBorder.left = mWidthRim / 10;
            mRectBorder.top = mWidthRim / 10;
            mRectBorder.right = getWidth() - mWidthRim / 10;
            mRectBorder.bottom = getHeight() - mWidthRim / 10;
            // The plot's left margin is twice the rim to leave room for the DrawInfo column.
            mRectView.left = mWidthRim * 2;
            mRectView.top = mWidthRim;
            mRectView.right = getWidth() - mWidthRim;
            mRectView.bottom = getHeight() - mWidthRim;
            mWidthX = mRectView.right - mRectView.left;
            // Samples per screen at the configured pixel spacing. With a width of 1050 and a scale
            // of 3, 350 samples fit.
            mStepX = mWidthX / mGlobal.mLogSetupXScale;
            mPadCurX = mRectView.left;
            mPadTimeX = mRectView.left;
            //Play,Setup Pad
            mPadRadius = mWidthRim / (float) 1.2;
            mPad1X = mPadRadius;
            mPad1Y = mPadRadius;
            mPad2X = mPadRadius;
            mPad2Y = getHeight() - mPadRadius;
            // x is the number of samples per screen. The bar covers width × x / mLogIndexMax, the
            // visible fraction of the log. For example, 350 of 1400 samples on a 1050 px plot
            // gives 262.5 px. An empty log yields 0 through the guard below.
            float x = mWidthX / mGlobal.mLogSetupXScale;
            RectF rect = new RectF();
            rect.left = mRectView.left + (mWidthX - mWidthX * x / mGlobal.mLogIndexMax);
            rect.right = mRectView.right;
            mGlobal.mArrWidthBar = (mGlobal.mLogIndexMax == 0) ? 0 : rect.right - rect.left;
        }
        // The order matters. DrawPad sets the pad radii, mPadCurY, mGapY and mWidthInfo, which
        // DrawGraph and DrawInfo use. DrawGraph sets mScaleStepX, mScaleX and the value strings
        // used by DrawInfo and by the next frame's DrawPad.
        DrawBackGround(canvas); //Background
        DrawPad(canvas);        //Pad
        DrawGraph(canvas);      //Graph
        DrawInfo(canvas);       //Info
        DrawPadMenu(canvas);
        //차트 초기화
        if (mInit == false) {
            // This runs after the first frame is drawn, so its pad placement takes effect from the
            // second frame on.
            mInit = true;
            if (mGlobal.mLogIndexMax != 0) {
                // A log that fits on screen gets a bar scale pixels per sample wide, and the
                // cursor starts at the last sample. For example, 200 samples × 3 = 600 ≤ 1050 puts
                // the cursor at left + 600.
                if (mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale <= mWidthX) {
                    mGlobal.mArrWidthBar = mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale;
                    mPadCurX = mRectView.left + mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale;
                } else {
                    // Width here counts the samples that lie off screen. The bar therefore spans
                    // the visible share at the right end, and the cursor starts at the left edge.
                    float Width = mGlobal.mLogIndexMax - mStepX;
                    float left = mRectView.left + mWidthX * Width / mGlobal.mLogIndexMax;
                    float right = mRectView.right;
                    mGlobal.mArrWidthBar = right - left;
                    mPadCurX = mRectView.left;
                }
            }
        }
    }

    //********************************************************
    //@ 백그라운드 그리기 Function
    //@ Carbon_Fibre_Pattern Backgr..
    //********************************************************
    private void DrawBackGround(Canvas canvas)
    {
        // The bounds cover the whole view, and REPEAT tiles the bitmap instead of stretching it.
        // The bounds and tile mode are set again on every frame.
        mBackground.setBounds(0, 0, getWidth(), getHeight());
        mBackground.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        mBackground.draw(canvas);
    }

    //********************************************************
    //@ Main Rect Base Function
    //********************************************************
    private void DrawBody(Canvas canvas)
    {
        //body
        Paint pen = new Paint();
        // Fills the outer frame with solid white. With the FILL style the stroke width has no
        // visible effect.
        pen.setAntiAlias(true);
        pen.setStyle(Style.FILL);
        pen.setStrokeWidth(mWidthRim / 10);
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(mRectBorder, pen);
    }

    //********************************************************
    //@ Draw Pad Function
    //********************************************************
    private void DrawPad(Canvas canvas)
    {
        //Panel
        Paint pen = new Paint();
        // The plot area is painted black first so that the graph paths drawn later in DrawGraph
        // appear on top of it.
        pen.setAntiAlias(true);
        pen.setStyle(Style.FILL);
        pen.setStrokeWidth(1);
        pen.setColor(Color.rgb(0, 0, 0));
        canvas.drawRect(mRectView, pen);
        // Paint for white, bold, centred text a third of a rim high, used for the index readout in
        // the bottom bar.
        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Style.STROKE);
        penInfo.setColor(Color.rgb(255, 255, 255));
        penInfo.setTextSize(mWidthRim / 3);
        penInfo.setTextAlign(Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        // Pad sizes and vertical positions are rederived on every frame. The cursor pad is centred
        // in the top margin and the time pad in the bottom margin, and onTouchEvent hit-tests
        // against these values.
        mPadCurRadius = mWidthRim;
        mPadCurY = mWidthRim;
        mPadTimeY = getHeight() - mWidthRim;
        mPadTimeRadius = mWidthRim;

        //재생 중에는 현재 위치 Pad를 그래프 끝 위치로 표시
        if (mGlobal.mLogPlayMode == 1) {
            // mScaleX comes from the previous DrawGraph, so during playback the cursor pad follows
            // the last plotted point.
            mPadCurX = mScaleX;
            mIndex = 0;
        } else {
            //메모리 모드에서는 현재 위치 Pad를 왼쪽 끝으로 표시
            if (mGlobal.mLogMemMode == 1) {
                // DrawGraph later in the same frame moves the cursor again to the end of the data
                // when mLogMemMode is 1.
                mPadCurX = mRectView.left;
            } else {
                // Outside play and memory modes, the cursor may not pass the position of the
                // current index at the configured spacing.
                if (mPadCurX > mRectView.left + mGlobal.mLogIndex * mGlobal.mLogSetupXScale) {
                    mPadCurX = mRectView.left + mGlobal.mLogIndex * mGlobal.mLogSetupXScale;
                }
            }
        }

        //현재 위치 표시 Pad
        pen.setColor(Color.rgb(100, 100, 100));
        // Three filled circles shrinking by 3 px each draw a grey ring around a light blue face.
        // The time pad below is drawn the same way.
        canvas.drawCircle(mPadCurX, mPadCurY, mPadCurRadius, pen);
        pen.setColor(Color.rgb(150, 150, 150));
        canvas.drawCircle(mPadCurX, mPadCurY, mPadCurRadius - 3, pen);
        pen.setColor(Color.rgb(125, 190, 255));
        canvas.drawCircle(mPadCurX, mPadCurY, mPadCurRadius - 6, pen);

        //Top bar
        RectF rect = new RectF();
        // With rim 50, the bottom margin is 50, so mGapY is 12.5 and the top bar runs from y =
        // 12.5 to 50 − 12.5 − 5 = 32.5. That makes mWidthInfo 10.
        mGapY = (getHeight() - mRectView.bottom) / 4;
        rect.left = mRectView.left;
        rect.top = mGapY;
        rect.right = mRectView.right;
        rect.bottom = (mRectView.top - mGapY) - mWidthRim / 10;
        pen.setStyle(Style.FILL);
        pen.setColor(Color.rgb(0, 0, 0));
        canvas.drawRect(rect, pen);
        // Half the bar height. DrawGraph reuses it as the half height of the floating labels.
        mWidthInfo = (rect.bottom - rect.top) / 2;
        float Pr = 0;
        // Pr is the cursor position as a percentage of the plotted data width. The red rectangle
        // marks the portion of the log on screen. In play mode nothing is drawn for an empty log.
        if (mGlobal.mLogPlayMode == 1) {
            if (mGlobal.mLogIndexMax != 0) {
                // Play mode compares the scaled sample count with the width, so a log that fits
                // gets scale pixels per sample in the bar.
                if (mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale <= mWidthX) {
                    rect.left = mRectView.left;
                    rect.right = mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale + mRectView.left;
                    mGlobal.mArrWidthBar = mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale;
                    Pr = ((mPadCurX - mRectView.left) * 100) / (float) (mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale);
                } else {
                    // For a log longer than the screen, the bar is right-aligned. With width 1050
                    // and scale 3 there are 350 samples per screen; for 1400 samples the bar is
                    // 262.5 px wide and starts at left + 787.5.
                    float x = mWidthX / mGlobal.mLogSetupXScale;
                    rect.left = mRectView.left + (mWidthX - mWidthX * x / mGlobal.mLogIndexMax);
                    rect.right = mRectView.right;
                    mGlobal.mArrWidthBar = rect.right - rect.left;
                    Pr = ((mPadCurX - mRectView.left) * 100) / (float) mWidthX;
                }
                pen.setColor(Color.rgb(255, 0, 0));
                canvas.drawRect(rect, pen);
            }
        } else {
            // When the log fits, this branch leaves mArrWidthBar at the value last set by onDraw
            // or by a play-mode frame.
            if (mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale <= mWidthX) {
                rect.left = mRectView.left;
                rect.right = rect.left + (float) mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale;
                // The zero check keeps an empty log from dividing by zero when computing Pr.
                if (mGlobal.mLogIndexMax == 0) {
                    Pr = 0;
                } else {
                    Pr = ((mPadCurX - mRectView.left) * 100) / (float) (mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale);
                }
            } else {
                float x = mWidthX / mGlobal.mLogSetupXScale;
                rect.left = mRectView.left + (mWidthX - mWidthX * x / mGlobal.mLogIndexMax);
                rect.right = mRectView.right;
                mGlobal.mArrWidthBar = rect.right - rect.left;
                Pr = ((mPadCurX - mRectView.left) * 100) / (float) mWidthX;
            }
            pen.setColor(Color.rgb(255, 0, 0));
            canvas.drawRect(rect, pen);
        }

        // Cur Pad 표시용 삼각형
        Pr = rect.left + mGlobal.mArrWidthBar * Pr / 100;
        // Pr was just remapped from a percentage to a pixel x inside the red bar: left +
        // mArrWidthBar × Pr / 100. For example, 50 % of a 600 px bar starting at 100 gives x =
        // 400.
        rect.bottom = rect.bottom + mGapY;
        pen.setStrokeWidth(1);
        pen.setColor(Color.rgb(0, 0, 255));
        Path path1 = new Path();
        path1.setFillType(Path.FillType.EVEN_ODD);
        // The triangle hangs from the top edge of the view down to the top of the plot. Its base
        // is 2 × mGapY wide and centred on the marker x.
        path1.moveTo(Pr - mGapY, 0);
        path1.lineTo(Pr + mGapY, 0);
        path1.lineTo(Pr, (float) mRectView.top);
        path1.close();
        canvas.drawPath(path1, pen);

        // The time pad position is the inverse of the mapping in onTouchEvent, so a dragged pad
        // stays where it was dropped on redraw. Play mode pins it to the end of the data.
        if (mGlobal.mLogPlayMode == 1) {
            if (mGlobal.mLogIndexMax <= mStepX) {
                mPadTimeX = mRectView.left + (float) mGlobal.mLogIndexMax * mGlobal.mLogSetupXScale;
            } else {
                mPadTimeX = mRectView.left + mWidthX;
            }
        } else {
            if (mGlobal.mLogMemMode == 1) {
                mPadTimeX = mRectView.left;
            } else {
                // Short logs use the fixed spacing. For long logs, the plot width is spread over
                // the whole log: with index 500 of 1000 on a 1050 px plot, x is left + 525.
                if (mGlobal.mLogIndexMax <= mStepX) {
                    mPadTimeX = mRectView.left + (float) mGlobal.mLogIndex * mGlobal.mLogSetupXScale;
                } else {
                    mPadTimeX = mRectView.left + (float) mGlobal.mLogIndex * mWidthX / mGlobal.mLogIndexMax;
                }
            }
        }
        //커서 표시
        pen.setColor(Color.rgb(100, 100, 100));
        // The time pad is drawn after the cursor pad, so if the two ever overlap, the time pad
        // appears on top.
        canvas.drawCircle(mPadTimeX, mPadTimeY, mPadTimeRadius, pen);
        pen.setColor(Color.rgb(150, 150, 150));
        canvas.drawCircle(mPadTimeX, mPadTimeY, mPadTimeRadius - 3, pen);
        pen.setColor(Color.rgb(125, 190, 255));
        canvas.drawCircle(mPadTimeX, mPadTimeY, mPadTimeRadius - 6, pen);
        pen.setStrokeWidth(3);
        pen.setColor(Color.rgb(255, 0, 0));
        // The red cursor line runs vertically at the cursor x, from the cursor pad's centre to the
        // time pad's centre.
        canvas.drawLine(mPadCurX, mPadCurY, mPadCurX, mPadTimeY, pen);

        //Bottom bar (memory usage)
        rect.left = mRectView.left;
        // The bottom bar fills the space between the plot and the bottom margin, leaving a gap of
        // mGapY on each side.
        rect.top = mRectView.bottom + mGapY + mWidthRim / 10;
        rect.right = mRectView.right;
        rect.bottom = getHeight() - mGapY;
        pen.setStyle(Style.FILL);
        pen.setColor(Color.rgb(0, 0, 0));
        canvas.drawRect(rect, pen);
        pen.setColor(Color.rgb(255, 0, 0));
        // The fill is proportional to the stored sample count relative to mMemMax. For example,
        // half of mMemMax fills half the width. It never extends past the plot's right edge.
        rect.right = mRectView.left + (mGlobal.mLogIndexMax * mWidthX / (float) mMemMax);
        if (rect.right > mRectView.right) {
            rect.right = mRectView.right;
        }
        canvas.drawRect(rect, pen);

        // ascent is negative, so the result equals the rectangle's mid-height minus (ascent +
        // descent) / 2, which centres the glyphs vertically. For example, with top 0, bottom 40,
        // ascent −13 and descent 3, the baseline is 25. The same formula is used for every box in
        // this file.
        FontMetrics fm = penInfo.getFontMetrics();
        float WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        float line = rect.bottom - WidthInfo;

        String sz;
        // Shows the current index over the stored count, centred on the plot width.
        sz = String.format("%d / %d", mGlobal.mLogIndex, mGlobal.mLogIndexMax);
        canvas.drawText(sz, rect.left + (mWidthX / 2), line, penInfo);
    }

    //********************************************************
    //@ Draw Graph Function
    //********************************************************
    private void DrawGraph(Canvas canvas)
    {
        //Rim
        Paint pen = new Paint();
        // The border is a thick black stroke on the plot edge plus a second one 5 px outside it,
        // giving a double rim.
        pen.setAntiAlias(true);
        pen.setColor(Color.rgb(0, 0, 0));
        pen.setStrokeWidth(mWidthRim / 8);
        pen.setStyle(Style.STROKE);
        canvas.drawRect(mRectView, pen);
        canvas.drawRect((int) (mRectView.left - 5.0F), (int) (mRectView.top - 5.0F), (int) (mRectView.right + 5.0F),
                (int) (mRectView.bottom + 5.0F), pen);

        // Each series builds its own Path. The EVEN_ODD fill type has no effect on stroked paths.
        pen.setStrokeWidth(2);
        Path pathRpm = new Path();
        pathRpm.setFillType(Path.FillType.EVEN_ODD);
        Path pathSpeed = new Path();
        pathSpeed.setFillType(Path.FillType.EVEN_ODD);
        Path pathTps = new Path();
        pathTps.setFillType(Path.FillType.EVEN_ODD);
        Path pathIgnDeg = new Path();
        pathIgnDeg.setFillType(Path.FillType.EVEN_ODD);
        Path pathInjPw = new Path();
        pathInjPw.setFillType(Path.FillType.EVEN_ODD);
        Path pathAF = new Path();
        pathAF.setFillType(Path.FillType.EVEN_ODD);
        Path pathBatt = new Path();
        pathBatt.setFillType(Path.FillType.EVEN_ODD);

        float ScaleX;
        float Min;
        float Max;
        float WidthY;
        float RpmY = 0;
        float SpeedY = 0;
        float TpsY = 0;
        float IgnDegY = 0;
        float InjPwY = 0;
        float AfrY = 0;
        float BattY = 0;

        // The plotted window depends on how many samples have been reached. Once mLogIndex exceeds
        // a screen, exactly (int)Max + 1 points are spread so the last lands on the right edge.
        // For example, width 1050 and scale 4 give Max 262.5, so the step is 1050 / 262 ≈ 4.008.
        if (mGlobal.mLogIndex > mWidthX / mGlobal.mLogSetupXScale) {
            Min = 0;
            Max = mWidthX / mGlobal.mLogSetupXScale;
            mScaleStepX = mWidthX / (int) Max;
        } else {
            Min = 0;
            Max = mGlobal.mLogIndex;
            mScaleStepX = mGlobal.mLogSetupXScale;
        }
        // Each value v maps to y = bottom − v × height / seriesMax. Values above the series
        // maximum are clamped to the top edge, and no clamp is applied at the bottom.
        WidthY = mRectView.height();
        ScaleX = mRectView.left;

        // This test always matches the choice above. The first loop plots samples 0..mLogIndex
        // from the left edge; the second plots the window ending at mLogIndex.
        if (mGlobal.mLogIndex <= Max) {
            // The loop is inclusive of Max, so it reads index mLogIndex from each array. The first
            // iteration starts each path with moveTo and every later one adds a segment.
            for (int i = (int) Min; i <= Max; i++) {
                RpmY = mRectView.bottom - mGlobal.mLogArrRpm[i] * WidthY / mGlobal.mLogRpmMax;
                if (RpmY < mRectView.top) {
                    RpmY = mRectView.top;
                }
                if (i == Min) {
                    pathRpm.moveTo(ScaleX, RpmY);
                } else {
                    pathRpm.lineTo(ScaleX, RpmY);
                }

                // mLogSetupGraph2 chooses the speed array and its matching maximum. The same
                // switch decides the label text, the visibility flag and the live value used
                // later.
                if (mGlobal.mLogSetupGraph2 == 0) {
                    SpeedY = mRectView.bottom - mGlobal.mLogArrSpeedEcm[i] * WidthY / mGlobal.mLogSpeedEcmMax;
                } else {
                    SpeedY = mRectView.bottom - mGlobal.mLogArrSpeedGps[i] * WidthY / mGlobal.mLogSpeedGpsMax;
                }

                if (SpeedY < mRectView.top) {
                    SpeedY = mRectView.top;
                }
                if (i == Min) {
                    pathSpeed.moveTo(ScaleX, SpeedY);
                } else {
                    pathSpeed.lineTo(ScaleX, SpeedY);
                }

                TpsY = mRectView.bottom - mGlobal.mLogArrTps[i] * WidthY / mGlobal.mLogTpsMax;
                if (TpsY < mRectView.top) {
                    TpsY = mRectView.top;
                }
                if (i == Min) {
                    pathTps.moveTo(ScaleX, TpsY);
                } else {
                    pathTps.lineTo(ScaleX, TpsY);
                }

                IgnDegY = mRectView.bottom - mGlobal.mLogArrIgnDeg[i] * WidthY / mGlobal.mLogIgnDegMax;
                if (IgnDegY < mRectView.top) {
                    IgnDegY = mRectView.top;
                }
                if (i == Min) {
                    pathIgnDeg.moveTo(ScaleX, IgnDegY);
                } else {
                    pathIgnDeg.lineTo(ScaleX, IgnDegY);
                }

                InjPwY = mRectView.bottom - mGlobal.mLogArrInjPw[i] * WidthY / mGlobal.mLogInjPwMax;
                if (InjPwY < mRectView.top) {
                    InjPwY = mRectView.top;
                }
                if (i == Min) {
                    pathInjPw.moveTo(ScaleX, InjPwY);
                } else {
                    pathInjPw.lineTo(ScaleX, InjPwY);
                }

                AfrY = mRectView.bottom - mGlobal.mLogArrAfr[i] * WidthY / mGlobal.mLogAfrMax;
                if (AfrY < mRectView.top) {
                    AfrY = mRectView.top;
                }
                if (i == Min) {
                    pathAF.moveTo(ScaleX, AfrY);
                } else {
                    pathAF.lineTo(ScaleX, AfrY);
                }

                // mLogSetupGraph7 chooses among three arrays for the seventh series. For any other
                // value, BattY keeps its previous value, which starts at 0.
                if (mGlobal.mLogSetupGraph7 == 0) {
                    BattY = mRectView.bottom - mGlobal.mLogArrBatt[i] * WidthY / mGlobal.mLogBattMax;
                } else if (mGlobal.mLogSetupGraph7 == 1){
                    BattY = mRectView.bottom - mGlobal.mLogArrEct[i] * WidthY / mGlobal.mLogEctMax;
                } else if (mGlobal.mLogSetupGraph7 == 2){
                    BattY = mRectView.bottom - mGlobal.mLogArrIat[i] * WidthY / mGlobal.mLogIatMax;
                }
                if (BattY < mRectView.top) {
                    BattY = mRectView.top;
                }

                if (i == Min) {
                    pathBatt.moveTo(ScaleX, BattY);
                } else {
                    pathBatt.lineTo(ScaleX, BattY);
                }

                // x advances by one step per sample. The clamp keeps rounding from pushing a point
                // beyond the plot.
                ScaleX = ScaleX + mScaleStepX;
                if (ScaleX > mRectView.right) {
                    ScaleX = mRectView.right;
                }
            }
        } else {
            // The window start: with mLogIndex 1000 and Max 262, samples 738..1000 are drawn, 263
            // points from the left edge to about the right edge.
            float MemPlus = mGlobal.mLogIndex - (int) Max;
            for (int i = (int) MemPlus; i <= (int) MemPlus + (int) Max; i++) {
                RpmY = mRectView.bottom - mGlobal.mLogArrRpm[i] * WidthY / mGlobal.mLogRpmMax;
                if (RpmY < mRectView.top) {
                    RpmY = mRectView.top;
                }
                if (i == (int) MemPlus) {
                    pathRpm.moveTo(ScaleX, RpmY);
                } else {
                    pathRpm.lineTo(ScaleX, RpmY);
                }

                if (mGlobal.mLogSetupGraph2 == 0) {
                    SpeedY = mRectView.bottom - mGlobal.mLogArrSpeedEcm[i] * WidthY / mGlobal.mLogSpeedEcmMax;
                } else {
                    SpeedY = mRectView.bottom - mGlobal.mLogArrSpeedGps[i] * WidthY / mGlobal.mLogSpeedGpsMax;
                }

                if (SpeedY < mRectView.top) {
                    SpeedY = mRectView.top;
                }
                if (i == (int) MemPlus) {
                    pathSpeed.moveTo(ScaleX, SpeedY);
                } else {
                    pathSpeed.lineTo(ScaleX, SpeedY);
                }

                TpsY = mRectView.bottom - mGlobal.mLogArrTps[i] * WidthY / mGlobal.mLogTpsMax;
                if (TpsY < mRectView.top) {
                    TpsY = mRectView.top;
                }
                if (i == (int) MemPlus) {
                    pathTps.moveTo(ScaleX, TpsY);
                } else {
                    pathTps.lineTo(ScaleX, TpsY);
                }

                IgnDegY = mRectView.bottom - mGlobal.mLogArrIgnDeg[i] * WidthY / mGlobal.mLogIgnDegMax;
                if (IgnDegY < mRectView.top) {
                    IgnDegY = mRectView.top;
                }
                if (i == (int) MemPlus) {
                    pathIgnDeg.moveTo(ScaleX, IgnDegY);
                } else {
                    pathIgnDeg.lineTo(ScaleX, IgnDegY);
                }

                InjPwY = mRectView.bottom - mGlobal.mLogArrInjPw[i] * WidthY / mGlobal.mLogInjPwMax;
                if (InjPwY < mRectView.top) {
                    InjPwY = mRectView.top;
                }
                if (i == (int) MemPlus) {
                    pathInjPw.moveTo(ScaleX, InjPwY);
                } else {
                    pathInjPw.lineTo(ScaleX, InjPwY);
                }

                AfrY = mRectView.bottom - mGlobal.mLogArrAfr[i] * WidthY / mGlobal.mLogAfrMax;
                if (AfrY < mRectView.top) {
                    AfrY = mRectView.top;
                }
                if (i == (int) MemPlus) {
                    pathAF.moveTo(ScaleX, AfrY);
                } else {
                    pathAF.lineTo(ScaleX, AfrY);
                }

                if (mGlobal.mLogSetupGraph7 == 0) {
                    BattY = mRectView.bottom - mGlobal.mLogArrBatt[i] * WidthY / mGlobal.mLogBattMax;
                } else if (mGlobal.mLogSetupGraph7 == 1){
                    BattY = mRectView.bottom - mGlobal.mLogArrEct[i] * WidthY / mGlobal.mLogEctMax;
                } else if (mGlobal.mLogSetupGraph7 == 2){
                    BattY = mRectView.bottom - mGlobal.mLogArrIat[i] * WidthY / mGlobal.mLogIatMax;
                }
                if (BattY < mRectView.top) {
                    BattY = mRectView.top;
                }

                if (i == (int) MemPlus) {
                    pathBatt.moveTo(ScaleX, BattY);
                } else {
                    pathBatt.lineTo(ScaleX, BattY);
                }

                ScaleX = ScaleX + mScaleStepX;
            }
            // The loop advanced once past the last point, so stepping back leaves ScaleX on the x
            // of the newest sample.
            ScaleX = ScaleX - mScaleStepX;
        }
        pen.setColor(Color.rgb(255, 255, 255));
        // mScaleX still holds the previous frame's end x here, because it is updated only after
        // this block. Each path also ends with that series' newest y.
        pathRpm.moveTo(mScaleX, RpmY);
        pathRpm.close();
        // Each series is stroked only if its visibility flag is on. The path is built either way.
        if (mGlobal.mLogShowRpm)
            canvas.drawPath(pathRpm, pen);

        pen.setColor(Color.rgb(255, 128, 0));
        pathSpeed.moveTo(mScaleX, SpeedY);
        pathSpeed.close();

        // The speed path is drawn under the show flag that matches the selected speed source.
        if (mGlobal.mLogSetupGraph2 == 0){
            if (mGlobal.mLogShowSpeedEcm)
                canvas.drawPath(pathSpeed, pen);
        }
        else{
            if (mGlobal.mLogShowSpeedGps)
                canvas.drawPath(pathSpeed, pen);
        }

        pen.setColor(Color.rgb(0, 0, 255));
        pathTps.moveTo(mScaleX, TpsY);
        pathTps.close();
        if (mGlobal.mLogShowTps)
            canvas.drawPath(pathTps, pen);

        pen.setColor(Color.rgb(0, 255, 255));
        pathIgnDeg.moveTo(mScaleX, IgnDegY);
        pathIgnDeg.close();
        if (mGlobal.mLogShowIgnDegree)
            canvas.drawPath(pathIgnDeg, pen);

        pen.setColor(Color.rgb(255, 0, 0));
        pathInjPw.moveTo(mScaleX, InjPwY);
        pathInjPw.close();
        if (mGlobal.mLogShowInjPw)
            canvas.drawPath(pathInjPw, pen);

        pen.setColor(Color.rgb(0, 255, 0));
        pathAF.moveTo(mScaleX, AfrY);
        pathAF.close();
        if (mGlobal.mLogShowAfr)
            canvas.drawPath(pathAF, pen);

        pen.setColor(Color.rgb(255, 255, 0));
        pathBatt.moveTo(mScaleX, BattY);
        pathBatt.close();
        if (mGlobal.mLogSetupGraph7 == 0){
            if (mGlobal.mLogShowBatt)
                canvas.drawPath(pathBatt, pen);
        }else if(mGlobal.mLogSetupGraph7 == 1){
            if (mGlobal.mLogShowEct)
                canvas.drawPath(pathBatt, pen);
        }
        else if(mGlobal.mLogSetupGraph7 == 2){
            if (mGlobal.mLogShowIat)
                canvas.drawPath(pathBatt, pen);
        }
        // Black bold text, centred horizontally, for the floating value labels.
        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Style.STROKE);
        penInfo.setColor(Color.rgb(0, 0, 0));
        penInfo.setTextSize(mWidthRim / 3);
        penInfo.setTextAlign(Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        // With mLogMemMode set to 1, the labels show current values from mGlobal instead of the
        // log arrays. They are placed at the newest plotted heights.
        if (mGlobal.mLogMemMode == 1) {
            mSzRpm = String.format("%.0f", mGlobal.mRpm);
            if (mGlobal.mLogSetupGraph2 == 0){
                mSzSpeed = String.format("%.0f", mGlobal.mSpeed);
            }
            else{
                mSzSpeed = String.format("%.0f", mGlobal.mGpsSpeed);
            }
            mSzTps = String.format("%.0f", mGlobal.mTps);
            // These fields hold hundredths and are printed with two decimals: 1234 becomes 12.34.
            mSzIgnDeg = String.format("%.2f", (float) mGlobal.mIgnDeg / (float) 100.0);
            mSzInjPw = String.format("%.2f", (float) mGlobal.mInjPw / (float) 100.0);
            mSzAfr = String.format("%.2f", (float) mGlobal.mAfr / (float) 100.0);
            if (mGlobal.mLogSetupGraph7 == 0){
                mSzBatt = String.format("%.2f", (float)mGlobal.mBatt / 100);
            }else if(mGlobal.mLogSetupGraph7 == 1){
                mSzBatt = String.format("%.2f", (float)mGlobal.mEct / 100);
            }
            else if(mGlobal.mLogSetupGraph7 == 2){
                // The third choice is printed as a whole number, without the hundredths conversion
                // used for the other two.
                mSzBatt = String.format("%.0f", mGlobal.mIat);
            }

            mRpmY = RpmY;
            mSpeedY = SpeedY;
            mTpsY = TpsY;
            mIgnDegY = IgnDegY;
            mInjPwY = InjPwY;
            mAfrY = AfrY;
            mBattY = BattY;
        } else {
            // Otherwise the shown sample comes from the arrays. When mLogIndex equals
            // mLogIndexMax, the read moves back relative to the stored count, because index
            // mLogIndexMax itself is never read in this case.
            if (mGlobal.mLogIndex == mGlobal.mLogIndexMax) {
                // For an empty log, sample 0 is shown.
                if (mGlobal.mLogIndex == 0) {
                    mRpmY= mRectView.bottom - mGlobal.mLogArrRpm[0] * WidthY / mGlobal.mLogRpmMax;
                    mSzRpm = String.format("%d", mGlobal.mLogArrRpm[mGlobal.mLogIndex]);

                    if (mGlobal.mLogSetupGraph2 == 0) {
                        mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedEcm[0] * WidthY / mGlobal.mLogSpeedEcmMax;
                        mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndex]);
                    } else {
                        mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedGps[0] * WidthY / mGlobal.mLogSpeedGpsMax;
                        mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedGps[mGlobal.mLogIndex]);
                    }
                    mTpsY = mRectView.bottom - mGlobal.mLogArrTps[0] * WidthY / mGlobal.mLogTpsMax;
                    mSzTps = String.format("%d", mGlobal.mLogArrTps[mGlobal.mLogIndex]);
                    mIgnDegY = mRectView.bottom - mGlobal.mLogArrIgnDeg[0] * WidthY / mGlobal.mLogIgnDegMax;
                    mSzIgnDeg = Int2String(mGlobal.mLogArrIgnDeg[mGlobal.mLogIndex]);
                    mInjPwY = mRectView.bottom - mGlobal.mLogArrInjPw[0] * WidthY / mGlobal.mLogInjPwMax;
                    mSzInjPw = Int2String(mGlobal.mLogArrInjPw[mGlobal.mLogIndex]);
                    mAfrY = mRectView.bottom - mGlobal.mLogArrAfr[0] * WidthY / mGlobal.mLogAfrMax;
                    mSzAfr = Int2String(mGlobal.mLogArrAfr[mGlobal.mLogIndex]);
                    if (mGlobal.mLogSetupGraph7 == 0){
                        mBattY = mRectView.bottom - mGlobal.mLogArrBatt[0] * WidthY / mGlobal.mLogBattMax;
                        mSzBatt = Int2String(mGlobal.mLogArrBatt[mGlobal.mLogIndex]);
                    }else if(mGlobal.mLogSetupGraph7 == 1){
                        mBattY = mRectView.bottom - mGlobal.mLogArrEct[0] * WidthY / mGlobal.mLogEctMax;
                        mSzBatt = Int2String(mGlobal.mLogArrEct[mGlobal.mLogIndex]);
                    }else if(mGlobal.mLogSetupGraph7 == 2){
                        mBattY = mRectView.bottom - mGlobal.mLogArrIat[0] * WidthY / mGlobal.mLogIatMax;
                        mSzBatt = String.format("%d", mGlobal.mLogArrIat[mGlobal.mLogIndex]);
                    }
                } else {
                    if (mIndex == 0) {
                        // At the end of the log with the cursor on the newest point, the last
                        // stored entry, mLogIndexMax − 1, is shown.
                        mRpmY = mRectView.bottom - mGlobal.mLogArrRpm[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogRpmMax;
                        mSzRpm = String.format("%d", mGlobal.mLogArrRpm[mGlobal.mLogIndexMax - 1]);

                        if (mGlobal.mLogSetupGraph2 == 0) {
                            mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogSpeedEcmMax;
                            mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax - 1]);
                        } else {
                            mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedGps[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogSpeedGpsMax;
                            mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedGps[mGlobal.mLogIndexMax - 1]);
                        }
                        mTpsY = mRectView.bottom - mGlobal.mLogArrTps[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogTpsMax;
                        mSzTps = String.format("%d", mGlobal.mLogArrTps[mGlobal.mLogIndexMax - 1]);
                        mIgnDegY = mRectView.bottom - mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogIgnDegMax;
                        mSzIgnDeg = Int2String(mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax - 1]);
                        mInjPwY = mRectView.bottom - mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogInjPwMax;
                        mSzInjPw = Int2String(mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax - 1]);
                        mAfrY = mRectView.bottom - mGlobal.mLogArrAfr[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogAfrMax;
                        mSzAfr = Int2String(mGlobal.mLogArrAfr[mGlobal.mLogIndexMax - 1]);
                        if (mGlobal.mLogSetupGraph7 == 0){
                            mBattY = mRectView.bottom - mGlobal.mLogArrBatt[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogBattMax;
                            mSzBatt = Int2String(mGlobal.mLogArrBatt[mGlobal.mLogIndexMax - 1]);
                        }else if(mGlobal.mLogSetupGraph7 == 1){
                            mBattY = mRectView.bottom - mGlobal.mLogArrEct[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogEctMax;
                            mSzBatt = Int2String(mGlobal.mLogArrEct[mGlobal.mLogIndexMax - 1]);
                        }else if(mGlobal.mLogSetupGraph7 == 2){
                            mBattY = mRectView.bottom - mGlobal.mLogArrIat[mGlobal.mLogIndexMax - 1] * WidthY / mGlobal.mLogIatMax;
                            mSzBatt = String.format("%d", mGlobal.mLogArrIat[mGlobal.mLogIndexMax - 1]);
                        }
                    } else {
                        // With the cursor moved back, sample mLogIndexMax − mIndex is shown.
                        // mIndex is truncated by the int cast.
                        mRpmY = mRectView.bottom - mGlobal.mLogArrRpm[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogRpmMax;
                        mSzRpm = String.format("%d", mGlobal.mLogArrRpm[(int) (mGlobal.mLogIndexMax - mIndex)]);

                        if (mGlobal.mLogSetupGraph2 == 0) {
                            mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedEcm[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogSpeedEcmMax;
                            mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedEcm[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        } else {
                            mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedGps[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogSpeedGpsMax;
                            mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedGps[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        }
                        mTpsY = mRectView.bottom - mGlobal.mLogArrTps[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogTpsMax;
                        mSzTps = String.format("%d", mGlobal.mLogArrTps[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        mIgnDegY = mRectView.bottom - mGlobal.mLogArrIgnDeg[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogIgnDegMax;
                        mSzIgnDeg = Int2String(mGlobal.mLogArrIgnDeg[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        mInjPwY = mRectView.bottom - mGlobal.mLogArrInjPw[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogInjPwMax;
                        mSzInjPw = Int2String(mGlobal.mLogArrInjPw[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        mAfrY = mRectView.bottom - mGlobal.mLogArrAfr[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogAfrMax;
                        mSzAfr = Int2String(mGlobal.mLogArrAfr[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        if (mGlobal.mLogSetupGraph7 == 0){
                            mBattY = mRectView.bottom - mGlobal.mLogArrBatt[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogBattMax;
                            mSzBatt = Int2String(mGlobal.mLogArrBatt[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        }else if(mGlobal.mLogSetupGraph7 == 1){
                            mBattY = mRectView.bottom - mGlobal.mLogArrEct[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogEctMax;
                            mSzBatt = Int2String(mGlobal.mLogArrEct[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        }else if(mGlobal.mLogSetupGraph7 == 2){
                            mBattY = mRectView.bottom - mGlobal.mLogArrIat[(int) (mGlobal.mLogIndexMax - mIndex)] * WidthY / mGlobal.mLogIatMax;
                            mSzBatt = String.format("%d", mGlobal.mLogArrIat[(int) (mGlobal.mLogIndexMax - mIndex)]);
                        }
                    }
                }
            } else {
                // In the general case the shown sample is mLogIndex − mIndex; for example, index
                // 300 with offset 20 shows sample 280. Values in hundredths go through Int2String,
                // so 1250 reads 12.5.
                mRpmY = mRectView.bottom - mGlobal.mLogArrRpm[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogRpmMax;
                mSzRpm = String.format("%d", mGlobal.mLogArrRpm[(int) (mGlobal.mLogIndex - mIndex)]);

                if (mGlobal.mLogSetupGraph2 == 0) {
                    mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedEcm[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogSpeedEcmMax;
                    mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedEcm[(int) (mGlobal.mLogIndex - mIndex)]);
                } else {
                    mSpeedY = mRectView.bottom - mGlobal.mLogArrSpeedGps[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogSpeedGpsMax;
                    mSzSpeed = String.format("%d", mGlobal.mLogArrSpeedGps[(int) (mGlobal.mLogIndex - mIndex)]);
                }
                mTpsY = mRectView.bottom - mGlobal.mLogArrTps[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogTpsMax;
                mSzTps = String.format("%d", mGlobal.mLogArrTps[(int) (mGlobal.mLogIndex - mIndex)]);
                mIgnDegY = mRectView.bottom - mGlobal.mLogArrIgnDeg[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogIgnDegMax;
                mSzIgnDeg = Int2String(mGlobal.mLogArrIgnDeg[(int) (mGlobal.mLogIndex - mIndex)]);
                mInjPwY = mRectView.bottom - mGlobal.mLogArrInjPw[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogInjPwMax;
                mSzInjPw = Int2String(mGlobal.mLogArrInjPw[(int) (mGlobal.mLogIndex - mIndex)]);
                mAfrY = mRectView.bottom - mGlobal.mLogArrAfr[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogAfrMax;
                mSzAfr = Int2String(mGlobal.mLogArrAfr[(int) (mGlobal.mLogIndex - mIndex)]);
                if (mGlobal.mLogSetupGraph7 == 0){
                    mBattY = mRectView.bottom - mGlobal.mLogArrBatt[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogBattMax;
                    mSzBatt = Int2String(mGlobal.mLogArrBatt[(int) (mGlobal.mLogIndex - mIndex)]);
                }else if(mGlobal.mLogSetupGraph7 == 1){
                    mBattY = mRectView.bottom - mGlobal.mLogArrEct[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogEctMax;
                    mSzBatt = Int2String(mGlobal.mLogArrEct[(int) (mGlobal.mLogIndex - mIndex)]);
                }else if(mGlobal.mLogSetupGraph7 == 2){
                    mBattY = mRectView.bottom - mGlobal.mLogArrIat[(int) (mGlobal.mLogIndex - mIndex)] * WidthY / mGlobal.mLogIatMax;
                    mSzBatt = String.format("%d", mGlobal.mLogArrIat[(int) (mGlobal.mLogIndex - mIndex)]);
                }
            }
        }

        // In memory mode the labels and the cursor pad are pinned to the end of the data. That is
        // the right edge once the log overflows the plot, or left + count × step otherwise; for
        // example, 100 × 4 from 100 gives 500.
        if (mGlobal.mLogMemMode == 1) {
            if (mGlobal.mLogIndexMax * mScaleStepX > mWidthX) {
                ScaleX = mRectView.right;
                mScaleX = ScaleX;
                mRpmX = ScaleX;
                mSpeedX = ScaleX;
                mTpsX = ScaleX;
                mIgnDegX = ScaleX;
                mInjPwX = ScaleX;
                mAfrX = ScaleX;
                mBattX = ScaleX;
                mPadCurX = ScaleX;
            } else {
                ScaleX = mRectView.left + mGlobal.mLogIndexMax * mScaleStepX;
                mScaleX = ScaleX;
                mRpmX = ScaleX;
                mSpeedX = ScaleX;
                mTpsX = ScaleX;
                mIgnDegX = ScaleX;
                mInjPwX = ScaleX;
                mAfrX = ScaleX;
                mBattX = ScaleX;
                mPadCurX = ScaleX;
            }
        } else {
            // Otherwise the labels follow the cursor pad horizontally. mScaleX records the newest
            // point for the next frame's play-mode cursor.
            mScaleX = ScaleX;
            mRpmX = mPadCurX;
            mSpeedX = mPadCurX;
            mTpsX = mPadCurX;
            mIgnDegX = mPadCurX;
            mInjPwX = mPadCurX;
            mAfrX = mPadCurX;
            mBattX = mPadCurX;
        }

        // Each label box is 6 × mWidthInfo wide and 2 × mWidthInfo high, centred on its anchor;
        // for example, mWidthInfo 10 gives 60 × 20. The boxes are drawn in series order, so later
        // ones cover earlier ones where they overlap.
        float Width = mWidthInfo * (float) 3.0;
        RectF rect = new RectF();
        FontMetrics fm = penInfo.getFontMetrics();

        //RPM
        if (mGlobal.mLogShowRpm) {
            // The same olive box is used for every series. The text colour stays black regardless
            // of the series line colour.
            rect.left = (float) (mRpmX - Width);
            rect.top = (float) (mRpmY - mWidthInfo);
            rect.right = (float) (mRpmX + Width);
            rect.bottom = (float) (mRpmY + mWidthInfo);
            pen.setColor(Color.rgb(182, 182, 0));
            pen.setStyle(Style.FILL);
            canvas.drawRect(rect, pen);

            float WidthInfo = rect.bottom + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - rect.top) / 2;
            float line = rect.bottom - WidthInfo;
            canvas.drawText(mSzRpm, mRpmX, line, penInfo);
        }

        //Speed
        if (mGlobal.mLogSetupGraph2 == 0){
            // The speed label follows the same source switch as the speed path.
            if (mGlobal.mLogShowSpeedEcm) {
                rect.left = (float) (mSpeedX - Width);
                rect.top = (float) (mSpeedY - mWidthInfo);
                rect.right = (float) (mSpeedX + Width);
                rect.bottom = (float) (mSpeedY + mWidthInfo);
                pen.setColor(Color.rgb(182, 182, 0));
                pen.setStyle(Style.FILL);
                canvas.drawRect(rect, pen);

                float WidthInfo = rect.bottom + fm.descent + fm.ascent;
                WidthInfo = (WidthInfo - rect.top) / 2;
                float line = rect.bottom - WidthInfo;
                canvas.drawText(mSzSpeed, mSpeedX, line, penInfo);
            }
        }else{
            if (mGlobal.mLogShowSpeedGps) {
                rect.left = (float) (mSpeedX - Width);
                rect.top = (float) (mSpeedY - mWidthInfo);
                rect.right = (float) (mSpeedX + Width);
                rect.bottom = (float) (mSpeedY + mWidthInfo);
                pen.setColor(Color.rgb(182, 182, 0));
                pen.setStyle(Style.FILL);
                canvas.drawRect(rect, pen);

                float WidthInfo = rect.bottom + fm.descent + fm.ascent;
                WidthInfo = (WidthInfo - rect.top) / 2;
                float line = rect.bottom - WidthInfo;
                canvas.drawText(mSzSpeed, mSpeedX, line, penInfo);
            }
        }
        //TPS
        if (mGlobal.mLogShowTps) {
            rect.left = (float) (mTpsX - Width);
            rect.top = (float) (mTpsY - mWidthInfo);
            rect.right = (float) (mTpsX + Width);
            rect.bottom = (float) (mTpsY + mWidthInfo);
            pen.setColor(Color.rgb(182, 182, 0));
            pen.setStyle(Style.FILL);
            canvas.drawRect(rect, pen);

            float WidthInfo = rect.bottom + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - rect.top) / 2;
            float line = rect.bottom - WidthInfo;
            canvas.drawText(mSzTps, mTpsX, line, penInfo);
        }

        //IgnDeg
        if (mGlobal.mLogShowIgnDegree) {
            rect.left = (float) (mIgnDegX - Width);
            rect.top = (float) (mIgnDegY - mWidthInfo);
            rect.right = (float) (mIgnDegX + Width);
            rect.bottom = (float) (mIgnDegY + mWidthInfo);
            pen.setColor(Color.rgb(182, 182, 0));
            pen.setStyle(Style.FILL);
            canvas.drawRect(rect, pen);

            float WidthInfo = rect.bottom + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - rect.top) / 2;
            float line = rect.bottom - WidthInfo;
            canvas.drawText(mSzIgnDeg, mIgnDegX, line, penInfo);
        }

        //InjPw
        if (mGlobal.mLogShowInjPw) {
            rect.left = (float) (mInjPwX - Width);
            rect.top = (float) (mInjPwY - mWidthInfo);
            rect.right = (float) (mInjPwX + Width);
            rect.bottom = (float) (mInjPwY + mWidthInfo);
            pen.setColor(Color.rgb(182, 182, 0));
            pen.setStyle(Style.FILL);
            canvas.drawRect(rect, pen);

            float WidthInfo = rect.bottom + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - rect.top) / 2;
            float line = rect.bottom - WidthInfo;
            canvas.drawText(mSzInjPw, mInjPwX, line, penInfo);
        }

        //A/F
        if (mGlobal.mLogShowAfr) {
            rect.left = (float) (mAfrX - Width);
            rect.top = (float) (mAfrY - mWidthInfo);
            rect.right = (float) (mAfrX + Width);
            rect.bottom = (float) (mAfrY + mWidthInfo);
            pen.setColor(Color.rgb(182, 182, 0));
            pen.setStyle(Style.FILL);
            canvas.drawRect(rect, pen);

            float WidthInfo = rect.bottom + fm.descent + fm.ascent;
            WidthInfo = (WidthInfo - rect.top) / 2;
            float line = rect.bottom - WidthInfo;
            canvas.drawText(mSzAfr, mAfrX, line, penInfo);
        }

        //BATT
        if (mGlobal.mLogSetupGraph7 == 0){
            // The seventh label is drawn under whichever show flag matches mLogSetupGraph7. Its
            // text, mSzBatt, was formatted for that choice.
            if (mGlobal.mLogShowBatt) {
                rect.left = (float) (mBattX - Width);
                rect.top = (float) (mBattY - mWidthInfo);
                rect.right = (float) (mBattX + Width);
                rect.bottom = (float) (mBattY + mWidthInfo);
                pen.setColor(Color.rgb(182, 182, 0));
                pen.setStyle(Style.FILL);
                canvas.drawRect(rect, pen);

                float WidthInfo = rect.bottom + fm.descent + fm.ascent;
                WidthInfo = (WidthInfo - rect.top) / 2;
                float line = rect.bottom - WidthInfo;
                canvas.drawText(mSzBatt, mBattX, line, penInfo);
            }
        }else if(mGlobal.mLogSetupGraph7 == 1){
            if (mGlobal.mLogShowEct) {
                rect.left = (float) (mBattX - Width);
                rect.top = (float) (mBattY - mWidthInfo);
                rect.right = (float) (mBattX + Width);
                rect.bottom = (float) (mBattY + mWidthInfo);
                pen.setColor(Color.rgb(182, 182, 0));
                pen.setStyle(Style.FILL);
                canvas.drawRect(rect, pen);

                float WidthInfo = rect.bottom + fm.descent + fm.ascent;
                WidthInfo = (WidthInfo - rect.top) / 2;
                float line = rect.bottom - WidthInfo;
                canvas.drawText(mSzBatt, mBattX, line, penInfo);
            }
        }
        else if(mGlobal.mLogSetupGraph7 == 2){
            if (mGlobal.mLogShowIat) {
                rect.left = (float) (mBattX - Width);
                rect.top = (float) (mBattY - mWidthInfo);
                rect.right = (float) (mBattX + Width);
                rect.bottom = (float) (mBattY + mWidthInfo);
                pen.setColor(Color.rgb(182, 182, 0));
                pen.setStyle(Style.FILL);
                canvas.drawRect(rect, pen);

                float WidthInfo = rect.bottom + fm.descent + fm.ascent;
                WidthInfo = (WidthInfo - rect.top) / 2;
                float line = rect.bottom - WidthInfo;
                canvas.drawText(mSzBatt, mBattX, line, penInfo);
            }
        }

        //Time Pad
        pen.setStrokeWidth(1);
        // The time pad gets a downward triangle from its centre line to the bottom of the view,
        // mirroring the marker under the top bar.
        pen.setColor(Color.rgb(0, 0, 255));
        pen.setStyle(Style.FILL);
        Path path2 = new Path();
        path2.setFillType(Path.FillType.EVEN_ODD);
        path2.moveTo(mPadTimeX - mGapY, mPadTimeY);
        path2.lineTo(mPadTimeX + mGapY, mPadTimeY);
        path2.lineTo(mPadTimeX, (float) getHeight());
        path2.close();
        canvas.drawPath(path2, pen);
    }

    //********************************************************
    //@ 정보 표시 Function
    //********************************************************
    private void DrawInfo(Canvas canvas)
    {
        // Fill paint for the coloured boxes. The title boxes use the same colour as the matching
        // graph line.
        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStyle(Style.FILL);
        pen.setStrokeWidth(1);

        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Style.STROKE);
        penInfo.setColor(Color.rgb(0, 0, 0));
        penInfo.setTextSize(mWidthRim / 3);
        penInfo.setTextAlign(Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);

        // The column is 16 rows: 8 blocks, each a title row and a value row. Four pad radii are
        // reserved for the top and bottom margins, plus nine gaps. With height 650 and rim 50, Gap
        // is about 4.17 and a row is (650 − 200 − 37.5) / 16 ≈ 25.8 px.
        float Gap = mWidthRim / (float)12;
        float Width = (getHeight() - (mPadCurRadius * 4) - (Gap * 9)) / 16;

        RectF rect = new RectF();
        // The column starts just below the cursor pad's circle. It relies on mPadCurY and
        // mPadCurRadius, which DrawPad set earlier in the frame.
        rect.left = Gap;
        rect.top = mPadCurY + mPadCurRadius + Gap;
        // The right edge stops two gaps short of the plot's left edge.
        rect.right = mRectView.left - (Gap * 2);
        rect.bottom = rect.top + Width;

        //Time
        pen.setColor(Color.rgb(128, 128, 255));
        canvas.drawRect(rect, pen);

        FontMetrics fm = penInfo.getFontMetrics();

        // The baseline is centred the same way as in DrawPad.
        float WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        float line = rect.bottom - WidthInfo;
        float x = rect.left + (rect.width() / 2);
        canvas.drawText("Time", x, line, penInfo);
        // The value row sits directly under its title row, with no gap. A Gap appears only between
        // blocks.
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;

        float ValueTime;
        // Elapsed time is (mLogIndex − mIndex) samples × interval. A zero mLogSetupPlayTime takes
        // the interval from mLogSetupRecTime, and any other value overrides it. Unknown codes fall
        // back to 0.1 s. For example, record code 3 at sample 1200 gives 600 s.
        if (mGlobal.mLogSetupPlayTime == 0) {
            if (mGlobal.mLogSetupRecTime == 0) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.1);
            } else if (mGlobal.mLogSetupRecTime == 1) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.2);
            } else if (mGlobal.mLogSetupRecTime == 2) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.3);
            } else if (mGlobal.mLogSetupRecTime == 3) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.5);
            } else if (mGlobal.mLogSetupRecTime == 4) {
                ValueTime = (mGlobal.mLogIndex - mIndex) * 1.0F;
            } else {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.1);
            }
        } else {
            if (mGlobal.mLogSetupPlayTime == 1) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.1);
            } else if (mGlobal.mLogSetupPlayTime == 2) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.2);
            } else if (mGlobal.mLogSetupPlayTime == 3) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.3);
            } else if (mGlobal.mLogSetupPlayTime == 4) {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.5);
            } else if (mGlobal.mLogSetupPlayTime == 5) {
                ValueTime = (mGlobal.mLogIndex - mIndex) * 1.0F;
            } else if (mGlobal.mLogSetupPlayTime == 6) {
                ValueTime = (mGlobal.mLogIndex - mIndex) * 2.0F;
            } else if (mGlobal.mLogSetupPlayTime == 7) {
                ValueTime = (mGlobal.mLogIndex - mIndex) * 5.0F;
            } else {
                ValueTime = (float) ((mGlobal.mLogIndex - mIndex) * 0.1);
            }
        }

        String sz;
        // The int cast drops fractional seconds, so 600 s prints as 00:10:00 and 12.7 s as
        // 00:00:12.
        sz = ConvertSecondToHHMMString((int)ValueTime);
        canvas.drawText(sz, x, line, penInfo);

        //Rpm
        rect.top = rect.bottom + Gap;
        // Each later block starts one Gap below the previous value row. The title rows reuse the
        // graph line colours so each box matches its curve.
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);

        canvas.drawText("Rpm", x, line, penInfo);
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        // In the Rpm block only, the colours are swapped: the title is white like the Rpm line,
        // and the value row uses the olive of the floating labels.
        pen.setColor(Color.rgb(182, 182, 0));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzRpm, x, line, penInfo);

        //Speed
        rect.top = rect.bottom + Gap;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 128, 0));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);
        // The title names the speed source currently selected by mLogSetupGraph2.
        if (mGlobal.mLogSetupGraph2 == 0){
            canvas.drawText("Speed-Ecm", x, line, penInfo);
        }else{
            canvas.drawText("Speed-Gps", x, line, penInfo);
        }
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzSpeed, x, line, penInfo);

        //TPS
        rect.top = rect.bottom + Gap;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(0, 0, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);
        canvas.drawText("Tps", x, line, penInfo);
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzTps, x, line, penInfo);

        //IgnDeg.
        rect.top = rect.bottom + Gap;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(0, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);
        canvas.drawText("Ign Deg.", x, line, penInfo);
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzIgnDeg, x, line, penInfo);

        //InjPw
        rect.top = rect.bottom + Gap;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 0, 0));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);
        canvas.drawText("Inj Pw.", x, line, penInfo);
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzInjPw, x, line, penInfo);

        //A/F
        rect.top = rect.bottom + Gap;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(0, 255, 0));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);
        canvas.drawText("AFR", x, line, penInfo);
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzAfr, x, line, penInfo);

        //Battery
        rect.top = rect.bottom + Gap;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 0));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        x = rect.left + (rect.width() / 2);
        // The last title follows mLogSetupGraph7. For any other value no title text is drawn,
        // though the box still is.
        if (mGlobal.mLogSetupGraph7 == 0){
            canvas.drawText("Battery", x, line, penInfo);
        }else if(mGlobal.mLogSetupGraph7 == 1){
            canvas.drawText("Ect", x, line, penInfo);
        }
        else if(mGlobal.mLogSetupGraph7 == 2){
            canvas.drawText("Iat", x, line, penInfo);
        }
        // The value row shows mSzBatt, formatted in DrawGraph for the same choice.
        rect.top = rect.top + Width;
        rect.bottom = rect.top + Width;
        pen.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(rect, pen);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mSzBatt, x, line, penInfo);
    }

    //********************************************************
    //@ Draw Pad Menu Function
    //********************************************************
    private void DrawPadMenu(Canvas canvas)
    {
        Paint pen = new Paint();
        pen.setAntiAlias(true);
        // A white fill with alpha 0x40 gives the corner buttons a faint translucent disc.
        pen.setColor(Color.parseColor("#40FFFFFF"));
        canvas.drawCircle(mPad1X, mPad1Y, mPadRadius, pen);
        canvas.drawCircle(mPad2X, mPad2Y, mPadRadius, pen);
        // The icons are scaled to a square one radius wide on every frame, and nearest-neighbour
        // sampling is used because filtering is off.
        mBitmapPlay = mIconPlay.getBitmap();
        mBitmapPlayResized = Bitmap.createScaledBitmap(mBitmapPlay, (int)mPadRadius, (int)mPadRadius, false);
        Paint paintPlay = new Paint();
        // The icon is drawn at alpha 30 and offset by half its size so that it is centred on the
        // button.
        paintPlay.setAlpha(30);
        float ImageSize = mPadRadius / (float)2.0;
        canvas.drawBitmap(mBitmapPlayResized, mPad1X - ImageSize, mPad1Y - ImageSize, paintPlay);
        mBitmapSetup = mIconSetup.getBitmap();
        mBitmapSetupResized = Bitmap.createScaledBitmap(mBitmapSetup, (int)mPadRadius, (int)mPadRadius, false);
        Paint paintSetup = new Paint();
        paintSetup.setAlpha(30);
        ImageSize = mPadRadius / (float)2.0;
        canvas.drawBitmap(mBitmapSetupResized, mPad2X - ImageSize, mPad2Y - ImageSize, paintSetup);
    }

    //********************************************************
    //@ String -> Int  Function
    //********************************************************
    int String2Int(String sz)
    {
        // Parses a decimal string into hundredths, truncating extra fraction digits: "12" gives
        // 1200, "12.5" gives 1250, "12.345" gives 1234, ".5" gives 50 and "-0.5" gives −50. A
        // string that is not numeric makes Integer.parseInt throw NumberFormatException.
        int data;
        String su = "";
        // x is the position of the decimal point, or −1 if there is none.
        int x = sz.indexOf(".");
        // When there is no point, x + 1 is 0 and ss is the whole string. That value is ignored by
        // the branch below.
        String ss = sz.substring(x + 1, sz.length());

        // With no point, appending two zeros turns whole units into hundredths.
        if (x == -1) {
            data = Integer.parseInt(sz + "00");
        } else {
            // At most two fraction digits are kept, and a single digit is padded with 0, so ".5"
            // means 50 hundredths, not 5.
            if (ss.length() >= 2) {
                ss = sz.substring(x + 1, x + 3);
            } else if (ss.length() == 1) {
                ss = ss + "0";
            } else {
                ss = "00";
            }
            // A leading point, as in ".25", leaves the integer part empty, and the result is
            // parsed from the fraction digits alone.
            if (x > 0) {
                su = sz.substring(0, x);
            }
            data = Integer.parseInt(su + ss);
        }
        return data;
    }

    //********************************************************
    //@ Int -> String  Function
    //********************************************************
    private String Int2String(int data)
    {
        String sz;
        // Zero is special-cased so that it prints as "0" and not as "0.00".
        if (data == 0) {
            sz = "0";
        } else {
            sz = String.format("%d", data);
            // Values with fewer than three characters only have a fraction part: 5 becomes "0.05",
            // 45 becomes "0.45" and −5 becomes "-0.05".
            if (sz.length() < 3) {
                if (sz.length() == 2) {
                    // A two-character string that starts with a minus sign is a single negative
                    // digit, so the sign is moved in front of the "0.0" prefix.
                    if (sz.substring(0, 1).equals("-")) {
                        sz = sz.substring(1);
                        sz = "-0.0" + sz;
                    } else {
                        sz = "0." + sz;
                    }
                } else if (sz.length() == 1) {
                    sz = "0.0" + sz;
                }
            } else {
                // Three or more characters: the last two are the hundredths. For example, 1234
                // becomes "12.34" and 105 becomes "1.05".
                String ss;
                int x = sz.length();
                ss =  "." + sz.substring(x - 2);
                int y = ss.indexOf(".");
                // When the hundredths are zero, the fraction is dropped: 1200 becomes "12". A
                // non-zero fraction keeps both digits, so 1230 becomes "12.30".
                if (Integer.parseInt(ss.substring(y + 1, ss.length())) > 0) {
                    String su = sz.substring(0, x-2);
                    // For −45, the integer part is just "-", so a 0 is added to give "-0.45".
                    if (su.equals("-"))
                        su = su + "0";
                    sz = su + ss;
                } else {
                    sz = sz.substring(0, x - 2);
                }
            }
        }
        return sz;
    }

    /**
     * Convert seconds to HH:MM:SS format
     * @param secondtTime time in seconds
     * @return string format time
     */
    private String ConvertSecondToHHMMString(int secondtTime){
        // Formatting in UTC treats the seconds as an offset from the epoch with no local time-zone
        // shift, so 3661 gives 01:01:01.
        TimeZone tz = TimeZone.getTimeZone("UTC");

        // HH wraps at 24 hours, so 90000 s prints as 01:00:00.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss"); // HH for 0-23

        df.setTimeZone(tz);

        // Widening to long before multiplying by 1000 keeps large second counts from overflowing
        // an int.
        String time = df.format(new Date((long)secondtTime * 1000));

        return time;
    }
}
