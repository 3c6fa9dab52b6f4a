/*
 * Tests LockService against a faked running-task list. Each test starts the service from the
 * intent the app itself sent, sets the front task, idles the main looper so a poll runs, and then
 * checks which activity, if any, was started. The tests use AppTest's helpers; the locking test
 * opens the list first, which also creates passcode 1234.
 */
package com.ln.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

import com.ln.server.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	static void startLockService() {
		// Takes the service intent the app sent, so the test fails if launching never started
		// LockService.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LockService.class.getName(), service.getComponent().getClassName());
		// startCommand posts the first poll; later polls run only when the looper is idled.
		Robolectric.buildService(LockService.class, service).create().startCommand(0, 1);
	}

	static void bringToFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		// The service's getRunningTasks(1) then returns this single task.
		shadowOf(manager).setTasks(Collections.singletonList(task));
		AppTest.idle();
	}

	@Test
	public void lockedAppInFrontAsksForPasscodeOnce() throws Exception {
		AppTest.installNotes();
		ListAppActivity list = AppTest.openList();
		startLockService();
		AppTest.tapRow(list, 0);
		bringToFront("com.example.notes");
		LockScreen lock = AppTest.next(LockScreen.class).get();
		assertTrue(lock.getIntent().getBooleanExtra(Contrains.ISSERVICE, false));
		// Back must not close a lock screen that the service started.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		AppTest.tap(lock, "1234");
		assertTrue(lock.isFinishing());
		bringToFront("com.example.notes");
		// The same app coming to the front again after LockScreen must not start a second lock.
		assertNull(AppTest.started());
	}

	@Test
	public void launchStartsServiceThatLeavesUnlockedAppAlone() throws Exception {
		StartTest.launch();
		startLockService();
		bringToFront("com.example.mail");
		assertNull(AppTest.started());
	}
}
