package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tune menu, factory reset and the ignition, injection and quick-shifter map editors. */
public class TuneMapTest extends AppRun {
    Globals g() {
        return Globals.getInstance();
    }

    // ---- jobs, from the start

    /** start(), tile 2, the tune menu. */
    TuneActivity tune() throws Exception {
        MainActivity main = start();
        tile(main, 2);
        return open(main);
    }

    /** Taps tune-menu key k (1..11) where the menu was last drawn. */
    static void key(TuneActivity t, int k) throws Exception {
        t.mView.draw(new android.graphics.Canvas());
        float x = ((float[]) field(t.mView, "mMenuX"))[k - 1], y = ((float[]) field(t.mView, "mMenuY"))[k - 1];
        touch(t.mView, MotionEvent.ACTION_DOWN, x, y);
        touch(t.mView, MotionEvent.ACTION_UP, x, y);
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void menuOpensEachEditorAndModeTogglesMapSet() throws Exception {
        TuneActivity t = tune();
        Class<?>[] editors = {TuneIgnitionActivity.class, TuneInjectionActivity.class, TuneQuickShifterActivity.class,
                TuneAccActivity.class, TuneExtraFunctionActivity.class, TuneIdleActivity.class, TuneThrottleActivity.class,
                TuneCoolStartActivity.class, TuneWideBandActivity.class};
        for (int k = 1; k <= 9; k++) {
            key(t, k);
            assertEquals(editors[k - 1].getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        }
        key(t, 10);
        assertEquals(1, g().mPAGE);
        key(t, 10);
        assertEquals(0, g().mPAGE);
    }

    @Test
    public void factoryResetWritesModelDefaultsToPages12To16() throws Exception {
        TuneActivity t = tune();
        key(t, 11);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(0);                          // the dialog hands the click on through the main looper
        assertEquals(70, g().mTpsMin);   // model 0x08
        assertTrue(runUntil(() -> !t.mView.mFactoryReset, 60000));
        assertFalse(g().mBASEmap);
        int[] p = ecm.page(12);
        assertArrayEquals(new int[] {70, 420}, new int[] {p[0], p[1]});
        assertEquals(13000, p[135]);
        assertEquals(11, p[121]);        // 101 - time base 90
        for (int code = 13; code <= 14; code++) {
            p = ecm.page(code);
            assertArrayEquals(new int[] {3000, 1000, 100, 500, 15000, 100},
                    new int[] {p[0], p[165], p[180], p[364], p[379], p[380]});
        }
        assertArrayEquals(new int[] {1000, 200, 180}, new int[] {ecm.page(15)[165], ecm.page(15)[180], ecm.page(15)[181]});
        assertEquals(140, ecm.page(16)[183]);
    }

    /** Axes rpm 1000..15000 and load 100..0 (or speed 200..0), every cell at offset (value 0). */
    static void mapPage(int[] p, int base, int offset, int rowStep) {
        for (int i = 0; i < 165; i++) p[base + i] = offset;
        for (int i = 0; i < 15; i++) p[base + 165 + i] = 1000 * (i + 1);
        for (int i = 0; i < 11; i++) p[base + 180 + i] = rowStep * (10 - i);
    }

    static float[] cell(View v, int row, int col) throws Exception {
        float w = (float) field(v, "mWidthX"), h = (float) field(v, "mWidthY");
        return new float[] {(col + 0.5f) * w, (row + 0.5f) * h};
    }

    /** Press on cell (r0,c0), drag to (r1,c1), release: a range, or a single cell when both are the same. */
    static void select(View v, int r0, int c0, int r1, int c1) throws Exception {
        float[] a = cell(v, r0, c0), b = cell(v, r1, c1);
        touch(v, MotionEvent.ACTION_DOWN, a[0], a[1]);
        if (r0 != r1 || c0 != c1) touch(v, MotionEvent.ACTION_MOVE, b[0], b[1]);
        touch(v, MotionEvent.ACTION_UP, b[0], b[1]);
    }

    /** Ring key i (0 interpolate, 1 +, 2 menu, 3 -) of the pad. */
    static void pad(View v, int i) throws Exception {
        float x = ((float[]) field(v, "mPadKeyX"))[i], y = ((float[]) field(v, "mPadKeyY"))[i];
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    static void menu(View v, int button, String input) throws Exception {
        pad(v, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        if (input == null) return;
        Dialog in = ShadowDialog.getLatestDialog();
        EditText e = (EditText) in.findViewById(button == R.id.btn_fill ? R.id.editFill : R.id.editIncDec);
        e.setText(input);
        in.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * The editor job: tune menu key, read of the page, a row interpolated, +/-, step size, fill of a
     * range, Send; the stand-in then holds the edited page. base/offset: where the table sits in the
     * page and what a stored word adds to the value in hundredths.
     */
    void editAndSend(int menuKey, boolean map2, int code, int base, int offset, int rowStep,
                     Supplier<String[][]> grid, Supplier<Boolean> loaded) throws Exception {
        TuneActivity t = tune();
        if (map2) key(t, 10);
        int[] p = ecm.page(code);
        mapPage(p, base, offset, rowStep);
        p[base + 7 * 15 + 10] = offset + 100;   // grid row 8, column 11 (11000 rpm): 1.00
        p[base + 7 * 15 + 14] = offset + 300;   // grid row 8, column 15 (15000 rpm): 3.00
        key(t, menuKey);
        Activity ed = open(t);
        assertTrue(runUntil(loaded::get, 10000));
        assertTrue(runUntil(() -> "1".equals(grid.get()[8][11]), 2000));
        View v = (View) field(ed, "mView");
        float px = (float) field(v, "mPadX"), py = (float) field(v, "mPadY");
        for (int i = 0; i < 2; i++) {           // a double tap on the pad centre shows the key ring
            touch(v, MotionEvent.ACTION_DOWN, px, py);
            touch(v, MotionEvent.ACTION_UP, px, py);
        }
        assertTrue(g().mPadHide);

        select(v, 8, 11, 8, 15);
        pad(v, 0);
        assertArrayEquals(new String[] {"1", "1.50", "2", "2.50", "3"}, java.util.Arrays.copyOfRange(grid.get()[8], 11, 16));
        select(v, 9, 12, 9, 12);
        pad(v, 1);
        pad(v, 1);
        pad(v, 3);
        assertEquals("0.01", grid.get()[9][12]);
        menu(v, R.id.btn_tableset, "0.5");
        menu(v, R.id.btn_tableset, ".");        // no digit: step and cell stay
        menu(v, R.id.btn_fill, "-");
        assertEquals(0.5f, g().mIncDec, 0);
        pad(v, 1);
        assertEquals("0.51", grid.get()[9][12]);
        select(v, 10, 11, 11, 12);
        menu(v, R.id.btn_fill, "2.25");
        assertEquals("2.25", grid.get()[11][12]);
        menu(v, R.id.btn_send, null);
        int[] sent = {offset + 200, offset + 51, offset + 225, offset + 225, offset + 225, offset + 225};
        int[] at = {7 * 15 + 12, 8 * 15 + 11, 9 * 15 + 10, 9 * 15 + 11, 10 * 15 + 10, 10 * 15 + 11};
        assertTrue(runUntil(() -> ecm.page(code)[base + at[5]] == sent[5] && g().mMode == 0, 10000));
        for (int i = 0; i < at.length; i++) assertEquals(sent[i], ecm.page(code)[base + at[i]]);
        assertEquals("Send data success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignitionMapReadEditSend() throws Exception {
        editAndSend(1, false, 0x0D, 200, 500, 10, () -> g().mIGNszM1, () -> g().mMainTablePage1F);
    }

    @Test
    public void injectionMap2ReadEditSend() throws Exception {
        editAndSend(2, true, 0x0E, 0, 3000, 10, () -> g().mINJszM2, () -> g().mMainTablePage2F);
    }

    @Test
    public void quickShifterMapReadEditSend() throws Exception {
        editAndSend(3, false, 0x0F, 0, 0, 20, () -> g().mQsSzM1, () -> g().mQsTablePage1F);
    }

    // ---- editing rules, on editors opened with no link

    /** A new process's Globals with rpm axes 1000..15000 and load/speed axes 100..0 on both map sets. */
    void maps(int page) throws Exception {
        bond();
        Globals g = g();
        int[][] rpm = {g.mIGNdegRpmM1, g.mIGNdegRpmM2, g.mINJpwRpmM1, g.mINJpwRpmM2, g.mQsRpmM1, g.mQsRpmM2};
        int[][] row = {g.mIGNdegMapM1, g.mIGNdegMapM2, g.mINJpwMapM1, g.mINJpwMapM2, g.mQsMapM1, g.mQsMapM2};
        for (int m = 0; m < 6; m++) {
            for (int i = 0; i < 15; i++) rpm[m][i] = 1000 * (i + 1);
            for (int i = 0; i < 11; i++) row[m][i] = 10 * (10 - i);
        }
        g.mPAGE = page;
    }

    <T extends Activity> T build(Class<T> cls) throws Exception {
        T a = build(cls, null).setup().get();
        run(0);   // drawn once: cell sizes known
        return a;
    }

    /** Anchor (item, column), corner (itemNow, columnNow) and range flag, as the touch handler leaves them. */
    static void sel(View v, int item, int column, int itemNow, int columnNow, boolean hl) throws Exception {
        Class<?> c = v.getClass();
        c.getField("mItem").setFloat(v, item);
        c.getField("mColumn").setFloat(v, column);
        c.getField("mItemNow").setFloat(v, itemNow);
        c.getField("mColumnNow").setFloat(v, columnNow);
        c.getField("mHL").setBoolean(v, hl);
    }

    /** On a device that writes a comma for the decimal point. */
    @Test
    public void stepsAndFillStayWithinEachTable() throws Exception {
        maps(0);
        g().mIncDec = 200;
        TuneIgnitionActivity ign = build(TuneIgnitionActivity.class);
        TuneInjectionActivity inj = build(TuneInjectionActivity.class);
        TuneQuickShifterActivity qs = build(TuneQuickShifterActivity.class);
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // after the builds, which set the qualifiers' locale
        try {
            steps(ign, inj, qs);
        } finally {
            Locale.setDefault(before);
        }
    }

    void steps(TuneIgnitionActivity ign, TuneInjectionActivity inj, TuneQuickShifterActivity qs) throws Exception {
        sel(ign.mView, 2, 2, 3, 3, true);
        ign.TableInCrease();
        sel(ign.mView, 4, 4, 4, 4, false);
        ign.TableDeCrease();
        sel(ign.mView, 5, 5, 5, 5, false);
        ign.FillTable("-7.5");
        assertArrayEquals(new int[] {500, 500, -500, -500}, new int[] {g().mIGNdegValM1[1][1], g().mIGNdegValM1[2][2],
                g().mIGNdegValM1[3][3], g().mIGNdegValM1[4][4]});
        sel(inj.mView, 3, 3, 2, 2, true);
        inj.TableInCrease();
        sel(inj.mView, 4, 4, 4, 4, false);
        inj.TableDeCrease();
        sel(inj.mView, 5, 5, 5, 5, false);
        inj.FillTable("99");
        assertArrayEquals(new int[] {3000, 3000, -3000, 3000}, new int[] {g().mINJpwValM1[1][1], g().mINJpwValM1[2][2],
                g().mINJpwValM1[3][3], g().mINJpwValM1[4][4]});
        sel(qs.mView, 2, 3, 3, 2, true);
        qs.TableInCrease();
        sel(qs.mView, 4, 4, 4, 4, false);
        qs.TableDeCrease();
        sel(qs.mView, 5, 5, 5, 5, false);
        qs.FillTable("200");
        assertArrayEquals(new int[] {13000, 13000, 0, 13000}, new int[] {g().mQsValM1[1][1], g().mQsValM1[2][2],
                g().mQsValM1[3][3], g().mQsValM1[4][4]});
    }

    @Test
    public void interpolationFollowsAxisValues() throws Exception {
        maps(0);
        Globals g = g();
        g.mIGNdegRpmM1[0] = 1024;   // columns 1..3 at 1024, 2048, 5120 rpm: 2048 lies a quarter of the way
        g.mIGNdegRpmM1[1] = 2048;
        g.mIGNdegRpmM1[2] = 5120;
        g.mIGNdegMapM1[0] = 128;    // rows 1..3 at 128, 96, 0: 96 lies a quarter of the way down
        g.mIGNdegMapM1[1] = 96;
        g.mIGNdegMapM1[2] = 0;
        g.mIGNdegValM1[2][0] = 400;
        g.mIGNdegValM1[0][2] = 400;
        g.mIGNdegValM1[4][0] = 100;
        g.mIGNdegValM1[4][2] = 500;
        TuneIgnitionActivity ign = build(TuneIgnitionActivity.class);
        sel(ign.mView, 5, 3, 5, 1, true);   // along row 5, dragged right to left
        ign.Interpolate();
        assertEquals("2", g.mIGNszM1[5][2]);
        sel(ign.mView, 1, 1, 3, 3, true);   // rectangle: edge columns along the load axis, then each row
        ign.Interpolate();
        String[][] s = g.mIGNszM1;
        assertArrayEquals(new String[] {"0", "1", "4", "1", "1.50", "3", "4", "3", "0"},
                new String[] {s[1][1], s[1][2], s[1][3], s[2][1], s[2][2], s[2][3], s[3][1], s[3][2], s[3][3]});
        assertEquals(150, g.mIGNdegValM1[1][1]);
        assertFalse(ign.mView.mHL);
    }

    @Test
    public void axisCellsTakeFillWithinAxisLimitsButNoSteps() throws Exception {
        maps(0);
        TuneIgnitionActivity ign = build(TuneIgnitionActivity.class);
        sel(ign.mView, 0, 3, 0, 3, false);
        ign.FillTable("20000");
        sel(ign.mView, 2, 0, 2, 0, false);
        ign.FillTable("200");
        assertEquals(16000, g().mIGNdegRpmM1[2]);
        assertEquals(150, g().mIGNdegMapM1[1]);
        sel(ign.mView, 0, 5, 0, 5, false);   // an axis takes whole numbers
        ign.FillTable("5000.25");
        assertEquals("5000", g().mIGNszM1[0][5]);
        assertEquals(5000, g().mIGNdegRpmM1[4]);
        sel(ign.mView, 0, 4, 0, 4, false);   // - on an axis cell, single or as a range anchor, changes nothing
        ign.TableDeCrease();
        sel(ign.mView, 3, 0, 5, 4, true);
        ign.TableDeCrease();
        assertEquals("4000", g().mIGNszM1[0][4]);
        assertEquals("80", g().mIGNszM1[3][0]);
        assertEquals("0", g().mIGNszM1[5][4]);
        assertFalse(ign.mView.mHL);
    }

    @Test
    public void map2CursorBeyondTheAxesStaysInTheLastCell() throws Exception {
        maps(1);
        Globals g = g();
        TuneIgnitionActivity ign = build(TuneIgnitionActivity.class);
        TuneInjectionActivity inj = build(TuneInjectionActivity.class);
        TuneQuickShifterActivity qs = build(TuneQuickShifterActivity.class);
        g.mCMMmr = true;
        g.mRpm = 16000;
        g.mTps = 50;
        g.mAfr = 1470;
        ign.FindXY();
        inj.FindXY();
        qs.FindXY();
        assertEquals(15 * ign.mView.mWidthX, ign.mView.mX, 0);
        assertEquals(15 * inj.mView.mWidthX, inj.mView.mX, 0);
        assertEquals(15 * qs.mView.mWidthX, qs.mView.mX, 0);
        assertArrayEquals(new String[] {"14.7", "", "14.7", ""},
                new String[] {g.mSzIgnDegAF[6][15], g.mSzIgnDegAF[6][0], g.mSzInjPwAF[6][15], g.mSzInjPwAF[6][0]});
        g.mIGNdegMapM2[10] = 5;   // TPS below the last load breakpoint: the last row
        g.mINJpwMapM2[10] = 5;
        g.mTps = 2;
        ign.FindXY();
        inj.FindXY();
        assertArrayEquals(new String[] {"14.7", "14.7"}, new String[] {g.mSzIgnDegAF[11][15], g.mSzInjPwAF[11][15]});
        assertEquals(12 * ign.mView.mWidthY, ign.mView.mY, 1);
    }
}
