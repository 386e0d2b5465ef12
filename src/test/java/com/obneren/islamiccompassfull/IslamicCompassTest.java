/*
 * Exercises the main activity. It checks which tab opens first and the options menu that swaps the
 * tab host for full-screen help, info and about pages. It checks that settings picked in the list
 * reach the prayer page and the alarm only when the tab changes. It checks that every setting is
 * saved on pause and read back by the next start. State goes in through shared preferences or
 * app.settings before the activity reads or writes it.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class IslamicCompassTest {

	/**
	 * Tab tags, labels and order are fixed whatever the opening screen is. Only the views in
	 * textview1 and textview2 trade places. The first tab is always index 0 and carries the chosen
	 * screen's tag, and the settings view always sits in textview3.
	 */
	private static void assertOpensOn(IslamicCompass app, String firstTag, Class<?> firstView, Class<?> secondView) {
		ShadowTabHost tabs = shadowOf(app.tabHost);
		String[] tags = {"qibla", "pray", "settings"};
		String[] labels = {"Qibla Finder", "Prayer Times", "Settings"};
		for (int i = 0; i < 3; i++) {
			assertEquals(labels[i], shadowOf(tabs.getSpecByTag(tags[i])).getIndicatorLabel());
		}
		assertEquals(firstTag, app.tabHost.getCurrentTabTag());
		assertEquals(0, app.tabHost.getCurrentTab());
		assertEquals(R.id.textview1, shadowOf(tabs.getCurrentTabSpec()).getContentViewId());
		assertTrue(firstView.isInstance(((FrameLayout) app.findViewById(R.id.textview1)).getChildAt(0)));
		assertTrue(secondView.isInstance(((FrameLayout) app.findViewById(R.id.textview2)).getChildAt(0)));
		assertTrue(((FrameLayout) app.findViewById(R.id.textview3)).getChildAt(0) instanceof SettingsView);
	}

	@Test
	public void startOpensOnTheTabsWithTheSavedOpeningScreenFirst() {
		IslamicCompass app = Phone.start();
		assertOpensOn(app, "qibla", QiblaPointerView.class, PrayerTimesScrollView.class);
		// With default preferences, the qibla page uses background7a and the prayer page uses
		// bg_pt_android1.
		assertEquals(R.drawable.background7a, Phone.resId(app.qiblaPointerView.backgroundView.image));
		assertEquals(R.drawable.bg_pt_android1, Phone.resId(app.prayerTimesScrollView.backgroundView.image));
		// The page's six times must equal today's PrayerTimes, formatted with the device's time
		// format.
		assertArrayEquals(Phone.expectedTimes(app.settings, Calendar.getInstance()), Phone.shownTimes(Phone.page(app)));

		// Opening screen number 1 makes the prayer page the first tab.
		Phone.preferences().edit().putInt("selectedOpeningsScreenNo", 1).commit();
		assertOpensOn(Phone.start(), "pray", PrayerTimesScrollView.class, QiblaPointerView.class);
	}

	/**
	 * Exactly the given screen is VISIBLE, and the other three are INVISIBLE rather than GONE.
	 */
	private static void assertShows(IslamicCompass app, View screen) {
		View[] screens = {app.allScreen, app.helpScreen, app.infoScreen, app.aboutScreen};
		for (View each : screens) {
			assertEquals(each == screen ? View.VISIBLE : View.INVISIBLE, each.getVisibility());
		}
	}

	@Test
	public void menuShowsTheTabsOrTheHelpInfoAndAboutScreens() {
		// Both opening screens are tried, so the menu and its switching must not depend on which
		// tab comes first.
		for (int opening = 0; opening < 2; opening++) {
			Phone.preferences().edit().putInt("selectedOpeningsScreenNo", opening).commit();
			IslamicCompass app = Phone.start();
			Menu menu = new PopupMenu(app, app.allScreen).getMenu();
			assertTrue(app.onCreateOptionsMenu(menu));
			String[] titles = {"Qibla Finder", "Prayer Times", "Settings", "Help", "Info", "About"};
			assertEquals(6, menu.size());
			for (int i = 0; i < 6; i++) assertEquals(titles[i], menu.getItem(i).getTitle());

			// Items 3 to 5 hide allScreen and show one full page each. Items 0 to 2 below bring
			// allScreen back and select the tab with the matching tag.
			app.onOptionsItemSelected(menu.getItem(3));
			assertShows(app, app.helpScreen);
			assertEquals(app.getString(R.string.helpstring), ((TextView) app.findViewById(R.id.helpscreentext)).getText().toString());
			app.onOptionsItemSelected(menu.getItem(4));
			assertShows(app, app.infoScreen);
			assertEquals(app.getString(R.string.infostring), ((TextView) app.findViewById(R.id.infoscreentext)).getText().toString());
			app.onOptionsItemSelected(menu.getItem(5));
			assertShows(app, app.aboutScreen);
			assertEquals(R.drawable.icon_application_about, Phone.resId(((ImageView) app.findViewById(R.id.picview)).getDrawable()));

			String[] tags = {"qibla", "pray", "settings"};
			for (int item = 0; item < 3; item++) {
				app.onOptionsItemSelected(menu.getItem(item));
				assertShows(app, app.allScreen);
				assertEquals(tags[item], app.tabHost.getCurrentTabTag());
			}
		}
	}

	@Test
	public void switchingTabsAppliesTheChangedSettingsAndStopsTheAdhan() {
		// Alarm 6 is enabled so that the alarm set after the settings change can be checked
		// against the new isha time.
		Phone.preferences().edit().putBoolean("alarm6on", true).commit();
		IslamicCompass app = Phone.start();
		ListView list = (ListView) app.settingsView.viewAnimator.getChildAt(0);
		String[] before = Phone.shownTimes(Phone.page(app));
		app.tabHost.setCurrentTab(2);
		// Each pair gives a settings row to tap and the item to click in the dialog it opens.
		// Together they change both backgrounds and enough of the calculation that the sixth time
		// differs.
		int[][] picks = {{0, 4}, {1, 2}, {3, 10}, {5, 3}};
		for (int[] pick : picks) {
			Phone.tap(list, pick[0]);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick[1]);
		}
		// The sound is registered with the shadow media player before row 2's first item is
		// picked, so that the preview can play.
		Phone.soundAvailable(R.raw.azan1);
		Phone.tap(list, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(app.settings.mp.isPlaying());
		// Picking settings alone leaves the shown times unchanged.
		assertArrayEquals(before, Phone.shownTimes(Phone.page(app)));

		// Leaving the settings tab stops the preview, recalculates the page with the new settings,
		// changes the prayer background and reschedules the alarm.
		app.tabHost.setCurrentTab(1);
		assertFalse(app.settings.mp.isPlaying());
		String[] after = Phone.shownTimes(Phone.page(app));
		assertArrayEquals(Phone.expectedTimes(app.settings, Calendar.getInstance()), after);
		assertFalse(before[5].equals(after[5]));
		assertEquals(R.drawable.bg_pt_android3, Phone.resId(app.prayerTimesScrollView.backgroundView.image));
		assertEquals(R.drawable.background7a, Phone.resId(app.qiblaPointerView.backgroundView.image));
		// If today's isha has already passed, the alarm is expected at alarm12 instead of alarm6.
		Calendar isha = app.settings.alarm6.before(Calendar.getInstance()) ? app.settings.alarm12 : app.settings.alarm6;
		assertEquals(isha.getTimeInMillis(), Phone.alarms().get(0).triggerAtTime);

		app.tabHost.setCurrentTab(0);
		// The qibla background changes only once that tab is shown.
		assertEquals(R.drawable.background10a, Phone.resId(app.qiblaPointerView.backgroundView.image));
	}

	@Test
	public void everySettingIsSavedOnPauseAndReadBackByANewStart() {
		// setup() creates, starts and resumes the activity. The pause is what writes the fields,
		// and destroy ends this activity before a fresh start reads them back.
		ActivityController<IslamicCompass> first = Phone.launch().setup();
		Settings settings = first.get().settings;
		// The values are mostly non-default, and some are negative, so that a field read back with
		// its default or swapped with another field fails the array comparison.
		int[] values = {3, 2, 5, 1, 1, 1, -1, 10, 2, 7, -3, 1, -5, 4, -20};
		settings.selectedBackgroundNo = values[0];
		settings.selectedBackgroundPTNo = values[1];
		settings.selectedCalculationMethodNo = values[2];
		settings.selectedAsrMethodNo = values[3];
		settings.selectedOpeningsScreenNo = values[4];
		settings.selectedCalendarFormatNo = values[5];
		settings.dstAdjustmentInHours = values[6];
		settings.sendAlarmsEarlier = values[7];
		settings.selectedSoundfileNo = values[8];
		settings.adjustTime1 = values[9];
		settings.adjustTime2 = values[10];
		settings.adjustTime3 = values[11];
		settings.adjustTime4 = values[12];
		settings.adjustTime5 = values[13];
		settings.adjustTime6 = values[14];
		settings.hijriCorrectionInDays = -2;
		settings.latitude = 51.5;
		settings.longitude = -0.125;
		settings.alarm2on = settings.alarm5on = true;
		first.pause().stop().destroy();

		Settings again = Phone.start().settings;
		int[] read = {again.selectedBackgroundNo, again.selectedBackgroundPTNo, again.selectedCalculationMethodNo,
				again.selectedAsrMethodNo, again.selectedOpeningsScreenNo, again.selectedCalendarFormatNo,
				again.dstAdjustmentInHours, again.sendAlarmsEarlier, again.selectedSoundfileNo, again.adjustTime1,
				again.adjustTime2, again.adjustTime3, again.adjustTime4, again.adjustTime5, again.adjustTime6};
		assertArrayEquals(values, read);
		assertEquals(-2, again.hijriCorrectionInDays);
		assertEquals(51.5, again.latitude, 1e-6);
		assertEquals(-0.125, again.longitude, 1e-6);
		boolean[] alarms = {again.alarm1on, again.alarm2on, again.alarm3on, again.alarm4on, again.alarm5on, again.alarm6on};
		// Only alarm2on and alarm5on were set, so the other four must come back false.
		assertEquals("[false, true, false, false, true, false]", java.util.Arrays.toString(alarms));
	}
}
