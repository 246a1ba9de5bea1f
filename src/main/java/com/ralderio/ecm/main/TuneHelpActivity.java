/*
 * Shows a help screen that lists the tune menu entries, each with an icon, a short name and a
 * longer description. onCreate inflates the layout and reads a language index from the object
 * returned by Globals.getInstance(). It uses that index to fill the title and two nine-slot string
 * arrays, then hands those arrays and a fixed icon array to a CustomListAdapter attached to the
 * screen's ListView. The three arrays are parallel, so an entry's icon, name and description must
 * sit at the same index in each.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Fills every text on the screen once, in onCreate; nothing is refreshed later, so a language
 * change only shows after the activity is created again.
 */
public class TuneHelpActivity extends Activity {
	/**
	 * Only its mLanguage field is read, and only once during onCreate.
	 */
	Globals mGlobal;
	TextView mTxtTitle;
	/**
	 * Entry names indexed 0 to 8, written by whichever language branch runs in onCreate. The
	 * length of 9 has to stay equal to imgid.length and mItemDetail.length, because the adapter
	 * receives all three together.
	 */
	String[] mItemName = new String[9];
	/**
	 * Icon resources in list order, fixed for every language. Index 0 (graph_mode1_icon) lines up
	 * with the "Mode 1" name and index 8 (wb_icon) with the WB-AFR entry. Reordering this array
	 * without also reordering both string arrays would pair icons with the wrong text.
	 */
	Integer[] imgid = {R.drawable.graph_mode1_icon,
					   R.drawable.spark_plug_icon,
					   R.drawable.injector_icon,
					   R.drawable.quickshifter_icon,
					   R.drawable.throttle_position_icon,
					   R.drawable.cold_start_icon,
					   R.drawable.graph_mode2_icon,
					   R.drawable.idle_start_icon,
					   R.drawable.wb_icon,		
					};
	/**
	 * Long descriptions, using the same index as mItemName; index 3, for example, describes the
	 * quickshifter entry.
	 */
	String[] mItemDetail = new String[9];
	
