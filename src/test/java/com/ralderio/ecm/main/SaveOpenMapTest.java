/*
 * Exercises the Save & Open screen by tapping its drawn buttons. Save As writes one line for each
 * entry of FileExplorerActivity.TABLES. Open reads the file back into Globals and raises mBASEmap.
 * Send then writes the loaded tables to the ECM page by page. explorer() points the screen at a
 * temporary folder before any tap, and further tests cover picking a file through FileSelects,
 * typing a name, and the toasts for a short file and a missing folder.
 */
package com.ralderio.ecm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tile 7, Save & Open: saving, opening and sending map files, and picking or naming them. */
public class SaveOpenMapTest extends AppRun {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so one test's files never reach
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** start(), tile 7, and the Save & Open screen with tmp as its folder and "a.map" as its file. */
    FileExplorerActivity explorer() throws Exception {
        MainActivity main = start();
        tile(main, 7);
        FileExplorerActivity fe = open(main);
        Globals.getInstance().mFilePath = tmp.getRoot().getPath();
        fe.curFileName = "a.map";
        return fe;
    }

    /** Taps button i of the view (0 Select File, 1 File Name, 3 Open, 4 Save As, 5 Send) where its last drawing put it. */
    static void tap(FileExplorerActivity fe, int i) throws Exception {
        FileExplorerView v = fe.mView;
        // Drawing first fills mMenuX and mMenuY; the touch lands half the view's width and height
        // past the stored point, DOWN then UP.
        v.draw(new Canvas());
        float x = ((float[]) field(v, "mMenuX"))[i] + v.mWidth / 2, y = ((float[]) field(v, "mMenuY"))[i] + v.mHeight / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void saveWritesTheTables() throws Exception {
        FileExplorerActivity fe = explorer();
        Globals g = Globals.getInstance();
        g.mTpsMin = 77;
        g.mQsValM2[10][14] = 321;
        tap(fe, 4);
        assertEquals("File saved successfully!", ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "a.map").toPath());
        assertEquals(FileExplorerActivity.TABLES.length, lines.size());
        assertTrue(lines.contains("mTpsMin 77"));
        // The file has one line per table in TABLES order, so mQsValM2 is third from last; " 321 "
        // is matched with spaces so that a value such as 3210 would not pass.
        assertTrue(lines.get(lines.size() - 3).startsWith("mQsValM2 ") && lines.get(lines.size() - 3).contains(" 321 "));
    }

    @Test
    public void openRestoresTablesAndOffersSend() throws Exception {
        FileExplorerActivity fe = explorer();
        Globals g = Globals.getInstance();
        g.mIGNdegValM1[3][4] = 25;
        g.mRevLimit = 11000;
        tap(fe, 4);
        // Globals is changed after saving, so the Open below has to restore 25 and 11000 from the
        // file.
        g.mIGNdegValM1[3][4] = 0;
        g.mRevLimit = 9000;
        assertFalse(g.mBASEmap);
        tap(fe, 3);
        assertEquals("File read successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(25, g.mIGNdegValM1[3][4]);
        assertEquals(11000, g.mRevLimit);
        assertTrue(g.mBASEmap);   // Send offered
        fe.curFileName = "b.map";
        tap(fe, 4);               // Save As is blocked while the base map waits
        assertFalse(new File(tmp.getRoot(), "b.map").exists());
    }

    @Test
    public void sendWritesTheFilesPagesToTheEcm() throws Exception {
        FileExplorerActivity fe = explorer();
        Globals g = Globals.getInstance();
        g.mTpsMax = 900;
        g.mINJpwValM1[0][1] = 40;
        g.mIGNdegValM2[10][14] = 30;
        g.mQsValM1[5][5] = 60;
        g.mQsMapM2[10] = 100;
        tap(fe, 4);
        tap(fe, 3);
        tap(fe, 5);
        assertTrue(fe.mView.mBaseMap);
        // Send runs in the background, and both flags drop when it ends; by then mPage has reached
        // 5, one for each page from 0x0C to 0x10.
        assertTrue(runUntil(() -> !g.mBASEmap && !fe.mView.mBaseMap, 60000));
        assertEquals(5, fe.mPage);
        assertEquals(900, ecm.page(0x0C)[1]);
        assertEquals(3040, ecm.page(0x0D)[1]);
        // Index 164 is 10 × 15 + 14, with 15 columns per row as page 0x0F shows (5 × 15 + 5);
        // values are checked as the ECM stores them, not as the tables held them.
        assertEquals(530, ecm.page(0x0E)[200 + 164]);
        assertEquals(60, ecm.page(0x0F)[5 * 15 + 5]);
        assertEquals(100, ecm.page(0x10)[180 + 10]);
    }

    @Test
    public void pickFileInAFolderAndTypeAName() throws Exception {
        FileExplorerActivity fe = explorer();
        Globals g = Globals.getInstance();
        File sub = tmp.newFolder("maps");
        new File(sub, "m.map").createNewFile();
        tap(fe, 0);
        // The request intent is kept so that result() can return FileSelects' choice to this
        // screen.
        Intent req = shadowOf(fe).peekNextStartedActivityForResult().intent;
        FileSelects fs = open(fe);
        ListView list = (ListView) fs.findViewById(R.id.listFiles);
        // Clicking "maps/" enters the folder, and the file picked there sets both curFileName and
        // g.mFilePath.
        int i = fs.mFilesAdapter.getPosition("maps/");
        list.performItemClick(list.getChildAt(i), i, i);
        i = fs.mFilesAdapter.getPosition("m.map");
        list.performItemClick(list.getChildAt(i), i, i);
        result(fe, req, fs);
        assertEquals("m.map", fe.curFileName);
        assertEquals(sub.getPath(), g.mFilePath);

        tap(fe, 1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("b.map");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.map", fe.curFileName);
        assertEquals("b.map", g.mFileName);
    }

    @Test
    public void badFileOrFolderFailsWithAMessage() throws Exception {
        FileExplorerActivity fe = explorer();
        Globals g = Globals.getInstance();
        // The file holds a single TABLES line, so Open must reject it.
        Files.write(new File(tmp.getRoot(), "a.map").toPath(), "mTpsMin 1\n".getBytes());
        g.mTpsMin = 70;
        tap(fe, 3);
        assertEquals("File is incorrect, Cannot open file!", ShadowToast.getTextOfLatestToast());
        assertFalse(g.mBASEmap);
        assertEquals(70, g.mTpsMin);   // a file cut short changes no table
        tap(fe, 5);               // no Send without a base map
        assertFalse(fe.mView.mBaseMap);

        // Save As fails with its toast when the folder does not exist.
        g.mFilePath = new File(tmp.getRoot(), "none").getPath();
        tap(fe, 4);
        assertEquals("File is not save!", ShadowToast.getTextOfLatestToast());
    }
}
