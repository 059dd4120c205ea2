/*
 * Base fragment that inflates the layout from getLayoutResId, binds views with ButterKnife, reads
 * the screen metrics and then calls initView. Visibility comes from two sources,
 * setUserVisibleHint and onResume/onPause, and first-time flags send the first show to lazyLoad
 * and later shows to onVisible. lazyLoad only marks its first call and sends each later call to
 * onReload. An optional PlaceholderManager around the createLoadingTarget view drives the loading,
 * empty and restore states, and EventBus registration follows isEventBusEnabled in onCreate and
 * onDestroy.
 */
package com.quavonia.www.saas.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.ToastUtils;
import com.quavonia.www.saas.view.placeholder.PlaceholderManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment {

    /**
     * Pixel size and density of the default display, filled in onViewCreated before initView runs;
     * zero until then.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;
    protected float screenDensity = 0;
    /**
     * The host context, stored in onAttach.
     */
    protected Context context = null;

    private Unbinder unbinder;

    /**
     * Lets onResume skip onVisible the first time it runs.
     */
    private boolean isFirstResume = true;
    /**
     * The first true hint and the first false hint take a separate path from later ones.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstHidden = true;
    private boolean isLoaded;
    private PlaceholderManager loadingView = null;


    /**
     * The first call only sets isLoaded; the second and each later call run onReload. For example,
     * onActivityCreated followed by a first visible hint gives exactly one onReload. Synchronized
     * on this fragment.
     */
    private synchronized void lazyLoad() {
        if (isLoaded) {
            onReload();
        } else {
            isLoaded = true;
        }
    }

    /**
     * 第一次不显示时
     */
    private void onFirstHidden() {

    }

    /**
     * 启动Activity
     */
    protected void navigateTo(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 启动Activity
     */
    protected void navigateForResult(Class<?> cls, int code) {
        startActivityForResult(new Intent(getActivity(), cls), code);
    }

    /**
     * 启动Activity
     */
    protected void navigateForResult(Class<?> cls, int code, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    /**
     * 启动Activity
     */
    protected void navigateTo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showToast(String msg) {
        // Empty messages are dropped; 1000 is passed to ToastUtils as the duration.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(getActivity(), msg, 1000);
        }
    }

    /**
     * 显示加载和空数据时用到的布局，布局id必须为R.id.view_common_loading
     */
    protected void showLoading(boolean show, String prompt) {
        // loadingView is null when createLoadingTarget returned null, or before onViewCreated, and
        // these methods then throw IllegalArgumentException.
        if (loadingView == null) {
            throw new IllegalArgumentException("You must return a right target view " +
                    "for " + "view_common_loading");
        }

        if (show) {
            loadingView.showLoading(prompt);
        } else {
            loadingView.restore();
        }
    }

    /**
     * 显示加载和空数据时用到的布局，布局id必须为R.id.view_common_loading
     */
    protected void showLoading(boolean show, String prompt, View.OnClickListener listener) {
        if (loadingView == null) {
            throw new IllegalArgumentException("You must return a right target view " +
                    "for " + "view_common_loading");
        }
        if (show) {
            // With show set to true, this overload shows the empty state with a click listener
            // instead of the loading state.
            loadingView.showEmpty(prompt, listener);
        } else {
            loadingView.restore();
        }
    }

    protected void hideLoading() {
        if (loadingView == null) {
            throw new IllegalArgumentException("You must return a right target view " +
                    "for " + "view_common_loading");
        }
        loadingView.restore();
    }

    protected abstract void onReload();

    /**
     * 用户可见时执行的操作
     */
    protected abstract void onVisible();

    /**
     * 用户不可见执行的操作
     */
    protected abstract void onInvisible();

    protected abstract View createLoadingTarget();

    protected abstract void initView();

    protected abstract int getLayoutResId();

    /**
     * 是否注册
     */
    protected abstract boolean isEventBusEnabled();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEventBusEnabled must return the same answer in onDestroy; otherwise unregister is
        // skipped, or it runs for an object that was never registered.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A zero id falls back to the default Fragment view, which is null. A non-zero id is
        // inflated with no parent, and the framework attaches the result.
        if (getLayoutResId() != 0) {
            return inflater.inflate(getLayoutResId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated; unbinding nulls the bound view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reflection sets the private mChildFragmentManager field of the support Fragment to
            // null after detach. If the field is missing or inaccessible, onDetach throws a
            // RuntimeException wrapping the cause.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract void onEventComing(final EventMessage event);

    @Subscribe
    public void onEventMainThread(final EventMessage msg) {
        // Null messages never reach onEventComing.
        if (msg != null) {
            onEventComing(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Under the same visible-hint check as onResume, so pause and resume report invisible and
        // visible in pairs.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Only a non-null target gets a PlaceholderManager; otherwise loadingView stays null.
        if (createLoadingTarget() != null) {
            loadingView = new PlaceholderManager(createLoadingTarget());
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // initView runs last, so subclasses can use the bound views, the placeholder and the
        // screen metrics.
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: hints true, false, true, false call lazyLoad, onFirstHidden, onVisible,
        // onInvisible in that order.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (isFirstHidden) {
                isFirstHidden = false;
                onFirstHidden();
            } else {
                onInvisible();
            }
        }
    }
}
