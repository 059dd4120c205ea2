/*
 * Shows a five-step checklist for activating a credit account and leads the user through it.
 * initView builds the list with placeholder rows and calls loadCreditAccount; its response stores
 * the account in creditAccountInfo, rebuilds the rows from the account's step and recolors the
 * submit button. Tapping a row opens that step's form for a result. onActivityResult then either
 * reloads the account or opens the next form in the chain: ID, family, contact, web view, bank
 * binding, then Zhima certification. A successful certification callback submits the audit, posts
 * AUDIT_SUBMITTED on the EventBus and closes the page.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.certification.CertificationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.domain.customer.AmountEntity;
import com.quavonia.www.saas.domain.entity.HCreditAccountEntity;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.domain.entity.HZMCertificationEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.PlatformManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Request;

public class ActiveAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_active_amount)
    SuperHeaderView mHeader;
    @BindView(R.id.rv_active_amount)
    RecyclerView rvAmount;
    @BindView(R.id.tv_submit_audit)
    RoundTextView tvAudit;

    /**
     * Created in initView. setItemClickHandler and refreshAmountList both dereference it, so they
     * must only run after it exists.
     */
    private BaseQuickAdapter amountAdapter;

    /**
     * Holds the placeholder rows that the adapter starts with; later rows arrive through
     * replaceData instead of through this field.
     */
    private List<AmountEntity> amountList;

    /**
     * Latest account returned by getCreditInfo, or null until the first successful response. Code
     * below either tests it for null or passes it on as it is.
     */
    private CreditAccountInfo creditAccountInfo;

    /**
     * 1-based number of the last row tapped while audit_status is neither 7 nor 8; it stays 0
     * until such a tap. onActivityResult compares it with the account's step.
     */
    private int currentStep;


    /**
     * Has three outcomes. With audit_status 7 or 8, the button is enabled only if any of the four
     * sub-step flags equals 2. Otherwise it is enabled when step is at least 5. Every other case,
     * including a null account, disables it with grey text. Example: audit_status 3 with step 5
     * enables it, while audit_status 7 with all four flags at 1 disables it.
     */
    private void updateAuditButton() {
        if (creditAccountInfo != null && (creditAccountInfo.audit_status == 7 || creditAccountInfo.audit_status == 8)) {
            if (creditAccountInfo.idcard_step == 2 || creditAccountInfo.basic_step == 2 || creditAccountInfo.contact_step == 2 || creditAccountInfo.zhima_step == 2) {
                tvAudit.setEnabled(true);
                tvAudit.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.appColor));
                tvAudit.setTextColor(ContextCompat.getColor(this, R.color.color_ba6627));
            } else {
                tvAudit.setEnabled(false);
                tvAudit.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.write));
                tvAudit.setTextColor(ContextCompat.getColor(this, R.color.color_dddddd));
            }
        } else if (creditAccountInfo != null && creditAccountInfo.step >= 5) {
            tvAudit.setEnabled(true);
            tvAudit.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.appColor));
            tvAudit.setTextColor(ContextCompat.getColor(this, R.color.color_ba6627));
        } else {
            tvAudit.setEnabled(false);
            tvAudit.getDelegate().setBackgroundColor(ContextCompat.getColor(this, R.color.write));
            tvAudit.setTextColor(ContextCompat.getColor(this, R.color.color_dddddd));
        }
    }


    /**
     * Each form opener passes the whole account under key_common_entity and uses its own request
     * code: 10000 here, 10001 for family, 10002 for contact. onActivityResult maps these codes
     * back to the next step.
     */
    private void openIdInfo() {
        Bundle args = new Bundle();
        args.putSerializable("key_common_entity", creditAccountInfo);
        openActivityForResult(UserIdInfoActivity.class, 10000, args);
    }

    private void openFamilyInfo() {
        Bundle args = new Bundle();
        args.putSerializable("key_common_entity", creditAccountInfo);
        openActivityForResult(UserFamilyInfoActivity.class, 10001, args);
    }

    private void openContactInfo() {
        Bundle args = new Bundle();
        args.putSerializable("key_common_entity", creditAccountInfo);
        openActivityForResult(UserContactInfoActivity.class, 10002, args);
    }

    /**
     * The web step receives only the type value 20001 and reports back under request code 10003.
     */
    private void openWebView() {
        Bundle args = new Bundle();
        args.putInt("key_common_type", 20001);
        openActivityForResult(WebViewActivity.class, 10003, args);
    }

    /**
     * Only the display name is passed here, where the other forms get the whole account; before
     * the account has loaded there is none to pass.
     */
    private void openBankBind() {
        Bundle args = new Bundle();
        args.putString("key_common_string", creditAccountInfo == null ? null : creditAccountInfo.show_name);
        openActivityForResult(BankBindActivity.class, 10005, args);
    }

    /**
     * An empty or null build leaves the current rows in place, so an unusable account never blanks
     * the list.
     */
    private void refreshAmountList(int opt, CreditAccountInfo creditInfo) {
        List<AmountEntity> list = AmountEntity.buildList(opt, creditInfo);
        if (list != null && list.size() > 0) {
            amountAdapter.replaceData(list);
        }
    }

    /**
     * Codes 1 to 9 each map to a specific message. Any other code, including 0, keeps the generic
     * certification-failure text set first.
     */
    private String getErrorMessage(int errorCode) {
        String text = "芝麻认证失败";
        if (errorCode == 1) {
            text = "用户人脸与数据库中的人脸比对分数较低";
        } else if (errorCode == 2) {
            text = "手机在不支持列表里";
        } else if (errorCode == 3) {
            text = "缺少手机权限";
        } else if (errorCode == 4) {
            text = "没有联网权限";
        } else if (errorCode == 5) {
            text = "没有打开相机的权限";
        } else if (errorCode == 6) {
            text = "无法读取运动数据的权限";
        } else if (errorCode == 7) {
            text = "人脸采集算法初始化失败";
        } else if (errorCode == 8) {
            text = "发生网络错误";
        } else if (errorCode == 9) {
            text = "传入的bizNO有误";
        }
        return text;
    }

    /**
     * onBefore shows a non-cancelable loading dialog and onAfter dismisses it. A successful
     * response that carries data updates the page. A failed one toasts the server's msg, and a
     * null response changes nothing.
     */
    private void loadCreditAccount() {
        RequestManager.getInstance().getCreditInfo(new EngineCallback<HCreditAccountEntity>(new GsonParser()) {

            public void onCreditAccountResponse(HCreditAccountEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        // Stored before the list and button are refreshed, because
                        // updateAuditButton and the click handler read this field rather than the
                        // response.
                        creditAccountInfo = response.data;
                        Logger.debug(currentActivityName, "step:" + response.data.step);
                        refreshAmountList(response.data.step, response.data);
                        updateAuditButton();
                    } else {
                        showToast(response.msg);
                    }
                }
            }


            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("加载中...", false);
            }

            // Only forwards to the helper above; the other two requests in this class follow the
            // same pattern.
            @Override
            public void onResponse(HCreditAccountEntity response, int id) {
                onCreditAccountResponse(response, id);
            }
        });
    }

    /**
     * Row position plus one is the step number, 1 to 5. With audit_status 7 or 8, a row opens its
     * form only when its own flag is 1; the fifth row checks operator_step. Otherwise the row's
     * status decides: rows 1, 4 and 5 toast when complete and open when marked to-certify, while
     * rows 2 and 3 open for any status except un-certified.
     */
    private void setItemClickHandler() {
        amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = amountAdapter.getItem(position);
                // Rows that are not AmountEntity are ignored.
                if (object instanceof AmountEntity) {
                    final AmountEntity entity = (AmountEntity) object;
                    if (creditAccountInfo != null && (7 == creditAccountInfo.audit_status || 8 == creditAccountInfo.audit_status)) {
                        switch (position + 1) {
                            case 1:
                                if (creditAccountInfo.idcard_step == 1) {
                                    openIdInfo();
                                }
                                break;
                            case 2:
                                if (creditAccountInfo.basic_step == 1) {
                                    openFamilyInfo();
                                }
                                break;
                            case 3:
                                if (creditAccountInfo.contact_step == 1) {
                                    openContactInfo();
                                }
                                break;
                            case 4:
                                if (creditAccountInfo.zhima_step == 1) {
                                    openWebView();
                                }
                                break;
                            case 5:
                                if (creditAccountInfo.operator_step == 1) {
                                    openBankBind();
                                }
                                break;
                        }
                    } else {
                        // Set only in this branch. Example: tapping the second row sets 2, which
                        // onActivityResult later uses to decide whether to continue the chain.
                        currentStep = (position + 1);
                        switch (position + 1) {
                            case 1:
                                if (entity.status == AmountEntity.STATUS_COMPLETE) {
                                    showToast("身份信息已认证状态后不可点击查看");
                                } else if (entity.status == AmountEntity.STATUS_TO_CERTIFICATION) {
                                    openIdInfo();
                                }
                                break;
                            case 2:
                                if (entity.status != AmountEntity.STATUS_UN_CERTIFICATION) {
                                    openFamilyInfo();
                                }
                                break;
                            case 3:
                                if (entity.status != AmountEntity.STATUS_UN_CERTIFICATION) {
                                    openContactInfo();
                                }
                                break;
                            case 4:
                                if (entity.status == AmountEntity.STATUS_COMPLETE) {
                                    showToast("芝麻信用已认证状态后不可点击查看");
                                } else if (entity.status == AmountEntity.STATUS_TO_CERTIFICATION) {
                                    openWebView();
                                }
                                break;
                            case 5:
                                if (entity.status == AmountEntity.STATUS_COMPLETE) {
                                    showToast("运营商授权已认证状态后不可点击查看");
                                } else if (entity.status == AmountEntity.STATUS_TO_CERTIFICATION) {
                                    openBankBind();
                                }
                                break;
                        }
                    }

                }
            }
        });
    }

    /**
     * Asks the server for a biz_no and hands it to PlatformManager to run the certification. The
     * listener is cleared as soon as onFinish fires. submitAudit runs only when passed is false
     * and succeed is true; every other outcome toasts the message for errorCode.
     */
    private void startZmCertification() {
        RequestManager.getInstance().initZhimaAuth(new EngineCallback<HZMCertificationEntity>(new GsonParser()) {

            public void onCertificationResponse(HZMCertificationEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        PlatformManager.getInstance().launch(ActiveAccountActivity.this, response.data.biz_no, "YOUR_ZHIMA_MERCHANT_ID", null, new CertificationListener() {
                            @Override
                            public void onFinish(boolean passed, boolean succeed, int errorCode) {
                                PlatformManager.getInstance().clearListener();
                                Logger.debug(currentActivityName, "errorCode:" + errorCode);
                                if (passed) {
                                    showToast(getErrorMessage(errorCode));
                                } else {
                                    if (succeed) {
                                        submitAudit();
                                    } else {
                                        showToast(getErrorMessage(errorCode));
                                    }
                                }
                            }
                        });
                    } else {
                        showToast(response.msg);
                    }
                }
            }


            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onResponse(HZMCertificationEntity response, int id) {
                onCertificationResponse(response, id);
            }
        });
    }

    /**
     * On success it toasts, posts AUDIT_SUBMITTED on the default EventBus and finishes the page.
     * On failure it toasts the server's msg and keeps the page open.
     */
    private void submitAudit() {
        RequestManager.getInstance().submitCredit(new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {

            public void onSubmitResponse(HRequestSuccessEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        showToast("提交审核中");
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.AUDIT_SUBMITTED));
                        finish();
                    } else {
                        showToast(response.msg);
                    }
                }
            }


            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                onSubmitResponse(response, id);
            }
        });
    }


    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_account;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }


    @Override
    protected void initData(Bundle extraData) {

    }


    /**
     * Order matters here. The adapter must exist before setItemClickHandler, and loadCreditAccount
     * comes last so its response finds the adapter already attached.
     */
    @Override
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                finish();
            }

            @Override
            public void onMiddleClick(View middleView) {

            }

            @Override
            public void onRightClick(View rightView) {

            }
        });

        tvAudit.setOnClickListener(this);
        // creditAccountInfo is still null at this point, so the button always starts disabled
        // until the account arrives.
        updateAuditButton();
        // Built with step 0 and no account, so the list shows rows before the request returns.
        amountList = AmountEntity.buildList(0, null);
        amountAdapter = new BaseQuickAdapter(R.layout.item_active_amount, amountList) {
            // Four styles are used: complete gets complete icons and green text; to-certify gets a
            // highlighted point and pink text; to-re-audit keeps complete icons with pink text;
            // any other status gets grey text and incomplete icons.
            protected void bindAmountItem(BaseViewHolder helper, AmountEntity entity) {
                helper.setText(R.id.tv_user_info, entity.user_info);
                // hide the connector above the first step and below the last one
                if (helper.getLayoutPosition() == 0) {
                    helper.setGone(R.id.v_step_line1, false);
                } else {
                    helper.setGone(R.id.v_step_line1, true);
                }
                if (helper.getLayoutPosition() == amountAdapter.getItemCount() - 1) {
                    helper.setGone(R.id.v_step_line2, false);
                } else {
                    helper.setGone(R.id.v_step_line2, true);
                }
                if (entity.status == AmountEntity.STATUS_COMPLETE) {
                    helper.setImageResource(R.id.iv_point, R.drawable.icon_amount_point_complete);
                    helper.setImageResource(R.id.iv_img, entity.user_info_complete_icon);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(ActiveAccountActivity.this, R.color.color_06c46c));
                    helper.setText(R.id.tv_status, "已完成");
                } else if (entity.status == AmountEntity.STATUS_TO_CERTIFICATION) {
                    helper.setImageResource(R.id.iv_point, R.drawable.icon_amount_point_light);
                    helper.setImageResource(R.id.iv_img, entity.user_info_un_complete_icon);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(ActiveAccountActivity.this, R.color.color_f76c80));
                    helper.setText(R.id.tv_status, "去认证");
                } else if (entity.status == AmountEntity.STATUS_TO_RE_AUDIT) {
                    helper.setImageResource(R.id.iv_point, R.drawable.icon_amount_point_complete);
                    helper.setImageResource(R.id.iv_img, entity.user_info_complete_icon);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(ActiveAccountActivity.this, R.color.color_f76c80));
                    helper.setText(R.id.tv_status, "待续议");
                } else {
                    helper.setImageResource(R.id.iv_point, R.drawable.icon_amount_point_normal);
                    helper.setImageResource(R.id.iv_img, entity.user_info_un_complete_icon);
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(ActiveAccountActivity.this, R.color.color_999999));
                    helper.setText(R.id.tv_status, "去认证");
                }
            }

            // Every item is cast to AmountEntity, so the list must hold nothing else.
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                bindAmountItem(helper, (AmountEntity) object);
            }
        };
        rvAmount.setLayoutManager(new LinearLayoutManager(this));
        rvAmount.setAdapter(amountAdapter);
        setItemClickHandler();
        loadCreditAccount();
    }

    /**
     * Only RESULT_OK and result code 100 act. With RESULT_OK, if any of the four sub-step flags is
     * 1, the account is just reloaded. Otherwise, with no account or a step above 5, the next form
     * opens at once. With a step of 5 or less, the account is reloaded and the chain usually
     * continues.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("dev", "requestCode:" + requestCode + " resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            if (creditAccountInfo != null && (creditAccountInfo.idcard_step == 1 || creditAccountInfo.basic_step == 1 || creditAccountInfo.contact_step == 1 || creditAccountInfo.zhima_step == 1)) {
                loadCreditAccount();
            } else {
                // Mapping of returned code to next screen: 10000 to family, 10001 to contact,
                // 10002 to web view, 10003 to bank binding, and 10005 to certification.
                if (creditAccountInfo == null || creditAccountInfo.step > 5) {
                    if (requestCode == 10000) {
                        openFamilyInfo();
                    } else if (requestCode == 10001) {
                        openContactInfo();
                    } else if (requestCode == 10002) {
                        openWebView();
                    } else if (requestCode == 10003) {
                        openBankBind();
                    } else if (requestCode == 10005) {
                        startZmCertification();
                    }
                } else {
                    loadCreditAccount();
                    // The reload answers later through its callback, so this test still reads the
                    // earlier account. Example: with step 4, redoing row 2 gives 2 < 4, so no next
                    // form opens. Finishing row 3 with step 3 gives 3 < 3, false, so the web view
                    // opens.
                    if (currentStep < creditAccountInfo.step && (currentStep == 2 || currentStep == 3)) {
                        return;
                    }
                    if (requestCode == 10000) {
                        openFamilyInfo();
                    } else if (requestCode == 10001) {
                        openContactInfo();
                    } else if (requestCode == 10002) {
                        openWebView();
                    } else if (requestCode == 10003) {
                        openBankBind();
                    } else if (requestCode == 10005) {
                        startZmCertification();
                    }
                }
            }
        } else if (resultCode == 100) {
            // result code 100 asks for the account to be reloaded
            loadCreditAccount();
        }

    }


    /**
     * The submit button goes straight to certification; the audit itself is submitted only from
     * the certification callback.
     */
    @Override
    public void onClick(View v) {
        if (v == tvAudit) {
            startZmCertification();
        }
    }
}
