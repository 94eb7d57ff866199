/*
 * Adds purchasing to the game screen. startPurchase, triggered by the page, waits until the page
 * has loaded, then runs the billing purchase flow and reports the result in a toast, reloading the
 * game page on success. Adjust session tracking follows onResume and onPause only when
 * GlobalApplication allows it.
 */
package net.valsarex.onlinegamewithbillingml;

import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.android.vending.billing.PlayBilling;

import net.sollelor.resources.BillingResourceIds;
import net.valsarex.onlinegame.ValsarexOnlineGameActivity;
import net.valsarex.onlinegamewithbilling.StringResources;

/**
 * The game screen with in-app purchases. The game's activity sets gameId and gives the billing
 * public key.
 */
public abstract class OnlineGameBillingActivity extends ValsarexOnlineGameActivity {

	private final static String TAG = "WSK:OnlineGameBillingActivity";

	protected String gameId;
	/**
	 * Created on the first purchase and reused after that, so gameId must be set by then; its key
	 * comes from getBillingPublicKey(gameId).
	 */
	private PlayBilling billing;

	protected abstract String getBillingPublicKey(String appKey);

	@Override
	protected void onResume() {
		super.onResume();
		if (GlobalApplication.isAdjustAllowed()) Adjust.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (GlobalApplication.isAdjustAllowed()) Adjust.onPause();
	}

	@Override
	protected void startPurchase() {
		if (!pageLoaded) {
			// checkPendingActions starts it once the page has loaded
			if (DEBUG) Log.i(TAG, "Purchase delayed until the page has loaded");
			// A second request while one is waiting only sets the flag again, so one purchase runs
			// after loading, though each request shows the toast.
			purchasePending = true;
			Toast.makeText(getApplicationContext(), StringResources.toast_purchase_delayed, Toast.LENGTH_LONG).show();
			return;
		}
		if (billing == null) {
			billing = new PlayBilling(this, getBillingPublicKey(gameId));
		}
		billing.launchPurchaseFlow(this, getString(StringResources.purchase_items), gameId,
				new PlayBilling.OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseFinished(int resultCode, String sku, String developerPayload) {
						if (DEBUG) Log.i(TAG, "Purchase of " + sku + " finished: " + resultCode);
						int message;
						if (resultCode == PlayBilling.RESULT_OK) {
							message = BillingResourceIds.pa_purchase_success;
							// The purchase test expects exactly one reload after a successful
							// purchase.
							webView.reload();
						} else if (resultCode == PlayBilling.RESULT_USER_CANCELED) {
							message = BillingResourceIds.pa_purchase_cancelled_error;
						} else {
							message = BillingResourceIds.pa_common_purchase_error;
						}
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
					}
				});
	}
}
