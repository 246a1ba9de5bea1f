/*
 * Checks the gauge screens of tile 1 and how often they redraw. The first test feeds figures
 * through the ECM fixture and a GPS fix. For each theme it checks the Globals values, the gauge's
 * speed and a bitmap of the screen. It then switches the speed and AFR sources to inputs that
 * carry the same figures, so the picture must not change. The second test sets every theme and
 * sampling choice through Mornitor Setup, runs the view's own Runnable by hand and counts the
 * ticks between the redraws it asks for.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MonitorGaugeTest extends AppRun {
    static Bitmap shot(View v, String png) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        if (png != null)
            try (FileOutputStream out = new FileOutputStream("target/" + png)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        return b;
    }

    @Test
    public void tileOneShowsTheLiveValuesInEitherTheme() throws Exception {
        MainActivity main = start();
        Globals g = Globals.getInstance();
        ecm.rpm = 8000; ecm.tps = 20; ecm.ect = 8550; ecm.batt = 125;
        // the GPS fix reaches the service MainActivity started: 25 m/s = 90 km/h
        Robolectric.buildService(DataLoggerService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setSpeed(25f);
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix before mGpsSpeed is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90f, g.mGpsSpeed, 0);
        for (int theme = 0; theme < 2; theme++) {
            ecm.speed = 90; ecm.afrIn = 147; ecm.afrEx = 128;   // ECM 90 km/h, intake AFR 14.7
            g.mMornitorSpeedSource = 0; g.mMornitorAfrSource = 0;
            g.mMornitorTheme = theme;
            tile(main, 1);
            Activity gauges = open(main);
            assertEquals(theme == 0 ? Mornitor1Activity.class : Mornitor2Activity.class, gauges.getClass());
            View v = gauges.getWindow().getDecorView();
            Supplier<Float> shown = theme == 0 ? () -> ((Mornitor1Activity) gauges).mView.mSpeed
                    : () -> ((Mornitor2Activity) gauges).mView.mSpeed;
            // Globals keeps AFR and battery at ten times the ECM figure (147 becomes 1470, 125
            // becomes 1250), while rpm, TPS and ECT pass through unchanged.
            assertTrue(runUntil(() -> g.mAfrIn == 1470 && shown.get() == 90, 5000));
            assertEquals(8000, g.mRpm, 0);
            assertEquals(20, g.mTps, 0);
            assertEquals(8550, g.mEct, 0);
            assertEquals(1250, g.mBatt, 0);
            Bitmap ecmIntake = shot(v, "mornitor" + (theme + 1) + ".png");
            // the same figures from the other sources: GPS 90 km/h, exhaust AFR 14.7
            ecm.speed = 30; ecm.afrIn = 128; ecm.afrEx = 147;
            g.mMornitorSpeedSource = 1; g.mMornitorAfrSource = 1;
            assertTrue(runUntil(() -> g.mSpeed == 30 && g.mAfrEx == 1470, 5000));
            run(300);   // the gauges' own ticks take the new values
            assertEquals(90, shown.get(), 0);
            // With both sources switched, the screen must match the first bitmap pixel for pixel.
            assertTrue("theme " + theme, ecmIntake.sameAs(shot(v, null)));
            // and the drawing follows the values
            ecm.rpm = 4000;
            assertTrue(runUntil(() -> g.mRpm == 4000, 5000));
            assertFalse(ecmIntake.sameAs(shot(v, null)));
            ecm.rpm = 8000;
            // rpm goes back to 8000 so that the next theme starts from the same figures.
            gauges.finish();
        }
    }

    /** Picks `label` in the dialog that row `row` of the Mornitor Setup list opens, then presses OK. */
    static void choose(MornitorSetupActivity setup, int row, String label) {
        ListView list = (ListView) setup.findViewById(R.id.listMenu);
        list.performItemClick(list.getChildAt(row), row, row);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView items = d.getListView();
        int i = 0;
        while (!label.equals(items.getAdapter().getItem(i))) i++;
        items.performItemClick(items.getChildAt(i), i, i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSamplingChoiceRedrawsAtItsInterval() throws Exception {
        MainActivity main = start();
        tile(main, 8);
        SetupActivity setupMenu = open(main);
        ListView system = (ListView) setupMenu.findViewById(R.id.listSystem);
        system.performItemClick(system.getChildAt(0), 0, 0);
        MornitorSetupActivity setup = open(setupMenu);
        String[] themes = {"Digital Guage Theme", "Analog Guage Theme"};
        String[] labels = {"100 ms", "200 ms", "300 ms", "500 ms", "800 ms", "1 s"};
        // One tick per 100 ms: 500 ms is 5 ticks and 1 s is 10.
        int[] ticks = {1, 2, 3, 5, 8, 10};
        for (String theme : themes) {
            choose(setup, 1, theme);
            tile(main, 1);
            Activity gauges = open(main);
            View view = (View) field(gauges, "mView");
            // The Runnable is taken by reflection and run by hand, so no real time passes and
            // every tick is counted.
            Runnable tick = (Runnable) field(view, "myRunnable");
            for (int m = 0; m < labels.length; m++) {
                choose(setup, 0, labels[m]);
                // Drawing clears the view's dirty flag, so isDirty() after a tick tells whether
                // that tick asked for a redraw.
                view.draw(new Canvas());
                // ticks between the redraws the view asks for, over three intervals
                StringBuilder gaps = new StringBuilder();
                int last = -1;
                for (int t = 0; t < ticks[m] * 3; t++) {
                    tick.run();
                    if (view.isDirty()) {
                        if (last >= 0) gaps.append(t - last).append(' ');
                        last = t;
                        view.draw(new Canvas());
                    }
                }
                // Three intervals give three redraws and two gaps: at 500 ms, 15 ticks give
                // redraws 5 apart and the string "5 5 ".
                assertEquals(theme + " " + labels[m], ticks[m] + " " + ticks[m] + " ", gaps.toString());
            }
            gauges.finish();
        }
    }
}
