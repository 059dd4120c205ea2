/*
 * Collects a user's family details, namely home region and address, marital status, housing,
 * child, and spouse, and posts them to the server. The activity may be handed an existing
 * CreditAccountInfo, which pre-fills the form and seeds the outgoing record. Edits land in a
 * second record, submitInfo, through three routes: selection screens opened for a result, a
 * three-level region picker fed by a province JSON list, and validation of the typed fields.
 * Tapping next validates, submits, and on success finishes with RESULT_OK.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.AreaInfo;
import com.quavonia.www.saas.domain.CityInfo;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.domain.ProvinceInfo;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.JsonUtils;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.PreferenceUtils;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.Request;

/**
 * 家庭信息认证
 */
public class UserFamilyInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_user_info)
    SuperHeaderView mHeader;
    @BindView(R.id.sv_user_info)
    ScrollView mScrollView;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    @BindView(R.id.item_marital_status)
    UserEditView itemMaritalStatus;
    @BindView(R.id.item_house_property)
    UserEditView itemHouseProperty;
    @BindView(R.id.item_address_now)
    UserEditView itemAddressNow;
    @BindView(R.id.item_address_detail)
    UserEditView itemAddressDetail;
    @BindView(R.id.item_child_name)
    UserEditView itemChildName;
    @BindView(R.id.item_child_card)
    UserEditView itemChildCard;
    @BindView(R.id.item_mate_name)
    UserEditView itemMateName;
    @BindView(R.id.item_mate_card)
    UserEditView itemMateCard;
    @BindView(R.id.ll_child_info_parent)
    LinearLayout llChildInfoParent;
    @BindView(R.id.ll_mate_info_parent)
    LinearLayout llMateInfoParent;
    @BindView(R.id.item_mate_info)
    MyItemView itemMateInfo;

    /**
     * Record received from the caller. Read only to pre-fill the form and seed submitInfo.
     */
    private CreditAccountInfo initialInfo;

    /**
     * Record that is sent to the server. initView creates it before anything writes to it, and the
     * picker, result handler and validation each write their own fields into it.
     */
    private CreditAccountInfo submitInfo;

    /**
     * Shared by the three item buttons that initView registers. Each request code here is what
     * onActivityResult matches to route the chosen value back: 10001 goes to marital status and
     * 10002 to house property.
     */
    private SimpleCallback clickListener = new SimpleCallback() {
        @Override
        public void onViewClick(View view) {
            super.onViewClick(view);
            Bundle bundle = new Bundle();
            if (view == itemMaritalStatus) {
                bundle.putInt("key_common_type", 5);
                bundle.putString("key_common_string", "");
                openActivityForResult(UserInfoSelectActivity.class, 10001, bundle);
            } else if (view == itemHouseProperty) {
                bundle.putInt("key_common_type", 6);
                bundle.putString("key_common_string", "");
                openActivityForResult(UserInfoSelectActivity.class, 10002, bundle);
            } else if (view == itemAddressNow) {
                // The lists are empty when the JSON could not be parsed, so the picker is not
                // opened rather than shown with no rows.
                if (provinceList != null && provinceList.size() > 0) {
                    showAddressPicker();
                }
            }
        }
    };

    private void fillViews() {
        // The three region names are concatenated without separators. For example, "A" + "B" + "C"
        // shows as "ABC", the same form the picker writes.
        itemAddressNow.setEditTxt(initialInfo.province_desc + initialInfo.city_desc + initialInfo.area_desc);
        itemAddressDetail.setEditTxt(initialInfo.address);
        itemChildName.setEditTxt(initialInfo.child_name);
        itemChildCard.setEditTxt(initialInfo.child_number);
        // Any sex value other than 1 or 2 leaves the title from the layout.
        if (initialInfo.sex == 1) {
            itemMateInfo.setTitle("孩子母亲信息");
        } else if (initialInfo.sex == 2) {
            itemMateInfo.setTitle("孩子父亲信息");
        }
        itemMateName.setEditTxt(initialInfo.spouse_name);
        itemMateCard.setEditTxt(initialInfo.spouse_card_number);

        //需要上传至服务器的字段
        submitInfo.areaid = initialInfo.areaid;
        submitInfo.areaid3 = initialInfo.areaid3;
        submitInfo.address = initialInfo.address;
        submitInfo.child_name = initialInfo.child_name;
        submitInfo.child_number = initialInfo.child_number;
        submitInfo.spouse_name = initialInfo.spouse_name;
        submitInfo.spouse_card_number = initialInfo.spouse_card_number;
    }

    private void updateMateInfoVisibility() {
        // The result of this check is read back by validateInput through the block's visibility,
        // which decides whether spouse fields are required.
        if (StringUtils.equals(submitInfo.married, "4")) {
            llMateInfoParent.setVisibility(View.GONE);
        } else {
            llMateInfoParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        initialInfo = (CreditAccountInfo) bundle.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_family_info;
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
    protected void initView() {
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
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

        submitInfo = new CreditAccountInfo();

        // Pre-filling runs only when the record carries a province name. A record without one
        // leaves every field empty.
        if (initialInfo != null && !StringUtils.isEmpty(initialInfo.province_desc)) {
            fillViews();
        }

        itemMaritalStatus.setIBtnListener(clickListener);
        itemHouseProperty.setIBtnListener(clickListener);
        itemAddressNow.setIBtnListener(clickListener);

        tvNext.setOnClickListener(this);

        // Runs last, so the region lists are built before any tap can open the picker.
        loadAddressData();
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields to the views in the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection, or one returned without data, leaves the current values
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                if (data != null) {
                    String marital = data.getStringExtra("key_common_string");
                    // The id is stored as text. A returned 3 becomes "3", and a missing extra
                    // becomes "-1".
                    int id = data.getIntExtra("key_common_id", -1);
                    submitInfo.married = "" + id;
                    submitInfo.married_desc = marital;
                    itemMaritalStatus.setEditTxt(marital);
                    // Choosing a marital status can show or hide the spouse block, and so changes
                    // what validation demands.
                    updateMateInfoVisibility();
                }
            } else if (requestCode == 10002) {
                if (data != null) {
                    String nature = data.getStringExtra("key_common_string");
                    int id = data.getIntExtra("key_common_id", -1);
                    submitInfo.house_nature = "" + id;
                    submitInfo.house_nature_desc = nature;
                    itemHouseProperty.setEditTxt(nature);
                }
            }
        }
    }

    private void submitInfo() {
        RequestManager.getInstance().submitFamilyInfo(submitInfo, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is shown before the request and removed in onAfter.
                showLoading("", false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                handleResult(response, id);
            }

            public void handleResult(HRequestSuccessEntity result, int id) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // RESULT_OK tells the caller that the data was saved. A null response does
                        // nothing, and a failure shows the server's message and keeps the form
                        // open.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in the order they appear on screen and stops at the first failure with a
     * toast. Each field that passes is written to submitInfo straight away, so a later failure
     * leaves the earlier values already updated.
     */
    private boolean validateInput() {
        //居住信息
        if (StringUtils.isEmpty(itemAddressNow.getEditTxt())) {
            showToast("请选择您的居住地");
            return false;
        }
        String address = itemAddressDetail.getEditTxt();
        if (StringUtils.isEmpty(address)) {
            showToast("请输入您的详细地址");
            return false;
        }
        //孩子信息
        submitInfo.address = address;
        String childName = itemChildName.getEditTxt();
        if (StringUtils.isEmpty(childName)) {
            showToast("请输入您孩子的姓名");
            return false;
        }
        // A name must pass isChineseName and be 2 to 100 characters long, inclusive. A
        // one-character name is rejected.
        if (!StringUtils.isChineseName(childName) || (childName.length() < 2 || childName.length() > 100)) {
            showToast("请输入正确的姓名");
            return false;
        }
        submitInfo.child_name = childName;
        String childCard = itemChildCard.getEditTxt();
        if (StringUtils.isEmpty(childCard)) {
            showToast("请输入您孩子的身份证号");
            return false;
        }
        if (!StringUtils.isIdCard(childCard)) {
            showToast("请输入正确的身份证号");
            return false;
        }
        submitInfo.child_number = childCard;
        // The spouse block is hidden for a widowed user (married "4"), who has no spouse to enter.
        if (llMateInfoParent.getVisibility() != View.VISIBLE) {
            // Spouse values left over from pre-filling are blanked so they are not submitted.
            submitInfo.spouse_name = submitInfo.spouse_card_number = "";
            return true;
        }
        //配偶信息
        String mateName = itemMateName.getEditTxt();
        if (StringUtils.isEmpty(mateName)) {
            showToast("请输入您配偶的姓名");
            return false;
        }
        if (!StringUtils.isChineseName(mateName) || (mateName.length() < 2 || mateName.length() > 100)) {
            showToast("请输入正确的姓名");
            return false;
        }
        submitInfo.spouse_name = mateName;
        String mateCard = itemMateCard.getEditTxt();
        if (StringUtils.isEmpty(mateCard)) {
            showToast("请输入您配偶的身份证号");
            return false;
        }
        if (!StringUtils.isIdCard(mateCard)) {
            showToast("请输入正确的身份证号");
            return false;
        }
        submitInfo.spouse_card_number = mateCard;
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == tvNext) {
            if (validateInput()) {
                submitInfo();
            }
        }
    }

    /**
     * These three lists run in parallel and are indexed by picker position. cityList.get(i) holds
     * province i's cities, and areaList.get(i).get(j) holds the areas of city j in province i.
     */
    private List<ProvinceInfo> provinceList = new ArrayList<>();
    private List<List<CityInfo>> cityList = new ArrayList<>();
    private List<List<List<AreaInfo>>> areaList = new ArrayList<>();

    private void loadAddressData() {
        // If this returns null, the lists stay empty and the picker never opens. Until PROVINCE_INFO
        // is set, the list shipped with the app (res/raw/province_info.json) is used.
        String defaultInfo = new Scanner(getResources().openRawResource(R.raw.province_info), "UTF-8").useDelimiter("\\A").next();
        // A JSON string saved under PROVINCE_INFO takes precedence over the raw file.
        List<ProvinceInfo> provinceInfos = JsonUtils.fromJsonList(PreferenceUtils.getString("PROVINCE_INFO", defaultInfo), ProvinceInfo.class);
        if (provinceInfos != null) {
            provinceList = provinceInfos;
            for (int i = 0; i < provinceInfos.size(); i++) {
                List<List<AreaInfo>> areas = new ArrayList<>();
                // A province with no city list adds null to cityList and an empty list to
                // areaList, which keeps the indexes aligned.
                if (provinceInfos.get(i).list != null) {
                    for (int j = 0; j < provinceInfos.get(i).list.size(); j++) {
                        areas.add(provinceInfos.get(i).list.get(j).list);
                    }
                }
                // The lists are appended to rather than replaced, which relies on this method
                // running once, from initView.
                cityList.add(provinceInfos.get(i).list);
                areaList.add(areas);
            }
        }
    }

    private void showAddressPicker() {
        // A new picker is built on each tap, with the same lists every time.
        OptionsPickerView addressPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // areaid takes the city's id and areaid3 takes the area's id. For example, options
                // 0, 1, 2 mean city 1 of province 0 and area 2 of that city.
                submitInfo.areaid = cityList.get(options1).get(options2).id;
                submitInfo.areaid3 = areaList.get(options1).get(options2).get(options3).id;
                String address = provinceList.get(options1).name + cityList.get(options1).get(options2).name +
                        areaList.get(options1).get(options2).get(options3).name;
                itemAddressNow.setEditTxt(address);
            }
        }).setTitleText("城市选择").setCancelColor(ContextCompat.getColor(this, R.color.appColor))
                .setSubmitColor(ContextCompat.getColor(this, R.color.appColor))
                .setDividerColor(ContextCompat.getColor(this, R.color.appColor))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.appColor)).setContentTextSize(20).build();
        addressPicker.setPicker(provinceList, cityList, areaList);
        addressPicker.show();
    }

}
