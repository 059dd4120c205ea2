/*
 * Collects bank card binding details into one CreditAccountInfo and submits them: the holder name
 * comes from the extras, the area from BankAreaSelectActivity, the bank from BankListActivity and
 * the card number from typed input. Area and bank picks come back through onActivityResult under
 * requests 10000 and 10001, which fill creditAccountInfo and the shown text. The bank pick needs
 * the area's city code first. The next button validates, copies the card number and submits. On
 * success the phone step opens under 10002; its result, or a result code of 100 from any request,
 * is passed to this activity's caller before it finishes.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

import okhttp3.Request;

public class BankBindActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.header_user_info)
    SuperHeaderView mHeader;
    @BindView(R.id.item_bank_user)
    UserEditView itemBankUser;
    @BindView(R.id.item_bank_area)
    UserEditView itemBankArea;
    @BindView(R.id.item_bank_name)
    UserEditView itemBankName;
    @BindView(R.id.item_bank_card)
    UserEditView itemBankCard;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    @BindView(R.id.tv_bank_list_support)
    TextView tvBankSupport;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol;

    /**
     * Holder name, read from key_common_string in initData and shown in the holder row.
     */
    private String userName;

    /**
     * Shared by the area and bank rows; the tapped row is told apart by view identity.
     */
    private SimpleCallback itemClickListener = new SimpleCallback() {
        @Override
        public void onViewClick(View bindView) {
            super.onViewClick(bindView);
            Bundle extras = new Bundle();
            if (bindView == itemBankArea) {
                extras.putInt("key_common_type", 0);
                extras.putString("key_common_string", "");
                // The reply comes back to onActivityResult under request 10000.
                openActivityForResult(BankAreaSelectActivity.class, 10000, extras);
            } else if (bindView == itemBankName) {
                // The bank list is scoped by city code, which only an area result (10000) sets;
                // until then the user is asked to choose the area first.
                if (StringUtils.isEmpty(creditAccountInfo.bank_city_code)) {
                    showToast("请先选择开户地区");
                } else {
                    extras.putString("key_city_code", creditAccountInfo.bank_city_code);
                    openActivityForResult(BankListActivity.class, 10001, extras);
                }
            }
        }
    };
    /**
     * Created in initView and filled step by step by the pickers and validateInputs; it is the
     * object that submitBankInfo sends.
     */
    private CreditAccountInfo creditAccountInfo;

    /**
     * Checks area, then bank, then card number, showing a toast for the first empty one. It checks
     * the displayed texts, not the stored codes. Only when all three are present does it copy the
     * typed card number into creditAccountInfo, so each submit carries the latest number.
     */
    private boolean validateInputs() {
        boolean canUpLoad = false;
        if (StringUtils.isEmpty(itemBankArea.getEditTxt())) {
            showToast("请选择开户地区");
        } else if (StringUtils.isEmpty(itemBankName.getEditTxt())) {
            showToast("请选择开户行");
        } else {
            String cardNumber = itemBankCard.getEditTxt();
            if (StringUtils.isEmpty(cardNumber)) {
                showToast("请输入您的银行卡号");
            } else {
                canUpLoad = true;
                creditAccountInfo.bank_card_number = cardNumber;
            }
        }
        return canUpLoad;
    }

    private void submitBankInfo() {
        RequestManager.getInstance().submitBankInfo(creditAccountInfo, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HRequestSuccessEntity hRequestSuccessEntity, int id) {
                if (hRequestSuccessEntity != null) {
                    if (hRequestSuccessEntity.isSuccess()) {
                        // The phone step's result comes back under 10002 and is handed up to this
                        // activity's caller.
                        openActivityForResult(BankBindPhoneActivity.class, 10002);
                    } else {
                        showToast(hRequestSuccessEntity.msg);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle extras) {
        userName = extras.getString("key_common_string", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_bind;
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
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });


        itemBankUser.setEditTxt(userName);
        itemBankArea.setIBtnListener(itemClickListener);
        itemBankName.setIBtnListener(itemClickListener);

        itemBankCard.setMaxEditNum(19);

        tvNext.setOnClickListener(this);
        tvBankSupport.setOnClickListener(this);
        llProtocol.setOnClickListener(this);

        // Picker results and validateInputs write into this object, so it must exist before any of
        // them run.
        creditAccountInfo = new CreditAccountInfo();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results fill fields or continue the chain; any other code is ignored
        // except 100.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10000 && data != null) {
                String cityName = data.getStringExtra("key_city_name");
                String cityCode = data.getStringExtra("key_city_code");
                String provinceName = data.getStringExtra("key_province_name");
                String provinceCode = data.getStringExtra("key_province_code");
                creditAccountInfo.bank_pro_name = provinceName;
                creditAccountInfo.bank_pro_code = provinceCode;
                creditAccountInfo.bank_city_name = cityName;
                creditAccountInfo.bank_city_code = cityCode;
                String outTxt;
                // For the four listed province names only the province is shown; for any other
                // province the two names are joined, e.g. province "P" with city "C" shows "PC".
                // The stored codes are the same in both cases.
                if (StringUtils.equals("北京市", provinceName) || StringUtils.equals("天津市", provinceName) ||
                        StringUtils.equals("上海市", provinceName) || StringUtils.equals("重庆市", provinceName)) {
                    outTxt = provinceName;
                } else {
                    outTxt = provinceName + cityName;
                }
                itemBankArea.setEditTxt(outTxt);
            } else if (requestCode == 10001 && data != null && resultCode == RESULT_OK) {
                String headBankName = data.getStringExtra("key_bank_head_name");
                String headBankCode = data.getStringExtra("key_bank_head_code");
                creditAccountInfo.bank_name = headBankName;
                creditAccountInfo.bank_code = headBankCode;
                itemBankName.setEditTxt(headBankName);
            } else if (requestCode == 10002) {
                // Passes the phone step's result code up and finishes, so the chain closes back to
                // this screen's caller.
                setResult(resultCode);
                finish();
            }
        } else if (resultCode == 100) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvNext) {
            // A submit happens only after validateInputs has written the card number into
            // creditAccountInfo.
            if (validateInputs()) {
                submitBankInfo();
            }
        } else if (v == tvBankSupport) {

        } else if (v == llProtocol) {

        }
    }
}
