/*
 * Runs the main screen: qibla and prayer-times tabs, ordered by settings.selectedOpeningsScreenNo,
 * a settings tab, and help, info and about pages opened from the menu. While resumed, orientation
 * readings go into a DegreesList; its negated average sets the grid's rotateTo, and that plus the
 * bearing from settings.returnLocation() to qiblaLocation sets the arrow's. Location fixes
 * overwrite the shared Settings' latitude and longitude; the first one recalculates prayer times.
 * Tab changes stop sound and act on the Settings flags RECALCULATE, REDRAW_COMPASS and
 * REDRAW_PRAYERTIMES, clearing each after use. Settings load on resume and save on pause and stop.
 */
package com.obneren.islamiccompassfull;

import android.app.TabActivity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.Toast;

public class IslamicCompass extends TabActivity {
	
	/**
	 * Nothing here resets this, so each activity instance recalculates from a location fix only
	 * once.
	 */
	boolean calculated = false;
	private SensorManager mSensorManager;
	private LocationManager locationManager;
	/**
	 * LocationClass takes longitude first, so 39.826094 is the longitude and 21.42256 the
	 * latitude.
	 */
	private LocationClass qiblaLocation;
	/**
	 * Averages the last 40 headings; created once, so its history survives pause and resume.
	 */
	private DegreesList aDegreesList;
	/**
	 * Used for the Toast in the tab listener, where this refers to the listener, not the activity.
	 */
	Context thisContext;
	Resources res;
	
	/**
	 * allScreen holds the tabs; each menu choice leaves exactly one of these four visible.
	 */
	LinearLayout allScreen;
	ScrollView infoScreen;
	ScrollView helpScreen;
	LinearLayout aboutScreen;
	
	QiblaPointerView qiblaPointerView;
	PrayerTimesScrollView prayerTimesScrollView;
	SettingsView settingsView;
	Settings settings;
	
