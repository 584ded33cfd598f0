package com.dranero.tuiju.state;

import android.view.View;

import java.util.Calendar;

/**
 * Click listener that ignores clicks arriving within MIN_CLICK_DELAY_TIME ms of the last accepted one.
 */
public abstract  class OnSafeClickListener implements View.OnClickListener {

    /**
     * Clicks closer together than this many milliseconds to the last accepted click are dropped.
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Starts at zero, so the first click always passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}
