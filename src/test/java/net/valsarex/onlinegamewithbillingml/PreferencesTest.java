/*
 * Checks that a language chosen on the settings screen takes effect the next time the screen
 * opens, changing the titles and the default Locale, while a font scale set before opening stays
 * in the configuration.
 */
package net.valsarex.onlinegamewithbillingml;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void chosenLanguageAppliesOnTheNextOpening() {
		RuntimeEnvironment.setFontScale(1.3f);
		PreferencesML screen = Robolectric.buildActivity(PreferencesML.class).setup().get();
		// The first opening shows Russian texts and sets the default language to ru.
		assertEquals("Настройки", screen.getTitle().toString());
		assertEquals("ru", Locale.getDefault().getLanguage());
		assertEquals(1.3f, screen.getResources().getConfiguration().fontScale, 0.001f);

		ListPreference lang = (ListPreference) screen.findPreference("lang");
		assertEquals("Выберите язык", lang.getDialogTitle().toString());
		// Only the next opening below is checked for the new language.
		lang.setValue("en");

		screen = Robolectric.buildActivity(PreferencesML.class).setup().get();
		assertEquals("Settings", screen.getTitle().toString());
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals("Language", screen.findPreference("lang").getTitle().toString());
	}
}
