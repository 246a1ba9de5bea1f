/*
 * Checks three screens opened on their own, with no other screen before them: the main help list
 * in Thai (language 1), the alarm screen reading and then writing ECM page 0, and the data-logger
 * map view. host() runs each screen through create, start and resume.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Screens no code of the app starts: the host starts them by an explicit intent. */
public class HostStartedScreensTest extends AppRun {
    final Globals g() {
        return Globals.getInstance();
    }

    <T extends Activity> T host(Class<T> cls) throws Exception {
        return build(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static void tap(AlarmView v, int button) throws Exception {
        // The touch lands 10 px past the button's stored x and y, which are read by reflection;
        // DOWN then UP at the same point makes the view see a tap.
        float x = ((float[]) field(v, "mMenuX"))[button] + 10, y = ((float[]) field(v, "mMenuY"))[button] + 10;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mainHelpListsSevenRowsAndGuideTurnsTheGuideOn() throws Exception {
        bond();   // a new process
        g().mLanguage = 1;
        MainHelpActivity help = host(MainHelpActivity.class);
        assertEquals("ความช่วยเหลือเมนูหลัก...", help.mTxtTitle.getText().toString());
        ListView list = help.mList;
        assertEquals(7, list.getCount());
        assertEquals("ตั้งค่า", ((TextView) list.getAdapter().getView(6, null, list).findViewById(R.id.rowName)).getText().toString());
        DiagnosticTest.press(help, "Guide");
        assertFalse(g().mGuideMode);
        assertEquals(0, g().mGuideCount);
        assertTrue(help.isFinishing());
    }

    @Test
    public void alarmReadsBasePageThenWritesItLocked() throws Exception {
        start();
        ecm.page(0)[0] = 1500;
        AlarmActivity alarm = host(AlarmActivity.class);
        assertTrue(runUntil(() -> alarm.mView.mRead && g().mRdF, 15000));   // progress 100 %, page read
        // Word 0 of page 0 lands in mINJmax: 1500 is set above and 1500 is read here.
        assertEquals(1500, g().mINJmax);
        tap(alarm.mView, 0);   // Anti Theft ON
        assertTrue(g().mAlarmFlag);
        // Turning anti-theft on zeroes mINJmax, and Send then writes that 0 to page 0 word 0
        // before mMode returns to 0.
        assertEquals(0, g().mINJmax);
        tap(alarm.mView, 2);   // Send Data Confirm
        assertTrue(runUntil(() -> ecm.page(0)[0] == 0 && g().mMode == 0, 15000));
    }

    @Test
    public void dataLoggerMapShowsItsView() throws Exception {
        DataLoggerMapActivity map = host(DataLoggerMapActivity.class);
        assertTrue(map.mView.isShown());
    }
}
