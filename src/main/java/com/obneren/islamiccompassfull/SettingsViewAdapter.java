package com.obneren.islamiccompassfull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each CustomCell in the row layout: the title in toptext and the value in bottomtext.
 */
public class SettingsViewAdapter extends ArrayAdapter<CustomCell> {
	private int rowLayout;

	public SettingsViewAdapter(Context context, int textViewResourceId, ArrayList<CustomCell> cells) {
		super(context, textViewResourceId, cells);
		rowLayout = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		}
		CustomCell cell = getItem(position);
		((TextView) row.findViewById(R.id.toptext)).setText(cell.getTitle());
		((TextView) row.findViewById(R.id.bottomtext)).setText(cell.getText());
		return row;
	}

	/**
	 * Makes the list show the cells that were put back after clear().
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
