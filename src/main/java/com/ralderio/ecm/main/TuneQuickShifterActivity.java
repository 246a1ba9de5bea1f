/*
 * Lets the user view and edit two value tables kept in Globals. mPAGE chooses which: 0 uses the M1
 * arrays and 1 the M2 arrays. Each table is held twice: as integer hundredths (mQsVal, with axis
 * arrays mQsRpm and mQsMap) and as a text grid (mQsSz) whose row 0 and column 0 hold the axis
 * labels. InitMap turns numbers into text, and Map2Data turns text back into numbers after every
 * edit. Edits act on the cell or block marked on the view by mItem/mColumn and
 * mItemNow/mColumnNow. A 50 ms timer tick moves the live cursor, reloads the grid after a read and
 * steps the read/write modes.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TuneQuickShifterActivity extends Activity {
	/**
	 * Built during construction, so the no-argument Handler is bound to the looper of the thread
	 * that creates the activity, which is Android's main thread; posting through it moves each
	 * timer tick off the Timer's own thread, where touching the view is not allowed.
	 */
	final Handler mTimerHandler = new Handler();
	/**
	 * Background timer started at the end of onCreate; onDestroy cancels it, and nothing else
	 * stops the 50 ms posts.
	 */
	Timer mTimer;
	Globals mGlobal;
	public TuneQuickShifterView mView;
	/**
	 * Tick counter raised by myRunnable; once it passes 20 (about one second at 50 ms a tick)
	 * mPadMode is forced back to 0 on every tick until something resets mI.
	 */
	public int mI = 0;
	public int mPadMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobal = Globals.getInstance();
		// The view must exist before InitMap runs below, because InitMap writes mView.mHL and
		// calls mView.invalidate.
		mView = new TuneQuickShifterView(this);
		setContentView(mView);

		// When mCMMmr is set and the loaded flag for the current page (mQsTablePage1F for page 0,
		// mQsTablePage2F for page 1) is still clear, the same flags as the menu's Read button are
		// set, so a read is requested on entry; with the flag set, the values already in Globals
		// are shown unchanged.
		if (mGlobal.mCMMmr && mGlobal.mPAGE == 0 && !mGlobal.mQsTablePage1F) {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 3;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1; // read
			mGlobal.mMode = 2;
		}

		if (mGlobal.mCMMmr && mGlobal.mPAGE == 1 && !mGlobal.mQsTablePage2F) {
			mGlobal.mRdF = false;
			mGlobal.mPr = 0;
			mGlobal.mPageView = 3;
			mGlobal.mWrMode = 0;
			mGlobal.mRdMode = 1; // read
			mGlobal.mMode = 2;
		}

		// myRunnable rebuilds the grid after a read only while mMenuPage is 2, so this value marks
		// this screen as the one that consumes mRdF.
		mGlobal.mMenuPage = 2;

		// Fills the text grid from whatever integer values Globals holds now; if a read was
		// requested above, the grid is rebuilt again when mRdF comes back set.
		InitMap();

		// First tick runs at once (delay 0), then every 50 ms; the timer thread only calls
		// UpdateGUI, which hands the real work to the main thread.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 50); // updates each 50 ms
	}

	/**
	 * Runs on the Timer thread; it does nothing but queue myRunnable on mTimerHandler, so every
	 * table and view change happens on the main thread.
	 */
	private void UpdateGUI() {
		mTimerHandler.post(myRunnable);
	}

	/**
	 * One tick, run on the main thread every 50 ms: moves the live cursor, reloads the grid after
	 * a completed read, redraws during transfers, steps the read/write modes back every 40 ticks
	 * and advances mI.
	 */
	final Runnable myRunnable = new Runnable() {
		public void run() {

			// The live cursor is recomputed only while mMode is 0; the Read and Send paths set
			// mMode to 2, so the cursor stays still until mMode returns to 0.
			if (mGlobal.mMode == 0) {
				FindXY();

			}

			// mRdF set while this screen is active means new values arrived in mQsVal; InitMap
			// rebuilds the text, and clearing mRdF makes the rebuild happen once per read instead
			// of on every tick.
			if (mGlobal.mRdF && mGlobal.mMenuPage == 2) {
				InitMap();

				mGlobal.mWait = 0;
				mGlobal.mRdF = false;
			}

			// While a transfer mode is 2 the view is redrawn on every tick; otherwise only edits
			// and FindXY trigger redraws.
			if (mGlobal.mWrMode == 2 || mGlobal.mRdMode == 2) {
				mView.invalidate();
			}

			// mTimeOut lives in Globals and is counted up from whatever value it holds; 40 ticks
			// of 50 ms is 2 seconds, after which a mode stuck at 2 is set back to 1 and the
			// opposite mode to 0.
			mGlobal.mTimeOut++;
			if (mGlobal.mTimeOut >= 40) {
				mGlobal.mTimeOut = 0;
				if (mGlobal.mWrMode == 2) {
					mGlobal.mWrMode = 1;
					mGlobal.mRdMode = 0;
				}
				if (mGlobal.mRdMode == 2) {
					mGlobal.mRdMode = 1;
					mGlobal.mWrMode = 0;
				}
			}

			mI++;
			if (mI > 20) {
				mPadMode = 0;
			}
			// Capping at 60000 stops the counter from growing toward int overflow while keeping it
			// above 20, so mPadMode stays forced to 0.
			if (mI > 60000) {
				mI = 60000;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops new ticks from being queued once the activity is gone.
		mTimer.cancel();

		// Clears the shared key state so another screen does not act on a key press left from this
		// one.
		mGlobal.mKey = 0;
		mGlobal.mKeyPress = false;
	}

	/**
	 * Rebuilds the text grid for the current page from integer hundredths. Text cell [i][j] takes
	 * value [i-1][j-1], because row 0 and column 0 of the grid are the axis labels. Row labels
	 * come from mQsMap and column labels from mQsRpm, written with %d so Map2Data can parse them
	 * back with Integer.parseInt. mMapMin and mMapMax are rescanned for the colour scale, mHL is
	 * cleared and the view is redrawn.
	 */
	public void InitMap() {
		int i, j, data;
		// min and max start at 0, not at the first cell, so mMapMin is never above 0 and mMapMax
		// never below 0; with cells from 1500 to 9000, min stays 0 and max ends as 9000.
		int min = 0;
		int max = 0;

		if (mGlobal.mPAGE == 0) {
			for (i = 1; i < mGlobal.mMapItem; i++) {
				for (j = 1; j < mGlobal.mMapCol; j++) {
					mGlobal.mQsSzM1[i][j] = Int2String(mGlobal.mQsValM1[i - 1][j - 1]);
					data = mGlobal.mQsValM1[i - 1][j - 1];
					if (data > max)
						max = data;
					if (data < min)
						min = data;
				}
			}
			for (i = 1; i < mGlobal.mMapItem; i++) {
				mGlobal.mQsSzM1[i][0] = String.format("%d", mGlobal.mQsMapM1[i - 1]);
			}
			for (i = 1; i < mGlobal.mMapCol; i++) {
				mGlobal.mQsSzM1[0][i] = String.format("%d", mGlobal.mQsRpmM1[i - 1]);
			}
			// Integer division brings the range into display units and drops the fraction: a max
			// of 12345 hundredths gives mMapMax = 123.
			mGlobal.mMapMin = min / 100;
			mGlobal.mMapMax = max / 100;
		} else if (mGlobal.mPAGE == 1) {
			for (i = 1; i < mGlobal.mMapItem; i++) {
				for (j = 1; j < mGlobal.mMapCol; j++) {
					mGlobal.mQsSzM2[i][j] = Int2String(mGlobal.mQsValM2[i - 1][j - 1]);
					data = mGlobal.mQsValM2[i - 1][j - 1];
					if (data > max)
						max = data;
					if (data < min)
						min = data;
				}
			}
			for (i = 1; i < mGlobal.mMapItem; i++) {
				mGlobal.mQsSzM2[i][0] = String.format("%d", mGlobal.mQsMapM2[i - 1]);
			}
			for (i = 1; i < mGlobal.mMapCol; i++) {
				mGlobal.mQsSzM2[0][i] = String.format("%d", mGlobal.mQsRpmM2[i - 1]);
			}
			mGlobal.mMapMin = min / 100;
			mGlobal.mMapMax = max / 100;
		}
		// Both grids get this corner label whichever page was rebuilt; the corner is never parsed
		// by Map2Data.
		mGlobal.mQsSzM1[0][0] = "Speed";
		mGlobal.mQsSzM2[0][0] = "Speed";

		// Any block selection is dropped, because the rebuilt text may no longer match what was
		// selected.
		mView.mHL = false;
		mView.invalidate();
	}

	/**
	 * Parses the text grid of the current page back into mQsVal (hundredths via String2Int) and
	 * the axis arrays (plain integers), then recomputes mMapMin/mMapMax the same way InitMap does
	 * and redraws. Every edit command calls this after changing text, so the integer arrays that
	 * FindXY and UpdateMapPageWr read match the screen.
	 */
	public void Map2Data() {
		int i, j;
		int min = 0;
		int max = 0;
		if (mGlobal.mPAGE == 0) {
			for (i = 1; i < mGlobal.mMapItem; i++) {
				for (j = 1; j < mGlobal.mMapCol; j++) {
					// For example "12.5" becomes 1250 and "12" becomes 1200.
					mGlobal.mQsValM1[i - 1][j - 1] = String2Int(mGlobal.mQsSzM1[i][j]);
					if (mGlobal.mQsValM1[i - 1][j - 1] > max)
						max = mGlobal.mQsValM1[i - 1][j - 1];
					if (mGlobal.mQsValM1[i - 1][j - 1] < min)
						min = mGlobal.mQsValM1[i - 1][j - 1];
				}
			}
			for (i = 1; i < mGlobal.mMapCol; i++) {
				// Integer.parseInt accepts only whole numbers, which is why every path that writes
				// axis labels formats them with %d or %.0f.
				mGlobal.mQsRpmM1[i - 1] = Integer.parseInt(mGlobal.mQsSzM1[0][i]);
			}
			for (i = 1; i < mGlobal.mMapItem; i++) {
				mGlobal.mQsMapM1[i - 1] = Integer.parseInt(mGlobal.mQsSzM1[i][0]);
			}
			mGlobal.mMapMin = min / 100;
			mGlobal.mMapMax = max / 100;
		} else if (mGlobal.mPAGE == 1) {
			for (i = 1; i < mGlobal.mMapItem; i++) {
				for (j = 1; j < mGlobal.mMapCol; j++) {
					mGlobal.mQsValM2[i - 1][j - 1] = String2Int(mGlobal.mQsSzM2[i][j]);
					if (mGlobal.mQsValM2[i - 1][j - 1] > max)
						max = mGlobal.mQsValM2[i - 1][j - 1];
					if (mGlobal.mQsValM2[i - 1][j - 1] < min)
						min = mGlobal.mQsValM2[i - 1][j - 1];
				}
			}
			for (i = 1; i < mGlobal.mMapCol; i++) {
				mGlobal.mQsRpmM2[i - 1] = Integer.parseInt(mGlobal.mQsSzM2[0][i]);
			}
			for (i = 1; i < mGlobal.mMapItem; i++) {
				mGlobal.mQsMapM2[i - 1] = Integer.parseInt(mGlobal.mQsSzM2[i][0]);
			}
			mGlobal.mMapMin = min / 100;
			mGlobal.mMapMax = max / 100;
		}
		mView.invalidate();
	}

	/**
	 * Adds mGlobal.mIncDec to the selected cells of the current page, limiting each result to
	 * 0..130. With mHL set it changes every cell in the rectangle spanned by (mItem, mColumn) and
	 * (mItemNow, mColumnNow); otherwise it changes only the cell at (mItem, mColumn). Cells are
	 * changed as text, and Map2Data then refreshes the integer arrays.
	 */
	public void TableInCrease() {
		int i, j;
		double fdata;
		String sz;

		// The four branches below cover the four directions a block can be dragged in; the first
		// matching branch runs, and each walks from the smaller to the larger row and column
		// index.
		if (mView.mHL) {
			if (mGlobal.mPAGE == 0) {
				// A zero anchor row or column would point at an axis label; in that case nothing
				// is changed and the selection is cleared instead.
				if (mView.mItem != 0 && mView.mColumn != 0) {
					if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
						// The upper bound works out to mItemNow + 1, so the range is inclusive:
						// mItem 2 and mItemNow 4 give rows 2, 3 and 4.
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);

								fdata += mGlobal.mIncDec;
								// With a step of 0.5, "129.8" becomes 130.3 and is held at 130,
								// and GetFloatText then writes it as "130".
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					} else if (mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					}
					// Map2Data redraws too, and it turns the edited text into hundredths and
					// refreshes the colour range.
					mView.invalidate();
					Map2Data();
				} else
					mView.mHL = false;
			} else if (mGlobal.mPAGE == 1) {
				// Same block and single-cell rules as page 0, applied to the M2 grid.
				if (mView.mItem != 0 && mView.mColumn != 0) {
					if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					} else if (mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata += mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					}
					mView.invalidate();
					Map2Data();
				} else
					mView.mHL = false;
			}
		} else {
			// Without a block only the anchor cell changes, and only when it is a table cell
			// rather than a label; a zero row or column does nothing here and leaves mHL as it is.
			if (mGlobal.mPAGE == 0) {
				if (mView.mItem != 0 && mView.mColumn != 0) {
					fdata = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);

					fdata += mGlobal.mIncDec;
					if (fdata > 130)
						fdata = 130;
					else if (fdata < 0)
						fdata = 0;
					sz = GetFloatText(fdata);
					mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn] = sz;
					mView.invalidate();
					Map2Data();
				}
			} else if (mGlobal.mPAGE == 1) {
				if (mView.mItem != 0 && mView.mColumn != 0) {
					fdata = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);

					fdata += mGlobal.mIncDec;
					if (fdata > 130)
						fdata = 130;
					else if (fdata < 0)
						fdata = 0;
					sz = GetFloatText(fdata);
					mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn] = sz;
					mView.invalidate();
					Map2Data();
				}
			}
		}

	}

	/**
	 * Mirror of TableInCrease that subtracts mGlobal.mIncDec, with the same block directions, the
	 * same 0..130 limits and the same Map2Data refresh.
	 */
	public void TableDeCrease() {
		int i, j;
		double fdata;
		String sz;

		if (mView.mHL) {
			if (mGlobal.mPAGE == 0) {
				if (mView.mItem != 0 && mView.mColumn != 0) {
					if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);

								// Going down, a cell of "0.2" with a step of 0.5 gives -0.3, which
								// is raised to 0 and written as "0".
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					} else if (mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM1[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					}
					mView.invalidate();
					Map2Data();
				} else
					mView.mHL = false;
			} else if (mGlobal.mPAGE == 1) {
				if (mView.mItem != 0 && mView.mColumn != 0) {
					if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					} else if (mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								fdata = Float.parseFloat(mGlobal.mQsSzM2[i][j]);
								fdata -= mGlobal.mIncDec;
								if (fdata > 130)
									fdata = 130;
								else if (fdata < 0)
									fdata = 0;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					}
					mView.invalidate();
					Map2Data();
				} else
					mView.mHL = false;
			}
		} else {
			if (mGlobal.mPAGE == 0) {
				if (mView.mItem != 0 && mView.mColumn != 0) {
					fdata = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);

					fdata -= mGlobal.mIncDec;
					if (fdata > 130)
						fdata = 130;
					else if (fdata < 0)
						fdata = 0;
					sz = GetFloatText(fdata);
					mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn] = sz;
					mView.invalidate();
					Map2Data();
				}
			} else if (mGlobal.mPAGE == 1) {
				if (mView.mItem != 0 && mView.mColumn != 0) {
					fdata = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);

					fdata -= mGlobal.mIncDec;
					if (fdata > 130)
						fdata = 130;
					else if (fdata < 0)
						fdata = 0;
					sz = GetFloatText(fdata);
					mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn] = sz;
					mView.invalidate();
					Map2Data();
				}
			}
		}

	}

	/**
	 * Refills one table row (mItem) linearly between two columns, using the rpm labels in row 0 as
	 * the x axis. The end values are read at the selection corners (mItem, mColumn) and (mItemNow,
	 * mColumnNow), so callers use it only when both corners are on the same row; column and
	 * column_now give the index range to write, smaller index first.
	 */
	private void InterpolateItem(int column, int column_now) {
		double Val_Max, Val_Min, Col_Max, Col_Min, sdata, fdata, m;
		int i;
		String sz;

		if (mGlobal.mPAGE == 0) {
			Col_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
			Col_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
			Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);
			Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumnNow]);
			for (i = column; i < (column_now - column) + 1 + column; i++) {
				sdata = Float.parseFloat(mGlobal.mQsSzM1[0][i]);
				// The line passes through (Col_Min, Val_Min) and (Col_Max, Val_Max) whichever end
				// is larger. Labels 2000 and 4000 with values 10 and 20 give m = 0.005, so a cell
				// under 3000 becomes (3000 - 2000) * 0.005 + 10 = 15.
				m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
				fdata = (sdata - Col_Min) * m + Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mQsSzM1[(int) mView.mItem][i] = sz;
			}
		} else if (mGlobal.mPAGE == 1) {
			Col_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
			Col_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
			Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);
			Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumnNow]);
			for (i = column; i < (column_now - column) + 1 + column; i++) {
				sdata = Float.parseFloat(mGlobal.mQsSzM2[0][i]);
				m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
				fdata = (sdata - Col_Min) * m + Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mQsSzM2[(int) mView.mItem][i] = sz;
			}
		}
		// Clears the selection and redraws; callers follow with Map2Data to turn the new text into
		// hundredths.
		mView.mHL = false;
		mView.invalidate();
	}

	/**
	 * Refills one table column (mColumn) linearly between two rows, using the row labels in column
	 * 0 as the x axis. The end values are taken from rows mItem and mItemNow in that column, and
	 * item and item_now give the row range to write, smaller index first.
	 */
	private void InterpolateColumn(int item, int item_now) {
		double Val_Max, Val_Min, Item_Max, Item_Min, sdata, fdata, m;
		int i;
		String sz;

		if (mGlobal.mPAGE == 0) {
			Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
			Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
			Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);
			Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumn]);
			for (i = item; i < (item_now - item) + 1 + item; i++) {
				sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
				// Labels 100 and 60 with values 40 and 20 give m = 0.5, so a row labelled 80
				// becomes (80 - 60) * 0.5 + 20 = 30.
				m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
				fdata = (sdata - Item_Min) * m + Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mQsSzM1[i][(int) mView.mColumn] = sz;
			}
		} else if (mGlobal.mPAGE == 1) {
			Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
			Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
			Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);
			Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumn]);
			for (i = item; i < (item_now - item) + 1 + item; i++) {
				sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
				m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
				fdata = (sdata - Item_Min) * m + Val_Min;
				sz = GetFloatText(fdata);
				mGlobal.mQsSzM2[i][(int) mView.mColumn] = sz;
			}
		}
		mView.mHL = false;
		mView.invalidate();
	}

	/**
	 * Fills the current block with evenly spaced or linearly interpolated values; it does nothing
	 * unless mHL is set. A block inside the label column or the label row gets evenly spaced
	 * labels. A single table row or column goes to InterpolateItem or InterpolateColumn. A wider
	 * block is filled from its four corner values: first both edge columns down the rows, then
	 * each row across the columns. Every path clears mHL and ends with Map2Data, which also
	 * redraws.
	 */
	public void Interpolate() {
		double Val_Max, Val_Min, Col_Max, Col_Min, Item_Max, Item_Min, sdata, fdata, m;
		int i, j;
		String sz;

		if (mView.mHL) {
			if (mGlobal.mPAGE == 0) {
				// Whole selection in the row-label column: labels are respaced from the top
				// selected label to the bottom one in equal steps.
				if (mView.mColumn == 0 && mView.mColumnNow == 0) {
					if (mView.mItemNow > mView.mItem) {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
						// Top label 100 at row 1 and bottom label 20 at row 5 give a step of 20,
						// so rows 1 to 5 become 100, 80, 60, 40 and 20.
						sdata = (Item_Max - Item_Min) / (mView.mItemNow - mView.mItem);
						fdata = Item_Max;
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							// Labels are written with %.0f, which rounds to a whole number, so
							// Map2Data's Integer.parseInt can read them back.
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM1[i][0] = sz;
							fdata = fdata - sdata;
						}
					} else {
						// Dragged upward: the same walk from the top label (now mItemNow) to the
						// bottom one (now mItem).
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
						sdata = (Item_Max - Item_Min) / (mView.mItem - mView.mItemNow);
						fdata = Item_Max;
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM1[i][0] = sz;
							fdata = fdata - sdata;
						}
					}
					mView.mHL = false;
					Map2Data();
				} else if (mView.mItem == 0 && mView.mItemNow == 0) {
					// Whole selection in the rpm label row: labels are respaced left to right from
					// the left label to the right one; 1000 at column 1 and 5000 at column 5 give
					// a step of 1000 and 1000, 2000, 3000, 4000, 5000.
					if (mView.mColumnNow > mView.mColumn) {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
						sdata = (Item_Max - Item_Min) / (mView.mColumnNow - mView.mColumn);
						fdata = Item_Min;
						for (i = (int) mView.mColumn; i < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM1[0][i] = sz;
							fdata = fdata + sdata;
						}
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
						sdata = (Item_Max - Item_Min) / (mView.mColumn - mView.mColumnNow);
						fdata = Item_Min;
						for (i = (int) mView.mColumnNow; i < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM1[0][i] = sz;
							fdata = fdata + sdata;
						}
					}
					mView.mHL = false;
					Map2Data();
				} else if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
					if (mView.mItem == mView.mItemNow) // interpolate for column
					{
						InterpolateItem((int) mView.mColumn, (int) mView.mColumnNow);
						Map2Data();
					} else if (mView.mColumn == mView.mColumnNow) // interpolate
						// for item
					{
						InterpolateColumn((int) mView.mItem, (int) mView.mItemNow);
						Map2Data();
					} else {
						// Full block: the left edge column (mColumn) is interpolated over the row
						// labels between the top and bottom corner values, then the right edge
						// column (mColumnNow), and then each row is interpolated across the rpm
						// labels between its two new edge values, which also rewrites the edge
						// cells with the same numbers.
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumn]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM1[i][(int) mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumnNow]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM1[i][(int) mView.mColumnNow] = sz;
						}
						if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
							Col_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
							for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
								Val_Min = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumnNow]);
								for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
								                + mView.mColumn; j++) {
									sdata = Float.parseFloat(mGlobal.mQsSzM1[0][j]);
									m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
									fdata = (sdata - Col_Min) * m + Val_Min;
									sz = GetFloatText(fdata);
									mGlobal.mQsSzM1[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();
					}
				} else if ((mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow)) {
					if (mView.mItem == mView.mItemNow) // interpolate for column
					{
						InterpolateItem((int) mView.mColumnNow, (int) mView.mColumn);
						Map2Data();
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumn]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM1[i][(int) mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumnNow]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM1[i][(int) mView.mColumnNow] = sz;
						}
						if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
							Col_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
							for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
								Val_Min = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumnNow]);
								for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
								                + mView.mColumnNow; j++) {
									sdata = Float.parseFloat(mGlobal.mQsSzM1[0][j]);
									m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
									fdata = (sdata - Col_Min) * m + Val_Min;
									sz = GetFloatText(fdata);
									mGlobal.mQsSzM1[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();
					}
				} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
					if (mView.mColumn == mView.mColumnNow) // interpolate for
					{
						// item
						InterpolateColumn((int) mView.mItemNow, (int) mView.mItem);
						Map2Data();
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumn]);
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM1[i][(int) mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumnNow]);
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM1[i][(int) mView.mColumnNow] = sz;
						}
						if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
							Col_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
							for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
								Val_Min = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumnNow]);
								for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
								                + mView.mColumnNow; j++) {
									sdata = Float.parseFloat(mGlobal.mQsSzM1[0][j]);
									m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
									fdata = (sdata - Col_Min) * m + Val_Min;
									sz = GetFloatText(fdata);
									mGlobal.mQsSzM1[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();
					}
				} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
					Item_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][0]);
					Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumn]);
					for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
						sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
						fdata = (sdata - Item_Min) * m + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mQsSzM1[i][(int) mView.mColumn] = sz;
					}
					Val_Max = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mQsSzM1[(int) mView.mItemNow][(int) mView.mColumnNow]);
					for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
						sdata = Float.parseFloat(mGlobal.mQsSzM1[i][0]);
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
						fdata = (sdata - Item_Min) * m + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mQsSzM1[i][(int) mView.mColumnNow] = sz;
					}
					if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
						Col_Min = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mQsSzM1[0][(int) mView.mColumnNow]);
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							Val_Min = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumn]);
							Val_Max = Float.parseFloat(mGlobal.mQsSzM1[i][(int) mView.mColumnNow]);
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								sdata = Float.parseFloat(mGlobal.mQsSzM1[0][j]);
								m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
								fdata = (sdata - Col_Min) * m + Val_Min;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM1[i][j] = sz;
							}
						}
					}
					mView.mHL = false;
					Map2Data();
				}
			} else if (mGlobal.mPAGE == 1) {
				// Same label and block rules as page 0, applied to the M2 grid.
				if (mView.mColumn == 0 && mView.mColumnNow == 0) {
					if (mView.mItemNow > mView.mItem) {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
						sdata = (Item_Max - Item_Min) / (mView.mItemNow - mView.mItem);
						fdata = Item_Max;
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM2[i][0] = sz;
							fdata = fdata - sdata;
						}
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
						sdata = (Item_Max - Item_Min) / (mView.mItem - mView.mItemNow);
						fdata = Item_Max;
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM2[i][0] = sz;
							fdata = fdata - sdata;
						}
					}
					mView.mHL = false;
					Map2Data();
				} else if (mView.mItem == 0 && mView.mItemNow == 0) {
					if (mView.mColumnNow > mView.mColumn) {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
						sdata = (Item_Max - Item_Min) / (mView.mColumnNow - mView.mColumn);
						fdata = Item_Min;
						for (i = (int) mView.mColumn; i < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM2[0][i] = sz;
							fdata = fdata + sdata;
						}
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
						sdata = (Item_Max - Item_Min) / (mView.mColumn - mView.mColumnNow);
						fdata = Item_Min;
						for (i = (int) mView.mColumnNow; i < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; i++) {
							sz = String.format("%.0f", fdata);
							mGlobal.mQsSzM2[0][i] = sz;
							fdata = fdata + sdata;
						}
					}
					mView.mHL = false;
					Map2Data();
				} else if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
					if (mView.mItem == mView.mItemNow) // interpolate for column
					{
						InterpolateItem((int) mView.mColumn, (int) mView.mColumnNow);
						Map2Data();
					} else if (mView.mColumn == mView.mColumnNow) // interpolate
						// for item
					{
						InterpolateColumn((int) mView.mItem, (int) mView.mItemNow);
						Map2Data();
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumn]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM2[i][(int) mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumnNow]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM2[i][(int) mView.mColumnNow] = sz;
						}
						if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
							Col_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
							for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
								Val_Min = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumnNow]);
								for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
								                + mView.mColumn; j++) {
									sdata = Float.parseFloat(mGlobal.mQsSzM2[0][j]);
									m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
									fdata = (sdata - Col_Min) * m + Val_Min;
									sz = GetFloatText(fdata);
									mGlobal.mQsSzM2[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();
					}
				} else if ((mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow)) {
					if (mView.mItem == mView.mItemNow) // interpolate for column
					{
						InterpolateItem((int) mView.mColumnNow, (int) mView.mColumn);
						Map2Data();
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumn]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM2[i][(int) mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumnNow]);
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM2[i][(int) mView.mColumnNow] = sz;
						}
						if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
							Col_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
							for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
								Val_Min = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumnNow]);
								for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
								                + mView.mColumnNow; j++) {
									sdata = Float.parseFloat(mGlobal.mQsSzM2[0][j]);
									m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
									fdata = (sdata - Col_Min) * m + Val_Min;
									sz = GetFloatText(fdata);
									mGlobal.mQsSzM2[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();
					}
				} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
					if (mView.mColumn == mView.mColumnNow) // interpolate for
					{
						// item
						InterpolateColumn((int) mView.mItemNow, (int) mView.mItem);
						Map2Data();
					} else {
						Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
						Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
						Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumn]);
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM2[i][(int) mView.mColumn] = sz;
						}
						Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumnNow]);
						Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumnNow]);
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
							m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
							fdata = (sdata - Item_Min) * m + Val_Min;
							sz = GetFloatText(fdata);
							mGlobal.mQsSzM2[i][(int) mView.mColumnNow] = sz;
						}
						if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
							Col_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
							Col_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
							for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
								Val_Min = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumn]);
								Val_Max = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumnNow]);
								for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
								                + mView.mColumnNow; j++) {
									sdata = Float.parseFloat(mGlobal.mQsSzM2[0][j]);
									m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
									fdata = (sdata - Col_Min) * m + Val_Min;
									sz = GetFloatText(fdata);
									mGlobal.mQsSzM2[i][j] = sz;
								}
							}
						}
						mView.mHL = false;
						Map2Data();
					}
				} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
					Item_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][0]);
					Item_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][0]);
					Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn]);
					Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumn]);
					for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
						sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
						fdata = (sdata - Item_Min) * m + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mQsSzM2[i][(int) mView.mColumn] = sz;
					}
					Val_Max = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumnNow]);
					Val_Min = Float.parseFloat(mGlobal.mQsSzM2[(int) mView.mItemNow][(int) mView.mColumnNow]);
					for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
						sdata = Float.parseFloat(mGlobal.mQsSzM2[i][0]);
						m = (Val_Max - Val_Min) / (Item_Max - Item_Min);
						fdata = (sdata - Item_Min) * m + Val_Min;
						sz = GetFloatText(fdata);
						mGlobal.mQsSzM2[i][(int) mView.mColumnNow] = sz;
					}
					if (mView.mItem != mView.mItemNow && mView.mColumn != mView.mColumnNow) {
						Col_Min = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumn]);
						Col_Max = Float.parseFloat(mGlobal.mQsSzM2[0][(int) mView.mColumnNow]);
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							Val_Min = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumn]);
							Val_Max = Float.parseFloat(mGlobal.mQsSzM2[i][(int) mView.mColumnNow]);
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								sdata = Float.parseFloat(mGlobal.mQsSzM2[0][j]);
								m = (Val_Max - Val_Min) / (Col_Max - Col_Min);
								fdata = (sdata - Col_Min) * m + Val_Min;
								sz = GetFloatText(fdata);
								mGlobal.mQsSzM2[i][j] = sz;
							}
						}
					}
					mView.mHL = false;
					Map2Data();
				}
			}
		}
	}

	/**
	 * Places the live cursor on the current page's table when mCMMmr is set: x comes from mRpm
	 * against the rpm axis, and y from mSpeed (page 0) or mTps (page 1) against the row axis. The
	 * results go to mView.mX and mView.mY, measured in cell widths mWidthX and heights mWidthY,
	 * and the view is redrawn. Each scan stops at the first matching segment by setting its loop
	 * index past the end; if no segment matches, the coordinate stays 0.
	 */
	public void FindXY() {
		float x1, x2, y1, y2, m;
		double fMAP;
		int i;
		int x = 0;
		int y = 0;

		if (mGlobal.mCMMmr) {
			if (mGlobal.mPAGE == 0) {
				for (i = 0; i < mGlobal.mMapCol; i++) {
					if (i == 0) {
						// At or below the first rpm label the cursor sits at one cell width, the
						// left edge of the first table column after the label column.
						if (mGlobal.mRpm <= mGlobal.mQsRpmM1[0]) {
							x = (int) mView.mWidthX;
							i = mGlobal.mMapCol;
						}
					} else if (i >= mGlobal.mMapCol - 1) {
						// At or above the last rpm label the cursor is held at (mMapCol - 1) cell
						// widths.
						if (mGlobal.mRpm >= mGlobal.mQsRpmM1[mGlobal.mMapCol - 1]) {
							x = (int) ((mGlobal.mMapCol - 1) * mView.mWidthX);
							i = mGlobal.mMapCol;
						}
					} else if (mGlobal.mRpm >= mGlobal.mQsRpmM1[i - 1] && mGlobal.mRpm <= mGlobal.mQsRpmM1[i]) {
						x1 = mGlobal.mQsRpmM1[i - 1];
						x2 = mGlobal.mQsRpmM1[i];
						if (mGlobal.mRpm <= x1) {
							if (i == 1)
								x = (int) mView.mWidthX;
						} else {
							// Screen column i holds rpm label i-1, so the line runs between the
							// centres of columns i and i+1, and half a width is taken off to get
							// the left edge. With width 100, labels 2000 and 3000 at i = 1 and rpm
							// 2500: y1 = 150, y2 = 250, m = 0.1, and x = 200 - 50 = 150.
							y1 = (mView.mWidthX / 2) + i * mView.mWidthX;
							y2 = (mView.mWidthX / 2) + (i + 1) * mView.mWidthX;
							m = (y2 - y1) / (x2 - x1);
							x = (int) ((int) (((mGlobal.mRpm - x1) * m) + y1) - (mView.mWidthX / 2));
							// The cursor is never placed past mMapCol cell widths.
							if (x > (int) (mGlobal.mMapCol * mView.mWidthX))
								x = (int) (mGlobal.mMapCol * mView.mWidthX);
							m = (mGlobal.mQsRpmM1[i - 1] + mGlobal.mQsRpmM1[i]) / 2;
							if (mGlobal.mRpm >= m)
								i++;
						}
						i = mGlobal.mMapCol;
					}
				}

				// The row axis runs from its largest label at the top down to its smallest, so the
				// comparisons below are reversed relative to the rpm scan.
				fMAP = mGlobal.mSpeed;
				for (i = 0; i < mGlobal.mMapItem; i++) {
					if (i == 0) {
						// At or above the top label the cursor is held at two cell heights.
						if (fMAP >= mGlobal.mQsMapM1[0]) {
							y = (int) (mView.mWidthY * 2);
							i++;
							i = mGlobal.mMapItem;
						}
					} else if (i >= mGlobal.mMapItem - 1) {
						// At or below the last label used (index mMapItem - 2) the cursor goes to
						// (mMapItem) cell heights.
						if (fMAP <= mGlobal.mQsMapM1[mGlobal.mMapItem - 2]) {
							y = (int) ((i + 1) * mView.mWidthY);
							i = mGlobal.mMapItem;
						}
					} else if (fMAP <= mGlobal.mQsMapM1[i - 1] && fMAP >= mGlobal.mQsMapM1[i]) {
						// x2 is the larger (upper) label and x1 the smaller one. With height 40, i
						// = 2 and labels 80 and 60: m = 2 and y1 = 100, so 80 gives y = 120, 70
						// gives 140, and 60 gives 160.
						x2 = mGlobal.mQsMapM1[i - 1];
						x1 = mGlobal.mQsMapM1[i];
						y1 = (mView.mWidthY / 2) + i * mView.mWidthY;
						y2 = (mView.mWidthY / 2) + (i + 1) * mView.mWidthY;
						m = (y2 - y1) / (x2 - x1);
						y = (int) ((int) (y1 + (mView.mWidthY - m * (fMAP - x1))) + (mView.mWidthY / 2));
						// The cursor is never placed above two cell heights.
						if (y < mView.mWidthY * 2)
							y = (int) (mView.mWidthY * 2);
						if (fMAP >= ((mGlobal.mQsMapM1[i - 1] + mGlobal.mQsMapM1[i]) / 2.0F))
							;
						else
							i++;
						i = mGlobal.mMapItem;
					}
				}
				mView.mX = x;
				mView.mY = y;
				mView.invalidate();
			} else if (mGlobal.mPAGE == 1) {
				// Same placement as page 0, using the M2 rpm axis.
				for (i = 0; i < mGlobal.mMapCol; i++) {
					if (i == 0) {
						if (mGlobal.mRpm <= mGlobal.mQsRpmM2[0]) {
							x = (int) mView.mWidthX;
							i = mGlobal.mMapCol;
						}
					} else if (i >= mGlobal.mMapCol - 1) {
						if (mGlobal.mRpm >= mGlobal.mQsRpmM2[mGlobal.mMapCol - 1]) {
							x = (int) ((mGlobal.mMapCol - 1) * mView.mWidthX);
							i = mGlobal.mMapCol;
						}
					} else if (mGlobal.mRpm >= mGlobal.mQsRpmM2[i - 1] && mGlobal.mRpm <= mGlobal.mQsRpmM2[i]) {
						x1 = mGlobal.mQsRpmM2[i - 1];
						x2 = mGlobal.mQsRpmM2[i];
						if (mGlobal.mRpm <= x1) {
							if (i == 1)
								x = (int) mView.mWidthX;
						} else {
							y1 = (mView.mWidthX / 2) + i * mView.mWidthX;
							y2 = (mView.mWidthX / 2) + (i + 1) * mView.mWidthX;
							m = (y2 - y1) / (x2 - x1);
							x = (int) ((int) (((mGlobal.mRpm - x1) * m) + y1) - (mView.mWidthX / 2));
							if (x > (int) (mGlobal.mMapCol * mView.mWidthX))
								x = (int) (mGlobal.mMapCol * mView.mWidthX);
							m = (mGlobal.mQsRpmM2[i - 1] + mGlobal.mQsRpmM2[i]) / 2;
							if (mGlobal.mRpm >= m)
								i++;
						}
						i = mGlobal.mMapCol;
					}
				}

				// Page 1 places its rows by mTps, where page 0 uses mSpeed.
				fMAP = mGlobal.mTps;
				for (i = 0; i < mGlobal.mMapItem; i++) {
					if (i == 0) {
						if (fMAP >= mGlobal.mQsMapM2[0]) {
							y = (int) (mView.mWidthY * 2);
							i++;
							i = mGlobal.mMapItem;
						}
					} else if (i >= mGlobal.mMapItem - 1) {
						if (fMAP <= mGlobal.mQsMapM2[mGlobal.mMapItem - 2]) {
							y = (int) ((i + 1) * mView.mWidthY);
							i = mGlobal.mMapItem;
						}
					} else if (fMAP <= mGlobal.mQsMapM2[i - 1] && fMAP >= mGlobal.mQsMapM2[i]) {
						x2 = mGlobal.mQsMapM2[i - 1];
						x1 = mGlobal.mQsMapM2[i];
						y1 = (mView.mWidthY / 2) + i * mView.mWidthY;
						y2 = (mView.mWidthY / 2) + (i + 1) * mView.mWidthY;
						m = (y2 - y1) / (x2 - x1);
						y = (int) ((int) (y1 + (mView.mWidthY - m * (fMAP - x1))) + (mView.mWidthY / 2));
						if (y < mView.mWidthY * 2)
							y = (int) (mView.mWidthY * 2);
						if (fMAP >= ((mGlobal.mQsMapM2[i - 1] + mGlobal.mQsMapM2[i]) / 2.0F))
							;
						else
							i++;
						i = mGlobal.mMapItem;
					}
				}
				mView.mX = x;
				mView.mY = y;
				mView.invalidate();
			}
		}
	}

	/**
	 * Writes a typed value into the selection of the current page. With mHL set, every cell of the
	 * block, in any of the four drag directions, gets the value, and empty text changes nothing;
	 * without a block only (mItem, mColumn) is written. UpdateFillTable applies the limits and
	 * formatting, and Map2Data then refreshes the integer arrays.
	 */
	public void FillTable(String sz) {
		int i, j;
		String su;

		if (mView.mHL) {
			if (!sz.equals("")) {
				if (mGlobal.mPAGE == 0) {
					if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; j++) {
								// The limits depend on the anchor's position, not on each cell's,
								// so a block whose anchor is in a label row or column gets label
								// limits and whole-number text in all its cells.
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM1[i][j] = su;
							}
						}
					} else if (mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1 + mView.mColumnNow; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM1[i][j] = su;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM1[i][j] = su;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM1[i][j] = su;
							}
						}
					}
				} else if (mGlobal.mPAGE == 1) {
					if ((mView.mItemNow >= mView.mItem && mView.mColumnNow >= mView.mColumn)) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1 + mView.mColumn; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM2[i][j] = su;
							}
						}
					} else if (mView.mItemNow >= mView.mItem && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItem; i < (mView.mItemNow - mView.mItem) + 1 + mView.mItem; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM2[i][j] = su;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumn >= mView.mColumnNow) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumnNow; j < (mView.mColumn - mView.mColumnNow) + 1
							                + mView.mColumnNow; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM2[i][j] = su;
							}
						}
					} else if (mView.mItem >= mView.mItemNow && mView.mColumnNow >= mView.mColumn) {
						for (i = (int) mView.mItemNow; i < (mView.mItem - mView.mItemNow) + 1 + mView.mItemNow; i++) {
							for (j = (int) mView.mColumn; j < (mView.mColumnNow - mView.mColumn) + 1
							                + mView.mColumn; j++) {
								su = UpdateFillTable(sz);
								mGlobal.mQsSzM2[i][j] = su;
							}
						}
					}
				}
				// The integers are refreshed before the selection is dropped and the view redrawn.
				Map2Data();
				mView.mHL = false;
				mView.invalidate();
			}
		} else {
			if (mGlobal.mPAGE == 0) {
				su = UpdateFillTable(sz);
				mGlobal.mQsSzM1[(int) mView.mItem][(int) mView.mColumn] = su;
				Map2Data();
				mView.invalidate();
			} else if (mGlobal.mPAGE == 1) {
				su = UpdateFillTable(sz);
				mGlobal.mQsSzM2[(int) mView.mItem][(int) mView.mColumn] = su;
				Map2Data();
				mView.invalidate();
			}
		}
	}

	/**
	 * Returns a fill colour for a value in display units, set against mMapMin..mMapMax; mode plays
	 * no part. With min 0 and max 100: data 0 gives white (255, 255, 255), data 50 gives (245, 0,
	 * 128), and data 100 gives (235, 255, 0).
	 */
	int SetColor(float data, int mode) {
		int r = 255 - GetColorR(data, mGlobal.mMapMin, mGlobal.mMapMax);
		int g = 255 - GetColorG(data, mGlobal.mMapMin, mGlobal.mMapMax);
		int b = 255 - GetColorB(data, mGlobal.mMapMin, mGlobal.mMapMax);
		int clr = Color.rgb(r, g, b);
		return clr;
	}

	/**
	 * Grows from 0 at min to 20 at max, so after SetColor's inversion red stays between 235 and
	 * 255 inside the range.
	 */
	int GetColorR(float fdata, float dataMin, float dataMax) {
		float max = dataMax;
		float min = dataMin;
		float val = fdata;

		return (int) ((val - min) * 20 / (max - min));
	}

	/**
	 * Triangle that rises from 0 at min to 255 at the midpoint and falls back to 0 at max; with
	 * min 0 and max 100, a value of 75 gives (75 - 50) * -5.1 + 255, about 127.
	 */
	int GetColorG(float fdata, float dataMin, float dataMax) {
		float max = dataMax;
		float min = dataMin;
		float m;
		int i;

		float cen = min + (max - min) / 2;
		float val = fdata;

		if (val >= cen) {
			m = (255 - 0) / (max - cen);
			m *= -1;
			i = (int) (((val - cen) * m) + 255);
		} else {
			m = (255 - 0) / (cen - min);
			i = (int) ((val - min) * m);
		}
		return i;
	}

	/**
	 * Rises linearly from 0 at min to 255 at max.
	 */
	int GetColorB(float fdata, float dataMin, float dataMax) {
		float max = dataMax;
		float min = dataMin;
		float val = fdata;

		return (int) ((val - min) * 255 / (max - min));
	}

	/**
	 * Turns display text into hundredths by removing the point and padding the decimals to two
	 * digits: "12" gives 1200, "12.5" gives 1250, "12." gives 1200, ".5" gives 50 and "12.34"
	 * gives 1234. Digits past the second decimal are kept as they are, so the text is expected to
	 * have at most two decimals, as GetFloatText and Int2String produce.
	 */
	int String2Int(String sz) {
		int data, x;
		String su = "";
		String ss;

		x = sz.indexOf(".");
		// Taken before the point is known to exist; when there is no point, ss is simply ignored.
		ss = sz.substring(x + 1, sz.length());
		if (x == -1) {
			data = Integer.parseInt(sz + "00");
		} else {
			if (ss.length() >= 2)
				ss = sz.substring(x + 1, sz.length());
			else if (ss.length() == 1)
				ss = ss + "0";
			else
				ss = "00";

			if (x > 0)
				su = sz.substring(0, x);

			ss = su + ss;
			data = Integer.parseInt(ss);
		}
		return data;
	}

	/**
	 * Inverse of String2Int: shows hundredths with two decimals and drops a ".00" part. 1234 gives
	 * "12.34", 1200 gives "12", 1205 gives "12.05", 50 gives "0.50", 5 gives "0.05" and -5 gives
	 * "-0.05".
	 */
	private String Int2String(int data) {
		int x, y;
		String sz, su, ss;

		if (data == 0) {
			sz = "0";
		} else {
			sz = String.format("%d", data);
			// Values of one or two characters need a leading "0." or "0.0"; a two-character text
			// starting with "-" is a one-digit negative.
			if (sz.length() < 3) {
				if (sz.length() == 2) {
					if (sz.substring(0, 1).equals("-")) {
						sz = sz.substring(1);
						sz = "-0.0" + sz;
					} else
						sz = "0." + sz;
				} else if (sz.length() == 1)
					sz = "0.0" + sz;
			} else {
				// Three or more characters: the last two digits become the decimals and the rest
				// the whole part, which is kept alone when the decimals are 00.
				x = sz.length();
				ss = "." + sz.substring(x - 2);
				y = ss.indexOf(".");
				if (Integer.parseInt(ss.substring(y + 1, ss.length())) > 0) {
					su = sz.substring(0, x - 2);
					// A lone "-" whole part, as for -50, becomes "-0", which gives "-0.50".
					if (su.equals("-"))
						su = su + "0";
					sz = su + ss;
				} else
					sz = sz.substring(0, x - 2);
			}
		}
		return sz;
	}

	/**
	 * Formats a number as display text with at most two decimals, cut off rather than rounded and
	 * omitted when both are zero: 12.0 gives "12", 12.3 gives "12.30" and 12.999 gives "12.99".
	 */
	private String GetFloatText(double fdata) {
		int x;
		String su = "";
		// Locale.US makes %f use "." as the decimal mark whatever the device locale, which the
		// indexOf(".") search and later Float.parseFloat calls depend on; %f always gives six
		// decimals.
		String sz = String.format(Locale.US, "%f", fdata);
		String ss;

		x = sz.indexOf(".");
		ss = sz.substring(x + 1, sz.length());

		if (ss.length() >= 2)
			ss = ss.substring(0, 2);
		else if (ss.length() == 1)
			ss = ss + "0";
		else
			ss = "00";
		if (x > 0)
			su = sz.substring(0, x);
		// Both decimals zero: only the whole part is returned.
		if (Integer.parseInt(ss) == 0)
			sz = su;
		else
			sz = su + "." + ss.substring(0, 2);
		return sz;
	}

	/**
	 * Parses typed text and limits it by where the anchor is: in column 0 (row labels) to 0..150,
	 * in row 0 (rpm labels) to 0..16000, and elsewhere to 0..130, as the increase and decrease
	 * commands do. For example, "140.5" typed into a table cell gives "130".
	 */
	private String UpdateFillTable(String str) {
		float fdata;

		fdata = Float.parseFloat(str);
		if (mView.mColumn == 0) {
			if (fdata > 150)
				fdata = 150;
			else if (fdata < 0)
				fdata = 0;
		} else if (mView.mItem == 0) {
			if (fdata > 16000)
				fdata = 16000;
			else if (fdata < 0)
				fdata = 0;
		} else {
			if (fdata > 130)
				fdata = 130;
			else if (fdata < 0)
				fdata = 0;
		}
		// Labels are rounded to whole numbers so Map2Data's Integer.parseInt accepts them; table
		// cells keep up to two decimals through GetFloatText.
		String szOut = (mView.mColumn == 0 || mView.mItem == 0) ? String.format(Locale.US, "%.0f", fdata)
		                : GetFloatText(fdata);
		return szOut;
	}

	/**
	 * Packs the current page into mGlobal.mWordOut for sending: first Map2Data so the integers
	 * match the text, then the first 1000 words of mWordIn and mWordOut are zeroed, then 11 rows
	 * of 15 values (words 0..164), the 15 rpm labels (165..179) and the 11 row labels (180..190).
	 * The layout is a fixed 11 by 15 whatever mMapItem and mMapCol hold.
	 */
	private void UpdateMapPageWr() {
		int i, j;
		int index = 0;

		Map2Data();

		mView.mHL = false;

		for (i = 0; i < 1000; i++) // 0..999
		{
			mGlobal.mWordIn[i] = 0;
			mGlobal.mWordOut[i] = 0;
		}

		for (i = 0; i < 11; i++) // map 11 row
		{
			for (j = 0; j < 15; j++) // 15 column
			{
				if (mGlobal.mPAGE == 0) {
					// Values go out as the integer hundredths Map2Data just produced, row by row.
					mGlobal.mWordOut[index] = mGlobal.mQsValM1[i][j];
				} else if (mGlobal.mPAGE == 1) {
					mGlobal.mWordOut[index] = mGlobal.mQsValM2[i][j];
				}
				index++;
			}
		}
		for (i = 0; i < 15; i++) // rpm
		{
			if (mGlobal.mPAGE == 0) {
				mGlobal.mWordOut[index] = mGlobal.mQsRpmM1[i];
			} else if (mGlobal.mPAGE == 1) {
				mGlobal.mWordOut[index] = mGlobal.mQsRpmM2[i];
			}
			index++;
		}

		for (i = 0; i < 11; i++) // speed
		{
			if (mGlobal.mPAGE == 0) {
				mGlobal.mWordOut[index] = mGlobal.mQsMapM1[i];
			} else if (mGlobal.mPAGE == 1) {
				mGlobal.mWordOut[index] = mGlobal.mQsMapM2[i];
			}
			index++;
		}
	}

	/**
	 * Shows the table menu with four actions. Fill opens a dialog whose text goes to FillTable.
	 * Read sets the Globals flags that request a read, and Send packs the page with
	 * UpdateMapPageWr before setting the flags that request a write; both do nothing unless mCMMmr
	 * is set. Setup edits the mIncDec step used by TableInCrease and TableDeCrease.
	 */
	public void ShowMenu() {
		final Dialog dialog = new Dialog(TuneQuickShifterActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.table_menu_dlg);
		dialog.setCancelable(true);

		final Button mButtonFill = (Button) dialog.findViewById(R.id.btn_fill);
		final Button mButtonRead = (Button) dialog.findViewById(R.id.btn_read);
		final Button mButtonSend = (Button) dialog.findViewById(R.id.btn_send);
		final Button mButtonSetup = (Button) dialog.findViewById(R.id.btn_tableset);

		// mLanguage 1 selects the second set of labels; every other value gets the English ones.
		if (mGlobal.mLanguage == 1) {
			mButtonFill.setText("ป้อนข้อมูลในตาราง");
			mButtonRead.setText("อ่านข้อมูลจาก Ecm");
			mButtonSend.setText("ส่งข้อมูลสู่ Ecm");
			mButtonSetup.setText("ตั้งค่าตาราง");
		} else {
			mButtonFill.setText("Fill Table");
			mButtonRead.setText("Read Data");
			mButtonSend.setText("Send Data");
			mButtonSetup.setText("Table setup");
		}

		// Looks up the same button as mButtonFill to attach its listener.
		Button button_Fill = (Button) dialog.findViewById(R.id.btn_fill);
		button_Fill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

				// The menu is cancelled first, and the fill dialog is then shown on its own.
				final Dialog dialogFill = new Dialog(TuneQuickShifterActivity.this);
				dialogFill.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogFill.setContentView(R.layout.table_fill_dlg);
				dialogFill.setCancelable(true);

				final EditText editFill = (EditText) dialogFill.findViewById(R.id.editFill);
				final TextView mTxtFill = (TextView) dialogFill.findViewById(R.id.textFill);
				final Button mButtonCancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
				final Button mButtonOK = (Button) dialogFill.findViewById(R.id.btn_ok);

				// Labels are set only for mLanguage 0 to 3; any other value keeps the texts from
				// the layout.
				if (mGlobal.mLanguage == 0) {
					mTxtFill.setText("Fill data to table...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				} else if (mGlobal.mLanguage == 1) {
					mTxtFill.setText("ป้อนข้อมูลลงในตาราง...");
					mButtonCancel.setText("ยกเลิก");
					mButtonOK.setText("ตกลง");
				} else if (mGlobal.mLanguage == 2) {
					mTxtFill.setText("Isikan data ke meja...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				} else if (mGlobal.mLanguage == 3) {
					mTxtFill.setText("Isi data ke tabel...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}

				Button button_OK = (Button) dialogFill.findViewById(R.id.btn_ok);
				button_OK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogFill.cancel();
						String sz = editFill.getText().toString();
						// Input with no digit, such as "" or "-", is ignored here, so this dialog
						// passes FillTable only text that parses.
						if (sz.matches(".*\\d.*")) {
							FillTable(sz);
						}
					}
				});

				Button button_Cancel = (Button) dialogFill.findViewById(R.id.btn_cancel);
				button_Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogFill.cancel();
					}
				});

				dialogFill.show();
			}
		});

		Button button_Read = (Button) dialog.findViewById(R.id.btn_read);
		button_Read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Same flag set as the read request in onCreate: mRdMode 1 with mWrMode 0 and
				// mMode 2, which also stops FindXY until mMode is back at 0.
				if (mGlobal.mCMMmr) {
					mGlobal.mRdF = false;
					mGlobal.mPr = 0;
					mGlobal.mPageView = 3;
					mGlobal.mWrMode = 0;
					mGlobal.mRdMode = 1; // read
					mGlobal.mMode = 2;
				}
			}
		});

		Button button_Send = (Button) dialog.findViewById(R.id.btn_send);
		button_Send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if (mGlobal.mCMMmr) {
					// Packing runs before the write flags are set, so mWordOut is complete before
					// mWrMode becomes 1.
					UpdateMapPageWr();

					mGlobal.mRdF = false;
					mGlobal.mPr = 0;
					mGlobal.mPageView = 3;
					mGlobal.mWrMode = 1;
					mGlobal.mRdMode = 0;
					mGlobal.mMode = 2;
				}
			}
		});

		Button button_Setup = (Button) dialog.findViewById(R.id.btn_tableset);
		button_Setup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

				final Dialog dialogSetup = new Dialog(TuneQuickShifterActivity.this);
				dialogSetup.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogSetup.setContentView(R.layout.table_setup_dlg);
				dialogSetup.setCancelable(true);

				final EditText editIncDec = (EditText) dialogSetup.findViewById(R.id.editIncDec);

				// The step is shown with two decimals and Locale.US, so the text uses "." and
				// Float.parseFloat can read it back.
				String sz = String.format(Locale.US, "%.2f", mGlobal.mIncDec);
				editIncDec.setText(sz);

				final TextView mTxtFill = (TextView) dialogSetup.findViewById(R.id.textFill);
				final Button mButtonCancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
				final Button mButtonOK = (Button) dialogSetup.findViewById(R.id.btn_ok);

				if (mGlobal.mLanguage == 0) {
					mTxtFill.setText("Increase / Decrease step setup...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				} else if (mGlobal.mLanguage == 1) {
					mTxtFill.setText("เพิ่มค่า/ลดค่า แต่ละครั้งในตาราง...");
					mButtonCancel.setText("ยกเลิก");
					mButtonOK.setText("ตกลง");
				} else if (mGlobal.mLanguage == 2) {
					mTxtFill.setText("Increase / Decrease step setup...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				} else if (mGlobal.mLanguage == 3) {
					mTxtFill.setText("Increase / Decrease step setup...");
					mButtonCancel.setText("Cancel");
					mButtonOK.setText("OK");
				}

				Button button_OK = (Button) dialogSetup.findViewById(R.id.btn_ok);
				button_OK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogSetup.cancel();
						String sz = editIncDec.getText().toString();
						// Text with no digit, such as "" or ".", keeps the old step.
						if (sz.matches(".*\\d.*")) {
							// Any typed value is taken as it is, including zero or a negative
							// number; a negative step makes increase subtract and decrease add.
							mGlobal.mIncDec = Float.parseFloat(sz);
						}
					}
				});

				Button button_Cancel = (Button) dialogSetup.findViewById(R.id.btn_cancel);
				button_Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogSetup.cancel();
					}
				});

				dialogSetup.show();
			}
		});

		dialog.show();
	}
}
