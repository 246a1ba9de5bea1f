package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BluetoothLinkTest extends AppRun {
    /**
     * bond() clears the Globals singleton, so the instance is fetched again on every call rather
     * than kept from before bond().
     */
    final Globals g() {
        return Globals.getInstance();
    }

    @Test
    public void autoConnectReadsHandshake() throws Exception {
        bond();
        MainActivity main = launch();
        assertTrue(runUntil(() -> g().mConnectF, 15000));
        assertEquals("Ecm Honda ZOOMER-X : S4", g().mBootloaderModel);
        assertEquals("API12345678", g().mBootloaderSn);
        assertEquals("1.2.3", g().mBootloaderFw);
        assertEquals("2.0.1", g().mBootloaderHw);
        assertFalse(g().mActivated);
        assertEquals("Connected : API-ECM", main.mView.mStatusSz);
        // the ECM goes away: the link is shown lost and no screen counts on it
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ECM_ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder().close();
        assertTrue(runUntil(() -> !g().mCMMmr, 5000));
        assertEquals("Not Connected", main.mView.mStatusSz);
    }

    @Test
    public void manualChoiceConnectsChosenDevice() throws Exception {
        bond();
        MainActivity main = launch();
        tile(main, 8);
        // The Setup request is peeked before open() takes it off the started list, so that
        // result() can match it later.
        Intent setupRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        SetupActivity setup = open(main);
        ListView network = (ListView) setup.findViewById(R.id.listNetwork);
        network.performItemClick(network.getChildAt(0), 0, 0);
        result(main, setupRequest, setup);
        Intent selectRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        SelectDevicesActivity select = open(main);
        ListView devices = (ListView) select.findViewById(R.id.listDevices);
        // Row 0 is API-ECM: bond() got no other names, so it is the only bonded device, and the
        // returned extra is that row's last 17 characters.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        assertEquals(ECM_ADDRESS, shadowOf(select).getResultIntent().getStringExtra(SelectDevicesActivity.EXTRA_DEVICE_ADDRESS));
        result(main, selectRequest, select);
        // Waits until the chat service reports state 3 for the chosen device.
        assertTrue(runUntil(() -> main.mChatService.getState() == 3, 5000));
        assertEquals(main.mDeviceNum + 1, main.mConnectNum);   // the auto walk was stopped
    }

    @Test
    public void basePageReadOnConnect() throws Exception {
        bond();
        ecm.page(0)[0] = 1500;   // mINJmax: unlocked
        ecm.page(0)[1] = 12;
        ecm.page(0)[44] = 7;
        MainActivity main = launch();
        // Waits for the first anti-theft read and for MainActivity to clear its anti-theft flag;
        // after that the base page values are in Globals.
        assertTrue(runUntil(() -> g().mAntiTeftFirst && !main.mAntiTheft, 20000));
        assertTrue(g().mPr >= 29);
        assertEquals(1500, g().mINJmax);
        assertEquals(12, g().mIGNcrr);
        assertEquals(7, g().mIGN1os);
        assertFalse(g().mAntiTheft);   // tile 6: Unlock
    }

    @Test
    public void liveValuesFollowTheEcm() throws Exception {
        MainActivity main = start();
        ecm.rpm = 8000;
        ecm.tps = 50;
        ecm.ect = 900;
        ecm.iat = 75;
        ecm.batt = 125;
        ecm.afrIn = 147;
        assertTrue(runUntil(() -> g().mRpm == 8000, 5000));
        assertEquals(50, g().mTps, 0);
        assertEquals(900, g().mEct, 0);
        assertEquals(25, g().mIat, 0);
        assertEquals(1250, g().mBatt, 0);
        assertEquals(1470, g().mAfr, 0);
    }

    @Test
    public void alarmToggleWritesBasePage() throws Exception {
        bond();
        ecm.page(0)[0] = 1500;
        MainActivity main = launch();
        assertTrue(runUntil(() -> g().mAntiTeftFirst && !main.mAntiTheft, 20000));
        tile(main, 6);
        // The tap clears mINJmax at once; the write to the ECM completes later, which the toast
        // below marks.
        assertEquals(0, g().mINJmax);
        assertTrue(runUntil(() -> "Send data success!".equals(ShadowToast.getTextOfLatestToast()) && !main.mAntiTheft, 10000));
        assertEquals(0, ecm.page(0)[0]);
        assertTrue(g().mAntiTheft);   // tile 6: Lock
    }

    @Test
    public void liveFrameWithBadChecksumOrTrailerIsIgnored() throws Exception {
        MainActivity main = start();
        ecm.rpm = 1000;
        assertTrue(runUntil(() -> g().mRpm == 1000, 5000));
        main.mTimer.cancel();   // no more polls: only the frames below arrive
        // A short run lets the looper settle, so only the hand-built frames below can change mRpm.
        run(300);
        byte[] frame = new byte[64];
        frame[0] = 0x02;
        frame[1] = 0x1F;
        frame[2] = 0x40;   // 8000 rpm
        frame[21] = 0x61;  // the right sum is 0x02 + 0x1F + 0x40 = 0x61
        frame[22] = (byte) 0xC8;
        main.mHandler.obtainMessage(MainActivity.MESSAGE_READ, frame).sendToTarget();
        frame[21] = 0x60;
        frame[22] = (byte) 0xC9;
        main.mHandler.obtainMessage(MainActivity.MESSAGE_READ, frame.clone()).sendToTarget();
        run(100);
        // Frames refused for their sum or trailer leave mRpm at the polled 1000.
        assertEquals(1000, g().mRpm, 0);
        frame[21] = 0x61;
        main.mHandler.obtainMessage(MainActivity.MESSAGE_READ, frame).sendToTarget();
        run(100);
        // Once a frame with the right sum at byte 21 is handed in, mRpm takes its 8000.
        assertEquals(8000, g().mRpm, 0);
    }
}
