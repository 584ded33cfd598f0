/*
 * Row holder for multi-image items: it finds the nested image RecyclerView and reports the grid
 * item layout id.
 */
package com.dranero.tuiju.ui.college.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;

public class CollegeGridHolder extends CollegeBaseHolder {
    public RecyclerView pic_recycler;

    public CollegeGridHolder(View itemView) {
        super(itemView);
        pic_recycler = itemView.findViewById(R.id.pic_recycler);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_college_grid;
    }
}
