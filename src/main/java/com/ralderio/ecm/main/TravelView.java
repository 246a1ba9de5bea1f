/*
 * Records a driving trip and draws its summary screen from the shared Globals object returned by
 * Globals.getInstance(). A Timer thread fires every 100 ms and posts a Runnable to the UI thread
 * through a Handler. Each run takes the speed from the selected source, adds the distance covered
 * to the trip and odometer totals, updates the maxima, and once a second fills a 30-slot ring of
 * samples that the trip averages are computed from. It then invalidates the view. onDraw lays out
 * labelled boxes and three buttons, and DrawButton stores the button positions and a reduced
 * mHeight that onTouchEvent uses for hit-testing, so touches only land correctly after a first
 * draw.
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

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TravelView extends View {
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the view, and
	 * runnables posted from the Timer thread run on that thread.
	 */
	final Handler mTimerHandler = new Handler();
	public final TravelActivity mMain;
	/**
	 * Layout metrics are recomputed by DrawBody on every draw: half the view width, one tenth of
	 * the height below a 100 px header band, and 5% of a row height.
	 */
	float mWidth = 0.f;
	float mHeight = 0.f;
	float mGap = 0.f;
	/**
	 * Filled by GetElapsedTime, and while a trip runs DrawBody also reuses them for the current
	 * clock time.
	 */
	int mHour = 0;
	int mMinute = 0;
	int mSecond = 0;
	/**
	 * Top-left corners of the buttons, written by DrawButton. Only indices 0 to 2 are set or
	 * tested.
	 */
	private float[] mMenuX = new float[5];
	private float[] mMenuY = new float[5];
	float mSpeed = 0;
	float mDistance = 0;
	/**
	 * Counts 100 ms ticks from 0 to 9 and triggers one sample per second. mI is the next slot to
	 * write in the 30-entry ring buffers.
	 */
	int mTripTime = 0;
	int mI = 0;

	Globals mGlobal;
	String mSzTitleMain;
	String mSzTitleStartTrip;
	String mSzTitleStopTrip;
	String mSzTitleResetTrip;

	Timer mTimer;

	public TravelView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the view is created with a TravelActivity
		// context.
		mMain = (TravelActivity) context;
		mGlobal = Globals.getInstance();
		// Language 0 selects the English titles and any other value selects the Thai ones.
		if(mGlobal.mLanguage == 0) {
			mSzTitleMain = "Travel Parameter...";
			mSzTitleStartTrip = "Start Trip";
			mSzTitleStopTrip = "Stop Trip";
			mSzTitleResetTrip = "Reset Trip";
		} else {
			mSzTitleMain = "ทริบพารามิเตอร์ท่องเที่ยว...";
			mSzTitleStartTrip = "เริ่มต้นบันทึกทริบ";
			mSzTitleStopTrip = "หยุดการบันทึกทริบ";
			mSzTitleResetTrip = "รีเซ็ทการบันทึกค่า";
		}
		mTimer = new Timer();
		// Fires immediately and then every 100 ms on the Timer's own thread. That fixed period is
		// what the per-tick distance formula and the 10-tick sampling assume.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
			    UpdateGUI();           	
			}
		}, 0, 100);
	}
	
	/**
	 * Runs on the Timer thread, so it only posts to the Handler. View state and invalidate are
	 * then touched on the UI thread.
	 */
	private void UpdateGUI() {
	           mTimerHandler.post(myRunnable);
	}

	final Runnable myRunnable = new Runnable() {
	    @Override
	      public void run() {
	    	  // Source 0 takes mGlobal.mSpeed and any other value takes the GPS speed. Both are
	    	  // treated as km/h below.
	    	  if(mGlobal.mMornitorSpeedSource == 0) {
	    		  mSpeed = mGlobal.mSpeed; 
	    	  } else {
	    		  mSpeed = mGlobal.mGpsSpeed;	    		  
	    	  }

	    	  // distance travelled in one 100 ms tick, in km
	    	  float fdata = 0.1f * (mSpeed * 1000) / 3600.0f;  
	    	  // fdata is metres per tick and mDistance is the same distance in km. For example, 60
	    	  // km/h gives 0.1 × 60000 / 3600 ≈ 1.667 m, so mDistance ≈ 0.001667 km.
	    	  mDistance = fdata / 1000.0f;
	    	  
	    	  // The trip total grows only while a trip is running, but the odometer on the next
	    	  // line grows on every tick.
	    	  if(mGlobal.mTripStart == true) {
	    		  mGlobal.mTrip += mDistance;	    		  
	    	  }
	    	  mGlobal.mOdo += mDistance;
	    	  if(mGlobal.mTripStart == true) {
	    		  if(mGlobal.mRpm >= mGlobal.mTripMaxRpm) mGlobal.mTripMaxRpm = mGlobal.mRpm;
		    	  if(mSpeed >= mGlobal.mTripMaxSpeed) mGlobal.mTripMaxSpeed = mSpeed;
		    	  mTripTime++;
		    	  // After 10 ticks, about one second, one sample of each value is written to slot
		    	  // mI. ECT, AFR and battery are divided by 100 before storing, while TPS and IAT
		    	  // are stored as they are.
		    	  if(mTripTime >= 10) {
		    		  mTripTime = 0;
			    	  mGlobal.mAvgSpeed[mI] = mSpeed;
			    	  mGlobal.mAvgTps[mI] = mGlobal.mTps;
			    	  mGlobal.mAvgEct[mI] = (float) mGlobal.mEct / 100.f;
			    	  mGlobal.mAvgIat[mI] = mGlobal.mIat;
			    	  mGlobal.mAvgAfr[mI] = (float) mGlobal.mAfr / 100.f;
			    	  mGlobal.mAvgBatt[mI] = (float) mGlobal.mBatt / 100.f;
			    	  mI++;
			    	  // Wrapping at 30 keeps the buffers as a ring holding the latest 30
			    	  // one-second samples.
			    	  if(mI >= 30) mI = 0;
			    	  fdata = 0;
			    	  // Each average sums all 30 slots and divides by 30, so slots not yet written
			    	  // count as zero. After 3 s at a steady 60 km/h the average speed reads 3 ×
			    	  // 60 / 30 = 6.
			    	  for(int i = 0; i < 30; i++) {
			    		  fdata += mGlobal.mAvgSpeed[i];
			    	  }
			    	  mGlobal.mTripAvgSpeed = (float) (fdata / 30.0);
			    	  fdata = 0;
			    	  for(int i = 0; i < 30; i++) {
			    		  fdata += mGlobal.mAvgTps[i];
			    	  }
			    	  mGlobal.mTripAvgTps = (float) (fdata / 30.0);
			    	  fdata = 0;
			    	  for(int i = 0; i < 30; i++) {
			    		  fdata += mGlobal.mAvgEct[i];
			    	  }
			    	  mGlobal.mTripAvgEct = (float) (fdata / 30.0);
			    	  fdata = 0;
			    	  for(int i = 0; i < 30; i++) {
			    		  fdata += mGlobal.mAvgIat[i];
			    	  }
			    	  mGlobal.mTripAvgIat = (float) (fdata / 30.0);
			    	  fdata = 0;
			    	  for(int i = 0; i < 30; i++) {
			    		  fdata += mGlobal.mAvgAfr[i];
			    	  }
			    	  mGlobal.mTripAvgAfr = (float) (fdata / 30.0);
			    	  fdata = 0;
			    	  for(int i = 0; i < 30; i++) {
			    		  fdata += mGlobal.mAvgBatt[i];
			    	  }
			    	  mGlobal.mTripAvgBatt = (float) (fdata / 30.0);
		    	  }
	    	  }
	         // Schedules onDraw, so the screen refreshes about ten times a second whether or not a
	         // trip is running.
	         invalidate();
	      }
	   };
	   
		@Override
		protected void onDraw(Canvas canvas) {
			// DrawBody must run before DrawButton, because it sets mWidth, mHeight and mGap, and
			// DrawButton then shrinks mHeight.
			super.onDraw(canvas);
			if(mGlobal != null) {
				DrawBackGround(canvas);
				DrawBody(canvas);
				DrawButton(canvas);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				event.getX();
				event.getY();
				for(int i = 0; i < 3; i++) {
					// A hit box spans mWidth by the shrunk mHeight from the corner stored at the
					// last draw.
					if (event.getX() > mMenuX[i] && event.getX() < mMenuX[i] + mWidth) {
						if (event.getY() > mMenuY[i] && event.getY() < mMenuY[i] + mHeight) {
							if(i == 0) {
								if(mGlobal.mTripStart == false) {
									StartTrip();
								}
							} else if(i == 1) {
								if(mGlobal.mTripStart == true) {
									StopTrip();
								}
							} else if(i == 2) {
								if(mGlobal.mTripStart == false) {
									// The reset itself is done by the activity. The view is then
									// redrawn so the cleared values appear at once.
									mMain.ResetTrip();
									invalidate();
								}
							}
						}
					}
				}
				break;
			}
			return true;
		}
		
		/**
		 * Sets the stop time equal to the start time so the elapsed time begins at 0. It clears
		 * maxima, averages and the ring buffers, and resets mI and mTripTime so the first sample
		 * lands in slot 0 one second later. Calendar.MONTH is zero-based.
		 */
		public void StartTrip() {
			Calendar c = Calendar.getInstance();
			mGlobal.mTripStart = true;
			mGlobal.mTripStartYear = c.get(Calendar.YEAR);
			mGlobal.mTripStartMonth = c.get(Calendar.MONTH);
			mGlobal.mTripStartDay = c.get(Calendar.DAY_OF_MONTH);
			mGlobal.mTripStartHour = c.get(Calendar.HOUR_OF_DAY);
			mGlobal.mTripStartMinute = c.get(Calendar.MINUTE);
			mGlobal.mTripStartSecond = c.get(Calendar.SECOND);
			mGlobal.mTripStopYear = mGlobal.mTripStartYear;
			mGlobal.mTripStopMonth = mGlobal.mTripStartMonth;
			mGlobal.mTripStopDay = mGlobal.mTripStartDay;
			mGlobal.mTripStopHour = mGlobal.mTripStartHour;
			mGlobal.mTripStopMinute = mGlobal.mTripStartMinute;
			mGlobal.mTripStopSecond = mGlobal.mTripStartSecond;	
			mGlobal.mTripAvgSpeed = 0;
			mGlobal.mTripMaxSpeed = 0;
			mGlobal.mTripAvgTps = 0;
			mGlobal.mTripMaxRpm = 0;
			mGlobal.mTripAvgEct = 0;
			mGlobal.mTripAvgIat = 0;
			mGlobal.mTripAvgAfr = 0;
			mGlobal.mTripAvgBatt = 0;
			mGlobal.mTripMaxTitledLeft = 0;
			mGlobal.mTripMaxTitledRight = 0;
			for(int i = 0; i < 30; i++) {
				mGlobal.mAvgSpeed[i] = 0;
				mGlobal.mAvgTps[i] = 0;
				mGlobal.mAvgEct[i] = 0;
				mGlobal.mAvgIat[i] = 0;
				mGlobal.mAvgAfr[i] = 0;
				mGlobal.mAvgBatt[i] = 0;
			}
			mI = 0;
			mTripTime = 0;
		}

		/**
		 * Freezes the stop timestamp only. The trip distance, maxima and averages stay as they
		 * were until a reset or the next start.
		 */
		public void StopTrip() {
			Calendar c = Calendar.getInstance();
			mGlobal.mTripStart = false;
			mGlobal.mTripStopYear = c.get(Calendar.YEAR);
			mGlobal.mTripStopMonth = c.get(Calendar.MONTH);
			mGlobal.mTripStopDay = c.get(Calendar.DAY_OF_MONTH);
			mGlobal.mTripStopHour = c.get(Calendar.HOUR_OF_DAY);
			mGlobal.mTripStopMinute = c.get(Calendar.MINUTE);
			mGlobal.mTripStopSecond = c.get(Calendar.SECOND);
		}

		private void DrawBackGround(Canvas canvas) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(43, 43, 45));

			paint.setStrokeWidth(1);

			RectF rect = new RectF(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawRect(rect, paint);
		}

		public void DrawBody(Canvas canvas) {
			float StartX, StartY;
			float SX;
			float SY;
			float Height;
			float x;
			float y;
			String str;
			// getWidth() and getHeight() are ints, so these divisions truncate before conversion.
			// A 1081 px tall view gives mHeight = 981 / 10 = 98 and mGap = 4.9.
			mWidth = getWidth() / 2;
			mHeight = (getHeight() - 100) / 10;
			mGap = ((mHeight * 5) / 100);
			StartX = mGap;
			StartY = mGap + 100;
			Height = mHeight - mGap;
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(255, 128, 0));
			paint.setStrokeWidth(1);
			
			Paint paintRim = new Paint();
			paintRim.setAntiAlias(true);
			paintRim.setStyle(Paint.Style.FILL);
			paintRim.setColor(Color.rgb(255, 255, 255));
			paintRim.setStrokeWidth(1);

			// The title bar has a fixed bottom at 50 px, independent of the row height.
			RectF rect = new RectF(StartX, mGap, getRight() - mGap, 50);
			canvas.drawRect(rect, paint);

			Paint paintTxt1 = new Paint();
			paintTxt1.setAntiAlias(true);
			paintTxt1.setStyle(Paint.Style.STROKE);
			paintTxt1.setColor(Color.rgb(255, 255, 255));
			paintTxt1.setTextSize(mHeight / 4);
			paintTxt1.setTextAlign(Paint.Align.CENTER);
			paintTxt1.setTypeface(Typeface.DEFAULT_BOLD);

			Paint paintTxt2 = new Paint();
			paintTxt2.setAntiAlias(true);
			paintTxt2.setStyle(Paint.Style.STROKE);
			paintTxt2.setColor(Color.rgb(128, 255, 255));
			paintTxt2.setTextSize(mHeight / 2);
			paintTxt2.setTextAlign(Paint.Align.RIGHT);
			paintTxt2.setTypeface(Typeface.DEFAULT_BOLD);

			Paint.FontMetrics fm = paintTxt1.getFontMetrics();
			// Puts the baseline so the text is vertically centred in rect. The ascent is negative,
			// so bottom + descent + ascent - top is the space left over around the glyphs, and
			// half of it is taken off the bottom.
			float WidthInfo = rect.bottom + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - rect.top) / 2;

			x = mWidth;
			y = rect.bottom - WidthInfo;
			canvas.drawText(mSzTitleMain, x, y, paintTxt1);

			paint.setColor(Color.rgb(0, 0, 0));
			paintTxt1.setTextAlign(Paint.Align.LEFT);
			paintTxt1.setTextSize(mHeight / 5);
			
			float nR = mHeight / 6;

			SX = StartX;
			SY = StartY;
			// Each box is drawn twice: a white rounded rect, then a black one 1 px narrower and
			// shorter. This leaves a thin white edge on the right and bottom.
			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, getRight() - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Summary Distance", x, y, paintTxt1);
			
			// Values are drawn after SY moves down a row, so y = SY - 4·mGap puts them near the
			// bottom of the box just drawn, right-aligned to its right edge.
			SY = SY + mHeight;
			x = getRight() - (mGap * 2);
			y = SY - (mGap * 4);
			// String.format uses the default locale, so the decimal separator follows the device
			// settings.
			str = String.format("%.1f", mGlobal.mTrip);
			canvas.drawText(str + " km", x, y, paintTxt2);

			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, getRight() - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Elapsed Time", x, y, paintTxt1);
			
			SY = SY + mHeight;
			// While running, the stop fields in Globals are overwritten with the current time on
			// every draw, so the elapsed time keeps growing. After StopTrip they stay frozen.
			if(mGlobal.mTripStart == true) {
				Calendar c = Calendar.getInstance();
				mGlobal.mTripStopYear = c.get(Calendar.YEAR);
				mGlobal.mTripStopMonth = c.get(Calendar.MONTH);
				mGlobal.mTripStopDay = c.get(Calendar.DAY_OF_MONTH);
				mGlobal.mTripStopHour = c.get(Calendar.HOUR_OF_DAY);
				mGlobal.mTripStopMinute = c.get(Calendar.MINUTE);
				mGlobal.mTripStopSecond = c.get(Calendar.SECOND);
				GetElapsedTime();
				str = Integer.toString(mHour) + "h" + Integer.toString(mMinute) + "m" + Integer.toString(mSecond) + "s";
			} else {
				GetElapsedTime();			
				str = Integer.toString(mHour) + "h" + Integer.toString(mMinute) + "m" + Integer.toString(mSecond) + "s";
			}
			
			x = getRight() - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str, x, y, paintTxt2);

			// From here the rows are split into two half-width boxes, the left one ending at
			// mWidth - mGap and the right one starting at mWidth.
			rect.set(SX, SY, mWidth - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, mWidth - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Start Time", x, y, paintTxt1);
			
			SX = mWidth;
			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, getRight() - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Stop Time", x, y, paintTxt1);
			
			SX = mGap;
			SY = SY + mHeight;
			// The start time has no zero padding, so 9:05:03 shows as 9h5m3s.
			str = Integer.toString(mGlobal.mTripStartHour) + "h" + Integer.toString(mGlobal.mTripStartMinute) + "m" + Integer.toString(mGlobal.mTripStartSecond) + "s";			
			x = mWidth - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str, x, y, paintTxt2);
			
			// This overwrites mHour, mMinute and mSecond with the clock time. The elapsed-time
			// string was already built from them above, and GetElapsedTime refills them on the
			// next draw.
			if(mGlobal.mTripStart == true) {
				Calendar c = Calendar.getInstance();
				mHour = c.get(Calendar.HOUR_OF_DAY);
				mMinute = c.get(Calendar.MINUTE);
				mSecond = c.get(Calendar.SECOND);
				str = Integer.toString(mHour) + "h" + Integer.toString(mMinute) + "m" + Integer.toString(mSecond) + "s";	
			} else {
				str = Integer.toString(mGlobal.mTripStopHour) + "h" + Integer.toString(mGlobal.mTripStopMinute) + "m" + Integer.toString(mGlobal.mTripStopSecond) + "s";			
			}
			x = getRight() - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str, x, y, paintTxt2);

			rect.set(SX, SY, mWidth - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, mWidth - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Avg. Speed", x, y, paintTxt1);
			
			SX = mWidth;
			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, getRight() - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Max. Speed", x, y, paintTxt1);
			
			SX = mGap;
			SY = SY + mHeight;			
			str = String.format("%.0f", mGlobal.mTripAvgSpeed);
			x = mWidth - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str + " km/h", x, y, paintTxt2);
						
			str = String.format("%.0f", mGlobal.mTripMaxSpeed);
			x = getRight() - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str + " km/h", x, y, paintTxt2);
						
			rect.set(SX, SY, mWidth - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, mWidth - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Avg. Ect", x, y, paintTxt1);
			
			SX = mWidth;
			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, getRight() - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Avg. Iat", x, y, paintTxt1);
						
			SX = mGap;
			SY = SY + mHeight;			
			str = String.format("%.1f", mGlobal.mTripAvgEct);
			x = mWidth - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str + " c", x, y, paintTxt2);
						
			str = String.format("%.1f", mGlobal.mTripAvgIat);
			x = getRight() - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str + " c", x, y, paintTxt2);
						
			rect.set(SX, SY, mWidth - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, mWidth - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Max. Rpm", x, y, paintTxt1);
			
			SX = mWidth;
			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRoundRect(rect, nR, nR, paintRim);
			rect.set(SX, SY, getRight() - mGap - 1, SY + Height - 1);
			canvas.drawRoundRect(rect, nR, nR, paint);
			x = SX + (mGap * 3);
			y = SY + (mGap * 5);
			canvas.drawText("Avg. Battery", x, y, paintTxt1);
						
			SX = mGap;
			SY = SY + mHeight;			
			str = String.format("%.0f", mGlobal.mTripMaxRpm);
			x = mWidth - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str + " rpm", x, y, paintTxt2);
						
			str = String.format("%.1f", mGlobal.mTripAvgBatt);
			x = getRight() - (mGap * 2);
			y = SY - (mGap * 4);
			canvas.drawText(str + " v.", x, y, paintTxt2);
						
		}
		
		/**
		 * Uses the metrics DrawBody just set. The first button row starts six rows below the 100
		 * px header band: Start on the left, Stop on the right, and Reset alone on the row
		 * beneath.
		 */
		public void DrawButton(Canvas canvas) {
			RectF rect;
			float StartX, StartY;
			float SX;
			float SY;
			float Height;
			float x;
			float y;
			Paint paintBG;
			Paint paintBK;
			Paint paintW;
			
			paintBK = new Paint();
			paintBK.setAntiAlias(true);
			paintBK.setStyle(Paint.Style.FILL);
			paintBK.setColor(Color.rgb(0, 0, 0));
			paintBK.setStrokeWidth(2);

			paintBG = new Paint();
			paintBG.setAntiAlias(true);
			paintBG.setStyle(Paint.Style.FILL);
			paintBG.setColor(Color.rgb(60, 60, 60));
			paintBG.setStrokeWidth(1);
			
			paintW = new Paint();
			paintW.setAntiAlias(true);
			paintW.setStyle(Paint.Style.STROKE);
			paintW.setColor(Color.rgb(255, 255, 255));
			paintW.setStrokeWidth(1);
			
			Paint paintTxt = new Paint();
			paintTxt.setAntiAlias(true);
			paintTxt.setStyle(Paint.Style.STROKE);
			paintTxt.setColor(Color.rgb(255, 255, 255));
			paintTxt.setTextSize(mHeight / 4);
			paintTxt.setTextAlign(Paint.Align.CENTER);
			paintTxt.setTypeface(Typeface.DEFAULT_BOLD);
			
			StartX = mGap;
			// StartY is computed from the full row height, before mHeight is shrunk below.
			StartY = (mHeight * 6) + mGap + 100;
			// the reduced height is also used for touch hit-testing
			mHeight = mHeight / (float) 1.1;
			// DrawBody resets mHeight at the start of every draw, so the shrink does not compound.
			// For example, 98 becomes about 89.1.
			Height = mHeight;

			rect = new RectF(StartX, StartY, mWidth - mGap, StartY + Height);
			canvas.drawRect(rect, paintBK);
			// The stored corner is that of the outer black rect, not the inset grey face.
			mMenuX[0] = StartX;
			mMenuY[0] = StartY;
			
			// The grey face is inset by mGap, and the white lines along its top and left edges
			// give a raised look.
			rect.set(StartX + mGap, StartY + mGap, mWidth - (mGap * 2), StartY + Height - mGap);
			canvas.drawRect(rect, paintBG);
			canvas.drawLine(StartX + mGap + 1, StartY + mGap + 1, mWidth - (mGap * 2), StartY + mGap + 1, paintW);
			canvas.drawLine(StartX + mGap + 1, StartY + mGap + 1, StartX + mGap + 1, StartY + Height - mGap, paintW);

			Paint.FontMetrics fm = paintTxt.getFontMetrics();
			float WidthInfo = rect.bottom + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - rect.top) / 2;

			x = mWidth / 2;
			y = rect.bottom - WidthInfo;
			
			// White marks a button that onTouchEvent will act on in the current state, and grey
			// one that it will ignore.
			if(mGlobal.mTripStart == false) {
				paintTxt.setColor(Color.rgb(255, 255, 255));
			} else {				
				paintTxt.setColor(Color.rgb(128, 128, 128));
			}
			
			canvas.drawText(mSzTitleStartTrip, x, y, paintTxt);
			
			// StartX equals mGap, so this reduces to mWidth and the Stop button starts at the
			// horizontal centre.
			SX = mWidth + StartX - mGap;
			SY = StartY;

			rect.set(SX, SY, getRight() - mGap, SY + Height);
			canvas.drawRect(rect, paintBK);
			mMenuX[1] = SX;
			mMenuY[1] = SY;
			
			rect.set(SX + mGap, SY + mGap, getRight() - (mGap * 2), SY + Height - mGap);
			canvas.drawRect(rect, paintBG);
			canvas.drawLine(SX + mGap + 1, SY + mGap + 1, getRight() - (mGap * 2), SY + mGap + 1, paintW);
			canvas.drawLine(SX + mGap + 1, SY + mGap + 1, SX + mGap + 1, SY + Height - mGap, paintW);

			x = mWidth + (mWidth / 2);
			y = rect.bottom - WidthInfo;

			if(mGlobal.mTripStart == true) {
				paintTxt.setColor(Color.rgb(255, 255, 255));
			} else {				
				paintTxt.setColor(Color.rgb(128, 128, 128));
			}			
			canvas.drawText(mSzTitleStopTrip, x, y, paintTxt);

			StartX = mGap;
			// Places the Reset row one button height plus a gap below the first row.
			StartY = StartY + Height + mGap;

			rect.set(StartX, StartY, mWidth - mGap, StartY + Height);
			canvas.drawRect(rect, paintBK);
			mMenuX[2] = StartX;
			mMenuY[2] = StartY;
			
			rect.set(StartX + mGap, StartY + mGap, mWidth - (mGap * 2), StartY + Height - mGap);
			canvas.drawRect(rect, paintBG);
			canvas.drawLine(StartX + mGap + 1, StartY + mGap + 1, mWidth - (mGap * 2), StartY + mGap + 1, paintW);
			canvas.drawLine(StartX + mGap + 1, StartY + mGap + 1, StartX + mGap + 1, StartY + Height - mGap, paintW);

			x = mWidth / 2;
			y = rect.bottom - WidthInfo;
			
			if(mGlobal.mTripStart == false) {
				paintTxt.setColor(Color.rgb(255, 255, 255));
			} else {				
				paintTxt.setColor(Color.rgb(128, 128, 128));
			}
			
			canvas.drawText(mSzTitleResetTrip, x, y, paintTxt);

		}

		/**
		 * Rebuilds the start and stop times as Calendars and returns their difference through
		 * mHour, mMinute and mSecond. Fields not set here, such as milliseconds, keep the current
		 * time's values.
		 */
		public void GetElapsedTime() {
			Calendar c1 = Calendar.getInstance();
			c1.set(Calendar.YEAR, mGlobal.mTripStartYear);
			c1.set(Calendar.MONTH, mGlobal.mTripStartMonth);
			c1.set(Calendar.DATE, mGlobal.mTripStartDay);
			c1.set(Calendar.HOUR, mGlobal.mTripStartHour);
			c1.set(Calendar.MINUTE, mGlobal.mTripStartMinute);
			c1.set(Calendar.SECOND, mGlobal.mTripStartSecond);

			Calendar c2 = Calendar.getInstance();
			c2.set(Calendar.YEAR, mGlobal.mTripStopYear);
			c2.set(Calendar.MONTH, mGlobal.mTripStopMonth);
			c2.set(Calendar.DATE, mGlobal.mTripStopDay);
			c2.set(Calendar.HOUR, mGlobal.mTripStopHour);
			c2.set(Calendar.MINUTE, mGlobal.mTripStopMinute);
			c2.set(Calendar.SECOND, mGlobal.mTripStopSecond);

			Calendar.getInstance();
			// Counts the day difference as the DAY_OF_YEAR difference plus the length of each
			// whole year crossed. Going from 31 December of a 365-day year to 1 January gives 1 -
			// 365 + 365 = 1.
			int day = c2.get(Calendar.DAY_OF_YEAR)
					- c1.get(Calendar.DAY_OF_YEAR);
			Calendar cy = (Calendar) c1.clone();
			while (cy.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
				day += cy.getActualMaximum(Calendar.DAY_OF_YEAR);
				cy.add(Calendar.YEAR, 1);
			}
			// These part differences may be negative, and summing everything in seconds absorbs
			// the borrow. From 10:59:50 to 11:00:10 gives 3600 - 59·60 - 40 = 20 s.
			int hour = c2.get(Calendar.HOUR_OF_DAY)
					- c1.get(Calendar.HOUR_OF_DAY);
			int minute = c2.get(Calendar.MINUTE) - c1.get(Calendar.MINUTE);
			int second = c2.get(Calendar.SECOND) - c1.get(Calendar.SECOND);
			double ElapsedTime = (day * (24 * 3600)) + hour * 3600 + minute
					* 60 + second;
			// Splits total seconds into hours, minutes and seconds, with hours not capped at 24.
			// For example, 3725 s gives 1 h, then 125 s gives 2 m, leaving 5 s.
			mHour = (int) (ElapsedTime / 3600.0);
			ElapsedTime -= (mHour * 3600);
			mMinute = (int) (ElapsedTime / 60.0);
			mSecond = (int) (ElapsedTime - (mMinute * 60));
		}
}
