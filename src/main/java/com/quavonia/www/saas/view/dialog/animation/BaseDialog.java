/*
 * Template for the app's dialogs. The constructor prepares a title-less, transparent, dimmed
 * window. Dialog.show() runs onCreate and onStart before the window is attached: onCreate wraps
 * the subclass's createContentView() in a content LinearLayout inside a root LinearLayout, and
 * onAttachedToWindow then calls onPrepare(), sizes the content from widthRatio and heightRatio,
 * and runs the optional enter animator. dismiss() runs the optional exit animator and only then
 * calls dismissDirectly(), which skips every override. While entering, exiting or autoDismiss is
 * set, touches and the back key are swallowed; setters return T so calls can be chained.
 */
package com.quavonia.www.saas.view.dialog.animation;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quavonia.www.saas.util.ScreenUtil;

/**
 * 所有对话框的基类，模板方法设计模式 Base class of all Dialogs,
 * <p>
 * 均需要通过构造方法传入一个 {@link Context}<br/>
 * 子类需要实现以下方法：
 * </p>
 * <ul>
 * <li>{@link #createContentView()} {@link #onPrepare()}</li>
 * </ul>
 * <p>
 * 可以调用方法：
 * </p>
 * <ul>
 * <li>{@link #setCanceledOnTouchOutside(boolean)} 是否点击外部取消</li>
 * <li>{@link #setCancelable(boolean)} 按下返回键是否消失</li>
 * <li>{@link #setOnDismissListener(android.content.DialogInterface.OnDismissListener)} dialog
 * 被消失的回调事件</li>
 * <li>{@link #setDimEnabled(boolean)} 是否有遮罩效果</li>
 * <li>{@link #setWidthRatio(float)} 对话框显示宽度的比例，即在屏幕上要占的比例</li>
 * </ul>
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context context;

    //root layout
    protected LinearLayout rootLayout;

    //content layout
    protected LinearLayout contentLayout;

    //The custom view created by the subclass
    protected View contentView;

    //The controller of entry animation
    private DialogAnimator enterAnimator;
    //The controller of exit animation
    private DialogAnimator exitAnimator;
    /**
     * Holds the subclass's simple class name and serves as the log tag, so each dialog type logs
     * under its own name.
     */
    protected String tag;

    //The state of exiting & entering animation
    //If exiting or entering animation is performing, we intercept the dispatchTouchEvent method
    //so that user can not do anything before it finishes.
    private boolean exiting, entering;

    protected boolean cancelableOnTouchOutside;
    /**
     * Fraction of the screen width given to contentLayout, where 0 means wrap content; the default
     * 1 takes the full width, for example 1080 px on a 1080 px wide screen.
     */
    protected float widthRatio = 1;
    /**
     * Fraction of maxHeight given to contentLayout: 0, the default, wraps the content, and 1 uses
     * maxHeight exactly.
     */
    protected float heightRatio;
    /**
     * When true, onCreate sizes the root view to wrap its content instead of filling the screen
     * width and the height below the status bar.
     */
    private boolean wrapContent;
    protected DisplayMetrics displayMetrics;
    protected float maxHeight;  // screen height minus status bar height

    // auto dismiss after autoDismissDelay
    private boolean autoDismiss;
    /**
     * Milliseconds from the end of the enter animation, or from attach when there is none, to the
     * automatic dismiss(); 0 or less disables it.
     */
    private long autoDismissDelay = 1500;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content view is set, so window setup comes
        // first; the dim flag added there can be cleared later by setDimEnabled(false).
        initWindow();
        this.context = context;
        tag = getClass().getSimpleName();
        // Goes through the override below so cancelableOnTouchOutside is true by default, and the
        // root click listener set in onCreate reads it.
        setCanceledOnTouchOutside(true);
        Log.d(tag, "constructor");
    }


    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Called once from onCreate; the returned view is added to contentLayout and made clickable,
     * so a null return makes addView throw.
     */
    public abstract View createContentView();

    public T setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        // The unchecked cast holds as long as T is the concrete subclass itself, as the type bound
        // intends.
        return (T) this;
    }

    /**
     * Hook called from onCreate after contentView sits inside contentLayout and rootLayout but
     * before setContentView; the default does nothing.
     */
    public void onContentViewCreated(View contentView) {
    }

    /**
     * convert dp to pixel
     *
     * @param dp in unit dp
     * @return result in pixel
     */
    protected int dp2px(float dp) {
        // Rounds to the nearest pixel: density 3 and 16 dp give 48.5, cast to 48.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    // this method is called in onAttachedToWindow()
    public abstract void onPrepare();

    /**
     * 是否有背景遮盖效果，默认有
     */
    public T setDimEnabled(boolean dimEnabled) {
        if (dimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    public void dismissDirectly() {
        // Calls Dialog.dismiss directly and skips this class's and subclasses' dismiss overrides,
        // so animation callbacks can close the window without starting another animation.
        super.dismiss();
    }

    @Override
    public void dismiss() {
        Log.d(tag, "dismiss");
        if (exitAnimator != null) {
            // onEnd and onCancel both clear exiting and close the window, so an interrupted exit
            // still dismisses.
            exitAnimator.setListener(new DialogAnimator.AnimatorListener() {
                @Override
                public void onStart(Animator animation) {
                    exiting = true;
                }

                @Override
                public void onRepeat(Animator animation) {
                }

                @Override
                public void onEnd(Animator animation) {
                    exiting = false;
                    dismissDirectly();
                }

                @Override
                public void onCancel(Animator animation) {
                    exiting = false;
                    dismissDirectly();
                }
            }).show(contentLayout);
        } else {
            dismissDirectly();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without delivering it, so nothing in the dialog reacts
        // while an animation runs or while auto-dismiss is on.
        return (exiting || entering || autoDismiss) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, "onAttachedToWindow");
        // onPrepare runs first so a subclass can set widthRatio or heightRatio before they are
        // read below.
        onPrepare();
        // size the content layout
        int maxContentWidth = widthRatio == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT :
                (int) (displayMetrics.widthPixels * widthRatio);
        // Example: a 1920 px screen with a 60 px status bar gives a maxHeight of 1860; heightRatio
        // 0.5 gives 930 px, 1 gives 1860, and 0 wraps the content.
        int maxContentHeight = heightRatio == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT :
                heightRatio == 1 ? (int) maxHeight : (int) (maxHeight * heightRatio);
        // contentLayout's parent is rootLayout, a LinearLayout, so LinearLayout.LayoutParams are
        // needed here.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(maxContentWidth, maxContentHeight));
        if (enterAnimator != null) {
            enterAnimator.setListener(new DialogAnimator.AnimatorListener() {
                @Override
                public void onStart(Animator animation) {
                    entering = true;
                }

                @Override
                public void onRepeat(Animator animation) {
                }

                @Override
                public void onEnd(Animator animation) {
                    entering = false;
                    // The auto-dismiss timer starts only after the enter animation completes; a
                    // cancelled enter does not schedule it.
                    startAutoDismiss();
                }

                @Override
                public void onCancel(Animator animation) {
                    entering = false;
                }
            }).show(contentLayout);
        } else {
            // Without an enter animator, the content is restored to identity scale, alpha,
            // translation and rotation before auto-dismiss is scheduled.
            DialogAnimator.resetView(contentLayout);
            startAutoDismiss();
        }
    }

    private void startAutoDismiss() {
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Goes through the overridable dismiss(), so subclass exit animations still
                    // run.
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as touches: back does nothing during animations or while
        // auto-dismiss is on.
        if (exiting || entering || autoDismiss) {
            // ignore while animating or auto dismissing
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(tag, "onCreate");

        displayMetrics = context.getResources().getDisplayMetrics();
        // Serves as the root view's height and as the base for heightRatio.
        maxHeight = displayMetrics.heightPixels - ScreenUtil.getStatusBarHeight(context);
        // set root layout and its gravity
        rootLayout = new LinearLayout(context);
        // Centres contentLayout inside the root; BottomDialog moves it to the bottom in onStart.
        rootLayout.setGravity(Gravity.CENTER);
        // set content layout
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = createContentView();
        contentLayout.addView(contentView);
        rootLayout.addView(contentLayout);
        onContentViewCreated(contentView);
        // set dialog
        if (wrapContent) {
            setContentView(rootLayout,
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // The root fills the screen width and the height below the status bar, so taps outside
            // contentLayout land on rootLayout.
            setContentView(rootLayout, new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                    (int) maxHeight));
        }

        // set touch event
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag kept by the setCanceledOnTouchOutside override.
                if (cancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
        // A clickable content view consumes its own taps, so they never reach the root listener's
        // dismiss.
        contentView.setClickable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(tag, "onDetachedFromWindow");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(tag, "onStop");
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Keeps a copy because the root click listener also decides on outside-tap dismissal.
        cancelableOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        Log.d(tag, "show");
        super.show();
    }
}
