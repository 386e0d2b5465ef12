/*
 * Builds a settings page with a back row and six per-prayer time adjustments, each row showing its
 * current value read from the shared Settings object. Tapping the back row flips the parent
 * animator back one view. Tapping a prayer row opens a single-choice dialog; a choice writes the
 * matching adjustTime field, sets RECALCULATE, closes the dialog and rebuilds the rows. Row
 * positions 1–6 in getCells must stay in line with the positions tested in getDialog and with
 * adjustTime1–adjustTime6, because the click position is the only link between them.
 */
package com.obneren.islamiccompassfull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class ManuallyAdjustmentSettingsView extends ViewFlipper{	
	ArrayList<CustomCell> customCells = null;	
	Settings settings;	
	/**
	 * Animator that holds this page; the back row reveals whichever view comes before this page in
	 * it.
	 */
	ViewAnimator parentViewAnimator;
	Context thisContext;	
	SettingsViewAdapter settingsViewAdapter;
	
	/**
	 * A fresh dialog is built on every tap, so its checked item always matches the setting's
	 * current value.
	 */
	private final AdapterView.OnItemClickListener onItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {                	
        	if (position == 0) {
        		parentViewAnimator.showPrevious();
        	}else{
        		AlertDialog alert = getDialog(position); 
        		alert.show();
        	}
        }
	};
	
    //	Constructor
	public ManuallyAdjustmentSettingsView (Context context, Settings thisSettings, ViewAnimator viewAnimator) {
		super(context);
		thisContext = context;
		settings = thisSettings;
		parentViewAnimator = viewAnimator;
		
        // The cells are built before the adapter because the adapter receives this list as its
        // rows.
        customCells = getCells();
        ListView listView = new ListView(context);
        settingsViewAdapter = new SettingsViewAdapter(context, R.layout.row , customCells);                       
        listView.setAdapter(settingsViewAdapter);        

		// The ListView is wrapped in a LinearLayout, which becomes this flipper's only child.
		LinearLayout	list = new LinearLayout(context);
		list.addView(listView);
		this.addView(list);
		
        listView.setOnItemClickListener(onItemClicked);
	}
	
	/**
	 * Builds seven rows in a fixed order: index 0 is the back row with empty text, and indexes 1–6
	 * pair a prayer title with the label at the array position of adjustTime1–adjustTime6. For
	 * example, if adjustTime1 maps to position 3, the Fajr row shows returnAdjustArray()[3].
	 */
	private ArrayList<CustomCell> getCells() {
		ArrayList<CustomCell> customCells = new ArrayList<CustomCell>();

        //Cells
        for (int i=0;i<7;i++) {
        	CustomCell c = new CustomCell();
        	if (i==0) {
        		c.setTitle("<< back to settings");
            	c.setText("");
        	}
        	if (i==1) {
         		c.setTitle("Fajr adjustment");            	
            	c.setText(settings.returnAdjustArray()[settings.returnAdjustPositionFrom(settings.adjustTime1)]);
        	}
        	if (i==2) {
         		c.setTitle("Shuruq adjustment");            	
            	c.setText(settings.returnAdjustArray()[settings.returnAdjustPositionFrom(settings.adjustTime2)]);
        	}
        	if (i==3) {
         		c.setTitle("Dhuhr adjustment");            	
            	c.setText(settings.returnAdjustArray()[settings.returnAdjustPositionFrom(settings.adjustTime3)]);
        	}
        	if (i==4) {
         		c.setTitle("`Asr adjustment");            	
            	c.setText(settings.returnAdjustArray()[settings.returnAdjustPositionFrom(settings.adjustTime4)]);
        	}
        	if (i==5) {
         		c.setTitle("Maghrib adjustment");            	
            	c.setText(settings.returnAdjustArray()[settings.returnAdjustPositionFrom(settings.adjustTime5)]);
        	}
        	if (i==6) {
         		c.setTitle("`Isha' adjustment");            	
            	c.setText(settings.returnAdjustArray()[settings.returnAdjustPositionFrom(settings.adjustTime6)]);
        	}
        	
        	customCells.add(c);
        }
        return customCells;
	}
	
	/**
	 * Refills the existing adapter from freshly built cells instead of creating a new adapter, so
	 * the ListView keeps the same adapter. Every dialog choice calls this, so a changed adjustment
	 * shows at once.
	 */
	public void redrawList() {
		ArrayList<CustomCell> cells = getCells();
		settingsViewAdapter.clear();
		for (int i=0;i<cells.size();i++) {
			settingsViewAdapter.add(cells.get(i));
		}
		settingsViewAdapter.refresh();		
	}
	
	@SuppressWarnings("deprecation")
	AlertDialog getDialog(int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(thisContext);
		
		if (position == 1) {
			builder.setTitle("Fajr adjustment");
		    builder.setSingleChoiceItems(settings.returnAdjustArray(), settings.returnAdjustPositionFrom(settings.adjustTime1), new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.adjustTime1 = settings.returnAdjustValueFrom(item);
		        	// The flag is set on every choice, even when the value already selected is
		        	// picked again.
		        	settings.RECALCULATE = true;
		            // The dialog is closed first, then redrawList shows the new value in the row.
		            dialog.cancel();
		            redrawList();
		        }
		    });
		}
		
		if (position == 2) {
			builder.setTitle("Shuruq adjustment");
		    builder.setSingleChoiceItems(settings.returnAdjustArray(), settings.returnAdjustPositionFrom(settings.adjustTime2), new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.adjustTime2 = settings.returnAdjustValueFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		            redrawList();
		        }
		    });			
		}
		
		if (position == 3) {
			builder.setTitle("Dhuhr adjustment");
		    builder.setSingleChoiceItems(settings.returnAdjustArray(), settings.returnAdjustPositionFrom(settings.adjustTime3), new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.adjustTime3 = settings.returnAdjustValueFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		            redrawList();
		        }
		    });			
		}
		
		if (position == 4) {
			builder.setTitle("`Asr adjustment");
		    builder.setSingleChoiceItems(settings.returnAdjustArray(), settings.returnAdjustPositionFrom(settings.adjustTime4), new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.adjustTime4 = settings.returnAdjustValueFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		            redrawList();
		        }
		    });
		}
		
		if (position == 5) {
			builder.setTitle("Maghrib adjustment");
		    builder.setSingleChoiceItems(settings.returnAdjustArray(), settings.returnAdjustPositionFrom(settings.adjustTime5), new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.adjustTime5 = settings.returnAdjustValueFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		            redrawList();
		        }
		    });			
		}
		
		if (position == 6) {
			builder.setTitle("`Isha' adjustment");
		    builder.setSingleChoiceItems(settings.returnAdjustArray(), settings.returnAdjustPositionFrom(settings.adjustTime6), new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int item) {
		        	settings.adjustTime6 = settings.returnAdjustValueFrom(item);
		        	settings.RECALCULATE = true;
		            dialog.cancel();
		            redrawList();
		        }
		    });			
		}

	    // For a position outside 1–6 the builder gets no title or items. The click listener only
	    // passes 1–6 here, because getCells makes seven rows.
	    return builder.create();
	}
}
