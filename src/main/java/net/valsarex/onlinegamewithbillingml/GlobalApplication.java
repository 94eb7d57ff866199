/*
 * Application subclass that sets up debug logging and then the Adjust SDK when the process starts.
 * onCreate first checks that resources and assets can be reached; if they cannot,
 * killIfAppReplacing ends the process and no setup runs. Otherwise it reads the Adjust token from
 * string resources into static fields. It builds an AdjustConfig with an AttributionListener only
 * when isAdjustAllowed sees a non-empty token on API level 9 or later. A failure while reading the
 * resource or starting Adjust is logged and does not stop the app.
 */
package net.valsarex.onlinegamewithbillingml;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.common.debug.DebugLog;

import net.valsarex.onlinegamewithbilling.StringResources;

public class GlobalApplication extends Application {
    
    /**
     * Static so that isAdjustAllowed works without an instance; it holds "" until onCreate reads
     * the resource, so any earlier call returns false.
     */
    private static String adjustToken = "";
    private static String adjustEnvironment = "";
    
    /**
     * Package-private so AttributionListener can read it; it is false until onCreate copies the
     * flag from DebugLog.
     */
    boolean debugEnabled = false;

    /**
     * Example: on API 8 any token gives false, and on API 21 a token of "" also gives false.
     */
    public static boolean isAdjustAllowed(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !adjustToken.equals("");
    }

    @Override
    public void onCreate(){
        super.onCreate();
        
        DebugLog.init(getBaseContext());
        debugEnabled = DebugLog.isEnabled();
        if (debugEnabled) Log.d("WSK:GlobalApplication", "[onCreate]");

        // Setup is skipped when killIfAppReplacing returns true, which happens only after it has
        // called killProcess.
        if (!killIfAppReplacing()){

            // If the lookup throws before adjustToken is assigned, both static fields stay "", and
            // the check below skips Adjust.
            try{
                adjustToken = getString(StringResources.adjust_token);
                adjustEnvironment = getString(StringResources.adjust_token).equals("1") ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
                if (debugEnabled) Log.d("WSK:GlobalApplication", "Adjust parameters: token=" + adjustToken + " enviroment=" + adjustEnvironment);
            } catch (Exception e) {
                DebugLog.logError("WSK:GlobalApplication", "Problem getting resources for Adjust in {onCreate}!", e);
            }
            
            if (!isAdjustAllowed()){
                if (debugEnabled) Log.w("WSK:GlobalApplication", "Adjust not allowed for this SDK version! Ignoring Adjust setup...");
            }else{
                AdjustConfig adjConfig = new AdjustConfig(this, adjustToken, adjustEnvironment, true);
                // Adjust logs verbosely only when debug logging is on, and is silenced otherwise.
                adjConfig.setLogLevel(debugEnabled ? LogLevel.VERBOSE : LogLevel.SUPRESS);
                // The listener keeps this Application, which gives it the debug flag and a context
                // that lasts for the whole process.
                adjConfig.setOnAttributionChangedListener(new AttributionListener(this));

                try{
                    // Wrapped so that an SDK failure during start-up is logged instead of crashing
                    // application creation.
                    Adjust.onCreate(adjConfig);
                }catch (Exception e){
                    DebugLog.logError("WSK:GlobalApplication", "Problem preparing Adjust in {onCreate}!", e);
                }
            }
        }
    }

    /**
     * Treats a null Resources or AssetManager, or any exception while getting them, as the
     * replacing state it logs, and then kills its own process. The returned flag lets onCreate
     * skip setup in case execution continues after killProcess.
     */
    private boolean killIfAppReplacing(){
        boolean isReplacing = false;
        try{
            if (getResources() == null){
                if (debugEnabled) Log.w("WSK:GlobalApplication", "App is replacing!..");
                isReplacing = true;
            }else if (getAssets() == null){
                if (debugEnabled) Log.w("WSK:GlobalApplication", "App is replacing!..");
                isReplacing = true;
            }
        }catch(Exception e){
            DebugLog.logError("WSK:GlobalApplication", "Problem checking app replacing state {checkAppReplacingState}!", e);
            isReplacing = true;
        }
        if (isReplacing){
            if (debugEnabled) Log.w("WSK:GlobalApplication", "Killing app!..");
            Process.killProcess(Process.myPid());
        }
        return isReplacing;
    }
}
