/*
 * Stand-in for the WheelPicker library's date wheels: a plain android DatePicker limited to the
 * given range.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends FrameLayout {
    private final DatePicker datePicker;

    public DateWheelLayout(Context context) {
        super(context);
        datePicker = new DatePicker(context);
        addView(datePicker);
    }

    /** Only one picker here, so there is no linkage of wheels to reset. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        datePicker.setMinDate(millis(startValue, false));
        datePicker.setMaxDate(millis(endValue, true));
        datePicker.updateDate(defaultValue.getYear(), defaultValue.getMonth() - 1, defaultValue.getDay());
    }

    public int getSelectedYear() {
        return datePicker.getYear();
    }

    public int getSelectedMonth() {
        return datePicker.getMonth() + 1;
    }

    public int getSelectedDay() {
        return datePicker.getDayOfMonth();
    }

    private static long millis(DateEntity date, boolean endOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        if (endOfDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MILLISECOND, -1);
        }
        return calendar.getTimeInMillis();
    }
}
