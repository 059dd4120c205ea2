/*
 * Loads the user's repayment stages, groups them by month and shows them as an expanded two-level
 * list with pull-to-refresh. Requests start from initView when a session is logged in, from
 * pull-to-refresh, from the empty view's retry button, and from login, account, repayment and
 * credit events, and all of them go through loadStageList. Its callback stops the refresh and
 * loading views and passes the data upward. It then rebuilds the shared items list from the
 * grouped stages and hands it to BillAdapter, which binds headers and stage rows by view type.
 * Tapping a stage row whose status is not "1" opens that bill's detail screen for a result.
 */
package com.quavonia.www.saas.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.BillStageEntity;
import com.quavonia.www.saas.domain.customer.BillLevelOneEntity;
import com.quavonia.www.saas.domain.entity.HBillListEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.ui.activity.BillDetailActivity;
import com.quavonia.www.saas.ui.activity.CreditLimitActivity;
import com.quavonia.www.saas.util.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Lists repayment stages grouped by month as a two-level list: month headers (type 1) with their
 * stage rows (type 2). Every successful load also passes the response data to a
 * CreditAmountFragment parent or a CreditLimitActivity host.
 */
public class BillRepayFragment extends BaseDialogFragment {

    private static final String TAG = BillRepayFragment.class.getSimpleName();


    @BindView(R.id.rv_repayment_bill)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;

    private BillAdapter adapter;

