package com.airpush.android;

import android.content.Context;

/**
 * Stand-in for the Airpush push-ad service, which no registry serves: it sends no notifications.
 */
public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean testMode) {
	}
}
