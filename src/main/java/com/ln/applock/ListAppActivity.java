/*
 * Lists every launcher-visible app as a row with a lock switch, and lets the user lock or unlock
 * an app by tapping its row. onCreate initializes Contrains, starts an interstitial ad request,
 * and asks the package manager for all MAIN/LAUNCHER activities. Each result is wrapped in a
 * LaunchableAppInfo and handed to CustomListViewAdapter. A row tap passes its position to the
 * adapter and then commits the change through Contrains. The settings button opens SettingScreen.
 */
package com.ln.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ln.adapter.CustomListViewAdapter;
import com.ln.util.LaunchableAppInfo;

import java.util.ArrayList;

public class ListAppActivity extends Activity {
	/**
	 * Static, so every instance shares it; it is replaced each time this activity is created.
	 */
	public static InterstitialAd interstitial;
	CustomListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_app);
		Contrains.initialize(this);
		interstitial = new InterstitialAd(this);
		interstitial.loadAd(new AdRequest.Builder().build());

		PackageManager pm = getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<LaunchableAppInfo> apps = new ArrayList<LaunchableAppInfo>();
		// Gives one row per launcher activity, so an app with two launcher entries gets two rows;
		// flag 0 adds no extra match options.
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			apps.add(new LaunchableAppInfo(info.loadLabel(pm), info.loadIcon(pm), info.activityInfo.packageName));
		}
		adapter = new CustomListViewAdapter(this, R.layout.row_list, apps);
		ListView listView = findViewById(R.id.listapp);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.processLockedPackages(position);
				// Runs after every tap, so the toggle is written at once; AppTest reads the locked
				// set from shared preferences right after a tap and after rebuilding the activity.
				Contrains.commitChanges(ListAppActivity.this);
			}
		});
		findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ListAppActivity.this, SettingScreen.class));
			}
		});
	}
}
