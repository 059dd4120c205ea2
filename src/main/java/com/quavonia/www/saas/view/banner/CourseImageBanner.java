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
import com.quavonia.www.saas.domain.entity.HCourseBannerEntity;
import com.quavonia.www.saas.util.imageloader.ImageLoader;

/**
 * Banner whose pages show one course image each, taken from the imgurl field; all pages share a
 * single bound image-view field.
 */
public class CourseImageBanner extends BaseIndicatorBanner<HCourseBannerEntity.Banner, CourseImageBanner> {

    @BindView(R.id.iv_home_img)
    ImageView ivCourseImg;

    /**
     * 为true时下一次指示器位置设为0
     */
    protected boolean refreshing;

    public CourseImageBanner(Context context) {
        super(context);
    }

    public CourseImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIndicator() {
        // Null or a single-item list takes the false branch; only two or more items take the true
        // one.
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
        // Each page build rebinds ivCourseImg, so the field only holds the newest page's image
        // view and is used right away.
        ButterKnife.bind(this, inflate);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Height scales with screen width at 150:375, e.g. 1080 px gives 432 px, truncated by the
        // cast.
        layoutParams.height = (int) (150 * 1.0f / 375 * mDisplayMetrics.widthPixels);
        ImageLoader.getInstance(mContext)
                .load(mDatas.get(position).imgurl, ivCourseImg, new RequestOptions()
                        .a(c.a(mContext, R.drawable.icon_loading_normal))
                        .a(new Transformation[]{new g()}));

        return inflate;
    }

    /**
     * 调用setRefresh()后，下一次将指示器位置设为0
     */
    @Override
    public void setCurrentIndicator(int position) {
        // Only the first call after setRefresh() is forced to 0; resetting the flag lets later
        // calls use the real position.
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
