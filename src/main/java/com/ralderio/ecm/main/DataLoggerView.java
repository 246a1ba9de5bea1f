/*
 * Draws a full-screen data-logger display as a custom Android View and turns touches on it into
 * calls to the owning DataLoggerActivity. A java.util.Timer ticks every 100 ms on its own thread
 * and posts myRunnable to a Handler; the runnable divides those ticks according to the record/play
 * mode and rate settings, asks the activity for the next location and invalidates. onDraw computes
 * the layout once in Init, then draws the menu buttons, progress bar, seven graph lines, value
 * boxes and touch pads in a fixed order. The drawing pass stores button positions and scale values
 * that onTouchEvent later hit-tests and uses. Dragging a pad moves the cursor or the log index and
 * calls LocationNow.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class DataLoggerView extends View {

	/**
	 * The owning activity; the constructor casts the context to it, so inflating this view in any
	 * other Context throws ClassCastException.
	 */
	public final DataLoggerActivity mMain;	
	/**
	 * Created while the view is constructed, so it posts to that thread's Looper; the timer thread
	 * uses it to move all view and Globals work onto that thread.
	 */
	final Handler mTimerHandler = new Handler();
	/**
	 * Fires first at once and then 100 ms after each previous run, with fixed delay; each tick
	 * only posts myRunnable.
	 */
	Timer mTimer;
	/**
	 * Decoded once in the constructor; DrawPadFull takes its bitmap and rescales it on every frame
	 * into mBitmapResized.
	 */
	BitmapDrawable mIconFull;
	Bitmap mBitmap;
	Bitmap mBitmapResized;
	Globals mGlobal;
	/**
	 * Graph area set once by Init; drawing, touch hit-tests and pad clamping all use its edges.
	 */
	RectF mRectView = new RectF();
	
	// Init
	private boolean mInit = false;
	/**
	 * Set on ACTION_DOWN inside the graph area while neither recording nor playing, and cleared on
	 * ACTION_UP; while set, ACTION_MOVE steps mLogIndex back or forward.
	 */
	private boolean mPress = false;
	// Draw
	private float mScaleMaxX = 0.0f;
	/**
	 * Layout sizes, all set in Init from the view size seen on the first draw and never recomputed
	 * afterwards, because mInit is never cleared.
	 */
	private float mWidthX = 0.0f;
	private float mWidthY = 0.0f;
	private float mRowX = 0.0f;
	private float mRowY = 0.0f;
	private float mGap =  0.0f;
	private float mMenuBottom = 0.0f;
	private float mBWidth = 0.0f;
	private float mBHeight = 0.0f;
	private float mBarWidth = 0.0f;
	private float mBarHeight = 0.0f;
	/**
	 * Pixels between neighbouring samples on the x axis, set by DrawGraph on each frame and read
	 * by the time-pad drag.
	 */
	private float mScaleStepX = 0.0f;
	/**
	 * How many samples the cursor sits back from the newest plotted sample; 0 puts it at the right
	 * end. Held as a float but always cast to int before use.
	 */
	private float mIndex = 0.0f;
	/**
	 * View width divided by mLogSetupXScale, recomputed in onDraw; the time-pad drag compares
	 * mLogIndexMax against it.
	 */
	private float mStepX = 0.0f;
	/**
	 * Top-left corners of the four menu buttons, slots 0 to 3, written by DrawBody and hit-tested
	 * in onTouchEvent together with mBWidth and mBHeight.
	 */
	private float[] mMenuX = new float[5];
	private float[] mMenuY = new float[5];
	/**
	 * Top-left corners of the value-box columns; only slots 1 (speed) and 6 (seventh channel) are
	 * written, in DrawInfo, and only those two are hit-tested.
	 */
	private float[] mMenuGraphX = new float[7];
	private float[] mMenuGraphY = new float[7];
	/**
	 * Tick counter that divides the 100 ms timer for every record and play rate. It is shared by
	 * all of them and never reset on a mode change, so the first refresh after a switch can come
	 * early.
	 */
	private int   mTimeMap = 0;
	/**
	 * X of the red cursor line, computed at the end of DrawGraph. It carries over to the next
	 * frame, where each path first gets a moveTo at this x.
	 */
	private float mScaleX = 0.0f;
	private float mButtonGraphWidth = 0.0f;
	private float mButtonGraphHeight = 0.0f;
	/**
	 * Value texts filled by DrawMsg and drawn by DrawInfo; when a setting matches no branch, the
	 * last text stays.
	 */
	private String mSzRpm = "0";
	private String mSzSpeed = "0";
	private String mSzTps = "0";
	private String mSzIgnDeg = "0";
	private String mSzInjPw = "0";
	private String mSzAfr = "0";
	private String mSzBatt = "0";
	// Pad
	private boolean mPadCurKey = false;
	/**
	 * True while a finger that went down on the bottom (time) pad is held; the top (cursor) pad
	 * uses mPadCurKey in the same way.
	 */
	private boolean mPadTimeKey = false;
	/**
	 * Pad centres: pad 1 sits on the graph's top edge and moves the cursor, pad 2 sits on its
	 * bottom edge and moves the log index, and the full-screen pad sits at the left middle.
	 */
	private float mPad1X = 0.0f;
	private float mPad1Y = 0.0f;
	private float mPad2X = 0.0f;
	private float mPad2Y = 0.0f;
	private float mPadFullX = 0.0f;
	private float mPadFullY = 0.0f;
	/**
	 * Pad radius, two thirds of mMenuBottom; touch tests use a square of side twice this around
	 * each centre.
	 */
	private float mPadRadius = 0.0f;
	/**
	 * X where the graph press began; it is not updated during the move, so every move event is
	 * compared with the original press point.
	 */
	private int   mXkey = 0;

	/**
	 * Registers this view as the activity's mView and starts the refresh timer at once, so ticks
	 * may arrive before the first layout or draw.
	 */
	public DataLoggerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mMain = (DataLoggerActivity) context;
		mMain.mView = this;
		mGlobal = Globals.getInstance ();
		mIconFull = new BitmapDrawable(BitmapFactory.decodeResource (getResources(), R.drawable.full_screen_icon));

		mTimer = new Timer ();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 100);
	}
	
	/**
	 * Runs on the Timer thread; it only posts, so Globals and the view are read and changed on the
	 * Handler's thread.
	 */
	private void UpdateGUI() {
		mTimerHandler.post(myRunnable);
	}
	
	/**
	 * Refresh dispatcher run on the Handler thread every 100 ms.
	 */
	final Runnable myRunnable = new Runnable() {
		public void run () {
			// Recording: rate 0 refreshes on every tick, and rates 1, 2, 3 and 4 refresh every 2,
			// 3, 5 and 10 ticks (0.2, 0.3, 0.5 and 1 s), matching the seconds per sample used in
			// DrawInfo; any other value refreshes nothing.
			if ((mGlobal.mLogMemMode == 1) && (mGlobal.mLogPlayMode == 0)) {
				if (mGlobal.mLogSetupRecTime == 0) {
					mMain.LocationCurrent();
					invalidate();
				} else if (mGlobal.mLogSetupRecTime == 1) {
					// For example, at rate 2 the counter goes 1, 2, 3; the third tick resets it to
					// 0 and fetches a location, so one refresh happens every 300 ms.
					mTimeMap ++;
					if (mTimeMap >= 2) { mTimeMap = 0;
						mMain.LocationCurrent();
						invalidate();
					}
				} else if (mGlobal.mLogSetupRecTime == 2) {
					mTimeMap ++;
					if (mTimeMap >= 3) { mTimeMap = 0;
						mMain.LocationCurrent();
						invalidate();
					}
				} else if (mGlobal.mLogSetupRecTime == 3) {
					mTimeMap ++;
					if (mTimeMap >= 5) { mTimeMap = 0;
						mMain.LocationCurrent();
						invalidate();
					}
				} else if (mGlobal.mLogSetupRecTime == 4) {
					mTimeMap ++;
					if (mTimeMap >= 10) { mTimeMap = 0;
						mMain.LocationCurrent();
						invalidate();
					}
				}
			}
			// Playback: play rate 0 follows the recording rate so the replay runs at recorded
			// speed; rates 1 to 6 advance every 1, 2, 3, 5, 10 and 20 ticks.
			if ((mGlobal.mLogMemMode == 0) && (mGlobal.mLogPlayMode == 1)) {
				if (mGlobal.mLogSetupPlayTime == 0) {
					if (mGlobal.mLogSetupRecTime == 0) {
						mMain.LocationPlay();
						invalidate();
					} else if (mGlobal.mLogSetupRecTime == 1) {
						mTimeMap ++;
						if (mTimeMap >= 2) { mTimeMap = 0;
							mMain.LocationPlay();
							invalidate();
						}
					} else if (mGlobal.mLogSetupRecTime == 2) {
						mTimeMap ++;
						if (mTimeMap >= 3) { mTimeMap = 0;
							mMain.LocationPlay();
							invalidate();
						}
					} else if (mGlobal.mLogSetupRecTime == 3) {
						mTimeMap ++;
						if (mTimeMap >= 5) { mTimeMap = 0;
							mMain.LocationPlay();
							invalidate();
						}
					} else if (mGlobal.mLogSetupRecTime == 4) {
						mTimeMap ++;
						if (mTimeMap >= 10) { mTimeMap = 0;
							mMain.LocationPlay();
							invalidate();
						}
					}
				} else if (mGlobal.mLogSetupPlayTime == 1) {
					mMain.LocationPlay();
					invalidate();
				} else if (mGlobal.mLogSetupPlayTime == 2) {
					mTimeMap ++;
					if (mTimeMap >= 2) { mTimeMap = 0;
						mMain.LocationPlay();
						invalidate();
					}					
				} else if (mGlobal.mLogSetupPlayTime == 3) {
					mTimeMap ++;
					if (mTimeMap >= 3) { mTimeMap = 0;
						mMain.LocationPlay();
						invalidate();
					}
				} else if (mGlobal.mLogSetupPlayTime == 4) {
					mTimeMap ++;
					if (mTimeMap >= 5) { mTimeMap = 0;
					mMain.LocationPlay();
					invalidate();
					}
				} else if (mGlobal.mLogSetupPlayTime == 5) {
					mTimeMap ++;
					if (mTimeMap >= 10) { mTimeMap = 0;
					mMain.LocationPlay();
					invalidate();
					}
				} else if (mGlobal.mLogSetupPlayTime == 6) {
					mTimeMap ++;
					if (mTimeMap >= 20) { mTimeMap = 0;
					mMain.LocationPlay();
					invalidate();
					}				
				} else {
					// Any other play rate advances only every 50 ticks, which is once per 5 s.
					mTimeMap ++;
					if (mTimeMap >= 50) { mTimeMap = 0;
					mMain.LocationPlay();
					invalidate();
					}
				}
			}
			// Idle with an empty log: the current location is still fetched, but nothing is
			// invalidated here.
			if ((mGlobal.mLogMemMode == 0) && (mGlobal.mLogPlayMode == 0)) { 
				if (mGlobal.mLogIndexMax == 0) {
					mMain.LocationCurrent();
				}
			}
			// The menu-press flag in Globals is consumed here, so one redraw follows each press
			// made elsewhere.
			if (mGlobal.mLogMenuPress) {
				mGlobal.mLogMenuPress = false;
				invalidate();
			}
		}
	};
	
	/**
	 * Returns true for every event, which consumes the gesture so that the MOVE and UP events of
	 * the same touch also arrive here.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		boolean Menu = false;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Hit-tests the four menu buttons with strict bounds, so a touch exactly on an edge
			// misses. A hit sets Menu, which keeps the same touch from also starting a graph
			// press.
			for (int i=0; i<4; i++) {
				if ((event.getX() > mMenuX [i]) && 
					(event.getX() < (mMenuX [i] + mBWidth)) &&
					(event.getY() > mMenuY [i]) && 
					(event.getY() < (mMenuY [i] + mBHeight))) {
					if (i == 0) {
						mMain.ButtonMem();				
					} else if (i == 1) {
						mMain.ButtonFile();
					} else if (i == 2) {
						mMain.ButtonSetup();
					} else if (i == 3) {
						mMain.ButtonPlay();
					}
					Menu = true;
					invalidate();
				}
			}
			// A square around the top pad arms cursor dragging; the touch may fall outside the
			// drawn circle but still count.
			if ((event.getX() > (mPad1X - mPadRadius)) &&
				(event.getX() < (mPad1X + mPadRadius)) &&
				(event.getY() > (mPad1Y - mPadRadius)) && 
				(event.getY() < (mPad1Y + mPadRadius))) {
				mPadCurKey = true;
			}
			// The full-screen pad acts at once on DOWN and counts as a menu touch.
			if ((event.getX() > (mPadFullX - mPadRadius)) &&
					(event.getX() < (mPadFullX + mPadRadius)) &&
					(event.getY() > (mPadFullY - mPadRadius)) && 
					(event.getY() < (mPadFullY + mPadRadius))) {
				mMain.ButtonFull();
				Menu = true;
			}
			if ((event.getX() > (mPad2X - mPadRadius)) &&
					(event.getX() < (mPad2X + mPadRadius)) &&
					(event.getY() > (mPad2Y - mPadRadius)) && 
					(event.getY() < (mPad2Y + mPadRadius))) {
					mPadTimeKey = true;
			}
			// A graph press starts only when no pad or menu button was hit and the logger is
			// neither recording nor playing.
			if ((mPadCurKey == false) && (Menu == false) && (mPadTimeKey == false)) {
				if ((mGlobal.mLogMemMode == 0) && (mGlobal.mLogPlayMode == 0)) {
					if ((event.getX() > mRectView.left) && 
					    (event.getX() < mRectView.right) &&
					    (event.getY() > mRectView.top) &&
					    (event.getY() < mRectView.bottom)) {
						mPress = true;
						mXkey = (int) event.getX();
					}
				}	
			}
			// The hit area spans about both the label box and the value box beneath it, because
			// mButtonGraphHeight is twice the label height. Unlike the menu buttons, these tests
			// ignore Menu.
			if ((event.getX() > mMenuGraphX [1]) && 
			    (event.getX() < mMenuGraphX [1] + mButtonGraphWidth) &&
			    (event.getY() > mMenuGraphY [1]) && 
			    (event.getY() < mMenuGraphY [1] + mButtonGraphHeight))
			{
				mMain.ButtonGraph2Select();
			}
			if ((event.getX() > mMenuGraphX [6]) && 
			    (event.getX() < mMenuGraphX [6] + mButtonGraphWidth) &&
			    (event.getY() > mMenuGraphY [6]) && 
			    (event.getY() < mMenuGraphY [6] + mButtonGraphHeight))
			{
				mMain.ButtonGraph7Select();
			}
			break;
		// Lifting the finger releases both pads and the graph press; the pad positions stay where
		// they were dragged.
		case MotionEvent.ACTION_UP:
    		mPadCurKey = false;
    		mPadTimeKey = false;
    		mPress = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Pad dragging needs at least two logged samples.
			if (mGlobal.mLogIndexMax > 1) {
				// Time pad: it follows the finger's x, clamped so the whole circle stays between
				// the left edge and the right side of the graph.
				if ((mGlobal.mLogPlayMode == 0) && (mPadTimeKey == true)) {
					mPad2X = event.getX();
					if (mPad2X < mPadRadius) {
						mPad2X = mPadRadius;
					}
					if (mPad2X > (mRectView.right - mPadRadius)) {
						mPad2X = (mRectView.right - mPadRadius);
					}
					// When the log is shorter than the samples one screen holds, the pad stops at
					// the last drawn sample and the index maps over that span. For example, with
					// max 100 and step 4, x = 226.67 with radius 26.67 gives (100*200)/(100*4) =
					// 50.
					if (mGlobal.mLogIndexMax < ((int) mStepX)) {
						if (mPad2X > (mRectView.left + mPadRadius + (mGlobal.mLogIndexMax * mScaleStepX))) {
							mPad2X = mRectView.left + mPadRadius + (mGlobal.mLogIndexMax * mScaleStepX);
						}
						mGlobal.mLogIndex = (int) ((mGlobal.mLogIndexMax * (mPad2X - mRectView.left - mPadRadius)) / (mGlobal.mLogIndexMax * mScaleStepX));
					} else {
						// Otherwise the index maps over the full width less one pad diameter. For
						// example, with width 800 and radius 26.67, x = 400 gives 373.33/746.67 =
						// 0.5, so the index is half of max.
						mGlobal.mLogIndex = (int) ((mGlobal.mLogIndexMax * (mPad2X - mRectView.left - mPadRadius)) / (mWidthX - (mPadRadius * 2)));
					}
					// The location shown is the one under the cursor, mIndex samples before
					// mLogIndex; it is requested only when that offset does not go below sample 0.
					if (mIndex <= mGlobal.mLogIndex) {
						mMain.LocationNow(mGlobal.mLogIndex - ((int) (mIndex)));
					}	
				} 
				// Cursor pad: the finger's x snaps to whole sample steps, and mIndex counts those
				// steps back from the right end of the plot.
				if ((mGlobal.mLogPlayMode == 0) && (mPadCurKey == true)) {
					float LocalWidth = (mWidthX - (mPadRadius * 2));
					// If mScaleMaxX is below 1 the int cast gives 0, and the step is then taken
					// as zero.
					float LocalStepX = (((int) mScaleMaxX) > 0) ? (LocalWidth / ((int) mScaleMaxX)) : 0.0f;
					// For example, with LocalWidth 746.67 and mScaleMaxX 200, x = 400 gives Nstep
					// 100, so the pad lands at 26.67 + 100*3.733 = 400 and mIndex becomes 100.
					float Nstep = ((event.getX() - mPadRadius) * mScaleMaxX) / LocalWidth;
					mPad1X = mPadRadius + (((int) Nstep) * LocalStepX);
					if (mPad1X < mPadRadius) {
						mPad1X = mPadRadius;
					}
					if (mPad1X > (mRectView.right - mPadRadius)) {
						mPad1X = (mRectView.right - mPadRadius);
					}
					// A finger right of the last step makes Nstep exceed mScaleMaxX; the clamp
					// keeps mIndex at 0.
					mIndex = ((int) (mScaleMaxX - ((int) Nstep)));
					if (mIndex < 0) {
						mIndex = 0;
					}
					if (mIndex <= mGlobal.mLogIndex) {
						mMain.LocationNow(mGlobal.mLogIndex - ((int) (mIndex)));
					}
				}
				invalidate();
			}
			// Idle graph swipe: moving right of the press point steps mLogIndex back by
			// (x*5)/width samples, up to 5. For example, x = 400 on 800 px steps back 2. Moving
			// left steps forward by 1. Each result is clamped to the range 0 to mLogIndexMax.
			if (mPress) {
				if (mGlobal.mLogIndexMax > 1) {
					float MaxX = ((event.getX() * 5) / mWidthX);
					if (mXkey < event.getX()) {
						mGlobal.mLogIndex = mGlobal.mLogIndex - ((int) MaxX);
						if(mGlobal.mLogIndex < 0)
							mGlobal.mLogIndex = 0;
						mMain.LocationPlay();
					} else {
						mGlobal.mLogIndex = mGlobal.mLogIndex + 1;
						if(mGlobal.mLogIndex > mGlobal.mLogIndexMax)
							mGlobal.mLogIndex = mGlobal.mLogIndexMax;
						mMain.LocationPlay();
					}
					invalidate();
				}	
			}
		}
	 
		return true;
    }
	
	/**
	 * Layout needs the real view size, which is known only once drawing starts, so Init runs here
	 * on the first draw rather than in the constructor.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mGlobal != null) {
			if (!mInit) {
				Init();
				mInit = true;
			}
			// While recording, the cursor is pinned to the right edge with mIndex 0, so the newest
			// sample is always the one shown.
			if (mGlobal.mLogMemMode == 1) {
				mPad1X = (mRectView.right - mPadRadius);
				mIndex = 0;
			}
			// While playing, the time pad tracks the index proportionally. For example, index 50
			// of 100 on width 800 with radius 26.67 puts it at 26.67 + 373.33 = 400.
			if (mGlobal.mLogPlayMode == 1) {
				mPad2X = (mPadRadius + ((mGlobal.mLogIndex * (mWidthX - (mPadRadius * 2))) / mGlobal.mLogIndexMax));
			}
			mStepX = mWidthX / (mGlobal.mLogSetupXScale);
			// Order matters: DrawBody stores the button sizes and, while recording, sets mLogIndex
			// to max before DrawGraph reads it; DrawGraph sets the scale values the touch code
			// uses; DrawMsg fills the texts that DrawInfo draws; the pads are drawn last so they
			// lie on top.
			DrawBackGround(canvas);
    		DrawBody(canvas);
    		DrawGraph(canvas);
    		DrawMsg(canvas);
    		DrawInfo(canvas);
    		DrawPadFull(canvas);
		}	
	}
	
	/**
	 * Derives every layout value from the view size. For example, 800x480 gives mRowY 60, mGap
	 * 3.33, mRowX (800-30)/8 = 96.25, mMenuBottom 40, mBarHeight 20 and mPadRadius 26.67.
	 */
	protected void Init () {
		mWidthX = getWidth();
		mWidthY = getHeight();
		mRowY = mWidthY / 8.0f;
		mGap =  mRowY / 18.0f;
		mRowX =  (mWidthX - (9.0f * mGap)) / 8.0f;
		mMenuBottom = (mRowY / 3.0f) *2.0f;
		mBarWidth = (float) (mWidthX - (mGap * 2.0f));
		mBarHeight = (mRowY / 3.0f);
		// The graph sits below the menu row and the progress bar and above one row reserved for
		// the value boxes. With 480 px at y 0, it spans from 83.33 to 416.67.
		mRectView.set (0.0f, mRowY + mBarHeight + mGap, (float) getRight(), (float) getBottom() - mRowY - mGap);
		mPadRadius = (float) mMenuBottom / 1.5f;
		mPad1X = mPadRadius;
		mPad1Y = mRectView.top;
		mPad2X = mPadRadius;
		mPad2Y = mRectView.bottom;
		mPadFullX = mPadRadius;
		mPadFullY = mRectView.top + (mRectView.height() / 2.0f);
	}
	
	/**
	 * Paints the whole view dark grey with a new Paint on every frame.
	 */
	private void DrawBackGround (Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor (Color.rgb(45, 45, 45));
		paint.setStrokeWidth (1);

		RectF rect = new RectF((float) getLeft(), 
							   (float) getTop(), 
							   (float) getRight(), 
							   (float) getBottom());
		canvas.drawRect(rect, paint);
	}
	
	/**
	 * Draws the four menu buttons as nested rounded rectangles: a black frame, a white rim, a grey
	 * inset shifted 2 px at the top-left, then the coloured face. The Rec/Stop face turns red
	 * while recording and Play/Stop turns red while playing. It also records each button's origin
	 * and size for onTouchEvent.
	 */
	private void DrawBody (Canvas canvas) {
		// Pen
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Style.FILL);
		paintBK.setColor (Color.rgb(0, 0, 0));
		paintBK.setStrokeWidth (2.0f);
		Paint paintBG = new Paint();
		paintBG.setAntiAlias(true);
		paintBG.setStyle(Style.FILL);
		paintBG.setColor (Color.rgb(45, 45, 45));
		paintBG.setStrokeWidth (2.0f);
		Paint paintOR = new Paint();
		paintOR.setAntiAlias(true);
		paintOR.setStyle(Style.FILL);
		paintOR.setColor (Color.rgb(255, 128, 0));
		paintOR.setStrokeWidth (1.0f);
		Paint paintW = new Paint();
		paintW.setAntiAlias(true);
		paintW.setStyle(Style.FILL);
		paintW.setColor (Color.rgb(255, 255, 255));
		paintW.setStrokeWidth (2.0f);
		Paint paintR = new Paint();
		paintR.setAntiAlias(true);
		paintR.setStyle(Style.FILL);
		paintR.setColor (Color.rgb(255, 0, 0));
		paintR.setStrokeWidth (1.0f);
		Paint paintG = new Paint();
		paintG.setAntiAlias(true);
		paintG.setStyle(Style.FILL);
		paintG.setColor (Color.rgb(0, 255, 0));
		paintG.setStrokeWidth (1.0f);
		
		// Four buttons share the width with five gaps. For example, 800 px with mGap 3.33 gives
		// Gap 4 and a button width of (800-20)/4 = 195.
		float Gap = mGap * 1.2f;
		float StartX = Gap;
		float StartY = mGap;
		float Width = (mWidthX - 5 * Gap) / 4.0f;
		float Height = mMenuBottom - mGap; 
		float round1 = (float) mRowY / 6.0f;
		float round2 = (float) mRowY / 10.0f;
		mBWidth = Width;
		mBHeight = Height;
		// Text View
		Paint paintInfo = new Paint ();
		paintInfo.setAntiAlias(true);
		paintInfo.setStyle(Style.STROKE);
		paintInfo.setColor (Color.rgb(255, 255, 255));
		paintInfo.setTextSize (4 * Gap);
		paintInfo.setTextAlign(Paint.Align.CENTER);
		paintInfo.setTypeface (Typeface.DEFAULT_BOLD);

		// Buti Record
		RectF rect = new RectF(StartX, 
							   StartY, 
							   StartX + Width, 
							   StartY + Height);
		// The stored origin is the outer frame's corner, so the whole button including its frame
		// is touchable.
		mMenuX[0] = StartX;
		mMenuY[0] = StartY;
		canvas.drawRoundRect (rect, round1, round1, paintBK);	
		rect.set (StartX + Gap, 
				  StartY + Gap,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintW);	
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintBG);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap - 2, 
				  StartY + Height - Gap - 2);
		if (mGlobal.mLogMemMode == 0) {
			canvas.drawRoundRect (rect, round2, round2, paintOR);
		} else if (mGlobal.mLogMemMode == 1) {
			canvas.drawRoundRect (rect, round2, round2, paintR);
		}
		// Centres the text vertically: ascent is negative, so half of (bottom + descent + ascent -
		// top) is the lift from the bottom edge to the baseline. The same y is reused for the
		// other three buttons because they share the same top and bottom.
		FontMetrics fm = paintInfo.getFontMetrics();
		float WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		float x = StartX + (Width/2);
		float y = rect.bottom - WidthInfo;
		canvas.drawText ("Rec/Stop", x, y, paintInfo);
		
		// Buti File
		StartX += Width + Gap;
		rect.set (StartX, 
				  StartY, 
				  StartX + Width, 
				  StartY + Height);
		mMenuX[1] = StartX;
		mMenuY[1] = StartY;
		canvas.drawRoundRect (rect, round1, round1, paintBK);	
		rect.set (StartX + Gap, 
				  StartY + Gap,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintW);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintBG);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap - 2, 
				  StartY + Height - Gap - 2);
		canvas.drawRoundRect (rect, round2, round2, paintOR);
		x = StartX + (Width/2);
		canvas.drawText ("Save/Open...", x, y, paintInfo);

		// Buti Setup
		StartX += Width + Gap;
		rect.set (StartX, 
				  StartY, 
				  StartX + Width, 
				  StartY + Height);
		mMenuX[2] = StartX;
		mMenuY[2] = StartY;
		canvas.drawRoundRect (rect, round1, round1, paintBK);	
		rect.set (StartX + Gap, 
				  StartY + Gap,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintW);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintBG);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
		          StartX + Width - Gap - 2, 
		          StartY + Height - Gap - 2);
		canvas.drawRoundRect (rect, round2, round2, paintOR);
		x = StartX + (Width/2);
		canvas.drawText ("Setup", x, y, paintInfo);

		// Buti Play
		StartX += Width + Gap;
		rect.set (StartX, 
				  StartY, 
				  StartX + Width, 
				  StartY + Height);
		mMenuX[3] = StartX;
		mMenuY[3] = StartY;
		canvas.drawRoundRect (rect, round1, round1, paintBK);	
		rect.set (StartX + Gap, 
				  StartY + Gap,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintW);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap, 
				  StartY + Height - Gap);
		canvas.drawRoundRect (rect, round2, round2, paintBG);
		rect.set (StartX + Gap + 2, 
				  StartY + Gap + 2,
				  StartX + Width - Gap - 2, 
				  StartY + Height - Gap - 2);
		if (mGlobal.mLogPlayMode == 0) {
		canvas.drawRoundRect (rect, round2, round2, paintOR);
		} else if (mGlobal.mLogPlayMode == 1) { 
			canvas.drawRoundRect (rect, round2, round2, paintR);
		}
		x = StartX + (Width/2);
		canvas.drawText ("Play/Stop", x, y, paintInfo);

		// View
		Paint paintView = new Paint();
		paintView.setAntiAlias(true);
		paintView.setStyle(Style.FILL);
		paintView.setColor (Color.rgb(0, 0, 0));
		paintView.setStrokeWidth (1);
		canvas.drawRect(mRectView, paintView);
		
		// Bar Long Mem.
		rect.set (mGap, 
				  mMenuBottom + mGap,
				  mGap + mBarWidth, 
				  mMenuBottom + mBarHeight);
		// The bar's background is drawn first, then its red fill is drawn over it using the same
		// rect with a new right edge.
		canvas.drawRect(rect, paintView);
		paintView.setColor (Color.rgb(255, 0, 0));
		// The fill grows with mLogIndex and reaches the full width at 25000 samples; for example,
		// 12500 fills half, and anything larger is clamped to the full bar.
		rect.right = mGap + ((float) mGlobal.mLogIndex * mBarWidth)/25000.0f;
		if(rect.right > mBarWidth + mGap) {
			rect.right = mBarWidth + mGap;
		}
		canvas.drawRect(rect, paintView);
		
		// Text Bar
		if (mGlobal.mLogMemMode == 1) {
			// While recording, mLogIndex is set to the newest sample here, during drawing, so the
			// graph and time text that follow use it.
			mGlobal.mLogIndex = mGlobal.mLogIndexMax;
		}
		// The "index / max" text is centred across the whole view width; its baseline depends only
		// on the bar's top and bottom, not on the red fill.
		paintInfo.setTextSize (mBarHeight/1.5f);
		fm = paintInfo.getFontMetrics();
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		y = rect.bottom - WidthInfo;
		String sz = String.format ("%d / %d", mGlobal.mLogIndex, mGlobal.mLogIndexMax);
		canvas.drawText (sz, rect.left + (float) mWidthX / 2.0f, y, paintInfo);
	}

	/**
	 * Builds one path per channel and strokes those whose show flag is set. Each sample's y is
	 * bottom - value*height/channelMax, clamped only at the top. For example, rpm 5000 with max
	 * 10000 on 300 px lies 150 px above the bottom. Values below zero are not clamped.
	 */
	private void DrawGraph (Canvas canvas) {
		// Path
		Path pathRpm = new Path();
		pathRpm.setFillType(FillType.EVEN_ODD);
		Path pathSpeed = new Path();
		pathSpeed.setFillType(FillType.EVEN_ODD);
		Path pathTps = new Path();
		pathTps.setFillType(FillType.EVEN_ODD);
		Path pathIgnDeg = new Path();
		pathIgnDeg.setFillType(FillType.EVEN_ODD);
		Path pathInjPw = new Path();
		pathInjPw.setFillType(FillType.EVEN_ODD);
		Path pathAF = new Path();
		pathAF.setFillType(FillType.EVEN_ODD);
		Path pathBatt = new Path();
		pathBatt.setFillType(FillType.EVEN_ODD);
		float RpmY, SpeedY;
		float TpsY, IgnDegY;
		float InjPwY, AfrY, BattY;
		float ScaleX;
		
		// Scale (Max Kolom Bar Graphic)
		// ScaleMax X
		if (mGlobal.mLogIndex > (mWidthX/mGlobal.mLogSetupXScale)) {
			// If the index is past what one screen holds (width/xscale), a sliding window of that
			// many samples ending at mLogIndex is shown. Otherwise samples from 0 are spaced
			// mLogSetupXScale px apart. For example, width 800 and xscale 4 hold 200 samples at 4
			// px each.
			mScaleMaxX = mWidthX / mGlobal.mLogSetupXScale;
			mScaleStepX = mWidthX / ((int) mScaleMaxX);
		} else {
			mScaleMaxX = mGlobal.mLogIndex;
			mScaleStepX = mGlobal.mLogSetupXScale;
		}
		
		// Compute Scale Y
		float WidthY = mRectView.height();
		RpmY = 0;
		SpeedY = 0;
		TpsY = 0;
		IgnDegY = 0;
		InjPwY = 0;
		AfrY = 0;
		BattY = 0;
		ScaleX = mRectView.left;
		// The whole log fits: samples 0 to MaxX inclusive are plotted, one fewer while recording,
		// so the sample at mLogIndex itself is not read then.
		if (mGlobal.mLogIndex <= mScaleMaxX) {
			float MaxX = mScaleMaxX;
			if (mGlobal.mLogMemMode == 1) {
				MaxX -= 1;
			}
			for (int i = 0; i <= MaxX; i++) {
				// Rpm
				RpmY = mRectView.bottom - ((mGlobal.mLogArrRpm [i] * WidthY) / mGlobal.mLogRpmMax);
				
				if (RpmY < mRectView.top) {
					RpmY = mRectView.top;
				}
				if (i == 0) {
					pathRpm.moveTo(ScaleX, RpmY);
				} else {
					pathRpm.lineTo(ScaleX, RpmY);
				}
				// Speed
				if (mGlobal.mLogSetupGraph2 == 0) {
					// The speed channel reads ECM speed when mLogSetupGraph2 is 0 and GPS speed
					// otherwise, each against its own max.
					SpeedY = mRectView.bottom - ((mGlobal.mLogArrSpeedEcm [i] * WidthY) / mGlobal.mLogSpeedEcmMax);
				} else {
					SpeedY = mRectView.bottom - ((mGlobal.mLogArrSpeedGps [i] * WidthY) / mGlobal.mLogSpeedGpsMax);
				}
				if (SpeedY < mRectView.top) {
					SpeedY = mRectView.top;
				}
				if (i == 0) {
					pathSpeed.moveTo(ScaleX, SpeedY);
				} else {
					pathSpeed.lineTo(ScaleX, SpeedY);
				}
				// Tps
				TpsY = mRectView.bottom - ((mGlobal.mLogArrTps [i] * WidthY) / mGlobal.mLogTpsMax);
				if (TpsY < mRectView.top) {
					TpsY = mRectView.top;
				}
				if (i == 0) {
					pathTps.moveTo(ScaleX, TpsY);
				} else {
					pathTps.lineTo(ScaleX, TpsY);
				}				
				// IgnDeg
				IgnDegY = mRectView.bottom - ((mGlobal.mLogArrIgnDeg [i] * WidthY) / mGlobal.mLogIgnDegMax);
				if (IgnDegY < mRectView.top) {
					IgnDegY = mRectView.top;
				}
				if (i == 0) {
					pathIgnDeg.moveTo(ScaleX, IgnDegY);
				} else {
					pathIgnDeg.lineTo(ScaleX, IgnDegY);
				}
				// InjPw
				InjPwY = mRectView.bottom - ((mGlobal.mLogArrInjPw [i] * WidthY) / mGlobal.mLogInjPwMax);
				if (InjPwY < mRectView.top) {
					InjPwY = mRectView.top;
				}
				if (i == 0) {
					pathInjPw.moveTo(ScaleX, InjPwY);
				} else {
					pathInjPw.lineTo(ScaleX, InjPwY);
				}
				// AFR
				AfrY = mRectView.bottom - ((mGlobal.mLogArrAfr [i] * WidthY) / mGlobal.mLogAfrMax);
				if (AfrY < mRectView.top) {
					AfrY = mRectView.top;
				}
				if (i == 0) {
					pathAF.moveTo(ScaleX, AfrY);
				} else {
					pathAF.lineTo(ScaleX, AfrY);
				}
				// Batt
				if (mGlobal.mLogSetupGraph7 == 0) {
					// The seventh channel is battery, ECT or IAT for settings 0, 1 or 2; any other
					// value leaves BattY unchanged from the previous sample.
					BattY = mRectView.bottom - ((mGlobal.mLogArrBatt [i] * WidthY) / mGlobal.mLogBattMax);
				} else if (mGlobal.mLogSetupGraph7 == 1) {
					BattY = mRectView.bottom - ((mGlobal.mLogArrEct [i] * WidthY) / mGlobal.mLogEctMax);
				} else if (mGlobal.mLogSetupGraph7 == 2) {
					BattY = mRectView.bottom - ((mGlobal.mLogArrIat [i] * WidthY) / mGlobal.mLogIatMax);
				}
				if (BattY < mRectView.top) {
					BattY = mRectView.top;
				}
				if (i == 0) {
					pathBatt.moveTo(ScaleX, BattY);
				} else {
					pathBatt.lineTo(ScaleX, BattY);
				}
				// X advances one step per sample and, only in this branch, stops at the right
				// edge.
				ScaleX += mScaleStepX;
				if (ScaleX > mRectView.right) {
					ScaleX = mRectView.right;
				}
			}
		} else {
			// Window start: at index 300 with 200 samples on screen it is 100, one lower while
			// recording. The loop is inclusive, so it plots (int)mScaleMaxX + 1 samples.
			float MemPlus = mGlobal.mLogIndex - ((int) mScaleMaxX);
			if (mGlobal.mLogMemMode == 1) {
				MemPlus -= 1;
			}
			for (int i = ((int) MemPlus); i <= ((int) MemPlus) + ((int) mScaleMaxX); i++) {
				// Rpm
				RpmY = mRectView.bottom - ((mGlobal.mLogArrRpm [i] * WidthY) / mGlobal.mLogRpmMax);
				
				if (RpmY < mRectView.top) {
					RpmY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathRpm.moveTo(ScaleX, RpmY);
				} else {
					pathRpm.lineTo(ScaleX, RpmY);
				}
				// Speed
				if (mGlobal.mLogSetupGraph2 == 0) {
					SpeedY = mRectView.bottom - ((mGlobal.mLogArrSpeedEcm [i] * WidthY) / mGlobal.mLogSpeedEcmMax);
				} else {
					SpeedY = mRectView.bottom - ((mGlobal.mLogArrSpeedGps [i] * WidthY) / mGlobal.mLogSpeedGpsMax);
				}
				if (SpeedY < mRectView.top) {
					SpeedY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathSpeed.moveTo(ScaleX, SpeedY);
				} else {
					pathSpeed.lineTo(ScaleX, SpeedY);
				}
				// Tps
				TpsY = mRectView.bottom - ((mGlobal.mLogArrTps [i] * WidthY) / mGlobal.mLogTpsMax);
				if (TpsY < mRectView.top) {
					TpsY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathTps.moveTo(ScaleX, TpsY);
				} else {
					pathTps.lineTo(ScaleX, TpsY);
				}				
				// IgnDeg
				IgnDegY = mRectView.bottom - ((mGlobal.mLogArrIgnDeg [i] * WidthY) / mGlobal.mLogIgnDegMax);
				if (IgnDegY < mRectView.top) {
					IgnDegY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathIgnDeg.moveTo(ScaleX, IgnDegY);
				} else {
					pathIgnDeg.lineTo(ScaleX, IgnDegY);
				}
				// InjPw
				InjPwY = mRectView.bottom - ((mGlobal.mLogArrInjPw [i] * WidthY) / mGlobal.mLogInjPwMax);
				if (InjPwY < mRectView.top) {
					InjPwY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathInjPw.moveTo(ScaleX, InjPwY);
				} else {
					pathInjPw.lineTo(ScaleX, InjPwY);
				}
				// AFR
				AfrY = mRectView.bottom - ((mGlobal.mLogArrAfr [i] * WidthY) / mGlobal.mLogAfrMax);
				if (AfrY < mRectView.top) {
					AfrY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathAF.moveTo(ScaleX, AfrY);
				} else {
					pathAF.lineTo(ScaleX, AfrY);
				}
				// Batt
				if (mGlobal.mLogSetupGraph7 == 0) {
					BattY = mRectView.bottom - ((mGlobal.mLogArrBatt [i] * WidthY) / mGlobal.mLogBattMax);
				} else if (mGlobal.mLogSetupGraph7 == 1) {
					BattY = mRectView.bottom - ((mGlobal.mLogArrEct [i] * WidthY) / mGlobal.mLogEctMax);
				} else if (mGlobal.mLogSetupGraph7 == 2) {
					BattY = mRectView.bottom - ((mGlobal.mLogArrIat [i] * WidthY) / mGlobal.mLogIatMax);
				}
				if (BattY < mRectView.top) {
					BattY = mRectView.top;
				}
				if (i == (((int) MemPlus))) {
					pathBatt.moveTo(ScaleX, BattY);
				} else {
					pathBatt.lineTo(ScaleX, BattY);
				}
				ScaleX += mScaleStepX;
			}
		}	
		// mScaleX still holds the cursor x from the previous frame at this point.
		if(mScaleX >= mRectView.right) {
			mScaleX = mRectView.right;
		}
		// Pen
		Paint pen = new Paint ();
		pen.setAntiAlias(true);
		pen.setColor(Color.rgb(0, 0, 0));
		pen.setStrokeWidth(2.0f);
		pen.setStyle(Paint.Style.STROKE);
		// Rpm (White)
		pen.setColor(Color.rgb(255, 255, 255));
		// The moveTo starts a new one-point contour, so close() acts on that point and the plotted
		// polyline itself stays open.
		pathRpm.moveTo(mScaleX, RpmY);
		pathRpm.close();
		// Paths are always built; the show flags decide only whether each one is stroked.
		if (mGlobal.mLogShowRpm) {
			canvas.drawPath(pathRpm, pen);
		}
		// Speed (Orange)
		pen.setColor(Color.rgb(255, 128, 0));
		pathSpeed.moveTo(mScaleX, SpeedY);
		pathSpeed.close();
		if (mGlobal.mLogSetupGraph2 == 0) {
			if (mGlobal.mLogShowSpeedEcm) {
				canvas.drawPath(pathSpeed, pen);
			}
		} else {
			if (mGlobal.mLogShowSpeedGps) {
				canvas.drawPath(pathSpeed, pen);
			}
		}
		// Tps (Blue)
		pen.setColor(Color.rgb(0, 0, 255));
		pathTps.moveTo(mScaleX, TpsY);
		pathTps.close();
		if (mGlobal.mLogShowTps) {
			canvas.drawPath(pathTps, pen);	
		}
		// IgnDeg (Cyan)
		pen.setColor(Color.rgb(0, 255, 255));
		pathIgnDeg.moveTo(mScaleX, IgnDegY);
		pathIgnDeg.close();
		if (mGlobal.mLogShowIgnDegree) {
			canvas.drawPath(pathIgnDeg, pen);
		}
		// InjPw (Red)
		pen.setColor(Color.rgb(255, 0, 0));
		pathInjPw.moveTo(mScaleX, InjPwY);
		pathInjPw.close();
		if (mGlobal.mLogShowInjPw) {
			canvas.drawPath(pathInjPw, pen);
		}
		// AF (Green)
		pen.setColor(Color.rgb(0, 255, 0));
		pathAF.moveTo(mScaleX, AfrY);
		pathAF.close();
		if (mGlobal.mLogShowAfr) {
			canvas.drawPath(pathAF, pen);
		}
		// Batt (Yellow)
		pen.setColor (Color.rgb(255, 255, 0));
		pathBatt.moveTo(mScaleX, BattY);
		pathBatt.close();
		if (mGlobal.mLogSetupGraph7 == 0) {
			if (mGlobal.mLogShowBatt) {
				canvas.drawPath(pathBatt, pen);
			}
		} else if (mGlobal.mLogSetupGraph7 == 1) {
			if (mGlobal.mLogShowEct) {
				canvas.drawPath(pathBatt, pen);
			}
		} else if (mGlobal.mLogSetupGraph7 == 2) {
			if (mGlobal.mLogShowIat) {
				canvas.drawPath(pathBatt, pen);
			}
		}
		// Show Pad Mouse Key
		mScaleX = mRectView.left + ((((int) mScaleMaxX) - mIndex) * mScaleStepX);
		// The cursor line sits mIndex steps left of the last plotted sample. For example, 200
		// samples with mIndex 50 and step 4 put it at x 600. A negative result is raised to 0.
		if(mScaleX < 0) {
			mScaleX = 0;
		}
		pen.setStrokeWidth (4.0f);
		pen.setColor(Color.rgb(255, 0, 0));
		canvas.drawLine (mScaleX, mRectView.top, mScaleX, mRectView.bottom, pen);
	}
	
	/**
	 * Draws nothing itself; it only refreshes the seven value texts for DrawInfo. While recording
	 * they show live Globals values, where the two-decimal channels are stored in hundredths.
	 */
	private void DrawMsg (Canvas canvas) {
		if (mGlobal.mLogMemMode == 1) {
			mSzRpm = String.format ("%.0f", mGlobal.mRpm);
			if (mGlobal.mLogSetupGraph2 == 0) {
				mSzSpeed = String.format ("%.0f", mGlobal.mSpeed);
			} else {
				mSzSpeed = String.format ("%.0f", mGlobal.mGpsSpeed);
			}
			mSzTps = String.format ("%.0f", mGlobal.mTps);
			// Live values are kept in hundredths; for example, 1250 is shown as "12.50".
			mSzIgnDeg = String.format ("%.2f", (mGlobal.mIgnDeg / 100.0f));
			mSzInjPw = String.format ("%.2f", (mGlobal.mInjPw / 100.0f));
			mSzAfr = String.format ("%.2f", (mGlobal.mAfr / 100.0f));
			if (mGlobal.mLogSetupGraph7 == 0) {
				mSzBatt = String.format ("%.2f", (mGlobal.mBatt / 100.0f));
			} else if (mGlobal.mLogSetupGraph7 == 1) {
				mSzBatt = String.format ("%.2f", (mGlobal.mEct / 100.0f));
			} else if (mGlobal.mLogSetupGraph7 == 2) {
				mSzBatt = String.format ("%.0f", mGlobal.mIat);
			}
		} else {
			// Otherwise the texts show the logged sample under the cursor, at mLogIndex minus
			// mIndex, converted from hundredths by Int2String. If the cursor lies before sample 0,
			// the live values are shown instead.
			if (mIndex <= mGlobal.mLogIndex) {
				mSzRpm = String.format ("%d", mGlobal.mLogArrRpm [(mGlobal.mLogIndex - (int) mIndex)]);
				if (mGlobal.mLogSetupGraph2 == 0) {
					mSzSpeed = String.format ("%d", mGlobal.mLogArrSpeedEcm [(mGlobal.mLogIndex - (int) mIndex)]);
				} else {
					mSzSpeed = String.format ("%d", mGlobal.mLogArrSpeedGps [(mGlobal.mLogIndex - (int) mIndex)]);
				}
				mSzTps = String.format ("%d", mGlobal.mLogArrTps [(mGlobal.mLogIndex - (int) mIndex)]);
				mSzIgnDeg = Int2String (mGlobal.mLogArrIgnDeg [(mGlobal.mLogIndex - (int) mIndex)]);
				mSzInjPw = Int2String (mGlobal.mLogArrInjPw [(mGlobal.mLogIndex - (int) mIndex)]);
				mSzAfr = Int2String (mGlobal.mLogArrAfr [(mGlobal.mLogIndex - (int) mIndex)]);
				if (mGlobal.mLogSetupGraph7 == 0) {
					mSzBatt = Int2String (mGlobal.mLogArrBatt [(mGlobal.mLogIndex - (int) mIndex)]);
				} else if (mGlobal.mLogSetupGraph7 == 1) {
					mSzBatt = Int2String (mGlobal.mLogArrEct [(mGlobal.mLogIndex - (int) mIndex)]);
				} else if (mGlobal.mLogSetupGraph7 == 2) {
					mSzBatt = String.format ("%d", mGlobal.mLogArrIat [(mGlobal.mLogIndex - (int) mIndex)]);
				}
			} else {
				mSzRpm = String.format ("%.0f", mGlobal.mRpm);
				if (mGlobal.mLogSetupGraph2 == 0) {
					mSzSpeed = String.format ("%.0f", mGlobal.mSpeed);
				} else {
					mSzSpeed = String.format ("%.0f", mGlobal.mGpsSpeed);
				}
				mSzTps = String.format ("%.0f", mGlobal.mTps);
				mSzIgnDeg = String.format ("%.2f", (mGlobal.mIgnDeg / 100.0f));
				mSzInjPw = String.format ("%.2f", (mGlobal.mInjPw / 100.0f));
				mSzAfr = String.format ("%.2f", (mGlobal.mAfr / 100.0f));
				if (mGlobal.mLogSetupGraph7 == 0) {
					mSzBatt = String.format ("%.2f", (mGlobal.mBatt / 100.0f));
				} else if (mGlobal.mLogSetupGraph7 == 1) {
					mSzBatt = String.format ("%.2f", (mGlobal.mEct / 100.0f));
				} else if (mGlobal.mLogSetupGraph7 == 2) {
					mSzBatt = String.format ("%.0f", mGlobal.mIat);
				}
			}
		}
	}
	
	/**
	 * Draws eight columns, each a coloured label box above a white value box, stepping right by
	 * mRowX + mGap. The first column shows the elapsed time at mLogIndex; the others show the
	 * texts from DrawMsg. The speed and seventh columns also record their origins for the
	 * graph-select touches.
	 */
	private void DrawInfo (Canvas canvas) {
		// Pen
		Paint pen = new Paint ();
		pen.setAntiAlias(true);
		pen.setStyle(Style.FILL);
		pen.setColor(Color.rgb(128, 128, 255));
		pen.setStrokeWidth(1.0f);
		Paint penInfo = new Paint ();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Style.STROKE);
		penInfo.setColor (Color.rgb (0, 0, 0));
		penInfo.setTextSize (mRowY/5.0f);
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface (Typeface.DEFAULT_BOLD);
		
		// Row geometry: with mRowY 60 and a graph bottom of 416.67, the label boxes span 440 to
		// 456.67 and the value boxes span 456.67 to 476.67, inside a 480 px view.
		float Width = mRowY / 3.0f;
		float rectTop1 = (float) mRectView.bottom + mGap + Width;
		float rectBottom1 = (float) mRectView.bottom + Width * 2.0f;
		float rectTop2 = rectBottom1;
		float rectBottom2 = rectTop2 + Width;
		float ScaleX = mGap;
		mButtonGraphWidth = mRowX;
		mButtonGraphHeight = (rectBottom1 - rectTop1) * 2.0f;
		
		// Text Time
		RectF rect = new RectF (ScaleX, 
								rectTop1, 
								mRowX + ScaleX, 
								rectBottom1);
		canvas.drawRect (rect, pen);
		FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		float line = rect.bottom - WidthInfo;
		float x = (float) rect.left + ((float) rect.width() / 2.0f);
		canvas.drawText ("Time", x, line, penInfo);
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		float time;
		// Seconds per sample for mLogSetupRecTime 0..3 are 0.1, 0.2, 0.3 and 0.5, otherwise 1.
		// For example, sample 1234 at setting 1 is 246.8 s, shown as 00:04:06.
		if (mGlobal.mLogSetupRecTime == 0) {
			time = (float) (mGlobal.mLogIndex * 0.1);
		} else if (mGlobal.mLogSetupRecTime == 1) {
			time = (float) (mGlobal.mLogIndex * 0.2);
		} else if (mGlobal.mLogSetupRecTime == 2) {
			time = (float) (mGlobal.mLogIndex * 0.3);
		} else if (mGlobal.mLogSetupRecTime == 3) {
			time = (float) (mGlobal.mLogIndex * 0.5);
		} else {
			time = mGlobal.mLogIndex * 1;
		}
		// The elapsed seconds are truncated to whole seconds before formatting; for example, 246.8
		// becomes 246.
		String sz = ConvertSecondToHHMMString ((int) time);
		canvas.drawText (sz, x, line, penInfo);
				
		// Text Rpm
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + (float) rect.width() / 2.0f;
		canvas.drawText ("Rpm", x, line, penInfo);
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(182, 182, 0));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		canvas.drawText (mSzRpm, x, line, penInfo);
		
		// Text Speed
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		// This column's origin is the hit area for ButtonGraph2Select, and its label follows
		// mLogSetupGraph2.
		mMenuGraphX [1] = (float) rect.left;
		mMenuGraphY [1] = (float) rect.top;
		pen.setColor(Color.rgb(255, 128, 0));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + ((float) rect.width() / 2.0f);
		if (mGlobal.mLogSetupGraph2 == 0) {
			canvas.drawText ("Speed-Ecm", x, line, penInfo);
		} else {
			canvas.drawText ("Speed-Gps", x, line, penInfo);
		}
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		canvas.drawText (mSzSpeed, x, line, penInfo);
		
		// Text Tps
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		pen.setColor(Color.rgb(0, 0, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + (float) rect.width() / 2.0f;
		canvas.drawText ("Tps", x, line, penInfo);
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		canvas.drawText (mSzTps, x, line, penInfo);
		
		// Text Ign Deg.
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		pen.setColor(Color.rgb(0, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + (float) rect.width() / 2.0f;
		canvas.drawText ("Ign Deg.", x, line, penInfo);
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		canvas.drawText (mSzIgnDeg, x, line, penInfo);

		// Text Inj Pw.
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		pen.setColor(Color.rgb(255, 0, 0));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + (float) rect.width() / 2.0f;
		canvas.drawText ("Inj Pw.", x, line, penInfo);
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;		
		canvas.drawText (mSzInjPw, x, line, penInfo);

		// Text AFR 
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		pen.setColor(Color.rgb(0, 255, 0));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + (float) rect.width() / 2.0f;
		canvas.drawText ("AFR", x, line, penInfo);
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		canvas.drawText (mSzAfr, x, line, penInfo);

		// Text Battery
		ScaleX = mRowX + ScaleX + mGap;
		rect.set (ScaleX, 
				  rectTop1, 
				  mRowX + ScaleX, 
				  rectBottom1);
		// This column's origin is the hit area for ButtonGraph7Select; a mLogSetupGraph7 value
		// other than 0, 1 or 2 draws no label text.
		mMenuGraphX [6] = (float) rect.left;
		mMenuGraphY [6] = (float) rect.top;
		pen.setColor(Color.rgb(255, 255, 0));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		x = (float) rect.left + (float) rect.width() / 2.0f;
		if (mGlobal.mLogSetupGraph7 == 0) {
			canvas.drawText ("Battery", x, line, penInfo);
		} else if (mGlobal.mLogSetupGraph7 == 1) {
			canvas.drawText ("Ect", x, line, penInfo);
		} else if (mGlobal.mLogSetupGraph7 == 2) {
			canvas.drawText ("Iat", x, line, penInfo);
		}
		rect.set (ScaleX, 
				  rectTop2, 
				  mRowX + ScaleX, 
				  rectBottom2);
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect (rect, pen);
		WidthInfo = (float) rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (float) (WidthInfo - rect.top) / 2.0f;
		line = rect.bottom - WidthInfo;
		canvas.drawText (mSzBatt, x, line, penInfo);
	}
	
	/**
	 * Draws the three pads as translucent white circles, then the full-screen icon faintly on the
	 * left pad.
	 */
	private void DrawPadFull (Canvas canvas) {
		// Pad Cursor
		Paint pen = new Paint ();
		pen.setAntiAlias (true);
		pen.setColor (Color.parseColor ("#40FFFFFF"));
		
		canvas.drawCircle (mPad1X, mPad1Y, mPadRadius, pen);
		canvas.drawCircle (mPad2X, mPad2Y, mPadRadius, pen);
		canvas.drawCircle (mPadFullX, mPadFullY, mPadRadius, pen);		
		mBitmap = mIconFull.getBitmap();
		// The icon is rescaled on every frame to radius by radius and offset by half that size, so
		// it is centred on the pad.
		mBitmapResized = Bitmap.createScaledBitmap (mBitmap, (int) mPadRadius, (int) mPadRadius, false);
		Paint paint = new Paint ();
		paint.setAlpha (30);
		float ImageSize = mPadRadius / 2.0f;
		canvas.drawBitmap (mBitmapResized, mPadFullX - ImageSize, mPadFullY - ImageSize, paint);
	}
	
	//====================================================
	// Miscellaneous
	//====================================================
	int String2Int (String sz) {
	    // Parses a decimal string into hundredths, keeping at most two fraction digits: "12.5"
	    // gives 1250, "12.345" gives 1234, "7" gives 700, ".5" gives 50 and "-1.5" gives -150.
	    // Text that is not a number makes parseInt throw NumberFormatException.
	    String su = "";
	    int x = sz.indexOf(".");
	    String ss = sz.substring (x+1, sz.length());
	    int data;
	    // With no point, two zeros are appended so that whole numbers also come out in hundredths.
	    if (x == -1) {
	        data = Integer.parseInt (sz + "00");
	    } else {
	        // Extra fraction digits are cut off rather than rounded; a trailing point with no
	        // digits counts as ".00".
	        if (ss.length() >= 2) {
	            ss = sz.substring (x+1, x+3);
	        } else if (ss.length() == 1) {
	            ss = ss + "0";
	        } else {
	            ss = "00";
	        }
	        if (x > 0) {
	            su = sz.substring (0, x);
	        }
	        data = Integer.parseInt (su + ss);
	    }
	    return (data);
	};

	/**
	 * Turns hundredths into text, the inverse of String2Int: 5 gives "0.05", 45 gives "0.45", -5
	 * gives "-0.05", 1250 gives "12.50", 1205 gives "12.05" and 1200 gives "12". The fraction is
	 * dropped only when both digits are zero.
	 */
	private String Int2String (int data) {
		String sz;
		if(data == 0) {
			sz = "0";
		} else {
			sz = String.format ("%d", data);
			if(sz.length() < 3) {
				if(sz.length() == 2) {
					if (sz.substring (0, 1).equals("-")) {
						sz = sz.substring (1);
						sz = "-0.0" + sz;  
					} else {
						sz = "0." + sz;
					}
				} else if(sz.length() == 1) {
					sz = "0.0" + sz;
				}
			} else {
				// The last two digits become the fraction. For example, -45 gives a whole part of
				// "-", which is widened to "-0" so the text reads "-0.45".
				int x = sz.length();
				String ss = "." + sz.substring (x-2);
				int y = ss.indexOf(".");
				if(Integer.parseInt (ss.substring (y+1, ss.length())) > 0) {
					String su = sz.substring (0, x-2);
					if (su.equals("-")) {
						su = su + "0";
					}
					sz = su + ss;
				}
				else { 
					sz = sz.substring (0, x-2);
				}
			}
		}
		return (sz);
	};
	
	/**
	 * Formats a count of seconds as HH:mm:ss in UTC, so no local offset is added; for example, 246
	 * gives "00:04:06". The hour wraps after a day, so 90000 gives "01:00:00".
	 */
	private String ConvertSecondToHHMMString (int secondtTime) {
		TimeZone tz = TimeZone.getTimeZone("UTC");
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss"); // HH for 0-23
		df.setTimeZone(tz);
		// The long literal makes the multiplication by 1000 run in long arithmetic, so large
		// second counts do not overflow int.
		String time = df.format (new Date (secondtTime * 1000l));
		return time;
    }
	
}
