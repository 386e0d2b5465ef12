package com.obneren.islamiccompassfull;

/**
 * A rolling window of the last 40 heading readings whose average smooths the compass.
 */
public class DegreesList {

	final static int NUMBER_OF_VALUES = 40;
	private float[] values = new float[NUMBER_OF_VALUES];
	
	public DegreesList() {	
		//Initialize the list to be null.
		for (int i = 0; i < NUMBER_OF_VALUES; i++)
			values[i] = 0;
	}

	/**
	 * An all-zero window counts as empty, so a genuine run of exact 0 readings also triggers
	 * refilling.
	 */
	public void addValue(float aValue) {
		//if all values are null then the phone has just been started.
		//or just returned from a pause
		if (allValuesAreNull())
			for (int i = 0; i < NUMBER_OF_VALUES; i++)
				values[i] = aValue;
		
		//if the values of this value and the last one in the stack are too far apart then this could
		//be that the values cross over the 360 - 0 rotation step of the phone
		//So then we need to increase/decrease all values by 360 and add the new one.
		if (aValue > 180 && differenceBetween(aValue, values[NUMBER_OF_VALUES-1]) > 100) {
			// Wrap handling keeps the window continuous, e.g. a window of 5s receiving 355 becomes
			// 365s plus 355. Averages may therefore leave the 0..360 range, which suits a rotation
			// angle.
			currentValuesPlus360();
			addIt(aValue);
		}
		else if (aValue <= 180 && differenceBetween(aValue, values[NUMBER_OF_VALUES-1]) > 100){
		  	// A window of 355s receiving 5 becomes -5s plus 5, so the average is about -4.75
		  	// rather than about 346.
		  	currentValuesMinus360();
		  	addIt(aValue);
		} else {
			addIt(aValue);
		} 
	}

	public float getLastInStack() { 
		return values[NUMBER_OF_VALUES-1];
	}
	
	public boolean allValuesAreNull()
	{
		for (int i = 0; i < NUMBER_OF_VALUES; i++)
			if (values[i] != 0) return false;
		return true;
	}
	
	/**
	 * Divides by the full window size, so every slot, including refilled ones, weighs equally.
	 */
	public float getAvarage()
	{
		float result = 0;
		for (int i = 0; i < NUMBER_OF_VALUES; i++)
			result = result + values[i];
		result = result / NUMBER_OF_VALUES;
		return result;
	}
	
	private void addIt(float aValue)
	{
		//move all values one place up
		for (int i = 0; i < NUMBER_OF_VALUES-1; i++)
			values[i] = values[i+1];
		
		//assign the new value
		values[NUMBER_OF_VALUES-1] = aValue;
	}
	
	private void currentValuesPlus360()
	{
		for (int i = 0; i < NUMBER_OF_VALUES; i++)
			if (values[i] < 180) values[i] += 360;
	}
	
    private void currentValuesMinus360()
	{
		for (int i = 0; i < NUMBER_OF_VALUES; i++)
			if (values[i] > 180) values[i] -= 360;
	}
	
	private float differenceBetween(float value1, float value2)
	{
		float result = value1 - value2;
		if (result < 0) result = result * -1;
		return result;
	}
	
}
