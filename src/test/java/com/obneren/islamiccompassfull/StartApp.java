package com.obneren.islamiccompassfull;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The app's start in its host: Robolectric launches the manifest's launcher activity as the phone
 * would, and this prints what the opening screen holds. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		IslamicCompass app = Phone.start();
		ShadowTabHost tabs = shadowOf(app.tabHost);
		StringBuilder screen = new StringBuilder(app.getString(R.string.app_name)).append("\nTabs:");
		for (String tag : new String[] {"qibla", "pray", "settings"}) {
			screen.append(" [").append(shadowOf(tabs.getSpecByTag(tag)).getIndicatorLabel()).append(']');
		}
		screen.append("\nOpen tab: ").append(app.tabHost.getCurrentTabTag());
		PrayerTimesView page = Phone.page(app);
		screen.append("\nPrayer times for ").append(page.dayLabel.getText()).append(' ').append(page.dateLabel.getText()).append(':');
		String[] names = {"Fajr", "Shuruq", "Dhuhr", "`Asr", "Maghrib", "`Isha'"};
		String[] times = Phone.shownTimes(page);
		for (int i = 0; i < 6; i++) screen.append("\n  ").append(names[i]).append(' ').append(times[i]);
		System.out.println(screen);
	}
}
