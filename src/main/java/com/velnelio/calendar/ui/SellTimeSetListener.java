/*
 * Formats the time picked in a time dialog as zero-padded hours and minutes joined by a colon. It
 * saves the result under the sell_start_time preference and shows it in the activity's
 * sellStartView. For example, hour 9 and minute 5 become 09:05, and 14 and 30 become 14:30.
 */
package com.velnelio.calendar.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.velnelio.calendar.core.PrefUtil;

class SellTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  SellTimeSetListener(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  final CalendarActivity activity;

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    String time = "";

    if (hourOfDay < 10) {
      time += "0";
    }

    time += hourOfDay;
    time += ":";

    if (minute < 10) {
      time += "0";
    }
    time += minute;

    PrefUtil.saveString(activity, "sell_start_time", time);
    activity.sellStartView.setText(time);
  }
}
