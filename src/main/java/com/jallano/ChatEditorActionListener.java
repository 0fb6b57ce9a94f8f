package com.jallano;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ChatEditorActionListener implements TextView.OnEditorActionListener
{
    ChatEditorActionListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public boolean onEditorAction(final TextView textView,
                                  final int actionId,
                                  final KeyEvent keyEvent)
    {
        boolean handled = false;
        // && binds tighter than ||, so Enter counts only on ACTION_DOWN. Other editor actions can
        // arrive with a null event, which sends nothing.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            activity.findViewById(R.id.rockerhieuLinearLayout).setVisibility(View.GONE);
            // Fixed 500 bytes: the type byte plus at most 499 text bytes, with unused bytes sent
            // as zeros. Longer text is cut at the array's end.
            final byte[] chatData = new byte[500];
            byte messageType = MessageType.CHAT.getCode();
            int idx = 0;
            chatData[idx++] = messageType;
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] payload=activity.chatInput.getEditableText().toString().getBytes();
            for(int i = 0; i < payload.length && idx < chatData.length; i++)
            {
                chatData[idx++] = payload[i];
            }
            JallaNo.gameService.sendMessage2(chatData );
            // Reads the input before the fields are cleared below, so this must stay ahead of
            // setText("").
            activity.appendStatusMessage(MathUtil.getPlayerLabel() +
                    activity.chatInput.getEditableText().toString( ) );
            final InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.chatInput.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            activity.chatInput.setText( "" );
            handled = true;
        }
        return handled;
    }
    final MainActivity activity;
}
