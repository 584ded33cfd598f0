/*
 * Stand-in for the WheelPicker library's date dialog: an AlertDialog around DateWheelLayout whose
 * confirm button reports the picked date.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends AlertDialog {
    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Activity activity) {
        super(activity);
        wheelLayout = new DateWheelLayout(activity);
        setView(wheelLayout);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
        });
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onDatePickedListener != null) {
                onDatePickedListener.onDatePicked(wheelLayout.getSelectedYear(),
                        wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
            }
        });
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }
}
