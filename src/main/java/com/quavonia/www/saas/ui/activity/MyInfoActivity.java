/*
 * Lets the user edit their profile avatar, nickname and sex, starting from a profile object passed
 * in the launch extras. initData keeps that object as a read-only baseline, and initView wires the
 * listeners and copies the baseline into a separate editable object. Each edit calls
 * checkInfoChanged, which shows the header's right-hand save text once anything differs from the
 * baseline. Tapping the avatar row opens a list dialog; the chosen row is remembered, camera and
 * storage permissions are requested, and on success either the ImagePicker chooser or a Matisse
 * gallery starts, with the photo arriving in onActivityResult. Saving first uploads a newly picked
 * local photo and stores the returned path, then sends the profile; on success the screen finishes
 * with RESULT_OK.
 */
package com.quavonia.www.saas.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ItemSelectedListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.callback.TextChangeListener;
import com.quavonia.www.saas.domain.customer.DialogListEntity;
import com.quavonia.www.saas.domain.customer.SexEntity;
import com.quavonia.www.saas.domain.entity.HMyInfoEntity;
import com.quavonia.www.saas.domain.entity.HRequestSuccessEntity;
import com.quavonia.www.saas.domain.entity.HUploadImgEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.manager.ImagePicker;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.KeyboardUtil;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.util.imageloader.ImageLoader;
import com.quavonia.www.saas.util.permission.PermissionHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.quavonia.www.saas.view.dialog.alert.ListDialog;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;
import com.quavonia.www.saas.view.mine.UserEditView;
import com.yanzhenjie.permission.Permission;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;

import java.util.List;

import okhttp3.Request;

