/*
 * Offers an edit text whose typing can be switched off, so that a picker can supply a field's
 * value instead.
 */
package com.frame.coin.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An account field's input; a field whose value comes from a picker takes no typing. */
public final class AccountInput extends AppCompatEditText {
    public AccountInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false clears focusable, touch focus and clickable, so a tap neither focuses the
     * field nor opens the keyboard. Passing true restores all three.
     */
    public void setInput(boolean typing) {
        setFocusable(typing);
        setFocusableInTouchMode(typing);
        setClickable(typing);
    }
}
