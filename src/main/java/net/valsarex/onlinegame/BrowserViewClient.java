package net.valsarex.onlinegame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.debug.DebugLog;

import java.net.URLDecoder;

/**
 * Decides where each URL goes. Game pages load in this WebView; listed external links go to the
 * more-games page, and other links go to another app. Load-state flags are shared with the
 * activity.
 */
class BrowserViewClient extends WebViewClient {

	private final static String TAG = "WSK:OnlineGameActivity";

	final ValsarexOnlineGameActivity activity;
	/**
	 * This flag marks a load started here. onPageStarted turns it into browserLoadingClickedPage,
	 * and doUpdateVisitedHistory then counts one history step per such load.
	 */
	private boolean browserRequestInProgress = false;
	private boolean browserLoadingClickedPage = false;
	
	BrowserViewClient(ValsarexOnlineGameActivity activity) {
		this.activity = activity;
	}

	@Override
	// Give the host application a chance to take over control when a new url
	// is about to be loaded in the current WebView.
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (activity.DEBUG) Log.i(TAG, "URL: " + url);
		if (activity.DEBUG) Log.i(TAG, "Cookies: " + activity.cookieManager.getCookie(activity.cookieUrl));
		
		// Check is retrylogin request processed?
		if (activity.retryLoginRequested) {
			// A pending retry-login is dropped on the next navigation unless a start-page load is
			// pending.
			if (!activity.startPageRequested) {
				activity.retryLoginRequested = false;
				activity.updateRetryLogin();
			}
		}

		boolean internal_request = activity.isInternalRequest(url, "{shouldOverrideUrlLoading}");
		if (activity.DEBUG) Log.i(TAG, "{shouldOverrideUrlLoading} internalRequest = " + internal_request);
		
		// More games redirect
		boolean ignore_extra_moregames_redirect = false;
		// An empty value disables this check. Any URL containing the value skips the more-games
		// redirect.
		if (!activity.ignoreMoreGamesRedirect.equals("") && url.contains(activity.ignoreMoreGamesRedirect)) {
			ignore_extra_moregames_redirect = true;
		}
		if (activity.DEBUG) Log.i(TAG, "ignoreMoreGamesRedirect: " + activity.ignoreMoreGamesRedirect);
		if (activity.DEBUG) Log.i(TAG, "ignore_extra_moregames: " + ignore_extra_moregames_redirect);

		// Check url content for external links
		boolean show_moregames = false;
		if (!internal_request && activity.externalUrlContents != null && activity.externalUrlContents.length > 0) {
			for (String extra_url : activity.externalUrlContents) {
				// Matching is by substring anywhere in the URL. Empty entries are skipped because
				// every URL contains "".
				if (extra_url.length() > 0 && url.contains(extra_url)) {
					if (activity.DEBUG) Log.i(TAG, "External url content: " + extra_url);
					show_moregames = true;
				}
			}
		}

		// Check is external site called?
		if (!internal_request && activity.externalSites != null && activity.externalSites.length > 0) {
			for (String site : activity.externalSites) {
				String full_site = "http://" + site;
				if (site.length() > 0 && url.startsWith(full_site)) {
					if (activity.DEBUG) Log.i(TAG, "External site: " + full_site);
					show_moregames = true;
				}

				full_site = "https://" + site;
				if (site.length() > 0 && url.startsWith(full_site)) {
					if (activity.DEBUG) Log.i(TAG, "External site: " + full_site);
					show_moregames = true;
				}
			}
		}

		if (activity.DEBUG) Log.i(TAG, "show_moregames: " + show_moregames);
		if (activity.DEBUG) Log.i(TAG, "all_urls_allowed: " + activity.allUrlsAllowed);

