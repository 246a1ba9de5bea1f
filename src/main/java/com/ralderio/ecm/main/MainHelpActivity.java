/*
 * Shows a help screen for the main menu: a title and a list of seven rows, each with a name, an
 * icon and a detail text. onCreate reads the language index from the object returned by
 * Globals.getInstance() and fills the title and two string arrays with text for that index. It
 * then hands those arrays, with a fixed icon array, to a CustomListAdapter that backs the
 * ListView. Row clicks are accepted but do nothing. ButtonGuide writes three guide fields on the
 * same Globals object and then closes the screen.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Builds its whole display once in onCreate and overrides no other lifecycle method, so the text
 * shown matches the language index read when the activity was created.
 */
public class MainHelpActivity extends Activity {

    /**
     * Set in onCreate and read again by ButtonGuide, so ButtonGuide relies on onCreate having run
     * first.
     */
    Globals mGlobal;

    ListView mList;
    /**
     * Row names. Index i here, in imgid and in mItemDetail describes the same row, so all three
     * arrays must keep the same length, currently seven.
     */
    String[] mItemName = new String[7];

    /**
     * Icons in row order, seven entries to match the two string arrays. Adding a row means adding
     * an entry here and growing both string arrays by one.
     */
    Integer[] imgid = {
            R.drawable.gauge_icon,
            R.drawable.tune_icon,
            R.drawable.datalog_icon,
            R.drawable.save_open_icon,
            R.drawable.engine_yellow_icon,
            R.drawable.bootloader2_icon,
            R.drawable.setup_icon,
    };
    /**
     * Detail text for each row, filled by the same language branch that fills mItemName.
     */
    String[] mItemDetail = new String[7];
    TextView mTxtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups find no
        // views.
        setContentView(R.layout.main_help_activity);

        // Fetched before the language test because mLanguage is read from it on the following
        // lines.
        mGlobal = Globals.getInstance();
        mTxtTitle = (TextView)findViewById(R.id.szTitle);

