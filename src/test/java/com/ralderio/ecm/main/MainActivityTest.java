/*
 * Checks how MainActivity starts. It creates three folders under /sdcard/API_TECH and lists only
 * the API-ECM device, dropping the bonded headset. Without Bluetooth it finishes with a toast.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppRun {
    @Test
    public void startMakesFoldersAndListsOnlyApiDevices() throws Exception {
        bond("Headset");
        MainActivity main = launch();
        for (String dir : new String[] {"File_data", "Datalogger", "Bootloader"})
            assertTrue(dir, new File("/sdcard/API_TECH/" + dir).isDirectory());
        assertEquals(1, main.mDeviceNum);
        assertEquals("API-ECM", main.mArrName[0]);
        assertEquals(ECM_ADDRESS, main.mArrAddress[0]);
        assertFalse(Arrays.asList(main.mArrName).contains("Headset"));
    }

    @Test
    public void withoutBluetoothTheAppSaysSoAndCloses() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Only create() runs, because the activity already finishes during it.
        MainActivity main = build(MainActivity.class, null).create().get();
        assertTrue(main.isFinishing());
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
    }
}
