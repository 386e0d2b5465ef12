/*
 * Lays out one day of prayer times: six rows, each an icon, a prayer name and a
 * SpeakerToggleButton that shows the time, stacked in a table, plus weekday and date labels
 * floating below it. Sizes pass through settings.returnDipFrom so they scale with screen density.
 * calculate fills the rows for a given Calendar from PrayerTimes, whose result array is read in
 * row order from Fajr to `Isha', and formats the date and times with the device's locale and
 * 12/24-hour setting. ScrollPane keeps two of these and copies text and toggle state from one to
 * the other.
 */
package com.obneren.islamiccompassfull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A FrameLayout whose table and two floating labels overlap, each placed only by its own top
 * padding.
 */
public class PrayerTimesView extends FrameLayout{
	
	TextView label1,label2, label3, label4, label5, label6, dayLabel, dateLabel;
	TableLayout tableLayout;
	ImageView image1,image2,image3,image4,image5,image6;
	SpeakerToggleButton button1,button2,button3,button4,button5,button6;
	LinearLayout row1, row2, row3, row4, row5, row6, floatingDay,floatingDate;
	Resources res;
	/**
	 * Built per view from the shared settings, so ScrollPane's two instances each hold their own
	 * PrayerTimes.
	 */
	PrayerTimes prayerTimes;
	/**
	 * calendarShowed is set by calculate to the very Calendar passed in, not a copy, so it changes
	 * whenever the caller edits that object.
	 */
	Calendar calendar1,calendar2,calendar3,calendar4,calendar5,calendar6,calendarShowed;

	Settings settings;
	
	public PrayerTimesView(Context context, Settings thisSettings) {
		super(context);
		res= context.getResources();
		settings=thisSettings;
		prayerTimes= new PrayerTimes(settings);
		tableLayout = new TableLayout(context);

		// A 12-hour clock starts the table at 58 dip instead of 79, 21 dip further left, leaving
		// that much more width on the right for the time text.
		if(DateFormat.is24HourFormat(this.getContext()))
			tableLayout.setPadding(settings.returnDipFrom(79), settings.returnDipFrom(106), 0, 0);
		else tableLayout.setPadding(settings.returnDipFrom(58), settings.returnDipFrom(106), 0, 0);
		// Shared label width and row height in pixels; the day label is 7 dip shorter and the date
		// label 4 dip taller than hoogte1.
		int breedte1 = settings.returnDipFrom(75);
		int hoogte1 = settings.returnDipFrom(30);
		int color1 = Color.rgb(246, 169, 0);
		int color2 = Color.WHITE;
		// Plain numbers for setTextSize, which reads them as scaled sp units, so they do not go
		// through returnDipFrom.
		int fontSize1 = 17;
		int fontSize2 = 14;
		int fontSize3 = 21;

		
		label1 = new TextView(context);
		label1.setWidth(breedte1);
		label1.setHeight(hoogte1);
		label1.setText("Fajr");
		label1.setTextSize(fontSize1);
		label1.setTextColor(color1);
		
		label2 = new TextView(context);
		label2.setWidth(breedte1);
		label2.setHeight(hoogte1);
		label2.setText("Shuruq");
		label2.setTextSize(fontSize1);
		label2.setTextColor(color1);
		
		label3 = new TextView(context);
		label3.setWidth(breedte1);
		label3.setHeight(hoogte1);
		label3.setText("Dhuhr");
		label3.setTextSize(fontSize1);
		label3.setTextColor(color1);
		
		label4 = new TextView(context);
		label4.setWidth(breedte1);
		label4.setHeight(hoogte1);
		label4.setText("`Asr");
		label4.setTextSize(fontSize1);
		label4.setTextColor(color1);
		
		label5 = new TextView(context);
		label5.setWidth(breedte1);
		label5.setHeight(hoogte1);
		label5.setText("Maghrib");
		label5.setTextSize(fontSize1);
		label5.setTextColor(color1);
		
		label6 = new TextView(context);
		label6.setWidth(breedte1);
		label6.setHeight(hoogte1);
		label6.setText("`Isha'");
		label6.setTextSize(fontSize1);
		label6.setTextColor(color1);
		
		dayLabel = new TextView(context);
		// 320 dip wide with centered gravity, so the weekday centers across the whole day view.
		dayLabel.setWidth(settings.returnDipFrom(320));
		dayLabel.setHeight(hoogte1-settings.returnDipFrom(7));
		dayLabel.setTextSize(fontSize2);
		dayLabel.setTextColor(color2);
		dayLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		
		dateLabel = new TextView(context);
		dateLabel.setWidth(settings.returnDipFrom(320));
		dateLabel.setHeight(hoogte1+settings.returnDipFrom(4));
		dateLabel.setTextSize(fontSize3);
		dateLabel.setTextColor(color2);
		dateLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		
		image1 = new ImageView(context);
		image1.setImageDrawable(res.getDrawable(R.drawable.fajr));
		// Top padding is half the gap between row height and 11 dip, centering an item 11 dip high
		// in the row; where one dip is one pixel, (30 - 11) / 2 = 9 after integer division. The 3
		// dip right padding separates icon from name.
		image1.setPadding(0, (hoogte1-settings.returnDipFrom(11))/2, settings.returnDipFrom(3), 0);
		image2 = new ImageView(context);
		image2.setImageDrawable(res.getDrawable(R.drawable.sunrise));
		image2.setPadding(0, (hoogte1-settings.returnDipFrom(11))/2, settings.returnDipFrom(3), 0);
		image3 = new ImageView(context);
		image3.setImageDrawable(res.getDrawable(R.drawable.dhuhr));
		image3.setPadding(0, (hoogte1-settings.returnDipFrom(11))/2, settings.returnDipFrom(3), 0);
		image4 = new ImageView(context);
		image4.setImageDrawable(res.getDrawable(R.drawable.asr));
		image4.setPadding(0, (hoogte1-settings.returnDipFrom(11))/2, settings.returnDipFrom(3), 0);
		image5 = new ImageView(context);
		image5.setImageDrawable(res.getDrawable(R.drawable.maghrib));
		image5.setPadding(0, (hoogte1-settings.returnDipFrom(11))/2, settings.returnDipFrom(3), 0);
		image6 = new ImageView(context);
		image6.setImageDrawable(res.getDrawable(R.drawable.isha));
		image6.setPadding(0, (hoogte1-settings.returnDipFrom(11))/2, settings.returnDipFrom(3), 0);
		
		// Each row's toggle also carries its time, through the timeText field that calculate
		// fills.
		button1 = new SpeakerToggleButton(context,settings);
		button2 = new SpeakerToggleButton(context,settings);	
		button3 = new SpeakerToggleButton(context,settings);
		button4 = new SpeakerToggleButton(context,settings);	
		button5 = new SpeakerToggleButton(context,settings);
		button6 = new SpeakerToggleButton(context,settings);	
		
		row1 = new LinearLayout(context);
		row1.addView(image1);
		row1.addView(label1);
		row1.addView(button1);
		row2 = new LinearLayout(context);
		row2.addView(image2);
		row2.addView(label2);
		row2.addView(button2);
		row3 = new LinearLayout(context);
		row3.addView(image3);
		row3.addView(label3);
		row3.addView(button3);
		row4 = new LinearLayout(context);
		row4.addView(image4);
		row4.addView(label4);
		row4.addView(button4);
		row5 = new LinearLayout(context);
		row5.addView(image5);
		row5.addView(label5);
		row5.addView(button5);
		row6 = new LinearLayout(context);
		row6.addView(image6);
		row6.addView(label6);
		row6.addView(button6);
		
		floatingDay = new LinearLayout(context);
		floatingDay.addView(dayLabel);
		// Low-density screens raise both floating labels by 10 dip, the weekday from 294 to 284
		// and the date from 314 to 304, so the date stays 20 dip below the weekday either way.
		if(context.getResources().getDisplayMetrics().densityDpi==DisplayMetrics.DENSITY_LOW)
			floatingDay.setPadding(0, settings.returnDipFrom(284), 0,0);
		else	
			floatingDay.setPadding(0, settings.returnDipFrom(294), 0,0);
		floatingDate = new LinearLayout(context);
		floatingDate.addView(dateLabel);
		if(context.getResources().getDisplayMetrics().densityDpi==DisplayMetrics.DENSITY_LOW)
			floatingDate.setPadding(0, settings.returnDipFrom(304), 0,0);
		else	
			floatingDate.setPadding(0, settings.returnDipFrom(314), 0,0);
		// Row order here fixes the table order and must match the index order of calculate's
		// result array.
		tableLayout.addView(row1);
		tableLayout.addView(row2);
		tableLayout.addView(row3);
		tableLayout.addView(row4);
		tableLayout.addView(row5);
		tableLayout.addView(row6);
		
		this.addView(tableLayout);
		this.addView(floatingDay);
		this.addView(floatingDate);
	
	}
	
