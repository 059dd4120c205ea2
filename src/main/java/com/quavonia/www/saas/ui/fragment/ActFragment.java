/*
 * Shows a paged list of activities under a banner and a filter menu, optionally narrowed to one
 * coupon. Loading starts with the banner request. Its success adds the banner and menu headers,
 * fills the menu categories and then requests list page 0 with the current filter, while load-more
 * asks for later pages. The mRefreshing flag decides whether the next list response replaces or
 * appends rows: refresh and menu picks set it, and load-more clears it. A pinned DropDownMenu is
 * shown or hidden from the scroll position of the header item, and tapping an in-list tab scrolls
 * the list and then opens that tab on the pinned menu.
 */
package com.quavonia.www.saas.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.domain.customer.ActFilterEntity;
import com.quavonia.www.saas.domain.entity.HActBannerEntity;
import com.quavonia.www.saas.domain.entity.HActListEntity;
import com.quavonia.www.saas.domain.entity.HCateEntity;
import com.quavonia.www.saas.domain.entity.HPageEntity;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.activity.CouponActActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.ScreenUtil;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.banner.ActImageBanner;
import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.quavonia.www.saas.view.menu.adapter.DropDownMenuAdapter;
import com.quavonia.www.saas.view.menu.listener.MenuSelectListener;
import com.quavonia.www.saas.view.menu.entity.FilterData;
import com.quavonia.www.saas.view.menu.view.FixedTabIndicator;
import com.quavonia.www.saas.view.mine.PileLayout;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * Implements MenuSelectListener so the drop-down menu reports picks to onMenuSelected.
 */
public class ActFragment extends BaseFragment implements MenuSelectListener {

    @BindView(R.id.rv_act)
    RecyclerView mRecyclerView;

    @BindView(R.id.v_space)
    View mSpace;

