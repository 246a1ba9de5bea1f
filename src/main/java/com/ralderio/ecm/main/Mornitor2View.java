/*
 * Draws a full-screen engine dashboard from the shared Globals singleton: a large centre dial with
 * an outer RPM scale and an inner speed scale, two smaller dials in the bottom corners for
 * air-fuel ratio and coolant temperature, and two columns of boxed numeric readouts. A
 * java.util.Timer fires every 100 ms on its own thread and posts myRunnable through a Handler, so
 * the trip bookkeeping and invalidate() run on the thread that built the view. myRunnable adds up
 * distance, trip maxima and one-second samples in Globals, then invalidates at a rate chosen by
 * mGlobal.mTimeMode. onDraw recomputes the geometry in Init and then calls the draw methods in a
 * fixed order, because some of them store radii and centres in fields that later ones read.
 * onTouchEvent reuses the AFR dial's centre and radius to detect a press on that dial.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every geometry field is rewritten on each draw; mCX1, mCY1, mCX2, mCY2, mRadiusAFR and
 * mRadiusINJ stay zero until the first onDraw has run.
 */
public class Mornitor2View extends View
{
	/**
	 * Created during construction, so it is bound to the Looper of the constructing thread; the
	 * timer thread posts through it so that myRunnable, and its invalidate() calls, run there
	 * rather than on the timer thread.
	 */
	final Handler 		mTimerHandler 	= new Handler();
	// 2 * PI
	double	ondegree = 4 * StrictMath.atan(1.0) * 2;

	/**
	 * Scale sweep in degrees, in the canvas convention where 0 points right and angles grow
	 * clockwise because y points down. 130 to 410 (the same direction as 50) spans 280 degrees and
	 * leaves an 80-degree gap centred on 90, straight down; every dial maps its minimum to 130 and
	 * its maximum to 410, so a half-scale value lands on 270, straight up.
	 */
	float			mStartAngle	= 130;
	float			mEndAngle	= 410;
	/**
	 * Tick-mark overhang beyond the outer and inner dial radii, set by Init from the square side.
	 */
	float			mRpmRim		= 0;
	float			mSpeedRim	= 0;
	/**
	 * Snapshot of mGlobal.mRpm taken each tick for the RPM digital readout; the RPM needle reads
	 * mGlobal.mRpm directly.
	 */
	float			mRpmVal	= 0;
	/**
	 * True from an ACTION_DOWN inside the AFR dial's bounding square until the next ACTION_UP.
	 */
	private boolean mKeyPressAfr 	= false;
	
	/**
	 * Eight readout labels, filled by Init, and their formatted values, filled by DrawAllInfo;
	 * index i pairs a label with its value, with 0-3 in the left column and 4-7 in the right.
	 */
	String[]	mSz	= new String[8];	
	String[]	mSzInfo	= new String[8];
	/**
	 * Tick counter for the slower redraw modes in myRunnable.
	 */
	int			mTime	= 0;
	
	/**
	 * Centre of the whole view, used by the main dial.
	 */
	float		mCX, mCY;
	/**
	 * Centre of the bottom-right (AFR) dial, set in GuageAfrDrawBody.
	 */
	float		mCX1,mCY1;
	/**
	 * Centre of the bottom-left dial, which plots coolant temperature; set in GuageAfrDrawBody.
	 */
	float		mCX2,mCY2;
	/**
	 * Outer (RPM) and inner (speed) dial radii computed by Init.
	 */
	float		mRadius, mRadiusIn;
	/**
	 * Radius used by both corner dials, derived in GuageRpmDrawDivision; mRadiusINJ is always set
	 * to the same value right after it.
	 */
	float		mRadiusAFR;
	float		mRadiusINJ;
	/**
	 * After Init both hold the shorter side of the view, so the main dial fits a square.
	 */
	float		mWidht;
	float		mHeight;
	/**
	 * Speed from whichever source mMornitorSpeedSource selects, refreshed each tick; the dial is
	 * captioned Km/Hr and tops out at 200.
	 */
	float		mSpeed		= 0;
	/**
	 * Kilometres covered in one 100 ms tick at mSpeed.
	 */
	float		mDistance	= 0;
	/**
	 * Counts ticks up to 10, so a trip sample is stored about once per second.
	 */
	int			mTripTime	= 0;
	/**
	 * Next slot to write in the 30-entry trip sample rings in Globals; it wraps from 29 back to 0.
	 */
	int			mI	= 0;
	double		mPitch;
	/**
	 * Lean angle in degrees from mGlobal.mSensorAxis[1], scaled so that an axis reading of 10
	 * gives 90.
	 */
	double		mRoll;
	Globals 	mGlobal 		= Globals.getInstance();
	/**
	 * The hosting activity; the constructor's cast requires the view to be created with a
	 * Mornitor2Activity context and throws ClassCastException otherwise.
	 */
	public Mornitor2Activity mMain;
	Timer		mTimer;
	
