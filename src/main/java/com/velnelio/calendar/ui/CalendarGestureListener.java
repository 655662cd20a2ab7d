/*
 * Turns gestures on the calendar into calendar actions. A mostly horizontal fling flips the
 * activity's view flipper one page and moves its month forward or back. A single tap on a day cell
 * makes that day the selected date. The listener reads and writes the activity's fields directly,
 * including its flipper, slide animations, month grid, three adapters, selectedDate and date
 * labels.
 */
package com.velnelio.calendar.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velnelio.calendar.R;
import com.velnelio.calendar.util.DateUtil2;

import java.util.Calendar;
import java.util.Date;

class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
  CalendarGestureListener(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  final CalendarActivity activity;

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Any exception thrown while flipping is swallowed, and the fling is then reported as
    // unhandled by the final return false.
    try {
      // ignore mostly vertical flings
      if (Math.abs(e1.getY() - e2.getY()) > 250)
        return false;

      // A leftward drag of over 120 pixels with horizontal speed over 200 pixels per second shows
      // the next month. For example, starting at x=400 and ending at x=250 gives 150, which
      // exceeds 120.
      if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
        activity.flipper.setInAnimation(activity.slideLeftInAnim);
        activity.flipper.setOutAnimation(activity.slideLeftOutAnim);
        activity.flipper.showNext();
        activity.showNextMonth();

        return true;
      } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
        activity.flipper.setInAnimation(activity.slideRightInAnim);
        activity.flipper.setOutAnimation(activity.slideRightOutAnim);
        activity.flipper.showPrevious();
        activity.showPreviousMonth();

        return true;
      }
    } catch (Exception e) {
    }

    return false;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {

    int position = activity.currentMonthGrid.pointToPosition((int) e.getX(), (int) e.getY());

    // Day cells are found by view id, which is the grid position plus 5000. A missing cell, or one
    // without a Date tag, leaves the selection unchanged.
    View cellView = activity.currentMonthGrid.findViewById(position + 5000);
    if (cellView != null && cellView.getTag() != null) {
      Date dateTouch = (Date) cellView.getTag();
      activity.selectedDate.setTime(dateTouch);
      // All three adapters get the same shared selectedDate object and are redrawn, so the
      // current, previous and next grids mark the same day.
      activity.currentAdapter.setSelectedDate(activity.selectedDate);
      activity.currentAdapter.notifyDataSetChanged();
      activity.prevAdapter.setSelectedDate(activity.selectedDate);
      activity.prevAdapter.notifyDataSetChanged();
      activity.nextAdapter.setSelectedDate(activity.selectedDate);
      activity.nextAdapter.notifyDataSetChanged();

      activity.updateDateTexts(activity.selectedDate);

      // When compareDate returns a negative result for the touched date against the current time,
      // both date labels are overwritten after updateDateTexts has filled them.
      if (DateUtil2.compareDate(dateTouch, Calendar.getInstance().getTime()) < 0) {
        activity.netPhoneDateView.setText(R.string.main_below_today);
        activity.windowDateView.setText(R.string.main_below_today);
      }
    }

    // Returns false, so the tap is not reported as consumed.
    return false;
  }
}
