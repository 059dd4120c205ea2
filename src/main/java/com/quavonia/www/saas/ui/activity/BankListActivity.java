/*
 * Lets the user pick a bank head office from a server list and returns the choice to the caller.
 * It reads a city code from the extras, loads the banks once for that city, and shows each bank's
 * name as a row. Tapping a row returns the bank's name and code under "key_bank_head_name" and
 * "key_bank_head_code" with RESULT_OK, then finishes. The header's left tap calls finish directly,
 * so it leaves with no result set.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.BankInfo;
import com.quavonia.www.saas.domain.entity.HBankListEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.util.List;

import okhttp3.Request;

/**
 * 银行列表
 */
public class BankListActivity extends BaseActivity {

    @BindView(R.id.header_bank_select)
    SuperHeaderView mHeader;
    @BindView(R.id.rv_bank_select)
    RecyclerView mRecyclerView;

    /**
     * Filled only by loadBanks; rows display bankname and nothing else.
     */
    private BaseQuickAdapter<BankInfo, BaseViewHolder> bankAdapter;

    private List<BankInfo> allBanks;

    //是否已经被过滤了
    private boolean isFiltered;

    private String selectedName = "", selectedCode = "";

    //城市
    private String cityCode;

    @Override
    protected void initData(Bundle extras) {
        cityCode = extras.getString("key_city_code", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                BankListActivity.this.finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        bankAdapter = new BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.item_common_select_txt) {

            @Override
            protected void convert(BaseViewHolder helper, BankInfo item) {
                helper.setText(R.id.tv_content, item.bankname);
                // The shared select-row layout has an arrow icon, which is hidden here.
                helper.setVisible(R.id.iv_arrow, false);
            }
        };
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getItem(position);
                // The instanceof check also rejects a null item, so a bad position returns nothing
                // and keeps the screen open.
                if (object instanceof BankInfo) {
                    BankInfo bankInfo = (BankInfo) object;
                    Intent intent = new Intent();
                    intent.putExtra("key_bank_head_name", bankInfo.bankname);
                    intent.putExtra("key_bank_head_code", bankInfo.bankcode);
                    // The caller reads the chosen bank back from these two extras in its activity
                    // result.
                    setResult(RESULT_OK, intent);
                    BankListActivity.this.finish();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(bankAdapter);

        // The area picked on the bind screen goes out; bank code and status stay empty.
        loadBanks(cityCode, "", "");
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
    public void onBackPressed() {
        if (isFiltered) {
            isFiltered = false;
            bankAdapter.replaceData(allBanks);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载银行信息
     */
    private void loadBanks(String cityCode, String bankCode, String status) {
        // Shows "loading" around the request. A successful response with a non-empty list replaces
        // the rows; a successful but empty list changes nothing and shows no message. An
        // unsuccessful response, or a success with null data, shows the server's msg as a toast.
        RequestManager.getInstance().getBankList(cityCode, bankCode, status,
                new EngineCallback<HBankListEntity>(new GsonParser()) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoading("加载中...",false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(HBankListEntity response, int id) {
                        if (response != null) {
                            if (response.isSuccess() && response.data != null) {
                                List<BankInfo> bankInfos = response.data;
                                if (bankInfos != null && bankInfos.size() > 0) {
                                    bankAdapter.replaceData(bankInfos);
                                }
                            } else {
                                showToast(response.msg);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }
}
