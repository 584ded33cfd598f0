/*
 * Stand-in for the WheelPicker library's date callback: receives the picked year, month (1-12)
 * and day.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
