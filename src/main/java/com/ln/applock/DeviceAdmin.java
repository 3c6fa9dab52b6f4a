/*
 * Empty device-admin receiver; the settings screen names this component when it asks for admin
 * rights.
 */
package com.ln.applock;

import android.app.admin.DeviceAdminReceiver;

public class DeviceAdmin extends DeviceAdminReceiver {
}
