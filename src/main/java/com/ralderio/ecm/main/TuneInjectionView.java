/*
 * Draws and drives the injection tuning screen: a 16-column grid of cell values from one of two
 * table pages held in the shared Globals instance, a five-box live status bar along the bottom,
 * and a draggable round pad whose outer ring holds four command keys. onDraw paints the table
 * first, because DrawTable derives the cell size that the one-time pad layout and every touch hit
 * test reuse. onTouchEvent turns a touch into a pad drag, a key command forwarded to the owning
 * TuneInjectionActivity, or a cursor cell plus a rectangular selection, then calls invalidate to
 * repaint. While the current page still waits for its first automatic read, an overlay covers the
 * screen and touches are consumed but ignored.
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

public class TuneInjectionView extends View {

    /**
     * Full turn in radians: 4·atan(1) is π, so this is 2π. The pad code multiplies it by fractions
     * to get directions, and because screen y grows downward, 0.25 points down and 0.75 points up.
     */
    private double ondegree = 4.0 * StrictMath.atan(1) * 2.0;
    /**
     * Set once the pad geometry has been computed in onDraw; the touch handlers ignore the pad
     * until then.
     */
    private boolean mPadEn = false;
    /**
     * True while a press that started on the pad's centre knob is held; it lets ACTION_MOVE drag
     * the pad and paints the knob red.
     */
    private boolean mPadMove = false;
    /**
     * True while a press landed inside the pad's bounding square (knob only, or knob plus ring
     * when the ring is drawn); it keeps that press from moving the table selection.
     */
    private boolean mPadSel = false;
    /**
     * Set when a press picked a table cell; while set, the pad cannot be dragged, until the finger
     * lifts.
     */
    private boolean mCapture = false;
    /**
     * Public flag that a multi-cell selection from (mColumn, mItem) to (mColumnNow, mItemNow) is
     * shown; dragging onto another cell sets it, and a new table press clears it.
     */
    public boolean mHL = false;
    /**
     * Ring key under the current press, 1 to 4 in the order left, top, right, bottom, or 0 for
     * none; DrawIPAD paints that quarter red.
     */
    private int mPadKey = 0;
    /**
     * Radius of the centre knob; one cell height once laid out.
     */
    private float mPadRadiusMove = 0;
    /**
     * Width of the key ring outside the knob; two cell heights, so the ring's outer radius is
     * three cell heights.
     */
    private float mPadRadiusKey = 0;
    /**
     * Pad centre in view pixels; starts three cell heights in from the top-left corner and then
     * follows drags.
     */
    private float mPadX = 0;
    private float mPadY = 0;
    /**
     * Centres of the ring keys, indices 0 to 3 for left, top, right, bottom; only the first four
     * slots are written.
     */
    private float mPadKeyX[] = new float[6];
    private float mPadKeyY[] = new float[6];
    private float mPadKeyWidth = 0;
    /**
     * Pixel position of the red marker box: mX is its left edge and mY its bottom edge. A value of
     * 1 in either makes DrawTable place the box outside the table area.
     */
    public float mX = 1;
    public float mY = 11;
    /**
     * Cursor (anchor) cell. Columns 1..15 and rows 1..11 are data cells, and 0 is the header
     * column or row.
     */
    public float mColumn = 1;
    public float mItem = 11;
    /**
     * Far corner of a drag selection, updated during ACTION_MOVE.
     */
    public float mColumnNow = 0;
    public float mItemNow = 0;
    /**
     * Cell width and height in pixels, recomputed by each DrawTable as view width / 16 and height
     * / 13 with int division, so both are whole numbers; e.g. a 1000x650 view gives 62 and 50.
     */
    public float mWidthX = 0;
    public float mWidthY = 0;
    /**
     * Highest column and row indices. The touch loops scan 0..max, and rows 0..mItemMax (12 rows)
     * form the table, leaving the 13th row for the status bar.
     */
    public float mColumnMax = 16;
    public float mItemMax = 11;

    /**
     * Shared singleton holding the table pages, live sensor values and mode flags; this view reads
     * them and toggles mPadHide.
     */
    Globals mGlobal = Globals.getInstance();
    /**
     * Owning activity; it receives key commands and holds the pad timing state mPadMode and mI.
     */
    public TuneInjectionActivity mTuneInjection;

    public TuneInjectionView(Context context) {
        super(context);
        // Because of this cast, the view can only be built with a TuneInjectionActivity context;
        // any other Context throws ClassCastException.
        mTuneInjection = (TuneInjectionActivity)context;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Must run first: it sets mWidthX and mWidthY, which the pad layout below and the touch
        // hit tests depend on.
        DrawTable(canvas);

        // Overlay only while the current page has not finished its first read (mCMMmr set and that
        // page's flag still false); onTouchEvent ignores input under the same condition.
        if(mGlobal.mCMMmr && mGlobal.mPAGE==0 && !mGlobal.mMainTablePage1F)//PAGE 0:page1
            DrawAutoReadMode(canvas);
        else if(mGlobal.mCMMmr && mGlobal.mPAGE==1 && !mGlobal.mMainTablePage2F)//PAGE 1:page2
            DrawAutoReadMode(canvas);

        // Geometry is fixed on the first frame, so later size changes do not rescale the pad.
        if (!mPadEn) //Call this only one time
        {
            mPadX = mWidthY * 3;
            mPadY = mWidthY * 3;
            mPadRadiusMove = mWidthY;
            mPadRadiusKey = mWidthY * 2;
            // Distance from pad centre to each key centre: midway between the knob edge and the
            // outer ring, plus half a cell. With mWidthY 50: knob 50, ring 100, Center = 75 + 25 =
            // 100, so with the pad at (150,150) the left key sits at (50,150).
            float Center = ((mPadRadiusMove + mPadRadiusKey) / 2) + (mWidthY / 2);

            //left (I)
            mPadKeyX[0] = (float) (mPadX + (Center * Math.cos(ondegree * 0.5)));
            mPadKeyY[0] = (float) (mPadY + (Center * Math.sin(ondegree * 0.5)));
            //top (+)
            mPadKeyX[1] = (float) (mPadX + (Center * Math.cos(ondegree * 0.75)));
            mPadKeyY[1] = (float) (mPadY + (Center * Math.sin(ondegree * 0.75)));
            //right (Menu)
            mPadKeyX[2] = (float) (mPadX + (Center * Math.cos(ondegree)));
            mPadKeyY[2] = (float) (mPadY + (Center * Math.sin(ondegree)));
            //bottom (-)
            mPadKeyX[3] = (float) (mPadX + (Center * Math.cos(ondegree * 0.25)));
            mPadKeyY[3] = (float) (mPadY + (Center * Math.sin(ondegree * 0.25)));

            mPadEn = true;
        }

        // Pad last, so it stays above both the table and the overlay.
        DrawIPAD(canvas);
    }

    /**
     * Always returns true, so the view keeps receiving the rest of each gesture even when a press
     * is ignored.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int i;
        float x = 0, y = 0;
        // Scan bounds start at the right and bottom edges of cell 0 and grow by one cell per loop
        // step.
        float Xscale = mWidthX, Yscale = mWidthY;
        float Width;
        // Hit and clamp radius of the pad: only the knob when the ring is not drawn, knob plus
        // ring when mPadHide is true.
        if (!mGlobal.mPadHide)
            Width = mPadRadiusMove;
        else
            Width = mPadRadiusMove + mPadRadiusKey;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Overlay showing: the press is ignored.
                if ((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mMainTablePage1F) || (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mMainTablePage2F)) {
                } else {
                    if (mPadEn) {
                        //Move Press
                        if (event.getX() > (mPadX - mPadRadiusMove) && event.getX() < (mPadX + mPadRadiusMove))
                            if (event.getY() > (mPadY - mPadRadiusMove) && event.getY() < (mPadY + mPadRadiusMove)) {
                                mPadMove = true;
                                // Restarts the activity's mI count for this press.
                                mTuneInjection.mI = 0;
                                // mPadMode goes 0 -> 1 on a knob press, 1 -> 2 on a quick release
                                // (ACTION_UP with mI < 5), and 2 -> 0 on the next knob press,
                                // which also toggles the ring. So two quick taps show or hide the
                                // key ring, while a long hold leaves mode 1 and toggles nothing.
                                if (mTuneInjection.mPadMode == 0) {//Press Move
                                    mTuneInjection.mPadMode = 1;//Hold
                                }
                                if (mTuneInjection.mPadMode == 2)//Release Move
                                {
                                    // mI was set to 0 just above, so this test passes whenever the
                                    // mode is 2.
                                    if (mTuneInjection.mI < 10) {
                                        mTuneInjection.mPadMode = 0;//Free
                                        mGlobal.mPadHide = !mGlobal.mPadHide;//On-Off Menu
                                    }
                                }
                            }
                        //Select Press
                        if (event.getX() > (mPadX - Width) && event.getX() < (mPadX + Width))
                            if (event.getY() > (mPadY - Width) && event.getY() < (mPadY + Width))
                                mPadSel = true;

                        // Ring keys are hit-tested only while the ring is drawn; each key is a
                        // square of side mPadRadiusKey around its centre.
                        if (mGlobal.mPadHide) {
                            float Center = (mPadRadiusKey / 2);
                            // Reset on each press; a key can be picked only while the ring is
                            // shown.
                            mPadKey = 0;
                            for (i = 0; i < 4; i++) {
                                if (event.getX() > (mPadKeyX[i] - Center) && event.getX() < (mPadKeyX[i] + Center))
                                    if (event.getY() > (mPadKeyY[i] - Center) && event.getY() < (mPadKeyY[i] + Center)) {
                                        mPadKey = i + 1;
                                        if (mPadKey == 1) {//I
                                            // Setting i to 5 ends the loop, so only the first
                                            // matching key fires its activity command.
                                            i = 5;
                                            mTuneInjection.Interpolate();
                                        } else if (mPadKey == 2) {//+
                                            i = 5;
                                            mTuneInjection.TableInCrease();
                                        } else if (mPadKey == 3) {//M
                                            i = 5;
                                            mTuneInjection.ShowMenu();
                                        } else if (mPadKey == 4) {//-
                                            i = 5;
                                            mTuneInjection.TableDeCrease();
                                        }
                                    }
                            }
                        }
                    }
                    // A table press counts only when nothing on the pad was hit.
                    if (!mPadMove && !mPadSel && mPadKey == 0) {
                        // Touches right of the 16 columns or below row mItemMax are dropped
                        // without a redraw.
                        if (event.getX() > (mWidthX * mColumnMax) || event.getY() > (mWidthY * (mItemMax + 1)))
                            break;
                        // Finds the first column whose right edge is at or past the touch.
                        // Example: mWidthX 62, x 130: 130 > 62, 130 > 124, 130 <= 186, so column
                        // 2. Pushing i past the bound stops the scan.
                        for (i = 0; i < (mColumnMax + 1); i++) {
                            if (event.getX() <= Xscale) {
                                x = i;
                                i = (int) (mColumnMax + 1);
                            }
                            Xscale += mWidthX;
                        }
                        // Same scan for the row, using cell height; e.g. mWidthY 50 and y 120
                        // gives row 2.
                        for (i = 0; i < (mItemMax + 1); i++) {
                            if (event.getY() <= Yscale) {
                                y = i;
                                i = (int) (mItemMax + 2);
                            }
                            Yscale += mWidthY;
                        }

                        // The top-left header corner selects nothing and skips the redraw.
                        if (x == 0 && y == 0)
                            break;

                        // The cursor may land on a header (0 in one coordinate); DrawTable and
                        // ACTION_MOVE handle those cases separately.
                        mColumn = x;
                        mItem = y;
                        mHL = false;
                        mCapture = true;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mMainTablePage1F) || (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mMainTablePage2F)) {
                } else {
                    if (mPadEn) {
                        // Any release frees the pad, and the redraw removes the red key wedge and
                        // red knob.
                        mPadMove = false;
                        mPadSel = false;
                        mPadKey = 0;
                        invalidate();
                        if (mTuneInjection.mPadMode == 1)//Hold
                        {
                            // A release counts as quick only while mI is still below 5; that arms
                            // the ring toggle for the next knob press.
                            if (mTuneInjection.mI < 5)
                                mTuneInjection.mPadMode = 2;//Release Move
                        }
                    }
                    // Cleared even when the pad is not yet laid out, so the next drag can move the
                    // pad.
                    mCapture = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mMainTablePage1F) || (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mMainTablePage2F)) {
                } else {
                    // The pad is dragged only when the press started on the knob and not on a
                    // table cell.
                    if (mPadEn && mPadMove && !mCapture) {
                        float Width2 = (mPadRadiusMove + mPadRadiusKey);
                        //Move
                        if (event.getX() > Width && event.getX() < (getWidth() - Width))
                            if (event.getY() > Width && event.getY() < (getHeight() - Width)) {
                                mPadX = event.getX();
                                mPadY = event.getY();
                            }
                        if (event.getX() < Width)
                            mPadX = Width;
                        if (event.getY() < Width)
                            mPadY = Width;
                        if (event.getX() > (getWidth() - Width))
                            mPadX = (getWidth() - Width);
                        if (event.getY() > (getHeight() - Width))
                            mPadY = (getHeight() - Width);
                        // Key centres are recomputed with the same formula as the first layout in
                        // onDraw, so the keys move with the pad.
                        float Center = ((mPadRadiusMove + mPadRadiusKey) / 2) + (mWidthY / 2);

                        //left (I)
                        mPadKeyX[0] = (float) (mPadX + (Center * Math.cos(ondegree * 0.5)));
                        mPadKeyY[0] = (float) (mPadY + (Center * Math.sin(ondegree * 0.5)));
                        //top (+)
                        mPadKeyX[1] = (float) (mPadX + (Center * Math.cos(ondegree * 0.75)));
                        mPadKeyY[1] = (float) (mPadY + (Center * Math.sin(ondegree * 0.75)));
                        //right (Menu)
                        mPadKeyX[2] = (float) (mPadX + (Center * Math.cos(ondegree)));
                        mPadKeyY[2] = (float) (mPadY + (Center * Math.sin(ondegree)));
                        //bottom (-)
                        mPadKeyX[3] = (float) (mPadX + (Center * Math.cos(ondegree * 0.25)));
                        mPadKeyY[3] = (float) (mPadY + (Center * Math.sin(ondegree * 0.25)));
                    } else if (!mPadSel) {
                        for (i = 0; i < (mColumnMax + 1); i++) {
                            // Columns are tracked only within the 12 table rows; outside them,
                            // mColumnNow keeps its last value.
                            if (event.getX() <= Xscale && event.getY() <= (mWidthY * 12)) {
                                mColumnNow = i;
                                i = (int) (mColumnMax + 1);
                            }
                            Xscale += mWidthX;
                        }
                        for (i = 0; i < (mItemMax + 1); i++) {
                            // Rows are tracked only within the 16 columns.
                            if (event.getY() <= Yscale && event.getX() <= (mWidthX * 16)) {
                                mItemNow = i;
                                i = (int) (mItemMax + 2);
                            }
                            Yscale += mWidthY;
                        }

                        // Any move off the anchor cell starts a selection, and mHL stays true
                        // until the next table press, even if the finger comes back.
                        if (mItem != mItemNow)
                            mHL = true;
                        else if (mColumn != mColumnNow)
                            mHL = true;

                        // The far corner never rests on a header: row or column 0 becomes 1, and
                        // columns are capped at 15.
                        if (mHL) {
                            if (mItemNow == 0)
                                mItemNow = 1;
                            if (mColumnNow == 0)
                                mColumnNow = 1;
                            if (mColumnNow >= 15)
                                mColumnNow = 15;
                        }
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Repaints the whole grid each frame: background, header bars, coloured data cells, selection
     * and cursor, cell text, grid lines, red marker box and status bar. As a side effect it
     * refreshes mWidthX and mWidthY.
     */
    public void DrawTable(Canvas canvas) {
        // Clear Canvas
        Paint paintBk = new Paint();
        paintBk.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paintBk);

        // getWidth and getHeight are ints, so the division truncates before the float assignment.
        mWidthX = getWidth() / 16;
        mWidthY = getHeight() / 13;

        float ScaleX = 0, ScaleY = 0;
        float fdata = 0;

        Rect rect = new Rect();
        // rect starts with left and top at 0, so this first paints the header row across all 16
        // columns, then the header column down through row mItemMax.
        rect.bottom = (int) mWidthY;
        rect.right = (int) (mWidthX * 16);
        Paint paintTable = new Paint();
        paintTable.setColor(Color.rgb(255, 128, 0));
        canvas.drawRect(rect, paintTable);
        rect.bottom = (int) (mWidthY * (mItemMax + 1));
        rect.right = (int) mWidthX;
        canvas.drawRect(rect, paintTable);

        //Add Table
        for (int i = 1; i < mGlobal.mMapItem; i++) {
            for (int j = 1; j < mGlobal.mMapCol; j++) {
                if (mGlobal.mPAGE == 0)
                    fdata = Float.parseFloat(mGlobal.mINJszM1[i][j]);
                else if (mGlobal.mPAGE == 1)
                    fdata = Float.parseFloat(mGlobal.mINJszM2[i][j]);

                // Cell colour comes from the activity's SetColor for this value.
                paintTable.setColor(mTuneInjection.SetColor(fdata, 0));

                rect.left = (int) (j * mWidthX);
                rect.top = (int) (i * mWidthY);
                rect.right = (int) ((j + 1) * mWidthX);
                rect.bottom = (int) ((i + 1) * mWidthY);

                canvas.drawRect(rect, paintTable);
            }
        }

        Paint paintInfo = new Paint();
        paintInfo.setAntiAlias(true);
        paintInfo.setStyle(Paint.Style.STROKE);
        paintInfo.setColor(Color.rgb(0, 0, 0));//Black
        paintInfo.setTextSize((int) (getHeight() / 30));

        Paint paintAF = new Paint();
        paintAF.setAntiAlias(true);
        paintAF.setStyle(Paint.Style.STROKE);
        paintAF.setColor(Color.rgb(0, 0, 255));//Blue
        paintAF.setTextAlign(Paint.Align.RIGHT);
        paintAF.setTextSize((int) (getHeight() / 35));

        // Metrics of the small blue figures, used to put their baseline one ascent below each
        // cell's top.
        Paint.FontMetrics fm = paintAF.getFontMetrics();

        Paint paintCursor = new Paint();
        paintCursor.setColor(Color.rgb(100, 100, 255));//Blue

        //Highlight
        if (mHL) {
            // An anchor on the header row or column pulls the corner onto that header too.
            if (mItem == 0)
                mItemNow = 0;
            if (mColumn == 0)
                mColumnNow = 0;
            if (mColumn >= 0) {
                if (mItemNow >= mItem && mColumnNow >= mColumn) {
                    rect.left = (int) ((mColumn * mWidthX) + 1);
                    rect.top = (int) ((mItem * mWidthY) + 1);
                    rect.right = (int) ((mColumnNow + 1) * mWidthX);
                    rect.bottom = (int) ((mItemNow + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                } else if (mItemNow >= mItem && mColumn >= mColumnNow) {
                    rect.left = (int) ((mColumnNow * mWidthX) + 1);
                    rect.top = (int) ((mItem * mWidthY));
                    rect.right = (int) ((mColumn + 1) * mWidthX);
                    rect.bottom = (int) ((mItemNow + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                } else if (mItem >= mItemNow && mColumn >= mColumnNow) {
                    rect.left = (int) ((mColumnNow * mWidthX) + 1);
                    rect.top = (int) ((mItemNow * mWidthY) + 1);
                    rect.right = (int) ((mColumn + 1) * mWidthX);
                    rect.bottom = (int) ((mItem + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                } else if (mItem >= mItemNow && mColumnNow >= mColumn) {
                    rect.left = (int) ((mColumn * mWidthX) + 1);
                    rect.top = (int) ((mItemNow * mWidthY));
                    rect.right = (int) ((mColumnNow + 1) * mWidthX);
                    rect.bottom = (int) ((mItem + 1) * mWidthY);
                    canvas.drawRect(rect, paintCursor);
                }
            }
        }
        //Cursor
        rect.left = (int) ((mColumn * mWidthX) + 1);
        rect.top = (int) ((mItem * mWidthY) + 1);
        rect.right = (int) ((mColumn + 1) * mWidthX);
        rect.bottom = (int) ((mItem + 1) * mWidthY);
        canvas.drawRect(rect, paintCursor);

        // Text for rows 0..11 and columns 0..15, baseline 6 px above the cell bottom and 4 px in
        // from its left. Row 0 keeps paintInfo's initial black.
        for (int i = 0; i < 12; i++) {
            ScaleX = 0;
            for (int j = 0; j < 16; j++) {
                if (i == 0) {
                    //Only edit Data
                } else {
                    paintInfo.setColor(Color.rgb(0, 0, 0));//Black
                    if (i == mItem && j == mColumn)
                        paintInfo.setColor(Color.rgb(255, 255, 255));//White
                    // Text inside the selection turns white against the blue fill; item_s/item_n
                    // and column_s/column_n are the min and max of anchor and corner.
                    if (mHL) {
                        float item_s, item_n, column_s, column_n;
                        if (mItem > mItemNow) {
                            item_s = mItemNow;
                            item_n = item_s + (mItem - mItemNow);
                        } else {
                            item_s = mItem;
                            item_n = item_s + (mItemNow - mItem);
                        }
                        if (mColumn > mColumnNow) {
                            column_s = mColumnNow;
                            column_n = column_s + (mColumn - mColumnNow);
                        } else {
                            column_s = mColumn;
                            column_n = column_s + (mColumnNow - mColumn);
                        }

                        if (i >= item_s && i <= item_n && j >= column_s && j <= column_n)
                            paintInfo.setColor(Color.rgb(255, 255, 255));//White
                    }
                }
                if (mGlobal.mPAGE == 0)
                    canvas.drawText(mGlobal.mINJszM1[i][j], ScaleX + 4, ScaleY + mWidthY - 6, paintInfo);
                else if (mGlobal.mPAGE == 1)
                    canvas.drawText(mGlobal.mINJszM2[i][j], ScaleX + 4, ScaleY + mWidthY - 6, paintInfo);

                // A second figure per cell from mSzInjPwAF, right-aligned in the cell's top
                // corner; the string "0" is not drawn. Since ascent is negative, ScaleY -
                // fm.ascent puts the text top at the cell top.
                if(!mGlobal.mSzInjPwAF[i][j].equals("0"))
                    canvas.drawText(mGlobal.mSzInjPwAF[i][j],ScaleX+mWidthX-4, ScaleY-fm.ascent, paintAF);

                ScaleX = ScaleX + mWidthX;
            }
            ScaleY = ScaleY + mWidthY;
        }

        // Each grid line is a black line with a white line one pixel beside it, giving an embossed
        // edge.
        Paint paintHighlight = new Paint();
        paintHighlight.setStrokeWidth(1);
        paintHighlight.setColor(Color.rgb(0, 0, 0)); //Black

        Paint paintLight = new Paint();
        paintLight.setStrokeWidth(1);
        paintLight.setColor(Color.rgb(255, 255, 255));      //White

        //VerticalGrid
        ScaleX = 0;
        ScaleY = 0;
        // 16 vertical lines down the 12 table rows; at the left edge the white line goes at x -1,
        // so the black line stays at x 0.
        for (int i = 0; i < 16; i++) {
            float startX = ScaleX;
            float startY = ScaleY;
            float endX = ScaleX;
            float endY = (mWidthY * 12);
            if (i == 0) {
                canvas.drawLine(startX - 1, startY, endX - 1, endY, paintLight);
                canvas.drawLine(startX + 0, startY, endX + 0, endY, paintHighlight);
            } else {
                canvas.drawLine(startX, startY, endX, endY, paintHighlight);
                canvas.drawLine(startX + 1, startY, endX + 1, endY, paintLight);
            }
            ScaleX = ScaleX + mWidthX;
        }
        // Closing right edge at 16 cells, black just inside and white on the edge.
        canvas.drawLine(mWidthX * 16 - 1, 0, mWidthX * 16 - 1, mWidthY * 12, paintHighlight);
        canvas.drawLine(mWidthX * 16, 0, mWidthX * 16, mWidthY * 12, paintLight);

        //HorizontalGrid
        ScaleX = 0;
        // 13 horizontal lines, from the top edge to the top of the status row.
        for (int i = 0; i < 13; i++) {
            float startX = ScaleX;
            float startY = ScaleY;
            float endX = mWidthX * 16;
            float endY = ScaleY;
            canvas.drawLine(startX, startY, endX, endY, paintHighlight);
            canvas.drawLine(startX, startY + 1, endX, endY + 1, paintLight);
            ScaleY = ScaleY + mWidthY;
        }

        Paint paintMr = new Paint();
        paintMr.setAntiAlias(true);
        paintMr.setStyle(Paint.Style.STROKE);
        paintMr.setColor(Color.rgb(255, 0, 0));//Red
        paintMr.setStrokeWidth(5);
        // Red outline marking a cell. When mCMMmr is set and mX, mY are neither 1 nor 0, its left
        // edge is mX and its bottom edge is mY. With a 0, or with mCMMmr clear, it frames column 1
        // of row mItemMax. With a 1, the bottom is 31 cell heights down, below the 13-row view.
        if (mGlobal.mCMMmr) {
            if (mX != 1 && mY != 1) {
                if (mX != 0 && mY != 0) {
                    rect.left = (int) mX;
                    rect.right = (int) (rect.left + mWidthX);
                    rect.bottom = (int) mY;
                    rect.top = (int) (rect.bottom - mWidthY);
                } else {
                    rect.left = (int) mWidthX;
                    rect.right = (int) (rect.left + mWidthX);
                    rect.bottom = (int) (mWidthY * (mItemMax + 1));
                    rect.top = (int) (rect.bottom - mWidthY);
                }
            } else {
                rect.left = (int) mWidthX;
                rect.right = (int) (rect.left + mWidthX);
                rect.bottom = (int) (mWidthY * 31);
                rect.top = (int) (rect.bottom - mWidthY);
            }
        } else {
            rect.left = (int) mWidthX;
            rect.right = (int) (rect.left + mWidthX);
            rect.bottom = (int) (mWidthY * (mItemMax + 1));
            rect.top = (int) (rect.bottom - mWidthY);
        }
        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paintMr);
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paintMr);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paintMr);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paintMr);

        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStrokeWidth(3);
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.rgb(0, 0, 0));//Black

        // Five equal boxes, each a fifth of the view width (int division), inset by Gap (a fifth
        // of a cell height) and filling the 13th row.
        float Width = (getWidth() / 5);
        float Gap = mWidthY / 5;
        ScaleX = 0;
        ScaleY = getHeight();
        rect.left = (int) (ScaleX + Gap);
        rect.top = (int) (getHeight() - mWidthY + Gap);
        rect.right = (int) (rect.left + Width - Gap);
        rect.bottom = (int) (ScaleY - Gap);
        canvas.drawRect(rect, pen);

        float WidthInfo;
        String sz;

        paintInfo.setTextSize(mWidthY / 2);
        paintInfo.setTextAlign(Paint.Align.CENTER);
        paintInfo.setColor(Color.rgb(255, 255, 255));//White
        fm = paintInfo.getFontMetrics();
        // WidthInfo = ((bottom - top) + descent + ascent) / 2, so a baseline at bottom - WidthInfo
        // sits at the box centre minus half of (ascent + descent), centring the glyphs vertically.
        // getHeight() - Gap is rect.bottom before rounding.
        WidthInfo = (rect.bottom + fm.descent + fm.ascent);
        WidthInfo = (WidthInfo - rect.top) / 2;

        //Set Align Center
        sz = String.format("Rpm = %.0f", mGlobal.mRpm);
        canvas.drawText(sz, rect.left + (rect.right - rect.left) / 2, getHeight() - WidthInfo - Gap, paintInfo);

        ScaleX = ScaleX + Width;
        rect.left = (int) (ScaleX + Gap);
        rect.right = (int) (rect.left + Width - Gap);
        canvas.drawRect(rect, pen);

        //Set Align Center
        sz = String.format("Tps = %.0f", mGlobal.mTps);
        canvas.drawText(sz, rect.left + (rect.right - rect.left) / 2, getHeight() - WidthInfo - Gap, paintInfo);

        ScaleX = ScaleX + Width;
        rect.left = (int) (ScaleX + Gap);
        rect.right = (int) (rect.left + Width - Gap);
        canvas.drawRect(rect, pen);

        //Set Align Center
        sz = String.format("Ign Deg. = %.2f", (float) mGlobal.mIgnDeg / (float) 100);
        canvas.drawText(sz, rect.left + (rect.right - rect.left) / 2, getHeight() - WidthInfo - Gap, paintInfo);

        ScaleX = ScaleX + Width;
        rect.left = (int) (ScaleX + Gap);
        rect.right = (int) (rect.left + Width - Gap);
        canvas.drawRect(rect, pen);

        //Set Align Center
        sz = String.format("Inj Pw = %.2f", (float) mGlobal.mInjPw / (float) 100);
        canvas.drawText(sz, rect.left + (rect.right - rect.left) / 2, getHeight() - WidthInfo - Gap, paintInfo);

        // The fifth box is one more Width past the fourth box's ScaleX, which is not advanced
        // here.
        rect.left = (int) (ScaleX + Width + Gap);
        rect.right = (int) (rect.left + Width - Gap);
        canvas.drawRect(rect, pen);

        //Set Align Center
        sz = String.format("AF = %.1f", (float) mGlobal.mAfr / (float) 100);
        canvas.drawText(sz, rect.left + (rect.right - rect.left) / 2, getHeight() - WidthInfo - Gap, paintInfo);
    }

    @TargetApi(21)
    public void DrawIPAD(Canvas canvas) {
        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);

        // The ring is drawn only while mPadHide is true: a gray disc of radius knob + ring, with
        // three stroked circles 3 px apart for an edge.
        if (mGlobal.mPadHide) {
            pen.setColor(Color.rgb(192, 192, 192));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
            pen.setStyle(Paint.Style.STROKE);
            pen.setStrokeWidth(3);
            pen.setColor(Color.rgb(100, 100, 100));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
            pen.setColor(Color.rgb(150, 150, 150));
            canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove + mPadRadiusKey) - 3, pen);
            pen.setColor(Color.rgb(200, 200, 200));
            canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove + mPadRadiusKey) - 6, pen);
        }

        float startX, startY, endX, endY;
        float Width = mPadRadiusMove + mPadRadiusKey;

        RectF rectF = new RectF();
        Paint penLine = new Paint();
        penLine.setAntiAlias(true);
        penLine.setStrokeWidth(1);
        // Dividers along 45°/225° and 135°/315° split the ring into four quarters, each centred on
        // one key direction: 180° left, 270° top, 0° right, 90° bottom.
        if (mGlobal.mPadHide) {
            //diagonal1
            startX = (float) (mPadX + ((Width) * Math.cos(ondegree * 0.625)));
            startY = (float) (mPadY + ((Width) * Math.sin(ondegree * 0.625)));
            endX = (float) (mPadX + ((Width) * Math.cos(ondegree * 0.125)));
            endY = (float) (mPadY + ((Width) * Math.sin(ondegree * 0.125)));
            penLine.setColor(Color.rgb(0, 0, 0));
            canvas.drawLine(startX, startY, endX, endY, penLine);
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);
            //diagonal2
            startX = (float) (mPadX + ((Width) * Math.cos(ondegree * 0.375)));
            startY = (float) (mPadY + ((Width) * Math.sin(ondegree * 0.375)));
            endX = (float) (mPadX + ((Width) * Math.cos(ondegree * 0.875)));
            endY = (float) (mPadY + ((Width) * Math.sin(ondegree * 0.875)));
            penLine.setColor(Color.rgb(0, 0, 0));
            canvas.drawLine(startX, startY, endX, endY, penLine);
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);
            //Pressed key
            rectF.set((int) (mPadX - Width), (int) (mPadY - Width), (int) (mPadX + Width), (int) (mPadY + Width));
            penLine.setColor(Color.rgb(255, 0, 0));
            // drawArc angles are degrees clockwise from the +x axis, and each 90° sweep is centred
            // on its key; e.g. key 1 (left) spans 135° to 225°. The filled red wedge lies over the
            // ring, and the knob painted later covers its centre.
            switch (mPadKey) {
                case 1:
                    canvas.drawArc(rectF, 135, 90, true, penLine);
                    break;
                case 2:
                    canvas.drawArc(rectF, 225, 90, true, penLine);
                    break;
                case 3:
                    canvas.drawArc(rectF, 315, 90, true, penLine);
                    break;
                case 4:
                    canvas.drawArc(rectF, 45, 90, true, penLine);
                    break;
                default:
                    break;
            }
        }

        // The pen is still STROKE if the ring branch above ran and FILL otherwise, so these knob
        // rings are outlines in one case and stacked discs in the other.
        pen.setColor(Color.rgb(100, 100, 100));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove, pen);
        pen.setColor(Color.rgb(150, 150, 150));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 3, pen);
        pen.setColor(Color.rgb(200, 200, 200));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 6, pen);
        pen.setStyle(Paint.Style.FILL);
        // The knob face turns red while it is being dragged.
        if (!mPadMove)
            pen.setColor(Color.rgb(255, 255, 255));
        else
            pen.setColor(Color.rgb(255, 0, 0));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 7, pen);

        if (mGlobal.mPadHide) {
            Paint penMenu = new Paint();
            penMenu.setAntiAlias(true);
            penMenu.setStyle(Paint.Style.STROKE);
            penMenu.setColor(Color.rgb(0, 0, 0));
            penMenu.setTextAlign(Paint.Align.CENTER);
            penMenu.setTextSize((int) (mPadRadiusMove / 2));
            Paint.FontMetrics fm = penMenu.getFontMetrics();

            // Vertical centring as in the status bar, over the knob's top and bottom; the MENU
            // label sits at mPadX + Center, which is the right key's centre.
            float top = (mPadY - mPadRadiusMove);
            float Buttom = (mPadY + mPadRadiusMove);
            float WidthInfo = (Buttom + fm.descent + fm.ascent);
            WidthInfo = (WidthInfo - top) / 2;
            float Center = ((mPadRadiusMove + mPadRadiusKey) / 2) + (mWidthY / 2);
            if (mGlobal.mLanguage == 1)
                canvas.drawText("เมนู", mPadX + Center, Buttom - WidthInfo, penMenu);
            else
                canvas.drawText("MENU", mPadX + Center, Buttom - WidthInfo, penMenu);

            pen.setStyle(Paint.Style.FILL);
            pen.setColor(Color.rgb(0, 0, 255));
            float HalfMove = mPadRadiusMove / 2;
            //(+)
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.moveTo((mPadKeyX[1] - (HalfMove)), (mPadKeyY[1] + (HalfMove)));
            path.lineTo(mPadKeyX[1], (mPadKeyY[1] - (HalfMove)));
            path.lineTo(mPadKeyX[1], (mPadKeyY[1] - (HalfMove)));
            path.lineTo((mPadKeyX[1] + (HalfMove)), (mPadKeyY[1] + (HalfMove)));
            path.close();
            //(-)
            path.moveTo((mPadKeyX[3] - (HalfMove)), (mPadKeyY[3] - (HalfMove)));
            path.lineTo(mPadKeyX[3], (mPadKeyY[3] + (HalfMove)));
            path.lineTo(mPadKeyX[3], (mPadKeyY[3] + (HalfMove)));
            path.lineTo((mPadKeyX[3] + (HalfMove)), (mPadKeyY[3] - (HalfMove)));
            path.close();
            canvas.drawPath(path, pen);
            //(I)
            pen.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mPadKeyX[0] - (HalfMove), mPadKeyY[0] - (HalfMove), mPadKeyX[0] + (HalfMove), mPadKeyY[0] + (HalfMove), pen);
            canvas.drawText("I", mPadKeyX[0], Buttom - WidthInfo, penMenu);
            //line White
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine((mPadKeyX[1] - (HalfMove) - 1), mPadKeyY[1] + (HalfMove), mPadKeyX[1], (mPadKeyY[1] - (HalfMove) - 1), penLine);
            canvas.drawLine(mPadKeyX[3], mPadKeyY[3] + (HalfMove), (mPadKeyX[3] - (HalfMove) - 1), mPadKeyY[3] - (HalfMove), penLine);
            canvas.drawLine((mPadKeyX[0] - (HalfMove) - 3), mPadKeyY[0] - (HalfMove) - 2, (mPadKeyX[0] - (HalfMove) - 3), mPadKeyY[0] + (HalfMove) + 2, penLine);
        }

        if (mGlobal.mMode == 2)//Wr/Rd
        {
            // Pie colour is red when writing and blue when reading; if neither flag is set, the
            // pen keeps its last colour.
            if (mGlobal.mWrMode != 0)
                pen.setColor(Color.rgb(255, 0, 0));//Red
            else if (mGlobal.mRdMode != 0)
                pen.setColor(Color.rgb(0, 0, 255));//Blue

            rectF.set(mPadX - mPadRadiusMove + 7, mPadY - mPadRadiusMove + 7, mPadX + mPadRadiusMove - 7, mPadY + mPadRadiusMove - 7);//X Size Move-7

            // mI is wrapped back to 0 once it reaches 360.
            if (mTuneInjection.mI >= 360)
                mTuneInjection.mI = 0;

            pen.setStyle(Paint.Style.FILL);
            // The sweep is mPr out of 28 parts of a full circle, capped at 360, starting at 90°
            // (straight down) and going clockwise; e.g. mPr 14 gives 180°, shown as 50%.
            float PrDraw = ((float) mGlobal.mPr * (float) 360) / (float) 28;//max=28
            if (PrDraw > 360.0f)//Limit Output
                PrDraw = 360.0f;

            canvas.drawArc(rectF, 90, PrDraw, true, pen);

            float PrTxt = ((float) mGlobal.mPr * (float) 100) / (float) 28;//max=28
            if (PrTxt > 100.0f)//Limit Output
                PrTxt = 100.0f;

            pen.setTextAlign(Paint.Align.CENTER);
            pen.setTextSize((int) (mPadRadiusMove / 2));
            Paint.FontMetrics fm = pen.getFontMetrics();

            // Same baseline centring, over the knob's vertical span, for the percentage text.
            float WidthInfo = (mPadY + mPadRadiusMove + fm.descent + fm.ascent);
            WidthInfo = (WidthInfo - (mPadY - mPadRadiusMove)) / 2;
            String sz;

            //Set Align Center
            sz = String.format("%.0f%%", PrTxt);
            pen.setColor(Color.rgb(0, 0, 0));
            canvas.drawText(sz, mPadX, mPadY + mPadRadiusMove - WidthInfo, pen);
        } else//Map
        {
            // Map mode: two circles of radius Mid (knob radius / 2.2), centred Mid above and below
            // the knob centre. Map 1 lights the top one green, map 2 the bottom one red, and any
            // other value leaves both gray.
            float Mid = (mPadRadiusMove / (float) 1.1) / 2;
            pen.setStyle(Paint.Style.FILL);
            if (mGlobal.mMapMode == 1)
            {
                pen.setColor(Color.rgb(0, 255, 0));//Green
                canvas.drawCircle(mPadX, mPadY - Mid, Mid, pen);
                pen.setColor(Color.rgb(220, 220, 220));//Gray
                canvas.drawCircle(mPadX, mPadY + Mid, Mid, pen);
            } else if (mGlobal.mMapMode == 2)
            {
                pen.setColor(Color.rgb(220, 220, 220));//Gray
                canvas.drawCircle(mPadX, mPadY - Mid, Mid, pen);
                pen.setColor(Color.rgb(255, 0, 0));//Red
                canvas.drawCircle(mPadX, mPadY + Mid, Mid, pen);
            } else
            {
                pen.setColor(Color.rgb(220, 220, 220));//Gray
                canvas.drawCircle(mPadX, mPadY - Mid, Mid, pen);
                pen.setColor(Color.rgb(220, 220, 220));//Gray
                canvas.drawCircle(mPadX, mPadY + Mid, Mid, pen);
            }

            Paint penMap = new Paint();
            penMap.setAntiAlias(true);
            penMap.setStyle(Paint.Style.FILL);
            penMap.setTextAlign(Paint.Align.CENTER);
            penMap.setTextSize((int) (mPadRadiusMove / 2));
            float CircleWidth = Mid * 2;
            Paint.FontMetrics fm = penMap.getFontMetrics();
            // Centres "1" vertically in the top circle and "2" in the bottom one, using the
            // baseline formula over one circle diameter.
            float WidthInfo = (mPadY + fm.descent + fm.ascent);
            WidthInfo = (WidthInfo - (mPadY - CircleWidth)) / 2;
            pen.setColor(Color.rgb(0, 0, 0));
            canvas.drawText("1", mPadX, mPadY - WidthInfo, penMap);
            canvas.drawText("2", mPadX, mPadY + CircleWidth - WidthInfo, penMap);

            Paint penMode = new Paint();
            penMode.setAntiAlias(true);
            penMode.setStyle(Paint.Style.FILL);
            penMode.setColor(Color.rgb(255, 0, 0));//Red
            penMode.setStrokeWidth(1);
            // A red triangle left of the circles points at the active page: upper for page 0,
            // lower for page 1. Any other page draws an empty path.
            float ArrowWidth = Mid * 1.5f;
            float ArrowHeight = Mid * 1.3f;
            Path pathMode = new Path();
            pathMode.setFillType(Path.FillType.EVEN_ODD);
            if (mGlobal.mPAGE == 0) {
                pathMode.moveTo(mPadX - ArrowWidth, mPadY - ArrowHeight);
                pathMode.lineTo(mPadX - ArrowWidth, mPadY);
                pathMode.lineTo(mPadX - Mid, mPadY - (ArrowHeight / 2));
                pathMode.close();
            } else if (mGlobal.mPAGE == 1) {
                pathMode.moveTo(mPadX - ArrowWidth, mPadY + ArrowHeight);
                pathMode.lineTo(mPadX - ArrowWidth, mPadY);
                pathMode.lineTo(mPadX - Mid, mPadY + (ArrowHeight / 2));
                pathMode.close();
            }
            canvas.drawPath(pathMode, penMode);
        }
    }

    /**
     * Covers the view with translucent blue and shows an orange message box with two centred lines
     * of text in the selected language; onDraw calls it while the current page awaits its first
     * automatic read.
     */
    public void DrawAutoReadMode(Canvas canvas){
        float pX,pY;
        // Unit size from the view height (int division): text is twice this, and the box corners
        // are cut by it. E.g. height 800 gives 20 px units and 40 px text.
        float Width = getHeight() / 40;

        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.parseColor("#800000FF"));//Blue Transparent
        pen.setStrokeWidth(1);

        //Full Paper
        Path pathBorder = new Path();
        pathBorder.setFillType(Path.FillType.EVEN_ODD);

        pX = 0; pY = 0;
        pathBorder.moveTo(pX, pY);
        pY = getHeight();
        pathBorder.lineTo(pX, pY);
        pX = getWidth();
        pathBorder.lineTo(pX,pY);
        pY = 0;
        pathBorder.lineTo(pX,pY);
        pX = 0;
        pathBorder.lineTo(pX,pY);
        pathBorder.close();

        canvas.drawPath(pathBorder, pen);

        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Paint.Style.FILL);
        penInfo.setColor(Color.rgb(255, 255, 255));//White
        penInfo.setTextSize(Width*2);
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = penInfo.getFontMetrics();
        // Line height is the descent minus the negative ascent.
        float WidthInfo = fm.descent + (fm.ascent*-1);

        pen.setColor(Color.rgb(255, 128, 0));//Orange
        RectF rect = new RectF();
        // The box is half the view wide and runs from three line heights above to one and a half
        // below the vertical centre.
        rect.left = (getWidth()/2) - (getWidth()/4);
        rect.top = (getHeight()/2) - (3*WidthInfo);
        rect.right = (getWidth()/2) + (getWidth()/4);
        rect.bottom = (int) ((getHeight()/2) + (WidthInfo*1.5));

        Path pathMsg = new Path();
        pathMsg.setFillType(Path.FillType.EVEN_ODD);

        // Outline with the bottom-left and top-right corners cut at 45° by Width.
        pX = rect.left; pY = rect.top;
        pathMsg.moveTo(pX, pY);
        pY = rect.bottom-Width;
        pathMsg.lineTo(pX, pY);
        pX = rect.left+Width; pY = rect.bottom;
        pathMsg.lineTo(pX, pY);
        pX = rect.right;
        pathMsg.lineTo(pX, pY);
        pY = rect.top+Width;
        pathMsg.lineTo(pX, pY);
        pX = rect.right-Width;  pY = rect.top;
        pathMsg.lineTo(pX, pY);
        pX = rect.left; pY = rect.top;
        pathMsg.lineTo(pX, pY);
        pathMsg.close();

        canvas.drawPath(pathMsg, pen);

        // Four baselines one line height apart; the first and last strings are empty, so the two
        // messages land on the second and third.
        float line = rect.top + WidthInfo;
        if(mGlobal.mLanguage==1) {
            canvas.drawText("", getWidth() / 2, line, penInfo);
            line += WidthInfo;
            canvas.drawText("อ่านข้อมูลกราฟในครั้งแรก", getWidth() / 2, line, penInfo);
            line += WidthInfo;
            canvas.drawText("กรุณาคอย...", getWidth() / 2, line, penInfo);
            line += WidthInfo;
            canvas.drawText("", getWidth() / 2, line, penInfo);
        }
        else{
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
