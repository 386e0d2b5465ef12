/*
 * A speaker toggle for one prayer alarm: a FrameLayout that stacks an icon, a time label and a
 * transparent button on top that takes the taps. timeNumber, from 0 to 5, picks which of
 * settings.alarm1on to alarm6on this control mirrors. A tap flips the local toggle, icon and text
 * colour, writes the matching flag and then calls settings.setAlarm. setSelected works the other
 * way, loading the visual state from the flags, and must run after timeNumber is set.
 */
package com.obneren.islamiccompassfull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class SpeakerToggleButton extends FrameLayout{

	Context thisContext;
	Settings settings;
	
	Resources res;
	Boolean toggle;
	/**
	 * Not set in the constructor, so it stays 0 until assigned. Values outside 0 to 5 match no
	 * branch in setSelected, settingsOn or settingsOff.
	 */
	int timeNumber;
	ImageView speakerIcon;
	TextView timeText;
	Button button;
	
	Toast mToast;
	
	public SpeakerToggleButton(Context context, Settings thisSettings) {
		super(context);

		thisContext = context;
		settings = thisSettings;
		res = context.getResources();

		toggle = false;
		
		speakerIcon = new ImageView(context);
		speakerIcon.setImageDrawable(res.getDrawable(R.drawable.speakeroff));
		speakerIcon.setPadding(0, settings.returnDipFrom(3), 0, 0);
		
		
		timeText = new TextView(context);
		timeText.setWidth(settings.returnDipFrom(105));
		timeText.setHeight(settings.returnDipFrom(18));
		
		timeText.setTextSize(17);
		timeText.setTextColor(Color.WHITE);
		// These top paddings are raw pixels, not passed through returnDipFrom. Densities other
		// than low, medium and high get no padding here.
		if (context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW) {
			timeText.setPadding(settings.returnDipFrom(23), -1, 0, 0);
		}
		else if (context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			timeText.setPadding(settings.returnDipFrom(23), -1, 0, 0);
		}
		else if (context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH) {
			timeText.setPadding(settings.returnDipFrom(23), -5, 0, 0);
		}
		
		button = new Button(context);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setHeight(settings.returnDipFrom(30));
		button.setWidth(settings.returnDipFrom(98));
		
		button.setOnClickListener(clickListenerButton);

		addView(speakerIcon);
		addView(timeText);
		// Added last so the transparent button lies on top and receives touches over the icon and
		// the text.
		addView(button);
	
	}

	View.OnClickListener clickListenerButton = new View.OnClickListener() { 
		public void onClick (View v) {
		if (toggle) {
				setOff();
				settingsOff();
				// In both branches, setAlarm is called only after the alarm flag has been changed.
				settings.setAlarm();
		} else {
				setOn();
				settingsOn();
				settings.setAlarm();
		}
		
		}
	
	};
	
	
	public void setOn() {
		toggle = true;
		speakerIcon.setImageDrawable(res.getDrawable(R.drawable.speakeron));
		timeText.setTextColor(0xFFEFCB10);		
	}
	
	public void setOff() {
		toggle = false;
		speakerIcon.setImageDrawable(res.getDrawable(R.drawable.speakeroff));
		timeText.setTextColor(Color.WHITE);		
	}
	
	public void setSelected() {
		// Starts from off so that a cleared flag also clears the display; at most one of the
		// checks below can match.
		setOff();
		if (timeNumber == 0 && settings.alarm1on == true) { setOn(); }
		if (timeNumber == 1 && settings.alarm2on == true) { setOn(); }
		if (timeNumber == 2 && settings.alarm3on == true) { setOn(); }
		if (timeNumber == 3 && settings.alarm4on == true) { setOn(); }
		if (timeNumber == 4 && settings.alarm5on == true) { setOn(); }
		if (timeNumber == 5 && settings.alarm6on == true) { setOn(); }
	}
	
	/**
	 * Writes only the flag that matches timeNumber; for example, timeNumber 2 clears alarm3on.
	 */
	public void settingsOff() {
		if (timeNumber == 0) { settings.alarm1on = false; }
		if (timeNumber == 1) { settings.alarm2on = false; }
		if (timeNumber == 2) { settings.alarm3on = false; }
		if (timeNumber == 3) { settings.alarm4on = false; }
		if (timeNumber == 4) { settings.alarm5on = false; }
		if (timeNumber == 5) { settings.alarm6on = false; }
	}
	
	public void settingsOn() {
		if (timeNumber == 0) { settings.alarm1on = true; }
		if (timeNumber == 1) { settings.alarm2on = true; }
		if (timeNumber == 2) { settings.alarm3on = true; }
		if (timeNumber == 3) { settings.alarm4on = true; }
		if (timeNumber == 4) { settings.alarm5on = true; }
		if (timeNumber == 5) { settings.alarm6on = true; }
	}




}
