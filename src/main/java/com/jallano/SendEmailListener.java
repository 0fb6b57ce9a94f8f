/*
 * Emails the board history to the address typed in the dialog. The text must match Android's
 * EMAIL_ADDRESS pattern before anything is sent. The history is joined into one string and handed
 * to MainActivity.sendLogByEmail, and a status line reports the email as sent or the address as
 * invalid.
 */
package com.jallano;

import android.app.Dialog;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SendEmailListener implements View.OnClickListener
{
    SendEmailListener(final MainActivity containingActivity,
            final EditText inputField,
            final Dialog containingDialog)
    {
        activity = containingActivity;
        emailField = inputField;
        dialog = containingDialog;
    }
    @Override
    public void onClick(final View view)
    {
        String boardHistory = "";
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Matcher emailMatcher = emailPattern.matcher(emailField.getText().toString());
        // matches() tests the whole text, so an address with surrounding spaces or extra words is
        // rejected.
        if (emailMatcher.matches() )
        {
            // One label per history item, each ending in CRLF; the cast requires every item to be
            // an IndexedLabel. An empty history sends an empty string.
            for(int i = 0; i < BoardState.items.size(); i++)
            {
                boardHistory += ((IndexedLabel) BoardState.items.get(i)).label + "\r\n";
            }
            activity.sendLogByEmail(emailField.getText().toString(), boardHistory);
            activity.appendStatusMessage(activity.getApplicationContext().getString(R.string.statusemailsent));
        }
        else
        {
            activity.appendStatusMessage(activity.getApplicationContext().getString(R.string.statusemailinvalid));
        }
        // The dialog closes whether or not the address was valid.
        dialog.dismiss();
    }
    final MainActivity activity;
    final EditText emailField;
    final Dialog dialog;
}
