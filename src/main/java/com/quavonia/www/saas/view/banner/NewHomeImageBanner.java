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
import com.quavonia.www.saas.domain.entity.HNewHomeEntity;
import com.quavonia.www.saas.util.imageloader.ImageLoader;

/**
 * Home banner whose height ratio depends on isBuyCard; each page rebinds ivHomeImg to its own
 * image view.
 */
public class NewHomeImageBanner extends BaseIndicatorBanner<HNewHomeEntity.Banner, NewHomeImageBanner> {

    @BindView(R.id.iv_home_img)
    ImageView ivHomeImg;

    /**
     * 为true时下一次指示器位置设为0
     */
    protected boolean refreshing;
    private boolean isBuyCard;

    public NewHomeImageBanner(Context context) {
        super(context);
    }

    public NewHomeImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHomeImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIndicator() {
        // Two or more items take the true branch; null or one item takes the false branch.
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
        ButterKnife.bind(this, inflate);

        HNewHomeEntity.Banner banner = mDatas.get(position);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // Width ratio 498:1242 with isBuyCard, else 662:1242; at 1080 px wide that is 433 px or
        // 575 px after truncation.
        layoutParams.height = (int) ((isBuyCard ? 498 : 662) * 1.0f / 1242 * mDisplayMetrics.widthPixels);
        ImageLoader.getInstance(mContext)
                .load(banner.banner, ivHomeImg, new RequestOptions()
                        .a(c.a(mContext, R.drawable.icon_loading_normal))
                        .a(new Transformation[]{new g()}));

        return inflate;
    }

    /**
     * 调用setRefresh()后，下一次将指示器位置设为0
     */
    @Override
    public void setCurrentIndicator(int position) {
        // Forced to 0 once after setRefresh(), then the flag clears so following calls use the
        // given position.
        super.setCurrentIndicator(refreshing ? 0 : position);
        refreshing = false;
    }

    /**
     * 刷新数据时调用
     */
    public void setRefresh() {
        refreshing = true;
    }

    /**
     * Takes effect only for pages built after this call, since the height is computed in
     * onCreateItemView.
     */
    public void setIsBuyCard(boolean isBuyCard) {
        this.isBuyCard = isBuyCard;
    }
}
