/*
 * Polls the foreground task every 500 ms on the main looper and opens LockScreen, flagged as
 * started by the service, when a locked package comes to the front. The service is its own
 * Runnable: onStartCommand schedules it, each run reschedules itself, and onDestroy cancels it.
 */
package com.ln.server;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ln.applock.Contrains;
import com.ln.applock.LockScreen;

import java.util.List;

public class LockService extends Service implements Runnable {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String lastPackage;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Removing any pending run first keeps repeated start commands from stacking several
		// polling loops.
		handler.removeCallbacks(this);
		handler.post(this);
		return START_STICKY;
	}

	@Override
	public void run() {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
		String front = tasks.isEmpty() ? getPackageName() : tasks.get(0).topActivity.getPackageName();
		// This app's own package, and an empty task list, never trigger a lock and are not
		// recorded. So after LockScreen closes, the same locked app coming back still equals
		// lastPackage and is not locked again.
		if (!front.equals(getPackageName()) && !front.equals(lastPackage)) {
			lastPackage = front;
			if (Contrains.getLockedPackages(getSharedPreferences(Contrains.SHAREDPREFERENCES, Contrains.MODE)).contains(front)) {
				Intent lock = new Intent(this, LockScreen.class);
				lock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				lock.putExtra(Contrains.ISSERVICE, true);
				startActivity(lock);
			}
		}
		handler.postDelayed(this, 500);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
