/*
 * Shows AppItem entries in the platform's two-line list row, with the item's name on the top line
 * and its description below.
 */
package com.ln.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ln.applock.AppItem;

import java.util.ArrayList;

public class AppAdapter extends ArrayAdapter<AppItem> {

	public AppAdapter(Context context, ArrayList<AppItem> data) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row and puts the item's toString in text1, so the
		// next line overwrites that with the name.
		View row = super.getView(position, convertView, parent);
		AppItem item = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
		((TextView) row.findViewById(android.R.id.text2)).setText(item.getDescription());
		return row;
	}
}
