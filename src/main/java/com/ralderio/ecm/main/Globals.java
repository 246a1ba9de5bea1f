/*
 * Holds the single, lazily created object through which every screen and the Bluetooth exchange
 * share state. The constructor is private, so getInstance is the only way to reach it. Fields are
 * plain public members with no accessors or locking. FileExplorerActivity looks up the tune tables
 * by their exact names through reflection when a map file is saved or opened. For that reason,
 * renaming one of those fields, or changing its type or size, changes or breaks the map-file
 * format.
 */
package com.ralderio.ecm.main;

import java.util.Arrays;

/**
 * Process-wide state shared by every screen and by the Bluetooth exchange in MainActivity.
 * Fields are public and read or written directly; sizes are the largest the sources index.
 */
public class Globals {

    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static Globals instance;

    // ---------------------------------------------------------------- process / link state
    public boolean mInit = false;
    public boolean mConnectF = false;
    public boolean mCMMmr = false;
    public int mUsbMode = 0;
    public int mUsbPage = 0;
    public int mUsbPacket = 0;
    public int mPageView = 0;
    public int mPAGE = 0;
    public int mMode = 0;
    /**
     * FileExplorerActivity sets this to 1 for each page it sends. When mTimeOut reaches 40 while
     * this is 2, it puts it back to 1 and mRdMode back to 0.
     */
    public int mWrMode = 0;
    public int mRdMode = 0;
    /**
     * FileExplorerActivity adds one on each 100 ms tick while its send overlay is shown, so 40
     * ticks are about 4 seconds. It clears the count at that limit and while a finished page is
     * waiting.
     */
    public int mTimeOut = 0;
    public int mWait = 0;
    public int mI = 0;
    /**
     * FileExplorerActivity clears this before each page and waits until it reaches 27.0 before
     * counting 20 more ticks.
     */
    public float mPr = 0f;
    public boolean mRdF = false;
    /**
     * Set by FileExplorerActivity when a map file has been read in full or a send begins. Cleared
     * after all five pages have gone out.
     */
    public boolean mBASEmap = false;
    public int[] mWordIn = new int[1000];
    public int[] mWordOut = new int[1000];

    // ---------------------------------------------------------------- page-loaded flags
    public boolean mSubTableF = false;
    public boolean mMainTablePage1F = false;
    public boolean mMainTablePage2F = false;
    public boolean mQsTablePage1F = false;
    public boolean mQsTablePage2F = false;

    // ---------------------------------------------------------------- UI state
    public int mLanguage = 0;
    public int mKey = 0;
    public boolean mKeyPress = false;
    public boolean mPageN = false;
    public boolean mPadHide = false;
    public int mMenuPage = 0;
    public int mMapMode = 0;
    public int mMapMin = 0;
    public int mMapMax = 0;
    /**
     * Column and row counts that match the 16-column, 12-row value maps below.
     */
    public int mMapCol = 16;
    public int mMapItem = 12;
    public float mIncDec = 0.01f;
    public boolean mGuideMode = true;
    public boolean mGuideModeF = false;
    public int mGuideCount = 0;
    public boolean mErrorB = false;
    public boolean mAntiTheft = false;
    public boolean mAntiTeftFirst = false;
    public boolean mActivated = false;
    /**
     * FileSelects stores the chosen folder here and FileExplorerActivity stores the chosen or
     * typed name in mFileName. Both carry over between screens because this object outlives them.
     */
    public String mFilePath = "";
    public String mFileName = "";

    // ---------------------------------------------------------------- live engine data
    public float mRpm = 0f;
    public float mTps = 0f;
    public float mMap = 0f;
    public float mEct = 0f;
    public float mIat = 0f;
    public float mSpeed = 0f;
    public float mGpsSpeed = 0f;
    public float mIgnDeg = 0f;
    public float mIgnPw = 0f;
    public float mInjDeg = 0f;
    public float mInjPw = 0f;
    public float mAfr = 0f;
    public float mAfrIn = 0f;
    public float mAfrEx = 0f;
    public float mBatt = 0f;
    public int mTpsNow = 0;
    public float[] mSensorAxis = new float[3];

