package com.dranero.tuiju.ui.data.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dranero.tuiju.base.BaseFragment;

import java.util.List;

/**
 * Pages of one platform each, hosted by an activity.
 */
public class DataPageAdapter extends FragmentStateAdapter {

    private List<BaseFragment> mList;

    public DataPageAdapter(FragmentActivity activity, List<BaseFragment> list) {
        super(activity);
        this.mList = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
