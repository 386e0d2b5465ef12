package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.List;

/** The test's side of the phone: starts the app from its launcher entry and reads what it shows. */
final class Phone {
	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences preferences() {
		return context().getSharedPreferences("IslamicCompassPreferences", 0);
	}

	/** The activity that the manifest's MAIN / LAUNCHER entry names, built from that intent. */
	static ActivityController<IslamicCompass> launch() {
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(IslamicCompass.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(IslamicCompass.class, launcher);
	}

	static IslamicCompass start() {
		return launch().setup().get();
	}

	static PrayerTimesView page(IslamicCompass app) {
		return app.prayerTimesScrollView.scrollPane.prayerTimesView;
	}

	static String[] shownTimes(PrayerTimesView page) {
		SpeakerToggleButton[] buttons = {page.button1, page.button2, page.button3, page.button4, page.button5, page.button6};
		String[] times = new String[6];
		for (int i = 0; i < 6; i++) times[i] = buttons[i].timeText.getText().toString();
		return times;
	}

	/** The six times of a day as the device formats them. */
	static String[] expectedTimes(Settings settings, Calendar day) {
		Calendar[] calendars = new PrayerTimes(settings).calculate(day);
		String[] times = new String[6];
		for (int i = 0; i < 6; i++) times[i] = DateFormat.getTimeFormat(context()).format(calendars[i].getTime());
		return times;
	}

	static String shownDate(Calendar day) {
		return DateFormat.getDateFormat(context()).format(day.getTime());
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Gives the host's media player the details of an adhan sound, so that it can play it. */
	static void soundAvailable(int rawId) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + rawId),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Plays the frames of the day slide: one draw binds the layout animation, then each ends. */
	static void finishSlide(ScrollPane pane) {
		pane.draw(new Canvas(Bitmap.createBitmap(960, 480, Bitmap.Config.ARGB_8888)));
		long end = AnimationUtils.currentAnimationTimeMillis() + 10000;
		for (ViewGroup page : new ViewGroup[] {pane.prayerTimesView, pane.prayerTimesViewNew}) {
			for (int i = 0; i < page.getChildCount(); i++) {
				Animation animation = page.getChildAt(i).getAnimation();
				animation.getTransformation(end, new Transformation());
			}
		}
	}

	/** Title and value of a settings row as the list shows it. */
	static String row(ListView list, int position) {
		android.view.View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.toptext)).getText() + ": " + ((TextView) row.findViewById(R.id.bottomtext)).getText();
	}

	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