	/**
	 * The first two take the qibla and prayer views in the order set by selectedOpeningsScreenNo;
	 * the third takes the settings view.
	 */
	FrameLayout frameLayout1;
	FrameLayout frameLayout2;
	FrameLayout frameLayout3;
	TabHost tabHost;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        thisContext = this;    
        initApp(this);
    }
    
    protected void initApp(Context aContext)
    {	
    	//setup the settings object.
    	settings = new Settings(aContext);
    	// Loaded first, because the view order and backgrounds below are read from it.
    	settings.loadSettings();
    	
    	//request location and sensor managers
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		//set qiblas actual latitude and longitude
		//these values needn't be loaded/saved as they are static and correct.
		qiblaLocation = new LocationClass(39.826094, 21.42256);
		
		//various create calls
		aDegreesList = new DegreesList();
		qiblaPointerView = new QiblaPointerView(aContext);
		prayerTimesScrollView = new PrayerTimesScrollView(aContext, settings);
		settingsView = new SettingsView(aContext, settings);
		
		
		//setup the tabs
		setContentView(R.layout.main);
		
		allScreen = (LinearLayout) findViewById(R.id.allscreen);
		infoScreen = (ScrollView) findViewById(R.id.infoscreen);
		helpScreen = (ScrollView) findViewById(R.id.helpscreen);
		aboutScreen = (LinearLayout) findViewById(R.id.aboutscreen);
		
		frameLayout1 = (FrameLayout) findViewById(R.id.textview1);
		frameLayout2 = (FrameLayout) findViewById(R.id.textview2);
		frameLayout3 = (FrameLayout) findViewById(R.id.textview3);
		
		infoScreen.setVisibility(FrameLayout.INVISIBLE);
		helpScreen.setVisibility(FrameLayout.INVISIBLE);
		aboutScreen.setVisibility(FrameLayout.INVISIBLE);
		
		// Must match createTabs, which gives textview1 and textview2 the same qibla and pray
		// order.
		if (settings.selectedOpeningsScreenNo == 0) {
			frameLayout1.addView(qiblaPointerView);
			frameLayout2.addView(prayerTimesScrollView);
		} else {
			frameLayout1.addView(prayerTimesScrollView);
			frameLayout2.addView(qiblaPointerView);
		}
		frameLayout3.addView(settingsView);
		
		// Tab 0 is whichever screen was placed first, so the app opens on the chosen screen.
		createTabs(0);
		
		//assign the correct background compass and prayer times background images.
		qiblaPointerView.backgroundView.image = settings.returnCompassBackground();
		// Backgrounds come from settings now; onTabChanged replaces them when the REDRAW flags are
		// set.
		prayerTimesScrollView.backgroundView.image = settings.returnPrayerTimesBackground();

		//calculate prayer times
		prayerTimesScrollView.calculate();
    }
    
	/**
	 * Positions 0 and 1 hold qibla and pray in the selectedOpeningsScreenNo order and 2 is
	 * settings, the mapping onOptionsItemSelected relies on.
	 */
	protected void createTabs(int tabFrameNumberToShow)
	{
		tabHost = getTabHost();
		
		if (settings.selectedOpeningsScreenNo == 0) {
			tabHost.addTab(tabHost.newTabSpec("qibla")
					.setIndicator("Qibla Finder", 
							getResources().getDrawable(R.drawable.icon_qibla_tab))
							.setContent(R.id.textview1));
			tabHost.addTab(tabHost.newTabSpec("pray")
					.setIndicator("Prayer Times", 
							getResources().getDrawable(R.drawable.icon_prayer_tab))
							.setContent(R.id.textview2));
		} else {
			tabHost.addTab(tabHost.newTabSpec("pray")
					.setIndicator("Prayer Times", 
							getResources().getDrawable(R.drawable.icon_prayer_tab))
							.setContent(R.id.textview1));
			tabHost.addTab(tabHost.newTabSpec("qibla")
					.setIndicator("Qibla Finder", 
							getResources().getDrawable(R.drawable.icon_qibla_tab))
							.setContent(R.id.textview2));
		}
		tabHost.addTab(tabHost.newTabSpec("settings")
				.setIndicator("Settings", 
						getResources().getDrawable(R.drawable.icon_settings_tab))
						.setContent(R.id.textview3));
		tabHost.setCurrentTab(tabFrameNumberToShow);
		// Registered after the tabs are built and selected, so building them does not run
		// onTabChanged.
		tabHost.setOnTabChangedListener(onTabChanged);
	}
	
    /**
     * Each flag's work runs only while it is set, and the flag is cleared afterwards.
     */
    private final TabHost.OnTabChangeListener onTabChanged = new TabHost.OnTabChangeListener() {
		public void onTabChanged(String tabId) {
			
			//stop the sounds that can be pressed when any of the pray tabs screens are revealed.
			settings.stopSound();
			
			//Qibla tab opened
			if (tabId == "qibla" && settings.REDRAW_COMPASS) {
				// REDRAW_COMPASS is checked and cleared only when the qibla tab opens.
				qiblaPointerView.backgroundView.image = settings.returnCompassBackground();
				settings.REDRAW_COMPASS = false;
			}
			
			//Prayer times tab opened
			if (tabId == "pray") {
				// Prayer times, then next alarms, then setAlarm, in that order, before RECALCULATE
				// is cleared.
				if (settings.RECALCULATE) {
					prayerTimesScrollView.calculate();
					settings.calculateNextAlarms();
					settings.setAlarm();
					settings.RECALCULATE = false;
				}	
				if (settings.REDRAW_PRAYERTIMES) {
					prayerTimesScrollView.backgroundView.image = settings.returnPrayerTimesBackground();
					settings.REDRAW_PRAYERTIMES = false;
				}
				// Shown on every visit to this tab while all six alarm flags are off.
				if (!(settings.alarm1on || settings.alarm2on || settings.alarm3on ||
				 	  settings.alarm4on || settings.alarm5on || settings.alarm6on))
				{
					Toast.makeText(thisContext, "Click on a speaker symbol to enable an adhan alarm. The time will turn yellow when enabled.", Toast.LENGTH_LONG).show();
				}
			}
			
		}
    };
    
    
    private final SensorEventListener mListener = new SensorEventListener() {
	    public void onSensorChanged(SensorEvent event) { 
	        //Every time the sensor updates its values we will run this code.
	    	if (qiblaPointerView.arrowView != null) {
		    	// For this sensor values[0] is azimuth, values[1] pitch, values[2] roll; nothing
		    	// runs while arrowView is null.
		    	aDegreesList.addValue(event.values[0]);
	        
		    	//Add a point to the bubble view
		    	qiblaPointerView.bubbleView.addPoint( event.values[2], event.values[1] );
		    		
		        //Change the degrees in the arrow view.
		    	qiblaPointerView.arrowView.rotateTo = aDegreesList.getAvarage()*-1 + (float)settings.returnLocation().calculateDegreesTo(qiblaLocation);
		    	   	
		    	// Example: average 30 and bearing 290 give the arrow 260 and the grid -30;
		    	// averages can pass 360 because DegreesList shifts values by 360 at the wrap.
		    	qiblaPointerView.gridView.rotateTo = aDegreesList.getAvarage()*-1;
		    	
		    	//Update (repaint) the arrowview
		    	qiblaPointerView.arrowView.invalidate();
		    	
		    	//Update (repaint) the gridview    	
		    	qiblaPointerView.gridView.invalidate();
		    	
		    	//Update (repaint) the bubble view
		    	qiblaPointerView.bubbleView.invalidate();
	    	}
	    }
	    public void onAccuracyChanged(Sensor sensor, int accuracy) { 
	    }
  	};
    
    private final LocationListener onLocationChange = new LocationListener(){
		public void onLocationChanged(Location aLocation) {
			if (aLocation!=null) {								
				// Written to the shared Settings object that prayerTimesScrollView received in
				// initApp.
				settings.latitude = aLocation.getLatitude();
				settings.longitude = aLocation.getLongitude();
				
				//only calculate prayer times on the first location fix.
				if (!calculated) {
					// Later fixes only update the coordinates without recalculating.
					prayerTimesScrollView.calculate();
					calculated = true;
				}
			}
		}
		
		public void onProviderDisabled(String provider) {}
		public void onProviderEnabled(String provider) {}
		public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
    
    
    /**
     * Listeners are removed first, so location callbacks stop writing into settings before the
     * save.
     */
    @Override
    protected void onPause() {
		stopSensorUpdating();
    	stopLocationUpdating();
    	settings.saveSettings();
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	// Re-registers the listeners removed in onPause, then reloads settings into the same
    	// object.
    	startSensorUpdating();
    	startLocationUpdating();
    	settings.loadSettings();
    	super.onResume();
    }
    
	@Override
	protected void onStop() {
		// Repeats the onPause steps: unregister both listeners and save settings.
		stopSensorUpdating();
    	stopLocationUpdating();
    	settings.saveSettings();
    	super.onStop();
	}
	
	
	//Start listening for sensor activity
	protected void startSensorUpdating() {
		// TYPE_ORIENTATION gives azimuth, pitch and roll in degrees; SENSOR_DELAY_GAME asks for a
		// fast rate.
		mSensorManager.registerListener(mListener, 
			mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), 
			SensorManager.SENSOR_DELAY_GAME);
	}
	
	//Stop listening for sensor activity
	protected void stopSensorUpdating() {
		mSensorManager.unregisterListener(mListener);
	}
	
	//Start listening for location updates
	protected void startLocationUpdating() {
		// Each provider is registered only if enabled now, at 1000 ms and 500 m minimum; with
		// neither enabled no fixes arrive until the next resume.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
			locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000, 500, onLocationChange);
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
			locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 1000, 500, onLocationChange);
	}
	
	//Stop listening for location updates
	protected void stopLocationUpdating() {
		locationManager.removeUpdates(onLocationChange);
	}
	
    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
            super.onCreateOptionsMenu(menu);
            MenuItem item;
            
            // Item ids 0 to 5 are the cases handled in onOptionsItemSelected.
            item = menu.add(Menu.NONE, 0, Menu.NONE, "Qibla Finder");
            item.setIcon(getResources().getDrawable(R.drawable.icon_qibla));
            
            item = menu.add(Menu.NONE, 1, Menu.NONE, "Prayer Times");
            item.setIcon(getResources().getDrawable(R.drawable.icon_prayer));
            
            item = menu.add(Menu.NONE, 2, Menu.NONE, "Settings");
            item.setIcon(getResources().getDrawable(R.drawable.icon_settings));
            
            item = menu.add(Menu.NONE, 3, Menu.NONE, "Help");
            item.setIcon(getResources().getDrawable(R.drawable.icon_help));
            
            item = menu.add(Menu.NONE, 4, Menu.NONE, "Info");
            item.setIcon(getResources().getDrawable(R.drawable.icon_info));
            
            item = menu.add(Menu.NONE, 5, Menu.NONE, "About");
            item.setIcon(getResources().getDrawable(R.drawable.icon_about));
            
            return true;
    }
    
    /* Handles item selections */
    public boolean onOptionsItemSelected(MenuItem item) {
            // Ids 0 to 2 show the tab area and pick a tab; when selectedOpeningsScreenNo is not 0,
            // Qibla Finder picks tab 1 and Prayer Times tab 0.
            switch (item.getItemId()) {
            		case 0:
            			helpScreen.setVisibility(FrameLayout.INVISIBLE);
            			infoScreen.setVisibility(FrameLayout.INVISIBLE);
            			aboutScreen.setVisibility(FrameLayout.INVISIBLE);
            			allScreen.setVisibility(LinearLayout.VISIBLE);
            			if (settings.selectedOpeningsScreenNo == 0) {
            				tabHost.setCurrentTab(0);
            			} else {
            				tabHost.setCurrentTab(1);
            			}
            			
            			
                        return true;
                    case 1:
                    	helpScreen.setVisibility(FrameLayout.INVISIBLE);
            			infoScreen.setVisibility(FrameLayout.INVISIBLE);
            			aboutScreen.setVisibility(FrameLayout.INVISIBLE);
            			allScreen.setVisibility(LinearLayout.VISIBLE);
            			if (settings.selectedOpeningsScreenNo == 0) {
            				tabHost.setCurrentTab(1);
            			} else {
            				tabHost.setCurrentTab(0);
            			}
                        return true;
                    case 2:
                    	helpScreen.setVisibility(FrameLayout.INVISIBLE);
            			infoScreen.setVisibility(FrameLayout.INVISIBLE);
            			aboutScreen.setVisibility(FrameLayout.INVISIBLE);
            			allScreen.setVisibility(LinearLayout.VISIBLE);
                        tabHost.setCurrentTab(2);
                        return true;
                    // Ids 3 to 5 hide the tab area and show one full page; the current tab is left
                    // as it was.
                    case 3:
                    	infoScreen.setVisibility(FrameLayout.INVISIBLE);
            			aboutScreen.setVisibility(FrameLayout.INVISIBLE);
            			allScreen.setVisibility(LinearLayout.INVISIBLE);
            			helpScreen.setVisibility(FrameLayout.VISIBLE);
                        return true;
                    case 4:
                    	helpScreen.setVisibility(FrameLayout.INVISIBLE);
            			aboutScreen.setVisibility(FrameLayout.INVISIBLE);
            			allScreen.setVisibility(LinearLayout.INVISIBLE);
            			infoScreen.setVisibility(FrameLayout.VISIBLE);
                        return true;
                    case 5:
                    	helpScreen.setVisibility(FrameLayout.INVISIBLE);
            			infoScreen.setVisibility(FrameLayout.INVISIBLE);
            			allScreen.setVisibility(LinearLayout.INVISIBLE);
            			aboutScreen.setVisibility(FrameLayout.VISIBLE);
                        return true;
            }
            return false;
    }  
    
}
