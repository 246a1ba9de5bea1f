/*
 * Draws an editable grid of values for one of two pages held in the shared Globals (mQsSzM1 or
 * mQsSzM2), with a row of five status boxes below it and a draggable circular pad on top. It turns
 * touches into cell selection, pad dragging and pad key presses. onDraw paints the grid with
 * DrawTable, then an optional full-view wait overlay, then the pad with DrawIPAD. onTouchEvent
 * updates the selection fields and the pad position, then calls invalidate so the next onDraw
 * shows them. Pad keys call Interpolate, TableInCrease, ShowMenu and TableDeCrease on the owning
 * activity, which also shares mPadMode and mI with the view; pad geometry is laid out on the first
 * draw, after DrawTable has measured the cell size.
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
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

/**
 * Cell coordinates use column 0 and row 0 as the blue header band. mColumn/mItem is the tapped
 * anchor cell and mColumnNow/mItemNow is the far corner of a dragged range, both counted in cells
 * but stored as floats.
 */
public class TuneQuickShifterView extends View {
    /**
     * atan(1) is pi/4, so this holds 2*pi. The pad code uses fractions of it as angles: 0.5 gives
     * pi, which is left of centre, and 0.25 gives pi/2, which is below centre because screen y
     * grows downward.
     */
    private double ondegree = Math.atan(1.0f)*4.0f * 2.0f;
    /**
     * mPadEn marks that the pad geometry has been laid out. mPadMove is true while the inner disc
     * is being dragged, mPadSel while a press lies inside the pad's bounding square, and mCapture
     * while a table-cell press is in progress; the last three are cleared on ACTION_UP outside the
     * overlay.
     */
    private boolean mPadEn = false,mPadMove = false, mPadSel = false, mCapture = false;
    /**
     * Becomes true once a drag moves the far corner off the anchor cell; DrawTable then fills the
     * whole range and whitens its text.
     */
    public boolean mHL = false;
    /**
     * 0 means no key is pressed; 1 to 4 name the pressed key, which is its mPadKeyX/Y index plus
     * one.
     */
    private int mPadKey = 0;
    /**
     * Pad centre and radii in pixels: mPadRadiusMove is the inner disc, mPadRadiusKey is the ring
     * thickness, so the outer edge lies at their sum.
     */
    private float mPadRadiusMove=0.0f,mPadRadiusKey=0.0f,mPadX=0.0f,mPadY=0.0f;
    /**
     * Only indexes 0 to 3 are written and read; they hold the left, up, right and down key
     * centres.
     */
    private float[] mPadKeyX = new float[6];
    private float[] mPadKeyY = new float[6];
    /**
     * mX/mY choose where DrawTable places the red border. mColumn=1 and mItem=11 start the anchor
     * at column 1 of the last item row.
     */
    public float mX=1.0f,mY=11.0f,mColumn=1.0f,mItem=11.0f;
    public float mColumnNow = 0.0f, mItemNow = 0.0f;
    /**
     * Cell size in pixels, recomputed on every DrawTable call. Both stay 0 until the first draw,
     * so touches before then see zero-sized cells.
     */
    public float mWidthX = 0.0f,mWidthY = 0.0f,mColumnMax=16.0f,mItemMax=11.0f;

    /**
     * Shared global state: table strings, current page, live readings, pad visibility and
     * language.
     */
    Globals mGlobal = Globals.getInstance();

    public TuneQuickShifterActivity mTuneInjection;

