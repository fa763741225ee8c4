/*
 * Opens the birthday time picker at the bottom of the window, anchored on xingzuoText, always
 * starting at a fixed default date rather than any stored birthday.
 */
package com.gallano.app.activity.my;

import android.view.Gravity;
import android.view.View;

import com.gallano.app.utils.DateUtils;

class BirthdayClickListener implements View.OnClickListener{
    final MyProfileActivity activity;

    BirthdayClickListener(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.timePicker.showAtLocation(activity.xingzuoText, Gravity.BOTTOM, 0, 0, DateUtils.parse("1987-12-25", "yyyy-MM-dd"));
    }
}
