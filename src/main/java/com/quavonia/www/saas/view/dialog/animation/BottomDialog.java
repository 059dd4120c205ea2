/*
 * Slides the dialog content up from the bottom edge on show and back down on dismiss. Meanwhile,
 * an optional animatedView passed to the constructor is scaled to 0.9 during show and back to 1
 * during hide. dismiss() is replaced by playHideAnimation(), which removes the window once the
 * slide-down ends. playShowAnimation() starts only after BaseDialog has sized the content in
 * onAttachedToWindow. onStart pins the root layout and the window to the bottom and applies the
 * padding fields.
 */
package com.quavonia.www.saas.view.dialog.animation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public abstract class BottomDialog<T extends BottomDialog<T>> extends AnimatedDialog<T> {

    /**
     * Created lazily and reused, so each dialog keeps one animator per direction.
     */
    private DialogAnimator cachedShowAnimator,cachedHideAnimator;

    public BottomDialog(Context context) {
        this(context, null);
    }

    public BottomDialog(Context context, View animateView) {
        super(context);
        animatedView = animateView;
        // Y goes from 1 to 0 of the content's own height: it starts one full height below its
        // resting place and ends in place.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // The reverse path goes from 0 to 1 of its own height and ends just out of view below.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
    }

    @Override
    protected DialogAnimator getShowAnimator() {
        if (cachedShowAnimator == null)
            cachedShowAnimator = new ShrinkAnimator();
        return cachedShowAnimator;
    }

    @Override
    public void dismiss() {
        // Replaces BaseDialog's exit-animator path; the auto-dismiss handler and the outside-tap
        // listener also end up here.
        playHideAnimation();
    }

    @Override
    protected DialogAnimator getHideAnimator() {
        if (cachedHideAnimator == null)
            cachedHideAnimator = new GrowAnimator();
        return cachedHideAnimator;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        playShowAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // FrameLayout params are used because the window's content container is a FrameLayout;
        // they are applied again on every start.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setGravity(Gravity.BOTTOM);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The padding fields default to 0; subclasses set them before show to inset the content.
        rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private class ShrinkAnimator extends  DialogAnimator{
        @Override
        public void animate(View target) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f);
            animatorSet.playTogether(scaleX, scaleY);
        }

    }

    private class GrowAnimator extends  DialogAnimator{
        @Override
        public void animate(View target) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", .9f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", .9f,1f);
            animatorSet.playTogether(scaleX, scaleY);
        }

    }
}
