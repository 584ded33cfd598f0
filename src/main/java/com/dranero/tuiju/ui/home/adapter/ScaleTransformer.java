package com.dranero.tuiju.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks pages as they move off centre: scale runs from 1.0 at position 0 down to 0.8 at distance
 * 1.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Math.abs keeps pages on the left symmetric, e.g. position -0.5 scales to 0.9; pages at
        // distance 1 or beyond stay at 0.8.
        if (Math.abs(position) < 1f) {
            page.setScaleX((MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position)) + MIN_SCALE);
            page.setScaleY((MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position)) + MIN_SCALE);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }

}
