/*
 * Feeds orientation readings and location fixes to the activity and checks the compass views and
 * the saved position. The orientation sensor is added after create() and before resume(), so that
 * the activity finds it when it registers its listener. Pausing must remove the sensor listeners
 * and the location listeners. Only the first fix recalculates the prayer page, but each fix
 * updates the stored position.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

	/** Keeps where a view moves the origin to and how far it turns. */
	static class RecordingCanvas extends Canvas {
		/**
		 * translate and rotate only add up their arguments and do not transform the canvas, so the
		 * totals can be read after onDraw.
		 */
		float x, y, degrees;

		RecordingCanvas() {
			// A 320 by 445 canvas has its centre at 160, 222. Moving 12 pixels up gives 210, which
			// is the y the arrow test expects.
			super(Bitmap.createBitmap(320, 445, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void translate(float dx, float dy) {
			x += dx;
			y += dy;
		}

		@Override
		public void rotate(float turn) {
			degrees += turn;
		}
	}

	/** Great-circle initial bearing, in degrees from north. */
	static double bearing(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
		double f1 = Math.toRadians(fromLatitude), f2 = Math.toRadians(toLatitude);
		double dl = Math.toRadians(toLongitude - fromLongitude);
		double degrees = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
				Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
		// atan2 yields -180 to 180. Adding 360 and taking the remainder maps this to 0 to 360.
		return (degrees + 360) % 360;
	}

	/**
	 * Each reading is azimuth, pitch and roll. It is repeated so that the view's rotation settles
	 * on the sent azimuth before it is checked.
	 */
	private static void send(ShadowSensorManager sensors, Sensor sensor, int readings, float azimuth, float pitch, float roll) {
		for (int i = 0; i < readings; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {azimuth, pitch, roll}).build());
		}
	}

	@Test
	public void eachReadingTurnsTheArrowToTheKaabaAndTheGridNorthAndMovesTheBubble() {
		ActivityController<IslamicCompass> controller = Phone.launch().create();
		ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		sensors.addSensor(orientation);
		QiblaPointerView qibla = controller.start().resume().visible().get().qiblaPointerView;
		// The expected bearing uses the default position of 30 N, 31 E. From there the Kaaba lies
		// at about 135 degrees.
		double kaaba = bearing(30, 31, 21.42256, 39.826094);
		assertEquals(135, kaaba, 2);

		send(sensors, orientation, 40, 0, 10, -20);
		assertEquals(kaaba, qibla.arrowView.rotateTo, 0.01);
		assertEquals(0, qibla.gridView.rotateTo, 0.01);
		send(sensors, orientation, 40, 90, 10, -20);
		// Worked: a heading of 90 turns the arrow to kaaba - 90, about 45 degrees, and the grid to
		// -90, so both turn against the heading.
		assertEquals(kaaba - 90, qibla.arrowView.rotateTo, 0.01);
		assertEquals(-90, qibla.gridView.rotateTo, 0.01);

		RecordingCanvas arrow = new RecordingCanvas();
		qibla.arrowView.onDraw(arrow);
		assertArrayEquals(new float[] {160, 210, (float) kaaba - 90}, new float[] {arrow.x, arrow.y, arrow.degrees}, 0.01f);
		RecordingCanvas bubble = new RecordingCanvas();
		qibla.bubbleView.onDraw(bubble);
		// Pitch 10 and roll -20 place the bubble 26 pixels left of and 13 pixels below the arrow's
		// centre point.
		assertArrayEquals(new float[] {160 - 26, 210 + 13}, new float[] {bubble.x, bubble.y}, 0.01f);

		controller.pause();
		assertEquals(0, sensors.getListeners().size());
	}

	@Test
	public void aFixIsStoredAndTheFirstRecalculatesTheTimes() {
		ActivityController<IslamicCompass> controller = Phone.launch().create();
		ShadowLocationManager locations = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
		// Only GPS is enabled, so exactly one update listener is expected.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		IslamicCompass app = controller.start().resume().visible().get();
		assertEquals(1, locations.getLocationUpdateListeners().size());

		Location london = new Location(LocationManager.GPS_PROVIDER);
		london.setLatitude(51.5);
		london.setLongitude(-0.125);
		locations.simulateLocation(london);
		ShadowLooper.idleMainLooper();
		assertEquals(51.5, app.settings.latitude, 1e-9);
		assertEquals(-0.125, app.settings.longitude, 1e-9);
		String[] londonTimes = Phone.expectedTimes(app.settings, Calendar.getInstance());
		assertArrayEquals(londonTimes, Phone.shownTimes(Phone.page(app)));

		Location makkah = new Location(LocationManager.GPS_PROVIDER);
		makkah.setLatitude(21.42256);
		makkah.setLongitude(39.826094);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		makkah.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations.simulateLocation(makkah);
		ShadowLooper.idleMainLooper();
		assertEquals(21.42256, app.settings.latitude, 1e-9);
		// The second fix, sent two seconds later with a current elapsed time, updates the
		// latitude, but the page keeps London's times.
		assertArrayEquals(londonTimes, Phone.shownTimes(Phone.page(app)));

		controller.pause();
		assertEquals(0, locations.getLocationUpdateListeners().size());
		// Pausing stores the last fix in preferences as a float, hence the looser tolerance.
		assertEquals(21.42256, Phone.preferences().getFloat("latitude", 0), 1e-4);
		controller.resume();
		assertEquals(1, locations.getLocationUpdateListeners().size());
		controller.pause().stop();
		assertEquals(0, locations.getLocationUpdateListeners().size());
		// Stopping also leaves no listeners, and the activity is not finishing.
		assertFalse(app.isFinishing());
	}
}
