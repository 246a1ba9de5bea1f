/*
 * Drives the error-code screen (tile 5) and the two screens it opens, Error Memory and the
 * hardware test, through taps and then checks the widgets and what the ecm fixture records. Tests
 * that need ECM state before the handshake call bond(), set the ecm fields, then ready(). The
 * first test uses start() and sets its state afterwards, relying on live polling. Every wait has a
 * time limit, so a stalled link fails an assertion rather than hanging.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DiagnosticTest extends AppRun {
    final Globals g() {
        return Globals.getInstance();
    }

    /** launch(), then waits as start() does: for stand-in state set between bond() and launch(). */
    MainActivity ready() throws Exception {
        MainActivity main = launch();
        // All three must hold together within 30 s: connected, first read done and the anti-theft
        // screen gone; otherwise the test fails here rather than tapping a screen that is not
        // ready.
        assertTrue(runUntil(() -> g().mConnectF && g().mRdF && !main.mAntiTheft, 30000));
        return main;
    }

    /**
     * Asks the adapter for a fresh row view (no convertView) and reads its rowName text, so a row
     * can be checked without the ListView laying it out.
     */
    static String text(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.rowName)).getText().toString();
    }

    /** Taps the button that shows this word. */
    static void press(Activity a, String word) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // If no view matches, get(0) throws IndexOutOfBoundsException; if several match, the first
        // one found is clicked.
        found.get(0).performClick();
    }

    @Test
    public void errorCodesShowPassOrFail() throws Exception {
        MainActivity main = start();
        // Bits 0 and 2 are set, so TPS and ECT read Fail while MAP and IAT read Pass; 0x08 later
        // sets only the IAT bit.
        ecm.errorCode = 0x05;   // TPS and ECT
        tile(main, 5);
        ErrorCodeActivity err = open(main);
        assertTrue(runUntil(() -> err.mTxtErrorTps.getText().toString().equals("Fail..."), 5000));
        assertEquals("Pass...", err.mTxtErrorMap.getText().toString());
        assertEquals("Fail...", err.mTxtErrorEct.getText().toString());
        assertEquals("Pass...", err.mTxtErrorIat.getText().toString());
        // the unit reported no stored codes and no bootloader mode
        err.mButtonTestHw.performClick();
        assertEquals("Cannnot Test Hardware!, System is not run in bootloader mode.", ShadowToast.getTextOfLatestToast());
        // No screen opens, because the hardware test needs bootloader mode (flags = 1 in the third
        // test).
        assertNull(shadowOf(err).getNextStartedActivity());
        press(err, "Error Memory");
        ErrorCodeMemActivity mem = open(err);
        assertEquals(1, mem.mListErrorLog.getCount());
        assertEquals("No-Error memory", text(mem.mListErrorLog, 0));
    }

    @Test
    public void errorMemoryListsHandshakeCodesAndEraseClearsIt() throws Exception {
        bond();
        // The codes are queued before launch so that the handshake carries them, and the rows keep
        // that order, 1 then 3.
        ecm.errorMem.add(1);
        ecm.errorMem.add(3);
        MainActivity main = ready();
        tile(main, 5);
        ErrorCodeActivity err = open(main);
        press(err, "Error Memory");
        ErrorCodeMemActivity mem = open(err);
        assertEquals(2, mem.mListErrorLog.getCount());
        assertEquals("Watch the throttle position sensor malfunction ", text(mem.mListErrorLog, 0));
        assertEquals("Monitors temperature cooling water/oil and engine malfunction ", text(mem.mListErrorLog, 1));
        press(mem, "Erase");
        // Erase closes the memory screen at once; the toast and ecm.erased only come later, hence
        // the wait.
        assertTrue(mem.isFinishing());
        assertTrue(runUntil(() -> ecm.erased == 1 && "Error Code, Erase memory success!.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(ecm.errorMem.isEmpty());
        press(err, "Error Memory");
        assertEquals("No-Error memory", text(((ErrorCodeMemActivity) open(err)).mListErrorLog, 0));
        // live polling goes on: the error code screen follows the ECM again
        ecm.errorCode = 0x08;
        assertTrue(runUntil(() -> err.mTxtErrorIat.getText().toString().equals("Fail..."), 5000));
    }

    @Test
    public void hardwareTestPollsItemAndModeUntilBack() throws Exception {
        bond();
        ecm.flags = 1;   // bootloader mode
        MainActivity main = ready();
        tile(main, 5);
        ErrorCodeActivity err = open(main);
        err.mButtonTestHw.performClick();
        AnalyzeHwActivity hw = open(err);
        hw.mListHw.performItemClick(null, 2, 2);   // Fuel Pump
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dlg).clickOnItem(1);   // Start Test
        // Once the main timer is cancelled, only tick() drives polling, so each of the 10 ticks
        // gives one analyze write; run(300) lets queued work settle before the list is cleared.
        main.mTimer.cancel();   // count the polls of 10 ticks (sampling 0: one a tick)
        run(300);
        ecm.analyze.clear();
        tick(main, () -> false, 10);
        assertTrue(runUntil(() -> ecm.analyze.size() >= 10, 2000));
        run(200);
        // Checked again after run(200), so that any poll beyond the ten ticks would show.
        assertEquals(10, ecm.analyze.size());
        assertEquals(0x43, (int) ecm.analyze.get(0));   // mode 1 << 6 | item 3
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // Back
        run(100);
        tick(main, () -> false, 1);
        assertTrue(runUntil(() -> ecm.analyze.get(ecm.analyze.size() - 1) == 0, 2000));
        hw.mListHw.performItemClick(null, 2, 2);   // again, left with the device's back key
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(again).clickOnItem(1);
        tick(main, () -> false, 1);
        assertTrue(runUntil(() -> ecm.analyze.get(ecm.analyze.size() - 1) == 0x43, 2000));
        // cancel() is what the back key does to a dialog, and it must send the same 0 as the Back
        // button.
        again.cancel();
        run(100);
        tick(main, () -> false, 1);
        assertTrue(runUntil(() -> ecm.analyze.get(ecm.analyze.size() - 1) == 0, 2000));
    }
}
