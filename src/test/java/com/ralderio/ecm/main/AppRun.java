package com.ralderio.ecm.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.os.Looper;

import com.ralderio.ecm.stubs.EcmStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Test helper that plays the host's part: a bonded device named "API-ECM" with the ECM stand-in
 * behind its socket, the permissions a user grants, activities started as the app asks, and the
 * app's timers let run. Test classes extend it; every activity it opened is destroyed after each
 * test, so no timer of one test runs into the next. Screens draw with real (native) graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppRun {
    public static final String ECM_ADDRESS = "00:11:22:33:44:55";
    static final List<ActivityController<?>> opened = new ArrayList<>();
    protected EcmStandIn ecm;

    /** Bonds the "API-ECM" device (and any other names given) and puts the ECM stand-in on its socket. */
    protected EcmStandIn bond(String... others) throws Exception {
        Field instance = Globals.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);   // a new process's Globals

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice dev = adapter.getRemoteDevice(ECM_ADDRESS);
        shadowOf(dev).setName("API-ECM");
        HashSet<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(dev);
        for (int i = 0; i < others.length; i++) {
            BluetoothDevice o = ShadowBluetoothDevice.newInstance("00:11:22:33:44:6" + i);
            shadowOf(o).setName(others[i]);
            bonded.add(o);
        }
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(adapter).setEnabled(true);
        // Robolectric hands out one socket for any device and UUID: the stand-in serves it.
        ShadowBluetoothSocket socket = shadowOf(dev.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        ecm = new EcmStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        ecm.start();
        return ecm;
    }

    /** Starts MainActivity from the manifest's launcher intent. */
    protected MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return build(MainActivity.class, intent).setup().get();
    }

    /** bond() and launch(), then waits for the handshake and the first base page read. */
    protected MainActivity start() throws Exception {
        bond();
        MainActivity main = launch();
        Globals g = Globals.getInstance();
        if (!runUntil(() -> g.mConnectF && g.mRdF && !main.mAntiTheft, 30000))
            throw new AssertionError("the ECM stand-in did not connect");
        return main;
    }

    /** Opens the activity that `from` asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return build(cls, intent).setup().get();
    }

    /** The activity on a screen turned as its manifest entry asks: landscape 800 x 480, portrait the default size. */
    static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int turn = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).screenOrientation;
        if (turn == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) RuntimeEnvironment.setQualifiers("w800dp-h480dp");
        else if (turn == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) RuntimeEnvironment.setQualifiers("");
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        return c;
    }

    /** Hands the result that `child` set back to `parent` for the request it was started with. */
    protected void result(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps tile n (1..8) of the main menu where its last drawing put it. */
    protected void tile(MainActivity main, int n) throws Exception {
        View v = main.mView;
        v.draw(new Canvas());
        float x = ((float[]) field(v, "mMenuX"))[n - 1], y = ((float[]) field(v, "mMenuY"))[n - 1];
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Lets the app's timers and the link run, sleeping and idling the main looper, until cond holds or ms pass. */
    public static boolean runUntil(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Draws the screen in front, as the display would after an invalidate. */
    static Bitmap screen;

    static void frame() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = (Activity) opened.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                View v = a.getWindow().getDecorView();
                if (screen == null || screen.getWidth() != v.getWidth() || screen.getHeight() != v.getHeight())
                    screen = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(screen));
                return;
            }
        }
    }

    public static void run(long ms) {
        runUntil(() -> false, ms);
    }

    /** Runs MainActivity's 100 ms tick directly, as fast as the link answers, until cond holds or max ticks pass. */
    public static boolean tick(MainActivity main, BooleanSupplier cond, int max) {
        for (int i = 0; i < max; i++) {
            main.myRunnable.run();
            shadowOf(Looper.getMainLooper()).idle();
            frame();
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        opened.clear();
    }
}
