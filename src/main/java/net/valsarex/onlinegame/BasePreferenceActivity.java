/*
 * Shows a settings screen built from the preference XML whose id XmlIds pins.
 */
package net.valsarex.onlinegame;

import android.os.Bundle;

/**
 * The preferences screen, loaded from res/xml/preferences.xml.
 */
public class BasePreferenceActivity extends android.preference.PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(XmlIds.preferences);
	}
}
