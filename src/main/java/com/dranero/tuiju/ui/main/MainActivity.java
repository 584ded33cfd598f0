/*
 * Hosts the app's five main pages in a ViewPager2 that cannot be swiped, linked to a bottom
 * TabLayout whose tabs show custom icons and titles, and exposes the live instance through a
 * static field. onCreate starts an update check and then builds the pager. The pager must exist
 * before the mediator creates the tabs and initTab decorates them. Events from the event center
 * either switch pages or request popups, and the popup result picks which dialog to show by
 * comparing dates stored per index in MMKV. Back first returns to the first page, and from there a
 * second press within one second exits.
 */
package com.dranero.tuiju.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.ui.college.CollegeFragment;
import com.dranero.tuiju.ui.data.DataFragment;
import com.dranero.tuiju.ui.home.HomeFragment;
import com.dranero.tuiju.ui.like.MoreFragment;
import com.dranero.tuiju.ui.main.vo.InsertVo;
import com.dranero.tuiju.ui.mine.MineFragment;
import com.dranero.tuiju.update.UpdateManager;
import com.dranero.tuiju.utils.MMKVS;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.InsertDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends PermissionActivity {

    public static MainActivity mainActivity;

    private ViewPager2  viewPager;
    private TabLayout tabLayout;

    /**
     * Time in milliseconds of the last Back press that showed the exit hint; the starting value of
     * 0 means the first press on page 0 always shows the hint.
     */
    private Long backTime = 0L;
    private UpdateManager updateManager;

    /**
     * Indexed by tab position together with tab_titles, so both arrays must list entries in the
     * same order as the fragments added in initViewPager and hold at least as many entries as
     * there are tabs.
     */
    private final static int[] tab_icons = new int[]{
            R.drawable.main_tab_home,R.drawable.main_tab_like,
            R.drawable.main_tab_data,R.drawable.main_tab_college,R.drawable.main_tab_mine};
    private final static String[] tab_titles = new String[]{"首页","推广","数据","学院","我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Overwritten by each new instance and cleared when that instance is destroyed.
        mainActivity = this;

        //检查升级
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate(false);

        initView();
    }

    private void initView() {

        viewPager = findViewById(R.id.viewPager);
        //设置不能滑动
        viewPager.setUserInputEnabled(false);

        tabLayout = findViewById(R.id.tabLayout);

        initViewPager();
    }

    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(MoreFragment.newInstance());
        fragments.add(DataFragment.newInstance());
        fragments.add(CollegeFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        viewPager.setAdapter(new MainAdapter(this,fragments));
        // Using the fragment count as the offscreen limit keeps all five pages alive rather than
        // recreating them when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // With autoRefresh true and smoothScroll false, a tab click jumps to its page without a
        // scroll animation; attach() creates one tab per adapter item, which initTab relies on.
        new TabLayoutMediator(tabLayout,viewPager,true,false,
                new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                //根据viewpager处理 大部分不需要处理
            }
        }).attach();
        // Must run after attach(), because the TabLayout has no tabs to decorate before it.
        initTab();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set in initTab is the tab title, so the analytics event carries the
                // title text; the listener is added after initTab, so every tab present at this
                // point already has a tag.
                PointUtils.send(MainActivity.this,"MainIconClick",tab.getTag().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTab() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        for(int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            // The view is inflated without a parent, so the MATCH_PARENT params built above are
            // applied explicitly to let the custom view fill the tab.
            View view = inflater.inflate(R.layout.main_tab_item,null,false);
            view.setLayoutParams(layoutParams);

            ImageView tab_icon = view.findViewById(R.id.main_tab_icon);
            TextView tab_text = view.findViewById(R.id.main_tab_title);

            tab_icon.setImageResource(tab_icons[i]);
            tab_text.setText(tab_titles[i]);

            tab.setCustomView(view);
            tab.setTag(tab_titles[i]);
        }
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // TYPE_TAB_SKIT jumps to the first page without animation, TYPE_LOGIN_BACK jumps to it with
        // animation, and TYPE_TAB_LIKE opens the second tab.
        if(eventCenter.getEventType() == EventCenter.TYPE_TAB_SKIT){
            //回到第一个页面
            viewPager.setCurrentItem(0,false);
        }else if(eventCenter.getEventType() == EventCenter.TYPE_LOGIN_BACK){
            viewPager.setCurrentItem(0);
        }else if(eventCenter.getEventType() == EventCenter.TYPE_TAB_LIKE){
            //打开 推广频道
            viewPager.setCurrentItem(1,false);
        }else if(eventCenter.getEventType() == EventCenter.TYPE_NEXT_DIALOG){
            //弹出插屏弹窗
            loadInert();
        }
    }

    @Override
    public void onBackPressed() {
        // From any page other than the first, Back returns to page 0 instead of leaving.
        if(viewPager.getCurrentItem()!=0){
            viewPager.setCurrentItem(0,false);
        }else{
            // Example: a press at t=5000 ms with backTime 3800 is 1200 ms later, so it only shows
            // the hint and sets backTime to 5000; a following press at 5600 is 600 ms later and
            // exits.
            if(System.currentTimeMillis()-backTime>1000){
                backTime = System.currentTimeMillis();
                ToastUtils.show("再按一次后退键退出");
            }else{
                super.onBackPressed();

                // The analytics session is saved before System.exit(0) terminates the process.
                MobclickAgent.onKillProcess(this);//友盟退出应用，保存应用页面路径日志
                System.exit(0);
            }
        }
    }

    private void loadInert() {
        RetrofitRequest.sendGetRequest("homepage/popup", null, new Subscriber<List<InsertVo>>() {
            @Override
            public void onResult(List<InsertVo> result) {
                //选择一个值用于进行加载图片
                int index = -1;
                // Picks the first popup whose stored value under insertDate_<i> is not today's
                // date. With an empty list, or with every index already stored as today, index
                // stays -1 and no dialog appears. Example: with three popups, where index 0 is
                // stored as today and index 1 has no value, index 1 is chosen.
                for(int i=0;i<result.size();i++){
                    //判断是否为当天
                   String saveDate = MMKVS.getMmkv().getString("insertDate_"+i,null);
                   if(!UIUtils.getCurrentDate().equals(saveDate)){
                       //不是当天 可以展示此弹窗
                       index = i;
                       break;
                   }
                }
                if(index>-1){
                    // The dialog receives the whole list together with the chosen index.
                    new InsertDialog(MainActivity.this,result,index).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the update manager before the superclass teardown.
        updateManager.onDestroy();
        super.onDestroy();
        // Only the instance currently registered clears the static field, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

}
