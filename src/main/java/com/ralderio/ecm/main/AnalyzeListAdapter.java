package com.ralderio.ecm.main;

import android.app.Activity;

/**
 * The hardware test's list: an icon and a name per row, as the menu lists show them.
 */
public class AnalyzeListAdapter extends MenuListAdapter {

	public AnalyzeListAdapter(Activity context, String[] itemName, Integer[] imgId) {
		super(context, itemName, imgId);
	}
}
