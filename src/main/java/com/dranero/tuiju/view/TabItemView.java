/*
 * Custom tab label that inflates item_tab_item into itself and takes its title and initial
 * selected state from XML attributes. It switches between a selected look (visible underline and
 * dot, bold black 16sp text) and an unselected look (hidden underline and dot, normal 14sp text in
 * c_65). Callers change tabs by calling select on one item and unSelect on the others.
 */
package com.dranero.tuiju.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranero.tuiju.R;

public class TabItemView extends FrameLayout {

    private TextView btn_tab;

    private View tab_btm;

    private View tab_point;


    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_tab_item,this);

        btn_tab = findViewById(R.id.btn_tab);
        tab_btm = findViewById(R.id.tab_btm);
        tab_point = findViewById(R.id.tab_point);

        // Attributes come from the TabItemView styleable; the array must be recycled only after
        // the last read, which happens further down.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TabItemView);
        String tab_title = array.getString(R.styleable.TabItemView_tab_title);
        btn_tab.setText(tab_title);

        // 标题较长时加宽下划线
        if (!TextUtils.isEmpty(tab_title)) {
            int length = tab_title.length();
            ViewGroup.LayoutParams layoutParams = tab_btm.getLayoutParams();
            // Three-character titles get 1.5 times the layout's underline width, computed as width
            // / 2 * 3 with integer division, so 20 px becomes 30 px and 15 px becomes 21 px; four
            // or more characters get double. One- or two-character titles keep the layout width.
            if (length == 3) {
                layoutParams.width = layoutParams.width / 2 * 3;
                tab_btm.setLayoutParams(layoutParams);
            } else if (length > 3) {
                layoutParams.width = layoutParams.width * 2;
                tab_btm.setLayoutParams(layoutParams);
            }
        }

        // Defaults to unselected when the attribute is absent.
        boolean tab_select = array.getBoolean(R.styleable.TabItemView_tab_select, false);
        array.recycle();
        if (tab_select) {
            select();
        } else {
            unSelect();
        }
    }

    /**
     * Bold is applied twice, through the typeface and through the paint's fake-bold flag.
     */
    public void select() {
        tab_btm.setVisibility(VISIBLE);
        tab_point.setVisibility(VISIBLE);
        btn_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btn_tab.getPaint().setFakeBoldText(true);
        btn_tab.setTextColor(getResources().getColor(R.color.black));
        btn_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    }

    /**
     * Reverses every change made by select, restoring the smaller normal text.
     */
    public void unSelect() {
        tab_btm.setVisibility(GONE);
        tab_point.setVisibility(GONE);
        btn_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        btn_tab.getPaint().setFakeBoldText(false);
        btn_tab.setTextColor(getResources().getColor(R.color.c_65));
        btn_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    }
}
