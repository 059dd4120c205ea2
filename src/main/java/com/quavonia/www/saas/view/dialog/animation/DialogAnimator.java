/*
 * Base for animators that play a property-animation set on a view. Subclasses add ObjectAnimators
 * to animatorSet inside animate(), and start() wraps that with a view reset, the duration, an
 * optional interpolator and delay, and listener forwarding. Callers chain setDuration and
 * setListener, then call show(view).
 */
package com.quavonia.www.saas.view.dialog.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 对话框动画基类 Dialog animator base class
 */

public abstract class DialogAnimator {

    private Interpolator interpolator;
    private long startDelay; //start animation delay
    /**
     * Receives the four AnimatorSet callbacks; it must be set before show(), or no listener is
     * attached for that run.
     */
    private AnimatorListener listener;
    protected long duration = 500;// the animation duration default is 500 ms
    /**
     * Created anew by every start(); subclasses add their animators to it in animate().
     */
    protected AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Clears any leftover scale, translation, rotation or alpha so each run starts from the same
     * state.
     */
    public static void resetView(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    /**
     * @param duration set animation's duration
     * @return DialogAnimator
     */
    public DialogAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * @param listener set listener for animation
     * @return DialogAnimator
     */
    public DialogAnimator setListener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract void animate(View target);

    protected void start(View target) {
        // resetView runs first, so an animate() that gives explicit start values begins from
        // those, and one that gives only end values begins from identity.
        resetView(target);
        // A new set on each run means animators from earlier runs are not played again.
        animatorSet = new AnimatorSet();
        animate(target);


        // The set's duration overrides each child animator's own duration.
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }

        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    public void show(View target) {
        start(target);
    }

    /**
     * Mirrors Animator.AnimatorListener so callers depend only on this type.
     */
    public interface AnimatorListener {
        void onStart(Animator animation);

        void onRepeat(Animator animation);

        void onEnd(Animator animation);

        void onCancel(Animator animation);
    }
}
