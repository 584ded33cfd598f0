/*
 * Title bar that inflates view_title_bar into itself and fills the centre title, the left title
 * and the background color from XML attributes. After inflation, code can reveal the logo or the
 * back button and change the title.
 */
package com.dranero.tuiju.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranero.tuiju.R;
import com.dranero.tuiju.state.OnSafeClickListener;

public class TitleBarView extends FrameLayout {

    private TextView tv_title;
    private TextView tv_left_title;

    private ImageView iv_back;

    private ImageView iv_logo;

    private RelativeLayout rl_content;

    private View view;


    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_title_bar,this);

        rl_content = findViewById(R.id.rl_content);
        view = findViewById(R.id.view);
        tv_title = findViewById(R.id.tv_title);
        tv_left_title = findViewById(R.id.tv_left_title);
        iv_back = findViewById(R.id.iv_back);
        iv_logo = findViewById(R.id.iv_logo);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        // A missing title attribute yields null, which leaves the title text empty.
        String title = array.getString(R.styleable.TitleBarView_title);

        tv_title.setText(title);
        String leftTitle = array.getString(R.styleable.TitleBarView_leftTitle);
        // The left title is set only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_left_title.setText(leftTitle);
        }

        // Without a backColor attribute, both the content area and the extra view use #F4F4F4, so
        // the two always share one color.
        int backColor = array.getColor(R.styleable.TitleBarView_backColor, Color.parseColor("#F4F4F4"));
        rl_content.setBackgroundColor(backColor);
        view.setBackgroundColor(backColor);
        array.recycle();
    }

    public void showLogo() {
        iv_logo.setVisibility(VISIBLE);
    }

    /**
     * Makes the back icon visible and attaches the listener; nothing here hides it again, so a
     * second call only replaces the listener.
     */
    public void showBack(OnSafeClickListener listener) {
        iv_back.setVisibility(VISIBLE);
        iv_back.setOnClickListener(listener);

    }

    /**
     * Replaces the title that was set from XML.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

}
