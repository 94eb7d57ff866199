/*
 * Hosts the online game in a WebView. onCreate reads every routing setting from string resources,
 * then loads the main URL behind a wait dialog. BrowserViewClient is given this activity and calls
 * back into it to mark page start and finish, show load errors, ask for logout and count history,
 * so the package-private fields below are state shared between the two. Subclasses supply
 * startPurchase, and a purchase requested before the page has loaded waits in purchasePending
 * until checkPendingActions runs it. Back steps through the WebView only as far as
 * browserHistoryCounter allows, then offers to exit or open the store page.
 */
package net.valsarex.onlinegame;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.common.debug.DebugLog;

import net.valsarex.onlinegamewithbilling.StringResources;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The game screen: a WebView that loads the online game. BrowserViewClient routes each link and
 * keeps the load-state flags here in step with the page.
 */
public abstract class ValsarexOnlineGameActivity extends android.support.v4.app.FragmentActivity {

	// Debugging
	protected boolean DEBUG = false;
	private final static String TAG = "WSK:OnlineGameActivity";

	// Settings, read from string resources in onCreate
	protected String mainUrl = "";
	/**
	 * isInternalRequest compares this with lowercased hosts, so it must be written in lower case.
	 * Empty makes every URL external.
	 */
	String internalDomain = "";
	/**
	 * The resource is split on commas with no trimming, so a space after a comma becomes part of
	 * the next entry, and an empty resource gives one empty entry.
	 */
	String[] externalSites;
	String[] externalUrlContents;
	String ignoreMoreGamesRedirect = "";
	boolean allUrlsAllowed = false;
	String moreGamesUrl = "";
	boolean openMoreGamesExternally = false;
	String purchaseUrl = "";
	String logoutUrl = "";
	String startPageUrl = "";
	boolean startPageCheckDisabled = false;
	CookieManager cookieManager;
	String cookieUrl;
	boolean clearHistoryOnLogout = true;

	// Page state, shared with BrowserViewClient
	boolean retryLoginRequested = false;
	boolean startPageRequested = false;
	String logoutRequestUrl;
	String lastLoadedUrl;
	boolean clearHistoryPending = false;
	/**
	 * Counts the pages that Back may step over. onBackPressed decrements it only when it is
	 * positive, so it never goes below zero there.
	 */
	int browserHistoryCounter = 0;
	boolean waitingForPage = false;
	/**
	 * addVisitedUrl keeps out consecutive duplicates, so loading the same page twice in a row adds
	 * one entry.
	 */
	final ArrayList<String> visitedUrls = new ArrayList<String>();
	/**
	 * Subclasses defer a purchase while this is false; onWebPageStarted clears it for every new
	 * page.
	 */
	protected boolean pageLoaded = false;
	protected boolean purchasePending = false;

	protected WebView webView;
	private Button retryLoginButton;
	private ProgressDialog waitDialog;

	/**
	 * The error dialog and the exit dialog share this listener, so either one closes the screen.
	 */
	private final DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the isEnabled read below, which otherwise reports the default
		// false.
		DebugLog.init(getApplicationContext());
		DEBUG = DebugLog.isEnabled();
		if (DEBUG) Log.i(TAG, "onCreate");

		mainUrl = getString(StringResources.main_url);
		internalDomain = getString(StringResources.internal_domain);
		externalSites = getString(StringResources.external_sites).split(",");
		externalUrlContents = getString(StringResources.external_url_content).split(",");
		ignoreMoreGamesRedirect = getString(StringResources.ignore_more_games_redirect);
		// Only the exact text 1 turns these switches on; anything else, including true, leaves
		// them off.
		allUrlsAllowed = getString(StringResources.all_urls_allowed).equals("1");
		moreGamesUrl = getString(StringResources.more_games_url);
		openMoreGamesExternally = getString(StringResources.more_games_external).equals("1");
		purchaseUrl = getString(StringResources.payment_url);
		logoutUrl = getString(StringResources.logout_url);
		startPageUrl = getString(StringResources.start_url);
		startPageCheckDisabled = getString(StringResources.start_page_by_jsinterface).equals("1");
		cookieManager = CookieManager.getInstance();
		cookieUrl = mainUrl;

