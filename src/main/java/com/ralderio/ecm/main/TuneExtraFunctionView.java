/*
 * Draws a settings screen with five value boxes, a two-way switch, a progress bar and a send
 * button, and turns taps on those areas into calls on the owning activity. Drawing and touch
 * handling share hit-box coordinates. DrawBody stores each box's top-left corner in mMenuX/mMenuY
 * and mSwX/mSwY, and onTouchEvent tests taps against them. Until the first draw every box has zero
 * size, so no tap matches. Shown values, the language and the switch mode come from the Globals
 * singleton. Tapping a switch writes mSWmode back and redraws.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

public class TuneExtraFunctionView extends View {
	Globals mGlobal;
	/**
	 * Size of a value box, recomputed on every draw from the current view size.
	 */
	private float mEditBoxWidth;
	private float mEditBoxHeight;
	/**
	 * Vertical spacing unit, set to a fifth of the box height.
	 */
	private float mGap;
	
	/**
	 * Switch button size, two-thirds of the value box size in each direction.
	 */
	private float mSwWidth;
	private float mSwHeight;
	
	/**
	 * Set to true by DrawBody once the progress reaches 100%, and never cleared in this class.
	 * Together with mCMMmr it gates the send button.
	 */
	public boolean mRead = false;
	
	/**
	 * Top-left corners of the tappable boxes. Indexes 0 to 4 are the value boxes in drawing order,
	 * and index 5 is the send button.
	 */
	private float mMenuX[] = new float[6];
	private float mMenuY[] = new float[6];
	/**
	 * Indexes 0 and 1 hold the two switch buttons. They are written by DrawBody and tested by
	 * onTouchEvent.
	 */
	private float mSwX[] = new float[3];
	private float mSwY[] = new float[3];
	
	public final TuneExtraFunctionActivity mMain;
	public TuneExtraFunctionView(Context context) {
		super(context);
		// The context must be a TuneExtraFunctionActivity, or this cast throws ClassCastException.
		mMain = (TuneExtraFunctionActivity)context;
		mGlobal = Globals.getInstance();
		
		// mRead is still false during construction, so this block always runs. It resets the
		// shared read/write state and progress counter for this page.
		if(!mRead){
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;	
			mGlobal.mPageView = 1;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1;
			mGlobal.mMode = 2;
		}	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			event.getX();
			event.getY();
			
			// Comparisons are strict, so a tap exactly on a box edge misses. A hit stores the
			// switch index as the mode and forces a redraw to move the red highlight.
			for(int i=0;i<2;i++){
				if(event.getX()>mSwX[i] && event.getX()<mSwX[i]+mSwWidth)
				{
					if(event.getY()>mSwY[i] && event.getY()<mSwY[i]+mSwHeight)	{
						if(i==0){
							mGlobal.mSWmode=0;					
						}
						else if(i==1){
							mGlobal.mSWmode=1;				
						}
						invalidate();
					}
				}
			}
						
			// Boxes 0 to 4 call their activity handler on every hit, whatever the read state.
			for(int i=0;i<6;i++){
				if(event.getX()>mMenuX[i] && event.getX()<mMenuX[i]+mEditBoxWidth)
				{
					if(event.getY()>mMenuY[i] && event.getY()<mMenuY[i]+mEditBoxHeight)	{					
						if(i==0){
							mMain.ButtonREV();	
						}
						else if(i==1){
							mMain.ButtonShiftLight();						
						}
						else if(i==2){
							mMain.ButtonVVA();						
						}
						else if(i==3){
							mMain.ButtonLanuchCtrl();	
						}
						else if(i==4){
							mMain.ButtonPitlane();						
						}						
						// Box 5 (send) acts only when mCMMmr is set and the progress bar has
						// reached 100% in an earlier draw.
						if(mGlobal.mCMMmr){
							if(mRead){
								if(i==5){
									mMain.ButtonSEND();	
								}
							}
						}
					}
				}				
			}
		}
			break;		
		default:
			break;
		}
		// Returns true for every event so the view keeps getting the rest of each gesture.
		return true;
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mGlobal != null){			
			DrawBackGround(canvas);
			DrawBody(canvas);
		}
	}
	
	private void DrawBackGround(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(43, 43, 45));
		paint.setStrokeWidth(1);

		RectF rect = new RectF(getLeft(),getTop(),getRight(),getBottom());
		canvas.drawRect(rect, paint);
	}
		
	private void DrawBody(Canvas canvas) {
		float StartX,StartY;
		float SwGap = 0;
		float SwRim = 0;
		float Height, Width;
		
		float x,y;

		// getHeight() is an int, so this is integer division before widening. A height of 1000
		// gives 66, not 66.67, and then a gap of 13.2 and a title bar of 33.
		mEditBoxHeight = getHeight() / 15;
		mGap = mEditBoxHeight / 5;
		mEditBoxWidth = getWidth() / 2;
		float TitleHeight = mEditBoxHeight / 2;
		
		float Txt1Height = mEditBoxHeight / 3;
		
		Paint paintW = new Paint();
		paintW.setAntiAlias(true);
		paintW.setStyle(Style.FILL);
		paintW.setColor(Color.rgb(255, 255, 255));
		paintW.setStrokeWidth(1);
		
		Paint paintOR = new Paint();
		paintOR.setAntiAlias(true);
		paintOR.setStyle(Style.FILL);
		paintOR.setColor(Color.rgb(255, 128, 0));
		paintOR.setStrokeWidth(1);
		
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Style.FILL);
		paintBK.setColor(Color.rgb(0, 0, 0));
		paintBK.setStrokeWidth(1);		
		
		RectF rect = new RectF(0,0,getRight(),TitleHeight);
		canvas.drawRect(rect, paintOR);
		
		Paint paintTxt1 = new Paint();
		paintTxt1.setAntiAlias(true);		
		paintTxt1.setStyle(Style.STROKE);
		paintTxt1.setColor(Color.rgb(255, 255, 255));		
		paintTxt1.setTextSize(Txt1Height);	
		paintTxt1.setTextAlign(Align.CENTER);
		paintTxt1.setTypeface(Typeface.DEFAULT_BOLD);
		
		Paint paintTxt2 = new Paint();
		paintTxt2.setAntiAlias(true);		
		paintTxt2.setStyle(Style.STROKE);
		paintTxt2.setColor(Color.rgb(128, 255, 255));		
		paintTxt2.setTextSize(mEditBoxHeight / 2);	
		paintTxt2.setTextAlign(Align.CENTER);
		paintTxt2.setTypeface(Typeface.DEFAULT_BOLD);
			
		FontMetrics fm = paintTxt1.getFontMetrics();
			
		// Baseline that centres the text vertically in rect: y = bottom - (bottom + descent +
		// ascent - top) / 2. Ascent is negative. For a 0–33 bar with ascent -20 and descent 5,
		// this gives 33 - 9 = 24.
		float WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo-rect.top)/2;
		
		x = getWidth() / 2;
		y = rect.bottom- WidthInfo;
		if(mGlobal.mLanguage==1){
			canvas.drawText("ตั้งค่าพารามิเตอร์เพิ่มเติม", x, y, paintTxt1);	
		}else{
			canvas.drawText("Extra Parameter Setup", x, y, paintTxt1);
		}
		
		// Centres the value boxes horizontally. Across the whole method, labels are drawn at x,
		// the screen centre.
		StartX = (getWidth()-mEditBoxWidth)/2;
		StartY = TitleHeight+mGap*2;
		float round = mEditBoxHeight / 5;
		
		paintTxt1.setTextSize(mEditBoxHeight / 4);
		y = StartY;
		if(mGlobal.mLanguage==1){
			canvas.drawText("รอบเครื่องยนต์สูงสุด", x, y, paintTxt1);	
		}else{
			canvas.drawText("Engine Rpm Max.", x, y, paintTxt1);	
		}		
		
		StartY += mGap;	
		// The white box is drawn first, then a black box 2 pixels shorter on the right and bottom.
		// This leaves a white border on those two edges only.
		rect.set(StartX,StartY, StartX+mEditBoxWidth, StartY+mEditBoxHeight);				
		mMenuX[0]=StartX;	
		mMenuY[0]=StartY;
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mEditBoxWidth-2, StartY+mEditBoxHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
		fm = paintTxt2.getFontMetrics();
		
		// This centring offset depends only on box height and font. It is reused for the next two
		// boxes, which share both.
		WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo-rect.top)/2;
		
		String str = String.format("%d",mGlobal.mRevLimit);
		y = rect.bottom- WidthInfo;
		canvas.drawText(str, x, y, paintTxt2);
			
		y = StartY+mEditBoxHeight+mGap*2;
		if(mGlobal.mLanguage==1){
			canvas.drawText("เตือนเปลี่ยนเกียร์", x, y, paintTxt1);	
		}else{
			canvas.drawText("Shift Light", x, y, paintTxt1);
		}		
		
		// Moves down one box, one label height and one gap to the next box row.
		StartY += mEditBoxHeight+Txt1Height+mGap;
		rect.set(StartX,StartY, StartX+mEditBoxWidth, StartY+mEditBoxHeight);
		mMenuX[1]=StartX;	
		mMenuY[1]=StartY;
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mEditBoxWidth-2, StartY+mEditBoxHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
				
		str = String.format("%d",mGlobal.mSHIFTctrl);
		y = rect.bottom- WidthInfo;
		canvas.drawText(str, x, y, paintTxt2);
		
		y = StartY+mEditBoxHeight+mGap*2;
		if(mGlobal.mLanguage==1){
			canvas.drawText("ตั้งค่าวาร์แปรผัน", x, y, paintTxt1);	
		}else{
			canvas.drawText("VVA Control", x, y, paintTxt1);
		}		
		StartY += mEditBoxHeight+Txt1Height+mGap;
		rect.set(StartX,StartY, StartX+mEditBoxWidth, StartY+mEditBoxHeight);	
		mMenuX[2]=StartX;	
		mMenuY[2]=StartY;	
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mEditBoxWidth-2, StartY+mEditBoxHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
				
		str = String.format("%d",mGlobal.mVVAcltr);
		y = rect.bottom- WidthInfo;
		canvas.drawText(str, x, y, paintTxt2);
		
		Paint paintB = new Paint();
		paintB.setAntiAlias(true);
		paintB.setStyle(Style.FILL);
		paintB.setColor(Color.rgb(255, 128, 0));
		paintB.setStrokeWidth(mGap/2);
		
		Paint paintS = new Paint();
		paintS.setAntiAlias(true);
		paintS.setStyle(Style.FILL);
		paintS.setColor(Color.rgb(255, 0, 0));
		paintS.setStrokeWidth(1);
		
		// Orange separator, mGap/2 thick, below the third value box.
		StartY = StartY+mEditBoxHeight+mGap*2;
		canvas.drawLine(0,StartY,getRight(),StartY,paintB);		

		mSwWidth = (mEditBoxWidth) / 1.5f;
		mSwHeight = (mEditBoxHeight) / 1.5f;
		// Two switches with one gap on each outer side and a double gap between them fill the
		// width. For a 720-wide view: box 360, switch 240, SwGap (720 - 480) / 4 = 60.
		SwGap = ((getWidth()-mSwWidth*2)/4);
		SwRim = mGap/2;
		StartX = SwGap;
		StartY = StartY+ mGap*2;
		rect.set(StartX,StartY, StartX+mSwWidth, StartY+mSwHeight);
		mSwX[0]=StartX;
		mSwY[0]=StartY;
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mSwWidth-2, StartY+mSwHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
		// A red inset fill marks the switch that matches the current mode.
		if(mGlobal.mSWmode==0){
			rect.set(StartX+SwRim,StartY+SwRim, StartX+mSwWidth-SwRim, StartY+mSwHeight-SwRim);
			canvas.drawRoundRect(rect, round, round, paintS);
		}		
		fm = paintTxt1.getFontMetrics();
		
		WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo-rect.top)/2;
		
		// Label centred on the first switch. Its baseline y is reused for the second switch's
		// label.
		x = StartX + mSwWidth/2;
		y = rect.bottom- WidthInfo;
		if(mGlobal.mLanguage==1){
			canvas.drawText("สวิตซ์โหมด", x, y, paintTxt1);	
		}else{
			canvas.drawText("SW-Mode", x, y, paintTxt1);
		}		
		
		StartX = StartX + mSwWidth + SwGap*2;
		rect.set(StartX,StartY, StartX+mSwWidth, StartY+mSwHeight);
		mSwX[1]=StartX;
		mSwY[1]=StartY;
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mSwWidth-2, StartY+mSwHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
		if(mGlobal.mSWmode==1){
			rect.set(StartX+SwRim,StartY+SwRim, StartX+mSwWidth-SwRim, StartY+mSwHeight-SwRim);
			canvas.drawRoundRect(rect, round, round, paintS);
		}	
		
		x = StartX + mSwWidth/2;
		if(mGlobal.mLanguage==1){
			canvas.drawText("พิทเลน, ล็อกรอบออกตัว", x, y, paintTxt1);	
		}else{
			canvas.drawText("Pit Lane, Launch Control", x, y, paintTxt1);
		}		
		
		// x returns to the screen centre for the following labels, values and progress text.
		x = getWidth() / 2;
		y = StartY+mEditBoxHeight + mGap;
		if(mGlobal.mLanguage==1){
			canvas.drawText("ล็อกรอบออกตัว", x, y, paintTxt1);	
		}else{
			canvas.drawText("Launch Control", x, y, paintTxt1);
		}		
		
		StartX = (getWidth()-mEditBoxWidth)/2;
		// No extra gap here, unlike the earlier rows, because the label above sits just below the
		// switches.
		StartY = StartY+mEditBoxHeight+Txt1Height;
		rect.set(StartX,StartY, StartX+mEditBoxWidth, StartY+mEditBoxHeight);
		mMenuX[3]=StartX;	
		mMenuY[3]=StartY;	
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mEditBoxWidth-2, StartY+mEditBoxHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
		// The offset is recomputed from box 3 and reused for box 4.
		fm = paintTxt2.getFontMetrics();
		
		WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo-rect.top)/2;
		
		str = String.format("%d",mGlobal.mLANUCHctrl);
		y = rect.bottom- WidthInfo;
		canvas.drawText(str, x, y, paintTxt2);
		
		y = StartY+mEditBoxHeight+mGap*2;
		if(mGlobal.mLanguage==1){
			canvas.drawText("พิทเลน", x, y, paintTxt1);	
		}else{
			canvas.drawText("Pit Lane", x, y, paintTxt1);
		}		
		
		StartY = StartY+mEditBoxHeight+Txt1Height+mGap;
		rect.set(StartX,StartY, StartX+mEditBoxWidth, StartY+mEditBoxHeight);
		mMenuX[4]=StartX;	
		mMenuY[4]=StartY;	
		canvas.drawRoundRect(rect, round, round, paintW);				
		rect.set(StartX,StartY, StartX+mEditBoxWidth-2, StartY+mEditBoxHeight-2);
		canvas.drawRoundRect(rect, round, round, paintBK);
		
		str = String.format("%d",mGlobal.mPITctrl);
		y = rect.bottom- WidthInfo;
		canvas.drawText(str, x, y, paintTxt2);
	
		// Second separator, closing the value section.
		StartY = StartY+mEditBoxHeight+mGap*2;
		canvas.drawLine(0,StartY,getRight(),StartY,paintB);		
					
		StartY += mGap;
		Height=mEditBoxHeight/3;
		// The black track of the progress bar spans the width minus mGap on each side.
		rect.set(mGap,StartY,getRight()-mGap, StartY+Height);
		canvas.drawRect(rect, paintBK);
		
		// read progress bar; mPr reaching 28 means the read is complete and sending is enabled
		float PrTxt = (mGlobal.mPr*100/28);
		// Capped at 100. Reaching it here is what sets mRead, so the send button becomes active
		// only after a redraw at full progress. With mPr of 14 this gives 50.
		if(PrTxt>=100){		
			PrTxt = 100;
			mRead = true;
		}
		
		// Right edge of the red fill. With a 720-wide view and a gap of 13, 50% gives 13 + 694 ×
		// 0.5 = 360.
		Width = mGap+(getWidth()-(mGap*2))*PrTxt/100;
		
		rect.set(mGap,StartY,Width, StartY+Height);
		canvas.drawRect(rect, paintS);
				
		fm = paintTxt1.getFontMetrics();
		
		WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo-rect.top)/2;
		
		// Rounded to a whole percent for the label centred over the bar.
		str = String.format("%.0f",PrTxt);
		y = rect.bottom- WidthInfo;
		canvas.drawText(str+ " %", x, y, paintTxt1);
		
		StartY += Height+mGap;	
		// The send button reuses the centred StartX of the value boxes and is stored as hit box 5.
		rect.set(StartX,StartY, StartX+mEditBoxWidth, StartY+mEditBoxHeight);	
		mMenuX[5]=StartX;	
		mMenuY[5]=StartY;	
		canvas.drawRoundRect(rect, round, round, paintW);				
		// Inset 2 pixels on all sides, so the white shows as a full border around the orange fill.
		rect.set(StartX+2,StartY+2, StartX+mEditBoxWidth-2, StartY+mEditBoxHeight-2);
		canvas.drawRoundRect(rect, round, round, paintOR);
				
		fm = paintTxt1.getFontMetrics();
		
		WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo-rect.top)/2;
		
		y = rect.bottom- WidthInfo;
		if(mGlobal.mLanguage==1){
			canvas.drawText("ส่งข้อมูล", x, y, paintTxt1);	
		}else{
			canvas.drawText("Send Data", x, y, paintTxt1);
		}	
	}
}
