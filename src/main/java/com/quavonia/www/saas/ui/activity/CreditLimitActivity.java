/*
 * Shows the user's credit limit header above a two-page pager of bill fragments. initView builds
 * the tabs and the repay and record fragments, links tabs and pager both ways, and scales the
 * header to the background image. showBillInfo later fills in the amounts and records whether
 * credit is locked, which decides whether tapping the background shows the overdue dialog. The
 * fragment list is shared with BillPagerAdapter, which serves pages straight from it.
 */
package com.quavonia.www.saas.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.domain.customer.CreditTabEntity;
import com.quavonia.www.saas.domain.entity.HBillListEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.fragment.BaseFragment;
import com.quavonia.www.saas.ui.fragment.BillRecordFragment;
import com.quavonia.www.saas.ui.fragment.BillRepayFragment;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 授信额度
 */

public class CreditLimitActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CreditLimitActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_current_limit)
    TextView tvCurrentLimit;
    @BindView(R.id.tv_repayment_now)
    TextView tvRepaymentNow;
    @BindView(R.id.tv_outstanding_amount)
    TextView tvOutstandingAmount;
    @BindView(R.id.tab_account)
    CommonTabLayout mTab;
    @BindView(R.id.vp_account)
    ViewPager mViewPager;
    @BindView(R.id.rl_limit_header)
    RelativeLayout rlLimitHeader;
    @BindView(R.id.tv_current_limit_title)
    TextView tvCurrentLimitTitle;
    @BindView(R.id.tv_repayment_now_title)
    TextView tvRepaymentNowTitle;
    @BindView(R.id.tv_outstanding_amount_title)
    TextView tvOutstandingAmountTitle;
    @BindView(R.id.ll_repay_parent)
    LinearLayout llRepayParent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Pager pages in tab order, index 0 repay and index 1 record; BillPagerAdapter reads this list
     * directly.
     */
    private List<BaseFragment> billFragments;
    /**
     * Set only by showBillInfo from a non-null bill; false until then.
     */
    private boolean creditLocked;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_amount;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Tab positions must line up with billFragments indexes, since a selection is passed
        // across as a plain position.
        mTab.setTabData(CreditTabEntity.buildList());
        billFragments = new ArrayList<>();
        BillRepayFragment billRepayFragment = new BillRepayFragment();
        billFragments.add(billRepayFragment);
        BillRecordFragment billRecordFragment = new BillRecordFragment();
        billFragments.add(billRecordFragment);
        // The adapter must be set after billFragments is filled, because it reads the list for its
        // count and its pages.
        mViewPager.setAdapter(new BillPagerAdapter(getSupportFragmentManager()));
        setupTabAndPager();
        ivBg.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        adjustHeaderLayout();
    }

    private void adjustHeaderLayout() {
        // inJustDecodeBounds makes decodeResource fill only outWidth and outHeight without
        // creating a bitmap, so the size is read cheaply.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.bg_limit_header, options);
        int bgWidth = options.outWidth;
        int bgHeight = options.outHeight;
        Logger.debug(TAG, "bgWidth:" + bgWidth + ",bgHeight:" + bgHeight);
        // Height that keeps the image's aspect ratio at full screen width; for example, a 1242 x
        // 600 image on a 1080 px screen gives 600 / 1242 * 1080 = 521.7, truncated to 521.
        int headerHeight = (int) (bgHeight * 1.0f / bgWidth * ScreenUtil.getScreenWidth(this));
        rlLimitHeader.getLayoutParams().height = headerHeight;

        ivBg.getLayoutParams().height = headerHeight;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        // Each margin and text size below is a pixel offset on the image, scaled by headerHeight /
        // bgHeight; with the example above, 521 * 99 / 600 gives an 85 px top margin and 521 * 54
        // / 600 a 46.9 px title.
        lp.topMargin = (int) (headerHeight * 1.0f * 99 / bgHeight);
        // Sizes are set in COMPLEX_UNIT_PX so the computed pixels are not scaled again as sp.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerHeight * 1.0f * 54 / bgHeight);

        RelativeLayout.LayoutParams limitLp =
                (RelativeLayout.LayoutParams) tvCurrentLimit.getLayoutParams();
        limitLp.topMargin = (int) (headerHeight * 1.0f * 42 / bgHeight);
        tvCurrentLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerHeight * 1.0f * 80 / bgHeight);

        RelativeLayout.LayoutParams currentLp =
                (RelativeLayout.LayoutParams) tvCurrentLimitTitle.getLayoutParams();
        currentLp.topMargin = (int) (headerHeight * 1.0f * 20 / bgHeight);
        currentLp.bottomMargin = (int) (headerHeight * 1.0f * 20 / bgHeight);
        tvCurrentLimitTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                headerHeight * 1.0f * 42 / bgHeight);

        LinearLayout.LayoutParams repayNowTitleLp =
                (LinearLayout.LayoutParams) tvRepaymentNowTitle.getLayoutParams();
        repayNowTitleLp.topMargin = (int) (headerHeight * 1.0f * 30 / bgHeight);

        LinearLayout.LayoutParams amountLp =
                (LinearLayout.LayoutParams) tvOutstandingAmountTitle.getLayoutParams();
        amountLp.topMargin = (int) (headerHeight * 1.0f * 39 / bgHeight);

        tvRepaymentNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerHeight * 1.0f * 56 / bgHeight);
        tvRepaymentNowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                headerHeight * 1.0f * 42 / bgHeight);

        tvOutstandingAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                headerHeight * 1.0f * 56 / bgHeight);
        tvOutstandingAmountTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                headerHeight * 1.0f * 42 / bgHeight);
    }

    private void setupTabAndPager() {

        // Two listeners keep tab and pager in step: a tab selection moves the pager, and any page
        // change, including a swipe, selects the matching tab.
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                mTab.setCurrentTab(position);
            }
        });
    }


    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    /**
     * A null bill means no credit yet: the limit text becomes a prompt and the repayment row and
     * limit title are hidden, while creditLocked keeps its previous value.
     */
    public void showBillInfo(HBillListEntity.BillListInfo bill) {
        Logger.debug(TAG, "DATA:" + bill);
        if (null == bill) {
            tvCurrentLimit.setText("请先去首页激活额度");
            llRepayParent.setVisibility(View.GONE);
            tvCurrentLimitTitle.setVisibility(View.GONE);
        } else {
            llRepayParent.setVisibility(View.VISIBLE);
            tvCurrentLimitTitle.setVisibility(View.VISIBLE);
            tvCurrentLimit.setText(bill.credit);
            tvRepaymentNow.setText(bill.curr_stage_amount);
            tvOutstandingAmount.setText(bill.stage_total_amount);
            // Remembered for onClick, and the background switches to the locked image so the state
            // is visible.
            creditLocked = bill.credit_lock;
            if (bill.credit_lock) {
                ivBg.setImageResource(R.drawable.bg_limit_lock_header);
            } else {
                ivBg.setImageResource(R.drawable.bg_limit_header);
            }
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    public void onClick(View view) {
        if (view == ivBg) {
            // Tapping the header background only reacts while credit is locked.
            if (this.creditLocked) {
                showOverdueDialog();
            }
        } else if (view == tvTips) {

        }
    }

    private void showOverdueDialog() {
        // A single acknowledge button whose action is empty.
        showSimpleDialog(Integer.MAX_VALUE, getString(R.string.common_tips),
                "尊敬的用户，您有逾期账单未支付，当前账户为冻结状态不能支付，请您偿还逾期账单!",
                new String[]{getString(R.string.common_i_know)}, new ActionListener[]{new ActionListener() {
                    @Override
                    public void onAction() {
                    }
                }});
    }

    /**
     * Serves the fragments already built in billFragments rather than creating them, so getItem
     * returns the same instance for a position each time.
     */
    private class BillPagerAdapter extends FragmentPagerAdapter {

        public BillPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int i) {
            return billFragments.get(i);
        }

        @Override
        public int getCount() {
            return billFragments.size();
        }
    }
}
