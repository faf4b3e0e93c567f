/*
 * Connects the consumption-records screen to its layout. bind looks up five required views by id
 * and casts each into the matching field of the target. The invoice button and the back button
 * each get a debounced click listener, and both listeners call onViewClicked with the tapped view.
 * unbind clears the five fields again.
 */
package com.qr.shandao.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class RecordsOfConsumptionActivity$$ViewBinder<T extends com.qr.shandao.view.activity.RecordsOfConsumptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method bound here; ButterKnife puts it into the
    // error it raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn' and method 'onViewClicked'");
    target.electronicInvoiceBtn = finder.castView(view, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.roc_lv, "field 'rocLv'");
    target.rocLv = finder.castView(view, R.id.roc_lv, "field 'rocLv'");
    view = finder.findRequiredView(source, R.id.roc_swipe, "field 'rocSwipe'");
    target.rocSwipe = finder.castView(view, R.id.roc_swipe, "field 'rocSwipe'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.no_record_content, "field 'noRecordContent'");
    target.noRecordContent = finder.castView(view, R.id.no_record_content, "field 'noRecordContent'");
    // title_back is looked up only to attach its click listener, so the view is not stored on the
    // target and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the five fields are set to null; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.electronicInvoiceBtn = null;
    target.rocLv = null;
    target.rocSwipe = null;
    target.titleText = null;
    target.noRecordContent = null;
  }
}
