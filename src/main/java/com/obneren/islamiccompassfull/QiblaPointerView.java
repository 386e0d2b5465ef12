/*
 * Stacks the qibla screen's layers in one FrameLayout: a background, then rotating compass, grid
 * and arrow images, a movable bubble, and a rotating glass overlay.
 */
package com.obneren.islamiccompassfull;

import android.content.Context;
import android.content.res.Resources;
import android.widget.FrameLayout;

public class QiblaPointerView extends FrameLayout {
	
	public QiblaPointerView(Context context){
		super(context);
		Resources res = this.getResources();
		
		arrowView = new RotatingImageView(context);
		arrowView.image=res.getDrawable(R.drawable.arrow);
		
		compassView = new RotatingImageView(context);
		compassView.image=res.getDrawable(R.drawable.compass);
		
		gridView = new RotatingImageView(context);
		gridView.image=res.getDrawable(R.drawable.grid);
		
		glassView = new RotatingImageView(context);
		glassView.image=res.getDrawable(R.drawable.glassandroid);
		
		backgroundView = new BackgroundView(context);
		
		bubbleView = new MovableImageView(context);
		bubbleView.image=res.getDrawable(R.drawable.bubble);	
		
		// Add order is draw order, so the glass, added last, covers everything and the background
		// lies beneath all.
		this.addView(backgroundView);
		this.addView(compassView);
		this.addView(gridView);
		this.addView(arrowView);


		this.addView(bubbleView);	

		this.addView(glassView);
	}
	
	RotatingImageView compassView,arrowView,gridView, glassView;
	MovableImageView bubbleView;
	BackgroundView backgroundView;

}
