/*
 * Robolectric tests of the setup menu reached from main-menu tile 8. Each list row opens its
 * screen, and choosing Thai relabels setup and main and is saved under "language" in the "API"
 * preferences. The monitor-setup dialogs set Globals fields that reach the preferences only when
 * that screen is destroyed; OK without a pick, or Cancel, keeps the old value; and About shows
 * name and version. tap clicks list rows, choose drives one dialog and drains the main looper, and
 * back and destroy replay lifecycle steps on the controllers kept in opened.
 */
package com.ralderio.ecm.main;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SetupScreensTest extends AppRun {
    final Globals g() {
        return Globals.getInstance();
    }

    /**
     * Tile 8 of the main menu leads to the setup screen, and the result of open is taken as
     * SetupActivity.
     */
    SetupActivity setup(MainActivity main) throws Exception {
        tile(main, 8);
        return open(main);
    }

    /**
     * getChildAt counts laid-out children, so row i is found this way only while the list is
     * unscrolled and that row is on screen.
     */
    static void tap(Activity a, int list, int i) {
        ListView l = (ListView) a.findViewById(list);
        l.performItemClick(l.getChildAt(i), i, i);
    }

    /** Taps row `row` of Monitor setup, picks `item` in its dialog (-1: none) and presses `button`. */
    static void choose(Activity a, int row, int item, int button) {
        tap(a, R.id.listMenu, row);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // With item -1 no row is clicked, so the button acts on whatever choice the dialog already
        // holds.
        if (item >= 0) d.getListView().performItemClick(null, item, item);
        d.getButton(button).performClick();
        // Runs the work the click posts to the main looper before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity comes to the front again (back), or is destroyed (destroy), as the system does it. */
    static void back(Activity a) {
        // Only the controller owning a replays pause, stop, restart and resume, so the activity's
        // resume code runs again; the Thai test relies on this to see the new labels.
        for (ActivityController<?> c : opened)
            if (c.get() == a) c.pause().stop().restart().resume();
    }

    static void destroy(Activity a) {
        // The controller is taken out of opened, so later back calls no longer find this activity.
        for (int i = 0; i < opened.size(); i++)
            if (opened.get(i).get() == a) opened.remove(i).pause().stop().destroy();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("API", Context.MODE_PRIVATE);
    }

    @Test
    public void setupOpensItsScreens() throws Exception {
        bond();
        SetupActivity setup = setup(launch());
        tap(setup, R.id.listPersonal, 0);
        assertTrue(open(setup) instanceof LanguageActivity);
        tap(setup, R.id.listSystem, 0);
        assertTrue(open(setup) instanceof MornitorSetupActivity);
        tap(setup, R.id.listSystem, 1);
        assertTrue(open(setup) instanceof AboutActivity);
        tap(setup, R.id.listBootloader, 0);
        assertTrue(open(setup) instanceof BootloaderActivity);
    }

    @Test
    public void thaiChangesLabelsAndIsReadBackByANewStart() throws Exception {
        MainActivity main = start();
        SetupActivity setup = setup(main);
        tap(setup, R.id.listPersonal, 0);
        LanguageActivity language = open(setup);
        // Row 1 of the language list sets mLanguage to 1 and the language screen finishes itself.
        tap(language, R.id.listMenu, 1);
        assertEquals(1, g().mLanguage);
        assertTrue(language.isFinishing());
        back(setup);
        assertEquals("ตั้งค่า", setup.mTxtTitle.getText().toString());
        assertEquals("ภาษา", setup.mListPersonal.getAdapter().getItem(0));
        setup.finish();
        back(main);
        assertEquals("เชื่อมต่อ : API-ECM", main.mView.mStatusSz);
        // Destroying main comes before reading the saved language back.
        destroy(main);
        assertEquals(1, prefs().getInt("language", 0));
        // A fresh launch must come up with language 1 still set.
        bond();
        launch();
        assertEquals(1, g().mLanguage);
    }

    @Test
    public void monitorSetupDialogsSetAndSaveOnClose() throws Exception {
        bond();
        SetupActivity setup = setup(launch());
        tap(setup, R.id.listSystem, 0);
        MornitorSetupActivity mornitor = open(setup);
        choose(mornitor, 0, 3, BUTTON_POSITIVE);   // 500 ms
        choose(mornitor, 1, 1, BUTTON_POSITIVE);   // analog
        choose(mornitor, 2, 1, BUTTON_POSITIVE);   // GPS
        choose(mornitor, 3, 1, BUTTON_POSITIVE);   // wide band
        // The dialogs store the picked row index, not the shown value: row 3 of the sampling list
        // (500 ms) gives mTimeMode 3.
        assertEquals(3, g().mTimeMode);
        assertEquals(1, g().mMornitorTheme);
        assertEquals(1, g().mMornitorSpeedSource);
        assertEquals(1, g().mMornitorAfrSource);
        // The keys are checked under the names the app writes, once destruction has triggered the
        // save.
        destroy(mornitor);
        assertEquals(3, prefs().getInt("monitor_sampling", 0));
        assertEquals(1, prefs().getInt("mornitor_theme", 0));
        assertEquals(1, prefs().getInt("mornitor_speedsource", 0));
        assertEquals(1, prefs().getInt("mornitor_afrsource", 0));
    }

    @Test
    public void cancelOrNoNewChoiceKeepsTheOldValue() throws Exception {
        bond();
        SetupActivity setup = setup(launch());
        tap(setup, R.id.listSystem, 0);
        MornitorSetupActivity mornitor = open(setup);
        choose(mornitor, 0, 1, BUTTON_POSITIVE);   // 200 ms: the pending choice is 1
        // The sampling dialog's pending 1 does not carry over: OK on the theme dialog with nothing
        // picked leaves mMornitorTheme at 0.
        choose(mornitor, 1, -1, BUTTON_POSITIVE);  // theme: OK with no new choice
        assertEquals(0, g().mMornitorTheme);
        // A pick followed by Cancel is dropped, so mMornitorSpeedSource stays 0.
        choose(mornitor, 2, 1, BUTTON_NEGATIVE);   // GPS picked, then Cancel
        assertEquals(0, g().mMornitorSpeedSource);
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        bond();
        SetupActivity setup = setup(launch());
        tap(setup, R.id.listSystem, 1);
        AboutActivity about = open(setup);
        // The About text is the first child of the content view.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("ECM Tuner 1.0", text.getText().toString());
    }
}
