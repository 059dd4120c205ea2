/*
 * Shows a series of drawable resource ids as banner pages, each inflated from one layout. Only the
 * final page shows a go button, and its clicks are forwarded to whichever callback
 * setOnBtnClickListener last stored.
 */
package com.quavonia.www.saas.view.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;

public class GuideImageBanner extends BaseIndicatorBanner<Integer, GuideImageBanner> {
    public GuideImageBanner(Context context) {
        super(context);
    }

    public GuideImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View onCreateItemView(int position) {
        View inflate = inflate(mContext, R.layout.view_guide_banner, null);
        ImageView imageView = inflate.findViewById(R.id.iv_banner);
        TextView tvGo = inflate.findViewById(R.id.tv_go);
        // mDatas holds one drawable resource id per page, so position must lie within its range.
        imageView.setImageResource(mDatas.get(position));
        // only the last guide page shows the button
        if (position == mDatas.size() - 1) tvGo.setVisibility(VISIBLE);
        else tvGo.setVisibility(INVISIBLE);
        // The listener is read when the click happens, so a callback set after the pages are built
        // still gets clicks. With no callback set, clicks are ignored.
        tvGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onViewClick(v);
                }
            }
        });
        return inflate;
    }

    private SimpleCallback clickListener;

    public void setOnBtnClickListener(SimpleCallback callback) {
        clickListener = callback;
    }

}
