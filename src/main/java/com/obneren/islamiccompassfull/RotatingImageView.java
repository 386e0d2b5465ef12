package com.obneren.islamiccompassfull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws image centred on the point where MovableImageView rests, rotated by rotateTo degrees
 * about that point.
 */
public class RotatingImageView extends View {
	public Drawable image;
	public float rotateTo;

	public RotatingImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The same resting point as MovableImageView: 12 pixels above the true centre.
		canvas.translate(canvas.getWidth()/2, (canvas.getHeight()/2) -12);
		canvas.rotate(rotateTo);
		image.setBounds(image.getIntrinsicWidth()/-2, image.getIntrinsicHeight()/-2, image.getIntrinsicWidth()/2, image.getIntrinsicHeight()/2);
		image.draw(canvas);
	}
}
