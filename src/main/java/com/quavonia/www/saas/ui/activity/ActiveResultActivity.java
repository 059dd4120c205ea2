/*
 * Shows the result of an account activation from two extras read in initData. key_common_type
 * picks the action button's label and behavior. key_common_string, when non-empty, fills and
 * reveals the reason panel. The action button closes the page for type 3, and for type 5 opens
 * ActiveAccountActivity first. The service button opens a list dialog holding the service phone
 * number, which is copied to the clipboard when chosen.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ItemSelectedListener;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.ClipboardUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.dialog.alert.ListDialog;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class ActiveResultActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.header_active_result)
    SuperHeaderView mHeader;

    @BindView(R.id.iv_active_result)
    ImageView ivActiveResult;
    @BindView(R.id.tv_active_result)
    TextView tvActiveResult;
    @BindView(R.id.tv_active_failed_title)
    TextView tvActiveFailedTitle;
    @BindView(R.id.tv_active_failed)
    TextView tvActiveFailed;
    @BindView(R.id.tv_active_again)
    RoundTextView tvActiveAgain;
    @BindView(R.id.tv_service_phone)
    RoundTextView tvServicePhone;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;

    /**
     * Only 3 and 5 change the button; any other value keeps the layout's label and just closes the
     * page.
     */
    private int resultType;
    private String failReason;

    /**
     * items is final so the listener can index it with the chosen position; the list holds a
     * single entry.
     */
    private void showServicePhoneDialog() {
        final String[] items = {getString(R.string.common_service_phone_number)};
        ListDialog listDialog = new ListDialog(this, items, null);
        listDialog.show();
        listDialog.setOnItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClipboardUtils.copy(ActiveResultActivity.this, items[position]);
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
        return R.layout.activity_active_result;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }


    @Override
    protected void initData(Bundle extraData) {
        // A missing type reads as 0, so neither label branch in initView applies; a missing string
        // reads as null.
        resultType = extraData.getInt("key_common_type");
        failReason = extraData.getString("key_common_string");
    }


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
        if (StringUtils.isEmpty(failReason)) {
            rlReason.setVisibility(View.GONE);
        } else {
            rlReason.setVisibility(View.VISIBLE);
            tvActiveFailed.setText(failReason);
        }
        tvActiveAgain.setOnClickListener(this);
        tvServicePhone.setOnClickListener(this);
        if (resultType == 3) {
            tvActiveAgain.setText("返回首页");
        } else if (resultType == 5) {
            tvActiveAgain.setText("重新激活");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == tvActiveAgain) {
            // type 3 only closes the page, type 5 starts the activation again
            if (resultType == 3) {

            } else if (resultType == 5) {
                // The page finishes right after this launch, so the new activity is opened but
                // this page does not stay to handle its result.
                openActivityForResult(ActiveAccountActivity.class, 10000);
            }
            finish();
        } else if (v == tvServicePhone) {
            showServicePhoneDialog();
        }
    }

}
