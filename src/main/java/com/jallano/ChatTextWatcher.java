/*
 * Copies the chat input into chatTextView on every text change, replacing its whole content with
 * the full current text rather than only the changed range.
 */
package com.jallano;

class ChatTextWatcher extends TextWatcherAdapter
{
    ChatTextWatcher(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onTextChanged(final CharSequence text,
                              final int start,
                              final int lengthBefore,
                              final int lengthAfter)
    {
        activity.chatTextView.setText(text);
    }
    final MainActivity activity;
}
