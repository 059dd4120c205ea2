/*
 * Drives a scrolling course list with a banner, a news marquee, filter tabs, a drop-down filter
 * menu, paging and a cart summary bar. The first time the fragment is shown, it starts location
 * and loads the filter options and the banners. Each successful banner response adds the header
 * views once and then requests page 0 of the courses, so every full reload goes through
 * loadBanners. All requests read the shared filterEntity, and the firstPage flag decides whether a
 * course response replaces the list or appends to it. A group of flags lets scrollToMenu, the
 * scroll listener and syncMenuScroll open a filter menu once the list has scrolled into place.
 */
package com.quavonia.www.saas.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.domain.customer.CourseFilterEntity;
import com.quavonia.www.saas.domain.entity.HAddCartEntity;
import com.quavonia.www.saas.domain.entity.HAddressEntity;
import com.quavonia.www.saas.domain.entity.HCateEntity;
import com.quavonia.www.saas.domain.entity.HCourseBannerEntity;
import com.quavonia.www.saas.domain.entity.HFilterCourseEntity;
import com.quavonia.www.saas.domain.entity.HInterestCourseEntity;
import com.quavonia.www.saas.domain.entity.HNewHomeEntity;
import com.quavonia.www.saas.domain.entity.HPageEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.LocationAddressActivity;
import com.quavonia.www.saas.ui.activity.LoginActivity;
import com.quavonia.www.saas.ui.activity.OrderConfirmActivity;
import com.quavonia.www.saas.ui.activity.SearchActivity;
import com.quavonia.www.saas.ui.activity.ShoppingCartActivity;
import com.quavonia.www.saas.ui.activity.WebViewActivity;
import com.quavonia.www.saas.util.ClickUtils;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.LocationHelper;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.ScreenUtil;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.banner.CourseImageBanner;
import com.quavonia.www.saas.view.menu.DropDownMenu;
import com.quavonia.www.saas.view.menu.adapter.MenuAdapter;
import com.quavonia.www.saas.view.menu.listener.MenuSelectListener;
import com.quavonia.www.saas.view.menu.entity.FilterData;
import com.quavonia.www.saas.view.menu.view.FixedTabIndicator;
import com.quavonia.www.saas.view.mine.HeaderSearchView;
import com.quavonia.www.saas.view.mine.MarqueeView;
import com.quavonia.www.saas.view.mine.PileLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Filter choices from the drop-down menu arrive through onMenuSelected. Clicks on the buy button
 * and the cart icon go to onClick, and results from the address, search, cart and order screens
 * come back through onActivityResult.
 */
public class InterestCourseFragment extends BaseDialogFragment implements View.OnClickListener, MenuSelectListener {

