package com.obneren.islamiccompassfull;

//	Stores the last few x and y values of the magnetic sensor
//	Returning the average (smoothing out these values)
public class PointList {
	/**
	 * Every slot starts at 0 and the average always divides by 20. After a single point with x =
	 * 40, getAverageX returns 2, so the output eases in over 20 points.
	 */
	static final int NUMBER_OF_VALUES = 20;
	private float[] x = new float[NUMBER_OF_VALUES];
	private float[] y = new float[NUMBER_OF_VALUES];
	
	public PointList(){		
		for (int i=0;i<NUMBER_OF_VALUES;i++){
			x[i] = 0;
			y[i] = 0;
		}
	}
	
	public void addAPoint(float x, float y){		
		//	Step 1 - shift all values to the left
		for (int i=0;i<(NUMBER_OF_VALUES-1);i++){
			this.x[i] = this.x[i+1];
			this.y[i] = this.y[i+1];
		}
		//	Step 2 - this value is the new last value
		this.x[NUMBER_OF_VALUES-1] = x;
		this.y[NUMBER_OF_VALUES-1] = y;		
	}
	
	public float getAverageX() {
		float total = 0;
		for (int i=0;i<NUMBER_OF_VALUES;i++){
			total += this.x[i];
		}
		
		total = total / NUMBER_OF_VALUES;
		return (total);
	}

	public float getAverageY() {
		float total = 0;
		for (int i=0;i<NUMBER_OF_VALUES;i++){
			total += this.y[i];
		}
		
		total = total / NUMBER_OF_VALUES;
		return (total);
	}
}
