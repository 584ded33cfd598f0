/*
 * Shows one page with a background image loaded from the icon URL, a title and a QR code. The QR
 * URL may arrive after the page is built: instantiateItem keeps the QR views it creates while
 * qrCodeUrl is null, and refresh later loads the URL into each of them. A long press on the page
 * background opens ImageShareDialog with that background view, sending begin and success events,
 * but only when the context is a PermissionActivity.
 */
package com.dranero.tuiju.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.ImageShareDialog;

import java.util.ArrayList;
import java.util.List;

public class SphPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Holds only the QR views created before a URL was known. Entries are never removed, so a view
     * from a page that has been destroyed stays here and is still loaded on refresh.
     */
    private List<ImageView> imageViewList;
    private String iconUrl;
    private String qrCodeUrl;
    private String title;


    public SphPagerAdapter(Context context, String icon, String title) {
        mContext = context;
        iconUrl = icon;
        this.title = title;
        imageViewList = new ArrayList<>();
    }

    /**
     * The URL is also stored, so pages created later load it directly instead of joining the
     * waiting list.
     */
    public void refresh(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
        for (ImageView imageView : imageViewList) {
            GlideLoadUtils.loadImage(mContext, qrCodeUrl, imageView);
        }
    }

    @Override
    public int getCount() {
        // With a single page, position is always 0 in the methods below.
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_sph_pager, container,false);
        RelativeLayout rl_bg = itemView.findViewById(R.id.rl_bg);
        // 颜色背景
        ImageView iv_color_bg = itemView.findViewById(R.id.iv_color_bg);
        GlideLoadUtils.loadImage(mContext, iconUrl, iv_color_bg);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // 二维码
        ImageView iv_qrCode = itemView.findViewById(R.id.iv_qrCode);
        // When the URL is not yet known, the view is left empty and recorded for refresh to fill.
        if (qrCodeUrl != null) {
            GlideLoadUtils.loadImage(mContext, qrCodeUrl, iv_qrCode);
        }else {
            imageViewList.add(iv_qrCode);
        }
        container.addView(itemView);

        rl_bg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mContext instanceof PermissionActivity) {
                    PointUtils.send(mContext, "视频号保存二维码","sph_share_begin");
                    // rl_bg, the whole page background, is the view passed to the dialog, not just
                    // the QR image.
                    ImageShareDialog.show((PermissionActivity)mContext, rl_bg, new ImageShareDialog.ShareBack() {
                        @Override
                        public void onSuccess(int type) {
                            PointUtils.send(mContext, "视频号保存二维码成功","sph_share_ok_"+type);
                        }
                    });
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // The tag gives the page a label that can be looked up, "page_0" for the only page.
        itemView.setTag("page_"+position);
        return itemView;
    }

}
