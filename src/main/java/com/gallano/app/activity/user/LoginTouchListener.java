/*
 * Closes the soft keyboard when the login screen is touched, using the window token of whichever
 * view holds focus. The input manager's answer is returned, so the touch counts as consumed only
 * when a hide request was handled.
 */
package com.gallano.app.activity.user;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 登录页面点击关闭键盘
 */
class LoginTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused the touch is not consumed and the view handles it normally.
            return false;
        }
        return imm.hideSoftInputFromWindow(focus.getWindowToken(),
                0);
    }

}