    // ---------------------------------------------------------------- error codes
    public boolean mErrorF = false;
    public int mErrorCode = 0;
    public int mErrorNowNum = 0;
    public int mErrorMemNum = 0;
    public int[] mErrorNowCode = new int[64];
    public int[] mErrorMemCode = new int[64];

    // ---------------------------------------------------------------- analyze hardware
    public int mAnalyzeItem = 0;
    public int mAnalyzeMode = 0;

    // ---------------------------------------------------------------- bootloader
    public boolean mBootloaderView = false;
    public boolean mBootloaderConnect = false;
    public boolean mBootloaderAck = false;
    public boolean mBootloaderEngineOff = false;
    public boolean mBootloaderModeF = false;
    public boolean mBootloaderFlashMem = false;
    public int mBootModel = 0;
    public int mBootloaderMode = 0;
    public int mBootloaderBlockAddress = 0;
    public int mBootloaderPr = 0;
    public String mBootloaderModel = "";
    public String mBootloaderSn = "";
    public String mBootloaderFw = "";
    public String mBootloaderHw = "";
    public String mBootloaderStatus = "";
    public String mBootloaderActivate = "";
    public int[] mBootloaderFwVersion = new int[3];
    /**
     * 4778 rows of 64 ints is 305,792 ints, about 1.2 MB. It is allocated, zero-filled, when the
     * instance is first created.
     */
    public int[][] mBootloaderData = new int[4778][64];

    // ---------------------------------------------------------------- ignition / injection / quick shifter maps
    public int[][] mIGNdegValM1 = new int[12][16];
    public int[][] mIGNdegValM2 = new int[12][16];
    public int[] mIGNdegRpmM1 = new int[16];
    public int[] mIGNdegRpmM2 = new int[16];
    public int[] mIGNdegMapM1 = new int[12];
    public int[] mIGNdegMapM2 = new int[12];
    public int[][] mINJpwValM1 = new int[12][16];
    public int[][] mINJpwValM2 = new int[12][16];
    public int[] mINJpwRpmM1 = new int[16];
    public int[] mINJpwRpmM2 = new int[16];
    public int[] mINJpwMapM1 = new int[12];
    public int[] mINJpwMapM2 = new int[12];
    public int[][] mQsValM1 = new int[12][16];
    public int[][] mQsValM2 = new int[12][16];
    public int[] mQsRpmM1 = new int[16];
    public int[] mQsRpmM2 = new int[16];
    public int[] mQsMapM1 = new int[12];
    public int[] mQsMapM2 = new int[12];

    /**
     * Each text grid is one column wider than the 16-column value maps. The two AF grids are also
     * one row taller than 12.
     */
    public String[][] mIGNszM1 = new String[12][17];
    public String[][] mIGNszM2 = new String[12][17];
    public String[][] mINJszM1 = new String[12][17];
    public String[][] mINJszM2 = new String[12][17];
    public String[][] mQsSzM1 = new String[12][17];
    public String[][] mQsSzM2 = new String[12][17];
    public String[][] mSzIgnDegAF = new String[13][17];
    public String[][] mSzInjPwAF = new String[13][17];

