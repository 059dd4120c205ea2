/*
 * Lets the user pick a bank account area in two levels, provinces and then one province's cities,
 * and hands the chosen city and its province back to the caller. initView builds one adapter for
 * both levels and loads the provinces. Tapping a province stores its name and code and loads its
 * cities into the same adapter. Tapping a city returns city and province names and codes with
 * RESULT_OK and finishes. isSubLevel tells the adapter, the click handler and back handling which
 * level is shown, and provinceList lets back restore the provinces without a new request.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.CityInfo;
import com.quavonia.www.saas.domain.entity.HBankAreaEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.util.List;

import okhttp3.Request;

public class BankAreaSelectActivity extends BaseActivity {
    @BindView(R.id.header_bank_area_select)
    SuperHeaderView mHeader;
    @BindView(R.id.rv_bank_area_select)
    RecyclerView mRecyclerView;
    /**
     * One adapter serves both levels; each successful load swaps its whole row list through
     * replaceData.
     */
    private BaseQuickAdapter<CityInfo, BaseViewHolder> cityAdapter;
    /**
     * False while provinces are shown and true while a province's cities are. It decides whether
     * a tap goes down a level or returns a result, and whether the row arrow shows.
     */
    private boolean isSubLevel;

    /**
     * Name and code of the last tapped province, returned with the chosen city; they start empty
     * and are set before that province's cities arrive.
     */
    private String provinceName = "";
    private String provinceCode = "";
    /**
     * Set only by the empty-code request, so city loads never overwrite it; onBackPressed puts it
     * back on screen.
     */
    private List<CityInfo> provinceList;

    private String commonExtra;

    /**
     * An empty parentCode loads provinces; a province code loads that province's cities.
     */
    private void loadAreas(String parentCode) {
        // The loading dialog opens in onBefore and closes in onAfter, around the request itself.
        RequestManager.getInstance().getCityList(parentCode, new EngineCallback<HBankAreaEntity>(new GsonParser()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("加载中...", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HBankAreaEntity hBankAreaEntity, int id) {
                // A null entity is ignored without a message; a reply whose status is not success,
                // or whose data is null, shows the server's msg instead.
                if (hBankAreaEntity != null) {
                    if (hBankAreaEntity.isSuccess() && hBankAreaEntity.data != null) {
                        List<CityInfo> tempList = hBankAreaEntity.data;
                        // Only the top-level request (empty parentCode) refreshes the saved
                        // provinces.
                        if (StringUtils.isEmpty(parentCode)) {
                            provinceList = hBankAreaEntity.data;
                        }
                        // An empty or missing list leaves the rows already on screen, and their
                        // level, unchanged.
                        if (tempList != null && tempList.size() > 0) {
                            // The level comes from the request code: loadAreas("") sets false and
                            // loadAreas(code) sets true. It is set before replaceData so that
                            // convert already sees the new level when it binds the rows.
                            isSubLevel = !StringUtils.isEmpty(parentCode);
                            cityAdapter.replaceData(tempList);
                        }
                    } else {
                        showToast(hBankAreaEntity.msg);
                    }
                }
            }
        });
    }


    @Override
    protected void initData(Bundle extras) {
        // extras must be non-null here, since getString is called on it directly.
        commonExtra = extras.getString("key_common_string", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_area_select;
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
                onBackPressed();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // convert reads isSubLevel each time a row is bound, so the arrow shows on province rows
        // and hides on city rows.
        cityAdapter = new BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_common_select_txt) {

            @Override
            protected void convert(BaseViewHolder helper, CityInfo item) {
                helper.setText(R.id.tv_content, item.cityname);
                helper.setVisible(R.id.iv_arrow, !isSubLevel);
            }
        };


        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, or one that is not a CityInfo, is ignored.
                Object object = adapter.getItem(position);
                if (object instanceof CityInfo) {
                    CityInfo cityInfo = (CityInfo) object;
                    if (isSubLevel) {
                        // BankBindActivity reads these four extras when it receives the result for
                        // request 10000.
                        Intent intent = new Intent();
                        intent.putExtra("key_city_name", cityInfo.cityname);
                        intent.putExtra("key_city_code", cityInfo.citycode);
                        intent.putExtra("key_province_name", provinceName);
                        intent.putExtra("key_province_code", provinceCode);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Stored before the city request returns; if it fails, the list stays on
                        // provinces and the next tap overwrites these values.
                        provinceName = cityInfo.cityname;
                        provinceCode = cityInfo.citycode;
                        // The city level starts only once the cities are shown; a failed or
                        // empty reply leaves the provinces to tap again.
                        loadAreas(cityInfo.citycode);
                    }
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(cityAdapter);
        // The first load, with an empty code, fills the province level.
        loadAreas("");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    public void onBackPressed() {
        // From the city level, back restores the saved provinces without a network call. From the
        // province level it closes normally. The header's left button also comes here.
        if (isSubLevel) {
            isSubLevel = false;
            cityAdapter.replaceData(provinceList);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity from its layout.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }
}
