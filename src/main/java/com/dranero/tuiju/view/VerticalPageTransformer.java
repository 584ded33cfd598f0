package com.dranero.tuiju.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Turns ViewPager2's horizontal swipe into a vertical slide.
 */
public class VerticalPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Cancels the pager's own horizontal offset so the page stays in place on X.
        page.setTranslationX(-position * page.getWidth()); // Move X on Page transitions
        page.setTranslationY(position * page.getHeight()); // Move Y on Page transitions
    }
}
