/*
 * Stores one point in radians, converting from and to degrees in the setters and getters, and
 * computes the great-circle bearing to another point.
 */
package com.obneren.islamiccompassfull;

//This class implements a couple of functions for location bearings and distances with latitudes and longitudes

public class LocationClass {

	public double longitude;
	public double latitude;
	public double distanceInRad;
	public double tc1;

	
	// Public Functions
	
	public LocationClass(double thisLongitude, double thisLatitude) {
		// Note the argument order: longitude comes first.
		longitude = degreesToRad(thisLongitude);
		latitude = degreesToRad(thisLatitude);
	}
	
	public void setLatitude(double thisLatitude) { 
		latitude = degreesToRad(thisLatitude);
	}
	
	public void setLongitude(double thisLongitude) { 
		longitude = degreesToRad(thisLongitude);
	}
	
	public double getLatitude() {
		return radToDegrees(latitude);
	}
	
	public double getLongitude() { 
		return radToDegrees(longitude);
	}
	
	/**
	 * Central angle by the spherical law of cosines, then initial course; the sin test picks the
	 * side. E.g. (0,0) to longitude 90 on the equator: distance π/2, sine 1, tc1 = 2π − π/2,
	 * result 90.
	 */
	double calculateDegreesTo(LocationClass aLocation) {
		distanceInRad=0.0;
		tc1=0.0;

		distanceInRad=Math.acos(Math.sin(latitude)*Math.sin(aLocation.latitude)+Math.cos(latitude)*Math.cos(aLocation.latitude)*Math.cos(longitude-aLocation.longitude));
		if (Math.sin(aLocation.longitude-longitude)<0) {
			 tc1=Math.acos((Math.sin(aLocation.latitude)-Math.sin(latitude)*Math.cos(distanceInRad))/(Math.sin(distanceInRad)*Math.cos(latitude)));
		} else {
			tc1=2*Math.PI-Math.acos((Math.sin(aLocation.latitude)-Math.sin(latitude)*Math.cos(distanceInRad))/(Math.sin(distanceInRad)*Math.cos(latitude)));
		}
		return 360-radToDegrees(tc1);
	}
	
	double calculateDistanceTo(LocationClass aLocation) {
		return 0.0;
	}
	
	
	// Helper functions
	
	double radToDegrees(double in)
	{
		return in * (180/Math.PI);
	}
	
	double degreesToRad(double in)
	{
		return in * (Math.PI/180);
	}
	
	double radToKM(double in)
	{
		// Degrees of arc × 60 nautical miles × 1.852 km; 1 rad ≈ 6366.7 km.
		return in * (180/Math.PI) * 60 * 1.852;
	}
}
