/*
 * Handles a date chosen in the birthday picker. It shows the constellation for that month and day
 * at once, then shows the loading dialog and sends the birthday to the server as a yyyy-MM-dd
 * string.
 */
package com.gallano.app.activity.my;

import com.bigkoo.pickerview.TimePickerView;
import com.gallano.app.AppInstance;
import com.gallano.app.utils.DateUtils;
import com.gallano.app.utils.MonthDayUtils;

import java.util.Calendar;
import java.util.Date;

class BirthdayPickedListener implements TimePickerView.OnTimeSelectListener{
    final MyProfileActivity activity;

    BirthdayPickedListener(MyProfileActivity context){
        activity = context;
    }

    @Override
    public void onTimeSelect(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is zero-based, so a December date gives 11 and becomes 12 before the
        // constellation lookup.
        activity.xingzuoText.setText(MonthDayUtils.getConstellation(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
        // 向服务器上传，修改
        activity.loadingDialog.show();
        activity.xingzuoRequest = AppInstance.getInstance().getApi().updateBirthday(DateUtils.format(date, "yyyy-MM-dd"), activity);
    }
}