    /**
     * Holds only the month headers. It is rebuilt in place on each successful load and then given
     * to the adapter, and expandAll later adds the stage rows to the adapter's data.
     */
    private List<MultiItemEntity> items = new ArrayList<>();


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
        return mRefresh;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_repayment_bill;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on event delivery so that onEventComing receives EventMessage broadcasts.
        return true;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        if (eventMessage != null) {
            Logger.debug(TAG, "onEventComing:" + eventMessage.getCode());
            // Login, account change, repayment success and credit change each reload the stages;
            // all other codes are ignored.
            if (eventMessage.getCode() == EventMessage.CODE_LOGIN || eventMessage.getCode() == EventMessage.CODE_ACCOUNT_CHANGED) {
                loadStageList();
            } else if (eventMessage.getCode() == EventMessage.CODE_REPAY_SUCCESS) {
                loadStageList();
            } else if (eventMessage.getCode() == EventMessage.CODE_CREDIT_CHANGED) {
                loadStageList();
            }
        }
    }

    @Override
    protected void initView() {
        // The request is only sent for a logged-in session; otherwise the list stays empty until
        // an event or a pull-to-refresh triggers a load.
        if (UserSession.getInstance().isLoggedIn()){
            loadStageList();
        }
        // Starts with no data, so rows only appear after a successful load.
        adapter = new BillAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStageList();
            }
        });

    }


    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Attached to the empty view. It shows the loading view again with no message and then
            // refetches.
            showLoading(true, "");
            loadStageList();
        }
    };

    /**
     * Each call fetches all stages and rebuilds the list from scratch; there is no paging.
     */
    private void loadStageList() {

        RequestManager.getInstance().getStageList(new EngineCallback<HBillListEntity>(new GsonParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends both refresh states and hides the loading view so that a failed request
                // leaves no spinner. The current rows stay as they were.
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                hideLoading();
            }

            public void handleResponse(HBillListEntity response, int id) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                hideLoading();
                if (response != null) {
                    if (response.isSuccess()) {

                        // The data goes upward before the stage list is checked, so the host
                        // screen is updated even when the empty view follows, and response.data
                        // may still be null at this point. A CreditAmountFragment parent takes
                        // precedence, and the activity is only tried when the parent is something
                        // else.
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof CreditAmountFragment) {
                            ((CreditAmountFragment) fragment).showBillInfo(response.data);
                        } else if (getActivity() instanceof CreditLimitActivity) {
                            ((CreditLimitActivity) getActivity()).showBillInfo(response.data);
                        }

                        List<BillStageEntity> list = null;
                        if (response.data != null && response.data.stage != null && response.data.stage.size() > 0) {
                            list = response.data.stage;
                            // 按月份归组
                            Map<String, List<BillStageEntity>> maps = new LinkedHashMap<>();
                            // The LinkedHashMap keeps months in the order each one first appears,
                            // and a later stage joins its month's group even when the two are not
                            // adjacent. For example, months 3, 3, 4, 3 give a "3" group of three
                            // stages followed by a "4" group of one.
                            for (int i = 0; i < list.size(); i++) {
                                BillStageEntity bill = list.get(i);
                                if (maps.containsKey(bill.month)) {
                                    List<BillStageEntity> tmp = maps.get(bill.month);
                                    tmp.add(bill);
                                    maps.put(bill.month, tmp);
                                } else {
                                    List<BillStageEntity> tmp = new ArrayList<>();
                                    tmp.add(bill);
                                    maps.put(bill.month, tmp);
                                }
                            }

                            // 添加数据
                            if (items != null && items.size() > 0) {
                                // Old headers are cleared before the new ones are added, so
                                // repeated loads never stack duplicate groups.
                                items.clear();
                            }
                            // level 1
                            for (String str : maps.keySet()) {
                                BillLevelOneEntity oneEntity = new BillLevelOneEntity();
                                oneEntity.month = str;
                                oneEntity.setSubItems(maps.get(str));

                                // isPay is set to false when any stage in the month has a
                                // stage_status other than "2". When all of them are "2", it keeps
                                // BillLevelOneEntity's default value.
                                for (BillStageEntity stage : maps.get(str)) {
                                    if (!"2".equals(stage.stage_status)) {
                                        oneEntity.isPay = false;
                                    }
                                }
                                items.add(oneEntity);
                            }


                            // 重新设置数据并展开
                            adapter.replaceData(items);
                            // items holds only headers, so without expandAll the list would show
                            // bare month headers. It inserts each header's stages after it, so
                            // every month opens expanded.
                            adapter.expandAll();
                        } else {
                            // This shows the empty view with a retry button, while the previously
                            // shown rows stay in the adapter beneath it.
                            showLoading(true,"空空如也",retryListener);
                        }
                    } else {
                        // The message text comes from the server and is shown unchanged.
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onResponse(HBillListEntity response, int id) {
                handleResponse(response, id);
            }
        });


    }


    /**
     * Maps item type 1 to the month header layout and type 2 to the stage row layout. bindItem
     * casts by view type, so each item's type code must match its class, 1 for BillLevelOneEntity
     * and 2 for BillStageEntity, or the cast throws.
     */
    public class BillAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public BillAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(1, R.layout.item_bill_level_one);
            addItemType(2, R.layout.item_bill_level_two);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, MultiItemEntity bean) {

            if (holder.getItemViewType() == 1) {
                BillLevelOneEntity entity = (BillLevelOneEntity) bean;
                // The header reads the month followed by the 月账单 suffix. A month with isPay true
                // is greyed with color_999999, and other months use common_text_black.
                holder.setText(R.id.tv_bill_month, entity.month + "月账单");
                if (entity.isPay == true) {
                    holder.setTextColor(R.id.tv_bill_month, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                } else {
                    holder.setTextColor(R.id.tv_bill_month, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.common_text_black));
                }

                // Header taps only log the layout and adapter positions. They neither collapse nor
                // expand the group.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        int adapterPosition = holder.getAdapterPosition();

                        Logger.debug("bill_debug", "position:" + layoutPosition);
                        Logger.debug("bill_debug", "adapterPosition:" + adapterPosition);

                    }
                });


            } else if (holder.getItemViewType() == 2) {
                BillStageEntity entity = (BillStageEntity) bean;
                holder.setText(R.id.tv_date, entity.date);
                holder.setText(R.id.tv_time, "第" + entity.curr_stage_number + "期");
                holder.setText(R.id.tv_agency_name, entity.sb_short_name);
                holder.setText(R.id.tv_course_name, entity.course_name);
                holder.setText(R.id.tv_bill_money, "￥" + entity.curr_stage_price);
                // 标示线段 LEVEL--２最后一个添加view
                int parentPosition = getParentPosition(entity);
                // When getParentPosition gives -1, the divider keeps whatever state it was last
                // bound with. The last child sits at parentPosition plus the child count: a header
                // at 4 with three stages has them at 5, 6 and 7, and only 7 equals 3 + 4, so only
                // that row shows v_line2.
                if (parentPosition != -1) {
                    BillLevelOneEntity parentEntity = (BillLevelOneEntity) getData().get(parentPosition);

                    // 最后一项的时候显示
                    if (parentEntity.hasSubItem() && holder.getLayoutPosition() == parentEntity.getSubItems().size() + parentPosition) {
                        Logger.debug("bill_debug", "LEVEL2==parentPosition:" + parentPosition);
                        Logger.debug("bill_debug", "LEVEL2==LayoutPosition:" + holder.getLayoutPosition());

                        holder.setGone(R.id.v_line2, true);
                    } else {
                        holder.setGone(R.id.v_line2, false);
                    }
                }
                // 1 还款中  2 已还款  其余 去还款
                if ("2".equals(entity.stage_status)) {
                    // Every status branch sets the same seven text colors, so a recycled row never
                    // keeps another status's colors.
                    holder.setText(R.id.tv_repayment, "已还款");
                    holder.setTextColor(R.id.tv_date, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_time, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_agency_name, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_course_name, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_bill_money, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_over_time_money, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_repayment, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                } else if ("1".equals(entity.stage_status)) {
                    holder.setText(R.id.tv_repayment, "还款中");
                    holder.setTextColor(R.id.tv_date, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_666666));
                    holder.setTextColor(R.id.tv_time, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_agency_name, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_666666));
                    holder.setTextColor(R.id.tv_course_name, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_666666));
                    holder.setTextColor(R.id.tv_bill_money, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.common_text_black));
                    holder.setTextColor(R.id.tv_over_time_money, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_f66175));
                    holder.setTextColor(R.id.tv_repayment, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_f66175));
                } else {
                    holder.setText(R.id.tv_repayment, "去还款");
                    holder.setTextColor(R.id.tv_date, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_666666));
                    holder.setTextColor(R.id.tv_time, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_999999));
                    holder.setTextColor(R.id.tv_agency_name, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_666666));
                    holder.setTextColor(R.id.tv_course_name, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_666666));
                    holder.setTextColor(R.id.tv_bill_money, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.common_text_black));
                    holder.setTextColor(R.id.tv_over_time_money, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_f66175));
                    holder.setTextColor(R.id.tv_repayment, ContextCompat.getColor(BillRepayFragment.this.getContext(), R.color.color_0bbc61));
                }

                // 判断是否展示逾期费
                if ("1".equals(entity.extra_status)) {
                    // Only an extra_status of "1" shows the overdue fee line, built from
                    // curr_extra_price; any other value, null included, hides it.
                    holder.setVisible(R.id.tv_over_time_money, true);
                    holder.setText(R.id.tv_over_time_money, "含" + entity.curr_extra_price + "元 逾期费");
                } else {
                    holder.setVisible(R.id.tv_over_time_money, false);
                }

                // The listener is attached again on every bind, so a recycled view opens the stage
                // it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stages in status "1" ignore taps. All other stages open
                        // BillDetailActivity with the stage id under key_common_id and request
                        // code 10000.
                        if(!"1".equals(entity.stage_status)){
                            Bundle bundle = new Bundle();
                            bundle.putString("key_common_id", entity.id);
                            BillRepayFragment.this.navigateForResult(BillDetailActivity.class, 10000, bundle);
                        }
                    }
                });

            }
        }
    }
}
