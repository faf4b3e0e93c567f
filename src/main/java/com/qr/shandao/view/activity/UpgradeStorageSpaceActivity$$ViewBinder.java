/*
 * Connects the upgrade-storage screen's layout to its activity. Each required view is looked up by
 * id inside the given source, cast, and stored in the matching activity field. Five clickable
 * views forward taps to the activity's single onViewClicked handler. bind must run after the
 * layout is set, because every lookup is required. unbind clears the stored fields so the activity
 * no longer holds those views.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class UpgradeStorageSpaceActivity$$ViewBinder<T extends UpgradeStorageSpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted text names the field or method, and the
    // finder uses it when it reports a view it could not find or cast.
    View view;
    view = finder.findRequiredView(source, R.id.current_plan_used_space_value, "field 'currentPlanUsedSpaceValue'");
    target.currentPlanUsedSpaceValue = finder.castView(view, R.id.current_plan_used_space_value, "field 'currentPlanUsedSpaceValue'");
    view = finder.findRequiredView(source, R.id.current_plan_free_space_value, "field 'currentPlanFreeSpaceValue'");
    target.currentPlanFreeSpaceValue = finder.castView(view, R.id.current_plan_free_space_value, "field 'currentPlanFreeSpaceValue'");
    view = finder.findRequiredView(source, R.id.current_plan_pay_space_value, "field 'currentPlanPaySpaceValue'");
    target.currentPlanPaySpaceValue = finder.castView(view, R.id.current_plan_pay_space_value, "field 'currentPlanPaySpaceValue'");
    view = finder.findRequiredView(source, R.id.select_current_plan_gv, "field 'selectCurrentPlanGv'");
    target.selectCurrentPlanGv = finder.castView(view, R.id.select_current_plan_gv, "field 'selectCurrentPlanGv'");
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_wechat, "field 'upgradeStorageSpaceWechat' and method 'onViewClicked'");
    target.upgradeStorageSpaceWechat = finder.castView(view, R.id.upgrade_storage_space_wechat, "field 'upgradeStorageSpaceWechat'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a fast double tap on a payment option reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_alipay, "field 'upgradeStorageSpaceAlipay' and method 'onViewClicked'");
    target.upgradeStorageSpaceAlipay = finder.castView(view, R.id.upgrade_storage_space_alipay, "field 'upgradeStorageSpaceAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storage_space_explain_dialog, "field 'storageSpaceExplainDialog'");
    target.storageSpaceExplainDialog = finder.castView(view, R.id.storage_space_explain_dialog, "field 'storageSpaceExplainDialog'");
    // The back, explanation and close views get only a click listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.setting_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_explain, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssed_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the seven fields are set to null; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.currentPlanUsedSpaceValue = null;
    target.currentPlanFreeSpaceValue = null;
    target.currentPlanPaySpaceValue = null;
    target.selectCurrentPlanGv = null;
    target.upgradeStorageSpaceWechat = null;
    target.upgradeStorageSpaceAlipay = null;
    target.storageSpaceExplainDialog = null;
  }
}
