package com.dranero.tuiju.ui.data.adapter;

import androidx.fragment.app.FragmentActivity;

import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.ui.main.MainAdapter;

import java.util.List;

/**
 * Pages of a screen's tabs, one fragment each, as on the main screen.
 */
public class DataPageAdapter extends MainAdapter {

    public DataPageAdapter(FragmentActivity activity, List<BaseFragment> list) {
        super(activity, list);
    }
}
