/*
 * Shows the user's credit change records in a pull-to-refresh list whose rows expand to show
 * details. Requests start from initView when a session is logged in, from pull-to-refresh, from
 * the empty view's retry button, and from login, account, repayment and credit events. All of them
 * go through loadCreditList. Its callback stops the refresh animation and loading view, then
 * passes the record list to the adapter. Each row's expanded state lives on its BillRecordEntity
 * and is flipped by a tap, after which the whole list is rebound.
 */
package com.quavonia.www.saas.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.BillRecordEntity;
import com.quavonia.www.saas.domain.entity.HBillRecordEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.UserSession;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.other.BillItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

public class BillRecordFragment extends BaseDialogFragment {

    private static final String TAG = BillRecordFragment.class.getSimpleName();

    @BindView(R.id.rv_repayment_bill)
    RecyclerView  mRecyclerView;

    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;

    /**
     * Created in initView. The list stays empty until the first successful load replaces its data.
     */
    private RecordAdapter adapter;


    /**
     * 账单列表
     */
    private void showRecords(List<BillRecordEntity> list) {
        // replaceData swaps the adapter's contents for the new records and refreshes the list, so
        // the rows match the latest successful response with records.
        adapter.replaceData(list);

    }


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
        // Loading and empty states from the base class are drawn over the refresh layout, which
        // holds the whole list.
        return mRefresh;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bill_record;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on event delivery so that onEventComing receives the app's EventMessage
        // broadcasts.
        return true;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {
        if (eventMessage != null) {
            Logger.debug(TAG, "onEventComing:" + eventMessage.getCode());
            // Login, account change, repayment success and credit change each reload the whole
            // list; every other code is ignored.
            if (eventMessage.getCode() == EventMessage.CODE_LOGIN || eventMessage.getCode() == EventMessage.CODE_ACCOUNT_CHANGED) {
                loadCreditList();
            } else if (eventMessage.getCode() == EventMessage.CODE_REPAY_SUCCESS) {
                loadCreditList();
            } else if (eventMessage.getCode() == EventMessage.CODE_CREDIT_CHANGED) {
                loadCreditList();
            }
        }
    }

