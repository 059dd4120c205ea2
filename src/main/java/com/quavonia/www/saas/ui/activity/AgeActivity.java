/*
 * Shows age categories as selectable tags and opens the interest screen for the one picked.
 * initView sizes the background, wires the header and tag listeners, then starts loadCategories.
 * The request's callback builds cateAdapter and sets hasCategories, and both listeners read them
 * afterwards. The header's right button is a fallback: it is hidden once a non-empty category list
 * arrives, and shown when the reply is unsuccessful, empty or fails, in which case it leads
 * straight to MainActivity.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.entity.HLikeCateEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.ApiClient;
import com.quavonia.www.saas.http.DefaultCallback;
import com.quavonia.www.saas.http.EntityCallback;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.ui.activity.main.MainActivity;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.view.customer.flow.FlowLayout;
import com.quavonia.www.saas.view.customer.flow.FlowTagAdapter;
import com.quavonia.www.saas.view.customer.flow.TagFlowLayout;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import okhttp3.Call;

/**
 * 年龄选择
 */

public class AgeActivity extends BaseActivity {


    @BindView(R.id.header_age)
    SuperHeaderView mHeader;
    @BindView(R.id.tfl_tag)
    TagFlowLayout mTag;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;

    /**
     * Null until a successful, non-empty reply arrives, so both listeners check it before use.
     */
    private FlowTagAdapter<HLikeCateEntity.LikeCateEntity> cateAdapter;
    /**
     * Set only by the category callback and never cleared here, so it stays true after the first
     * non-empty list.
     */
    private boolean hasCategories;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_age;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Keeps the background at a fixed 803:1242 height-to-width ratio of the screen width; for
        // example, a 1080 px wide screen gives 1080 * 803 / 1242 = 698.26, truncated to 698 px.
        flBg.getLayoutParams().height = (int) (screenWidth * 803 * 1.0 / 1242);
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {

            }

            @Override
            public void onMiddleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // With categories loaded, the right button forwards the last category in the
                // adapter; otherwise it skips the choice and goes to MainActivity.
                if (hasCategories) {
                    if (cateAdapter != null) {
                        HLikeCateEntity.LikeCateEntity entity = cateAdapter.getItem(cateAdapter.getCount() - 1);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_common_entity", entity);
                        openActivity(InterestActivity.class, bundle);
                    }
                } else {
                    openActivity(MainActivity.class);
                }
            }
        });

        mTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only acts when the tapped position is in the selected list after the tap, so
                // tapping a tag to deselect it opens nothing.
                if (cateAdapter != null && mTag.getSelectedList().contains(position)) {
                    HLikeCateEntity.LikeCateEntity entity = cateAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_common_entity", entity);
                    openActivity(InterestActivity.class, bundle);
                }
                return false;
            }
        });

        loadCategories();
    }

    private void loadCategories() {
        // onResponse casts the reply to HLikeCateEntity and hands it to handleResponse, so the
        // callback must deliver that type or the cast fails.
        ApiClient.getInstance().getLikeCate(new EntityCallback(new DefaultCallback()) {
            public void handleResponse(HLikeCateEntity response, int id) {
                // A null reply changes nothing, leaving the right button as it was.
                if (null != response) {
                    if (response.isSuccess() && response.data != null && !response.data.isEmpty()) {
                        hasCategories = true;
                        mHeader.setRightVisible(false);
                        cateAdapter = new FlowTagAdapter<HLikeCateEntity.LikeCateEntity>(response.data) {
                            @Override
                            public View getView(FlowLayout parent, int position, HLikeCateEntity.LikeCateEntity likeCateEntity) {
                                // Each tag is a fresh TextView from item_age_cate with 20 dp above
                                // it and 14 dp to its right, showing the category's age_name.
                                TextView tv = (TextView) View.inflate(AgeActivity.this, R.layout.item_age_cate, null);
                                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, DensityUtils.dp2px(context, 20f),
                                        DensityUtils.dp2px(context, 14f), 0);
                                tv.setLayoutParams(layoutParams);
                                tv.setText(likeCateEntity.age_name);
                                return tv;
                            }
                        };
                        mTag.setAdapter(cateAdapter);
                    }
                    // An unsuccessful reply, or a successful one with no items, shows the right
                    // button so the user can still move on.
                    if (!hasCategories) {
                        mHeader.setRightVisible(true);
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure also shows the right button as the way forward.
                super.onError(call, e, id);
                mHeader.setRightVisible(true);
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((HLikeCateEntity) response, id);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {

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
}
