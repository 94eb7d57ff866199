/*
 * Preference screen that applies the app's chosen language before the parent activity's onCreate
 * runs. It reads the stored "lang" value from the app's default shared preferences file and falls
 * back to the default_locale string when that value is empty. It then sets the language as the JVM
 * default locale and as the locale of this activity's resources. Finally it sets the title and
 * calls the parent onCreate.
 */
package net.valsarex.onlinegamewithbillingml;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.common.debug.DebugLog;

import net.valsarex.onlinegame.BasePreferenceActivity;
import net.valsarex.onlinegamewithbilling.StringResources;

import java.util.Locale;

public class PreferencesML extends BasePreferenceActivity {
	
    protected boolean debugEnabled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		DebugLog.init(getApplicationContext());
		debugEnabled = DebugLog.isEnabled();
		
		if (debugEnabled) Log.i("WSK:PreferencesML", "onCreate");
		
		// get current locale language
		SharedPreferences prefs_internal = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		String defaultlanguage = getString(StringResources.default_locale);
		String currentlanguage = prefs_internal.getString("lang", "");
		if (debugEnabled) Log.i("WSK:PreferencesML", "Current language version: " + currentlanguage + " / Default language: " + defaultlanguage);

		// Example: a stored "lang" of "fr" wins, and a stored "" falls back to the resource value.
		String locale_to_use = currentlanguage.equals("") ? defaultlanguage : currentlanguage;
		try{
			// The Locale constructor takes the text as a language code and does not check that it
			// names a real language.
			Locale loc = new Locale(locale_to_use);
			Locale.setDefault(loc);

			// Only the locale changes; the other fields, such as font scale, keep the device's
			// current values.
			Configuration config = new Configuration(getResources().getConfiguration());

			// Configuration.setLocale exists from API 17 (JELLY_BEAN_MR1) on; earlier versions
			// have only the public locale field.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
				if (debugEnabled) Log.w("WSK:PreferencesML", "Using old way to set locale!");
				config.locale = loc;
			}else{
				config.setLocale(loc);
			}
			getResources().updateConfiguration(config, getResources().getDisplayMetrics()); 
		}catch(Exception e){
			DebugLog.logError("WSK:PreferencesML", "Problem setting locale language!", e);
		}	

		// The locale is already updated here, before super.onCreate runs, so any string the parent
		// then loads through these resources uses the chosen language.
		setTitle(StringResources.preferences);
		super.onCreate(savedInstanceState);
	}
}
