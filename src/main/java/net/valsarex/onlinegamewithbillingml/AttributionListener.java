/*
 * Forwards Adjust attribution changes to the rest of the app as an in-process broadcast. Adjust
 * calls onAttributionChanged on the instance that GlobalApplication registers on its AdjustConfig.
 * The method copies seven attribution fields into the extras of an ADJUST_ATTRIBUTION intent and
 * sends it through LocalBroadcastManager, so only receivers registered in this process receive it.
 */
package net.valsarex.onlinegamewithbillingml;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

class AttributionListener implements OnAttributionChangedListener {
    /**
     * Provides the debug flag and the context for LocalBroadcastManager; it is set once, at
     * construction.
     */
    final GlobalApplication application;

    AttributionListener(GlobalApplication application){
        this.application = application;
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        if (application.debugEnabled) Log.d("WSK:GlobalApplication", "[onAttributionChanged] Attribution data: " + attribution.toString());

        Intent sendServiceIntent = new Intent("ADJUST_ATTRIBUTION");

        // A null field becomes the literal "{NULL}", so a receiver always finds all seven extras
        // as non-null strings and can tell a null field from an empty one.
        sendServiceIntent.putExtra("trackerToken", attribution.trackerToken == null ? "{NULL}" : attribution.trackerToken);
        sendServiceIntent.putExtra("trackerName", attribution.trackerName == null ? "{NULL}" : attribution.trackerName);
        sendServiceIntent.putExtra("network", attribution.network == null ? "{NULL}" : attribution.network);
        sendServiceIntent.putExtra("campaign", attribution.campaign == null ? "{NULL}" : attribution.campaign);
        sendServiceIntent.putExtra("adgroup", attribution.adgroup == null ? "{NULL}" : attribution.adgroup);
        sendServiceIntent.putExtra("creative", attribution.creative == null ? "{NULL}" : attribution.creative);
        sendServiceIntent.putExtra("clickLabel", attribution.clickLabel == null ? "{NULL}" : attribution.clickLabel);

        LocalBroadcastManager.getInstance(application.getBaseContext()).sendBroadcast(sendServiceIntent);
    }
}
