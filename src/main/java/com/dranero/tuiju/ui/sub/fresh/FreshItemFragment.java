/*
 * One page of the fresh screen. Once its view exists it reads its type from the arguments, fetches
 * a list of FreshVo from an endpoint chosen by that type, and shows the list through a
 * FreshAdapter in a vertical list.
 */
package com.dranero.tuiju.ui.sub.fresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;

import java.util.List;

public class FreshItemFragment extends BaseFragment {

    private int type ;
    RecyclerView recyclerView;

    /**
     * The type travels in the arguments bundle, not a constructor, so it survives when the
     * framework recreates the fragment.
     */
    public static FreshItemFragment newInstance(int type) {
        FreshItemFragment fragment = new FreshItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_fresh_item, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Read after recyclerView is set, because loadData uses the type at once and its callback
        // needs the list. If the key is absent, the type defaults to 0.
        type = getArguments().getInt("type", 0);
        loadData();
    }

    private void loadData() {
        String requestUrl;
        // Any type other than 0 or 1 falls to the last endpoint, so both 2 and an out-of-range
        // value such as 5 load it.
        if (type == 0){
            requestUrl="/shortPlay/fresh";
        }else if (type == 1){
            requestUrl="/ks/fresh";
        }else {
            requestUrl="/wx/fresh";
        }
        RetrofitRequest.sendGetRequest(requestUrl, null, new Subscriber<List<FreshVo>>() {
            @Override
            public void onResult(List<FreshVo> list) {
                // A new adapter per result replaces the whole list at once.
                recyclerView.setAdapter(new FreshAdapter(list));
            }
        });
    }
}
