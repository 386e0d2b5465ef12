/*
 * Keeps the app's user settings as public fields, loads and saves them through SharedPreferences,
 * and turns spinner positions into stored values and back. It also computes twelve alarm times
 * (six prayers today, six tomorrow) through PrayerTimes, schedules one AzanAlarm broadcast with
 * AlarmManager, and plays the chosen azan sound. The call order matters: loadSettings fills the
 * fields, then calculateNextAlarms reads them through PrayerTimes, then setAlarm reads the alarm
 * times. saveSettings only writes fields and schedules nothing.
 */
package com.obneren.islamiccompassfull;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Calendar;

public class Settings {
	/**
	 * Private preference store opened under PREFS_NAME; every key read in loadSettings and written
	 * in saveSettings matches its field name.
	 */
	private SharedPreferences preferences;
    private static final String PREFS_NAME = "IslamicCompassPreferences";
    
	  private Resources res;		//references to main context needed to get the resources form the xml resource files
      /**
       * Used for the string-array name lookups, for MediaPlayer.create and for the display density
       * in returnDipFrom.
       */
      Context thisContext;
 
    /**
     * These numbers pick drawables or sounds and also index resource string arrays in the
     * returnXName methods, so a value past an array's length makes that lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public int selectedBackgroundNo;
    public int selectedBackgroundPTNo;
    public int selectedCalculationMethodNo;
    public int selectedCalendarFormatNo;
    public int selectedOpeningsScreenNo;
    public int selectedAsrMethodNo;
    /**
     * Kept in -2 to 2 when set through returnDSTAdjustmentFrom.
     */
    public int dstAdjustmentInHours;
    public double latitude;
    public double longitude;
    public int sendAlarmsEarlier;			//how many minutes the alarm should go off BEFORE the beginning of the prayer time
    public int selectedSoundfileNo;
    /**
     * Per-prayer offsets in minutes, -20 to 20 when set through returnAdjustValueFrom.
     */
    public int adjustTime1;
    public int adjustTime2;
    public int adjustTime3;
    public int adjustTime4;
    public int adjustTime5;
    public int adjustTime6;
    public int hijriCorrectionInDays;		//range from -2 to 2
    public boolean REDRAW_COMPASS;
    public boolean RECALCULATE;
    public boolean REDRAW_PRAYERTIMES;
    
    //with: -2 this month starts two days to early (so go to previous month)
    //		-1 this month starts one day to early (so go to previous month)
    //		0 (normal) there is no problem, the hijri month starts
    //		1 this month starts one day to late
    //		2 this month starts two days to late
    
    //alarm states
    public boolean alarm1on;
    /**
     * Flag N enables both alarmN (today) and alarm(N+6) (tomorrow) in setAlarm.
     */
    public boolean alarm2on;
    public boolean alarm3on;
    public boolean alarm4on;
    public boolean alarm5on;
    public boolean alarm6on;
    
    //full pt set: today (1-6) and tomorrow (7-12)
    Calendar alarm1;
    /**
     * Each holds a prayer time already moved sendAlarmsEarlier minutes earlier; all are null until
     * calculateNextAlarms runs.
     */
    Calendar alarm2;
    Calendar alarm3;
    Calendar alarm4;
    Calendar alarm5;
    Calendar alarm6;
    Calendar alarm7;
    Calendar alarm8;
    Calendar alarm9;
    Calendar alarm10;
    Calendar alarm11;
    Calendar alarm12;
    
    /**
     * Starts as an empty player; playSound releases it and replaces it with a new one on each
     * call.
     */
    MediaPlayer mp;
    
    AlarmManager alarmManager;
    /**
     * One PendingIntent (request code 0) is reused for every set and cancel call, so setting a new
     * alarm replaces the one already scheduled for it.
     */
    Intent intent;
    PendingIntent pendingIntent;
    
    /**
     * Time of the alarm setAlarm last scheduled; it keeps its old value when every alarm is off.
     */
    Calendar huidigAlarm;
    
