/*
 * Binds each slideshow entry to a rounded banner image. A tap first reports the page number
 * through PointUtils, then opens the entry's link, either in WebViewActivity or through JumpUtils
 * depending on its path type.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.main.vo.HomeInitVo;
import com.dranero.tuiju.utils.JumpUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<HomeInitVo.SlideshowDTO> {

    @Override
    protected void bindData(BaseViewHolder<HomeInitVo.SlideshowDTO> holder, HomeInitVo.SlideshowDTO data, int position, int pageSize) {

        ImageView imageView = holder.findViewById(R.id.banner_image);
        // The 30 goes to loadCornerImage as its corner value; the other adapters here call the
        // overload without it.
        GlideLoadUtils.loadCornerImage(imageView.getContext(), 30,  data.getImgUrl(), imageView);
        imageView.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // position is zero-based, so the reported label is one-based: the first page sends
                // "1".
                PointUtils.send(imageView.getContext(),"Banner", String.valueOf(position+1));
                // Only pathType 1 opens linkUrl in WebViewActivity; every other value, including
                // 0, hands the same link to JumpUtils.
                if (data.getPathType() == 1) {
                    WebViewActivity.open(imageView.getContext(), data.getLinkUrl());
                } else {
                    JumpUtils.jump(imageView.getContext(), data.getLinkUrl());
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }
}
