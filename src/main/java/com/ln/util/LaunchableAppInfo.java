/*
 * Mutable record of one launchable app's label, icon and package name; the constructor leaves
 * lockIcon null.
 */
package com.ln.util;

import android.graphics.drawable.Drawable;

public class LaunchableAppInfo {
	public CharSequence label;
	public Drawable icon;
	public Drawable lockIcon;
	public String packageName;

	public LaunchableAppInfo(CharSequence label, Drawable icon, String packageName) {
		this.label = label;
		this.icon = icon;
		this.packageName = packageName;
	}
}
