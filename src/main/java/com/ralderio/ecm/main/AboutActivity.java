/*
 * Builds its screen in code as one TextView that holds the app label and the manifest versionName,
 * joined by a space.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version as given in the manifest.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the package lookup fails, the version stays empty and the text shows the label
		// followed by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		TextView txtAbout = new TextView(this);
		txtAbout.setText(getApplicationInfo().loadLabel(getPackageManager()) + " " + version);
		setContentView(txtAbout);
	}
}
