/*
 * Shows an anti-theft screen with three buttons (arm, disarm, send) and a progress bar, all drawn
 * on a canvas and driven by flags shared through the Globals singleton. The constructor puts
 * Globals into a read setup. onDraw lays out the buttons and stores their corners in
 * mMenuX/mMenuY. onTouchEvent hit-tests a press against those corners, so a button can only be
 * pressed after at least one draw. The buttons stay inactive until the progress value mPr reaches
 * 28, which sets mRead.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

public class AlarmView extends View {
	/**
	 * Becomes true in this class only inside DrawButton, once progress reaches 100 percent; it
	 * gates both the button actions and their white text.
	 */
	public boolean mRead = false;
	
	private float mWidth = 0;
	private float mHeight = 0;
	private float mGap = 0;
	/**
	 * Top-left corners of the buttons, written by DrawButton; only indices 0 to 2 are used.
	 */
	private float[] mMenuX = new float[5];
	private float[] mMenuY = new float[5];
	
	BitmapDrawable mLockIcon;
	BitmapDrawable mUnLockIcon;
	private float ImageWidth = 0;
	Globals mGlobal;
	public final AlarmActivity mMain;
	
	public AlarmView(Context context) {
		super(context);
		mMain = (AlarmActivity)context;
		mGlobal = Globals.getInstance();
		
		mLockIcon = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.lock_icon));
		mUnLockIcon = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.unlock_icon));
		
		// mRead is still false when the constructor body runs, so this block runs on every
		// construction, clearing mPr and selecting read mode (mRdMode 1, mWrMode 0).
		if (!mRead) {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 4;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled; returning true for every action keeps the later events of
		// the gesture coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Coordinate
			float mCurX = event.getX();
			float mCurY = event.getY();
			
			// for check menu
			for (int i = 0; i < 3; i++) {
				// The hit box is mWidth wide and mHeight tall as DrawButton last left them. For
				// example, on an 1100-pixel-high view mHeight ends at 100/1.1, about 90.9.
				if (event.getX() > mMenuX[i] && event.getX() < mMenuX[i] + mWidth
					&& event.getY() > mMenuY[i] && event.getY() < mMenuY[i] + mHeight) {
					// A press does nothing until mCMMmr is set and the progress bar has completed.
					// Arming is ignored while already armed, and disarming is ignored while
					// disarmed.
					if (mGlobal.mCMMmr && mRead) {
						if (i == 0) {
							if (!mGlobal.mAlarmFlag)
								StartAlarm();
						} else if (i == 1) {
							if (mGlobal.mAlarmFlag)
								StopAlarm();
						} else if (i == 2) {
							Program();
						}
					}
				} 
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		}
		return true;
	}
	
	public void StartAlarm() {
		mGlobal.mAlarmFlag = true;
		// Arming zeroes both mINJmax and mRevLimit.
		mGlobal.mINJmax = 0;
		mGlobal.mRevLimit = 0;
	}

	public void StopAlarm() {
		mGlobal.mAlarmFlag = false;
		// Disarming restores mINJmax to 1500 but leaves mRevLimit at 0.
		mGlobal.mINJmax = 1500;
	}

	public void Program() {
		// Asks the activity to update its write page, then resets progress and swaps to write mode
		// (mWrMode 1, mRdMode 0), the reverse of the constructor's setup.
		mMain.UpdateMapPageWr();
		mGlobal.mRdF = false;
		mGlobal.mPr = 0;
		mGlobal.mPageView = 4;
		mGlobal.mWrMode = 1;
		mGlobal.mRdMode = 0;
		mGlobal.mMode = 2;
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mGlobal != null) {
			DrawBackGround(canvas);
			DrawButton(canvas);
		}
	}
	
	private void DrawBackGround(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(43, 43, 45));
		paint.setStrokeWidth(1);
		RectF rect = new RectF( getLeft(), getTop(), getRight(), getBottom() );
		canvas.drawRect(rect, paint);
	}
	
	public void DrawButton(Canvas canvas) {
		// Both divisions are on ints before widening. For an 800 by 1100 view this gives mWidth
		// 400, mHeight 100 and mGap 5.
		mWidth = getWidth()/2;
		mHeight = (getHeight() - 100)/10;
		
		float StartX = 0;
		float StartY = 0;
		mGap = mHeight*5/100;
		StartY += mGap + 100; // header
		StartX += mGap; // left
	
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(255, 128, 0));
		paint.setStrokeWidth(1);
		// Orange title bar with a fixed 50-pixel bottom, inset by mGap on the other sides.
		RectF rect = new RectF( mGap, mGap, this.getRight()-mGap, 50 );
		canvas.drawRect(rect, paint);
		
		Paint paintTxt1 = new Paint();
		paintTxt1.setAntiAlias(true);
		paintTxt1.setStyle(Paint.Style.STROKE);
		paintTxt1.setColor(Color.rgb(255, 255, 255));
		paintTxt1.setTextSize(mHeight/4);
		paintTxt1.setTextAlign(Paint.Align.CENTER);
		paintTxt1.setTypeface(Typeface.DEFAULT_BOLD);
		
		Paint paintTxt2 = new Paint();
		paintTxt2.setAntiAlias(true);
		paintTxt2.setStyle(Paint.Style.STROKE);
		paintTxt2.setColor(Color.rgb(128, 255, 255));
		paintTxt2.setTextSize(mHeight/2);
		paintTxt2.setTextAlign(Paint.Align.RIGHT);
		paintTxt2.setTypeface(Typeface.DEFAULT_BOLD);
	
		float Width;
		float Height;
		float x;
		float y;
		
		Paint.FontMetrics fm = paintTxt1.getFontMetrics();
		Width = 0;
		// Centres text vertically: y = (top + bottom - ascent - descent) / 2. Because ascent is
		// negative, this puts the glyphs midway between top and bottom.
		Width = rect.bottom + fm.descent + fm.ascent;
		Width = Width - rect.top;
		Width = Width/2;
		x = getWidth() / 2;
		y = rect.bottom - Width;
		
		if (mGlobal.mLanguage == 0)
			canvas.drawText("Anti Theft...", x , y, paintTxt1);
		else
			canvas.drawText("ระบบกันขโมย...", x , y, paintTxt1);
		
		paint.setColor(Color.rgb(0, 0, 0));
		paintTxt1.setTextAlign(Paint.Align.LEFT);
		paintTxt1.setTextSize(18);
		
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Paint.Style.FILL);
		paintBK.setColor(Color.rgb(0, 0, 0));
		paintBK.setStrokeWidth(2);
		
		Paint paintBG = new Paint();
		paintBG.setAntiAlias(true);
		paintBG.setStyle(Paint.Style.FILL);
		paintBG.setColor(Color.rgb(60, 60, 60));
		paintBG.setStrokeWidth(1);
		
		Paint paintW = new Paint();
		paintW.setAntiAlias(true);
		paintW.setStyle(Paint.Style.STROKE);
		paintW.setColor(Color.rgb(255, 255, 255));
		paintW.setStrokeWidth(1);
		
		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias(true);
		paintTxt.setStyle(Paint.Style.STROKE);
		paintTxt.setColor(Color.rgb(255, 255, 255));
		paintTxt.setTextSize(mHeight/4);
		paintTxt.setTextAlign(Paint.Align.CENTER);
		paintTxt.setTypeface(Typeface.DEFAULT_BOLD);
		
		Paint paintOR = new Paint();
		paintOR.setAntiAlias(true);
		paintOR.setStyle(Paint.Style.FILL);
		paintOR.setColor(Color.rgb(255, 128, 0));
		paintOR.setStrokeWidth(1);
		
		// Buttons start a quarter of the width in, so they are centred and half the view wide (200
		// to 600 in the 800-pixel example). The first one starts at y = 205.
		StartX = mWidth/2;
		StartY = mHeight + mGap + 100;
		// With the example values, Height = 95 / 1.3 ≈ 73.1. mHeight then shrinks to ≈ 90.9. It is
		// recomputed from getHeight() at the top of each draw, so the shrink never compounds.
		Height = mHeight-mGap;
		mHeight = mHeight/1.1f;
		float Round1 = mHeight/6;
		float Round2 = mHeight/10;
		Height = Height/1.3f;
		rect.set(StartX, StartY, mWidth + StartX, StartY+Height);
		mMenuX[0] = StartX;
		mMenuY[0] = StartY;
		// Each button is drawn in four layers: a black rounded base, a white outline inset by
		// mGap, a gray fill 2 pixels further in, and an orange face inset 2 more on the right and
		// bottom.
		canvas.drawRoundRect(rect, Round1, Round1, paintBK);
		rect.set(StartX+mGap, StartY+mGap, mWidth + StartX - mGap, StartY+Height-mGap);
		canvas.drawRoundRect(rect, Round2, Round2, paintW);
		rect.set(StartX+mGap+2, StartY+mGap+2, mWidth + StartX - mGap, StartY+Height-mGap);
		canvas.drawRoundRect(rect, Round2, Round2, paintBG);
		rect.set(StartX+mGap+2, StartY+mGap+2, mWidth + StartX - mGap- 2, StartY+Height-mGap-2);
		canvas.drawRoundRect(rect, Round2, Round2, paintOR);
		fm = paintTxt.getFontMetrics();
		Width = 0;
		// The baseline offset is computed once from the first button's face. All buttons share the
		// same height, so later buttons reuse Width.
		Width = rect.bottom + fm.descent + fm.ascent;
		Width = Width - rect.top;
		Width = Width/2;
		x = getWidth() / 2;
		y = rect.bottom - Width;
		
		// Text is white only when the button would act on a press (same test as onTouchEvent);
		// otherwise it is gray.
		if ((!mGlobal.mAlarmFlag) && mGlobal.mCMMmr && mRead)
			paintTxt.setColor(Color.rgb(255, 255, 255));
		else
			paintTxt.setColor(Color.rgb(128, 128, 128));
		
		// The icon is a square as tall as the orange face, placed at its top-left. Its side is
		// reused for the second button.
		ImageWidth = rect.height();
		mLockIcon.setBounds((int)rect.left, (int)rect.top, (int)(rect.left+ImageWidth), (int)(rect.top+ImageWidth));
		mLockIcon.draw(canvas);
		
		if (mGlobal.mLanguage == 0)
			canvas.drawText("Anti Theft ON" , x, y, paintTxt);
		else
			canvas.drawText("เปิดระบบป้องกัน", x, y, paintTxt);
		
		// The button pitch is 1.5 × the shrunken mHeight, about 136.4 pixels in the example.
		StartY += mHeight * (float)(1.5);
		rect.set(StartX, StartY, mWidth + StartX, StartY+Height);
		mMenuX[1] = StartX;
		mMenuY[1] = StartY;
		canvas.drawRoundRect(rect, Round1, Round1, paintBK);
		rect.set(StartX+mGap, StartY+mGap, mWidth + StartX - mGap, StartY+Height-mGap);
		canvas.drawRoundRect(rect, Round2, Round2, paintW);
		rect.set(StartX+mGap+2, StartY+mGap+2, mWidth + StartX - mGap, StartY+Height-mGap);
		canvas.drawRoundRect(rect, Round2, Round2, paintBG);
		rect.set(StartX+mGap+2, StartY+mGap+2, mWidth + StartX - mGap- 2, StartY+Height-mGap-2);
		canvas.drawRoundRect(rect, Round2, Round2, paintOR);
		y = rect.bottom - Width;
		
		if (mGlobal.mAlarmFlag && mGlobal.mCMMmr && mRead)
			paintTxt.setColor(Color.rgb(255, 255, 255));
		else
			paintTxt.setColor(Color.rgb(128, 128, 128));
		
		mUnLockIcon.setBounds((int)rect.left, (int)rect.top, (int)(rect.left+ImageWidth), (int)(rect.top+ImageWidth));
		mUnLockIcon.draw(canvas);
		
		if (mGlobal.mLanguage == 0)
			canvas.drawText("Anti Theft OFF" , x, y, paintTxt);
		else
			canvas.drawText("ปิดระบบป้องกัน" , x, y, paintTxt);
		
		StartY += mHeight * (float)(1.5);
		rect.set(StartX, StartY, mWidth + StartX, StartY+Height);
		mMenuX[2] = StartX;
		mMenuY[2] = StartY;
		canvas.drawRoundRect(rect, Round1, Round1, paintBK);
		rect.set(StartX+mGap, StartY+mGap, mWidth + StartX - mGap, StartY+Height-mGap);
		canvas.drawRoundRect(rect, Round2, Round2, paintW);
		rect.set(StartX+mGap+2, StartY+mGap+2, mWidth + StartX - mGap, StartY+Height-mGap);
		canvas.drawRoundRect(rect, Round2, Round2, paintBG);
		rect.set(StartX+mGap+2, StartY+mGap+2, mWidth + StartX - mGap- 2, StartY+Height-mGap-2);
		canvas.drawRoundRect(rect, Round2, Round2, paintOR);
		y = rect.bottom - Width;
		
		if (mGlobal.mCMMmr && mRead)
			paintTxt.setColor(Color.rgb(255, 255, 255));
		else
			paintTxt.setColor(Color.rgb(128, 128, 128));
		
		if (mGlobal.mLanguage == 0)
			canvas.drawText("Send Data Confirm..." , x, y, paintTxt);
		else
			canvas.drawText("บันทึกข้อมูลลงในกล่อง..." , x, y, paintTxt);
		
		StartY += mHeight * (float)(1.5);
		// The progress track spans the full width minus mGap on each side and is mHeight/3 tall.
		rect.set(mGap, StartY, this.getRight() - mGap, StartY + (mHeight/3));
		canvas.drawRect(rect, paintBK);
		paintTxt.setColor(Color.rgb(255, 255, 255));
		paintW.setColor(Color.rgb(255, 0, 0));
		paintBG.setColor(Color.rgb(255, 0, 0));
		// mPr is scaled so that 28 means 100 percent, for example 14 gives 50. Reaching the cap
		// clamps the value and sets mRead, which enables the buttons on the following events and
		// draws.
		float PrTxt = mGlobal.mPr*100/28;
		if (PrTxt >= 100) {
			PrTxt = 100;
			mRead = true;
		}
		// The red fill grows from mGap. In the example, 50 percent gives 5 + 790 × 0.5 = 400.
		float Width2 = (float) (mGap + (getWidth() - mGap*2)*PrTxt/100);
		rect.set(mGap, StartY, Width2, StartY + (mHeight/3));
		canvas.drawRect(rect, paintBG);
		
		fm = paintTxt.getFontMetrics();
		Width = 0;
		Width = rect.bottom + fm.descent + fm.ascent;
		Width = Width - rect.top;
		Width = Width/2;
		float Per = PrTxt;
		// Rounds to a whole percent with no decimals, drawn centred over the bar.
		String str = String.format("%.0f", Per);
		x = getWidth() / 2;
		y = rect.bottom - Width;
		canvas.drawText(str + " %" , x, y, paintTxt);
	}
}
