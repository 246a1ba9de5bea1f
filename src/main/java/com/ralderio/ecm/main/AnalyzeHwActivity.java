/*
 * Shows a list of nine hardware tests, in Thai when mLanguage is 1 and English otherwise, and
 * reports the user's choice through the shared Globals object. Tapping a row stores the row's item
 * number in mAnalyzeItem. It then opens a single-choice dialog whose selected index is written to
 * mAnalyzeMode. Closing the dialog, by Back or by cancelling, zeroes both fields. The screen sets
 * mUsbMode to 0x02 while it is open, and onDestroy sets it back to 0x00 and clears the key state
 * too.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class AnalyzeHwActivity extends Activity {
	Globals mGlobal;

	TextView mTxtTitle;
	ListView mListHw;
	String[] mMenuHwHonda = new String[10];
	String[] mMenuHwYamaha = new String[9];
	/**
	 * Icons are listed in the same order as the labels in mMenuHwYamaha, nine of each, and both
	 * arrays go to the adapter together.
	 */
	Integer[] mImgHw = { R.drawable.ignition_icon, R.drawable.injector2_icon, R.drawable.fuel_pump_icon,
			R.drawable.iacv_icon, R.drawable.front_lapm_icon, R.drawable.fan_icon,
			R.drawable.evap_icon, R.drawable.pair_icon, R.drawable.dashboard_icon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analyze_hw_activity);

		mGlobal = Globals.getInstance();
		// Stays 0x02 for as long as this screen exists; onDestroy puts it back to 0x00.
		mGlobal.mUsbMode = 0x02;
		// Entering the screen starts with no item and no test running.
		mGlobal.mAnalyzeItem = 0x00;
		mGlobal.mAnalyzeMode = 0x00;
		
		mTxtTitle = (TextView) findViewById(R.id.szTitle);

		if (mGlobal.mLanguage == 1)
		// Thai
		{
			mTxtTitle.setText("ทดสอบฮาร์ดแวร์");

			mMenuHwYamaha[0] = "ระบบจุดระเบิด";
			mMenuHwYamaha[1] = "ระบบฉีดน้ำมัน";
			mMenuHwYamaha[2] = "ปั๊มน้ำมัน";
			mMenuHwYamaha[3] = "มอเตอร์ควบคุมรอบเดินเบา";
			mMenuHwYamaha[4] = "ควบคุมไฟหน้า";
			mMenuHwYamaha[5] = "พัดลมหม้อน้ำ";
			mMenuHwYamaha[6] = "วาล์วอากาศ";
			mMenuHwYamaha[7] = "ฮีทเตอร์โอทู";
			mMenuHwYamaha[8] = "หน้าปัดแสดงผล";

			// mSzTitle and the menu arrays are fields declared at the bottom of the class; each is
			// filled here, before any dialog can read it.
			mSzTitle = "ยืนยันการทดสอบ";
			mSzMenuNor[0] = "หยุดทดสอบ";
			mSzMenuNor[1] = "เริ่มทดสอบ";
			mSzOK = "ย้อนกลับ";

			mSzMenuIgn[0] = "หยุดทดสอบ";
			mSzMenuIgn[1] = "เริ่มทดสอบสูบที่ 1";
			mSzMenuIgn[2] = "เริ่มทดสอบสูบที่ 2";
			mSzMenuIgn[3] = "เริ่มทดสอบสูบที่ 3";
			mSzMenuIgn[4] = "เริ่มทดสอบสูบที่ 4";

			mSzMenuInj[0] = "หยุดทดสอบ";
			mSzMenuInj[1] = "เริ่มทดสอบสูบที่ 1";
			mSzMenuInj[2] = "เริ่มทดสอบสูบที่ 2";
			mSzMenuInj[3] = "เริ่มทดสอบสูบที่ 3";
			mSzMenuInj[4] = "เริ่มทดสอบสูบที่ 4";
		} else
		// Eng
		{
			mTxtTitle.setText("Hardware Analyze");

			mMenuHwYamaha[0] = "Ignition";
			mMenuHwYamaha[1] = "Injection";
			mMenuHwYamaha[2] = "Fuel Pump";
			mMenuHwYamaha[3] = "IACV";
			mMenuHwYamaha[4] = "Front Lamp";
			mMenuHwYamaha[5] = "Fan";
			mMenuHwYamaha[6] = "Air Value";
			mMenuHwYamaha[7] = "O2 Heater";
			mMenuHwYamaha[8] = "Dashboard";

			mSzTitle = "Test Confirm";
			mSzMenuNor[0] = "Stop Test";
			mSzMenuNor[1] = "Start Test";
			mSzOK = "Back";

			mSzMenuIgn[0] = "Stop Test";
			mSzMenuIgn[1] = "Start Test Ignition 1";
			mSzMenuIgn[2] = "Start Test Ignition 2";
			mSzMenuIgn[3] = "Start Test Ignition 3";
			mSzMenuIgn[4] = "Start Test Ignition 4";

			mSzMenuInj[0] = "Stop Test";
			mSzMenuInj[1] = "Start Test Injection 1";
			mSzMenuInj[2] = "Start Test Injection 2";
			mSzMenuInj[3] = "Start Test Injection 3";
			mSzMenuInj[4] = "Start Test Injection 4";
		}

		AnalyzeListAdapter adapterHw = new AnalyzeListAdapter(this, mMenuHwYamaha, mImgHw);
		mListHw = (ListView) findViewById(R.id.listHardware);
		mListHw.setAdapter(adapterHw);
		mListHw.setDivider(new ColorDrawable(Color.WHITE));
		mListHw.setDividerHeight(1);
		mListHw.setBackgroundColor(Color.BLACK);

		mListHw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is shifted by one so that 0 can keep meaning "no item", the value every
				// reset writes; for example, Fan at row 5 becomes item 6. Mode is set to 0 because
				// each dialog opens with choice 0 (stop) checked.
				mGlobal.mAnalyzeItem = position+1;
				mGlobal.mAnalyzeMode = 0;

				// Cancelling a dialog (the device's back key, a tap outside it) stops the test too.
				final DialogInterface.OnCancelListener stop = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mGlobal.mAnalyzeMode = 0x00;
						mGlobal.mAnalyzeItem = 0x00;
					}
				};

				// Ignition and injection offer five choices (stop, or start one of four
				// cylinders); every other row offers just stop or start.
				if (position == 0) {
					AlertDialog.Builder display = new AlertDialog.Builder(
							AnalyzeHwActivity.this);

					display.setTitle(mSzTitle);

					display.setOnCancelListener(stop);

					display.setSingleChoiceItems(mSzMenuIgn, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int select) {
									// The checked index goes straight into the mode and the dialog
									// stays open. Choice 0 stops; 3 means "Start Test Ignition 3",
									// so the mode equals the cylinder number.
									mGlobal.mAnalyzeMode = select;
								}
							});

					// Back is the only button. It and the cancel listener clear both item and mode,
					// so leaving the dialog always stops the test.
					display.setNegativeButton(mSzOK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mGlobal.mAnalyzeMode = 0x00;
							mGlobal.mAnalyzeItem = 0x00;
						}
					});

					display.create();
					display.show();
				} else if (position == 1) {
					AlertDialog.Builder display = new AlertDialog.Builder(
							AnalyzeHwActivity.this);

					display.setTitle(mSzTitle);

					display.setOnCancelListener(stop);

					display.setSingleChoiceItems(mSzMenuInj, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int select) {
									// Same mapping as for ignition: 0 stops and 1 to 4 start that
									// injector.
									mGlobal.mAnalyzeMode = select;
								}
							});

					display.setNegativeButton(mSzOK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mGlobal.mAnalyzeMode = 0x00;
							mGlobal.mAnalyzeItem = 0x00;
						}
					});

					display.create();
					display.show();
				} else {
					AlertDialog.Builder display = new AlertDialog.Builder(
							AnalyzeHwActivity.this);

					display.setTitle(mSzTitle);

					display.setOnCancelListener(stop);

					// With only two choices, the mode can be 0 (stop) or 1 (start) for these
					// items.
					display.setSingleChoiceItems(mSzMenuNor,
							0, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int select) {
									mGlobal.mAnalyzeMode = select;
								}
							});

					display.setNegativeButton(mSzOK, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mGlobal.mAnalyzeMode = 0x00;
							mGlobal.mAnalyzeItem = 0x00;
						}
					});

					display.create();
					display.show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clears every shared value this screen set, so the rest of the app sees no test, no USB
		// mode 0x02 and no pending key.
		mGlobal.mAnalyzeItem = 0x00;
		mGlobal.mAnalyzeMode = 0x00;
		
		mGlobal.mUsbMode = 0x00;
		mGlobal.mKey = 0x00;
		mGlobal.mKeyPress = false;
	}

	String mSzTitle;
	String[] mSzMenuNor = new String[2];
	String[] mSzMenuIgn = new String[5];
	String[] mSzMenuInj = new String[5];
	String mSzOK;
}