    @Override
    protected void initView() {

        // The request is only sent for a logged-in session; otherwise the list stays empty until a
        // login event or a pull-to-refresh asks again.
        if (UserSession.getInstance().isLoggedIn()){
            loadCreditList();
        }

        adapter = new RecordAdapter(R.layout.item_bill_record, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, so the field is reached
                // through BillRecordFragment.this.
                BillRecordEntity billRecordEntity = BillRecordFragment.this.adapter.getItem(position);
                if (billRecordEntity != null) {
                    // The expanded flag is stored on the entity itself, so a recycled row view
                    // picks up the right state when it is bound again.
                    billRecordEntity.isShow = !billRecordEntity.isShow;
                    // Rebinding every row lets bindItem redraw the arrow and the detail block for
                    // the flipped flag.
                    BillRecordFragment.this.adapter.notifyDataSetChanged();
                }
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCreditList();
            }
        });

    }

    /**
     * Attached to the empty view. It puts the loading view back with no message before requesting
     * again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading(true, "");
            loadCreditList();
        }
    };

    /**
     * Fetches every credit record in one request. Each successful load replaces the whole list, so
     * there is no paging.
     */
    private void loadCreditList() {
        RequestManager.getInstance().getCreditList(new EngineCallback<HBillRecordEntity>(new GsonParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh and load-more states are both ended and the loading view hidden, so
                // a failed request does not leave a spinner running. The list keeps the rows it
                // already had.
                super.onError(call, e, id);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                hideLoading();
            }

            // Called from onResponse below and holds the whole response path; the three cleanup
            // calls run before any branch.
            public void handleResponse(HBillRecordEntity response, int id) {
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
                hideLoading();
                // A null response shows nothing beyond that cleanup. A failed response shows the
                // server message as a toast. Success with no data or no records shows the empty
                // view with retry, and the previous rows stay in the adapter underneath.
                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.data != null && response.data.credit_record != null && response.data.credit_record.size() > 0) {
                            List<BillRecordEntity> list = response.data.credit_record;

                            if (list != null && list.size() > 0) {
                                /**********添加数据***********/
                                showRecords(list);
                            }
                        } else {
                            // The empty view carries retryListener, so a tap on it starts a new
                            // request.
                            showLoading(true,"空空如也",retryListener);
                        }
                    } else {
                        // The message text comes from the server response and is shown as it is.
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onResponse(HBillRecordEntity response, int id) {
                handleResponse(response, id);
            }


        });

    }


    public class RecordAdapter extends BaseQuickAdapter<BillRecordEntity, BaseViewHolder> {

        public RecordAdapter(int layoutResId, List<BillRecordEntity> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, BillRecordEntity item) {
            bindItem(helper, item);
        }


        protected void bindItem(BaseViewHolder holder, BillRecordEntity bean) {
            // These four header fields are bound whatever the expanded state: name, time, change
            // amount and valid credit.
            holder.setText(R.id.tv_stage_title,bean.name);
            holder.setText(R.id.tv_stage_time,bean.ctime);
            holder.setText(R.id.tv_change_limit,bean.curr_credit);
            // An act of "0" colors the change amount with color_0bbc61. Any other value, null
            // included, uses color_f66175.
            if ("0".equals(bean.act)){
                holder.setTextColor(R.id.tv_change_limit, ContextCompat.getColor(BillRecordFragment.this.getContext(),R.color.color_0bbc61));
            }else {
                holder.setTextColor(R.id.tv_change_limit, ContextCompat.getColor(BillRecordFragment.this.getContext(),R.color.color_f66175));
            }

            holder.setText(R.id.tv_valid_limit,bean.credit_valid);

            // An expanded row shows the up arrow and the detail block. A collapsed row shows the
            // down arrow and hides the block, and leaves the block's contents as they were last
            // bound.
            if (bean.isShow){
                holder.setImageResource(R.id.iv_arrow,R.drawable.icon_arrow_up);
                holder.setGone(R.id.ll_record_parent,true);

                // 类型1、3、5显示课程名称、机构名称、期数和订单号，其余只显示交易名称
                if (bean.credit_type == 0 || bean.credit_type == 6){

                    // Types 0 and 6, and any type outside 1, 3 and 5, get the same result: the
                    // course and agency rows are hidden, the remark becomes the flow title, and
                    // content and description are blank. Every branch sets all three flow fields,
                    // so a recycled view never shows another record's text.
                    holder.setVisible(R.id.item_course_name,false);
                    holder.setVisible(R.id.item_agency_name,false);
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setTitle(bean.remark);
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setContent("");
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setDesc("");

                }else if (bean.credit_type == 1 || bean.credit_type == 3 || bean.credit_type == 5 ){

                    holder.setVisible(R.id.item_course_name,true);
                    holder.setVisible(R.id.item_agency_name,true);

                    // The stage description is filled through credit_stage_count only when
                    // curr_stage_number has text. When StringUtils.isEmpty reports it empty, the
                    // description is blank.
                    if (StringUtils.isEmpty(bean.curr_stage_number)){
                        ((BillItemView) holder.getView(R.id.item_bill_flow)).setDesc("");
                    }else {
                        ((BillItemView) holder.getView(R.id.item_bill_flow)).setDesc(getString(R.string.credit_stage_count,bean.curr_stage_number));
                    }
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setTitle("订单号");
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setContent(bean.orderid);

                }else {
                    /****消费机构名称/课程名称隐藏**********************************/
                    holder.setVisible(R.id.item_course_name,false);
                    holder.setVisible(R.id.item_agency_name,false);
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setTitle(bean.remark);
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setContent("");
                    ((BillItemView) holder.getView(R.id.item_bill_flow)).setDesc("");
                }

                ((BillItemView) holder.getView(R.id.item_course_name)).setContent(bean.course_name);
                ((BillItemView) holder.getView(R.id.item_agency_name)).setContent(bean.sb_short_name);

            }else {
                holder.setImageResource(R.id.iv_arrow,R.drawable.icon_arrow_down);
                holder.setGone(R.id.ll_record_parent,false);
            }


        }


    }


}
