/*
 * Shows the app's settings as a tappable list of eleven rows, each pairing a title with its
 * current value read from the shared Settings object. The list is the first child of a
 * ViewAnimator whose second child is the manual adjustment view. Tapping row 7 slides to that
 * view; any other row opens a single-choice dialog built by getDialog. Picking an item writes the
 * choice back into Settings, sets a flag such as RECALCULATE or REDRAW_COMPASS for other code to
 * act on, closes the dialog and rebuilds the rows with redrawList so the new value shows.
 */
package com.obneren.islamiccompassfull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import java.util.ArrayList;

public class SettingsView extends LinearLayout {

	Context thisContext;
	/**
	 * Shared with the adjustment view and written by the dialog listeners; it is the same
	 * reference that was passed in, so the caller sees every change made here.
	 */
	Settings settings;
	
	/**
	 * Filled by getCells in the constructor. redrawList pushes fresh cells through the adapter and
	 * never reassigns this field.
	 */
	ArrayList<CustomCell> customCells = null;
	SettingsViewAdapter settingsViewAdapter;
	
	ViewAnimator viewAnimator;
	ManuallyAdjustmentSettingsView adjustmentView;
	
	public SettingsView(Context context,Settings thisSettings) {
		super(context);
		thisContext = context;
		settings = thisSettings;

		
	    customCells = getCells();
	    ListView listView = new ListView(context);
	    settingsViewAdapter = new SettingsViewAdapter(context, R.layout.row, customCells);
	    listView.setAdapter(settingsViewAdapter);
	    listView.setOnItemClickListener(onItemClicked);
	    
		viewAnimator = new ViewAnimator(context);
		adjustmentView = new ManuallyAdjustmentSettingsView(thisContext,settings,viewAnimator);
		// Order matters: the list, added first, is the child shown at start, and showNext from it
		// reaches the adjustment view added second.
		viewAnimator.addView(listView);
		viewAnimator.addView(adjustmentView);
		viewAnimator.setInAnimation(thisContext,android.R.anim.slide_in_left);
		viewAnimator.setOutAnimation(thisContext,android.R.anim.slide_out_right);
		
		addView(viewAnimator);
	}
	
	
	private ArrayList<CustomCell> getCells(){
		 // one cell per settings row
		ArrayList<CustomCell> customCells = new ArrayList<CustomCell>();

		// The row index is the position that onItemClick and getDialog test, so these branches
		// must stay in the same order as theirs. For example, index 5 is the calculation method
		// row and opens dialog branch 5.
		for (int i=0; i < 11 ;i++) { 
			final CustomCell c = new CustomCell();
			if (i==0) { c.setTitle("Compass background"); c.setText(settings.returnCompassBackgroundName());	}
			if (i==1) { c.setTitle("Prayer times background"); c.setText(settings.returnPrayerTimesBackgroundName());}
			if (i==2) { c.setTitle("Adhan alarm sound"); c.setText(settings.returnSoundFileName());		}
			if (i==3) { c.setTitle("Trigger alarms earlier"); c.setText(settings.returnAlarmsEarlierName());	}
			if (i==4) { c.setTitle("Opening screen"); c.setText(settings.returnOpeningsScreenName());			}
			if (i==5) { c.setTitle("Calculation method"); c.setText(settings.returnCalculationMethodName());}
			if (i==6) { c.setTitle("`Asr calculation method"); c.setText(settings.returnAsrMethodName());}
			// Row 7 gets no value text because a tap on it opens the adjustment view instead of a
			// dialog.
			if (i==7) { c.setTitle("Manually adjustment"); }
			if (i==8) { c.setTitle("DST adjustment"); c.setText(settings.returnDSTAdjustmentName());}
			if (i==9) { c.setTitle("Calendar format"); c.setText(settings.returnCalendarFormatName());}
			if (i==10) { c.setTitle("Hijri correction"); c.setText(settings.returnHijriCorrectionName());}
			customCells.add(c);
		}
		return customCells;
	}

	/**
	 * Re-reads every value from settings and refills the adapter, so it must run after a dialog
	 * has written its choice. The adapter is cleared first so that the new cells replace the old
	 * rows instead of being appended after them.
	 */
	public void redrawList(){
		ArrayList<CustomCell> cells = getCells();
		settingsViewAdapter.clear();
		
		for (int i=0; i<cells.size();i++) {
			settingsViewAdapter.add(cells.get(i));
		}
		settingsViewAdapter.refresh();

	}
	
