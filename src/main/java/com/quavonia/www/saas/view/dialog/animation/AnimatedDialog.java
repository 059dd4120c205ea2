/*
 * Adds view-animation playback on top of BaseDialog. Subclasses put Animation objects in
 * showAnimation and hideAnimation for contentLayout, and may also return DialogAnimators that run
 * at the same time on a separate animatedView. BottomDialog, for example, calls playShowAnimation
 * and playHideAnimation from onAttachedToWindow and dismiss. While each Animation runs, its
 * listener keeps animatingShow or animatingHide set, and those flags make touches and the back key
 * be ignored. When a hide Animation exists, the real dismissal waits until it ends.
 */
package com.quavonia.www.saas.view.dialog.animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * 有动画效果的对话框基类 Base class of all Dialogs with animations
 */

public abstract class AnimatedDialog<T extends AnimatedDialog<T>> extends BaseDialog<T> {
    /**
     * Milliseconds, applied to both the contentLayout Animation and the animatedView
     * DialogAnimator, so it replaces DialogAnimator's own 500 ms default.
     */
    protected long animDuration = 350;// 动画执行持续时间

    //animated layout content will use animate entry
    //can be null
    protected View animatedView;

    // The show and hide animations of the content layout.
    protected Animation showAnimation, hideAnimation;

    // Whether the show or hide animation is running
    protected boolean animatingShow, animatingHide;

    // The padding of the root layout
    protected int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public AnimatedDialog(Context context) {
        super(context);
    }

    /**
     * Hold the last non-null animators returned by the subclass; if a getter later returns null,
     * the stored one is reused.
     */
    private DialogAnimator showAnimator, hideAnimator;

    protected abstract DialogAnimator getShowAnimator();

    protected abstract DialogAnimator getHideAnimator();


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while either flag is set swallows the event; otherwise BaseDialog's own
        // check on exiting, entering and autoDismiss still applies through super.
        return (animatingHide || animatingShow) || super.dispatchTouchEvent(ev);
    }

    protected void playShowAnimation() {
        if (showAnimation != null) {
            // Duration and listener are set again on every play, replacing the previous listener
            // on the same Animation object.
            showAnimation.setDuration(animDuration);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animatingShow = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingShow = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentLayout.startAnimation(showAnimation);
        }
        // animatedView, when set, gets a DialogAnimator (if the subclass gives one) alongside
        // contentLayout's Animation.
        if (animatedView != null) {
            if (getShowAnimator() != null) {
                showAnimator = getShowAnimator();
            }
            if (showAnimator != null) {
                // setDuration returns the animator, so show starts it at once; no listener is
                // attached, so nothing waits for this animation.
                showAnimator.setDuration(animDuration).show(animatedView);
            }
        }
    }

    protected void playHideAnimation() {
        if (hideAnimation != null) {
            hideAnimation.setDuration(animDuration);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animatingHide = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingHide = false;
                    // The window is removed only after the slide-out finishes; calling dismiss()
                    // here would re-enter subclass overrides that call playHideAnimation again.
                    dismissDirectly();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            contentLayout.startAnimation(hideAnimation);
        } else {
            // Without a hide Animation the dialog closes immediately, while any animatedView hide
            // animator below still starts.
            dismissDirectly();
        }
        if (animatedView != null) {
            if (getHideAnimator() != null) {
                hideAnimator = getHideAnimator();
            }
            if (hideAnimator != null) {
                // The hide animator is started through show(), the single entry point
                // DialogAnimator offers; it runs alongside the dismissal and is not awaited.
                hideAnimator.setDuration(animDuration).show(animatedView);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (animatingHide || animatingShow) {
            //ignore
        } else {
            super.onBackPressed();
        }
    }
}
