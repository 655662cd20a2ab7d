package com.velnelio.calendar.adapter;

public class TacticItem {
	/**
	 * -1 marks a resource id that is not set.
	 */
	public int titleResId = -1;
	public int iconResId = -1;
	public int subtitleResId = -1;
	public boolean isNew = false;
}
