/*
 * Passes every broadcast it receives, unfiltered, to the ServiceActivity it was built with. The
 * intent filter it is registered under decides which messages arrive.
 */
package net.valsarex.onlinegame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each local message to the service screen.
 */
class FingerprintReceiver extends BroadcastReceiver {

	final ServiceActivity activity;

	FingerprintReceiver(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handleLocalMessage(context, intent);
	}
}
