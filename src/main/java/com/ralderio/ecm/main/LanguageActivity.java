/*
 * Lists the selectable languages and, on a tap, stores the row's index in the shared Globals as
 * mLanguage and closes the screen.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class LanguageActivity extends Activity {

    Globals mGlobal;
    TextView mTxtTitle;

    /**
     * Row position is the stored language index: position 0 is English, matching the mLanguage ==
     * 0 test for the title. mImgList is passed alongside as one icon per row.
     */
    String[] mSetupLanguage = {
            "English (United Kingdom)",
            "ไทย"
    };

    Integer[] mImgList = {
            R.drawable.black_icon,
            R.drawable.black_icon
    };

    ListView mList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);
        mGlobal = Globals.getInstance();

        mTxtTitle = (TextView) findViewById(R.id.szTitle);
        // The title is shown in the current language: any value other than 0 selects the Thai
        // text.
        if (mGlobal.mLanguage == 0) {
            mTxtTitle.setText("Language");
        } else {
            mTxtTitle.setText("ภาษา");
        }

        MenuListAdapter adapterList = new MenuListAdapter(LanguageActivity.this, mSetupLanguage, mImgList);

        mList = (ListView) findViewById(R.id.listMenu);
        mList.setAdapter(adapterList);
        mList.setDivider(new ColorDrawable(Color.WHITE));
        mList.setDividerHeight(1);
        mList.setBackgroundColor(Color.BLACK);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored directly with no check, so reordering
                // mSetupLanguage changes which language each index means.
                mGlobal.mLanguage = position;
                finish();
            }
        });
    }

}
