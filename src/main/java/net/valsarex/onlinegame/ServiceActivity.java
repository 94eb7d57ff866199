/*
 * Shows a service screen behind a PIN keypad, then offers a menu dialog and a status text. Each
 * PIN check saves its result and time under "Service" in SharedPreferences, and every onResume
 * reads them back to pick one of three outcomes: show the menu, close at once, or ask for the PIN.
 * While the screen is in front, a local broadcast receiver listens for "VK_FINGERPRINT", and
 * handleLocalMessage puts that intent's fingerprint in statusText.
 */
package net.valsarex.onlinegame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.common.debug.DebugLog;

import net.valsarex.onlinegamewithbilling.StringResources;

import java.util.ArrayList;
import java.util.Calendar;

public class ServiceActivity extends android.support.v4.app.FragmentActivity {
	
	// Debugging
	protected boolean DEBUG = false;
	private final static String TAG = "WSK:ServiceActivity";

	/**
	 * Holds the digits typed so far, at most 10. "#" empties it, but a check does not, so digits
	 * typed after OK are appended to the old value.
	 */
	private String pinCode = "";
	/**
	 * Built once in the constructor, then registered on every onResume and unregistered on every
	 * onPause.
	 */
	private BroadcastReceiver fingerprintReceiver;
	/**
	 * Looked up again on each onResume; handleLocalMessage writes the fingerprint text here.
	 */
	TextView statusText;

	public ServiceActivity() {
		fingerprintReceiver = new FingerprintReceiver(this);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		DebugLog.init(context);
		// DebugLog.init runs first so that isEnabled reflects the stored debug setting.
		DEBUG = DebugLog.isEnabled();
		if (DEBUG) Log.i(TAG, "onCreate");
		
		// This line logs without the DEBUG guard, so the debug state is always written to the log.
		Log.i(TAG, "DEBUG="+DEBUG);

		setContentView(LayoutIds.service_activity);
	}

	@Override
	protected void onResume() {
		if (DEBUG) Log.d(TAG, "[onResume]");
	    super.onResume();
	    
		try {
			// A failed registration is logged and the screen carries on without fingerprint
			// updates.
			android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(fingerprintReceiver, new IntentFilter("VK_FINGERPRINT"));
		} catch (Exception e) {
			DebugLog.logError(TAG, "Can't register receiver for local messages!", e);
		}
	    
	    statusText = findViewById(ViewIds.textView1);
	    
		// Checking last service access time
		SharedPreferences prefs;
		// These zeros stay if reading the preferences fails, which leads to the PIN branch below.
		int enabled = 0;
		long access = 0;
		try {
			prefs = getSharedPreferences("Service", Context.MODE_PRIVATE);
			enabled = prefs.getInt("svc_enabled", 0);
			access = prefs.getLong("svc_access", 0);
		} catch (Exception e) {
			if (DEBUG) Log.e(TAG, "EXCEPTION: " + e.getMessage());
			if (DEBUG) Log.w(TAG, "WARNING: Problem reading parameters!");
		}
		if (DEBUG) Log.i(TAG, "* Enabled: "+enabled+" access: "+access);
		
		long cts = getCurrentTimeMillis();
		// One hour is 3,600,000 ms. For example, enabled 1 with the last access 30 minutes ago
		// gives a difference of 1,800,000, so the menu shows without a PIN.
		if (enabled == 1 && (cts - access) < (60 * 60 * 1000)) {
			// Already confirmed
			if (DEBUG) Log.i(TAG, "Service allowed!");
			findViewById(ViewIds.svc_pin_code).setVisibility(View.GONE);
			findViewById(ViewIds.svc_main).setVisibility(View.VISIBLE);
		} else if (access != 0 && (cts - access) < (60 * 60 * 1000)) {
			// Already requested (0 - first run or > 1h)
			if (DEBUG) Log.i(TAG, "Service denied!");
			// A wrong attempt less than an hour old closes the screen at once. access 0 means
			// never tried and skips this branch. From 3,600,000 ms after an attempt on, both
			// tests fail and the keypad shows again.
			finish();
		} else {
			// Reached on a first run (access 0) or once an hour has passed since the last check.
			if (DEBUG) Log.i(TAG, "Pin code required!");
			findViewById(ViewIds.svc_main).setVisibility(View.GONE);
			findViewById(ViewIds.svc_pin_code).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		if (DEBUG) Log.d(TAG, "[onPause]");
		// onResume registers the receiver again.
		android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(fingerprintReceiver);
		super.onPause();
	}

	/**
	 * Dispatches on the button's label text, not on its view id, so the labels "#" and "OK" must
	 * match exactly.
	 */
	public void PinCodeButtonClick(View view) {
		Button button = (Button) view;
		String label = button.getText().toString();
		if (DEBUG) Log.i(TAG, "Button: "+label);
		if (label.equals("#")) {
			pinCode = "";
		} else if (label.equals("OK")) {
			if (DEBUG) Log.i(TAG, "Check code: "+pinCode);
			checkPinCode();
		} else {
			// Digit button
			if (pinCode.length() < 10)
				pinCode+=label;
		}
	}
	
	/**
	 * Sets code to 1 only for the single accepted value; any other entry keeps 0 and shows a
	 * toast.
	 */
	private void checkPinCode() {
		int code = 0;
		if (pinCode.equals("")) pinCode = "0";
		// Ten-digit input may not fit into an int
		int entered;
		try {
			// For example, "9999999999" exceeds 2147483647, so parsing throws and the entry counts
			// as 0, a wrong PIN.
			entered = Integer.parseInt(pinCode);
		} catch (NumberFormatException e) {
			entered = 0;
		}
		if (entered == 911911) {
			if (DEBUG) Log.i(TAG, "PIN correct!");
			code = 1;
		} else {
			if (DEBUG) Log.i(TAG, "PIN incorrect!");
			showToast("PIN incorrect!");
		}
		
		// The keypad is hidden after every check, right or wrong; on a wrong PIN the screen stays
		// blank.
		findViewById(ViewIds.svc_pin_code).setVisibility(View.GONE);
		
		// Saving last access to service
		SharedPreferences prefs;
		try {
			prefs = getSharedPreferences("Service", Context.MODE_PRIVATE);			
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putInt("svc_enabled", code);
			// Both the outcome and the time are saved, so a wrong PIN makes the next onResume
			// within an hour finish the screen. commit writes synchronously before returning.
			prefsEditor.putLong("svc_access", getCurrentTimeMillis());
	        prefsEditor.commit();
		} catch (Exception e) {
			if (DEBUG) Log.e(TAG, "EXCEPTION: " + e.getMessage());
			if (DEBUG) Log.w(TAG, "WARNING: Problem reading parameters!");
		}

		if (code == 1)
			findViewById(ViewIds.svc_main).setVisibility(View.VISIBLE);
	}

	public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();		
	}
	
