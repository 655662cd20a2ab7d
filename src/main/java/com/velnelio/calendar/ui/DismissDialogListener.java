/*
 * Dialog button handler that only dismisses the dialog; the stored SetActivity reference is not
 * used when clicked.
 */
package com.velnelio.calendar.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final SetActivity activity;

  DismissDialogListener(SetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
