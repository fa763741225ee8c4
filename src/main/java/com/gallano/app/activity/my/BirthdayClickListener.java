package com.gallano.app.activity.my;

import android.view.View;

import com.gallano.app.utils.DateUtils;

class BirthdayClickListener implements View.OnClickListener{
    final MyProfileActivity activity;

    BirthdayClickListener(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void onClick(View view) {
        // The date passed is always 1987-12-25, not the stored birthday.
        activity.timePicker.a(activity.xingzuoText, 80, 0, 0, DateUtils.parse("1987-12-25", "yyyy-MM-dd"));
    }
}