    /**
     * Log tag used for cart and search debug messages.
     */
    private static final String TAG = InterestCourseFragment.class.getSimpleName();
    @BindView(R.id.header_search)
    HeaderSearchView mHeader;
    @BindView(R.id.v_space)
    View mSpace;
    @BindView(R.id.rv_interest_course)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.menu_filter)
    DropDownMenu mDropDownMenu;

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_cart_img)
    ImageView ivCartImg;//购物车
    @BindView(R.id.tv_buy_count)
    RoundTextView tvBuyCount;//购物车数量
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;//购物车价格
    @BindView(R.id.tv_buy)
    RoundTextView tvBuy;//立即预订
    @BindView(R.id.ll_cart_parent)
    LinearLayout llCartParent;

    /**
     * Created only when null, so a view rebuilt by initView keeps the same adapter and its loaded
     * rows.
     */
    private CourseAdapter adapter;
    private MenuAdapter menuAdapter;

    /**
     * Inline tab row inside the menu header view; null until the first successful banner response
     * inflates that header.
     */
    private FixedTabIndicator filterIndicator;

    /**
     * Query parameters shared by every course request. refreshAll replaces the object, so code
     * must read the field at call time and not keep an old reference.
     */
    private CourseFilterEntity filterEntity;

    /**
     * Cart summary last passed to updateCartBar; null when the cart is empty, and then the buy
     * button does nothing.
     */
    private HAddCartEntity.AddCartEntity cartEntity;

    /**
     * Header views are inflated once and reused, so repeated banner responses only refresh their
     * contents.
     */
    private View bannerContainer;
    private View footerView;

    private CourseImageBanner courseBanner;
    private MarqueeView marqueeView;
    private View menuContainer;

    /**
     * Last page number reported by the server; load-more increments it before requesting the next
     * page.
     */
    private int currentPage;//课程列表页码


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_interest_course;
    }


    /**
     * 筛选菜单选中回调
     */
    @Override
    public void onMenuSelected(int position, HCateEntity cateEntity, String name) {
        // The overlay menu and the inline tab row show the same titles, so both get the chosen
        // name.
        mDropDownMenu.setPositionIndicatorText(position, cateEntity.name);
        mDropDownMenu.closeMenu();
        filterIndicator.setPositionText(position, cateEntity.name);
        // -1 matches neither case in scrollAfterLoad, so a reload started from the menu leaves the
        // scroll position where the user put it.
        filterEntity.moreType = -1;
        // Position 0 is the category tab and takes two ids from the entry (pid as second level, id
        // as third level). Tabs 1 to 3 each take the entry's filterType into a single field.
        if (position == 0) {
            filterEntity.cid2 = cateEntity.pid;
            filterEntity.cid3 = cateEntity.id;
        } else if (position == 1) {
            filterEntity.lesson = cateEntity.filterType;
        } else if (position == 2) {
            filterEntity.order = cateEntity.filterType;
        } else if (position == 3) {
            filterEntity.age = cateEntity.filterType;
        }
        // Setting firstPage makes the page-0 response replace the current rows instead of
        // appending to them.
        firstPage = true;
        loadCourses(0, filterEntity);
    }

    /**
     * Takes a category picked elsewhere and applies it as the category filter. An id of "0" opens
     * the category menu, and any other id reloads the list filtered by that category.
     */
    public void applyCategory(HNewHomeEntity.HomeCategory category) {
        if (filterEntity == null) {
            filterEntity = new CourseFilterEntity();
        }
        //根据type设置二级或三级分类Id
        filterEntity.cid2 = category.type > 0 && category.type == 2 ? category.id : "";
        filterEntity.cid3 = category.type > 0 && category.type == 3? category.id : "";
        filterEntity.cateName = category.name;
        filterEntity.filterPosition = 0;
        filterEntity.moreType = "0".equals(category.id) ? 1 : 2;
        // While the inherited isLoading flag is set, the filter is stored but nothing is loaded or
        // opened.
        if (!this.isLoading) {
            if (filterEntity.moreType == 1) {
                // When the overlay menu is hidden, the list must first scroll far enough for the
                // scroll listener to show it.
                if (mDropDownMenu.getVisibility() == View.GONE) {
                    scrollToMenu(0);
                } else {
                    //菜单已显示,直接打开
                    menuShown = true;
                    menuTargetIndex = 0;
                    pendingMenuScroll = true;
                    syncMenuScroll();
                }
            } else {
                firstPage = true;
                loadCourses(0, filterEntity);
                applyFilterText();
            }
        }
    }

    /**
     * 滚动到筛选菜单所在位置,并记录要打开的菜单
     */

    private void scrollToMenu(int position) {
        View firstBanner = mRecyclerView.getLayoutManager().findViewByPosition(0);
        if (firstBanner != null) {
            // Scrolls until the bottom of the view at position 0 sits exactly 43dp from the top,
            // which is the threshold the scroll listener uses to show the overlay. With a bottom
            // at 600px and 43dp = 129px, the list scrolls 471px.
            int deltaY = firstBanner.getBottom() - DensityUtils.dp2px(context, 43);
            menuTargetIndex = position;
            // The flag is set before scrolling because scrollBy triggers onScrolled, and that
            // callback consumes it through syncMenuScroll.
            pendingMenuScroll = true;
            mRecyclerView.scrollBy(0, deltaY);
        }
    }


    @Override
    protected void initView() {

        final ViewGroup.LayoutParams lp = mSpace.getLayoutParams();
        // Below API level 23 the spacer uses a separate status bar color instead of the app color.
        mSpace.setBackgroundColor(ContextCompat.getColor(context, Build.VERSION.SDK_INT < 23 ? R.color.common_status_bar_color : R.color.appColor));
        // The spacer is sized to the status bar height so the header starts below it.
        lp.height = ScreenUtil.getStatusBarHeight(getActivity());
        if (adapter == null) {
            adapter = new CourseAdapter(R.layout.item_course_interest);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        if (menuAdapter == null) {
            // The menu is built from the local filter titles; the server options are filled in
            // later by loadFilters.
            menuAdapter = new MenuAdapter(getActivity(), FilterData.buildFilterTitles().toArray(new String[]{}), this);
        }
        mDropDownMenu.setMenuAdapter(menuAdapter);
        bindListeners();
        // Kept across view recreation so that any selected filters and coordinates survive.
        if (filterEntity == null) {
            filterEntity = new CourseFilterEntity();
        }
    }

    @Override
    protected void onReload() {
        // Runs lazily, the first time the fragment is shown.
        locate();
        loadFilters();
        loadBanners();
    }

    @Override
    protected void onVisible() {
        if (courseBanner != null) {
            courseBanner.goOnScroll();
        }
    }

    @Override
    protected void onInvisible() {
        // An open drop-down is closed when the fragment is hidden, and the banner stops its
        // automatic scrolling.
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
            //如果筛选框打开，就将其关闭
            mDropDownMenu.closeMenu();
        }
        if (courseBanner != null) {
            courseBanner.pauseScroll();
        }
    }

    @Override
    protected View createLoadingTarget() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Holds two float values; nothing shown here reads or writes them.
     */
    private float[] coordinates = new float[2];

    /**
     * Shows a placeholder title, starts the location helper and registers a listener that writes
     * the coordinates into the current filterEntity.
     */
    private void locate() {
        mHeader.setLeftTitle("定位中...");
        LocationHelper.getInstance(getActivity()).start();
        LocationHelper.getInstance(getActivity()).setOnLocationListener(new LocationHelper.OnLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only network and GPS fixes are accepted. A null result or any other location
                // type falls back to fixed default coordinates and a fixed title.
                if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation)) {
                    String describe = location.getLocationDescribe();
                    String addrStr = location.getAddrStr();
                    // Coordinates are stored as strings because the filter sends them as text
                    // fields.
                    filterEntity.lng = "" + location.getLongitude();
                    filterEntity.lat = "" + location.getLatitude();
                    mHeader.setLeftTitle(location.getStreet(), R.drawable.icon_course_location);
                    Logger.debug("ttsy", "describe:" + describe + "  addrStr:" + addrStr);
                } else {
                    filterEntity.lng = "116.403963"; //天安门
                    filterEntity.lat = "39.915119";
                    mHeader.setLeftTitle("天安门", R.drawable.icon_course_location);
                }
            }
        });
    }


    /**
     * Connects the cart bar buttons, the list scroll logic, pull-to-refresh, load-more and the
     * header buttons.
     */
    private void bindListeners() {
        tvBuy.setOnClickListener(this);
        ivCartImg.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second step of scrollToPosition's third case: once the far item has been
                // scrolled on screen, scrolling again aligns it to the top.
                if (pendingListScroll) {
                    pendingListScroll = false;
                    scrollToPosition(mRecyclerView, targetPosition);
                }
                int targetHeight = DensityUtils.dp2px(context, 43);
                View firstBanner = recyclerView.getLayoutManager().findViewByPosition(0);
                int y = firstBanner != null ? firstBanner.getBottom() : 0;
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The overlay menu stays hidden only while position 0 is the first visible item
                // and its bottom is below the 43dp line. Otherwise the inline tabs have scrolled
                // up under the header, and the overlay takes their place.
                if (y > targetHeight && firstPosition < 1) {
                    menuShown = false;
                    mDropDownMenu.setVisibility(View.GONE);
                } else {
                    menuShown = true;
                    mDropDownMenu.setVisibility(View.VISIBLE);
                }
                // Checked on every scroll so that a menu requested by scrollToMenu opens as soon
                // as the overlay is visible.
                syncMenuScroll();
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAll();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends: firstPage is cleared before the next page number is
                // requested.
                firstPage = false;
                loadCourses(++currentPage, filterEntity);
                Logger.debug("ttsy", "nextPage:" + currentPage);
            }
        });
        mHeader.setOnHeaderSearchListener(new HeaderSearchView.OnHeaderSearchListener() {
            @Override
            public void onLeftTitleClick(View v) {
                // Opens the address picker; the result comes back with request code 10000.
                navigateForResult(LocationAddressActivity.class, 10000);
            }

            @Override
            public void onSearchClick(View v) {
                Bundle args = new Bundle();
                // Passes type 1 and the current header text to the search screen; the result comes
                // back as 10003.
                args.putInt("key_common_type", 1);
                args.putString("key_common_string", mHeader.getInputTxt());
                navigateForResult(SearchActivity.class, 10003, args);
            }

            @Override
            public void onRightButtonClick(View v) {
            }
        });
    }

    /**
     * Pull-to-refresh, login and logout, a cart or order change, or an empty search. Filters and
     * the tab titles go back to their defaults, while the search text typed in the header and the
     * location shown in it are kept.
     * loadBanners can be called before filterEntity is replaced, because its callback reads the
     * field only when the response arrives and so loads courses with the new filter.
     */
    private void refreshAll() {
        firstPage = true;
        loadFilters();
        loadBanners();
        // The old filter is kept only to copy its coordinates into the fresh one.
        CourseFilterEntity located = filterEntity;
        filterEntity = new CourseFilterEntity();
        filterEntity.school_name = mHeader.getInputTxt();
        filterEntity.lng = located.lng;
        filterEntity.lat = located.lat;
        // Null before the first banner response has created the menu header.
        if (filterIndicator != null) {
            filterIndicator.setTitles(FilterData.buildFilterTitles());
        }
    }

    /**
     * Menu tab to open once the overlay is visible; -1 until a tab is requested.
     */
    int menuTargetIndex = -1;
    /**
     * Nothing shown here reads or writes this offset.
     */
    int scrollOffset = 0;
    /**
     * Adapter position that scrollToPosition still has to align after a long jump.
     */
    int targetPosition;
    /**
     * True while the overlay drop-down is visible, as decided by the scroll listener or
     * applyCategory.
     */
    boolean menuShown;
    /**
     * Set by scrollToPosition when the target was beyond the visible items; consumed in
     * onScrolled.
     */
    boolean pendingListScroll;
    /**
     * Set when a menu should open after scrolling; cleared by syncMenuScroll when it opens.
     */
    boolean pendingMenuScroll;

    private void syncMenuScroll() {
        // Acts only when a menu was requested and the overlay is visible, and clears the request
        // so the menu opens once.
        if (pendingMenuScroll && menuShown) {
            pendingMenuScroll = false;
            // Both the overlay menu and the inline tab row act 100 ms later through their message
            // queues, outside the current scroll callback.
            mDropDownMenu.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDropDownMenu.showMenu(menuTargetIndex);
                }
            }, 100);
            if (filterIndicator != null) {
                filterIndicator.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterIndicator.selectTab(menuTargetIndex);
                    }
                }, 100);
            }
        }
    }

    /**
     * Fetches the filter options for the drop-down menu. A failed response or one without data
     * leaves the menu unchanged and shows no message.
     */
    private void loadFilters() {
        ApiClient.getInstance().getCourseFilter(new EntityCallback(new DefaultCallback()) {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((HFilterCourseEntity) response, id);
            }

            public void handleResponse(HFilterCourseEntity entity, int id) {
                if (entity != null && entity.isSuccess()) {
                    if (entity.data != null) {
                        menuAdapter.setFilterData(entity.data);
                        mDropDownMenu.notifyDataChanged();
                    }
                }
            }
        });
    }

    /**
     * Scrolls so that the given adapter position ends up at the top. The visible range comes from
     * the first and last attached children.
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // The target is above the visible range: scrollToPosition brings it in at the top edge,
        // which is already the goal. Example: visible 3 to 8, target 1.
        if (position < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            //第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.scrollBy(0, top);
            }
        } else {
            //第三种可能:跳转位置在最后可见项之后
            recyclerView.scrollToPosition(position);
            targetPosition = position;
            //这里这个变量是用在RecyclerView滚动监听里面的
            pendingListScroll = true;
        }
    }

    /**
     * 加载Banner
     */
    private void loadBanners() {
        ApiClient.getInstance().getCourseBanner(new EntityCallback(new DefaultCallback()) {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((HCourseBannerEntity) response, id);
            }

            public void handleResponse(final HCourseBannerEntity entity, int id) {
                if (entity != null) {
                    // A failed response, or one without data, only shows the server message, so no
                    // course request is made.
                    if (!entity.isSuccess() || entity.data == null) {
                        showToast(entity.msg);
                        return;
                    }
                    // Headers are added only once. Later responses reuse the same banner and
                    // marquee views and change only their data.
                    if (bannerContainer == null) {
                        bannerContainer = createBannerView();
                        courseBanner = (CourseImageBanner) bannerContainer.findViewById(R.id.course_banner);
                        marqueeView = (MarqueeView) bannerContainer.findViewById(R.id.mv_flipper);
                        final List<HCourseBannerEntity.Banner> banners = entity.data.banner;
                        // The click handler looks up the link in the list from the response that
                        // created the header.
                        courseBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                            @Override
                            public void onItemClick(int position) {
                                Bundle args = new Bundle();
                                args.putString("key_common_string", banners.get(position).linkurl);
                                navigateTo(WebViewActivity.class, args);
                            }
                        });
                        adapter.addHeaderView(bannerContainer);
                    }
                    // New banner data is set, redrawn and the automatic scrolling restarted on
                    // every successful response.
                    courseBanner.setSource(entity.data.banner);
                    courseBanner.setRefresh();
                    courseBanner.startScroll();
                    // The marquee is hidden when there are no rolling orders.
                    if (entity.data.roll_orders != null && !entity.data.roll_orders.isEmpty()) {
                        marqueeView.setVisibility(View.VISIBLE);
                        marqueeView.setData(entity.data.roll_orders);
                    } else {
                        marqueeView.setVisibility(View.GONE);
                    }
                    // The menu header goes below the banner header. Tapping one of its tabs
                    // scrolls the list until the overlay shows and then opens that tab.
                    if (menuContainer == null) {
                        menuContainer = createMenuView();
                        filterIndicator = (FixedTabIndicator) menuContainer.findViewById(R.id.filter_de_normal);
                        filterIndicator.setOnItemClickListener(new FixedTabIndicator.OnItemClickListener() {
                            @Override
                            public void onItemClick(View titleView, int position, boolean
                                    isPreIndex) {
                                scrollToMenu(position);
                            }
                        });
                        adapter.addHeaderView(menuContainer);
                    }
                    // Titles go back to their defaults on each reload, and applyFilterText then
                    // puts a pending category name back in.
                    filterIndicator.setTitles(FilterData.buildFilterTitles());
                    applyFilterText();
                    // Reads filterEntity only now, so any filter changed before the response
                    // arrived is used.
                    loadCourses(0, filterEntity);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    showToast("请先连接网络");
                }
            }
        });
    }

    private View createBannerView() {
        return View.inflate(getActivity(), R.layout.item_course_banner, null);
    }

    private View createMenuView() {
        return View.inflate(getActivity(), R.layout.item_course_menu, null);
    }

    private View createFooterView() {
        return View.inflate(getActivity(), R.layout.item_home_footer, null);
    }

    private View createEmptyView() {
        return View.inflate(getActivity(), R.layout.view_course_empty, null);
    }



    /**
     * Read when a response arrives, not when the request is sent. True makes the response replace
     * the list, and false appends to it.
     */
    private boolean firstPage = true;

    /**
     * 加载课程列表
     */
    private void loadCourses(final int page, final CourseFilterEntity filter) {
        // Requests 20 rows per page. All outcomes are handled in the callback below, with a
        // loading dialog shown from onBefore to onAfter.
        ApiClient.getInstance().getInterestCourses(page, 20, filter, new EntityCallback(new DefaultCallback()) {

            public void handleResponse(HInterestCourseEntity entity, int id) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                if (entity != null && entity.isSuccess() && entity.data != null) {
                    List<HInterestCourseEntity.CourseEntity> datas = entity.data.list;
                    // The cart bar follows every successful response. An empty or missing cart
                    // hides it; otherwise the count is the number of cart entries, so 3 entries
                    // show "3".
                    if (entity.data.shoppingCart == null || entity.data.shoppingCart.isEmpty()) {
                        updateCartBar(null);
                    } else {
                        HAddCartEntity.AddCartEntity addCartEntity = new HAddCartEntity.AddCartEntity();
                        addCartEntity.price = entity.data.price;
                        addCartEntity.discount_price = entity.data.discount_price;
                        addCartEntity.shopping_cart_count = "" + entity.data.shoppingCart.size();
                        addCartEntity.cart_off_school = entity.data.cart_off_school;
                        updateCartBar(addCartEntity);
                    }
                    if (datas != null && datas.size() > 0) {
                        if (firstPage) {
                            // The first page drops the old rows before appending, so a reload does
                            // not duplicate data.
                            adapter.getData().clear();
                        }
                        adapter.addData(datas);
                        scrollAfterLoad();
                        HPageEntity pageEntity = entity.data.page;
                        if (pageEntity != null) {
                            // The server's page number replaces the local one, and the next
                            // load-more continues from it.
                            currentPage = pageEntity.page;
                            // Reaching the last page adds a footer and turns off load-more.
                            if (pageEntity.page >= pageEntity.total) {

                                adapter.removeAllFooterView();
                                footerView = createFooterView();
                                TextView tvFooter = (TextView) footerView.findViewById(R.id.tv_footer);
                                TextView tvRecommendAgency = (TextView) footerView.findViewById(R.id.tv_recommend_agency);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // A first page with at most 10 rows gets a tall footer with a link
                                // to recommend an agency. Its height is the screen height minus
                                // the banner height minus 120px, so 1920 - 500 - 120 gives 1300.
                                if (firstPage && datas.size() <= 10) {
                                    tvFooter.setVisibility(View.GONE);
                                    tvRecommendAgency.setVisibility(View.VISIBLE);
                                    layoutParams.height = screenHeight - courseBanner.getHeight() - 120;
                                    setRecommendClick(tvRecommendAgency);
                                } else {
                                    tvFooter.setVisibility(View.VISIBLE);
                                    tvRecommendAgency.setVisibility(View.GONE);
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                                footerView.setLayoutParams(layoutParams);
                                adapter.addFooterView(footerView);
                                mRefresh.setEnableLoadMore(false);
                            } else {
                                // More pages remain, so any old footer is removed and load-more is
                                // turned on.
                                adapter.removeAllFooterView();
                                footerView = null;
                                mRefresh.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        // No rows: load-more stops. On the first page the list is cleared and an
                        // empty view is shown under the headers.
                        mRefresh.setEnableLoadMore(false);
                        if (firstPage) {
                            adapter.setNewData(null);
                            View view = createEmptyView();
                            TextView tips = (TextView) view.findViewById(R.id.message_info);
                            tips.setText("未搜索到您要找的机构,试试其他名字吧!");
                            setRecommendClick(view.findViewById(R.id.tv_recommend_agency));
                            // Keeps the banner and filter headers visible together with the empty
                            // view.
                            adapter.setHeaderAndEmpty(true);
                            adapter.setEmptyView(view);
                        }
                        // Also scrolls on an empty first page, so a selected category still brings
                        // the filter row into view.
                        scrollAfterLoad();
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog("", false, false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((HInterestCourseEntity) response, id);
            }
        });
    }

    /**
     * Opens the web page with type 50000 and no URL; used by both the tall footer and the empty
     * view.
     */
    private void setRecommendClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putInt("key_common_type", 50000);
                navigateTo(WebViewActivity.class, args);
            }
        });
    }

    /**
     * 加载完成后,自动滚动到筛选的位置
     */
    private void scrollAfterLoad() {
        // Runs only after a first-page load. moreType 1 scrolls to the menu and opens tab 0,
        // moreType 2 aligns position 0 with the top, and any other value leaves the scroll alone.
        if (filterEntity != null && firstPage) {
            if (filterEntity.moreType == 1) {
                scrollToMenu(0);
            } else if (filterEntity.moreType == 2) {
                scrollToPosition(mRecyclerView, 0);
            }
        }
    }

    private void applyFilterText() {
        // Only a named category applied with moreType 2 is shown. The name goes to the same tab in
        // both the inline row and the overlay menu.
        if (filterEntity != null && !StringUtils.isEmpty(filterEntity.cateName) && filterEntity.moreType == 2) {
            filterIndicator.setPositionText(filterEntity.filterPosition, filterEntity.cateName);
            mDropDownMenu.setPositionIndicatorText(filterEntity.filterPosition, filterEntity.cateName);
        }
    }

    /**
     * 添加机构到购物车
     */
    private void addToCart(String sid, String addressId, final int position, final BaseViewHolder holder) {
        ApiClient.getInstance().addCart(sid, addressId, new EntityCallback(new DefaultCallback()) {
            public void handleResponse(HAddCartEntity entity, int id) {
                if (entity != null) {
                    if (!entity.isSuccess() || entity.data == null) {
                        showToast(entity.msg);
                        return;
                    }
                    Logger.debug(TAG, "layoutPosition:" + position);
                    // The position is a layout position that includes the header item. With one
                    // header, position 4 maps to data item 3, and positions inside the header are
                    // skipped.
                    if (position >= adapter.getHeaderLayoutCount()) {
                        HInterestCourseEntity.CourseEntity course = adapter.getItem(position - adapter.getHeaderLayoutCount());
                        if (course != null) {
                            // -1 is one of the values convertCourse treats as already in the cart,
                            // so the rebound row shows a disabled cart icon.
                            course.shopping_cart_id = -1;
                            adapter.notifyItemChanged(position);
                        }
                    }
                    // The bar is updated from the add-cart response itself, without reloading the
                    // list.
                    updateCartBar(entity.data);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog("", false, false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((HAddCartEntity) response, id);
            }
        });
    }

    private void updateCartBar(HAddCartEntity.AddCartEntity cartEntity) {
        // Stored so that the buy button can check the cart and its off-shelf flag later.
        this.cartEntity = cartEntity;
        if (cartEntity != null) {
            llCartParent.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tvBuyCount.setText(cartEntity.shopping_cart_count);
            // The price is formatted into the order_price string resource.
            tvTotalMoney.setText(getString(R.string.order_price, cartEntity.price));
        } else {
            vLine.setVisibility(View.GONE);
            llCartParent.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one course row. Click handlers are set again on every bind, so recycled rows always
     * act on the course they currently show.
     */
    private class CourseAdapter extends BaseQuickAdapter<HInterestCourseEntity.CourseEntity, BaseViewHolder> {

        CourseAdapter(int id) {
            super(id);
        }

        /**
         * 绑定列表条目数据
         */
        @Override
        protected void convert(final BaseViewHolder helper, final HInterestCourseEntity.CourseEntity course) {
            convertCourse(helper, course);
        }

        protected void convertCourse(final BaseViewHolder holder, final HInterestCourseEntity.CourseEntity course) {
            ImageLoader.getInstance(mContext).load(course.logo, (ImageView) holder.getView(R.id.iv_agency_img), new RequestOptions()
                    .placeholder(ContextCompat.getDrawable(mContext, R.drawable.icon_loading_course))
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(mContext, 4))}));
            holder.setText(R.id.tv_agency_name, course.sb_short_name);
            // Records which of the three badges are on. Each row's array is captured by its badge
            // row click handler for the explanation dialog.
            final boolean[] stageFlags = new boolean[3];
            // The badge row is shown only if at least one of the stage, discount or policy flags
            // equals 1. Each icon then follows its own flag.
            if (course.allow_stages == 1 || course.allow_discount == 1 || course.allow_policy == 1) {
                holder.setGone(R.id.ll_stage_parent, true);
                if (course.allow_stages == 1) {
                    holder.setGone(R.id.iv_stage, true);
                    stageFlags[0] = true;
                } else {
                    stageFlags[0] = false;
                    holder.setGone(R.id.iv_stage, false);
                }
                if (course.allow_discount == 1) {
                    holder.setGone(R.id.iv_discount, true);
                    stageFlags[1] = true;
                } else {
                    holder.setGone(R.id.iv_discount, false);
                    stageFlags[1] = false;
                }

                if (course.allow_policy == 1) {
                    holder.setGone(R.id.iv_safe, true);
                    stageFlags[2] = true;
                } else {
                    stageFlags[2] = false;
                    holder.setGone(R.id.iv_safe, false);
                }
            } else {
                holder.setGone(R.id.ll_stage_parent, false);
            }
            // The business area label is hidden with setVisible rather than setGone.
            if (StringUtils.isEmpty(course.business_area)) {
                holder.setVisible(R.id.fl_business_circle, false);
            } else {
                holder.setVisible(R.id.fl_business_circle, true);
                holder.setText(R.id.tv_agency_address, course.business_area);
            }
            holder.setText(R.id.tv_agency_distance, course.distance);
            holder.setText(R.id.tv_booking_count, getString(R.string.course_reserv_count, course.try_nums, course.age_limit));
            holder.setText(R.id.tv_train_type, course.cid3_name);
            // Type 1 shows the cart icon, 2 an active booking button, 3 a disabled full button,
            // and any other value hides both.
            if (course.show_btn_type == 1) {
                holder.setGone(R.id.iv_add_cart, true);
                holder.setGone(R.id.tv_booking, false);
                // A positive cart id, or the -1 set by addToCart, means the agency is already in
                // the cart, so the icon is disabled and dimmed.
                if (course.shopping_cart_id > 0 || course.shopping_cart_id == -1) {
                    holder.getView(R.id.iv_add_cart).setEnabled(false);
                    holder.setImageResource(R.id.iv_add_cart, R.drawable.icon_course_add_cart_normal);
                } else {
                    holder.getView(R.id.iv_add_cart).setEnabled(true);
                    holder.setImageResource(R.id.iv_add_cart, R.drawable.icon_course_add_cart_light);
                }
            } else if (course.show_btn_type == 2) {
                holder.setGone(R.id.iv_add_cart, false);
                holder.setGone(R.id.tv_booking, true);
                holder.getView(R.id.tv_booking).setEnabled(true);
                holder.setText(R.id.tv_booking, "预约");
                holder.setTextColor(R.id.tv_booking, ContextCompat.getColor(mContext, R.color.write));
                ((RoundTextView) holder.getView(R.id.tv_booking)).getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffc22b));
            } else if (course.show_btn_type == 3) {
                holder.setGone(R.id.iv_add_cart, false);
                holder.setGone(R.id.tv_booking, true);
                holder.getView(R.id.tv_booking).setEnabled(false);
                holder.setText(R.id.tv_booking, "已约满");
                holder.setTextColor(R.id.tv_booking, ContextCompat.getColor(mContext, R.color.color_999999));
                ((RoundTextView) holder.getView(R.id.tv_booking)).getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
            } else {
                holder.setGone(R.id.iv_add_cart, false);
                holder.setGone(R.id.tv_booking, false);
            }
            if (course.activity == null) {
                holder.setGone(R.id.ll_activity, false);
            } else {
                holder.setGone(R.id.ll_activity, true);
                holder.setText(R.id.tv_free, course.activity.act_name);
            }

            // The more icon appears only when there are at least 5 avatar URLs.
            if (course.headimgs == null || course.headimgs.size() < 5) {
                holder.setGone(R.id.iv_more_icon, false);
            } else {
                holder.setGone(R.id.iv_more_icon, true);
            }
            // Sizes scale from a 1242px-wide design to the real screen width. With a width of 1080
            // the text is about 34.8px, and the two image sizes are about 70.4px and 13.9px.
            int w = screenWidth;
            ((TextView) holder.getView(R.id.tv_buy_count)).setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 40 * 1.f / 1242);
            ((PileLayout) holder.getView(R.id.rl_buy_icons)).setImageSize(w * 81 * 1.f / 1242, w * 16 * 1.f / 1242);
            ((PileLayout) holder.getView(R.id.rl_buy_icons)).setUrls(course.headimgs);

            String tips = getString(R.string.course_buy_count, "" + course.reservation_count, "" + course.comment_num);
            SpannableString span = new SpannableString(tips);
            // Colors the two numbers: from the start up to the first "个", and from just after "约"
            // up to the last "个". The formatted resource text must contain these characters in
            // that order.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_f66175)), 0, tips.indexOf("个"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_f66175)), tips.indexOf("约") + 1, tips.lastIndexOf("个"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_buy_count, span);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle args = new Bundle();
                    args.putString("key_common_string", course.school_detail_url);
                    navigateTo(WebViewActivity.class, args);
                }
            });
            holder.getView(R.id.tv_booking).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    args.putString("key_common_string", course.reserve_url);
                    navigateTo(WebViewActivity.class, args);
                }
            });
            // The activity click is bound only when an activity exists; otherwise its row is
            // hidden.
            if (course.activity != null) {
                holder.getView(R.id.ll_activity).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle args = new Bundle();
                        args.putString("key_common_string", course.activity.linkurl);
                        navigateTo(WebViewActivity.class, args);
                    }
                });
            }
            holder.getView(R.id.rl_buy_and_booking).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    args.putString("key_common_string", course.buy_list_url);
                    navigateTo(WebViewActivity.class, args);
                }
            });
            holder.getView(R.id.iv_add_cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored, and a user who is not logged in is sent to
                    // login instead of adding to the cart.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (!UserSession.getInstance().isLoggedIn()) {
                        navigateTo(LoginActivity.class);
                        return;
                    }
                    // The layout position is read at click time, so it is the row's current place
                    // in the list.
                    addToCart(course.sid, course.address_id, holder.getLayoutPosition(), holder);
                }
            });
            holder.getView(R.id.ll_stage_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the badge explanation dialog with this row's three flags.
                    showTagDialog(stageFlags, Integer.MAX_VALUE, "标识说明", "我知道了", true, false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The buy button needs a login and a non-empty cart. A cart with off-shelf agencies first
        // asks the user to remove them through the cart screen.
        if (v == tvBuy) {
            if (!UserSession.getInstance().isLoggedIn()) {
                navigateTo(LoginActivity.class);
                return;
            }
            if (cartEntity == null) {
                return;
            }
            if (cartEntity.cart_off_school) {
                showConfirmDialog(Integer.MAX_VALUE, "提示", "购物车中有已下架的机构,请先移出", new String[]{"暂不处理", "去移出"}, 2, null, new ActionListener() {
                    @Override
                    public void onAction() {
                        navigateForResult(ShoppingCartActivity.class, 10001);
                    }
                });
            } else {
                navigateForResult(OrderConfirmActivity.class, 10002);
            }
        } else if (v == ivCartImg) {
            if (!UserSession.getInstance().isLoggedIn()) {
                navigateTo(LoginActivity.class);
                return;
            }
            navigateForResult(ShoppingCartActivity.class, 10001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are handled.
        if (resultCode == Activity.RESULT_OK) {
            // New address: its coordinates replace the current ones and the list reloads through
            // loadBanners, while the other filters are kept.
            if (requestCode == 10000) {
                if (data != null) {
                    HAddressEntity entity = (HAddressEntity) data.getSerializableExtra("key_common_entity");
                    if (entity != null) {
                        filterEntity.lng = entity.lng;
                        filterEntity.lat = entity.lat;
                        firstPage = true;
                        loadBanners();
                        mHeader.setLeftTitle(entity.name, R.drawable.icon_course_location);
                        Logger.debug("ttsy", "address:" + entity.address + " lng:" + entity.lng + " lat:" + entity.lat);
                    }
                }
            } else if (requestCode == 10001 || requestCode == 10002) {
                if (data != null && data.getBooleanExtra("key_common_boolean", false)) {
                    refreshAll();
                }
            } else if(requestCode == 10003){
                if(data != null ){
                    String agencyNameSearch = data.getStringExtra("key_common_string");
                    if(StringUtils.isEmpty(agencyNameSearch)){
                        mHeader.setContent("");
                        refreshAll();
                    }else {
                        mHeader.setContent(agencyNameSearch);
                        filterEntity.school_name = agencyNameSearch;
                        firstPage = true;
                        loadBanners();
                    }
                    Logger.debug(TAG, "agencyNameSearch: " + agencyNameSearch);
                }
            }

        }
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        // Login and logout both trigger a full refresh so that the cart state and the list match
        // the session.
        if (eventMessage != null && (eventMessage.getType() == EventMessage.TYPE_LOGIN || eventMessage.getType() == EventMessage.TYPE_LOGOUT)) {
            refreshAll();
        }
    }
}
