/*
 * Holds two pages in a ViewPager2, promotion plans at index 0 and short dramas at index 1, with
 * two TabItemViews acting as the switch. A tab click and a TYPE_TAB_LIKE event both move the pager
 * and both update the tab highlight, so the two always match. A click on the tab that is already
 * showing does nothing, so the analytics event is sent only when the page actually changes.
 */
package com.dranero.tuiju.ui.like;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.like.adapter.MorePageAdapter;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.TabItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广
 */
public class MoreFragment extends BaseFragment {

    private ViewPager2 viewPager;
    private TabItemView tab_plan;
    private TabItemView tab_skit;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        // Swipe paging is off; pages change only through the tabs or a TYPE_TAB_LIKE event.
        viewPager.setUserInputEnabled(false);
        // The order of this list fixes the page numbers that the tabs and the event use: 0 is
        // DyListFragment and 1 is SkitListFragment.
        List<BaseFragment> list = new ArrayList<>();
        list.add(DyListFragment.newInstance());
        list.add(SkitListFragment.newInstance());
        // The pages are managed by this fragment's child fragment manager and follow this
        // fragment's lifecycle.
        viewPager.setAdapter(new MorePageAdapter(getChildFragmentManager(), getLifecycle(), list));
        tab_plan = view.findViewById(R.id.tab_plan);
        tab_skit = view.findViewById(R.id.tab_skit);
        tab_plan.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Skips a repeat tap on the current page, so no extra analytics event is sent and
                // the tab state is not reset.
                if (viewPager.getCurrentItem() != 0) {
                    PointUtils.send(getContext(), "PromotionBtn", "推广计划");
                    // A click switches pages with the pager's default animation, while the event
                    // path switches without animation.
                    viewPager.setCurrentItem(0);
                    tab_plan.select();
                    tab_skit.unSelect();

                }
            }
        });
        tab_skit.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (viewPager.getCurrentItem() != 1) {
                    PointUtils.send(getContext(), "PromotionBtn", "短剧");
                    viewPager.setCurrentItem(1);
                    tab_skit.select();
                    tab_plan.unSelect();

                }
            }
        });
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // A TYPE_TAB_LIKE event switches tab from outside without animation; event number 0 picks the
        // promotion page and any other value picks short dramas.
        if (eventCenter.getEventType() == EventCenter.TYPE_TAB_LIKE) {
            if (eventCenter.getEventNumber() == 0) {
                tab_plan.select();
                tab_skit.unSelect();
                viewPager.setCurrentItem(0, false);

            } else {
                tab_skit.select();
                tab_plan.unSelect();
                viewPager.setCurrentItem(1, false);

            }
        }
    }
}