		// Redirect to moregames page instead
		if (show_moregames && !ignore_extra_moregames_redirect && !activity.allUrlsAllowed) {
			if (activity.openMoreGamesExternally) {
				if (activity.DEBUG) Log.i(TAG, "Opening MoreGames url in external browser!");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(activity.moreGamesUrl));
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					DebugLog.logError(TAG, "Can't open external url! URL=" + activity.moreGamesUrl, e);
				}
			} else {
				// Set before loadUrl so the resulting onPageStarted counts this as a clicked page.
				browserRequestInProgress = true;
				browserLoadingClickedPage = false;
				view.loadUrl(activity.moreGamesUrl);
			}
		} else {
			// Links
			if (activity.DEBUG) Log.i(TAG, "Checking different kind of links...");
			// Any URL starting with "sms" (sms:, smsto:) is handed to the messaging app.
			if (url.startsWith("sms")) {
				// SMS
				try {
					// Encoding: smsto:+123456789?body=xxxyyy
					// The split happens before decoding, at the first '?' only, so an encoded '?' stays
					// in the message. Only the body is decoded; the number keeps its leading '+'.
					// A URL with no '?' opens with no body.
					String[] parts = url.split("\\?", 2);
					
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setData(Uri.parse(parts[0]));
					// Only the leading "body=" key is removed.
					if (parts.length > 1) {
						sendIntent.putExtra("sms_body", URLDecoder.decode(parts[1].replaceFirst("^body=", ""), "UTF-8"));
					}
					activity.startActivity(sendIntent);					
				} catch (Exception e) {
					DebugLog.logError(TAG, "Can't open sms url! URL=" + url, e);
				}
			} else if (internal_request || activity.allUrlsAllowed) {
				// Internal link
				if (activity.DEBUG) Log.i(TAG, "Check purchase url: [" + activity.purchaseUrl + "]");
				// Exact match only; a URL with a differing query string loads as a normal page.
				if (url.equals(activity.purchaseUrl)) {
					activity.startPurchase();
				} else if (!activity.isEmpty(activity.logoutUrl) && url.contains(activity.logoutUrl)) {
					// Logout url requested
					activity.logoutRequestUrl = url;
					activity.processLogout();
				} else {
					// Check is start page requested?
					if (!activity.startPageCheckDisabled && activity.startPageUrl.length() > 0 && url.contains(activity.startPageUrl)) {
						if (activity.DEBUG) Log.i(TAG, "Start page requested!");
						// onPageFinished turns this flag into a retry-login request.
						activity.startPageRequested = true;
					} else if (activity.startPageRequested) {
						activity.startPageRequested = false;
						if (activity.retryLoginRequested) {
							activity.retryLoginRequested = false;
							activity.updateRetryLogin();
						}
					}

					browserRequestInProgress = true;
					browserLoadingClickedPage = false;
					view.loadUrl(url);
				}
			} else {
				// External link - open in own browser
				if (activity.DEBUG) Log.i(TAG, "Opening expernal url!");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					DebugLog.logError(TAG, "Can't open external url! URL=" + url, e);
				}
			}
		}
		// Always true: the WebView never navigates by itself. Every load goes through loadUrl here
		// or through an intent.
		return true;
	}
	
	@Override
	 // Report web resource loading error to the host application.
	 // These errors usually indicate inability to connect to the server.
	 public void onReceivedError(WebView view, int errorCode,
	                             String description, String failingUrl) {
		if (activity.DEBUG) Log.i(TAG, "WebView error received!");
		// Cancel request
		browserRequestInProgress = false;
		browserLoadingClickedPage = false;
		if (view != null) {
			view.clearView();
			view.loadData("", "", "");
		}
		
		// Reset retry login request
		if (activity.retryLoginRequested) {
			activity.retryLoginRequested = false;
			activity.updateRetryLogin();
		}

		// Reset flag
		activity.startPageRequested = false;

		activity.handleLoadError(true, true);
		
		if (activity.DEBUG) activity.showDebugMessage(description);
	 }
	
	@Override
	 // Notify the host application that a page has started loading. This method
	 // is called once for each main frame load so a page with iframes or
	 // framesets will call onPageStarted one time for the main frame. 
	 public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.DEBUG) {
			if (url != null && url.contains("data:text/html")) {
				Log.i(TAG, "WebView page started: data:text/html;...");
			} else {
				Log.i(TAG, "WebView page started: " + url);
			}
		}

		activity.onWebPageStarted();
		// Only loads started through this client count as clicked pages; any other load resets the
		// flag.
		if (browserRequestInProgress) {
			browserLoadingClickedPage = true;
		} else {
			browserLoadingClickedPage = false;
		}
	}
	
	@Override
	 // Notify the host application that a page has finished loading. This method
	 // is called only for main frame. When onPageFinished() is called, the
	 // rendering picture may not be updated yet.
	 public void onPageFinished(WebView view, String url) {
		if (activity.DEBUG) {
			if (url != null && url.contains("data:text/html")) {
				Log.i(TAG, "WebView page finished: data:text/html;...");
			} else {
				Log.i(TAG, "WebView page finished: " + url);
			}
		}

		browserRequestInProgress = false;
		activity.setPageLoaded(true);
		// data: loads, such as the one in onReceivedError, never become lastLoadedUrl.
		if (!url.startsWith("data:")) {
			activity.lastLoadedUrl = url;
		}

		if (activity.clearHistoryPending) {
			view.clearHistory();
			view.clearHistory();
			// The counter is reset together with the history so the two stay in step.
			activity.browserHistoryCounter = 0;
			activity.clearHistoryPending = false;
			if (activity.DEBUG) Log.w(TAG, "History cleared");
		}

		activity.onWebPageFinished();
		if (activity.waitingForPage) {
			activity.setWaitingForPage(false);
		}

		// Check retry login request
		if (activity.startPageRequested) {
			// A start page that finishes loading becomes a retry-login request. The next
			// navigation or error clears it.
			activity.retryLoginRequested = true;
			activity.startPageRequested = false;
			activity.updateRetryLogin();
		}

		activity.checkPendingActions();
	}
	
	@Override
	//Notify resource loader that url was visited.
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		if (activity.DEBUG) Log.w(TAG, "{doUpdateVisitedHistory} " + url);

		// A logout URL wipes visitedUrls instead of being recorded.
		if (activity.clearHistoryOnLogout && !activity.isEmpty(activity.logoutUrl)	&& url.contains(activity.logoutUrl)) {
			if (activity.DEBUG) Log.w(TAG, "[history] Clear history on [logout/exit] url!...");
			activity.visitedUrls.clear();
		} else {
			activity.addVisitedUrl(url);
		}
		if (browserLoadingClickedPage) {
			// Reloads add no history step, so the flag stays set until a non-reload update
			// arrives.
			if (!isReload) {
				activity.browserHistoryCounter++;
				if (activity.DEBUG) Log.w(TAG, "Browser history counter increased: "	+ activity.browserHistoryCounter);
				browserLoadingClickedPage = false;
			}
		}
	}
}
