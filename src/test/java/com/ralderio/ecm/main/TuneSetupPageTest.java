/*
 * Robolectric tests of the page-12 screens of the tune menu. Each link test writes words into
 * ecm.page(0x0C), opens a screen through tile 2 and a tune-menu key, and waits until the read
 * fills Globals. It then edits through touches, the pad ring and dialogs, sends, and checks the
 * words again. Screens store values with offsets and scaling, such as 1000 plus hundredths for
 * warm-up injection or 101 minus the acceleration time base. Other tests build a screen without a
 * link and call its editing methods directly to check each clamp, also under a locale that writes
 * a decimal comma.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.IntSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page-12 screens of the tune menu: throttle, wide band, warm-up/idle, cold start, acceleration
 * and extra functions.
 */
public class TuneSetupPageTest extends AppRun {
    final Globals g() {
        return Globals.getInstance();
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Reads a float field of the view by name through the reflective field helper.
     */
    static float f(View v, String name) throws Exception {
        return (float) field(v, name);
    }

    /** Taps button i of a view whose drawing puts the button centres in mMenuX/mMenuY. */
    static void key(View v, int i) throws Exception {
        // Drawing first refreshes mMenuX and mMenuY, which are then read as button centres.
        v.draw(new Canvas());
        tap(v, ((float[]) field(v, "mMenuX"))[i], ((float[]) field(v, "mMenuY"))[i]);
    }

    /** Tile 2 of the main menu, then key n (1..11) of the tune menu: the editor it opens. */
    <T extends Activity> T editor(MainActivity main, int n) throws Exception {
        tile(main, 2);
        TuneActivity tune = open(main);
        // The tune view's buttons are 0-based, so menu key n is button n-1.
        key(tune.mView, n - 1);
        return open(tune);
    }

    /** A 3 x 11 table screen: presses cell (row, col) and drags to (row, colNow). */
    static void select(View v, int row, int col, int colNow) throws Exception {
        // Cell centres are (index + 0.5) times the cell size after a draw; with mWidthX 40, column
        // 2 is pressed at x 100.
        v.draw(new Canvas());
        float w = f(v, "mWidthX"), h = f(v, "mWidthY");
        touch(v, MotionEvent.ACTION_DOWN, (col + 0.5f) * w, (row + 0.5f) * h);
        // The move is sent even when col equals colNow.
        touch(v, MotionEvent.ACTION_MOVE, (colNow + 0.5f) * w, (row + 0.5f) * h);
        touch(v, MotionEvent.ACTION_UP, (colNow + 0.5f) * w, (row + 0.5f) * h);
    }

    /** A table screen's pad: a double tap on its centre shows the ring, then ring key k (0 I, 1 +, 2 SETUP, 3 -). */
    static void pad(View v, int k) throws Exception {
        // The double tap is skipped while mPadHide is true, so a second call on the same screen
        // does not repeat it.
        if (!Globals.getInstance().mPadHide) {
            tap(v, f(v, "mPadX"), f(v, "mPadY"));
            tap(v, f(v, "mPadX"), f(v, "mPadY"));
        }
        tap(v, ((float[]) field(v, "mPadKeyX"))[k], ((float[]) field(v, "mPadKeyY"))[k]);
    }

    /** Types into the latest table dialog (fill or step) and presses OK. */
    static void dialog(int edit, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(edit)).setText(text);
        d.findViewById(R.id.btn_ok).performClick();
    }