	/**
	 * Set after the adapter is built, so it is null until late in onCreate.
	 */
	ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tune_help_activity);
		mGlobal = Globals.getInstance();
		
	    mTxtTitle = (TextView)findViewById(R.id.szTitle);
		// Index 0 selects English. Each branch writes the title and all nine slots of both arrays,
		// so a branch that skipped a slot would leave a null string in that row.
		if(mGlobal.mLanguage ==0){		
		    mTxtTitle.setText("Tune Menu Help...");
			mItemName[0] = "Mode 1" ;
			mItemName[1] = "Ignition";
			mItemName[2] = "Injection";
			mItemName[3] = "Quickshifter";
			mItemName[4] = "Throttle";
			mItemName[5] = "Cold Start";
			mItemName[6] = "Mode 2";
			mItemName[7] = "Warmup & Idle";
			mItemName[8] = "WB-AFR";
			
			mItemDetail[0] = "Set up a table showing the degree of tuning the ignition. Tuning Fuel Injection Peter and click City The graph shows the tuning mode first.";
			mItemDetail[1] = "TABLE -tuning the degree of the ignition. Based on the graph from +5 to -5 degrees API with a value between.";
			mItemDetail[2] = "The injection grid tuning up the oil. On the basis of the graph API is between +30 to -30 %.";
			mItemDetail[3] = "Tuning the table to stop the operation of the ignition. When the switch click passive router. The shift value between 0-120 ms by 0 in the table is disabled, click passive router.";
			mItemDetail[4] = "TABLE -tuning the position of the throttle body. Between the minimum ( off the accelerator ) and the highest ( maximum throttle opening ) by the user through the menu must be closed. And open the throttle up to 1-2 times to get the correct value before tuning into the box.";
			mItemDetail[5] = "The oil injection grid tuning the Star Sprite . In the engine temperature With the scheduled time";
			mItemDetail[6] = "Set up a table showing the degree of tuning the ignition. Tuning Fuel Injection Peter and click City The graph shows the tuning in the second mode.";
			mItemDetail[7] = "TABLE -tuning the compensation of the engine. We start to As the temperature of the engine at that time.";
			mItemDetail[8] = "Tuning tables O. Hansen added. When a connection is added to the original. As an alternative, in order to analyze display for tuning settings. More precisely";
		}
		else if(mGlobal.mLanguage ==1){
		    // Index 1 selects Thai. Its nine entries follow the same order as the English ones, so
		    // the shared icon array still matches.
		    mTxtTitle.setText("ความช่วยเหลือเมนูจูน...");
			mItemName[0] = "กราฟ 1" ;
			mItemName[1] = "จูนองศาจุดระเบิด";
			mItemName[2] = "จูนการฉีดน้ำมัน";
			mItemName[3] = "คลิกชิฟเตอร์";
			mItemName[4] = "ตั้งเรือนลิ้นเร่ง";
			mItemName[5] = "ตั้งการติดเครื่อง";
			mItemName[6] = "กราฟ 2";		
			mItemName[7] = "ตั้งค่าชดเชย";
			mItemName[8] = "ตั้งค่าโอทูเสริม";	
			
			mItemDetail[0] = "ตั้งค่าให้ตารางแสดงค่าการจูนค่าองศาจุดระเบิด จูนการฉีดน้ำมัน และคลิกซิฟเตอร์ แสดงค่าการจูนในกราฟโหมด 1";
			mItemDetail[1] = "ตารางจูนค่าการค่าองศาจุดระเบิด บนพื้นฐานกราฟจาก API มีค่าระหว่าง +5 ถึง -5 องศา";
		    mItemDetail[2] = "ตารางจูนค่าการค่าการฉีดน้ำมัน บนพื้นฐานกราฟจาก API มีค่าระหว่าง +30 ถึง -30 %";
		    mItemDetail[3] = "ตารางจูนค่าการหยุดการทำงานของการจุดระเบิด เมื่อมีการกดสวิตซ์คลิกซิฟเตอร์ เนื่องจากการเปลี่ยนเกียร์ มีค่าระหว่าง 0-120 ms โดย 0 ในตารางคือยกเลิกการทำงานของคลิกซิฟเตอร์";
			mItemDetail[4] = "ตารางจูนค่าตำแหน่งเรือนลิ้นเร่ง ระหว่างค่าต่ำสุด(ปิดคันเร่ง) และค่าสูงสุด(เปิดคันเร่งสูงสุด) โดยเมื่อผู้ใช้งานเข้าไปในเมนูนี้ต้องทำการปิด และเปิดคันเร่งสูงสุด 1-2 ครั้ง เพื่อให้ได้ค่าที่ถูกต้องก่อนทำการจูนลงกล่อง";
		    mItemDetail[5] = "ตารางจูนค่าการฉีดน้ำมันขณะสตาร์ท์ ในค่าอุณหภูมิเครื่องยนต์ต่างๆ ด้วยเวลาที่กำหนดไว้";
			mItemDetail[6] = "ตั้งค่าให้ตารางแสดงค่าการจูนค่าองศาจุดระเบิด จูนการฉีดน้ำมัน และคลิกซิฟเตอร์ แสดงค่าการจูนในกราฟโหมด 2";
			mItemDetail[7] = "ตารางจูนค่าการชดเชยการทำงานของเครื่องยนต์ ขณะติดเครื่องไปแล้ว ตามค่าของอุณหภูมิเครื่องยนต์ในขณะนั้นๆ";
			mItemDetail[8] = "ตารางจูนค่าโอทูเสริม เมื่อมีการเชื่อมต่อเพิ่มเดิม เพื่อเป็นทางเลือกในการแสดงผลเพื่อวิเคราะห์สำหรับการจูนค่าต่างๆ ได้แม่นยำยิ่งขึ้น";			
		}else if(mGlobal.mLanguage ==2){
		    mTxtTitle.setText("Tune Menu Bantuan...");
			mItemName[0] = "Mode 1" ;
			mItemName[1] = "Menala darjah pencucuhan";
			mItemName[2] = "Suntikan Tuning Fuel";
			mItemName[3] = "Quickshifter";
			mItemName[4] = "Badan pendikit";
			mItemName[5] = "Tetapkan udara";
			mItemName[6] = "Mode 2";
			mItemName[7] = "Pampasan";
			mItemName[8] = "Dua tetapan video tambahan";
			
			mItemDetail[0] = "Sediakan jadual yang menunjukkan tahap penalaan pencucuhan. Suntikan Tuning Fuel Peter dan klik Bandar Graf menunjukkan mod penalaan yang pertama.";
			mItemDetail[1] = "JADUAL memperhalusi tahap pencucuhan. Berdasarkan graf dari 5 hingga -5 darjah API dengan nilai antara.";
			mItemDetail[2] = "Grid suntikan penalaan sehingga minyak. Atas dasar API graf adalah antara 30 hingga -30%.";
			mItemDetail[3] = "Menala meja untuk menghentikan operasi pencucuhan. Apabila suis klik router pasif. Nilai anjakan antara 0-120 ms oleh 0 dalam jadual di dilumpuhkan , klik meter pasif.";
			mItemDetail[4] = "JADUAL memperhalusi kedudukan badan pendikit. Antara minimum ( daripada pemecut ) dan yang paling tinggi (pembukaan pendikit maksimum) oleh pengguna melalui menu mesti ditutup. Dan membuka pendikit sehingga 1-2 kali untuk mendapatkan nilai yang betul sebelum penalaan ke dalam kotak.";
			mItemDetail[5] = "Grid suntikan minyak memperhalusi Bintang Sprite . Pada suhu enjin Dengan masa yang dijadualkan";
			mItemDetail[6] = "Sediakan jadual yang menunjukkan tahap penalaan pencucuhan. Suntikan Tuning Fuel Peter dan klik Bandar Graf menunjukkan tuning dalam mod kedua.";
			mItemDetail[7] = "JADUAL memperhalusi pampasan enjin. Kita mula dengan Semasa suhu enjin pada masa itu.";
			mItemDetail[8] = "Jadual Tuning O. Hansen ditambah. Apabila sambungan ditambah dengan yang asal. Sebagai alternatif , untuk menganalisis paparan untuk tetapan penalaan. Lebih tepat lagi";
		}
		else if(mGlobal.mLanguage ==3){
		    mTxtTitle.setText("Tune menu Bantuan...");
			mItemName[0] = "Mode 1" ;
			mItemName[1] = "Tuning derajat pengapian";
			mItemName[2] = "Tuning Fuel Injection";
			mItemName[3] = "Quickshifter";
			mItemName[4] = "Throttle body";
			mItemName[5] = "Mengatur udara";
			mItemName[6] = "Mode 2";
			mItemName[7] = "Kompensasi";
			mItemName[8] = "Dua pengaturan video tambahan";
			
			mItemDetail[0] = "Mengatur tabel yang menunjukkan tingkat tuning mesin. Tuning Fuel Injection Peter dan klik Kota Grafik menunjukkan modus tala pertama .";
			mItemDetail[1] = "TABLE - tuning derajat pengapian . Berdasarkan grafik dari 5 ke -5 derajat API dengan nilai antara .";
			mItemDetail[2] = "Grid injeksi tuning up minyak . Atas dasar grafik API adalah antara 30 sampai -30 % .";
			mItemDetail[3] = "Tuning meja untuk menghentikan operasi dari kunci kontak . Ketika saklar klik router pasif . Nilai pergeseran antara 0-120 ms oleh 0 di meja dinonaktifkan , klik meteran pasif .";
			mItemDetail[4] = "TABLE - tuning posisi throttle body . Antara minimum ( dari pedal gas ) dan tertinggi ( maksimum pembukaan throttle ) oleh pengguna melalui menu harus ditutup . Dan membuka throttle hingga 1-2 kali untuk mendapatkan nilai yang benar sebelum tuning ke kotak .";
			mItemDetail[5] = "Grid injeksi minyak tuning Bintang Sprite . Dalam suhu mesin Dengan waktu yang dijadwalkan";
			mItemDetail[6] = "Mengatur tabel yang menunjukkan tingkat tuning mesin. Tuning Fuel Injection Peter dan klik Kota Grafik menunjukkan tuning dalam modus kedua .";
			mItemDetail[7] = "TABLE - tuning kompensasi dari mesin . Kami mulai Sebagai suhu mesin saat itu .";
			mItemDetail[8] = "Tabel Tuning O. Hansen menambahkan . Ketika sambungan ditambahkan dengan aslinya . Sebagai alternatif , untuk menganalisis tampilan untuk pengaturan tuning. Lebih tepatnya";
		}
		// The adapter is built after the language branch, so it receives arrays that are already
		// filled. For language 0, row 2 gets "Injection", injector_icon and the ±30 % description.
		CustomListAdapter adapter = new CustomListAdapter(this, mItemName, imgid, mItemDetail);
		// The id comes from tune_help_activity, which is inflated above, so the lookup has to stay
		// after setContentView.
		mList = (ListView) findViewById(R.id.list);
	    mList.setAdapter(adapter);

		// The listener receives the row index as position, in the same 0 to 8 range used by the
		// three arrays.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

			}
		});
					
	}
}
