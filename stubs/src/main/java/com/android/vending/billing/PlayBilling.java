/*
 * Stand-in for the app store's billing service, which can't be had here. It keeps the context and
 * the public key it is given, verifies nothing with the key, and answers every purchase as not
 * paid (cancelled), unless a test has marked that product paid through markPaidForTest.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PlayBilling {

	/** The store's answer codes that this stand-in gives. */
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(int resultCode, String sku, String developerPayload);
	}

	private static final Set<String> paidForTest = new HashSet<String>();

	final Context context;
	final String publicKey;

	public PlayBilling(Context context, String publicKey) {
		this.context = context;
		this.publicKey = publicKey;
	}

	public void launchPurchaseFlow(Activity activity, String sku, String developerPayload,
			OnPurchaseFinishedListener listener) {
		boolean paid;
		synchronized (paidForTest) {
			paid = paidForTest.contains(sku);
		}
		listener.onPurchaseFinished(paid ? RESULT_OK : RESULT_USER_CANCELED, sku, developerPayload);
	}

	/** Only tests call this: the next purchases of the product are answered as paid. */
	public static void markPaidForTest(String sku) {
		synchronized (paidForTest) {
			paidForTest.add(sku);
		}
	}
}
