package com.ralderio.ecm.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * File and folder picker. It starts in mGlobal.mFilePath; ".." goes up, a folder row goes into
 * it. Picking a file, or the current folder with the button, stores that folder in
 * mGlobal.mFilePath and returns RESULT_OK with "GetPath" (the folder, no trailing slash) and
 * "GetFileName" (the bare name, "" for a folder).
 */
public class FileSelects extends Activity {

    Globals mGlobal;
    File mDir;
    TextView mPath;
    ArrayAdapter<String> mFilesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_selects);
        mGlobal = Globals.getInstance();

        mPath = (TextView) findViewById(R.id.szPath);
        mFilesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.listFiles);
        list.setAdapter(mFilesAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String name = mFilesAdapter.getItem(position);
                if (name.equals("..")) {
                    mDir = mDir.getParentFile();
                    ShowDir();
                } else if (name.endsWith("/")) {
                    mDir = new File(mDir, name.substring(0, name.length() - 1));
                    ShowDir();
                } else {
                    ReturnPath(name);
                }
            }
        });

        mDir = new File(mGlobal.mFilePath);
        ShowDir();
    }

    public void selectFolder(View view) {
        ReturnPath("");
    }

    // Folders are listed with a trailing "/", then files, each group sorted by name.
    private void ShowDir() {
        mPath.setText(mDir.getPath());
        mFilesAdapter.clear();
        if (mDir.getParentFile() != null) mFilesAdapter.add("..");
        File[] files = mDir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) mFilesAdapter.add(f.getName() + "/");
        }
        for (File f : files) {
            if (!f.isDirectory()) mFilesAdapter.add(f.getName());
        }
    }

    private void ReturnPath(String fileName) {
        mGlobal.mFilePath = mDir.getPath();
        Intent intent = new Intent();
        intent.putExtra("GetPath", mDir.getPath());
        intent.putExtra("GetFileName", fileName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
