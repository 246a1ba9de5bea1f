/*
 * Draws and drives a touch screen for editing a small table of wide-band oxygen sensor settings
 * stored in Globals.mWideBandSz. The screen has three menu buttons along the bottom and a round
 * pad the user can drag. onDraw paints the background, the menu buttons, the table and the pad, in
 * that order. The menu and table passes store button centres, cell sizes and the menu top, and
 * onTouchEvent and the pad later hit-test against those values, so touches before the first draw
 * match nothing. Touches pick an anchor cell, drag a highlight along its row, move the pad, or
 * fire pad keys and menu buttons that call TuneWideBandActivity and set read/write flags in
 * Globals. While Globals.mCMMmr is set and mSubTableF is not, touches are ignored and an overlay
 * message is drawn instead.
 */
package com.ralderio.ecm.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class TuneWideBandView extends View {

	/**
	 * Hosting activity, cast from the constructor's context, so the view only works inside a
	 * TuneWideBandActivity; any other context throws ClassCastException.
	 */
	public TuneWideBandActivity mMain;

	/**
	 * Equals 2π, since 4·atan(1) is π. Angles below are written as fractions of a full turn, and
	 * because screen y grows downward, 0.25 points straight down and 0.75 straight up.
	 */
	private double ondegree = 4 * StrictMath.atan(1.0) * 2;

	/**
	 * Centres of the menu buttons, filled by DrawHexMenu; only indices 0 to 2 are used.
	 */
	private float mMenuX[] = new float[10];
	private float mMenuY[] = new float[10];
	private String mMenuSz[] = new String[10];
	/**
	 * mKeyPress stays true from the press on a menu button until ACTION_UP, so a second button
	 * cannot fire during the same touch; mKey holds that button as 1 to 3, or 0 for none.
	 */
	private boolean mKeyPress = false;
	/**
	 * Half width and half height of each menu button's hit box, taken from the drawn rectangle.
	 */
	private float mMenuWidth = 0, mMenuHeigh = 0;
	private int mKey = 0;
	/**
	 * Set by DrawHexMenu from the view height; DrawTable divides getHeight() minus this value by 5
	 * to get the row height, so the menu pass must run first.
	 */
	private float mHexTop = 0;
	/**
	 * Stays false until the first onDraw has placed the pad, and all pad hit tests are skipped
	 * until then.
	 */
	private boolean mPadEn = false;
	/**
	 * mPadMove means the press began on the centre knob, and mPadSel means it began anywhere in
	 * the pad's outer box. mCapture means the press selected a table cell, which blocks dragging
	 * the pad.
	 */
	private boolean mPadMove = false, mPadSel = false, mCapture = false;
	/**
	 * Pad key under the current press: 1 to 4 for the left, top, right and bottom keys, 0 for
	 * none. DrawIPAD paints a red wedge for it.
	 */
	private int mPadKey = 0;
	private float mPadRadiusMove = 0, mPadRadiusKey = 0;
	private float mPadX = 0, mPadY = 0;
	/**
	 * Key centres at indices 0 to 3 for the left, top, right and bottom keys; the last two slots
	 * are unused.
	 */
	private float mPadKeyX[] = new float[6];
	private float mPadKeyY[] = new float[6];
    
	/**
	 * True while a range of cells from the anchor to (mColumnNow, mItemNow) is highlighted. Only
	 * ACTION_MOVE sets it, and a new cell selection or the send button clears it.
	 */
	public boolean mHL = false;
	/**
	 * Anchor cell. Column 0 and row 0 hold labels, so touch selection only stores columns 1 to 10
	 * and rows 1 to 2.
	 */
	public float mColumn = 1, mItem = 1;
	public float mColumnNow = 0, mItemNow = 0;
    /**
     * Cell width and height in pixels, recomputed by DrawTable on every draw.
     */
    public float mWidthX = 0, mWidthY = 0;
    /**
     * The table has 11 columns (0 to 10) and mItemMax + 1 = 3 rows (0 to 2).
     */
    public float mColumnMax = 11, mItemMax = 2;
    
	Globals mGlobal = Globals.getInstance();

	public TuneWideBandView(Context context) {
		super(context);
		mMain = (TuneWideBandActivity) context;

		// Menu labels are set only for language codes 0 to 3.
		if (mGlobal.mLanguage == 0) {
			mMenuSz[0] = "Read data";
			mMenuSz[1] = "Fill data";
			mMenuSz[2] = "Send data";
		} else if (mGlobal.mLanguage == 1) {
			mMenuSz[0] = "อ่านข้อมูล";
			mMenuSz[1] = "ป้อนข้อมูล";
			mMenuSz[2] = "ส่งข้อมูล";
		} else if (mGlobal.mLanguage == 2) {
			mMenuSz[0] = "Membaca data";
			mMenuSz[1] = "Isikan data";
			mMenuSz[2] = "Menghantar data";
		} else if (mGlobal.mLanguage == 3) {
			mMenuSz[0] = "Membaca data";
			mMenuSz[1] = "Mengisi data yang";
			mMenuSz[2] = "Mengirim data";
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Xscale and Yscale start at the right and bottom edge of column or row 0 and grow by one
		// cell each loop step.
		float column = 0, item = 0, Xscale = mWidthX, Yscale = mWidthY, Center = 0;
        float Width = 0;
        
        // Half size of the pad's square hit box: the knob alone while the key ring is not drawn,
        // or knob plus ring when mPadHide is true, matching what DrawIPAD paints.
        if (!mGlobal.mPadHide) Width = mPadRadiusMove;
        else Width = mPadRadiusMove + mPadRadiusKey;
        double radian = 0;
		 
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			// This gate is the exact opposite of the condition under which onDraw shows the
			// auto-read overlay, so input is ignored while that overlay is up.
			if (!mGlobal.mCMMmr || mGlobal.mSubTableF) {
				
				if (mPadEn) {

					// Hit tests here use axis-aligned squares around the pad centre, not circles.
					if (event.getX() > mPadX - mPadRadiusMove
							&& event.getX() < mPadX + mPadRadiusMove
							&& event.getY() > mPadY - mPadRadiusMove
							&& event.getY() < mPadY + mPadRadiusMove) {
						mPadMove = true;

						// Pad mode cycles as follows: a press moves 0 to 1, a quick release moves
						// 1 to 2 in ACTION_UP, and the next press while in 2 toggles mPadHide and
						// returns to 0. Because mI is zeroed just above, the mI < 10 test always
						// holds, so only the mode decides.
						mMain.mI = 0;
						if (mMain.mPadMode == 0) {
							mMain.mPadMode = 1;		
						}

						if (mMain.mPadMode == 2 && mMain.mI < 10)
						{
							mMain.mPadMode = 0;
							mGlobal.mPadHide = !mGlobal.mPadHide;
						}
					}

					// Any press inside the pad's box sets mPadSel, which keeps the same press from
					// also hitting a menu button or a table cell.
					if (event.getX() > mPadX - Width
							&& event.getX() < mPadX + Width
							&& event.getY() > mPadY - Width
							&& event.getY() < mPadY + Width) {
						mPadSel = true;
					}

					// Keys are only hit-testable while the key ring is drawn.
					if (mGlobal.mPadHide) {
						// Each key's hit box is a square of side mPadRadiusKey around its centre;
						// with mPadRadiusKey = 120 it spans ±60 px.
						Center = mPadRadiusKey / 2;

						mPadKey = 0;
						// Setting i to 5 ends the loop after the first matching key, so each press
						// fires at most one action.
						for (int i = 0; i < 4; i++) {
							if (event.getX() > mPadKeyX[i] - Center
									&& event.getX() < mPadKeyX[i] + Center
									&& event.getY() > mPadKeyY[i] - Center
									&& event.getY() < mPadKeyY[i] + Center) 
							{
								mPadKey = i + 1;
								if (mPadKey == 1) {
									i = 5; //exit loop
									mMain.Interpolate();
								} else if (mPadKey == 2) {
									i = 5; //exit loop
									mMain.TableInCrease();
								} else if (mPadKey == 3) {
									i = 5; //exit loop
									mMain.ShowDialogTableSet();
								} else if (mPadKey == 4) {
									i = 5; //exit loop
									mMain.TableDeCrease();
								}
							}
						}					
					}			
				}

				// Menu buttons respond only when no button is already held and the press did not
				// land on the pad.
				if (!mKeyPress && !mPadMove && !mPadSel) { 
					for (int i = 0; i < 3; i++) {
						if (event.getX() > mMenuX[i] - mMenuWidth
								&& event.getX() < mMenuX[i] + mMenuWidth
								&& event.getY() > mMenuY[i] - mMenuHeigh
								&& event.getY() < mMenuY[i] + mMenuHeigh) {
							mKeyPress = true;
							mKey = i + 1;

							if (mKey == 1) {
								// Both read and send act only when mCMMmr is set. The outer gate
								// then also requires mSubTableF, so these branches run only with
								// both flags set.
								if (mGlobal.mCMMmr) {
									mGlobal.mRdF = false;
									mGlobal.mPr = 0;
									mGlobal.mPageView = 1;
									mGlobal.mWrMode = 0;
									mGlobal.mRdMode = 1;
									mGlobal.mMode = 2;
								}
							} else if (mKey == 2) {
								mMain.ShowDialogFill();
							} else if (mKey == 3) {
								if (mGlobal.mCMMmr) {
									// Clears the range highlight and repaints before
									// UpdateMapPageWr runs, then sets Globals to write mode with
									// progress reset to 0.
									mHL = false;
									invalidate();

									mMain.UpdateMapPageWr();

									mGlobal.mRdF = false;
									mGlobal.mPr = 0;
									mGlobal.mPageView = 1;
									mGlobal.mWrMode = 1;
									mGlobal.mRdMode = 0;
									mGlobal.mMode = 2;									
								}
							}
						}
					}
				}

				// Cell selection runs only for presses that touched neither the pad nor a pad key.
				if (!mPadMove && !mPadSel && mPadKey == 0) {
					// Presses right of 11 columns or below 3 rows break out of the switch, which
					// also skips the invalidate below.
					if (event.getX() > mWidthX * mColumnMax || event.getY() > mWidthY * (mItemMax + 1)) break;

					// Picks the first column whose right edge is at or past x. With mWidthX = 100
					// and x = 250, the right edge is 100 at i = 0, 200 at i = 1 and 300 at i = 2,
					// so column is 2.
					for (int i = 0; i < mColumnMax + 1; i++) {
						if (event.getX() <= Xscale) {
							column = i;
							i = (int) (mColumnMax + 1);
						}
						Xscale += mWidthX;
					}

					for (int i = 0; i < mItemMax + 1; i++) {
						if (event.getY() <= Yscale) {
							item = i;
							i = (int) (mItemMax + 2);
						}
						Yscale += mWidthY;
					}
	 
					// A press on the label column or header row, or one that matched no cell,
					// leaves the anchor unchanged.
					if (column == 0 || item == 0) break;					
					mColumn = column;
					mItem = item;
			 
					mHL = false;
					// Marks this touch as a cell selection, so ACTION_MOVE will not drag the pad.
					mCapture = true;
				}

				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			
			if (!mGlobal.mCMMmr || mGlobal.mSubTableF) {
				
				if (mPadEn) {
					// Releasing ends every pad press state and clears any drawn key wedge.
					mPadMove = false;
					mPadSel = false;

					mPadKey = 0;

					invalidate();

					// A release while mode is 1 and mI is below 5 arms mode 2, so the next press
					// on the knob toggles the key ring.
					if (mMain.mPadMode == 1 && mMain.mI < 5)
						mMain.mPadMode = 2;
				}

				mCapture = false;

				if (mKeyPress) {
					mKeyPress = false;
					mKey = 0;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			
			if (!mGlobal.mCMMmr || mGlobal.mSubTableF) {
				
				// Moves the pad only for a press that started on the knob.
				if (mPadEn && mPadMove && !mCapture) {
					// The centre follows the finger only while it stays at least Width from every
					// edge; otherwise it is clamped. With Width = 60 and a finger at x = 20, mPadX
					// becomes 60.
					if (event.getX() > Width
							&& event.getX() < getWidth() - Width) {
						if (event.getY() > Width
								&& event.getY() < getHeight() - Width) {
							mPadX = event.getX();
							mPadY = event.getY();
						}
					}

					if (event.getX() < Width)
						mPadX = Width;

					if (event.getY() < Width)
						mPadY = Width;

					if (event.getX() > getWidth() - Width)
						mPadX = getWidth() - Width;

					if (event.getY() > getHeight() - Width)
						mPadY = getHeight() - Width;

					// Distance from the pad centre to each key centre. With the initial radii of
					// mWidthY and 2·mWidthY and mWidthY = 60, Center is 90 + 30 = 120.
					Center = (mPadRadiusMove + mPadRadiusKey) / 2 + mWidthY / 2;

					// Index 0 sits at a half turn (left), 1 at three quarters (up), 2 at a full
					// turn (right) and 3 at a quarter turn (down). Each is Center pixels from the
					// pad centre.
					radian = ondegree * (0.5);
					mPadKeyX[0] = (float) (mPadX + Center * Math.cos(radian));
					mPadKeyY[0] = (float) (mPadY + Center * Math.sin(radian));

					radian = ondegree * (0.75);
					mPadKeyX[1] = (float) (mPadX + Center * Math.cos(radian));
					mPadKeyY[1] = (float) (mPadY + Center * Math.sin(radian));
					 
					radian = ondegree * (1);
					mPadKeyX[2] = (float) (mPadX + Center * Math.cos(radian));
					mPadKeyY[2] = (float) (mPadY + Center * Math.sin(radian));
					 
					radian = ondegree * (0.25);
					mPadKeyX[3] = (float) (mPadX + Center * Math.cos(radian));
					mPadKeyY[3] = (float) (mPadY + Center * Math.sin(radian));
				} else if (!mPadSel) {
					for (int i = 0; i < mColumnMax + 1; i++) {
						// The column under the finger is taken only while the finger is within the
						// three table rows, and the row only within the 11 columns; otherwise the
						// previous value is kept.
						if (event.getX() <= Xscale && event.getY() <= mWidthY * 3) {
							mColumnNow = i;
							i = (int) (mColumnMax + 1);
						}
						Xscale += mWidthX;
					}

					for (int i = 0; i < mItemMax + 1; i++) {
						if (event.getY() <= Yscale && event.getX() <= mWidthX * 11){
							mItemNow = i;
							i = (int) (mItemMax + 2);
						}
						Yscale += mWidthY;
					}

					// The highlight turns on once the finger reaches a cell other than the anchor.
					if (mItem == mItemNow) {
						if (mColumn != mColumnNow)
							mHL = true;
					} else {
						mHL = true;
					}

					// Forces the far end into column 1 to 10 and onto the anchor's row, so a range
					// spans one row. An anchor at (3, 1) with the finger at column 7, row 2 gives
					// columns 3 to 7 of row 1.
					if (mHL) {
						if (mItemNow == 0)
							mItemNow = 1;

						if (mColumnNow == 0) 
							mColumnNow = 1;

						if(mItem == 1)
							mItemNow = 1;

						if(mItem == 2)
							mItemNow = 2;

						if (mColumnNow >= 10)
							mColumnNow = 10;	
					}
				}

				invalidate();
			}
			break;
		}  

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// DrawHexMenu must run before DrawTable, because the table's row height depends on
		// mHexTop. DrawTable must run before the pad setup below, which uses mWidthX and mWidthY.
		DrawBackGround(canvas);
		DrawHexMenu(canvas);
		DrawTable(canvas);

		if (mGlobal.mCMMmr && !mGlobal.mSubTableF) {
			DrawAutoReadMode(canvas);
		}
		 
		// On the first draw only, places the pad at column 9, row 6, with a knob radius of one row
		// and a key ring two rows wide, then enables pad touches.
		if (!mPadEn) {
			mPadX = mWidthX * 9;
			mPadY = mWidthY * 6;
			mPadRadiusMove = mWidthY;
			mPadRadiusKey = mWidthY * 2;
									
			float Center = (mPadRadiusMove + mPadRadiusKey) / 2 + mWidthY / 2;

			double radian = ondegree * (0.5);
			mPadKeyX[0] = (float) (mPadX + Center * Math.cos(radian));
			mPadKeyY[0] = (float) (mPadY + Center * Math.sin(radian));

			radian = ondegree * (0.75);
			mPadKeyX[1] = (float) (mPadX + Center * Math.cos(radian));
			mPadKeyY[1] = (float) (mPadY + Center * Math.sin(radian));
						
			radian = ondegree * (1);
			mPadKeyX[2] = (float) (mPadX + Center * Math.cos(radian));
			mPadKeyY[2] = (float) (mPadY + Center * Math.sin(radian));
						
			radian = ondegree * (0.25);
			mPadKeyX[3] = (float) (mPadX + Center * Math.cos(radian));
			mPadKeyY[3] = (float) (mPadY + Center * Math.sin(radian));

			mPadEn = true;
		}
		DrawIPAD(canvas);
	}
	
	private void DrawBackGround(Canvas canvas) {
		// Decodes the tile resource on each draw and repeats it over the whole view.
		BitmapDrawable Background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));
		Background.setBounds(0, 0, getWidth(), getHeight());
		Background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Background.draw(canvas);
	}
	
	private void DrawHexMenu(Canvas canvas) {
		// With a view height of 560, RadiusOutside is 100.
		float RadiusOutside = (float) ((getHeight() / 2.8) / 2);
		float Y = 0;
		float LineX = 0, LineY = 0;
		float PrevLineY = 0;
		float pX = 0, pY = 0;

		Y = RadiusOutside + RadiusOutside / 13;
		double radian = ondegree * (0.1667); 
		Y = (float) (Y + RadiusOutside * 2 * Math.sin(radian));
		 
		radian = ondegree * (0.333); 
		LineY = (float) (Y + RadiusOutside * 2 * Math.sin(radian));
		PrevLineY = LineY;
		 
		// About 3.44 × RadiusOutside (the sines used are close to sin 60° and sin 120°). For a
		// height of 560 that is about 344, which makes DrawTable's row height about (560 − 344) /
		// 5 ≈ 43.
		mHexTop = PrevLineY - RadiusOutside - RadiusOutside / 10;
		
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setColor(Color.rgb(0, 0, 255));
		pen.setStyle(Style.FILL);
		pen.setStrokeWidth(1);
		
		Rect rect = new Rect(); 
		// For a height of 560: a button width of 224, height about 118, grid about 29.5, and a
		// corner cut (Width) of about 14.7.
		float MenuWidth = getHeight() / (float) 2.5;
		float MenuHeigh = MenuWidth / (float) 1.9;
		float MenuGrid = MenuHeigh / 4;
		float Width = MenuGrid / 2;
		
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Style.STROKE);
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize((float) (MenuGrid / 1.5));
		penInfo.setTextAlign(Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		FontMetrics fm = penInfo.getFontMetrics();
		
		rect.left = 0;
		rect.top = (int) (getHeight() - MenuHeigh);
		rect.right = (int) MenuWidth;
		rect.bottom = (int) (getHeight() - MenuGrid);

		// Rect fields are ints, so these halves use integer division; a button spanning rows 442
		// to 530 gives mMenuHeigh = 44.
		mMenuWidth = (rect.right - rect.left) / 2;
		mMenuHeigh = (rect.bottom - rect.top) / 2;

		// Gives LineY = (top + bottom − ascent − descent) / 2, a baseline that centres the text
		// vertically in the button; ascent is negative.
		float WidthInfo = rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (WidthInfo - rect.top) / 2;
		
		//Draw shadow
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Style.FILL);
		paintBK.setColor(Color.rgb(180, 80, 0));
		paintBK.setStrokeWidth(1);
		//Shadow border 1 
		float Border = MenuWidth / 22;
		// The shadow is two strips, Border pixels thick, along the bottom and right sides of the
		// button.
		Path pathBorder1Rim1 = new Path();
		pathBorder1Rim1.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder1Rim1.moveTo(pX, pY);
		pX = rect.left + Width + Border;
		pY = rect.bottom + Border;
		pathBorder1Rim1.lineTo(pX, pY);
		pX = rect.right + Border;
		pY = rect.bottom + Border;
		pathBorder1Rim1.lineTo(pX, pY);
		pX = rect.right;
		pY = rect.bottom;
		pathBorder1Rim1.lineTo(pX, pY);
		pathBorder1Rim1.close();
		canvas.drawPath(pathBorder1Rim1, paintBK);

		Path pathBorder1Rim2 = new Path();
		pathBorder1Rim2.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.right;
		pY = rect.bottom;
		pathBorder1Rim2.moveTo(pX, pY);
		pX = rect.right + Border;
		pY = rect.bottom + Border;
		pathBorder1Rim2.lineTo(pX, pY);
		pX = rect.right + Border;
		pY = rect.top + Width + Border;
		pathBorder1Rim2.lineTo(pX, pY);
		pX = rect.right;
		pY = rect.top + Width;
		pathBorder1Rim2.lineTo(pX, pY);
		pathBorder1Rim2.close();
		canvas.drawPath(pathBorder1Rim2, paintBK);

		// Button outline: square top-left and bottom-right corners, with the bottom-left and
		// top-right corners cut by Width.
		Path pathBorder1 = new Path();
		pathBorder1.setFillType(Path.FillType.EVEN_ODD);
		 
		pX = rect.left;
		pY = rect.top;
		pathBorder1.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathBorder1.lineTo(pX, pY);

		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder1.lineTo(pX, pY);
		pX = rect.right;
		pathBorder1.lineTo(pX, pY);

		pY = rect.top + Width;
		pathBorder1.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathBorder1.lineTo(pX, pY);		
		pX = rect.left;
		pY = rect.top;
		pathBorder1.lineTo(pX, pY);			
		pathBorder1.close();
		canvas.drawPath(pathBorder1,pen);	
		
		//draw text containt
		mMenuX[0] = rect.left + (rect.right - rect.left) / 2;
		mMenuY[0] = rect.top + (rect.bottom - rect.top) / 2;

		LineX = rect.left + (rect.right - rect.left) / 2;
		LineY = rect.bottom - WidthInfo;		

		canvas.drawText(mMenuSz[0], LineX, LineY, penInfo);  
		
		// The middle button is centred horizontally and reuses the same top, bottom and text
		// baseline.
		rect.left = (int) ((getWidth() / 2) - (MenuWidth / 2));
		rect.right = (int) (rect.left + MenuWidth);
		
		//draw Menu button 2
		pen.setColor(Color.rgb(255, 128, 0));
		//draw shadow
		Path pathBorder2Rim1 = new Path();
		pathBorder2Rim1.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder2Rim1.moveTo(pX, pY);
		pX = rect.left + Width + Border;
		pY = rect.bottom + Border;
		pathBorder2Rim1.lineTo(pX, pY);
		pX = rect.right + Border;
		pY = rect.bottom + Border;
		pathBorder2Rim1.lineTo(pX, pY);
		pX = rect.right;
		pY = rect.bottom;
		pathBorder2Rim1.lineTo(pX, pY);
		pathBorder2Rim1.close();
		canvas.drawPath(pathBorder2Rim1, paintBK);
		
		Path pathBorder2Rim2 = new Path();
		pathBorder2Rim2.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.right;
		pY = rect.bottom;
		pathBorder2Rim2.moveTo(pX, pY);
		pX = rect.right + Border;
		pY = rect.bottom + Border;
		pathBorder2Rim2.lineTo(pX, pY);
		pX = rect.right + Border;
		pY = rect.top + Width + Border;
		pathBorder2Rim2.lineTo(pX, pY);
		pX = rect.right;
		pY = rect.top + Width;
		pathBorder2Rim2.lineTo(pX, pY);
		pathBorder2Rim2.close();
		canvas.drawPath(pathBorder2Rim2, paintBK);
		
		Path pathBorder2 = new Path();
		pathBorder2.setFillType(Path.FillType.EVEN_ODD);
		 
		pX = rect.left;
		pY = rect.top;
		pathBorder2.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathBorder2.lineTo(pX, pY);

		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder2.lineTo(pX, pY);
		pX = rect.right;
		pathBorder2.lineTo(pX, pY);

		pY = rect.top + Width;
		pathBorder2.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathBorder2.lineTo(pX, pY);		
		pX = rect.left;
		pY = rect.top;
		pathBorder2.lineTo(pX, pY);			
		pathBorder2.close();
		canvas.drawPath(pathBorder2,pen);	
		
		mMenuX[1] = rect.left + (rect.right - rect.left) / 2;
		mMenuY[1] = rect.top + (rect.bottom - rect.top) / 2;

		LineX = rect.left + (rect.right - rect.left) / 2;
		canvas.drawText(mMenuSz[1], LineX, LineY, penInfo);
	
		// The third button is flush with the right edge, and its shadow strips lie on its left and
		// bottom sides.
		rect.left = (int) (getWidth() - MenuWidth);
		rect.right = (int) (rect.left + MenuWidth);
		//draw Menu button 3
		pen.setColor(Color.rgb(0, 0, 255));
		
		Path pathBorder3Rim1 = new Path();
		pathBorder3Rim1.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.top;
		pathBorder3Rim1.moveTo(pX, pY);
		pX = rect.left - Border;
		pY = rect.top + Border;
		pathBorder3Rim1.lineTo(pX, pY);
		pY = rect.bottom - Width + Border;
		pathBorder3Rim1.lineTo(pX, pY);
		pX = rect.left;
		pY = rect.bottom - Width;
		pathBorder3Rim1.lineTo(pX, pY);
		pathBorder3Rim1.close();
		canvas.drawPath(pathBorder3Rim1, paintBK);
		
		Path pathBorder3Rim2 = new Path();
		pathBorder3Rim2.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left;
		pY = rect.bottom - Width;
		pathBorder3Rim2.moveTo(pX, pY);
		pX = rect.left - Border;
		pY = rect.bottom - Width + Border;
		pathBorder3Rim2.lineTo(pX, pY);
		pX = rect.left + Width - Border;
		pY = rect.bottom + Border;
		pathBorder3Rim2.lineTo(pX, pY);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder3Rim2.lineTo(pX, pY);
		pathBorder3Rim2.close();
		canvas.drawPath(pathBorder3Rim2, paintBK);
		
		Path pathBorder3Rim3 = new Path();
		pathBorder3Rim3.setFillType(Path.FillType.EVEN_ODD);
		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder3Rim3.moveTo(pX, pY);
		pX = rect.left + Width - Border;
		pY = rect.bottom + Border;
		pathBorder3Rim3.lineTo(pX, pY);
		pX = rect.right - Border;
		pY = rect.bottom + Border;
		pathBorder3Rim3.lineTo(pX, pY);
		pX = rect.right;
		pY = rect.bottom;
		pathBorder3Rim3.lineTo(pX, pY);
		pathBorder3Rim3.close();
		canvas.drawPath(pathBorder3Rim3, paintBK);
		
		Path pathBorder3 = new Path();
		pathBorder3.setFillType(Path.FillType.EVEN_ODD);
		 
		pX = rect.left;
		pY = rect.top;
		pathBorder3.moveTo(pX, pY);
		pY = rect.bottom - Width;
		pathBorder3.lineTo(pX, pY);

		pX = rect.left + Width;
		pY = rect.bottom;
		pathBorder3.lineTo(pX, pY);
		pX = rect.right;
		pathBorder3.lineTo(pX, pY);

		pY = rect.top + Width;
		pathBorder3.lineTo(pX, pY);
		pX = rect.right - Width;
		pY = rect.top;
		pathBorder3.lineTo(pX, pY);		
		pX = rect.left;
		pY = rect.top;
		pathBorder3.lineTo(pX, pY);			
		pathBorder3.close();
		canvas.drawPath(pathBorder3,pen);	
		
		mMenuX[2] = rect.left + (rect.right - rect.left) / 2;
		mMenuY[2] = rect.top + (rect.bottom - rect.top) / 2;

		LineX = rect.left + (rect.right - rect.left) / 2;
		canvas.drawText(mMenuSz[2], LineX, LineY, penInfo);
		 
	}

	private void DrawTable(Canvas canvas) {
		float ScaleX = 0, ScaleY = 0;
		
		// getWidth() is an int, so this division truncates. A width of 1000 gives 90, and the
		// table then ends 10 px short of the edge.
		mWidthX = getWidth() / 11;
		mWidthY = (getHeight() - mHexTop) / 5;
				 
		Paint pen = new Paint();
		pen.setColor(Color.rgb(255, 255, 255));

		float BottomLeft = (int) (mWidthY * (mItemMax + 1));

		canvas.drawRect(0, 0, (int) (mWidthX * 11), BottomLeft, pen);
		Rect rect = new Rect();
		
		// The new Rect starts at 0,0, so this fills the header row and the next fill the label
		// column, in the tint.
		rect.bottom = (int) mWidthY;
		rect.right = (int) (mWidthX * 11);

		Paint paintTable = new Paint();
		paintTable.setColor(Color.rgb(180, 180, 230));
		canvas.drawRect(rect, paintTable);

		rect.bottom = (int) (mWidthY * (mItemMax + 1));
		rect.right = (int) (mWidthX * 1);

		canvas.drawRect(rect, paintTable);

		Paint paintInfo = new Paint();
		paintInfo.setAntiAlias(true);
		paintInfo.setStyle(Style.STROKE);
		paintInfo.setColor(Color.rgb(0, 0, 0));
		paintInfo.setTextSize(getHeight() / 30);

		Paint paintAF = new Paint();
		paintAF.setAntiAlias(true);
		paintAF.setStyle(Style.STROKE);
		paintAF.setColor(Color.rgb(0, 0, 255));
		paintAF.setTextAlign(Paint.Align.RIGHT);
		paintAF.setTextSize(getHeight() / 35);

		FontMetrics fm = paintAF.getFontMetrics();

		Paint paintCursor = new Paint();
		paintCursor.setColor(Color.rgb(100, 100, 255));

		// Fills the block between the anchor and the far end; each of the four branches handles
		// one direction the far end can lie from the anchor.
		if (mHL) {
			if (mItem == 0)
				mItemNow = 0;

			if (mColumn == 0)
				mColumnNow = 0;

			if (mColumn >= 0) {
				if (mItemNow >= mItem && mColumnNow >= mColumn) {
					rect.left = (int) (mColumn * mWidthX + 1);
					rect.top = (int) (mItem * mWidthY + 1);
					rect.right = (int) ((mColumnNow + 1) * mWidthX);
					rect.bottom = (int) ((mItemNow + 1) * mWidthY);

					canvas.drawRect(rect, paintCursor);

				} else if (mItemNow >= mItem && mColumn >= mColumnNow) {
					rect.left = (int) (mColumnNow * mWidthX + 1);
					rect.top = (int) (mItem * mWidthY);
					rect.right = (int) ((mColumn + 1) * mWidthX);
					rect.bottom = (int) ((mItemNow + 1) * mWidthY);

					canvas.drawRect(rect, paintCursor);

				} else if (mItem >= mItemNow && mColumn >= mColumnNow) {
					rect.left = (int) (mColumnNow * mWidthX + 1);
					rect.top = (int) (mItemNow * mWidthY + 1);
					rect.right = (int) ((mColumn + 1) * mWidthX);
					rect.bottom = (int) ((mItem + 1) * mWidthY);

					canvas.drawRect(rect, paintCursor);

				} else if (mItem >= mItemNow && mColumnNow >= mColumn) {
					rect.left = (int) (mColumn * mWidthX + 1);
					rect.top = (int) (mItemNow * mWidthY);
					rect.right = (int) ((mColumnNow + 1) * mWidthX);
					rect.bottom = (int) ((mItem + 1) * mWidthY);

					canvas.drawRect(rect, paintCursor);
				}
			}
		}

		Paint paintHighlight = new Paint();
		paintHighlight.setStrokeWidth(1);
		paintHighlight.setColor(Color.rgb(0, 0, 0));

		Paint paintLight = new Paint();
		paintLight.setStrokeWidth(1);
		paintLight.setColor(Color.rgb(255, 255, 255));

		float startX = 0, startY = 0, endX = 0, endY = 0;
		
		// Each line is drawn twice, dark and light, 1 px apart, to give a bevel.
		for (int i = 0; i < 16; i++) {
			startX = ScaleX;
			startY = ScaleY;
			endX = ScaleX;
			endY = mWidthY * 3;

			if (i == 0) {
				canvas.drawLine(startX - 1, startY, endX - 1, endY, paintLight);

				canvas.drawLine(startX + 0, startY, endX + 0, endY,
						paintHighlight);
			} else {
				canvas.drawLine(startX, startY, endX, endY, paintHighlight);

				canvas.drawLine(startX + 1, startY, endX + 1, endY, paintLight);
			}

			ScaleX += mWidthX;
		}

		canvas.drawLine(mWidthX * 11 - 1, 0, mWidthX * 11 - 1, mWidthY * 3,
				paintHighlight);

		canvas.drawLine(mWidthX * 11, 0, mWidthX * 11, mWidthY * 3, paintLight);

		ScaleX = 0;
		ScaleY = 0;
		for (int i = 0; i < 4; i++) {
			startX = ScaleX;
			startY = ScaleY;
			endX = mWidthX * 11;
			endY = ScaleY;

			canvas.drawLine(startX, startY, endX, endY, paintHighlight);
			canvas.drawLine(startX, startY + 1, endX, endY + 1, paintLight);

			ScaleY += mWidthY;
		}
		
		// The anchor cell is always filled, whether or not a range is highlighted.
		rect.left = (int) (mColumn * mWidthX + 1);
		rect.top = (int) (mItem * mWidthY + 1);
		rect.right = (int) ((mColumn + 1) * mWidthX);
		rect.bottom = (int) ((mItem + 1) * mWidthY);
	
		canvas.drawRect(rect, paintCursor);
		ScaleY = 0;
	
		for (int i = 0; i < 3; i++) {
			ScaleX = 0;

			for (int j = 0; j < 11; j++) {
				if (i != 0) {
					paintInfo.setColor(Color.rgb(0, 0, 0));

					// Row 0 is drawn with the initial black. In rows 1 and 2, text turns white on
					// the anchor cell and inside any highlighted range.
					if(i == mItem && j == mColumn)
						paintInfo.setColor(Color.rgb(255, 255, 255));
						
					if (mHL) {
						float item_s, item_n;
						float column_s, column_n;

						// item_s/item_n and column_s/column_n are the smaller and larger ends of
						// the range. An anchor column of 7 with the far end at 3 gives 3 to 7.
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
						
						if (i >= item_s && i <= item_n && j >= column_s
								&& j <= column_n)
							paintInfo.setColor(Color.rgb(255, 255, 255));
					}					
				}
								
				// Text sits 4 px from the cell's left edge and 6 px above its bottom edge.
				canvas.drawText(mGlobal.mWideBandSz[i][j], ScaleX + 4, ScaleY + mWidthY - 6, paintInfo);
				ScaleX += mWidthX;
			}

			ScaleY += mWidthY;
		}
										
		// The legend starts half a row below the table: a title bar three columns wide, then three
		// help lines.
		ScaleY += mWidthY / 2;

		rect.left = 0;
		rect.top = (int) ScaleY;
		rect.right = (int) (mWidthX * 3);
		rect.bottom = (int) (mWidthY + ScaleY);

		pen.setColor(Color.rgb(182, 182, 0));
		canvas.drawRect(rect, pen);
		
		
		ScaleX = 10;
		ScaleY = ScaleY + mWidthY;

		pen.setStyle(Style.STROKE);
		pen.setColor(Color.rgb(255, 255, 255));
		pen.setTextSize(getHeight() / 30);
		pen.setTextAlign(Paint.Align.LEFT);
		pen.setTypeface(Typeface.DEFAULT_BOLD);

		fm = pen.getFontMetrics();

		//draw title
		float WidthInfo = rect.bottom + fm.descent + fm.ascent;
		WidthInfo = (WidthInfo - rect.top) / 2;
		canvas.drawText("Wide-Band Oxygensensor", ScaleX, rect.bottom - WidthInfo, pen);
		//Draw help tuning point
		ScaleY += (fm.descent - fm.ascent) * 2;

		pen.setColor(Color.rgb(255, 0, 0));
		canvas.drawText("Point", mWidthX + ScaleX, ScaleY, pen);

		pen.setColor(Color.rgb(255, 255, 0));

		if (mGlobal.mLanguage == 1)
			canvas.drawText(": จุดสำหรับตังค่าของกราฟ",  mWidthX * 3 + ScaleX, ScaleY, pen);
		else
			canvas.drawText(": Setup number of point", mWidthX * 3 + ScaleX, ScaleY, pen);
		//Draw Help supplied voltage
		ScaleY += (fm.descent - fm.ascent);
		pen.setColor(Color.rgb(255, 0, 0));
		canvas.drawText("Voltage [v]", mWidthX + ScaleX, ScaleY, pen);

		pen.setColor(Color.rgb(255, 255, 0));

		if (mGlobal.mLanguage == 1)
			canvas.drawText(": ค่าระดับแรงดันสำหรับอ้างอิงค่า AFR ค่าที่ป้อนอยู่ระหว่าง 0-5 V",  mWidthX * 3 + ScaleX, ScaleY, pen);
		else
			canvas.drawText(": Setup supplied voltage rang 0-5 V", mWidthX * 3 + ScaleX, ScaleY, pen);
		//Draw air fuel ration [ AFR ] 
		ScaleY += (fm.descent - fm.ascent);
		pen.setColor(Color.rgb(255, 0, 0));
		canvas.drawText("AFR", mWidthX + ScaleX, ScaleY, pen);
		
		pen.setColor(Color.rgb(255, 255, 0));

		if (mGlobal.mLanguage == 1)
			canvas.drawText(": ค่า AFR สำหรับแสดงผล มีค่าระหว่าง 0-20", mWidthX * 3 + ScaleX, ScaleY, pen);
		else
			canvas.drawText(": Setup AFR figure range 0-20", mWidthX * 3 + ScaleX, ScaleY, pen);
	}	
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void DrawIPAD(Canvas canvas) {

		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Style.FILL);

		// The outer key ring with its edge circles is drawn only while mPadHide is true, which is
		// the same condition under which keys are hit-tested.
		if (mGlobal.mPadHide) {
			pen.setColor(Color.rgb(192, 192, 192));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);
			pen.setStyle(Paint.Style.STROKE);
			pen.setStrokeWidth(3);
			pen.setColor(Color.rgb(100, 100, 100));

			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove + mPadRadiusKey, pen);

			pen.setColor(Color.rgb(150, 150, 150));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove	+ mPadRadiusKey - 3, pen);

			pen.setColor(Color.rgb(200, 200, 200));
			canvas.drawCircle(mPadX, mPadY, mPadRadiusMove	+ mPadRadiusKey - 6, pen);
		}
		 
		float Width = mPadRadiusMove + mPadRadiusKey;
		 
		RectF rectF = new RectF();
		Paint penLine = new Paint();
		penLine.setAntiAlias(true);
		penLine.setStrokeWidth(1);
		
		float startX = 0, startY = 0, endX = 0, endY = 0;
		
		double radian = 0;

		// The two diagonals, at 225°→45° and 135°→315°, split the ring into the four 90° sectors
		// that the key wedges fill.
		if (mGlobal.mPadHide) {
			radian = ondegree * (0.625);
			startX = (float) (mPadX + Width * Math.cos(radian));
			startY = (float) (mPadY + Width * Math.sin(radian));

			radian = ondegree * (0.125);
			endX = (float) (mPadX + Width * Math.cos(radian));
			endY = (float) (mPadY + Width * Math.sin(radian));
												
			penLine.setColor(Color.rgb(0, 0, 0));
			canvas.drawLine(startX, startY, endX, endY, penLine);
 
			penLine.setColor(Color.rgb(255, 255, 255));
			canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);			

			radian = ondegree * (0.375);
			startX = (float) (mPadX + Width * Math.cos(radian));
			startY = (float) (mPadY + Width * Math.sin(radian));
		 
			radian = ondegree * (0.875);
			endX = (float) (mPadX + Width * Math.cos(radian));
			endY = (float) (mPadY + Width * Math.sin(radian));
			 
			penLine.setColor(Color.rgb(0, 0, 0));
			canvas.drawLine(startX, startY, endX, endY, penLine);
		
			penLine.setColor(Color.rgb(255, 255, 255));
			canvas.drawLine(startX + 1, startY, endX + 1, endY, penLine);

			rectF.set((int) (mPadX - Width), (int) (mPadY - Width),	(int) (mPadX + Width), (int) (mPadY + Width));

			//Redraw pad key[x]
			penLine.setColor(Color.rgb(255, 0, 0));

			// Android arc angles run clockwise from +x, so 135–225 is left (key 1), 225–315 top,
			// 315–45 right and 45–135 bottom, matching mPadKeyX/Y indices 0 to 3.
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

		// When the ring is drawn, the pen was left in STROKE, so these knob circles are outlines;
		// otherwise they are stacked filled discs.
		pen.setColor(Color.rgb(100, 100, 100));
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove, pen);

		pen.setColor(Color.rgb(150, 150, 150));
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 3, pen);

		pen.setColor(Color.rgb(200, 200, 200));
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 6, pen);

		pen.setStyle(Style.FILL);
		// The knob centre turns red while it is being dragged.
		if (!mPadMove) {
			pen.setColor(Color.rgb(255, 255, 255));
		} else {
			pen.setColor(Color.rgb(255, 0, 0));
		}
		canvas.drawCircle(mPadX, mPadY, mPadRadiusMove - 7, pen);

		if (mGlobal.mPadHide) {
						
			Paint penMenu = new Paint();
			penMenu.setAntiAlias(true);
			penMenu.setStyle(Style.STROKE);
			penMenu.setColor(Color.rgb(0, 0, 0));
			penMenu.setTextAlign(Paint.Align.CENTER);
			penMenu.setTextSize((int) (mPadRadiusMove / 2));

			FontMetrics fm = penMenu.getFontMetrics();

			float top = mPadY - mPadRadiusMove;
			float Buttom = mPadY + mPadRadiusMove;

			float WidthInfo = Buttom + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - top) / 2;

			// Same offset as the key centres, so the label lands on the right key (index 2), which
			// opens the table setup dialog.
			float Center = (mPadRadiusMove + mPadRadiusKey) / 2 + mWidthY / 2;
			if (mGlobal.mLanguage == 1)
				canvas.drawText("ตั้งค่า", mPadX + Center, Buttom - WidthInfo, penMenu);
			else
				canvas.drawText("SETUP", mPadX + Center, Buttom - WidthInfo, penMenu);
									
			pen.setStyle(Style.FILL);
			pen.setColor(Color.rgb(0, 0, 255));

			float HalfMove = mPadRadiusMove / 2;

			Path path = new Path();
			path.setFillType(Path.FillType.EVEN_ODD);
			 
			// An up-pointing triangle on the top key and a down-pointing one on the bottom key,
			// filled together as one path.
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

			pen.setStyle(Style.STROKE);

			// The left key (interpolate) gets a square outline with an "I" label.
			canvas.drawRect(mPadKeyX[0] - HalfMove, mPadKeyY[0] - HalfMove,
					mPadKeyX[0] + HalfMove, mPadKeyY[0] + HalfMove, pen);

			canvas.drawText("I", mPadKeyX[0], Buttom - WidthInfo, penMenu);
			
			penLine.setColor(Color.rgb(255, 255, 255));						
			
			canvas.drawLine(mPadKeyX[1] - HalfMove - 1 ,
					mPadKeyY[1] + HalfMove,
					mPadKeyX[1],
					mPadKeyY[1] - HalfMove - 1,
					penLine);

			canvas.drawLine(mPadKeyX[3],
					mPadKeyY[3] + HalfMove,
					mPadKeyX[3] - HalfMove - 1,
					mPadKeyY[3] - HalfMove,
					penLine);

			canvas.drawLine(mPadKeyX[0] - HalfMove - 3,
					mPadKeyY[0] - HalfMove - 2,
					mPadKeyX[0] - HalfMove - 3,
					mPadKeyY[0] + HalfMove + 2,
					penLine);

		}

		// During a read or write, a pie in the knob shows progress, red for write and blue for
		// read, starting at the bottom (90°).
		if (mGlobal.mMode == 2 && mGlobal.mCMMmr) {
			if (mGlobal.mWrMode != 0)
				pen.setColor(Color.rgb(255, 0, 0));
			else
				if (mGlobal.mRdMode != 0)
					pen.setColor(Color.rgb(0, 0, 255));

			rectF.set(mPadX - mPadRadiusMove + 7, 
					mPadY - mPadRadiusMove + 7, 
					mPadX + mPadRadiusMove - 7,
					mPadY + mPadRadiusMove - 7);

			// mI is wrapped back to 0 once it reaches 360.
			if (mMain.mI >= 360){ 
				mMain.mI = 0;
			}

			pen.setStyle(Style.FILL);
			// Progress is scaled against 28: mPr = 7 gives a 90° pie and "25%". Both values are
			// capped at a full circle and 100%.
			float PrDraw = mGlobal.mPr * 360 / 28;

			if (PrDraw > 360)
				PrDraw = 360;

			canvas.drawArc(rectF, 90, PrDraw, true, pen);

			float PrTxt = mGlobal.mPr * 100 / 28;
			
			if (PrTxt > 100)
				PrTxt = 100;

			
			pen.setTextAlign(Paint.Align.CENTER);
			pen.setTextSize((int) (mPadRadiusMove / 2));

			FontMetrics fm = pen.getFontMetrics();

			float WidthInfo = mPadY + mPadRadiusMove + fm.descent + fm.ascent;
			WidthInfo = (WidthInfo - (mPadY - mPadRadiusMove)) / 2;

			String sz = String.format("%.0f%%", PrTxt);

			pen.setColor(Color.rgb(0, 0, 0));
			canvas.drawText(sz, mPadX, mPadY + mPadRadiusMove - WidthInfo, pen);
		}
	}

	public void DrawAutoReadMode(Canvas canvas) {
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Style.FILL);
		// An ARGB string: a half-transparent blue wash over the whole view.
		pen.setColor(Color.parseColor("#800000FF"));
		
		pen.setStrokeWidth(1);

		//Fill rect
		Path pathBorder = new Path();
		pathBorder.setFillType(Path.FillType.EVEN_ODD);
		  
		//draw rect main form
		float Width = getHeight() / 40;
		 
		float pX = 0, pY = 0;

		pX = 0;			
		pY = 0;
		pathBorder.moveTo(pX, pY);
		pY = getHeight();
		pathBorder.lineTo(pX, pY);
				
		pX = getWidth();
		pathBorder.lineTo(pX, pY);
				
		pY = 0;	
		pathBorder.lineTo(pX, pY);			
		pX = 0; 
		pathBorder.lineTo(pX, pY);
		pathBorder.close();
		canvas.drawPath(pathBorder, pen);
		
		
		//draw rect form
		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Style.FILL);
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize(Width * 2);
		penInfo.setTextAlign(Paint.Align.CENTER);		
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		FontMetrics fm = penInfo.getFontMetrics();
		// descent − ascent, the full line height; the message box and line spacing are measured in
		// it.
		float WidthInfo = fm.descent + fm.ascent * (float) -1.0;
		
		pen.setColor(Color.rgb(255, 128, 0));
		RectF rect = new RectF();
		
		// The box is half the view wide, centred, from 3 line heights above the vertical centre to
		// 1.5 below, with the same corner cuts as the menu buttons.
		rect.left = getWidth() / 2 - getWidth() / 4;
		rect.top = getHeight() / 2 - 3 * WidthInfo;
		rect.right = getWidth() / 2 + getWidth() / 4;
		rect.bottom = (int) (getHeight() / 2 + WidthInfo * 1.5);
		 	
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
		canvas.drawPath(pathMsg,pen);			
		 
		float line = rect.top + WidthInfo;
		 
		// Four lines, each one line height lower; the first and last are empty strings, so only
		// the middle two show text.
		if (mGlobal.mLanguage == 1) {
			canvas.drawText("", getWidth() / 2, line, penInfo);
			line = line + WidthInfo;
			canvas.drawText("อ่านข้อมูลกราฟในครั้งแรก", getWidth() / 2, line, penInfo);
			line = line + WidthInfo;
			canvas.drawText("กรุณาคอย...", getWidth() / 2, line, penInfo);
			line = line + WidthInfo;
			canvas.drawText("", getWidth() / 2, line, penInfo);
		} else {
			canvas.drawText("", getWidth() / 2, line, penInfo);
			line = line + WidthInfo;
			canvas.drawText("First open page. Auto read data.", getWidth() / 2, line, penInfo);
			line = line + WidthInfo;
			canvas.drawText("Please wait...", getWidth() / 2, line, penInfo);
			line = line + WidthInfo;
			canvas.drawText("", getWidth() / 2, line, penInfo);
		}	 
	}
}
