/*
 * Binds each installed-app entry to a list row showing its label, icon and a lock switch, and
 * reuses recycled rows through a holder kept in the view tag. The switch image reflects whether
 * the package name is in the shared locked set held by Contrains. processLockedPackages flips that
 * membership for a tapped position and then rebinds the list. Changes made here stay in memory
 * until Contrains.commitChanges writes them out.
 */
package com.ln.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ln.applock.Contrains;
import com.ln.applock.R;
import com.ln.util.LaunchableAppInfo;

import java.util.ArrayList;

public class CustomListViewAdapter extends ArrayAdapter {

	private Context context;
	private ArrayList<LaunchableAppInfo> data = new ArrayList<LaunchableAppInfo>();

	public CustomListViewAdapter(Context context, int layoutResourceId, ArrayList<LaunchableAppInfo> data) {

		super(context, layoutResourceId, data);
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RecordHolder holder = null;

		if (row == null) {
			// The context given to the constructor must be an Activity, or this cast throws.
			// Inflating with attachToRoot false lets the ListView add the row itself.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.row_list, parent, false);

			holder = new RecordHolder();
			holder.txtTitle = row.findViewById(R.id.item_text);
			holder.imageItem = row.findViewById(R.id.item_image);
			holder.lockImage = row.findViewById(R.id.lock_image);

			// Storing the holder in the tag lets a recycled row skip the three view lookups on
			// later binds.
			row.setTag(holder);
			
		} else {
			holder = (RecordHolder) row.getTag();
		}

		LaunchableAppInfo appInfo = data.get(position);
		
		holder.txtTitle.setText(appInfo.label);
		holder.txtTitle.setTypeface(Typeface.SERIF);
		
		holder.imageItem.setImageDrawable(appInfo.icon);
		holder.lockImage.setImageDrawable(appInfo.lockIcon);
		// The switch is chosen from the shared set on every bind, so a recycled row never keeps
		// the previous row's state.
		if(Contrains.lockedPackages.contains(appInfo.packageName)){
			holder.lockImage.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_on));
		
		}else{
			holder.lockImage.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_off));
			
		}

		
		return row;

	}

	public void processLockedPackages(int position) {
		LaunchableAppInfo appInfo = data.get(position);
		if (Contrains.lockedPackages.contains(appInfo.packageName)) {
			Contrains.lockedPackages.remove(appInfo.packageName);
		} else {
			Contrains.lockedPackages.add(appInfo.packageName);
		}
		// Rebinding the visible rows is what makes the tapped row's switch flip on screen.
		notifyDataSetChanged();
	}

	static class RecordHolder {
		TextView txtTitle;
		ImageView imageItem;
		ImageView lockImage;
	}
}
