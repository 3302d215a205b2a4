package com.fs.activities;

import android.app.admin.DeviceAdminReceiver;

/**
 * Stub for device admin functionality.
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver
{
}
