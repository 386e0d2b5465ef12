package com.obneren.islamiccompassfull;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.ConsoleHandler;

/**
 * Class to do the calculation of the prayertimes in 24h notation.
 * With prerequiste settings class to have the applicable data for the location, asr method, calculation method, etc.
 * 
 * The times are returned as Calendars for the given date.
 */
public class PrayerTimes {
	private int julianDate;
	private double timeZoneInHours;
	Calendar rightNow;
	String[] times;
	Settings settings;
	ConsoleHandler log;

	//---------------------- Initialization -----------------------
	public PrayerTimes (Settings thisSettings) {
		settings = thisSettings;
		log = new ConsoleHandler();
		
		//	Get offset timezone (offset + dst!) 
		rightNow = Calendar.getInstance();
	    timeZoneInHours = TimeZone.getDefault().getOffset(rightNow.getTimeInMillis()) / (60 * 60 * 1000.0);  

	}

	public Calendar[] calculate(Calendar thisDate) {
	    // Recomputed on every call from thisDate, so each date gets its own DST offset, plus the
	    // manual DST hours from settings.
	    timeZoneInHours = TimeZone.getDefault().getOffset(thisDate.getTimeInMillis()) / (60 * 60 * 1000.0) + settings.dstAdjustmentInHours;
	    
		// Calculate prayer times
		julianDate = getJulianDate(thisDate.get(Calendar.YEAR),thisDate.get(Calendar.MONTH)+1, thisDate.get(Calendar.DAY_OF_MONTH));
		String[] sevenTimes = computeDayTimes();
		// Index 4 (Sunset) is dropped, leaving Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha.
		String[] sixTimes = {sevenTimes[0],sevenTimes[1],sevenTimes[2],sevenTimes[3],sevenTimes[5],sevenTimes[6]};				
		
		return toCalendar(sixTimes,thisDate);
	}
	
	//	Return arrays with Calendars
	private Calendar[] toCalendar(String[] times, Calendar thisDate) {
		Calendar[] theseCalendars = new Calendar[6];
		//	Now convert it into calendars
		for (int i=0;i<times.length;i++) {
			// "-" comes from a NaN time, when the sun never reaches the requested angle. It is
			// marked with a fixed placeholder date.
			if (times[i].equals("-")) { //if no prayertime could be determined
				theseCalendars[i] = Calendar.getInstance();
				theseCalendars[i].set(1975,Calendar.FEBRUARY,1);
			}else {												
				String[] deel = times[i].split(":");					
				theseCalendars[i] = Calendar.getInstance();
				theseCalendars[i].set(thisDate.get(Calendar.YEAR), thisDate.get(Calendar.MONTH), thisDate.get(Calendar.DAY_OF_MONTH));
				theseCalendars[i].set(Calendar.HOUR_OF_DAY, Integer.parseInt(deel[0]));
				theseCalendars[i].set(Calendar.MINUTE, Integer.parseInt(deel[1]));
				theseCalendars[i].set(Calendar.SECOND, 0);
	        }
	   }
		
		return theseCalendars;
	}
	
    // compute prayer times at the current julian date as 24h strings
	public String[] computeDayTimes() {
        // Starting guesses in hours; dayPortion turns them into day fractions added to julianDate.
        double[] times = computeTimes(new int[]{5,6,12,13,18,18,18}); //default times
        times = adjustTimes(times);
        return adjustTimesFormat(times);
	}
	

    // compute prayer times at given julian date
    public double[] computeTimes(int[] times) {
        double[] t = dayPortion(times);

        // Angles above 90 place the time before midday, so 180 minus the Fajr angle puts Fajr in
        // the morning. Sunrise uses 179.167 = 180 - 0.833, the morning mirror of the Sunset angle.
        double Fajr     = computeTime(180 - settings.returnCalculationMethod()[0], t[0]);
        double Sunrise  = computeTime(179.167, t[1]);
        double Dhuhr    = computeMidDay(t[2]);
        // Asr step is selectedAsrMethodNo + 1.
        double Asr      = computeAsr(1+settings.selectedAsrMethodNo, t[3]);
        double Sunset   = computeTime(0.833, t[4]);
        // Method array layout, as used here and in adjustTimes: [0] Fajr angle, [1] Maghrib flag,
        // [2] Maghrib angle or minutes, [3] Isha flag, [4] Isha angle or minutes.
        double Maghrib  = computeTime(settings.returnCalculationMethod()[2], t[5]);
        double Isha     = computeTime(settings.returnCalculationMethod()[4], t[6]);

        return new double[]{Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib, Isha};
    }
    


