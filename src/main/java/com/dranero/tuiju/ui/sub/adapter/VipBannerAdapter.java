/*
 * Builds pages for membership levels. Each page shows the level's background at original size, the
 * name from UserConfig's stored user info, the level name, and whether that level has been
 * reached. Pages are built in instantiateItem, added to the container, and removed in destroyItem
 * by identity.
 */
package com.dranero.tuiju.ui.sub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dranero.tuiju.R;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.sub.vo.VipVo;

import java.util.List;

public class VipBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<VipVo> mList;

    public VipBannerAdapter(Context context, List<VipVo> list) {
        this.mContext = context;
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        VipVo vipVo = mList.get(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_vip_banner, container, false);

        ImageView iv_img = view.findViewById(R.id.iv_img);
        // SIZE_ORIGINAL loads the background at the source's pixel size instead of the view's
        // size.
        Glide.with(mContext).load(vipVo.getBackgroundUrl()).override(Target.SIZE_ORIGINAL).into(iv_img);

        TextView tv_id = view.findViewById(R.id.tv_id);
        // Every page shows the same name. The user info must exist before any page is built,
        // because getUserInfo's result is dereferenced directly.
        tv_id.setText(UserConfig.getInstance().getUserInfo().getName());

        TextView tv_level = view.findViewById(R.id.tv_level);
        tv_level.setText(String.format("等级：%s", vipVo.getLevelName()));

        TextView tv_desc = view.findViewById(R.id.tv_desc);
        // Only 0 counts as not reached; any other value, such as 1 or 2, shows the reached text.
        tv_desc.setText(vipVo.getIsTranscend() == 0 ? "您还未达成该等级" : " 您已达成该等级");

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem returned as the key object.
        container.removeView((View) object);
    }
}
