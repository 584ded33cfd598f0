/*
 * Hosts three DataDyFragment pages of types 0, 1 and 2 in a ViewPager2 and switches between them
 * with three TabItemView tabs. Swiping is turned off, so a tab click is the only way to change
 * page. Each click handler moves the pager and updates the highlight on all three tabs. The
 * offscreen limit equals the page count, so all three pages are kept alive and each loads its own
 * data.
 */
package com.dranero.tuiju.ui.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.data.adapter.DataPageAdapter;
import com.dranero.tuiju.view.TabItemView;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {

    private TabItemView tab_dy;
    private TabItemView tab_ks;
    private TabItemView tab_sph;
    private ViewPager2 viewPager;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shouyi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        // With swiping off, the tab highlight, which only the click handlers set, stays matched to
        // the current page.
        viewPager.setUserInputEnabled(false);

        List<BaseFragment> mList = new ArrayList<>();
        mList.add(DataDyFragment.newInstance(0));
        mList.add(DataDyFragment.newInstance(1));
        mList.add(DataDyFragment.newInstance(2));
        // A limit of 3 keeps every page created while off screen, so switching tabs does not
        // rebuild a page or refetch its data.
        viewPager.setOffscreenPageLimit(mList.size());

        viewPager.setAdapter(new DataPageAdapter(getActivity(), mList));

        tab_dy = view.findViewById(R.id.tab_dy);
        tab_ks = view.findViewById(R.id.tab_ks);
        tab_sph = view.findViewById(R.id.tab_sph);

        tab_dy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Page index 0 holds type 0; a click on the tab already shown does nothing, and
                // otherwise this tab is selected and the other two are unselected.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);

                    tab_dy.select();
                    tab_ks.unSelect();
                    tab_sph.unSelect();
                }
            }
        });
        tab_ks.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Same pattern for page 1, the type 1 page.
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);

                    tab_dy.unSelect();
                    tab_ks.select();
                    tab_sph.unSelect();
                }
            }
        });
        tab_sph.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Same pattern for page 2, the type 2 page.
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);

                    tab_dy.unSelect();
                    tab_ks.unSelect();
                    tab_sph.select();
                }
            }
        });
    }
}
