/*
 * Shows three pages of SkitItemFragment in a ViewPager2 that cannot be swiped, switched only by
 * three tab buttons, above a search box. The editor's text is copied into searchKey on every
 * change and returned by getSearchKey. Submitting or clearing a search hides the keyboard and
 * calls refresh() on all three pages, and a TYPE_LOGIN_BACK event does the same after emptying the
 * key. curSelect follows the page callback, and btnSelect uses it to skip a tap on the tab that is
 * already shown.
 */
package com.dranero.tuiju.ui.like;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.like.adapter.MorePageAdapter;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.point.PointUtils;

import java.util.ArrayList;
import java.util.List;

public class SkitListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * btn_select holds the tab button that currently has the highlight background, so btnSelect
     * can remove it before highlighting the next one.
     */
    private RelativeLayout btn_select,btn_all,btn_ks,btn_sph;
    private ViewPager2 viewPager;
    private List<BaseFragment> skitItemFragmentList;
    private AppCompatEditText edit_search;
    private TextView btn_search;
    private ImageView btn_clear;

    /**
     * Holds the live editor text as it is typed, not just the last submitted query.
     */
    private String searchKey = "";
    /**
     * Starts at 0 to match the preselected btn_all and the pager's first page. onPageSelected
     * keeps it in step with the pager.
     */
    private int curSelect = 0;

    public static SkitListFragment newInstance() {
        return new SkitListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_skit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // A TYPE_LOGIN_BACK event drops the search key, clears the editor text to match and reloads all
        // three pages.
        if (eventCenter.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            edit_search.setText("");
            searchKey = "";
            refresh();
        }
    }

    private void initView(View rootView) {

        // btn_all starts as the selected tab, so the first switch away from it clears its
        // background.
        btn_select = btn_all = rootView.findViewById(R.id.btn_all);
        btn_all.setOnClickListener(this);;

        btn_ks =  rootView.findViewById(R.id.btn_ks);
        btn_ks.setOnClickListener(this);

        btn_sph = rootView.findViewById(R.id.btn_sph);
        btn_sph.setOnClickListener(this);


        viewPager = rootView.findViewById(R.id.viewPager);
        // Swiping is off, so the page changes only through btnSelect and stays tied to the
        // highlighted tab.
        viewPager.setUserInputEnabled(false);

        skitItemFragmentList = new ArrayList<>();
        skitItemFragmentList.add(SkitItemFragment.newInstance(0));
        skitItemFragmentList.add(SkitItemFragment.newInstance(1));
        skitItemFragmentList.add(SkitItemFragment.newInstance(2));
        viewPager.setAdapter(new MorePageAdapter(getChildFragmentManager(), getLifecycle(), skitItemFragmentList));
        // The limit equals the page count (3), so every page stays created beside the shown one
        // rather than being dropped when the user switches tabs.
        viewPager.setOffscreenPageLimit(skitItemFragmentList.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                curSelect = position;
            }
        });

        edit_search = rootView.findViewById(R.id.edit_search);
        btn_search = rootView.findViewById(R.id.btn_search);
        btn_clear = rootView.findViewById(R.id.btn_clear);

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Unlike the search button, the keyboard's search action runs even when searchKey
                // is empty.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    PointUtils.send(getContext(), "PromotionSearch", searchKey);
                    onSearch();
                    return true;// 记得return true,这时才是已经处理完了事件。
                }else{
                    return false;
                }

            }
        });

        btn_search.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // An empty key makes the button do nothing.
                if (!TextUtils.isEmpty(searchKey)) {
                    PointUtils.send(getContext(), "PromotionSearch", searchKey);
                    onSearch();
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText("") from the clear button and from the login event also reaches here,
                // which empties searchKey and hides btn_clear.
                searchKey = s.toString();
                if(TextUtils.isEmpty(searchKey)){
                    btn_clear.setVisibility(View.GONE);
                }else{
                    btn_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_clear.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // setText("") already empties searchKey and hides this button through the watcher.
                // onSearch then reloads the pages with the empty key.
                edit_search.setText("");
                searchKey = "";
                onSearch();
            }
        });
    }
    
    /**
     * Every entry is a SkitItemFragment, as built in initView, so the cast holds for each one.
     */
    private void refresh() {
        for(BaseFragment fragment:skitItemFragmentList){
            ((SkitItemFragment)fragment).refresh();
        }
    }


    /**
     * Each tab sends its own label as a point event, then passes its page index (0, 1, 2), which
     * is also its position in skitItemFragmentList.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_all){
            PointUtils.send(getContext(), "PromotionPlayletBtn", "全部");
            btnSelect(0);
        }else if(v.getId() == R.id.btn_ks){
            PointUtils.send(getContext(), "PromotionPlayletBtn", "快手");
            btnSelect(1);
        }else if(v.getId() == R.id.btn_sph){
            PointUtils.send(getContext(), "PromotionPlayletBtn", "视频号");
            btnSelect(2);
        }
    }

    private void btnSelect(int i){

        // A tap on the tab already shown sends the point event but changes nothing else.
        if(curSelect == i){
            return;
        }
        if(btn_select!=null){
            btn_select.setBackground(null);
        }
        //注意，因为设置为了不能左右滑动，所以切换点击btn即可，这里关联滚动
        if(i==0){
            btn_select= btn_all;
        }else if(i==1){
            btn_select= btn_ks;
        }else if(i==2){
            btn_select= btn_sph;
        }
        viewPager.setCurrentItem(i);

        //设置当前btn
        btn_select.setBackgroundResource(R.drawable.sp_round_corner8_f);


    }
    /**
     * The keyboard is hidden first, then every page reloads.
     */
    private void onSearch() {
        hideInputSoft();//影藏键盘
        refresh();
    }


    public String getSearchKey(){
        return searchKey;
    }

    private void hideInputSoft() {
        // getContext() must be non-null here, so this runs only while the fragment is attached.
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0); //隐藏键盘
    }
}