    @BindView(R.id.menu_filter)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.header_act)
    SuperHeaderView mHeader;

    /**
     * Tab row inside the menu header; null until the first successful banner response, hence the
     * null checks before it is used.
     */
    private FixedTabIndicator mTabIndicator;

    private ActivityListAdapter mAdapter;

    private DropDownMenuAdapter mMenuAdapter;

    /**
     * Filter sent with each list request; onMenuSelected edits it in place, and refresh swaps in a
     * fresh one that keeps only coupon_id.
     */
    private ActFilterEntity mFilter;

    private View mFooterView;

    /**
     * Last page number taken from the server's page.page; load-more requests the next one, and a
     * failed load-more steps it back.
     */
    private int mCurrentPage;

    /**
     * The banner and menu header views are made on the first successful banner response and then
     * reused, so later refreshes add no duplicate headers.
     */
    private View mBannerView;

    private ActImageBanner mBanner;

    private View mMenuView;

    /**
     * True when the next list response should replace rows (refresh, menu pick), false when it
     * appends (load-more); starting true makes the first page replace.
     */
    private boolean mRefreshing = true;

    /**
     * Coupon from the arguments, copied into every new filter.
     */
    private String mCouponId;

    public static Fragment newInstance(String couponId) {
        ActFragment fragment = new ActFragment();
        Bundle bundle = new Bundle();
        // onViewCreated reads the id back under this same key.
        bundle.putString("key_common_string", couponId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default yields "" when the key is absent or holds null; with no
            // arguments at all, mCouponId stays null and the header is left unchanged.
            mCouponId = bundle.getString("key_common_string", "");
            // Expects initView to have created mFilter already.
            mFilter.coupon_id = mCouponId;
            // The back arrow shows only for a non-empty coupon id, and onLeftClick finishes the
            // host only when it is a CouponActActivity.
            mHeader.setLeftVisible(!StringUtils.isEmpty(mCouponId));
            mHeader.setLeftIvIcon(R.drawable.icon_arrow_back_write);
        }
    }

    /**
     * 滚动到指定下标位置
     */
    private void scrollToPosition(RecyclerView recyclerView, int n) {
        // The first and last attached children give the range of positions currently on screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (n < firstItem) {
            // Target above the range: LinearLayoutManager's scrollToPosition brings it in at the
            // top edge.
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // Target in range: scrolling by the child's top offset puts it at the top. Example:
            // first visible 3, n 5, child index 2 with top 400px gives scrollBy(0, 400).
            int movePosition = n - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.scrollBy(0, top);
            }
        } else {
            // Target below the range: scrollToPosition only brings it in at the bottom edge, so
            // pendingJump makes the next onScrolled call this method again, where the middle
            // branch aligns it to the top.
            recyclerView.scrollToPosition(n);
            targetPosition = n;
            pendingJump = true;
        }
    }

    /**
     * Target and flag for the second step of a below-range jump; onScrolled consumes them.
     */
    int targetPosition;
    boolean pendingJump;

    private void initListeners() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                FragmentActivity activity = getActivity();
                if (activity instanceof CouponActActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingJump) {
                    // 处于可见范围
                    pendingJump = false;
                    scrollToPosition(mRecyclerView, targetPosition);
                }
                // A 43dp threshold in pixels, for example about 129px at density 3.0.
                int maxVisibleHeight = DensityUtils.dp2px(context, 43);
                // When the header item at position 0 is not attached, findViewByPosition returns
                // null and topY falls back to 0, which shows the pinned menu.
                View firstItemView = recyclerView.getLayoutManager().findViewByPosition(0);
                int topY = firstItemView != null ? firstItemView.getBottom() : 0;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                //列表滚动后使其置顶
                if (topY > maxVisibleHeight && firstVisibleItem < 1) {
                    // With a 129px threshold, a header bottom at 300px while position 0 is first
                    // visible hides the pinned menu. A bottom at 100px, or any later first item,
                    // shows it.
                    isTabBarVisible = false;
                    mDropDownMenu.setVisibility(View.GONE);
                } else {
                    isTabBarVisible = true;
                    mDropDownMenu.setVisibility(View.VISIBLE);
                }
                // Runs after isTabBarVisible is updated, so a menu opening asked for by
                // scrollToMenu waits until the scroll has made the pinned menu visible.
                applyPendingScroll();
            }
        });
        // Pull-to-refresh reloads the banner and menu, which then requests page 0. The filter
        // field is replaced before that async callback reads it, so the reload uses a fresh filter
        // (still limited to the coupon) with the default tab titles.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshing = true;
                loadBannerAndMenu();
                mFilter = new ActFilterEntity();
                mFilter.coupon_id = mCouponId;
                if (mTabIndicator != null) {
                    mTabIndicator.setTitles(FilterData.buildActFilterTitles());
                }
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appending mode. If the request fails, onError sets mCurrentPage back to the sent
                // page minus one: for example, 2 sends page 3 and a failure returns it to 2.
                mRefreshing = false;
                mCurrentPage = mCurrentPage + 1;
                loadActivities(mCurrentPage, mFilter);
                Logger.debug("ttsy", "nextPage:" + mCurrentPage);
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_act;
    }

    /**
     * 列表弹窗条目选中
     */
    @Override
    public void onMenuSelected(int position, HCateEntity entity, String tabText) {
        // The picked name goes to both the pinned menu's indicator and the in-list tab row, so the
        // two rows read the same.
        mDropDownMenu.setPositionIndicatorText(position, entity.name);
        mDropDownMenu.closeMenu();
        mTabIndicator.setPositionText(position, entity.name);
        // Tab 0 sets three filter fields from one category, tabs 1 and 2 set order and age, and
        // any other position changes no field but still reloads.
        if (position == 0) {
            mFilter.act_official = entity.officialType;
            mFilter.act_type = entity.o2oType;
            mFilter.act_cate = entity.filterType;
        } else if (position == 1) {
            mFilter.order = entity.filterType;
        } else if (position == 2) {
            mFilter.age = entity.filterType;
        }
        // A pick always reloads from page 0 and replaces the rows; mCurrentPage then follows the
        // response's page.
        mRefreshing = true;
        loadActivities(0, mFilter);
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams layoutParams = mSpace.getLayoutParams();
        // Below API 23 the status-bar spacer uses common_status_bar_color, otherwise appColor.
        int color = android.os.Build.VERSION.SDK_INT < 23 ? R.color.common_status_bar_color : R.color.appColor;
        mSpace.setBackgroundColor(ContextCompat.getColor(getActivity(), color));

        // The spacer is sized to the status bar height so the content starts below it.
        layoutParams.height = ScreenUtil.getStatusBarHeight(getActivity());

        // Adapters and filter are created only when null, so a repeated initView on the same
        // instance keeps the list data and filter choices.
        if (mAdapter == null) {
            mAdapter = new ActivityListAdapter(R.layout.item_activity_list);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        if (mMenuAdapter == null) {
            mMenuAdapter = new DropDownMenuAdapter(getActivity(), FilterData.buildActFilterTitles().toArray(new String[0]), this);
        }
        mDropDownMenu.setMenuAdapter(mMenuAdapter);

        initListeners();

        if (mFilter == null) {
            mFilter = new ActFilterEntity();
        }

    }

    /**
     * Tab index that scrollToMenu asks to open; -1 until the first tab tap.
     */
    int mPendingMenuIndex = -1;
    /**
     * isTabBarVisible mirrors the pinned menu visibility last set in onScrolled, and pendingScroll
     * marks a menu opening that waits for it.
     */
    boolean isTabBarVisible, pendingScroll;

    /**
     * 滚动到筛选菜单并展开对应的tab
     */
    private void scrollToMenu(int position) {
        // Acts only while the header item at position 0 is attached; otherwise a tab tap does
        // nothing.
        View topView = mRecyclerView.getLayoutManager().findViewByPosition(0);
        if (topView != null) {
            int bottom = topView.getBottom();
            int height = DensityUtils.dp2px(context,43);
            //首先使其头部不可见,然后展开点击的tab
            int scrollY = bottom - height;
            // The scroll moves the header's bottom up to 43dp from the top. Example: a bottom of
            // 600px with 43dp as 129px gives scrollBy(0, 471), after which onScrolled finds the
            // pinned menu visible and applyPendingScroll opens the tab.
            mPendingMenuIndex = position;
            pendingScroll = true;
            mRecyclerView.scrollBy(0, scrollY);
        }
    }

    private void applyPendingScroll() {
        if (pendingScroll) {
            if (isTabBarVisible) {
                // Cleared before posting so that later scroll events do not open the menu again.
                pendingScroll = false;
                // Both delayed calls read mPendingMenuIndex when they run after 100ms, not when
                // they are posted.
                mDropDownMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDropDownMenu.showMenu(mPendingMenuIndex);
                    }
                }, 100);
                if (mTabIndicator != null) {
                    mTabIndicator.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTabIndicator.selectTab(mPendingMenuIndex);
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * 加载banner和菜单
     */
    private void loadBannerAndMenu() {
        // The banner and menu headers are created once, banner first, so the banner stays at
        // adapter position 0, which onScrolled and scrollToMenu depend on. The list loads only
        // after a successful banner response; a null or unsuccessful response leaves the list
        // unrequested and ends the refresh.
        ApiClient.getInstance().getActBanners(new EntityCallback(new DefaultCallback()) {
            public void onSuccess(HActBannerEntity entity, int id) {
                if (entity == null) {
                    mRefresh.finishRefresh();
                    return;
                }
                if (entity.isSuccess() && entity.data != null) {
                    if (mBannerView == null) {
                        mBannerView = createBannerView();
                        mBanner = (ActImageBanner) mBannerView.findViewById(R.id.course_banner);
                        // Banner taps are accepted but do nothing.
                        mBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                        mAdapter.addHeaderView(mBannerView);
                    }
                    // New banner data is applied on every successful response, whether the view is
                    // new or reused.
                    mBanner.setSource(entity.data.ads);
                    mBanner.setRefresh();
                    mBanner.startScroll();

                    if (mMenuView == null) {
                        mMenuView = createMenuView();
                        mTabIndicator = (FixedTabIndicator) mMenuView.findViewById(R.id.filter_de_normal);
                        // A tap on a tab in the list's own menu row scrolls until the pinned menu
                        // shows, then opens that tab there.
                        mTabIndicator.setOnItemClickListener(new FixedTabIndicator.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position, boolean clickSpinner) {
                                scrollToMenu(position);
                            }
                        });
                        mAdapter.addHeaderView(mMenuView);
                    }
                    // Titles reset to the defaults on every successful banner load, which drops
                    // names picked earlier.
                    mTabIndicator.setTitles(FilterData.buildActFilterTitles());
                    // Categories from the banner response feed the drop-down lists, and
                    // refreshMenu redraws them before the first page is requested.
                    mMenuAdapter.setData(entity.data.cate_list);
                    mDropDownMenu.refreshMenu();
                    loadActivities(0, mFilter);
                } else {
                    mRefresh.finishRefresh();
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                // A toast appears only when no network is available; other errors just end the
                // indicators.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("请先连接网络");
                }
            }

            @Override
            public void onResponse(Object o, int id) {
                // Casts the response to HActBannerEntity and handles it in onSuccess; a response
                // of another type throws ClassCastException here.
                onSuccess((HActBannerEntity) o, id);
            }
        });
    }

    /**
     * 加载活动列表
     */
    private void loadActivities(int pageNo, ActFilterEntity filter) {
        // Each request asks for 20 items per page.
        ApiClient.getInstance().getActivityList(pageNo, 20, filter, new EntityCallback(new DefaultCallback()) {
            public void onSuccess(HActListEntity entity, int id) {
                // Both indicators stop on every response, before any check, so even a failed body
                // ends the spinner.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                // A failed or empty body changes nothing else, so the existing rows and load-more
                // state stay as they are.
                if (entity == null || !entity.isSuccess() || entity.data == null) {
                    return;
                }

                List<HActListEntity.ActivityEntity> list = entity.data.list;
                if (list != null && list.size() > 0) {
                    // Clearing happens only here, after a non-empty page has arrived, so old rows
                    // stay on screen while a refresh is pending.
                    if (mRefreshing) {
                        mAdapter.getData().clear();
                    }
                    mAdapter.addData(list);
                    //记录当前页码
                    HPageEntity page = entity.data.page;
                    if (page != null) {

                        // The server's page number becomes the base for the next load-more.
                        // Example: page 2 of total 5 keeps load-more on, and the next request asks
                        // for page 3. Page 5 of 5 shows the footer and turns load-more off.
                        mCurrentPage = page.page;
                        if (page.page >= page.total) {
                            mAdapter.removeAllFooterView();
                            // A new footer is inflated each time, after removeAllFooterView, so
                            // only one is attached.
                            mFooterView = createFooterView();
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // On a refresh with three rows or fewer, the footer takes screenHeight
                            // minus the banner height to fill the space below a short list;
                            // mBanner is expected to exist by then.
                            if (mRefreshing && list.size() <= 3) {
                                params.height = screenHeight - mBanner.getHeight();
                            } else {
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            mFooterView.setLayoutParams(params);
                            mAdapter.addFooterView(mFooterView);
                            mRefresh.setEnableLoadMore(false);
                        } else {
                            mAdapter.removeAllFooterView();
                            mFooterView = null;
                            mRefresh.setEnableLoadMore(true);
                        }
                    }
                } else {
                    // No rows stops load-more. On a refresh the list is emptied and an empty view
                    // is shown, with setHeaderAndEmpty(true) keeping the headers above it. An
                    // empty load-more page leaves the existing rows.
                    mRefresh.setEnableLoadMore(false);
                    if (mRefreshing) {
                        mAdapter.setNewData(null);
                        View view = createEmptyView();
                        TextView emptyInfo = (TextView) view.findViewById(R.id.message_info);
                        emptyInfo.setText("暂时没有相关活动,敬请期待!");
                        mAdapter.setHeaderAndEmpty(true);
                        mAdapter.setEmptyView(view);
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (!mRefreshing) {
                    mCurrentPage = pageNo - 1;
                }
            }

            @Override
            public void onResponse(Object o, int id) {
                // Same cast-and-delegate as the banner callback, with HActListEntity.
                onSuccess((HActListEntity) o, id);
            }
        });
    }

    /**
     * Raw BaseQuickAdapter whose convert casts each item, so only HActListEntity.ActivityEntity
     * data may be added.
     */
    private class ActivityListAdapter extends BaseQuickAdapter {
        public ActivityListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * 绑定活动条目
         */
        protected void bindActivity(final BaseViewHolder holder, final HActListEntity.ActivityEntity entity) {
            // The logo is center-cropped, then given 4dp rounded corners, with a loading
            // placeholder until it arrives.
            ImageLoader.getInstance(mContext).load(entity.act_logo, (ImageView) holder.getView(R.id.iv_act_img),
                    new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.icon_loading_course))
                            .transforms(new Transformation[]{
                                    new CenterCrop(),
                                    new RoundedCorners(DensityUtils.dp2px(mContext, 4))
                            }));
            // In this BaseViewHolder, setGone(id, true) shows the view and false hides it as GONE;
            // any status other than 1 or 2 hides the badge.
            if (entity.sign_status == 1) {
                //已经结束
                holder.setGone(R.id.iv_act_status, true);
                holder.setImageResource(R.id.iv_act_status, R.drawable.icon_act_end);
            } else if (entity.sign_status == 2) {
                //已经满人
                holder.setGone(R.id.iv_act_status, true);
                holder.setImageResource(R.id.iv_act_status, R.drawable.icon_act_full);
            } else {
                holder.setGone(R.id.iv_act_status, false);
            }
            if ("2".equals(entity.act_official)) {
                //官方
                holder.setGone(R.id.iv_official, true);
                holder.setImageResource(R.id.iv_official, R.drawable.icon_act_official);
            } else {
                holder.setGone(R.id.iv_official, false);
            }
            // setVisible hides as INVISIBLE, so the coupon icon keeps its space when it is off.
            if (entity.use_coupon) {
                holder.setVisible(R.id.iv_coupon, true);
                holder.setImageResource(R.id.iv_coupon, R.drawable.icon_act_coupon);
            } else {
                holder.setVisible(R.id.iv_coupon, false);
            }
            holder.setText(R.id.tv_act_name, entity.act_name);

            // act_age 2 shows the range from act_sage to act_eage; any other value shows the
            // unlimited text.
            if (entity.act_age == 2) {
                holder.setText(R.id.tv_fit_age, getString(R.string.activity_fit_age, entity.act_sage, entity.act_eage));
            } else {
                holder.setText(R.id.tv_fit_age, getString(R.string.activity_fit_age_unlimited));
            }
            // Only act_type "1" counts as online; any other value, including null, is shown as
            // offline.
            if ("1".equals(entity.act_type)) {
                holder.setText(R.id.tv_act_type, getString(R.string.activity_online));
                holder.setTextColor(R.id.tv_act_type, ContextCompat.getColor(mContext, R.color.color_ffc22b));
                ((TextView) holder.getView(R.id.tv_act_type)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_act_online), null, null, null);
            } else {
                holder.setText(R.id.tv_act_type, getString(R.string.activity_offline));
                holder.setTextColor(R.id.tv_act_type, ContextCompat.getColor(mContext, R.color.color_7eb71a));
                ((TextView) holder.getView(R.id.tv_act_type)).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_act_offline), null, null, null);
            }
            holder.setText(R.id.tv_price, getString(R.string.order_price, entity.sel_price));
            holder.setText(R.id.tv_act_time, getString(R.string.activity_time, entity.act_stime, entity.act_etime));
            // An empty address hides the whole address row, distance included.
            if (StringUtils.isEmpty(entity.act_address)) {
                holder.setGone(R.id.rl_address_parent, false);
            } else {
                holder.setGone(R.id.rl_address_parent, true);
                holder.setText(R.id.tv_distance, entity.distance);
                holder.setText(R.id.tv_act_address, entity.act_address);
            }
            // The more icon shows only with five or more head images; null or fewer hides it.
            if (entity.headimgs != null && entity.headimgs.size() >= 5) {

                holder.setGone(R.id.iv_more_icon, true);
            } else {
                holder.setGone(R.id.iv_more_icon, false);
            }
            // Sizes scale linearly with screen width over a base of 1242. Example: a 1080px width
            // gives text of 40*1080/1242 ≈ 34.8px and PileLayout values of ≈ 70.4px and ≈ 13.9px.
            float textSize = screenWidth * 40 * 1.0f / 1242;
            ((TextView) holder.getView(R.id.tv_buy_count)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ((PileLayout) holder.getView(R.id.rl_buy_icons)).setImageSize(1.0f * 81 * screenWidth / 1242, 1.0f * 16 * screenWidth / 1242);
            ((PileLayout) holder.getView(R.id.rl_buy_icons)).setUrls(entity.headimgs);
            // The formatted text must contain 预, then 览, then 人. The first span covers everything
            // before 预, and the second covers the text after 览 up to 人. If any of these is
            // missing, indexOf returns -1 and setSpan throws.
            String format = getString(R.string.activity_buy_count, entity.view_nums, entity.buy_nums);
            SpannableString spannableString = new SpannableString(format);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_f66175)), 0, format.indexOf("预"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_f66175)), format.indexOf("览") + 1, format.indexOf("人"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.tv_buy_count, spannableString);
            //活动详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes info_url under "key_common_string" to WebViewActivity; the buy area
                    // below does the same with buy_list_url.
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", entity.info_url);
                    navigateTo(WebViewActivity.class, bundle);
                    Logger.debug("ttsy", "layoutPosition:" + holder.getLayoutPosition());
                }
            });
            //立即购买或预约活动
            holder.getView(R.id.rl_buy_and_booking).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", entity.buy_list_url);
                    navigateTo(WebViewActivity.class, bundle);
                }
            });
        }


        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindActivity(helper, (HActListEntity.ActivityEntity) item);
        }
    }

    @Override
    protected void onReload() {
        // Reload takes the same banner-first path as pull-to-refresh, but leaves mRefreshing and
        // the filter unchanged.
        loadBannerAndMenu();
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected View createLoadingTarget() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    private View createBannerView() {
        // Inflated with no parent; loadBannerAndMenu's null check means this runs once per
        // fragment instance.
        return View.inflate(getActivity(), R.layout.item_act_banner, null);
    }

    private View createMenuView() {
        return View.inflate(getActivity(), R.layout.item_course_menu, null);
    }

    private View createFooterView() {
        return View.inflate(getActivity(), R.layout.item_home_footer, null);
    }

    private View createEmptyView() {
        // A new empty view is inflated for each empty refresh.
        return View.inflate(getActivity(), R.layout.view_common_empty, null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Back closes an open drop-down menu and returns true; otherwise false, and the host goes back.
     */
    public boolean onBackPressed() {
        if (mDropDownMenu != null && mDropDownMenu.isMenuShowing()) {
            mDropDownMenu.closeMenu();
            return true;
        }
        return false;
    }


}
