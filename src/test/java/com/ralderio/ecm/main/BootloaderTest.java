package com.ralderio.ecm.main;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.ecm.stubs.RegisterServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Setup -> Upgrade Firmware: unit info, firmware upgrade, flash read-back, activation and registration. */
public class BootloaderTest extends AppRun {
    /**
     * The toast the screen shows when the chosen file does not match the unit; it is compared word
     * for word.
     */
    static final String MISMATCH = "File or serial number mismatch, Cannot open file!";
    static final RegisterServer server;

    static {
        try {
            server = new RegisterServer();
        } catch (Exception e) {
            // Wrapping the failure in ExceptionInInitializerError lets a final static field be
            // assigned from a constructor that throws.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("register.url", server.url());   // before Register is first loaded
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final Globals g() {
        return Globals.getInstance();
    }

    /** bond(), the unit's flags (bit0 bootloader mode, bit1 engine off, bit2 flash memory), launch(), then Setup -> Upgrade Firmware. */
    BootloaderActivity bootloader(int flags) throws Exception {
        bond();
        ecm.flags = flags;
        MainActivity main = launch();
        // The same wait as start(): handshake done, base page read and anti-theft flag clear, all
        // before the menu is tapped.
        assertTrue(runUntil(() -> g().mConnectF && g().mRdF && !main.mAntiTheft, 30000));
        tile(main, 8);
        SetupActivity setup = open(main);
        ListView l = (ListView) setup.findViewById(R.id.listBootloader);
        // Row 0 of the Bootloader list is Upgrade Firmware; the request it starts is built by
        // open(setup).
        l.performItemClick(l.getChildAt(0), 0, 0);
        return open(setup);
    }

    static MainActivity main() {
        // MainActivity is the first controller in opened, because bootloader() launches it before
        // Setup and BootloaderActivity.
        return (MainActivity) opened.get(0).get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void press(Activity a, String word) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches; if none matches, get(0) throws and the test
        // fails there.
        found.get(0).performClick();
    }

    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling runs whatever the button's handler posted to the main looper, such as the next
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A firmware file for this serial: header, then 4778 blocks 01 04 .. address .. 55 AA, byte 20 = address. */
    File firmware(String name, String sn) throws Exception {
        StringBuilder s = new StringBuilder("3000");
        for (int i = 0; i < 4; i++) s.append(String.format("%04x", (int) sn.charAt(i)));
        s.append("000100020003").append("3FFF");
        for (int a = 0; a < 4778; a++) s.append(hex(block(a))).append('\n');
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), s.toString().getBytes());
        return f;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        // Masking after the shift keeps negative bytes to two digits, so 0xAA gives "aa", and
        // digits come out in lower case.
        for (byte x : b) s.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        return s.toString();
    }

    static byte[] block(int a) {
        byte[] b = new byte[64];
        b[0] = 0x01;
        b[1] = 0x04;
        // The address is big-endian in bytes 10 and 11, and its low byte appears again at 20:
        // block 4777 (0x12A9) has 0x12, 0xA9 and 0xA9.
        b[10] = (byte) (a >> 8);
        b[11] = (byte) a;
        b[14] = 0x55;
        b[15] = (byte) 0xAA;
        b[20] = (byte) a;
        return b;
    }

    /** File Upgrade Open..., then the file picked in the picker. */
    void pick(BootloaderActivity bl, File f) throws Exception {
        g().mFilePath = f.getParent();
        bl.findViewById(R.id.btn_selectfile).performClick();
        Intent req = shadowOf(bl).peekNextStartedActivityForResult().intent;
        FileSelects fs = open(bl);
        ListView list = (ListView) fs.findViewById(R.id.listFiles);
        // The row is found by file name in the picker's adapter, because the folder can also hold
        // other files the test made.
        int i = fs.mFilesAdapter.getPosition(f.getName());
        list.performItemClick(list.getChildAt(i), i, i);
        result(bl, req, fs);
    }

    @Test
    public void unitInfoComesFromTheHandshake() throws Exception {
        BootloaderActivity bl = bootloader(7);
        assertTrue(runUntil(() -> text(bl, R.id.szCk3_Status).equals("OK"), 5000));
        assertEquals("Ecm Honda ZOOMER-X : S4", text(bl, R.id.szModelTxt));
        assertEquals("API12345678", text(bl, R.id.szSnTxt));
        assertEquals("1.2.3", text(bl, R.id.szFwVersionTxt));
        assertEquals("2.0.1", text(bl, R.id.szHwVersionTxt));
        assertEquals("Product is not Activated.", text(bl, R.id.szLicenseTxt));
        assertEquals("Found Device API", text(bl, R.id.btn_status));
        assertEquals("OK", text(bl, R.id.szCk1_Status));
        assertEquals("OK", text(bl, R.id.szCk2_Status));
    }

    @Test
    public void upgradeNeedsBootloaderModeWithTheEngineOff() throws Exception {
        // Flags 0 means neither bootloader mode nor engine off, so Start Download must refuse
        // before any block goes out.
        BootloaderActivity bl = bootloader(0);
        pick(bl, firmware("fw.bin", "API12345678"));
        bl.findViewById(R.id.btn_startDownload).performClick();
        assertEquals("System is not upgrade Fw., Bootloader ModeEngine is not turnoff.", ShadowToast.getTextOfLatestToast());
        run(1000);
        assertEquals(0, g().mBootloaderMode);
        assertTrue(ecm.flash.isEmpty());
    }

