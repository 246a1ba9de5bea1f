package com.ralderio.ecm.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Save and open of the tune tables that pages 12 to 16 carry, and sending them to the ECM as
 * TuneActivity's factory reset does. A map file holds one line per table: the Globals field name,
 * then its values separated by spaces, a two-dimensional table row after row.
 */
public class FileExplorerActivity extends Activity {

	private static final int REQUEST_PATH = 1;

	// Every Globals table that TuneActivity's page builders pack into pages 12 to 16.
	static final String[] TABLES = {
		"mTpsMin", "mTpsMax", "mECTtemp", "mECTval", "mIDLEtemp", "mIDLEval", "mWBtemp", "mWBval",
		"mAccMain", "mAccTimeBase", "mAccTimeGap", "mAccRpmPw1", "mAccRpmPw2", "mAccRpmPw3",
		"mAccRpmPw4", "mAccRpmPw5", "mAccRpmPw6", "mAccRpmPw7", "mAccMode",
		"mRevLimit", "mSWmode", "mLANUCHctrl", "mPITctrl", "mSHIFTctrl", "mVVAcltr",
		"mINJpwValM1", "mINJpwRpmM1", "mINJpwMapM1", "mIGNdegValM1", "mIGNdegRpmM1", "mIGNdegMapM1",
		"mINJpwValM2", "mINJpwRpmM2", "mINJpwMapM2", "mIGNdegValM2", "mIGNdegRpmM2", "mIGNdegMapM2",
		"mQsValM1", "mQsRpmM1", "mQsMapM1", "mQsValM2", "mQsRpmM2", "mQsMapM2"
	};

	Globals mGlobal;
	FileExplorerView mView;
	Timer mTimer;
	final Handler mTimerHandler = new Handler();

	public String curFileName;
	public int mPage = 0;
	boolean mMAP_F = false;
	int mWait = 0;
	int mExit = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mGlobal = Globals.getInstance();
		// The page builders are static and read TuneActivity's mGlobal, which is otherwise set
		// only when the tuning screen opens.
		TuneActivity.mGlobal = mGlobal;
		curFileName = mGlobal.mFileName;

		mView = new FileExplorerView(this);
		setContentView(mView);