        // Each branch, for index 0, 1, 2 or 3, fills all seven names and all seven details. For
        // any other value no branch runs. The title then keeps whatever text the layout gives it,
        // every array entry stays null, and those nulls are what the adapter receives.
        if(mGlobal.mLanguage == 0) {
            mTxtTitle.setText("Main Menu Help...");

            mItemName[0] = "Mornitor";
            mItemName[1] = "Ecm Tune";
            mItemName[2] = "Data Logger";
            mItemName[3] = "Save & Open";
            mItemName[4] = "Error Code";
            mItemName[5] = "Upgrade Fw.";
            mItemName[6] = "Setup";

            mItemDetail[0] = "The system displays the information In the camera at that time. In the form of a gauge. And channel display Users can adjust the format. Hide or open the display itself.";
            mItemDetail[1] = "Tuning table settings On the basis of the information from the graph API, users can adjust the fuel injection, ignition to start the engine. And tuning else was the same in all respects with the computer program.";
            mItemDetail[2] = "Show data for various functions In the form of time chart To compare the values that occurred at that time. Users can adjust the time settings to store and display data can be retrieved Union after the file has been saved.";
            mItemDetail[3] = "For the record And open files using the tuning values \u200b\u200bin the tables. Users can record data either in the machine. And external memory";
            mItemDetail[4] = "Check out the menu for the running of the box. The channel model code of malfunction. Which are both worth a malfunction due to a sensor at that time. And the crash box has been saved. To browse later";
            mItemDetail[5] = "Upgrading the software of the Ecm in various versions. According to the company's API has been enhanced to allow users to use the software Ecm box complete with new functions, the company has developed more in the future. Users can upgrade manually";
            mItemDetail[6] = "The operation of the system. The wireless connection and other functions.";

        } else if(mGlobal.mLanguage == 1) {
            mTxtTitle.setText("ความช่วยเหลือเมนูหลัก...");

            mItemName[0] = "หน้าปัดแสดงผล";
            mItemName[1] = "ตารางจูน";
            mItemName[2] = "ข้อมูล DataLogger";
            mItemName[3] = "บันทึก/เปิดไฟล์";
            mItemName[4] = "เช็คข้อผิดพลาด";
            mItemName[5] = "อัพเกรดกล่อง";
            mItemName[6] = "ตั้งค่า";

            mItemDetail[0] = "ระบบจะแสดงค่าข้อมูลต่างๆ ในการทำงานของกล่องในขณะนั้นๆ ในรูปแบบของเกจวัด และช่องแสดงค่า ผู้ใช้งานสามารถทำการปรับรูปแบบ ซ่อนหรือเปิดค่าการแสดงผลต่างๆเองได้";
            mItemDetail[1] = "ตารางจูนค่าต่างๆ บนพื้นฐานของค่าข้อมูลจากกราฟของ API ซึ่งผู้ใช้งานสามารถปรับค่าการจุดระเบิด การฉีดน้ำมัน การสตาร์ทเครื่องยนต์ และการปรับจูนอื่นได้เหมือนกันกับทางโปรแกรมคอมพิวเตอร์ทุกประการ";
            mItemDetail[2] = "ข้อมูลสำหรับแสดงการทำงานต่างๆ ในรูปแบบของกราฟเวลา เพื่อเปรียบเทียบค่าต่างๆที่เกิดขึ้นในเวลาในขณะนั้นๆ ผู้ใช้งานสามารถทำการปรับตั้งค่าเวลาในการจัดเก็บ การแสดงผล และสามารถเรียกดูข้อมูลย้นหลังจากไฟล์ที่ได้ทำการบันทึกไว้ได้";
            mItemDetail[3] = "เมนูสำหรับบันทึก และเปิดไฟล์ที่ใช้จูนค่าในตารางต่างๆ ผู้ใช้งานสามารถบันทึกข้อมูลได้ทั้งในตัวเครื่อง และหน่วยความจำภายนอก";
            mItemDetail[4] = "เมนูสำหรับตรวจสอบการทำงานต่วงๆของกล่อง ในรูปแบบชองโค๊ดการทำงานที่ผิดพลาด ซึ่งมีทั้งค่าการทำงานที่ผิดปกติเนื่องจากเซ็นเซอร์ในขณะนั้นๆ และความผิดพลาดที่กล่องได้ทำการบันทึกไว้ เพื่อเรียกดูภายหลังได้";
            mItemDetail[5] = "อัพเกรดซอฟแวร์ของกล่อง Ecm ให้อยู่ในเวอร์ชั่นต่างๆ ตามที่ทางบริษัท API ได้ทำการปรับปรุงเพื่อให้ผู้ใช้งานได้ใช้ซอฟแวร์กล่อง Ecm ที่ทันสมัย หากมีฟังก์ชั่นใหม่ๆที่ทางบริษัทได้พัฒนาเพิ่มเติมอีกในอนาคต โดยผู้ใช้งานสามารถทำการอัพเกรดได้ค้วยตนเอง";
            mItemDetail[6] = "ตั้งค่าการทำงานต่างๆของระบบ การเชื่อมต่อไร้สาย ภาษา และการทำงานอื่นๆ";
        } else if(mGlobal.mLanguage == 2) {
            mTxtTitle.setText("Menu Utama Bantuan...");

            mItemName[0] = "Panel paparan";
            mItemName[1] = "Jadual Tuning";
            mItemName[2] = "DataLogger Maklumat";
            mItemName[3] = "Save/Terbuka";
            mItemName[4] = "Daftar ralat";
            mItemName[5] = "Upgrade kamera";
            mItemName[6] = "Setup";

            mItemDetail[0] = "Sistem ini memaparkan maklumat Dalam kamera pada masa itu. Dalam bentuk tolok. Dan paparan saluran Pengguna boleh menyesuaikan format. Menyembunyikan atau membuka paparan itu sendiri.";
            mItemDetail[1] = "Tetapan jadual Tuning Berdasarkan maklumat dari API graf, pengguna boleh melaraskan suntikan bahan api, nyalaan untuk menghidupkan enjin. Dan penalaan pun adalah sama dalam semua hal dengan program komputer.";
            mItemDetail[2] = "Persembahan data untuk pelbagai fungsi Dalam bentuk carta masa Untuk membandingkan nilai-nilai yang berlaku pada masa itu. Pengguna boleh melaraskan tetapan masa untuk menyimpan dan memaparkan data boleh diambil Union selepas fail telah disimpan.";
            mItemDetail[3] = "Untuk rekod Dan membuka fail menggunakan nilai penalaan dalam jadual. Pengguna boleh merakam data sama ada di dalam mesin. Dan memori luaran";
            mItemDetail[4] = "Semak menu untuk berjalan dari kotak. Kod model saluran kerosakan. Yang kedua-duanya bernilai kerosakan akibat sensor pada masa itu. Dan kotak kemalangan itu telah disimpan. Untuk menyemak imbas kemudian";
            mItemDetail[5] = "Menaik taraf perisian daripada Ecm dalam pelbagai versi. Menurut API syarikat itu telah dipertingkatkan untuk membolehkan pengguna untuk menggunakan kotak Ecm perisian yang lengkap dengan fungsi-fungsi baru , syarikat itu telah membangunkan lebih pada masa akan datang . Pengguna boleh menaik taraf secara manual";
            mItemDetail[6] = "Operasi sistem. Sambungan wayarles dan fungsi lain.";

        } else if(mGlobal.mLanguage == 3) {
            // Uses the same title string as index 2. Only the row names and details differ between
            // these two branches.
            mTxtTitle.setText("Menu Utama Bantuan...");

            mItemName[0] = "Panel Display";
            mItemName[1] = "Tuning Tabel";
            mItemName[2] = "Datalogger Informasi";
            mItemName[3] = "Save/Terbuka";
            mItemName[4] = "Periksa error";
            mItemName[5] = "Upgrade kamera";
            mItemName[6] = "Setup";

            mItemDetail[0] = "Sistem menampilkan informasi Di kamera saat itu . Dalam bentuk alat ukur . Dan tampilan channel Pengguna dapat mengatur format . Menyembunyikan atau membuka layar itu sendiri .";
            mItemDetail[1] = "Pengaturan meja Tuning Berdasarkan informasi dari grafik API , pengguna dapat menyesuaikan injeksi bahan bakar , pengapian untuk menghidupkan mesin . Dan tuning yang lain adalah sama dalam segala hal dengan program komputer .";
            mItemDetail[2] = "Tampilkan data untuk berbagai fungsi Dalam bentuk grafik waktu Untuk membandingkan nilai-nilai yang terjadi pada waktu itu . Pengguna dapat menyesuaikan pengaturan waktu untuk menyimpan dan menampilkan data dapat diambil Uni setelah file telah disimpan .";
            mItemDetail[3] = "Sebagai catatan Dan membuka file menggunakan nilai tala di tabel . Pengguna dapat merekam data baik dalam mesin . Dan memori eksternal";
            mItemDetail[4] = "Memeriksa menu untuk menjalankan kotak . Kode model saluran kerusakan . Yang keduanya bernilai kerusakan karena sensor pada waktu itu . Dan kotak kecelakaan telah disimpan . Untuk menelusuri kemudian";
            mItemDetail[5] = "Upgrade perangkat lunak dari Ecm dalam berbagai versi . Menurut API perusahaan telah ditingkatkan untuk memungkinkan pengguna untuk menggunakan kotak Ecm software lengkap dengan fungsi baru , perusahaan telah mengembangkan lebih di masa depan . Pengguna dapat meng-upgrade secara manual";
            mItemDetail[6] = "Pengoperasian sistem. Koneksi nirkabel dan fungsi lainnya ";
        }

        // Built after the language branch so it receives the filled arrays. Names, icons and
        // details are matched to rows by array position.
        CustomListAdapter adapter = new CustomListAdapter(this, mItemName, imgid, mItemDetail);
        // The list view comes from the same layout inflated by setContentView above.
        mList= (ListView)findViewById(R.id.list);
        mList.setAdapter(adapter);
        // Items are informational only; clicks do nothing
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

    }

    /**
     * Closes the help screen after updating guide state. mGuideMode is cleared, mGuideCount is
     * reset to 0 and mGuideModeF is set to true. The View argument is not used.
     */
    public void ButtonGuide(View view) {

        mGlobal.mGuideMode = false;
        mGlobal.mGuideCount = 0;
        mGlobal.mGuideModeF = true;
        // Called last so that all three guide fields are already written on the Globals object
        // when the activity ends. On Android, finish removes this activity, and the one below it
        // in the task's back stack comes forward.
        finish();

    }

}
