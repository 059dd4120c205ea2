/*
 * Shows an animated broadcast icon beside a ViewFlipper that cycles one text line per
 * HMarqueeEntity. init inflates the layout, binds both children and keeps the icon's drawable as
 * an AnimationDrawable. setData rebuilds the flipper's pages and starts both the flipping and the
 * animation. Window focus changes then stop and restart the animation.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HMarqueeEntity;

import java.util.List;

public class MarqueeView extends FrameLayout {
    @BindView(R.id.iv_broadcast)
    ImageView ivBroadcast;
    @BindView(R.id.vf_container)
    ViewFlipper vfContainer;
    private AnimationDrawable animation;
    private List<HMarqueeEntity> data;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_marquee, this);
        ButterKnife.bind(this);
        // The icon's drawable must be an AnimationDrawable for this cast to succeed; a missing
        // drawable leaves animation null, and each later use checks for that.
        animation = (AnimationDrawable) ivBroadcast.getDrawable();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Stops the icon animation while the window lacks focus and restarts it when focus
        // returns.
        if (animation!=null){
            if (hasWindowFocus){
                animation.start();
            }else {
                animation.stop();
            }
        }
    }

    public void setData(List<HMarqueeEntity> data) {
        this.data = data;
        // A null list is ignored and the previous pages keep flipping; otherwise all old pages are
        // removed, so repeated calls replace the pages rather than append to them.
        if (this.data!=null){
            vfContainer.removeAllViews();
            for (int i = 0; i < this.data.size(); i++) {
                View view = inflate(getContext(), R.layout.view_marquee_title, null);
                SpannableString string = new SpannableString(getResources().getString(R.string.home_marquee_title,this.data.get(i).username,this.data.get(i).desc));
                // Colors username-length characters starting at index 3 of the formatted string;
                // for a 4-character username that covers indices 3 to 6.
                string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.color_f56175)),3,3+this.data.get(i).username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView)view.findViewById(R.id.tv_marquee_title)).setText(string);
                vfContainer.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }
            vfContainer.startFlipping();
            if (animation!=null){
                animation.start();
            }
        }
    }
}
