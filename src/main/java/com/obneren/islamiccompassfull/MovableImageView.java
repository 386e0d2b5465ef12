/*
 * Draws a drawable near the canvas centre, 12 pixels higher, offset by a smoothed position.
 * addPoint pushes clamped, scaled x/y values into a 20-slot PointList. onDraw offsets the image by
 * the average of those slots. image must be set before the first draw.
 */
package com.obneren.islamiccompassfull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class MovableImageView extends View{
	private PointList points;
	public Drawable image;
	boolean mAnimate;
	  
	public MovableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		points = new PointList();
	}
	
	public MovableImageView(Context context){
		super(context);
		points = new PointList();
	}
	
	public void addPoint(float x, float y){
		//	Clamp to [-90, 90] before scaling
		if (x>90) x = 90;
		if (x<-90) x = -90;		
		if (y>90) y = 90;
		if (y<-90) y = -90;				
		// Example: x = 200 is clamped to 90, then scaled to 117. Starting from an all-zero window,
		// one such point moves the average only 117/20 = 5.85 pixels.
		points.addAPoint(x * 1.3f,y* 1.3f);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		
		int w = canvas.getWidth();
		int h = canvas.getHeight(); 

		int centerPointX = w/2;
		int centerPointY = (h/2) -12;
		// Adding the float average to an int truncates the fraction, so the offset moves in whole
		// pixels.
		centerPointX += points.getAverageX();
		centerPointY += points.getAverageY();
		
		// move the origin to the smoothed position
		canvas.translate(centerPointX,centerPointY);
		// draw the image centered on the origin
		image.setBounds(image.getIntrinsicWidth()/-2, image.getIntrinsicHeight()/-2, image.getIntrinsicWidth()/2, image.getIntrinsicHeight()/2);		
		image.draw(canvas);
	}

	double degreesToRad(double in){
		return in * (Math.PI/180);
	}	
	
	@Override
	protected void onAttachedToWindow() {
		mAnimate = true;
		super.onAttachedToWindow();
	}
	    
	@Override
	protected void onDetachedFromWindow() {
		mAnimate = false;
		super.onDetachedFromWindow();
	}
}
