/*
 * Shows paged search results for the keyword passed under key_common_string, 20 agencies per
 * request, starting at page 0. Pull-to-refresh reloads page 0 and replaces the list, while
 * load-more asks for the page after mCurrentPage and appends it. Each listener sets mIsRefresh
 * before calling loadAgencyPage, and that flag tells the shared callback which of the two to do.
 * The page number and total in each reply decide whether load-more stays on. AgencyResultAdapter
 * shows each agency with its logo, highlighted name, details and a strip of marks that opens an
 * explanation dialog; tapping a row opens its detail page in WebViewActivity.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HAgencySearchResultEntity;
import com.quavonia.www.saas.domain.entity.HPageEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.NetworkUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity {


    @BindView(R.id.header_search_result)
    SuperHeaderView mHeader;

    /**
     * 结果列表
     */
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;

    private AgencyResultAdapter mAdapter;

    /**
     * Page number reported by the last reply that carried one, and 0 before any reply. Load-more
     * asks for this value plus one.
     */
    private int mCurrentPage;
    /**
     * True when the pending request should replace the list, false when it should append. It
     * starts true for the initial load.
     */
    private boolean mIsRefresh = true;

    /**
     * Search word sent with every request and coloured inside each name.
     */
    private String mKeyword;

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected void initData(Bundle bundle) {
        mKeyword = bundle.getString("key_common_string");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        return mRefresh;
    }

    @Override
    protected void initView() {
        mAdapter = new AgencyResultAdapter(R.layout.item_home_nearby_agency, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        initListeners();
        // The first load runs with mIsRefresh still at its initial true, so it replaces rather
        // than appends.
        loadAgencyPage(0, mKeyword);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Requests one page of 20 results and merges them into the adapter according to mIsRefresh.
     */
    private void loadAgencyPage(int page, String keyword) {
        ApiClient.getInstance().searchAgencyList(page, 20, keyword, new EntityCallback<HAgencySearchResultEntity>(new DefaultCallback()) {
            @Override
            public void onResponse(HAgencySearchResultEntity response, int id) {
                // Both indicators are stopped first, so the spinner ends on every path below,
                // including the early return.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        List<HAgencySearchResultEntity.AgencyEntity> list = response.data.list;
                        if (list == null || list.isEmpty()) {
                            // An empty first page shows the empty view; an empty later page keeps
                            // the rows already shown and only stops here.
                            if (mIsRefresh) {
                                toggleEmptyView(true, "暂无数据", null);
                            }
                            return;
                        }
                        // Hides the empty view again once a page has rows, for example after a
                        // refresh that now finds results.
                        toggleEmptyView(false, "暂无数据", null);
                        // On refresh the old rows are cleared and the adapter is notified before
                        // addData, so the new page replaces them instead of being appended.
                        if (mIsRefresh && mAdapter.getData() != null) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mAdapter.addData(list);

                        HPageEntity pageEntity = response.data.page;
                        if (pageEntity != null) {
                            mCurrentPage = pageEntity.page;
                            // Example: a reply with page 3 and total 3 turns load-more off, while
                            // page 2 of 3 keeps it on and the next load-more requests page 3.
                            if (pageEntity.page >= pageEntity.total) {
                                // 设置不能加载
                                mRefresh.setEnableLoadMore(false);
                            } else {
                                mRefresh.setEnableLoadMore(true);
                            }
                        }
                    } else {
                        // A failed reply, or one without data, shows the server message and leaves
                        // the list as it was.
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (!NetworkUtils.isNetworkAvailable(SearchResultActivity.this)) {
                    showToast("请先连接网络");
                }
                // Stopping both indicators here as well keeps a failed request from leaving the
                // spinner running; the page counter and list stay unchanged.
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }

    private class AgencyResultAdapter extends BaseQuickAdapter<HAgencySearchResultEntity.AgencyEntity, BaseViewHolder> {

        public AgencyResultAdapter(int layoutResId, List<HAgencySearchResultEntity.AgencyEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HAgencySearchResultEntity.AgencyEntity entity) {
            bindAgencyItem(baseViewHolder, entity);
        }

        /**
         * Binds one agency: logo, name with mKeyword coloured, area, distance, age range, category
         * and the marks strip, plus two click targets. The logo is centre-cropped, then rounded
         * with 4dp corners converted to pixels, with a loading icon as placeholder.
         */
        protected void bindAgencyItem(BaseViewHolder baseViewHolder, HAgencySearchResultEntity.AgencyEntity entity) {
            // 加载图片
            ImageLoader.getInstance(mContext).load(
                    entity.logo,
                    (ImageView) baseViewHolder.getView(R.id.iv_agency_img),
                    new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.icon_loading_agency))
                            .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(mContext, 4.0F))}));

            // A null or empty short name becomes "", so the SpannableString and indexOf below
            // always get a string.
            String name = StringUtils.isEmpty(entity.sb_short_name) ? "" : entity.sb_short_name;
            SpannableString spannableString = new SpannableString(name);
            // 设置文字变色
            if (!StringUtils.isEmpty(mKeyword)) {
                int index = name.indexOf(mKeyword);
                int startPosition = index == -1 ? 0 : index;
                // As in the suggestion list, a name without the keyword (matched by its address or
                // category) colours nothing.
                int endPosition = index == -1 ? 0 : (startPosition + mKeyword.length());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffc22b)), startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            baseViewHolder.setText(R.id.tv_agency_name, spannableString);
            baseViewHolder.setText(R.id.tv_agency_address, entity.business_area);
            baseViewHolder.setText(R.id.tv_agency_distance, entity.distance);
            baseViewHolder.setText(R.id.tv_fit_age, entity.age_limit);

            baseViewHolder.setText(R.id.tv_train_type, entity.cid2);

            // One flag per mark, in the order stages, discount, policy. The array is created on
            // each bind and captured by the strip's click listener, so each row's dialog reflects
            // its own entity; it stays all false when the strip is hidden.
            final boolean[] flags = new boolean[3];
            // Whether the strip shows depends on allow_stages, allow_discount and allow_policy. Each
            // icon's visibility then follows its own field.
            if (entity.allow_stages == HAgencySearchResultEntity.TYPE_ALLOW
                    || entity.allow_discount == HAgencySearchResultEntity.TYPE_ALLOW
                    || entity.allow_policy == HAgencySearchResultEntity.TYPE_ALLOW) {
                // setGone with true makes the view visible and with false sets it to GONE, so a
                // row with at least one allowed mark shows the strip.
                baseViewHolder.setGone(R.id.ll_stage_parent, true);
                if (entity.allow_stages == HAgencySearchResultEntity.TYPE_ALLOW) {
                    baseViewHolder.setGone(R.id.iv_stage, true);
                    flags[0] = true;
                } else {
                    flags[0] = false;
                    baseViewHolder.setGone(R.id.iv_stage, false);
                }

                if (entity.allow_discount == HAgencySearchResultEntity.TYPE_ALLOW) {
                    baseViewHolder.setGone(R.id.iv_discount, true);
                    flags[1] = true;
                } else {
                    baseViewHolder.setGone(R.id.iv_discount, false);
                    flags[1] = false;
                }

                if (entity.allow_policy == HAgencySearchResultEntity.TYPE_ALLOW) {
                    baseViewHolder.setGone(R.id.iv_safe, true);
                    flags[2] = true;
                } else {
                    flags[2] = false;
                    baseViewHolder.setGone(R.id.iv_safe, false);
                }
            } else {
                // 隐藏整个view
                baseViewHolder.setGone(R.id.ll_stage_parent, false);
            }

            // Tapping the row opens the agency's detail URL in WebViewActivity.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", entity.school_detail_url);
                    openActivity(WebViewActivity.class, bundle);
                }
            });

            // Tapping the strip opens the explanation dialog with this row's flags.
            baseViewHolder.getView(R.id.ll_stage_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTagDialog(flags, Integer.MAX_VALUE, "标识说明", "我知道了", true, false);
                }
            });
        }
    }

    /**
     * The header's left control closes the screen; its middle and right controls do nothing here.
     */
    private void initListeners() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set before the request so the callback clears the list when page 0 arrives.
                mIsRefresh = true;
                loadAgencyPage(0, mKeyword);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so the callback appends the next page.
                mIsRefresh = false;
                // The counter moves only when the page arrives, so a failed page is asked again.
                loadAgencyPage(mCurrentPage + 1, mKeyword);
            }
        });
    }
}
