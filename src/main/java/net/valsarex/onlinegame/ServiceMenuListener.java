/*
 * Carries out the service menu's six actions on the ServiceActivity passed in, writing results to
 * its statusText or handing them to other apps through intents. Position 0 flips the saved debug
 * flag and copies it into the screen's DEBUG field. Position 2 broadcasts the signing-certificate
 * fingerprints, within the process, under the action the screen's FingerprintReceiver listens for.
 * Positions 3 to 5 share getState and the DebugLog text.
 */
package net.valsarex.onlinegame;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.content.LocalBroadcastManager;

import com.common.debug.DebugLog;
import com.pushhub.PushHub;

import net.valsarex.onlinegamewithbilling.StringResources;

import java.security.MessageDigest;

/**
 * Runs the service menu item at the clicked position, in the order that onCreateDialog lists them.
 */
class ServiceMenuListener implements DialogInterface.OnClickListener {

	private final static String TAG = "WSK:ServiceActivity";

	final ServiceActivity activity;

	ServiceMenuListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Debug on/off; the menu is built anew on its next opening
			DebugLog.setEnabled(!DebugLog.isEnabled());
			activity.DEBUG = DebugLog.isEnabled();
			// This must be the id the screen creates its menu dialog under; otherwise the cached
			// dialog keeps the old on/off label.
			activity.removeDialog(200);
			break;
		case 1:
			// Test push subscription
			PushHub hub = new PushHub(activity, activity.getString(StringResources.pm_sender_id),
					activity.getString(StringResources.pm_hub), activity.getString(StringResources.pm_endpoint));
			// The text that register returns is shown as it is; the service test expects the same
			// text again on a second subscription.
			activity.statusText.setText(hub.register("test"));
			break;
		case 2:
			// Fingerprint for VK SDK
			Intent fingerprint = new Intent("VK_FINGERPRINT");
			fingerprint.putExtra("fingerprint", getCertificateFingerprints());
			// This goes through LocalBroadcastManager, so only receivers registered in this
			// process at the moment of sending get it.
			LocalBroadcastManager.getInstance(activity).sendBroadcast(fingerprint);
			break;
		case 3:
			activity.statusText.setText(getState());
			break;
		case 4:
			activity.statusText.setText(DebugLog.getLog());
			break;
		case 5:
			// Sending data by mail
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.getString(StringResources.support_email) });
			send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringResources.support_message_subject));
			// The mail body is item 3's state text, a blank line, then the whole error log.
			send.putExtra(Intent.EXTRA_TEXT, getState() + "\n\n" + DebugLog.getLog());
			try {
				// A chooser lets the user pick the mail app. If no app can send, startActivity
				// throws and the failure is only logged.
				activity.startActivity(Intent.createChooser(send, activity.getString(StringResources.support_message_subject)));
			} catch (Exception e) {
				DebugLog.logError(TAG, "Can't send service data by mail!", e);
			}
			break;
		}
	}

	/** The SHA-1 fingerprint of each signing certificate, as hex, one a line. */
	private String getCertificateFingerprints() {
		StringBuilder result = new StringBuilder();
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// Null signatures give an empty string rather than an exception.
			if (info.signatures != null) {
				for (Signature signature : info.signatures) {
					// Each signature gets a fresh digest of 20 bytes, so each output line is 40
					// hex characters.
					byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
					// The newline goes before every entry but the first, so the text has no
					// trailing newline.
					if (result.length() > 0) result.append('\n');
					for (byte b : digest) {
						// %02X keeps leading zeros and writes capitals, so the byte 0x0A prints as
						// 0A.
						result.append(String.format("%02X", b));
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logError(TAG, "Can't get the certificate fingerprint!", e);
		}
		return result.toString();
	}

	private String getState() {
		// "?" stays if the package lookup fails, so the state text is still built.
		String version = "?";
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (Exception e) {
			DebugLog.logError(TAG, "Can't read the package version!", e);
		}
		// Gives three lines, for example a package name, then "Version: 1.2 (12)", then "Debug:
		// on".
		return "Package: " + activity.getPackageName() + "\nVersion: " + version
				+ "\nDebug: " + (DebugLog.isEnabled() ? "on" : "off");
	}
}
