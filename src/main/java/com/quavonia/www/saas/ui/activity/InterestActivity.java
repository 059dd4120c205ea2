/*
 * Lets the user pick interest tags for an age group before entering the main screen. initData
 * takes the age entity from the bundle, and initView sizes the banner and fills a tag flow layout
 * from the entity's course list. The select listener enables the next button only while at least
 * one tag is chosen. Pressing next saves the age and the chosen courses to preferences and opens
 * MainActivity. The header's right button opens MainActivity without saving anything.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HLikeCateEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.ActivityManager;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.view.customer.flow.FlowLayout;
import com.quavonia.www.saas.view.customer.flow.FlowTagAdapter;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.util.Set;

public class InterestActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fl_bg)
    FrameLayout flBg;
    @BindView(R.id.header_interest)
    SuperHeaderView mHeader;
    @BindView(R.id.tfl_tag)
    TagFlowLayout mTag;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    /**
     * Set in initData and read in initView and onClick; initView finishes the screen when it is
     * null.
     */
    private HLikeCateEntity.LikeCateEntity likeCateEntity;
    /**
     * Created in initView over likeCateEntity.course; onClick reads the selected items back
     * through it.
     */
    private FlowTagAdapter<HLikeCateEntity.CateEntity> flowAdapter;

    private void initTagListeners() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            // Skip path: opens MainActivity first, then calls clearActivities, and writes no
            // preferences.
            @Override
            public void onRightClick(View v) {
                openActivity(MainActivity.class);
                ActivityManager.getInstance().clearActivities();
            }
        });

        mTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedList) {
                // A null or empty selection greys out and disables the button; any selection
                // colours and enables it.
                if (selectedList != null && !selectedList.isEmpty()) {
                    tvNext.getDelegate().setBackgroundColor(ContextCompat.getColor(InterestActivity.this, R.color.appColor));
                    tvNext.setTextColor(ContextCompat.getColor(InterestActivity.this, R.color.color_ba6627));
                    tvNext.setEnabled(true);
                } else {
                    tvNext.getDelegate().setBackgroundColor(ContextCompat.getColor(InterestActivity.this, R.color.color_eeeeee));
                    tvNext.setTextColor(ContextCompat.getColor(InterestActivity.this, R.color.color_999999));
                    tvNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Expects the age entity under "key_common_entity".
        likeCateEntity = (HLikeCateEntity.LikeCateEntity) bundle.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Without the age entity (or without any extras) the activity finishes.
        if (likeCateEntity == null) {
            finish();
            return;
        }
        ViewGroup.LayoutParams l = flBg.getLayoutParams();
        // Keeps an 803:1242 height-to-width ratio against screenWidth, truncated to int. For
        // example, screenWidth 1080 gives 803*1080/1242 = 698.26, so the height is 698.
        l.height = (int) (1.0 * 803 * screenWidth / 1242);
        tvNext.setOnClickListener(this);
        // Each tag is a TextView inflated from item_age_cate and showing the item's name. It gets
        // a 20dp top margin and a 14dp right margin so tags space out in the flow.
        flowAdapter = new FlowTagAdapter<HLikeCateEntity.CateEntity>(likeCateEntity.course) {
            @Override
            public View getView(FlowLayout parent, int position, HLikeCateEntity.CateEntity cateEntity) {
                TextView tv = (TextView) View.inflate(InterestActivity.this, R.layout.item_age_cate, null);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtils.dp2px(InterestActivity.this.context, 20),
                        DensityUtils.dp2px(InterestActivity.this.context, 14), 0);
                tv.setLayoutParams(layoutParams);
                tv.setText(cateEntity.name);
                return tv;
            }
        };
        mTag.setAdapter(flowAdapter);
        // Listeners are attached after the adapter is set, and only on the path where the entity
        // exists.
        initTagListeners();
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    public void onClick(View v) {
        // Joins the course of every selected position with commas, in the set's iteration order.
        // For example, selected items with courses A and B give "A,B". The counter i detects the
        // last element so no trailing comma is added; an empty selection stores "".
        if (v == tvNext) {
            Set<Integer> selectedList = mTag.getSelectedList();
            // flowAdapter stays null only if initView returned early.
            if (flowAdapter != null) {
                StringBuilder builder = new StringBuilder();
                int i = 0;
                for (Integer position : selectedList) {
                    if (i == selectedList.size() - 1) {
                        builder.append(flowAdapter.getItem(position).course);
                    } else {
                        builder.append(flowAdapter.getItem(position).course + ",");
                    }
                    i++;
                }
                // The age is stored as a string through concatenation.
                PreferenceUtils.put("age_cate", likeCateEntity.age + "");
                PreferenceUtils.put("interest_cate", builder.toString());
                openActivity(MainActivity.class);
                ActivityManager.getInstance().clearActivities();
            }
        }
    }
}
