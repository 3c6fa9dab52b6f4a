/*
 * Lets the user toggle an "uninstall" protection flag backed by device-admin activation, start the
 * passcode change flow, view a banner ad and a list of linked apps, and follow a rating link. The
 * flag is read from preferences in onCreate, changed by the switch click and by onActivityResult,
 * and written back only in onDestroy. Rows of the app list are AppItem entries, and a tapped row's
 * link opens through a view intent.
 */
package com.ln.applock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ln.adapter.AppAdapter;

import java.util.ArrayList;

public class SettingScreen extends Activity {
	Button changePasscode;
	ImageView disableStop;
	ImageButton back;
	ImageButton rate1;
	ListView listView;

	SharedPreferences sharedPreference;
	/**
	 * Mirrors the switch image. It is saved under the "uninstall" key only in onDestroy, so the
	 * stored value changes only then.
	 */
	public boolean uninstall;
	ArrayList<AppItem> listapps = new ArrayList<AppItem>();
	AppAdapter adapter;
	private DevicePolicyManager mDPM;
	private ComponentName mAdminName;
	private static final int REQUEST_CODE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		sharedPreference = getSharedPreferences(
				Contrains.SHAREDPREFERENCES, Contrains.MODE);

 
		uninstall = sharedPreference.getBoolean("uninstall", false);
		changePasscode = findViewById(R.id.change_passcode);
		back = findViewById(R.id.back);
		rate1 = findViewById(R.id.rate1);
		listView = findViewById(R.id.listapps);
		disableStop = findViewById(R.id.lock_image);

		if (uninstall)
			disableStop.setImageResource(R.drawable.switch_on);

		else
			disableStop.setImageResource(R.drawable.switch_off);

		disableStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDPM = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
				mAdminName = new ComponentName(SettingScreen.this,
						DeviceAdmin.class);

				// When the admin is not yet active, the system activation screen is requested, and
				// its outcome arrives in onActivityResult under REQUEST_CODE.
				if (!mDPM.isAdminActive(mAdminName)) {

					Intent intent = new Intent(
							DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
							mAdminName);
					intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
							"Click on Activate button to secure your application.");
					startActivityForResult(intent, REQUEST_CODE);
				}
				// The flag and image flip at once. If an activation request was just launched,
				// onActivityResult later overwrites them: on when the user accepted, off
				// otherwise.
				if (!uninstall) {
					uninstall = true;
					disableStop.setImageResource(R.drawable.switch_on);
				} else {
					uninstall = false;
					disableStop.setImageResource(R.drawable.switch_off);
					// Turning protection off also drops the device-admin activation, so a later
					// tap asks for it again.
					mDPM.removeActiveAdmin(mAdminName);
				}

			}
		});
		final AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// start the request and load the ad
		adView.loadAd(adRequest);
		// The ad view is made visible only from onAdLoaded, so it keeps its layout visibility when
		// no ad loads.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// This method is called when an ad load succeeds
				super.onAdLoaded();
				Log.d("load success", "load success");
				// make the adView visible
				adView.setVisibility(View.VISIBLE);
			}
		});

		listapps.add(new AppItem(
				"Unlock Screen By Waving",
				"Lock Unlock Screen by cover sensor or waving. Very Easy.",
				"https://play.google.com/store/apps/details?id=com.lgstudio.wavetounlock"));
		listapps.add(new AppItem(
				"Lock screen like iphone",
				"Slide to unlock screen. Set Passcode to unlock screen.",
				"https://play.google.com/store/apps/details?id=com.ln.lockscreen"));
		listapps.add(new AppItem(
				"Screen Off",
				"Turn of screen only by click to icon app. Very Useful",
				"https://play.google.com/store/apps/details?id=com.ln.tapscreenoff"));
		listapps.add(new AppItem("Recent App",
				"Go to recent only by click to icon app. Very Useful. Save your button Home",
				"https://play.google.com/store/apps/details?id=com.ln.taskmanager"));

		adapter = new AppAdapter(this, listapps);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes listapps directly, which matches the order the items were
				// handed to the adapter.
				String link = listapps.get(position).getLink();
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(myIntent);

			}
		});
		changePasscode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The interstitial field of ListAppActivity is shown only when isLoaded reports
				// true, and the click carries on either way.
				if (ListAppActivity.interstitial.isLoaded()) {
					ListAppActivity.interstitial.show();
				}
				Intent intent = new Intent(SettingScreen.this, LockScreen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Contrains.ISSERVICE, false);
				// CHANGEPASSCODE true puts LockScreen into create mode even when a code is saved,
				// and it also makes its exitLock simply finish back to this screen.
				intent.putExtra(Contrains.CHANGEPASSCODE, true);
				startActivity(intent);

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ListAppActivity.interstitial.isLoaded()) {
					ListAppActivity.interstitial.show();
				}
				onBackPressed();

			}
		});
		rate1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String link = "https://play.google.com/store/apps/details?id=com.ln.applock";
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(myIntent);
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the activation request started from the switch uses REQUEST_CODE, so other results
		// leave the flag alone.
		if (requestCode == REQUEST_CODE) {

			if (resultCode == RESULT_OK) {
				uninstall = true;
				disableStop.setImageResource(R.drawable.switch_on);
			} else {
				uninstall = false;
				disableStop.setImageResource(R.drawable.switch_off);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// commit writes synchronously before the activity is torn down.
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putBoolean("uninstall", uninstall);

		editor.commit();
		super.onDestroy();

	}

	

}
