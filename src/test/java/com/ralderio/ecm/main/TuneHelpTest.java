/*
 * Robolectric test that the tune help, started by intent from main, shows its title and nine rows
 * in the language stored as 2 in the "API" preferences before launch.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The tune help: nothing in the app starts it, so the host does, by intent. */
public class TuneHelpTest extends AppRun {
    @Test
    public void showsNineRowsInTheChosenLanguage() throws Exception {
        bond();
        // commit writes synchronously, so the value is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("API", 0).edit().putInt("language", 2).commit();
        MainActivity main = launch();
        main.startActivity(new Intent(main, TuneHelpActivity.class));
        TuneHelpActivity help = open(main);
        ListView list = (ListView) help.findViewById(R.id.list);
        assertEquals("Tune Menu Bantuan...", ((TextView) help.findViewById(R.id.szTitle)).getText().toString());
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Menala darjah pencucuhan", ((TextView) list.getChildAt(1).findViewById(R.id.rowName)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.rowDetail)).getText().toString().startsWith("JADUAL"));
        // Row 8 is built through the adapter because it need not be a laid-out child of the list.
        assertEquals("Dua tetapan video tambahan", ((TextView) list.getAdapter().getView(8, null, list).findViewById(R.id.rowName)).getText().toString());
    }
}
