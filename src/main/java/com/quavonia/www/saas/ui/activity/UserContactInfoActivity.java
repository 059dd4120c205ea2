/*
 * Collects two contacts, each with a relation, name and phone, and submits them. initData reads
 * existing account info from the bundle, and initView prefills the form from it and starts a fresh
 * submitInfo. Tapping a relation field opens a selection screen whose result sets that contact's
 * relation id and description. Tapping next validates both contacts in order, copies names and
 * phones into submitInfo and sends it, finishing with RESULT_OK when the server reports success.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

/**
 * 联系信息
 */
public class UserContactInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_contact_info)
    SuperHeaderView mHeader;
    @BindView(R.id.item_one_relation)
    UserEditView itemOneRelation;
    @BindView(R.id.item_one_name)
    UserEditView itemOneName;
    @BindView(R.id.item_one_phone)
    UserEditView itemOnePhone;
    @BindView(R.id.item_two_relation)
    UserEditView itemTwoRelation;
    @BindView(R.id.item_two_name)
    UserEditView itemTwoName;
    @BindView(R.id.item_two_phone)
    UserEditView itemTwoPhone;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;

    /**
     * Contacts already on record, passed in by the caller; if it is null or has no first-contact
     * name, the form starts empty.
     */
    private CreditAccountInfo initialInfo;

    /**
     * Object actually sent: relation ids come from the prefill or the selection screen, and names
     * and phones are copied in only after validation passes.
     */
    private CreditAccountInfo submitInfo;

    //关系选择: 第一联系人 type 7 (10001), 第二联系人 type 8 (10002)
    private SimpleCallback clickListener = new SimpleCallback() {
        @Override
        public void onViewClick(View view) {
            super.onViewClick(view);
            Bundle bundle = new Bundle();
            // One listener serves both relation fields, so identity with itemOneRelation picks
            // both the type and the request code; any other view counts as the second contact.
            bundle.putInt("key_common_type", view == itemOneRelation ? 7 : 8);
            bundle.putString("key_common_string", "");
            openActivityForResult(UserInfoSelectActivity.class, view == itemOneRelation ? 10001 : 10002, bundle);
        }
    };

    @Override
    protected void initData(Bundle bundle) {
        // A missing entry under this key leaves initialInfo null, which initView treats as nothing
        // to prefill.
        initialInfo = (CreditAccountInfo) bundle.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_contact_info;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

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

        // Recreated on every initView; from the prefill only the relation ids are carried over,
        // while names and phones are re-read from the fields on submit.
        submitInfo = new CreditAccountInfo();
        //填充已提交的联系人
        if (initialInfo != null && !StringUtils.isEmpty(initialInfo.one_name)) {
            itemOneRelation.setEditTxt(initialInfo.one_relation_desc);
            itemOneName.setEditTxt(initialInfo.one_name);
            itemOnePhone.setEditTxt(initialInfo.one_phone);
            itemTwoRelation.setEditTxt(initialInfo.two_relation_desc);
            itemTwoName.setEditTxt(initialInfo.two_name);
            itemTwoPhone.setEditTxt(initialInfo.two_phone);
            submitInfo.one_relation = initialInfo.one_relation;
            submitInfo.two_relation = initialInfo.two_relation;
        }

        // Caps phone input at 11 characters, the same length isPhoneNumber requires.
        itemOnePhone.setMaxEditNum(11);
        itemTwoPhone.setMaxEditNum(11);
        itemOneRelation.setIBtnListener(clickListener);
        itemTwoRelation.setIBtnListener(clickListener);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or a result with no data leaves both the form and submitInfo
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String relation = data.getStringExtra("key_common_string");
            // The id arrives as an int and is stored as a string; if the extra is missing it
            // becomes "-1".
            String id = "" + data.getIntExtra("key_common_id", -1);
            // These codes match those chosen in clickListener: 10001 updates the first contact and
            // 10002 the second.
            if (requestCode == 10001) {
                submitInfo.one_relation = id;
                submitInfo.one_relation_desc = relation;
                itemOneRelation.setEditTxt(relation);
            } else if (requestCode == 10002) {
                submitInfo.two_relation = id;
                submitInfo.two_relation_desc = relation;
                itemTwoRelation.setEditTxt(relation);
            }
        }
    }

    /**
     * 校验一位联系人, 第一个不合格处提示并返回 null, 否则返回姓名与手机号
     */
    private String[] validateContact(String which, UserEditView relationView, UserEditView nameView, UserEditView phoneView) {
        String name = nameView.getEditTxt();
        String phone = phoneView.getEditTxt();
        // Checks run in a fixed order and stop at the first failure: relation chosen, name
        // present, name made of Chinese characters (optionally joined by ·) and 2 to 100
        // characters long, then an 11-digit mobile number. For example, a one-character name
        // matches the pattern but fails the length check.
        if (StringUtils.isEmpty(relationView.getEditTxt())) {
            showToast("请选择与" + which + "的关系");
        } else if (StringUtils.isEmpty(name)) {
            showToast("请输入" + which + "的姓名");
        } else if (!StringUtils.isChineseName(name) || name.length() < 2 || name.length() > 100) {
            showToast("请输入正确的姓名");
        } else if (!StringUtils.isPhoneNumber(phone)) {
            showToast("请输入" + which + "正确的手机号");
        } else {
            return new String[]{name, phone};
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == tvNext) {
            String[] one = validateContact("第一联系人", itemOneRelation, itemOneName, itemOnePhone);
            // The second contact is validated only if the first passed, so at most one toast
            // appears per tap.
            String[] two = one == null ? null : validateContact("第二联系人", itemTwoRelation, itemTwoName, itemTwoPhone);
            // A non-null second result implies the first was non-null too, so one[0] and one[1]
            // can be read here.
            if (two != null) {
                submitInfo.one_name = one[0];
                submitInfo.one_phone = one[1];
                submitInfo.two_name = two[0];
                submitInfo.two_phone = two[1];
                submitInfo();
            }
        }
    }

    private void submitInfo() {
        // The loading dialog opens in onBefore and closes in onAfter, bracketing the request. On
        // success the caller gets RESULT_OK; otherwise the server message is shown, and a null
        // response does nothing beyond closing the dialog.
        RequestManager.getInstance().submitContactInfo(submitInfo, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {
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
            public void onResponse(HRequestSuccessEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(response.msg);
                    }
                }
            }
        });
    }
}
