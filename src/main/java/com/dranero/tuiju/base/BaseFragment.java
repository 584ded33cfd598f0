package com.dranero.tuiju.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranero.tuiju.utils.event.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's pages: receives every posted EventCenter in onEvent while its view exists.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Subclasses override onEvent without the annotation, so the subscription lives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCenter(EventCenter eventCenter) {
        onEvent(eventCenter);
    }

    public void onEvent(EventCenter eventCenter) {
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
