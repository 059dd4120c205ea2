/*
 * Shows the user's bank cards fetched from the server and leads either to binding a card or to
 * setting a payment password. loadBankCards runs once from initView. It runs again when the bind
 * screen (request 10000) or the phone-validation screen (request 10001) returns RESULT_OK. Each
 * successful response refreshes showName and hasPayPwd, which the row binder and the footer read
 * afterwards. With at least one card, the list container is shown and the footer is rebuilt; with
 * none, only the add-card panel is shown.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HBankCardListEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.Request;

/**
 * 银行卡管理
 */
public class BankCardManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_card_manage)
    SuperHeaderView mHeader;
    @BindView(R.id.ll_add_card)
    RoundLinearLayout llAddCard;
    @BindView(R.id.ll_add_card_parent)
    LinearLayout llAddCardParent;
    @BindView(R.id.rv_card_manage)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_container)
    SmartRefreshLayout mRefresh;

    /**
     * Created with null data, so it starts empty; rows appear only after a successful, non-empty
     * response replaces its whole list.
     */
    private BaseQuickAdapter<HBankCardListEntity.BankCardInfo, BaseViewHolder> bankCardAdapter;

    //真实名字
    private String showName;
    //是否拥有支付密码
    private boolean hasPayPwd;

    @Override
    protected void initData(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_manage;
    }

    @Override
    protected int getStatusBarColor() {
        return android.support.v4.content.ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // The left header tap closes the screen without setting a result; middle and right taps do
        // nothing.
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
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
        llAddCard.setOnClickListener(this);
        // Rows are only added at the replaceData call, which comes after showName is set, so every
        // row shows the holder name from the latest response.
        bankCardAdapter = new BaseQuickAdapter<HBankCardListEntity.BankCardInfo, BaseViewHolder>(R.layout.item_bank_card_list, null) {
            @Override
            protected void convert(BaseViewHolder helper, HBankCardListEntity.BankCardInfo item) {
                helper.setText(R.id.tv_bank_name, item.bank_name);
                helper.setText(R.id.tv_bank_branch_name, item.bank_bra_name);
                helper.setText(R.id.tv_card_number, item.show_card);
                helper.setText(R.id.tv_user_name, showName);
                // The server's ctime string is shown as-is after the date label, with no parsing
                // or formatting.
                helper.setText(R.id.tv_add_time,"添加日期  "+ item.ctime );
                // The generic bank drawable is passed as the loader's third argument, next to the
                // card's image URL and the row's image view.
                ImageLoader.getInstance(BankCardManageActivity.this).load(item.image, helper.getView(R.id.iv_card_img),
                        android.support.v4.content.ContextCompat.getDrawable(BankCardManageActivity.this, R.drawable.icon_my_bank_other_img));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(bankCardAdapter);
        bankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Logger.enabled) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_common_string", showName);
                    openActivityForResult(BankBindActivity.class, 10000, bundle);
                }
            }
        });
        // Runs after the adapter is attached, so the first response has somewhere to put its rows.
        loadBankCards();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list untouched; an OK from either screen reloads,
        // which also refreshes hasPayPwd so the footer link can disappear once a password is set.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000 || requestCode == 10001) {
                loadBankCards();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-card panel registers this listener; the holder name is forwarded so the
        // bind screen can display it.
        if (v == llAddCard) {
            Bundle bundle = new Bundle();
            bundle.putString("key_common_string", showName);
            openActivityForResult(BankBindActivity.class, 10000, bundle);
        }
    }

    /**
     * The loading dialog opens in onBefore and closes in onAfter around the request. A null
     * response does nothing, and an unsuccessful one shows the server's msg as a toast and leaves
     * the views as they were.
     */
    private void loadBankCards() {
        RequestManager.getInstance().getBankInfo(new EngineCallback<HBankCardListEntity>(new GsonParser()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("",false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(final HBankCardListEntity response, final int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The name and password flag are updated whenever data exists, even with
                        // zero cards, so the add-card panel still forwards the current name.
                        if (response.data != null) {
                            showName = response.data.show_name;
                            hasPayPwd = response.data.payment_pwd;
                        }
                        // A missing or empty bank list shows the add-card panel and hides the
                        // list; replaceData is skipped, so the adapter keeps any rows from a
                        // previous load.
                        if (response.data != null && response.data.bank != null &&
                                response.data.bank.size() > 0) {
                            bankCardAdapter.replaceData(response.data.bank);
                            llAddCardParent.setVisibility(View.GONE);
                            mRefresh.setVisibility(View.VISIBLE);
                            // Rebuilt on every non-empty load so the footer matches the hasPayPwd
                            // value just read.
                            addFooterView();
                        } else {
                            llAddCardParent.setVisibility(View.VISIBLE);
                            mRefresh.setVisibility(View.GONE);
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

    /**
     * getFooterLayout can be null before the first footer is added; clearing it on later calls
     * keeps reloads from stacking several footers.
     */
    private void addFooterView(){
        LinearLayout linearLayout = bankCardAdapter.getFooterLayout();
        if(linearLayout != null){
            linearLayout.removeAllViews();
        }
        View footerView = View.inflate(this, R.layout.view_bank_manage_footer, null);
        TextView tvSetPwd = (TextView) footerView.findViewById(R.id.tv_set_pay_pwd);
        // With a password, the link is hidden. Without one, it opens phone validation under 10001,
        // and that screen's OK result triggers a reload.
        if(hasPayPwd){
            tvSetPwd.setVisibility(View.GONE);
        }else{
            tvSetPwd.setVisibility(View.VISIBLE);
            tvSetPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivityForResult(BankValidatePhoneActivity.class, 10001);
                }
            });
        }
        bankCardAdapter.addFooterView(footerView);
    }
}