    boolean sent() {
        // Any toast with this text satisfies the wait, so a test that sends twice resets the toast
        // first; waits up to 20000.
        return runUntil(() -> "Send data success!".equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    int[] words(int from, int to) {
        // The upper index is exclusive: words(0, 2) gives words 0 and 1.
        return Arrays.copyOfRange(ecm.page(0x0C), from, to);
    }

    @Test
    public void throttleCapturesTpsRangeAndSendsIt() throws Exception {
        MainActivity main = start();
        ecm.page(0x0C)[0] = 120;
        ecm.page(0x0C)[1] = 380;
        // Word 135 lies outside the throttle range and must come through the send unchanged.
        ecm.page(0x0C)[135] = 12000;
        ecm.tpsRaw = 409;    // 49 (0.49): throttle closed
        assertTrue(runUntil(() -> g().mTpsNow == 49, 5000));
        TuneThrottleActivity t = editor(main, 7);
        assertTrue(runUntil(() -> g().mSubTableF, 15000));
        assertEquals(120, g().mTpsMin);
        assertEquals(380, g().mTpsMax);
        // The captured limits sit 10 inside the readings: 49 closed gives 59, and 449 wide open
        // gives 439.
        assertTrue(runUntil(() -> g().mTpsSetMin == 59, 5000));
        ecm.tpsRaw = 3685;   // 449: wide open
        assertTrue(runUntil(() -> g().mTpsSetMax == 439, 5000));
        key(t.mView, 1);
        assertTrue(sent());
        assertArrayEquals(new int[] {59, 439}, words(0, 2));
        assertEquals(12000, ecm.page(0x0C)[135]);
        // another page-12 screen's Send keeps the limits just sent
        t.finish();
        // Clears the earlier success toast so sent() waits for this send.
        ShadowToast.reset();
        TuneWideBandActivity wb = editor(main, 9);
        key(wb.mView, 2);
        assertTrue(sent());
        assertArrayEquals(new int[] {59, 439}, words(0, 2));
    }

    @Test
    public void wideBandRangeStepsUpAndGoesOut() throws Exception {
        MainActivity main = start();
        int[] p = ecm.page(0x0C);
        for (int i = 0; i < 10; i++) {
            p[80 + i] = i * 50;   // point
            p[90 + i] = 100;      // 1.00 V
            p[100 + i] = 1470;    // AFR 14.70
        }
        TuneWideBandActivity wb = editor(main, 9);
        // Grid column c shows word c-1 of each row: row 2, column 1 is the AFR at word 100, 1470
        // shown as 14.70.
        assertTrue(runUntil(() -> "14.70".equals(g().mWideBandSz[2][1]), 15000));
        select(wb.mView, 2, 1, 3);
        pad(wb.mView, 2);
        // Step 0.5, so + turns columns 1 to 3 from 14.70 into 15.20, stored as 1520 at words 100
        // to 102, while word 103 keeps 1470.
        dialog(R.id.editIncDec, "0.5");
        pad(wb.mView, 1);
        assertEquals("15.20", g().mWideBandSz[2][3]);
        key(wb.mView, 2);
        assertTrue(sent());
        assertArrayEquals(new int[] {1520, 1520, 1520, 1470}, words(100, 104));
        // The voltage words go back as read.
        assertArrayEquals(new int[] {100, 100}, words(90, 92));
    }

    @Test
    public void warmupRangeFilledAndSentWithOffsets() throws Exception {
        MainActivity main = start();
        int[] p = ecm.page(0x0C);
        for (int i = 0; i < 10; i++) {
            p[50 + i] = i * 1000;      // ECT
            // Injection is stored as 1000 plus hundredths and idle control as 10000 plus
            // hundredths, so 9500 reads as -5.
            p[60 + i] = 1000 + 150;    // injection 1.50
            p[70 + i] = 10000 - 500;   // idle control -5.00
        }
        TuneIdleActivity idle = editor(main, 6);
        assertTrue(runUntil(() -> "1.50".equals(g().mWarmupSz[1][1]), 15000));
        // The idle row shows -5 with no decimals, while injection shows 1.50.
        assertEquals("-5", g().mWarmupSz[2][1]);
        // Row 1, columns 2 to 4 are words 61 to 63; a fill of -2.5 stores 1000 - 250 = 750 there,
        // and words 60 and 64 keep 1150.
        select(idle.mView, 1, 2, 4);
        key(idle.mView, 1);
        dialog(R.id.editFill, "-2.5");
        assertEquals("-2.50", g().mWarmupSz[1][3]);
        key(idle.mView, 2);
        assertTrue(sent());
        assertArrayEquals(new int[] {1150, 750, 750, 750, 1150}, words(60, 65));
        // The idle row is untouched by the fill and goes out as read.
        assertEquals(9500, ecm.page(0x0C)[70]);
    }

    @Test
    public void coldStartInterpolatesStepsDownAndSends() throws Exception {
        MainActivity main = start();
        int[] p = ecm.page(0x0C);
        for (int i = 0; i < 10; i++) {
            p[20 + i] = i * 1000;     // ECT 0, 10, 20...
            p[30 + i] = 6000 + 500;   // time off 5.00
            p[40 + i] = 500 + 100;    // injection 1.00
        }
        // Word 44 is grid column 5, so the interpolation runs from 1.00 at ECT 0 to 3.00 at ECT
        // 40.
        p[44] = 500 + 300;            // 3.00 at ECT 40
        TuneCoolStartActivity cs = editor(main, 8);
        assertTrue(runUntil(() -> "3".equals(g().mCoolStartSz[2][5]), 15000));
        select(cs.mView, 2, 1, 5);
        // Linear across ECT gives 1.00, 1.50, 2.00, 2.50 and 3.00, stored with offset 500 as 600
        // to 800, and word 45 keeps 600.
        pad(cs.mView, 0);
        select(cs.mView, 1, 1, 1);
        // - with the step in effect lowers the first time-off cell by one stored unit, 6500 to
        // 6499, beside an unchanged 6500.
        pad(cs.mView, 3);
        key(cs.mView, 2);
        assertTrue(sent());
        assertArrayEquals(new int[] {600, 650, 700, 750, 800, 600}, words(40, 46));
        assertArrayEquals(new int[] {6499, 6500}, words(30, 32));
    }

    /**
     * Each data row of the three tables holds its limits through fill, + and -, also in a range over
     * both rows, on a device that writes a comma for the decimal point.
     */
    @Test
    public void tableRowsKeepTheirLimits() throws Exception {
        bond();
        Locale before = Locale.getDefault();
        try {
            // Bounds per screen are the row 1 minimum and maximum, then the row 2 minimum and
            // maximum.
            limits(TuneWideBandActivity.class, g().mWideBandSz, 0, 5, 0, 20);
            limits(TuneIdleActivity.class, g().mWarmupSz, -10, 10, -100, 100);
            limits(TuneCoolStartActivity.class, g().mCoolStartSz, -60, 60, -5, 5);
        } finally {
            Locale.setDefault(before);
        }
    }

    void limits(Class<? extends Activity> cls, String[][] grid, int... bounds) throws Exception {
        Activity a = build(cls, null).setup().get();
        Locale.setDefault(Locale.GERMANY);   // after the build, which sets the qualifiers' locale
        View v = (View) field(a, "mView");
        // A step of 1000 exceeds every range here, so one + or - lands exactly on a limit.
        g().mIncDec = 1000;
        for (int row = 1; row <= 2; row++) {
            // Row r takes bounds[2r-2] and bounds[2r-1]; for the wide band, row 2 gives 0 and 20.
            String min = String.valueOf(bounds[row * 2 - 2]), max = String.valueOf(bounds[row * 2 - 1]);
            // The anchor is set directly, as the touch handler would leave it, so column 4 of the
            // row is edited.
            v.getClass().getField("mItem").set(v, (float) row);
            v.getClass().getField("mColumn").set(v, 4f);
            cls.getMethod("FillTable", String.class).invoke(a, "999");
            assertEquals(cls.getSimpleName() + row, max, grid[row][4]);
            cls.getMethod("FillTable", String.class).invoke(a, "-999");
            assertEquals(cls.getSimpleName() + row, min, grid[row][4]);
            // From the minimum, one + of 1000 is clamped to the maximum, and - brings it back to
            // the minimum.
            cls.getMethod("TableInCrease").invoke(a);
            assertEquals(cls.getSimpleName() + row, max, grid[row][4]);
            cls.getMethod("TableDeCrease").invoke(a);
            assertEquals(cls.getSimpleName() + row, min, grid[row][4]);
        }
        cls.getMethod("ShowDialogTableSet").invoke(a);   // no digit: step and cell stay
        dialog(R.id.editIncDec, ".");
        cls.getMethod("ShowDialogFill").invoke(a);
        dialog(R.id.editFill, "-");
        // Row 2 still holds the minimum left by the last - in the loop.
        assertEquals(cls.getSimpleName(), String.valueOf(bounds[2]), grid[2][4]);
        v.getClass().getField("mItem").set(v, 1f);   // + on rows 1..2, anchored on row 1
        v.getClass().getField("mItemNow").set(v, 2f);
        v.getClass().getField("mColumnNow").set(v, 4f);
        v.getClass().getField("mHL").set(v, true);
        // One + over the two-row range clamps each row to its own maximum, bounds[1] and
        // bounds[3].
        cls.getMethod("TableInCrease").invoke(a);
        assertArrayEquals(cls.getSimpleName(), new String[] {String.valueOf(bounds[1]), String.valueOf(bounds[3])},
                new String[] {grid[1][4], grid[2][4]});
    }

    @Test
    public void accelerationShowsEditsAndSendsPage() throws Exception {
        MainActivity main = start();
        int[] p = ecm.page(0x0C);
        p[120] = 20;
        // The time base is stored as 101 minus the value, so 51 shows 50 and is sent back as 51.
        p[121] = 101 - 50;
        p[122] = 300;
        // Rpm words are hundredths: word 129 holds 156, shown on edAccRpm7 as 1.56.
        for (int i = 0; i < 7; i++) p[123 + i] = 150 + i;
        // Word 131 set to 1 ticks checkAcc2; the two boxes exclude each other, as the click on
        // checkAcc1 shows.
        p[131] = 1;
        TuneAccActivity acc = editor(main, 4);
        assertTrue(runUntil(() -> "20".equals(acc.edAccMain.getText().toString()), 15000));
        assertEquals("50", acc.edAccTimeBase.getText().toString());
        assertEquals("300", acc.edAccTimeGap.getText().toString());
        assertEquals("1.56", acc.edAccRpm7.getText().toString());
        assertTrue(acc.checkAcc2.isChecked());
        assertFalse(acc.checkAcc1.isChecked());
        acc.checkAcc1.performClick();
        assertFalse(acc.checkAcc2.isChecked());
        acc.edAccMain.setText("35");
        acc.edAccRpm1.setText("2.25");
        acc.btn_send.performClick();
        assertTrue(sent());
        // Edits reach words 120 and 123 as 35 and 225 (2.25); word 124 keeps 151, and word 131
        // becomes 0 with checkAcc1 ticked.
        assertArrayEquals(new int[] {35, 51, 300, 225, 151}, words(120, 125));
        assertEquals(0, ecm.page(0x0C)[131]);
    }

    @Test
    public void accelerationEditsAreClampedToTheirLimits() throws Exception {
        bond();
        TuneAccActivity acc = build(TuneAccActivity.class, null).setup().get();
        g().mAccRpmPw2 = 123;
        acc.edAccMain.setText("99");
        acc.edAccTimeBase.setText("1");
        acc.edAccTimeGap.setText("50");
        acc.edAccRpm1.setText("7");
        acc.edAccRpm2.setText("");
        // Map2Data clamps each edit: 99 to 50, a time base of 1 to 5, a gap of 50 to 100 and 7 to
        // 500 hundredths; an empty box leaves mAccRpmPw2 at 123.
        acc.Map2Data();
        assertEquals(50, g().mAccMain);
        assertEquals(5, g().mAccTimeBase);
        assertEquals(100, g().mAccTimeGap);
        assertEquals(500, g().mAccRpmPw1);
        assertEquals(123, g().mAccRpmPw2);
    }

    /** Extra-function screen: taps value box i (0 rev limit .. 4 pit lane, 5 Send). */
    static void box(TuneExtraFunctionView v, int i) throws Exception {
        v.draw(new Canvas());
        // Taps the centre of box i, its stored corner plus half the edit box size, after a draw
        // refreshes the positions.
        tap(v, ((float[]) field(v, "mMenuX"))[i] + f(v, "mEditBoxWidth") / 2, ((float[]) field(v, "mMenuY"))[i] + f(v, "mEditBoxHeight") / 2);
    }

    static void enter(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edittext)).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted OK click before the value is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extraFunctionsEditSwitchAndSend() throws Exception {
        MainActivity main = start();
        int[] p = ecm.page(0x0C);
        p[135] = 12000;
        p[137] = 5000;
        p[138] = 40;
        TuneExtraFunctionActivity x = editor(main, 5);
        assertTrue(runUntil(() -> x.mView.mRead && g().mRevLimit == 12000, 15000));   // read shown, Send enabled
        box(x.mView, 0);
        enter("15000");
        TuneExtraFunctionView v = x.mView;
        float[] swX = (float[]) field(v, "mSwX"), swY = (float[]) field(v, "mSwY");
        // Switch 1, tapped at its centre, sets mSWmode to 1.
        tap(v, swX[1] + f(v, "mSwWidth") / 2, swY[1] + f(v, "mSwHeight") / 2);
        assertEquals(1, g().mSWmode);
        box(x.mView, 5);
        assertTrue(sent());
        // Words 135 to 138 hold the new rev limit, mode 1 in word 136, and the unchanged 5000 and
        // 40.
        assertArrayEquals(new int[] {15000, 1, 5000, 40}, words(135, 139));
    }

    @Test
    public void extraFunctionDialogsKeepTheirBounds() throws Exception {
        bond();
        TuneExtraFunctionView v = build(TuneExtraFunctionActivity.class, null).setup().get().mView;
        IntSupplier[] value = {() -> g().mRevLimit, () -> g().mSHIFTctrl, () -> g().mVVAcltr, () -> g().mLANUCHctrl, () -> g().mPITctrl};
        int[][] bounds = {{3000, 18000}, {1000, 18000}, {1000, 18000}, {1000, 18000}, {10, 80}};
        // Entering 1 clamps each box to its lower bound and 99999 to its upper one; pit lane, for
        // example, ends at 10 and then 80.
        for (int i = 0; i < 5; i++) {
            box(v, i);
            enter("1");
            assertEquals(bounds[i][0], value[i].getAsInt());
            box(v, i);
            enter("99999");
            assertEquals(bounds[i][1], value[i].getAsInt());
        }
    }
}
