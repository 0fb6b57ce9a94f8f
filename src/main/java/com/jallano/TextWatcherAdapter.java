/*
 * Lets a listener override only the TextWatcher callbacks it uses; each of the three here has an
 * empty body, so a callback left alone ignores the edit.
 */
package com.jallano;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing, for subclasses that need only some of its methods.
 */
class TextWatcherAdapter implements TextWatcher
{
    @Override
    public void beforeTextChanged(final CharSequence text,
                                  final int start,
                                  final int count,
                                  final int after)
    {
    }
    @Override
    public void onTextChanged(final CharSequence text,
                              final int start,
                              final int lengthBefore,
                              final int lengthAfter)
    {
    }
    /**
     * Also empty, so a subclass may override any one of the three by itself.
     */
    @Override
    public void afterTextChanged(final Editable editable)
    {
    }
}
