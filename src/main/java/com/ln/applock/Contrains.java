/*
 * Holds the preference keys and the process-wide locked-package set that the rest of the app reads
 * and edits directly. initialize must run before lockedPackages is touched, because the set starts
 * out null. commitChanges then writes the whole set back under LOCKEDPACKAGES.
 */
package com.ln.applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class Contrains {
	public static final int MODE = Context.MODE_MULTI_PROCESS;
	public static final String SHAREDPREFERENCES = "sharedpreferences";
	public static final String LOCKEDPACKAGES = "lockedpackages";
	public static final String PASSCODE = "passcode";
	public static final String BACKGROUND ="background"; 
	public static final String CHANGEPASSCODE="changepasscode";
	public static final String ISSERVICE="isservice";
	public static Set<String> lockedPackages;
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;
	
	
	public static void commitChanges(Context context) {
		Log.d("num package", lockedPackages.size() + "");
		prefs = context.getSharedPreferences(SHAREDPREFERENCES, MODE);
		editor = prefs.edit();
		editor.putStringSet(LOCKEDPACKAGES, lockedPackages);
		// commit writes synchronously, so the set is stored by the time this returns.
		editor.commit();
	}	
	public static Set<String> getLockedPackages(SharedPreferences prefs){
		// Copying into a new HashSet gives callers a set they can add to and remove from without
		// touching the instance the preferences returned. A missing key yields an empty set.
		return new HashSet<String>(prefs.getStringSet(LOCKEDPACKAGES,new HashSet<String>()));
	}

	public static void initialize(Context context){
		prefs = context.getSharedPreferences(SHAREDPREFERENCES, MODE);
		editor = prefs.edit();
		lockedPackages=getLockedPackages(prefs);
		
	}
}
