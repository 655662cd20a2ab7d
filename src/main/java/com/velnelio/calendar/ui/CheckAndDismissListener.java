/*
 * Dialog button handler that ticks the SetActivity's adsCheck box and then dismisses the dialog,
 * whatever button index it receives.
 */
package com.velnelio.calendar.ui;

import android.content.DialogInterface;

class CheckAndDismissListener implements DialogInterface.OnClickListener {
  CheckAndDismissListener(SetActivity setActivity) {
    this.activity = setActivity;
  }

  final SetActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.adsCheck.setChecked(true);
    dialog.dismiss();
  }
}
