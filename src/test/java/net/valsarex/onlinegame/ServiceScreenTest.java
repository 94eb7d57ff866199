/*
 * Exercises the service screen under Robolectric: a keypad PIN guards the menu and is remembered
 * for a time in the Service preferences, ServiceMenuListener carries out the six menu items, and
 * only a resumed screen receives the fingerprint broadcast. Keys are pressed by finding buttons by
 * their label, and menu items are chosen by position, so both follow the screen's layout and the
 * listener's item order.
 */
package net.valsarex.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.common.debug.DebugLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreenTest {

	@Test
	public void pinGuardsTheMenu() {
		ServiceActivity screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(ViewIds.svc_pin_code).getVisibility());
		// After a wrong PIN the menu stays hidden, and a screen opened next finishes straight
		// away.
		type(screen, "1", "2", "#", "3", "OK");
		assertEquals("PIN incorrect!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(ViewIds.svc_main).getVisibility());
		assertTrue(open().isFinishing());

		// an hour later the keypad asks again
		screen.getSharedPreferences("Service", 0).edit()
				.putLong("svc_access", ServiceActivity.getCurrentTimeMillis() - 60 * 60 * 1000).commit();
		screen = open();
		assertFalse(screen.isFinishing());
		// The right PIN shows the menu, and a screen opened right after goes straight to it.
		type(screen, "9", "1", "1", "9", "1", "1", "OK");
		assertEquals(View.VISIBLE, screen.findViewById(ViewIds.svc_main).getVisibility());
		assertEquals(View.VISIBLE, open().findViewById(ViewIds.svc_main).getVisibility());
	}

	@Test
	public void menuItemsDoTheirWork() {
		ActivityController<ServiceActivity> controller = Robolectric.buildActivity(ServiceActivity.class).setup();
		ServiceActivity screen = controller.get();
		type(screen, "9", "1", "1", "9", "1", "1", "OK");
		TextView status = screen.findViewById(ViewIds.textView1);

		// Item 0 turns debug on in DebugLog and in the screen, and the reopened menu's first item
		// reflects it.
		chooseMenuItem(screen, 0);
		assertTrue(DebugLog.isEnabled());
		assertTrue(screen.DEBUG);
		screen.MenuButtonClick(null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().contains("включена"));

		// Two subscriptions give the same registration text.
		chooseMenuItem(screen, 1);
		String registration = status.getText().toString();
		assertTrue(registration.startsWith("100000000001-"));
		chooseMenuItem(screen, 1);
		assertEquals(registration, status.getText().toString());

		// The package gets one known signature, so item 2 prints exactly one 40-digit fingerprint.
		shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).signatures =
				new Signature[] { new Signature("00") };
		chooseMenuItem(screen, 2);
		assertEquals("5BA93C9DB0CFF93F52B521D7420E43F6EDA2784F", status.getText().toString());

		// Item 3 writes the state text, with the package name and the debug flag.
		chooseMenuItem(screen, 3);
		assertTrue(status.getText().toString().contains("mobi.dalvobex.game"));
		assertTrue(status.getText().toString().contains("Debug: on"));

		// With a null exception only tag and message are logged, and item 4 then shows them.
		DebugLog.logError("WSK:Test", "Something failed", null);
		chooseMenuItem(screen, 4);
		assertTrue(status.getText().toString().contains("WSK:Test: Something failed"));

		// Item 5 starts a chooser; the mail intent sits inside it as EXTRA_INTENT, with the
		// support address and the error log in its body.
		chooseMenuItem(screen, 5);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Something failed"));

		// only a resumed screen hears fingerprint messages, once each
		controller.pause();
		// While the screen is paused, the message does not change the status text.
		sendFingerprint(screen, "AA");
		assertFalse(status.getText().toString().contains("AA"));
		controller.resume();
		sendFingerprint(screen, "BB");
		assertEquals("BB", status.getText().toString());
		controller.pause().stop().destroy();
		// After destroy the receiver is gone, so the text stays as it was.
		sendFingerprint(screen, "CC");
		assertEquals("BB", status.getText().toString());
	}

	private static ServiceActivity open() {
		// setup takes each new screen through create, start and resume.
		return Robolectric.buildActivity(ServiceActivity.class).setup().get();
	}

	/** Presses the keypad buttons with these labels, as a person would. */
	private static void type(ServiceActivity screen, String... labels) {
		for (String label : labels) {
			ArrayList<View> found = new ArrayList<View>();
			screen.findViewById(ViewIds.svc_pin_code).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
			// The first matching view is clicked; a label that matches nothing throws
			// IndexOutOfBoundsException.
			found.get(0).performClick();
		}
	}

	private static void sendFingerprint(ServiceActivity screen, String key) {
		// Uses the same action and extra name as menu item 2, so it reaches the screen's
		// FingerprintReceiver.
		LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("VK_FINGERPRINT").putExtra("fingerprint", key));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void chooseMenuItem(ServiceActivity screen, int position) {
		// MenuButtonClick(null) opens the menu as the button would; the item is then clicked on
		// the latest dialog.
		screen.MenuButtonClick(null);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
