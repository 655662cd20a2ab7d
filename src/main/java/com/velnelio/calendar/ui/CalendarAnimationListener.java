/*
 * Rebuilds the activity's month grids each time an animation it listens to finishes, by calling
 * setupMonthGrids from onAnimationEnd; the start and repeat callbacks do nothing.
 */
package com.velnelio.calendar.ui;

import android.view.animation.Animation;

class CalendarAnimationListener implements Animation.AnimationListener {
  CalendarAnimationListener(CalendarActivity calendarActivity) {
    this.activity = calendarActivity;
  }

  final CalendarActivity activity;

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.setupMonthGrids();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @Override
  public void onAnimationStart(Animation animation) {

  }
}
