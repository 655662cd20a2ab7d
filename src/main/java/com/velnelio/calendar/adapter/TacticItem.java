package com.velnelio.calendar.adapter;

public class TacticItem {
	/**
	 * -1 marks a value that is not set.
	 */
	public int titleResId = -1;
	public int contentResId = -1;
	public int type = -1;
	public boolean isNew = false;
}
