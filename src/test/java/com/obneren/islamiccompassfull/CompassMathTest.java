/*
 * Checks two pieces of compass math: DegreesList's average as readings cross north, and
 * LocationClass.calculateDegreesTo against an independent great-circle bearing.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompassMathTest {

	private static DegreesList filledWith(float heading) {
		DegreesList list = new DegreesList();
		for (int i = 0; i < DegreesList.NUMBER_OF_VALUES; i++) list.addValue(heading);
		return list;
	}

	@Test
	public void theAverageHeadingStaysContinuousAcrossNorth() {
		DegreesList westOfNorth = filledWith(350);
		// Earlier values are moved by 360 so that they lie within 180 degrees of the newest one.
		// The 350s count as -10 beside 10, and below the 10s count as 370 beside 350.
		westOfNorth.addValue(10);
		assertEquals(-9.5, westOfNorth.getAvarage(), 1e-4);

		DegreesList eastOfNorth = filledWith(10);
		eastOfNorth.addValue(350);
		assertEquals(369.5, eastOfNorth.getAvarage(), 1e-4);

		DegreesList started = new DegreesList();
		started.addValue(90);
		// A list holding a single reading must average to about that reading, within 3 degrees.
		assertEquals(90, started.getAvarage(), 3);
	}

	@Test
	public void theBearingToTheKaabaMatchesTheGreatCircleCourseEastAndWestOfIt() {
		LocationClass kaaba = new LocationClass(39.826094, 21.42256);
		double[][] places = {{30, 31}, {40.7128, -74.006}, {-6.2, 106.8}, {51.5, -0.125}};
		for (double[] place : places) {
			double expected = SensorsTest.bearing(place[0], place[1], 21.42256, 39.826094);
			// LocationClass takes longitude first, while bearing takes latitude first, hence the
			// swapped indices.
			assertEquals(expected, new LocationClass(place[1], place[0]).calculateDegreesTo(kaaba), 0.01);
		}
	}
}
