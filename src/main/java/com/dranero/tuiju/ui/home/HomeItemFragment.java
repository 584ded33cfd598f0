/*
 * Shows one page of the home pager with two horizontal lists for the media type given in its
 * arguments. It makes no request of its own. It reads the data the parent HomeFragment has stored
 * and binds it when its view is created and again on each TYPE_MINE_TAP event. Its two "more"
 * buttons send an analytics event and post TYPE_TAB_LIKE carrying this page's media type.
 */
package com.dranero.tuiju.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.adapter.SkitAdapter;
import com.dranero.tuiju.ui.home.recycler.SpacesItemDecoration;
import com.dranero.tuiju.ui.main.vo.HomeInitVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.point.PointUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeItemFragment extends BaseFragment {
    /**
     * Selects which pair of lists loadData binds. It stays 0 when no argument is supplied.
     */
    private int mediaType=0;//0 抖音  1 快手  2 视频号
    private RecyclerView bomRecycler,shareRecycler;
    private SkitAdapter bomAdapter,shareAdapter;
    private TextView btn_more,btn_more2;

    public HomeItemFragment() {
    }

    /**
     * The type is stored in the fragment arguments rather than a field, so it is still available
     * after the system recreates the fragment.
     */
    public static HomeItemFragment newInstance(int mediaType) {
        HomeItemFragment fragment = new HomeItemFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("mediaType",mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_home_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The media type is read before loadData, which picks the lists by it. The click handlers
        // read the field when they run, so setting it after initView is fine.
        if(getArguments()!=null){
            mediaType=getArguments().getInt("mediaType",0);
        }

        // On first creation the parent data may still be null; the page is filled later when
        // TYPE_MINE_TAP arrives.
        loadData();
    }

    private void initView(View v){
        bomRecycler=v.findViewById(R.id.bomRecycler);
        // Both lists scroll horizontally with a 5 dp gap between items, converted to pixels.
        bomRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        bomRecycler.addItemDecoration(new SpacesItemDecoration(UIUtils.dp2px(getContext(), 5)));
        bomAdapter=new SkitAdapter(getContext());
        bomRecycler.setAdapter(bomAdapter);

        shareRecycler=v.findViewById(R.id.shareRecycler);
        shareRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        shareRecycler.addItemDecoration(new SpacesItemDecoration(UIUtils.dp2px(getContext(), 5)));
        shareAdapter=new SkitAdapter(getContext());
        shareRecycler.setAdapter(shareAdapter);

        btn_more=v.findViewById(R.id.btn_more);
        btn_more2=v.findViewById(R.id.btn_more2);

        btn_more.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Any type other than 0 or 1 falls through to the third label.
                if(mediaType==0){
                    PointUtils.send(getContext(), "LookMoreBoom","推广计划");
                }else if(mediaType==1){
                    PointUtils.send(getContext(), "LookMoreBoom","快手");
                }else{
                    PointUtils.send(getContext(), "LookMoreBoom","视频号");
                }
                // Both "more" buttons post the same TYPE_TAB_LIKE event with this page's media type; only
                // the analytics event name differs.
                EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_TAB_LIKE,mediaType));
            }
        });

        btn_more2.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(mediaType==0){
                    PointUtils.send(getContext(), "LookMoreNews","推广计划");
                }else if(mediaType==1){
                    PointUtils.send(getContext(), "LookMoreNews","快手");
                }else{
                    PointUtils.send(getContext(), "LookMoreNews","视频号");
                }
                EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_TAB_LIKE,mediaType));
            }
        });

    }

    @Override
    public void onEvent(EventCenter event) {
        // TYPE_MINE_TAP is posted by HomeFragment after every successful load.
        if(event.getEventType()==EventCenter.TYPE_MINE_TAP){
            loadData();
        }
    }

    private void loadData(){
        // When the page is not hosted inside a HomeFragment it returns and leaves both lists
        // unbound.
        if(getParentFragment()==null || !(getParentFragment() instanceof HomeFragment)){
            return;
        }

        HomeInitVo mHomeInit=((HomeFragment)getParentFragment()).getHomeInit();
        if(mHomeInit==null){
            return;
        }

        // A media type outside 0 to 2 matches no branch and binds nothing.
        if(mediaType==0){
            bindData(mHomeInit.getBombPlay(),mHomeInit.getSharePlay());
        }else if(mediaType==1){
            bindData(mHomeInit.getKsBombPlay(),mHomeInit.getKsSharePlay());
        }else if(mediaType==2){
            bindData(mHomeInit.getWxBombPlay(),mHomeInit.getWxSharePlay());
        }

    }

    /**
     * Both adapters are refreshed together, so the two lists always come from the same response.
     */
    private void bindData(List<HomeInitVo.PlayDTO> bomPlay,List<HomeInitVo.PlayDTO> sharePlay){
        bomAdapter.refreshData(bomPlay);
        shareAdapter.refreshData(sharePlay);
    }
}
