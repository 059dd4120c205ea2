package com.quavonia.www.saas.view.banner;

import android.content.Context;
import android.support.v4.content.c;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.g;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HActBannerEntity;
import com.quavonia.www.saas.util.imageloader.ImageLoader;

/**
 * Banner whose pages show one activity banner image each; every page inflates the same layout and
 * binds its image view into the shared field.
 */
public class ActImageBanner extends BaseIndicatorBanner<HActBannerEntity.Banner, ActImageBanner> {

    @BindView(R.id.iv_home_img)
    ImageView ivCourseImg;

    /**
     * 为true时下一次指示器位置设为0
     */
    protected boolean refreshing;

    public ActImageBanner(Context context) {
        super(context);
    }

    public ActImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIndicator() {
        // Only a list of two or more items takes the true branch; a null or single-item list takes
        // the false one.
        if (mDatas != null && mDatas.size() > 1) {
            a(true);
        } else {
            a(false);
        }
        return super.onCreateIndicator();
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(mContext, R.layout.item_new_home_banner, null);
        // Binding overwrites ivCourseImg on every page build, so the field always refers to the
        // latest page and is only used within this call.
        ButterKnife.bind(this, inflate);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Height follows screen width at 150:375; a 1080 px wide screen gives 150/375*1080 = 432
        // px. The layout params must already be set on this banner.
        layoutParams.height = (int) (150 * 1.0f / 375 * mDisplayMetrics.widthPixels);
        ImageLoader.getInstance(mContext)
                .load(mDatas.get(position).banner, ivCourseImg, new RequestOptions()
                        .a(c.a(mContext, R.drawable.icon_loading_normal))
                        .a(new Transformation[]{new g()}));

        return inflate;
    }

    /**
     * 调用setRefresh()后，下一次将指示器位置设为0
     */
    @Override
    public void setCurrentIndicator(int position) {
        // The flag is consumed by the first call after setRefresh(): that call reports 0 and later
        // calls pass the position through.
        super.setCurrentIndicator(refreshing ? 0 : position);
        refreshing = false;
    }

    /**
     * 刷新数据时调用
     */
    public void setRefresh() {
        refreshing = true;
    }
}
