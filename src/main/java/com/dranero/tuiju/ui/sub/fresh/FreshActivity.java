/*
 * Hosts three FreshItemFragment pages (types 0, 1 and 2) in a ViewPager2 that ignores swipes, so
 * only the three tab views can change the page. Each tab's click handler moves the pager to its
 * own index, selects itself and unselects the other two, which keeps the tab highlight and the
 * current page in step.
 */
package com.dranero.tuiju.ui.sub.fresh;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.data.adapter.DataPageAdapter;
import com.dranero.tuiju.view.TabItemView;
import com.dranero.tuiju.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FreshActivity extends BaseActivity {

    /**
     * Page indexes 0, 1 and 2 belong to tab_dy, tab_ks and tab_sph in that order, so the order of
     * fragments added in initView must match.
     */
    private ViewPager2 viewPager;
    private TabItemView tab_ks;
    private TabItemView tab_dy;
    private TabItemView tab_sph;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh);
        initView();
    }

    private void initView() {
        TitleBarView titleBar=findViewById(R.id.titleBarView);
        titleBar.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });


        viewPager = findViewById(R.id.viewPager);
        // With swiping off, the tab highlights can only change through the click handlers, so they
        // cannot drift away from the visible page.
        viewPager.setUserInputEnabled(false);

        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(FreshItemFragment.newInstance(0));
        fragmentList.add(FreshItemFragment.newInstance(1));
        fragmentList.add(FreshItemFragment.newInstance(2));

        // The limit equals the page count (3), so every page's view is kept alive off screen and
        // loadData in onViewCreated is not repeated when the user returns to a page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new DataPageAdapter(this, fragmentList));

        tab_dy = findViewById(R.id.tab_dy);
        tab_ks = findViewById(R.id.tab_ks);
        tab_sph = findViewById(R.id.tab_sph);


        tab_dy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Tapping the tab that is already shown does nothing, so there is no needless page
                // change or restyle.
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
