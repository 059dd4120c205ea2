/*
 * Shows the about screen, with a current-version row, a new-version row and two rows that open web
 * pages. initView wires the header's back button and the row click handlers, then starts an
 * upgrade check. The check's callback sets hasNewVersion and newVersion and refreshes the
 * new-version row. Taps on that row do nothing until the check has stored a version with a
 * download link. After that, a tap shows a forced or an optional upgrade dialog, and either dialog
 * can open the download URL.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.quavonia.www.saas.MyApplication;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.callback.ActionListener;
import com.quavonia.www.saas.callback.SimpleCallback;
import com.quavonia.www.saas.domain.entity.HNewVersionEntity;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.http.EngineCallback;
import com.quavonia.www.saas.http.GsonParser;
import com.quavonia.www.saas.http.RequestManager;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.util.ClipboardUtils;
import com.quavonia.www.saas.util.Logger;
import com.quavonia.www.saas.util.StringUtils;
import com.quavonia.www.saas.view.mine.MyItemView;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.header_about_us)
    SuperHeaderView mHeader;
    @BindView(R.id.item_current_version)
    MyItemView itemCurrentVersion;
    @BindView(R.id.item_new_version)
    MyItemView itemNewVersion;
    @BindView(R.id.item_about_company)
    MyItemView itemAboutCompany;
    @BindView(R.id.item_agreement_protocol)
    MyItemView itemAgreementProtocol;
    /**
     * Set only by the upgrade check callback. It stays false until a response arrives, so taps
     * made before then are ignored.
     */
    private boolean hasNewVersion;
    /**
     * Assigned only when an upgrade is available. The click handler tests this field and
     * hasNewVersion.
     */
    private HNewVersionEntity.NewVersionEntity newVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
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

        // The label is "V" followed by MyApplication.channelId; for example, a channelId of 3
        // shows "V3".
        itemCurrentVersion.setContent("V" + MyApplication.channelId);

        itemNewVersion.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);
                // If both checks pass, newVersion.update_upgrade was non-null and had a non-empty
                // download when it was stored, so the fields read below are present.
                if (newVersion == null || !hasNewVersion) {
                    return;
                }
                int coerce = newVersion.coerce_upgrade;//强制升级：0否 1是
                // A forced upgrade shows a warning dialog with a single "upgrade now" button, so
                // no "later" choice is offered.
                if (coerce == HNewVersionEntity.YES) {
                    showWarningDialog(R.drawable.icon_dialog_new_version, "升级提示",
                            getString(R.string.common_new_version_tips, newVersion.update_upgrade.title, newVersion.update_upgrade.desp),
                            new String[]{"马上升级"},
                            new ActionListener() {
                                @Override
                                public void onAction() {
                                    // Hands the stored download link to
                                    // ClipboardUtils.openDownloadUrl.
                                    ClipboardUtils.openDownloadUrl(AboutUsActivity.this, newVersion.update_upgrade.download);
                                }
                            });
                } else {
                    // An optional upgrade shows two buttons. The null listener at index 0 pairs
                    // with "later", so that button has no action attached, and index 1 opens the
                    // download link.
                    showConfirmDialog(R.drawable.icon_dialog_new_version, "升级提示",
                            getString(R.string.common_new_version_tips, newVersion.update_upgrade.title, newVersion.update_upgrade.desp),
                            new String[]{"稍后提醒", "马上升级"},
                            2,
                            new ActionListener[]{null, new ActionListener() {
                                @Override
                                public void onAction() {
                                    ClipboardUtils.openDownloadUrl(AboutUsActivity.this, newVersion.update_upgrade.download);
                                }
                            }});

                }

            }
        });


        itemAboutCompany.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);

                Bundle bundle = new Bundle();
                // WebViewActivity receives 10010 under key_common_type. The agreement row sends
                // 10011 under the same key, so this value is the only thing separating the two
                // entries.
                bundle.putInt("key_common_type", 10010);
                openActivity(WebViewActivity.class, bundle);
            }
        });

        itemAgreementProtocol.setIBtnListener(new SimpleCallback() {
            @Override
            public void onViewClick(View view) {
                super.onViewClick(view);

                Bundle bundle = new Bundle();
                bundle.putInt("key_common_type", 10011);
                openActivity(WebViewActivity.class, bundle);
            }
        });

        // Runs after all listeners are set. Until its callback runs, the new-version row keeps its
        // layout default and taps are ignored.
        checkNewVersion();
    }

    //检测最新版本
    private void checkNewVersion() {
        // GsonParser turns the response into an HNewVersionEntity, which is then passed to
        // onResponse.
        RequestManager.getInstance().checkAppUpgrade(new EngineCallback<HNewVersionEntity>(
                new GsonParser()) {
            // Not an override; onResponse is its only caller.
            public void handleNewVersion(HNewVersionEntity infoEntity, int requestCode) {
                // A failed or empty response returns without changing state or the row, so the row
                // keeps its previous text.
                if (infoEntity == null || !infoEntity.isSuccess()
                        || infoEntity.data == null) {
                    return;
                }
                HNewVersionEntity.NewVersionInfo update_upgrade = infoEntity.data.update_upgrade;
                // An upgrade counts as available only if update_upgrade exists, is_update is not
                // NO and download is non-empty. For example, is_update YES with an empty download
                // still sets false.
                if (update_upgrade == null
                        || update_upgrade.is_update == HNewVersionEntity.NO
                        || StringUtils.isEmpty(update_upgrade.download)) {
                    hasNewVersion = false;
                } else {
                    hasNewVersion = true;
                    newVersion = infoEntity.data;
                }

                // Runs for both outcomes, so the row always reflects the latest parsed result.
                refreshVersionView();
            }

            @Override
            public void onResponse(HNewVersionEntity obj, int requestCode) {
                // A null obj is handled as a failed response.
                handleNewVersion(obj, requestCode);
            }
        });
    }

    private void refreshVersionView() {
        Logger.debug(currentActivityName, "hasNew:" + hasNewVersion);
        // An available upgrade is shown in appColor, and no upgrade is shown in grey.
        if (hasNewVersion) {
            itemNewVersion.setContent("有新版");
            itemNewVersion.setContentColor(ContextCompat.getColor(AboutUsActivity.this, R.color.appColor));
        } else {
            itemNewVersion.setContent("无新版");
            itemNewVersion.setContentColor(ContextCompat.getColor(AboutUsActivity.this, R.color.color_999999));
        }
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        // Returning null gives BaseActivity no placeholder target view.
        return null;
    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected boolean useEventBus() {
        // With the event bus off, onEventComing is left empty.
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

}
