/*
 * Robolectric test of the trip computer on main-menu tile 3. Start Trip clears earlier maxima and
 * stamps the start time. Trip and odometer then grow from the ecm speed and rpm while the maxima
 * follow them. Stop Trip stamps the stop and freezes the trip while the odometer runs on, and the
 * figures survive destroying the screen and rebuilding Globals. Reset Trip asks for confirmation
 * and then clears the trip, its maxima and its start stamp, but not the odometer.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TripComputerTest extends AppRun {
    /** Taps button i (0 Start Trip, 1 Stop Trip, 2 Reset Trip) where the last drawing put it. */
    static void press(TravelView v, int i) throws Exception {
        // Menu positions come from the last draw, so the screen must have been drawn before a
        // press; half of the view's mWidth and mHeight is added to each stored coordinate.
        float x = ((float[]) field(v, "mMenuX"))[i] + v.mWidth / 2, y = ((float[]) field(v, "mMenuY"))[i] + v.mHeight / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Seconds between a stamp and now. */
    static long age(int y, int mo, int d, int h, int mi, int s) {
        // GregorianCalendar takes a 0-based month, so a small age also shows the stored month uses
        // that numbering; a stamp taken 2 s ago gives 2.
        return (System.currentTimeMillis() - new GregorianCalendar(y, mo, d, h, mi, s).getTimeInMillis()) / 1000;
    }

    @Test
    public void tripStartsGrowsStopsIsKeptAndResets() throws Exception {
        MainActivity main = start();
        Globals g = Globals.getInstance();
        ecm.speed = 90;
        ecm.rpm = 8000;
        g.mTripMaxSpeed = 200;     // figures of an earlier trip
        g.mTripMaxRpm = 15000;
        tile(main, 3);
        TravelActivity travel = open(main);
        run(300);
        press(travel.mView, 0);    // Start Trip
        assertTrue(g.mTripStart);
        assertTrue(age(g.mTripStartYear, g.mTripStartMonth, g.mTripStartDay, g.mTripStartHour, g.mTripStartMinute, g.mTripStartSecond) < 3);
        // Start must have cleared the maximum of 200 left from the earlier trip.
        assertEquals(0, g.mTripMaxSpeed, 0);
        float trip0 = g.mTrip, odo0 = g.mOdo;
        // Polls until all three conditions hold, allowing 10000.
        assertTrue(runUntil(() -> g.mTrip > trip0 + 0.01f && g.mTripMaxRpm == 8000 && g.mTripMaxSpeed == 90, 10000));
        assertTrue(g.mOdo > odo0 + 0.01f);
        run(1500);
        press(travel.mView, 1);    // Stop Trip
        assertFalse(g.mTripStart);
        assertTrue(age(g.mTripStopYear, g.mTripStopMonth, g.mTripStopDay, g.mTripStopHour, g.mTripStopMinute, g.mTripStopSecond) < 3);
        float trip = g.mTrip, odo = g.mOdo;
        run(300);
        assertEquals(trip, g.mTrip, 0);   // stopped: the trip stays, the odometer runs on
        assertTrue(g.mOdo > odo);

        // leaving the screen saves; a new process reads the trip back
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // Clearing the static singleton makes getInstance build a new Globals, which must load the
        // saved trip as a new process would.
        Field instance = Globals.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivity again = launch();
        Globals h = Globals.getInstance();
        assertFalse(h.mTripStart);
        assertEquals(g.mTrip, h.mTrip, 0);
        assertEquals(g.mOdo, h.mOdo, 0);
        assertEquals(g.mTripStartSecond, h.mTripStartSecond);
        assertEquals(g.mTripStopMinute, h.mTripStopMinute);
        // The maxima of the stopped trip, 8000 rpm and 90, are kept through the reload.
        assertEquals(8000, h.mTripMaxRpm, 0);
        assertEquals(90, h.mTripMaxSpeed, 0);

        tile(again, 3);
        travel = open(again);
        run(300);
        float kept = h.mOdo;
        press(travel.mView, 2);    // Reset Trip asks first
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Before the answer the trip still holds its stopped value.
        assertEquals(h.mTrip, trip, 0);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted click run so the reset is done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, h.mTrip, 0);
        assertEquals(0, h.mTripMaxRpm, 0);
        assertEquals(0, h.mTripStartYear);
        assertTrue(h.mOdo >= kept && kept > 0);
    }
}
