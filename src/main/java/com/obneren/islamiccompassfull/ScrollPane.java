/*
 * Slides between days with two PrayerTimesView children: prayerTimesView rests on screen while
 * prayerTimesViewNew waits off it. A scroll first calculates the new day into the spare view and
 * parks it on the side it will enter from, then runs one 700 ms translate on both views' children.
 * When the first animation ends, the listener copies the new day's text and toggle states into the
 * resting view and clears both animations, so both views snap back to their start places with the
 * resting one now showing the new day.
 */
package com.obneren.islamiccompassfull;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Calendar;

public class ScrollPane extends FrameLayout {
	
	Settings settings;
	PrayerTimesView prayerTimesView;
	PrayerTimesView prayerTimesViewNew;
	
	/**
	 * Reset to zero before each scroll; the listener can run more than once per scroll, and only
	 * the call that brings count to 1 does the copy.
	 */
	int count;
	
	// after the first animation ends, copy the new day's values into the resting view
	Animation.AnimationListener listener = new Animation.AnimationListener(){

		public void onAnimationEnd(Animation animation) {
			count++;
			if(count==1){		
				prayerTimesView.dateLabel.setText(prayerTimesViewNew.dateLabel.getText());
				prayerTimesView.dayLabel.setText(prayerTimesViewNew.dayLabel.getText());
				prayerTimesView.button1.timeText.setText(prayerTimesViewNew.button1.timeText.getText());
				prayerTimesView.button2.timeText.setText(prayerTimesViewNew.button2.timeText.getText());
				prayerTimesView.button3.timeText.setText(prayerTimesViewNew.button3.timeText.getText());
				prayerTimesView.button4.timeText.setText(prayerTimesViewNew.button4.timeText.getText());
				prayerTimesView.button5.timeText.setText(prayerTimesViewNew.button5.timeText.getText());
				prayerTimesView.button6.timeText.setText(prayerTimesViewNew.button6.timeText.getText());
				// Each speaker toggle follows the text: on in the new view means on in the resting
				// one, otherwise off.
				if(prayerTimesViewNew.button1.toggle)prayerTimesView.button1.setOn();
				else prayerTimesView.button1.setOff();
				if(prayerTimesViewNew.button2.toggle)prayerTimesView.button2.setOn();
				else prayerTimesView.button2.setOff();
				if(prayerTimesViewNew.button3.toggle)prayerTimesView.button3.setOn();
				else prayerTimesView.button3.setOff();
				if(prayerTimesViewNew.button4.toggle)prayerTimesView.button4.setOn();
				else prayerTimesView.button4.setOff();
				if(prayerTimesViewNew.button5.toggle)prayerTimesView.button5.setOn();
				else prayerTimesView.button5.setOff();
				if(prayerTimesViewNew.button6.toggle)prayerTimesView.button6.setOn();
				else prayerTimesView.button6.setOff();
				// Clearing drops the fill-after offset, so both views return to their untranslated
				// places: the resting view now shows the new day and the spare is off screen
				// again.
				prayerTimesView.clearAnimation();
				prayerTimesViewNew.clearAnimation();
			}
		}
		

		public void onAnimationRepeat(Animation animation) {
			
		}

		public void onAnimationStart(Animation animation) {
			
		}
		
	};
	
	public ScrollPane(Context context, Settings thisSettings) {
		super(context);
		settings=thisSettings;
		// 960 dip wide, three 320 dip slots; after the 320 dip scroll the parent applies, the
		// middle slot is the one on screen.
		this.setLayoutParams(new FrameLayout.LayoutParams(settings.returnDipFrom(960), settings.returnDipFrom(480)));
		prayerTimesView = new PrayerTimesView(context,settings);
		prayerTimesViewNew = new PrayerTimesView(context,settings);

		this.addView(prayerTimesView);
		this.addView(prayerTimesViewNew);
		// The resting view's content lands about 321 dip right, in the middle slot, while the
		// spare shifts 1 pixel left and stays in the left slot.
		prayerTimesView.scrollTo(settings.returnDipFrom(-321), 0);
		prayerTimesViewNew.scrollTo(1, 0);

	}
	
	public void scrollToLeft(Calendar newDate){
		prayerTimesViewNew.calculate(newDate);
		// Content shifted 639 dip right sits at 319 dip after the parent's 320 dip scroll, just
		// right of the screen; sliding by -320 brings it to about -1 while the resting view leaves
		// to the left.
		prayerTimesViewNew.scrollTo(settings.returnDipFrom(-639), 0);

		count=0;
		// Starts from a 1 pixel x offset, not 0; fill-after holds the end position until the
		// listener clears it.
		TranslateAnimation anim = new TranslateAnimation(1.0f, settings.returnDipFrom(-320), 0, 0);
		anim.setDuration(700);
		anim.setFillAfter(true);
		anim.setAnimationListener(listener);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(anim);

		// The controller animates each child of the view it is set on, starting each one 0.11 of
		// the duration after the one before.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.11f);

		prayerTimesView.setLayoutAnimation(controller);
		prayerTimesViewNew.setLayoutAnimation(controller);
		controller.start();
	}
	
	public void scrollToRight(Calendar newDate){
		prayerTimesViewNew.calculate(newDate);
		// Shifted 1 pixel right, the spare sits just left of the screen; the +320 dip slide brings
		// it in while the resting view leaves to the right.
		prayerTimesViewNew.scrollTo(-1, 0);
		count=0;
		TranslateAnimation anim = new TranslateAnimation(1.0f, settings.returnDipFrom(320), 0, 0);
		anim.setDuration(700);
		anim.setFillAfter(true);
		anim.setAnimationListener(listener);

		AnimationSet set = new AnimationSet(true);
		set.addAnimation(anim);
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.11f);
		prayerTimesView.setLayoutAnimation(controller);
		prayerTimesViewNew.setLayoutAnimation(controller);
		controller.start();
	}
}
