/*
 * Dialog button handler that dismisses the dialog it was pressed in. It keeps the JallaNo game.
 */
package com.jallano;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    final JallaNo game;
    MainDismissListener(JallaNo game) {
        this.game = game;
    }
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
