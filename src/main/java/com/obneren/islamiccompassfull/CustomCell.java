package com.obneren.islamiccompassfull;

/**
 * One settings row: a title and the current value shown under it.
 */
public class CustomCell {
	private String title;
	private String text;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
