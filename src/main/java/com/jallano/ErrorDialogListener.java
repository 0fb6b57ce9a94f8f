/*
 * Button handler for an error dialog that only dismisses it, whichever button was pressed.
 */
package com.jallano;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener
{
    ErrorDialogListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int buttonId)
    {
        dialogInterface.dismiss( );
    }
    final MainActivity activity;
}
