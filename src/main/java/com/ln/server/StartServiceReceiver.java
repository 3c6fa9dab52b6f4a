/*
 * Starts LockService for any broadcast it receives; the intent's action is not checked.
 */
package com.ln.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, LockService.class));
	}
}
