/*
 * Applies the checkbox state to both the chat input and the chat display, so both use the same
 * setting, then passes the same value to showEmojicons.
 */
package com.jallano;

import android.widget.CompoundButton;

class SystemDefaultCheckListener implements CompoundButton.OnCheckedChangeListener
{
    SystemDefaultCheckListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked)
    {
        activity.chatInput.setUseSystemDefault(checked);
        activity.chatTextView.setUseSystemDefault(checked);
        activity.showEmojicons(checked);
    }
    final MainActivity activity;
}
