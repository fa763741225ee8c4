/*
 * Hides the soft keyboard whenever the registration screen is touched, using the window token of
 * whichever view holds focus.
 */
package com.gallano.app.activity.user;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouch implements View.OnTouchListener {
    final RegisterActivity activity;

    HideKeyboardOnTouch(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view there is no token, so the touch is left unconsumed.
        if (focus == null) {
            return false;
        }
        // Returns true only when the keyboard was actually hidden, so the touch is consumed only
        // then.
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