    // adjust times in a prayer time array
    public double[]  adjustTimes(double[] times) {
        int i;
        for (i = 0; i < 7; i++) {
            // Shifts from solar time at longitude 0 to local clock time. At longitude 60 with zone
            // +4, the shift is 4 - 4 = 0.
            times[i] += timeZoneInHours - settings.longitude / 15;
        }

        // A flag of 1 means [2] is minutes after Sunset rather than an angle; for example, 90
        // gives Sunset + 1.5 h.
        if (settings.returnCalculationMethod()[1] == 1) // Maghrib
            times[5] = times[4] + settings.returnCalculationMethod()[2]/ 60;
        if (settings.returnCalculationMethod()[3] == 1) // Isha
            times[6] = times[5] + settings.returnCalculationMethod()[4]/ 60;

        // high latitude adjustments
        times = adjustHighLatTimes(times);
        times[0] += settings.adjustTime1 / 60.0; //own time adjustments Fajr
        times[1] += settings.adjustTime2 / 60.0; //own time adjustments Shuruq
        times[2] += settings.adjustTime3 / 60.0; //own time adjustments Dhuhr
        times[3] += settings.adjustTime4 / 60.0; //own time adjustments `Asr
        // Index 4 (Sunset) has no user adjustment; calculate drops it anyway.
        times[5] += settings.adjustTime5 / 60.0; //own time adjustments Maghrib
        times[6] += settings.adjustTime6 / 60.0; //own time adjustments `Isha'
        
        return times;
    }

    //---------------------- Convert Createtime to Texttime -----------------------

    // convert double hours to 24h format & Adjust times format
    public String[] adjustTimesFormat(double[] times ) {
        String[] timesInFormat = new String[7];
        for (int i = 0; i < 7; i++) {
            timesInFormat[i]= floatToTime24( times[i]);
        }
        return timesInFormat;
    }

    // convert double hours to a 24h format string
    private String floatToTime24(double time) {
        String result;
        if (Double.isNaN(time)) {
            result = "-";
        } else {
            // 0.00833 h is half a minute, so flooring rounds to the nearest minute. 5.9925 h
            // becomes 6.0008 h, which formats as 06:00. fixhour then wraps the value into [0, 24).
            time = fixhour(time+ 0.5/60);  // add 0.5 minutes to round
            double hours = Math.floor(time);
            double minutes = Math.floor((time - hours)* 60);
            result = twoDigitsFormat((int) hours) + ":" +  twoDigitsFormat((int) minutes);
        }
        return result;
    }    

    // add a leading 0 if necessary
    private String twoDigitsFormat(int num) {
        return (num < 10) ? '0' + String.valueOf(num) : String.valueOf(num);
    }


    //---------------------- High Latitude Correction Methods -----------------------

    // adjust Fajr and Isha for locations in higher latitudes
    public double[]  adjustHighLatTimes(double[] times ) {
        // Uses the fixhour wrap, so the span crosses midnight: Sunset 20:00 to Sunrise 06:00 gives
        // 10 h.
        double nightTime =  timeDiff(times[4], times[1]); // sunset to sunrise
		
        // adjust fajr
        double FajrDiff =  nightPortion( settings.returnCalculationMethod()[0]) * nightTime;
        // Fajr may be no earlier than Sunrise minus half the night. With a 10 h night, that limit
        // is 5 h before Sunrise.
        if (times[0]==0 ||  timeDiff(times[0], times[1]) > FajrDiff)
            times[0] = times[1] - FajrDiff;

        // adjust Isha
        double IshaAngle = ( settings.returnCalculationMethod()[3] == 0) ?  settings.returnCalculationMethod()[4] : 18;
        double IshaDiff =  nightPortion(IshaAngle) * nightTime;
        if (times[6]==0 ||  timeDiff(times[4], times[6]) > IshaDiff)
            times[6] = times[4] + IshaDiff;

        // adjust maghrib
        double MaghribAngle = ( settings.returnCalculationMethod()[1] == 0) ?  settings.returnCalculationMethod()[2] : 4;
        double MaghribDiff =  nightPortion(MaghribAngle) * nightTime;
        if ( (times[5]==0) ||  timeDiff(times[4], times[5]) > MaghribDiff)
            times[5] = times[4] + MaghribDiff;

        return times;
    }

    //	the night portion used for adjusting times in higher latitudes
    private double nightPortion(double angle) {
        // The angle is ignored; every limit is half the night.
        return 1/2.0;
    }