    @Test
    public void firmwareUpgradeSendsEveryBlock() throws Exception {
        // Flags 3 sets bits 0 and 1: bootloader mode with the engine off, the state an upgrade
        // needs.
        BootloaderActivity bl = bootloader(3);
        pick(bl, firmware("other.bin", "XYZ98765432"));
        bl.findViewById(R.id.btn_startDownload).performClick();
        // A file made for another serial is refused, and mBootloaderMode stays 0.
        assertTrue(runUntil(() -> MISMATCH.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, g().mBootloaderMode);
        pick(bl, firmware("fw.bin", "API12345678"));
        bl.findViewById(R.id.btn_startDownload).performClick();
        assertTrue(runUntil(() -> g().mBootloaderMode == 1, 5000));
        // tick() runs MainActivity's tick without its 100 ms wait; 4778 blocks at 100 ms each
        // would take about 478 s.
        assertTrue(tick(main(), () -> g().mBootloaderMode == 3, 100000));
        assertEquals(4778, ecm.flash.size());
        assertArrayEquals(block(4777), ecm.flash.get(4777));
        assertTrue(runUntil(() -> text(bl, R.id.szPrInfo).startsWith("Download firmware success!"), 2000));
    }

    @Test
    public void readFlashSavesAFileTheUpgradeAccepts() throws Exception {
        BootloaderActivity bl = bootloader(3);
        ecm.flash.put(7, block(7));
        press(bl, "Read Firmware");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        g().mFilePath = tmp.getRoot().getPath();
        d.findViewById(R.id.btn_floder).performClick();
        Intent req = shadowOf(bl).peekNextStartedActivityForResult().intent;
        FileSelects fs = open(bl);
        press(fs, "Select folder");
        result(bl, req, fs);
        ((EditText) d.findViewById(R.id.edFileName)).setText("flash");
        click(d, BUTTON_POSITIVE);
        // mode 7 lasts only until the screen's 50 ms timer saves the file, so wait for the save
        assertTrue(tick(main(), () -> "File saved successfully!".equals(ShadowToast.getTextOfLatestToast()), 100000));
        File f = new File(tmp.getRoot(), "flash.bin");
        List<String> lines = Arrays.asList(new String(Files.readAllBytes(f.toPath())).split("\n"));
        assertEquals(4778, lines.size());
        assertEquals("3000" + "0041005000490031" + "000000000000" + "3FFF", lines.get(0).substring(0, 36));
        assertEquals(hex(block(7)), lines.get(7));
        pick(bl, f);
        bl.findViewById(R.id.btn_startDownload).performClick();
        // The saved file gets "File correct" when picked for an upgrade, so what Read Firmware
        // writes passes the upgrade's checks.
        assertTrue(runUntil(() -> text(bl, R.id.szPrInfo).startsWith("File correct"), 5000));
    }

    /** Activate -> Register off-line -> the code typed -> Activated. */
    static void activateOffline(BootloaderActivity bl, String code) {
        bl.findViewById(R.id.btn_register).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(R.id.edittext)).setText(code);
        click(input, BUTTON_POSITIVE);
    }

    @Test
    public void offlineCodeGoesToTheUnitWhichRefusesIt() throws Exception {
        BootloaderActivity bl = bootloader(0);
        activateOffline(bl, "ABCDEFGHIJ");
        assertEquals(0, g().mBootloaderMode);   // fewer than 11 characters: nothing goes out
        activateOffline(bl, "ABCDEFGHIJK");
        assertTrue(runUntil(() -> text(bl, R.id.szPrInfo).startsWith("Activate error!"), 5000));
        assertEquals(Arrays.asList("ABCDEFGHIJK"), ecm.activationCodes);
        assertFalse(g().mActivated);
        assertEquals("Product is not Activated.", text(bl, R.id.szLicenseTxt));
    }

    @Test
    public void onlineRegistrationReachesTheServerWhichRefuses() throws Exception {
        BootloaderActivity bl = bootloader(0);
        bl.findViewById(R.id.btn_register).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);   // Register on-line
        Register reg = open(bl);
        assertEquals(server.url(), Register.URL);   // never the code's own address
        ((EditText) reg.findViewById(R.id.edtName)).setText("Ann");
        ((EditText) reg.findViewById(R.id.edtEmail)).setText("ann@example.org");
        reg.findViewById(R.id.sendButton).performClick();
        // Waits until the server has received the posted form.
        assertTrue(runUntil(() -> server.formJson() != null, 15000));
        JSONObject json = new JSONObject(server.formJson());
        assertEquals("Ann", json.getString("name"));
        assertEquals("ann@example.org", json.getString("email"));
        assertEquals("API12345678", json.getString("serial_number_1"));
        assertEquals("Ecm Honda WAVE 110I : S3", json.getString("product_name"));
        run(1000);
        // After the refusal the second serial field stays empty, the register screen stays open
        // and no code goes to the unit.
        assertEquals("", text(reg, R.id.edtSN2));
        assertFalse(reg.isFinishing());
        assertEquals(0, g().mBootloaderMode);
        assertTrue(ecm.activationCodes.isEmpty());
        assertFalse(g().mActivated);
        // the send's GPS listener and its thread end with the screen
        ShadowLocationManager gps = shadowOf((LocationManager) reg.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, gps.getLocationUpdateListeners().size());
        // Finds the sending thread by a stack frame that belongs to one of Register's nested
        // classes.
        Thread send = Thread.getAllStackTraces().entrySet().stream().filter(t -> Arrays.stream(t.getValue())
                .anyMatch(f -> f.getClassName().startsWith(Register.class.getName() + "$"))).findFirst().get().getKey();
        // Destroying the register screen, the last one opened, must end that thread and remove the
        // GPS listener.
        opened.get(opened.size() - 1).pause().stop().destroy();
        send.join(5000);
        assertFalse(send.isAlive());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }
}
