/*
 * Binds the eight views of ActiveResultActivity in the constructor. Each view goes through a
 * required lookup that also checks its type. unbind sets every one of those fields back to null.
 * Each field assigned here must exist on the activity under the same name and type, or the two
 * classes stop compiling together.
 */
package com.quavonia.www.saas.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.quavonia.www.saas.R;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

public class ActiveResultActivity_ViewBinding implements Unbinder {
  private ActiveResultActivity target;

  public ActiveResultActivity_ViewBinding(ActiveResultActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception raised when the id is missing or the view has
    // another type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_active_result, "field 'mHeader'", SuperHeaderView.class);
    target.ivActiveResult = Utils.findRequiredViewAsType(source, R.id.iv_active_result, "field 'ivActiveResult'", ImageView.class);
    target.tvActiveResult = Utils.findRequiredViewAsType(source, R.id.tv_active_result, "field 'tvActiveResult'", TextView.class);
    target.tvActiveFailedTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_failed_title, "field 'tvActiveFailedTitle'", TextView.class);
    target.tvActiveFailed = Utils.findRequiredViewAsType(source, R.id.tv_active_failed, "field 'tvActiveFailed'", TextView.class);
    target.tvActiveAgain = Utils.findRequiredViewAsType(source, R.id.tv_active_again, "field 'tvActiveAgain'", RoundTextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", RoundTextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActiveResultActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws here
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.ivActiveResult = null;
    target.tvActiveResult = null;
    target.tvActiveFailedTitle = null;
    target.tvActiveFailed = null;
    target.tvActiveAgain = null;
    target.tvServicePhone = null;
    target.rlReason = null;
  }
}
