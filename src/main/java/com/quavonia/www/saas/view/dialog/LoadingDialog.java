/*
 * Shows a loading indicator made of an image that spins with a repeating rotation and an optional
 * line of tips. createContentView builds both views and starts the animation, setTips writes to
 * the tips view created there, and dismiss stops the animation after the dialog closes.
 */
package com.quavonia.www.saas.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.dialog.animation.BaseDialog;

/**
 * Describe：Loading dialog
 */

public class LoadingDialog extends BaseDialog<LoadingDialog> {
    /**
     * Assigned only in createContentView, so setTips needs that method to have run first.
     */
    private TextView tipsView;
    private Animation rotateAnimation;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        View rootView = View.inflate(context, R.layout.dialog_loading, null);
        ImageView loadingImage = rootView.findViewById(R.id.loading_img);
        tipsView = rootView.findViewById(R.id.load_tips);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim_rotate);
        // Forces endless repetition whatever count the animation resource declares; only the
        // cancel in dismiss stops it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingImage.startAnimation(rotateAnimation);
        return rootView;
    }

    /**
     * 設置tips
     */
    public void setTips(String tips) {
        // Null or empty text hides the line with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation exists only once createContentView has run, hence the check before
        // cancelling.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }
}
