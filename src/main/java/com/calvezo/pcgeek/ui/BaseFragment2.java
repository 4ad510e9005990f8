package com.calvezo.pcgeek.ui;

import android.content.Context;
import android.view.View;

import com.calvezo.pcgeek.custom_views.AlertHelper;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.events.BusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * A fragment whose views are bound with ButterKnife and which receives the bus's events while its
 * view exists.
 */
public class BaseFragment2 extends BaseFragment {

    /**
     * Binds the fragment's views and starts taking bus events; onCreateView returns the view.
     */
    protected View createView(Context context, View view) {
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        if (event != null && event.getEventName() != null && getView() != null) {
            onBusEvent(event);
        }
    }

    protected void onBusEvent(BusEvent event) {
    }

    /**
     * Hook for subclasses once their views are filled.
     */
    protected void onViewsReady() {
    }

    public void showMessage(String message) {
        if (getActivity() != null) {
            DialogManager.getInstance().showShortToast(getActivity(), message);
        }
    }

    public void showErrorMessage(String message) {
        if (getActivity() != null) {
            AlertHelper.getInstance().showError(getActivity(), message);
        }
    }
}
