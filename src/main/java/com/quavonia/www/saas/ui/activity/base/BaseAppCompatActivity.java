/*
 * Root activity template. onCreate runs a fixed sequence: enter animation, super.onCreate,
 * initData with the intent extras, EventBus registration, status bar styling, registration with
 * ActivityManager, screen metrics, layout plus ButterKnife binding plus placeholder setup, a
 * network listener, and finally initView. Subclasses fill in that sequence through abstract hooks.
 * onDestroy undoes the binding, the network listener and the EventBus registration, while finish()
 * removes the activity from ActivityManager and plays the exit animation. Navigation and toast
 * helpers build intents with optional Bundle extras.
 */
package com.quavonia.www.saas.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.net.NetStateListener;
import com.quavonia.www.saas.http.net.NetStateReceiver;
import com.quavonia.www.saas.http.net.NetUtils;
import com.quavonia.www.saas.util.ActivityManager;
import com.quavonia.www.saas.util.ScreenUtil;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.ToastUtils;
import com.quavonia.www.saas.view.placeholder.PlaceholderManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 最基础的Activity基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * The three screen fields stay 0 until onCreate reads the default display's metrics, so they
     * cannot be used before that point.
     */
    protected int screenWidth = 0;//屏幕宽度
    protected int screenHeight = 0;//屏幕高度
    protected float screenDensity = 0;//屏幕密度
    protected Context context = null;//上下文
    /**
     * Static, so all instances share it. It holds the simple class name of the most recently
     * created activity and is not cleared on destroy.
     */
    protected static String currentActivityName = null;
    /**
     * Created in onCreate, handed to NetStateReceiver, and removed again in onDestroy.
     */
    protected NetStateListener netStateListener = null;//网络监听
    private Unbinder unbinder;//用于ButterKnife 解绑
    /**
     * Stays null unless getPlaceholderTarget returned a view during setContentView.
     * toggleEmptyView depends on it.
     */
    private PlaceholderManager placeholderManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate. NONE and default pass 0,0, meaning no
        // animation; if hasTransitionAnim is false the platform default applies.
        if (hasTransitionAnim()) {
            switch (getTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case NONE:
                default:
                    overridePendingTransition(0, 0);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        // initData runs only when the intent carries extras. It also runs before setContentView,
        // so fields bound with @BindView are still null inside it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //初始化参数
            initData(bundle);
        }
        // onEventBus的注册
        if (useEventBus()) {
            // Registration here is paired with unregistration in onDestroy, so useEventBus must
            // return the same value both times.
            EventBus.getDefault().register(this);
        }


        if (!isStatusBarTransparent()) {
            // 状态栏
            setStatusBarColor(getStatusBarColor());

            // 设置状态栏文字颜色
            // With the default isStatusBarTextDark() returning true, dark status bar text is
            // requested. Text color is only set on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //21
                setStatusBarTextDark(isStatusBarTextDark());
            }
        } else {
            // With a transparent status bar, neither the bar color nor the text tone is applied.
            ScreenUtil.setTransparentStatusBar(this);
        }


        context = this;
        currentActivityName = this.getClass().getSimpleName();
        // 加入Activity管理
        ActivityManager.getInstance().addActivity(this);
        // 获取屏幕密度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // A layout id of 0 throws here, after the EventBus and ActivityManager registrations above
        // have already run.
        if (getLayoutId() != 0) {
            // Dispatches to the most derived override. BaseActivity's version calls the one below
            // first.
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        //监听网络状态
        netStateListener = new NetStateListener() {
            @Override
            public void onDisconnected() {
                super.onDisconnected();
                onNetDisconnected();
            }

            @Override
            public void onConnected(NetUtils.NetType netType) {
                super.onConnected(netType);
                onNetTypeChanged(netType);
            }
        };

        NetStateReceiver.addListener(netStateListener);
        // Called last, so views are bound, the placeholder manager exists and the screen fields
        // are set by the time a subclass builds its UI.
        initView();
    }


    protected boolean isStatusBarTextDark() {
        return true;
    }

    /**
     * 是否设置状态栏透明
     */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * 设置状态栏字体色调
     */
    protected void setStatusBarTextDark(boolean statusBarTextDark) {
        ScreenUtil.setStatusBarTextDark(this, statusBarTextDark);
    }


    /**
     * 显示Toast
     */
    protected void showToast(int msgResId) {
        // Delegates to the String overload, so resource strings that are empty are skipped in the
        // same way.
        showToast(getResources().getString(msgResId));
    }

    /**
     * 获取过渡动画类型
     */
    protected abstract TransitionMode getTransitionMode();


    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int color) {
        ScreenUtil.setStatusBarColor(this, color);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs without setContentView having bound
        // anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
        NetStateReceiver.removeListener(netStateListener);
        // onEventBus的解除绑定
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    // eventBus事件获取
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Null events are dropped; the rest go to onEventComing. Events arrive only while
        // registered, that is, when useEventBus is true.
        if (event == null)
            return;
        onEventComing(event);
    }

    protected abstract void onEventComing(EventMessage event);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle initArgs);

    // 初始化View
    protected abstract void initView();

    /**
     * 是否使用eventBus
     */
    protected abstract boolean useEventBus();


    /**
     * 当网络改变时
     */
    protected void onNetTypeChanged(final NetUtils.NetType netType) {
    }

    /**
     * 网络没连接的时候调用
     */
    protected void onNetDisconnected() {
    }


    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, NONE
    }

    /**
     * 获取状态栏颜色
     */
    protected int getStatusBarColor() {
        // Below API 23 the bar uses common_status_bar_color; from API 23 on it uses R.color.write.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ContextCompat.getColor(this, R.color.common_status_bar_color);
        }
        return ContextCompat.getColor(this, R.color.write);
    }

    /**
     * 是否有过渡动画
     */
    protected abstract boolean hasTransitionAnim();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button that BaseActivity enables on the toolbar, so pressing
        // it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void finish() {
        super.finish();
        // ActivityManager removal happens in finish(), not in onDestroy().
        ActivityManager.getInstance().removeActivity(this);
        // Calling overridePendingTransition right after super.finish() sets the exit animation. It
        // uses the same in/out pair per mode as onCreate.
        if (hasTransitionAnim()) {
            switch (getTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case NONE:
                default:
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    }


    /**
     * 获取当前布局的ID Layout.xml
     */
    protected abstract int getLayoutId();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because it looks views up in the inflated
        // layout. The Unbinder is kept so onDestroy can release it.
        unbinder = ButterKnife.bind(this);
        // A PlaceholderManager is created only when getPlaceholderTarget returns a view; null skips
        // it.
        if (getPlaceholderTarget() != null) {
            // getPlaceholderTarget is called twice, so it should return the same view each time.
            placeholderManager = new PlaceholderManager(getPlaceholderTarget());
        }
    }


    /**
     * 获取显示占位布局(空数据)的目标视图
     */
    protected abstract View getPlaceholderTarget();


    /**
     * 打开一个新的Activity
     */
    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 打开新的Activity带返回值
     */
    protected void openActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开新的Activity带返回值+bundle参数
     */
    protected void openActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle just starts the activity without extras. The other Bundle overloads behave
        // the same way.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 传递值并指定页面跳转
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 显示Toast
     */
    protected void showToast(String message) {
        if (!StringUtils.isEmpty(message)) {
            // 1000 is passed through to ToastUtils as the duration. Null or empty messages show
            // nothing.
            ToastUtils.showToast(this, message, 1000);
        }
    }

    /**
     * 为关闭当前界面并打开其他界面
     */
    protected void openActivityAndFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // finish() runs after startActivity, so this screen's exit animation plays as the new one
        // opens.
        finish();
    }

    /**
     * 为关闭当前界面并打开其他界面并传递值
     */
    protected void openActivityAndFinish(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 在 getPlaceholderTarget 返回的视图处显示/隐藏空数据占位(文字 msg, 点击执行 listener)
     */
    protected void toggleEmptyView(boolean show, String msg, View.OnClickListener listener) {
        // Needs a non-null placeholderManager, which exists only when getPlaceholderTarget
        // returned a view. Otherwise it throws NullPointerException.
        if (show) {
            placeholderManager.showEmpty(msg, listener);
        } else {
            placeholderManager.restore();
        }
    }
}