		// First tick at once, then every 100 ms, as in TuneActivity.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mTimerHandler.post(myRunnable);
			}
		}, 0, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
	}

	// The send runs while the view shows its overlay (mBaseMap), with the same steps and tick
	// counts as TuneActivity's factory reset: each page waits for progress 27, then 20 ticks.
	final Runnable myRunnable = new Runnable() {

		public void run() {
			mView.invalidate();

			if(mView.mBaseMap)
			{
				mGlobal.mTimeOut++;

				if(mGlobal.mTimeOut >= 40){
					mGlobal.mTimeOut = 0;

					if(mGlobal.mWrMode == 2)
					{
						mGlobal.mWrMode = 1;
						mGlobal.mRdMode = 0;
					}
				}

				if(mExit == 0)
				{
					if(mMAP_F == false)
					{
						setPageDownload();
					}
					else
					{
						if(mGlobal.mPr >= 27.0)
						{
							mWait++;
							mGlobal.mTimeOut = 0;

							if(mWait >= 20){
								mWait = 0;
								mMAP_F = false;
								mPage++;

								if(mPage >= 5){
									mExit = 1;
								}
							}
						}
					}
				}

				if(mExit == 1)
				{
					mWait++;

					if(mWait >= 20){
						mWait = 0;
						mExit = 0;
						mGlobal.mBASEmap = false;
						mView.mBaseMap = false;
					}
				}
			}
		}
	};

	private void setPageDownload()
	{
		if(mPage == 0){
			TuneActivity.UpdatePageUsMain();
		}
		else if(mPage == 1){
			TuneActivity.UpdatePageUsIgnInjM1();
		}
		else if(mPage == 2){
			TuneActivity.UpdatePageUsIgnInjM2();
		}
		else if(mPage == 3){
			TuneActivity.UpdatePageUsQsM1();
		}
		else if(mPage == 4){
			TuneActivity.UpdatePageUsQsM2();
		}

		mMAP_F = true;
		mGlobal.mRdF = false;

		mGlobal.mPr = 0;
		mGlobal.mPageView = 2;
		mGlobal.mWrMode = 1;
		mGlobal.mRdMode = 0;
		mGlobal.mMode = 2;
		mGlobal.mTimeOut = 0;
	}

	// Called by the view, which then sets mBaseMap so the timer writes pages 12 to 16.
	public void sendBase(){
		mWait = 0;
		mPage = 0;
		mExit = 0;
		mMAP_F = false;
		mGlobal.mPr = 0;
		mGlobal.mBASEmap = true;
	}

	public void selectFile(){
		Intent intent1 = new Intent(this, FileSelects.class);
		startActivityForResult(intent1, REQUEST_PATH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PATH) {
			if (resultCode == RESULT_OK) {
				mGlobal.mFilePath = data.getStringExtra("GetPath");
				curFileName = data.getStringExtra("GetFileName");
				mGlobal.mFileName = curFileName;
			}
		}
	}

	public void enterFileName(){
		final EditText input = new EditText(this);
		input.setText(curFileName);

		new AlertDialog.Builder(this)
		.setTitle("File Name...")
		.setView(input)
		.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id){
					curFileName = input.getText().toString();
					mGlobal.mFileName = curFileName;
				}
			})
		.setNegativeButton("Cancel", null)
		.show();
	}

	public void saveFile(){
		try {
			FileWriter out = new FileWriter(new File(mGlobal.mFilePath, curFileName));

			for(String name : TABLES){
				Object table = Globals.class.getField(name).get(mGlobal);
				String sz = name;

				if(table instanceof int[][]){
					for(int[] row : (int[][]) table){
						for(int w : row) sz = sz + " " + w;
					}
				}
				else if(table instanceof int[]){
					for(int w : (int[]) table) sz = sz + " " + w;
				}
				else sz = sz + " " + table;

				out.write(sz + "\n");
			}
			out.close();

			if(mGlobal.mLanguage == 1)
				Toast.makeText(getBaseContext(),"บันทึกไฟล์สำเร็จ!", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseContext(),"File saved successfully!", Toast.LENGTH_SHORT).show();
		}catch(Exception e) {
			if(mGlobal.mLanguage == 1)
				Toast.makeText(getBaseContext(),"ไม่สามารถบันทึกไฟล์ได้!", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseContext(),"File is not save!", Toast.LENGTH_SHORT).show();
		}
	}

	// Reads the lines in TABLES order; the name at the start of each line is skipped. The tables
	// are changed, and Send is offered (mBASEmap), only when every table was read.
	public void openFile(){
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(new File(mGlobal.mFilePath, curFileName)));

			Object[] vals = new Object[TABLES.length];
			int t = 0;
			for(String name : TABLES){
				String[] sz = in.readLine().split(" ");
				Field field = Globals.class.getField(name);
				Object table = field.get(mGlobal);
				int k = 1;

				if(table instanceof int[][]){
					int[][] src = (int[][]) table;
					int[][] copy = new int[src.length][];
					for(int i = 0; i < src.length; i++) copy[i] = src[i].clone();
					table = copy;
					for(int[] row : (int[][]) table){
						for(int j = 0; j < row.length; j++) row[j] = Integer.parseInt(sz[k++]);
					}
				}
				else if(table instanceof int[]){
					int[] row = ((int[]) table).clone();
					table = row;
					for(int j = 0; j < row.length; j++) row[j] = Integer.parseInt(sz[k++]);
				}
				else table = Integer.parseInt(sz[k]);
				vals[t++] = table;
			}

			for(t = 0; t < TABLES.length; t++){
				Field field = Globals.class.getField(TABLES[t]);
				Object table = field.get(mGlobal);

				if(table instanceof int[][]){
					int[][] dst = (int[][]) table;
					for(int i = 0; i < dst.length; i++) System.arraycopy(((int[][]) vals[t])[i], 0, dst[i], 0, dst[i].length);
				}
				else if(table instanceof int[]) System.arraycopy(vals[t], 0, table, 0, ((int[]) table).length);
				else field.setInt(mGlobal, (Integer) vals[t]);
			}
			mGlobal.mBASEmap = true;

			if(mGlobal.mLanguage == 1)
				Toast.makeText(getBaseContext(),"อ่านไฟล์สำเร็จ!", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseContext(),"File read successfully!", Toast.LENGTH_SHORT).show();
		}catch(Exception e) {
			if(mGlobal.mLanguage == 1)
				Toast.makeText(getBaseContext(),"ไฟล์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getBaseContext(),"File is incorrect, Cannot open file!", Toast.LENGTH_SHORT).show();
		}finally {
			try { if(in != null) in.close(); } catch(Exception e) {}
		}
	}
}