/**
 * 类名：MyInfoActivity
 * 功能：我的基本信息
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned by MyInfoActivity_ViewBinding, which throws if any of these ids is missing from the
     * layout or has another view class, and sets all seven back to null on unbind.
     */
    @BindView(R.id.header_my_info)
    SuperHeaderView mHeader;
    @BindView(R.id.item_user_info)
    MyItemView itemUserInfo;
    @BindView(R.id.iv_user_img)
    CircleImageView ivUserImg;
    @BindView(R.id.item_nickname)
    UserEditView itemNickname;
    @BindView(R.id.item_sex)
    UserEditView itemSex;
    @BindView(R.id.item_register_time)
    UserEditView itemRegisterTime;
    @BindView(R.id.rl_user_parent)
    RelativeLayout rlUserParent;
    /**
     * editInfo holds what the save request sends. initialInfo is the snapshot from the Bundle and
     * is only read, as the baseline for checkInfoChanged.
     */
    private HMyInfoEntity.MyInfo editInfo;
    private HMyInfoEntity.MyInfo initialInfo;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    /**
     * Left empty; this screen returns false from useEventBus.
     */
    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected void initData(Bundle extras) {
        // getSerializable gives null when the key is absent, and initView then substitutes an
        // empty MyInfo as the baseline, so every later comparison has a non-null initialInfo.
        initialInfo = (HMyInfoEntity.MyInfo) extras.getSerializable("key_common_entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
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
                // The nickname is copied only here, because the text listener never writes
                // editInfo.name. A non-empty headImgPath means a local photo was picked but not
                // yet uploaded, so uploadAvatar runs first and calls submitInfo from its success
                // callback; otherwise the profile is sent at once with the existing headimgurl.
                editInfo.name = itemNickname.getEditTxt();
                if (!StringUtils.isEmpty(editInfo.headImgPath)) {
                    uploadAvatar(editInfo.headImgPath);
                } else {
                    submitInfo();
                }
            }
        });

        itemSex.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // Hides the soft keyboard, which the nickname box may have opened, before the
                // picker is shown.
                KeyboardUtil.hideKeyboard(MyInfoActivity.this, itemSex);
                showSexPicker();
            }
        });

        itemNickname.setMaxEditNum(16);
        // Each edit re-runs checkInfoChanged, so the save button appears as soon as the text
        // differs from initialInfo.name.
        itemNickname.setTxtChangeListener(new TextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                checkInfoChanged();
                Logger.debug(currentActivityName, "username:" + itemNickname.getEditTxt());
            }
        });

        // Only this row is registered with the activity as click listener, and onClick checks for
        // it before opening the photo dialog.
        rlUserParent.setOnClickListener(this);

        //初始化可编辑对象
        editInfo = new HMyInfoEntity.MyInfo();

        if (initialInfo != null) {
            fillInfo();
        } else {
            // 没有传入信息时以空信息为比较基准
            initialInfo = new HMyInfoEntity.MyInfo();
        }

        // Must be set before the first tap on the avatar row, because showPhotoDialog calls it
        // directly; permissionCallback is already assigned by its field initializer.
        permissionHelper = new PermissionHelper(this, permissionCallback);
    }

    @Override
    public void onClick(View v) {
        if (v == rlUserParent) {
            showPhotoDialog();
        }
    }

    /**
     * Copies only headimgurl, name and sex into editInfo. ctime is shown but never edited or sent,
     * and headImgPath stays empty, so a save with no new photo skips the upload. The copies come
     * before the edit boxes are filled, so any change callback raised while filling compares equal
     * values and leaves the header as it is.
     */
    private void fillInfo() {
        //赋值到可编辑对象里
        editInfo.headimgurl = initialInfo.headimgurl;
        editInfo.name = initialInfo.name;
        editInfo.sex = initialInfo.sex;

        //填充信息到编辑框
        ImageLoader.getInstance(this).load(initialInfo.headimgurl, ivUserImg, (Drawable) null);
        itemNickname.setEditTxt(initialInfo.name);
        // SexEntity.getSex turns the stored sex code into the text shown in the box.
        itemSex.setEditTxt(SexEntity.getSex(initialInfo.sex));
        itemRegisterTime.setEditTxt(initialInfo.ctime);
    }

    //检查信息是否发生了变化
    private void checkInfoChanged() {
        boolean isChanged = false;
        // Avatar and sex are compared through editInfo, but the name through the live edit box,
        // because editInfo.name is written only at save time.
        // 选了本地照片也算变化 (原来没有头像时 headimgurl 两边都为空)
        if (!StringUtils.equals(initialInfo.headimgurl, editInfo.headimgurl) || !StringUtils.isEmpty(editInfo.headImgPath)) {
            isChanged = true;
        }
        if (!StringUtils.equals(initialInfo.name, itemNickname.getEditTxt())) {
            isChanged = true;
        }
        if (initialInfo.sex != editInfo.sex) {
            isChanged = true;
        }
        // Example: initial name "Tom" and the box now reads "Tommy", so the name test sets
        // isChanged and the header's right text appears in the write color. Only the true case
        // touches the header.
        if (isChanged) {
            mHeader.setRightVisible(true);
            mHeader.setRightTextContent("保存");
            mHeader.setRightTvColor(ContextCompat.getColor(this, R.color.write));
        }
    }

    private void showSexPicker() {
        // The same list is both handed to setPicker and indexed in the callback, so options1
        // always points at the row the user saw.
        final List<SexEntity> sexList = SexEntity.buildList();
        com.bigkoo.pickerview.OptionsPickerView<SexEntity> pickerView = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The display name goes to the box and the type code to editInfo.sex; for example,
                // choosing row 1 writes sexList.get(1).type, which checkInfoChanged then compares
                // with initialInfo.sex.
                itemSex.setEditTxt(sexList.get(options1).name);
                editInfo.sex = sexList.get(options1).type;
                Logger.debug(currentActivityName, "sexName:" + sexList.get(options1).name + ",sex:" + sexList.get(options1).type);

                checkInfoChanged();
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.appColor))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_999999))
                .setBackgroundId(ContextCompat.getColor(this, R.color.transparent)).build();

        pickerView.setPicker(sexList);
        pickerView.show();
    }

    private void submitInfo() {
        //保存用户信息
        RequestManager.getInstance().saveUserInfo(editInfo, new EngineCallback<HRequestSuccessEntity>(new GsonParser()) {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(HRequestSuccessEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // Tells the launching screen the profile was saved before this one closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On a failure reply the server message is shown and the screen stays open
                        // with the edits intact, so the user can save again.
                        showToast(response.msg);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(currentActivityName, "requestCode:" + requestCode);
        // A cancelled picker leaves editInfo and the shown avatar untouched.
        if (resultCode == RESULT_OK) {
            // 10000 is the request code handed to ImagePicker.startChooser; the photo path is read
            // back from the ImagePicker singleton rather than from the result Intent, so this
            // branch does not need data.
            if (requestCode == 10000) {
                ImagePicker imagePicker = ImagePicker.getInstance(this);
                String photoPath = imagePicker.getPicker().getPhotoPath();
                Logger.debug(currentActivityName, "photoPath1:" + photoPath);
                //展示图片
                ImageLoader.getInstance(this).load(photoPath, ivUserImg, (Drawable) null);
                editInfo.headImgPath = photoPath;
                // headImgPath marks the avatar as changed for checkInfoChanged and sends
                // onRightClick down the upload path; headimgurl is cleared until the upload.
                editInfo.headimgurl = "";

                checkInfoChanged();
            } else if (requestCode == 10001) {
                // 10001 is the code given to Matisse.forResult; with maxSelectable(1) the first
                // path of the result is the single picked item.
                if (data != null) {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    String photoPath = pathList.get(0);
                    Logger.debug(currentActivityName, "photoPath2:" + photoPath);
                    //展示图片
                    ImageLoader.getInstance(this).load(pathList.get(0), ivUserImg, (Drawable) null);
                    editInfo.headImgPath = pathList.get(0);
                    // Same clearing as the camera branch: the new local path drives the upload and
                    // the remote url is rebuilt from the upload reply.
                    editInfo.headimgurl = "";

                    checkInfoChanged();
                }
            }
        }
    }

    //-----------------------------------------图片选择操作开始-----------------------------
    private PermissionHelper permissionHelper;

    /**
     * Runs after the permission request from showPhotoDialog and branches on the row remembered in
     * selectedIndex: row 0 opens the ImagePicker chooser with code 10000, row 1 opens Matisse with
     * code 10001, and any other row does nothing.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onSucceed(int what, List<String> grantPermissions) {
            Logger.debug(currentActivityName, "onSuccessful:" + grantPermissions);

            if (selectedIndex == 0) {
                ImagePicker.getInstance(MyInfoActivity.this).startChooser(MyInfoActivity.this, 10000);
            } else if (selectedIndex == 1) {
                // Configures a single-item gallery in portrait with in-gallery capture off; the
                // CaptureStrategy and its provider authority only matter if capture is turned on.
                Matisse.from(MyInfoActivity.this).choose(MimeType.ofAll(), false)
                        .theme(R.style.Matisse_Hao)
                        .countable(false).capture(false)
                        .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.quavonia.file.provider"))
                        .maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                        .forResult(10001);
            }
        }

        @Override
        public void onFailed(int what, List<String> deniedPermissions) {
            Logger.debug(currentActivityName, "onFailure:" + deniedPermissions);
            // On denial nothing is opened; only the toast appears and selectedIndex keeps the last
            // row.
            showToast("请开启相机、SD卡权限");
        }
    };

    /**
     * Carries the dialog row across the asynchronous permission request: written in
     * showPhotoDialog, read in permissionCallback.onSucceed.
     */
    private int selectedIndex;

    private void showPhotoDialog() {
        // The row order from buildPhotoArray must match the 0 and 1 branches in
        // permissionCallback, since the raw position is what gets stored.
        ListDialog dialog = new ListDialog(this, DialogListEntity.buildPhotoArray(), null);
        dialog.show();
        dialog.setOnItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Every selection asks the helper for camera and storage with request code 10002;
                // the picker starts only from the helper's success callback.
                permissionHelper.requestPermissions(10002, Permission.CAMERA, Permission.STORAGE);
            }
        });
    }
    //-----------------------------------------图片选择操作结束-----------------------------

    private void uploadAvatar(String photo) {
        // Uploads the local file and, on a reply whose data and url are both present, stores
        // url.path into headimgurl before chaining into submitInfo, so the profile is saved with
        // the remote path. A missing data or url goes to the toast branch and the profile is not
        // sent. The loading dialog opens in onBefore and closes in onAfter.
        RequestManager.getInstance().uploadPic(photo, new EngineCallback<HUploadImgEntity>(new GsonParser()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoading("", false);
            }

            @Override
            public void onResponse(HUploadImgEntity response, int id) {
                if (response != null) {
                    if (response.isSuccess() && response.data != null && response.data.url != null) {
                        editInfo.headimgurl = response.data.url.path;
                        submitInfo();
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
        });


    }
}
