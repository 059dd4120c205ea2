/*
 * Builds home banner pages from HomeBannerEntity data and picks one of three layouts for each
 * entry. When is_buy is 0, the page shows an image loaded from card_url. When it is 1, the page
 * shows a member card with name, number, expiry and credit limit. Any other value shows a bundled
 * advertising image. Each page writes the banner's own height as screen width times an aspect
 * ratio, and the card layout sizes its texts against a 1239 by 717 design. setRefresh makes the
 * next indicator update jump to the first page once.
 */
package com.quavonia.www.saas.view.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.customer.HomeBannerEntity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;

public class HomeImageBanner extends BaseIndicatorBanner<HomeBannerEntity, HomeImageBanner> {


    /**
     * ButterKnife rebinds these fields on every onCreateItemView call, so they point at the views
     * of the most recently created page.
     */
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_card_number)
    TextView tvMemberCardNumber;
    @BindView(R.id.tv_valid_time)
    TextView tvValidTime;
    @BindView(R.id.tv_credit_limit_title)
    TextView tvCreditLimitTitle;
    @BindView(R.id.tv_credit_limit)
    TextView tvCreditLimit;
    @BindView(R.id.iv_member_card_img)
    ImageView ivMemberCardImg;
    @BindView(R.id.bt_active_limit)
    Button btActiveLimit;
    @BindView(R.id.tv_audit_tips)
    TextView tvAuditTips;
    private ColorDrawable defaultBackground;
    /**
     * Set by setRefresh and cleared by the next setCurrentIndicator call.
     */
    protected boolean refreshing;

    public HomeImageBanner(Context context) {
        this(context, null, 0);
    }

    public HomeImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBackground = new ColorDrawable(Color.parseColor("#555555"));

    }


    // Sizes the card texts and button relative to a 717px-high card design
    private void scaleViews(float scale) {
        // Here width is really the card height in pixels: on a 1080px wide screen, 1080 * 0.5787
        // truncates to 624, so the title top margin is 624 * 177 / 717 = 154 and its text size is
        // about 36.6px.
        int width = (int) (mDisplayMetrics.widthPixels * scale);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCreditLimitTitle.getLayoutParams();
        // The params are edited in place on views that were just inflated, so they take effect
        // when the item is first laid out.
        layoutParams.topMargin = (int) (width * 1.0f * 177 / 717);
        tvCreditLimitTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 1.0f * 42 / 717);


        layoutParams = (RelativeLayout.LayoutParams) tvCreditLimit.getLayoutParams();
        layoutParams.topMargin = (int) (width * 1.0f * 30 / 717);
        tvCreditLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 1.0f * 81 / 717);

        layoutParams = (RelativeLayout.LayoutParams) btActiveLimit.getLayoutParams();
        layoutParams.width = (int) (width * 1.0f * 554 / 717);
        // The height uses the screen width with the 129/1239 ratio directly, not the truncated
        // width. For 1080px that gives 112.
        layoutParams.height = (int) (mDisplayMetrics.widthPixels * 1.0f * 129 / 1239);
        layoutParams.topMargin = (int) (width * 1.0f * 30 / 717);

        layoutParams = (RelativeLayout.LayoutParams) tvMemberName.getLayoutParams();
        layoutParams.bottomMargin = (int) (width * 1.0f * 8 / 717);
        tvMemberName.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 1.0f * 42 / 717);

        layoutParams = (RelativeLayout.LayoutParams) tvMemberCardNumber.getLayoutParams();
        layoutParams.bottomMargin = (int) (width * 1.0f * 100 / 717);
        tvMemberCardNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 1.0f * 42 / 717);

        layoutParams = (RelativeLayout.LayoutParams) tvValidTime.getLayoutParams();
        layoutParams.bottomMargin = (int) (width * 1.0f * 100 / 717);
        tvValidTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 1.0f * 35 / 717);

    }

    @Override
    public View onCreateIndicator() {
        // Null, empty or single-entry data passes false to setBarShowWhenLast; two or more entries
        // pass true before the base view is built.
        if (mDatas == null || mDatas.size() <= 1) {
            setBarShowWhenLast(false);
        } else {
            setBarShowWhenLast(true);
        }
        return super.onCreateIndicator();
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = inflate(mContext, R.layout.item_home_banner, null);
        // Binding must come before any field use below, because it points the fields at this
        // item's views.
        ButterKnife.bind(this, inflate);
        final HomeBannerEntity entity = mDatas.get(position);
        // The cast needs the banner to sit in a FrameLayout. Every page writes the same params
        // object, so the height set last, by a later page or a late image load, is the one that
        // stays.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        if (entity.is_buy == 0) {

            // The view is captured in a final local because the target runs later, after the field
            // may already be rebound to another page's view.
            final ImageView cardImage = ivMemberCardImg;
            Glide.with(mContext).asBitmap().load(entity.card_url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Logger.debug("HomeImageBanner", "WIDTH:" + 1239 + ",HEIGHT:" + 717);
                    // The height follows the fixed 1239:717 ratio, not the loaded bitmap's size,
                    // and is only set once the image arrives.
                    float scale = 717 * 1.0f / 1239;
                    Logger.debug("HomeImageBanner", "scale:" + scale);
                    params.height = (int) (HomeImageBanner.this.mDisplayMetrics.widthPixels * scale);
                    cardImage.setImageBitmap(resource);
                }
            });
        } else if (entity.is_buy == 1) {
            // Statuses 1 and 4 clear the tip, and every other status shows audit_status_desc. Only
            // status 1 shows the activate button, and only status 4 switches the title to the
            // current available credit.
            tvAuditTips.setText((entity.audit_status == 1 || entity.audit_status == 4) ? "" : entity.audit_status_desc);
            btActiveLimit.setVisibility(entity.audit_status == 1 ? View.VISIBLE : View.GONE);
            tvCreditLimitTitle.setText(entity.audit_status == 4 ? "当前可用信用额度(元)" : "最高信用额度(元)");
            tvCreditLimit.setText(entity.star_quota);
            tvMemberName.setText(entity.uname);
            tvMemberCardNumber.setText(entity.card_no);
            if (!StringUtils.isEmpty(entity.etime)) {
                tvValidTime.setText(entity.etime);
            } else {
                tvValidTime.setText("");
            }
            // A card_type other than 4, 5 or 6 leaves the layout's own image in place.
            if (entity.card_type == 4) {
                ivMemberCardImg.setImageResource(R.drawable.bg_home_banner_silver_card);
            } else if (entity.card_type == 5) {
                ivMemberCardImg.setImageResource(R.drawable.bg_home_banner_gold_card);
            } else if (entity.card_type == 6) {
                ivMemberCardImg.setImageResource(R.drawable.bg_home_banner_platinum_card);
            }

            // This uses the same fixed card ratio as the image branch, and then scaleViews sizes
            // the texts from the resulting card height.
            float scale = 717 * 1.0f / 1239;
            Logger.debug("HomeImageBanner", "scale:" + scale);
            params.height = (int) (mDisplayMetrics.widthPixels * scale);
            scaleViews(scale);
        } else {
            // The ratio comes from the decoded bitmap's own pixels. For example, a 1000 by 400
            // bitmap gives 0.4, which is a 432px height on a 1080px screen.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_home_banner_ad);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = height * 1.0f / width;
            Logger.debug("HomeImageBanner", "WIDTH:" + width + ",HEIGHT:" + height);
            Logger.debug("HomeImageBanner", "scale:" + scale);
            params.height = (int) (mDisplayMetrics.widthPixels * scale);
            ivMemberCardImg.setImageBitmap(bitmap);

        }
        return inflate;
    }

    /**
     * Selecting a page leaves the title view unchanged.
     */
    @Override
    public void onTitleSlect(TextView tv, int position) {

    }

    /**
     * Sets a one-shot flag so that the next setCurrentIndicator call uses position 0, whatever
     * position it is passed.
     */
    public void setRefresh() {
        this.refreshing = true;
    }

    // after a refresh the indicator is reset to the first page once
    @Override
    public void setCurrentIndicator(int position) {
        // For example, after setRefresh, setCurrentIndicator(3) shows page 0, and a second
        // setCurrentIndicator(3) shows page 3.
        super.setCurrentIndicator(refreshing ? 0 : position);
        refreshing = false;
    }
}
