/*
 * Draws the app's home screen as one custom view and turns taps on it into page launches. onDraw
 * paints a tiled background, an eight-tile menu in two staggered columns with a logo and checkered
 * strip above it, and a status bar, then an anti-theft progress disc while the owning activity's
 * anti-theft flag is set. DrawMenu records each tile's center and half-size in mMenuX, mMenuY,
 * mMenuWidth and mMenuHeigh, and onTouchEvent hit-tests against those, so no tap can match a tile
 * until a first draw has run. State is shared through the Globals singleton and fields of the
 * owning MainActivity. The DrawGuideMode methods reuse the recorded tile centers to draw
 * step-by-step hint overlays.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

public class MainView extends View {

	Timer mTimer;

	final Handler mTimerHandler = new Handler();
	/**
	 * Holds 2π: 4·atan(1) is π, and that is doubled.
	 */
	double ondegree = 4.0 * StrictMath.atan(1) * 2.0;

	/**
	 * Center x of each menu tile, written by DrawMenu for slots 0 to 7 (tile n at slot n−1); slots
	 * 8 to 14 stay 0. Read by onTouchEvent and by the guide overlays.
	 */
	private float[] mMenuX = new float[15];
	private float[] mMenuY = new float[15];
	/**
	 * Labels for the eight tiles, indexed like mMenuX, loaded by Init in the current language and
	 * drawn by DrawMenu.
	 */
	private String[] mMenuSz = new String[15];
	/**
	 * Half a tile's width and height in whole pixels, stored by DrawMenu and used by onTouchEvent
	 * as the hit half-extents for every tile. Both start at 0, so every hit test fails before the
	 * first draw.
	 */
	private float mMenuWidth = 0;
	private float mMenuHeigh = 0;

	/**
	 * Text shown in the status bar; DrawStatus fills in a default when it is empty and Init
	 * translates the known connection phrases in it.
	 */
	public String mStatusSz = "";
	/**
	 * Copied from mStatusSz each time Init or DrawStatus sets it.
	 */
	public String mStatusSzOld = "";

	/**
	 * Inner dark panel computed by DrawBackGround; DrawMenu later draws white lines along its left
	 * and right edges, so DrawBackGround must run first within a frame.
	 */
	Rect mRectWay = new Rect();

	/**
	 * Center and radius of the anti-theft disc, recomputed on every onDraw while the overlay is
	 * shown.
	 */
	private float mPadX = 0;
	private float mPadY = 0;
	private float mPadRadius = 0;
	/**
	 * Counter that onDraw wraps back to 0 once it reaches 360.
	 */
	public int mI = 0;

	/**
	 * Owning activity; its mAntiTheft flag both shows the disc and blocks touches, and its
	 * StartPage methods open the page a tile selects.
	 */
	public final MainActivity mMain;
	Globals mGlobal;

	BitmapDrawable mBackground;
	BitmapDrawable mLogo;
	BitmapDrawable mIcon1;
	BitmapDrawable mIcon2;
	BitmapDrawable mIcon3;
	BitmapDrawable mIcon4;
	BitmapDrawable mIcon5;
	BitmapDrawable mIcon6;
	BitmapDrawable mIcon7;
	BitmapDrawable mIcon8;
	BitmapDrawable mIcon9;
	BitmapDrawable mIcon10;
	BitmapDrawable mIconError;

	public MainView(Context context) {
		super(context);

		// The cast throws ClassCastException if the view is built with any context other than a
		// MainActivity.
		mMain = (MainActivity) context;
		mGlobal = Globals.getInstance();

		// Every bitmap is decoded once here and reused on each frame; the draw code only moves
		// their bounds.
		mBackground = new BitmapDrawable(BitmapFactory.decodeResource(
				getResources(), R.drawable.carbon_fibre));

		mLogo = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.api1));

		mIcon1 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.gauge_icon));
		mIcon2 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.tune_icon));
		mIcon3 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.travel_icon));
		mIcon4 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.line_chart_icon));
		mIcon5 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.engine_yellow_icon));
		mIcon6 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.n_lock_icon));
		mIcon7 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.save_open_icon));
		mIcon8 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.setup_icon));

		mIcon9 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
				R.drawable.n_unlock_icon));

		mIcon10 = new BitmapDrawable(BitmapFactory.decodeResource(
				getResources(), R.drawable.n_lock_unlock_icon));

		mIconError = new BitmapDrawable(BitmapFactory.decodeResource(
				getResources(), R.drawable.engine_red_icon));

		// Loads the labels for the current language before the first draw.
		Init();
	}

	/**
	 * Loads the eight tile labels for mGlobal.mLanguage (nonzero selects Thai, 0 English) and
	 * translates the connection phrases already in mStatusSz. Being public, it can be called again
	 * after the language changes to relabel the menu; a redraw is still needed before the new text
	 * appears.
	 */
	public void Init() {
		// Language Engine
		// Thai
		if (mGlobal.mLanguage != 0) {

			mMenuSz[0] = "หน้าปัดแสดงผล";
			mMenuSz[1] = "ตารางจูน";
			mMenuSz[2] = "ท่องเที่ยว";
			mMenuSz[3] = "DataLogger";
			mMenuSz[4] = "วิเคราะห์ระบบ";
			mMenuSz[5] = "ระบบกันขโมย";
			mMenuSz[6] = "บันทึก/เปิดไฟล์";
			mMenuSz[7] = "ตั้งค่า";

			// The longer not-connected phrase must be replaced first because it contains
			// "Connected"; swapping these two lines would leave "Not " in front of the translated
			// word.
			mStatusSz = mStatusSz.replace("Not Connected", "ยังไม่ได้เชื่อมต่อ");
			mStatusSz = mStatusSz.replace("Connected", "เชื่อมต่อ");

			// Keeps the old-status copy equal to the freshly translated text.
			mStatusSzOld = mStatusSz;

		} else {

			mMenuSz[0] = "Mornitor";
			mMenuSz[1] = "Ecm Tune";
			mMenuSz[2] = "Travel";
			mMenuSz[3] = "Data Logger";
			mMenuSz[4] = "Diagnostic";
			mMenuSz[5] = "Anti Theft";
			mMenuSz[6] = "Save & Open";
			mMenuSz[7] = "Setup";

			// Same ordering rule in reverse: the Thai not-connected phrase ends with the Thai
			// connected phrase, so the longer one is replaced first.
			mStatusSz = mStatusSz.replace("ยังไม่ได้เชื่อมต่อ", "Not Connected");
			mStatusSz = mStatusSz.replace("เชื่อมต่อ", "Connected");

			mStatusSzOld = mStatusSz;
		}

	}

	/**
	 * Layers are painted back to front: background, menu, status bar, then the anti-theft disc on
	 * top while it is active.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		DrawBackGround(canvas);
		DrawMenu(canvas);

		DrawStatus(canvas);

		if (mMain.mAntiTheft == true) {

			// getWidth()/2 is integer division; on a 480-pixel-wide view mPadX is 240 and the
			// radius 240/7 ≈ 34.3 px.
			mPadX = getWidth() / 2;
			mPadY = getHeight() / 2;
			mPadRadius = mPadX / 7.0f;

			Paint pen = new Paint();

			pen.setAntiAlias(true);
			pen.setStyle(Paint.Style.FILL);
			pen.setColor(Color.rgb(192, 192, 192));

			// The grey disc is filled first, then three 3-px rings stepping inward from dark to
			// light give it a bevelled edge.
			canvas.drawCircle(mPadX, mPadY, mPadRadius, pen);// กำหนดตำแหน่ง x,y
																// และความกว้าง

			pen.setStyle(Paint.Style.STROKE);
			pen.setStrokeWidth(3);
			pen.setColor(Color.rgb(100, 100, 100));
			canvas.drawCircle(mPadX, mPadY, mPadRadius, pen);
			pen.setColor(Color.rgb(150, 150, 150));
			canvas.drawCircle(mPadX, mPadY, mPadRadius - 3, pen);
			pen.setColor(Color.rgb(200, 200, 200));
			canvas.drawCircle(mPadX, mPadY, mPadRadius - 6, pen);

			// Fill color for the progress wedge: red while mWrMode is set, blue while only mRdMode
			// is set (write wins if both are set), otherwise the light grey left over from the
			// last ring.
			if (mGlobal.mWrMode != 0) {
				pen.setColor(Color.rgb(255, 0, 0));
			} else if (mGlobal.mRdMode != 0) {
				pen.setColor(Color.rgb(0, 0, 255));
			}

			// The wedge area is inset 7 px inside the disc so the rings stay visible around it.
			RectF rectF = new RectF(mPadX - mPadRadius + 7, mPadY - mPadRadius
					+ 7, mPadX + mPadRadius - 7, mPadY + mPadRadius - 7);

			if (mI >= 360) {
				mI = 0;
			}

			pen.setStyle(Paint.Style.FILL);

			// Maps mPr onto a full circle with 28 as the full count: mPr 14 gives 180°, mPr 7
			// gives 90°, and anything above 28 is clamped to 360°.
			float PrDraw = (mGlobal.mPr * 360.0f) / 28.0f;

			if (PrDraw > 360) {
				PrDraw = 360;
			}

			// Start angle 90 is straight down in Android's y-down, clockwise angle system, so the
			// wedge grows clockwise from the bottom.
			canvas.drawArc(rectF, 90, PrDraw, true, pen);

			// Same scale as a percentage: mPr 14 gives 50%.
			float PrTxt = (mGlobal.mPr * 100.0f) / 28.0f;

			// Only mPr strictly above 28 ends the overlay; at exactly 28 it shows 100% and stays.
			// On finishing it sets mAntiTeftFirst, which switches tile 6 to its lock or unlock
			// look, clears the activity flag so touches work again and the disc is not drawn next
			// time, sets the global lock state from whether mINJmax is 0, and requests a redraw.
			if (PrTxt > 100) {
				PrTxt = 100;
				mGlobal.mAntiTeftFirst = true;
				mMain.mAntiTheft = false;
				
				if(mGlobal.mINJmax == 0){
					mGlobal.mAntiTheft = true;
				}else{
					mGlobal.mAntiTheft = false;
				}
				
				invalidate();
			}

			pen.setTextAlign(Paint.Align.CENTER);
			// Text height is half the radius. With R as the radius, WidthInfo = (2R + descent +
			// ascent)/2, so the baseline mPadY + R − WidthInfo equals mPadY − (ascent +
			// descent)/2, which puts the glyphs' vertical middle on the disc center.
			pen.setTextSize((int) (mPadRadius / 2));
			Paint.FontMetrics fm = pen.getFontMetrics();
			float WidthInfo = mPadY + mPadRadius + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - (mPadY - mPadRadius)) / 2; // ตำแหน่ง
			// Prints the rounded percent followed by a literal percent sign, e.g. 50%.
			String sz = String.format("%.0f%%", PrTxt);

			pen.setColor(Color.rgb(0, 0, 0));
			canvas.drawText(sz, mPadX, (mPadY + (mPadRadius)) - WidthInfo, pen);
		}
	}

	/**
	 * Returns true for every event so the view keeps receiving the rest of the gesture, including
	 * the ACTION_UP that clears the key state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// เมื่อมีการกดจอภาพ touch screen
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Lifting the finger clears the pressed flag and key code, whichever tile was hit.
			mGlobal.mKeyPress = false;
			mGlobal.mKey = 0;
			break;
		case MotionEvent.ACTION_DOWN:
			// ระหว่างระบบกันขโมยทำงาน จะไม่สามารถกดเลือกปุ่มได้
			if (mMain.mAntiTheft == false) {
				// Each tile is tested against its stored center with strict inequalities and the
				// shared half-size, so a tap exactly on an edge matches nothing. No hit test runs
				// while the activity's anti-theft flag is set.
				for (int i = 0; i < 8; i++) {

					// //Touch Check Menu
					if (event.getX() > mMenuX[i] - mMenuWidth
							&& event.getX() < mMenuX[i] + mMenuWidth
							&& event.getY() > mMenuY[i] - mMenuHeigh
							&& event.getY() < mMenuY[i] + mMenuHeigh) {

						mGlobal.mKeyPress = true;
						// Keys are 1-based, tile slot i giving key i+1, and they follow the label
						// order of mMenuSz, so the key picks the page matching the label drawn on
						// that tile.
						mGlobal.mKey = i + 1;

						// เมื่อ กดปุ่ม MENU ทำการเปิดหน้าที่ต้องการ
						if (mGlobal.mKey == 1) {
							mMain.StartPageMornitorView(); // open page
														// Morniter View
						} else if (mGlobal.mKey == 2) {
							mMain.StartPageTuneView(); // open page Tune View
						} else if (mGlobal.mKey == 3) {
							mMain.StartPageTravelView(); // open page Tour View
						} else if (mGlobal.mKey == 4) {
							mMain.StartPageDataLoggerView(); // open page
																// DataLogger
																// View
						} else if (mGlobal.mKey == 5) {
							mMain.StartPageErrorView(); // open page Error View
						} else if (mGlobal.mKey == 6) {
							mMain.StartPageAlarmView(); // open page Alarm View
						} else if (mGlobal.mKey == 7) {
							mMain.StartPageSaveOpenView(); // open page
															// SaveOpen View
						} else if (mGlobal.mKey == 8) {
							mMain.StartPageDeviceView(); // open page Device
															// View
						}

						// Set after any tile hit, whichever page was started.
						mGlobal.mPageN = true; // true == New Open, false == No
												// need open new

					}

				}

			}

			break;
		default:
			break;
		}

		return true;
	}

	// Function Other----------------------------------------------------------

	private void DrawBackGround(Canvas canvas) {

		// Draw Background
		mBackground.setBounds(0, // int left
				0, // int top
				getWidth(), // int right
				getHeight()); // int bottom

		// REPEAT on both axes tiles the small texture across the whole view instead of stretching
		// it to the bounds.
		mBackground.setTileModeXY(
				Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);

		mBackground.draw(canvas);

		Paint pen = new Paint();

		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(39, 39, 39));
		pen.setStrokeWidth(1);

		// The dark panel leaves a margin of getHeight()/40 on the left and right (integer
		// division: 20 px on an 800-px-tall view) where the texture shows; the guide overlays use
		// the same inset.
		mRectWay.left = getHeight() / 40;
		mRectWay.top = 0;
		mRectWay.right = getWidth() - mRectWay.left;
		mRectWay.bottom = getHeight();

		canvas.drawRect(mRectWay, pen);

	}

	/**
	 * Lays out and paints the eight menu tiles, the logo, the white panel edges and the checkered
	 * strip, and records each tile's center and half-size as it goes. All geometry derives from
	 * the view size: for a 480×800 view the tile slots are 192 wide and 101.05 tall, the
	 * horizontal gap is 32, the vertical gap 10.1, the first row's slot top 274.74 and the right
	 * column's x 256.
	 */
	private void DrawMenu(Canvas canvas) {

		Paint penWhite = new Paint();
		penWhite.setAntiAlias(true);
		penWhite.setStyle(Paint.Style.FILL);
		penWhite.setColor(Color.rgb(255, 255, 255));
		penWhite.setStrokeWidth(2);

		Paint penBlack = new Paint();
		penBlack.setAntiAlias(true);
		penBlack.setStyle(Paint.Style.FILL);
		penBlack.setColor(Color.rgb(0, 0, 0));
		penBlack.setStrokeWidth(2);

		// //Paint Border and fill ---------------------------------------------
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(255, 128, 0));
		pen.setStrokeWidth(1);

		// pen (orange) fills the tile faces and paintBK (darker orange) fills the offset rims
		// drawn behind them.
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Paint.Style.FILL);
		paintBK.setColor(Color.rgb(180, 80, 0));
		paintBK.setStrokeWidth(1);

		Rect rect = new Rect();

		// //Find Size And Interval of Menu----------------------------------
		float MenuWidth = getWidth() / (float) 2.5;
		// Slot height is the width divided by 1.9, e.g. 192 / 1.9 ≈ 101.05.
		float MenuHeigh = (MenuWidth / (float) 1.9);
		// Two columns of 0.4·W leave 0.2·W, split into three equal gaps of W/15 at the left,
		// middle and right.
		float MenuGapX = (getWidth() - (2 * MenuWidth)) / 3;
		// Reduces to MenuHeigh/10, the vertical gap between rows.
		float MenuGapY = (float) (((5 * MenuHeigh) - (MenuHeigh * 4.5)) / 5);
		// The top quarter of each slot stays empty: tiles run from MenuGrid below the slot top to
		// the slot bottom, so they are 0.75·MenuHeigh tall.
		float MenuGrid = MenuHeigh / 4;

		float ScaleX1 = MenuGapX;
		// Reserves five slot heights plus a getHeight()/40 bottom margin; four rows at a
		// 1.1·MenuHeigh pitch plus the right column's half-slot offset end 4.8·MenuHeigh below
		// this point.
		float ScaleY1 = getHeight() - (5 * MenuHeigh) - (getHeight() / 40);
		float ScaleX2 = ScaleX1 + MenuWidth + MenuGapX;

		// GridX is a float division (W/19) while GridY is integer division (480/60 = 8), so the
		// checker cells are not square.
		float GridX = getWidth() / (float) 19;
		float GridY = getWidth() / 60;

		// Captured before the loop advances ScaleY1, so the three GridY-high checker rows end
		// exactly at the first row's slot top, with the logo above them.
		float MenuY = ScaleY1 - 3 * GridY;
		int MenuItem = 0;

		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(255, 255, 255));
		// Label text height is two thirds of MenuGrid.
		penInfo.setTextSize((float) (MenuGrid / 1.5));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);

		Paint.FontMetrics fm = penInfo.getFontMetrics();

		// Corner cut for the chamfered tiles: half of MenuGrid.
		float Width = (MenuGrid / 2);

		// Each tile has its own face path; a path only receives points in the branch for its
		// MenuItem.
		Path pathBorder1 = new Path();
		pathBorder1.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder2 = new Path();
		pathBorder2.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder3 = new Path();
		pathBorder3.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder4 = new Path();
		pathBorder4.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder5 = new Path();
		pathBorder5.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder6 = new Path();
		pathBorder6.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder7 = new Path();
		pathBorder7.setFillType(Path.FillType.EVEN_ODD);

		Path pathBorder8 = new Path();
		pathBorder8.setFillType(Path.FillType.EVEN_ODD);

		penWhite.setStrokeWidth(4);
		// Rim depth: a fifth of GridX. Rims reach this far below and to the right of each tile,
		// and the right column is shifted left by the same amount.
		float Border = GridX / 5f;

		// Each pass draws one row: the odd MenuItem in the left column, then the even one in the
		// right column half a slot lower, giving tiles 1, 3, 5, 7 on the left and 2, 4, 6, 8 on
		// the right.
		for (int i = 0; i < 4; i++) {

			// Set-------------------------------------------------------
			rect.left = (int) (ScaleX1);
			rect.top = (int) (ScaleY1 + MenuGrid);
			rect.right = (int) (ScaleX1 + MenuWidth);
			rect.bottom = (int) (ScaleY1 + MenuHeigh);

			// The icon is a square two thirds of the tile height, centered vertically with equal
			// gaps; a 75-px tile gets a 50-px icon with 12.5-px gaps. The right tile of the row
			// reuses these values.
			float ImageWidth = rect.height() / (float) 1.5;
			float ImageGap = (rect.height() - ImageWidth) / 2;
			// Label baseline: LineY = rect.bottom − WidthInfo works out to the tile's mid-height
			// minus (ascent + descent)/2, which centers the text vertically.
			float WidthInfo = rect.bottom + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - rect.top) / 2; // ตำแหน่ง

			float ScaleX = rect.left + ImageGap + ImageWidth; // ตำแหน่งด้านซ้ายพร้อม
																// วาด รูป
			float LineX = ScaleX + (rect.right - ScaleX) / 2;
			float LineY = rect.bottom - WidthInfo;

			// Integer division happens before the float store, so a 192-px tile gives 96 and a
			// 75-px tile gives 37. Only the left tile's size is stored; the right tile of the row
			// reuses it for its center and hit box.
			mMenuWidth = (rect.right - rect.left) / 2;
			mMenuHeigh = (rect.bottom - rect.top) / 2;

			MenuItem++;

			if (MenuItem == 1) {

				// The two rim quads form the darker bottom and right faces that make the tile look
				// raised; they are drawn before the face so the face covers their inner edges.
				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				// Face outline: a rectangle with its bottom-left and top-right corners cut off by
				// Width.
				pathBorder1.moveTo(rect.left, rect.top);
				pathBorder1.lineTo(rect.left, rect.bottom - Width);
				pathBorder1.lineTo(rect.left + Width, rect.bottom);
				pathBorder1.lineTo(rect.right, rect.bottom);
				pathBorder1.lineTo(rect.right, rect.top + Width);
				pathBorder1.lineTo(rect.right - Width, rect.top);
				pathBorder1.lineTo(rect.left, rect.top);
				pathBorder1.close();

				canvas.drawPath(pathBorder1, pen);

				mIcon1.setBounds((int) (rect.left + ImageGap), // int left
						(int) (rect.top + ImageGap), // int top
						(int) (rect.left + ImageGap + ImageWidth), // int right
						(int) (rect.bottom - ImageGap)); // int bottom

				mIcon1.draw(canvas);

				canvas.drawText(mMenuSz[0], LineX, LineY, penInfo);

				// Stores this tile's center for onTouchEvent and the guide overlays.
				mMenuX[0] = rect.left + mMenuWidth;
				mMenuY[0] = rect.top + mMenuHeigh;

			} else if (MenuItem == 3) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder3.moveTo(rect.left, rect.top);
				pathBorder3.lineTo(rect.left, rect.bottom - Width);
				pathBorder3.lineTo(rect.left + Width, rect.bottom);
				pathBorder3.lineTo(rect.right, rect.bottom);
				pathBorder3.lineTo(rect.right, rect.top + Width);
				pathBorder3.lineTo(rect.right - Width, rect.top);
				pathBorder3.lineTo(rect.left, rect.top);
				pathBorder3.close();
				canvas.drawPath(pathBorder3, pen);

				mIcon3.setBounds((int) (rect.left + ImageGap), // int left
						(int) (rect.top + ImageGap), // int top
						(int) (rect.left + ImageGap + ImageWidth), // int right
						(int) (rect.bottom - ImageGap)); // int bottom

				mIcon3.draw(canvas);

				canvas.drawText(mMenuSz[2], LineX, LineY, penInfo);

				mMenuX[2] = rect.left + mMenuWidth;
				mMenuY[2] = rect.top + mMenuHeigh;

			} else if (MenuItem == 5) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder5.moveTo(rect.left, rect.top);
				pathBorder5.lineTo(rect.left, rect.bottom - Width);
				pathBorder5.lineTo(rect.left + Width, rect.bottom);
				pathBorder5.lineTo(rect.right, rect.bottom);
				pathBorder5.lineTo(rect.right, rect.top + Width);
				pathBorder5.lineTo(rect.right - Width, rect.top);
				pathBorder5.lineTo(rect.left, rect.top);
				pathBorder5.close();
				canvas.drawPath(pathBorder5, pen);

				// The diagnostic tile shows the normal engine icon when mErrorCode is 0 or mErrorB
				// is false, and the red error icon only when there is an error code and mErrorB is
				// true.
				if (mGlobal.mErrorCode == 0) {
					mIcon5.setBounds((int) (rect.left + ImageGap), // int left
							(int) (rect.top + ImageGap), // int top
							(int) (rect.left + ImageGap + ImageWidth), // int
																		// right
							(int) (rect.bottom - ImageGap)); // int bottom

					mIcon5.draw(canvas);
				} else {

					if (mGlobal.mErrorB == false) {
						mIcon5.setBounds((int) (rect.left + ImageGap), // int
																		// left
								(int) (rect.top + ImageGap), // int top
								(int) (rect.left + ImageGap + ImageWidth), // int
																			// right
								(int) (rect.bottom - ImageGap)); // int bottom

						mIcon5.draw(canvas);
					} else {
						mIconError.setBounds((int) (rect.left + ImageGap), // int
																			// left
								(int) (rect.top + ImageGap), // int top
								(int) (rect.left + ImageGap + ImageWidth), // int
																			// right
								(int) (rect.bottom - ImageGap)); // int bottom

						mIconError.draw(canvas);
					}
				}

				canvas.drawText(mMenuSz[4], LineX, LineY, penInfo);

				mMenuX[4] = rect.left + mMenuWidth;
				mMenuY[4] = rect.top + mMenuHeigh;

			} else if (MenuItem == 7) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder7.moveTo(rect.left, rect.top);
				pathBorder7.lineTo(rect.left, rect.bottom - Width);
				pathBorder7.lineTo(rect.left + Width, rect.bottom);
				pathBorder7.lineTo(rect.right, rect.bottom);
				pathBorder7.lineTo(rect.right, rect.top + Width);
				pathBorder7.lineTo(rect.right - Width, rect.top);
				pathBorder7.lineTo(rect.left, rect.top);
				pathBorder7.close();
				canvas.drawPath(pathBorder7, pen);

				mIcon7.setBounds((int) (rect.left + ImageGap), // int left
						(int) (rect.top + ImageGap), // int top
						(int) (rect.left + ImageGap + ImageWidth), // int right
						(int) (rect.bottom - ImageGap)); // int bottom

				mIcon7.draw(canvas);

				canvas.drawText(mMenuSz[6], LineX, LineY, penInfo);

				mMenuX[6] = rect.left + mMenuWidth;
				mMenuY[6] = rect.top + mMenuHeigh;

			}

			// Set-------------------------------
			float ScaleY2 = ScaleY1 + (MenuHeigh / 2);

			// The right tile starts half a slot lower (ScaleY2) and Border to the left: in the
			// example x = 256 − 5.05 ≈ 250.
			rect.left = (int) (ScaleX2 - Border);
			rect.top = (int) (ScaleY2 + MenuGrid);
			rect.right = (int) (ScaleX2 + MenuWidth - Border);
			rect.bottom = (int) (ScaleY2 + MenuHeigh);

			WidthInfo = rect.bottom + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - rect.top) / 2; // ตำแหน่ง

			ScaleX = rect.left + ImageGap + ImageWidth; // ตำแหน่งด้านซ้ายพร้อมวาด
														// รูป
			LineX = ScaleX + (rect.right - ScaleX) / 2;
			LineY = rect.bottom - WidthInfo;

			// Moves to the next row: one slot height plus the gap, 1.1·MenuHeigh.
			ScaleY1 += (MenuHeigh + MenuGapY);

			MenuItem++;

			if (MenuItem == 2) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder2.moveTo(rect.left, rect.top);
				pathBorder2.lineTo(rect.left, rect.bottom - Width);
				pathBorder2.lineTo(rect.left + Width, rect.bottom);
				pathBorder2.lineTo(rect.right, rect.bottom);
				pathBorder2.lineTo(rect.right, rect.top + Width);
				pathBorder2.lineTo(rect.right - Width, rect.top);
				pathBorder2.lineTo(rect.left, rect.top);
				pathBorder2.close();
				canvas.drawPath(pathBorder2, pen);

				mIcon2.setBounds((int) (rect.left + ImageGap), // int left
						(int) (rect.top + ImageGap), // int top
						(int) (rect.left + ImageGap + ImageWidth), // int right
						(int) (rect.bottom - ImageGap)); // int bottom

				mIcon2.draw(canvas);

				canvas.drawText(mMenuSz[1], LineX, LineY, penInfo);

				// The center uses the half-size computed from this row's left tile.
				mMenuX[1] = rect.left + mMenuWidth;
				mMenuY[1] = rect.top + mMenuHeigh;

			}

			if (MenuItem == 4) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder4.moveTo(rect.left, rect.top);
				pathBorder4.lineTo(rect.left, rect.bottom - Width);
				pathBorder4.lineTo(rect.left + Width, rect.bottom);
				pathBorder4.lineTo(rect.right, rect.bottom);
				pathBorder4.lineTo(rect.right, rect.top + Width);
				pathBorder4.lineTo(rect.right - Width, rect.top);
				pathBorder4.lineTo(rect.left, rect.top);
				pathBorder4.close();
				canvas.drawPath(pathBorder4, pen);

				mIcon4.setBounds((int) (rect.left + ImageGap), // int left
						(int) (rect.top + ImageGap), // int top
						(int) (rect.left + ImageGap + ImageWidth), // int right
						(int) (rect.bottom - ImageGap)); // int bottom

				mIcon4.draw(canvas);

				canvas.drawText(mMenuSz[3], LineX, LineY, penInfo);

				mMenuX[3] = rect.left + mMenuWidth;
				mMenuY[3] = rect.top + mMenuHeigh;

			}

			if (MenuItem == 6) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder6.moveTo(rect.left, rect.top);
				pathBorder6.lineTo(rect.left, rect.bottom - Width);
				pathBorder6.lineTo(rect.left + Width, rect.bottom);
				pathBorder6.lineTo(rect.right, rect.bottom);
				pathBorder6.lineTo(rect.right, rect.top + Width);
				pathBorder6.lineTo(rect.right - Width, rect.top);
				pathBorder6.lineTo(rect.left, rect.top);
				pathBorder6.close();

				Paint penA = new Paint();

				penA.setAntiAlias(true);
				penA.setStyle(Paint.Style.FILL);
				penA.setStrokeWidth(1);
				
				// Tile 6 has three looks. Until mAntiTeftFirst is set it is orange with mIcon10
				// and its normal label. After that it is green with mIcon6 and an unlock status
				// while mGlobal.mAntiTheft is false, or red with mIcon9 and a lock status while it
				// is true. onDraw sets both flags when the progress passes 28.
				if (mGlobal.mAntiTeftFirst == false) {

					penA.setColor(Color.rgb(255, 128, 0));
					canvas.drawPath(pathBorder6, penA);
					
					mIcon10.setBounds((int) (rect.left + ImageGap), // int left
							(int) (rect.top + ImageGap), // int top
							(int) (rect.left + ImageGap + ImageWidth), // int
																		// right
							(int) (rect.bottom - ImageGap)); // int bottom

					mIcon10.draw(canvas);

					canvas.drawText(mMenuSz[5], LineX, LineY, penInfo);

				} else {

					if (mGlobal.mAntiTheft == false) {

						penA.setColor(Color.rgb(0, 255, 0));
						canvas.drawPath(pathBorder6, penA);

						mIcon6.setBounds((int) (rect.left + ImageGap), // int
																		// left
								(int) (rect.top + ImageGap), // int top
								(int) (rect.left + ImageGap + ImageWidth), // int
																			// right
								(int) (rect.bottom - ImageGap)); // int bottom

						mIcon6.draw(canvas);

						if (mGlobal.mLanguage != 0) {
							// Two-line label: the title sits a third of WidthInfo above the
							// centered baseline and the status the same distance below it.
							canvas.drawText("ระบบกันขโมย", LineX, LineY-(WidthInfo/3), penInfo);
						} else {
							canvas.drawText("Anti Theft", LineX, LineY-(WidthInfo/3), penInfo);
						}

						if (mGlobal.mLanguage != 0) {
							canvas.drawText("สถานะปลดล็อก", LineX, (WidthInfo/3)+LineY, penInfo);
						} else {
							canvas.drawText("Status : Unlock", LineX, (WidthInfo/3)+LineY, penInfo);
						}

					} else {

						penA.setColor(Color.rgb(255, 0, 0));
						canvas.drawPath(pathBorder6, penA);

						mIcon9.setBounds((int) (rect.left + ImageGap), // int
																		// left
								(int) (rect.top + ImageGap), // int top
								(int) (rect.left + ImageGap + ImageWidth), // int
																			// right
								(int) (rect.bottom - ImageGap)); // int bottom

						mIcon9.draw(canvas);

						if (mGlobal.mLanguage != 0) {
							canvas.drawText("ระบบกันขโมย", LineX, LineY-(WidthInfo/3), penInfo);
						} else {
							canvas.drawText("Anti Theft", LineX, LineY-(WidthInfo/3), penInfo);
						}

						if (mGlobal.mLanguage != 0) {
							canvas.drawText("สถานะล็อก", LineX, (WidthInfo/3)+LineY, penInfo);
						} else {
							canvas.drawText("Status : Lock", LineX, (WidthInfo/3)+LineY, penInfo);
						}

					}

				}

				// Stored whichever of the three looks was drawn.
				mMenuX[5] = rect.left + mMenuWidth;
				mMenuY[5] = rect.top + mMenuHeigh;

			}

			if (MenuItem == 8) {

				Path pathBorderRim1 = new Path();
				pathBorderRim1.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim1.moveTo((rect.left + Width), rect.bottom);
				pathBorderRim1.lineTo(((rect.left + Width) + Border),
						rect.bottom + Border);
				pathBorderRim1.lineTo(rect.right + Border, rect.bottom
						+ Border);
				pathBorderRim1.lineTo(rect.right, rect.bottom);
				pathBorderRim1.close();
				canvas.drawPath(pathBorderRim1, paintBK);

				Path pathBorderRim2 = new Path();
				pathBorderRim2.setFillType(Path.FillType.EVEN_ODD);
				pathBorderRim2.moveTo(rect.right, rect.bottom);
				pathBorderRim2.lineTo(rect.right + Border, rect.bottom + Border);
				pathBorderRim2.lineTo(rect.right + Border, (rect.top + Width)
						+ Border);
				pathBorderRim2.lineTo(rect.right, rect.top + Width);
				pathBorderRim2.close();
				canvas.drawPath(pathBorderRim2, paintBK);

				pathBorder8.moveTo(rect.left, rect.top);
				pathBorder8.lineTo(rect.left, rect.bottom - Width);
				pathBorder8.lineTo(rect.left + Width, rect.bottom);
				pathBorder8.lineTo(rect.right, rect.bottom);
				pathBorder8.lineTo(rect.right, rect.top + Width);
				pathBorder8.lineTo(rect.right - Width, rect.top);
				pathBorder8.lineTo(rect.left, rect.top);
				pathBorder8.close();
				canvas.drawPath(pathBorder8, pen);

				mIcon8.setBounds((int) (rect.left + ImageGap), // int left
						(int) (rect.top + ImageGap), // int top
						(int) (rect.left + ImageGap + ImageWidth), // int right
						(int) (rect.bottom - ImageGap)); // int bottom

				mIcon8.draw(canvas);

				canvas.drawText(mMenuSz[7], LineX, LineY, penInfo);

				mMenuX[7] = rect.left + mMenuWidth;
				mMenuY[7] = rect.top + mMenuHeigh;

			}

		}

		// One checker row height is the logo's top margin and also its gap above the checker
		// strip.
		Width = GridY;

		// Iamge Logo
		rect.top = (int) Width;
		rect.bottom = (int) (MenuY - Width);

		// The logo box is twice as wide as it is tall. In the example, top 8 and bottom
		// (int)(250.74 − 8) = 242 give a width of 468, so left is 6 and right 474. If the width
		// reaches the view width, the logo spans the full width and keeps the same height.
		int intLW = (rect.bottom - rect.top) * 2;
		float LogoWidth = intLW;

		if (LogoWidth < getWidth()) {
			rect.left = (int) ((getWidth() - LogoWidth) / 2);
			rect.right = getWidth() - rect.left;
		} else {
			rect.left = 0;
			rect.right = getWidth();
		}

		mLogo.setBounds(rect.left, // int left
				rect.top, // int top
				rect.right, // int right
				rect.bottom); // int bottom

		mLogo.draw(canvas);

		// The tile pen is reused in white at 5 px to draw the panel's edge lines from
		// DrawBackGround's mRectWay.
		pen.setColor(Color.rgb(255, 255, 255));
		pen.setStrokeWidth(5);

		canvas.drawLine(mRectWay.left, mRectWay.top, mRectWay.left,
				mRectWay.bottom, pen);
		canvas.drawLine(mRectWay.right, mRectWay.top, mRectWay.right,
				mRectWay.bottom, pen);

		float ScaleX = 0;
		// Three checker rows of GridY height start at MenuY. Each row is ten pairs plus one
		// closing cell, 21 cells of W/19, so the strip runs past the right edge and is clipped
		// there. The rows start white, black, white, so the cells alternate vertically as well.
		float ScaleY = MenuY;

		// Check Board-----------------------------

		for (int i = 0; i < 10; i++) {

			rect.left = (int) ScaleX;
			rect.top = (int) ScaleY;
			rect.right = (int) (ScaleX + GridX);
			rect.bottom = (int) (ScaleY + GridY);

			canvas.drawRect(rect, penWhite);

			ScaleX += GridX;

			rect.left = (int) ScaleX;
			rect.top = (int) ScaleY;
			rect.right = (int) (ScaleX + GridX);
			rect.bottom = (int) (ScaleY + GridY);

			canvas.drawRect(rect, penBlack);

			ScaleX += GridX;

		}

		// The closing cell takes the same color as the row's first cell.
		rect.left = (int) ScaleX;
		rect.top = (int) ScaleY;
		rect.right = (int) (ScaleX + GridX);
		rect.bottom = (int) (ScaleY + GridY);

		canvas.drawRect(rect, penWhite);

		ScaleX = 0;
		ScaleY += GridY;

		for (int i = 0; i < 10; i++) {

			rect.left = (int) ScaleX;
			rect.top = (int) ScaleY;
			rect.right = (int) (ScaleX + GridX);
			rect.bottom = (int) (ScaleY + GridY);

			canvas.drawRect(rect, penBlack);

			ScaleX += GridX;

			rect.left = (int) ScaleX;
			rect.top = (int) ScaleY;
			rect.right = (int) (ScaleX + GridX);
			rect.bottom = (int) (ScaleY + GridY);

			canvas.drawRect(rect, penWhite);

			ScaleX += GridX;

		}

		rect.left = (int) ScaleX;
		rect.top = (int) ScaleY;
		rect.right = (int) (ScaleX + GridX);
		rect.bottom = (int) (ScaleY + GridY);

		canvas.drawRect(rect, penBlack);

		ScaleX = 0;
		ScaleY += GridY;

		for (int i = 0; i < 10; i++) {

			rect.left = (int) ScaleX;
			rect.top = (int) ScaleY;
			rect.right = (int) (ScaleX + GridX);
			rect.bottom = (int) (ScaleY + GridY);

			canvas.drawRect(rect, penWhite);

			ScaleX += GridX;

			rect.left = (int) ScaleX;
			rect.top = (int) ScaleY;
			rect.right = (int) (ScaleX + GridX);
			rect.bottom = (int) (ScaleY + GridY);

			canvas.drawRect(rect, penBlack);

			ScaleX += GridX;

		}

		rect.left = (int) ScaleX;
		rect.top = (int) ScaleY;
		rect.right = (int) (ScaleX + GridX);
		rect.bottom = (int) (ScaleY + GridY);

		canvas.drawRect(rect, penWhite);
		
	}

	/**
	 * Paints the yellow status bar along the bottom and centers mStatusSz in it. If the text is
	 * empty, it first fills in a not-connected default in the current language.
	 */
	public void DrawStatus(Canvas canvas) {

		// Status Bar
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(182, 182, 0));

		// Bar height is getHeight()/30 with integer division: 26 px on an 800-px view.
		float WidthY = getHeight() / 30;

		RectF rect = new RectF();

		rect.left = 0;
		// getBottom() is the view's bottom edge in its parent's coordinates; it equals getHeight()
		// only when the view's top is 0, and otherwise the bar's top moves by that offset.
		rect.top = getBottom() - WidthY;
		rect.right = getWidth();
		rect.bottom = getHeight();

		canvas.drawRect(rect, pen);

		// Draw Txt
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(0, 0, 0));
		penInfo.setTextSize((float) (WidthY / 1.5));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);

		Paint.FontMetrics fm = penInfo.getFontMetrics();

		// Same centering as the menu labels: the baseline ends at the bar's mid-height minus
		// (ascent + descent)/2.
		float WidthInfo = rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (WidthInfo - rect.top) / 2; // ตำแหน่ง

		float line = rect.bottom - (WidthInfo);

		// The empty check lets the default appear on the first draw; after that Init can translate
		// it when the language changes.
		if (mStatusSz.equals("")) {
			if (mGlobal.mLanguage != 0) {
				mStatusSz = "ยังไม่ได้เชื่อมต่อ";
				mStatusSzOld = mStatusSz;
			} else {
				mStatusSz = "Not Connected";
				mStatusSzOld = mStatusSz;
			}
		}

		// x is the view width halved with integer division.
		canvas.drawText(mStatusSz, getWidth() / 2, line, penInfo);

	}

	/**
	 * Hint overlay: dims the screen with a translucent blue polygon that leaves a notch over the
	 * right column uncovered, then draws an orange chamfered message box with a triangular pointer
	 * toward the tile at mMenuX[5], mMenuY[5], and four lines of English and Thai text. It relies
	 * on an earlier DrawMenu having set the tile centers; before that they are all 0.
	 */
	public void DrawGuideMode1(Canvas canvas) {
		// สีพื้น

		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);// กำหนดแบบเต็ม ๆ
		// ARGB hex: alpha 0x80, about half opacity, over pure blue, so the menu stays faintly
		// visible underneath.
		pen.setColor(Color.parseColor("#800000FF"));
		pen.setStrokeWidth(1);// ความหนาของเส้น
		Path pathBorder = new Path();
		pathBorder.setFillType(Path.FillType.EVEN_ODD);
		// Inset equal to the panel margin, getHeight()/40 with integer division.
		float Width = getHeight() / 40;
		float pX = Width;
		float pY = 0;

		pathBorder.moveTo(pX, pY);// moveTo ตำแหน่ง x,y เริม
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป x,y
		// The path runs from the top-left across the top, down the right edge to midway between
		// the slot 3 and slot 5 centers, in to the column split, down to midway between slots 5
		// and 7, out to the right edge again, then down to the bottom and back. That inward step
		// leaves the third tile of the right column exposed.
		pY = mMenuY[3] + (mMenuY[5] - mMenuY[3]) / 2;
		pathBorder.lineTo(pX, pY);
		// The column split is midway between a left tile center (slot 2) and a right one (slot 3).
		pX = mMenuX[2] + (mMenuX[3] - mMenuX[2]) / 2;
		pathBorder.lineTo(pX, pY);
		pY = mMenuY[5] + (mMenuY[7] - mMenuY[5]) / 2;
		pathBorder.lineTo(pX, pY);
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป
		pY = getBottom();
		pathBorder.lineTo(pX, pY);
		pX = Width;
		pathBorder.lineTo(pX, pY);
		pathBorder.close();
		canvas.drawPath(pathBorder, pen);

		// สีอักษร
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.FILL);/* FILL:เต็ม ๆ */
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize((float) (Width * 1.2));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		// descent minus ascent (ascent is negative) is the full line height, used to step between
		// the four text lines.
		float WidthInfo = fm.descent + (fm.ascent * -1);
		// The same pen, now orange, fills both the message box and the pointer.
		pen.setColor(Color.rgb(255, 128, 0));
		// สีกรอบ
		RectF rect = new RectF();
		rect.left = Width / 2;
		// The box is anchored at half the target tile's center y. It reaches three line heights
		// above that point and one and a half below, and the four baselines at top + 1 to 4 line
		// heights end one line height below the anchor.
		rect.top = (mMenuY[5] / 2) - (3 * WidthInfo);
		rect.right = getWidth() - (Width / 2);
		rect.bottom = (int) ((mMenuY[5] / 2) + (1.5 * WidthInfo));

		Path pathMsg = new Path();
		pathMsg.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathMsg.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathMsg.lineTo(pX, pY);
		pX = rect.right;
		pathMsg.lineTo(pX, pY);
		pY = rect.top + Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pathMsg.close();
		canvas.drawPath(pathMsg, pen);

		// A triangle with a 2·Width base centered on the box anchor, its tip at the tile's center
		// x on the notch's top edge.
		Path pathIndex = new Path();// ลูกศรชี้
		pathIndex.setFillType(Path.FillType.EVEN_ODD);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[5] / 2);
		pathIndex.moveTo(pX, pY);
		pX = (getWidth() / 2) + Width;
		pathIndex.lineTo(pX, pY);
		pX = mMenuX[5];
		pY = mMenuY[3] + (mMenuY[5] - mMenuY[3]) / 2;
		pathIndex.lineTo(pX, pY);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[5] / 2);
		pathIndex.lineTo(pX, pY);
		pathIndex.close();
		canvas.drawPath(pathIndex, pen);

		float line = rect.top + WidthInfo;

		canvas.drawText("First Step : Press Setup", getWidth() / 2, line,
				penInfo);
		line += WidthInfo;
		canvas.drawText("For Setup Bluetooth", getWidth() / 2, line,
				penInfo);
		line += WidthInfo;
		canvas.drawText("เริ่มต้นแนะนำ : กดตั้งค่า", getWidth() / 2, line,
				penInfo);
		line += WidthInfo;
		canvas.drawText("เพื่อตั้งค่าบลูทูธ", getWidth() / 2, line,
				penInfo);
		
	}

	/**
	 * Variant pointing at the status bar: the overlay covers everything inside the panel inset
	 * down to getHeight()/25 above the bottom, the box is centered at mid-height, and the pointer
	 * runs straight down to the uncovered strip.
	 */
	public void DrawGuideMode2(Canvas canvas) {
		// สีพื้น

		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);// กำหนดแบบเต็ม ๆ
		pen.setColor(Color.parseColor("#800000FF"));
		pen.setStrokeWidth(1);// ความหนาของเส้น
		Path pathBorder = new Path();
		pathBorder.setFillType(Path.FillType.EVEN_ODD);
		float Width = getHeight() / 40;
		float pX = Width;
		float pY = 0;

		pathBorder.moveTo(pX, pY);// moveTo ตำแหน่ง x,y เริม
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป x,y
		// The uncovered bottom strip is getHeight()/25 tall (32 px on an 800-px view), a little
		// taller than the getHeight()/30 status bar, so the whole bar shows through.
		pY = getHeight() - (getHeight() / 25);
		pathBorder.lineTo(pX, pY);
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);
		pX = Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป
		pathBorder.close();
		canvas.drawPath(pathBorder, pen);

		// สีอักษร
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.FILL);/* FILL:เต็ม ๆ */
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize((float) (Width * 1.2));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = fm.descent + (fm.ascent * -1);
		pen.setColor(Color.rgb(255, 128, 0));
		// สีกรอบ
		RectF rect = new RectF();
		rect.left = Width / 2;
		rect.top = (getHeight() / 2) - (3 * WidthInfo);
		rect.right = getWidth() - (Width / 2);
		rect.bottom = (int) ((getHeight() / 2) + (1.5 * WidthInfo));

		Path pathMsg = new Path();
		pathMsg.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathMsg.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathMsg.lineTo(pX, pY);
		pX = rect.right;
		pathMsg.lineTo(pX, pY);
		pY = rect.top + Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pathMsg.close();
		canvas.drawPath(pathMsg, pen);

		Path pathIndex = new Path();// ลูกศรชี้
		pathIndex.setFillType(Path.FillType.EVEN_ODD);
		// The pointer base is 2·Width wide at mid-height, and its tip is at the horizontal center
		// of the uncovered strip's top edge.
		pX = (getWidth() / 2) - Width;
		pY = (getHeight() / 2);
		pathIndex.moveTo(pX, pY);
		pX = (getWidth() / 2);
		pY = (getHeight() - (getHeight() / 25));
		pathIndex.lineTo(pX, pY);
		pX = (getWidth() / 2) + Width;
		pY = (getHeight() / 2);
		pathIndex.lineTo(pX, pY);
		pathIndex.close();
		canvas.drawPath(pathIndex, pen);

		float line = rect.top + WidthInfo;

		canvas.drawText("Second Step : Wait for connect", getWidth() / 2, line,
				penInfo);
		line += WidthInfo;
		canvas.drawText("to API Device", getWidth() / 2, line,
				penInfo);
		line += WidthInfo;
		canvas.drawText("ขั้นที่สอง : รอการเชื่อมต่อ", getWidth() / 2, line,
				penInfo);
		line += WidthInfo;
		canvas.drawText("จากอุปกรณ์ API", getWidth() / 2, line,
				penInfo);

	}

	/**
	 * Same geometry as DrawGuideMode1, pointing at the same right-column tile, but with a message
	 * about a failed connection.
	 */
	public void DrawGuideMode3(Canvas canvas) {
		// สีพื้น

		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);// กำหนดแบบเต็ม ๆ
		pen.setColor(Color.parseColor("#800000FF"));
		pen.setStrokeWidth(1);// ความหนาของเส้น
		Path pathBorder = new Path();
		pathBorder.setFillType(Path.FillType.EVEN_ODD);
		float Width = getHeight() / 40;
		float pX = Width;
		float pY = 0;

		pathBorder.moveTo(pX, pY);// moveTo ตำแหน่ง x,y เริม
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป x,y
		pY = mMenuY[3] + (mMenuY[5] - mMenuY[3]) / 2;
		pathBorder.lineTo(pX, pY);
		pX = mMenuX[2] + (mMenuX[3] - mMenuX[2]) / 2;
		pathBorder.lineTo(pX, pY);
		pY = mMenuY[5] + (mMenuY[7] - mMenuY[5]) / 2;
		pathBorder.lineTo(pX, pY);
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป
		pY = getBottom();
		pathBorder.lineTo(pX, pY);
		pX = Width;
		pathBorder.lineTo(pX, pY);
		pathBorder.close();
		canvas.drawPath(pathBorder, pen);

		// สีอักษร
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.FILL);/* FILL:เต็ม ๆ */
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize((float) (Width * 1.2));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = fm.descent + (fm.ascent * -1);
		pen.setColor(Color.rgb(255, 128, 0));
		// สีกรอบ
		RectF rect = new RectF();
		rect.left = Width / 2;
		rect.top = (mMenuY[5] / 2) - (3 * WidthInfo);
		rect.right = getWidth() - (Width / 2);
		rect.bottom = (int) ((mMenuY[5] / 2) + (1.5 * WidthInfo));

		Path pathMsg = new Path();
		pathMsg.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathMsg.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathMsg.lineTo(pX, pY);
		pX = rect.right;
		pathMsg.lineTo(pX, pY);
		pY = rect.top + Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pathMsg.close();
		canvas.drawPath(pathMsg, pen);

		Path pathIndex = new Path();// ลูกศรชี้
		pathIndex.setFillType(Path.FillType.EVEN_ODD);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[5] / 2);
		pathIndex.moveTo(pX, pY);
		pX = (getWidth() / 2) + Width;
		pathIndex.lineTo(pX, pY);
		pX = mMenuX[5];
		pY = mMenuY[3] + (mMenuY[5] - mMenuY[3]) / 2;
		pathIndex.lineTo(pX, pY);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[5] / 2);
		pathIndex.lineTo(pX, pY);
		pathIndex.close();
		canvas.drawPath(pathIndex, pen);

		float line = rect.top + WidthInfo;

		canvas.drawText("Bluetooth is not connect.", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("Please setup bluetooth again", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("ไม่สามารถเชื่อมต่อได้", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("กรุณาตั้งค่าบลูทูธอีกครั้ง", getWidth() / 2, line, penInfo);
		
	}

	/**
	 * The DrawGuideMode1 layout moved up one row: the notch spans from midway between slots 1 and
	 * 3 to midway between slots 3 and 5, exposing the second tile of the right column, and the box
	 * and pointer anchor on slot 3's center.
	 */
	public void DrawGuideMode4(Canvas canvas) {
		// สีพื้น

		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);// กำหนดแบบเต็ม ๆ
		pen.setColor(Color.parseColor("#800000FF"));
		pen.setStrokeWidth(1);// ความหนาของเส้น
		Path pathBorder = new Path();
		pathBorder.setFillType(Path.FillType.EVEN_ODD);
		float Width = getHeight() / 40;
		float pX = Width;
		float pY = 0;

		pathBorder.moveTo(pX, pY);// moveTo ตำแหน่ง x,y เริม
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป x,y
		pY = mMenuY[1] + (mMenuY[3] - mMenuY[1]) / 2;
		pathBorder.lineTo(pX, pY);
		pX = mMenuX[2] + (mMenuX[3] - mMenuX[2]) / 2;
		pathBorder.lineTo(pX, pY);
		pY = mMenuY[3] + (mMenuY[5] - mMenuY[3]) / 2;
		pathBorder.lineTo(pX, pY);
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป
		pY = getBottom();
		pathBorder.lineTo(pX, pY);
		pX = Width;
		pathBorder.lineTo(pX, pY);
		pathBorder.close();
		canvas.drawPath(pathBorder, pen);

		// สีอักษร
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.FILL);/* FILL:เต็ม ๆ */
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize((float) (Width * 1.2));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = fm.descent + (fm.ascent * -1);
		pen.setColor(Color.rgb(255, 128, 0));
		// สีกรอบ
		RectF rect = new RectF();
		rect.left = Width / 2;
		rect.top = (mMenuY[3] / 2) - (3 * WidthInfo);
		rect.right = getWidth() - (Width / 2);
		// The box ends only 1.2 line heights below the anchor here, not 1.5, so the last line's
		// descenders sit closer to the box's lower edge.
		rect.bottom = (int) ((mMenuY[3] / 2) + (1.2 * WidthInfo));

		Path pathMsg = new Path();
		pathMsg.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathMsg.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathMsg.lineTo(pX, pY);
		pX = rect.right;
		pathMsg.lineTo(pX, pY);
		pY = rect.top + Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pathMsg.close();
		canvas.drawPath(pathMsg, pen);

		Path pathIndex = new Path();// ลูกศรชี้
		pathIndex.setFillType(Path.FillType.EVEN_ODD);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[3] / 2);
		pathIndex.moveTo(pX, pY);
		pX = (getWidth() / 2) + Width;
		pathIndex.lineTo(pX, pY);
		pX = mMenuX[3];
		pY = mMenuY[1] + (mMenuY[3] - mMenuY[1]) / 2;
		pathIndex.lineTo(pX, pY);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[3] / 2);
		pathIndex.lineTo(pX, pY);
		pathIndex.close();
		canvas.drawPath(pathIndex, pen);

		float line = rect.top + WidthInfo;

		canvas.drawText("Third Step : Press Upgrade Fw.", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("For Activate product", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("ขั้นที่สาม : กดอัพเกรดกล่อง", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("เพื่อลงทะเบียนผลิตภัณฑ์", getWidth() / 2, line, penInfo);

	}

	/**
	 * Points at the first tile of the right column: the notch runs from half a row spacing above
	 * slot 1's center to midway between slots 1 and 3, and the box anchors at half of slot 1's
	 * center y.
	 */
	public void DrawGuideMode5(Canvas canvas) {
		// สีพื้น

		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);// กำหนดแบบเต็ม ๆ
		pen.setColor(Color.parseColor("#800000FF"));
		pen.setStrokeWidth(1);// ความหนาของเส้น
		Path pathBorder = new Path();
		pathBorder.setFillType(Path.FillType.EVEN_ODD);
		float Width = getHeight() / 40;
		float pX = Width;
		float pY = 0;

		pathBorder.moveTo(pX, pY);// moveTo ตำแหน่ง x,y เริม
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป x,y
		// No tile lies above slot 1 to take a midpoint from, so the upper edge mirrors the lower
		// one: half the slot 1 to slot 3 spacing above the slot 1 center.
		pY = mMenuY[1] - ((mMenuY[3] - mMenuY[1]) / 2);
		pathBorder.lineTo(pX, pY);
		pX = mMenuX[2] + (mMenuX[3] - mMenuX[2]) / 2;
		pathBorder.lineTo(pX, pY);
		pY = mMenuY[1] + (mMenuY[3] - mMenuY[1]) / 2;
		pathBorder.lineTo(pX, pY);
		pX = getWidth() - Width;
		pathBorder.lineTo(pX, pY);// ไป จุดต่อไป
		pY = getBottom();
		pathBorder.lineTo(pX, pY);
		pX = Width;
		pathBorder.lineTo(pX, pY);
		pathBorder.close();
		canvas.drawPath(pathBorder, pen);

		// สีอักษร
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.FILL);/* FILL:เต็ม ๆ */
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize((float) (Width * 1.2));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = fm.descent + (fm.ascent * -1);
		pen.setColor(Color.rgb(255, 128, 0));
		// สีกรอบ
		RectF rect = new RectF();
		rect.left = Width / 2;
		rect.top = (mMenuY[1] / 2) - (3 * WidthInfo);
		rect.right = getWidth() - (Width / 2);
		rect.bottom = (int) ((mMenuY[1] / 2) + (1.5 * WidthInfo));

		Path pathMsg = new Path();
		pathMsg.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathMsg.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathMsg.lineTo(pX, pY);
		pX = rect.right;
		pathMsg.lineTo(pX, pY);
		pY = rect.top + Width;
		pathMsg.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.top;
		pathMsg.lineTo(pX, pY);
		pathMsg.close();
		canvas.drawPath(pathMsg, pen);
		
		Path pathIndex = new Path();// ลูกศรชี้
		pathIndex.setFillType(Path.FillType.EVEN_ODD);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[1] / 2);
		pathIndex.moveTo(pX, pY);
		pX = (getWidth() / 2) + Width;
		pathIndex.lineTo(pX, pY);
		pX = mMenuX[1];
		pY = mMenuY[1] - ((mMenuY[3] - mMenuY[1]) / 2);
		pathIndex.lineTo(pX, pY);
		pX = (getWidth() / 2) - Width;
		pY = (mMenuY[1] / 2);
		pathIndex.lineTo(pX, pY);
		pathIndex.close();
		canvas.drawPath(pathIndex, pen);	
		
		
		float line = rect.top + WidthInfo;

		canvas.drawText("Forth Step : Press Ecm Tune", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("For Tunning Ecm", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("ขั้นที่สี่ : กดตารางจูน", getWidth() / 2, line, penInfo);
		line += WidthInfo;
		canvas.drawText("เพื่อเริ่มการจูนกล่อง", getWidth() / 2, line, penInfo);
		
	}

}
