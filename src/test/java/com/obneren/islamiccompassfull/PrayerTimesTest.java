/*
 * Compares PrayerTimes.calculate with fixed reference times for known places, dates, calculation
 * methods and Asr rules, allowing one minute each. Each case sets the JVM default time zone before
 * building Settings, because the returned Calendars are read in that zone. restoreZone puts the
 * device zone back after every test, so that later tests are not shifted. Index 1 of the six
 * results is sunrise and index 2 is the midday time.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** Reference times come from the adhan library (npm "adhan" 4.4) with the same angles and rules. */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
	private final TimeZone deviceZone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(deviceZone);
	}

	private static Settings at(String zone, double latitude, double longitude, int method, int asrMethod) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		Settings settings = new Settings(Phone.context());
		settings.latitude = latitude;
		settings.longitude = longitude;
		settings.selectedCalculationMethodNo = method;
		settings.selectedAsrMethodNo = asrMethod;
		return settings;
	}

	/**
	 * The month is given 1-based here and converted to Calendar's 0-based month.
	 */
	private static Calendar[] times(Settings settings, int year, int month, int day) {
		Calendar date = Calendar.getInstance();
		date.set(year, month - 1, day);
		return new PrayerTimes(settings).calculate(date);
	}

	private static int minuteOfDay(Calendar time) {
		return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
	}

	/**
	 * expected holds six space-separated HH:MM fields. A failure message shows the index and every
	 * computed time.
	 */
	private static void assertNear(String expected, Calendar[] times) {
		String[] hhmm = expected.split(" ");
		StringBuilder shown = new StringBuilder();
		for (Calendar time : times) shown.append(String.format(" %02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));
		for (int i = 0; i < 6; i++) {
			int reference = Integer.parseInt(hhmm[i].substring(0, 2)) * 60 + Integer.parseInt(hhmm[i].substring(3));
			assertEquals(i + ":" + shown, reference, minuteOfDay(times[i]), 1);
		}
	}

	@Test
	public void timesMatchTheReferenceForAnAngleIshaAndAMinutesIsha() {
		Calendar[] makkah = times(at("GMT+03:00", 21.4225, 39.8262, 3, 0), 2025, 3, 15);
		assertNear("05:11 06:29 12:30 15:54 18:30 20:00", makkah);
		// With method 3, isha here falls exactly 90 minutes after maghrib, and fajr stays on the
		// requested day.
		assertEquals(90, minuteOfDay(makkah[5]) - minuteOfDay(makkah[4]));
		assertEquals(15, makkah[0].get(Calendar.DAY_OF_MONTH));

		assertNear("05:14 06:47 11:53 14:41 17:00 18:23", times(at("GMT+02:00", 30.0444, 31.2357, 4, 0), 2025, 12, 21));
	}

	@Test
	public void eachDateTakesTheWholeZoneOffsetOfItsOwnDay() {
		Settings newYork = at("America/New_York", 40.7128, -74.006, 1, 0);
		// New York is on summer time in July and not in January. The midday time near 13:00 in
		// July against 12:06 in January shows that each date takes its own day's offset.
		assertNear("03:50 05:29 13:00 17:00 20:31 22:10", times(newYork, 2026, 7, 1));
		assertEquals(12 * 60 + 6, minuteOfDay(times(newYork, 2026, 1, 15)[2]), 1);
		// Kolkata's offset includes a half hour, so a wrong offset would show as a 30-minute
		// shift.
		assertNear("05:45 07:15 12:31 15:27 17:46 19:07", times(at("Asia/Kolkata", 28.6139, 77.209, 4, 0), 2026, 1, 15));
	}

	@Test
	public void sunriseMovesOnEveryDayAcrossAMonthEnd() {
		Settings helsinki = at("GMT+02:00", 60.1699, 24.9384, 4, 0);
		int october30 = minuteOfDay(times(helsinki, 2026, 10, 30)[1]);
		int october31 = minuteOfDay(times(helsinki, 2026, 10, 31)[1]);
		int november1 = minuteOfDay(times(helsinki, 2026, 11, 1)[1]);
		// Sunrise is strictly later on each day from 30 October to 1 November, so the date must
		// advance past the month end.
		assertTrue(october30 < october31);
		assertTrue(october31 < november1);
	}

	@Test
	public void hanafiAsrComesLaterThanShafii() {
		// The place and date match the Cairo case above. Only Asr changes, from 14:41 to 15:23.
		assertNear("05:14 06:47 11:53 15:23 17:00 18:23", times(at("GMT+02:00", 30.0444, 31.2357, 4, 1), 2025, 12, 21));
	}

	@Test
	public void manualMinutesAndDstHoursMoveTheirTimes() {
		Settings settings = at("GMT+02:00", 30.0444, 31.2357, 4, 0);
		Calendar[] plain = times(settings, 2025, 12, 21);
		settings.adjustTime1 = 5;
		settings.adjustTime2 = -3;
		settings.adjustTime3 = 1;
		settings.adjustTime4 = 20;
		settings.adjustTime5 = -20;
		settings.adjustTime6 = 7;
		settings.dstAdjustmentInHours = 1;
		Calendar[] moved = times(settings, 2025, 12, 21);
		int[] minutes = {5, -3, 1, 20, -20, 7};
		// Each time moves by its own minutes plus the 60 of one DST hour. For example, fajr moves
		// 5 + 60 = 65 minutes and maghrib moves -20 + 60 = 40 minutes.
		for (int i = 0; i < 6; i++) assertEquals(60 + minutes[i], minuteOfDay(moved[i]) - minuteOfDay(plain[i]));
	}

	@Test
	public void highLatitudesLimitIshaToMidnightAndGiveThePlaceholderWhereTheSunNeverReachesTheAngle() {
		Calendar[] oulu = times(at("GMT+03:00", 65.0, 25.5, 3, 0), 2025, 6, 10);
		// night is the number of minutes from maghrib to sunrise, wrapping past midnight. Isha is
		// expected at maghrib plus half of that.
		int night = (minuteOfDay(oulu[1]) - minuteOfDay(oulu[4]) + 24 * 60) % (24 * 60);
		assertEquals((minuteOfDay(oulu[4]) + night / 2) % (24 * 60), minuteOfDay(oulu[5]), 1);
		// Fajr cannot reach its angle here, so it comes back as the placeholder date 1 February
		// 1975, while dhuhr keeps the real year.
		assertEquals(1975, oulu[0].get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, oulu[0].get(Calendar.MONTH));
		assertEquals(1, oulu[0].get(Calendar.DAY_OF_MONTH));
		assertEquals(2025, oulu[2].get(Calendar.YEAR));

		Calendar[] svalbard = times(at("GMT+02:00", 78.2, 15.6, 3, 0), 2025, 6, 21);
		int[] never = {0, 1, 4, 5};
		// At Svalbard at midsummer, fajr, sunrise, maghrib and isha all come back as the
		// placeholder.
		for (int i : never) assertEquals(1975, svalbard[i].get(Calendar.YEAR));
	}
}
