/*
 * Writes the date chosen in the end date dialog into SetActivity's end field.
 */
package com.velnelio.calendar.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.velnelio.calendar.util.DateUtil2;

import java.util.GregorianCalendar;

/**
 * Shows the picked holiday end as yyyy-MM-dd; SetActivity saves it on back.
 */
class EndDateListener implements DatePickerDialog.OnDateSetListener {
  EndDateListener(SetActivity setActivity) {
    this.activity = setActivity;
  }

  final SetActivity activity;

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // The picker and GregorianCalendar both count months from 0, so May 5, 2013 arrives as (2013,
    // 4, 5) and shows as 2013-05-05.
    activity.holidayEndView.setText(DateUtil2.formatDate(new GregorianCalendar(year, month, dayOfMonth).getTime()));
  }
}