	/**
	 * The constructor sets no date or time text; this supplies all of it for the given day.
	 */
	public void calculate(Calendar thisDate){
		calendarShowed=thisDate;
		// Indexes 0 to 5 follow the rows Fajr, Shuruq, Dhuhr, `Asr, Maghrib, `Isha', so the array
		// needs at least six entries or the reads below throw.
		Calendar[] calendars = prayerTimes.calculate(calendarShowed);
		
		button1.timeText.setText(toString(calendars[0]));
		button2.timeText.setText(toString(calendars[1]));
		button3.timeText.setText(toString(calendars[2]));
		button4.timeText.setText(toString(calendars[3]));
		button5.timeText.setText(toString(calendars[4]));
		button6.timeText.setText(toString(calendars[5]));

		// Each button takes its row's index in that same array, assigned before setSelected is
		// called on any button.
		button1.timeNumber=0;
		button2.timeNumber=1;
		button3.timeNumber=2;
		button4.timeNumber=3;
		button5.timeNumber=4;
		button6.timeNumber=5;
		

		button1.setSelected();
		button2.setSelected();
		button3.setSelected();
		button4.setSelected();
		button5.setSelected();
		button6.setSelected();

		
		// getDateFormat gives the locale's short date; the "EEEE" pattern gives the full weekday
		// name, such as Monday.
		dateLabel.setText(String.valueOf(DateFormat.getDateFormat(getContext()).format(calendarShowed.getTime())));
		dayLabel.setText(String.valueOf(DateFormat.format("EEEE", calendarShowed.getTime())));
	}
	
	private String toString(Calendar aCalendar){
			// getTimeFormat follows the same 24-hour setting the constructor checked, so the time
			// text and the table padding agree.
			return String.valueOf(DateFormat.getTimeFormat(this.getContext()).format(aCalendar.getTime()));
	}
}
