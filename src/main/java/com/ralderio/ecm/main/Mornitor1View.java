/*
 * Draws a full-screen dashboard of two large round gauges and two small dials on a tiled
 * background, and keeps trip statistics in the shared Globals singleton. A java.util.Timer fires
 * every 100 ms and hands each tick to the view's Handler. There myRunnable adds speed-based
 * distance to the trip and odometer, records trip maxima, refreshes 30-slot rolling averages once
 * a second, and calls invalidate at a rate set by mTimeMode. onDraw then calls Init to recompute
 * geometry from the current view size and runs the Draw methods in a fixed order, so later layers
 * (digits, needle, bars) paint over the gauge bodies. Readings come from Globals, are turned into
 * zero-padded digit strings by GetNum and are drawn as straight-stroke digits by DrawNum.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class Mornitor1View extends View {
	/**
	 * Shared singleton that every readout reads from, and that myRunnable writes trip, odometer
	 * and average data into; onDraw draws nothing while it is null.
	 */
	Globals mGlobal;
	/**
	 * Created on the constructing thread, so posted runnables run on that thread's Looper; this
	 * moves each tick off the Timer thread before it touches Globals or calls invalidate.
	 */
	final Handler mTimerHandler = new Handler();
	public Mornitor1Activity mMain;
	
	/**
	 * Background thread that drives the 100 ms tick; its task only posts to mTimerHandler.
	 */
	Timer mTimer;
	
	/**
	 * Texture from R.drawable.light_alu, decoded once; mBitmapShader tiles it in both directions,
	 * and every paint built by GetOuterRimPaint multiplies its gradient by this one shared shader.
	 */
	Bitmap mBitmap;
	BitmapShader mBitmapShader;

	/**
	 * Set by onSizeChanged and cleared partway through onDraw; the geometry itself is recomputed
	 * by Init on every draw regardless of this flag.
	 */
	boolean mSizeChange = false;

	float mWidth;
	float mHeight;

	/**
	 * Centres of the left gauge (speed, RPM, TPS) and the right gauge (temperature, trip,
	 * odometer, battery), plus their shared radius, all filled by Init.
	 */
	float mCX1;
    float mCX2;
    float mCY1;
	float mCY2;
	float mRadius;
	
	/**
	 * Centres of the small top dial (tilt) and bottom dial (AFR) placed between the large gauges,
	 * and their radius mRadiusX.
	 */
	float mCXT;
    float mCXB;
    float mCYT;
	float mCYB;
	float mRadiusX;
	
	/**
	 * Roll angle in degrees, recomputed by DrawAxis on each draw from the second sensor axis
	 * value.
	 */
	double mRoll;
	double mPitch;

	/**
	 * 4*atan(1) is pi, so this holds 2*pi; every angle in degrees below becomes radians as
	 * ondegree*degrees/360.
	 */
	double ondegree = 4 * StrictMath.atan( 1 ) * 2;
	
	/**
	 * Tick counter shared by all redraw throttling modes in myRunnable.
	 */
	int mTime=0;
	
    /**
     * mSpeed is the speed picked on the last tick by mMornitorSpeedSource; mDistance is the
     * distance in km covered during one 100 ms tick at that speed.
     */
    float mSpeed=0;
    float mDistance=0;
    
    /**
     * Counts ticks up to 10, so that one rolling-average sample is taken per second while a trip
     * runs.
     */
    int mTripTime=0;
    /**
     * Next slot to write in the 30-entry average arrays; it wraps back to 0 after 29.
     */
    int mI=0;

	/**
	 * Loads the rim texture, grabs Globals and starts the timer with no initial delay and a 100 ms
	 * period. The first tick can therefore arrive as soon as the Timer thread starts.
	 */
	public Mornitor1View(Context context) {
		super(context);
		
		// The context must be a Mornitor1Activity, or this cast throws ClassCastException.
		mMain = (Mornitor1Activity) context;
		
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.light_alu);
		mBitmapShader = new  BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); 
		
    	mGlobal = Globals.getInstance();
		
		mRoll = 0;
		mPitch = 0;
		mTimer = new Timer();       
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() { 
            	UpdateGUI(); 
            }
        }, 0, 100);     	
    	      	
	}
	
    /**
     * Runs on the Timer thread. Posting myRunnable hands the tick to the Handler's thread, where
     * invalidate and the Globals updates happen.
     */
    private void UpdateGUI() {
        mTimerHandler.post(myRunnable);
    } 
	
	/**
	 * One 100 ms tick: updates distance and trip statistics in Globals, then decides whether to
	 * redraw.
	 */
	final Runnable myRunnable = new Runnable() {
		@Override
		public void run() { 

	    	// Source 0 uses the mSpeed reading; any other value uses the GPS speed.
	    	if(mGlobal.mMornitorSpeedSource == 0)
	    		mSpeed = mGlobal.mSpeed;
	    	else
	    		mSpeed = mGlobal.mGpsSpeed;
	    		
	    	// Distance per tick: km/h times 1000/3600 gives m/s, times 0.1 s gives metres, then
	    	// /1000 gives km. At 36 km/h: 36000/3600 = 10 m/s, so 1 m per tick and mDistance =
	    	// 0.001 km.
	    	float fdata = 0.1f*(mSpeed*1000)/3600;
	    	mDistance = fdata / 1000;	    
	    	// The trip grows only while mTripStart is set, but the odometer grows on every tick
	    	// even with no trip running.
	    	if(mGlobal.mTripStart) mGlobal.mTrip += mDistance;
	    	mGlobal.mOdo+=mDistance;
	    	
	    	if(mGlobal.mTripStart){
	    		// The maxima only ever rise here, so they hold the highest RPM and speed seen
	    		// while trips were running.
	    		if (mGlobal.mRpm >= mGlobal.mTripMaxRpm) 
	    			mGlobal.mTripMaxRpm = mGlobal.mRpm;
	    		if (mSpeed >= mGlobal.mTripMaxSpeed) 
	    			mGlobal.mTripMaxSpeed = mSpeed;
	    		
		    	// Ten 100 ms ticks make one sample per second, so once full the 30-slot arrays
		    	// cover the last 30 seconds of the trip.
		    	mTripTime++;
		    	if (mTripTime>=10){
		    		mTripTime=0;
		    		
		    		// ECT, AFR and battery are stored divided by 100, the same scaling their
		    		// readouts use; speed, TPS and IAT are stored as read. Example: mEct 8750 is
		    		// stored as 87.5.
		    		mGlobal.mAvgSpeed[mI] = mSpeed;
		    		mGlobal.mAvgTps[mI] = (float)mGlobal.mTps;	
		    		mGlobal.mAvgEct[mI] = (float)mGlobal.mEct/100;
		    		mGlobal.mAvgIat[mI] = (float)mGlobal.mIat;
		    		mGlobal.mAvgAfr[mI] = (float)mGlobal.mAfr/100;
		    		mGlobal.mAvgBatt[mI] = (float)mGlobal.mBatt/100;    		
		    		mI++;
		    		
		    		// Ring buffer: after 30 writes, each new sample overwrites the oldest one.
		    		if (mI>=30) mI=0;		    		
		    		
		    		// Each average divides the sum of all 30 slots by 30, whatever number of
		    		// samples has been taken. During the first 30 seconds of a trip, slots not yet
		    		// written in that trip still count toward it.
		    		fdata=0;
		    		for (int i=0;i<30;i++)
		    		{
		    			fdata += mGlobal.mAvgSpeed[i];
		    		}
		    		mGlobal.mTripAvgSpeed = (float)(fdata/30);
		    		      	
		    		fdata=0;
		    		for (int i=0;i<30;i++)
		    		{
		    			fdata += mGlobal.mAvgTps[i];
		    		}
		    		mGlobal.mTripAvgTps = (float)(fdata/30);  
		    		
		    		fdata=0;
		    		for (int i=0;i<30;i++)
		    		{
		    			fdata += mGlobal.mAvgEct[i];
		    		}
		    		mGlobal.mTripAvgEct = (float)(fdata/30);	
		    		
		    		fdata=0;
		    		for (int i=0;i<30;i++)
		    		{
		    			fdata += mGlobal.mAvgIat[i];
		    		}
		    		mGlobal.mTripAvgIat = (float)(fdata/30);
		    		
		    		fdata=0;
		    		for (int i=0;i<30;i++)
		    		{
		    			fdata += mGlobal.mAvgAfr[i];
		    		}
		    		mGlobal.mTripAvgAfr = (float)(fdata/30);	
		    		
		    		fdata=0;
		    		for (int i=0;i<30;i++)
		    		{
		    			fdata += mGlobal.mAvgBatt[i];
		    		}
		    		mGlobal.mTripAvgBatt = (float)(fdata/30);	
		    		
		    	}	    		
	    	}
		    
	    	// Redraw throttling. Mode 0 redraws every tick (100 ms), 1 every 2 ticks, 2 every 3, 3
	    	// every 5, 4 every 8 (800 ms) and 5 every 10 (1 s). Any other value never calls
	    	// invalidate here. mTime is shared by all modes, so switching modes carries its count
	    	// over.
	    	if (mGlobal.mTimeMode==0) 
	    		invalidate();
	    	else if (mGlobal.mTimeMode==1){
	    		mTime++;
	    		if (mTime>=2){
			    	mTime=0;
			    	invalidate();
	    		}
	    	}
	    	else if (mGlobal.mTimeMode==2){
	    		mTime++;
	    		if (mTime>=3){
			    	mTime=0;
			    	invalidate();
	    		}
	    	}
	    	else if (mGlobal.mTimeMode==3){
	    		mTime++;
	    		if (mTime>=5){
			    	mTime=0;
			    	invalidate();
	    		}
	    	}
	    	else if (mGlobal.mTimeMode==4){
	    		mTime++;
	    		if (mTime>=8){
			    	mTime=0;
			    	invalidate();
	    		}
	    	}	
	    	else if (mGlobal.mTimeMode==5){
	    		mTime++;
	    		if (mTime>=10){
			    	mTime=0;
			    	invalidate();
	    		}
	    	}
	    }   
	};     

	/**
	 * Only raises a flag; Init reads the new size through getWidth and getHeight on the next
	 * onDraw.
	 */
	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		
		mSizeChange = true;
	}
	
	/**
	 * The call order here is the paint order: background, gauge bodies, scales and captions first,
	 * then readouts, needle and bars on top. Every frame rebuilds all layers from scratch with
	 * geometry from Init.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mGlobal != null)
		{	
			Init();	
			DrawBackGround(canvas);
			DrawMornitorBody(canvas);
	        DrawRpmDivision(canvas);
	        DrawMidInformation(canvas);
	        mSizeChange = false;
	        DrawMidSpeed(canvas);
	        DrawRpmNeedle(canvas);
	        DrawMidRpm(canvas);	
	        DrawTpsBar(canvas);
	        DrawEctBatteryBar(canvas);
	        DrawOdoTripMeter(canvas);
	        DrawAxis(canvas);
	        DrawAFmeter(canvas);
		}
	}   	
	
    /**
     * Splits the width into quarters: the gauge centres sit at 1/4 and 3/4 of the width on the
     * vertical middle, and the radius is a quarter of the width less 1% of the height. The small
     * dials sit at mid-width, mRadius/1.38 above and below the centre line, with a quarter of
     * mRadius. Example 800x480: centres (200,240) and (600,240), mRadius 195.2, top dial about
     * (400,98.6), bottom dial (400,381.4), mRadiusX 48.8.
     */
    public void Init(){
    	
		mWidth = getWidth();
		mHeight = getHeight();

		mCX1 = mWidth/4;
		mCX2 = mCX1*3;
		mCY1 = mHeight/2;	
		mCY2 = mCY1;
		mRadius = mCX1-mHeight/100;
		
		mCXT = mWidth/2;
		mCYT = mCY1-mRadius/1.38f;
		
		mCXB = mCXT;
		mCYB = mCY1+mRadius/1.38f;
		
		mRadiusX = mRadius/4;
    }
    
    /**
     * Decodes the carbon_fibre resource on every call and tiles it with REPEAT across the whole
     * view.
     */
    private void DrawBackGround(Canvas canvas){
		 // CARBON-FIBRE	       
		 BitmapDrawable Background;
		 
		 Background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));
		 Background.setBounds(0, 0, getWidth(), getHeight());
		 Background.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
		 Background.draw(canvas);
    }	
    
    
    /**
     * Builds each gauge from concentric disks, largest first, each covering the middle of the one
     * before so that only a ring of it shows. The layers are a gradient rim, a textured rim at
     * /1.02, a black face at /1.05, a textured white-edged ring at /1.08 cut back by black at
     * /1.15, and a hub ring at /1.55 cut back by black at /1.6. The rect handed to each paint
     * helper only sets where that gradient starts and ends.
     */
    public void DrawMornitorBody(Canvas canvas)
    {
    	Paint paint = new Paint();
    	RectF rect = new RectF(mCX1-mRadius, mCY1-mRadius, mCX1 + mRadius, mCY1+mRadius);
        paint = GetInnerRimPaint(rect);
        canvas.drawCircle(mCX1, mCY1, mRadius, paint);
        
        rect.set(mCX2-mRadius, mCY2-mRadius, mCX2 + mRadius, mCY2+mRadius);
        paint = GetInnerRimPaint(rect);
        canvas.drawCircle(mCX2, mCY2, mRadius, paint);        

        // A square of side 2*mRadius, centred on the view, links the two gauges. It is drawn after
        // both gradient disks, so it covers their facing halves, and before the textured rims,
        // which paint back over it.
        rect.set(getWidth()/2-mRadius, getHeight()/2-mRadius, getWidth()/2 + mRadius,  getHeight()/2+mRadius);
        paint = GetInnerRimPaint(rect);
        canvas.drawRect(rect, paint);  
        
        rect.set(mCX1-mRadius/1.02f, mCY1-mRadius/1.02f, mCX1 + mRadius/1.02f, mCY1+mRadius/1.02f);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCX1, mCY1, mRadius/1.02f, paint); 
        
        rect.set(mCX2-mRadius/1.02f, mCY2-mRadius/1.02f, mCX2 + mRadius/1.02f, mCY2+mRadius/1.02f);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.02f, paint);
        
        // The small dials get only a textured rim here and a black face at mRadiusX/1.05 further
        // down.
        rect.set(mCXT-mRadiusX, mCYT-mRadiusX, mCXT + mRadiusX, mCYT+mRadiusX);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCXT, mCYT, mRadiusX, paint);
        
        rect.set(mCXB-mRadiusX, mCYB-mRadiusX, mCXB + mRadiusX, mCYB+mRadiusX);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCXB, mCYB, mRadiusX, paint);
        
        //RPM
        Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Style.FILL);
		paintBK.setColor(Color.rgb(0, 0, 0));
		paintBK.setStrokeWidth(1);     
        canvas.drawCircle(mCX1, mCY1, mRadius/1.05f, paintBK);
        
        
        // Temperature / battery gauge
        canvas.drawCircle(mCX2, mCY2, mRadius/1.05f, paintBK);
        
        canvas.drawCircle(mCXT, mCYT, mRadiusX/1.05f, paintBK);
        canvas.drawCircle(mCXB, mCYB, mRadiusX/1.05f, paintBK);
        
        Paint paintW = new Paint();
		paintW.setAntiAlias(true);
		paintW.setStyle(Style.STROKE);
		paintW.setStrokeWidth(2);
		paintW.setColor(Color.rgb(255, 255, 255));  
		rect.set(mCX1-mRadius/1.08f, mCY1-mRadius/1.08f, mCX1 + mRadius/1.08f, mCY1+mRadius/1.08f);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCX1, mCY1, mRadius/1.08f, paint); 
        canvas.drawCircle(mCX1, mCY1, mRadius/1.08f, paintW);
        canvas.drawCircle(mCX1, mCY1, mRadius/1.15f, paintBK);
        
        rect.set(mCX2-mRadius/1.08f, mCY2-mRadius/1.08f, mCX2 + mRadius/1.08f, mCY2+mRadius/1.08f);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.08f, paint);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.08f, paintW);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.15f, paintBK);
        
  
        // The gradient box is only mRadius/2 from the centre while the disk has radius
        // mRadius/1.5; CLAMP in GetInnerRimPaint carries the end colours out past the box.
        rect.set(mCX1-mRadius/2, mCY1-mRadius/2, mCX1 + mRadius/2, mCY1 + mRadius/2);
        paint = GetInnerRimPaint(rect);
        canvas.drawCircle(mCX1, mCY1, mRadius/1.5f, paint);  
  
        rect.set(mCX1-mRadius/1.55f, mCY1-mRadius/1.55f, mCX1 + mRadius/1.55f, mCY1+mRadius/1.55f);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCX1, mCY1, mRadius/1.55f, paint); 
        canvas.drawCircle(mCX1, mCY1, mRadius/1.55f, paintW);
        canvas.drawCircle(mCX1, mCY1, mRadius/1.6f, paintBK);
        
        // Temperature / battery gauge
        rect.set(mCX2-mRadius/2, mCY2-mRadius/2, mCX2 + mRadius/2, mCY2+mRadius/2);
        paint = GetInnerRimPaint(rect);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.5f, paint); 
        
        rect.set(mCX2-mRadius/1.55f, mCY2-mRadius/1.55f, mCX2 + mRadius/1.55f, mCY2+mRadius/1.55f);
        paint = GetOuterRimPaint(rect);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.55f, paint); 
        canvas.drawCircle(mCX2, mCY2, mRadius/1.55f, paintW);
        canvas.drawCircle(mCX2, mCY2, mRadius/1.6f, paintBK);     
        
        //RPM
		paintW.setStyle(Style.FILL);
		// drawLine always strokes and ignores the FILL style, so mRadius/50 alone sets the divider
		// thickness. The left hub gets two dividers and the right hub three.
		paintW.setStrokeWidth(mRadius/50); 
		canvas.drawLine(mCX1-mRadius/1.65f, mCY1, mCX1+mRadius/1.65f, mCY1, paintW);
        canvas.drawLine(mCX1-mRadius/2, mCY1+mRadius/2.95f, mCX1+mRadius/2, mCY1+mRadius/2.95f, paintW);
        
        
        // Temperature / battery gauge
        canvas.drawLine(mCX2-mRadius/2, mCY2-mRadius/2.95f, mCX2+mRadius/2, mCY2-mRadius/2.95f, paintW);
        canvas.drawLine(mCX2-mRadius/1.65f, mCY2, mCX2+mRadius/1.65f, mCY2, paintW);
        canvas.drawLine(mCX2-mRadius/2, mCY2+mRadius/2.95f, mCX2+mRadius/2, mCY2+mRadius/2.95f, paintW);             
    }
    
    /**
     * The scale spans 224 degrees clockwise, from 158 (lower left) to 382, which is 22 degrees
     * past a full turn (lower right), for 0 to 16000 rpm. That gives 14 degrees per 1000 rpm.
     * Canvas angles start on the positive x axis and grow clockwise because y points down.
     */
    public void DrawRpmDivision(Canvas canvas){
        Paint paint = new Paint();
     	paint.setAntiAlias(true);
     	paint.setStyle(Style.STROKE);
 		paint.setColor(Color.rgb(0, 0, 255)); 
 		paint.setStrokeWidth(mRadius/60);
         
 		float a1=158;
 		float plus=2;		

 		// Draws 112 blue minor ticks, 2 degrees apart, at 158, 160, ... 380, each between radii r
 		// - r/6.8 and r - r/5.5.
 		for(int i=0; i<112; i++) //0~16000
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX1+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY1+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX1+(mRadius - mRadius/5.5f)*Math.cos(radian));
 			float endy = (float)(mCY1+(mRadius - mRadius/5.5f)*Math.sin(radian)); 		
 			
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1+=plus;
 		} 		
 		
 		paint.setColor(Color.rgb(255, 0, 0)); 
 		
 		// 326 = 158 + 12*14, the 12000 rpm position. These 28 red ticks redraw the blue ones from
 		// there to 380 on top.
 		a1=326;
 		
 		for(int i=0; i<28	; i++) //12000~16000
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX1+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY1+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX1+(mRadius - mRadius/5.5f)*Math.cos(radian));
 			float endy = (float)(mCY1+(mRadius - mRadius/5.5f)*Math.sin(radian)); 		
 			
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1+=plus;
 		}

        Paint paintTxt = new Paint();
        paintTxt.setAntiAlias(true);   
        paintTxt.setStyle(Style.STROKE); 
        paintTxt.setColor(Color.rgb(255, 255, 255));        
        paintTxt.setTextSize(mRadius/12);
        paintTxt.setTextAlign(Align.CENTER);  
        paintTxt.setTypeface(Typeface.DEFAULT_BOLD );   
        
        paint.setColor(Color.rgb(255, 255, 255)); 

		// Draws 17 white major ticks, 14 degrees apart, one per 1000 rpm from 158 to 382, a little
		// longer than the minor ones. Only even indexes get a label, giving 0, 2, ... 16.
		a1=158;
 		plus=(float)(14);	
 		
 		int scale=0;
 		
		// drawText takes y as the baseline, so cy moves each label down a little from its anchor
		// point.
		float cy = mRadius/35;
		for(int i=0; i<17; i++)
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX1+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY1+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX1+(mRadius - mRadius/5.0f)*Math.cos(radian));
 			float endy = (float)(mCY1+(mRadius - mRadius/5.0f)*Math.sin(radian));
 			        		
 			canvas.drawLine(startx, starty, endx, endy, paint); 	
 			
	        if (scale == 0 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.2f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.2f)*Math.sin(radian));
	        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        
	        if (scale == 2 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.2f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.2f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        if (scale == 4 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.2f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.2f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        if (scale == 6 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.2f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.2f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        if (scale == 8 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.2f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.2f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        // Two-digit labels sit at 0.75 of the radius instead of about 0.762, a little nearer
	        // the centre than the one-digit labels.
	        if (scale == 10 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.0f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.0f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        if (scale == 12 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.0f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.0f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        if (scale == 14 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.0f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.0f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }
	        if (scale == 16 ) {
	        	float nx = (float)(mCX1+(mRadius - mRadius/4.0f)*Math.cos(radian));
	        	float ny = (float)(mCY1+(mRadius - mRadius/4.0f)*Math.sin(radian));        	
	        	canvas.drawText(Integer.toString(scale), nx, ny+cy, paintTxt);      	
	        }	        
	        a1+=plus;
	        scale++;
 		}   
    }
    
    /**
     * Draws the fixed captions and the end marks and labels of the three arc scales. The angles
     * match the bars drawn later. TPS and battery run along the bottom from 140 (zero) to 40
     * (full), and temperature runs along the top of the right gauge from 220 (zero) to 320 (140).
     */
    public void DrawMidInformation(Canvas canvas){
    	   Paint paint = new Paint();
       	paint.setAntiAlias(true);
       	// STROKE makes drawText outline the caption glyphs instead of filling them.
       	paint.setStyle(Style.STROKE); 
   		paint.setColor(Color.rgb(255, 128, 0)); 
   		 
   		paint.setTextSize(mRadius/20);
   		paint.setTextAlign(Align.CENTER);
   		paint.setTypeface(Typeface.DEFAULT_BOLD );
           
   		float nx = mCX1;   		
   		float ny = mCY1+mRadius/2.35f;
   		canvas.drawText("TPS", nx, ny, paint);	
   		     	
    	nx = mCX2;     
    	ny = mCY2+mRadius/10;		
		canvas.drawText("ODO", nx, ny, paint);
		ny = mCY2-mRadius/18;		
		canvas.drawText("Trip", nx, ny, paint);	
		ny = mCY2+mRadius/2.35f;		
		canvas.drawText("Battery", nx, ny, paint);	
		ny = mCY2-mRadius/2.55f;		
		canvas.drawText("Engine Temperature", nx, ny, paint);	
		
		
		nx = mCXB;        	
    	ny = mCYB+mRadius/10;		
		canvas.drawText("AFR", nx, ny, paint);
		
    	// TPS scale
   		Paint paintR = new Paint();
   		paintR.setAntiAlias(true);
   		paintR.setStyle(Style.STROKE); 
   		paintR.setStrokeWidth(mRadius/60);
   		paintR.setColor(Color.rgb(255, 0, 0)); 
   		 
   		// The arc starts at 40 degrees and sweeps 100 clockwise to 140, across the bottom of the
   		// left gauge. The two radial marks close its ends.
   		RectF rect = new RectF(mCX1-mRadius/1.11f, mCY1-mRadius/1.11f, mCX1+mRadius/1.11f, mCY1+mRadius/1.11f);
   		canvas.drawArc(rect, 40, 100, false, paintR);
   		
   		float ak=40;     		        
        double radian = ondegree*ak/360;
        float startx = (float)(mCX1 + (mRadius - mRadius/13f)*Math.cos(radian));
        float starty = (float)(mCY1 + (mRadius - mRadius/13f)*Math.sin(radian));
        float endx = (float)(mCX1 + (mRadius-mRadius/8)*Math.cos(radian)); 
        float endy = (float)(mCY1 + (mRadius-mRadius/8)*Math.sin(radian));
        canvas.drawLine(startx, starty, endx, endy, paintR);
        
        ak=140;     	
        radian = ondegree*ak/360;
        startx = (float)(mCX1 + (mRadius - mRadius/13f)*Math.cos(radian));
        starty = (float)(mCY1 + (mRadius - mRadius/13f)*Math.sin(radian));
        endx = (float)(mCX1 + (mRadius-mRadius/8)*Math.cos(radian)); 
        endy = (float)(mCY1 + (mRadius-mRadius/8)*Math.sin(radian));
        canvas.drawLine(startx, starty, endx, endy, paintR);  
        
        // Each label sits 4 degrees past its arc end: "0" at 144 next to the 140 end and "100" at
        // 36 next to the 40 end. This matches DrawTpsBar, which grows from 140 toward 40.
        paint.setColor(Color.rgb(255, 0, 0));
        ak=144;     
        radian = ondegree*ak/360;
        nx = (float)(mCX1+(mRadius - mRadius/4.5f)*Math.cos(radian));
        ny = (float)(mCY1+(mRadius - mRadius/4.5f)*Math.sin(radian));
        canvas.drawText("0", nx, ny, paint); 
        
        ak=36;     
        radian = ondegree*ak/360;
        nx = (float)(mCX1+(mRadius - mRadius/4.5f)*Math.cos(radian));
        ny = (float)(mCY1+(mRadius - mRadius/4.5f)*Math.sin(radian));
        canvas.drawText("100", nx, ny, paint); 
        
        // Engine temperature scale
		rect.set(mCX2-mRadius/1.11f, mCY2-mRadius/1.11f, mCX2+mRadius/1.11f, mCY2+mRadius/1.11f);
		canvas.drawArc(rect, 220, 100, false, paintR);
		
		ak=220;
		radian = ondegree*ak/360;
        startx = (float)(mCX2 + (mRadius - mRadius/13f)*Math.cos(radian));
        starty = (float)(mCY2 + (mRadius - mRadius/13f)*Math.sin(radian));
        endx = (float)(mCX2 + (mRadius-mRadius/8)*Math.cos(radian)); 
        endy = (float)(mCY2 + (mRadius-mRadius/8)*Math.sin(radian));
        canvas.drawLine(startx, starty, endx, endy, paintR);
        
		        
		ak=320;     	
        radian = ondegree*ak/360;
        startx = (float)(mCX2 + (mRadius - mRadius/13f)*Math.cos(radian));
        starty = (float)(mCY2 + (mRadius - mRadius/13f)*Math.sin(radian));
        endx = (float)(mCX2 + (mRadius-mRadius/8)*Math.cos(radian)); 
        endy = (float)(mCY2 + (mRadius-mRadius/8)*Math.sin(radian));
        canvas.drawLine(startx, starty, endx, endy, paintR); 
        
        ak=216;      
        radian = ondegree*ak/360;
        nx = (float)(mCX2+(mRadius - mRadius/4.5f)*Math.cos(radian));
        ny = (float)(mCY2+(mRadius - mRadius/4.5f)*Math.sin(radian));
        canvas.drawText("0", nx, ny, paint);  
        
        ak=324;     
        radian = ondegree*ak/360;
        nx = (float)(mCX2+(mRadius - mRadius/4.5f)*Math.cos(radian));
        ny = (float)(mCY2+(mRadius - mRadius/4.5f)*Math.sin(radian));
        canvas.drawText("140", nx, ny, paint); 

        // Battery scale
		canvas.drawArc(rect, 40, 100, false, paintR);        
        // The battery scale reuses the right gauge rect with the same bottom 40-to-140 layout as
        // TPS, labelled 0 to 20; DrawEctBatteryBar maps battery readings onto this 20 range.
        ak=40;     
        radian = ondegree*ak/360;
        startx = (float)(mCX2 + (mRadius-mRadius/13f)*Math.cos(radian));
        starty = (float)(mCY2 + (mRadius-mRadius/13f)*Math.sin(radian));
        endx = (float)(mCX2 + (mRadius-mRadius/8)*Math.cos(radian)); 
        endy = (float)(mCY2 + (mRadius-mRadius/8)*Math.sin(radian));
        canvas.drawLine(startx, starty, endx, endy, paintR);
        
        ak=140;     
        radian = ondegree*ak/360;
        startx = (float)(mCX2 + (mRadius-mRadius/13f)*Math.cos(radian));
        starty = (float)(mCY2 + (mRadius-mRadius/13f)*Math.sin(radian));
        endx = (float)(mCX2 + (mRadius-mRadius/8)*Math.cos(radian)); 
        endy = (float)(mCY2 + (mRadius-mRadius/8)*Math.sin(radian));
        canvas.drawLine(startx, starty, endx, endy, paintR);  
        
        ak=144;     
        radian = ondegree*ak/360;
        nx = (float)(mCX2+(mRadius - mRadius/4.5f)*Math.cos(radian));
        ny = (float)(mCY2+(mRadius - mRadius/4.5f)*Math.sin(radian));
        canvas.drawText("0", nx, ny, paint);  
        
        ak=36;     
        radian = ondegree*ak/360;
        nx = (float)(mCX2+(mRadius - mRadius/4.5f)*Math.cos(radian));
        ny = (float)(mCY2+(mRadius - mRadius/4.5f)*Math.sin(radian));
        canvas.drawText("20", nx, ny, paint); 
        
      
    }
    
    /**
     * Shows the integer part of mSpeed as three zero-padded digits. For 87.6, GetNum gives "087"
     * and the digits drawn are 0, 8, 7 (no rounding). Each cell is mRadius/5 wide, and the next
     * cell starts Width*4/3 to the right.
     */
    public void DrawMidSpeed(Canvas canvas){
    	float Width;
    	float Height;
    	float SartX;
    	float SartY;
    	float TxtWidth;
    	String sz;
    	int m_xxx;
    	int m_xx;
    	int m_x;
    	Width = mRadius/5;
    	Height = mRadius/3;
    	SartX = mCX1-mRadius/2.7f;
    	SartY = mCY1-mRadius/2.5f;
    	TxtWidth = mRadius/20;
    	sz = GetNum(false, mSpeed, 3);
    	m_xxx = Integer.parseInt(sz.substring(0, 1));
    	m_xx = Integer.valueOf(sz.substring(1, 2)) ;
    	m_x = Integer.valueOf(sz.substring(2, 3)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
    	SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
				
		
		// The Km/Hr caption is centred 1.6 cell widths past the left edge of the last digit,
		// slightly above the centre line.
		SartX += Width*1.6f;	
		float x = SartX;
		float y = mCY1-mRadius/20;
		
    	Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE); 
        paint.setColor(Color.rgb(255, 128, 0)); 
		paint.setTextSize(mRadius/20);
		paint.setTextAlign(Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD );
		canvas.drawText("Km/Hr", x, y, paint);	
    }
    
    /**
     * Shows five digits of the integer part of mGlobal.mRpm in smaller cells below the centre
     * line. Example: 7350 gives "07350".
     */
    public void DrawMidRpm(Canvas canvas){
    	float Width = mRadius/8;
    	float Height = mRadius/10;
    	float SartX = mCX1-mRadius/2.5f;
    	float SartY = mCY1+mRadius/8;
    	float TxtWidth = mRadius/50;
    	
    	String sz = GetNum(false, mGlobal.mRpm, 5);
    	
    	int m_xxxxx = Integer.parseInt(sz.substring(0, 1));
    	int m_xxxx = Integer.valueOf(sz.substring(1, 2)) ;
    	int m_xxx = Integer.valueOf(sz.substring(2, 3)) ;
    	int m_xx = Integer.valueOf(sz.substring(3, 4)) ;
    	int m_x = Integer.valueOf(sz.substring(4, 5)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxx);
    	SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
				
		float x = mCX1;
		float y = mCY1+mRadius/3.5f;
		
    	Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE); 
        paint.setColor(Color.rgb(255, 128, 0));        
		paint.setTextSize(mRadius/20);
		paint.setTextAlign(Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD );
		canvas.drawText("RPM", x, y, paint);
    }
    
    /**
     * Clamps rpm to 0..16000 and maps it linearly onto the DrawRpmDivision scale: angle = 158 +
     * 224*rpm/16000. Example: 8000 rpm gives 270, straight up; 16000 gives 382, the last major
     * tick.
     */
    public void DrawRpmNeedle(Canvas canvas){
    	Paint paint = new Paint();
		paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        paint.setColor(Color.rgb(255, 0, 0)); 
        paint.setStrokeWidth(mRadius/30);
        
		float a1=158;
		float a2=382;		
		
		float MaxInfo = 16000;
		float dInfo = (float) mGlobal.mRpm;
		if (dInfo <0)
			dInfo = 0;
		if (dInfo>MaxInfo)
			dInfo = MaxInfo;		
		
		float angle=a1+(a2-a1)*(dInfo)/MaxInfo;
		
		// Builds a five-point marker: two points 3 degrees either side of the angle at r - r/3,
		// two at r - r/5.2, and a tip on the angle at r - r/6.8, the outer edge of the tick ring.
		// close() joins the last point back to the first.
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		
		double radian = ondegree*(angle+3)/360;
		float x = (float)(mCX1+(mRadius - mRadius/3)*Math.cos(radian));
		float y = (float)(mCY1+(mRadius - mRadius/3)*Math.sin(radian));
		path.moveTo(x, y);
		
		radian = ondegree*(angle+3)/360;
		x = (float)(mCX1+(mRadius - mRadius/5.2f)*Math.cos(radian));
		y = (float)(mCY1+(mRadius - mRadius/5.2f)*Math.sin(radian));
		path.lineTo(x, y);
		
		radian = ondegree*(angle)/360;
		x = (float)(mCX1+(mRadius - mRadius/6.8f)*Math.cos(radian));
		y = (float)(mCY1+(mRadius - mRadius/6.8f)*Math.sin(radian));
		path.lineTo(x, y);

		radian = ondegree*(angle-3)/360;
		x = (float)(mCX1+(mRadius - mRadius/5.2f)*Math.cos(radian));
		y = (float)(mCY1+(mRadius - mRadius/5.2f)*Math.sin(radian));
		path.lineTo(x, y);
		
		radian = ondegree*(angle-3)/360;
		x = (float)(mCX1+(mRadius - mRadius/3)*Math.cos(radian));
		y = (float)(mCY1+(mRadius - mRadius/3)*Math.sin(radian));
		path.lineTo(x, y);

		path.close();
		
        canvas.drawPath(path, paint);
    }
	
    
    /**
     * Draws a three-digit readout of mTps in the lower hub, then a bar of one-degree blue lines
     * running from 140 toward 40 along the TPS arc.
     */
    public void DrawTpsBar(Canvas canvas){
    	float Width = mRadius/10;
    	float Height = mRadius/15;
    	float SartX = mCX1-mRadius/5.5f;
    	float SartY = mCY1+mRadius/2.2f;
    	float TxtWidth = mRadius/50;
    	String sz = GetNum(false, mGlobal.mTps, 3);
    	int m_xxx = Integer.parseInt(sz.substring(0, 1));
    	int m_xx = Integer.valueOf(sz.substring(1, 2)) ;
    	int m_x = Integer.valueOf(sz.substring(2, 3)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
    	SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
        Paint paint = new Paint();
		paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
		paint.setColor(Color.rgb(0, 0, 255)); 
        paint.setStrokeWidth(mRadius/60);
        
		// Draws one line per unit of TPS, stepping 1 degree back from 140. Zero is raised to 1, so
		// a single line at 140 always shows, and values of 100 or more draw 100 lines, down to 41.
		// The loop compares an int counter with a float, so 45.5 draws 46 lines.
		float a1=140;
		float data = mGlobal.mTps;	
		if (data==0)
			data=1;
		if (data>=100)
			data=100;
			
		// 15/15 and 100/20 are integer divisions, giving steps of exactly 1 and 5 degrees.
		float plus=(float)(15/15);
 	    		
		for(int i=0; i<data; i++)
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX1+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY1+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX1+(mRadius - mRadius/3.2f)*Math.cos(radian));
 			float endy = (float)(mCY1+(mRadius - mRadius/3.2f)*Math.sin(radian)); 		
 			
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1-=plus;
 		} 		
		
		// Black one-pixel lines every 5 degrees from 140 to 40, drawn over the bar, split it into
		// 20 segments.
		paint.setColor(Color.rgb(0, 0, 0));		
		paint.setStrokeWidth(1); 
		
		a1=140;
 		plus=(float)(100/20);
 		for(int i=0; i<20+1; i++)
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX1+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY1+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX1+(mRadius - mRadius/3.2f)*Math.cos(radian));
 			float endy = (float)(mCY1+(mRadius - mRadius/3.2f)*Math.sin(radian)); 		
 			
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1-=plus;
 		} 		           
    }
    /**
     * Draws the right gauge's temperature and battery readouts and their two bars. mEct and mBatt
     * are read as hundredths and divided by 100 before use.
     */
    public void DrawEctBatteryBar(Canvas canvas){
    	float Width = mRadius/10;
    	float Height = mRadius/15;
    	float SartX = mCX2-mRadius/5.5f;
    	float SartY = mCY2-mRadius/1.9f;
    	float TxtWidth = mRadius/50;
    	// Example: mEct 8750 becomes 87.5 and then "087"; the fraction is dropped.
    	float fdata = (float)mGlobal.mEct/100;
    	String sz = GetNum(false, fdata, 3);
    	int m_xxx = Integer.parseInt(sz.substring(0, 1));
    	int m_xx = Integer.valueOf(sz.substring(1, 2)) ;
    	int m_x = Integer.valueOf(sz.substring(2, 3)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
    	SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		//temper	
    	
    	Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(255, 255, 255));
		
		Width = mRadius/10;
		Height= mRadius/15;
		SartX= mCX2-mRadius/5;
		SartY= mCY2+mRadius/2.2f;
		// The battery readout shows two integer digits, a dot and the first fraction digit.
		// Example: mBatt 1260 becomes 12.6, GetNum(true, 12.6, 2) gives "126", and the cells read
		// 1, 2, dot, 6. Only the first three characters are drawn, so 12.63 also shows 12.6.
		fdata = (float)mGlobal.mBatt/100;
    	sz = GetNum(true, fdata, 2);
    	m_xxx = Integer.parseInt(sz.substring(0, 1));
    	m_xx = Integer.valueOf(sz.substring(1, 2)) ;
    	m_x = Integer.valueOf(sz.substring(2, 3)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
        // The dot is a small filled square between the second and third cells. The advance of
        // 2*Width instead of 4/3 leaves room for it.
        RectF rect = new RectF(SartX+Width*1.3f, SartY+Height/1.5f, SartX+Width*1.7f, SartY+Height*1.1f);
        canvas.drawRect(rect, paint); 
        SartX += Width*2;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		// temper
		paint.setStyle(Style.STROKE); 
        paint.setStrokeWidth(mRadius/60);
        
		// The temperature bar turns degrees into a percentage of the 140 scale and draws one line
		// per percent clockwise from 220. Example: mEct 7000 gives 70, then 50, so 50 lines from
		// 220 to 269. Zero is raised to 1, and the cap of 100 stops at 319.
		float a1=220;
		float data = mGlobal.mEct/100f;	
		data = data*100/140;
		if (data==0)
			data=1;
		if (data>=100)
			data=100;
			
		float plus=(float)(15/15);
 	    		
		for(int i=0; i<data; i++)
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX2+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY2+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX2+(mRadius - mRadius/3.2f)*Math.cos(radian));
 			float endy = (float)(mCY2+(mRadius - mRadius/3.2f)*Math.sin(radian)); 		
 	
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1+=plus;
 		} 	
		// Battery
		a1=140;		
		data = mGlobal.mBatt/100f;	
		data = data*100/20;
		if (data==0)
			data=1;
		if (data>=100)
			data=100;
			
		plus=(float)(15/15);
		 		
		for(int i=0; i<data; i++)
		{
			double radian = ondegree*a1/360;
			float startx = (float)(mCX2+(mRadius - mRadius/6.8f)*Math.cos(radian));
			float starty = (float)(mCY2+(mRadius - mRadius/6.8f)*Math.sin(radian));
			float endx = (float)(mCX2+(mRadius - mRadius/3.2f)*Math.cos(radian));
			float endy = (float)(mCY2+(mRadius - mRadius/3.2f)*Math.sin(radian)); 		 	
				
			canvas.drawLine(startx, starty, endx, endy, paint);
			a1-=plus;
		} 	
		
		// Black dividers every 5 degrees over both bars: 220 to 320 for temperature and 40 to 140
		// for battery. The battery set runs upward but lands on the same angles the bar uses.
		paint.setColor(Color.rgb(0, 0, 0));		
		paint.setStrokeWidth(1); 
		
		a1=220;
		plus=(float)(100/20);
		for(int i=0; i<20+1; i++)
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX2+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY2+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX2+(mRadius - mRadius/3.2f)*Math.cos(radian));
 			float endy = (float)(mCY2+(mRadius - mRadius/3.2f)*Math.sin(radian)); 		
 			
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1+=plus;
 		}
		
		a1=40;
 		plus=(float)(100/20);
 		for(int i=0; i<20+1; i++)
 		{
 			double radian = ondegree*a1/360;
 			float startx = (float)(mCX2+(mRadius - mRadius/6.8f)*Math.cos(radian));
 			float starty = (float)(mCY2+(mRadius - mRadius/6.8f)*Math.sin(radian));
 			float endx = (float)(mCX2+(mRadius - mRadius/3.2f)*Math.cos(radian));
 			float endy = (float)(mCY2+(mRadius - mRadius/3.2f)*Math.sin(radian)); 		
 			
 			canvas.drawLine(startx, starty, endx, endy, paint);
 			a1+=plus;
 		}		
		
    }
    
    /**
     * The trip shows one decimal: mTrip is multiplied by 10, its integer part is padded to four
     * digits, and the last digit is drawn after a dot. Example: mTrip 12.34 gives 123.4, then
     * "0123", shown as 012.3. The odometer below it is the integer part of mOdo as five digits.
     */
    public void DrawOdoTripMeter(Canvas canvas){
    	float Width;
    	float Height;
    	float SartX;
    	float SartY;
    	float TxtWidth ;
    	String sz;
    	int m_xxxxx;
    	int m_xxxx;
    	int m_xxx;
    	int m_xx;
    	int m_x;
    	
    	Width = mRadius/8;
    	Height = mRadius/10;
    	SartX = mCX2-mRadius/2.8f;
    	SartY = mCY2-mRadius/4.5f;
    	TxtWidth = mRadius/50;
    	float speed = mGlobal.mTrip*10;
    	sz = GetNum(false, speed, 4);
    	m_xxxx = Integer.parseInt(sz.substring(0, 1));
    	m_xxx = Integer.valueOf(sz.substring(1, 2)) ;
    	m_xx = Integer.valueOf(sz.substring(2, 3)) ;
    	m_x = Integer.valueOf(sz.substring(3, 4)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
    	
    	Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(255, 255, 255));
		
        // Same dot layout as the battery readout: a small square after the third cell, then a
        // 2*Width advance to the last digit.
        RectF rect = new RectF(SartX+Width*1.3f, SartY+Height/1.5f, SartX+Width*1.7f, SartY+Height*1.1f);
        canvas.drawRect(rect, paint); 
        SartX += Width*2;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		Width = mRadius/8;
    	Height = mRadius/10  ;
    	SartX = mCX2-mRadius/2.5f;
    	SartY = mCY2+mRadius/8;
    	sz = GetNum(false, mGlobal.mOdo, 5);

    	m_xxxxx = Integer.parseInt(sz.substring(0, 1));
    	m_xxxx = Integer.valueOf(sz.substring(1, 2)) ;
    	m_xxx = Integer.valueOf(sz.substring(2, 3)) ;
    	m_xx = Integer.valueOf(sz.substring(3, 4)) ;
    	m_x = Integer.valueOf(sz.substring(4, 5)) ;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxx);
    	SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + Width/3;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
    }
    
    /**
     * Turns the second sensor axis value into a roll angle at 9 degrees per unit (90*y/10); for
     * example, y = 5 gives 45. While a trip runs, a negative y updates the left maximum with its
     * magnitude, and any other value updates the right maximum.
     */
    public void DrawAxis(Canvas canvas){
    	Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(255, 0, 0));
		
		float x = mGlobal.mSensorAxis[0];
		float y = mGlobal.mSensorAxis[1];
		float z = mGlobal.mSensorAxis[2];
		
		mRoll = 90*y/10; 
		
		if(mGlobal.mTripStart){
			if(y<0){ 
				if (mRoll*-1>mGlobal.mTripMaxTitledLeft)
					mGlobal.mTripMaxTitledLeft=(float)mRoll*-1;
			}
			else {
				if (mRoll>mGlobal.mTripMaxTitledRight)
					mGlobal.mTripMaxTitledRight=(float)mRoll;
			}
		}
		
		// A filled 180-degree arc with useCenter false is a half disk. At roll 0 it spans 0 to 180
		// degrees, the lower half, and it turns clockwise by mRoll degrees.
		RectF rect = new RectF(mCXT-mRadiusX/1.1f, mCYT-mRadiusX/1.1f, mCXT + mRadiusX/1.1f, mCYT+mRadiusX/1.1f);	
        canvas.drawArc(rect, (float)mRoll, 180, false, paint);
              
        Paint paintTxt = new Paint();
        paintTxt.setAntiAlias(true);   
        paintTxt.setStyle(Style.STROKE); 
        paintTxt.setColor(Color.rgb(255, 128, 0));        
        paintTxt.setTextSize(mRadius/20);
        paintTxt.setTextAlign(Align.CENTER);  
        paintTxt.setTypeface(Typeface.DEFAULT_BOLD );

        float Width = mRadius/12;
    	float Height= mRadius/15;
    	float SartX = mCXT-mRadius/5.5f;
    	float SartY = mCYT-Height/2;
    	float TxtWidth = mRadius/50;
    	// The readout is |mRoll| as two integer digits, a dot and one fraction digit: 45.0 gives
    	// "450", shown as 45.0. GetNum drops the sign, so left and right tilts read the same here.
    	String sz = GetNum(true, (float)mRoll, 2);
    	int m_xxx = Integer.parseInt(sz.substring(0, 1));
    	int m_xx = Integer.valueOf(sz.substring(1, 2)) ;
    	int m_x = Integer.valueOf(sz.substring(2, 3)) ;
    	
    	paint.setColor(Color.rgb(255, 255, 255));
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
        // The white fill set just above draws the dot square between the second and third cells.
        rect.set(SartX+Width*1.3f, SartY+Height/1.5f, SartX+Width*1.7f, SartY+Height*1.1f);
        canvas.drawRect(rect, paint); 
        SartX += Width*2;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);

    }
    public void DrawAFmeter(Canvas canvas){
    	float Width = mRadius/12;
    	float Height= mRadius/15;
    	float SartX = mCXB-mRadius/5.5f;
    	float SartY = mCYB-Height/2;
    	float TxtWidth = mRadius/50;    	
    	String sz;
    	
    	float fdata;
    	
    	// Source 0 reads mAfrIn and any other value reads mAfrEx; both are hundredths. Example:
    	// 1470 gives 14.7, then "147", shown as 14.7 with the same dot layout as the battery
    	// readout.
    	if (mGlobal.mMornitorAfrSource==0)
    		fdata = (float)mGlobal.mAfrIn/100; 
    	else
    		fdata = (float)mGlobal.mAfrEx/100; 
    	sz = GetNum(true, fdata, 2);
    	
    	int m_xxx = Integer.parseInt(sz.substring(0, 1));
    	int m_xx = Integer.valueOf(sz.substring(1, 2)) ;
    	int m_x = Integer.valueOf(sz.substring(2, 3)) ;    	
	    	
    	Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.rgb(255, 255, 255));    	
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
    	SartX += Width + Width/3;
    	DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
        RectF rect = new RectF(SartX+Width*1.3f, SartY+Height/1.5f, SartX+Width*1.7f, SartY+Height*1.1f);
        canvas.drawRect(rect, paint); 
        SartX += Width*2;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
    }
    
    /**
     * Returns the decimal text of |fdata|: the integer part left-padded with zeros to max
     * characters, plus, when bfloat is set, every fraction digit Float.toString produced. The
     * integer part is truncated, never rounded. Examples: (false, 7.9, 3) gives "007"; (true,
     * 12.6, 2) gives "126"; (true, 12.0, 2) gives "120".
     */
    public String GetNum(boolean bfloat, float fdata, int max)
    {
    	String sz;    	
    	if(fdata<0)
    		fdata = fdata*-1;
    	sz = Float.toString(fdata);
    	String su="";
    	
    	// Splits at the '.' that Float.toString writes: ss is the integer part and sv the fraction
    	// digits.
    	int mark = sz.indexOf(".");	
    	String ss = sz.substring(0, mark);
    	String sv = sz.substring(mark+1, sz.length());
    	int length = ss.length();
    	
		// Padding only ever adds zeros; an integer part of max characters or more is returned as
		// it is.
		if(length<max)
		{
			for(int i=0; i<max-length; i++)
			{
				su += "0";
			}
			ss= su + ss;
		}
		
		if(bfloat)
			ss = ss+sv;
		
		return ss;
    }
  
    /**
     * Draws one digit 0-9 with straight strokes inside the box from (X, Y) to (X+Width, Y+Height),
     * like a segment display; any other value draws nothing. Colour and stroke width are fixed
     * here, so callers' paints do not affect digits.
     */
    public void DrawNum(Canvas canvas, float TxtWidth, float Width, float Height, float X, float Y, int num)
    {
    	Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE); 
        float PaintWidth = TxtWidth;
        paint.setStrokeWidth(PaintWidth);
        paint.setColor(Color.rgb(255, 255, 255));
        // Half the stroke width is used to stretch some lines past their end points, so
        // neighbouring strokes overlap at the corners instead of leaving notches.
        PaintWidth = PaintWidth/2;
        
        switch(num) {    
        case 0:
        	canvas.drawLine(X , Y , X+Width , Y,  paint);
        	canvas.drawLine(X+Width , Y-PaintWidth , X+Width, Y+Height+PaintWidth,  paint);
        	canvas.drawLine(X+Width , Y+Height  , X, Y+Height,  paint);
        	canvas.drawLine(X , Y-PaintWidth  , X, Y+Height+PaintWidth,  paint);
    		break;
        case 1:
        	canvas.drawLine(X+Width , Y-PaintWidth , X+Width, Y+Height+PaintWidth,  paint);
    		break;
        case 2 :
        	canvas.drawLine(X-PaintWidth , Y , X+Width+PaintWidth, Y,  paint);
        	canvas.drawLine(X+Width , Y , X+Width, Y+Height/2,  paint);
        	canvas.drawLine(X-PaintWidth , Y+Height/2 , X+Width+PaintWidth, Y+Height/2,  paint);
        	canvas.drawLine(X , Y+Height/2 , X, Y+Height,  paint);
        	canvas.drawLine(X+Width+PaintWidth , Y+Height  , X-PaintWidth, Y+Height,  paint);
    		break;
        case 3 :
        	canvas.drawLine(X-PaintWidth , Y , X+Width+PaintWidth, Y,  paint);
        	canvas.drawLine(X+Width , Y , X+Width, Y+Height,  paint);
        	canvas.drawLine(X-PaintWidth , Y+Height/2 , X+Width, Y+Height/2,  paint);
        	canvas.drawLine(X+Width+PaintWidth , Y+Height , X-PaintWidth, Y+Height,  paint);
    		break;
        case 4 :
        	canvas.drawLine(X , Y-PaintWidth , X, Height/2+Y+PaintWidth,  paint);       	
        	canvas.drawLine(X-PaintWidth , Y+Height/2 , X+Width, Y+Height/2,  paint);
        	canvas.drawLine(X+Width , Y-PaintWidth , X+Width, Y+Height+PaintWidth,  paint);
        	break;
        case 5 :
        	canvas.drawLine(X-PaintWidth , Y , X+Width+PaintWidth, Y,  paint);
        	canvas.drawLine(X , Y , X, Y+Height/2,  paint);
        	canvas.drawLine(X-PaintWidth , Y+Height/2 , X+Width+PaintWidth, Y+Height/2,  paint);
        	canvas.drawLine(X+Width , Y+Height/2 , X+Width, Y+Height,  paint);
        	canvas.drawLine(X+Width+PaintWidth , Y+Height  , X-PaintWidth, Y+Height,  paint);
    		break;
        case 6:
        	canvas.drawLine(X-PaintWidth , Y , X+Width+PaintWidth, Y,  paint);
        	canvas.drawLine(X , Y , X, Y+Height,  paint);
        	canvas.drawLine(X , Y+Height/2 , X+Width+PaintWidth, Y+Height/2,  paint);
        	canvas.drawLine(X+Width , Y+Height/2 , X+Width, Y+Height,  paint);
        	canvas.drawLine(X+Width+PaintWidth , Y+Height  , X-PaintWidth, Y+Height,  paint);        	
    		break;
        case 7  :
        	canvas.drawLine(X-PaintWidth , Y , X+Width+PaintWidth, Y,  paint);
        	canvas.drawLine(X+Width , Y-PaintWidth , X+Width, Y+Height+PaintWidth,  paint);
    		break;
        case 8 :
        	canvas.drawLine(X , Y , X+Width , Y,  paint);
        	canvas.drawLine(X+Width , Y-PaintWidth , X+Width, Y+Height+PaintWidth,  paint);
        	canvas.drawLine(X+Width , Y+Height  , X, Y+Height,  paint);
        	canvas.drawLine(X , Y-PaintWidth  , X, Y+Height+PaintWidth,  paint);
        	canvas.drawLine(X , Y+Height/2 , X+Width, Y+Height/2,  paint);
    		break;
        case 9 :
        	canvas.drawLine(X-PaintWidth , Y , X+Width-PaintWidth, Y,  paint);
        	canvas.drawLine(X+Width , Y-PaintWidth , X+Width, Y+Height,  paint);
        	canvas.drawLine(X+Width+PaintWidth , Y+Height , X-PaintWidth, Y+Height,  paint);
        	canvas.drawLine(X , Y , X, Y+Height/2,  paint);
        	canvas.drawLine(X-PaintWidth , Y+Height/2 , X+Width+PaintWidth, Y+Height/2,  paint);
        	break;
        default :
        	break;
        }
    }
    
    /**
     * The gradient runs diagonally from the rect's top-left (white) to its bottom-right (grey).
     * ComposeShader with MULTIPLY darkens it by the shared tiled texture, giving textured metal
     * shaded across the shape. Each call allocates a new gradient and paint.
     */
    private Paint GetOuterRimPaint( RectF rect  )
       {   
    	   LinearGradient verticalGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,  Color.rgb(255, 255, 255), Color.rgb(84, 90, 100), Shader.TileMode.REPEAT);
           Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);       	
           paint.setShader(new ComposeShader(verticalGradient, mBitmapShader, PorterDuff.Mode.MULTIPLY));
            paint.setFilterBitmap(true);        	
           return paint;
       }
       /**
        * Builds a six-stop grey gradient running vertically from the rect's top to its bottom.
        * CLAMP keeps the end colours beyond the rect, which covers disks larger than the rect they
        * were given.
        */
       private Paint GetInnerRimPaint( RectF rect  )
       {   
       	LinearGradient gradient1 = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 
                   new int [] { Color.argb(255, 68, 73, 80), Color.argb(255, 91,97,105),Color.argb(255,178,180,183), Color.argb(255, 188, 188, 190), Color.argb(255,84,90,100), Color.argb(255,137,137,137)}, 
                   new float[] { 0 , 0.1f , 0.2f , 0.4f , 0.8f , 1}, Shader.TileMode.CLAMP);

           Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

           paint.setShader(gradient1);   
           return paint;
       }
}
