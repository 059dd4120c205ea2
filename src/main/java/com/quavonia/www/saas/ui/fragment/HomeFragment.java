/*
 * Drives the home screen: the star card banner, the latest repayment bill, a two-column grid of
 * rights items, a header scan button and an app upgrade check. onReload builds the banner and grid
 * once, wires the listeners and starts two requests: loadHomeCard and checkNewVersion. Each
 * successful home response is passed to refreshHomeCard, showRepayOrder and updateRights in that
 * order. Pull-to-refresh, some event bus codes and an OK result for request 10004 all call
 * loadHomeCard again. The first entry of bannerEntities holds the current purchase and audit
 * state, which the click handlers and the grid binding read later.
 */
package com.quavonia.www.saas.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.domain.customer.HomeBannerEntity;
import com.quavonia.www.saas.domain.entity.HHomeCardEntity;
import com.quavonia.www.saas.domain.entity.HNewVersionEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.ActiveAccountActivity;
import com.quavonia.www.saas.ui.activity.ActiveResultActivity;
import com.quavonia.www.saas.ui.activity.BillDetailActivity;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.ScanningActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.ClipboardUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.ScreenUtil;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.customer.HomeImageBanner;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页主页
 */
public class HomeFragment extends BaseDialogFragment implements View.OnClickListener {
    protected static final String TAG = HomeFragment.class.getSimpleName();
    //金刚区
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.banner_home)
    HomeImageBanner bannerHome;
    @BindView(R.id.iv_buy_card)
    ImageView ivBuyCard;
    @BindView(R.id.refresh_home)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rl_repay_parent)
    RelativeLayout rlRepayParent;
    @BindView(R.id.v_space)
    View vSpace;
    @BindView(R.id.v_space2)
    View vLine;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.header_home)
    SuperHeaderView mHeader;
    //数据源
    private List<HomeBannerEntity> bannerEntities;
    /**
     * Created once in onReload and kept across reloads; its item at position 4 is the special card
     * entry that spans both grid columns.
     */
    private MultipleItemQuickAdapter rightsAdapter;
    /**
     * Cached from the latest successful response so that a tap on the repayment row can open the
     * first order's bill.
     */
    private List<HHomeCardEntity.RepayOrderInfo> repayOrders;
    //标记已显示审核未通过弹窗
    private boolean auditTipShown;
    //信息监听回调
    private CreditStatusListener creditListener;

    /**
     * 更换首页的星卡信息及当前是否已经开通当前卡
     */
    private void refreshHomeCard(HHomeCardEntity.HomeCardInfo info) {
        // The list can still be null if no reload has run yet, so it is created here before either
        // branch clears or fills it.
        if (bannerEntities == null) {
            bannerEntities = new ArrayList<>();
        }
        //当前用户还没有星卡信息
        if (0 == info.is_buy) {
            List<HHomeCardEntity.StarCardsInfo> star_cards = info.star_cards;
            // If the user has not bought a card and the response holds no star cards, the list is
            // not cleared, so the banner keeps showing its previous entries.
            if (star_cards != null && star_cards.size() > 0) {
                bannerEntities.clear();
                for (int i = 0; i < star_cards.size(); i++) {
                    HomeBannerEntity entity = new HomeBannerEntity();
                    entity.is_buy = info.is_buy;
                    // The entries copy only the fields shown here, and the banner click later
                    // reads href from the tapped position.
                    entity.id = star_cards.get(i).id;
                    entity.card_type = star_cards.get(i).card_type;
                    entity.name = star_cards.get(i).name;
                    entity.card_url = star_cards.get(i).banner;
                    entity.href = star_cards.get(i).href;
                    bannerEntities.add(entity);
                }
            }
            ivBuyCard.setVisibility(View.VISIBLE);
            // 未购卡(含退出登录后)额度不是激活状态
            if (creditListener != null) {
                // Reports inactive credit whenever no card is bought, which includes a reload
                // after logout.
                creditListener.onCreditStatusChanged(false);
            }
        } else {
            // Once a card is bought, the banner shows only this single entry, so every index-0
            // read elsewhere gets the bought card.
            bannerEntities.clear();
            HomeBannerEntity entity = new HomeBannerEntity();
            entity.audit_status = info.audit_status;
            entity.audit_status_desc = info.audit_status_desc;
            entity.star_quota = info.star_quota;
            entity.card_name = info.card_name;
            entity.card_no = info.card_no;
            entity.card_type = info.card_type;
            entity.orderid = info.orderid;
            entity.credit_amount = info.credit_amount;
            entity.credit = info.credit;
            entity.etime = info.etime;
            entity.uname = info.uname;
            entity.no_pass_term = info.no_pass_term;
            entity.no_pass_audit = info.no_pass_audit;
            entity.is_expire_90 = info.is_expire_90;
            entity.is_bind_bank = info.is_bind_bank;
            entity.is_buy = info.is_buy;

            bannerEntities.add(entity);
            if (creditListener != null) {
                //当前卡是否是激活状态
                creditListener.onCreditStatusChanged(info.audit_status == 4);
            }
            //显示没通过弹窗
            if (entity.audit_status == 3 && !auditTipShown) {
                // Delays the dialog by 800 ms after the refresh. The flag below is set at once, so
                // repeated refreshes in this fragment instance never queue a second dialog. A
                // fragment that has left its activity by then shows none.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the delay ran; getString and
                        // the dialog both need it to be attached.
                        if (!isAdded()) {
                            return;
                        }
                        showTipDialog(1, R.drawable.icon_dialog_checking_tips, getString(R.string.common_checking_tips), getString(R.string.home_audit_failed), getString(R.string.common_i_know));
                    }
                }, 800L);

                // The flag is set when the dialog is posted, not when it is shown, so a detach
                // during the delay means no dialog is ever shown for this instance.
                auditTipShown = true;
            }
            ivBuyCard.setVisibility(View.GONE);
        }
        // setRefresh comes before setSource and startScroll. The auto-scroll flag is set before
        // the start, so a single bought card stays still. Several unbought cards rotate.
        bannerHome.setRefresh();
        bannerHome.setSource(bannerEntities);
        bannerHome.setAutoScrollEnable(0 == info.is_buy);
        bannerHome.startScroll();
    }

    /**
     * 显示账单信息
     */
    private void showRepayOrder(List<HHomeCardEntity.RepayOrderInfo> list) {
        // Only the first order is shown; an empty or null list hides the whole repayment row.
        if (list != null && list.size() > 0) {
            HHomeCardEntity.RepayOrderInfo info = list.get(0);
            rlRepayParent.setVisibility(View.VISIBLE);
            tvPayTime.setText(info.stage_date);
            //修饰价格，根据特定颜色切换值
            String costStr = getString(R.string.home_repay_price, info.pay_price);
            // Colors from the fourth character up to, but not including, the last one. The first
            // three characters and the final character of the formatted string keep the default
            // color. The string must be at least four characters long for this range to be valid.
            SpannableString mSpannable = new SpannableString(costStr);
            mSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color
                    .color_ff5e5e)), 3, costStr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPayPrice.setText(mSpannable);
        } else {
            rlRepayParent.setVisibility(View.GONE);
        }
    }

    /**
     * 权益列表
     */
    private void updateRights(List<HHomeCardEntity.RightsInfo> list) {
        if (list != null && list.size() > 0) {
            //首项移到第 5 位，该位置占两列；不足 5 项时移到末位
            list.add(Math.min(4, list.size() - 1), list.remove(0));
            rightsAdapter.replaceData(list);
        } else {
            // The fallback for a null or empty list. It uses the fixed index 4, so buildList must
            // return at least five items.
            ArrayList<HHomeCardEntity.RightsInfo> rightsInfos = HHomeCardEntity.buildList();
            rightsInfos.add(4, rightsInfos.remove(0));
            rightsAdapter.replaceData(rightsInfos);
        }
    }

    /**
     * 设置轮播图及权益列表的点击监听
     */
    private void initListeners() {
        bannerHome.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored until some banner data exists.
                if (bannerEntities == null || bannerEntities.size() <= 0) {
                    return;
                }

                // Entry 0 decides the branch. For an unbought card, the URL comes from the tapped
                // position, because that is the only case with one entry per card.
                HomeBannerEntity entity = bannerEntities.get(0);
                //未领取星卡
                if (entity.is_buy == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_common_type", 20000);
                    bundle.putString("key_common_string", bannerEntities.get(position).href);
                    navigateForResult(WebViewActivity.class, 10004, bundle);
                } else if (entity.is_buy == 1) {
                    // Status 1 opens activation for a result. Statuses 3 and 5 open the result
                    // page with their reason texts. Any other status does nothing on a tap.
                    if (entity.audit_status == 1) {
                        navigateForResult(ActiveAccountActivity.class, 10002);
                    } else if (entity.audit_status == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_common_type", 3);
                        bundle.putString("key_common_string", entity.no_pass_audit);
                        navigateTo(ActiveResultActivity.class, bundle);
                    } else if (entity.audit_status == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_common_type", 5);
                        bundle.putString("key_common_string", entity.no_pass_term);
                        navigateTo(ActiveResultActivity.class, bundle);
                    }
                }
            }
        });

        //金刚区事件监听
        rightsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap on a grid item opens the item's jump_url in the web view. The tap on
                // tv_desc inside the special item is handled separately below.
                Object item = adapter.getItem(position);
                if (item instanceof HHomeCardEntity.RightsInfo) {
                    HHomeCardEntity.RightsInfo info = (HHomeCardEntity.RightsInfo) item;
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", info.jump_url);
                    navigateTo(WebViewActivity.class, bundle);
                }
            }
        });
        //金刚区按钮点击
        rightsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (bannerEntities == null || bannerEntities.size() <= 0) {
                    return;
                }

                HomeBannerEntity entity = bannerEntities.get(0);
                //未领取星卡
                if (entity.is_buy == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_common_type", 20000);
                    bundle.putString("key_common_string", entity.href);
                    navigateForResult(WebViewActivity.class, 10004, bundle);
                } else if (1 == entity.is_buy) {
                    // Statuses 1 and 5 both count as awaiting activation, which matches the "go
                    // active" label set in bindRightsItem.
                    if ((entity.audit_status == 1 || entity.audit_status == 5)) {
                        navigateForResult(ActiveAccountActivity.class, 10002);
                    } else if (entity.audit_status == 4) {
                        ((MainActivity) getActivity()).selectTab(1);
                    }
                }
            }
        });
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        //下拉刷新回调
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadHomeCard();
            }
        });
    }

    /**
     * 加载主页信息
     */
    private void loadHomeCard() {
        // Both outcomes stop the refresh and load-more spinners first, so a pull-to-refresh never
        // stays open. A null response changes nothing else on screen.
        RequestManager.getInstance().getHomeIndex(new EngineCallback<HHomeCardEntity>(new GsonParser()) {
            @Override
            public void onResponse(HHomeCardEntity response, int id) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        HHomeCardEntity.HomeCardInfo homeCardInfo = response.data;
                        //更新星卡
                        refreshHomeCard(homeCardInfo);
                        //更新账单
                        repayOrders = homeCardInfo.repay_order;
                        // The cache is assigned before the row is drawn, so the click handler and
                        // the visible bill always refer to the same list.
                        showRepayOrder(homeCardInfo.repay_order);
                        //更新权益列表
                        updateRights(homeCardInfo.rights_list);
                        // The scan icon is shown only for a logged-in session and is re-checked on
                        // each reload, so login and logout events update it.
                        if (UserSession.getInstance().isLoggedIn()) {
                            mHeader.setRightVisible(true);
                            mHeader.setRightIvIcon(R.drawable.icon_home_scanning);
                        } else {
                            mHeader.setRightVisible(false);
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first. The default rights grid is loaded only when
                // the network is unavailable; other errors leave the grid unchanged.
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("请先连接网络");
                    updateRights(null);
                }
            }
        });
    }

    /**
     * 检查升级信息
     */
    private void checkNewVersion() {
        RequestManager.getInstance().checkAppUpgrade(new EngineCallback<HNewVersionEntity>(new GsonParser()) {
            @Override
            public void onResponse(HNewVersionEntity response, int id) {
                // A prompt appears only when is_update is nonzero and a download URL exists. A
                // coerce_upgrade of 1 gives a single-button dialog; any other value adds a dismiss
                // button with no action attached.
                if (response != null && response.isSuccess() && response.data != null) {
                    final HNewVersionEntity.NewVersionInfo info = response.data.update_upgrade;
                    if (info != null && info.is_update != 0 && !StringUtils.isEmpty(info.download)) {
                        //强制更新
                        if (response.data.coerce_upgrade == 1) {
                            showAlertDialog(R.drawable.icon_dialog_new_version, "升级提示", getString(R.string
                                    .common_new_version_tips, info.title, info.desp), new String
                                    []{"马上升级"}, new ActionListener() {
                                @Override
                                public void onAction() {
                                    ClipboardUtils.openDownloadUrl(getActivity(), info.download);
                                }
                            });
                        } else {
                            showConfirmDialog(R.drawable.icon_dialog_new_version, "升级提示", getString(R.string
                                    .common_new_version_tips, info.title, info.desp), new String
                                    []{"稍后提醒", "马上升级"}, 2, new ActionListener[]{null, new ActionListener() {
                                @Override
                                public void onAction() {
                                    ClipboardUtils.openDownloadUrl(getActivity(), info.download);
                                }
                            }});
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onReload() {
        // Shows placeholder banner data with scrolling off until loadHomeCard replaces it.
        bannerEntities = HomeBannerEntity.buildList();
        bannerHome.setSource(bannerEntities);
        bannerHome.setAutoScrollEnable(false);
        bannerHome.startScroll();

        // The adapter is created only once, so a second reload keeps the same adapter and its data
        // until the next response replaces them.
        if (rightsAdapter == null) {
            rightsAdapter = new MultipleItemQuickAdapter(null);
        }

        rvHome.setNestedScrollingEnabled(false);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The grid has 2 columns, and position 4 spans both of them. This matches the slot where
        // updateRights places the first item.
        rightsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return i == 4 ? 2 : 1;
            }
        });
        rvHome.setLayoutManager(gridLayoutManager);
        rvHome.setAdapter(rightsAdapter);

        // Listeners go on before loadHomeCard so they are in place when the first response
        // arrives. They read bannerEntities when they fire, not when they are set.
        initListeners();
        initRefresh();
        loadHomeCard();
        //检测升级信息
        checkNewVersion();
    }

    @Override
    protected void onVisible() {
        // The banner view may not be bound yet when the visibility callbacks run, so both
        // callbacks check it for null.
        if (bannerHome != null) {
            bannerHome.goOnScroll();
        }
    }

    @Override
    protected void onInvisible() {
        if (bannerHome != null) {
            bannerHome.pauseScroll();
        }
    }

    @Override
    protected View createLoadingTarget() {
        // Returns null, so no view is marked as the loading target.
        return null;
    }

    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(headerListener);
        ViewGroup.LayoutParams layoutParams = vSpace.getLayoutParams();
        int statusBarColor;
        // Fills the top spacer with a color chosen by API level and sizes it to the status bar
        // height. The height change is written into the existing LayoutParams object.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            statusBarColor = ContextCompat.getColor(getActivity(), R.color
                    .common_status_bar_color);
        } else {
            statusBarColor = ContextCompat.getColor(getActivity(), R.color.write);
        }
        vSpace.setBackgroundColor(statusBarColor);
        layoutParams.height = ScreenUtil.getStatusBarHeight(getActivity());

        rlRepayParent.setOnClickListener(this);
        ivBuyCard.setOnClickListener(this);
    }

    private SuperHeaderView.HeaderViewClickListener headerListener = new SuperHeaderView
            .HeaderViewClickListener() {
        @Override
        public void onLeftClick(View leftIV) {

        }

        @Override
        public void onMiddleClick(View rightIV) {

        }

        @Override
        public void onRightClick(View rightIV) {
            // A guest is sent to login. A logged-in user who has an activated card that is flagged
            // is_expire_90 gets a type 2 tip, whose button opens activation. Any other logged-in
            // state opens the scanner, and nothing happens while the banner list is empty.
            if (!UserSession.getInstance().isLoggedIn()) {
                navigateTo(LoginActivity.class);
            } else {
                if (bannerEntities != null && bannerEntities.size() > 0) {
                    HomeBannerEntity entity = bannerEntities.get(0);
                    if (entity.is_buy == 1 && entity.audit_status == 4 && entity.is_expire_90) {
                        showTipDialog(2, R.drawable.icon_dialog_go_active, getString(R.string.common_checking_tips),
                                getString(R.string.home_is_expire_90), getString(R.string.common_re_active));
                    } else {
                        navigateTo(ScanningActivity.class);
                    }
                }
            }

        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult:" + this);
        // Only an OK result for 10004, the card purchase web page, reloads the data. Results for
        // 10002 and 10003 are not handled here; the event bus codes cover those refreshes.
        if (resultCode == Activity.RESULT_OK) {
            if (10004 == requestCode) {
                loadHomeCard();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host is MainActivity, and the cast requires
        // MainActivity to implement CreditStatusListener. For other hosts it stays null and
        // refreshHomeCard skips the callbacks.
        if (context instanceof MainActivity) {
            creditListener = (CreditStatusListener) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        if (rlRepayParent == v) {
            // Opens the first cached order, the same one showRepayOrder displays.
            if (repayOrders != null && repayOrders.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("key_common_id", repayOrders.get(0).id);
                navigateForResult(BillDetailActivity.class, 10003, bundle);
            }
        } else if (ivBuyCard == v) {
            if (bannerEntities != null && bannerEntities.size() > 0) {
                HomeBannerEntity entity = bannerEntities.get(0);
                // The purchase link acts only while no card is bought; refreshHomeCard also hides
                // it after purchase.
                if (entity.is_buy == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_common_type", 20000);
                    bundle.putString("key_common_string", entity.href);
                    navigateForResult(WebViewActivity.class, 10004, bundle);
                }
            }
        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        if (eventMessage != null) {
            Logger.debug(TAG, "onEventComing:" + eventMessage.getCode());
            // Each of the six handled codes reloads the whole home data; other codes are only
            // logged.
            if (eventMessage.getCode() == EventMessage.LOGIN_SUCCESS || eventMessage.getCode() == EventMessage.LOGOUT ||
                    eventMessage.getCode() == EventMessage.CARD_BUY_SUCCESS || eventMessage.getCode() == EventMessage.CARD_ACTIVE_SUCCESS) {
                loadHomeCard();
            } else if (eventMessage.getCode() == EventMessage.REPAY_SUCCESS) {
                loadHomeCard();
            } else if (eventMessage.getCode() == EventMessage.CREDIT_CHANGED) {
                loadHomeCard();
            }
        }
    }

    /**
     * 多种样式的Adapter
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter {

        /**
         * Registers a single layout for item type 0, so every item is drawn with item_home_tab.
         */
        public MultipleItemQuickAdapter(List<HHomeCardEntity.RightsInfo> data) {
            super(data);
            addItemType(0, R.layout.item_home_tab);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Object item) {
            // The data must be RightsInfo; any other item type would fail this cast.
            HHomeCardEntity.RightsInfo info = (HHomeCardEntity.RightsInfo) item;
            bindRightsItem(viewHolder, info);
        }

        /**
         * 绑定权益列表数据
         */
        protected void bindRightsItem(BaseViewHolder helper, HHomeCardEntity.RightsInfo item) {
            // Each bind first resets the title, subtitle and notice icon, because recycled holders
            // keep the state of an earlier position.
            helper.setText(R.id.tv_title, item.cce_name).setText(R.id.tv_content, item.subtitle);
            //默认不显示提醒图标
            helper.setGone(R.id.iv_notice, false);
            //金刚区
            if (helper.getLayoutPosition() == 4) {
                //默认样式
                helper.setGone(R.id.tv_desc, true);
                // Binding reads the current bannerEntities at bind time, so the special item's
                // label follows the latest home response once replaceData rebinds the grid.
                if (bannerEntities != null && bannerEntities.size() > 0) {
                    HomeBannerEntity entity = bannerEntities.get(0);
                    //待激活
                    if (entity.audit_status == 1 || entity.audit_status == 5) {
                        helper.setText(R.id.tv_content, "尊享最高3万额度");
                        helper.setText(R.id.tv_desc, getString(R.string.common_go_active));
                        helper.setGone(R.id.iv_notice, true);
                        ((RoundTextView) helper.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat
                                .getColor(getContext(), R.color.appColor));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor
                                (getContext(), R.color.color_fda128));
                    } else if (entity.audit_status == 2) {
                        helper.setText(R.id.tv_content, "尊享最高3万额度");
                        helper.setText(R.id.tv_desc, getString(R.string.common_checking));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat
                                .getColor(getContext(), R.color.color_999999));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor
                                (getContext(), R.color.write));
                    }
                    //审核未通过
                    else if (entity.audit_status == 3) {
                        helper.setText(R.id.tv_content, "抱歉!你的授信未通过");
                        helper.setText(R.id.tv_desc, getString(R.string.common_not_pass));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat
                                .getColor(getContext(), R.color.color_999999));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor
                                (getContext(), R.color.write));
                    }
                    //审核成功
                    else if (entity.audit_status == 4) {
                        // Uses credit_amount directly as text, so the user sees the server's value
                        // unchanged.
                        helper.setText(R.id.tv_content, "可用额度" + entity.credit_amount + "元");
                        helper.setText(R.id.tv_desc, getString(R.string.common_look_at_credit));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat
                                .getColor(getContext(), R.color.appColor));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor
                                (getContext(), R.color.color_fda128));
                    } else {
                        helper.setText(R.id.tv_desc, getString(R.string.common_go_buying));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat
                                .getColor(getContext(), R.color.appColor));
                        ((RoundTextView) helper.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor
                                (getContext(), R.color.color_fda128));
                    }
                } else {
                    helper.setText(R.id.tv_desc, getString(R.string.common_go_buying));
                    ((RoundTextView) helper.getView(R.id.tv_desc)).getDelegate().setBackgroundColor(ContextCompat
                            .getColor(getContext(), R.color.appColor));
                    ((RoundTextView) helper.getView(R.id.tv_desc)).setTextColor(ContextCompat.getColor
                            (getContext(), R.color.color_fda128));
                }
            } else {
                // setGone with false hides the button for every ordinary item. A click listener is
                // still added to it, but it cannot be tapped while hidden.
                helper.setGone(R.id.tv_desc, false);
            }
            //tv_desc 点击事件
            helper.addOnClickListener(R.id.tv_desc);
            // The bundled icon is used only when there is no icon URL and iconId is nonzero;
            // otherwise cce_icon is passed to ImageLoader as is.
            if (StringUtils.isEmpty(item.cce_icon) && item.iconId != 0) {
                helper.setImageResource(R.id.iv_img, item.iconId);
            } else {
                ImageLoader.getInstance(getActivity()).load(item.cce_icon, (ImageView) helper.getView(R.id.iv_img));
            }
        }
    }

    /**
     * 活动授信信息状态监听
     */
    public interface CreditStatusListener {
        /**
         * Receives true only when a bought card has audit_status 4. It receives false for unbought
         * cards and for any other status.
         */
        void onCreditStatusChanged(boolean active);
    }

    /**
     * 展示提示弹窗
     */
    private void showTipDialog(final int type, int iconRes, String title, String content, String button) {
        // Type 1, the audit failure notice, has no button action. Type 2 opens activation for
        // result code 10002.
        showInfoDialog(iconRes, title, content, new String[]{button},
                new ActionListener[]{new ActionListener() {
                    @Override
                    public void onAction() {
                        //前去激活
                        if (type == 2) {
                            navigateForResult(ActiveAccountActivity.class, 10002);
                        }
                    }
                }});
    }
}