    // ---------------------------------------------------------------- page 12 (ECM setup)
    public int mTpsMin = 0;
    public int mTpsMax = 0;
    public int mTpsSetMin = 0;
    public int mTpsSetMax = 0;
    /**
     * Each row of the 3x12 value tables lines up with the 12 entries of the matching temp array,
     * so a map file holds 36 numbers for each value table.
     */
    public int[] mECTtemp = new int[12];
    public int[] mIDLEtemp = new int[12];
    public int[] mWBtemp = new int[12];
    public int[][] mECTval = new int[3][12];
    public int[][] mIDLEval = new int[3][12];
    public int[][] mWBval = new int[3][12];
    /**
     * The 5x13 text grids are one column wider than the 12 temp entries.
     */
    public String[][] mCoolStartSz = new String[5][13];
    public String[][] mWarmupSz = new String[5][13];
    public String[][] mWideBandSz = new String[5][13];
    /**
     * All fields from mAccMain through mVVAcltr are saved as single numbers. openFile writes them
     * back with Field.setInt, so they must stay int.
     */
    public int mAccMain = 0;
    public int mAccTimeBase = 0;
    public int mAccTimeGap = 0;
    public int mAccRpmPw1 = 0;
    public int mAccRpmPw2 = 0;
    public int mAccRpmPw3 = 0;
    public int mAccRpmPw4 = 0;
    public int mAccRpmPw5 = 0;
    public int mAccRpmPw6 = 0;
    public int mAccRpmPw7 = 0;
    public int mAccMode = 0;
    public int mRevLimit = 0;
    public int mSWmode = 0;
    public int mLANUCHctrl = 0;
    public int mPITctrl = 0;
    public int mSHIFTctrl = 0;
    public int mVVAcltr = 0;

    // ---------------------------------------------------------------- base page (general / alarm)
    public int mINJmax = 0;
    public int mIGNcrr = 0;
    public int mINJcrr = 0;
    public int mINJstPw = 0;
    public int mINJstRpm = 0;
    public int mINJstTime = 0;
    public int mFANctrl = 0;
    public int mAIRctrl = 0;
    public int mSHOCKa1 = 0, mSHOCKa2 = 0, mSHOCKa3 = 0, mSHOCKa4 = 0, mSHOCKa5 = 0, mSHOCKa6 = 0;
    public int mSHOCKb1 = 0, mSHOCKb2 = 0, mSHOCKb3 = 0, mSHOCKb4 = 0, mSHOCKb5 = 0, mSHOCKb6 = 0;
    public int mSHOCKc1 = 0, mSHOCKc2 = 0, mSHOCKc3 = 0, mSHOCKc4 = 0, mSHOCKc5 = 0, mSHOCKc6 = 0;
    public int mSHOCKd1 = 0, mSHOCKd2 = 0, mSHOCKd3 = 0, mSHOCKd4 = 0, mSHOCKd5 = 0, mSHOCKd6 = 0;
    public int mIGN1os = 0;
    public int mIGN2os = 0;
    public int mINJ1os = 0;
    public int mINJ2os = 0;
    public int mWsInjMap = 0;
    public int mWsEctCrr = 0;
    public int mWsIatCrr = 0;
    public int mWsSubTps = 0;
    public int mWsTrimTB1 = 0;
    public int mWsTrimTB2 = 0;
    public int mWsTrimTB3 = 0;
    public int mWsAfrTB = 0;
    public int mWsDatalogger = 0;
    public int mWsManual = 0;
    public boolean mAlarmFlag = false;
    public int mAlarmRevLimit = 0;

    // ---------------------------------------------------------------- monitor / trip
    public int mTimeMode = 0;
    public int mMornitorTheme = 0;
    public int mMornitorSpeedSource = 0;
    public int mMornitorAfrSource = 0;
    public boolean mTripStart = false;
    public float mTrip = 0f;
    public float mOdo = 0f;
    public int mTripStartYear = 0;
    public int mTripStartMonth = 0;
    public int mTripStartDay = 0;
    public int mTripStartHour = 0;
    public int mTripStartMinute = 0;
    public int mTripStartSecond = 0;
    public int mTripStopYear = 0;
    public int mTripStopMonth = 0;
    public int mTripStopDay = 0;
    public int mTripStopHour = 0;
    public int mTripStopMinute = 0;
    public int mTripStopSecond = 0;
    public float mTripAvgSpeed = 0f;
    public float mTripMaxSpeed = 0f;
    public float mTripAvgTps = 0f;
    public float mTripMaxRpm = 0f;
    public float mTripAvgEct = 0f;
    public float mTripAvgIat = 0f;
    public float mTripAvgAfr = 0f;
    public float mTripAvgBatt = 0f;
    public float mTripMaxTitledLeft = 0f;
    public float mTripMaxTitledRight = 0f;
    public float[] mAvgSpeed = new float[30];
    public float[] mAvgTps = new float[30];
    public float[] mAvgEct = new float[30];
    public float[] mAvgIat = new float[30];
    public float[] mAvgAfr = new float[30];
    public float[] mAvgBatt = new float[30];

