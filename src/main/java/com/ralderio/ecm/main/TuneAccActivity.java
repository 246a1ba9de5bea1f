/*
 * Shows and edits the acceleration-tuning settings kept in the shared Globals singleton. onCreate
 * binds the views and picks the label language. It may then request a read, fills the fields
 * through InitMap, and starts a 100 ms timer. That timer updates the progress bar and refills the
 * fields once a read completes. SendData copies the edited fields into Globals through Map2Data,
 * with each value clamped. It then packs them with the other tables into g.mWordOut through
 * UpdateMapPageWr and sets the write-mode fields. Pulse widths are held as integer hundredths and
 * converted by String2Int and Int2String.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TuneAccActivity extends Activity{

	CheckBox checkAcc1,checkAcc2;
	EditText edAccMain,edAccTimeBase,edAccTimeGap,edAccRpm1,edAccRpm2,edAccRpm3;
	EditText edAccRpm4,edAccRpm5,edAccRpm6,edAccRpm7;
	Button btn_read,btn_send;
	TextView mTitle,mAcc1,mAccMain,mAcc2,mAccTimeBase,mAccTimeGap,mAccInjectionTime;
	ProgressBar Pr;
	Globals g;
	Timer updateTimer;
	/**
	 * Progress percentage computed on each timer tick in myRunnable.
	 */
	float val=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.tune_acc_activity);
		
		mTitle = (TextView)findViewById(R.id.szTitle);
		checkAcc1 = (CheckBox)findViewById(R.id.checkBox1);
		mAcc1 = (TextView)findViewById(R.id.szAC1);
		mAccMain = (TextView)findViewById(R.id.szAccMain);
		edAccMain = (EditText)findViewById(R.id.edAccMain);
		
		mAcc2 = (TextView)findViewById(R.id.szAC2);
		checkAcc2 = (CheckBox)findViewById(R.id.checkBox2);
		mAccTimeBase = (TextView)findViewById(R.id.szTimeBase);
		edAccTimeBase = (EditText)findViewById(R.id.edAccTimeBase);
		mAccTimeGap = (TextView)findViewById(R.id.szTimeGap);
		edAccTimeGap = (EditText)findViewById(R.id.edAccTimeGap);
		
		mAccInjectionTime = (TextView)findViewById(R.id.szInjectionTime);
		edAccRpm1 = (EditText)findViewById(R.id.edAccRpm1);
		edAccRpm2 = (EditText)findViewById(R.id.edAccRpm2);
		edAccRpm3 = (EditText)findViewById(R.id.edAccRpm3);
		edAccRpm4 = (EditText)findViewById(R.id.edAccRpm4);
		edAccRpm5 = (EditText)findViewById(R.id.edAccRpm5);
		edAccRpm6 = (EditText)findViewById(R.id.edAccRpm6);
		edAccRpm7 = (EditText)findViewById(R.id.edAccRpm7);
		
		Pr = (ProgressBar)findViewById(R.id.progressBar);
		// The bar starts full, so it reads as complete until a read resets g.mPr.
		Pr.setProgress(100); 
		btn_read = (Button)findViewById(R.id.btn_read);
		btn_send = (Button)findViewById(R.id.btn_send);
		  
		g = Globals.getInstance(); 
		
		// An mLanguage of 1 selects Thai labels; any other value gives English.
		if(g.mLanguage==1){
			mTitle.setText("ตั้งค่าอัตราเร่ง");
			mAcc1.setText("ตั้งค่าอัตราเร่งโหมด 1");
			mAccMain.setText("ตั้งค่าเรโชของอัตตราเร่ง : ");
			mAcc2.setText("ตั้งค่าอัตราเร่งโหมด 2");
			mAccTimeBase.setText("ตั้งค่าความเร็วในการตอบสนองของคันเร่ง : ");
			mAccTimeGap.setText("ตั้งค่าเวลาระยะห่างของการฉีดแต่ละครั้ง [us] :");
			mAccInjectionTime.setText("ระยะเวลาในการฉีดที่รอบเครื่องยนต์ต่างๆ");
			btn_read.setText("อ่านข้อมูล");
			btn_send.setText("ส่งข้อมูล");
		}
		else{
			mTitle.setText("Acceleration Setup");
			mAcc1.setText("Acceleration Mode 1");
			mAccMain.setText("Acceleration timebase pulse main ratio adjust : ");
			mAcc2.setText("Acceleration Mode 2");
			mAccTimeBase.setText("Acceleration timebase setup : ");
			mAccTimeGap.setText("Gap time between injection acceleration pulse [us] : ");
			mAccInjectionTime.setText("Injection Time at Rpm");
			btn_read.setText("Read Data");
			btn_send.setText("Send Data");
		}
		
		// When mCMMmr is set and mSubTableF is clear, opening the screen requests a read. It
		// clears mRdF and mPr and selects read mode. ReadData does the same only when mSubTableF
		// is set.
		if(g.mCMMmr && !g.mSubTableF){
			g.mRdF=false;
			g.mPr=0;
			g.mPageView=1;
			g.mWrMode=0;
			g.mRdMode=1;
			g.mMode=2;
		}
		// Fills the fields from the values already in Globals, before any read has finished.
		InitMap();
		updateTimer = new Timer();
		// TimerTask runs on a background thread, so UpdateGUI only posts to the Handler and views
		// are touched in myRunnable. The first tick is immediate and later ones follow every 100
		// ms.
		updateTimer.schedule(new TimerTask() {
			public void run() {
				UpdateGUI();
			}
		}, 0, 100);
		
		// The two boxes act as a radio pair: checking one unchecks the other. The inner
		// setChecked(false) fires the other listener with false, which does nothing, so there is
		// no loop. Unchecking a box by tapping it leaves both boxes unchecked.
		checkAcc1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					checkAcc1.setChecked(true);
					checkAcc2.setChecked(false);
				}
			}
		});
		
		checkAcc2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					checkAcc1.setChecked(false);
					checkAcc2.setChecked(true);
				}
			}
		});
	}
	
	private void UpdateGUI() { mTimerHandler.post(myRunnable); }
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the Activity,
	 * and posted runnables run there.
	 */
	final Handler mTimerHandler = new Handler();
	
	final Runnable myRunnable = new Runnable() {
		public void run() {
			if(g.mCMMmr){
				// Scales g.mPr against 28 steps; for example, g.mPr of 14 gives 14*100/28 = 50.
				val=(g.mPr*100/28);
				Pr.setProgress((int)val);
				// Clearing mRdF before InitMap makes the refill happen once per completed read,
				// not on every tick after g.mPr reaches 28.
				if(g.mPr>=28 && g.mRdF){
					g.mRdF=false;
					InitMap();
				}
			}
		} 
	};	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so nothing is posted for views of a destroyed Activity.
		updateTimer.cancel();
	}
	
	public void InitMap(){
		String sz="";
		//Mode
		if(g.mAccMode==0x00){
			checkAcc1.setChecked(true);
			checkAcc2.setChecked(false);
		}
		else{
			checkAcc1.setChecked(false);
			checkAcc2.setChecked(true);
		}
		
		//Accelertion Main Time base & Main Ratio
		sz = String.format("%d", g.mAccMain);
		edAccMain.setText(sz);
		sz = String.format("%d", g.mAccTimeBase);
		edAccTimeBase.setText(sz);
		sz = String.format("%d", g.mAccTimeGap);
		edAccTimeGap.setText(sz);
		
		//Accelertion Pluse Width setup
		sz = Int2String(g.mAccRpmPw1);
		edAccRpm1.setText(sz);
		sz = Int2String(g.mAccRpmPw2);
		edAccRpm2.setText(sz);
		sz = Int2String(g.mAccRpmPw3);
		edAccRpm3.setText(sz);
		sz = Int2String(g.mAccRpmPw4);
		edAccRpm4.setText(sz);
		sz = Int2String(g.mAccRpmPw5);
		edAccRpm5.setText(sz);
		sz = Int2String(g.mAccRpmPw6);
		edAccRpm6.setText(sz);
		sz = Int2String(g.mAccRpmPw7);
		edAccRpm7.setText(sz);
	}
	
	public void Map2Data(){
		String sz="";
		// If both boxes are unchecked, mAccMode keeps its previous value.
		if(checkAcc1.isChecked()){
			g.mAccMode=0x00;
		}
		if(checkAcc2.isChecked()){
			g.mAccMode=0x01;
		}
		sz = edAccMain.getText().toString();
		// An empty field leaves the Globals value unchanged. Non-numeric text makes parseInt throw
		// NumberFormatException.
		if(!sz.equals("")){
			g.mAccMain=Integer.parseInt(sz, 10);
			// Clamped to 0..50; TimeBase below is clamped to 5..100 and TimeGap to 100..500.
			if(g.mAccMain<=0) g.mAccMain=0;
			else if(g.mAccMain>=50) g.mAccMain=50;
		}
		sz = edAccTimeBase.getText().toString();
		if(!sz.equals("")){
			g.mAccTimeBase=Integer.parseInt(sz, 10);
			if(g.mAccTimeBase<=5) g.mAccTimeBase=5;
			else if(g.mAccTimeBase>=100) g.mAccTimeBase=100;
		}
		sz = edAccTimeGap.getText().toString();
		if(!sz.equals("")){
			g.mAccTimeGap=Integer.parseInt(sz, 10);
			if(g.mAccTimeGap<=100) g.mAccTimeGap=100;
			else if(g.mAccTimeGap>=500) g.mAccTimeGap=500;
		}
		
		sz = edAccRpm1.getText().toString();
		if(!sz.equals("")){
			// Input is parsed to hundredths, so the 0..500 clamp covers 0.00 to 5.00; for example,
			// "7" gives 700, which is clamped to 500.
			g.mAccRpmPw1=String2Int(sz);
			if(g.mAccRpmPw1<=0) g.mAccRpmPw1=0;
			else if(g.mAccRpmPw1>=500) g.mAccRpmPw1=500;
		}
		sz = edAccRpm2.getText().toString();
		if(!sz.equals("")){
			g.mAccRpmPw2=String2Int(sz);
			if(g.mAccRpmPw2<=0) g.mAccRpmPw2=0;
			else if(g.mAccRpmPw2>=500) g.mAccRpmPw2=500;
		}
		sz = edAccRpm3.getText().toString();
		if(!sz.equals("")){
			g.mAccRpmPw3=String2Int(sz);
			if(g.mAccRpmPw3<=0) g.mAccRpmPw3=0;
			else if(g.mAccRpmPw3>=500) g.mAccRpmPw3=500;
		}
		sz = edAccRpm4.getText().toString();
		if(!sz.equals("")){
			g.mAccRpmPw4=String2Int(sz);
			if(g.mAccRpmPw4<=0) g.mAccRpmPw4=0;
			else if(g.mAccRpmPw4>=500) g.mAccRpmPw4=500;
		}
		sz = edAccRpm5.getText().toString();
		if(!sz.equals("")){
			g.mAccRpmPw5=String2Int(sz);
			if(g.mAccRpmPw5<=0) g.mAccRpmPw5=0;
			else if(g.mAccRpmPw5>=500) g.mAccRpmPw5=500;
		}
		sz = edAccRpm6.getText().toString();
		if(!sz.equals("")){
			g.mAccRpmPw6=String2Int(sz);
			if(g.mAccRpmPw6<=0) g.mAccRpmPw6=0;
			else if(g.mAccRpmPw6>=500) g.mAccRpmPw6=500;
		}
		sz = edAccRpm7.getText().toString();
		if(!sz.equals("")){
			g.mAccRpmPw7=String2Int(sz);
			if(g.mAccRpmPw7<=0) g.mAccRpmPw7=0;
			else if(g.mAccRpmPw7>=500) g.mAccRpmPw7=500;
		}
	}
	
	public void ReadData(View v){
		if(g.mCMMmr && g.mSubTableF){
			g.mRdF=false;
			g.mPr=0;
			g.mPageView=1;
			g.mWrMode=0;
			g.mRdMode=1;
			g.mMode=2;
		}
	}
	
	public void SendData(View v){
		if(g.mCMMmr && g.mSubTableF){
			// Map2Data runs before packing so the buffer holds the edited values rather than the
			// last-read ones.
			Map2Data();
			UpdateMapPageWr();
			g.mPageView=1;
			g.mWrMode=1;
			g.mRdMode=0;
			g.mMode=2;
		}
	}
	
	public void UpdateMapPageWr(){
		int ign;
		int x=0,temp=0;
		// Both buffers are zeroed over their first 1000 entries, so every slot not written below
		// goes out as 0.
		for(x=0;x<1000;x++){
			g.mWordIn[x]=0;
			g.mWordOut[x]=0;
		}
		g.mWordOut[0]=g.mTpsMin;
		g.mWordOut[1]=g.mTpsMax;
		
		ign=20;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mECTtemp[temp];
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=30;
		temp=0;
		while(temp<10){
			// Rows are written with fixed offsets added: 6000 here, 500 for ECT row 1, 1000 and
			// 10000 for the two IDLE rows. WB rows are written unchanged.
			g.mWordOut[ign]=g.mECTval[0][temp]+6000;
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=40;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mECTval[1][temp]+500;
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=50;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mIDLEtemp[temp];
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=60;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mIDLEval[0][temp]+1000;
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=70;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mIDLEval[1][temp]+10000;
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=80;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mWBtemp[temp];
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=90;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mWBval[0][temp];
			ign=ign+1;
			temp=temp+1;
		}
		
		ign=100;
		temp=0;
		while(temp<10){
			g.mWordOut[ign]=g.mWBval[1][temp];
			ign=ign+1;
			temp=temp+1;
		}
		
		//Acceleration Setup
		g.mWordOut[120]=g.mAccMain;
		// The timebase is sent inverted; the 5..100 range becomes 96..1, so for example 20 becomes
		// 81.
		g.mWordOut[121]=101-g.mAccTimeBase;
		g.mWordOut[122]=g.mAccTimeGap;
		
		g.mWordOut[123]=g.mAccRpmPw1;
		g.mWordOut[124]=g.mAccRpmPw2;
		g.mWordOut[125]=g.mAccRpmPw3;
		g.mWordOut[126]=g.mAccRpmPw4;
		g.mWordOut[127]=g.mAccRpmPw5;
		g.mWordOut[128]=g.mAccRpmPw6;
		g.mWordOut[129]=g.mAccRpmPw7;
		
		g.mWordOut[130]=0;
		g.mWordOut[131]=g.mAccMode;
		
		g.mWordOut[135]=g.mRevLimit;
		g.mWordOut[136]=g.mSWmode;
		g.mWordOut[137]=g.mLANUCHctrl;
		g.mWordOut[138]=g.mPITctrl;
		g.mWordOut[139]=g.mSHIFTctrl;
		g.mWordOut[140]=g.mVVAcltr;
	}
	
	// Parses a decimal text with two fractional digits into hundredths
	int String2Int(String sz){
		int data=0;
		int x;
		
		String su="";
		// The fraction text is cut to two digits, not rounded. For example, "12.345" gives "12" +
		// "34" = 1234, and "12" gives 1200. ".5" gives 50 because the integer part is empty, and
		// "12." gives 1200.
		x=sz.indexOf(".");
		String ss=sz.substring(x+1, sz.length());
		if(x==-1){
			data=Integer.parseInt(sz+"00");
		}
		else {
			// sz.substring(x+1, x+3) is safe here because ss has at least two characters after the
			// dot.
			if(ss.length()>=2) ss=sz.substring(x+1, x+3);
			else if(ss.length()==1) ss=ss+"0";
			else ss="00";
			if(x>0) su=sz.substring(0, x);
			data=Integer.parseInt(su+ss);
		}
		return data;
	}
	
	// Formats a value in hundredths as decimal text
	private String Int2String(int data){
		int x,y;
		String su;
		String sz;
		
		if(data==0) sz="0";
		else {
			sz=String.format("%d", data);
			// One or two digits are padded into "0.0n" or "0.nn". A two-character negative such as
			// -5 becomes "-0.05".
			if(sz.length()<3){
				if(sz.length()==2){
					if(sz.substring(0, 1).equals("-")){
						sz=sz.substring(1);
						sz="-0.0"+sz;
					}
					else sz="0."+sz;
				}
				else if(sz.length()==1) sz="0.0"+sz;
			}
			else{
				x=sz.length();
				String ss="."+sz.substring(x-2);
				y=ss.indexOf(".");
				// A zero fraction is dropped: 300 gives "3". A bare "-" integer part becomes "-0",
				// so -50 gives "-0.50".
				if(Integer.parseInt(ss.substring(y+1, ss.length()))>0){
					su=sz.substring(0, x-2);
					if(su.equals("-")) su=su+"0";
					sz=su+ss;
				}
				else sz=sz.substring(0, x-2);
			}
		}
		return sz;
	}
}
