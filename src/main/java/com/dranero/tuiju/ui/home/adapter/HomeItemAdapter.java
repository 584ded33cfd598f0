/*
 * Supplies three pages to a ViewPager2, hosted by the given parent fragment; each page is a
 * HomeItemFragment built from its index 0, 1 or 2.
 */
package com.dranero.tuiju.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dranero.tuiju.ui.home.HomeItemFragment;

public class HomeItemAdapter extends FragmentStateAdapter {

    public HomeItemAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return HomeItemFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
