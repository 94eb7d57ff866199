/*
 * Drives the game screen through its WebViewClient under Robolectric. The tests call the client's
 * callbacks directly instead of loading real pages, then check what the screen did: the URL the
 * shadow WebView last loaded, the next started intent, the dialogs and toasts shown, and the
 * shared fields. Each test starts a fresh MainActivity, so the main, more-games, purchase and
 * logout URLs come from that app's string resources, and the asserted values must match them.
 */
package net.valsarex.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobi.dalvobex.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private static final String MAIN = "https://game.example.com/";

	private ValsarexOnlineGameActivity activity;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void startTheApp() {
		// setup runs create through resume, so onCreate has already loaded the main URL and raised
		// the wait dialog.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = activity.findViewById(ViewIds.web_view);
		// The client is taken from the shadow, so the tests call the very object onCreate
		// installed.
		client = shadowOf(webView).getWebViewClient();
	}

	@Test
	public void launcherLoadsTheGame() {
		assertEquals(MAIN, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(client instanceof BrowserViewClient);
		// At this point the latest dialog is the wait dialog from onCreate.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Start and finish are fired by hand. The title goes to the loading text and back to the
		// app name, and finishing clears waitingForPage and dismisses the wait dialog.
		client.onPageStarted(webView, MAIN, null);
		assertEquals("Loading…", activity.getTitle().toString());
		client.onPageFinished(webView, MAIN);
		assertEquals("Online Game", activity.getTitle().toString());
		assertFalse(activity.waitingForPage);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void linksGoWhereTheyBelong() {
		// A subdomain of the internal domain is handled in place: the client returns true and
		// loads the URL into the WebView itself.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.game.example.com/hall"));
		assertEquals("https://m.game.example.com/hall", shadowOf(webView).getLastLoadedUrl());

		// listed external sites and URL contents go to the more-games page, in place or outside
		client.shouldOverrideUrlLoading(webView, "https://partner.example.org/offer");
		// With openMoreGamesExternally off, a listed site's link is replaced by the more-games
		// page inside the WebView.
		assertEquals("https://game.example.com/more", shadowOf(webView).getLastLoadedUrl());
		activity.openMoreGamesExternally = true;
		// This host is not listed. It matches through a listed URL content inside its path, so it
		// still leads to the more-games page.
		client.shouldOverrideUrlLoading(webView, "http://x.example.net/apps.example.org/store/1");
		// With the switch on, another app opens the more-games page, and the page is also loaded
		// in place.
		assertEquals("https://game.example.com/more", nextStarted().getDataString());
		assertEquals("https://game.example.com/more", shadowOf(webView).getLastLoadedUrl());

		// an ignored redirect and any other external link open in another app
		client.shouldOverrideUrlLoading(webView, "https://partner.example.org/stay_in_game");
		// Here the link itself, not the more-games page, is what goes out.
		assertEquals("https://partner.example.org/stay_in_game", nextStarted().getDataString());
		client.shouldOverrideUrlLoading(webView, "https://elsewhere.example.org/");
		assertEquals("https://elsewhere.example.org/", nextStarted().getDataString());

		// The body query is split off sms and smsto links. The data keeps only the scheme and
		// number, and the decoded text after the first body= becomes sms_body, so an encoded
		// question mark and a second body= both stay in the text.
		client.shouldOverrideUrlLoading(webView, "smsto:5551234?body=Is%20it%3F%20body=yes");
		Intent sms = nextStarted();
		assertEquals("smsto:5551234", sms.getDataString());
		assertEquals("Is it? body=yes", sms.getStringExtra("sms_body"));
		client.shouldOverrideUrlLoading(webView, "sms:5551234");
		sms = nextStarted();
		assertEquals("sms:5551234", sms.getDataString());
		// With no body parameter, no sms_body extra is added.
		assertFalse(sms.hasExtra("sms_body"));
		client.shouldOverrideUrlLoading(webView, "sms:+15551234?body=Hi");
		// A leading plus in the number survives.
		assertEquals("sms:+15551234", nextStarted().getDataString());
	}

	@Test
	public void pageActionsReachTheScreen() {
		// The page has not finished loading, so the purchase is deferred and only the delay toast
		// shows.
		client.shouldOverrideUrlLoading(webView, "https://game.example.com/pay");
		assertEquals("The purchase starts when the page has loaded.", ShadowToast.getTextOfLatestToast());

		// After OK, the exact requested URL, query included, is loaded and clearHistoryPending is
		// set.
		client.shouldOverrideUrlLoading(webView, "https://game.example.com/logout?x=1");
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Log out of the game?", shadowOf(logout).getMessage().toString());
		click(logout, DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://game.example.com/logout?x=1", shadowOf(webView).getLastLoadedUrl());
		assertTrue(activity.clearHistoryPending);

		// a start page that finishes loading asks to retry the login
		View retry = activity.findViewById(ViewIds.retry_login);
		// Loading the start page and letting it finish raises the retry-login request, and the
		// history counter stays at 0.
		client.shouldOverrideUrlLoading(webView, "https://game.example.com/start");
		client.onPageFinished(webView, "https://game.example.com/start");
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, activity.browserHistoryCounter);
		// Clicking retry clears the request, hides the button and loads the main URL.
		retry.performClick();
		assertEquals(MAIN, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, retry.getVisibility());

		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the dialog text shows the client treats it as a
		// network error with retry allowed.
		client.onReceivedError(webView, -2, "offline", "https://game.example.com/hall");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertTrue(shadowOf(error).getMessage().toString().startsWith("Can't reach"));
		// Retry reloads lastLoadedUrl, which is the start page from above, not the URL that
		// failed.
		click(error, DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://game.example.com/start", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backStepsThroughHistoryThenOffersExit() {
		// An internal link, its page start and a history update together count one page in
		// browserHistoryCounter.
		client.shouldOverrideUrlLoading(webView, "https://game.example.com/hall");
		client.onPageStarted(webView, "https://game.example.com/hall", null);
		client.doUpdateVisitedHistory(webView, "https://game.example.com/hall", false);
		// Entries are pushed into the shadow's history so goBack has a page to return to.
		shadowOf(webView).pushEntryToHistory(MAIN);
		shadowOf(webView).pushEntryToHistory("https://game.example.com/hall");
		assertEquals(1, activity.browserHistoryCounter);

		// Holding the latest dialog here shows that the first Back opens no new dialog.
		AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
		activity.onBackPressed();
		assertEquals(0, activity.browserHistoryCounter);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertSame(waiting, ShadowAlertDialog.getLatestAlertDialog());

		// At counter zero, Back opens the exit dialog instead.
		activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave the game?", shadowOf(exit).getMessage().toString());
		click(exit, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("market://details?id=mobi.dalvobex.game", nextStarted().getDataString());
		// Back once more, then Exit, finishes the activity.
		activity.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs anything the click posted before the checks that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// Each call takes the oldest started intent not yet taken, so intents must be read in the
		// order they were started.
		return shadowOf(activity).getNextStartedActivity();
	}
}
