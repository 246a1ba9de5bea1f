package com.ralderio.ecm.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row per name: the icon of the same index and the name. The row count comes from the names.
 */
public class MenuListAdapter extends ArrayAdapter<String> {

	private final Activity mContext;
	private final String[] mItemName;
	private final Integer[] mImgId;

	public MenuListAdapter(Activity context, String[] itemName, Integer[] imgId) {
		super(context, R.layout.menu_list_row, itemName);
		mContext = context;
		mItemName = itemName;
		mImgId = imgId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = mContext.getLayoutInflater().inflate(R.layout.menu_list_row, parent, false);
		((ImageView) view.findViewById(R.id.rowIcon)).setImageResource(mImgId[position]);
		((TextView) view.findViewById(R.id.rowName)).setText(mItemName[position]);
		return view;
	}
}