	/**
	 * Returns 0 if Calendar throws, instead of passing the exception on.
	 */
	public static long getCurrentTimeMillis() {
		long result = 0;
		try {
			result = Calendar.getInstance().getTimeInMillis();
		} catch (Exception e) {
			DebugLog.logError(TAG, "Problem getting current time in mills!", e);
		}

		return result;
	}

	// handle button activities
	public void MenuButtonClick(View view) {
		if (DEBUG) Log.i(TAG, "Opening service menu");
		// showDialog keeps the dialog built for id 200; the debug on/off item drops it, so the
		// next opening shows the new state.
		showDialog(200);
	}

	public void CloseButtonClick(View view) {
		if (DEBUG) Log.i(TAG, "Closing service activity");
		finish();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		if (DEBUG) Log.i(TAG, "Preparing dialog: "+id);
		// Asks the superclass first and returns its dialog if there is one.
		Dialog dialog = super.onCreateDialog(id);
		if (dialog != null) {
			return dialog;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 200:
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("Сервисное меню");
			// The order of these six items sets the index that the dialog passes to
			// ServiceMenuListener.
			ArrayList<String> service_menu = new ArrayList<String>();
			// The label reads the debug state when the dialog is built.
			service_menu.add("Включение отладки ("+(DebugLog.isEnabled()?"включена":"выключена")+")");
			service_menu.add("Тестовая push-подписка");
			service_menu.add("Получение отпечатка для VK SDK");
			service_menu.add("Просмотр состояния");
			service_menu.add("Просмотр лога");
			service_menu.add("Отправка данных по почте");

			builder.setNegativeButton(StringResources.btn_cancel, null);
			builder.setItems(service_menu.toArray(new String[0]),
					new ServiceMenuListener(this));
			dialog = builder.create();
			break;
		default:
			// Any id other than 200 yields no dialog.
			dialog = null;
			break;
		}

		return dialog;
	}
	
	protected void handleLocalMessage(Context context, Intent intent) {
		if (DEBUG) Log.d(TAG, "Processing local message: " + intent.toString());

		// Only the "VK_FINGERPRINT" action changes the view; when the intent has no extras, the
		// text becomes the literal "null".
		if (intent != null && intent.getAction().equals("VK_FINGERPRINT")) {
			String key = "null";
			Bundle extras = intent.getExtras();
			if (extras != null) {
				key = extras.getString("fingerprint");
			}
			statusText.setText(key);
		}
	}
    
}