    // convert hours to day portions 
    private double[] dayPortion(int[] times) {
        double[] dp = new double[7];
        for (int i = 0; i < 7; i++)
            dp[i] = (double)times[i] / 24;
        return dp;
    }

    private double timeDiff(double time1, double time2) {
        return fixhour(time2 - time1);
    }

    
    //----------------------Calculation Methods------------------------
    
    // compute declination angle of sun and equation of time
    private double[] sunPosition(double jd) {
        // D is the number of days from the J2000.0 epoch.
        double D = jd - 2451545.0;
        double g = fixangle(357.529 + 0.98560028 * D);
        double q = fixangle(280.459 + 0.98564736 * D);
        double L = fixangle(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g));

        double  e = 23.439 - 0.00000036 * D;
        double  d = darcsin(dsin(e) * dsin(L));
        double RA = darctan2(dcos(e) * dsin(L), dcos(L)) / 15;
        RA = fixhour(RA);
        double EqT = q /15 - RA;
        double[] output = new double[2];
        output[0] = d;
        output[1] = EqT;

        return output;
    }

    // compute equation of time
    private double equationOfTime(double jd) {
        return sunPosition(jd)[1];
     }

    // compute declination angle of sun
    private double sunDeclination(double jd) {
        return sunPosition(jd)[0];
    }

    // compute mid-day (Dhuhr, Zawal) time
    private double computeMidDay(double t) {
        double T = equationOfTime(julianDate + t);
        double Z = fixhour( 12 - T);
        return Z;
    }
    
    // compute the time at which sun reaches a specific angle below horizon
    private double computeTime(double G, double t) {
    		double D = sunDeclination(julianDate + t);
    		double Z = computeMidDay(t);
    		double v1 = -1*dsin(G) - dsin(D) * dsin(settings.latitude);
    		double v2 = dcos(D) * dcos(settings.latitude);
    		// acos yields NaN when |v1/v2| > 1, which is the path that later produces "-".
    		double v3 = darccos(v1 / v2);
    		double deel = (1 / 15.0)*v3;
    		double V = Z + ((G > 90) ? -deel : deel);

        return V;
    }

    // compute the time of Asr
    //Shafii: step=1, Hanafi: step=2
    private double computeAsr(int step, double t)  {
        double D =sunDeclination(julianDate + t);
        // The shadow factor is step + tan(|latitude - declination|). Negating the angle makes
        // computeTime treat it as an altitude above the horizon, and since it stays under 90, the
        // time falls after midday.
        double G = -1*darccot(step + dtan(Math.abs(settings.latitude - D)));
        return computeTime(G, t);
    }

    //---------------------- Misc Functions -----------------------

    // compute julian date
    private int getJulianDate(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int A = (int) Math.floor(year / 100.0);
        int B = (int) (2 - A + Math.floor(A / 4.0));
		int JD = (int) (Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + B - 1524.5);
        return JD;
    }

    private double fixangle(double a) {
        // Wraps into [0, 360); for example, -30 becomes 330.
        double d = a - 360.0 * Math.floor(a / 360.0);
        return (d < 0) ? d + 360 : d;
    }

    private double fixhour(double a) {
        // Wraps into [0, 24); for example, -1 becomes 23 and 25 becomes 1.
        double d = a - 24.0 * Math.floor(a / 24.0);
        return (d < 0) ? d + 24 : d;
    }    

    //---------------------- Trigonometric Functions -----------------------

    // degree sin
    private double dsin(double d) {
        return Math.sin(dtr(d));
    }

    // degree cos
    private double dcos(double d) {
        return Math.cos(dtr(d));
    }

    // degree tan
    private double dtan(double d) {
        return Math.tan(dtr(d));
    }    

    // degree arcsin
    private double darcsin(double x) {
        double val = Math.asin(x);
        return rtd(val);
    }

    // degree arccos
    private double darccos(double x) {
        double val = Math.acos(x);
        return rtd(val);
    }

    // degree arctan2
    private double darctan2(double y, double x) {
        double val = Math.atan2(y, x);
        return rtd(val);
    }

    // degree arccot
    private double darccot(double x) {
        double val = Math.atan(1 / x);
        return rtd(val);
    }

    // degree to radian 
    private double dtr(double d) {
        return (d * Math.PI) / 180.0;
    }

    // radian to degree 
    private double rtd(double r) {
        return (r * 180.0) / Math.PI;
    }

    }
