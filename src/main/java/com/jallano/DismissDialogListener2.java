package com.jallano;

import android.content.DialogInterface;

/**
 * Button handler that does nothing beyond dismissing its own dialog.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    DismissDialogListener2()
    {
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
