/*
 * Robolectric tests of the settings screen, driven through the Phone helpers: each test starts its
 * own app, reads row labels, taps rows and answers the dialogs they open. After each pick they
 * check the stored Settings fields, the REDRAW_COMPASS or RECALCULATE flag, the refreshed row text
 * and any toast. The pick helper ties each tap to the newest AlertDialog, so a row must open its
 * dialog before the next tap.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {

	/** Taps a row, checks which item its dialog has chosen, and picks another. */
	private static void pick(ListView list, int row, int chosen, int item) {
		Phone.tap(list, row);
		// This only finds the dialog if the tap just before it opened one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The checked position is the setting's current index, so a repeat pick on a row shows the
		// earlier choice.
		assertEquals(chosen, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(item);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theSettingsListShowsElevenRowsAndEachDialogStoresItsPick() {
		IslamicCompass app = Phone.start();
		Settings settings = app.settings;
		// Child 0 of the animator is the main settings list. Child 1 is the manual-adjustment
		// page.
		ListView list = (ListView) app.settingsView.viewAnimator.getChildAt(0);
		String[] rows = {"Compass background: Green", "Prayer times background: Blue", "Adhan alarm sound: Adhan 1",
				"Trigger alarms earlier: 0 minutes", "Opening screen: Qibla Finder",
				"Calculation method: Standard (Fajr 18°, `Isha' 17°)", "`Asr calculation method: Shafi'i",
				"Manually adjustment: ", "DST adjustment: 0 hours", "Calendar format: Gregorian", "Hijri correction: 0 days"};
		assertEquals(11, list.getAdapter().getCount());
		for (int i = 0; i < 11; i++) assertEquals(rows[i], Phone.row(list, i));

		// Dialog item 3 is Purple and is stored as the index itself.
		pick(list, 0, 0, 3);
		assertEquals(3, settings.selectedBackgroundNo);
		assertTrue(settings.REDRAW_COMPASS);
		assertEquals("Compass background: Purple", Phone.row(list, 0));

		// Item 7 stores 15 minutes, so the list holds minute values, not indexes. The later pick
		// of item 1 checks the singular "minute".
		pick(list, 3, 0, 7);
		assertEquals(15, settings.sendAlarmsEarlier);
		assertTrue(settings.RECALCULATE);
		assertEquals("Trigger alarms earlier: 15 minutes", Phone.row(list, 3));
		pick(list, 3, 7, 1);
		assertEquals("Trigger alarms earlier: 1 minute", Phone.row(list, 3));

		// The sound is made available first so the player can load and play azan2 once it is
		// picked.
		Phone.soundAvailable(R.raw.azan2);
		pick(list, 2, 0, 1);
		assertEquals(1, settings.selectedSoundfileNo);
		assertEquals(R.raw.azan2, shadowOf(settings.mp).getSourceResId());
		assertTrue(settings.mp.isPlaying());
		assertEquals("Adhan alarm sound: Adhan 2", Phone.row(list, 2));

		pick(list, 4, 0, 1);
		assertEquals(1, settings.selectedOpeningsScreenNo);
		assertEquals("Restart application for changes to take effect!", ShadowToast.getTextOfLatestToast());
		assertEquals("Opening screen: Prayer Times", Phone.row(list, 4));

		String comingSoon = "COMING SOON: Hijri calendar will be included in the next update.";
		for (int row = 9; row < 11; row++) {
			// Resetting keeps an earlier toast from satisfying this row's check.
			ShadowToast.reset();
			// The Hijri dialog starts at position 2 for 0 days. Both picks leave the stored values
			// and row text as they were.
			pick(list, row, row == 9 ? 0 : 2, 1);
			assertEquals(comingSoon, ShadowToast.getTextOfLatestToast());
			assertEquals(rows[row], Phone.row(list, row));
		}
		assertEquals(0, settings.selectedCalendarFormatNo);
		assertEquals(0, settings.hijriCorrectionInDays);
	}

	@Test
	public void rowSevenOpensTheManualAdjustmentsWhoseBackRowReturns() {
		IslamicCompass app = Phone.start();
		SettingsView settingsView = app.settingsView;
		Phone.tap((ListView) settingsView.viewAnimator.getChildAt(0), 7);
		assertEquals(1, settingsView.viewAnimator.getDisplayedChild());

		ListView adjustments = (ListView) ((android.view.ViewGroup) settingsView.adjustmentView.getChildAt(0)).getChildAt(0);
		assertEquals(7, adjustments.getAdapter().getCount());
		String[] rows = {"<< back to settings: ", "Fajr adjustment: 0 minutes", "Shuruq adjustment: 0 minutes",
				"Dhuhr adjustment: 0 minutes", "`Asr adjustment: 0 minutes", "Maghrib adjustment: 0 minutes",
				"`Isha' adjustment: 0 minutes"};
		for (int i = 0; i < 7; i++) assertEquals(rows[i], Phone.row(adjustments, i));

		// Position 20 means 0 minutes, so a pick stores position minus 20: 25 gives 5 and 0 gives
		// -20.
		pick(adjustments, 1, 20, 25);
		assertEquals(5, app.settings.adjustTime1);
		assertTrue(app.settings.RECALCULATE);
		assertEquals("Fajr adjustment: 5 minutes", Phone.row(adjustments, 1));
		pick(adjustments, 6, 20, 0);
		assertEquals(-20, app.settings.adjustTime6);
		assertEquals("`Isha' adjustment: -20 minutes", Phone.row(adjustments, 6));

		// Row 0 is the back row and returns the animator to the main list.
		Phone.tap(adjustments, 0);
		assertEquals(0, settingsView.viewAnimator.getDisplayedChild());
	}
}