    // ---------------------------------------------------------------- data logger
    public int mLogIndex = 0;
    public int mLogIndexMax = 0;
    public int mLogMemMode = 0;
    public int mLogPlayMode = 0;
    public boolean mLogMenuPress = false;
    public int mLogSetupRecTime = 0;
    public int mLogSetupPlayTime = 0;
    public int mLogSetupGraph2 = 0;
    public int mLogSetupGraph7 = 0;
    public int mLogSetupMapIcon = 0;
    public boolean mLogSetupMapLock = false;
    public boolean mLogSetupMapZoom = false;
    public float mLogSetupZommNow = 0f;
    public float mLogSetupXScale = 1f;
    public float mArrWidthBar = 0f;
    public double mLogLatitude = 0;
    public double mLogLongitude = 0;
    public boolean mLogShowRpm = true;
    public boolean mLogShowSpeedEcm = true;
    public boolean mLogShowSpeedGps = true;
    public boolean mLogShowTps = true;
    public boolean mLogShowIgnDegree = true;
    public boolean mLogShowInjPw = true;
    public boolean mLogShowAfr = true;
    public boolean mLogShowBatt = true;
    public boolean mLogShowEct = true;
    public boolean mLogShowIat = true;
    public float mLogRpmMax = 15000f;
    public float mLogSpeedEcmMax = 200f;
    public float mLogSpeedGpsMax = 200f;
    public float mLogTpsMax = 100f;
    public float mLogIgnDegMax = 6000f;
    public float mLogInjPwMax = 2000f;
    public float mLogAfrMax = 2000f;
    public float mLogBattMax = 2000f;
    public float mLogEctMax = 16000f;
    public float mLogIatMax = 80f;
    // MainActivity.DataLoggerMem writes up to index 25001.
    public int[] mLogArrRpm = new int[25002];
    /**
     * Every log array has the same length, so any index that is valid for one is valid for all.
     * Together the twelve take 300,024 ints, about 1.2 MB.
     */
    public int[] mLogArrSpeedEcm = new int[25002];
    public int[] mLogArrSpeedGps = new int[25002];
    public int[] mLogArrTps = new int[25002];
    public int[] mLogArrIgnDeg = new int[25002];
    public int[] mLogArrInjPw = new int[25002];
    public int[] mLogArrAfr = new int[25002];
    public int[] mLogArrBatt = new int[25002];
    public int[] mLogArrEct = new int[25002];
    public int[] mLogArrIat = new int[25002];
    public int[] mLogArrLat = new int[25002];
    public int[] mLogArrLng = new int[25002];

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private Globals() {
        // Text grids may be drawn or compared before any screen fills them.
        String[][][] grids = { mIGNszM1, mIGNszM2, mINJszM1, mINJszM2, mQsSzM1, mQsSzM2,
                mSzIgnDegAF, mSzInjPwAF, mCoolStartSz, mWarmupSz, mWideBandSz };
        // Fills eleven grids, replacing every null cell with the same empty string. Code that
        // calls equals or length on a cell before a screen writes it then needs no null check.
        for (String[][] grid : grids) {
            for (String[] row : grid) {
                Arrays.fill(row, "");
            }
        }
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot both see null and
     * build separate objects. The result is never null.
     */
    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }
}