		setContentView(LayoutIds.game_activity);
		retryLoginButton = findViewById(ViewIds.retry_login);
		retryLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry the login from the main page
				retryLoginRequested = false;
				updateRetryLogin();
				webView.loadUrl(mainUrl);
			}
		});
		webView = findViewById(ViewIds.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is set before the first loadUrl so that the first page's events also reach
		// it.
		webView.setWebViewClient(new BrowserViewClient(this));

		// The wait dialog goes up before the first load; setWaitingForPage(false) takes it down,
		// and the game-screen test sees that after the first page finishes.
		setWaitingForPage(true);
		webView.loadUrl(mainUrl);
	}

	/** Called by BrowserViewClient when the page opens the purchase URL. */
	protected abstract void startPurchase();

	/** True when the URL's host is internal_domain or one of its subdomains. */
	boolean isInternalRequest(String url, String caller) {
		// getHost is null for URIs without a host, such as sms: links, and those count as
		// external. With internalDomain d, the hosts d and x.d match but xd does not, because the
		// suffix test includes the dot.
		String host = Uri.parse(url).getHost();
		boolean internal = false;
		if (host != null && !isEmpty(internalDomain)) {
			// Locale.US keeps the lowercasing free of locale-specific case rules such as the
			// Turkish dotless i.
			host = host.toLowerCase(Locale.US);
			internal = host.equals(internalDomain) || host.endsWith("." + internalDomain);
		}
		if (DEBUG) Log.i(TAG, caller + " internal=" + internal + " URL: " + url);
		return internal;
	}

	boolean isEmpty(String s) {
		// Null and empty count the same; whitespace does not.
		return s == null || s.equals("");
	}

	/** Shows the retry-login button while a retry-login is requested. */
	void updateRetryLogin() {
		// GONE rather than INVISIBLE, so the hidden button takes no layout space.
		retryLoginButton.setVisibility(retryLoginRequested ? View.VISIBLE : View.GONE);
	}

	void processLogout() {
		new AlertDialog.Builder(this)
				.setMessage(StringResources.logout_confirm)
				.setPositiveButton(StringResources.btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearHistoryPending = true;
						cookieManager.removeAllCookie();
						// logoutRequestUrl must already hold the URL the page asked for; the test
						// sees exactly that URL, query included, loaded after OK.
						webView.loadUrl(logoutRequestUrl);
					}
				})
				.setNegativeButton(StringResources.btn_cancel, null)
				.show();
	}

	void handleLoadError(boolean networkError, boolean canRetry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(StringResources.dialog_error_title)
				.setMessage(networkError ? StringResources.dialog_error_network : StringResources.dialog_error)
				.setNegativeButton(StringResources.btn_exit, finishListener);
		// Without a retry button the only choice is Exit, which finishes the screen.
		if (canRetry) {
			builder.setPositiveButton(StringResources.btn_retry, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Reloads the last page recorded, or the main URL if none has been recorded
					// yet, not necessarily the URL that failed.
					webView.loadUrl(isEmpty(lastLoadedUrl) ? mainUrl : lastLoadedUrl);
				}
			});
		}
		builder.show();
	}

	void showDebugMessage(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	void onWebPageStarted() {
		// Every new page starts as not loaded, so a purchase requested while it loads is deferred.
		setPageLoaded(false);
		setTitle(StringResources.text_browser_loading);
	}

	void onWebPageFinished() {
		setTitle(StringResources.app_name);
	}

	void setPageLoaded(boolean loaded) {
		pageLoaded = loaded;
	}

	void setWaitingForPage(boolean waiting) {
		waitingForPage = waiting;
		// The null checks keep at most one wait dialog: repeated true calls show nothing new, and
		// false without a dialog does nothing.
		if (waiting && waitDialog == null) {
			waitDialog = ProgressDialog.show(this, null, getString(StringResources.browser_wait_page));
		} else if (!waiting && waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/** Runs the purchase that was requested while the page was still loading. */
	void checkPendingActions() {
		// The flag is cleared before startPurchase, so the purchase runs once; if the page is not
		// loaded again by then, startPurchase sets the flag anew.
		if (purchasePending) {
			purchasePending = false;
			startPurchase();
		}
	}

	void addVisitedUrl(String url) {
		// Only the last entry is compared, so loading A, A, B records [A, B], but A, B, A records
		// [A, B, A].
		if (visitedUrls.isEmpty() || !visitedUrls.get(visitedUrls.size() - 1).equals(url)) {
			visitedUrls.add(url);
		}
	}

	/** Opens the package's store page. */
	void openPackage(String packageName) {
		try {
			// market: is the store app's scheme. If no app handles it, the failure is only logged.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (Exception e) {
			DebugLog.logError(TAG, "Can't open package page! Package=" + packageName, e);
		}
	}

	/** Steps back through the pages counted by BrowserViewClient; at the first page, offers to exit. */
	@Override
	public void onBackPressed() {
		// The counter decides, not the WebView's own history, so Back offers exit at the first
		// counted page even if the WebView could go further back.
		if (browserHistoryCounter > 0) {
			browserHistoryCounter--;
			webView.goBack();
		} else {
			new AlertDialog.Builder(this)
					.setTitle(StringResources.dialog_exit_title)
					.setMessage(StringResources.dialog_exit_message)
					.setPositiveButton(StringResources.btn_exit, finishListener)
					.setNeutralButton(StringResources.dialog_rate_title, new PackageClickListener(this))
					.setNegativeButton(StringResources.btn_cancel, null)
					.show();
		}
	}
}
