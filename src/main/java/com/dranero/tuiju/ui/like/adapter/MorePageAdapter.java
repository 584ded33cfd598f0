/*
 * Supplies ViewPager2 pages from a fixed list of fragment instances. Page i is mList.get(i), and
 * the page count is the size of the list.
 */
package com.dranero.tuiju.ui.like.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dranero.tuiju.base.BaseFragment;

import java.util.List;

/**
 * Pages of fragments, managed by the given fragment manager (a fragment's child one when nested).
 */
public class MorePageAdapter extends FragmentStateAdapter {

    private List<BaseFragment> mList;

    public MorePageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<BaseFragment> list) {
        super(fragmentManager, lifecycle);
        // The list is kept by reference and not copied, so changing it later changes the pages.
        this.mList = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one on each call.
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