	public Mornitor2View( Context context )
	{
		super( context );
		mMain 		= (Mornitor2Activity) context;

		// Resets the shared key state in Globals each time this view is built.
		mGlobal.mKey		= 0;
		mGlobal.mKeyPress	= false;
		
		// Starts at once and repeats every 100 ms on the Timer's background thread; the
		// period-dependent numbers in myRunnable (the 0.1 s distance step, the 10-tick sample, the
		// redraw divisors) all assume this 100 ms.
		mTimer = new Timer();
		mTimer.schedule( new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs on the timer thread, which must not touch the view, so it only hands the
				// work to the Handler.
				UpdateGUI();
			}
		}, 0, 100 );
	}

	private void UpdateGUI()
	{
		mTimerHandler.post( myRunnable );
	}

	/**
	 * Per-tick update on the Handler's thread. It refreshes the speed and RPM snapshots, adds the
	 * distance to the trip and odometer totals and tracks trip maxima and lean. It also stores a
	 * sample each second and recomputes the 30-slot averages, then decides whether to redraw.
	 */
	final Runnable myRunnable = new Runnable()
	{
		public void run()
		{
			float	fdata;

			mRpmVal	= (float) mGlobal.mRpm;
			// Source 0 takes mGlobal.mSpeed; any other value takes the GPS speed.
			if( mGlobal.mMornitorSpeedSource == 0 )
				mSpeed 		= mGlobal.mSpeed;
			else
				mSpeed 		= mGlobal.mGpsSpeed;
			
			// Metres covered in 0.1 s at mSpeed km/h: speed*1000/3600 is metres per second, times
			// 0.1. At 36 km/h this is 1 m, so mDistance becomes 0.001 km for the tick.
			fdata 		= ( 0.1f * ( mSpeed * 1000 ) ) / 3600;
			mDistance 	= fdata / 1000;
			if( mGlobal.mTripStart )
				mGlobal.mTrip += mDistance;
			// The odometer grows on every tick whether or not a trip is running, while the trip
			// total grows only while mTripStart is set.
			mGlobal.mOdo += mDistance;

			if( mGlobal.mTripStart )
			{
				// Maxima only grow, and only while a trip runs.
				if( mGlobal.mRpm >= mGlobal.mTripMaxRpm )
					mGlobal.mTripMaxRpm	= (float) mGlobal.mRpm;	

				if( mSpeed >= mGlobal.mTripMaxSpeed )
					mGlobal.mTripMaxSpeed	= mSpeed;

				fdata = mGlobal.mSensorAxis[ 1 ];
				// Lean in degrees is 90 * axis / 10, so an axis value of -5 gives -45, recorded as
				// 45 in the left maximum, and +10 gives 90 on the right.
				mRoll = 90 * fdata / 10;

				if( mGlobal.mTripStart == true )
				{
					// The sign of the raw axis picks the side; left leans are stored as positive
					// magnitudes.
					if ( fdata < 0 )
					{
						if( mRoll * -1 > mGlobal.mTripMaxTitledLeft )
							mGlobal.mTripMaxTitledLeft = (float)mRoll * -1;
					}
					else
					{
						if( mRoll > mGlobal.mTripMaxTitledRight )
							mGlobal.mTripMaxTitledRight = (float)mRoll;
					}	
				}
				
				// Ten ticks of 100 ms make roughly one sample per second; the counter advances
				// only while a trip runs.
				mTripTime++;
				if( mTripTime >= 10 )
				{
					mTripTime=0;
					// Writes one sample per channel into slot mI, scaling ECT, AFR and battery
					// from hundredths to units; for example, an mEct of 9000 is stored as 90.0.
					mGlobal.mAvgSpeed[ mI ]	 = mSpeed;
					mGlobal.mAvgTps[ mI ]	 = mGlobal.mTps;
					mGlobal.mAvgEct[ mI ]	 = mGlobal.mEct / 100F;
					mGlobal.mAvgIat[ mI ]	 = mGlobal.mIat;
					mGlobal.mAvgAfr[ mI ]	 = mGlobal.mAfr / 100F;
					mGlobal.mAvgBatt[ mI ] = mGlobal.mBatt / 100F;
					
					// Ring of 30 slots: mI wraps after 29, so the newest sample overwrites the one
					// stored about 30 seconds earlier.
					mI++;
					if( mI >= 30 )
					{
						mI	= 0;
					}

					// Each average sums all 30 slots and divides by 30, so it spans the last 30
					// stored samples; slots not yet written this trip count with whatever value
					// they hold.
					fdata = 0;
					for( int i = 0; i < 30; i++ )
						fdata += mGlobal.mAvgSpeed[ i ];
					mGlobal.mTripAvgSpeed	= fdata / 30F;
					
					fdata = 0;
					for( int i = 0; i < 30; i++ )
						fdata += mGlobal.mAvgTps[ i ];
					mGlobal.mTripAvgTps		= fdata / 30F;

					fdata = 0;
					for( int i = 0; i < 30; i++ )
						fdata += mGlobal.mAvgEct[ i ];
					mGlobal.mTripAvgEct		= fdata / 30F;

					fdata = 0;
					for( int i = 0; i < 30; i++ )
						fdata += mGlobal.mAvgIat[ i ];
					mGlobal.mTripAvgIat		= fdata / 30F;

					fdata = 0;
					for( int i = 0; i < 30; i++ )
						fdata += mGlobal.mAvgAfr[ i ];
					mGlobal.mTripAvgAfr		= fdata / 30F;

					fdata = 0;
					for( int i = 0; i < 30; i++ )
						fdata += mGlobal.mAvgBatt[ i ];
					mGlobal.mTripAvgBatt	= fdata / 30F;
				}
			}
			
			// Redraw cadence per mode: 0 every tick (100 ms), 1 every 2 ticks, 2 every 3, 3 every
			// 5, 4 every 8 (800 ms), 5 every 10 (1 s). Any other mode never invalidates here. mTime is
			// shared across modes, so the count carries over when the mode changes.
			if( mGlobal.mTimeMode == 0 )
			{
				invalidate();	
			}
			else
			{
				if( mGlobal.mTimeMode == 1 )
				{
					mTime++;
					if( mTime >= 2 )	
					{
						mTime	= 0;
						invalidate();	
					}
				}
				else if( mGlobal.mTimeMode == 2 )
				{
					mTime++;
					if( mTime >= 3 )	
					{
						mTime	= 0;
						invalidate();	
					}

				}
				else if( mGlobal.mTimeMode == 3 )
				{
					mTime++;
					if( mTime >= 5 )	
					{
						mTime	= 0;
						invalidate();	
					}
				}
				else if( mGlobal.mTimeMode == 4 )
				{
					mTime++;
					if( mTime >= 8 )	
					{
						mTime	= 0;
						invalidate();	
					}

				}
				else if( mGlobal.mTimeMode == 5 )
				{
					mTime++;
					if( mTime >= 10 )	
					{
						mTime	= 0;
						invalidate();	
					}

				}
			}
		}
	};

	/**
	 * Redraws everything in a fixed order. The main dial's body comes first because it paints the
	 * whole view black, and needles come before tick labels so the labels sit on top.
	 * GuageRpmDrawDivision must run before GuageAfrDrawBody because it computes mRadiusAFR and
	 * mRadiusINJ, and GuageAfrDrawBody must run before the later corner-dial and readout methods
	 * because it sets mCX1, mCY1, mCX2 and mCY2.
	 */
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		if( mGlobal != null )
		{
			Init();
			GuageRpmSpeedDrawBody( canvas );
			GuageRpmDrawNeedle( canvas );
			GuageRpmDrawDivision( canvas );
			GuageSpeedDrawNeedle( canvas );
			GuageSpeedDrawDivision( canvas );
			GuageRpmSpeedDrawInfo( canvas );
			GuageAfrDrawBody( canvas );
			GuageAfrDrawInfo( canvas );
			GuageAfrDrawNeedle( canvas );
			GuageAfrDrawDivision( canvas );
			GuageInjDrawInfo( canvas );
			GuageInjDrawNeedle( canvas );
			GuageInjDrawDivision( canvas );
			DrawAllInfo( canvas );
		}
	}

	/**
	 * Tiles the carbon_fibre drawable across the whole view; the bitmap is decoded from resources
	 * on every call.
	 */
	private void DrawBackGround( Canvas canvas )
	{
		Bitmap bm 				= BitmapFactory.decodeResource( getResources(), R.drawable.carbon_fibre );
		BitmapDrawable Background 	= new BitmapDrawable( bm );
		Background.setBounds( 0, 0, getWidth(), getHeight() );
		Background.setTileModeXY( Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );
		Background.draw( canvas );
	}

	/**
	 * Recomputes the geometry from the current view size on every draw. For an 800x480 view: mCX
	 * 400, mCY 240, mWidht and mHeight both 480, mRadius = 240 - 480/43 ≈ 228.8, mRadiusIn ≈
	 * 143.0, mRpmRim ≈ 11.2 and mSpeedRim ≈ 7.4.
	 */
	public void Init()
	{
		mWidht		= getWidth();
		mHeight		= getHeight();
		// The centre is taken before the clamp below, so it stays in the middle of the full view
		// even when the view is wide.
		mCX			= mWidht / 2f;
		mCY			= mHeight / 2f;

		// Both sides become the shorter one, so every size derived from mWidht fits the smaller
		// dimension.
		if( mWidht > mHeight )
			mWidht	= mHeight;
		else
			mHeight	= mWidht;

		// Leaves a margin of 1/43 of the side so the rim and its outer ticks stay inside the
		// square.
		mRadius 		= ( mWidht / 2f ) - ( mWidht / 43f );
		mRadiusIn	= (float)(mRadius / 1.6);

		mRpmRim			= mWidht / 43f;
		mSpeedRim		= mWidht / 65f;

		// Labels indexed to match mSzInfo in DrawAllInfo; they are rewritten every frame.
		mSz[ 0 ] = "TPS [%]";
		mSz[ 1 ] = "MAP [kPa]";
		mSz[ 2 ] = "Battery [v.]";
		mSz[ 3 ] = "IAT [©]";
		mSz[ 4 ] = "Ign Deg.";
		mSz[ 5 ] = "Ign Pw. [ms.]";
		mSz[ 6 ] = "Inj Deg.";
		mSz[ 7 ] = "Inj Pw.";
	}

	/**
	 * Clears the view to black and strokes the outer and inner rings with a black-to-orange radial
	 * gradient. It then paints a black triangle over the bottom gap of the scale.
	 */
	public void GuageRpmSpeedDrawBody( Canvas canvas )
	{
		Paint		paintBK = new Paint();

		paintBK.setAntiAlias( true );
		paintBK.setStyle( Paint.Style.FILL );
		paintBK.setColor( Color.rgb( 0, 0, 0 ) );
		canvas.drawRect( 0, 0, getWidth(), getHeight(), paintBK );

		Paint		paintRim = new Paint();
		paintRim.setAntiAlias( true );
		paintRim.setStyle( Paint.Style.STROKE );
		paintRim.setStrokeWidth( mRadius / 10f );

		float 		shaderCx = mCX;
		float 		shaderCy = mCY;
		// Under MIRROR tiling the gradient repeats outward every two gradient radii; the stroke
		// width (mRadius/10, 1.25 gradient radii) covers only part of that cycle, so the ring
		// shows a dark-to-orange band across its stroke.
		float 		shaderRadius = (float)( mRadius / 12.5 );
		int 		shaderColor0 = Color.rgb( 0, 0, 0 );
		int 		shaderColor1 = Color.rgb( 255, 128, 0 );
		Shader 		radialGradientShader = new RadialGradient( shaderCx, shaderCy, shaderRadius, shaderColor0, shaderColor1, Shader.TileMode.MIRROR );

		paintRim.setShader( radialGradientShader );
		canvas.drawCircle( mCX, mCY, mRadius, paintRim );
		paintRim.setStrokeWidth( mRadiusIn / 10.0f );

		shaderCx = mCX;
		shaderCy = mCY;
		shaderRadius = (float)( mRadiusIn / 12.5 );
		shaderColor0 = Color.rgb( 0, 0, 0 );
		shaderColor1 = Color.rgb( 255, 128, 0 );

		Shader radialGradientShader1 = new RadialGradient( shaderCx, shaderCy, shaderRadius, shaderColor0, shaderColor1, Shader.TileMode.MIRROR );
		paintRim.setShader( radialGradientShader1 );
		canvas.drawCircle( mCX, mCY, mRadiusIn, paintRim );

		// Corners of the cover triangle sit at 1.5 x mRadius on the start (130) and end (50)
		// directions. The chord between them lies 1.5 x mRadius x cos 40 ≈ 1.15 x mRadius from the
		// centre, beyond the outer ring plus half its stroke (1.05 x mRadius), so the triangle
		// hides both rings across the whole gap.
		double 		radian = ( ondegree * mStartAngle / 360 );
		float 		startX = (float) ( mCX + ( mRadius * 1.5 ) * Math.cos( radian ) );
		float 		startY = (float) ( mCY + ( mRadius * 1.5 ) * Math.sin( radian ) );

		radian = ( ondegree * mEndAngle / 360 );
		float 		endX = (float) ( mCX + ( mRadius * 1.5 ) * Math.cos( radian ) );
		float 		endY = (float) ( mCY + ( mRadius * 1.5 ) * Math.sin( radian ) );
		Paint		paintBlack = new Paint();
		paintBlack.setAntiAlias( true );
		paintBlack.setStyle( Paint.Style.FILL );
		paintBlack.setColor( Color.rgb( 0, 0, 0 ) );

		Path path = new Path();
		path.setFillType( Path.FillType.EVEN_ODD );

		path.moveTo( startX, startY );
		path.lineTo( mCX, mCY );
		path.lineTo( mCX, mCY );
		path.lineTo( endX, endY );
		path.close();

		canvas.drawPath( path, paintBlack );
	}

	/**
	 * Draws 17 ticks 17.5 degrees apart ((410-130)/16), labelled 0 to 16; this matches the
	 * needle's 0-16000 range, so label n sits at n x 1000 rpm. After the loop it also sets the
	 * corner-dial radius used by the rest of onDraw.
	 */
	public void GuageRpmDrawDivision( Canvas canvas )
	{
		double		radian;
		float		angleTxt = 0;
		float		startX, startY, endX, endY, plus;
		float		currentAngle = mStartAngle;
		int			i, scale = 0;
		Paint		paintDevisions = new Paint();

		plus = ( mEndAngle - mStartAngle ) / 16;
		paintDevisions.setAntiAlias( true );
		paintDevisions.setStrokeWidth( 2 );
		paintDevisions.setStyle( Paint.Style.STROKE );
		paintDevisions.setColor( Color.rgb( 130, 130, 130 ) );

		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 255 ) );
		paintTxt.setTextSize( mRadius / 6 );
		paintTxt.setTextAlign( Align.CENTER );
		paintTxt.setTypeface( Typeface.DEFAULT_BOLD );

		for( i = 0; i < 17; i++ )
		{
			radian = ( ondegree * currentAngle / 360 );
			// Each tick runs from mRpmRim outside the outer ring to mWidht/50 inside it; the label
			// anchor sits mWidht/12 inside the ring.
			startX = (float) ( mCX + ( mRadius + mRpmRim ) * Math.cos( radian ) );
			startY = (float) ( mCY + ( mRadius + mRpmRim ) * Math.sin( radian ) );
			endX = (float) ( mCX + ( mRadius - mWidht / 50 ) * Math.cos( radian ) );
			endY = (float) ( mCY + ( mRadius - mWidht / 50 ) * Math.sin( radian ) );
			canvas.drawLine( startX, startY, endX, endY, paintDevisions );
			float tx = (float) ( mCX + ( mRadius - mWidht / 12 ) * Math.cos( radian ) );
			float ty = (float) ( mCY + ( mRadius - mWidht / 12 ) * Math.sin( radian ) );
			// A fixed rotation per label, applied about the label's own anchor so the number turns
			// in place.
			if( scale == 0 )
				angleTxt = -135;
			if( scale == 1 )
				angleTxt = -121;
			if( scale == 2 )
				angleTxt = -108;
			if( scale == 3 )
				angleTxt = -91;
			if( scale == 4 )
				angleTxt = -75;
			if( scale == 5 )
				angleTxt = -56;
			if( scale == 6 )
				angleTxt = -38;
			if( scale == 7 )
				angleTxt = -19;
			if( scale == 8 )
				angleTxt = 0;
			if( scale == 9 )
				angleTxt = 18;
			if( scale == 10 )
				angleTxt = 36;
			if( scale == 11 )
				angleTxt = 53;
			if( scale == 12 )
				angleTxt = 70;
			if( scale == 13 )
				angleTxt = 87;
			if( scale == 14 )
				angleTxt = 105;
			if( scale == 15 )
				angleTxt = 122;
			if( scale == 16 )
				angleTxt = 140;

			canvas.rotate( angleTxt, tx, ty );
			canvas.drawText( Integer.toString( scale ), tx, ty, paintTxt );
			// This second table is the exact negation of the first, so the next rotation undoes
			// the one above before the next tick; a mismatched entry would tilt every later
			// drawing in this frame.
			if( scale == 0 )
				angleTxt = 135;
			if( scale == 1 )
				angleTxt = 121;
			if( scale == 2 )
				angleTxt = 108;
			if( scale == 3 )
				angleTxt = 91;
			if( scale == 4 )
				angleTxt = 75;
			if( scale == 5 )
				angleTxt = 56;
			if( scale == 6 )
				angleTxt = 38;
			if( scale == 7 )
				angleTxt = 19;
			if( scale == 8 )
				angleTxt = 0;
			if( scale == 9 )
				angleTxt = -18;
			if( scale == 10 )
				angleTxt = -36;
			if( scale == 11 )
				angleTxt = -53;
			if( scale == 12 )
				angleTxt = -70;
			if( scale == 13 )
				angleTxt = -87;
			if( scale == 14 )
				angleTxt = -105;
			if( scale == 15 )
				angleTxt = -122;
			if( scale == 16 )
				angleTxt = -140;
			canvas.rotate( angleTxt, tx, ty );
			currentAngle += plus;
			scale++;
		}
		
		// Corner-dial radius: half the x of the point on the outer tick circle at 155 degrees,
		// minus 10 px. In the 800x480 example, 400 + 240 x cos 155 ≈ 182.5, so mRadiusAFR ≈ 81.3.
		radian 		= ( ondegree * 155 / 360 );
		mRadiusAFR =(float)( ( mCX + ( mRadius + mRpmRim ) * Math.cos( radian ) ) / 2 - 10);
		mRadiusINJ = mRadiusAFR;
	}

	/**
	 * The same layout applied to the inner dial: 11 ticks 28 degrees apart labelled 0 to 200 in
	 * steps of 20, matching GuageSpeedDrawNeedle's 0-200 range.
	 */
	public void GuageSpeedDrawDivision( Canvas canvas )
	{
		double		radian;
		float		angleTxt = 0;
		float		startX, startY, endX, endY, plus;
		float		currentAngle = mStartAngle;
		int			i, scale = 0;
		Paint paintDevisions = new Paint();

		plus = ( mEndAngle - mStartAngle ) / 10;
		paintDevisions.setAntiAlias( true );
		paintDevisions.setStrokeWidth( 2 );
		paintDevisions.setStyle( Paint.Style.STROKE );
		paintDevisions.setColor( Color.rgb( 130, 130, 130 ) );

		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 255 ) );
		paintTxt.setTextSize( mRadiusIn / 7 );
		paintTxt.setTextAlign( Align.CENTER );
		paintTxt.setTypeface( Typeface.DEFAULT_BOLD );

		for( i = 0; i < 11; i++ )
		{
			radian = ( ondegree * currentAngle / 360 );
			startX = (float) ( mCX + ( mRadiusIn + mSpeedRim ) * Math.cos( radian ) );
			startY = (float) ( mCY + ( mRadiusIn + mSpeedRim ) * Math.sin( radian ) );
			endX = (float) ( mCX + ( mRadiusIn - mWidht / 50 ) * Math.cos( radian ) );
			endY = (float) ( mCY + ( mRadiusIn - mWidht / 50 ) * Math.sin( radian ) );
			canvas.drawLine( startX, startY, endX, endY, paintDevisions );
			float tx = (float) ( mCX + ( mRadiusIn - mWidht / 18 ) * Math.cos( radian ) );
			float ty = (float) ( mCY + ( mRadiusIn - mWidht / 18 ) * Math.sin( radian ) );
			// The lookup keys are label values (0, 20 ... 200), not loop indices, because scale
			// advances by 20.
			if( scale == 0 )
				angleTxt = -135;
			if( scale == 20 )
				angleTxt = -115;
			if( scale == 40 )
				angleTxt = -85;
			if( scale == 60 )
				angleTxt = -60;
			if( scale == 80 )
				angleTxt = -30;
			if( scale == 100 )
				angleTxt = 0;
			if( scale == 120 )
				angleTxt = 30;
			if( scale == 140 )
				angleTxt = 60;
			if( scale == 160 )
				angleTxt = 90;
			if( scale == 180 )
				angleTxt = 120;
			if( scale == 200 )
				angleTxt = 140;
			canvas.rotate( angleTxt, tx, ty );
			canvas.drawText( Integer.toString( scale ), tx, ty, paintTxt );

			if( scale == 0 )
				angleTxt = 135;
			if( scale == 20 )
				angleTxt = 115;
			if( scale == 40 )
				angleTxt = 85;
			if( scale == 60 )
				angleTxt = 60;
			if( scale == 80 )
				angleTxt = 30;
			if( scale == 100 )
				angleTxt = 0;
			if( scale == 120 )
				angleTxt = -30;
			if( scale == 140 )
				angleTxt = -60;
			if( scale == 160 )
				angleTxt = -90;
			if( scale == 180 )
				angleTxt = -120;
			if( scale == 200 )
				angleTxt = -140;
			canvas.rotate( angleTxt, tx, ty );
			currentAngle += plus;
			scale += 20;
		}
	}

	/**
	 * Clamps mGlobal.mRpm to 0-16000 and maps it linearly onto the sweep: 8000 rpm gives 130 + 280
	 * x 0.5 = 270 degrees, straight up, and 20000 pins at 410.
	 */
	public void GuageRpmDrawNeedle( Canvas canvas )
	{
		Paint paintNeedle = new Paint();
		paintNeedle.setAntiAlias( true );
		paintNeedle.setStyle( Paint.Style.FILL );
		paintNeedle.setColor( Color.rgb( 255, 0, 0 ) );

		float radius = mRadius / 15;
		canvas.drawCircle( mCX, mCY, radius, paintNeedle );

		float dInfo;
		float MinInfo 	= 	 0f;
		float MaxInfo 	= 16000f;

		dInfo = (float)mGlobal.mRpm;
		if( dInfo < MinInfo )
			dInfo	= MinInfo;
		if( dInfo > MaxInfo )
			dInfo	= MaxInfo;
		float angle = mStartAngle + ( mEndAngle - mStartAngle ) * dInfo / MaxInfo;

		Path path = new Path();
		path.setFillType( Path.FillType.EVEN_ODD );
		// Needle outline: base corners at ±5 degrees on the inner tick circle (mRadiusIn +
		// mSpeedRim), shoulders at ±4 degrees on 0.9 x mRadius and the tip on the outer tick
		// circle. The needle therefore stays in the band between the two dials and does not cross
		// the speed scale.
		double radian = ( ondegree * ( angle + 5f ) / 360 );
		float startX = (float) ( mCX + ( mRadiusIn + mSpeedRim ) * Math.cos( radian ) );
		float startY = (float) ( mCY + ( mRadiusIn + mSpeedRim ) * Math.sin( radian ) );
		path.moveTo( startX, startY );

		radian = ( ondegree * ( angle + 4f ) / 360 );
		startX = (float) ( mCX + ( mRadius * 0.9f ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( mRadius * 0.9f ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * angle / 360 );
		startX = (float) ( mCX + ( mRadius + mRpmRim ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( mRadius + mRpmRim ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 4f ) / 360 );
		startX = (float) ( mCX + ( mRadius * 0.9f ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( mRadius * 0.9f ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 5f ) / 360 );
		startX = (float) ( mCX + ( mRadiusIn + mSpeedRim ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( mRadiusIn + mSpeedRim ) * Math.sin( radian ) );
		path.lineTo( startX, startY );
		path.close();
		canvas.drawPath( path, paintNeedle );
	}

	/**
	 * Uses the same mapping over 0-200, so 100 gives 270 degrees. The outline starts near the hub
	 * at ±100 degrees (0.05 x mRadiusIn), widens to ±5 degrees at 0.9 x mRadiusIn and ends on the
	 * inner tick circle.
	 */
	public void GuageSpeedDrawNeedle( Canvas canvas )
	{
		Paint	paintNeedle		= new Paint();
		float 	dInfo;
		float	MinInfo 		= 0;
		float	MaxInfo 		= 200;
		paintNeedle.setAntiAlias( true );
		paintNeedle.setStyle( Paint.Style.FILL );
		paintNeedle.setColor( Color.rgb( 255, 0, 0 ) );

		float radius = mRadiusIn / 10;
		canvas.drawCircle( mCX, mCY, radius, paintNeedle );

		radius = mRadiusIn;
		dInfo = mSpeed;
		if( dInfo < MinInfo )
			dInfo	= MinInfo;
		if( dInfo > MaxInfo )
			dInfo	= MaxInfo;

		float	angle	= mStartAngle + ( mEndAngle - mStartAngle ) * dInfo / MaxInfo;

		Path	path	= new Path();
		path.setFillType( Path.FillType.EVEN_ODD );
		double radian = ( ondegree * ( angle + 100f ) / 360 );
		float startX = (float) ( mCX + ( 0.05f * radius ) * Math.cos( radian ) );
		float startY = (float) ( mCY + ( 0.05f * radius ) * Math.sin( radian ) );
		path.moveTo( startX, startY );

		radian = ( ondegree * ( angle + 5f ) / 360 );
		startX = (float) ( mCX + ( 0.9f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( 0.9f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * angle / 360 );
		startX = (float) ( mCX + ( mSpeedRim + radius ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( mSpeedRim + radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 5f ) / 360 );
		startX = (float) ( mCX + ( 0.9f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( 0.9f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 100f ) / 360 );
		startX = (float) ( mCX + ( 0.05f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY + ( 0.05f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );
		path.close();
		canvas.drawPath( path, paintNeedle );
	}

	/**
	 * Draws two yellow boxes on the main dial's vertical axis below the centre, speed above RPM.
	 * Each box has a caption 10 px above it and the value, rounded to a whole number, centred
	 * inside it.
	 */
	public void GuageRpmSpeedDrawInfo( Canvas canvas )
	{
		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 0 ) );
		paintTxt.setTextAlign( Align.CENTER );

		Paint paintBox = new Paint();
		paintBox.setAntiAlias( true );
		paintBox.setStyle( Paint.Style.FILL );
		paintBox.setColor( Color.rgb( 182, 182, 0 ) );
		float x = mCX;
		// w = mCY/10, and each box is 5.2w wide and 2w tall. With mCY at 240, w is 24; the speed
		// box centre sits at 240 + 240/1.95 ≈ 363 and the RPM box centre at 240 + 240/1.21 ≈ 438.
		float y = (float)( mCY / 1.95 );
		float w = mCY / 10F;
		RectF rect = new RectF( (float)( x - w * 2.6 ),  mCY + ( y - w ), (float)( x + w * 2.6 ), mCY + ( y + w ) );
		canvas.drawRect( rect, paintBox );

		paintTxt.setTextSize( rect.height() / 3 );
		canvas.drawText( "Km/Hr", x, rect.top - 10, paintTxt );

		Paint paintInfo = new Paint();
		paintInfo.setAntiAlias( true );
		paintInfo.setStyle( Paint.Style.STROKE );
		paintInfo.setColor( Color.rgb( 0, 0, 0 ) );
		paintInfo.setTextAlign( Align.CENTER );
		paintInfo.setTypeface( Typeface.DEFAULT_BOLD );
		paintInfo.setTextSize( (float) ( rect.height() / 1.2 ) );

		float	WidthInfo, HeightInfo;
		// Baseline for vertical centring: bottom - (bottom - top + ascent + descent)/2 equals the
		// box centre minus (ascent + descent)/2. Ascent is negative, so this lowers the baseline
		// until the middle of the glyphs sits on the box centre.
		WidthInfo 			= rect.bottom + paintInfo.getFontMetrics().descent + paintInfo.getFontMetrics().ascent;
		WidthInfo 			= ( WidthInfo - rect.top ) / 2;

		HeightInfo 			= rect.bottom;
		y 					= HeightInfo - WidthInfo;

		String sz = String.format( "%.0f", mSpeed );
		canvas.drawText( sz, x, y, paintInfo );

		y 				= (float)(  mCY / 1.21 );
		RectF rect1 = new RectF( (float)( x - w * 2.6 ),  mCY + ( y - w ), (float)( x + w * 2.6 ), mCY + ( y + w ) );
		canvas.drawRect( rect1, paintBox );

		canvas.drawText( "RPM", x, rect1.top - 10, paintTxt );

		WidthInfo 		= rect1.bottom + paintInfo.getFontMetrics().descent + paintInfo.getFontMetrics().ascent;
		WidthInfo 		= ( WidthInfo - rect1.top ) / 2;

		HeightInfo 		= rect1.bottom;
		y 					= HeightInfo - WidthInfo;

		sz = String.format( "%.0f", mRpmVal );
		canvas.drawText( sz, x, y, paintInfo );
	}
	/**
	 * Places the two corner dials 10 px in from the bottom corners and strokes their rims. The
	 * centres stored here are reused by every corner-dial method, the readout columns and
	 * onTouchEvent. In the 800x480 example with a radius of about 81.3: mCX1 ≈ 708.8, mCY1 = mCY2
	 * ≈ 388.8 and mCX2 ≈ 91.3.
	 */
	public void GuageAfrDrawBody( Canvas canvas )
	{
		Paint		paintRim = new Paint();
		
		paintRim.setAntiAlias( true );
		paintRim.setStyle( Paint.Style.STROKE );
		paintRim.setStrokeWidth( 10 );

		// mRadiusINJ equals mRadiusAFR here, so the right dial sits its own radius plus 10 px from
		// the right and bottom edges.
		mCX1				= getWidth() - mRadiusINJ -10;		
		mCY1				= getHeight() - mRadiusINJ -10;
		float 		shaderCx = mCX1;
		float 		shaderCy = mCY1;
		// A fixed 20 px gradient radius, independent of the dial size, so the band pattern does
		// not scale with the view.
		float 		shaderRadius = (float)( 20f );
		int 		shaderColor0 = Color.rgb( 0, 0, 0 );
		int 		shaderColor1 = Color.rgb( 255, 255, 0 );
		Shader 		radialGradientShader = new RadialGradient( shaderCx, shaderCy, shaderRadius, shaderColor0, shaderColor1, Shader.TileMode.MIRROR );
		paintRim.setShader( radialGradientShader );
		canvas.drawCircle( mCX1, mCY1, mRadiusAFR, paintRim );

		mCX2				= mRadiusAFR + 10;
		mCY2				= getHeight() - mRadiusAFR -10;		
		shaderCx = mCX2;
		shaderCy = mCY2;
		shaderRadius = (float)( 20f );
		Shader radialGradientShader1 = new RadialGradient( shaderCx, shaderCy, shaderRadius, shaderColor0, shaderColor1, Shader.TileMode.MIRROR );
		paintRim.setShader( radialGradientShader1 );
		canvas.drawCircle( mCX2, mCY2, mRadiusINJ, paintRim );
	}

	/**
	 * Nine ticks 35 degrees apart, labelled 10 to 18, matching GuageAfrDrawNeedle, which shifts
	 * the ratio down by 10 and clamps it to 0-8.
	 */
	public void GuageAfrDrawDivision( Canvas canvas )
	{
		double		radian;
		float		angleTxt = 0;
		float		startX, startY, endX, endY, plus;
		float		currentAngle = mStartAngle;
		int			i, scale = 10;
		Paint		paintDevisions = new Paint();

		plus = ( mEndAngle - mStartAngle ) / 8;
		paintDevisions.setAntiAlias( true );
		paintDevisions.setStrokeWidth( 2 );
		paintDevisions.setStyle( Paint.Style.STROKE );
		paintDevisions.setColor( Color.rgb( 130, 130, 130 ) );

		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 255 ) );
		paintTxt.setTextSize( mRadiusAFR / 6 );
		paintTxt.setTextAlign( Align.CENTER );
		paintTxt.setTypeface( Typeface.DEFAULT_BOLD );

		for( i = 0; i < 9; i++ )
		{
			radian = ( ondegree * currentAngle / 360 );
			// Ticks start a fixed 5 px outside the rim rather than at an overhang proportional to
			// the view.
			startX = (float) ( mCX1 + ( mRadiusAFR +5 ) * Math.cos( radian ) );
			startY = (float) ( mCY1 + ( mRadiusAFR +5 ) * Math.sin( radian ) );
			endX = (float) ( mCX1 + ( mRadiusAFR - mWidht / 50 ) * Math.cos( radian ) );
			endY = (float) ( mCY1 + ( mRadiusAFR - mWidht / 50 ) * Math.sin( radian ) );
			canvas.drawLine( startX, startY, endX, endY, paintDevisions );
			float tx = (float) ( mCX1 + ( mRadiusAFR - mWidht / 20 ) * Math.cos( radian ) );
			float ty = (float) ( mCY1 + ( mRadiusAFR - mWidht / 20 ) * Math.sin( radian ) );
			if( scale == 10 )
				angleTxt = -135;
			if( scale == 11 )
				angleTxt = -108;
			if( scale == 12 )
				angleTxt = -75;
			if( scale == 13 )
				angleTxt = -38;
			if( scale == 14 )
				angleTxt = 0;
			if( scale == 15 )
				angleTxt = 36;
			if( scale == 16 )
				angleTxt = 70;
			if( scale == 17 )
				angleTxt = 105;
			if( scale == 18 )
				angleTxt = 140;
			canvas.rotate( angleTxt, tx, ty );
			canvas.drawText( Integer.toString( scale ), tx, ty, paintTxt );
			if( scale == 10 )
				angleTxt = 135;
			if( scale == 11 )
				angleTxt = 108;
			if( scale == 12 )
				angleTxt = 75;
			if( scale == 13 )
				angleTxt = 38;
			if( scale == 14 )
				angleTxt = 0;
			if( scale == 15 )
				angleTxt = -36;
			if( scale == 16 )
				angleTxt = -70;
			if( scale == 17 )
				angleTxt = -105;
			if( scale == 18 )
				angleTxt = -140;
			canvas.rotate( angleTxt, tx, ty );
			currentAngle += plus;
			scale++;
		}
	}
	/**
	 * Nine ticks labelled 0 to 160 in steps of 20: scale runs 0, 2 ... 16 and the text shown is
	 * scale x 10, so the rotation table stays keyed on the small values; the range matches
	 * GuageInjDrawNeedle's 0-160.
	 */
	public void GuageInjDrawDivision( Canvas canvas )
	{
		double		radian;
		float		angleTxt = 0;
		float		startX, startY, endX, endY, plus;
		float		currentAngle = mStartAngle;
		int			i, scale = 00;
		Paint		paintDevisions = new Paint();

		plus = ( mEndAngle - mStartAngle ) / 8;
		paintDevisions.setAntiAlias( true );
		paintDevisions.setStrokeWidth( 2 );
		paintDevisions.setStyle( Paint.Style.STROKE );
		paintDevisions.setColor( Color.rgb( 130, 130, 130 ) );

		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 255 ) );
		paintTxt.setTextSize( mRadiusINJ / 6 );
		paintTxt.setTextAlign( Align.CENTER );
		paintTxt.setTypeface( Typeface.DEFAULT_BOLD );

		for( i = 0; i < 9; i++ )
		{
			radian = ( ondegree * currentAngle / 360 );
			startX = (float) ( mCX2 + ( mRadiusINJ + 5 ) * Math.cos( radian ) );
			startY = (float) ( mCY2 + ( mRadiusINJ + 5 ) * Math.sin( radian ) );
			endX = (float) ( mCX2 + ( mRadiusINJ - mWidht / 50 ) * Math.cos( radian ) );
			endY = (float) ( mCY2 + ( mRadiusINJ - mWidht / 50 ) * Math.sin( radian ) );
			canvas.drawLine( startX, startY, endX, endY, paintDevisions );
			float tx = (float) ( mCX2 + ( mRadiusINJ - mWidht / 20 ) * Math.cos( radian ) );
			float ty = (float) ( mCY2 + ( mRadiusINJ - mWidht / 20 ) * Math.sin( radian ) );
			if( scale == 0 )
				angleTxt = -135;
			if( scale == 2 )
				angleTxt = -108;
			if( scale == 4 )
				angleTxt = -75;
			if( scale == 6 )
				angleTxt = -38;
			if( scale == 8 )
				angleTxt = 0;
			if( scale == 10 )
				angleTxt = 36;
			if( scale == 12 )
				angleTxt = 70;
			if( scale == 14 )
				angleTxt = 105;
			if( scale == 16 )
				angleTxt = 140;

			canvas.rotate( angleTxt, tx, ty );
			canvas.drawText( Integer.toString( scale * 10 ), tx, ty, paintTxt );
			if( scale == 0 )
				angleTxt = 135;
			if( scale == 2 )
				angleTxt = 108;
			if( scale == 4 )
				angleTxt = 75;
			if( scale == 6 )
				angleTxt = 38;
			if( scale == 8 )
				angleTxt = 0;
			if( scale == 10 )
				angleTxt = -36;
			if( scale == 12 )
				angleTxt = -70;
			if( scale == 14 )
				angleTxt = -105;
			if( scale == 16 )
				angleTxt = -140;

			canvas.rotate( angleTxt, tx, ty );
			currentAngle += plus;
			scale += 2;
		}
	}

	/**
	 * Plots the inlet or exhaust ratio, as chosen by mMornitorAfrSource, read in hundredths and
	 * shifted down by 10 so the dial's 10-18 maps to 0-8. For an mAfrIn of 1470: 14.7 - 10 = 4.7,
	 * giving an angle of 130 + 280 x 4.7/8 = 294.5 degrees; values below 10 or above 18 pin to the
	 * ends.
	 */
	public void GuageAfrDrawNeedle( Canvas canvas )
	{
		Paint paintNeedle = new Paint();
		paintNeedle.setAntiAlias( true );
		paintNeedle.setStyle( Paint.Style.FILL );
		paintNeedle.setColor( Color.rgb( 255, 0, 0 ) );

		float radius = mRadiusAFR / 10;
		canvas.drawCircle( mCX1, mCY1, radius, paintNeedle );

		radius = mRadiusAFR;
		float dInfo;
		float MinInfo 	= 0;
		float MaxInfo 	= 8;

		if( mGlobal.mMornitorAfrSource == 0 )
			dInfo = ( mGlobal.mAfrIn / 100F ) - 10F ;
		else
			dInfo = ( mGlobal.mAfrEx / 100F ) - 10F ;
			
		if( dInfo < MinInfo )
			dInfo	= MinInfo;
		if( dInfo > MaxInfo )
			dInfo	= MaxInfo;
		
		float angle = mStartAngle + ( mEndAngle - mStartAngle ) * dInfo / MaxInfo;

		Path path = new Path();
		path.setFillType( Path.FillType.EVEN_ODD );
		double radian = ( ondegree * ( angle + 100f ) / 360 );
		float startX = (float) ( mCX1 + ( 0.05f * radius ) * Math.cos( radian ) );
		float startY = (float) ( mCY1 + ( 0.05f * radius ) * Math.sin( radian ) );
		path.moveTo( startX, startY );

		radian = ( ondegree * ( angle + 5f ) / 360 );
		startX = (float) ( mCX1 + ( 0.9f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY1 + ( 0.9f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * angle / 360 );
		// Unlike the main dial's needles, the tip stops exactly on the rim.
		startX = (float) ( mCX1 + ( radius ) * Math.cos( radian ) );
		startY = (float) ( mCY1 + ( radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 5f ) / 360 );
		startX = (float) ( mCX1 + ( 0.9f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY1 + ( 0.9f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 100f ) / 360 );
		startX = (float) ( mCX1 + ( 0.05f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY1 + ( 0.05f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );
		path.close();
		canvas.drawPath( path, paintNeedle );
	}
	/**
	 * Plots mGlobal.mEct in hundredths, clamped to 0-160. An mEct of 9000 gives 90, so the angle
	 * is 130 + 280 x 90/160 = 287.5 degrees.
	 */
	public void GuageInjDrawNeedle( Canvas canvas )
	{
		Paint paintNeedle = new Paint();
		paintNeedle.setAntiAlias( true );
		paintNeedle.setStyle( Paint.Style.FILL );
		paintNeedle.setColor( Color.rgb( 255, 0, 0 ) );

		float radius = mRadiusINJ / 10;
		canvas.drawCircle( mCX2, mCY2, radius, paintNeedle );

		radius = mRadiusINJ;
		float dInfo;
		float MinInfo 	= 0;
		float MaxInfo 	= 160f;
		dInfo = mGlobal.mEct / 100F;
		if( dInfo < MinInfo )
			dInfo	= MinInfo;
		if( dInfo > MaxInfo )
			dInfo	= MaxInfo;
		float angle = mStartAngle + ( mEndAngle - mStartAngle ) * dInfo / MaxInfo;

		Path path = new Path();
		path.setFillType( Path.FillType.EVEN_ODD );
		double radian = ( ondegree * ( angle + 100f ) / 360 );
		float startX = (float) ( mCX2 + ( 0.05f * radius ) * Math.cos( radian ) );
		float startY = (float) ( mCY2 + ( 0.05f * radius ) * Math.sin( radian ) );
		path.moveTo( startX, startY );

		radian = ( ondegree * ( angle + 5f ) / 360 );
		startX = (float) ( mCX2 + ( 0.9f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY2 + ( 0.9f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * angle / 360 );
		startX = (float) ( mCX2 + ( radius ) * Math.cos( radian ) );
		startY = (float) ( mCY2 + ( radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 5f ) / 360 );
		startX = (float) ( mCX2 + ( 0.9f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY2 + ( 0.9f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );

		radian = ( ondegree * ( angle - 100f ) / 360 );
		startX = (float) ( mCX2 + ( 0.05f * radius ) * Math.cos( radian ) );
		startY = (float) ( mCY2 + ( 0.05f * radius ) * Math.sin( radian ) );
		path.lineTo( startX, startY );
		path.close();
		canvas.drawPath( path, paintNeedle );
	}

	/**
	 * Yellow box centred horizontally on the AFR dial, 0.8 x radius wide and 0.4 x radius tall,
	 * with its centre radius/1.6 below the dial centre. The caption sits 5 px above, and the value
	 * uses the same source switch as the needle so the two agree.
	 */
	public void GuageAfrDrawInfo( Canvas canvas )
	{
		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 0 ) );
		paintTxt.setTextAlign( Align.CENTER );

		Paint paintBox = new Paint();
		paintBox.setAntiAlias( true );
		paintBox.setStyle( Paint.Style.FILL );
		paintBox.setColor( Color.rgb( 182, 182, 0 ) );
		float x 		= mCX1;
		float y 		= (float)(mRadiusAFR/1.6);
		float w 		= mRadiusAFR / 10f;
		float z 		= mRadiusAFR / 5f;
		RectF rect 	= new RectF( x - 4f*w,  mCY1 + ( y - z ), x + 4f*w, mCY1 + ( y + z ) );
		canvas.drawRect( rect, paintBox );

		paintTxt.setTextSize( (float)( rect.height() / 2.5 )	 );
		canvas.drawText( "AFR", x, rect.top - 5, paintTxt );

		Paint paintInfo = new Paint();
		paintInfo.setAntiAlias( true );
		paintInfo.setStyle( Paint.Style.STROKE );
		paintInfo.setColor( Color.rgb( 0, 0, 0 ) );
		paintInfo.setTextSize( (float)( rect.height() / 1.5)	 );
		paintInfo.setTextAlign( Align.CENTER );
		paintInfo.setTypeface( Typeface.DEFAULT_BOLD );

		float	WidthInfo, HeightInfo;
		// Same centring baseline as in GuageRpmSpeedDrawInfo.
		WidthInfo 			= rect.bottom + paintInfo.getFontMetrics().descent + paintInfo.getFontMetrics().ascent;
		WidthInfo 			= ( WidthInfo - rect.top ) / 2;

		HeightInfo 			= rect.bottom;
		y 					= HeightInfo - WidthInfo;

		String sz;
		if( mGlobal.mMornitorAfrSource == 0 )
			sz = String.format( "%.1f", ( mGlobal.mAfrIn / 100F ) );
		else
			sz = String.format( "%.1f", ( mGlobal.mAfrEx / 100F ) );
		canvas.drawText( sz, x, y, paintInfo );
	}

	/**
	 * The same box layout on the bottom-left dial, showing mGlobal.mEct / 100 with one decimal;
	 * 9000 is shown as 90.0.
	 */
	public void GuageInjDrawInfo( Canvas canvas )
	{
		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias( true );
		paintTxt.setStyle( Paint.Style.STROKE );
		paintTxt.setColor( Color.rgb( 255, 255, 0 ) );
		paintTxt.setTextAlign( Align.CENTER );

		Paint paintBox = new Paint();
		paintBox.setAntiAlias( true );
		paintBox.setStyle( Paint.Style.FILL );
		paintBox.setColor( Color.rgb( 182, 182, 0 ) );
		float x 		= mCX2;
		float y 		= (float)(mRadiusINJ/1.6);
		float w 		= mRadiusINJ / 10f;
		float z 		= mRadiusINJ / 5f;
		RectF rect 	= new RectF( x - 4f*w,  mCY2 + ( y - z ), x + 4f*w, mCY2 + ( y + z ) );
		canvas.drawRect( rect, paintBox );

		paintTxt.setTextSize( (float)( rect.height() / 2.5)	 );
		canvas.drawText( "ECT", x, rect.top - 5, paintTxt );

		Paint paintInfo = new Paint();
		paintInfo.setAntiAlias( true );
		paintInfo.setStyle( Paint.Style.STROKE );
		paintInfo.setColor( Color.rgb( 0, 0, 0 ) );
		paintInfo.setTextSize( (float)( rect.height() / 1.5)	 );
		paintInfo.setTextAlign( Align.CENTER );
		paintInfo.setTypeface( Typeface.DEFAULT_BOLD );

		float	WidthInfo, HeightInfo;
		WidthInfo 			= rect.bottom + paintInfo.getFontMetrics().descent + paintInfo.getFontMetrics().ascent;
		WidthInfo 			= ( WidthInfo - rect.top ) / 2;

		HeightInfo 			= rect.bottom;
		y 					= HeightInfo - WidthInfo;

		String sz = String.format( "%.1f", ( mGlobal.mEct / 100F ) );
		canvas.drawText( sz, x, y, paintInfo );
	}

	/**
	 * Two columns of four readouts: the left one is centred on mCX2 and holds labels 0-3, the
	 * right one is centred on mCX1 and holds labels 4-7. Each row is HeightBox tall; its first
	 * WidthTxt (a third of the row) is a gap holding the label, and the rest is the box.
	 */
	public void DrawAllInfo( Canvas canvas )
	{

		Paint paintInfo = new Paint();							// Draw Value
		paintInfo.setAntiAlias( true );
		paintInfo.setStyle( Paint.Style.STROKE );
		paintInfo.setColor( Color.rgb( 0, 0, 0 ) );
		paintInfo.setTextAlign( Align.CENTER );
		paintInfo.setTypeface( Typeface.DEFAULT_BOLD );

		Paint paintLable  = new Paint();
		paintLable.setAntiAlias( true );
		paintLable.setStyle( Paint.Style.STROKE );
		paintLable.setColor( Color.rgb( 255, 255, 0 ) );
		paintLable.setTextAlign( Align.CENTER );
		Paint paintBox = new Paint();

		paintBox.setAntiAlias( true );
		paintBox.setStyle( Paint.Style.FILL );
		paintBox.setColor( Color.rgb( 182, 182, 0 ) );

		float x 		= mCX2;
		// Half-width of each box: half the left dial's centre x, so the boxes scale with the
		// corner dials.
		float WidthBox 	= ( mCX2 / 2f );
		// Rows fill the height above the corner dials. With a 480 px view and mCX2 ≈ 91.3,
		// HeightBox = (480 - 5 - 182.5)/4 ≈ 73.1 and WidthTxt ≈ 24.4; the fourth box ends near
		// 292.5, about 15 px above the dial's rim top at 388.8 - 81.3 = 307.5.
		float HeightBox = (getHeight()-5-(mCX2 * 2 )) / 4;
		float WidthTxt = HeightBox / 3f;
		float ScaleX = 0;

		Paint.FontMetrics fm;

		paintLable.setTextSize( (float)(WidthTxt/1.5 ) );

		paintInfo.setTextSize( HeightBox / 2f );
		// Read once, since paintInfo's text size stays fixed for all eight values.
		fm = paintInfo.getFontMetrics();

		float	WidthInfo, HeightInfo;
		// Battery, ignition degrees, ignition pulse width and injection pulse width arrive in
		// hundredths and are divided by 100; TPS and MAP are rounded to whole numbers; IAT and
		// injection degrees are shown as stored, with one decimal.
		mSzInfo[ 0 ] = String.format( "%.0f", mGlobal.mTps );
		mSzInfo[ 1 ] = String.format( "%.0f", mGlobal.mMap );
		mSzInfo[ 2 ] = String.format( "%.1f", ( mGlobal.mBatt / 100F ) );
		mSzInfo[ 3 ] = String.format( "%.1f", mGlobal.mIat );
		mSzInfo[ 4 ] = String.format( "%.1f", ( mGlobal.mIgnDeg / 100F ) );
		mSzInfo[ 5 ] = String.format( "%.1f", ( mGlobal.mIgnPw / 100F ) );
		mSzInfo[ 6 ] = String.format( "%.1f", ( mGlobal.mInjDeg ) );
		mSzInfo[ 7 ] = String.format( "%.1f", ( mGlobal.mInjPw / 100F ) );

		for( int i = 0; i < 4; i++ )
		{
			RectF rect = new RectF( x - WidthBox,  WidthTxt + ScaleX, x + WidthBox, HeightBox + ScaleX );
			canvas.drawRect(rect, paintBox );

			// Set inside the first loop, so the yellow given at creation is never drawn, and the
			// right column, which does not set a colour, also draws its labels in white.
			paintLable.setColor( Color.rgb( 255, 255, 255 ) );
			canvas.drawText( mSz[ i ], x, WidthTxt + ScaleX - 5 , paintLable );

			// Same centring as the dial readouts, with the box top at WidthTxt + ScaleX.
			WidthInfo 			= HeightBox + ScaleX + fm.descent + fm.ascent;	// Digit
			WidthInfo 			= ( WidthInfo - ( WidthTxt + ScaleX ) ) / 2F;

			HeightInfo 			= HeightBox + ScaleX;
			float y 			= HeightInfo - WidthInfo;

			canvas.drawText( mSzInfo[ i ], x, y, paintInfo );
			// Advances one row; ScaleX accumulates the vertical offset.
			ScaleX += HeightBox;
		}

		// The right column restarts at the top, centred over the AFR dial.
		x 		= mCX1;
		ScaleX 	= 0;
		
		for( int i = 0; i < 4; i++ )
		{
			RectF rect = new RectF( x - WidthBox,  WidthTxt + ScaleX, x + WidthBox, HeightBox + ScaleX );
			canvas.drawRect(rect, paintBox);
			canvas.drawText( mSz[ i + 4 ], x, WidthTxt + ScaleX - 5 , paintLable );

			WidthInfo 			= HeightBox + ScaleX + fm.descent + fm.ascent;
			WidthInfo 			= ( WidthInfo - ( WidthTxt + ScaleX ) ) / 2F;

			HeightInfo 			= HeightBox + ScaleX;
			float y 			= HeightInfo - WidthInfo;
			canvas.drawText( mSzInfo[ i + 4 ], x, y, paintInfo );
			ScaleX += HeightBox;
		}
	}

	/**
	 * Draws a green "Logo" caption and a filled green dot mirrored across the view's width. Both
	 * are positioned from mCX1, so GuageAfrDrawBody must have run first in the same frame.
	 */
	public void DrawLogoError( Canvas canvas )
	{
		Paint paintInfo = new Paint();							// Draw Value
		paintInfo.setAntiAlias( true );
		paintInfo.setStyle( Paint.Style.STROKE );
		paintInfo.setColor( Color.rgb( 0, 255, 0 ) );
		paintInfo.setTextAlign( Align.CENTER );
		paintInfo.setTypeface( Typeface.DEFAULT_BOLD );

		float x 			= mCX1 * 2;
		float y 			= (float)( mCX1 / 2f );
		float f 			= (float)( mCX1 / 2f );
		float HeightBox = (getHeight()-5-(mCX1 * 2 )) / 4;
		paintInfo.setTextSize( HeightBox / 3f );
		canvas.drawText( "Logo", x , y , paintInfo );

		Paint paintOnline = new Paint();
		paintOnline.setAntiAlias( true );
		paintOnline.setStyle( Paint.Style.FILL );
		paintOnline.setColor( Color.rgb( 0, 255, 0 ) );

		// Mirrors x about the view's vertical centre line; the dot's radius is a third of its y.
		x = getWidth() - x;
		canvas.drawCircle( x, y, (float) (y/3f), paintOnline );
	}

    /**
     * The hit test uses the AFR dial's bounding square, not its circle, with strict bounds. Before
     * the first draw mCX1, mCY1 and mRadiusAFR are 0, so no press can register.
     */
    @Override
  public boolean onTouchEvent( MotionEvent event ) {
        switch ( event.getAction() ) 
        {
	        case MotionEvent.ACTION_DOWN:
	            if( event.getX() > mCX1 - mRadiusAFR &&
	            	event.getX() < mCX1 + mRadiusAFR &&
	            	event.getY() > mCY1 - mRadiusAFR &&
	            	event.getY() < mCY1 + mRadiusAFR )
	            {
	            	mKeyPressAfr = true;
	          	}
	            break;
	         // Any UP clears the flag, even when the press started outside the dial.
	         case MotionEvent.ACTION_UP:	
	            	mKeyPressAfr = false;
	            break;
	    }
    	// Returning true for every action keeps this view receiving the rest of each gesture,
    	// including the UP that clears the flag.
    	return true;
    }    
}
