/*
 * Shows a paged guide whose entries are drawable resource ids. Each page displays its image, and
 * only the last page shows the go button, whose clicks are passed to the listener set with
 * setOnBtnClickListener.
 */
package com.quavonia.www.saas.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.listener.BillItemListener;

public class GuideImageBanner extends BaseIndicatorBanner<Integer, GuideImageBanner> {


    private BillItemListener listener;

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

        final View inflate = View.inflate(mContext, R.layout.view_guide_banner, null);

        ImageView ivBanner = inflate.findViewById(R.id.iv_banner);
        TextView tvGo = inflate.findViewById(R.id.tv_go);
        ivBanner.setImageResource(mDatas.get(position));
        // Pages before the last use INVISIBLE rather than GONE, so the button keeps its space and
        // the page layout stays the same.
        if (position == mDatas.size() - 1) {
            tvGo.setVisibility(View.VISIBLE);
        } else {
            tvGo.setVisibility(View.INVISIBLE);
        }
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after the pages are built;
                // with none set, clicks do nothing.
                if (listener != null) {
                    listener.onBtnClick(v);
                }
            }
        });

        return inflate;
    }

    public void setOnBtnClickListener(BillItemListener listener) {
        this.listener = listener;
    }

}
