/*
 * Follows a purchase link through MainActivity's client and PlayBilling. A request made while the
 * page loads is deferred and runs when the page finishes, and a paid item ends with a success
 * toast and one page reload.
 */
package net.valsarex.onlinegamewithbillingml;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vending.billing.PlayBilling;

import mobi.dalvobex.game.MainActivity;

import net.valsarex.onlinegame.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private static final String PAY = "https://game.example.com/pay";

	@Test
	public void purchaseLinkReachesTheStoreOnceThePageHasLoaded() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView webView = activity.findViewById(ViewIds.web_view);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// requested while the page loads: it waits for the page
		client.shouldOverrideUrlLoading(webView, PAY);
		assertEquals("The purchase starts when the page has loaded.", ShadowToast.getTextOfLatestToast());
		// Finishing the page runs the deferred purchase; with nothing marked paid, the flow
		// reports a cancel.
		client.onPageFinished(webView, "https://game.example.com/");
		assertEquals("The purchase was cancelled.", ShadowToast.getTextOfLatestToast());

		// Marking the item paid makes the next flow succeed, and the page has loaded by now, so
		// the purchase runs at once.
		PlayBilling.markPaidForTest("game_credits_100");
		client.shouldOverrideUrlLoading(webView, PAY);
		assertEquals("Purchase complete. Thank you!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}
}
