/*
 * Shows images in a pager. The static open overloads put either a single "url" or a "list" of
 * URLs, optionally with a start index, into the Intent. onCreate binds an ImageAdapter2 to the
 * PhotoViewPager, then loadData reads the extras back and feeds them to the adapter. A non-empty
 * "url" takes precedence, and the list path is used only when it is missing or empty.
 */
package com.dranero.tuiju.ui.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.ui.sub.adapter.ImageAdapter2;
import com.dranero.tuiju.view.PhotoViewPager;

import java.util.ArrayList;

public class PreImageActivity extends PermissionActivity {
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, PreImageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, PreImageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void open(Context context, String title, ArrayList<String> list) {
        Intent intent = new Intent(context, PreImageActivity.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("list", list);
        context.startActivity(intent);
    }

    /**
     * pos becomes the page shown first; the other list overload sets no index, so it opens at page
     * 0.
     */
    public static void open(Context context, ArrayList<String> list, int pos) {
        Intent intent = new Intent(context, PreImageActivity.class);
        intent.putStringArrayListExtra("list", list);
        intent.putExtra("preIndex", pos);
        context.startActivity(intent);
    }

    PhotoViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_image);
        initView();
        loadData();
    }

    ImageAdapter2 adapter2;

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        adapter2 = new ImageAdapter2(this);
        viewPager.setAdapter(adapter2);
    }

    /**
     * Example: open(ctx, list, 2) sets no "url", so TextUtils.isEmpty(null) is true, the list goes
     * to the adapter and the pager moves to index 2.
     */
    private void loadData() {
        String url=getIntent().getStringExtra("url");
        if(TextUtils.isEmpty(url)){
            ArrayList<String> list=getIntent().getStringArrayListExtra("list");
            int preIndex=getIntent().getIntExtra("preIndex",0);
            adapter2.notify(list);
            // Moves without animation, and only after the adapter has the list, so the index
            // refers to pages that are already loaded.
            viewPager.setCurrentItem(preIndex,false);
        }else{
            adapter2.notify(url);
        }
    }
}
