/*
 * Base for the app's fragments: subclasses supply a layout id and an init method, and the base
 * inflates the layout, binds views with ButterKnife, creates a loading dialog wrapper and can
 * register with EventBus. onViewCreated runs registration, then initTitleBar, then init, so bound
 * views and event registration are ready inside init. onDestroyView undoes these steps, hiding the
 * dialog before unbinding.
 */
package com.galleza.xqsh.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.interfaces.ILoadingView;
import com.galleza.xqsh.eventbus.Event;
import com.galleza.xqsh.eventbus.EventBusUtil;
import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends SupportFragment {

    protected final String TAG = getClass().getSimpleName();
    /**
     * 上一次按返回键的时间，用于“再按一次退出”
     */
    protected static long TOUCH_TIME = 0;
    protected ILoadingView mDialog;
    private Unbinder mUnbinder;

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mDialog = new LoadingView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses opt in by overriding isRegisterEventBus; it has to return the same value here
        // and in onDestroyView so that registration and unregistration pair up.
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        initTitleBar();
        init(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the dark status bar text is reapplied on
        // every return to this page, not only on creation.
        initImmersionBar();
    }

    protected void initTitleBar() {
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // Null events are dropped; non-null events go on the main thread to receiveEvent, which
        // subclasses override.
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(Event event) {
    }

    @Override
    public void onDestroyView() {
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        mDialog.hideLoadingView();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 请求期间显示的加载框
     */
    private class LoadingView implements ILoadingView {
        private Dialog dialog;

        @Override
        public void showLoadingView() {
            // The dialog is created on first show and then reused; setCancelable(false) keeps back
            // presses from closing it, so only hideLoadingView dismisses it.
            if (dialog == null) {
                dialog = new Dialog(_mActivity);
                dialog.setContentView(new ProgressBar(_mActivity));
                dialog.setCancelable(false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void hideLoadingView() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
