/*
 * Checks how the app turns install-referrer broadcasts and Adjust attribution callbacks into local
 * broadcasts for the rest of the app. A test receiver is registered with LocalBroadcastManager for
 * the expected action, and each message it gets is checked extra by extra, including how many
 * extras it has.
 */
package net.valsarex.onlinegamewithbillingml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.adjust.sdk.AdjustAttribution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndReferrerTest {

	/**
	 * The local receivers fill this in arrival order, and each step takes the oldest message.
	 */
	private final List<Intent> received = new ArrayList<Intent>();

	@Test
	public void referrerBroadcastsBecomeInstallReceiverMessages() {
		listen("INSTALL_RECEIVER");
		// Each utm value lands in its own extra: campaign as channel, source as extra, the
		// URL-decoded term as url, content as friend and medium as source.
		sendReferrer("utm_source=src&utm_medium=med&utm_term=https%3A%2F%2Fx.example.com%2F%3Fa%3Db"
				+ "&utm_content=friend1&utm_campaign=camp");
		Intent message = received.remove(0);
		assertEquals("camp", message.getStringExtra("channel"));
		assertEquals("src", message.getStringExtra("extra"));
		assertEquals("https://x.example.com/?a=b", message.getStringExtra("url"));
		assertEquals("friend1", message.getStringExtra("friend"));
		assertEquals("med", message.getStringExtra("source"));
		assertFalse(message.hasExtra("appbrain"));

		// This source value switches the message to three extras: a flag, a fixed channel and the
		// whole raw referrer.
		sendReferrer("utm_campaign=spring&utm_source=appbrain_ads&utm_term=t");
		message = received.remove(0);
		assertEquals("1", message.getStringExtra("appbrain"));
		assertEquals("appbrain_216", message.getStringExtra("channel"));
		assertEquals("utm_campaign=spring&utm_source=appbrain_ads&utm_term=t", message.getStringExtra("referrer"));
		assertEquals(3, message.getExtras().size());

		// A lone percent sign that is no valid escape is kept as it is, and the message is still
		// sent.
		sendReferrer("utm_campaign=50%&utm_source=src");
		message = received.remove(0);
		assertEquals("50%", message.getStringExtra("channel"));
		assertEquals("src", message.getStringExtra("extra"));

		// A referrer broadcast with no referrer extra produces no message.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(received.isEmpty());
	}

	@Test
	public void attributionBecomesAdjustAttributionMessage() {
		GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
		// Attribution forwarding is checked with Adjust allowed.
		assertTrue(GlobalApplication.isAdjustAllowed());

		listen("ADJUST_ATTRIBUTION");
		AdjustAttribution attribution = new AdjustAttribution();
		attribution.trackerToken = "abc";
		attribution.network = "Organic";
		// The listener is built directly with the app and handed an attribution, the way the
		// Adjust SDK calls it.
		new AttributionListener(app).onAttributionChanged(attribution);
		shadowOf(Looper.getMainLooper()).idle();

		Intent message = received.get(0);
		assertEquals("abc", message.getStringExtra("trackerToken"));
		assertEquals("Organic", message.getStringExtra("network"));
		// Fields left null arrive as the text {NULL}, and all seven attribution fields are present
		// as extras.
		assertEquals("{NULL}", message.getStringExtra("campaign"));
		assertEquals("{NULL}", message.getStringExtra("clickLabel"));
		assertEquals(7, message.getExtras().size());
	}

	private void listen(String action) {
		// The receivers are never unregistered; Robolectric gives each test a fresh application,
		// so they do not carry over.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action));
	}

	private static void sendReferrer(String referrer) {
		// Goes out as an ordinary system broadcast; the local message is expected once the main
		// looper has idled.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
