/*
 * Robolectric end-to-end tests that drive the real activities, starting from the launcher intent.
 * The helpers chain together: launch builds the LockScreen, tap presses its digit buttons, and
 * next checks and builds the most recently started activity. openList creates passcode 1234 by
 * entering and confirming it to reach ListAppActivity. Shared preferences hold the passcode, the
 * locked packages and the uninstall flag. installNotes adds a fake launchable app so the list has
 * a row besides this app itself. Robolectric resets app state for each test, so a test must create
 * a passcode before it expects to unlock anything.
 */
package com.ln.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Uses the same file name and mode as the app, so tests read exactly what the code saved.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Contrains.SHAREDPREFERENCES, Contrains.MODE);
	}

	static void idle() {
		// Advances the main looper's clock by two seconds, which is long enough for several of
		// LockService's 500 ms polls to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void tap(LockScreen screen, String digits) {
		for (char digit : digits.toCharArray()) {
			// Subtracting '0' turns a character into its button index; for example '7' presses
			// number[7].
			screen.number[digit - '0'].performClick();
			// Idles after every press, so any work the screen posts for one digit is done before
			// the next digit is pressed.
			idle();
		}
	}

	static Intent started() {
		// Removes and returns the oldest started activity intent not yet read, so each intent is
		// seen only once; gives null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> ActivityController<T> next(Class<T> type) {
		Intent intent = started();
		// Fails here if the app started a different activity than expected; a null intent throws
		// instead.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the captured intent keeps its extras, such as ISSERVICE, visible to the
		// new activity.
		return Robolectric.buildActivity(type, intent).setup();
	}

	static ListAppActivity openList() throws Exception {
		// Eight digits on a first launch: 1234 as the new passcode, then 1234 again as its
		// confirmation.
		tap(StartTest.launch(), "12341234");
		return next(ListAppActivity.class).get();
	}

	static ActivityController<SettingScreen> openSettings() throws Exception {
		openList().findViewById(R.id.setting).performClick();
		return next(SettingScreen.class);
	}

	static void assertOpens(String link) {
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link, view.getDataString());
	}

	static void installNotes() {
		// A made-up package with a MAIN/LAUNCHER filter; the list test expects it in row 0, before
		// App Lock.
		ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(notes);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(notes, launcher);
	}

	static View tapRow(ListAppActivity list, int position) {
		ListView rows = list.findViewById(R.id.listapp);
		// The position doubles as the row id; getChildAt assumes the row is laid out, which holds
		// for these short lists.
		rows.performItemClick(rows.getChildAt(position), position, position);
		idle();
		// Reads the child again after idling, so callers see the row as it is drawn after the tap.
		return rows.getChildAt(position);
	}

	static int shown(View image) {
		// Gives the drawable resource the image was created from, such as R.drawable.switch_on, so
		// tests compare resource ids.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void createPasscodeSavesItOnlyWhenConfirmed() throws Exception {
		// 1234 as the new passcode and 5678 as a mismatching confirmation, so nothing may be
		// stored.
		tap(StartTest.launch(), "12345678");
		assertEquals("Confirm passcode incorrect", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains(Contrains.PASSCODE));

		// A fresh launch after the failed attempt must still be able to create 1234.
		openList();
		assertEquals(1234, prefs().getInt(Contrains.PASSCODE, 0));
	}

	@Test
	public void unlockOpensListOnlyWithRightPasscode() throws Exception {
		openList();
		LockScreen screen = StartTest.launch();
		// Once a passcode exists, the launcher screen asks for it instead of creating one.
		assertEquals("Enter passcode", screen.passcodeText.getText().toString());
		tap(screen, "9999");
		assertEquals("Passcode incorrect", ShadowToast.getTextOfLatestToast());
		// After a wrong entry the first dot shows empty again, meaning the input was cleared.
		assertEquals(R.drawable.emptydot, shown(screen.dot[0]));

		tap(screen, "1234");
		// If the wrong code had started anything, that intent would be read here first and the
		// class check would fail.
		next(ListAppActivity.class);
	}

	@Test
	public void zeroPasscodeLocksLikeAnyOther() throws Exception {
		// Checks that 0000 is stored and enforced like any other code, although 0 is also the
		// default these tests pass to getInt.
		tap(StartTest.launch(), "00000000");
		next(ListAppActivity.class);
		LockScreen screen = StartTest.launch();
		assertEquals("Enter passcode", screen.passcodeText.getText().toString());
		tap(screen, "0000");
		next(ListAppActivity.class);
	}

	@Test
	public void appListLocksTappedAppUntilTappedAgain() throws Exception {
		installNotes();
		ListAppActivity list = openList();
		ListView rows = list.findViewById(R.id.listapp);
		// Two rows: the fake notes app and this app, labelled App Lock.
		assertEquals(2, rows.getChildCount());
		View notes = rows.getChildAt(0);
		assertEquals("App Lock", ((TextView) rows.getChildAt(1).findViewById(R.id.item_text)).getText());
		// The icon loaded from the package manager is shown in item_image.
		assertTrue(((ImageView) notes.findViewById(R.id.item_image)).getDrawable() != null);
		assertEquals(R.drawable.switch_off, shown(notes.findViewById(R.id.lock_image)));

		assertEquals(R.drawable.switch_on, shown(tapRow(list, 0).findViewById(R.id.lock_image)));
		assertTrue(Contrains.getLockedPackages(prefs()).contains("com.example.notes"));
		// A new activity instance builds its rows again, so switch_on here shows the lock was
		// stored and not only drawn.
		list = Robolectric.buildActivity(ListAppActivity.class).setup().get();
		rows = list.findViewById(R.id.listapp);
		assertEquals(R.drawable.switch_on, shown(rows.getChildAt(0).findViewById(R.id.lock_image)));

		assertEquals(R.drawable.switch_off, shown(tapRow(list, 0).findViewById(R.id.lock_image)));
		assertFalse(Contrains.getLockedPackages(prefs()).contains("com.example.notes"));
	}

	@Test
	public void changePasscodeSavesNewOneAndCloses() throws Exception {
		// Change passcode reopens LockScreen in create mode; 43214321 enters 4321 and confirms it.
		openSettings().get().findViewById(R.id.change_passcode).performClick();
		LockScreen screen = next(LockScreen.class).get();
		assertEquals("Create new passcode", screen.passcodeText.getText().toString());
		tap(screen, "43214321");
		assertEquals("Passcode change successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(4321, prefs().getInt(Contrains.PASSCODE, 0));
		// After a successful change, the screen finishes itself.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void uninstallSwitchAsksForDeviceAdminAndKeepsState() throws Exception {
		ActivityController<SettingScreen> settings = openSettings();
		View lock = settings.get().findViewById(R.id.lock_image);
		// Turning the switch on first asks the system to add DeviceAdmin as a device admin.
		lock.performClick();
		Intent ask = started();
		ComponentName admin = new ComponentName(settings.get(), DeviceAdmin.class);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		// A cancelled request must leave the switch off.
		shadowOf(settings.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.switch_off, shown(lock));
		lock.performClick();
		shadowOf(settings.get()).receiveResult(started(), Activity.RESULT_OK, null);
		assertEquals(R.drawable.switch_on, shown(lock));
		// The uninstall flag is checked only after the screen is destroyed, so it must be stored
		// by then.
		settings.pause().stop().destroy();
		assertTrue(prefs().getBoolean("uninstall", false));

		DevicePolicyManager dpm = RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class);
		// Marks DeviceAdmin active, so a new screen shows the switch on; turning it off then
		// deactivates the admin without another request.
		shadowOf(dpm).setActiveAdmin(admin);
		lock = Robolectric.buildActivity(SettingScreen.class).setup().get().findViewById(R.id.lock_image);
		assertEquals(R.drawable.switch_on, shown(lock));
		lock.performClick();
		assertEquals(R.drawable.switch_off, shown(lock));
		assertFalse(dpm.isAdminActive(admin));
	}

	@Test
	public void settingsOpensLinksAndBackLeaves() throws Exception {
		SettingScreen settings = openSettings().get();
		// The banner is expected to stay GONE, because no ad ever loads here.
		assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
		ListView apps = settings.findViewById(R.id.listapps);
		assertEquals(4, apps.getChildCount());
		// Row 3 is the fourth AppItem; its two text lines come from the item's name and
		// description.
		View recent = apps.getChildAt(3);
		assertEquals("Recent App", ((TextView) recent.findViewById(android.R.id.text1)).getText());
		assertEquals("Go to recent only by click to icon app. Very Useful. Save your button Home",
				((TextView) recent.findViewById(android.R.id.text2)).getText());
		// Clicking a row opens that item's link with ACTION_VIEW.
		apps.performItemClick(recent, 3, 3);
		assertOpens("https://play.google.com/store/apps/details?id=com.ln.taskmanager");
		settings.findViewById(R.id.rate1).performClick();
		assertOpens("https://play.google.com/store/apps/details?id=com.ln.applock");
		// Back finishes the settings screen.
		settings.findViewById(R.id.back).performClick();
		assertTrue(settings.isFinishing());
	}
}
