package com.ralderio.ecm.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The program's start on this machine (README: mvn -B test -Dtest=Launch): the host's part and no
 * more. A bonded "API-ECM" device with the ECM stand-in behind its socket, the permissions a user
 * grants, MainActivity from the launcher intent, its timers let run for a while, then the main
 * screen written to target/main-screen.png.
 */
public class Launch extends AppRun {
    @Test
    public void program() throws Exception {
        bond();
        ecm.rpm = 3500;
        ecm.tps = 25;
        ecm.batt = 128;
        MainActivity main = launch();
        runUntil(() -> Globals.getInstance().mRdF && !main.mAntiTheft, Long.getLong("launch.ms", 15000));
        run(2000);

        View view = main.mView;
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Status: " + main.mView.mStatusSz + "  (screen: target/main-screen.png)");
    }
}
