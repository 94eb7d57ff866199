/*
 * Handles an install broadcast that carries a "referrer" extra. It first hands the intent to
 * Adjust's referrer receiver, then decodes the referrer, splits it into utm_ parameters and
 * rebroadcasts them in-process as an INSTALL_RECEIVER intent, along with the decoded referrer
 * itself. utm_campaign, utm_source, utm_content, utm_term and utm_medium become the extras
 * channel, extra, friend, url and source. When utm_campaign or utm_source contains "appbrain", all
 * five are dropped and replaced by a channel built from the appbrain_channel string plus an
 * appbrain=1 flag. An intent without a referrer extra produces only a warning log and no
 * broadcast.
 */
package net.valsarex.onlinegamewithbillingml;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.common.debug.DebugLog;

import net.valsarex.onlinegamewithbilling.StringResources;

import java.net.URLDecoder;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Set at the start of every onReceive, so no state carries over from one broadcast to the
     * next.
     */
    protected boolean debugEnabled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // pass the install referrer on to Adjust
        AdjustReferrerReceiver adjRefRcv = new AdjustReferrerReceiver();
        // Adjust gets the intent before any local decoding, so it sees the referrer exactly as
        // delivered.
        try {
            adjRefRcv.onReceive(context, intent);
        } catch (IllegalArgumentException e) {
            // Adjust's own decoding fails on a malformed escape; the referrer is still parsed below.
        }

        // set up debug logging
        DebugLog.init(context);
        debugEnabled = DebugLog.isEnabled();

        if (debugEnabled) Log.d("WSK:InstallReceiver", "[ML] {onReceive} Intent: " + intent.getPackage() + " / " + intent.getDataString());

        Intent sendServiceIntent = new Intent("INSTALL_RECEIVER");
        if (intent.hasExtra("referrer")){

            // A referrer extra that is present but null is treated as "". It skips decoding, and
            // the broadcast then carries referrer="" with no utm extras, because the single empty
            // parameter matches no key.
            String referrer = intent.getStringExtra("referrer");
            if (referrer == null){
                referrer = "";
            }else{
                try {
                    // URLDecoder.decode(String) uses the platform default charset and turns "+"
                    // into a space; for example "utm_campaign%3Dspring%26utm_source%3Dmail"
                    // becomes "utm_campaign=spring&utm_source=mail".
                    referrer = URLDecoder.decode(referrer);
                } catch (IllegalArgumentException e) {
                    // A malformed escape, such as a stray '%', leaves the referrer undecoded.
                }
                // Carriage returns, line feeds and tabs are stripped after decoding, so an encoded
                // %0A cannot put a line break into the logged or forwarded value.
                referrer = referrer.replaceAll("[\\r\\n\\t]", "");
            }
            sendServiceIntent.putExtra("referrer", referrer);

            if (debugEnabled) Log.d("WSK:InstallReceiver", "Referrer="+referrer);

            String s_referrer_channel = null;
            String s_referrer_extra = null;
            String s_referrer_friend = null;
            String s_referrer_url = null;
            String s_referrer_source = null;

            // For "utm_campaign=spring&utm_source=mail" this gives two parameters, which set
            // channel "spring" and extra "mail".
            String[] params = referrer.split("&");
            for(String param : params){
                // Each parameter is split at its first "=" only, so a value keeps any further
                // "=": "utm_term=a=b" gives "a=b". A key with no "=" gets the value "".
                String[] data = param.split("=", 2);
                if (data == null || data.length==0) continue;
                String key = data[0];
                String value = data.length == 1 ? "" : data[1];

                // Each key is checked on its own, and a repeated key overwrites the earlier value,
                // so "utm_term=a&utm_term=b" leaves url as "b".
                if (key.equals("utm_campaign")){
                    if (debugEnabled) Log.d("WSK:InstallReceiver", ">>> referrer_channel="+ value);
                    s_referrer_channel = value;
                }
                if (key.equals("utm_source")){
                    if (debugEnabled) Log.d("WSK:InstallReceiver", ">>> referrer_extra="+ value);
                    s_referrer_extra = value;
                }
                if (key.equals("utm_content")){
                    if (debugEnabled) Log.d("WSK:InstallReceiver", ">>> referrer_friend="+ value);
                    s_referrer_friend = value;
                }
                if (key.equals("utm_term")){
                    if (debugEnabled) Log.d("WSK:InstallReceiver", ">>> referrer_url="+ value);
                    s_referrer_url = value;
                }
                if (key.equals("utm_medium")){
                    if (debugEnabled) Log.d("WSK:InstallReceiver", ">>> referrer_source="+ value);
                    s_referrer_source = value;
                }
            }

            // A case-sensitive substring test on the value, so a campaign of "my_appbrain_1"
            // matches while "AppBrain" does not.
            boolean fromAppbrain = false;
            if (s_referrer_channel != null && s_referrer_channel.contains("appbrain")){
                fromAppbrain = true;
                if (debugEnabled) Log.d("WSK:InstallReceiver", "(!) Appbrain channel!");
            }
            if (s_referrer_extra != null && s_referrer_extra.contains("appbrain")){
                fromAppbrain = true;
                if (debugEnabled) Log.d("WSK:InstallReceiver", "(!) Appbrain extra!");
            }

            if (fromAppbrain){
                if (debugEnabled) Log.d("WSK:InstallReceiver", "[ML] Preparing referrer params for Appbrain installation...");
                // Whatever the referrer's campaign was, the channel now comes only from this
                // resource, formatted with "216" as its single argument.
                s_referrer_channel = context.getString(StringResources.appbrain_channel, "216");
                if (debugEnabled) Log.d("WSK:InstallReceiver", ">>> Appbrain channel="+ s_referrer_channel);

                // clear other referrer params
                s_referrer_extra = null;
                s_referrer_friend = null;
                s_referrer_url = null;
                s_referrer_source = null;

                // mark the result as an Appbrain installation
                sendServiceIntent.putExtra("appbrain", "1");
            }

            // Only non-null values become extras, so a receiver should read a missing key as
            // absent from the referrer; a key that had no "=" arrives as an empty string.
            if (s_referrer_channel != null) {
                sendServiceIntent.putExtra("channel", s_referrer_channel);
            }
            if (s_referrer_extra != null) {
                sendServiceIntent.putExtra("extra", s_referrer_extra);
            }
            if (s_referrer_url != null) {
                sendServiceIntent.putExtra("url", s_referrer_url);
            }
            if (s_referrer_friend != null) {
                sendServiceIntent.putExtra("friend", s_referrer_friend);

            }
            if (s_referrer_source != null) {
                sendServiceIntent.putExtra("source", s_referrer_source);
            }

            if (debugEnabled) Log.d("WSK:InstallReceiver", "[ML] Sending result intent...");
            // LocalBroadcastManager returns whether any registered receiver matched
            // INSTALL_RECEIVER; a false result is only logged.
            boolean success = LocalBroadcastManager.getInstance(context).sendBroadcast(sendServiceIntent);
            if (debugEnabled) Log.d("WSK:InstallReceiver", "[ML] Send result = " + success);
        }else{
            if (debugEnabled) Log.w("WSK:InstallReceiver", "[ML] WARNING: Extra (referrer) not exists!");
        }
    }
}
