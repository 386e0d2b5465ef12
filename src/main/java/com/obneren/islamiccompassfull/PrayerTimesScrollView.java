/*
 * Builds the prayer-times screen: a ScrollPane of day views, a decorative image and background,
 * and a row of three transparent buttons laid over them. Each button and the date picker change
 * the one shared Calendar thisDate in place, then hand it to the ScrollPane, which slides a
 * freshly calculated day into view. The left button steps back a day and slides content rightward;
 * the right button and the date picker step forward or jump, and slide leftward. calculate
 * refreshes the resting day view for thisDate without any slide.
 */
package com.obneren.islamiccompassfull;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;

public class PrayerTimesScrollView extends FrameLayout {
	
	/**
	 * Transparent tap zones sized 140, 90 and 90 dip wide, together 320 dip, the same width given
	 * to the day and date labels of a day view.
	 */
	Button dateButton, leftButton, rightButton;
	ScrollPane scrollPane;
	BackgroundView backgroundView;
	DatePickerDialog datePickerDialog;
	/**
	 * The one date every listener edits in place; ScrollPane and PrayerTimesView receive this same
	 * object, not a copy, so a later add or set also changes the Calendar those views hold.
	 */
	Calendar thisDate;
	boolean ANIMATING,BEGINANIMATING;
	LinearLayout floatingButton;
	ImageView scrollButtonImage;
	float beginX = 0, tussenX = 0, eindX = 0, tussenXoud = 0, ORIGINALPOSITION;
	Resources res;
	
	Settings settings;
	
	View.OnClickListener clickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// Calendar.MONTH and the picker's month are both zero-based, so they pass straight
			// through; the dialog is reloaded on each tap because the arrow buttons may have moved
			// thisDate since it last showed.
			datePickerDialog.updateDate(thisDate.get(Calendar.YEAR),thisDate.get(Calendar.MONTH),thisDate.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			
		}
	};
	
	View.OnClickListener clickListenerLeft = new View.OnClickListener(){
		public void onClick(View v) {
			thisDate.add(Calendar.DAY_OF_YEAR, -1);
			// An earlier day arrives from the left, so the content slides right.
			scrollPane.scrollToRight(thisDate);
		}
	};
	
	View.OnClickListener clickListenerRight = new View.OnClickListener(){
		public void onClick(View v) {
			thisDate.add(Calendar.DAY_OF_YEAR, 1);
			scrollPane.scrollToLeft(thisDate);
			
		}
	};
	
	DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                // Whatever date is picked, the slide is leftward.
                thisDate.set(year, monthOfYear, dayOfMonth);
                datePickerDialog.hide();
                scrollPane.scrollToLeft(thisDate);              
            }
        };
	
	public PrayerTimesScrollView(Context context, Settings thisSettings) {
		super(context);
		settings = thisSettings;
		ANIMATING = false;
		BEGINANIMATING = false;
	
		res = getResources();
		this.setBackgroundColor(Color.BLACK);
		thisDate = Calendar.getInstance();
		dateButton = new Button(context);
		dateButton.setBackgroundColor(Color.TRANSPARENT);
		dateButton.setHeight(settings.returnDipFrom(100));
		dateButton.setWidth(settings.returnDipFrom(90));
		dateButton.setOnClickListener(clickListener);	
		leftButton = new Button(context);
		leftButton.setBackgroundColor(Color.TRANSPARENT);
		leftButton.setHeight(settings.returnDipFrom(100));
		leftButton.setWidth(settings.returnDipFrom(140));
		leftButton.setOnClickListener(clickListenerLeft);	
		rightButton = new Button(context);
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		rightButton.setHeight(settings.returnDipFrom(100));
		rightButton.setWidth(settings.returnDipFrom(90));
		rightButton.setOnClickListener(clickListenerRight);	
		
		
		scrollButtonImage = new ImageView(context);
		scrollButtonImage.setImageDrawable(res.getDrawable(R.drawable.scroll_button_background));
		
		floatingButton = new LinearLayout(context);
		floatingButton.addView(leftButton);
		floatingButton.addView(dateButton);
		floatingButton.addView(rightButton);
		// image offset depends on the screen height in pixels
		if(context.getResources().getDisplayMetrics().heightPixels==320)
			scrollButtonImage.setPadding(0, 213,0,0);
		else if(context.getResources().getDisplayMetrics().heightPixels==400)
			scrollButtonImage.setPadding(0, 134,0,0);
		else if(context.getResources().getDisplayMetrics().heightPixels==432)
			scrollButtonImage.setPadding(0, 102,0,0);
		else if(context.getResources().getDisplayMetrics().heightPixels==480)
			scrollButtonImage.setPadding(0, 250,0,0);
		else if(context.getResources().getDisplayMetrics().heightPixels==800)
			scrollButtonImage.setPadding(0, 302,0,0);
		else if(context.getResources().getDisplayMetrics().heightPixels==854)
			scrollButtonImage.setPadding(0, 245,0,0);
		// The height checks above match exact pixel counts, so any other height leaves the image
		// unpadded; the button row instead uses a density-scaled 280 dip offset.
		floatingButton.setPadding(0, settings.returnDipFrom(280), 0,0);
		
		backgroundView = new BackgroundView(context);
		scrollPane = new ScrollPane(context,settings);
		// Shifting the pane's content 320 dip left hides the spare day view parked in the pane's
		// left slot and brings the resting one, placed about 321 dip right, onto the screen.
		scrollPane.scrollTo(settings.returnDipFrom(320), 0);
		// Children draw in add order, so the image is lowest and the button row, added last, lies
		// on top where it receives taps.
		this.addView(scrollButtonImage);
		this.addView(scrollPane);
		this.addView(backgroundView);
		this.addView(floatingButton);	
		// The listeners reach this dialog only at tap time, so creating it last still puts it in
		// place before any of them can run.
		datePickerDialog = new DatePickerDialog(context,mDateSetListener,thisDate.get(Calendar.YEAR),thisDate.get(Calendar.MONTH),thisDate.get(Calendar.DAY_OF_MONTH)); 
	}
	
	/**
	 * Recomputes only the resting day view for thisDate, with no slide.
	 */
	public void calculate(){
		scrollPane.prayerTimesView.calculate(thisDate);
	}
}
