/*
 * Fills each list row from three parallel arrays at the same position: the icon resource, the
 * title, and the detail text.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row per title: the icon of the same index, the title and its detail text (may be empty).
 */
public class CustomListAdapter extends ArrayAdapter<String> {

	private final Activity mContext;
	private final String[] mItemName;
	private final Integer[] mImgId;
	private final String[] mItemDetail;

	public CustomListAdapter(Activity context, String[] itemName, Integer[] imgId, String[] itemDetail) {
		// The row count comes from itemName, so imgId and itemDetail must have at least as many
		// entries, or getView fails on the later rows.
		super(context, R.layout.custom_list_row, itemName);
		mContext = context;
		mItemName = itemName;
		mImgId = imgId;
		mItemDetail = itemDetail;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused, and all three fields are set again every time, so it never
		// keeps the text or icon of its old position.
		if (view == null)
			view = mContext.getLayoutInflater().inflate(R.layout.custom_list_row, parent, false);
		((ImageView) view.findViewById(R.id.rowIcon)).setImageResource(mImgId[position]);
		((TextView) view.findViewById(R.id.rowName)).setText(mItemName[position]);
		((TextView) view.findViewById(R.id.rowDetail)).setText(mItemDetail[position]);
		return view;
	}
}
