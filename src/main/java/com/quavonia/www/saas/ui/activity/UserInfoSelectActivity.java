/*
 * Shows a single-choice list whose title and contents depend on the "key_common_type" extra. Types
 * 1 to 8 use fixed lists built by UserInfoEntity, and type 9 fetches the ethnic-group list from
 * the server. Tapping a row returns its title and id to the caller with RESULT_OK and finishes.
 * UserIdInfoActivity uses type 9 and reads back "key_common_string".
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.customer.UserInfoEntity;
import com.quavonia.www.saas.domain.entity.HUserNationEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息选择器
 */

public class UserInfoSelectActivity extends BaseActivity {

    @BindView(R.id.header_info_select)
    SuperHeaderView mHeader;
    @BindView(R.id.rv_info_select)
    RecyclerView mRecyclerView;
    private List<UserInfoEntity> dataList;
    private BaseQuickAdapter<UserInfoEntity, BaseViewHolder> adapter;
    /**
     * Expected to be 1 to 9. Any other value leaves dataList null and the header title unchanged.
     */
    private int type;
    /**
     * Defaults to an empty string when the caller passes no "key_common_string".
     */
    private String initialValue;

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        //获取上个页面传递过来的数据
        initialValue = bundle.getString("key_common_string", "");
        type = bundle.getInt("key_common_type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_select;
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {

        //设置数据源
        if (type == 1) {
            mHeader.setMiddleTextContent("学历");
            dataList = UserInfoEntity.buildEducationList();
        } else if (type == 2) {
            mHeader.setMiddleTextContent("职业");
            dataList = UserInfoEntity.buildJobList();
        } else if (type == 3) {
            mHeader.setMiddleTextContent("职位");
            dataList = UserInfoEntity.buildPositionList();
        } else if (type == 4) {
            mHeader.setMiddleTextContent("月收入");
            dataList = UserInfoEntity.buildIncomeList();
        } else if (type == 5) {
            mHeader.setMiddleTextContent("婚姻");
            dataList = UserInfoEntity.buildMarriageList();
        } else if (type == 6) {
            mHeader.setMiddleTextContent("住房性质");
            dataList = UserInfoEntity.buildHouseList();
        } else if (type == 7) {
            mHeader.setMiddleTextContent("与第一联系人关系");
            dataList = UserInfoEntity.buildOneRelationList();
        } else if (type == 8) {
            mHeader.setMiddleTextContent("与第二联系人关系");
            dataList = UserInfoEntity.buildTwoRelationList();
        } else if (type == 9) {
            mHeader.setMiddleTextContent("民族");
            //获取民族列表
            loadNationList();
        }

        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                UserInfoSelectActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onMiddleClick(View view) {

            }
        });

        // Rows use the platform's single-text layout and show only each entity's title.
        adapter = new BaseQuickAdapter<UserInfoEntity, BaseViewHolder>(android.R.layout.simple_list_item_1, dataList) {

            protected void bindItem(BaseViewHolder holder, UserInfoEntity item) {
                holder.setText(android.R.id.text1, item.title);
            }

            @Override
            protected void convert(BaseViewHolder helper, UserInfoEntity item) {
                bindItem(helper, item);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives a raw adapter, so getItem yields Object. The instanceof
                // check guards the cast.
                Object entity = adapter.getItem(position);
                if (entity instanceof UserInfoEntity) {
                    UserInfoEntity infoEntity = (UserInfoEntity) entity;
                    Intent intent = new Intent();
                    // These keys are the ones UserIdInfoActivity reads in onActivityResult for the
                    // chosen nation.
                    intent.putExtra("key_common_string", infoEntity.title);
                    intent.putExtra("key_common_id", infoEntity.id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    //获取民族列表
    private void loadNationList() {
        RequestManager.getInstance().getNation(new EngineCallback<HUserNationEntity>(new GsonParser()) {

            @Override
            public void onResponse(HUserNationEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        // Each server string becomes an entity with only its title set. Nation
                        // picks therefore return an id that was never assigned here.
                        dataList = new ArrayList<>();
                        for (int i = 0; i < response.data.size(); i++) {
                            UserInfoEntity entity = new UserInfoEntity();
                            entity.title = response.data.get(i);
                            dataList.add(entity);
                        }
                        // Swaps the adapter's data for the fresh list, so rows appear once the
                        // response arrives.
                        adapter.replaceData(dataList);
                    } else {
                        // A server failure shows its message. A null response is silently ignored
                        // and the list stays empty.
                        showToast(response.msg);
                    }
                }
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through UserInfoSelectActivity_ViewBinding once the base
        // onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }
}
