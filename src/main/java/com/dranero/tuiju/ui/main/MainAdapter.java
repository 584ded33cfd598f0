package com.dranero.tuiju.ui.main;

import androidx.fragment.app.FragmentActivity;

import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.ui.like.adapter.MorePageAdapter;

import java.util.List;

/**
 * Pages of the main screen, one fragment per tab, managed by the activity.
 */
public class MainAdapter extends MorePageAdapter {

    public MainAdapter(FragmentActivity activity, List<BaseFragment> list) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle(), list);
    }
}
