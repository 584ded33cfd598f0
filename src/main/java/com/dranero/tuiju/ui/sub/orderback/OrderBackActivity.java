/*
 * Runs a screen that lists earlier order lookups and offers a form to submit a new one. onCreate
 * calls initView to bind views and listeners, then loadData starts two GET requests: one fills the
 * dropdown of account options and the other fills the record list and supplies the guide image
 * URL. Picks from the dropdown and the date picker are kept in selectOption and selectedDate.
 * findOrder checks those two and the typed video ID, posts them, and on success clears the form
 * with reset and reloads the list.
 */
package com.dranero.tuiju.ui.sub.orderback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.sub.PreImageActivity;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.view.TitleBarView;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.List;

public class OrderBackActivity extends BaseActivity {

    RecyclerView recycler;
    TextView tv_record;
    TextView btn_reback;
    TextView tv_dy, tv_time;

    RelativeLayout btn_dy, btn_time;
    LinearLayout spinner_view;
    RecyclerView spinner_recycler;
    AppCompatEditText edit_dy;

    OrderBackAdapter orderBackAdapter;

    /**
     * URL of the guide image, taken from the list response; it stays null until loadList returns,
     * so the guide button does nothing before then.
     */
    String guideImg;

    /**
     * Option chosen in the dropdown. reset sets it back to null, and findOrder refuses to submit
     * while it is null.
     */
    SpinnerOptionVo selectOption;
    /**
     * Date string built from year, zero-padded month and zero-padded day, joined by "-". It is
     * null until a date is picked and after reset.
     */
    String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_back);
        // initView must run first because the request callbacks use the adapter and layout
        // managers it sets up.
        initView();
        loadData();
    }

    private void initView() {
        TitleBarView title = findViewById(R.id.titleBarView);
        title.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_guide).setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Before the list response arrives there is no image to preview, so the tap is
                // ignored.
                if (guideImg != null) {
                    PreImageActivity.open(OrderBackActivity.this, "获取抖音视频ID", guideImg);
                }
            }
        });

        recycler = findViewById(R.id.recycler);

        tv_record = findViewById(R.id.tv_record);
        btn_reback = findViewById(R.id.btn_reback);

        tv_dy = findViewById(R.id.tv_dy);
        tv_time = findViewById(R.id.tv_time);

        edit_dy = findViewById(R.id.edit_dy);
        btn_dy = findViewById(R.id.btn_dy);
        btn_time = findViewById(R.id.btn_time);

        spinner_view = findViewById(R.id.spinner_view);
        spinner_recycler = findViewById(R.id.spinner_recycler);


        // Only the record list gets its adapter here; spinner_recycler gets one when loadSpinner's
        // response arrives.
        spinner_recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        orderBackAdapter = new OrderBackAdapter(this);
        recycler.setAdapter(orderBackAdapter);



        btn_dy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showSpinner();
            }
        });
        spinner_view.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                hidSpinner();
            }
        });

        btn_time.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showDatePicker();
            }
        });

        btn_reback.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The keyboard is hidden even when findOrder stops on a failed check.
                findOrder();
                UIUtils.hideInputSoft(OrderBackActivity.this, edit_dy);
            }
        });
    }

    private void loadData() {
        loadSpinner();
        loadList();
    }

    private void showSpinner() {
        // The view starts fully transparent and is then made visible so the fade-in can be seen.
        // Passing null to setListener removes the listener left by hidSpinner on the shared
        // animator; otherwise that onAnimationEnd would set the view to GONE again at the end of
        // the fade-in.
        spinner_view.setAlpha(0);
        spinner_view.setVisibility(View.VISIBLE);
        spinner_view.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(null);
    }

    /**
     * The dropdown fades out and is set to GONE only when the animation ends, so the backdrop
     * stops taking touches once it is invisible.
     */
    private void hidSpinner() {
        spinner_view.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        spinner_view.setVisibility(View.GONE);
                    }
                });
    }

    public void showDatePicker() {
        DatePicker picker = new DatePicker(this);
        // The picker allows dates from one year before today up to today, and today is
        // preselected.
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.getWheelLayout().setRange(
                DateEntity.yearOnFuture(-1),
                DateEntity.today(),
                DateEntity.today());

        // 设置回调
        picker.setOnDatePickedListener((year, month, day) -> {
            // For example, year 2020 with month 3 and day 9 becomes "2020-03-09".
            String selectedDate = year + "-" + formatDate(month) + "-" + formatDate(day);
            this.selectedDate = selectedDate;
            tv_time.setText(selectedDate);
        });

        picker.show();
    }

    /**
     * Adds a leading zero below ten, so 7 gives "07" and 12 gives "12".
     */
    private String formatDate(int value) {
        if (value >= 10) {
            return value + "";
        }
        return "0" + value;
    }

    /**
     * Puts the placeholder labels back and empties the input, leaving a state that findOrder will
     * reject until all three fields are filled again.
     */
    private void reset() {
        selectedDate = null;
        selectOption = null;
        tv_dy.setText("出单抖音号");
        tv_time.setText("出单时间");
        edit_dy.setText("");
    }

    private void loadList() {
        // The GET sends no parameters. The result gives both the guide image URL and the full
        // record list, which replaces what the adapter held.
        RetrofitRequest.sendGetRequest("/my/find/order", null, new Subscriber<OrderBackVo>() {
            @Override
            public void onResult(OrderBackVo vo) {
                guideImg = vo.getFindVideoUrl();
                orderBackAdapter.refreshData(vo.getOrders());
            }
        });
    }

    private void loadSpinner() {
        RetrofitRequest.sendGetRequest("/my/douyin/option", null, new Subscriber<List<SpinnerOptionVo>>() {
            @Override
            public void onResult(List<SpinnerOptionVo> list) {

                // Each response builds a new adapter. Its callback stores the chosen option, fades
                // the dropdown out and shows the option's author as the label.
                spinner_recycler.setAdapter(new OrderBackSpinnerAdapter(OrderBackActivity.this, list, new OnSelectItem<SpinnerOptionVo>() {
                    @Override
                    public void onSelect(SpinnerOptionVo selectOption) {
                        OrderBackActivity.this.selectOption = selectOption;
                        hidSpinner();
                        tv_dy.setText(OrderBackActivity.this.selectOption.getAuthor());
                    }
                }));
            }
        });
    }

    private void findOrder() {
        // Checks run in order: account, then date, then video ID. The first one missing shows a
        // toast and returns without sending anything.
        if (selectOption == null) {
            ToastUtils.show("请选择出单抖音号");
            return;
        }
        if (selectedDate == null) {
            ToastUtils.show("请选择出单时间");
            return;
        }
        if (TextUtils.isEmpty(edit_dy.getText())) {
            ToastUtils.show("请输入抖音视频ID");
            return;
        }
        String videoId = edit_dy.getText().toString();
        // The body carries the chosen option's author and douyinId, the selected date string and
        // the typed video ID.
        JSONObject param = new JSONObject();
        param.put("author", selectOption.getAuthor());
        param.put("douyinId", selectOption.getDouyinId());
        param.put("orderTime", selectedDate);
        param.put("videoId", videoId);

        RetrofitRequest.sendPostRequest("/my/find/order", param, new Subscriber<Object>() {
            @Override
            public void onResult(Object o) {
                // After a successful post the form is cleared and the list is fetched again, so
                // the new record shows up.
                reset();
                loadList();
            }
        });


    }

}
