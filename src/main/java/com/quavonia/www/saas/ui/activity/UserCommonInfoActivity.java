/*
 * Collects education, employer, occupation, position, monthly income and a family photo, submits
 * them, then moves on to the family-info step. initialInfo comes from the extras; when it already
 * has a family photo it pre-fills both the form and submitInfo. submitInfo is the shared object
 * that picker results, the unit text and the upload result write into, and it is what gets sent.
 * Choice rows open UserInfoSelectActivity for a result, and the photo grid opens a camera or
 * gallery chooser once permissions are granted. Next validates, uploads a newly picked photo if
 * there is one, then submits. When the family step returns OK, this screen also finishes with OK.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.domain.CreditAccountInfo;
import com.quavonia.www.saas.domain.customer.MultiPhotoEntity;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.domain.entity.HUploadImgEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.callback.ItemSelectedListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.manager.ImagePicker;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.DensityUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.util.permission.PermissionHelper;
import com.quavonia.www.saas.view.customer.GridDividerDecoration;
import com.quavonia.www.saas.view.dialog.alert.ListDialog;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;
import com.yanzhenjie.permission.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class UserCommonInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.header_user_info) SuperHeaderView mHeader;
    @BindView(R.id.scrollview_user) ScrollView mScrollView;
    @BindView(R.id.tv_common_info) TextView tvCommonInfo;
    @BindView(R.id.tv_family_info) TextView tvFamilyInfo;
    @BindView(R.id.item_education) UserEditView itemEducation;
    @BindView(R.id.item_unit) UserEditView itemUnit;
    @BindView(R.id.item_vocation) UserEditView itemVocation;
    @BindView(R.id.item_position) UserEditView itemPosition;
    @BindView(R.id.item_income) UserEditView itemIncome;
    @BindView(R.id.tv_next) RoundTextView tvNext;
    @BindView(R.id.rv_photo) RecyclerView rvPhoto;
    @BindView(R.id.iv_point1) ImageView ivPoint1;
    @BindView(R.id.iv_point2) ImageView ivPoint2;
    @BindView(R.id.v_progress_line) View vProgressLine;

    /**
     * Read from the extras and may be null. It is only read here, and it is forwarded as is to
     * UserFamilyInfoActivity.
     */
    private CreditAccountInfo initialInfo;
    /**
     * Created in initView. It holds selected ids as strings with their descriptions, the company
     * name, family_path (the local file of a newly picked photo) and family_photo (the server
     * path).
     */
    private CreditAccountInfo submitInfo;
    /**
     * The same list instance is given to photoAdapter and is changed in place before
     * notifyDataSetChanged, so it must never be reassigned. It holds either photo entries or the
     * placeholder list from MultiPhotoEntity.buildList.
     */
    private List<MultiPhotoEntity> photoList;
    private PhotoAdapter photoAdapter;
    private PermissionHelper permissionRequester;
    /**
     * Set from the dialog position before the permission request and read in the permission
     * callback: 0 picks the camera chooser, 1 picks the gallery.
     */
    private int photoSource;
    private boolean isSubmitted;

    /**
     * Each choice row opens the selection screen with a type from 1 to 4 and the request code
     * 10001 to 10004. onActivityResult uses the same code to decide which field the returned value
     * fills.
     */
    private SimpleCallback itemClickListener = new SimpleCallback() {

        @Override
        public void onViewClick(View view) {
            super.onViewClick(view);
            Bundle extras = new Bundle();
            if (view == itemEducation) {
                extras.putInt("key_common_type", 1);
                extras.putString("key_common_string", "");
                openActivityForResult(UserInfoSelectActivity.class, 10001, extras);
            } else if (view == itemVocation) {
                extras.putInt("key_common_type", 2);
                extras.putString("key_common_string", "");
                openActivityForResult(UserInfoSelectActivity.class, 10002, extras);
            } else if (view == itemPosition) {
                extras.putInt("key_common_type", 3);
                extras.putString("key_common_string", "");
                openActivityForResult(UserInfoSelectActivity.class, 10003, extras);
            } else if (view == itemIncome) {
                extras.putInt("key_common_type", 4);
                extras.putString("key_common_string", "");
                openActivityForResult(UserInfoSelectActivity.class, 10004, extras);
            }
        }
    };

    /**
     * On grant, it launches the chooser that photoSource selected. Results come back under 10007
     * for ImagePicker and 10008 for Matisse.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            Logger.debug(currentActivityName, "onSuccessful:" + grantPermissions);
            if (photoSource == 0) {
                ImagePicker.getInstance(UserCommonInfoActivity.this).startChooser(UserCommonInfoActivity.this, 10007);
            } else if (photoSource == 1) {
                // Limited to a single item, so the gallery result holds at most one path.
                Matisse.from(UserCommonInfoActivity.this)
                        .choose(MimeType.ofAll(), false) //选择类型，图片/视频/全部
                        .theme(R.style.Matisse_Hao) //主题
                        .countable(false)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.quavonia.file.provider")) //设置是否使用内置相机，与FileProvider一起用
                        .maxSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f) //每张缩略图，占屏幕宽度的比例
                        .imageEngine(new GlideEngine()) //设置图片加载方式
                        .forResult(10008); //打开选择器
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            Logger.debug(currentActivityName, "onFailure:" + deniedPermissions);
            showToast("请开启相机、SD卡权限");
        }
    };

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast. It returns
     * true only when every field is set and the first grid entry is a real photo, not the add
     * placeholder. The unit text is copied into submitInfo.company_name as soon as it is
     * non-empty, even if a later check fails.
     */
    private boolean validateInput() {
        boolean result = false;
        if (StringUtils.isEmpty(itemEducation.getEditTxt())) {
            showToast("请选择您的学历");
        } else {
            String unitName = itemUnit.getEditTxt();
            if (StringUtils.isEmpty(unitName)) {
                showToast("请输入您的单位");
            } else {
                submitInfo.company_name = unitName;
                if (StringUtils.isEmpty(itemVocation.getEditTxt())) {
                    showToast("请选择您的职业");
                } else if (StringUtils.isEmpty(itemPosition.getEditTxt())) {
                    showToast("请选择您的职位");
                } else if (StringUtils.isEmpty(itemIncome.getEditTxt())) {
                    showToast("请选择您的月收入");
                } else if (photoList == null || photoList.size() < 0 || photoList.get(0).itemType == MultiPhotoEntity.ADD) {
                    showToast("请选择您与孩子的合影");
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Called only when initialInfo has a family photo. It shows the stored descriptions and copies
     * ids and the photo path into submitInfo, so Next without changes resends the stored values.
     * family_path stays unset, so no upload happens.
     */
    private void fillFormFromInfo() {
        itemEducation.setEditTxt(initialInfo.education_desc);
        itemUnit.setEditTxt(initialInfo.company_name);
        itemVocation.setEditTxt(initialInfo.job_desc);
        itemPosition.setEditTxt(initialInfo.position_desc);
        itemIncome.setEditTxt(initialInfo.month_money_desc);
        submitInfo.education = initialInfo.education;
        submitInfo.company_name = initialInfo.company_name;
        submitInfo.job = initialInfo.job;
        submitInfo.position = initialInfo.position;
        submitInfo.month_money = initialInfo.month_money;
        submitInfo.family_photo = initialInfo.family_photo;
    }

    /**
     * Square cell side for a 4-column grid, using integer division. If screenWidth is 1080 and
     * dp2px gives 27 for 9dp and 42 for 14dp, the result is (1080 - 27*3 - 42*4) / 4 = 831 / 4 =
     * 207.
     */
    private int calcPhotoSize() {
        int spanCount = ((GridLayoutManager) rvPhoto.getLayoutManager()).getSpanCount();
        return (screenWidth - DensityUtils.dp2px(this, 9.0F) * (spanCount - 1) - DensityUtils.dp2px(this, 14.0F) * 4) / spanCount;
    }

    /**
     * Uploads the local file. On success it stores the returned path in family_photo and chains
     * straight into submitInfo(). On failure it clears family_photo and shows the server message,
     * so nothing is submitted.
     */
    private void uploadPhoto(String photoPath) {
        RequestManager.getInstance().uploadPic(photoPath, new EngineCallback<HUploadImgEntity>(new GsonParser()) {

            public void handleResult(HUploadImgEntity response, int requestId) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null && response.data.url != null) {
                        submitInfo.family_photo = response.data.url.path;
                        submitInfo();
                    } else {
                        submitInfo.family_photo = "";
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int requestId) {
                super.onBefore(request, requestId);
                showLoading("", false);
            }

            @Override
            public void onResponse(HUploadImgEntity response, int requestId) {
                handleResult(response, requestId);
            }
        });
    }

    /**
     * List positions 0 and 1 become photoSource. Camera and storage permissions are requested for
     * both choices, and permissionCallback decides which picker opens.
     */
    private void showPhotoSourceDialog() {
        String[] items = new String[] {"拍照", "从相册选择"};
        ListDialog listDialog = new ListDialog(this, items, null);
        listDialog.show();
        listDialog.setOnItemSelectedListener(new ItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                photoSource = position;
                permissionRequester.requestPermissions(10006, Permission.CAMERA, Permission.STORAGE);
            }
        });
    }

    /**
     * Sends submitInfo. On success it opens UserFamilyInfoActivity with initialInfo, not
     * submitInfo, under 10005, whose OK result closes this screen too.
     */
    private void submitInfo() {
        RequestManager.getInstance().submitBasicInfo(submitInfo, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {

            public void handleResult(HRequestSuccessEntity response, int requestId) {
                if (response != null) {
                    if (response.isSuccess()) {
                        isSubmitted = true;
                        Bundle extras = new Bundle();
                        extras.putSerializable("key_common_entity", initialInfo);
                        openActivityForResult(UserFamilyInfoActivity.class, 10005, extras);
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                dismissLoadingDialog();
            }

            @Override
            public void onBefore(Request request, int requestId) {
                super.onBefore(request, requestId);
                showLoading("", false);
            }

            @Override
            public void onResponse(HRequestSuccessEntity response, int requestId) {
                handleResult(response, requestId);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initData(Bundle extras) {
        // A missing extra leaves initialInfo null, and initView treats that as an empty form.
        initialInfo = (CreditAccountInfo) extras.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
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
            public void onMiddleClick(View view) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // Must exist before fillFormFromInfo writes into it.
        submitInfo = new CreditAccountInfo();
        // With no stored photo the grid shows the placeholder list. Otherwise it shows one PHOTO
        // entry with the server path, and the form is pre-filled.
        if (initialInfo == null || StringUtils.isEmpty(initialInfo.family_photo)) {
            photoList = MultiPhotoEntity.buildList();
        } else {
            photoList = new ArrayList<MultiPhotoEntity>();
            MultiPhotoEntity photoEntity = new MultiPhotoEntity(MultiPhotoEntity.PHOTO);
            photoEntity.path = initialInfo.family_photo;
            photoList.add(photoEntity);
            fillFormFromInfo();
        }
        photoAdapter = new PhotoAdapter(photoList);
        // Only the delete icon on PHOTO items is registered as a child view. Deleting clears both
        // photo paths and refills the same list with the placeholder entries, so validateInput
        // then rejects the form until a new photo is picked.
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                adapter.remove(position);
                submitInfo.family_path = "";
                submitInfo.family_photo = "";
                List<MultiPhotoEntity> buildList = MultiPhotoEntity.buildList();
                if (buildList != null && buildList.size() > 0) {
                    photoList.clear();
                    photoList.addAll(buildList);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        // Any cell, placeholder or photo, opens the source dialog, so tapping a photo replaces it.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showPhotoSourceDialog();
            }
        });

        // calcPhotoSize casts this layout manager and reads its span count, so it must stay a
        // GridLayoutManager.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhoto.addItemDecoration(new GridDividerDecoration(this));
        rvPhoto.setAdapter(photoAdapter);

        itemEducation.setIBtnListener(itemClickListener);
        itemVocation.setIBtnListener(itemClickListener);
        itemPosition.setIBtnListener(itemClickListener);
        itemIncome.setIBtnListener(itemClickListener);
        tvNext.setOnClickListener(this);
        // Must be created here, because showPhotoSourceDialog uses it as soon as a cell is tapped.
        permissionRequester = new PermissionHelper(this, permissionCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the form and the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10007) {
                // The camera chooser keeps the captured file path itself. A non-empty path becomes
                // family_path, which marks the photo for upload, and the grid is reduced to that
                // single photo.
                String photoPath = ImagePicker.getInstance(this).getPicker().getPhotoPath();
                Logger.debug(currentActivityName, "photoPath1:" + photoPath);
                if (!StringUtils.isEmpty(photoPath)) {
                    submitInfo.family_path = photoPath;
                    MultiPhotoEntity photoEntity = new MultiPhotoEntity(MultiPhotoEntity.PHOTO);
                    photoEntity.path = photoPath;
                    photoList.clear();
                    photoList.add(photoEntity);
                    photoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 10008 && data != null) {
                // Each path becomes a PHOTO entry, and the first one becomes family_path. An empty
                // selection changes nothing.
                List<String> selectedPaths = Matisse.obtainPathResult(data);
                List<MultiPhotoEntity> newList = new ArrayList<MultiPhotoEntity>();
                for (int i = 0; i < selectedPaths.size(); i++) {
                    MultiPhotoEntity photoEntity = new MultiPhotoEntity(MultiPhotoEntity.PHOTO);
                    photoEntity.path = selectedPaths.get(i);
                    Logger.debug(currentActivityName, "path:" + selectedPaths.get(i));
                    newList.add(photoEntity);
                }
                if (newList != null && newList.size() > 0) {
                    submitInfo.family_path = newList.get(0).path;
                    photoList.clear();
                    photoList.addAll(newList);
                    photoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 10001 && data != null) {
                String name = data.getStringExtra("key_common_string");
                // A missing id becomes -1 and is stored as the string "-1"; for example, id 3 is
                // stored as "3".
                int id = data.getIntExtra("key_common_id", -1);
                submitInfo.education = id + "";
                submitInfo.education_desc = name;
                itemEducation.setEditTxt(name);
            } else if (requestCode == 10002 && data != null) {
                String name = data.getStringExtra("key_common_string");
                int id = data.getIntExtra("key_common_id", -1);
                submitInfo.job = id + "";
                submitInfo.job_desc = name;
                itemVocation.setEditTxt(name);
            } else if (requestCode == 10003 && data != null) {
                String name = data.getStringExtra("key_common_string");
                int id = data.getIntExtra("key_common_id", -1);
                submitInfo.position = id + "";
                submitInfo.position_desc = name;
                itemPosition.setEditTxt(name);
            } else if (requestCode == 10004 && data != null) {
                String name = data.getStringExtra("key_common_string");
                int id = data.getIntExtra("key_common_id", -1);
                submitInfo.month_money = id + "";
                submitInfo.month_money_desc = name;
                itemIncome.setEditTxt(name);
            } else if (requestCode == 10005) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Upload runs only when a new local photo was picked. Otherwise submitInfo is sent with
        // any family_photo taken from initialInfo.
        if (v == tvNext && validateInput()) {
            if (!StringUtils.isEmpty(submitInfo.family_path)) {
                uploadPhoto(submitInfo.family_path);
            } else {
                submitInfo();
            }
        }
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    /**
     * Maps the ADD type to an add-icon cell and the PHOTO type to an image cell with a delete
     * icon, and sizes both to calcPhotoSize.
     */
    private class PhotoAdapter extends BaseMultiItemQuickAdapter {

        public PhotoAdapter(List<MultiPhotoEntity> data) {
            super(data);
            addItemType(MultiPhotoEntity.ADD, R.layout.item_user_info_add);
            addItemType(MultiPhotoEntity.PHOTO, R.layout.item_user_info_photo);
        }

        protected void convertPhoto(BaseViewHolder helper, MultiPhotoEntity item) {
            FrameLayout.LayoutParams lp;
            switch (helper.getItemViewType()) {
                case MultiPhotoEntity.PHOTO:
                    // Registering iv_delete is what routes its taps to the child-click listener
                    // instead of the item-click listener.
                    helper.addOnClickListener(R.id.iv_delete);
                    ImageView photoView = helper.getView(R.id.iv_photo);
                    lp = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                    // Equal width and height keep the cells square at the size calcPhotoSize
                    // computes.
                    lp.width = lp.height = calcPhotoSize();
                    ImageLoader.getInstance(UserCommonInfoActivity.this).load(item.path, photoView);
                    break;
                case MultiPhotoEntity.ADD:
                    View ivAdd = helper.getView(R.id.iv_add);
                    lp = (FrameLayout.LayoutParams) ivAdd.getLayoutParams();
                    lp.width = lp.height = calcPhotoSize();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The raw adapter type passes Object, and the cast relies on photoList holding only
            // MultiPhotoEntity items.
            convertPhoto(helper, (MultiPhotoEntity) item);
        }
    }

}
