/*
 * Draws one drawable at its intrinsic size from the view's top-left corner; image must be assigned
 * before the view is first drawn.
 */
package com.obneren.islamiccompassfull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundView extends View {
	
	public Drawable image;

	public BackgroundView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// set the background compass image bounds 
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
		
		// paint background compass image
        image.draw(canvas);
				
	}
}
