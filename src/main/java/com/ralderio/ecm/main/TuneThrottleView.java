/*
 * Draws and runs a throttle-position tuning screen: a tiled background, two chamfered buttons
 * along the bottom, a column of value boxes with a progress bar, a round 0–100 gauge with a
 * needle, and optional instruction or wait overlays. All shown values come from the shared Globals
 * singleton. Button touches write that singleton's mode fields, and the hosting activity's
 * UpdateMapPageWr runs before a send. onDraw fixes the call order: DrawHexMenu computes the layout
 * fields and button centres that the value panel, the gauge and touch handling read.
 * GuageTpsDrawBody sets the gauge centre and radius that the other gauge methods use.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

public class TuneThrottleView extends View {

	/**
	 * 4·atan(1) is π, so this holds 2π. Every angle in degrees below is turned into radians as
	 * ondegree·deg/360.
	 */
	double ondegree = ((4.0 * StrictMath.atan(1.0)) * 2.0);
	
	/**
	 * Gauge centre and radius. GuageTpsDrawBody recomputes them on each draw; info, needle and
	 * division drawing read them afterwards.
	 */
	private float mCX1,mCY1,mRadiusTps;
	/**
	 * Button centres, written by DrawHexMenu (index 0 is the left button, index 1 the right). They
	 * stay 0 until the first draw.
	 */
	private float[] mMenuX = new float[10];
	private float[] mMenuY = new float[10];
	/**
	 * Button captions, filled in the constructor and drawn by DrawHexMenu.
	 */
	private String[] mMenuSz = new String[10];
	/**
	 * Latched on a button hit so that further ACTION_DOWN events are ignored until ACTION_UP
	 * clears it.
	 */
	private boolean mKeyPress = false;
	/**
	 * Half-width and half-height of each button's hit box, around the centres in mMenuX/mMenuY.
	 * Both are 0 before the first draw, so the strict comparisons in onTouchEvent cannot match a
	 * touch then.
	 */
	private float mMenuWidth = 0.0f;
	private float mMenuHeigh = 0.0f;
	/**
	 * Base unit for the value panel and gauge sizes, set in DrawHexMenu as five sixths of Side.
	 */
	private float mWidthB = 0.0f;
	/**
	 * Pressed button, stored as index+1 (1 = left/read, 2 = right/send); 0 means none.
	 */
	private int mKey = 0;
	/**
	 * Lower bound of the gauge area; GuageTpsDrawBody sizes the gauge to fit above this y.
	 */
	private float mHexTop = 0.0f;
	private float mTextWidth = 0.0f;
	/**
	 * Gauge sweep in canvas degrees, where y points down: 130° is lower-left and 410° (50°) is
	 * lower-right, giving a 280° clockwise arc through the top.
	 */
	private float mStartAngle = 130.0f;
	private float mEndAngle = 410.0f; 
	
	//Data Zone
	Globals mGlobal = Globals.getInstance();

	/**
	 * Hosting activity; the constructor casts its Context to this type, so creating the view from
	 * any other Context throws ClassCastException.
	 */
	public TuneThrottleActivity mMain;

	public TuneThrottleView(Context context) {
		super(context);
		mMain = (TuneThrottleActivity)context;
		// Language 0 selects the first caption set and any other value selects the second. The
		// guide overlays test for 1 instead, so values other than 0 and 1 mix the two sets.
		if(mGlobal.mLanguage==0){
			mMenuSz[0] = (String)"Read data";
			mMenuSz[1] = (String)"Send data";
		}else{
			mMenuSz[0] = (String)"อ่านข้อมูล";
			mMenuSz[1] = (String)"ส่งข้อมูล";
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so this view consumes the whole gesture and keeps receiving its
		// later events.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches count only when not latched and when mCMMmr is off or mSubTableF is on.
			// Every action below also requires mCMMmr, so in practice a button acts only when both
			// flags are set.
			if((!mGlobal.mCMMmr || mGlobal.mSubTableF)&&!mKeyPress){
				// Checks three hit boxes. Index 2 is never given a position, so its box lies at
				// the origin.
				for(int i=0;i<3;i++){
					if((event.getX() > (mMenuX[i]-mMenuWidth)) && (event.getX() < (mMenuX[i]+mMenuWidth))
							&&(event.getY() > (mMenuY[i]-mMenuHeigh)) && (event.getY() < (mMenuY[i]+mMenuHeigh))){
						mKeyPress = true;
						mKey = i+1;
						// Redraws at once so the pressed state is shown before the mode fields
						// change.
						invalidate();
						// With mGuideMode off, the screen is in the step-by-step guide: step 7
						// allows only Read and step 8 allows only Send. With it on, both buttons
						// act freely.
						if(!mGlobal.mGuideMode){
							if(mGlobal.mGuideCount==7){
								// Read: clears mRdF and the progress value mPr, then sets page
								// view 1, write mode 0, read mode 1 and mode 2.
								if((mKey==1)&&mGlobal.mCMMmr){
									mGlobal.mRdF = false;
									mGlobal.mPr = 0.0f;
									mGlobal.mPageView = 1;
									mGlobal.mWrMode = 0;
									mGlobal.mRdMode = 1;
									mGlobal.mMode = 2;
								}
							}else if(mGlobal.mGuideCount==8){
								// Send needs the recorded maximum at least 100 above the recorded
								// minimum. With min 120, a max of 220 passes and 219 is refused.
								if((mKey==2)&&mGlobal.mCMMmr&&(mGlobal.mTpsSetMax>=(mGlobal.mTpsSetMin+100))){
									// The activity's UpdateMapPageWr runs before the mode fields
									// switch to write.
									mMain.UpdateMapPageWr();
									// Same fields as Read, but write mode 1 and read mode 0; mPr
									// resets to 0 so the progress bar starts empty.
									mGlobal.mRdF = false;
									mGlobal.mPr = 0.0f;
									mGlobal.mPageView = 1;
									mGlobal.mWrMode = 1;
									mGlobal.mRdMode = 0;
									mGlobal.mMode = 2;
								}
							}
						}else{
							// The outer mKey test makes the repeated mKey check in the inner
							// condition always true here.
							if(mKey==1){
								if((mKey==1)&&mGlobal.mCMMmr){
									mGlobal.mRdF = false;
									mGlobal.mPr = 0.0f;
									mGlobal.mPageView = 1;
									mGlobal.mWrMode = 0;
									mGlobal.mRdMode = 1;
									mGlobal.mMode = 2;
								}
							}else if(mKey==2){
								if((mKey==2)&&mGlobal.mCMMmr&&(mGlobal.mTpsSetMax>=(mGlobal.mTpsSetMin+100))){
									mMain.UpdateMapPageWr();
									mGlobal.mRdF = false;
									mGlobal.mPr = 0.0f;
									mGlobal.mPageView = 1;
									mGlobal.mWrMode = 1;
									mGlobal.mRdMode = 0;
									mGlobal.mMode = 2;
								}
							}
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// While the auto-read overlay is shown (mCMMmr on, mSubTableF off), release keeps the
			// latch. Later presses then stay blocked until a release arrives with that state gone.
			if (mGlobal.mCMMmr&&(!mGlobal.mSubTableF)) {
				break;
			}
			mKeyPress = false;
			mKey = 0;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draw order matters. DrawHexMenu must run before DrawMenuThrottle and the gauge because
		// it sets mHexTop, mWidthB, mTextWidth and the button centres. GuageTpsDrawBody must run
		// before info, needle and divisions because it sets mCX1, mCY1 and mRadiusTps.
		DrawBackGround(canvas);
		DrawHexMenu(canvas);
		DrawMenuThrottle(canvas);

		GuageTpsDrawBody(canvas);        	
		GuageTpsDrawInfo(canvas);        	
		GuageTpsDrawNeedle(canvas);
		// Divisions are drawn after the needle, so tick marks and labels sit on top of it.
		GuageTpsDrawDivision(canvas);
		
		// A single mGuideCount value selects at most one of steps 7, 8 and 9. The overlay is drawn
		// last so it covers everything else.
		if(!mGlobal.mGuideMode){
			if(mGlobal.mGuideCount==7){
				DrawGuideMode7(canvas);
			}
		}
		if(!mGlobal.mGuideMode){
			if(mGlobal.mGuideCount==8){
				DrawGuideMode8(canvas);
			}
		}
		if(!mGlobal.mGuideMode){
			if(mGlobal.mGuideCount==9){
				DrawGuideMode9(canvas);
			}
		}
		
		// The auto-read overlay is drawn after any guide overlay and covers the whole view. Its
		// condition is the same one that blocks touches.
		if(mGlobal.mCMMmr&&(!mGlobal.mSubTableF)){
			DrawAutoReadMode(canvas);	
		}
	}
	
	private void DrawBackGround(Canvas canvas)
	{
		// The bitmap resource is decoded again on every draw and tiled in both directions to fill
		// the view.
		BitmapDrawable Background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));
		Background.setBounds(0,0,this.getWidth(),this.getHeight());
		Background.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);			
		Background.draw(canvas); 
	}
	
	private void DrawHexMenu(Canvas canvas)
	{
		// Side is a quarter of height/2.8. For a 560-pixel-high view, 560/2.8 = 200, so Side =
		// 100.
		float Side = ((float)(getHeight()/2.8))/2.0f;
		// With Side = 100, the two sine terms are each about 2·100·sin(60°) ≈ 173.2. So LineY ≈
		// 100 + 7.7 + 173.2 + 173.2 ≈ 454.1, and mHexTop ≈ 454.1 − 100 − 10 = 344.1.
		float LineY = (float)((Side+(Side/13.0f))+(2.0f*Side*Math.sin(ondegree*0.1667)));
		LineY = (float)(LineY+(2.0f*Side*Math.sin(ondegree*0.333)));			
		mHexTop = (LineY-Side)-(Side/10.0f);			
		// With Side = 100, mWidthB ≈ 83.3 and mTextWidth ≈ 20.8. These sizes drive the value panel
		// and the gauge.
		mWidthB = Side - (Side/6.0f);
		mTextWidth = (float)(mWidthB/4.0f);
		
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setColor(Color.rgb(0, 0, 255));
		pen.setStyle(Paint.Style.FILL);
		pen.setStrokeWidth(1.0f);	
		
		Rect rect = new Rect();
		
		// Buttons are height/2.5 wide; their height is that width divided by 1.9, and MenuGrid is
		// a quarter of that height. For height 560: width 224, height ≈ 117.9, grid ≈ 29.5, corner
		// cut Width ≈ 14.7.
		float MenuWidth = getHeight()/2.5f;
		float MenuHeigh = (MenuWidth/1.9f);
		float MenuGrid = (MenuHeigh/4.0f);	
		
		float Width = (MenuGrid/2.0f);
		
		//Text Menu
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(255, 255, 255));
		// Caption size is two thirds of MenuGrid.
		penInfo.setTextSize((float)((float)MenuGrid/1.5));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		Paint.FontMetrics fm = penInfo.getFontMetrics();
				
		// The left button's box sits at the left edge, with its bottom MenuGrid above the view
		// bottom. For height 560 it spans y 442..530, after the int casts.
		rect.left = (int) 0;
		rect.top = (int) (getHeight()-MenuHeigh);
		rect.right = (int) MenuWidth;
		rect.bottom = (int) ((getHeight()-MenuGrid));	
		
		// Rect fields are ints, so these halves use integer division: a 225-pixel-wide button
		// gives 112. For height 560 the hit box is 112 by 44 half-size.
		mMenuWidth = (rect.right-rect.left)/2;
		mMenuHeigh = (rect.bottom-rect.top)/2;
		
		// Ascent is negative, so the baseline rect.bottom − WidthInfo works out to (top + bottom −
		// ascent − descent)/2. This centres the text vertically in the box.
		float WidthInfo = ((rect.bottom + fm.descent + fm.ascent)-rect.top)/2.0f;	
		//Border1
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);	
		paintBK.setStyle(Paint.Style.FILL);				
		paintBK.setColor(Color.rgb(180, 80, 0));	
		paintBK.setStrokeWidth(1.0f);
		
		// The orange rim strips are offset by Border (1/22 of the button width) to give each
		// button an edge beside it.
		float Border = (MenuWidth/22.0f);
		
		// Rim under the bottom edge of the left button, slanted down and right by Border.
		Path pathBorder1Rim1 = new Path();
		pathBorder1Rim1.setFillType(FillType.EVEN_ODD);
		pathBorder1Rim1.moveTo(rect.left+Width,rect.bottom);
		pathBorder1Rim1.lineTo(rect.left+Width+Border, rect.bottom+Border);
		pathBorder1Rim1.lineTo(rect.right+Border,rect.bottom+Border);
		pathBorder1Rim1.lineTo(rect.right,rect.bottom);		
		pathBorder1Rim1.close();				
		canvas.drawPath(pathBorder1Rim1, paintBK);
		
		// Rim along the right edge of the left button, from the bottom-right corner up to where
		// the top-right corner cut starts.
		Path pathBorder1Rim2 = new Path();
		pathBorder1Rim2.setFillType(FillType.EVEN_ODD);
		pathBorder1Rim2.moveTo(rect.right,rect.bottom);
		pathBorder1Rim2.lineTo(rect.right+Border, rect.bottom+Border);
		pathBorder1Rim2.lineTo(rect.right+Border,rect.top+Width+Border);
		pathBorder1Rim2.lineTo(rect.right,rect.top+Width);		
		pathBorder1Rim2.close();
		canvas.drawPath(pathBorder1Rim2, paintBK);	
		
		// Button body: a rectangle with its bottom-left and top-right corners cut at 45° by Width.
		// It is drawn after the rims so it covers their inner edges.
		Path pathBorder1 = new Path();
		pathBorder1.setFillType(FillType.EVEN_ODD);
		pathBorder1.moveTo(rect.left,rect.top);
		pathBorder1.lineTo(rect.left,rect.bottom-Width);
		pathBorder1.lineTo(rect.left+Width,rect.bottom);
		pathBorder1.lineTo(rect.right,rect.bottom);
		pathBorder1.lineTo(rect.right,rect.top+Width);		
		pathBorder1.lineTo(rect.right-Width,rect.top);	
		pathBorder1.lineTo(rect.left,rect.top);
		pathBorder1.close();				
		canvas.drawPath(pathBorder1, pen);
		
		mMenuX[0] = (float)(rect.left+((rect.right-rect.left)/2));
		mMenuY[0] = (float)(rect.top+((rect.bottom-rect.top)/2));		
		float LineX = (float)(rect.left+((rect.right-rect.left)/2));		
		// The caption baseline is kept in LineY and reused for the right button, which has the
		// same top and bottom.
		LineY = (float)(rect.bottom-WidthInfo);
		canvas.drawText(mMenuSz[0], LineX, LineY, penInfo);
		
		// The right button keeps top and bottom and moves flush to the right edge. Its rims are
		// mirrored to the left side.
		rect.left = (int) ((getWidth()-MenuWidth));
		rect.right = (int) (rect.left + MenuWidth);		
			
		Path pathBorder3Rim1 = new Path();
		pathBorder3Rim1.setFillType(FillType.EVEN_ODD);
		pathBorder3Rim1.moveTo(rect.left,rect.top);
		pathBorder3Rim1.lineTo(rect.left-Border, rect.top+Border);
		pathBorder3Rim1.lineTo(rect.left-Border,rect.bottom-Width+Border);
		pathBorder3Rim1.lineTo(rect.left,rect.bottom-Width);		
		pathBorder3Rim1.close();				
		canvas.drawPath(pathBorder3Rim1, paintBK);
		
		Path pathBorder3Rim2 = new Path();
		pathBorder3Rim2.setFillType(FillType.EVEN_ODD);
		pathBorder3Rim2.moveTo(rect.left,rect.bottom-Width);
		pathBorder3Rim2.lineTo(rect.left-Border, rect.bottom-Width+Border);
		pathBorder3Rim2.lineTo(rect.left+Width-Border,rect.bottom+Border);
		pathBorder3Rim2.lineTo(rect.left+Width,rect.bottom);		
		pathBorder3Rim2.close();
		canvas.drawPath(pathBorder3Rim2, paintBK);

		Path pathBorder3Rim3 = new Path();
		pathBorder3Rim3.setFillType(FillType.EVEN_ODD);
		pathBorder3Rim3.moveTo(rect.left+Width,rect.bottom);
		pathBorder3Rim3.lineTo(rect.left+Width-Border, rect.bottom+Border);
		pathBorder3Rim3.lineTo(rect.right-Border,rect.bottom+Border);
		pathBorder3Rim3.lineTo(rect.right,rect.bottom);		
		pathBorder3Rim3.close();				
		canvas.drawPath(pathBorder3Rim3, paintBK);
		
		Path pathBorder2 = new Path();
		pathBorder2.setFillType(FillType.EVEN_ODD);
		pathBorder2.moveTo(rect.left,rect.top);
		pathBorder2.lineTo(rect.left,rect.bottom-Width);
		pathBorder2.lineTo(rect.left+Width,rect.bottom);
		pathBorder2.lineTo(rect.right,rect.bottom);
		pathBorder2.lineTo(rect.right,rect.top+Width);		
		pathBorder2.lineTo(rect.right-Width,rect.top);	
		pathBorder2.lineTo(rect.left,rect.top);
		pathBorder2.close();				
		canvas.drawPath(pathBorder2, pen);		
						
		mMenuX[1] = (float)(rect.left+((rect.right-rect.left)/2));
		mMenuY[1] = (float)(rect.top+((rect.bottom-rect.top)/2));		
		LineX = (float)(rect.left+((rect.right-rect.left)/2));
		canvas.drawText(mMenuSz[1], LineX, LineY, penInfo);		
	}
	
	/**
	 * Lays out a label column and a value-box column in the right half of the view. Rows start at
	 * 5·mTextWidth and step down 1.5·mTextWidth. The progress bar follows after an extra gap.
	 */
	private void DrawMenuThrottle(Canvas canvas)
	{
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);	
		pen.setColor(Color.rgb(182, 182, 0));		
		
		Paint penLabel = new Paint();
		penLabel.setAntiAlias(true);
		penLabel.setStyle(Paint.Style.STROKE);
		penLabel.setColor(Color.rgb(255, 255, 255));
		penLabel.setTextSize(mTextWidth);
		penLabel.setTextAlign(Paint.Align.LEFT);
		penLabel.setTypeface(Typeface.DEFAULT_BOLD);
		
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize(mTextWidth);
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		//Tps Maximum
		float ScaleX = (float)((getWidth()/2)+(mWidthB/2.0f));
		float ScaleY = (mTextWidth*5.0f);
		float pX = (float)(ScaleX+(mWidthB*3.0f))+(mWidthB/2.0f);			
		
		RectF rect2 = new RectF();
		rect2.left = pX-(mWidthB/2.0f);
		rect2.top = ScaleY-(mTextWidth/2.0f);
		rect2.right = pX+(mWidthB/2.0f);
		rect2.bottom = ScaleY+(mTextWidth/2.0f);
		canvas.drawRect(rect2, pen);	
		
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		
		float WidthInfo = ((rect2.bottom + fm.descent + fm.ascent)-rect2.top)/2.0f;	
		float pY = rect2.bottom-WidthInfo;
		
		canvas.drawText("Tps Max", ScaleX+mTextWidth, pY, penLabel);
		
		penInfo.setColor(Color.rgb(0, 0, 0));
		// Values are shown through Int2String, which reads the integer as hundredths.
		String sz = Int2String(mGlobal.mTpsMax);
		canvas.drawText(sz, pX, pY, penInfo);
		
		ScaleY = ScaleY+(mTextWidth/2.0f)+mTextWidth;
		
		// The recorded range is pushed toward the live reading on every redraw. With mTpsNow 300,
		// a minimum of 350 becomes 310; if the maximum is then above 500 it is cut to 500.
		if(mGlobal.mTpsSetMin>(mGlobal.mTpsNow+10)){
			mGlobal.mTpsSetMin = (int)(mGlobal.mTpsNow+10);
			if(mGlobal.mTpsSetMax>500){
				mGlobal.mTpsSetMax = 500;
			}
		}
		
		// With mTpsNow 300, a maximum of 250 becomes 290. The result is floored at 0 when the
		// reading is below 10.
		if(mGlobal.mTpsSetMax<(mGlobal.mTpsNow-10)){
			mGlobal.mTpsSetMax = (int)(mGlobal.mTpsNow-10);
			if(mGlobal.mTpsSetMax<0){
				mGlobal.mTpsSetMax = 0;
			}
		}
		
		//Tps Minimum
		rect2.left = pX-(mWidthB/2.0f);
		rect2.top = ScaleY-(mTextWidth/2.0f);
		rect2.right = pX+(mWidthB/2.0f);
		rect2.bottom = ScaleY+(mTextWidth/2.0f);
		canvas.drawRect(rect2, pen);		
		
		WidthInfo = ((rect2.bottom + fm.descent + fm.ascent)-rect2.top)/2.0f;	
		pY = rect2.bottom-WidthInfo;
		
		canvas.drawText("Tps Min", ScaleX+mTextWidth, pY, penLabel);
		
		penInfo.setColor(Color.rgb(0, 0, 0));
		sz = Int2String(mGlobal.mTpsMin);
		canvas.drawText(sz, pX, pY, penInfo);
		
		ScaleY = ScaleY+(mTextWidth/2.0f)+mTextWidth;
		rect2.left = pX-(mWidthB/2.0f);
		rect2.top = ScaleY-(mTextWidth/2.0f);
		rect2.right = pX+(mWidthB/2.0f);
		rect2.bottom = ScaleY+(mTextWidth/2.0f);
		canvas.drawRect(rect2, pen);
		
		WidthInfo = ((rect2.bottom + fm.descent + fm.ascent)-rect2.top)/2.0f;	
		pY = rect2.bottom-WidthInfo;			
		
		canvas.drawText("Current Tps Voltage", ScaleX+mTextWidth, pY, penLabel);
		
		penInfo.setColor(Color.rgb(0, 0, 0));
		sz = Int2String(mGlobal.mTpsNow);

		canvas.drawText(sz, pX, pY, penInfo);
		
		ScaleY = ScaleY+(mTextWidth/2.0f)+mTextWidth;
		rect2.left = pX-(mWidthB/2.0f);
		rect2.top = ScaleY-(mTextWidth/2.0f);
		rect2.right = pX+(mWidthB/2.0f);
		rect2.bottom = ScaleY+(mTextWidth/2.0f);
		canvas.drawRect(rect2, pen);
		
		WidthInfo = ((rect2.bottom + fm.descent + fm.ascent)-rect2.top)/2.0f;	
		pY = rect2.bottom-WidthInfo;			
		
		canvas.drawText("Current Tps Max", ScaleX+mTextWidth, pY, penLabel);
		
		penInfo.setColor(Color.rgb(0, 0, 0));
		sz = Int2String(mGlobal.mTpsSetMax);

		canvas.drawText(sz, pX, pY, penInfo);
		
		ScaleY = ScaleY+(mTextWidth/2.0f)+mTextWidth;
		rect2.left = pX-(mWidthB/2.0f);
		rect2.top = ScaleY-(mTextWidth/2.0f);
		rect2.right = pX+(mWidthB/2.0f);
		rect2.bottom = ScaleY+(mTextWidth/2.0f);
		canvas.drawRect(rect2, pen);
		
		WidthInfo = ((rect2.bottom + fm.descent + fm.ascent)-rect2.top)/2.0f;	
		pY = rect2.bottom-WidthInfo;			
		
		canvas.drawText("Current Tps Min", ScaleX+mTextWidth, pY, penLabel);
		
		penInfo.setColor(Color.rgb(0, 0, 0));
		sz = Int2String(mGlobal.mTpsSetMin);

		canvas.drawText(sz, pX, pY, penInfo);

		
		// The progress bar spans from the label column start to the right edge of the value boxes,
		// two text heights below the last row.
		ScaleY = ScaleY+(mTextWidth*2.0f);
		rect2.left = ScaleX+mTextWidth;
		rect2.top = ScaleY-(mTextWidth/2.0f);
		rect2.right = pX+(mWidthB/2.0f);
		rect2.bottom = ScaleY+(mTextWidth/2.0f);
		float WidthMax = (float)rect2.right;		
		canvas.drawRect(rect2, pen);
		
		WidthInfo = ((rect2.bottom + fm.descent + fm.ascent)-rect2.top)/2.0f;	
		pY = rect2.bottom-WidthInfo;
			
		WidthInfo = rect2.right-rect2.left;
		// Fill width is bar width × mPr / 28. With mPr = 14 the bar is half filled. Only the upper
		// end is capped, at the bar's right edge.
		float PrDraw = (float)((WidthInfo*mGlobal.mPr)/28.0f);
		
		WidthInfo = rect2.left+PrDraw;
		if(WidthInfo>WidthMax){
			WidthInfo = WidthMax;
		}
		pen.setColor(Color.rgb(0, 255,0));
		rect2.right = (float)WidthInfo;	
		canvas.drawRect(rect2, pen);
				
		penInfo.setColor(Color.rgb(0, 0, 0));		
		// The percentage uses the same scale. mPr = 14 gives 50%, and mPr = 35 gives 125, which is
		// capped to 100%.
		float PrTxt = (float)((100.0f*mGlobal.mPr)/28.0f);
		
		if(PrTxt>100.0f){
			PrTxt = 100.0f;
		}
		
		sz = String.format("%.0f%%", PrTxt);
			
		// The percent text is centred horizontally on the full bar, not on the filled part.
		canvas.drawText(sz, ScaleX+mTextWidth+((WidthMax-(ScaleX+mTextWidth))/2.0f), pY, penInfo);	
	}

	public void GuageTpsDrawBody(Canvas canvas)         
	{
		Paint paintRim = new Paint();
		paintRim.setAntiAlias(true);		
		paintRim.setStyle(Paint.Style.STROKE);
		// A stroke twice mWidthB wide, drawn as one thick ring.
		paintRim.setStrokeWidth(mWidthB*2.0f);
		
		float Width = getWidth()/2;
		float Height = mHexTop;
		
		// The gauge centre is midway between the left button's centre and the view's centre. With
		// mMenuX[0] = 112 and width 1000, mCX1 = 112 + (500 − 112)/2 = 306.
		mCX1 = (float)(mMenuX[0]+((float)((getWidth()/2)-mMenuX[0])/2.0f));  	
    	mCY1 = (float)(Height/2.0f)+(mWidthB/2.0f);
    	
    	// The radius is half the smaller of half the view width and mHexTop. For width 1000 and
    	// mHexTop ≈ 344.1, that gives ≈ 172.
    	if(Width>Height){
    		mRadiusTps = (float)(Height/2.0f);
    	}else{
    		mRadiusTps = Width/2.0f;
    	}    	
    	
    	float shaderCx = mCX1;
    	float shaderCy = mCY1;
    	float shaderRadius = (float)(mWidthB*2.0f);
    	
    	int shaderColor0 = Color.rgb(0, 0, 255);
    	int shaderColor1 = Color.rgb(0, 0, 0); 
    	// The blue-to-black gradient repeats mirrored every 2·mWidthB out from the centre, so the
    	// wide ring shows alternating bands.
    	Shader radialGradientShader = new RadialGradient(shaderCx, shaderCy, shaderRadius, shaderColor0, shaderColor1, TileMode.MIRROR);
    	
    	paintRim.setShader(radialGradientShader);
    	canvas.drawCircle(mCX1,mCY1, (float)(mRadiusTps-(mWidthB/1.3)), paintRim);	
	}

	public void GuageTpsDrawDivision(Canvas canvas)
	{
		float angle = mStartAngle;
		// Eleven ticks at 280/10 = 28° apart: 130°, 158°, … 410°, labelled 0, 10, … 100.
		float plus = (float)((mEndAngle-mStartAngle)/10.0f);
		int scale = 0;
		float angleTxt = 0.0f;
		
		Paint paintDivisions = new Paint();
   	
		paintDivisions.setAntiAlias(true);
		paintDivisions.setStrokeWidth(3.0f);
		paintDivisions.setStyle(Paint.Style.STROKE);
		paintDivisions.setColor(Color.rgb(130, 130, 130));
			
		Paint paintTxt = new Paint();    	
		paintTxt.setAntiAlias(true);
		paintTxt.setStyle(Paint.Style.STROKE);
		paintTxt.setColor(Color.rgb(255, 255, 255));
		paintTxt.setTextSize((float)(mRadiusTps/8.0f));
		paintTxt.setTextAlign(Paint.Align.CENTER);
		paintTxt.setTypeface(Typeface.DEFAULT_BOLD);

		// The tick runs from 5 pixels outside the radius in to mWidthB/5 inside it. The label sits
		// at mWidthB/3 inside.
		for (int i = 0;i<11;i++){      		
			double mRadians = (ondegree*angle)/360.0;    		    		
			float startX = (float)(mCX1 + ((float)(mRadiusTps+5.0f) * Math.cos(mRadians)));
			float startY = (float)(mCY1 + ((float)(mRadiusTps+5.0f) * Math.sin(mRadians)));
			float endX = (float)(mCX1 + ((float)(mRadiusTps-(mWidthB/5.0f)) * Math.cos(mRadians)));
			float endY = (float)(mCY1 + ((float)(mRadiusTps-(mWidthB/5.0f)) * Math.sin(mRadians)));			
			canvas.drawLine(startX, startY, endX, endY, paintDivisions);
				
			float tx = (float)(mCX1 + ((float)(mRadiusTps-(mWidthB/3.0f)) * Math.cos(mRadians)));
			float ty = (float)(mCY1 + ((float)(mRadiusTps-(mWidthB/3.0f)) * Math.sin(mRadians)));	
			
			// Per-label rotation around the label's own position, so the text follows the arc.
			if(scale==(int)(0)){
				angleTxt = -135.0f;
			}
			if(scale==(int)(1)){
				angleTxt = -115.0f;
			}	
			if(scale==(int)(2)){
				angleTxt = -85.0f;
			}
			if(scale==(int)(3)){
				angleTxt = -60.0f;
			}	
			if(scale==(int)(4)){
				angleTxt = -30.0f;
			}	
			
			if(scale==(int)(5)){
				angleTxt = 0.0f;
			}				
			if(scale==(int)(6)){
				angleTxt = 30.0f;
			}	
			if(scale==(int)(7)){
				angleTxt = 60.0f;
			}
			if(scale==(int)(8)){
				angleTxt = 90.0f;
			}	
			if(scale==(int)(9)){
				angleTxt = 120.0f;
			}
			if(scale==(int)(10)){
				angleTxt = 140.0f;
			}	
			
			canvas.rotate(angleTxt, tx, ty);
			canvas.drawText(Integer.toString(scale*10), tx, ty, paintTxt);
			
			
			// Each angle here is the negative of the one above for the same scale. That undoes the
			// earlier rotate and leaves the canvas unrotated for the next label and for later
			// drawing, so the two tables must stay paired.
			if(scale==(int)(0)){
				angleTxt = 135.0f;
			}
			if(scale==(int)(1)){
				angleTxt = 115.0f;
			}	
			if(scale==(int)(2)){
				angleTxt = 85.0f;
			}
			if(scale==(int)(3)){
				angleTxt = 60.0f;
			}	
			if(scale==(int)(4)){
				angleTxt = 30.0f;
			}	
			
			if(scale==(int)(5)){
				angleTxt = 0.0f;
			}				
			if(scale==(int)(6)){
				angleTxt = -30.0f;
			}	
			if(scale==(int)(7)){
				angleTxt = -60.0f;
			}
			if(scale==(int)(8)){
				angleTxt = -90.0f;
			}	
			if(scale==(int)(9)){
				angleTxt = -120.0f;
			}
			if(scale==(int)(10)){
				angleTxt = -140.0f;
			}	
				
			canvas.rotate(angleTxt, tx, ty);
			
			angle = angle+plus;
			scale++;
		}    	
	}

	public void GuageTpsDrawNeedle(Canvas canvas)
	{    	    	
		Paint paintNeedle = new Paint();    	
    	paintNeedle.setAntiAlias(true);		
    	paintNeedle.setStyle(Paint.Style.FILL);
    	paintNeedle.setColor(Color.rgb(255, 0, 0));
    	
    	// Red hub at the centre, mWidthB/2.5 in radius.
    	float Radius = (float)(mWidthB/2.5);    	   
    	canvas.drawCircle(mCX1,mCY1, Radius, paintNeedle);
    	
    	float radius = mRadiusTps;
    	float MaxInfo = 100.0f;    	
    	// The reading is clamped to 0..100 for the needle only; the digital readout uses the raw
    	// value.
    	float dInfo = mGlobal.mTps;
    	    	
    	if(dInfo<0){
    		dInfo = 0;
    	}
    	
    	if(dInfo>MaxInfo){
    		dInfo = MaxInfo;
    	}
    	    	
    	// Linear map over the 280° sweep: 0 gives 130°, 50 gives 270° (straight up), and 100 gives
    	// 410°.
    	float angle = (float)mStartAngle+(((mEndAngle-mStartAngle)*dInfo)/MaxInfo);
		
		Path path = new Path();
		path.setFillType(FillType.EVEN_ODD);
		
		// Five-point needle: a short tail from two points at 0.05·r, 100° either side of the
		// heading; shoulders at 0.9·r, ±2°; and the tip at r on the heading.
		double mRadians = (ondegree*(angle+100.0f))/360.0;
		float startX = (float)(mCX1 + (0.05f * radius * Math.cos(mRadians)));
		float startY = (float)(mCY1 + (0.05f * radius * Math.sin(mRadians)));
		path.moveTo(startX,startY);			
		
		mRadians = (ondegree*(angle+2.0f))/360.0;
		startX = (float)(mCX1 + (0.9f * radius * Math.cos(mRadians)));
		startY = (float)(mCY1 + (0.9f * radius * Math.sin(mRadians)));
		path.lineTo(startX,startY);
		
		mRadians = (ondegree*angle)/360.0;
		startX = (float)(mCX1 + (radius * Math.cos(mRadians)));
		startY = (float)(mCY1 + (radius * Math.sin(mRadians)));
		path.lineTo(startX,startY);
		
		mRadians = (ondegree*(angle-2.0f))/360.0;
		startX = (float)(mCX1 + (0.9f * radius * Math.cos(mRadians)));
		startY = (float)(mCY1 + (0.9f * radius * Math.sin(mRadians)));
		path.lineTo(startX,startY);
		
		mRadians = (ondegree*(angle-100.0f))/360.0;
		startX = (float)(mCX1 + (0.05f * radius * Math.cos(mRadians)));
		startY = (float)(mCY1 + (0.05f * radius * Math.sin(mRadians)));
		path.lineTo(startX,startY);
		
		path.close();			
		canvas.drawPath(path, paintNeedle);	
	}

	public void GuageTpsDrawInfo(Canvas canvas)         
	{    		    			
		Paint paintTxt = new Paint();    	
		paintTxt.setAntiAlias(true);
		paintTxt.setStyle(Paint.Style.STROKE);
		paintTxt.setColor(Color.rgb(255, 255, 255));    		
		paintTxt.setTextAlign(Paint.Align.CENTER);		
    	
    	Paint paintBox = new Paint();
    	paintBox.setAntiAlias(true);		
    	paintBox.setStyle(Paint.Style.FILL);
    	paintBox.setColor(Color.rgb(182, 182, 0));    	
    	
    	float x = mCX1;
    	// The readout box is centred under the hub, r/1.6 below it, 0.8·r wide and r/4 tall. For r
    	// = 172 it spans y from mCY1+86 to mCY1+129.
    	float y = (float)(mRadiusTps/1.6);
    	float w = mRadiusTps/10.0f;
    	float z = mRadiusTps/8.0f;
    	
    	RectF rect = new RectF(x-(4.0f*w),mCY1+(y-z),x+(4.0f*w),mCY1+(y+z));
    	canvas.drawRect(rect, paintBox); 
    	
    	paintTxt.setTextSize((float)(mWidthB/5.0f));    		
    	// The caption sits r/7 above the box.
    	canvas.drawText("Tps %", x, rect.top-(mRadiusTps/7.0f), paintTxt); 
    		
    	Paint paintInfo = new Paint();
    	paintInfo.setAntiAlias(true);		
    	paintInfo.setStyle(Paint.Style.STROKE);
    	paintInfo.setColor(Color.rgb(0, 0, 0));
    	
		paintInfo.setTextSize((float)(mWidthB/2.0f));		
    	paintInfo.setTextAlign(Paint.Align.CENTER);
    	paintInfo.setTypeface(Typeface.DEFAULT_BOLD);
    	
    	Paint.FontMetrics fm = paintInfo.getFontMetrics();    	
    	
    	// Same vertical-centring formula as the buttons, using the bold value font.
    	float WidthInfo = ((rect.bottom + fm.descent + fm.ascent)-rect.top)/2.0f;
		    	    	
		y = rect.bottom-WidthInfo;
		
		// The %.0f conversion needs mTps to be a floating-point type and rounds to a whole number.
		String sz = String.format("%.0f",mGlobal.mTps);
		canvas.drawText(sz, x, y, paintInfo);	
	}
	

	/**
	 * Parses a decimal string into an int in hundredths. Extra decimals are truncated, and the
	 * result is clamped to ±3000. "12.345" gives 1234, "12.3" gives 1230, "12." gives 1200, "12"
	 * gives 1200 and ".5" gives 50. Non-numeric input throws NumberFormatException from parseInt.
	 */
	int String2Int(String sz)
    {
    	String su = "",ss = "";
    	int data;
    	int x;	
    	
    	x = sz.indexOf(".");
    	
    	// When there is no dot, x is −1 and this takes the whole string. That value is not used on
    	// that branch.
    	ss = sz.substring(x+1, sz.length());
    	
    	if(x==-1){
    		data = Integer.parseInt(sz+"00");
    	}else{   		
    		if(ss.length()>=2){
    			ss = sz.substring(x+1, x+3);
    		}else if(ss.length()==1){
    			ss = ss+"0";
    		}else{
    			ss = "00";
    		}
    		
    		// With the dot first, the integer part stays empty. "-0.5" keeps "-0" and parses
    		// "-050" as −50.
    		if(x>0){
    			su = sz.substring(0,x);
    		}      		
    		data = Integer.parseInt(su+ss);
    	}
    	
		// Clamping happens after the parse, so "45" becomes 4500 and then 3000.
		if(data>3000){
			data = 3000;
		}else{
			if(data<-3000){
				data = -3000;
			}
		}
    		
    	return 	data;
    }
    
    /**
     * Formats an int of hundredths as a decimal string and drops a zero fraction: 1234 gives
     * "12.34", 1200 gives "12", 45 gives "0.45", 5 gives "0.05", −5 gives "-0.05" and 0 gives "0".
     */
    private String Int2String(int data)
    {
    	String sz;
    	String su = "",ss,sf;    	

    	if(data==0){
    		sz = (String)"0";
    	}else{
    		sz = String.format("%d",data);
    		   		    	
        	// Short strings have no integer digits. A two-character string is either a negative
        	// single digit or a positive two-digit value; a one-character string can only be a
        	// positive single digit.
        	if(sz.length()<3){
        		if(sz.length()==2){
        			if(sz.substring(0, 1).equals("-")){
        				sz = sz.substring(1);        				
        				sz = (String)"-0.0"+sz;
        			}else{
        				sz = (String)"0."+sz;
        			}
        			
        		}else if(sz.length()==1){
        			sz = (String)"0.0"+sz;
        		}        		
        	}else{
        		// The last two digits form the fraction. When both are 0 the fraction is dropped,
        		// so −100 gives "-1".
        		int x = sz.length();
        		ss = sz.substring(x-2);
        		
        		ss = (String)"."+ss;
        		            		
        		int y = ss.indexOf(".");  
        		sf = ss.substring(y+1, ss.length());        		
        		if(Integer.parseInt(sf)>0){
        			su = sz.substring(0,x-2);
        			
        			// For −10..−99 only the minus sign is left in front, so a 0 is added: −45
        			// gives "-0.45".
        			if(su.equals("-")){
        				su = su+"0";
        			}
        			
        			sz = su+ss;
        		}else{
        			sz = sz.substring(0,x-2);
        		}
        	}
    	}
    	
    	return sz;
    }

    public void DrawGuideMode7(Canvas canvas)
	{
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		// ARGB colour: half-transparent blue, used to dim all of the screen except the highlighted
		// area.
		pen.setColor(Color.parseColor("#800000FF"));
		pen.setStrokeWidth(1.0f);
		
		Path pathBorder = new Path();
		pathBorder.setFillType(FillType.EVEN_ODD);
		// Overlay unit is height/40, using integer division; the text size is twice this.
		float Width = (float)(((getHeight())/40));
		
		float pX = 0;
		float pY = 0;			
		// The shaded polygon covers the whole view except a lower-left rectangle around the left
		// button, padded by Width above and to the right of its hit box.
		pathBorder.moveTo(pX,pY);
		pY = mMenuY[0]-mMenuHeigh-Width;
		pathBorder.lineTo(pX,pY);
		pX = mMenuX[0]+mMenuWidth+Width;
		pathBorder.lineTo(pX,pY);			
		pY = getHeight();
		pathBorder.lineTo(pX,pY);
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
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize(2*Width);
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		Paint.FontMetrics fm = penInfo.getFontMetrics();		
		// Full line height, ascent plus descent. It is used both for line spacing and for sizing
		// the message box.
		float WidthInfo = (float)((-1.0f*fm.ascent)+fm.descent);
		
		pen.setColor(Color.rgb(255, 128, 0));
		
		RectF rect = new RectF();
		rect.left = Width/2.0f;
		// The message box is centred vertically on half the left button's centre y, in the left
		// half of the view. It runs 3 lines above that centre and 1.5 below; the fourth baseline
		// falls at centre + 1 line, inside it.
		rect.top = (mMenuY[0]/2.0f)-(3.0f*WidthInfo);
		rect.right = (getWidth()/2)-(Width/2.0f);
		rect.bottom = (int)((mMenuY[0]/2.0f)+(1.5*WidthInfo));
		
		Path pathMsg = new Path();
		pathMsg.setFillType(FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathMsg.moveTo(pX,pY);
		pY = rect.bottom-Width;
		pathMsg.lineTo(pX,pY);
		pX = rect.left+Width;
		pY = rect.bottom;
		pathMsg.lineTo(pX,pY);
		pX = rect.right;
		pathMsg.lineTo(pX,pY);
		pY = rect.top+Width;
		pathMsg.lineTo(pX,pY);
		pX = rect.right-Width;
		pY = rect.top;
		pathMsg.lineTo(pX,pY);
		pX = rect.left;
		pY = rect.top;
		pathMsg.lineTo(pX,pY);
		pathMsg.close();
		
		canvas.drawPath(pathMsg, pen);
		
		// Pointer triangle from the box's centre line down to the top-centre of the left button's
		// padded hit box.
		Path pathIndex = new Path();
		pathIndex.setFillType(FillType.EVEN_ODD);
		pX = (getWidth()/4)-Width;
		pY = (mMenuY[0]/2.0f);
		pathIndex.moveTo(pX,pY);
		pX = (getWidth()/4)+Width;
		pathIndex.lineTo(pX,pY);
		pX = mMenuX[0];
		pY = mMenuY[0]-mMenuHeigh-Width;
		pathIndex.lineTo(pX,pY);
		pX = (getWidth()/4)-Width;
		pY = (mMenuY[0]/2.0f);
		pathIndex.lineTo(pX,pY);
		pathIndex.close();
		
		canvas.drawPath(pathIndex, pen);	                  
        
        // Four lines are drawn, centred at a quarter of the view width, starting one line below
        // the box top.
        float line = rect.top+WidthInfo;
        
        if(mGlobal.mLanguage==1){        	
        	canvas.drawText("ขั้นที่ 6 : ตั้งค่าเรือนลิ้นเร่ง", (getWidth()/4), line, penInfo);
        	line = line+WidthInfo;
        	canvas.drawText("ก่อนทำการตั้งค่าเรือนลิ้นเร่ง", (getWidth()/4), line, penInfo);
        	line = line+WidthInfo;
        	canvas.drawText("ควรอ่านค่าเดิมจากกล่องทุกครั้ง", (getWidth()/4), line, penInfo);
        	line = line+WidthInfo;
        	canvas.drawText("เริ่มการตั้งค่า กดอ่านข้อมูล", (getWidth()/4), line, penInfo);
        }else{
        	canvas.drawText("Sixth Step : Setup Thtottle", (getWidth()/4), line, penInfo);
        	line = line+WidthInfo;
        	canvas.drawText("First setup,", (getWidth()/4), line, penInfo);	    
        	line = line+WidthInfo;
        	canvas.drawText("Please read data alway.", (getWidth()/4), line, penInfo);	
        	line = line+WidthInfo;
        	canvas.drawText("Please press Read Data", (getWidth()/4), line, penInfo);
        }        
	}
    
    public void DrawGuideMode8(Canvas canvas)
   	{
   		// Step-8 overlay: same construction as step 7, but it highlights the right button.
   		Paint pen = new Paint();
   		pen.setAntiAlias(true);
   		pen.setStyle(Paint.Style.FILL);
   		pen.setColor(Color.parseColor("#800000FF"));
   		pen.setStrokeWidth(1.0f);
   		
   		Path pathBorder = new Path();
   		pathBorder.setFillType(FillType.EVEN_ODD);
   		float Width = (float)(((getHeight())/40));
   		
   		float pX = 0;
   		float pY = 0;			
   		// The shaded polygon leaves a lower-right rectangle uncovered, starting Width left of and
   		// above the right button's hit box.
   		pathBorder.moveTo(pX,pY);
   		pY = getHeight();
   		pathBorder.lineTo(pX,pY);
   		pX = mMenuX[1]-mMenuWidth-Width;
   		pathBorder.lineTo(pX,pY);			
   		pY = mMenuY[1]-mMenuHeigh-Width;
   		pathBorder.lineTo(pX,pY);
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
   		penInfo.setColor(Color.rgb(255, 255, 255));
   		penInfo.setTextSize(2*Width);
   		penInfo.setTextAlign(Paint.Align.CENTER);
   		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
   		
   		Paint.FontMetrics fm = penInfo.getFontMetrics();		
   		float WidthInfo = (float)((-1.0f*fm.ascent)+fm.descent);
   		
   		pen.setColor(Color.rgb(255, 128, 0));
   		
   		RectF rect = new RectF();
   		rect.left = Width/2.0f;
   		// The message box is centred on three quarters of the view height, in the left half.
   		rect.top = ((getHeight()/4)*3)-(3.0f*WidthInfo);
   		rect.right = (getWidth()/2)-(Width/2.0f);
   		rect.bottom = (int)(((getHeight()/4)*3)+(1.5*WidthInfo));
   		
   		Path pathMsg = new Path();
   		pathMsg.setFillType(FillType.EVEN_ODD);
   		pX = rect.left;
   		pY = rect.top;
   		pathMsg.moveTo(pX,pY);
   		pY = rect.bottom-Width;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.left+Width;
   		pY = rect.bottom;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.right;
   		pathMsg.lineTo(pX,pY);
   		pY = rect.top+Width;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.right-Width;
   		pY = rect.top;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.left;
   		pY = rect.top;
   		pathMsg.lineTo(pX,pY);
   		pathMsg.close();
   		
   		canvas.drawPath(pathMsg, pen);
   		
   		Path pathIndex = new Path();
   		pathIndex.setFillType(FillType.EVEN_ODD);
   		// The pointer starts just inside the box's right edge at its vertical middle and ends at
   		// the left edge of the padded hit box, at the button's vertical centre.
   		pX = rect.right-5.0f;
   		pY = rect.top+(((rect.bottom-rect.top)/2.0f)-Width);
   		pathIndex.moveTo(pX,pY);
   		pY = rect.top+(((rect.bottom-rect.top)/2.0f)+Width);
   		pathIndex.lineTo(pX,pY);
   		pX = mMenuX[1]-mMenuWidth-Width;
   		pY = mMenuY[1];
   		pathIndex.lineTo(pX,pY);
   		pX = rect.right-5.0f;
   		pY = rect.top+(((rect.bottom-rect.top)/2.0f)-Width);
   		pathIndex.lineTo(pX,pY);
   		pathIndex.close();
   		
   		canvas.drawPath(pathIndex, pen);                    
           
           float line = rect.top+WidthInfo;
           
           if(mGlobal.mLanguage==1){        	
        	   canvas.drawText("ขั้นที่ 7 : เริ่มการตั้งค่า", (getWidth()/4), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("ให้ทำการเปิดคันเร่งจนสุด", (getWidth()/4), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("แล้วปิดคันเร่งจนสุด ให้ทำอยู่ 1-2 ครั้ง", (getWidth()/4), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("จากนั้น กดส่งข้อมูล", (getWidth()/4), line, penInfo);
           }else{
        	   canvas.drawText("Seventh Step : Setup Thtottle", (getWidth()/4), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("Turn the throttle to max, Then", (getWidth()/4), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("Please off the acceceration. Do 1-2 times", (getWidth()/4), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("Please press Send Data", (getWidth()/4), line, penInfo);
           }
   	}
    
    /**
     * Step-9 overlay: shades the whole view with no cut-out and shows a box centred on screen,
     * half the view wide.
     */
    public void DrawGuideMode9(Canvas canvas)
   	{
   		Paint pen = new Paint();
   		pen.setAntiAlias(true);
   		pen.setStyle(Paint.Style.FILL);
   		pen.setColor(Color.parseColor("#800000FF"));
   		pen.setStrokeWidth(1.0f);
   		
   		Path pathBorder = new Path();
   		pathBorder.setFillType(FillType.EVEN_ODD);
   		float Width = (float)(((getHeight())/40));
   		
   		float pX = 0;
   		float pY = 0;			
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
   		
   		canvas.drawPath(pathBorder, pen);
   		
   		Paint penInfo = new Paint();
   		penInfo.setAntiAlias(true);
   		penInfo.setStyle(Paint.Style.FILL);
   		penInfo.setColor(Color.rgb(255, 255, 255));
   		penInfo.setTextSize(2*Width);
   		penInfo.setTextAlign(Paint.Align.CENTER);
   		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
   		
   		Paint.FontMetrics fm = penInfo.getFontMetrics();		
   		float WidthInfo = (float)((-1.0f*fm.ascent)+fm.descent);
   		
   		pen.setColor(Color.rgb(255, 128, 0));
   		
   		RectF rect = new RectF();
   		rect.left = (getWidth()/2)-(getWidth()/4);
   		rect.top = (getHeight()/2)-(3.0f*WidthInfo);
   		rect.right = (getWidth()/2)+(getWidth()/4);
   		rect.bottom = (int)((getHeight()/2)+(1.5*WidthInfo));
   		
   		Path pathMsg = new Path();
   		pathMsg.setFillType(FillType.EVEN_ODD);
   		pX = rect.left;
   		pY = rect.top;
   		pathMsg.moveTo(pX,pY);
   		pY = rect.bottom-Width;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.left+Width;
   		pY = rect.bottom;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.right;
   		pathMsg.lineTo(pX,pY);
   		pY = rect.top+Width;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.right-Width;
   		pY = rect.top;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.left;
   		pY = rect.top;
   		pathMsg.lineTo(pX,pY);
   		pathMsg.close();
   		
   		canvas.drawPath(pathMsg, pen);
   		
   		float line = rect.top+WidthInfo;
           
           // Blank first and last lines keep the two message lines in the middle of the box's four
           // line slots.
           if(mGlobal.mLanguage==1){        	
        	   canvas.drawText("", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("ตั้งค่าเรือนลิ้นเร่งสำเร็จ", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("กรุณากดย้อนกลับเพื่อกลับสู่เมนูจูนหลัก", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("", (getWidth()/2), line, penInfo);        	   
           }else{
        	   canvas.drawText("", (getWidth()/2), line, penInfo);		
        	   line = line+WidthInfo;
        	   canvas.drawText("Setup throttle success.", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("Please back to main menu", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("", (getWidth()/2), line, penInfo);
           }
   	}
    
    /**
     * Wait overlay with the same full-screen shading and centred box as step 9. onDraw shows it
     * while mCMMmr is on and mSubTableF is off, the same state in which touches are ignored.
     */
    public void DrawAutoReadMode(Canvas canvas)
   	{
   		Paint pen = new Paint();
   		pen.setAntiAlias(true);
   		pen.setStyle(Paint.Style.FILL);
   		pen.setColor(Color.parseColor("#800000FF"));
   		pen.setStrokeWidth(1.0f);
   		
   		Path pathBorder = new Path();
   		pathBorder.setFillType(FillType.EVEN_ODD);
   		float Width = (float)(((getHeight())/40));
   		
   		float pX = 0;
   		float pY = 0;			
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
   		
   		canvas.drawPath(pathBorder, pen);
   		
   		Paint penInfo = new Paint();
   		penInfo.setAntiAlias(true);
   		penInfo.setStyle(Paint.Style.FILL);
   		penInfo.setColor(Color.rgb(255, 255, 255));
   		penInfo.setTextSize(2*Width);
   		penInfo.setTextAlign(Paint.Align.CENTER);
   		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
   		
   		Paint.FontMetrics fm = penInfo.getFontMetrics();		
   		float WidthInfo = (float)((-1.0f*fm.ascent)+fm.descent);
   		
   		pen.setColor(Color.rgb(255, 128, 0));
   		
   		RectF rect = new RectF();
   		rect.left = (getWidth()/2)-(getWidth()/4);
   		rect.top = (getHeight()/2)-(3.0f*WidthInfo);
   		rect.right = (getWidth()/2)+(getWidth()/4);
   		rect.bottom = (int)((getHeight()/2)+(1.5*WidthInfo));
   		
   		Path pathMsg = new Path();
   		pathMsg.setFillType(FillType.EVEN_ODD);
   		pX = rect.left;
   		pY = rect.top;
   		pathMsg.moveTo(pX,pY);
   		pY = rect.bottom-Width;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.left+Width;
   		pY = rect.bottom;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.right;
   		pathMsg.lineTo(pX,pY);
   		pY = rect.top+Width;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.right-Width;
   		pY = rect.top;
   		pathMsg.lineTo(pX,pY);
   		pX = rect.left;
   		pY = rect.top;
   		pathMsg.lineTo(pX,pY);
   		pathMsg.close();
   		
   		canvas.drawPath(pathMsg, pen);
   		
   		float line = rect.top+WidthInfo;
           
           if(mGlobal.mLanguage==1){        	
        	   canvas.drawText("", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("อ่านข้อมูลกราฟในครั้งแรก", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("กรุณาคอย...", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("", (getWidth()/2), line, penInfo);        	   
           }else{
        	   canvas.drawText("", (getWidth()/2), line, penInfo);		
        	   line = line+WidthInfo;
        	   canvas.drawText("First open page. Auto read data.", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("Please wait...", (getWidth()/2), line, penInfo);
        	   line = line+WidthInfo;
        	   canvas.drawText("", (getWidth()/2), line, penInfo);
           }
   	}
    
}
