/*
 * Hides the soft keyboard whenever the watched view is touched. It uses the window token of
 * whichever view currently holds focus.
 */
package com.gallano.app.activity.circle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnTouchListener {
    final CreateCircleConfigActivity activity;

    HideKeyboardListener(CreateCircleConfigActivity createCircleConfigActivity) {
        this.activity = createCircleConfigActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focus = this.activity.getCurrentFocus();
        // With no focused view there is no window token to use, so the touch is left unconsumed.
        if (focus == null) {
            return false;
        }
        // The result of hideSoftInputFromWindow becomes the touch result, so the touch is consumed
        // when the hide request is handled.
        return ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus
                .getWindowToken(), 0);
    }
}
