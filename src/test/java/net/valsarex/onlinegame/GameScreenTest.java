package net.valsarex.onlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import mobi.dalvobex.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void launcherLoadsTheGame() {
		ValsarexOnlineGameActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		WebView webView = (WebView) activity.findViewById(ViewIds.web_view);
		assertEquals("https://game.example.com/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(webView).getWebViewClient() instanceof BrowserViewClient);
		assertTrue(activity.waitingForPage);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
