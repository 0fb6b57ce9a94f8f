/*
 * Dialog button handler that dismisses the dialog it was pressed in. It keeps the DrawThread it
 * was given.
 */
package com.jallano;

import android.content.DialogInterface;

class RunErrorDialogListener implements DialogInterface.OnClickListener {
    final DrawThread drawThread;
    RunErrorDialogListener(DrawThread drawThread) {
        this.drawThread = drawThread;
    }
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
