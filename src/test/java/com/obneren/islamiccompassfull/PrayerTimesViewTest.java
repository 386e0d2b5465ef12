/*
 * Checks the prayer-times page: its six times, weekday and date in the device's formats, the
 * buttons that slide in another day, and the speaker buttons that toggle each prayer's alarm. The
 * scroll pane holds two pages. A new day appears first on prayerTimesViewNew and reaches
 * prayerTimesView only after the slide's animations end, which is why assertShowsDay calls
 * finishSlide between its two checks.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesViewTest {

	@Test
	public void thePageShowsTheDaysSixTimesInTheDevicesClockFormatWithWeekdayAndDate() {
		// The 24-hour setting is written before start, so every shown time must be two digits, a
		// colon and two digits.
		android.provider.Settings.System.putString(Phone.context().getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
		Phone.preferences().edit().putFloat("latitude", 21.42256f).putFloat("longitude", 39.826094f).putInt("selectedCalculationMethodNo", 3).commit();
		IslamicCompass app = Phone.start();
		PrayerTimesView page = Phone.page(app);
		Calendar today = Calendar.getInstance();
		String[] shown = Phone.shownTimes(page);
		assertArrayEquals(Phone.expectedTimes(app.settings, today), shown);
		for (String time : shown) assertTrue(time, time.matches("\\d\\d:\\d\\d"));
		assertEquals(DateFormat.format("EEEE", today.getTime()).toString(), page.dayLabel.getText().toString());
		assertEquals(Phone.shownDate(today), page.dateLabel.getText().toString());
	}

	private static void assertShowsDay(ScrollPane pane, Settings settings, Calendar day) {
		// Before the slide ends, only the incoming page carries the new date.
		assertEquals(Phone.shownDate(day), pane.prayerTimesViewNew.dateLabel.getText().toString());
		Phone.finishSlide(pane);
		assertEquals(Phone.shownDate(day), pane.prayerTimesView.dateLabel.getText().toString());
		assertArrayEquals(Phone.expectedTimes(settings, day), Phone.shownTimes(pane.prayerTimesView));
	}

	@Test
	public void leftShowsThePreviousDayRightTheNextAndTheMiddleAPickedDate() {
		IslamicCompass app = Phone.start();
		PrayerTimesScrollView screen = app.prayerTimesScrollView;
		Calendar day = Calendar.getInstance();

		// One left click and then two right clicks leave the page one day after today: -1 then +2.
		screen.leftButton.performClick();
		day.add(Calendar.DATE, -1);
		assertShowsDay(screen.scrollPane, app.settings, day);
		screen.rightButton.performClick();
		screen.rightButton.performClick();
		day.add(Calendar.DATE, 2);
		assertShowsDay(screen.scrollPane, app.settings, day);

		screen.dateButton.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// The picker opens on the day currently shown.
		assertEquals(day.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
		picker.updateDate(2027, Calendar.MARCH, 21);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the date-set callback run before the pane is checked.
		ShadowLooper.idleMainLooper();
		day.set(2027, Calendar.MARCH, 21);
		assertShowsDay(screen.scrollPane, app.settings, day);
	}

	@Test
	public void tappingATimeTogglesItsAlarmAndSetsTheOneNextAlarm() {
		// Sending alarms 10 minutes earlier moves the expected alarm to fajr minus ten minutes.
		Phone.preferences().edit().putInt("sendAlarmsEarlier", 10).commit();
		IslamicCompass app = Phone.start();
		app.tabHost.setCurrentTab(1);
		// The first visit to the prayer tab shows this hint. The reset and second visit below show
		// that it appears only once.
		assertEquals("Click on a speaker symbol to enable an adhan alarm. The time will turn yellow when enabled.", ShadowToast.getTextOfLatestToast());

		SpeakerToggleButton fajr = Phone.page(app).button1;
		fajr.button.performClick();
		assertTrue(fajr.toggle);
		assertTrue(app.settings.alarm1on);
		assertEquals(R.drawable.speakeron, Phone.resId(fajr.speakerIcon.getDrawable()));
		assertEquals(0xFFEFCB10, fajr.timeText.getCurrentTextColor());
		Calendar now = Calendar.getInstance();
		Calendar alarm = new PrayerTimes(app.settings).calculate(now)[0];
		alarm.add(Calendar.MINUTE, -10);
		// If fajr minus 10 minutes has already passed today, the alarm is expected from tomorrow's
		// fajr instead.
		if (!now.before(alarm)) {
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DATE, 1);
			alarm = new PrayerTimes(app.settings).calculate(tomorrow)[0];
			alarm.add(Calendar.MINUTE, -10);
		}
		assertEquals(1, Phone.alarms().size());
		assertEquals(alarm.getTimeInMillis() / 60000, Phone.alarms().get(0).triggerAtTime / 60000);

		ShadowToast.reset();
		app.tabHost.setCurrentTab(1);
		assertNull(ShadowToast.getLatestToast());

		// A second tap turns the alarm off again. Fajr was the only enabled prayer, so no alarm
		// stays registered.
		fajr.button.performClick();
		assertFalse(fajr.toggle);
		assertFalse(app.settings.alarm1on);
		assertEquals(R.drawable.speakeroff, Phone.resId(fajr.speakerIcon.getDrawable()));
		assertEquals(Color.WHITE, fajr.timeText.getCurrentTextColor());
		assertEquals(0, Phone.alarms().size());
	}
}