    /**
     * The context must be the TuneQuickShifterActivity that hosts this view; any other context
     * makes the cast throw ClassCastException.
     */
    public TuneQuickShifterView(Context context) {
        super(context);
        mTuneInjection = (TuneQuickShifterActivity)context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // DrawTable must run first because it sets mWidthX/mWidthY, and the one-time pad layout
        // below depends on them.
        DrawTable(canvas);

        // The overlay shows while mCMMmr is set and the current page's table flag is still false;
        // onTouchEvent ignores touches under the same condition.
        if(mGlobal.mCMMmr && mGlobal.mPAGE==0 && !mGlobal.mQsTablePage1F) {
            DrawAutoReadMode(canvas);
        }
        else if(mGlobal.mCMMmr && mGlobal.mPAGE==1 && !mGlobal.mQsTablePage2F) {
            DrawAutoReadMode(canvas);
        }

        // One-time layout: the pad centre is three cell heights from the top-left, the inner
        // radius is one cell height and the ring adds two more. Example: mWidthY=60 puts the
        // centre at (180,180) with radii 60 and 120. Because mPadEn stays true afterwards, a later
        // size change does not rescale the pad.
        if(!mPadEn) {
            mPadX = mWidthY * 3.0f;
            mPadY = mWidthY * 3.0f;
            mPadRadiusMove = mWidthY;
            mPadRadiusKey = mWidthY * 2.0f;

            // Key centres lie on a circle of this radius, halfway across the ring plus half a
            // cell. With the initial radii it is exactly 2*mWidthY: for mWidthY=60 the left key
            // sits at (60,180) and the up key at (180,60).
            float Center = (mPadRadiusMove + mPadRadiusKey) / 2.0f + mWidthY / 2.0f;
            // Angles pi, 3pi/2, 2pi and pi/2 give left, up, right and down because screen y points
            // down. This order must match the key actions in onTouchEvent and the arcs in
            // DrawIPAD.
            mPadKeyX[0] = (float) (mPadX + Center * Math.cos(ondegree * 0.5));
            mPadKeyY[0] = (float) (mPadY + Center * Math.sin(ondegree * 0.5));
            mPadKeyX[1] = (float) (mPadX + Center * Math.cos(ondegree * 0.75));
            mPadKeyY[1] = (float) (mPadY + Center * Math.sin(ondegree * 0.75));
            mPadKeyX[2] = (float) (mPadX + Center * Math.cos(ondegree));
            mPadKeyY[2] = (float) (mPadY + Center * Math.sin(ondegree));
            mPadKeyX[3] = (float) (mPadX + Center * Math.cos(ondegree * 0.25));
            mPadKeyY[3] = (float) (mPadY + Center * Math.sin(ondegree * 0.25));

            mPadEn = true;
        }

        // The pad is drawn last so it sits above both the table and the overlay.
        DrawIPAD(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float Width = 0.0f, Line = 0.0f, Gap = 0.0f;
        float X = mWidthX, Y = mWidthY, x = 0.0f, y = 0;
        int Mode = event.getAction();

        // Width is the margin kept between the pad centre and the view edges. It is the inner
        // radius when the ring is not drawn, and the outer radius when mPadHide is true and the
        // ring is shown.
        if (!mGlobal.mPadHide)
            Width = mPadRadiusMove;
        else
            Width = mPadRadiusMove + mPadRadiusKey;

        switch (Mode) {
            case MotionEvent.ACTION_MOVE:
                // While the auto-read overlay is up, moves are dropped without invalidating.
                if ((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mQsTablePage1F) ||
                        (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mQsTablePage2F)) {
                    break;
                }

                // Pad drag: the centre follows the finger but is clamped so the pad stays inside
                // the view. Example: with Width=180 on a 1000-wide view, a finger at x=50 sets
                // mPadX=180 and a finger at x=950 sets 820.
                if (mPadEn && mPadMove && !mCapture) {
                    Gap = mPadRadiusMove + mPadRadiusKey;

                    // Inside the margins the finger position is taken as is. The four checks below
                    // pin each axis separately, so a finger past a corner puts the pad in that
                    // corner.
                    if (((event.getX() > Width) && (event.getX() < (getWidth() - Width))) &&
                            ((event.getY() > Width) && (event.getY() < (getHeight() - Width)))) {
                        mPadX = event.getX();
                        mPadY = event.getY();
                    }

                    if (event.getX() < Width) {
                        mPadX = Width;
                    }
                    if (event.getY() < Width) {
                        mPadY = Width;
                    }
                    if (event.getX() > (getWidth() - Width)) {
                        mPadX = (getWidth() - Width);
                    }
                    if (event.getY() > (getHeight() - Width)) {
                        mPadY = (getHeight() - Width);
                    }

                    // Key centres must move with the pad, or the key hit tests in ACTION_DOWN
                    // would use stale positions; the radius is the same as in the layout in
                    // onDraw.
                    Line = (mPadRadiusMove + mPadRadiusKey) / 2.0f + mWidthY / 2.0f;
                    mPadKeyX[0] = (float) (mPadX + Line * Math.cos(ondegree * 0.5));
                    mPadKeyY[0] = (float) (mPadY + Line * Math.sin(ondegree * 0.5));
                    mPadKeyX[1] = (float) (mPadX + Line * Math.cos(ondegree * 0.75));
                    mPadKeyY[1] = (float) (mPadY + Line * Math.sin(ondegree * 0.75));
                    mPadKeyX[2] = (float) (mPadX + Line * Math.cos(ondegree));
                    mPadKeyY[2] = (float) (mPadY + Line * Math.sin(ondegree));
                    mPadKeyX[3] = (float) (mPadX + Line * Math.cos(ondegree * 0.25));
                    mPadKeyY[3] = (float) (mPadY + Line * Math.sin(ondegree * 0.25));
                } else {
                    // Range drag runs only when the press did not land on the pad. Column edges
                    // are counted from mWidthX upward: with mWidthX=50 and x=130 the test fails at
                    // 50 and 100 and matches at 150, giving column 2. A finger outside the table
                    // band leaves the previous value.
                    if (!mPadSel) {
                        for (int x1 = 0; x1 < mColumnMax + 1; x1++) {
                            if ((event.getX() <= X) && (event.getY() <= (12.0f * mWidthY))) {
                                mColumnNow = x1;
                                // Pushing the loop counter past its limit ends the search at the
                                // first matching edge.
                                x1 = (int) (mColumnMax + 1);
                            }
                            X += mWidthX;
                        }
                        for (int y1 = 0; y1 < mItemMax + 1; y1++) {
                            if ((event.getY() <= Y) && (event.getX() <= (16.0f * mWidthX))) {
                                mItemNow = y1;
                                // mItemMax+2 also exceeds the loop bound, so this exits the row
                                // loop.
                                y1 = (int) (mItemMax + 2);
                            }
                            Y += mWidthY;
                        }
                        // mHL turns true when either coordinate differs from the anchor. Nothing
                        // here sets it back to false; only a new cell tap in ACTION_DOWN does.
                        if (mItem != mItemNow) {
                            mHL = true;
                        } else if (mColumn != mColumnNow) {
                            mHL = true;
                        }
                        // Keeps the far corner out of the header row and header column, and caps
                        // the column at 15.
                        if (mHL) {
                            if (mItemNow == 0)
                                mItemNow = 1.0f;
                            if (mColumnNow == 0)
                                mColumnNow = 1.0f;

                            if (mColumnNow >= 15.0f)
                                mColumnNow = 15.0f;
                        }
                    }
                }

                // Redraw covers both pad movement and range changes.
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                // Same overlay gate as in ACTION_MOVE.
                if ((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mQsTablePage1F) ||
                        (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mQsTablePage2F)) {
                    break;
                }

                if (mPadEn) {
                    // A press inside the inner disc's bounding square starts a pad drag and resets
                    // mI. mPadMode steps through a tap cycle: 0 goes to 1 here, ACTION_UP moves 1
                    // to 2 when mI is below 5, and a press that finds mode 2 toggles
                    // mGlobal.mPadHide and returns the mode to 0.
                    if ((event.getX() > (mPadX - mPadRadiusMove))
                            && (event.getX() < (mPadX + mPadRadiusMove))
                            && (event.getY() > (mPadY - mPadRadiusMove))
                            && (event.getY() < (mPadY + mPadRadiusMove))) {
                        mPadMove = true;
                        mTuneInjection.mI = 0;
                        if (mTuneInjection.mPadMode == 0)
                            mTuneInjection.mPadMode = 1;
                        // mI was set to 0 just above, so in mode 2 the mI < 10 test passes and the
                        // toggle happens on this press.
                        if (mTuneInjection.mPadMode == 2) {
                            if (mTuneInjection.mI < 10) {
                                mTuneInjection.mPadMode = 0;
                                mGlobal.mPadHide = !mGlobal.mPadHide;
                            }
                        }
                    }
                    // mPadSel covers the whole pad square, ring included when shown, so a press on
                    // the ring does not also select the table cell beneath it.
                    if ((event.getX() > (mPadX - Width))
                            && (event.getX() < (mPadX + Width))
                            && (event.getY() > (mPadY - Width))
                            && (event.getY() < (mPadY + Width))) {
                        mPadSel = true;
                    }
                    // Keys react only while the ring is shown. Each key is hit-tested as a square
                    // of half-width mPadRadiusKey/2 around its centre; with the initial sizes that
                    // is one cell height.
                    if (mGlobal.mPadHide) {
                        Gap = mPadRadiusKey / 2.0f;
                        mPadKey = 0;
                        for (int y1 = 0; y1 < 4; y1++) {
                            if ((event.getX() > (mPadKeyX[y1] - Gap))
                                    && (event.getX() < (mPadKeyX[y1] + Gap))
                                    && (event.getY() > (mPadKeyY[y1] - Gap))
                                    && (event.getY() < (mPadKeyY[y1] + Gap))) {
                                // Key 1 (left) calls Interpolate, key 2 (up) calls TableInCrease,
                                // key 3 (right) calls ShowMenu and key 4 (down) calls
                                // TableDeCrease. y1 = 5 stops the loop after the first hit, and
                                // mPadKey stays set until ACTION_UP so DrawIPAD can shade the
                                // pressed quadrant.
                                mPadKey = y1 + 1;
                                if (mPadKey == 1) {    // Key 1
                                    y1 = 5;
                                    mTuneInjection.Interpolate();
                                }
                                else if (mPadKey == 2) {   // Key 2
                                    y1 = 5;
                                    mTuneInjection.TableInCrease();
                                }
                                else if (mPadKey == 3) { // Key 3
                                    y1 = 5;
                                    mTuneInjection.ShowMenu();
                                }
                                else if (mPadKey == 4) { // Key 4
                                    y1 = 5;
                                    mTuneInjection.TableDeCrease();
                                }
                            }
                        }
                    }
                }

                // A plain table tap, taken only when the press missed the pad. Taps to the right
                // of 16 columns or below row 11 are ignored.
                if ((!mPadMove) && (!mPadSel) && (mPadKey == 0)) {
                    if ((event.getX() > (mWidthX * mColumnMax))
                            || (event.getY() > (mWidthY * (mItemMax + 1.0f)))) {
                        break;
                    }

                    // Uses the same edge counting as ACTION_MOVE but without the band limits,
                    // which the bounds check above already covers.
                    int x1;
                    for (x1 = 0; x1 < mColumnMax + 1.0f; x1++) {
                        if (event.getX() <= X) {
                            x = x1;
                            x1 = (int) (mColumnMax + 1);
                        }
                        X += mWidthX;
                    }
                    for (x1 = 0; x1 < mItemMax + 1.0f; x1++) {
                        if (event.getY() <= Y) {
                            y = x1;
                            x1 = (int) (mItemMax + 2);
                        }
                        Y += mWidthY;
                    }

                    // The top-left corner cell (0,0) cannot be selected; any other header cell can
                    // become the anchor.
                    if ((x == 0) && (y == 0))
                        break;

                    // Sets the new anchor. Clearing mHL removes the old range, and mCapture blocks
                    // pad dragging until release.
                    mColumn = x;
                    mItem = y;
                    mHL = false;
                    mCapture = true;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                if ((mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mQsTablePage1F) ||
                        (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mQsTablePage2F)) {
                    break;
                }

                // Releasing ends the pad drag, the pad selection and the key press. invalidate
                // clears the red quadrant and the red centre disc.
                if (mPadEn) {
                    mPadMove = false;
                    mPadSel = false;
                    mPadKey = 0;
                    invalidate();
                    // Second step of the tap cycle started in ACTION_DOWN.
                    if (mTuneInjection.mPadMode == 1) {
                        if (mTuneInjection.mI < 5)
                            mTuneInjection.mPadMode = 2;
                    }
                }
                // Cleared even when the pad has never been laid out, so the next move can drag the
                // pad again.
                mCapture = false;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Repaints the whole view from scratch on each call and sets the cell size that onDraw and
     * onTouchEvent use. The height is split into 13 rows: row 0 is the header, rows 1 to 11 hold
     * data and row 12 holds the status boxes.
     */
    public void DrawTable(Canvas canvas) {
        float Width = 0.0f, Gap = 0.0f;
        float fdata = 0.0f;

		/* ----- Clear Canvas & Frame Background ----*/
        Paint paintBk = new Paint();
        paintBk.setColor(Color.rgb(255, 255, 255));
        canvas.drawRect(0, 0, getWidth(), getHeight(),paintBk);


        // getWidth()/16 is integer division, so cells are whole pixels wide: a 1000-pixel width
        // gives 62 and leaves 8 pixels unused at the right.
        mWidthX = getWidth() / 16;
        mWidthY = getHeight() / 13;

        // A new Rect starts at 0,0, so this first fill covers the header row and the next fill
        // covers the header column down to row 11.
        Rect rectTable = new Rect();
        rectTable.bottom = (int) (mWidthY);
        rectTable.right  = (int) (mWidthX * 16.0f);
        Paint paintTable = new Paint();
        paintTable.setColor(Color.rgb(0, 128, 192));
        canvas.drawRect(rectTable,paintTable);

        rectTable.bottom = (int) (mWidthY*(mItemMax+1.0f));
        rectTable.right  = (int) mWidthX;
        canvas.drawRect(rectTable,paintTable);

        // Data cells are coloured by the activity's SetColor from each parsed value. Indexes start
        // at 1 to skip the headers and stop before mGlobal.mMapItem and mMapCol. Float.parseFloat
        // throws NumberFormatException on a non-numeric string, and a page other than 0 or 1
        // reuses the previous fdata.
        for (int y1 = 1; y1 < mGlobal.mMapItem; y1++) {
            for (int x1 = 1; x1 < mGlobal.mMapCol; x1++) {
                if(mGlobal.mPAGE==0) fdata = Float.parseFloat(mGlobal.mQsSzM1[y1][x1]);
                else if(mGlobal.mPAGE==1) fdata = Float.parseFloat(mGlobal.mQsSzM2[y1][x1]);
                paintTable.setColor(mTuneInjection.SetColor(fdata, 0));
                rectTable.left = (int)(x1*mWidthX);
                rectTable.top  = (int)(y1*mWidthY);
                rectTable.right = (int)((x1+1)*mWidthX);
                rectTable.bottom =(int)((y1+1)*mWidthY);
                canvas.drawRect(rectTable,paintTable);
            }
        }

        Paint paintInfo = new Paint();
        paintInfo.setAntiAlias(true); // smooth the frame
        paintInfo.setStyle(Paint.Style.STROKE);  // don't fill
        paintInfo.setColor(Color.rgb(0, 0, 0));
        paintInfo.setTextSize(getHeight()/30);

        Paint paintAF = new Paint();
        paintAF.setAntiAlias(true); // smooth the frame
        paintAF.setStyle(Paint.Style.STROKE);  // don't fill
        paintAF.setColor(Color.rgb(0, 0, 255));
        paintAF.setTextAlign(Paint.Align.RIGHT);
        paintAF.setTextSize(getHeight()/35);
        paintAF.getFontMetrics();

        Paint paintCursor = new Paint();
        paintCursor.setColor(Color.rgb(100, 100, 255));

        // With an active range, one of four cases fills the rectangle spanning anchor and far
        // corner inclusive, picked by which corner is lower and further left. Example: anchor
        // (3,2) and far corner (5,6) match the first case and fill from 3*mWidthX+1, 2*mWidthY+1
        // to 6*mWidthX, 7*mWidthY. An anchor in a header row or column also pulls the far corner's
        // matching coordinate to 0.
        if (mHL) {
            if (mItem == 0)
                mItemNow = 0.0f;
            if (mColumn == 0)
                mColumnNow = 0.0f;

            if (mColumn >= 0.0f) {
                if ((mItemNow >= mItem) && (mColumnNow >= mColumn)) {
                    rectTable.left = (int)(mColumn * mWidthX + 1);
                    rectTable.top = (int)(mItem * mWidthY + 1);
                    rectTable.right = (int)((mColumnNow + 1) * mWidthX);
                    rectTable.bottom = (int)((mItemNow + 1) * mWidthY);

                    canvas.drawRect(rectTable, paintCursor);
                } else if ((mItemNow >= mItem) && (mColumn >= mColumnNow)) {
                    rectTable.left = (int)(mColumnNow * mWidthX + 1);
                    rectTable.top = (int)(mItem * mWidthY);
                    rectTable.right = (int)((mColumn + 1) * mWidthX);
                    rectTable.bottom = (int)((mItemNow + 1) * mWidthY);

                    canvas.drawRect(rectTable, paintCursor);
                } else if ((mItem >= mItemNow) && (mColumn >= mColumnNow)) {
                    rectTable.left = (int) (mColumnNow * mWidthX + 1);
                    rectTable.top = (int) (mItemNow * mWidthY + 1);
                    rectTable.right = (int) ((mColumn + 1) * mWidthX);
                    rectTable.bottom = (int) ((mItem + 1) * mWidthY);

                    canvas.drawRect(rectTable, paintCursor);
                } else if ((mItem >= mItemNow) && (mColumnNow >= mColumn)) {
                    rectTable.left = (int) (mColumn * mWidthX + 1);
                    rectTable.top = (int) (mItemNow * mWidthY);
                    rectTable.right = (int) ((mColumnNow + 1) * mWidthX);
                    rectTable.bottom = (int) ((mItem + 1) * mWidthY);

                    canvas.drawRect(rectTable, paintCursor);
                }
            }
        }

        // The anchor cell is filled after the range, so it shows even when there is no range.
        rectTable.left = (int)(mColumn*mWidthX+1);
        rectTable.top = (int)(mItem*mWidthY+1);
        rectTable.right = (int)((mColumn+1)*mWidthX);
        rectTable.bottom = (int)((mItem+1)*mWidthY);

        canvas.drawRect(rectTable, paintCursor);

        float ScaleX = 0.0f, ScaleY = 0.0f;

        // Text is drawn over a fixed 12x16 grid regardless of mMapItem/mMapCol, so each page array
        // must hold at least 12 rows of 16 strings. Each string sits 4 px in from its cell's left
        // edge and 6 px above its bottom edge.
        for(int y1 = 0; y1 < 12; y1++)
        {
            ScaleX = 0.0f;
            for(int x1 = 0; x1 < 16; x1++)
            {
                // Header-row text stays black. Data text turns white on the anchor cell and on
                // every cell inside the normalised range item_s..item_n, column_s..column_n.
                if(y1!=0) {
                    paintInfo.setColor(Color.rgb(0, 0, 0));
                    if ((y1 == mItem) && (x1 == mColumn))
                        paintInfo.setColor(Color.rgb(255, 255, 255));

                    if (mHL) {
                        float item_s, item_n;
                        float column_s, column_n;

                        // item_s is the smaller row and item_n the larger: mItem 7 with mItemNow 3
                        // gives 3..7. Columns are normalised the same way.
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

                        if ((y1 >= item_s) && (y1 <= item_n) && (x1 >= column_s) && (x1 <= column_n))
                            paintInfo.setColor(Color.rgb(255, 255, 255));
                    }
                }

                if(mGlobal.mPAGE==0) {
                    canvas.drawText(mGlobal.mQsSzM1[y1][x1], 4 + ScaleX, mWidthY + ScaleY - 6, paintInfo);
                } else if(mGlobal.mPAGE==1) {
                    canvas.drawText(mGlobal.mQsSzM2[y1][x1], 4 + ScaleX, mWidthY + ScaleY-6, paintInfo);
                }

                ScaleX += mWidthX;
            }

            ScaleY += mWidthY;
        }


        Paint paintHighlight = new Paint();
        paintHighlight.setStrokeWidth(1);
        paintHighlight.setColor(Color.rgb(0, 0, 0));
        Paint paintLight = new Paint();
        paintLight.setStrokeWidth(1);
        paintLight.setColor(Color.rgb(255, 255, 255));
        /* ----- Print Line X -----*/
        ScaleX = 0.0f;
        ScaleY = 0.0f;
        // Each grid line is a black line with a white line beside it. For the first vertical line
        // the white one is at -1, which is left of the view's edge.
        for(int i=0 ; i<16 ; i++ ) {
            if( i==0 ) {
                canvas.drawLine(ScaleX - 1, ScaleY, ScaleX - 1, mWidthY * 12.0f, paintLight);
                canvas.drawLine(ScaleX + 0, ScaleY, ScaleX + 0, mWidthY * 12.0f, paintHighlight);
            }
            else {
                canvas.drawLine(ScaleX,ScaleY,ScaleX,mWidthY*12.0f,paintHighlight);
                canvas.drawLine(ScaleX + 1, ScaleY, ScaleX + 1, mWidthY * 12.0f, paintLight);
            }
            ScaleX += mWidthX;
        }
        /* ----- Last Line X ----- */
        canvas.drawLine(mWidthX*16.0f-1,0,mWidthX*16.0f-1,mWidthY*12.0f,paintHighlight);
        canvas.drawLine(mWidthX*16.0f,0,mWidthX*16.0f,mWidthY*12.0f,paintLight);

        ScaleX = 0.0f;
        // Thirteen horizontal lines, at y = 0 through 12*mWidthY, close the 12 table rows; ScaleY
        // is 0 here because of the reset above.
        for(int i=0 ; i<13 ; i++ ) {
            /* ----- Line Y -----*/
            canvas.drawLine(ScaleX,ScaleY,mWidthX*16.0f,ScaleY,paintHighlight);
            canvas.drawLine(ScaleX,ScaleY+1,mWidthX*16.0f,ScaleY+1,paintLight);
            ScaleY += mWidthY;
        }

        /* ----- Mr Border -----*/
        Paint paintMr = new Paint();
        paintMr.setAntiAlias(true); // smooth the frame
        paintMr.setStyle(Paint.Style.STROKE);  // don't fill
        paintMr.setColor(Color.rgb(255, 0, 0));
        paintMr.setStrokeWidth(5);
        // Draws a red 5 px border. With mCMMmr set, mX or mY equal to 1 or 0 selects a fixed
        // placement in column 1; any other values are used as the pixel left edge (mX) and bottom
        // edge (mY). Without mCMMmr the border boxes column 1 of row 11.
        if(mGlobal.mCMMmr) {
            if (mX==1.0f || mY==1.0f) {
                rectTable.left  = (int)mWidthX;
                rectTable.right  = (int)(rectTable.left + mWidthX);
                rectTable.bottom = (int)(31.0f*mWidthY);
                rectTable.top    = (int)(rectTable.bottom - mWidthY);
            }
            else if (mX==0.0f || mY==0.0f) {
                rectTable.left  = (int)mWidthX;
                rectTable.right  = (int)(rectTable.left + mWidthX);
                rectTable.bottom = (int)(mWidthY*(mItemMax+1.0f));
                rectTable.top    = (int)(rectTable.bottom - mWidthY);
            }
            else {
                rectTable.left  = (int)mX;
                rectTable.right  = (int)(rectTable.left + mWidthX);
                rectTable.bottom = (int)mY;
                rectTable.top    = (int)(rectTable.bottom - mWidthY);
            }
        }
        else {
            rectTable.left  = (int)mWidthX;
            rectTable.right  = (int)(rectTable.left + mWidthX);
            rectTable.bottom = (int)(mWidthY*(mItemMax+1.0f));
            rectTable.top    = (int)(rectTable.bottom - mWidthY);
        }

        canvas.drawLine(rectTable.left, rectTable.top, rectTable.right, rectTable.top, paintMr);
        canvas.drawLine(rectTable.left, rectTable.bottom, rectTable.right, rectTable.bottom, paintMr);
        canvas.drawLine(rectTable.left, rectTable.top, rectTable.left, rectTable.bottom, paintMr);
        canvas.drawLine(rectTable.right, rectTable.top, rectTable.right, rectTable.bottom, paintMr);

        /* ----- Draw button ----- */
        Paint pen = new Paint();
        pen.setAntiAlias(true); // smooth the frame
        pen.setStrokeWidth(3);
        pen.setStyle(Paint.Style.FILL);  // fill
        pen.setColor(Color.rgb(0, 0, 0));

        // The five boxes split the width into fifths (integer division) within the bottom row.
        // Each is inset by Gap = mWidthY/5 on the left, top and bottom.
        Width = getWidth() / 5; Gap = mWidthY / 5.0f; ScaleX = 0.0f; ScaleY = getHeight();

        /*----- Rpm ----*/
        rectTable.left 	 = (int)(ScaleX+Gap);
        rectTable.top  	 = (int)(getHeight()-mWidthY+Gap);
        rectTable.right  = (int)(rectTable.left + Width - Gap);
        rectTable.bottom = (int)(ScaleY - Gap);
        canvas.drawRect(rectTable, pen);  // Rpm

        paintInfo.setTextSize(mWidthY / 2.0f);
        paintInfo.setTextAlign(Paint.Align.CENTER);
        paintInfo.setColor(Color.rgb(255, 255, 255));
        Paint.FontMetrics fontMetrics = paintInfo.getFontMetrics();

        // Vertical text centring: baseline = bottom - (bottom - top + ascent + descent)/2, which
        // is the box's mid-height minus (ascent+descent)/2. Since ascent is negative, the text's
        // middle lands on the box's middle.
        float WidthInfo = rectTable.bottom + fontMetrics.descent + fontMetrics.ascent;
        WidthInfo = (WidthInfo - rectTable.top) / 2.0f;

        // String.format uses the default locale, so the decimal separator can differ between
        // devices.
        String sz = String.format("Rpm = %.0f", mGlobal.mRpm);
        canvas.drawText(sz, rectTable.left + (rectTable.right - rectTable.left) / 2,
                getHeight() - WidthInfo - Gap, paintInfo);


        /*----- Tps ----*/
        ScaleX = ScaleX + Width;

        rectTable.left 	 = (int)(ScaleX + Gap);
        rectTable.right  = (int)(rectTable.left + Width - Gap);
        canvas.drawRect(rectTable, pen);
        sz = String.format("Tps = %.0f", mGlobal.mTps );
        canvas.drawText(sz, rectTable.left + (rectTable.right - rectTable.left) /2, getHeight() - WidthInfo - Gap, paintInfo);


        /*----- IgnDeg -----*/
        ScaleX = ScaleX + Width;

        rectTable.left 	 = (int)(ScaleX + Gap);
        rectTable.right  = (int)(rectTable.left + Width - Gap);
        canvas.drawRect(rectTable, pen);
        // mIgnDeg, mInjPw and mAfr are shown divided by 100: mIgnDeg 1250 prints as 12.50.
        sz = String.format("Ign Deg. = %.2f",mGlobal.mIgnDeg/100.0f);
        canvas.drawText(sz, rectTable.left + (rectTable.right - rectTable.left) /2, getHeight() - WidthInfo - Gap, paintInfo);

        /*----- Inj Pw -----*/
        ScaleX = ScaleX + Width;

        rectTable.left 	 = (int)(ScaleX + Gap);
        rectTable.right  = (int)(rectTable.left + Width - Gap);
        canvas.drawRect(rectTable, pen);
        sz = String.format("Inj Pw = %.2f",mGlobal.mInjPw/100.0f);
        canvas.drawText(sz, rectTable.left + (rectTable.right - rectTable.left) /2, getHeight() - WidthInfo - Gap, paintInfo);

        /*----- Afr -----*/
        rectTable.left 	 = (int)(ScaleX + Width + Gap);
        rectTable.right  = (int)(rectTable.left + Width - Gap);
        canvas.drawRect(rectTable, pen);
        sz = String.format("AF = %.1f",mGlobal.mAfr/100.0f);
        canvas.drawText(sz, rectTable.left + (rectTable.right - rectTable.left) /2, getHeight() - WidthInfo - Gap, paintInfo);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void DrawIPAD(Canvas canvas) {
        Paint pen = new Paint();
        pen.setAntiAlias(true); // smooth the frame
        pen.setStyle(Paint.Style.FILL);  // fill

        // The ring is a filled grey disc of the outer radius plus three outlines 3 px apart,
        // giving a bevelled edge. This branch also leaves pen in STROKE style for the inner
        // circles below.
        if (mGlobal.mPadHide) {
            pen.setColor(Color.rgb(192, 192, 192));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
            pen.setStyle(Paint.Style.STROKE);  // don't fill
            pen.setStrokeWidth(3);
            pen.setColor(Color.rgb(100, 100, 100));
            canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
            pen.setColor(Color.rgb(150, 150, 150));
            canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove + mPadRadiusKey - 3), pen);
            pen.setColor(Color.rgb(200, 200, 200));
            canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove + mPadRadiusKey - 6), pen);
        }

        float Width = mPadRadiusMove + mPadRadiusKey;
        RectF rectF = new RectF();
        float startX = 0, startY = 0, endX = 0, endY = 0;
        Paint penLine = new Paint();
        penLine.setAntiAlias(true); // smooth the frame
        penLine.setStrokeWidth(1);

        if (mGlobal.mPadHide) {
            // Two diameters, at 45/225 and 135/315 degrees, split the ring into four quadrants
            // centred on the key directions. Each is drawn black with a white copy 1 px to its
            // right.
            startX = (float) (mPadX + Width * Math.cos(ondegree * 0.625));
            startY = (float) (mPadY + Width * Math.sin(ondegree * 0.625));
            endX = (float) (mPadX + Width * Math.cos(ondegree * 0.125));
            endY = (float) (mPadY + Width * Math.sin(ondegree * 0.125));
            penLine.setColor(Color.rgb(0, 0, 0));
            canvas.drawLine(startX, startY, endX, endY, penLine);
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);
            startX = (float) (mPadX + Width * Math.cos(ondegree * 0.375));
            startY = (float) (mPadY + Width * Math.sin(ondegree * 0.375));
            endX = (float) (mPadX + Width * Math.cos(ondegree * 0.875));
            endY = (float) (mPadY + Width * Math.sin(ondegree * 0.875));
            penLine.setColor(Color.rgb(0, 0, 0));
            canvas.drawLine(startX, startY, endX, endY, penLine);
            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);
            rectF.set((int) (mPadX - Width), (int) (mPadY - Width), (int) (mPadX + Width), (int) (mPadY + Width));
            penLine.setColor(Color.rgb(255, 0, 0));

            // Canvas arcs are measured in degrees clockwise from 3 o'clock. So 135..225 is the
            // left quadrant (key 1), 225..315 is up, 315..45 is right and 45..135 is down,
            // matching mPadKeyX/Y.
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
            }
        }

        // These inner rings are outlines when the ring branch switched pen to STROKE; otherwise
        // they are three stacked filled discs of shrinking radius.
        pen.setColor(Color.rgb(100, 100, 100));
        canvas.drawCircle(mPadX, mPadY, mPadRadiusMove, pen);
        pen.setColor(Color.rgb(150, 150, 150));
        canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove - 3), pen);
        pen.setColor(Color.rgb(200, 200, 200));
        canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove - 6), pen);

        pen.setStyle(Paint.Style.FILL);
        // The centre turns red while the pad is being dragged.
        if (!mPadMove)
            pen.setColor(Color.rgb(255, 255, 255));
        else
            pen.setColor(Color.rgb(255, 0, 0));

        canvas.drawCircle(mPadX, mPadY, (mPadRadiusMove - 7), pen);

        if (mGlobal.mPadHide) {
            Paint penMenu = new Paint();
            penMenu.setAntiAlias(true);
            penMenu.setStyle(Paint.Style.STROKE);  // don't fill
            penMenu.setColor(Color.rgb(0, 0, 0));
            penMenu.setTextAlign(Paint.Align.CENTER);
            penMenu.setTextSize((int) (mPadRadiusMove / 2));
            Paint.FontMetrics fontMetrics = penMenu.getFontMetrics();

            // Uses the same vertical centring formula as the status boxes, here over the inner
            // disc's height, so the labels sit on the disc's centre line.
            float top = mPadY - mPadRadiusMove;
            float Buttom = mPadY + mPadRadiusMove;
            float WidthInfo = Buttom + fontMetrics.descent + fontMetrics.ascent;

            WidthInfo = (WidthInfo - top) / 2.0f;

            // The MENU label goes on the right key (index 2, key 3, which calls ShowMenu);
            // language 1 draws a different string there.
            float Center = (mPadRadiusMove + mPadRadiusKey) / 2.0f + mWidthY / 2.0f;
            if (mGlobal.mLanguage == 1) {
                canvas.drawText("เมนู", mPadX + Center, Buttom - WidthInfo, penMenu);
            } else {
                canvas.drawText("MENU", mPadX + Center, Buttom - WidthInfo, penMenu);
            }

            pen.setStyle(Paint.Style.FILL);
            pen.setColor(Color.rgb(0, 0, 255));
            float HalfMove = mPadRadiusMove / 2.0f;


            // Two triangles are drawn: one pointing up on the up key and one pointing down on the
            // down key.
            Path path = new Path();   // กำหนดเส้น
            path.setFillType(Path.FillType.EVEN_ODD);

            path.moveTo(mPadKeyX[1] - HalfMove, mPadKeyY[1] + HalfMove);
            path.lineTo(mPadKeyX[1], mPadKeyY[1] - HalfMove);
            path.lineTo(mPadKeyX[1], mPadKeyY[1] - HalfMove);
            path.lineTo(mPadKeyX[1] + HalfMove, mPadKeyY[1] + HalfMove);
            path.close();

            path.moveTo(mPadKeyX[3] - HalfMove, mPadKeyY[3] - HalfMove);
            path.lineTo(mPadKeyX[3], mPadKeyY[3] + HalfMove);
            path.lineTo(mPadKeyX[3], mPadKeyY[3] + HalfMove);
            path.lineTo(mPadKeyX[3] + HalfMove, mPadKeyY[3] - HalfMove);
            path.close();

            canvas.drawPath(path, pen);

            pen.setStyle(Paint.Style.STROKE);  // don't fill
            // An outlined square with "I" marks the left key (key 1, Interpolate). The white lines
            // after it give the icons a highlighted left edge.
            canvas.drawRect(mPadKeyX[0] - HalfMove, mPadKeyY[0] - HalfMove,
                    mPadKeyX[0] + HalfMove, mPadKeyY[0] + HalfMove, pen);
            canvas.drawText("I", mPadKeyX[0], Buttom - WidthInfo, penMenu);

            penLine.setColor(Color.rgb(255, 255, 255));
            canvas.drawLine(mPadKeyX[1] - HalfMove - 1, mPadKeyY[1] + HalfMove, mPadKeyX[1], mPadKeyY[1] - HalfMove - 1, penLine);
            canvas.drawLine(mPadKeyX[3], mPadKeyY[3] + HalfMove, mPadKeyX[3] - HalfMove - 1, mPadKeyY[3] - HalfMove, penLine);
            canvas.drawLine(mPadKeyX[0] - HalfMove - 3, mPadKeyY[0] - HalfMove - 2, mPadKeyX[0] - HalfMove - 3, mPadKeyY[0] + HalfMove + 2, penLine);
        }

        // In mMode 2 a pie is drawn from 6 o'clock (90 degrees) clockwise: red when mWrMode is
        // set, blue when only mRdMode is set. If neither is set, pen keeps its previous colour.
        if (mGlobal.mMode == 2) {
            if (mGlobal.mWrMode != 0)
                pen.setColor(Color.rgb(255, 0, 0));
            else if (mGlobal.mRdMode != 0)
                pen.setColor(Color.rgb(0, 0, 255));

            rectF.set((mPadX - mPadRadiusMove + 7), (mPadY - mPadRadiusMove + 7),
                    (mPadX + mPadRadiusMove - 7), (mPadY + mPadRadiusMove - 7));

            // Wraps the activity's mI counter back to 0 once it reaches 360.
            if (mTuneInjection.mI >= 360)
                mTuneInjection.mI = 0;

            pen.setStyle(Paint.Style.FILL);
            // mPr is scaled so that 28 is full: mPr 14 gives a 180-degree sweep and 50%. The sweep
            // is capped at 360 and the percentage at 100.
            float PrDraw = (mGlobal.mPr * 360.0f) / 28.0f;
            if (PrDraw > 360)
                PrDraw = 360;
            canvas.drawArc(rectF, 90, PrDraw, true, pen);

            float PrTxt = (mGlobal.mPr * 100.0f) / 28.0f;
            if (PrTxt > 100.0f)
                PrTxt = 100.0f;

            pen.setTextAlign(Paint.Align.CENTER);
            pen.setTextSize((int) (mPadRadiusMove / 2));
            Paint.FontMetrics fontMetrics = pen.getFontMetrics();

            float Buttom = mPadY + mPadRadiusMove;
            float top = mPadY - mPadRadiusMove;
            Buttom = Buttom + fontMetrics.descent + fontMetrics.ascent;
            // Buttom becomes the centring offset here, not an edge; the text baseline is mPadY +
            // mPadRadiusMove - offset.
            Buttom = (Buttom - top) / 2.0f;

            String sz = String.format("%.0f%%", PrTxt);
            pen.setColor(Color.rgb(0, 0, 0));
            canvas.drawText(sz, mPadX, mPadY + mPadRadiusMove - Buttom, pen);
        }
        else {
            // Two circles of radius Mid = mPadRadiusMove/2.2 sit above and below the centre. The
            // upper one is green in map mode 1, the lower one is red in map mode 2, and both are
            // grey otherwise.
            float Mid = (mPadRadiusMove/1.1f) / 2.0f;

            pen.setStyle(Paint.Style.FILL);
            if(mGlobal.mMapMode==1) {
                pen.setColor(Color.rgb(0, 255, 0));
                canvas.drawCircle(mPadX, mPadY-Mid, Mid, pen);
                pen.setColor(Color.rgb(220, 220, 220));
                canvas.drawCircle(mPadX, mPadY+Mid, Mid, pen);
            }
            else if(mGlobal.mMapMode==2) {
                pen.setColor(Color.rgb(220, 220, 220));
                canvas.drawCircle(mPadX, mPadY-Mid, Mid, pen);
                pen.setColor(Color.rgb(255, 0, 0));
                canvas.drawCircle(mPadX, mPadY+Mid, Mid, pen);
            }
            else {
                pen.setColor(Color.rgb(220, 220, 220));
                canvas.drawCircle(mPadX, mPadY - Mid, Mid, pen);
                pen.setColor(Color.rgb(220, 220, 220));
                canvas.drawCircle(mPadX, mPadY + Mid, Mid, pen);
            }

            Paint penMap = new Paint();
            penMap.setAntiAlias(true);
            penMap.setStyle(Paint.Style.FILL);
            penMap.setTextAlign(Paint.Align.CENTER);
            penMap.setTextSize((int) (mPadRadiusMove / 2));
            float Circlewidth = Mid*2.0f;
            Paint.FontMetrics fontMetrics = penMap.getFontMetrics();
            // This offset centres a digit in the band from mPadY - 2*Mid to mPadY, which is the
            // upper circle; adding 2*Mid moves the "2" into the lower circle.
            float Baseline = mPadY + fontMetrics.descent + fontMetrics.ascent;
            Baseline = (Baseline - (mPadY-Circlewidth)) / 2.0f;
            pen.setColor(Color.rgb(0, 0, 0));
            canvas.drawText("1", mPadX, mPadY - Baseline, penMap);
            canvas.drawText("2", mPadX, mPadY+Circlewidth - Baseline, penMap);

            Paint penMode = new Paint();
            penMode.setAntiAlias(true);
            penMode.setStyle(Paint.Style.FILL);
            penMode.setColor(Color.rgb(255, 0, 0));
            penMode.setStrokeWidth(1);
            // Draws a red triangle left of the circles, with its base at mPadX - 1.5*Mid and its
            // apex at mPadX - Mid, so it points right. It sits beside circle 1 on page 0 and
            // beside circle 2 on page 1; other pages draw none.
            float ArrowWidth = Mid * 1.5f;
            float ArrowHeight = Mid * 1.3f;
            Path pathMode = new Path();
            pathMode.setFillType(Path.FillType.EVEN_ODD);
            if (mGlobal.mPAGE == 0) {   // Up Arrow
                pathMode.moveTo(mPadX - ArrowWidth, mPadY - (ArrowHeight));
                pathMode.lineTo(mPadX - ArrowWidth, mPadY);
                pathMode.lineTo(mPadX - Mid, mPadY - (ArrowHeight / 2));
                pathMode.close();
            } else if (mGlobal.mPAGE == 1) { // Down Arrow
                pathMode.moveTo(mPadX - ArrowWidth, mPadY + (ArrowHeight));
                pathMode.lineTo(mPadX - ArrowWidth, mPadY);
                pathMode.lineTo(mPadX - Mid, mPadY + (ArrowHeight / 2));
                pathMode.close();
            }

            canvas.drawPath(pathMode, penMode);
        }
    }

    /**
     * Covers the whole view with half-transparent blue (alpha 0x80), then draws an orange plate in
     * the middle carrying a wait message. Width = getHeight()/40 (integer division) sets both the
     * text size, which is twice Width, and the size of the plate's cut corners.
     */
    public void DrawAutoReadMode(Canvas canvas) {
        Paint pen = new Paint();
        pen.setAntiAlias(true); // smooth the frame
        pen.setStyle(Paint.Style.FILL);  // fill
        pen.setColor(Color.parseColor("#800000FF"));
        pen.setStrokeWidth(1);
        Path pathBorder = new Path();
        pathBorder.setFillType(Path.FillType.EVEN_ODD);
        float Width = getHeight() / 40, pX = 0.0f, pY = 0.0f;
        pathBorder.moveTo(pX, pY);
        pY = getHeight();
        pathBorder.lineTo(pX, pY);
        pX = getWidth();
        pathBorder.lineTo(pX, pY);
        pY = 0.0f;
        pathBorder.lineTo(pX, pY);
        pX = 0.0f;
        pathBorder.lineTo(pX, pY);
        pathBorder.close();
        canvas.drawPath(pathBorder, pen);


        Paint penInfo = new Paint();
        penInfo.setAntiAlias(true);
        penInfo.setStyle(Paint.Style.FILL);
        penInfo.setColor(Color.rgb(255, 255, 255));
        penInfo.setTextSize(Width*2.0f);
        penInfo.setTextAlign(Paint.Align.CENTER);
        penInfo.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fontMetrics = penInfo.getFontMetrics();
        // One line height is -ascent + descent.
        float WidthInfo = (fontMetrics.ascent * -1) + fontMetrics.descent;

        pen.setColor(Color.rgb(255, 128, 0));
        RectF rect = new RectF();
        // The plate spans half the view's width and runs from three line heights above mid-height
        // to 1.5 below it. With mid-height 500 and a line height of 40, that is 380 to 560.
        rect.left =  (getWidth() / 2) - (getWidth() / 4);
        rect.top = (getHeight() / 2) - (WidthInfo*3);
        rect.right = (getWidth() / 2) + (getWidth() / 4);
        rect.bottom = (int)((getHeight() / 2) + (WidthInfo*1.5));
        Path pathMsg = new Path();
        pathMsg.setFillType(Path.FillType.EVEN_ODD);
        // The outline cuts the bottom-left and top-right corners diagonally by Width.
        pX = rect.left;
        pY = rect.top;
        pathMsg.moveTo(pX, pY); //lt
        pY = rect.bottom - Width;
        pathMsg.lineTo(pX, pY); //lb
        pX = rect.left+Width;
        pY = rect.bottom;
        pathMsg.lineTo(pX, pY); //lb
        pX = rect.right;
        pathMsg.lineTo(pX, pY); //rb
        pY = rect.top+Width;
        pathMsg.lineTo(pX, pY); //rt
        pX = rect.right-Width;
        pY = rect.top;
        pathMsg.lineTo(pX, pY); //rt
        pX = rect.left;
        pY = rect.top;
        pathMsg.lineTo(pX, pY); //lt
        pathMsg.close();
        canvas.drawPath(pathMsg, pen);

        // Four lines are drawn one line height apart, starting one line below the plate's top. The
        // first and last are empty strings that only advance the position, and language 1 selects
        // a second set of messages.
        float line = rect.top + WidthInfo;
        if (mGlobal.mLanguage == 1) {
            canvas.drawText("",(getWidth()/2),line,penInfo);
            line += WidthInfo;
            canvas.drawText("\u0e2d\u0e48\u0e32\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e01\u0e23\u0e32\u0e1f\u0e43\u0e19\u0e04\u0e23\u0e31\u0e49\u0e07\u0e41\u0e23\u0e01",(getWidth()/2),line,penInfo);
            line += WidthInfo;
            canvas.drawText("กรุณาคอย...",(getWidth()/2),line,penInfo);
            line += WidthInfo;
            canvas.drawText("",(getWidth()/2),line,penInfo);
        } else {
            canvas.drawText("",(getWidth()/2),line,penInfo);
            line += WidthInfo;
            canvas.drawText("First open page. Auto read data.",(getWidth()/2),line,penInfo);
            line += WidthInfo;
            canvas.drawText("Please wait...",(getWidth()/2),line,penInfo);
            line += WidthInfo;
            canvas.drawText("",(getWidth()/2),line,penInfo);
        }
    }
}
