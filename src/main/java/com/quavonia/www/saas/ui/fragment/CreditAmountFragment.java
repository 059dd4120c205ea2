/*
 * Shows the credit-limit screen: a header with the current limit, the amount due now and the
 * outstanding total, plus a tab strip that stays in step with a two-page ViewPager. initView
 * builds the tabs and pages, links tab and pager to each other, and resizes the header so its
 * height and text follow the background image's aspect ratio at full screen width. showBillInfo
 * fills the header from a bill record, or shows a prompt when there is none, and records the lock
 * state. Taps on the background read that state and show a dialog only when the credit is locked.
 * The bound views must exist before initView or showBillInfo runs.
 */
package com.quavonia.www.saas.ui.fragment;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 额度管理
 */
public class CreditAmountFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = CreditAmountFragment.class.getSimpleName();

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
     * Page list for the pager adapter, filled in initView. Its order must match the order of
     * CreditTabEntity.buildList(), because a tab's position is used directly as a page index.
     */
    private List<BaseFragment> fragments;//标签页
    /**
     * Set by showBillInfo and read by onClick. It stays false until bill data with a lock flag
     * arrives, so background taps do nothing before then.
     */
    private boolean creditLocked;

    @Override
    protected void onReload() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View createLoadingTarget() {
        // Returning null gives the base class no view to use as a loading target for this screen.
        return null;
    }

    @Override
    protected void initView() {
        mTab.setTabData(CreditTabEntity.buildList());
        fragments = new ArrayList<>();

        //add page
        BillRepayFragment billRepayFragment = new BillRepayFragment();
        fragments.add(billRepayFragment);
        BillRecordFragment billRecordFragment = new BillRecordFragment();
        fragments.add(billRecordFragment);

        // Child fragment manager is used because these pages are nested inside this fragment. The
        // fragments list must be filled before the adapter is set, since getCount reads its size.
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        initTabListeners();

        ivBg.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        scaleHeader();
    }

    //按背景图比例缩放顶部header及其中控件
    private void scaleHeader() {
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and does
        // not load the bitmap into memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.bg_limit_header, options);
        int bgWidth = options.outWidth;
        int bgHeight = options.outHeight;
        Logger.debug(TAG, "bgWidth:" + bgWidth + ",bgHeight:" + bgHeight);

        // Computed in float to avoid integer division. Example: a 1080x540 background gives ratio
        // 0.5, so a 720 px wide screen gets a 360 px header.
        float ratio = 1.0f * bgHeight / bgWidth;
        int height = (int) (ratio * ScreenUtil.getScreenWidth(getActivity()));//按照比例设置 顶部headerView的高度
        //header
        rlLimitHeader.getLayoutParams().height = height;
        // The header and its background image get the same height, so the image covers the header
        // exactly.
        ivBg.getLayoutParams().height = height;

        //tvTitle
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        // Each constant is scaled by height / bgHeight, so spacing keeps its proportion to the
        // image. Example: height 360 and bgHeight 540 give a top margin of 360*99/540 = 66 px.
        layoutParams.topMargin = (int) (1.0f * height * 99 / bgHeight);
        // Text size is set in raw pixels so it scales with the header and not with the font-scale
        // setting. With the same numbers, 360*54/540 gives 36 px.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 54 / bgHeight);

        //tvCurrentLimit
        RelativeLayout.LayoutParams layoutParams1 =
                (RelativeLayout.LayoutParams) tvCurrentLimit.getLayoutParams();
        layoutParams1.topMargin = (int) (1.0f * height * 42 / bgHeight);
        tvCurrentLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 80 / bgHeight);
        //tvCurrentLimitTitle
        RelativeLayout.LayoutParams layoutParams2 =
                (RelativeLayout.LayoutParams) tvCurrentLimitTitle.getLayoutParams();
        layoutParams2.topMargin = (int) (1.0f * height * 20 / bgHeight);
        layoutParams2.bottomMargin = (int) (1.0f * height * 20 / bgHeight);
        tvCurrentLimitTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 42 / bgHeight);

        //llRepayParent
        //tvRepaymentNowTitle
        LinearLayout.LayoutParams layoutParams3 =
                (LinearLayout.LayoutParams) tvRepaymentNowTitle.getLayoutParams();
        // These titles are cast to LinearLayout params, not RelativeLayout params. The cast must
        // match each view's real parent type, or it throws ClassCastException.
        layoutParams3.topMargin = (int) (1.0f * height * 30 / bgHeight);
        //tvOutstandingAmountTitle
        LinearLayout.LayoutParams layoutParams4 =
                (LinearLayout.LayoutParams) tvOutstandingAmountTitle.getLayoutParams();
        layoutParams4.topMargin = (int) (1.0f * height * 39 / bgHeight);

        tvRepaymentNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 56 / bgHeight);
        tvRepaymentNowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 42 / bgHeight);
        tvOutstandingAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 56 / bgHeight);
        tvOutstandingAmountTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * height * 42 / bgHeight);
    }

    private void initTabListeners() {
        //tab's listener
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and onPageSelected below moves the tab strip on swipes,
                // which keeps the two in step both ways.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //viewPager's listener
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
    protected int getLayoutResId() {
        return R.layout.fragment_credit_amount;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the bound fields. The tips view is
        // registered but its branch does nothing.
        if (v == ivBg) {
            // The overdue dialog opens only when the last bill data showed the credit as locked.
            if (creditLocked) {
                showOverdueDialog();
            }
        } else if (v == tvTips) {

        }
    }

    //接收event
    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    private void showOverdueDialog() {
        showInfoDialog(Integer.MAX_VALUE,
                getString(R.string.common_tips), "尊敬的用户，您有逾期账单未支付，当前账户为冻结状态不能支付，请您偿还逾期账单!",
                new String[]{getString(R.string.common_i_know)},
                new ActionListener[]{
                        new ActionListener() {
                            @Override
                            public void onAction() {

                            }
                        }
                });
    }

    public void showBillInfo(HBillListEntity.BillListInfo info) {
        Logger.debug(TAG, "DATA:" + info);
        // A null record is treated as having no activated limit. The prompt goes in the limit
        // field, and the repayment row and limit title are hidden.
        if (info == null) {
            tvCurrentLimit.setText("请先去首页激活额度");
            llRepayParent.setVisibility(View.GONE);
            tvCurrentLimitTitle.setVisibility(View.GONE);
        } else {
            // These views are made visible again because an earlier null call may have hidden
            // them.
            llRepayParent.setVisibility(View.VISIBLE);
            tvCurrentLimitTitle.setVisibility(View.VISIBLE);
            tvCurrentLimit.setText(info.credit);
            tvRepaymentNow.setText(info.curr_stage_amount);
            tvOutstandingAmount.setText(info.stage_total_amount);

            // Kept in sync with the header image so onClick can decide whether to show the overdue
            // dialog.
            creditLocked = info.credit_lock;
            if (info.credit_lock) {//冻结
                // scaleHeader measured only bg_limit_header, so the lock image is shown at the
                // height computed from that image's ratio.
                ivBg.setImageResource(R.drawable.bg_limit_lock_header);
            } else {//正常
                ivBg.setImageResource(R.drawable.bg_limit_header);
            }
        }


    }

    /**
     * Inner adapter that serves pages straight from the outer fragments list. getCount is its
     * size, 2 after initView.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