	    private final AdapterView.OnItemClickListener onItemClicked = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Position 7 is the manual adjustment row, which has no branch in getDialog.
				if (position==7) {
					viewAnimator.showNext();
				} else {
					final AlertDialog alert = getDialog(position);
					alert.show();
				}
			}


		}; 
		
	
	/**
	 * Builds the dialog for one row. Each branch pre-checks the current setting and installs a
	 * listener that applies the picked index. Position 7 and any position above 10 match no branch
	 * and get a dialog with neither a title nor items.
	 */
	AlertDialog getDialog(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(thisContext);

		if (position==0) {
		    builder.setTitle("Select a background");
		    // The items come from a string-array resource, and the stored number is used directly
		    // as the checked index. The stored value and the resource's order must therefore
		    // agree.
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.backgrounds), settings.selectedBackgroundNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.selectedBackgroundNo = item;
		        	settings.REDRAW_COMPASS = true;
		            dialog.cancel();
		    		redrawList();
		        }
		    });
		}

		if (position==1) {
		    builder.setTitle("Select a background");
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.ptbackgrounds), settings.selectedBackgroundPTNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.selectedBackgroundPTNo = item;
		        	settings.REDRAW_PRAYERTIMES = true;
		            dialog.cancel();
		    		redrawList();
		        }
		    });
		}
		
		if (position==2) {
		    builder.setTitle("Select an adhan");
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.azansounds), settings.selectedSoundfileNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.selectedSoundfileNo = item;
		        	// The chosen adhan plays at once as a preview. The index is stored before the
		        	// call, so returnSoundFileId is asked about the new choice.
		        	settings.playSound(settings.returnSoundFileId());
		            dialog.cancel();
		    		redrawList();
		        }
		    });	
		}
		
		if (position==3) {
		    builder.setTitle("Receive alarms earlier");
		    // Unlike the resource-backed rows, this setting holds a value rather than an index.
		    // returnAlarmsEarlierPosition maps the stored value to the checked item, and
		    // returnAlarmsEarlierFrom maps the picked item back to a value.
		    builder.setSingleChoiceItems(settings.returnAlarmsEarlierArray(), settings.returnAlarmsEarlierPosition(settings.sendAlarmsEarlier), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.sendAlarmsEarlier = settings.returnAlarmsEarlierFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		    		redrawList();
		        }
		    });	
		}
		
		if (position==4) {
		    builder.setTitle("Set opening screen");
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.openingsscreens), settings.selectedOpeningsScreenNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.selectedOpeningsScreenNo = item;
		        	// No flag is raised for this choice; the toast tells the user a restart is
		        	// needed before it applies.
		        	Toast.makeText(thisContext, "Restart application for changes to take effect!", Toast.LENGTH_LONG).show();
		            dialog.cancel();
		    		redrawList();
		        }
		    });	
		}
		
		if (position==5) {
		    builder.setTitle("Calculation method");
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.methods), settings.selectedCalculationMethodNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.selectedCalculationMethodNo = item;
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		    		redrawList();
		        }
		    });	
		}
		if (position==6) {
		    builder.setTitle("Asr calculation method");
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.asrmethods), settings.selectedAsrMethodNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.selectedAsrMethodNo = item;
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		    		redrawList();
		        }
		    });	
		}
		if (position==8) {
		    builder.setTitle("DST adjustment");
		    // Uses the same value-to-position mapping as the alarms-earlier row, with
		    // dstAdjustmentInHours as the stored value.
		    builder.setSingleChoiceItems(settings.returnDSTAdjustmentArray(), settings.returnDSTAdjustmentPosition(settings.dstAdjustmentInHours), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.dstAdjustmentInHours = settings.returnDSTAdjustmentFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		    		redrawList();
		        }
		    });	
		}
		
		if (position==9) {
		    builder.setTitle("Select a calendar format");
		    builder.setSingleChoiceItems(thisContext.getResources().getStringArray(R.array.calendarformats), settings.selectedCalendarFormatNo, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	// This row and the hijri correction row do not store the pick. They only show
		        	// a notice and close, so they have no redrawList call.
		        	Toast.makeText(thisContext, "COMING SOON: Hijri calendar will be included in the next update.", Toast.LENGTH_LONG).show();
		            dialog.cancel();
		        }
		    });	
		}
		
		if (position==10) {
		    builder.setTitle("Set hijri correction");
		    builder.setSingleChoiceItems(settings.returnHijriCorrectionArray(), settings.returnHijriCorrectionPosition(settings.hijriCorrectionInDays), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int item) {
		        	Toast.makeText(thisContext, "COMING SOON: Hijri calendar will be included in the next update.", Toast.LENGTH_LONG).show();
		            dialog.cancel();
		        }
		    });	
		}
		return builder.create();
	}


}
