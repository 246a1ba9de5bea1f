/*
 * Shows a settings menu of four sections (network, personal, system, bootloader), each a ListView
 * fed by a MenuListAdapter built from a label array and an icon array. Labels and headings are
 * English when Globals.mLanguage is 0 and Thai otherwise. Tapping the Bluetooth row ends this
 * screen with a result, possibly advancing the guide count; the language, monitor setup, about and
 * bootloader rows start their own screens. onResume fills the labels and rebuilds the adapters
 * again, so a language changed elsewhere shows on return.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

public class SetupActivity extends Activity {

	Globals mGlobal;

	TextView mTxtTitle;
	TextView mTxtNetWork;
	TextView mTxtPersonal;
	TextView mTxtSystem;
	TextView mTxtBootloader;

	ListView mListNetwork;
	ListView mListPersonal;
	ListView mListSystem;
	ListView mListBootloader;

	/**
	 * Each label array is paired with the icon array of its section, and the click handlers below
	 * act by position, e.g. network position 0 is the Bluetooth row.
	 */
	String[] mSetupNetwork = new String[2];
	String[] mSetupPersonal = new String[1];
	String[] mSetupSystem = new String[2];
	String[] mSetupBootloader = new String[1];

	/**
	 * Icons are listed in the same order as the labels of their section.
	 */
	Integer[] mImgNetwork = { R.drawable.buetooth_blue_icon,
			R.drawable.wifi_icon };
	Integer[] mImgPersonal = { R.drawable.language_icon };
	Integer[] mImgSystem = { R.drawable.gauge_icon, R.drawable.info_icon };
	Integer[] mImgBootloader = { R.drawable.bootloader2_icon };

	private static final int BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE = 1;
	private static final int BLUETOOTH_REQUEST_CONNECT_DEVICE_INSECURE = 2;
	private static final int BLUETOOTH_REQUEST_ENABLE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_activity);

		mGlobal = Globals.getInstance();

		mTxtTitle = (TextView) findViewById(R.id.szTitle);
		mTxtNetWork = (TextView) findViewById(R.id.szWifiNetwork);
		mTxtPersonal = (TextView) findViewById(R.id.szPersonal);
		mTxtSystem = (TextView) findViewById(R.id.szSystem);
		mTxtBootloader = (TextView) findViewById(R.id.szBootloader);

		// mLanguage 0 selects English labels; any other value selects Thai.
		if (mGlobal.mLanguage == 0) {
			mSetupNetwork[0] = "Bluetooth";
			mSetupNetwork[1] = "WiFi";

			mSetupPersonal[0] = "Language";

			mSetupSystem[0] = "Mornitor Setup";
			mSetupSystem[1] = "About";

			mSetupBootloader[0] = "Upgrade Firmware";

			mTxtTitle.setText("Setup");
			mTxtNetWork.setText("Wireless and Networks");
			mTxtPersonal.setText("Personal");
			mTxtSystem.setText("System");
			mTxtBootloader.setText("Bootloader");
		} else {
			mSetupNetwork[0] = "บลูทูธ";
			mSetupNetwork[1] = "WiFi";

			mSetupPersonal[0] = "ภาษา";

			mSetupSystem[0] = "ตั้งค่ามอนิเตอร์";
			mSetupSystem[1] = "เกี่ยวกับโปรแกรม";

			mSetupBootloader[0] = "อัพเกรดโปรแกรมกล่อง";

			mTxtTitle.setText("ตั้งค่า");
			mTxtNetWork.setText("ระบบไร้สายและเครือข่าย");
			mTxtPersonal.setText("ส่วนบุคคล");
			mTxtSystem.setText("ระบบ");
			mTxtBootloader.setText("บูทโหลดเดอร์");
		}

		MenuListAdapter adapterNetwork = new MenuListAdapter(this,
				mSetupNetwork, mImgNetwork);
		mListNetwork = (ListView) findViewById(R.id.listNetwork);
		mListNetwork.setAdapter(adapterNetwork);
		// White 1-pixel dividers on a black list; onResume replaces only the adapters, so this
		// styling, set once here, stays.
		mListNetwork.setDivider(new ColorDrawable(0xffffffff));
		mListNetwork.setDividerHeight(1);
		mListNetwork.setBackgroundColor(0xff000000);

		MenuListAdapter adapterPersonal = new MenuListAdapter(this,
				mSetupPersonal, mImgPersonal);
		mListPersonal = (ListView) findViewById(R.id.listPersonal);
		mListPersonal.setAdapter(adapterPersonal);
		mListPersonal.setDivider(new ColorDrawable(0xffffffff));
		mListPersonal.setDividerHeight(1);
		mListPersonal.setBackgroundColor(0xff000000);

		MenuListAdapter adapterSystem = new MenuListAdapter(this, mSetupSystem,
				mImgSystem);
		mListSystem = (ListView) findViewById(R.id.listSystem);
		mListSystem.setAdapter(adapterSystem);
		mListSystem.setDivider(new ColorDrawable(0xffffffff));
		mListSystem.setDividerHeight(1);
		mListSystem.setBackgroundColor(0xff000000);

		MenuListAdapter adapterBootloader = new MenuListAdapter(this,
				mSetupBootloader, mImgBootloader);
		mListBootloader = (ListView) findViewById(R.id.listBootloader);
		mListBootloader.setAdapter(adapterBootloader);
		mListBootloader.setDivider(new ColorDrawable(0xffffffff));
		mListBootloader.setDividerHeight(1);
		mListBootloader.setBackgroundColor(0xff000000);

		// Button Event
		mListNetwork.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Only the Bluetooth row at position 0 acts; the WiFi row at position 1 does
				// nothing.
				if (position == 0) {

					// When guide mode is off and the guide count is 1, it moves to 2 before this
					// screen closes.
					if (mGlobal.mGuideMode == false
							&& mGlobal.mGuideCount == 1) {
						mGlobal.mGuideCount = 2;
					}

					Intent intent = new Intent();
					// -1 is the value of Activity.RESULT_OK; the intent carries no extras, and
					// finish returns control to the screen that started this one.
					setResult(-1, intent);
					finish();
				}
			}

		});

		mListPersonal.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Opens the language screen; onResume applies the new choice to these labels on
				// return.
				if (position == 0) {
					// Language view
					Intent languageView = new Intent(getApplicationContext(),
							LanguageActivity.class);
					startActivity(languageView);
				}
			}

		});

		mListSystem.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 0 opens monitor setup and position 1 the about screen, matching the
				// label order in mSetupSystem.
				if (position == 0) {

					// Monitor setup view
					Intent motnitorView = new Intent(getApplicationContext(),
							MornitorSetupActivity.class);
					startActivity(motnitorView);

				} else if (position == 1) {
					// About view
					Intent aboutView = new Intent(getApplicationContext(),
							AboutActivity.class);
					startActivity(aboutView);

				}
			}

		});

		mListBootloader.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == 0) {
					// Bootloader view
					Intent bootloaderView = new Intent(getApplicationContext(),
							BootloaderActivity.class);
					startActivity(bootloaderView);
				}
			}

		});
	}

	/**
	 * Runs after onCreate on first show and on every return, so labels are filled twice at start.
	 * Click listeners set in onCreate remain because they belong to the ListViews, not to the
	 * adapters.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (mGlobal.mLanguage == 0) {
			mSetupNetwork[0] = "Bluetooth";
			mSetupNetwork[1] = "WiFi";

			mSetupPersonal[0] = "Language";

			mSetupSystem[0] = "Mornitor Setup";
			mSetupSystem[1] = "About";

			mSetupBootloader[0] = "Upgrade Firmware";

			mTxtTitle.setText("Setup");
			mTxtNetWork.setText("Wireless and Networks");
			mTxtPersonal.setText("Personal");
			mTxtSystem.setText("System");
			mTxtBootloader.setText("Bootloader");
		} else {
			mSetupNetwork[0] = "บลูทูธ";
			mSetupNetwork[1] = "WiFi";

			mSetupPersonal[0] = "ภาษา";

			mSetupSystem[0] = "ตั้งค่ามอนิเตอร์";
			mSetupSystem[1] = "เกี่ยวกับโปรแกรม";

			mSetupBootloader[0] = "อัพเกรดโปรแกรมกล่อง";

			mTxtTitle.setText("ตั้งค่า");
			mTxtNetWork.setText("ระบบไร้สายและเครือข่าย");
			mTxtPersonal.setText("ส่วนบุคคล");
			mTxtSystem.setText("ระบบ");
			mTxtBootloader.setText("บูทโหลดเดอร์");
		}

		// The label arrays were changed in place, so new adapters are set to make each list draw
		// from them again.
		MenuListAdapter adapterNetwork = new MenuListAdapter(this,
				mSetupNetwork, mImgNetwork);
		mListNetwork = (ListView) findViewById(R.id.listNetwork);
		mListNetwork.setAdapter(adapterNetwork);

		MenuListAdapter adapterPersonal = new MenuListAdapter(this,
				mSetupPersonal, mImgPersonal);
		mListPersonal = (ListView) findViewById(R.id.listPersonal);
		mListPersonal.setAdapter(adapterPersonal);

		MenuListAdapter adapterSystem = new MenuListAdapter(this, mSetupSystem,
				mImgSystem);
		mListSystem = (ListView) findViewById(R.id.listSystem);
		mListSystem.setAdapter(adapterSystem);

		MenuListAdapter adapterBootloader = new MenuListAdapter(this,
				mSetupBootloader, mImgBootloader);
		mListBootloader = (ListView) findViewById(R.id.listBootloader);
		mListBootloader.setAdapter(adapterBootloader);
	}
}
