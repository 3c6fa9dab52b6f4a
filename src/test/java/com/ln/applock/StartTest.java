/*
 * Builds whatever activity the package manager lists as this app's launcher entry, and checks that
 * a fresh install shows it as LockScreen in create mode. Other tests use launch to enter the app
 * the way a user would.
 */
package com.ln.applock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static LockScreen launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ln.applock");
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast throws ClassCastException if the launcher activity is anything other than
		// LockScreen.
		return (LockScreen) Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void launcherShowsCreatePasscode() throws Exception {
		String shown = launch().passcodeText.getText().toString();
		System.out.println("LockScreen shows: " + shown);
		assertEquals("Create new passcode", shown);
	}
}