    public Settings(Context context) {
    	
    		res = context.getResources();		//get resource file (containing languagedata, etc.)
    		
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            
            mp = new MediaPlayer();
            
            thisContext = context;
            
            huidigAlarm = Calendar.getInstance();
            // Starts 2000 years ahead, so before any alarm is scheduled it compares later than any
            // real time.
            huidigAlarm.add(Calendar.YEAR, 2000);
            
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            intent = new Intent(context, AzanAlarm.class);
			pendingIntent=PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_ONE_SHOT);
			
           	RECALCULATE = false;
        	REDRAW_PRAYERTIMES = false;
            REDRAW_PRAYERTIMES = false;
    }
    
    /**
     * Missing keys fall back to defaults: calculation method 2, latitude 30, longitude 31, all
     * alarms off. All fields must be loaded before calculateNextAlarms, because PrayerTimes is
     * built from this object and reads them.
     */
    public void loadSettings() {
    	  // Restore preferences
        selectedBackgroundNo = preferences.getInt("selectedBackgroundNo", 0);
        selectedBackgroundPTNo = preferences.getInt("selectedBackgroundPTNo", 0);
        selectedCalculationMethodNo = preferences.getInt("selectedCalculationMethodNo", 2);
        selectedAsrMethodNo = preferences.getInt("selectedAsrMethodNo", 0);
        dstAdjustmentInHours = preferences.getInt("dstAdjustmentInHours", 0);
        adjustTime1 = preferences.getInt("adjustTime1", 0);
        adjustTime2 = preferences.getInt("adjustTime2", 0);
        adjustTime3 = preferences.getInt("adjustTime3", 0);
        adjustTime4 = preferences.getInt("adjustTime4", 0);
        adjustTime5 = preferences.getInt("adjustTime5", 0);
        adjustTime6 = preferences.getInt("adjustTime6", 0);
        hijriCorrectionInDays = preferences.getInt("hijriCorrectionInDays",0);
        selectedCalendarFormatNo = preferences.getInt("selectedCalendarFormatNo", 0);
        selectedOpeningsScreenNo = preferences.getInt("selectedOpeningsScreenNo", 0);
        sendAlarmsEarlier = preferences.getInt("sendAlarmsEarlier", 0);
        selectedSoundfileNo = preferences.getInt("selectedSoundfileNo", 0);
        // Coordinates are stored as floats, so a double set with more precision comes back rounded
        // after a save and load.
        latitude = preferences.getFloat("latitude", 30);
        longitude = preferences.getFloat("longitude", 31);
        alarm1on = preferences.getBoolean("alarm1on", false);
        alarm2on = preferences.getBoolean("alarm2on", false);
        alarm3on = preferences.getBoolean("alarm3on", false);
        alarm4on = preferences.getBoolean("alarm4on", false);
        alarm5on = preferences.getBoolean("alarm5on", false);
        alarm6on = preferences.getBoolean("alarm6on", false);
        
       //calculate today's and tomorrow's prayers/alarms:
        calculateNextAlarms();
        
        //after loading the settings, set the next alarm:
        setAlarm();
        
    }
    
    /**
     * Writes the same keys loadSettings reads, with commit writing them at once. It does not
     * recompute or reschedule alarms.
     */
    public void saveSettings() {
    	// We need an Editor object to make preference changes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("selectedBackgroundNo", selectedBackgroundNo);
        editor.putInt("selectedBackgroundPTNo", selectedBackgroundPTNo);
        editor.putInt("selectedCalculationMethodNo", selectedCalculationMethodNo);
        editor.putInt("selectedAsrMethodNo", selectedAsrMethodNo);
        editor.putInt("dstAdjustmentInHours", dstAdjustmentInHours);
        editor.putInt("adjustTime1", adjustTime1);
        editor.putInt("adjustTime2", adjustTime2);
        editor.putInt("adjustTime3", adjustTime3);
        editor.putInt("adjustTime4", adjustTime4);
        editor.putInt("adjustTime5", adjustTime5);
        editor.putInt("adjustTime6", adjustTime6);
        editor.putInt("hijriCorrectionInDays",hijriCorrectionInDays);
        editor.putInt("selectedCalendarFormatNo", selectedCalendarFormatNo);
        editor.putInt("selectedOpeningsScreenNo", selectedOpeningsScreenNo);
        editor.putInt("sendAlarmsEarlier", sendAlarmsEarlier);
        editor.putInt("selectedSoundfileNo", selectedSoundfileNo);
        // Narrowed to float to match getFloat in loadSettings.
        editor.putFloat("latitude", (float)latitude);
        editor.putFloat("longitude", (float)longitude);
        editor.putBoolean("alarm1on", alarm1on);
        editor.putBoolean("alarm2on", alarm2on);
        editor.putBoolean("alarm3on", alarm3on);
        editor.putBoolean("alarm4on", alarm4on);
        editor.putBoolean("alarm5on", alarm5on);
        editor.putBoolean("alarm6on", alarm6on);
        
        // Commit the edits!
        editor.commit();
    }
    
    /**
     * PrayerTimes.calculate returns the times for the given date, and only its first six entries
     * are kept. It runs once for now and once for the same moment a day later. Every time is then
     * moved back by sendAlarmsEarlier: with 10, a prayer at 13:05 gives an alarm at 12:55.
     */
    public void calculateNextAlarms() {
    	//full pt set
        Calendar thisDate= Calendar.getInstance();
        PrayerTimes prayerTimes = new PrayerTimes(this);
        
        Calendar dates[] = prayerTimes.calculate(thisDate);
        alarm1 = dates[0];
        alarm2 = dates[1];
        alarm3 = dates[2];
        alarm4 = dates[3];
        alarm5 = dates[4];
        alarm6 = dates[5];
        
        // Calendar rolls the month and year over, so the 31st becomes the 1st of the next month.
        thisDate.add(Calendar.DATE, 1);
        dates = prayerTimes.calculate(thisDate);
        alarm7  = dates[0];
        alarm8  = dates[1];
        alarm9  = dates[2];
        alarm10 = dates[3];
        alarm11 = dates[4];
        alarm12 = dates[5];
        
        // Adding a negative amount moves the alarm earlier; with 0 the times are left as
        // calculated.
        alarm1.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm2.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm3.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm4.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm5.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm6.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        
        alarm7.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm8.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm9.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm10.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm11.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
        alarm12.add(Calendar.MINUTE, sendAlarmsEarlier*-1);
    }
    
    /**
     * Returns five parameters for the selected method. Index 2 (the default) has no branch of its
     * own, so it and any unmatched index get the last array {18, 1, 0, 0, 17}.
     */
    public double[] returnCalculationMethod() {
    	if (selectedCalculationMethodNo == 0) {
    		double params[]={16, 0.0, 4.0, 0.0, 14.0};		// MWL
    		return params;
    	} else if (selectedCalculationMethodNo == 1) {
    		double params[]={15, 1.0, 0.0, 0.0, 15.0};		// ISNA
    		return params;
    	} else if (selectedCalculationMethodNo == 3) {
    		double params[]={19, 1.0, 0.0, 1.0, 90.0};		// Makkah
    		return params;
    	} else if (selectedCalculationMethodNo == 4) {
    		double params[]={19.5, 1.0, 0.0, 0.0, 17.5};	// Karachi
    		return params;
    	} else if (selectedCalculationMethodNo == 5) {
    		double params[]={18, 1.0, 0.0, 0.0, 18.0};
    		return params;
    	} else if (selectedCalculationMethodNo == 6) {
    		double params[]={17.7, 0.0, 4.5, 0.0, 15.0};	// Jafari
    		return params;
    	} else {
    		double params[]={18, 1.0, 0.0, 0.0, 17.0};
    		return params;
    	}
    }
    
    /**
     * Indexes the resource array directly with the selected number, so the array order must match
     * the method numbers.
     */
    public String returnCalculationMethodName() {
    	String thisArray[] = thisContext.getResources().getStringArray(R.array.methods);
    	return thisArray[selectedCalculationMethodNo];
    }
    
    public String returnAsrMethodName() {
    	String thisArray[] = thisContext.getResources().getStringArray(R.array.asrmethods);
    	return thisArray[selectedAsrMethodNo];
    }
    
    /**
     * Background 0 and any unmatched value give background7a.
     */
    public Drawable returnCompassBackground() {
    	if (selectedBackgroundNo == 1) {
			return res.getDrawable(R.drawable.background8a);
		} else if (selectedBackgroundNo == 2) {
			return res.getDrawable(R.drawable.background1a);
		} else if (selectedBackgroundNo == 3) {
			return res.getDrawable(R.drawable.background2a);
		} else if (selectedBackgroundNo == 4) {
			return res.getDrawable(R.drawable.background10a);
		} else {
			return res.getDrawable(R.drawable.background7a);
		}
    }

    /**
     * Labels for the spinner; index i matches returnAlarmsEarlierFrom(i).
     */
    public String[] returnAlarmsEarlierArray() {
    	String alarmsEarlier[] = {"0 minutes", "1 minute", "2 minutes", "3 minutes", "4 minutes", "5 minutes", "10 minutes", "15 minutes", "20 minutes", "25 minutes", "30 minutes"};
    	return alarmsEarlier;
    }
    
    /**
     * Positions 0 to 5 give their own number, and 6 to 9 give 10, 15, 20 and 25. Any other
     * position, including a negative one, gives 30. For example, position 7 gives 15 minutes.
     */
    public int returnAlarmsEarlierFrom(int position) {
    	if (position == 0) {
    		return 0;
    	} else if (position == 1) {
    		return 1;
    	} else if (position == 2) {
    		return 2;
    	} else if (position == 3) {
    		return 3;
    	} else if (position == 4) {
    		return 4;
    	} else if (position == 5) {
    		return 5;
    	} else if (position == 6) {
    		return 10;
    	} else if (position == 7) {
    		return 15;
    	} else if (position == 8) {
    		return 20;
    	} else if (position == 9) {
    		return 25;
    	} else {
    		return 30;
    	}
    }
    
    /**
     * Reverses returnAlarmsEarlierFrom: 15 gives position 7. Any value not in the list gives
     * position 10, the 30-minute entry.
     */
    public int returnAlarmsEarlierPosition(int value) {
    	if (value == 0) {
    		return 0;
    	} else if (value == 1) {
    		return 1;
    	} else if (value == 2) {
    		return 2;
    	} else if (value == 3) {
    		return 3;
    	} else if (value == 4) {
    		return 4;
    	} else if (value == 5) {
    		return 5;
    	} else if (value == 10) {
    		return 6;
    	} else if (value == 15) {
    		return 7;
    	} else if (value == 20) {
    		return 8;
    	} else if (value == 25) {
    		return 9;
    	} else {
    		return 10;
    	}
    }
    
    public String[] returnDSTAdjustmentArray() {
    	String array[] = {"-2 hours","-1 hour","0 hours","1 hour","2 hours"};
    	return array;
    }
    
    /**
     * Position p gives p - 2 for 0 to 3; any other position gives 2.
     */
    public int returnDSTAdjustmentFrom(int position) {
    	if (position == 0) {
    		return -2;
    	} else if (position == 1) {
    		return -1;
    	} else if (position == 2) {
    		return 0;
    	} else if (position == 3) {
    		return 1;
    	} else {						// 4
    		return 2;
    	}
    }
    
    /**
     * Value v gives v + 2 for -2 to 1; any other value gives position 4.
     */
    public int returnDSTAdjustmentPosition(int value) {
    	if (value == -2) {
    		return 0;
    	} else if (value == -1) {
    		return 1;
    	} else if (value == 0 ) {
    		return 2;
    	} else if (value == 1) {
    		return 3;
    	} else {						// 2
    		return 4;
    	}
    }
    
    public String[] returnHijriCorrectionArray() {
    	String array[] = {"-2 days","-1 day","0 days","1 day","2 days"};
    	return array;
    }
    
    /**
     * Same mapping as the DST one: position 1 gives -1 day, and any position outside 0 to 3 gives
     * 2.
     */
    public int returnHijriCorrectionFrom(int position) {
    	if (position == 0) {
    		return -2;
    	} else if (position == 1) {
    		return -1;
    	} else if (position == 2) {
    		return 0;
    	} else if (position == 3) {
    		return 1;
    	} else {						// 4
    		return 2;
    	}
    }
    
    /**
     * Value v gives v + 2 for -2 to 1; any other value gives position 4.
     */
    public int returnHijriCorrectionPosition(int value) {
    	if (value == -2) {
    		return 0;
    	} else if (value == -1) {
    		return 1;
    	} else if (value == 0 ) {
    		return 2;
    	} else if (value == 1) {
    		return 3;
    	} else {						// 2
    		return 4;
    	}
    }
    
    public String returnCompassBackgroundName() {
    	String thisArray[] = thisContext.getResources().getStringArray(R.array.backgrounds);
    	return thisArray[selectedBackgroundNo];
    }
    
    /**
     * Background 0 and any unmatched value give bg_pt_android1.
     */
    public Drawable returnPrayerTimesBackground() {
    	if (selectedBackgroundPTNo == 1) {
			return res.getDrawable(R.drawable.bg_pt_android2);
		} else if (selectedBackgroundPTNo == 2) {
			return res.getDrawable(R.drawable.bg_pt_android3);
		} else {
			return res.getDrawable(R.drawable.bg_pt_android1);
		}
    }
    
    public String returnPrayerTimesBackgroundName() {
    	String thisArray[] = thisContext.getResources().getStringArray(R.array.ptbackgrounds);
    	return thisArray[selectedBackgroundPTNo];
    }
    
    /**
     * Sound 0 gives azan1, 1 gives azan2, and every other number gives azan3.
     */
    public int returnSoundFileId() {
    	if (selectedSoundfileNo == 0) {
			return R.raw.azan1 ;
		} else if (selectedSoundfileNo == 1) {
			return R.raw.azan2;
		} else {
			return R.raw.azan3;
		}
    }
    
    public String returnSoundFileName() {
    	String thisArray[] = thisContext.getResources().getStringArray(R.array.azansounds);
    	return thisArray[selectedSoundfileNo];
    }
    
    public String returnOpeningsScreenName() {
    	String thisArray[] = thisContext.getResources().getStringArray(R.array.openingsscreens);
    	return thisArray[selectedOpeningsScreenNo];
    }
    
    public LocationClass returnLocation() {
    	// LocationClass takes longitude first, then latitude.
    	return new LocationClass(longitude, latitude);
    }
    
    /**
     * Stops and releases the current player before creating one for res_id, so only one player
     * exists at a time. Exceptions from prepare are only printed, and start still runs.
     */
    public void playSound(int res_id) {
    	stopSound();
    	mp.release();
    	
    	mp = MediaPlayer.create(thisContext, res_id);
    	
    	try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        mp.start();
    }
    
    /**
     * Acts only while playing; reset returns the player to its idle state.
     */
    public void stopSound() {
    	if (mp.isPlaying()) {
    		mp.stop();
    		mp.reset();
    	}
    }
    
    /**
     * Schedules exactly one alarm: the first enabled prayer of today that is still ahead, else the
     * first enabled prayer of tomorrow. If no alarm is enabled, the pending alarm is cancelled and
     * huidigAlarm keeps its old value.
     */
    public void setAlarm() {
    	
    	Calendar todayCalendar= Calendar.getInstance();
    	
    	// Today's alarms are checked in order 1 to 6, and the first enabled one still ahead wins.
    	// For example, with alarms 1 and 4 on and the time between them, alarm4 is scheduled.
    	if(alarm1on && todayCalendar.before(alarm1)) {							//first enabled alarm still ahead today
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm1.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm1;
        } else if (alarm2on && todayCalendar.before(alarm2)){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm2.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm2;
        } else if (alarm3on && todayCalendar.before(alarm3)){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm3.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm3;
        } else if (alarm4on && todayCalendar.before(alarm4)){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm4.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm4;
        } else if (alarm5on && todayCalendar.before(alarm5)){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm5.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm5;
        } else if (alarm6on && todayCalendar.before(alarm6)){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm6.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm6;
        } else if (alarm1on) { 																				//there is no day alarm left (so next day)
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm7.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm7;
        } else if (alarm2on){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm8.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm8;
        } else if (alarm3on){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm9.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm9;
        } else if (alarm4on){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm10.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm10;
        } else if (alarm5on){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm11.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm11;
        } else if (alarm6on){
        	alarmManager.set(AlarmManager.RTC_WAKEUP, alarm12.getTimeInMillis(), pendingIntent);
        	huidigAlarm = alarm12;
        } else {
        	// Every alarm is off, so any scheduled broadcast is cancelled.
        	alarmManager.cancel(pendingIntent);
        }       
    }
       
    /**
     * Builds the label from the stored value rather than the array, so any number formats: 1 gives
     * "1 minute" and 15 gives "15 minutes".
     */
    public String returnAlarmsEarlierName() {
    	String secondPart;
    	
    	if ((sendAlarmsEarlier == 1) || (sendAlarmsEarlier == -1)) {
    		secondPart = " minute";
    	} else {
    		secondPart = " minutes";
    	}
    	return (String.valueOf(sendAlarmsEarlier) + secondPart);
    	
    }
    
    /**
     * Same pattern as the minutes label: -1 gives "-1 hour" and 2 gives "2 hours".
     */
    public String returnDSTAdjustmentName() {
    	String secondPart;
    	
    	if ((dstAdjustmentInHours == 1) || (dstAdjustmentInHours == -1)) {
    		secondPart = " hour";
    	} else {
    		secondPart = " hours";
    	}
    	return (String.valueOf(dstAdjustmentInHours) + secondPart);
    	
    }
    /**
     * Indexes the calendarformats array with selectedCalendarFormatNo.
     */
    public String returnCalendarFormatName() {
		String thisArray[] = thisContext.getResources().getStringArray(R.array.calendarformats);
		return thisArray[selectedCalendarFormatNo];
	}
    
    /**
     * 1 or -1 gives the singular "day"; 0 gives "0 days".
     */
    public String returnHijriCorrectionName() {
    	String secondPart;
    	
    	if ((hijriCorrectionInDays == 1) || (hijriCorrectionInDays == -1)) {
    		secondPart = " day";
    	} else {
    		secondPart = " days";
    	}
    	return (String.valueOf(hijriCorrectionInDays) + secondPart);
    	
    }
    
    /**
     * Forty-one labels; index i stands for i - 20 minutes, so index 20 is "0 minutes".
     */
    public String[] returnAdjustArray() { //returns array with string representing the adjustments for each prayertime
    	String array[] = {"-20 minutes","-19 minutes","-18 minutes","-17 minutes","-16 minutes","-15 minutes","-14 minutes","-13 minutes","-12 minutes","-11 minutes","-10 minutes","-9 minutes","-8 minutes","-7 minutes","-6 minutes","-5 minutes","-4 minutes","-3 minutes","-2 minutes","-1 minute","0 minutes","1 minute","2 minutes","3 minutes","4 minutes","5 minutes","6 minutes","7 minutes","8 minutes","9 minutes","10 minutes","11 minutes","12 minutes","13 minutes","14 minutes","15 minutes","16 minutes","17 minutes","18 minutes","19 minutes","20 minutes"};
    	return array;
    }
    
    /**
     * Position 0 gives -20, 20 gives 0 and 40 gives 20; no range check is made.
     */
    public int returnAdjustValueFrom(int position) { //returns the integer time adjustment in minutes according to the position parameter
    	return position - 20;
    }
    
    /**
     * Inverse of returnAdjustValueFrom: -5 minutes gives position 15.
     */
    public int returnAdjustPositionFrom(int value) {
    	return value + 20;
    }
    
    
	/**
	 * Multiplies by the screen density and truncates toward zero: 10 dip at density 1.5 gives 15
	 * px, and 3 dip gives 4.5, cut to 4.
	 */
	public int returnDipFrom(int dip) {
		float scale = thisContext.getResources().getDisplayMetrics().density;
		float dpInPx = dip * scale;
		return (int) dpInPx;
	}
}
