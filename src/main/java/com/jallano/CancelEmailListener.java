/*
 * Button handler that only dismisses the email dialog it was built with; nothing is sent and no
 * game state changes.
 */
package com.jallano;

import android.app.Dialog;
import android.view.View;

class CancelEmailListener implements View.OnClickListener
{
    CancelEmailListener(final MainActivity containingActivity,
            final Dialog containingDialog)
    {
        activity = containingActivity;
        dialog = containingDialog;
    }
    @Override
    public void onClick(final View view)
    {
        dialog.dismiss();
    }
    final MainActivity activity;
    final Dialog dialog;
}
