// Stand-in for Android-PickerView: a popup with the framework DatePicker and a confirm button.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PopupWindow {

    /** Hears the date picked. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public enum Type {
        /**
         * Only one type exists here, while the library also offers others such as ALL and
         * HOURS_MINS.
         */
        YEAR_MONTH_DAY
    }

    private final DatePicker datePicker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    listener.onTimeSelect(picked.getTime());
                }
            }
        });
        root.addView(confirm);
        datePicker = new DatePicker(context);
        root.addView(datePicker);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** From January 1 of the first year to December 31 of the last. */
    public void setRange(int startYear, int endYear) {
        Calendar bound = Calendar.getInstance();
        bound.clear();
        bound.set(endYear, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(bound.getTimeInMillis());
        bound.set(startYear, Calendar.JANUARY, 1);
        datePicker.setMinDate(bound.getTimeInMillis());
    }

    /** Shows the picker at the given place, set to the given date. */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar shown = Calendar.getInstance();
        shown.setTime(date);
        datePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        showAtLocation(parent, gravity, x, y);
    }
}
