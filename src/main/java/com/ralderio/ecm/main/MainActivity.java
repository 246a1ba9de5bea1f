/*
 * Runs the main screen of a tuning tool that talks over Bluetooth to a connected controller. It
 * uses 64-byte framed packets for page reads, page writes and bootloader steps, and 4-byte poll
 * commands for live data. onCreate prepares the shared Globals once, starts the logging service
 * and schedules a 100 ms Timer whose task posts myRunnable to the UI thread; each tick drives
 * auto-connect, polling, page transfers, bootloader steps and data logging from mode fields in
 * Globals. Replies come back through mHandler as MESSAGE_READ, which checks the header, checksum
 * and trailer bytes, decodes live values or page words into Globals, and moves the same mode
 * fields on. The tick and the reply handler therefore act as one state machine over mByteIn,
 * mByteOut, mByte and many Globals fields.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity owns the Bluetooth service, the 100 ms timer and the parse buffers. Other screens
 * reach the same data through the Globals singleton, so a value decoded here is what those screens
 * show.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created on the main thread, so runnables posted to it run on the UI thread. The Timer thread
     * only posts, which keeps all state changes on one thread.
     */
    final Handler mTimerHandler = new Handler();
    /**
     * Cancelled in onDestroy so that no more ticks are posted after the activity is gone.
     */
    Timer mTimer;
    /**
     * Process-wide singleton that holds the tables, live values, mode flags and counters shared
     * with the other screens and with DataLoggerService.
     */
    Globals mGlobal;

    /**
     * Owns the status text (mStatusSz), its last drawn copy (mStatusSzOld) and the anti-theft
     * progress counter mI that this class resets.
     */
    public MainView mView;

    /**
     * Unsigned copy (0..255) of the last received frame. MESSAGE_READ fills it, and
     * UploadByteToWord, UpdateModel and the bootloader helpers read fields out of it.
     */
    private int mByteIn[] = new int[64];
    /**
     * Outgoing 64-byte frame held as ints 0..255; UsbSendFrame narrows each value to a byte. Reply
     * type 0x03 compares its bytes 4..61 with the echo the device sends back.
     */
    private int mByteOut[] = new int[64];
    /**
     * Raw signed bytes of the last received frame, used where two bytes are joined into a 16-bit
     * word.
     */
    private byte mByte[] = new byte[64];

    // bluetooth
    private static final String TAG = "Bluetooth";
    /**
     * Stays null on hardware without Bluetooth, and onCreate then finishes the activity before
     * anything else uses it.
     */
    BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Created once in onCreate, or in BluetoothAutoConnect if it is still null. Its getState()
     * value 3 is treated as connected everywhere in this class.
     */
    BluetoothService mChatService = null;
    BluetoothDevice mDevice = null;
    /**
     * Set from MESSAGE_DEVICE_NAME and used only in status text.
     */
    String mConnectedDeviceName = null;
    /**
     * for. quick connect
     */
    private boolean isConnected = false;
    /**
     * Set by the first auto-connect attempt. While it is true, a drop to state 0 or 1 clears
     * mConnectStatus and the status text, so the tick can try the next bonded device.
     */
    private boolean mInitAutoConnect = false;
    /**
     * Index of the next candidate in mArrAddress. Setting it to mDeviceNum + 1 makes the tick's
     * mConnectNum < mDeviceNum test fail, which stops auto-connect.
     */
    public int mConnectNum = 0;
    /**
     * Count of bonded devices collected by BluetoothAutoConnect into mArrName and mArrAddress.
     */
    public int mDeviceNum = 0;
    /**
     * True while one auto-connect attempt is pending. The tick starts no new attempt until the
     * state handler clears it.
     */
    public boolean mConnectStatus = false;

    /**
     * True while a general-page transfer started by onResume, MESSAGE_DEVICE_NAME or
     * StartPageAlarmView is running. The tick then counts mGlobal.mI to resend after 30 silent
     * ticks and to give up after 60.
     */
    public boolean mAntiTheft = false;

    // Intent request codes.
    private static final int BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE = 1;
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    private static final int BLUETOOTH_REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int BLUETOOTH_REQUEST_ENABLE = 3;
    /**
     * StartPageDeviceView passes the literal 4, so that screen's result arrives here.
     */
    private static final int BLUETOOTH_REQUEST_CONNECT = 4; // for. Quick Connect

    // Message types sent from the BluetoothService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Message types passed to BluetoothService with mHandler; the switch in mHandler relies on
     * these exact values.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;

    // Key names received from the BluetoothService Handler
    public static final String DEVICE_NAME = "device_name";
    /**
     * Bundle keys read from MESSAGE_DEVICE_NAME and MESSAGE_TOAST messages.
     */
    public static final String TOAST = "toast";

    /**
     * for. timeout
     */
    public int mTimeMs = 0;
    /**
     * Tick counter for the log divider. DataLoggerMem resets it whenever a sample is stored.
     */
    public int mTimeLog = 0;

    /**
     * for, bluetooth auto connect
     */
    Set<BluetoothDevice> mBondedSet; // Get a Set of bonded devices on the phone
    /**
     * Sized for 30 entries; BluetoothAutoConnect fills indexes 0 to mDeviceNum - 1.
     */
    String[] mArrName = new String[30]; // The name of each device to connect to
    String[] mArrAddress = new String[30]; // The address of each device to connect to

    /**
     * Order matters here: the view must exist before status text is set, Globals are prepared
     * before the Bluetooth objects that update them, and the timer starts last so the first tick
     * sees everything in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new MainView(this);
        this.setContentView(mView);

        this.getSupportActionBar().hide();   // No title bar

        mGlobal = Globals.getInstance();
        // mInit lives in the singleton, so re-creating the activity in the same process skips this
        // block and keeps the tables, logs and settings already loaded.
        if (!mGlobal.mInit) {
            mGlobal.mInit = true;
            // Starting in mode 1 sends the tick down the bootloader path, which probes the device
            // every 30 ticks until a reply sets mConnectF and switches it to mode 0.
            mGlobal.mUsbMode = 1;
            mGlobal = Globals.getInstance();
            // The clear routines fill every table with zeros plus default axis values.
            // ReadKeyValue runs after them, so saved settings replace the defaults and not the
            // other way round.
            Init();
            IgnDegM1Clr();
            IgnDegM2Clr();
            InjPwM1Clr();
            InjPwM2Clr();
            QsM1Clr();
            QsM2Clr();
            EcmSetupClr();

            // Creates the three storage folders if they are missing; the result of mkdirs is not
            // checked.
            File file = new File("/sdcard/API_TECH/File_data");
            if (!file.exists()) file.mkdirs();
            file = new File("/sdcard/API_TECH/Datalogger");
            if (!file.exists()) file.mkdirs();
            file = new File("/sdcard/API_TECH/Bootloader");
            if (!file.exists()) file.mkdirs();

            // Loads the saved settings, including mTimeMode and mLogSetupRecTime, which the tick's
            // dividers read.
            ReadKeyValue();
        }

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            // Without an adapter, later calls such as isEnabled in onStart and the tick would
            // fail, so the activity ends here and returns early.
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        // Shares mHandler with the service, so every state change, read and toast comes back on
        // the UI thread.
        if (mChatService == null) {
            // Initialize the BluetoothService to perform bluetooth connections
            mChatService = new BluetoothService(this, mHandler);
        }

        // Get a Set of bonded devices on the phone
        mBondedSet = mBluetoothAdapter.getBondedDevices();
        // If a Set of bonded devices exists.
        if (mBondedSet.size() > 0) {
            // Only builds the candidate list and resets the counters. The first connect attempt
            // happens in the tick once mWait reaches 30.
            BluetoothAutoConnect();
        }

        // Starts the logging service on every creation; this activity does not stop it.
        Intent intent = new Intent(this, DataLoggerService.class);
        startService(intent);

        // Update display every 100 ms
        mGlobal.mWait = 0;
        // mWait was reset just above, so the first auto-connect attempt comes 30 ticks, about 3 s,
        // after start. The timer thread only posts myRunnable, so the work runs on the UI thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UpdateGUI();
            }
        }, 0, 100);
    }

    //UI
    private void UpdateGUI() {
        // Posting keeps the tick on the main looper, the same thread that runs mHandler, so tick
        // and reply handling never run at the same time.
        mTimerHandler.post(myRunnable);
    }

    //MAIN TIMER
    final Runnable myRunnable = new Runnable() {
        // Each tick runs these stages in order: auto-connect, status redraw, guide step, the
        // mode-dependent send (map, bootloader or analyze), data logging, anti-theft supervision
        // and the not-connected status. Every stage reads flags the previous ticks or replies have
        // set.
        @Override
        public void run() {
            //quick connect
            if ((!isConnected && mBluetoothAdapter.isEnabled())) {
                // mWait is shared with the transfer and bootloader waits below, which reset it to
                // their own values. Here it only matters while no connection exists.
                mGlobal.mWait++;
                // Example: with two candidates, the first attempt runs at mWait 30 with
                // mConnectNum 0. If it fails, the state handler clears mConnectStatus, and 30
                // ticks later index 1 is tried. After that, mConnectNum is 2 and nothing more is
                // tried.
                if ((mGlobal.mWait >= 30) && (mConnectNum < mDeviceNum) && (!mConnectStatus) && (mChatService != null)) {
                    mDevice = mBluetoothAdapter.getRemoteDevice(mArrAddress[mConnectNum]);
                    // Passes true for a secure connection; the result arrives later as
                    // MESSAGE_STATE_CHANGE.
                    mChatService.connect(mDevice, true /* secure */);
                    if (mGlobal.mLanguage == 0) mView.mStatusSz = "Found : " + mArrName[mConnectNum];
                    else mView.mStatusSz = "พบอุปกรณ์ : " + mArrName[mConnectNum];
                    // From now on, a disconnect clears mConnectStatus so the next candidate can be
                    // tried.
                    mInitAutoConnect = true;
                    mConnectStatus = true;
                    mConnectNum++;
                    mGlobal.mWait = 0;
                }
            }
            // Redraws only when a different status string object has been assigned since the last
            // drawn one.
            if (mView.mStatusSzOld != mView.mStatusSz) {
                mView.mStatusSzOld = mView.mStatusSz;
                mView.invalidate();
            }

            // With the guide running, a not-connected status sets the guide to step 3. Both
            // language versions of the text are checked.
            if ((!mGlobal.mGuideMode)) {
                if ((mView.mStatusSz.equals("ยังไม่ได้เชื่อมต่อ")) || (mView.mStatusSz.equals("Not Connected")))
                    mGlobal.mGuideCount = 3;    //open bluetooth
            }

            // state 3: connected
            if ((mChatService != null) && (mChatService.getState() == 3)) {
                // mUsbMode picks the path: 0 for map polling and page transfers, 1 for the
                // bootloader, and 2 for the analyze command.
                if (mGlobal.mUsbMode == 0) {
                    // Map work needs the bootloader screen closed and at least one good probe
                    // reply (mConnectF). Otherwise the else branch drops back to the probe path.
                    if ((!mGlobal.mBootloaderView) && (mGlobal.mConnectF)) {
                        // mMode 0 is live polling. mMode 2 is a page transfer, where mWrMode or
                        // mRdMode being 1 means that the start frame is still to be sent.
                        if ((mGlobal.mCMMmr) & (mGlobal.mMode == 0)) {
                            // Poll divider: mTimeMode 0 polls every tick (100 ms), 1..5 every 2..6
                            // ticks, 6 every 10, 7 every 15, and any other value every 20. mTimeMs
                            // is shared with AnalyzeCmd, and each of them resets it.
                            if (mGlobal.mTimeMode == 0) MrCmd();
                            else if (mGlobal.mTimeMode == 1) {
                                mTimeMs++;
                                if (mTimeMs >= 2) MrCmd();
                            } else if (mGlobal.mTimeMode == 2) {
                                mTimeMs++;
                                if (mTimeMs >= 3) MrCmd();
                            } else if (mGlobal.mTimeMode == 3) {
                                mTimeMs++;
                                if (mTimeMs >= 4) MrCmd();
                            } else if (mGlobal.mTimeMode == 4) {
                                mTimeMs++;
                                if (mTimeMs >= 5) MrCmd();
                            } else if (mGlobal.mTimeMode == 5) {
                                mTimeMs++;
                                if (mTimeMs >= 6) MrCmd();
                            } else if (mGlobal.mTimeMode == 6) {
                                mTimeMs++;
                                if (mTimeMs >= 10) MrCmd();
                            } else if (mGlobal.mTimeMode == 7) {
                                mTimeMs++;
                                if (mTimeMs >= 15) MrCmd();
                            } else {
                                mTimeMs++;
                                if (mTimeMs >= 20) MrCmd();
                            }

                            // Toggles mErrorB every 7 ticks while polling. mErrorI climbs 1..7 and
                            // resets when it passes 6, so the blink changes about every 700 ms.
                            mErrorI++;
                            if (mErrorI > 6) {
                                mErrorI = 0;
                                mGlobal.mErrorB = !mGlobal.mErrorB;
                                mView.invalidate();
                            }
                        } else if ((mGlobal.mCMMmr) & (mGlobal.mMode == 2) & (mGlobal.mWrMode == 1) & (mGlobal.mRdMode == 0)) {
                            mGlobal.mWait++;
                            if (mGlobal.mWait >= 8) {
                                // Clears the first 1000 receive words before a transfer, so no
                                // words from an earlier page remain.
                                for (int x = 0; x < 1000; x++) {
                                    mGlobal.mWordIn[x] = 0;
                                }
                                byte arrc[] = new byte[64];
                                int i;
                                for (i = 0; i < 64; i++) arrc[i] = 0;
                                // Bytes 0 and 1 form the write-start header. Byte 2 names the
                                // page, either from the view and map slot or, for a base map, from
                                // mUsbPage.
                                arrc[0] = 0x01;
                                arrc[1] = 0x01;
                                if (!mGlobal.mBASEmap) {
                                    // Page codes: view 1 sends 0x0C, view 2 sends 0x0D or 0x0E for
                                    // mPAGE 0 or 1, view 3 sends 15 or 0x10, and view 4 sends 0.
                                    // Any other mPAGE leaves the byte at 0.
                                    if (mGlobal.mPageView == 1) arrc[2] = 0x0C;
                                    else if (mGlobal.mPageView == 2) {
                                        if (mGlobal.mPAGE == 0) arrc[2] = 0x0D;
                                        else if (mGlobal.mPAGE == 1) arrc[2] = 0x0E;
                                    } else if (mGlobal.mPageView == 3) {
                                        if (mGlobal.mPAGE == 0) arrc[2] = 15;
                                        else if (mGlobal.mPAGE == 1) arrc[2] = 0x10;
                                    } else if (mGlobal.mPageView == 4) {
                                        arrc[2] = 0;
                                    }
                                } else arrc[2] = (byte) mGlobal.mUsbPage;
                                // Checksum is the low 8 bits of the bytes before it, since bytes
                                // 3..61 are zero. For example, 0x01 + 0x01 + 0x0C gives 0x0E.
                                arrc[62] = (byte) ((arrc[0] + arrc[1] + arrc[2]) & 0xff);
                                arrc[63] = (byte) 0xa8;
                                mChatService.write(arrc);
                                // mWrMode 2 takes this branch out of play. The device answers with
                                // type 0x01, and MESSAGE_READ then sends data packet 0 through
                                // DownloadByteToWord.
                                mGlobal.mWrMode = 2;
                                mGlobal.mUsbPacket = 0;
                                // Leaves mWait at the threshold. If anti-theft supervision puts
                                // mWrMode back to 1, the next tick reaches 9 and sends the start
                                // frame again at once.
                                mGlobal.mWait = 8;
                                mGlobal.mTimeOut = 0;
                                // mPr counts packets exchanged in this transfer; MESSAGE_READ
                                // increments it for each echo or data packet.
                                mGlobal.mPr = 0;
                            }
                        } else if ((mGlobal.mCMMmr) & (mGlobal.mMode == 2) & (mGlobal.mWrMode == 0) & (mGlobal.mRdMode == 1)) {
                            mGlobal.mWait++;
                            if (mGlobal.mWait >= 8) {
                                for (int x = 0; x < 1000; x++) {
                                    mGlobal.mWordIn[x] = 0;
                                }
                                byte arrc[] = new byte[64];
                                for (int i = 0; i < 64; i++) arrc[i] = 0;
                                arrc[0] = 0x01;
                                arrc[1] = 0x05;
                                if (mGlobal.mPageView == 1) arrc[2] = 0x0C;
                                else if (mGlobal.mPageView == 2) {
                                    if (mGlobal.mPAGE == 0) arrc[2] = 0x0D;
                                    else if (mGlobal.mPAGE == 1) arrc[2] = 0x0E;
                                } else if (mGlobal.mPageView == 3) {
                                    if (mGlobal.mPAGE == 0) arrc[2] = 15;
                                    else if (mGlobal.mPAGE == 1) arrc[2] = 0x10;
                                } else if (mGlobal.mPageView == 4) {
                                    arrc[2] = 0;
                                }
                                arrc[62] = (byte) ((arrc[0] + arrc[1] + arrc[2]) & 0xff);
                                arrc[63] = (byte) 0xb8;
                                mChatService.write(arrc);
                                // After this, the device streams type 0x07 data packets.
                                // UploadByteToWord stores and acknowledges each one until packet
                                // 28 triggers decoding.
                                mGlobal.mRdMode = 2;
                                mGlobal.mUsbPacket = 0;
                                mGlobal.mWait = 8;
                                mGlobal.mTimeOut = 0;
                                mGlobal.mPr = 0;
                            }
                        }
                    } else {
                        // Falling back to mode 1 restarts the probe, so polling resumes only after
                        // the device answers again.
                        mGlobal.mUsbMode = 1;
                    }
                } else if (mGlobal.mUsbMode == 1) {  //bootloader
                    // Mode 0 probe: sends the check frame every 30 ticks (3 s) until the reply
                    // sets mBootloaderConnect.
                    if (mGlobal.mBootloaderMode == 0) { //check connect
                        mGlobal.mWait++;
                        if ((mGlobal.mWait >= 30) && (!mGlobal.mBootloaderConnect)) {
                            // A new Java array is zero-filled, so only the header, checksum and
                            // trailer need setting. 0x0B is the sum 0x01 + 0x0A.
                            byte arrc[] = new byte[64];
                            arrc[0] = (byte) 0x01;
                            arrc[1] = 0x0a;
                            arrc[62] = 0x0b;
                            arrc[63] = (byte) 0xf8;
                            mChatService.write(arrc);
                            mGlobal.mTimeOut = 0;
                            mGlobal.mWait = 0;
                        }
                    } else if ((mGlobal.mBootloaderMode == 1) && (mGlobal.mBootloaderConnect)) {    //firmware version
                        // Mode 1 resends the firmware version frame every 100 ticks, about 10 s. A
                        // reply with trailer 0xF5 moves the state to mode 2.
                        mGlobal.mWait++;
                        if (mGlobal.mWait >= 100) {
                            mGlobal.mWait = 0;
                            byte arrc[] = new byte[64];
                            arrc[0] = (byte) 0x01;
                            arrc[1] = 0x0b;
                            arrc[2] = (byte) mGlobal.mBootloaderFwVersion[0];
                            arrc[3] = (byte) mGlobal.mBootloaderFwVersion[1];
                            arrc[4] = (byte) mGlobal.mBootloaderFwVersion[2];
                            // Sums bytes 0..4 and keeps the low 8 bits. For version bytes 1, 2, 3:
                            // 0x01 + 0x0B + 1 + 2 + 3 = 18.
                            arrc[62] = (byte) ((arrc[0] + arrc[1] + arrc[2] + arrc[3] + arrc[4]) & 0xff);
                            arrc[63] = (byte) 0xf9;
                            mChatService.write(arrc);
                        }
                    } else if ((mGlobal.mBootloaderMode == 2) && (mGlobal.mBootloaderConnect)) {    //write flash memory
                        // Mode 2 sends one prepared 64-byte row of mBootloaderData, at least 4
                        // ticks apart, and only after the previous block was acknowledged.
                        mGlobal.mWait++;
                        if ((mGlobal.mWait >= 4) && (mGlobal.mBootloaderAck)) {
                            mGlobal.mWait = 0;
                            byte arrc[] = new byte[64];
                            for (int i = 0; i < 64; i++) {
                                // Each row is sent as it is stored, header and checksum included;
                                // the row index is the current block address.
                                arrc[i] = (byte) mGlobal.mBootloaderData[mGlobal.mBootloaderBlockAddress][i];
                            }
                            mChatService.write(arrc);
                            // Cleared until the next reply sets it again. If that reply echoes a
                            // different address, the address does not move and the same row is
                            // sent again.
                            mGlobal.mBootloaderAck = false;
                        }
                    } else if ((mGlobal.mBootloaderMode == 6) && (mGlobal.mBootloaderConnect)) {    //read flash memory
                        // Mode 6 asks for the block at mBootloaderBlockAddress every 4 ticks. The
                        // request repeats until a matching reply makes BootloaderUpload advance
                        // the address.
                        mGlobal.mWait++;
                        if (mGlobal.mWait >= 4) {
                            mGlobal.mWait = 0;
                            byte arrc[] = new byte[64];
                            arrc[0] = (byte) 0x01;
                            arrc[1] = 0x03;
                            // Block address goes big-endian into bytes 10 and 11. For example,
                            // block 300 gives 0x01 and 0x2C.
                            arrc[10] = (byte) ((mGlobal.mBootloaderBlockAddress & 0xFF00) >> 8);
                            arrc[11] = (byte) (mGlobal.mBootloaderBlockAddress & 0x00FF);
                            // This request carries two fixed marker bytes in place of a checksum
                            // and trailer.
                            arrc[62] = (byte) 0x55;
                            arrc[63] = (byte) 0xaa;
                            mChatService.write(arrc);
                        }
                    } else if ((mGlobal.mBootloaderMode == 8) && (mGlobal.mBootloaderConnect)) {    //write activate code
                        // Mode 8 sends the activation string once, 4 ticks after it is set. Bytes
                        // 2..12 carry its first 11 characters, each narrowed to its low 8 bits.
                        mGlobal.mWait++;
                        if (mGlobal.mWait >= 4) {
                            mGlobal.mWait = 0;
                            byte arrc[] = new byte[64];
                            arrc[0] = 0x01;
                            arrc[1] = 0x0c;
                            // mBootloaderActivate must hold at least 11 characters; a shorter
                            // string makes substring throw StringIndexOutOfBoundsException.
                            String str = mGlobal.mBootloaderActivate.substring(0, 1);
                            arrc[2] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(1, 2);
                            arrc[3] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(2, 3);
                            arrc[4] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(3, 4);
                            arrc[5] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(4, 5);
                            arrc[6] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(5, 6);
                            arrc[7] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(6, 7);
                            arrc[8] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(7, 8);
                            arrc[9] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(8, 9);
                            arrc[10] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(9, 10);
                            arrc[11] = (byte) str.charAt(0);
                            str = mGlobal.mBootloaderActivate.substring(10, 11);
                            arrc[12] = (byte) str.charAt(0);
                            int sum = 0;
                            // Bytes are signed in Java, so characters above 127 add negative
                            // values. The low 8 bits of the sum still match an unsigned sum.
                            for (int i = 0; i < 62; i++) {
                                sum += arrc[i];
                            }
                            arrc[62] = (byte) (sum & 0xff);
                            arrc[63] = (byte) 0xfa;
                            mChatService.write(arrc);
                            // Mode 9 waits for the activation reply in MESSAGE_READ, which sets
                            // the mode back to 0.
                            mGlobal.mBootloaderMode = 9;
                        }
                    } else if ((mGlobal.mBootloaderMode == 10) && (mGlobal.mBootloaderConnect)) {    //force erase memory
                        // Mode 10 resends the erase frame every 20 ticks (2 s) until the reply
                        // handler leaves this mode.
                        mGlobal.mWait++;
                        if (mGlobal.mWait >= 20) {
                            byte arrc[] = new byte[64];
                            for (int i = 0; i < 64; i++) arrc[i] = 0;
                            arrc[0] = (byte) 0x01;
                            arrc[1] = 0x0d;
                            // 0x0E is the sum 0x01 + 0x0D.
                            arrc[62] = 0x0e;
                            arrc[63] = (byte) 0xea;
                            mChatService.write(arrc);
                            mGlobal.mTimeOut = 0;
                            mGlobal.mWait = 0;
                        }
                    }
                } else if (mGlobal.mUsbMode == 2) { //analyze
                    // Analyze mode polls with AnalyzeCmd, using the same mTimeMode divider and the
                    // same mTimeMs counter as MrCmd.
                    if (mGlobal.mCMMmr) {
                        if (mGlobal.mTimeMode == 0) AnalyzeCmd();
                        else if (mGlobal.mTimeMode == 1) {
                            mTimeMs++;
                            if (mTimeMs >= 2) AnalyzeCmd();
                        } else if (mGlobal.mTimeMode == 2) {
                            mTimeMs++;
                            if (mTimeMs >= 3) AnalyzeCmd();
                        } else if (mGlobal.mTimeMode == 3) {
                            mTimeMs++;
                            if (mTimeMs >= 4) AnalyzeCmd();
                        } else if (mGlobal.mTimeMode == 4) {
                            mTimeMs++;
                            if (mTimeMs >= 5) AnalyzeCmd();
                        } else if (mGlobal.mTimeMode == 5) {
                            mTimeMs++;
                            if (mTimeMs >= 6) AnalyzeCmd();
                        } else if (mGlobal.mTimeMode == 6) {
                            mTimeMs++;
                            if (mTimeMs >= 10) AnalyzeCmd();
                        } else if (mGlobal.mTimeMode == 7) {
                            mTimeMs++;
                            if (mTimeMs >= 15) AnalyzeCmd();
                        } else {
                            mTimeMs++;
                            if (mTimeMs >= 20) AnalyzeCmd();
                        }
                    }
                }
            }

            //Datalogger Memory Mode -------------------------------------------
            if (mGlobal.mLogMemMode == 1) {
                // Log divider: mLogSetupRecTime 0 records every tick, 1 every 2, 2 every 3, 3
                // every 5, and 4 every 10. Other values never record. It counts in mTimeLog, apart
                // from the poll divider above.
                if (mGlobal.mLogSetupRecTime == 0) DataLoggerMem();
                else if (mGlobal.mLogSetupRecTime == 1) {
                    // Example: mLogSetupRecTime 2 makes mTimeLog count 1, 2, 3, and DataLoggerMem
                    // then stores a sample and resets it, so a sample is stored every 300 ms.
                    mTimeLog++;
                    if (mTimeLog >= 2) DataLoggerMem();
                } else if (mGlobal.mLogSetupRecTime == 2) {
                    mTimeLog++;
                    if (mTimeLog >= 3) DataLoggerMem();
                } else if (mGlobal.mLogSetupRecTime == 3) {
                    mTimeLog++;
                    if (mTimeLog >= 5) DataLoggerMem();
                } else if (mGlobal.mLogSetupRecTime == 4) {
                    mTimeLog++;
                    if (mTimeLog >= 10) DataLoggerMem();
                }
            }

            //anti theft *********************************************************
            if (mAntiTheft) {
                // mGlobal.mI counts ticks since the last 64-byte frame, since MESSAGE_READ resets
                // it on each one. At 30 silent ticks (3 s), a started write or read (state 2) goes
                // back to its request state (1) so the tick resends the start frame.
                mGlobal.mI++;
                if (mGlobal.mI >= 30) {
                    if (mGlobal.mWrMode == 2) {
                        mGlobal.mWrMode = 1;
                        mGlobal.mRdMode = 0;
                    }
                    if (mGlobal.mRdMode == 2) {
                        mGlobal.mRdMode = 1;
                        mGlobal.mWrMode = 0;
                    }
                }
                // After 60 silent ticks, about 6 s, supervision stops and the base-map flag is
                // dropped.
                if (mGlobal.mI >= 60) {
                    mAntiTheft = false;
                    mGlobal.mBASEmap = false;
                }

                // A lost connection ends supervision at once.
                if (!mGlobal.mCMMmr) {
                    mAntiTheft = false;
                    mGlobal.mBASEmap = false;
                }
                // Redraws on every supervised tick so the transfer progress stays current on
                // screen.
                mView.invalidate();
            }

            // Unless mAntiTeftFirst is set, every tick outside supervision sets the status to Not
            // Connected in the chosen language. When guide mode is off, the next tick then sets
            // guide step 3.
            if (!mGlobal.mAntiTeftFirst) {
                if (!mAntiTheft) {
                    mView.invalidate();
                    if (mGlobal.mLanguage == 0) mView.mStatusSz = "Not Connected";
                    else mView.mStatusSz = "ยังไม่ได้เชื่อมต่อ";
                }
            }
        }
    };

    /**
     * Tick counter behind the mErrorB blink while polling.
     */
    private int mErrorI = 0;

    /**
     * Sends the 4-byte poll request and restarts the poll divider. Example: mTimeMode 3 sends at
     * mTimeMs 4, so one poll every 400 ms. The reply is the 23-byte live frame parsed in
     * MESSAGE_READ when mMode is 0.
     */
    private void MrCmd() {
        mTimeMs = 0;
        byte arrc[] = new byte[4];
        arrc[0] = (byte) 0x01;
        arrc[1] = (byte) 0xa9;
        arrc[2] = (byte) 0x00;
        arrc[3] = (byte) 0xf8;
        mChatService.write(arrc);
    }

    /**
     * Byte 2 packs mAnalyzeMode into the top two bits and mAnalyzeItem into the low six. For
     * example, mode 1 and item 5 give 0x45. Values outside 0..3 and 0..63 overlap and are cut by
     * the byte cast.
     */
    private void AnalyzeCmd() {
        mTimeMs = 0;
        byte arrc[] = new byte[4];
        arrc[0] = (byte) 0x01;
        arrc[1] = (byte) 0xd8;
        arrc[2] = (byte) ((mGlobal.mAnalyzeMode << 6) | (mGlobal.mAnalyzeItem));
        arrc[3] = (byte) 0xeb;
        mChatService.write(arrc);
    }

    /**
     * Collects bonded devices whose name contains "API", in the set's iteration order, then rearms
     * the counters so the tick starts again from index 0. Devices that report a null name are
     * skipped.
     */
    public void BluetoothAutoConnect() {
        mDeviceNum = 0;
        for (BluetoothDevice element : mBondedSet) {
            String szName = element.getName();
            if (szName != null && szName.contains("API")) {
                mArrName[mDeviceNum] = element.getName();
                mArrAddress[mDeviceNum] = element.getAddress();
                mDeviceNum++;
            }
        }

        if (mChatService == null) {
            // Initialize the BluetoothService to perform bluetooth connections
            mChatService = new BluetoothService(this, mHandler);
        }

        mConnectNum = 0;
        mInitAutoConnect = false;
        mConnectStatus = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        // setup() will then be called during onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, BLUETOOTH_REQUEST_ENABLE);
            // Otherwise, setup the chat session
        } else {
            if (mChatService == null) setupChat();
        }
    }

    @Override
    public synchronized void onResume() {
        // Runs after every return to this screen, including the return from the enable request.
        super.onResume();

        // Performing this check in onResume() covers the case in which BT was
        // not enabled during onStart(), so we were paused to enable it...
        // onResume() will be called when ACTION_REQUEST_ENABLE activity returns.
        if (mChatService != null) {
            // Only if the state is none (0), do we know that we haven't started already
            if (mChatService.getState() == 0) {
                // Start the Bluetooth chat services
                mChatService.start();
            }
        }

        if (mView != null) {
            // Re-initialises the view whenever the activity comes back to the front.
            mView.Init();
        }

        // When connected, starts a supervised read of the general page (view 4, mode 2, read
        // request 1). The tick sends the read-start frame and the reply updates the general
        // settings.
        if (mGlobal.mCMMmr) {
            mAntiTheft = true;
            mGlobal.mBASEmap = false;
            mGlobal.mRdF = false;
            mGlobal.mPr = 0;
            mGlobal.mPageView = 4;    //base map
            mGlobal.mWrMode = 0;
            mGlobal.mRdMode = 1;
            mGlobal.mMode = 2;
            mGlobal.mI = 0;
            mView.mI = 0;
        }
        mView.invalidate();
    }

    public void setupChat() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mTimer != null) mTimer.cancel();
        SaveKeyValue();

        // Stop the Bluetooth chat services
        if (mChatService != null) mChatService.stop();
    }

    public final void setStatus(String subTitle) {

    }

    /**
     * The Handler that gets information back from the BluetoothService
     */
    public final Handler mHandler = new Handler() {
        // Runs on the UI thread for each message from BluetoothService. The state codes used are 3
        // connected, 2 connecting, 1 listen and 0 none.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    switch (msg.arg1) {
                        case 3: // connected
                            setStatus("Connected to " + mConnectedDeviceName);
                            isConnected = true;
                            // mCMMmr is the connected flag that the tick, onResume and
                            // StartPageAlarmView check before they send anything.
                            mGlobal.mCMMmr = true;

                            if (mGlobal.mLanguage == 0) {
                                mView.mStatusSz = "Connected : " + mConnectedDeviceName;
                            } else {
                                mView.mStatusSz = "เชื่อมต่อ : " + mConnectedDeviceName;
                            }
                            // With guide mode off, the guide goes to step 5 if the device is
                            // activated, otherwise to step 4.
                            if ((!mGlobal.mGuideMode)) {
                                if (mGlobal.mActivated) mGlobal.mGuideCount = 5;
                                else mGlobal.mGuideCount = 4;    //bootloader
                            }
                            break;
                        case 2: // connecting
                            setStatus("Connecting...");
                            isConnected = false;
                            break;
                        case 1: // listen
                        // Listen and none both clear the connected flags. Once auto-connect has
                        // begun, clearing mConnectStatus lets the tick try the next candidate
                        // after another 30 ticks.
                        case 0: // none
                            setStatus("Not Connected");
                            isConnected = false;
                            mGlobal.mCMMmr = false;
                            if (mInitAutoConnect) {
                                mConnectStatus = false;
                                if (mGlobal.mLanguage == 0) mView.mStatusSz = "Not Connected";
                                else mView.mStatusSz = "ยังไม่ได้เชื่อมต่อ";
                            }
                            break;
                    }
                    break;
                case MESSAGE_WRITE:
                    break;
                case MESSAGE_READ: //get data
                    // The buffer must hold at least 23 bytes for a live frame and 64 for the other
                    // frames, or the copy loops throw ArrayIndexOutOfBoundsException.
                    byte readBuf[] = (byte[]) msg.obj;
                    StringBuilder b = new StringBuilder();
                    int i, x;
                    String s;
                    int sum;

                    // Uses the same split as the tick: the map path while connected outside the
                    // bootloader screen, otherwise the bootloader path.
                    if ((!mGlobal.mBootloaderView) && (mGlobal.mConnectF)) {
                        if (mGlobal.mMode == 0)
                        {
                            // Copies 23 bytes as unsigned values into mByteIn and as raw bytes
                            // into mByte. The hex round trip gives the same value as a & 0xff; for
                            // example, byte -56 becomes 200, "c8" and then 200 again.
                            for (x = 0; x < 23; x++) {
                                for (i = 0; i < 1; i++) {
                                    int a = readBuf[i + x];
                                    a = a & 0xff;
                                    s = Integer.toHexString(a);
                                    mByteIn[0 + x] = Integer.parseInt(s, 16);
                                    mByte[0 + x] = readBuf[i + x];
                                }
                            }
                            //cal sum
                            sum = 0;
                            // A valid live frame starts with 0x02, holds the low 8 bits of the sum
                            // of bytes 0..20 in byte 21, and ends with 0xC9. A frame that fails is
                            // ignored, and the values from the last good frame stay.
                            for (x = 0; x < 21; x++) sum = sum + mByteIn[x];
                            sum = sum & 0xff;
                            if ((mByteIn[0] == 0x02) && (mByteIn[21] == sum) && (mByteIn[22] == 0xC9)) {
                                b.delete(0, b.length());
                                // Joins byte 1 (high) and byte 2 (low) as hex digits, padding the
                                // low byte to two digits. For example, 0x1F and 0x04 give "1f04",
                                // which is 7940.
                                int a = mByte[1] & 0xff;
                                s = Integer.toHexString(a);
                                b.append(s);
                                a = mByte[2] & 0xff;
                                s = Integer.toHexString(a);
                                if (s.length() < 2) b.append('0');
                                b.append(s);
                                mGlobal.mRpm = Integer.parseInt(b.toString(), 16);
                                b.delete(0, b.length());

                                // Single-byte values are stored as they are.
                                mGlobal.mTps = mByteIn[3];
                                mGlobal.mMap = mByteIn[4];
                                // The value in bytes 5 and 6 is joined big-endian in the same way
                                // as rpm.
                                a = mByte[5] & 0xff;
                                s = Integer.toHexString(a);
                                b.append(s);
                                a = mByte[6] & 0xff;
                                s = Integer.toHexString(a);
                                if (s.length() < 2) b.append('0');
                                b.append(s);
                                mGlobal.mEct = Integer.parseInt(b.toString(), 16);
                                b.delete(0, b.length());

                                float fdata = (float) mByteIn[7];
                                // Byte 7 is divided by 3. For example, 90 gives 30.0.
                                mGlobal.mIat = fdata / 3.0F;
                                mGlobal.mSpeed = mByteIn[8];

                                a = mByte[9] & 0xff;
                                s = Integer.toHexString(a);
                                b.append(s);
                                a = mByte[10] & 0xff;
                                s = Integer.toHexString(a);
                                if (s.length() < 2) b.append('0');
                                b.append(s);
                                // Joined big-endian from bytes 9 and 10 and stored without
                                // scaling.
                                fdata = (float) (Integer.parseInt(b.toString(), 16));
                                mGlobal.mIgnDeg = fdata;
                                b.delete(0, b.length());

                                fdata = (float) mByteIn[11];
                                // Byte 11 is multiplied by 10. For example, 12 gives 120.
                                mGlobal.mIgnPw = (float) (fdata * 10.0); //Ignition Pulse Time
                                a = mByte[12] & 0xff;
                                s = Integer.toHexString(a);
                                b.append(s);
                                a = mByte[13] & 0xff;
                                s = Integer.toHexString(a);
                                if (s.length() < 2) b.append('0');
                                b.append(s);
                                // Joined big-endian from bytes 12 and 13 and stored without
                                // scaling.
                                fdata = (float) (Integer.parseInt(b.toString(), 16));
                                mGlobal.mInjDeg = fdata;
                                b.delete(0, b.length());

                                fdata = (float) mByteIn[14];
                                mGlobal.mInjPw = (float) (fdata * 10.0); //Inject Pulse Time

                                fdata = (float) mByteIn[15];
                                // Bytes 15, 16 and 17 are each multiplied by 10.
                                mGlobal.mAfrIn = (float) (fdata * 10.0);
                                fdata = (float) mByteIn[16];
                                mGlobal.mAfrEx = (float) (fdata * 10.0);
                                fdata = (float) mByteIn[17];
                                mGlobal.mBatt = (float) (fdata * 10.0);

                                a = mByte[18] & 0xff;
                                s = Integer.toHexString(a);
                                b.append(s);
                                a = mByte[19] & 0xff;
                                s = Integer.toHexString(a);
                                if (s.length() < 2) b.append('0');
                                b.append(s);
                                fdata = (float) (Integer.parseInt(b.toString(), 16));
                                // The 16-bit value in bytes 18 and 19 is multiplied by 5 / 40.95
                                // and truncated. For example, 4095 gives 500 and 819 gives 100.
                                fdata = (float) ((fdata * 5.0) / 40.95);
                                mGlobal.mTpsNow = (int) fdata;
                                b.delete(0, b.length());

                                // Low six bits give the error code, and the top two bits the map
                                // mode: binary 10 gives 1, 11 gives 2, anything else 0. For
                                // example, 0x85 gives code 5 and mode 1.
                                mGlobal.mErrorCode = (int) (mByteIn[20] & 0x3f);
                                if ((mByteIn[20] & 0xc0) == 0x80)
                                    mGlobal.mMapMode = 1;
                                else if ((mByteIn[20] & 0xc0) == 0xc0)
                                    mGlobal.mMapMode = 2;
                                else mGlobal.mMapMode = 0;

                                // mMornitorAfrSource 0 takes the intake value, any other value the
                                // exhaust one.
                                if (mGlobal.mMornitorAfrSource == 0) mGlobal.mAfr = mGlobal.mAfrIn;
                                else mGlobal.mAfr = mGlobal.mAfrEx;
                            }
                        }
                        if (mGlobal.mMode == 2) // bigdata
                        {
                            // Transfer frames are always 64 bytes and are checked against the sum
                            // of bytes 0..61.
                            for (x = 0; x < 64; x++) {
                                for (i = 0; i < 1; i++) {
                                    int a = readBuf[i + x];
                                    a = a & 0xff;
                                    s = Integer.toHexString(a);
                                    mByteIn[0 + x] = Integer.parseInt(s, 16);
                                    mByte[0 + x] = readBuf[i + x];
                                }
                            }
                            //cal sum
                            sum = 0;
                            for (x = 0; x < 62; x++) sum = sum + mByteIn[x];
                            sum = sum & 0xff;
                            // Any 64-byte frame, valid or not, resets the anti-theft silence
                            // counter.
                            mGlobal.mI = 0;
                            // Type 0x01 means the device accepted the write start, so data packet
                            // 0 goes out (mUsbPacket was set to 0).
                            if ((mByteIn[0] == 0x02) && (mByteIn[1] == 0x01) && (mByteIn[62] == sum) && (mByteIn[63] == 0xA9)) {
                                mGlobal.mTimeOut = 0;
                                mGlobal.mUsbPacket = 0;
                                DownloadByteToWord(); // convert to value and send
                            } else if ((mByteIn[0] == 0x02) && (mByteIn[1] == 0x03) && (mByteIn[62] == sum) && (mByteIn[63] == 0xA9)) {
                                // Type 0x03 is the device's echo of a data packet. Bytes 4..61
                                // must match what was sent; setting i to 64 ends the loop at the
                                // first mismatch.
                                mGlobal.mTimeOut = 0;

                                int mError = 0;
                                for (i = 4; i < 62; i++) {
                                    if (mByteIn[i] != mByteOut[i]) {
                                        mError = 1;
                                        i = 64;
                                    }
                                }
                                mGlobal.mPr++;
                                // The next packet number is the echoed number plus one. Packets
                                // 0..28 are sent, 29 words each, so words 0..840 go out. On a
                                // mismatch nothing is sent, and the transfer waits for anti-theft
                                // supervision or a new request.
                                if ((mError == 0) && (mGlobal.mUsbPacket < 28)) // send next packet
                                {
                                    mGlobal.mUsbPacket = mByteIn[3];
                                    mGlobal.mUsbPacket = mGlobal.mUsbPacket + 1;
                                    DownloadByteToWord(); // convert to value and send
                                } else if (mGlobal.mUsbPacket == 28) // send data complete
                                {
                                    mGlobal.mUsbPacket = 28;
                                    USBSendWrEnd();
                                }
                            } else if ((mByteIn[0] == 2) && (mByteIn[1] == 4) && (mByteIn[62] == sum) && (mByteIn[63] == 0xA9)) {
                                // Type 4 ends the transfer and returns to live polling.
                                mGlobal.mTimeOut = 0;
                                mGlobal.mMode = 0;
                                mGlobal.mWrMode = 0;
                                mGlobal.mRdMode = 0;
                            } else if ((mByteIn[0] == 2) && (mByteIn[1] == 5) && (mByteIn[62] == sum) && (mByteIn[63] == 0xA9)) {
                                // Type 5 also returns to live polling, and additionally reports
                                // success and moves the guide from step 8 to 9.
                                mGlobal.mTimeOut = 0;
                                mGlobal.mMode = 0;
                                mGlobal.mWrMode = 0;
                                mGlobal.mRdMode = 0;
                                if (mGlobal.mLanguage == 0)
                                    Toast.makeText(getBaseContext(), "Send data success!", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getBaseContext(), "ส่งข้อมูลสำเร็จ!", Toast.LENGTH_SHORT).show();
                                if ((!mGlobal.mGuideMode)) {
                                    if (mGlobal.mGuideCount == 8) mGlobal.mGuideCount = 9;
                                }
                                // Page 12 now holds the TPS limits sent in words 0 and 1 (the
                                // throttle screen sends its captured range there).
                                if ((mGlobal.mPageView == 1) && (!mGlobal.mBASEmap)) {
                                    mGlobal.mTpsMin = mGlobal.mWordOut[0];
                                    mGlobal.mTpsMax = mGlobal.mWordOut[1];
                                }
                            } else if ((mByteIn[0] == 2) && (mByteIn[1] == 7) && (mByteIn[62] == sum) && (mByteIn[63] == 0xB9)) {
                                mGlobal.mTimeOut = 0;
                                UploadByteToWord(); // convert to value and send
                                mGlobal.mPr++;
                                if (mGlobal.mUsbPacket >= 28) {
                                    if (mGlobal.mPageView == 1) UpdateMapPageEcmSetupRd();
                                    else if (mGlobal.mPageView == 2) UpdateMapPageIgnitionInjectionRd();
                                    else if (mGlobal.mPageView == 3) UpdateMapPageQuickShifterRd();
                                    else if (mGlobal.mPageView == 4) UpdateMapPageGeneral();

                                    // The success toast follows decoding, and with guide mode off
                                    // the guide moves from step 7 to 8.
                                    if (mGlobal.mLanguage == 0)
                                        Toast.makeText(getBaseContext(), "Read data success!", Toast.LENGTH_SHORT).show();
                                    else
                                        Toast.makeText(getBaseContext(), "อ่านข้อมูลสำเร็จ!", Toast.LENGTH_SHORT).show();

                                    if ((!mGlobal.mGuideMode)) {
                                        if (mGlobal.mGuideCount == 7) mGlobal.mGuideCount = 8;
                                    }

                                }
                            }
                        }
                    } else {
                        // Bootloader replies are all 64 bytes. Each handler below fires only for
                        // the current bootloader mode and its expected header and trailer.
                        for (x = 0; x < 64; x++) {
                            for (i = 0; i < 1; i++) {
                                int a = readBuf[i + x];
                                a = a & 0xff;
                                s = Integer.toHexString(a);
                                mByteIn[0 + x] = Integer.parseInt(s, 16);
                                mByte[0 + x] = readBuf[i + x];
                            }
                        }
                        //cal sum
                        sum = 0;
                        for (x = 0; x < 62; x++) sum = sum + mByteIn[x];
                        sum = sum & 0xff;
                        mGlobal.mI = 0;
                        if ((!mGlobal.mBootloaderConnect) && (mGlobal.mBootloaderMode == 0)) {
                            // A valid probe reply (type 0x0A, trailer 0xF9) marks the device as
                            // connected to the bootloader path.
                            if ((mByteIn[0] == 0x02) && (mByteIn[1] == 0x0a) && (mByteIn[62] == sum) && (mByteIn[63] == 0xf9)) {
                                mGlobal.mTimeOut = 0;
                                mGlobal.mUsbPacket = 0;
                                mGlobal.mBootloaderConnect = true;
                                // Activation is shown by four fixed marker bytes at 52..55.
                                if ((mByteIn[52] == 0xaa) && (mByteIn[53] == 0xbb) && (mByteIn[54] == 0xcc) && (mByteIn[55] == 0xdd))
                                    mGlobal.mActivated = true;
                                else mGlobal.mActivated = false;
                                // Byte 19 counts current codes, which start at byte 20; byte 36
                                // counts stored codes, which start at byte 37. Each count is
                                // capped by the target array and the frame end. For example, byte
                                // 19 = 3 copies bytes 20, 21 and 22.
                                if ((mByteIn[19] == 0) && (mByteIn[36] == 0)) {
                                    mGlobal.mErrorF = false;
                                } else {
                                    mGlobal.mErrorF = true;
                                    int nowNum = Math.min(mByteIn[19], Math.min(mGlobal.mErrorNowCode.length, mByteIn.length - 20));
                                    for (x = 0; x < nowNum; x++) {
                                        mGlobal.mErrorNowCode[x] = mByteIn[x + 20];
                                    }
                                    mGlobal.mErrorNowNum = nowNum;
                                    if (mByteIn[36] != 0) {
                                        int memNum = Math.min(mByteIn[36], Math.min(mGlobal.mErrorMemCode.length, mByteIn.length - 37));
                                        for (x = 0; x < memNum; x++) {
                                            mGlobal.mErrorMemCode[x] = mByteIn[x + 37];
                                        }
                                        mGlobal.mErrorMemNum = memNum;
                                    } else {
                                        mGlobal.mErrorMemNum = 0;
                                    }
                                }

                                // Only the first good probe switches to map mode 0. Later probes,
                                // with mConnectF already set, leave mUsbMode alone.
                                if (!mGlobal.mConnectF) mGlobal.mUsbMode = 0;
                                mGlobal.mConnectF = true;
                                // Decodes model, serial, flags and versions from the same frame.
                                UpdateModel();
                                if (mView != null) {
                                    mView.invalidate();
                                }
                                if ((!mGlobal.mGuideMode)) {
                                    if (mGlobal.mActivated) mGlobal.mGuideCount = 5;
                                    else mGlobal.mGuideCount = 4;    //bootloader
                                }
                            }
                        } else if ((mGlobal.mBootloaderConnect) && (mGlobal.mBootloaderMode == 1)) {
                            // Mode 1 reply with trailer 0xF5 moves to mode 2, where the tick
                            // starts sending flash blocks.
                            if ((mByteIn[0] == 0x02) && (mByteIn[1] == 0x0a) && (mByteIn[62] == sum) && (mByteIn[63] == 0xf5)) {
                                if (mGlobal.mLanguage == 0)
                                    mGlobal.mBootloaderStatus = "Erase flash memory success!...";
                                else
                                    mGlobal.mBootloaderStatus = "ลบข้อมูลเก่าในหน่วยความจำเสร็จสิ้น!...";
                                mGlobal.mBootloaderMode = 2;
                            }
                        } else if ((mGlobal.mBootloaderConnect) && (mGlobal.mBootloaderMode == 2)) {
                            if ((mByteIn[0] == 0x02) && (mByteIn[1] == 0x0a) && (mByteIn[62] == sum) && (mByteIn[63] == 0xf5)) {
                                // BootloaderDownload advances the block address only if the reply
                                // echoes the current one. Setting the ack flag either way lets the
                                // tick send the next block, or the same block again.
                                BootloaderDownload(); // convert to value and send
                                mGlobal.mBootloaderAck = true;
                                // Block 4778 is the last one used. The address is held there and
                                // mode 3 marks the download as done.
                                if (mGlobal.mBootloaderBlockAddress >= 4778) {
                                    mGlobal.mBootloaderBlockAddress = 4778;
                                    mGlobal.mBootloaderMode = 3;
                                    if (mGlobal.mLanguage == 0)
                                        mGlobal.mBootloaderStatus = "Download firmware success!..., Please turn off and turn on switch again for reset system...";
                                    else
                                        mGlobal.mBootloaderStatus = "ติดตั้งโปรแกรมใหม่เสร็จสิ้น!..., กรุณาปิด/เปิดสวิตซ์กุญแจอีกครั้ง เพื่อเริ่มให้กล่องได้เริ่มทำงานในโปรแกรมใหม่...";
                                }
                            }
                        } else if ((mGlobal.mBootloaderConnect) && (mGlobal.mBootloaderMode == 6)) {
                            // A read reply is matched on its header 0x07 0x0A and markers 0x55
                            // 0xAA at bytes 14 and 15; no checksum is checked.
                            if ((mByteIn[0] == 0x07) && (mByteIn[1] == 0x0a) && (mByteIn[14] == 0x55) && (mByteIn[15] == 0xaa)) {
                                BootloaderUpload();
                                if (mGlobal.mBootloaderBlockAddress >= 4778) {
                                    mGlobal.mBootloaderBlockAddress = 4778;
                                    mGlobal.mBootloaderMode = 7;
                                    if (mGlobal.mLanguage == 0)
                                        mGlobal.mBootloaderStatus = "Upload firmware success!...";
                                    else
                                        mGlobal.mBootloaderStatus = "สร้างโปรแกรมกล่องใหม่เสร็จสิ้น!...";
                                }
                            }
                        } else if ((mGlobal.mBootloaderConnect) && (mGlobal.mBootloaderMode == 9)) {
                            // Byte 2 of the activation reply gives the result: 1 is too many
                            // failed tries, 2 is a rejected key, 3 is success. Mode returns to 0
                            // in every case.
                            if ((mByteIn[0] == 0x02) && (mByteIn[1] == 0x0b) && (mByteIn[14] == 0x55) && (mByteIn[15] == 0xaa) && (mByteIn[62] == sum) && (mByteIn[63] == 0xfa)) {
                                mGlobal.mBootloaderMode = 0;
                                if (mByteIn[2] == 0x01) {
                                    if (mGlobal.mLanguage == 0)
                                        mGlobal.mBootloaderStatus = "Activate error more than 3 time!..., Please verify this key and try again...";
                                    else
                                        mGlobal.mBootloaderStatus = "ลงทะเบียนผิดพลาดมากกว่า 3 ครั้ง!..., กรุณาตรวจสอบความถูกต้องของรหัสลงทะเบียน แล้วลองใหม่อีกครั้ง...";
                                } else if (mByteIn[2] == 0x02) {
                                    if (mGlobal.mLanguage == 0)
                                        mGlobal.mBootloaderStatus = "Activate error!..., Please verify this key and try again...";
                                    else
                                        mGlobal.mBootloaderStatus = "ลงทะเบียนผิดพลาด!..., กรุณาตรวจสอบความถูกต้องของรหัสลงทะเบียน แล้วลองใหม่อีกครั้ง...";
                                } else if (mByteIn[2] == 0x03) {
                                    if (mGlobal.mLanguage == 0)
                                        mGlobal.mBootloaderStatus = "Activate success!..., You can use product to full-controll and full-function...";
                                    else
                                        mGlobal.mBootloaderStatus = "ลงทะเบียนสำเร็จ!..., คุณสามารถใช้งานผลิตภัณฑ์ได้ครบทุกการควบคุม และการทำงาน...";
                                    mGlobal.mActivated = true;
                                }

                                if ((!mGlobal.mGuideMode)) {
                                    if (mGlobal.mActivated) mGlobal.mGuideCount = 5;
                                    else mGlobal.mGuideCount = 4;    //bootloader
                                }
                            }
                        } else if ((mGlobal.mBootloaderConnect) && (mGlobal.mBootloaderMode == 10)) {
                            // The erase reply ends the repeat loop of mode 10, empties the stored
                            // code list and leaves the bootloader screen, which hands polling and
                            // parsing back to the map path once mConnectF is set.
                            if ((mByteIn[0] == 2) && (mByteIn[1] == 0x0d) && (mByteIn[2] == 0x0e) && (mByteIn[62] == sum) && (mByteIn[63] == 0xeb)) {
                                // Back on the map path with mode 0, and the stored code count
                                // shows empty.
                                mGlobal.mBootloaderMode = 0;
                                mGlobal.mBootloaderView = false;
                                mGlobal.mUsbMode = 0;
                                mGlobal.mErrorMemNum = 0;
                                if (mGlobal.mLanguage == 0)
                                    Toast.makeText(getApplicationContext(), "Error Code, Erase memory success!.", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getApplicationContext(), "เช็คข้อผิดพลาด, ลบข้อมูลในหน่วยความจำสำเร็จ!.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    if (mGlobal.mLanguage == 0)
                        Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getApplicationContext(), "เชื่อมต่อกับ " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();

                    mGlobal.mRdF = false;
                    mGlobal.mPr = 0;
                    mGlobal.mPageView = 4;    //base map
                    mGlobal.mWrMode = 0;
                    mGlobal.mRdMode = 1;
                    mGlobal.mMode = 2;
                    mGlobal.mI = 0;
                    mView.mI = 0;
                    mAntiTheft = true;
                    break;
                case MESSAGE_TOAST:
                    // Shows text that the service sends under the TOAST key.
                    Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the enable request, the device list and the setup screen are handled here.
        // Device-list results connect to the chosen address.
        switch (requestCode) {
            case BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE:
                // When SelectDevicesActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                }
                break;
            case BLUETOOTH_REQUEST_CONNECT_DEVICE_INSECURE:
                // When SelectDevicesActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                }
                break;
            case BLUETOOTH_REQUEST_ENABLE:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat session
                    setupChat();
                } else {
                    if (mGlobal.mLanguage == 0)
                        Toast.makeText(this, "Bluetooth was not enabled. Leaving Bluetooth Chat", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, "ไม่สามารถเชื่อมต่อกับบลูทูธได้!", Toast.LENGTH_SHORT).show();
                    // When enabling fails, the following case still runs, but resultCode is not
                    // RESULT_OK there, so nothing more happens. When enabling succeeds, the
                    // following case opens the device list.
                    finish();
                }
                // falls through to open the device list
            case BLUETOOTH_REQUEST_CONNECT:
                // When the setup page returns
                if (resultCode == Activity.RESULT_OK) {
                    if (!isConnected) {
                        // Pushing mConnectNum past mDeviceNum stops auto-connect so it does not
                        // race the manual choice.
                        mConnectNum = mDeviceNum + 1;
                        // Launch the DeviceList to see devices and do scan
                        Intent serverIntent = new Intent(this, SelectDevicesActivity.class);
                        startActivityForResult(serverIntent, BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE);
                    } else {
                        // Drops the current link before the user picks another device.
                        mChatService.stop();
                        if (mChatService == null) {
                            // Initialize the BluetoothService to perform bluetooth connections
                            mChatService = new BluetoothService(this, mHandler);
                        }
                        isConnected = false;
                        mConnectNum = mDeviceNum + 1;
                        // Launch the DeviceList to see devices and do scan
                        Intent serverIntent = new Intent(this, SelectDevicesActivity.class);
                        startActivityForResult(serverIntent, BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE);
                    }
                }
                break;
        }
    }

    /**
     * Reads the address extra from the result. Missing extras throw NullPointerException, and an
     * invalid address makes getRemoteDevice throw IllegalArgumentException. The outcome arrives
     * later as state messages.
     */
    public void connectDevice(Intent data, boolean secure) {
        // Get the device MAC address
        String address = data.getExtras().getString(SelectDevicesActivity.EXTRA_DEVICE_ADDRESS);
        // Get the BluetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mChatService.connect(device, secure);
    }

    /**
     * Both indexes increment before the write, so the first sample goes to index 1 and index 0
     * keeps the zero set by Init. Samples are stored until the count passes 25000; after that,
     * both indexes are held at 25000 and nothing more is stored.
     */
    private void DataLoggerMem(){
        mTimeLog = 0;
        if (mGlobal.mLogIndexMax <= 25000) {
            mGlobal.mLogIndex ++;
            mGlobal.mLogIndexMax ++;
            mGlobal.mLogArrRpm[mGlobal.mLogIndexMax] = (int)mGlobal.mRpm;
            mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax] = (int)mGlobal.mSpeed;
            mGlobal.mLogArrSpeedGps[mGlobal.mLogIndexMax] = (int)mGlobal.mGpsSpeed;
            mGlobal.mLogArrTps[mGlobal.mLogIndexMax] = (int)mGlobal.mTps;
            mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax] = (int)mGlobal.mIgnDeg;
            mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax] = (int)mGlobal.mInjPw;
            // The AFR source is chosen again here, and the value is truncated to an int before
            // being logged.
            if (mGlobal.mMornitorAfrSource == 0) mGlobal.mAfr = (int)mGlobal.mAfrIn;
            else mGlobal.mAfr = (int)mGlobal.mAfrEx;
            mGlobal.mLogArrAfr[mGlobal.mLogIndexMax] = (int)mGlobal.mAfr;
            mGlobal.mLogArrBatt[mGlobal.mLogIndexMax] = (int)mGlobal.mBatt;
            mGlobal.mLogArrEct[mGlobal.mLogIndexMax] = (int)mGlobal.mEct;
            mGlobal.mLogArrIat[mGlobal.mLogIndexMax] = (int)mGlobal.mIat;
            // Coordinates are scaled by 10^6 and truncated to int. For example, 13.756331 is
            // stored as 13756331.
            double fdata = mGlobal.mLogLatitude*1000000;
            mGlobal.mLogArrLat[mGlobal.mLogIndexMax] = (int)fdata;
            fdata = mGlobal.mLogLongitude*1000000;
            mGlobal.mLogArrLng[mGlobal.mLogIndexMax] = (int)fdata;
        } else {
            mGlobal.mLogIndex = 25000;
            mGlobal.mLogIndexMax = 25000;
        }
    }

    /**
     * Builds data packet mUsbPacket from 29 words of mWordOut, starting at mUsbPacket * 29, low
     * byte first in bytes 4..61. For example, packet 2 covers words 58..86, and word 0x1234
     * becomes 0x34 then 0x12.
     */
    void DownloadByteToWord() {
        for (int i = 0; i < 64; i++) {
            mByteOut[i] = 0;
        }
        mByteOut[0] = 0x01;
        mByteOut[1] = 0x02;
        // Byte 2 carries mUsbPage, not the view-based page code of the start frame.
        mByteOut[2] = mGlobal.mUsbPage;
        mByteOut[3] = mGlobal.mUsbPacket;

        int x = mGlobal.mUsbPacket * 29;
        for (int i = 0; i < 58; i = i + 2) {
            mByteOut[5 + i] = (mGlobal.mWordOut[x] & 0xFF00) >> 8;
            mByteOut[4 + i] = (mGlobal.mWordOut[x] & 0x00FF);
            x++;
        }

        // Every stored value is 0..255, so the low 8 bits of the plain sum give the checksum.
        int sum = 0;
        for (int i = 0; i < 62; i++) {
            sum = sum + mByteOut[i];
        }
        mByteOut[62] = sum & 0x000000ff;
        mByteOut[63] = 0xA8;

        UsbSendFrame();
    }

    /**
     * End frame with a fixed payload in bytes 2..5. The device replies with type 4 or 5, which
     * returns the app to live polling.
     */
    void USBSendWrEnd() {
        for (int i = 0; i < 64; i++) {
            mByteOut[i] = 0;
        }
        mByteOut[0] = 0x01;
        mByteOut[1] = 0x04;
        mByteOut[2] = 0xF4;
        mByteOut[3] = 0xB2;
        mByteOut[4] = 0xF8;
        mByteOut[5] = 0x9E;

        int sum = 0;
        for (int i = 0; i < 62; i++) {
            sum = sum + mByteOut[i];
        }
        mByteOut[62] = sum & 0x000000ff;
        mByteOut[63] = 0xA8;

        UsbSendFrame();
    }

    /**
     * Packet number comes from byte 3. Packets 0..27 each fill 29 words of mWordIn at packet * 29
     * and are acknowledged. For example, bytes 4 = 0x34 and 5 = 0x12 give "12" plus "34", which is
     * 0x1234 = 4660. Packet 28 or higher is neither stored nor acknowledged.
     */
    void UploadByteToWord() {
        StringBuilder b = new StringBuilder(); //creating object
        String s;
        mGlobal.mUsbPacket = mByteIn[3];
        if (mGlobal.mUsbPacket < 28) {
            int x = mGlobal.mUsbPacket * 29;
            for (int i = 0; i < 58; i = i + 2) {
                int a = mByte[5 + i] & 0xff;
                s = Integer.toHexString(a);
                b.append(s);
                a = mByte[4 + i] & 0xff;
                s = Integer.toHexString(a);
                if (s.length() < 2) b.append('0');
                b.append(s);
                mGlobal.mWordIn[x] = Integer.parseInt(b.toString(), 16);
                b.delete(0, b.length());
                x++;
            }

            // The acknowledgement echoes the received payload; only the type, packet number,
            // checksum and trailer are rewritten.
            for (int i = 0; i < 64; i++) {
                mByteOut[i] = mByteIn[i];
            }
            mByteOut[0] = 0x01;
            mByteOut[1] = 0x06;
            mByteOut[3] = mGlobal.mUsbPacket;

            int sum = 0;
            for (int i = 0; i < 62; i++) {
                sum = sum + mByteOut[i];
            }
            mByteOut[62] = sum & 0x000000ff;
            mByteOut[63] = 0xB8;

            UsbSendFrame();
        }
    }

    /**
     * Sends only while the service reports state 3. Otherwise the frame is dropped without notice,
     * and supervision or a new request has to repeat it.
     */
    private void UsbSendFrame() {
        // state 3: connected
        if ((mChatService != null) && (mChatService.getState() == 3)) {
            byte arrc[] = new byte[64];
            for (int i = 0; i < 64; i++) {
                arrc[i] = (byte) mByteOut[i];
            }
            mChatService.write(arrc);
        }
    }

    /**
     * Lays out the general page for a write. It uses the same word indexes that
     * UpdateMapPageGeneral reads, with words 6 and 7 sent as zero. Words 10..19 and 48..49 keep
     * whatever mWordOut already held.
     */
    public void UpdateMapPageWr() {
        mGlobal.mWordOut[0] = mGlobal.mINJmax;
        mGlobal.mWordOut[1] = mGlobal.mIGNcrr;
        mGlobal.mWordOut[2] = mGlobal.mINJcrr;
        mGlobal.mWordOut[3] = mGlobal.mINJstPw;
        mGlobal.mWordOut[4] = mGlobal.mINJstRpm;
        mGlobal.mWordOut[5] = mGlobal.mINJstTime;

        mGlobal.mWordOut[6] = 0;
        mGlobal.mWordOut[7] = 0;

        mGlobal.mWordOut[8] = mGlobal.mFANctrl;
        mGlobal.mWordOut[9] = mGlobal.mAIRctrl;

        //20
        mGlobal.mWordOut[20] = mGlobal.mSHOCKa1;
        mGlobal.mWordOut[21] = mGlobal.mSHOCKa2;
        mGlobal.mWordOut[22] = mGlobal.mSHOCKa3;
        mGlobal.mWordOut[23] = mGlobal.mSHOCKa4;
        mGlobal.mWordOut[24] = mGlobal.mSHOCKa5;
        mGlobal.mWordOut[25] = mGlobal.mSHOCKa6;

        mGlobal.mWordOut[26] = mGlobal.mSHOCKb1;
        mGlobal.mWordOut[27] = mGlobal.mSHOCKb2;
        mGlobal.mWordOut[28] = mGlobal.mSHOCKb3;
        mGlobal.mWordOut[29] = mGlobal.mSHOCKb4;
        mGlobal.mWordOut[30] = mGlobal.mSHOCKb5;
        mGlobal.mWordOut[31] = mGlobal.mSHOCKb6;

        mGlobal.mWordOut[32] = mGlobal.mSHOCKc1;
        mGlobal.mWordOut[33] = mGlobal.mSHOCKc2;
        mGlobal.mWordOut[34] = mGlobal.mSHOCKc3;
        mGlobal.mWordOut[35] = mGlobal.mSHOCKc4;
        mGlobal.mWordOut[36] = mGlobal.mSHOCKc5;
        mGlobal.mWordOut[37] = mGlobal.mSHOCKc6;

        mGlobal.mWordOut[38] = mGlobal.mSHOCKd1;
        mGlobal.mWordOut[39] = mGlobal.mSHOCKd2;
        mGlobal.mWordOut[40] = mGlobal.mSHOCKd3;
        mGlobal.mWordOut[41] = mGlobal.mSHOCKd4;
        mGlobal.mWordOut[42] = mGlobal.mSHOCKd5;
        mGlobal.mWordOut[43] = mGlobal.mSHOCKd6;

        //44
        mGlobal.mWordOut[44] = mGlobal.mIGN1os;
        mGlobal.mWordOut[45] = mGlobal.mIGN2os;
        mGlobal.mWordOut[46] = mGlobal.mINJ1os;
        mGlobal.mWordOut[47] = mGlobal.mINJ2os;

        //50
        mGlobal.mWordOut[50] = mGlobal.mWsInjMap;
        mGlobal.mWordOut[51] = mGlobal.mWsEctCrr;
        mGlobal.mWordOut[52] = mGlobal.mWsIatCrr;
        mGlobal.mWordOut[53] = mGlobal.mWsSubTps;
        mGlobal.mWordOut[54] = mGlobal.mWsTrimTB1;
        mGlobal.mWordOut[55] = mGlobal.mWsTrimTB2;
        mGlobal.mWordOut[56] = mGlobal.mWsTrimTB3;
        mGlobal.mWordOut[57] = mGlobal.mWsAfrTB;

        mGlobal.mWordOut[58] = mGlobal.mWsDatalogger;
        mGlobal.mWordOut[59] = mGlobal.mWsManual;
    }


    /**
     * Decodes the setup page into ten-entry tables. Words 20..29 are ECT temps, 30..39 and 40..49
     * are ECT values minus 6000 and 500, and 50..59 are idle temps. Words 60..69 and 70..79 are
     * idle values minus 1000 and 10000, 80..89 are WB temps, and 90..109 are WB values stored as
     * they are. For example, word 6250 in slot 30 gives 250.
     */
    private void UpdateMapPageEcmSetupRd() {
        int i, x;

        mGlobal.mTpsMin = mGlobal.mWordIn[0];
        mGlobal.mTpsMax = mGlobal.mWordIn[1];

        x = 20;
        for (i = 0; i < 10; i++) {
            mGlobal.mECTtemp[i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 10; i++) {
            mGlobal.mECTval[0][i] = mGlobal.mWordIn[x] - 6000;
            x++;
        }
        for (i = 0; i < 10; i++) {
            mGlobal.mECTval[1][i] = mGlobal.mWordIn[x] - 500;
            x++;
        }

        for (i = 0; i < 10; i++) {
            mGlobal.mIDLEtemp[i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 10; i++) {
            mGlobal.mIDLEval[0][i] = mGlobal.mWordIn[x] - 1000;
            x++;
        }
        for (i = 0; i < 10; i++) {
            mGlobal.mIDLEval[1][i] = mGlobal.mWordIn[x] - 10000;
            x++;
        }

        for (i = 0; i < 10; i++) {
            mGlobal.mWBtemp[i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 10; i++) {
            mGlobal.mWBval[0][i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 10; i++) {
            mGlobal.mWBval[1][i] = mGlobal.mWordIn[x];
            x++;
        }
        mGlobal.mAccMain = mGlobal.mWordIn[120];
        // Stored inverted: word 26 gives 101 - 26 = 75, the default EcmSetupClr uses.
        mGlobal.mAccTimeBase = 101 - mGlobal.mWordIn[121];
        mGlobal.mAccTimeGap = mGlobal.mWordIn[122];
        mGlobal.mAccRpmPw1 = mGlobal.mWordIn[123];
        mGlobal.mAccRpmPw2 = mGlobal.mWordIn[124];
        mGlobal.mAccRpmPw3 = mGlobal.mWordIn[125];
        mGlobal.mAccRpmPw4 = mGlobal.mWordIn[126];
        mGlobal.mAccRpmPw5 = mGlobal.mWordIn[127];
        mGlobal.mAccRpmPw6 = mGlobal.mWordIn[128];
        mGlobal.mAccRpmPw7 = mGlobal.mWordIn[129];
        mGlobal.mAccMode = mGlobal.mWordIn[131];

        mGlobal.mRevLimit = mGlobal.mWordIn[135];
        mGlobal.mSWmode = mGlobal.mWordIn[136];
        mGlobal.mLANUCHctrl = mGlobal.mWordIn[137];
        mGlobal.mPITctrl = mGlobal.mWordIn[138];

        mGlobal.mSHIFTctrl = mGlobal.mWordIn[139];
        mGlobal.mVVAcltr = mGlobal.mWordIn[140];

        // Reading is finished, so the state returns to live polling, and the table flag is set the
        // first time a connected read completes.
        mGlobal.mRdMode = 0;
        mGlobal.mMode = 0;
        mGlobal.mRdF = true;
        if ((mGlobal.mCMMmr) && (!mGlobal.mSubTableF)) mGlobal.mSubTableF = true;
    }

    /**
     * mPAGE picks the M1 or M2 tables. Words 0..164 are 11 × 15 injection cells minus 3000,
     * 165..179 their rpm axis and 180..190 their load axis. From word 200, the ignition block
     * repeats the layout with cells minus 500. For example, word 3120 becomes 120.
     */
    private void UpdateMapPageIgnitionInjectionRd() {
        int i, j, x;

        x = 0;
        for (i = 0; i < 11; i++) {
            for (j = 0; j < 15; j++) {
                if (mGlobal.mPAGE == 0) mGlobal.mINJpwValM1[i][j] = mGlobal.mWordIn[x] - 3000;
                else if (mGlobal.mPAGE == 1) mGlobal.mINJpwValM2[i][j] = mGlobal.mWordIn[x] - 3000;
                x++;
            }
        }
        for (i = 0; i < 15; i++) {
            if (mGlobal.mPAGE == 0) mGlobal.mINJpwRpmM1[i] = mGlobal.mWordIn[x];
            else if (mGlobal.mPAGE == 1) mGlobal.mINJpwRpmM2[i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 11; i++) {
            if (mGlobal.mPAGE == 0) mGlobal.mINJpwMapM1[i] = mGlobal.mWordIn[x];
            else if (mGlobal.mPAGE == 1) mGlobal.mINJpwMapM2[i] = mGlobal.mWordIn[x];
            x++;
        }

        x = 200;
        for (i = 0; i < 11; i++) {
            for (j = 0; j < 15; j++) {
                if (mGlobal.mPAGE == 0) mGlobal.mIGNdegValM1[i][j] = mGlobal.mWordIn[x] - 500;
                else if (mGlobal.mPAGE == 1) mGlobal.mIGNdegValM2[i][j] = mGlobal.mWordIn[x] - 500;
                x++;
            }
        }
        for (i = 0; i < 15; i++) {
            if (mGlobal.mPAGE == 0) mGlobal.mIGNdegRpmM1[i] = mGlobal.mWordIn[x];
            else if (mGlobal.mPAGE == 1) mGlobal.mIGNdegRpmM2[i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 11; i++) {
            if (mGlobal.mPAGE == 0) mGlobal.mIGNdegMapM1[i] = mGlobal.mWordIn[x];
            else if (mGlobal.mPAGE == 1) mGlobal.mIGNdegMapM2[i] = mGlobal.mWordIn[x];
            x++;
        }
        mGlobal.mRdMode = 0;
        mGlobal.mMode = 0;
        mGlobal.mRdF = true;
        // Marks the page's main table as loaded the first time a connected read completes.
        if ((mGlobal.mCMMmr) && (mGlobal.mPAGE == 0) && (!mGlobal.mMainTablePage1F))
            mGlobal.mMainTablePage1F = true;
        if ((mGlobal.mCMMmr) && (mGlobal.mPAGE == 1) && (!mGlobal.mMainTablePage2F))
            mGlobal.mMainTablePage2F = true;
    }

    /**
     * Same layout as the injection block but without an offset: cells in words 0..164, rpm axis in
     * 165..179 and load axis in 180..190, into the M1 or M2 tables chosen by mPAGE.
     */
    public void UpdateMapPageQuickShifterRd() {
        int i, j, x;

        x = 0;
        for (i = 0; i < 11; i++) {
            for (j = 0; j < 15; j++) {
                if (mGlobal.mPAGE == 0) mGlobal.mQsValM1[i][j] = mGlobal.mWordIn[x];
                else if (mGlobal.mPAGE == 1) mGlobal.mQsValM2[i][j] = mGlobal.mWordIn[x];
                x++;
            }
        }
        for (i = 0; i < 15; i++) {
            if (mGlobal.mPAGE == 0) mGlobal.mQsRpmM1[i] = mGlobal.mWordIn[x];
            else if (mGlobal.mPAGE == 1) mGlobal.mQsRpmM2[i] = mGlobal.mWordIn[x];
            x++;
        }
        for (i = 0; i < 11; i++) {
            if (mGlobal.mPAGE == 0) mGlobal.mQsMapM1[i] = mGlobal.mWordIn[x];
            else if (mGlobal.mPAGE == 1) mGlobal.mQsMapM2[i] = mGlobal.mWordIn[x];
            x++;
        }

        mGlobal.mRdMode = 0;
        mGlobal.mMode = 0;
        mGlobal.mRdF = true;
        if ((mGlobal.mCMMmr) && (mGlobal.mPAGE == 0) && (!mGlobal.mQsTablePage1F))
            mGlobal.mQsTablePage1F = true;
        if ((mGlobal.mCMMmr) && (mGlobal.mPAGE == 1) && (!mGlobal.mQsTablePage2F))
            mGlobal.mQsTablePage2F = true;
    }

    /**
     * Reverse of UpdateMapPageWr. A zero mINJmax sets the global anti-theft flag, which
     * StartPageAlarmView toggles by writing 0 or 1500.
     */
    private void UpdateMapPageGeneral() {
        mGlobal.mINJmax = mGlobal.mWordIn[0];
        mGlobal.mIGNcrr = mGlobal.mWordIn[1];
        mGlobal.mINJcrr = mGlobal.mWordIn[2];

        mGlobal.mINJstPw = mGlobal.mWordIn[3];
        mGlobal.mINJstRpm = mGlobal.mWordIn[4];
        mGlobal.mINJstTime = mGlobal.mWordIn[5];


        mGlobal.mFANctrl = mGlobal.mWordIn[8];
        mGlobal.mAIRctrl = mGlobal.mWordIn[9];

        mGlobal.mSHOCKa1 = mGlobal.mWordIn[20];
        mGlobal.mSHOCKa2 = mGlobal.mWordIn[21];
        mGlobal.mSHOCKa3 = mGlobal.mWordIn[22];
        mGlobal.mSHOCKa4 = mGlobal.mWordIn[23];
        mGlobal.mSHOCKa5 = mGlobal.mWordIn[24];
        mGlobal.mSHOCKa6 = mGlobal.mWordIn[25];

        mGlobal.mSHOCKb1 = mGlobal.mWordIn[26];
        mGlobal.mSHOCKb2 = mGlobal.mWordIn[27];
        mGlobal.mSHOCKb3 = mGlobal.mWordIn[28];
        mGlobal.mSHOCKb4 = mGlobal.mWordIn[29];
        mGlobal.mSHOCKb5 = mGlobal.mWordIn[30];
        mGlobal.mSHOCKb6 = mGlobal.mWordIn[31];

        mGlobal.mSHOCKc1 = mGlobal.mWordIn[32];
        mGlobal.mSHOCKc2 = mGlobal.mWordIn[33];
        mGlobal.mSHOCKc3 = mGlobal.mWordIn[34];
        mGlobal.mSHOCKc4 = mGlobal.mWordIn[35];
        mGlobal.mSHOCKc5 = mGlobal.mWordIn[36];
        mGlobal.mSHOCKc6 = mGlobal.mWordIn[37];

        mGlobal.mSHOCKd1 = mGlobal.mWordIn[38];
        mGlobal.mSHOCKd2 = mGlobal.mWordIn[39];
        mGlobal.mSHOCKd3 = mGlobal.mWordIn[40];
        mGlobal.mSHOCKd4 = mGlobal.mWordIn[41];
        mGlobal.mSHOCKd5 = mGlobal.mWordIn[42];
        mGlobal.mSHOCKd6 = mGlobal.mWordIn[43];

        mGlobal.mIGN1os = mGlobal.mWordIn[44];
        mGlobal.mIGN2os = mGlobal.mWordIn[45];
        mGlobal.mINJ1os = mGlobal.mWordIn[46];
        mGlobal.mINJ2os = mGlobal.mWordIn[47];

        mGlobal.mWsInjMap = mGlobal.mWordIn[50];
        mGlobal.mWsEctCrr = mGlobal.mWordIn[51];
        mGlobal.mWsIatCrr = mGlobal.mWordIn[52];
        mGlobal.mWsSubTps = mGlobal.mWordIn[53];
        mGlobal.mWsTrimTB1 = mGlobal.mWordIn[54];
        mGlobal.mWsTrimTB2 = mGlobal.mWordIn[55];
        mGlobal.mWsTrimTB3 = mGlobal.mWordIn[56];
        mGlobal.mWsAfrTB = mGlobal.mWordIn[57];

        mGlobal.mWsDatalogger = mGlobal.mWordIn[58];
        mGlobal.mWsManual = mGlobal.mWordIn[59];

        if (mGlobal.mINJmax == 0) mGlobal.mAntiTheft = true;
        else mGlobal.mAntiTheft = false;

        mGlobal.mRdMode = 0;
        mGlobal.mMode = 0;
        mGlobal.mRdF = true;
    }

    public void StartPageMornitorView() {
        // mMornitorTheme 0 opens the first monitor screen; any other value opens the second.
        if (mGlobal.mMornitorTheme == 0) {
            Intent mornitorView = new Intent(getApplicationContext(), Mornitor1Activity.class);
            startActivity(mornitorView);
        } else {
            Intent mornitorView = new Intent(getApplicationContext(), Mornitor2Activity.class);
            startActivity(mornitorView);
        }
    }

    public void StartPageTuneView() {
        // With guide mode off, opening the tune screen moves the guide from step 5 to 6.
        if ((!mGlobal.mGuideMode)) {
            if (mGlobal.mGuideCount == 5) mGlobal.mGuideCount = 6;
        }
        Intent tuneView = new Intent(getApplicationContext(), TuneActivity.class);
        startActivity(tuneView);
    }

    public void StartPageTravelView() {
        Intent travelView = new Intent(getApplicationContext(), TravelActivity.class);
        startActivity(travelView);
    }

    public void StartPageDataLoggerView() {
        Intent dataloggerView = new Intent(getApplicationContext(), DataLoggerActivity.class);
        startActivity(dataloggerView);
    }

    public void StartPageSaveOpenView() {
        Intent fileView = new Intent(getApplicationContext(), FileExplorerActivity.class);
        startActivity(fileView);
    }

    public void StartPageErrorView() {
        Intent errorView = new Intent(getApplicationContext(), ErrorCodeActivity.class);
        startActivity(errorView);
    }

    /**
     * Only while connected. Toggles mINJmax between 0 and 1500, packs the general page and raises
     * a supervised write of view 4. The tick sends the start frame and MESSAGE_READ streams the
     * packets.
     */
    public void StartPageAlarmView() {
        if (mGlobal.mCMMmr) {
            mAntiTheft = true;
            if (mGlobal.mINJmax == 0) mGlobal.mINJmax = 1500;
            else mGlobal.mINJmax = 0;
            UpdateMapPageWr();
            mGlobal.mRdF = false;
            mGlobal.mPr = 0;
            mGlobal.mPageView = 4;    //base map
            mGlobal.mWrMode = 1;
            mGlobal.mRdMode = 0;
            mGlobal.mMode = 2;
            mGlobal.mI = 0;
            mView.mI = 0;
            mView.invalidate();
        }
    }

    public void StartPageDeviceView() {
        if ((!mGlobal.mGuideMode)) {
            // Request code 4 is BLUETOOTH_REQUEST_CONNECT, so a RESULT_OK from the setup screen
            // opens the device list.
            if(mGlobal.mGuideCount == 0) mGlobal.mGuideCount = 1;
        }
        Intent setupView = new Intent(getApplicationContext(), SetupActivity.class);
        startActivityForResult(setupView, 4);
    }

    /**
     * Writes to the private preference file "API" (mode 0). The guide flag is saved only while
     * mGuideModeF is false. commit writes the values before onDestroy goes on.
     */
    private void SaveKeyValue() {
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("API", 0);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        if (!mGlobal.mGuideModeF) {
            editor.putBoolean("guide_mode", mGlobal.mGuideMode);
        }

        editor.putInt("monitor_sampling", mGlobal.mTimeMode);
        editor.putInt("mornitor_theme", mGlobal.mMornitorTheme);
        editor.putInt("mornitor_speedsource", mGlobal.mMornitorSpeedSource);
        editor.putInt("mornitor_afrsource", mGlobal.mMornitorAfrSource);

        editor.putBoolean("mornitor_tripmode", mGlobal.mTripStart);
        editor.putFloat("mornitor_trip", mGlobal.mTrip);
        editor.putFloat("mornitor_odo", mGlobal.mOdo);

        editor.putInt("mornitor_startyear", mGlobal.mTripStartYear);
        editor.putInt("mornitor_startmonth", mGlobal.mTripStartMonth);
        editor.putInt("mornitor_startday", mGlobal.mTripStartDay);
        editor.putInt("mornitor_starthour", mGlobal.mTripStartHour);
        editor.putInt("mornitor_startminute", mGlobal.mTripStartMinute);
        editor.putInt("mornitor_startsecond", mGlobal.mTripStartSecond);

        editor.putInt("mornitor_stopyear", mGlobal.mTripStopYear);
        editor.putInt("mornitor_stopmonth", mGlobal.mTripStopMonth);
        editor.putInt("mornitor_stopday", mGlobal.mTripStopDay);
        editor.putInt("mornitor_stophour", mGlobal.mTripStopHour);
        editor.putInt("mornitor_stopminute", mGlobal.mTripStopMinute);
        editor.putInt("mornitor_stopsecond", mGlobal.mTripStopSecond);

        editor.putFloat("mornitor_avgspeed", mGlobal.mTripAvgSpeed);
        editor.putFloat("mornitor_maxspeed", mGlobal.mTripMaxSpeed);
        editor.putFloat("mornitor_avgtps", mGlobal.mTripAvgTps);
        editor.putFloat("mornitor_maxrpm", mGlobal.mTripMaxRpm);
        editor.putFloat("mornitor_avgect", mGlobal.mTripAvgEct);
        editor.putFloat("mornitor_avgiat", mGlobal.mTripAvgIat);
        editor.putFloat("mornitor_avgafr", mGlobal.mTripAvgAfr);
        editor.putFloat("mornitor_avgbatt", mGlobal.mTripAvgBatt);

        editor.putFloat("mornitor_maxtitledleft", mGlobal.mTripMaxTitledLeft);
        editor.putFloat("mornitor_maxtitledright", mGlobal.mTripMaxTitledRight);

        editor.putInt("datalogger_sampling", mGlobal.mLogSetupRecTime);
        editor.putBoolean("datalogger_show_rpm", mGlobal.mLogShowRpm);
        editor.putBoolean("datalogger_show_speed_ecm", mGlobal.mLogShowSpeedEcm);
        editor.putBoolean("datalogger_show_speed_gps", mGlobal.mLogShowSpeedGps);
        editor.putBoolean("datalogger_show_tps", mGlobal.mLogShowTps);
        editor.putBoolean("datalogger_show_igndeg", mGlobal.mLogShowIgnDegree);
        editor.putBoolean("datalogger_show_injpw", mGlobal.mLogShowInjPw);
        editor.putBoolean("datalogger_show_afr", mGlobal.mLogShowAfr);
        editor.putBoolean("datalogger_show_batt", mGlobal.mLogShowBatt);
        editor.putBoolean("datalogger_show_ect", mGlobal.mLogShowEct);
        editor.putBoolean("datalogger_show_iat", mGlobal.mLogShowIat);

        editor.putFloat("datalogger_max_rpm", mGlobal.mLogRpmMax);
        editor.putFloat("datalogger_max_speed_ecm", mGlobal.mLogSpeedEcmMax);
        editor.putFloat("datalogger_max_speed_gps", mGlobal.mLogSpeedGpsMax);
        editor.putFloat("datalogger_max_tps", mGlobal.mLogTpsMax);
        editor.putFloat("datalogger_max_igndeg", mGlobal.mLogIgnDegMax);
        editor.putFloat("datalogger_max_injpw", mGlobal.mLogInjPwMax);
        editor.putFloat("datalogger_max_afr", mGlobal.mLogAfrMax);
        editor.putFloat("datalogger_max_batt", mGlobal.mLogBattMax);
        editor.putFloat("datalogger_max_ect", mGlobal.mLogEctMax);
        editor.putFloat("datalogger_max_iat", mGlobal.mLogIatMax);

        editor.putFloat("table_inc_dec", mGlobal.mIncDec);
        editor.putInt("language", mGlobal.mLanguage);
        editor.putBoolean("alarm_flag", mGlobal.mAlarmFlag);

        editor.commit();
    }

    private void ReadKeyValue() {
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("API", 0);
        // Keys here must match those in SaveKeyValue; the second argument of each get call is the
        // value used on the first run.
        sharedpreferences.edit();

        // The guide starts on each fresh load.
        mGlobal.mGuideMode = true;
        if ((mGlobal.mGuideModeF) && (!mGlobal.mGuideMode)) mGlobal.mGuideMode = true;

        mGlobal.mTimeMode = sharedpreferences.getInt("monitor_sampling", 0); //timing 0. 100 ms
        mGlobal.mMornitorTheme = sharedpreferences.getInt("mornitor_theme", 0); //theme
        mGlobal.mMornitorSpeedSource = sharedpreferences.getInt("mornitor_speedsource", 0);  //speed source
        mGlobal.mMornitorAfrSource = sharedpreferences.getInt("mornitor_afrsource", 0); //afr source

        mGlobal.mTripStart = sharedpreferences.getBoolean("mornitor_tripmode", false);
        mGlobal.mTrip = sharedpreferences.getFloat("mornitor_trip", 0f);
        mGlobal.mOdo = sharedpreferences.getFloat("mornitor_odo", 0f);

        mGlobal.mTripStartYear = sharedpreferences.getInt("mornitor_startyear", 0);
        mGlobal.mTripStartMonth = sharedpreferences.getInt("mornitor_startmonth", 0);
        mGlobal.mTripStartDay = sharedpreferences.getInt("mornitor_startday", 0);
        mGlobal.mTripStartHour = sharedpreferences.getInt("mornitor_starthour", 0);
        mGlobal.mTripStartMinute = sharedpreferences.getInt("mornitor_startminute", 0);
        mGlobal.mTripStartSecond = sharedpreferences.getInt("mornitor_startsecond", 0);

        mGlobal.mTripStopYear = sharedpreferences.getInt("mornitor_stopyear", 0);
        mGlobal.mTripStopMonth = sharedpreferences.getInt("mornitor_stopmonth", 0);
        mGlobal.mTripStopDay = sharedpreferences.getInt("mornitor_stopday", 0);
        mGlobal.mTripStopHour = sharedpreferences.getInt("mornitor_stophour", 0);
        mGlobal.mTripStopMinute = sharedpreferences.getInt("mornitor_stopminute", 0);
        mGlobal.mTripStopSecond = sharedpreferences.getInt("mornitor_stopsecond", 0);

        mGlobal.mTripAvgSpeed = sharedpreferences.getFloat("mornitor_avgspeed", 0f);
        mGlobal.mTripMaxSpeed = sharedpreferences.getFloat("mornitor_maxspeed", 0f);
        mGlobal.mTripAvgTps = sharedpreferences.getFloat("mornitor_avgtps", 0f);
        mGlobal.mTripMaxRpm = sharedpreferences.getFloat("mornitor_maxrpm", 0f);
        mGlobal.mTripAvgEct = sharedpreferences.getFloat("mornitor_avgect", 0f);
        mGlobal.mTripAvgIat = sharedpreferences.getFloat("mornitor_avgiat", 0f);
        mGlobal.mTripAvgAfr = sharedpreferences.getFloat("mornitor_avgafr", 0f);
        mGlobal.mTripAvgBatt = sharedpreferences.getFloat("mornitor_avgbatt", 0f);

        mGlobal.mTripMaxTitledLeft = sharedpreferences.getFloat("mornitor_maxtitledleft", 0f);
        mGlobal.mTripMaxTitledRight = sharedpreferences.getFloat("mornitor_maxtitledright", 0f);

        mGlobal.mLogSetupRecTime = sharedpreferences.getInt("datalogger_sampling", 0); //timing 0. 100 ms
        mGlobal.mLogShowRpm = sharedpreferences.getBoolean("datalogger_show_rpm", true);
        mGlobal.mLogShowSpeedEcm = sharedpreferences.getBoolean("datalogger_show_speed_ecm", true);
        mGlobal.mLogShowSpeedGps = sharedpreferences.getBoolean("datalogger_show_speed_gps", true);
        mGlobal.mLogShowTps = sharedpreferences.getBoolean("datalogger_show_tps", true);
        mGlobal.mLogShowIgnDegree = sharedpreferences.getBoolean("datalogger_show_igndeg", true);
        mGlobal.mLogShowInjPw = sharedpreferences.getBoolean("datalogger_show_injpw", true);
        mGlobal.mLogShowAfr = sharedpreferences.getBoolean("datalogger_show_afr", true);
        mGlobal.mLogShowBatt = sharedpreferences.getBoolean("datalogger_show_batt", true);
        mGlobal.mLogShowEct = sharedpreferences.getBoolean("datalogger_show_ect", true);
        mGlobal.mLogShowIat = sharedpreferences.getBoolean("datalogger_show_iat", true);

        mGlobal.mLogRpmMax = sharedpreferences.getFloat("datalogger_max_rpm", 0f);
        // A stored zero counts as unset, so each chart maximum falls back to its default. For
        // example, a missing rpm maximum becomes 15000.
        if (mGlobal.mLogRpmMax == 0f) mGlobal.mLogRpmMax = 15000f;

        mGlobal.mLogSpeedEcmMax = sharedpreferences.getFloat("datalogger_max_speed_ecm", 0f);
        if (mGlobal.mLogSpeedEcmMax == 0f) mGlobal.mLogSpeedEcmMax = 200f;

        mGlobal.mLogSpeedGpsMax = sharedpreferences.getFloat("datalogger_max_speed_gps", 0f);
        if (mGlobal.mLogSpeedGpsMax == 0f) mGlobal.mLogSpeedGpsMax = 200f;

        mGlobal.mLogTpsMax = sharedpreferences.getFloat("datalogger_max_tps", 0f);
        if (mGlobal.mLogTpsMax == 0f) mGlobal.mLogTpsMax = 100f;

        mGlobal.mLogIgnDegMax = sharedpreferences.getFloat("datalogger_max_igndeg", 0f);
        if (mGlobal.mLogIgnDegMax == 0f) mGlobal.mLogIgnDegMax = 6000f;

        mGlobal.mLogInjPwMax = sharedpreferences.getFloat("datalogger_max_injpw", 0f);
        if (mGlobal.mLogInjPwMax == 0f) mGlobal.mLogInjPwMax = 2000f;

        mGlobal.mLogAfrMax = sharedpreferences.getFloat("datalogger_max_afr", 0f);
        if (mGlobal.mLogAfrMax == 0f) mGlobal.mLogAfrMax = 2000f;

        mGlobal.mLogBattMax = sharedpreferences.getFloat("datalogger_max_batt", 0f);
        if (mGlobal.mLogBattMax == 0f) mGlobal.mLogBattMax = 2000f;

        mGlobal.mLogEctMax = sharedpreferences.getFloat("datalogger_max_ect", 0f);
        if (mGlobal.mLogEctMax == 0f) mGlobal.mLogEctMax = 16000f;

        mGlobal.mLogIatMax = sharedpreferences.getFloat("datalogger_max_iat", 0f);
        if (mGlobal.mLogIatMax == 0f) mGlobal.mLogIatMax = 80f;

        mGlobal.mIncDec = sharedpreferences.getFloat("table_inc_dec", 0f);
        // Zero falls back to a table step of 0.01.
        if (mGlobal.mIncDec == 0f) mGlobal.mIncDec = 0.01f;

        mGlobal.mLanguage = sharedpreferences.getInt("language", 0);

        mGlobal.mAlarmFlag = sharedpreferences.getBoolean("alarm_flag", false);
    }

    /**
     * Resets display strings (12 × 17 and 5 × 13), the default file path and name, all 25000 log
     * slots with both indexes, and the firmware version bytes that bootloader mode 1 sends. It
     * also sets each mWs flag to 1.
     */
    public void Init() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 17; y++) {
                mGlobal.mIGNszM1[x][y] = "0";
                mGlobal.mIGNszM2[x][y] = "0";
                mGlobal.mINJszM1[x][y] = "0";
                mGlobal.mINJszM2[x][y] = "0";
                mGlobal.mSzIgnDegAF[x][y] = "0";
                mGlobal.mSzInjPwAF[x][y] = "0";
            }
        }
        for (x = 0; x < 5; x++) {
            for (y = 0; y < 13; y++) {
                mGlobal.mCoolStartSz[x][y] = "0";
                mGlobal.mWarmupSz[x][y] = "0";
                mGlobal.mWideBandSz[x][y] = "0";
            }
        }

        mGlobal.mFilePath = "/sdcard/";
        mGlobal.mFileName = "Empty";

        for (x = 0; x < 25000; x++) {
            mGlobal.mLogArrRpm[x] = 0;
            mGlobal.mLogArrSpeedEcm[x] = 0;
            mGlobal.mLogArrSpeedGps[x] = 0;
            mGlobal.mLogArrTps[x] = 0;
            mGlobal.mLogArrIgnDeg[x] = 0;
            mGlobal.mLogArrInjPw[x] = 0;
            mGlobal.mLogArrAfr[x] = 0;
            mGlobal.mLogArrBatt[x] = 0;
            mGlobal.mLogArrEct[x] = 0;
            mGlobal.mLogArrIat[x] = 0;
        }
        mGlobal.mLogIndexMax = 0;
        mGlobal.mLogIndex = 0;
        mGlobal.mArrWidthBar = 0;

        mGlobal.mBootloaderFwVersion[0] = 0;
        mGlobal.mBootloaderFwVersion[1] = 0;
        mGlobal.mBootloaderFwVersion[2] = 0;

        mGlobal.mWsInjMap = 1;
        mGlobal.mWsEctCrr = 1;
        mGlobal.mWsIatCrr = 1;
        mGlobal.mWsSubTps = 1;
        mGlobal.mWsTrimTB1 = 1;
        mGlobal.mWsTrimTB2 = 1;
        mGlobal.mWsTrimTB3 = 1;
        mGlobal.mWsAfrTB = 1;
        mGlobal.mWsDatalogger = 1;
        mGlobal.mWsManual = 1;
    }

    /**
     * Zeroes a 12 × 16 cell area, which covers the 11 × 15 cells a read fills. The rpm axis is set
     * to 1000..15000 in steps of 1000 and the load axis to 100 down to 0 in steps of 10. The next
     * three routines do the same for the M2 and injection tables.
     */
    public void IgnDegM1Clr() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 16; y++) {
                mGlobal.mIGNdegValM1[x][y] = 0;
            }
        }
        mGlobal.mIGNdegRpmM1[0] = 1000;
        mGlobal.mIGNdegRpmM1[1] = 2000;
        mGlobal.mIGNdegRpmM1[2] = 3000;
        mGlobal.mIGNdegRpmM1[3] = 4000;
        mGlobal.mIGNdegRpmM1[4] = 5000;
        mGlobal.mIGNdegRpmM1[5] = 6000;
        mGlobal.mIGNdegRpmM1[6] = 7000;
        mGlobal.mIGNdegRpmM1[7] = 8000;
        mGlobal.mIGNdegRpmM1[8] = 9000;
        mGlobal.mIGNdegRpmM1[9] = 10000;
        mGlobal.mIGNdegRpmM1[10] = 11000;
        mGlobal.mIGNdegRpmM1[11] = 12000;
        mGlobal.mIGNdegRpmM1[12] = 13000;
        mGlobal.mIGNdegRpmM1[13] = 14000;
        mGlobal.mIGNdegRpmM1[14] = 15000;

        mGlobal.mIGNdegMapM1[0] = 100;
        mGlobal.mIGNdegMapM1[1] = 90;
        mGlobal.mIGNdegMapM1[2] = 80;
        mGlobal.mIGNdegMapM1[3] = 70;
        mGlobal.mIGNdegMapM1[4] = 60;
        mGlobal.mIGNdegMapM1[5] = 50;
        mGlobal.mIGNdegMapM1[6] = 40;
        mGlobal.mIGNdegMapM1[7] = 30;
        mGlobal.mIGNdegMapM1[8] = 20;
        mGlobal.mIGNdegMapM1[9] = 10;
        mGlobal.mIGNdegMapM1[10] = 0;
    }

    public void IgnDegM2Clr() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 16; y++) {
                mGlobal.mIGNdegValM2[x][y] = 0;
            }
        }
        mGlobal.mIGNdegRpmM2[0] = 1000;
        mGlobal.mIGNdegRpmM2[1] = 2000;
        mGlobal.mIGNdegRpmM2[2] = 3000;
        mGlobal.mIGNdegRpmM2[3] = 4000;
        mGlobal.mIGNdegRpmM2[4] = 5000;
        mGlobal.mIGNdegRpmM2[5] = 6000;
        mGlobal.mIGNdegRpmM2[6] = 7000;
        mGlobal.mIGNdegRpmM2[7] = 8000;
        mGlobal.mIGNdegRpmM2[8] = 9000;
        mGlobal.mIGNdegRpmM2[9] = 10000;
        mGlobal.mIGNdegRpmM2[10] = 11000;
        mGlobal.mIGNdegRpmM2[11] = 12000;
        mGlobal.mIGNdegRpmM2[12] = 13000;
        mGlobal.mIGNdegRpmM2[13] = 14000;
        mGlobal.mIGNdegRpmM2[14] = 15000;

        mGlobal.mIGNdegMapM2[0] = 100;
        mGlobal.mIGNdegMapM2[1] = 90;
        mGlobal.mIGNdegMapM2[2] = 80;
        mGlobal.mIGNdegMapM2[3] = 70;
        mGlobal.mIGNdegMapM2[4] = 60;
        mGlobal.mIGNdegMapM2[5] = 50;
        mGlobal.mIGNdegMapM2[6] = 40;
        mGlobal.mIGNdegMapM2[7] = 30;
        mGlobal.mIGNdegMapM2[8] = 20;
        mGlobal.mIGNdegMapM2[9] = 10;
        mGlobal.mIGNdegMapM2[10] = 0;
    }

    public void InjPwM1Clr() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 16; y++) {
                mGlobal.mINJpwValM1[x][y] = 0;
            }
        }
        mGlobal.mINJpwRpmM1[0] = 1000;
        mGlobal.mINJpwRpmM1[1] = 2000;
        mGlobal.mINJpwRpmM1[2] = 3000;
        mGlobal.mINJpwRpmM1[3] = 4000;
        mGlobal.mINJpwRpmM1[4] = 5000;
        mGlobal.mINJpwRpmM1[5] = 6000;
        mGlobal.mINJpwRpmM1[6] = 7000;
        mGlobal.mINJpwRpmM1[7] = 8000;
        mGlobal.mINJpwRpmM1[8] = 9000;
        mGlobal.mINJpwRpmM1[9] = 10000;
        mGlobal.mINJpwRpmM1[10] = 11000;
        mGlobal.mINJpwRpmM1[11] = 12000;
        mGlobal.mINJpwRpmM1[12] = 13000;
        mGlobal.mINJpwRpmM1[13] = 14000;
        mGlobal.mINJpwRpmM1[14] = 15000;

        mGlobal.mINJpwMapM1[0] = 100;
        mGlobal.mINJpwMapM1[1] = 90;
        mGlobal.mINJpwMapM1[2] = 80;
        mGlobal.mINJpwMapM1[3] = 70;
        mGlobal.mINJpwMapM1[4] = 60;
        mGlobal.mINJpwMapM1[5] = 50;
        mGlobal.mINJpwMapM1[6] = 40;
        mGlobal.mINJpwMapM1[7] = 30;
        mGlobal.mINJpwMapM1[8] = 20;
        mGlobal.mINJpwMapM1[9] = 10;
        mGlobal.mINJpwMapM1[10] = 0;
    }

    public void InjPwM2Clr() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 16; y++) {
                mGlobal.mINJpwValM2[x][y] = 0;
            }
        }
        mGlobal.mINJpwRpmM2[0] = 1000;
        mGlobal.mINJpwRpmM2[1] = 2000;
        mGlobal.mINJpwRpmM2[2] = 3000;
        mGlobal.mINJpwRpmM2[3] = 4000;
        mGlobal.mINJpwRpmM2[4] = 5000;
        mGlobal.mINJpwRpmM2[5] = 6000;
        mGlobal.mINJpwRpmM2[6] = 7000;
        mGlobal.mINJpwRpmM2[7] = 8000;
        mGlobal.mINJpwRpmM2[8] = 9000;
        mGlobal.mINJpwRpmM2[9] = 10000;
        mGlobal.mINJpwRpmM2[10] = 11000;
        mGlobal.mINJpwRpmM2[11] = 12000;
        mGlobal.mINJpwRpmM2[12] = 13000;
        mGlobal.mINJpwRpmM2[13] = 14000;
        mGlobal.mINJpwRpmM2[14] = 15000;

        mGlobal.mINJpwMapM2[0] = 100;
        mGlobal.mINJpwMapM2[1] = 90;
        mGlobal.mINJpwMapM2[2] = 80;
        mGlobal.mINJpwMapM2[3] = 70;
        mGlobal.mINJpwMapM2[4] = 60;
        mGlobal.mINJpwMapM2[5] = 50;
        mGlobal.mINJpwMapM2[6] = 40;
        mGlobal.mINJpwMapM2[7] = 30;
        mGlobal.mINJpwMapM2[8] = 20;
        mGlobal.mINJpwMapM2[9] = 10;
        mGlobal.mINJpwMapM2[10] = 0;
    }

    /**
     * Same as the ignition reset, but the quick-shift load axis runs from 200 down to 0 in steps
     * of 20. QsM2Clr repeats this for M2.
     */
    public void QsM1Clr() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 16; y++) {
                mGlobal.mQsValM1[x][y] = 0;
            }
        }
        mGlobal.mQsRpmM1[0] = 1000;
        mGlobal.mQsRpmM1[1] = 2000;
        mGlobal.mQsRpmM1[2] = 3000;
        mGlobal.mQsRpmM1[3] = 4000;
        mGlobal.mQsRpmM1[4] = 5000;
        mGlobal.mQsRpmM1[5] = 6000;
        mGlobal.mQsRpmM1[6] = 7000;
        mGlobal.mQsRpmM1[7] = 8000;
        mGlobal.mQsRpmM1[8] = 9000;
        mGlobal.mQsRpmM1[9] = 10000;
        mGlobal.mQsRpmM1[10] = 11000;
        mGlobal.mQsRpmM1[11] = 12000;
        mGlobal.mQsRpmM1[12] = 13000;
        mGlobal.mQsRpmM1[13] = 14000;
        mGlobal.mQsRpmM1[14] = 15000;

        mGlobal.mQsMapM1[0] = 200;
        mGlobal.mQsMapM1[1] = 180;
        mGlobal.mQsMapM1[2] = 160;
        mGlobal.mQsMapM1[3] = 140;
        mGlobal.mQsMapM1[4] = 120;
        mGlobal.mQsMapM1[5] = 100;
        mGlobal.mQsMapM1[6] = 80;
        mGlobal.mQsMapM1[7] = 60;
        mGlobal.mQsMapM1[8] = 40;
        mGlobal.mQsMapM1[9] = 20;
        mGlobal.mQsMapM1[10] = 0;
    }

    public void QsM2Clr() {
        int x, y;

        for (x = 0; x < 12; x++) {
            for (y = 0; y < 16; y++) {
                mGlobal.mQsValM2[x][y] = 0;
            }
        }
        mGlobal.mQsRpmM2[0] = 1000;
        mGlobal.mQsRpmM2[1] = 2000;
        mGlobal.mQsRpmM2[2] = 3000;
        mGlobal.mQsRpmM2[3] = 4000;
        mGlobal.mQsRpmM2[4] = 5000;
        mGlobal.mQsRpmM2[5] = 6000;
        mGlobal.mQsRpmM2[6] = 7000;
        mGlobal.mQsRpmM2[7] = 8000;
        mGlobal.mQsRpmM2[8] = 9000;
        mGlobal.mQsRpmM2[9] = 10000;
        mGlobal.mQsRpmM2[10] = 11000;
        mGlobal.mQsRpmM2[11] = 12000;
        mGlobal.mQsRpmM2[12] = 13000;
        mGlobal.mQsRpmM2[13] = 14000;
        mGlobal.mQsRpmM2[14] = 15000;

        mGlobal.mQsMapM2[0] = 200;
        mGlobal.mQsMapM2[1] = 180;
        mGlobal.mQsMapM2[2] = 160;
        mGlobal.mQsMapM2[3] = 140;
        mGlobal.mQsMapM2[4] = 120;
        mGlobal.mQsMapM2[5] = 100;
        mGlobal.mQsMapM2[6] = 80;
        mGlobal.mQsMapM2[7] = 60;
        mGlobal.mQsMapM2[8] = 40;
        mGlobal.mQsMapM2[9] = 20;
        mGlobal.mQsMapM2[10] = 0;
    }

    /**
     * Zeroes the three setup tables and their axes, then sets default temperature axes,
     * acceleration values and a rev limit of 15000. These are the values a setup-page read later
     * replaces.
     */
    public void EcmSetupClr() {
        int x, y;

        mGlobal.mTpsSetMin = 500;
        mGlobal.mTpsSetMax = 0;
        for (x = 0; x < 3; x++) {
            for (y = 0; y < 12; y++) {
                mGlobal.mECTval[x][y] = 0;
                mGlobal.mIDLEval[x][y] = 0;
                mGlobal.mWBval[x][y] = 0;
            }
        }
        for (x = 0; x < 12; x++) {
            mGlobal.mECTtemp[x] = 0;
            mGlobal.mIDLEtemp[x] = 0;
            mGlobal.mWBtemp[x] = 0;
        }
        mGlobal.mECTtemp[0] = 0;
        mGlobal.mECTtemp[1] = 500;
        mGlobal.mECTtemp[2] = 1000;
        mGlobal.mECTtemp[3] = 1500;
        mGlobal.mECTtemp[4] = 2000;
        mGlobal.mECTtemp[5] = 2500;
        mGlobal.mECTtemp[6] = 3000;
        mGlobal.mECTtemp[7] = 3500;
        mGlobal.mECTtemp[8] = 4000;
        mGlobal.mECTtemp[9] = 4500;

        mGlobal.mIDLEtemp[0] = 0;
        mGlobal.mIDLEtemp[1] = 500;
        mGlobal.mIDLEtemp[2] = 1000;
        mGlobal.mIDLEtemp[3] = 2000;
        mGlobal.mIDLEtemp[4] = 4000;
        mGlobal.mIDLEtemp[5] = 6000;
        mGlobal.mIDLEtemp[6] = 8000;
        mGlobal.mIDLEtemp[7] = 10000;
        mGlobal.mIDLEtemp[8] = 12000;
        mGlobal.mIDLEtemp[9] = 14000;

        mGlobal.mWBtemp[0] = 100;
        mGlobal.mWBtemp[1] = 200;
        mGlobal.mWBtemp[2] = 300;
        mGlobal.mWBtemp[3] = 400;
        mGlobal.mWBtemp[4] = 500;
        mGlobal.mWBtemp[5] = 600;
        mGlobal.mWBtemp[6] = 700;
        mGlobal.mWBtemp[7] = 800;
        mGlobal.mWBtemp[8] = 900;
        mGlobal.mWBtemp[9] = 1000;
        mGlobal.mAccTimeBase = 75;
        mGlobal.mAccTimeGap = 300;
        mGlobal.mAccRpmPw1 = 158;
        mGlobal.mAccRpmPw2 = 192;
        mGlobal.mAccRpmPw3 = 225;
        mGlobal.mAccRpmPw4 = 258;
        mGlobal.mAccRpmPw5 = 292;
        mGlobal.mAccRpmPw6 = 325;
        mGlobal.mAccRpmPw7 = 358;
        mGlobal.mRevLimit = 15000;
    }

    /**
     * Byte 2 selects a display name for the model. An unknown id keeps the previous name, while
     * mBootModel always takes the new id. The serial is the 11 characters in bytes 4..14, and bits
     * 0..2 of byte 3 set three flags.
     */
    private void UpdateModel() {
        switch (mByteIn[2]) {
            case 0x01:
                mGlobal.mBootloaderModel = "Ecm Honda WAVE 110I : S3";
                break;
            case 0x02:
                mGlobal.mBootloaderModel = "Ecm Honda WAVE 110I : S4";
                break;
            case 0x03:
                mGlobal.mBootloaderModel = "Ecm Honda WAVE 125I : S3";
                break;
            case 0x04:
                mGlobal.mBootloaderModel = "Ecm Honda WAVE 125I : S4";
                break;
            case 0x05:
                mGlobal.mBootloaderModel = "Ecm Honda CLICK 110I : S3";
                break;
            case 0x06:
                mGlobal.mBootloaderModel = "Ecm Honda CLICK 110I : S4";
                break;
            case 0x07:
                mGlobal.mBootloaderModel = "Ecm Honda CLICK 125I : S4";
                break;
            case 0x08:
                mGlobal.mBootloaderModel = "Ecm Honda ZOOMER-X : S4";
                break;
            case 0x09:
                mGlobal.mBootloaderModel = "Ecm Honda SCOOPY-I : S3";
                break;
            case 0x0a:
                mGlobal.mBootloaderModel = "Ecm Honda SCOOPY-I : S4";
                break;
            case 0x0b:
                mGlobal.mBootloaderModel = "Ecm Honda SPACY-I : S4";
                break;
            case 0x0c:
                mGlobal.mBootloaderModel = "Ecm Honda MSX 125I : S4 (Supra X125)";
                break;
            case 0x0d:
                mGlobal.mBootloaderModel = "Ecm Honda PCX-125I : S3";
                break;
            case 0x0e:
                mGlobal.mBootloaderModel = "Ecm Honda PCX-150I : S3";
                break;
            case 0x0f:
                mGlobal.mBootloaderModel = "Ecm Honda CBR-150I : S3";
                break;
            case 0x10:
                mGlobal.mBootloaderModel = "Ecm Honda CB-150I : S3";
                break;
            case 0x11:
                mGlobal.mBootloaderModel = "Ecm Honda CBR-250I : S3";
                break;
            case 0x12:
                mGlobal.mBootloaderModel = "Ecm Honda Dream110I (Super cup) : S4";
                break;
            case 0x13:
                mGlobal.mBootloaderModel = "Ecm Honda SONIC-150I : S3";
                break;
            case 0x14:
                mGlobal.mBootloaderModel = "Ecm Honda CBR-300I : S3";
                break;
            case 0x32:
                mGlobal.mBootloaderModel = "Ecm Yamaha Jupiter Z1";
                break;
            case 0x33:
                mGlobal.mBootloaderModel = "Ecm Yamaha Mio 115 (Mio-J/Fino)";
                break;
            case 0x34:
                mGlobal.mBootloaderModel = "Ecm Yamaha Mio 125 (Xeon125)";
                break;
            case 0x35:
                mGlobal.mBootloaderModel = "Ecm Yamaha Old-Vixion 150(FZ150)";
                break;
            case 0x36:
                mGlobal.mBootloaderModel = "Ecm Yamaha New-Vixion 150";
                break;
            case 0x37:
                mGlobal.mBootloaderModel = "Ecm Yamaha R15";
                break;
            case 0x38:
                mGlobal.mBootloaderModel = "Ecm Yamaha R25/R3";
                break;
            case 0x39:
                mGlobal.mBootloaderModel = "Ecm Yamaha Exciter 150I";
                break;
            case 0x3a:
                mGlobal.mBootloaderModel = "Ecm Yamaha M-Slaz 150I";
                break;
            case 0x3b:
                mGlobal.mBootloaderModel = "Ecm Yamaha Nmax 155I";
                break;
            case 0x64:
                mGlobal.mBootloaderModel = "Ecm Kawasaki-Dtk250";
                break;
            default:
                break;
        }

        mGlobal.mBootModel = mByteIn[2];
        mGlobal.mBootloaderSn = "";
        for (int i = 4; i < 15; i++) {
            char ch = (char) mByteIn[i];
            mGlobal.mBootloaderSn += Character.toString(ch);
        }

        if ((mByteIn[3] & 0x01) == 0x01) mGlobal.mBootloaderModeF = true;
        else mGlobal.mBootloaderModeF = false;
        if ((mByteIn[3] & 0x02) == 0x02) mGlobal.mBootloaderEngineOff = true;
        else mGlobal.mBootloaderEngineOff = false;
        if ((mByteIn[3] & 0x04) == 0x04) mGlobal.mBootloaderFlashMem = true;
        else mGlobal.mBootloaderFlashMem = false;

        // Versions are printed as dotted decimals. For example, bytes 1, 2 and 3 give "1.2.3".
        mGlobal.mBootloaderFw = String.format("%d", mByteIn[56]);
        mGlobal.mBootloaderFw += "." + String.format("%d", mByteIn[57]);
        mGlobal.mBootloaderFw += "." + String.format("%d", mByteIn[58]);

        mGlobal.mBootloaderHw = String.format("%d", mByteIn[59]);
        mGlobal.mBootloaderHw += "." + String.format("%d", mByteIn[60]);
        mGlobal.mBootloaderHw += "." + String.format("%d", mByteIn[61]);
    }

    /**
     * Stores a read block only if bytes 10..11 (big-endian) echo the current address. The row gets
     * a fixed header in bytes 0..1, zeros in 2..9 and the reply's bytes 10..63. Progress is 100 *
     * address / 4776; for example, 2388 gives 50.
     */
    private void BootloaderUpload() {
        int word;

        // These two header bytes are written before the address check, so a row gets them even
        // when the reply is ignored.
        mGlobal.mBootloaderData[mGlobal.mBootloaderBlockAddress][0] = 0x01;
        mGlobal.mBootloaderData[mGlobal.mBootloaderBlockAddress][1] = 0x04;
        word = (mByteIn[10] << 8) | mByteIn[11];

        if (mGlobal.mBootloaderBlockAddress == word) {
            for (int i = 0; i < 8; i++)
                mGlobal.mBootloaderData[mGlobal.mBootloaderBlockAddress][i + 2] = 0x00;
            for (int i = 0; i < 54; i++)
                mGlobal.mBootloaderData[mGlobal.mBootloaderBlockAddress][i + 10] = mByteIn[i + 10];

            mGlobal.mBootloaderBlockAddress++;
            mGlobal.mBootloaderPr = 100 * mGlobal.mBootloaderBlockAddress / 4776;

            if (mGlobal.mLanguage == 0) {
                mGlobal.mBootloaderStatus = String.format("Flash read sector %d......... %d %%, Do not turn off switch !!!", mGlobal.mBootloaderBlockAddress, mGlobal.mBootloaderPr);
            } else if (mGlobal.mLanguage == 1) {
                mGlobal.mBootloaderStatus = String.format("อ่านข้อมูล ส่วนย่อยที่ %d......... %d %%, อย่าปิดสวิตซ์กุญแจ !!!", mGlobal.mBootloaderBlockAddress, mGlobal.mBootloaderPr);
            }
        }
    }

    /**
     * Advances the block address only when the reply echoes it. A mismatch leaves it unchanged, so
     * the tick sends the same row again. Progress uses the same formula as the upload.
     */
    private void BootloaderDownload() {
        int word;

        word = (mByteIn[10] << 8) | mByteIn[11];

        if (mGlobal.mBootloaderBlockAddress == word) {
            mGlobal.mBootloaderBlockAddress++;
            mGlobal.mBootloaderPr = 100 * mGlobal.mBootloaderBlockAddress / 4776;

            if (mGlobal.mLanguage == 0) {
                mGlobal.mBootloaderStatus = String.format("Flash programming sector %d......... %d %%, Do not turn off switch !!!", mGlobal.mBootloaderBlockAddress, mGlobal.mBootloaderPr);
            } else if (mGlobal.mLanguage == 1) {
                mGlobal.mBootloaderStatus = String.format("บันทึกข้อมูล ส่วนย่อยที่ %d......... %d %%, อย่าปิดสวิตซ์กุญแจ !!!", mGlobal.mBootloaderBlockAddress, mGlobal.mBootloaderPr);
            }
        }
    }

    @Override
    public void onBackPressed() {
        String szTitle = "Exit";
        String szMessage = "Do you want to exit?";
        String szYes = "Yes";
        String szNo = "No";

        if (mGlobal.mLanguage == 1) {
            szTitle = "ปิดโปรแกรม";
            szMessage = "คุณต้องการออกจากโปรแกรม?";
            szYes = "ใช่";
            szNo = "ไม่ใช่";
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(szTitle);
        dialog.setIcon(R.drawable.api1);
        dialog.setCancelable(true);
        dialog.setMessage(szMessage);
        dialog.setPositiveButton(szYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setNegativeButton(szNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
