/*
 * Draws a full-screen file open/save panel on a Canvas and turns taps on its buttons into calls on
 * the owning FileExplorerActivity. On each draw, onDraw paints the background and then DrawBody
 * lays out the title, the path box, the name field and the buttons. DrawBody records each button's
 * top-left corner in mMenuX/mMenuY and the shared sizes in mWidth, mHeight and mGap. onTouchEvent
 * reads those same fields to hit-test a touch, so no button responds until the view has been drawn
 * once. mGlobal.mBASEmap decides whether Save As or Send is enabled; mBaseMap, set when Send
 * starts, adds a progress overlay and blocks every button.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

public class FileExplorerView extends View {

    /**
     * Owning activity: it is the target of every button action and the source of curFileName and
     * mPage.
     */
    public final FileExplorerActivity mMain;
    Globals mGlobal;
    Timer mTimer;
    final Handler mTimerHandler = new Handler();

    /**
     * Set true when Send starts; while true, onDraw adds the progress overlay and onTouchEvent
     * ignores every button.
     */
    public boolean mBaseMap = false;

    /**
     * Layout sizes written by DrawBody on every draw and read by onTouchEvent and DrawBaseMap:
     * mWidth is half the view width, mHeight is the row height (left divided by 1.1 after
     * drawing), and mGap is 5% of the row height.
     */
    float mWidth = 0.0f;
    float mHeight = 0.0f;
    float mGap = 0.0f;

    /**
     * Top-left corners of the hit boxes for buttons 0 to 5, filled in by DrawBody; each box is
     * mWidth wide and mHeight tall.
     */
    private float[] mMenuX = new float[8];
    private float[] mMenuY = new float[8];

    boolean mKeyRead = false;

    /**
     * The cast requires the view to be created with a FileExplorerActivity as its context,
     * otherwise it throws ClassCastException. Clearing mBASEmap starts the panel with Save As
     * enabled and Send disabled.
     */
    public FileExplorerView(Context context) {
        super(context);

        mMain = (FileExplorerActivity) context;
        mGlobal = Globals.getInstance();
        mGlobal.mBASEmap = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int ButtonPress = -1;

        // Only ACTION_DOWN triggers a button, but every event is consumed by returning true, so
        // the view keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                event.getX();
                event.getY();

                // Before the first draw mWidth and mHeight are 0, so no box can match. Boxes 1 and
                // 2 are the left and right halves of the name field, which is why both open name
                // entry.
                for (int i = 0; i < 6; i++) {
                    if (event.getX() > mMenuX[i] && event.getX() < mMenuX[i] + mWidth) {
                        if (event.getY() > mMenuY[i] && event.getY() < mMenuY[i] + mHeight) {

                            ButtonPress = i;

                            if (ButtonPress == 0) {
                                // Once the send overlay is showing (mBaseMap true), every button
                                // is ignored.
                                if (!mBaseMap) {
                                    mMain.selectFile();
                                }
                            } else if (ButtonPress == 1) {
                                if (!mBaseMap) {
                                    mMain.enterFileName();
                                }
                            } else if (ButtonPress == 2) {
                                if (!mBaseMap) {
                                    mMain.enterFileName();
                                }
                            } else if (ButtonPress == 3) {
                                if (!mBaseMap) {
                                    mMain.openFile();
                                }
                            } else if (ButtonPress == 4) {
                                // Save As runs only while mGlobal.mBASEmap is false, matching the
                                // grey label DrawBody paints otherwise.
                                if ((!mGlobal.mBASEmap) && (!mBaseMap)) {
                                    mMain.saveFile();
                                }
                            } else if (ButtonPress == 5) {
                                // Send runs only when there is base-map data and the overlay is
                                // not already showing.
                                if ((mGlobal.mBASEmap) && (!mBaseMap)) {
                                    // The page counter is reset before sendBase so the overlay's
                                    // page bar starts from 0.
                                    mMain.mPage = 0;
                                    mMain.sendBase();
                                    mBaseMap = true;
                                }
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // DrawBody must run before DrawBaseMap because it recomputes mWidth, mHeight and mGap,
        // which the overlay uses for its layout.
        if (mGlobal != null) {
            DrawBackGround(canvas);
            DrawBody(canvas);
            if (mBaseMap) {
                DrawBaseMap(canvas);
            }
        }
    }

    private void DrawBackGround(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(43, 43, 45));
        paint.setStrokeWidth(1.0f);

        RectF rect = new RectF(getLeft(), getTop(), getRight(), getBottom());
        canvas.drawRect(rect, paint);
    }

    private void DrawBody(Canvas canvas) {
        // Both divisions are done on ints before conversion to float. For a 720x1100 view: mWidth
        // = 360, mHeight = (1100-100)/10 = 100, mGap = 5, StartY = 105 and Height = 95; the top
        // 100 pixels are left for the title bar.
        mWidth = getWidth() / 2;
        mHeight = (getHeight() - 100) / 10;
        mGap = (mHeight * 5.0f / 100.0f);
        float StartX = mGap;
        float StartY = mGap + 100.0f;
        float Height = mHeight - (mGap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 128, 0));
        paint.setStrokeWidth(1.0f);

        Paint paintRim = new Paint();
        paintRim.setAntiAlias(true);
        paintRim.setStyle(Paint.Style.FILL);
        paintRim.setColor(Color.rgb(255, 255, 255));
        paintRim.setStrokeWidth(1.0f);

        // The title bar has a fixed bottom at y 50, whatever the view size.
        RectF rect = new RectF(StartX, mGap, getRight() - mGap, 50.0f);
        canvas.drawRect(rect, paint);

        Paint paintTxt1 = new Paint();
        paintTxt1.setAntiAlias(true);
        paintTxt1.setStyle(Paint.Style.STROKE);
        paintTxt1.setColor(Color.rgb(255, 255, 255));
        paintTxt1.setTextSize(mHeight / 4.0f);
        paintTxt1.setTextAlign(Paint.Align.CENTER);
        paintTxt1.setTypeface(Typeface.DEFAULT_BOLD);

        Paint paintTxt2 = new Paint();
        paintTxt2.setAntiAlias(true);
        paintTxt2.setStyle(Paint.Style.STROKE);
        paintTxt2.setColor(Color.rgb(128, 255, 255));
        paintTxt2.setTextSize(mHeight / 4.0f);
        paintTxt2.setTextAlign(Paint.Align.LEFT);
        paintTxt2.setTypeface(Typeface.DEFAULT_BOLD);

        float ay, dy, WidthInfo, x, y;
        Paint.FontMetrics fm = paintTxt1.getFontMetrics();
        ay = fm.ascent;
        dy = fm.descent;

        // Offset that vertically centres the text baseline inside rect
        WidthInfo = rect.bottom + dy + ay;
        // With top 5, bottom 50, ascent -20 and descent 5 this gives 15, so the baseline lands at
        // 35 and the glyphs' midpoint at the rect centre, 27.5.
        WidthInfo = (WidthInfo - rect.top) / 2.0f;

        x = (float) mWidth;
        y = rect.bottom - WidthInfo;
        canvas.drawText("File Open.../Save As...", x, y, paintTxt1);

        // From here paint draws black inner boxes, and paintTxt1 draws smaller, left-aligned
        // captions.
        paint.setColor(Color.rgb(0, 0, 0));
        paintTxt1.setTextAlign(Paint.Align.LEFT);
        paintTxt1.setTextSize(mHeight / 5.0f);

        float round = mHeight / 6.0f;

        // The path box is two rows tall. A white rect is drawn first, then the same rect one pixel
        // shorter at the right and bottom in black, which leaves a thin white rim.
        rect.set(StartX, StartY, getRight() - mGap, 2.0f * Height + StartY);
        canvas.drawRoundRect(rect, round, round, paintRim);

        rect.set(StartX, StartY, getRight() - mGap - 1.0f, 2.0f * Height + StartY - 1.0f);
        canvas.drawRoundRect(rect, round, round, paint);

        x = StartX + (mGap * 3.0f);
        y = StartY + mGap * 5.0f;
        canvas.drawText("File Path...", x, y, paintTxt1);

        // The path text sits on the box's second row, inset five gaps from the left.
        StartY += mHeight;
        x = mGap * 5.0f;
        y = StartY - (mGap * 3.0f);

        String text = mGlobal.mFilePath;
        canvas.drawText(text, x, y, paintTxt2);

        Paint paintBK = new Paint();
        paintBK.setAntiAlias(true);
        paintBK.setStyle(Paint.Style.FILL);
        paintBK.setColor(Color.rgb(0, 0, 0));
        paintBK.setStrokeWidth(2.0f);

        Paint paintBG = new Paint();
        paintBG.setAntiAlias(true);
        paintBG.setStyle(Paint.Style.FILL);
        paintBG.setColor(Color.rgb(60, 60, 60));
        paintBG.setStrokeWidth(1.0f);

        Paint paintW = new Paint();
        paintW.setAntiAlias(true);
        paintW.setStyle(Paint.Style.STROKE);
        paintW.setColor(Color.rgb(255, 255, 255));
        paintW.setStrokeWidth(1.0f);

        Paint paintG = new Paint();
        paintG.setAntiAlias(true);
        paintG.setStyle(Paint.Style.FILL);
        paintG.setColor(Color.rgb(0, 255, 0));
        paintG.setStrokeWidth(1.0f);

        Paint paintTxt = new Paint();
        paintTxt.setAntiAlias(true);
        paintTxt.setStyle(Paint.Style.STROKE);
        paintTxt.setColor(Color.rgb(255, 255, 255));
        paintTxt.setTextSize(mHeight / 4.0f);
        paintTxt.setTextAlign(Paint.Align.CENTER);
        paintTxt.setTypeface(Typeface.DEFAULT_BOLD);

        StartX = mWidth / 2.0f;
        StartY = mHeight * 2.0f + mGap + 100.0f;
        // Shrinks the row height for the buttons. The reduced value stays in mHeight, so
        // onTouchEvent's hit boxes and DrawBaseMap use it, while the next DrawBody recomputes it
        // from the view height. A row of 100 gives buttons about 90.9 tall.
        mHeight /= 1.1f;

        round = mHeight / 8.0f;
        // Select File is mWidth wide and starts at mWidth/2, which centres it. Each button is an
        // outer black rounded rect, then a white outline inset by mGap, then a grey fill shifted
        // one pixel.
        rect.set(StartX, StartY, mWidth + StartX, mHeight + StartY);
        canvas.drawRoundRect(rect, round, round, paint);

        mMenuX[0] = StartX;
        mMenuY[0] = StartY;

        round = mHeight / 10.0f;
        rect.set(mGap + StartX, mGap + StartY, mWidth + StartX - mGap, mHeight + StartY - mGap);
        canvas.drawRoundRect(rect, round, round, paintW);

        rect.set(mGap + StartX + 1.0f, mGap + StartY + 1.0f, mWidth + StartX - mGap + 1.0f, mHeight + StartY - mGap + 1.0f);
        canvas.drawRoundRect(rect, round, round, paintBG);

        fm = paintTxt.getFontMetrics();
        ay = fm.ascent;
        dy = fm.descent;

        // Computed once and reused for Open, Save As and Send. This works because their inner
        // rects all have this height and the offset depends only on rect height.
        WidthInfo = rect.bottom + dy + ay;
        WidthInfo = (WidthInfo - rect.top) / 2.0f;

        x = getWidth() / 2;
        y = rect.bottom - WidthInfo;
        canvas.drawText("Select File", x, y, paintTxt);


        StartX = mGap;
        // The name field follows two gaps below Select File; its boxes use the unreduced Height,
        // not the shrunk mHeight.
        StartY = mHeight + StartY + (mGap * 2.0f);

        round = mHeight / 6.0f;
        rect.set(StartX, StartY, getRight() - mGap, StartY + Height);
        canvas.drawRoundRect(rect, round, round, paintRim);

        // Two hit boxes cover the name field's left and right halves, and both map to
        // enterFileName.
        mMenuX[1] = StartX;
        mMenuY[1] = StartY;
        mMenuX[2] = mWidth + StartX;
        mMenuY[2] = StartY;

        rect.set(StartX, StartY, getRight() - mGap - 1.0f, StartY + Height - 1.0f);
        canvas.drawRoundRect(rect, round, round, paint);

        x = StartX + (mGap * 3.0f);
        y = StartY + mGap * 5.0f;
        canvas.drawText("File Name...", x, y, paintTxt1);

        StartY += mHeight;
        x = mGap * 5.0f;
        y = StartY - (mGap * 4.0f);

        text = mMain.curFileName;
        canvas.drawText(text, x, y, paintTxt2);

        // Open and Save As share one row below the name field: Open in the left half, Save As
        // starting at mWidth + mGap.
        StartY += (mGap * 2.0f);
        round = mHeight / 8.0f;
        rect.set(StartX, StartY, mWidth + StartX - mGap, mHeight + StartY);
        canvas.drawRoundRect(rect, round, round, paint);

        mMenuX[3] = StartX;
        mMenuY[3] = StartY;

        round = mHeight / 10.0f;
        rect.set(mGap + StartX, mGap + StartY, mWidth + StartX - mGap - mGap, mHeight + StartY - mGap);
        canvas.drawRoundRect(rect, round, round, paintW);

        rect.set(mGap + StartX + 1.0f, mGap + StartY + 1.0f, mWidth + StartX - mGap - mGap + 1.0f, mHeight + StartY - mGap + 1.0f);
        canvas.drawRoundRect(rect, round, round, paintBG);

        x = mWidth / 2.0f;
        y = rect.bottom - WidthInfo;
        canvas.drawText("Open...", x, y, paintTxt);

        StartX = mWidth + mGap;
        round = mHeight / 8.0f;
        rect.set(StartX, StartY, mWidth + StartX - mGap - mGap, mHeight + StartY);
        canvas.drawRoundRect(rect, round, round, paint);

        mMenuX[4] = StartX;
        mMenuY[4] = StartY;

        round = mHeight / 10.0f;
        rect.set(mGap + StartX, mGap + StartY, mWidth + StartX - mGap - mGap - mGap, mHeight + StartY - mGap);
        canvas.drawRoundRect(rect, round, round, paintW);

        rect.set(mGap + StartX + 1.0f, mGap + StartY + 1.0f, mWidth + StartX - mGap - mGap - mGap + 1.0f, mHeight + StartY - mGap + 1.0f);
        canvas.drawRoundRect(rect, round, round, paintBG);

        x = mWidth + (mWidth / 2.0f);
        y = rect.bottom - WidthInfo;
        // The grey label when mBASEmap is set shows that onTouchEvent ignores Save As in that
        // state.
        if (!mGlobal.mBASEmap) {
            paintTxt.setColor(Color.rgb(255, 255, 255));
        } else {
            paintTxt.setColor(Color.rgb(128, 128, 128));
        }
        canvas.drawText("Save As...", x, y, paintTxt);

        StartX = mWidth / 2.0f;
        StartY = mHeight + StartY + (mGap * 6.0f);

        round = mHeight / 8.0f;
        rect.set(StartX, StartY, mWidth + StartX, mHeight + StartY);
        canvas.drawRoundRect(rect, round, round, paint);

        mMenuX[5] = StartX;
        mMenuY[5] = StartY;

        round = mHeight / 10.0f;
        rect.set(mGap + StartX, mGap + StartY, mWidth + StartX - mGap, mHeight + StartY - mGap);
        canvas.drawRoundRect(rect, round, round, paintW);

        rect.set(mGap + StartX + 1.0f, mGap + StartY + 1.0f, mWidth + StartX - mGap + 1.0f, mHeight + StartY - mGap + 1.0f);
        // Green fill and a white label only when mBASEmap is set, mirroring the condition
        // onTouchEvent uses for Send.
        if (!mGlobal.mBASEmap) {
            canvas.drawRoundRect(rect, round, round, paintBG);
        } else {
            canvas.drawRoundRect(rect, round, round, paintG);
        }

        x = getWidth() / 2;
        y = rect.bottom - WidthInfo;
        if (!mGlobal.mBASEmap) {
            paintTxt.setColor(Color.rgb(128, 128, 128));
        } else {
            paintTxt.setColor(Color.rgb(255, 255, 255));
        }
        canvas.drawText("Send data Base Map...", x, y, paintTxt);

    }

    /**
     * Overlay shown while a send runs: a translucent layer over the whole view, then a panel three
     * rows tall starting four rows down. The panel holds a title, a page bar and a percent bar,
     * all sized from the mHeight and mGap left by DrawBody.
     */
    private void DrawBaseMap(Canvas canvas) {

        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.parseColor("#800000FF"));
        pen.setStrokeWidth(1.0f);

        RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        canvas.drawRect(rect, pen);

        Paint paintBG = new Paint();
        paintBG.setAntiAlias(true);
        paintBG.setStyle(Paint.Style.FILL);
        paintBG.setColor(Color.rgb(60, 60, 60));
        paintBG.setStrokeWidth(1.0f);

        Paint paintBK = new Paint();
        paintBK.setAntiAlias(true);
        paintBK.setStyle(Paint.Style.FILL);
        paintBK.setColor(Color.rgb(0, 0, 0));
        paintBK.setStrokeWidth(1.0f);

        float StartX = mGap;
        float StartY = mHeight * 4.0f;
        float Rim = mGap * 2.0f;
        float x, y;

        float round = mHeight / 10.0f;
        rect.set(StartX, StartY, getWidth() - mGap, mHeight * 3.0f + StartY);
        canvas.drawRoundRect(rect, round, round, paintBG);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 128, 0));
        paint.setStrokeWidth(1.0f);

        Paint paintTxt1 = new Paint();
        paintTxt1.setAntiAlias(true);
        paintTxt1.setStyle(Paint.Style.STROKE);
        paintTxt1.setColor(Color.rgb(255, 255, 255));
        paintTxt1.setTextSize(mHeight / 4.0f);
        paintTxt1.setTextAlign(Paint.Align.CENTER);
        paintTxt1.setTypeface(Typeface.DEFAULT_BOLD);

        // Each row is inset by Rim on both sides and at the top, and ends at mHeight/1.2 below the
        // row start.
        rect.set(StartX + Rim, StartY + Rim, getWidth() - mGap - Rim, StartY + mHeight / 1.2f);
        canvas.drawRect(rect, paint);

        float ay, dy, WidthInfo;
        Paint.FontMetrics fm = paintTxt1.getFontMetrics();
        ay = fm.ascent;
        dy = fm.descent;

        // This offset from the title row is reused for both bar labels, because every row rect has
        // the same height.
        WidthInfo = rect.bottom + dy + ay;
        WidthInfo = (WidthInfo - rect.top) / 2.0f;

        x = getWidth() / 2;
        y = rect.bottom - WidthInfo;
        canvas.drawText("Send data all map, Please wait...", x, y, paintTxt1);

        StartY += mHeight;
        rect.set(StartX + Rim, StartY + Rim, getWidth() - mGap - Rim, StartY + mHeight / 1.2f);
        canvas.drawRect(rect, paintBK);

        Paint paintR = new Paint();
        paintR.setAntiAlias(true);
        paintR.setStyle(Paint.Style.FILL);
        paintR.setColor(Color.rgb(255, 0, 0));
        paintR.setStrokeWidth(1.0f);

        float prNow;
        // Full inner width of a bar, scaled below by the progress fraction.
        prNow = (getWidth() - mGap - Rim) - (StartX + Rim);

        float fdata;
        fdata = mMain.mPage;
        // The page count is capped at 16, so the bar never exceeds full width. With an inner width
        // of 600 and mPage 4, the red part is 150 pixels and the label reads [ 4/16 ].
        if (fdata > 16)
            fdata = 16;

        prNow = (prNow * fdata) / 16.0f;
        rect.set(StartX + Rim, StartY + Rim, StartX + Rim + prNow, StartY + mHeight / 1.2f);
        canvas.drawRect(rect, paintR);

        String text = String.format("[ %.0f", fdata);
        // This x is also used for the percent label of the next row.
        x = getWidth() / 2;
        y = rect.bottom - WidthInfo;
        canvas.drawText(text + "/16 ]", x, y, paintTxt1);

        StartY += mHeight;
        rect.set(StartX + Rim, StartY + Rim, getWidth() - mGap - Rim, StartY + mHeight / 1.2f);
        canvas.drawRect(rect, paintBK);

        float prTxt;
        // mGlobal.mPr is scaled against 28 and capped at 100; an mPr of 14 gives 50, a half-filled
        // bar and the text "50 %".
        prTxt = (mGlobal.mPr * 100.0f) / 28.0f;

        if (prTxt >= 100.0f) {
            prTxt = 100.0f;
        }
        prNow = (getWidth() - mGap - Rim) - (StartX + Rim);
        prNow = (prTxt * prNow) / 100.0f;
        rect.set(StartX + Rim, StartY + Rim, StartX + Rim + prNow, StartY + mHeight / 1.2f);
        canvas.drawRect(rect, paintR);

        text = String.format("%.0f", prTxt);
        y = rect.bottom - WidthInfo;
        canvas.drawText(text + " %", x, y, paintTxt1);

    }

}
