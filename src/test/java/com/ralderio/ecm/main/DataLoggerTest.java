package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class DataLoggerTest extends AppRun {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Set only by host(); tests that never call it leave it null, and stopService destroys it
     * otherwise.
     */
    ServiceController<DataLoggerService> service;

    static Globals g() {
        return Globals.getInstance();
    }

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    // ---- jobs ----

    @Test
    public void recordStoresLiveValuesAndPositions() throws Exception {
        MainActivity main = start();
        // host() must follow start(), since MainActivity asks for DataLoggerService while
        // launching and host() builds the service from that request.
        host();
        // 10 m/s × 3.6 gives the 36 checked below, and the coordinates are stored as millionths:
        // 13500000 and 100250000.
        fix(13.5, 100.25, 10f);
        ecm.rpm = 8000;
        ecm.iat = 75;
        assertTrue(runUntil(() -> g().mRpm == 8000, 5000));
        DataLoggerActivity log = logger(main);
        DataLoggerView v = log.mView;
        button(v, 0);
        choose(1);                                         // Record New File
        // Waits until at least samples 0..3 are recorded before pressing Stop.
        assertTrue(runUntil(() -> g().mLogIndexMax >= 3, 5000));
        button(v, 0);
        choose(2);                                         // Stop
        int n = g().mLogIndexMax;
        // After Stop, 300 ms of timers must add no sample.
        run(300);
        assertEquals(n, g().mLogIndexMax);
        for (int i = 0; i <= n; i++) {
            assertEquals(8000, g().mLogArrRpm[i]);
            assertEquals(25, g().mLogArrIat[i]);
            assertEquals(36, g().mLogArrSpeedGps[i]);
            assertEquals(13500000, g().mLogArrLat[i]);
            assertEquals(100250000, g().mLogArrLng[i]);
        }
        GoogleMap map = map(log);
        assertEquals(13.5, map.mMarkers.get(0).mOptions.mPosition.latitude, 0);   // the icon at the fix
        assertEquals(100.25, map.mCamera.target.longitude, 0);                    // centred once on it
    }

    @Test
    public void playAndScrubMoveTheIconAlongTheTrack() throws Exception {
        MainActivity main = start();
        track(20, 13.5, 100.25);
        g().mLogSetupMapIcon = 2;                          // motorbike
        DataLoggerActivity log = logger(main);
        GoogleMap map = map(log);
        assertEquals(21, map.mPolylines.get(0).mPoints.size());   // samples 0..20
        DataLoggerView v = log.mView;
        // A first draw fills the menu and graph coordinates that field() reads.
        texts(v);
        // Taps 2 px inside entry 6 of the graph boxes to open its channel dialog.
        touch(v, ((float[]) field(v, "mMenuGraphX"))[6] + 2, ((float[]) field(v, "mMenuGraphY"))[6] + 2);
        choose(2);                                         // the Battery box shows Iat
        button(v, 3);                                      // Play
        assertTrue(runUntil(() -> g().mLogIndex >= 5, 5000));
        button(v, 3);                                      // Stop
        int k = g().mLogIndex;
        assertEquals(0, g().mLogPlayMode);
        // When play stops, the icon sits at sample k-1 while mLogIndex is already k.
        assertEquals(g().mLogArrLat[k - 1] / 1e6, map.mGroundOverlays.get(0).mOptions.mPosition.latitude, 1e-9);
        List<String> shown = texts(v);
        // rpm 6000+k and, in the box switched to iat, 30+k must both be among the drawn texts.
        assertTrue(shown.toString(), shown.contains("" + (6000 + k)));
        assertTrue(shown.toString(), shown.contains("" + (30 + k)));
        // drag the time pad to sample 5
        float r = (float) field(v, "mPadRadius"), y = (float) field(v, "mPad2Y");
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) field(v, "mPad2X"), y, 0));
        // Dragging the pad to x = mPadRadius + 5.5 lands on sample 5.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, r + 5.5f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r + 5.5f, y, 0));
        assertEquals(5, g().mLogIndex);
        assertEquals(g().mLogArrLat[5] / 1e6, map.mGroundOverlays.get(0).mOptions.mPosition.latitude, 1e-9);
    }

    @Test
    public void fullScreenGraphShowsThePlayedSamples() throws Exception {
        MainActivity main = start();
        track(20, 13.5, 100.25);
        g().mLogSetupGraph7 = 2;
        DataLoggerActivity log = logger(main);
        DataLoggerView v = log.mView;
        texts(v);
        touch(v, (float) field(v, "mPadFullX"), (float) field(v, "mPadFullY"));
        DataLoggerGraphActivity graph = open(log);
        // Lets the graph screen lay out before its pad coordinates are read.
        run(200);
        View gv = graph.mView;
        touch(gv, (float) field(gv, "mPad1X"), (float) field(gv, "mPad1Y"));    // Play
        assertTrue(runUntil(() -> g().mLogIndex >= 5, 5000));
        touch(gv, (float) field(gv, "mPad1X"), (float) field(gv, "mPad1Y"));    // Stop
        int k = g().mLogIndex;
        List<String> shown = texts(gv);
        assertTrue(shown.toString(), shown.contains("" + (6000 + k)));
        assertTrue(shown.toString(), shown.contains("" + (30 + k)));
    }

    @Test
    public void setupSetsValuesAndSavedOnesComeBack() throws Exception {
        MainActivity main = start();
        DataLoggerActivity log = logger(main);
        button(log.mView, 2);
        DataLoggerSetupActivity setup = open(log);
        item(setup, R.id.listRecord, 0);
        choose(4);                                         // 1 s
        item(setup, R.id.listPlay, 0);
        choose(7);                                         // 5 s
        item(setup, R.id.listGraph, 0);
        ((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar)).setProgress(10);
        // -1 picks no item: the dialog's own controls were already set, and OK alone applies them.
        choose(-1);
        item(setup, R.id.listGraph, 1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) d.findViewById(R.id.ckGraphRpm)).setChecked(false);
        ((EditText) d.findViewById(R.id.edMaxRpm)).setText("9000");
        ((EditText) d.findViewById(R.id.edMaxAfr)).setText("16");
        ((EditText) d.findViewById(R.id.edMaxTps)).setText(".");   // no digit: the maximum stays
        choose(-1);
        item(setup, R.id.listMap, 0);
        choose(2);                                         // motorbike
        item(setup, R.id.listMap, 1);
        ((CheckBox) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ckMapLock)).setChecked(true);
        choose(-1);
        assertEquals(4, g().mLogSetupRecTime);
        assertEquals(7, g().mLogSetupPlayTime);
        assertEquals(10, g().mLogSetupXScale, 0);
        assertFalse(g().mLogShowRpm);
        assertEquals(9000, g().mLogRpmMax, 0);
        // The maximum of 16 typed for AFR is kept as 1600, while 9000 rpm is kept as typed.
        assertEquals(1600, g().mLogAfrMax, 0);
        assertEquals(100, g().mLogTpsMax, 0);
        assertEquals(2, g().mLogSetupMapIcon);
        assertTrue(g().mLogSetupMapLock);
        opened.get(0).pause().stop().destroy();            // the app closes: MainActivity saves
        bond();                                            // a new process
        launch();
        // The new MainActivity reads the saved settings back.
        assertEquals(4, g().mLogSetupRecTime);
        assertFalse(g().mLogShowRpm);
        assertEquals(9000, g().mLogRpmMax, 0);
        assertEquals(1600, g().mLogAfrMax, 0);
    }

    @Test
    public void saveAndOpenBringBackEveryRecord() throws Exception {
        MainActivity main = start();
        track(20, -33.5, -70.25);
        g().mLogSetupRecTime = 3;
        g().mFilePath = dir.getRoot() + "/";
        int[][] saved = new int[12][];
        // Copies of samples 0..20 from all 12 channels, kept to compare with once the file is read
        // back.
        for (int k = 0; k < 12; k++) saved[k] = Arrays.copyOf(log()[k], 21);
        DataLoggerActivity log = logger(main);
        button(log.mView, 1);
        Intent req = shadowOf(log).peekNextStartedActivityForResult().intent;
        DataLoggerExplorerActivity files = open(log);
        ((EditText) files.findViewById(R.id.editText)).setText("ride");
        files.findViewById(R.id.btn_save).performClick();
        assertEquals("File saved successfully!", ShadowToast.getTextOfLatestToast());
        // Every channel, mLogIndexMax and mLogSetupRecTime are cleared, so only the file can bring
        // them back.
        for (int[] a : log()) Arrays.fill(a, 0);
        g().mLogIndexMax = 0;
        g().mLogSetupRecTime = 0;
        ((EditText) files.findViewById(R.id.editText)).setText("ride.log");
        files.findViewById(R.id.btn_open).performClick();
        assertEquals("File read successfully!", ShadowToast.getTextOfLatestToast());
        // After the result is handed back, the map's track must start at the reloaded first fix.
        result(log, req, files);
        assertEquals(20, g().mLogIndexMax);
        assertEquals(3, g().mLogSetupRecTime);
        for (int k = 0; k < 12; k++) assertArrayEquals("channel " + k, saved[k], Arrays.copyOf(log()[k], 21));
        LatLng start = map(log).mPolylines.get(0).mPoints.get(0);
        assertEquals(-33.5, start.latitude, 0);
        assertEquals(-70.25, start.longitude, 0);
    }

    @Test
    public void serviceTurnsGpsAndAccelerometerIntoGlobals() throws Exception {
        bond();
        launch();
        host();
        fix(-33.5, 151.25, 12.5f);
        // 12.5 × 3.6, the m/s to km/h factor, is 45.
        assertEquals(45, g().mGpsSpeed, 0);                // 12.5 m/s
        assertEquals(-33.5, g().mLogLatitude, 0);
        assertEquals(151.25, g().mLogLongitude, 0);
        // A speed of 0 makes fix() leave the speed unset, and mGpsSpeed drops to 0.
        fix(-33.6, 151.25, 0);                             // a fix without speed
        assertEquals(0, g().mGpsSpeed, 0);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {1.5f, -2f, 9.75f}).build());
        assertArrayEquals(new float[] {1.5f, -2f, 9.75f}, g().mSensorAxis, 0);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void recordAndRealTimeReplayKeepTheRecordTime() throws Exception {
        MainActivity main = start();
        DataLoggerActivity log = logger(main);
        DataLoggerView v = log.mView;
        GoogleMap map = map(log);
        button(v, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(1);                        // Record New File, no GPS fix
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Posting and idling runs one chart tick before any recording tick.
        new Handler(Looper.getMainLooper()).post(v.myRunnable);   // the chart's tick before the first sample
        shadowOf(Looper.getMainLooper()).idle();
        // With no fix yet, the first marker sits at latitude 0.
        assertEquals(0, map.mMarkers.get(0).mOptions.mPosition.latitude, 0);
        g().mLogSetupRecTime = 4;                          // 1 s: a sample and an icon update every 10 ticks
        int first = g().mLogIndexMax, moves = 0;
        // Each pass runs MainActivity's tick and then the chart's; a sample and a new marker come
        // every 10 passes, so 30 passes give 3 of each.
        for (int i = 0; i < 30; i++) {
            Marker m = map.mMarkers.get(0);
            main.myRunnable.run();
            v.myRunnable.run();
            if (map.mMarkers.get(0) != m) moves++;
        }
        assertEquals(first + 3, g().mLogIndexMax);
        assertEquals(3, moves);
        button(v, 0);
        choose(2);                                         // Stop
        g().mLogSetupRecTime = 2;                          // 300 ms: "Real Time" replay steps every 3 ticks
        // A 20-sample log is set up so the replay can start from index 0.
        g().mLogIndexMax = 20;
        g().mLogIndex = 0;
        button(v, 3);                                      // Play
        for (int i = 0; i < 30; i++) v.myRunnable.run();
        // 30 ticks with a step every 3 give 10 steps.
        assertEquals(10, g().mLogIndex);
        assertTrue(texts(v).contains("00:00:03"));          // 10 samples of 300 ms
        opened.get(1).pause().stop().destroy();            // Back: the logger screen closes
        // Idling runs anything the destroy posted before the play settings are turned on again.
        shadowOf(Looper.getMainLooper()).idle();
        g().mLogPlayMode = 1;
        g().mLogSetupPlayTime = 1;                         // a step a tick
        run(500);
        assertEquals(10, g().mLogIndex);                   // its timer no longer steps the log
    }

    @Test
    public void openRefusesANameWithoutLog() throws Exception {
        bond();
        // Built on its own, with no intent and no MainActivity; bond() still supplies fresh
        // Globals and permissions.
        DataLoggerExplorerActivity files = build(DataLoggerExplorerActivity.class, null).setup().get();
        ((EditText) files.findViewById(R.id.editText)).setText("ride");
        files.findViewById(R.id.btn_open).performClick();
        assertEquals("File is incorrect, Cannot open file!", ShadowToast.getTextOfLatestToast());
        // The refusal finishes the explorer with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(files).getResultCode());
        assertTrue(files.isFinishing());
    }

    // ---- the user's and the host's parts ----

    /** Tile 4: the data logger screen. */
    DataLoggerActivity logger(MainActivity main) throws Exception {
        tile(main, 4);
        DataLoggerActivity log = open(main);
        // 200 ms lets the logger and its map fragment lay out and draw before the test taps
        // anything.
        run(200);
        return log;
    }

    static GoogleMap map(DataLoggerActivity log) {
        // The fragment's map, whose recorded markers, polylines, ground overlays and camera the
        // tests check.
        return ((SupportMapFragment) log.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static void touch(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps button i of the chart (0 Rec/Stop, 1 Save/Open, 2 Setup, 3 Play/Stop) where it is drawn. */
    static void button(DataLoggerView v, int i) throws Exception {
        // The draw fills mMenuX and mMenuY, and the tap lands 2 px inside the button's corner.
        texts(v);
        touch(v, ((float[]) field(v, "mMenuX"))[i] + 2, ((float[]) field(v, "mMenuY"))[i] + 2);
    }

    static void item(Activity a, int list, int i) {
        ListView l = (ListView) a.findViewById(list);
        l.performItemClick(l.getChildAt(i), i, i);
    }

    /** Picks item i (none if -1) of the dialog on top and presses OK. */
    static void choose(int i) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The item is selected first, then OK is pressed and the looper idled, so the dialog's
        // handler has run when this returns.
        if (i >= 0) shadowOf(d).clickOnItem(i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the view as the display would and returns the texts it drew. */
    static List<String> texts(View v) {
        List<String> t = new ArrayList<>();
        // The canvas records strings instead of drawing them, so only texts drawn through
        // drawText(String, float, float, Paint) are caught; the view needs a non-zero size,
        // because Bitmap.createBitmap rejects 0.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint p) {
                t.add(s);
            }
        });
        return t;
    }

    /** The host's part for MainActivity's startService: a phone with an accelerometer starts the service asked for. */
    void host() {
        Application app = RuntimeEnvironment.getApplication();
        Intent asked = shadowOf(app).getNextStartedService();
        assertEquals(DataLoggerService.class.getName(), asked.getComponent().getClassName());
        // An accelerometer is added to the sensor manager before the service is created.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Built from the intent MainActivity asked for, then created and started with start id 1.
        service = Robolectric.buildService(DataLoggerService.class, asked).create().startCommand(0, 1);
    }

    /** A GPS fix given to the host. */
    static void fix(double lat, double lng, float speed) {
        // A second of the main looper's clock passes before each fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Speed is set only when it is above 0, so fix(…, 0) gives a Location without a speed.
        if (speed > 0) l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        // Idling delivers the simulated location to the listeners waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fixed order used by track() and the save test: indexes 0..9 are the value channels matched
     * by BASE, and 10 and 11 are lat and lng in millionths.
     */
    static int[][] log() {
        Globals g = g();
        return new int[][] {g.mLogArrRpm, g.mLogArrSpeedEcm, g.mLogArrSpeedGps, g.mLogArrTps, g.mLogArrIgnDeg, g.mLogArrInjPw,
                g.mLogArrAfr, g.mLogArrBatt, g.mLogArrEct, g.mLogArrIat, g.mLogArrLat, g.mLogArrLng};
    }

    /**
     * Base values of channels 0..9 in log() order, from rpm 6000 to iat 30.
     */
    static final int[] BASE = {6000, 60, 61, 40, 1500, 300, 1470, 1250, 9000, 30};

    /** A log in memory: samples 0..n, rpm 6000+i ... iat 30+i, heading north from lat,lng. */
    static void track(int n, double lat, double lng) {
        int[][] ch = log();
        for (int i = 0; i <= n; i++) {
            for (int k = 0; k < 10; k++) ch[k][i] = BASE[k] + i;
            // Latitude rises by 10 millionths per sample; for example 13.5 gives 13500000,
            // 13500010, 13500020 and so on.
            ch[10][i] = (int) (lat * 1e6) + 10 * i;
            ch[11][i] = (int) (lng * 1e6);
        }
        g().mLogIndexMax = n;
        // Replay starts from sample 0.
        g().mLogIndex = 0;
    }
}
