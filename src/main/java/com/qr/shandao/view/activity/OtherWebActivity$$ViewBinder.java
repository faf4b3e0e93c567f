/*
 * Wires OtherWebActivity's layout views into its fields and sends clicks on four views to one
 * handler, following ButterKnife's ViewBinder contract. bind looks up each required view by id,
 * casts it into the matching field, and attaches a listener that forwards the click to
 * onViewClicked. unbind later clears the four view fields. Each view is looked up into the shared
 * local variable before its listener is set, so a listener always lands on the view just found.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;
import com.qr.shandao.custom.CustomWebView;

public class OtherWebActivity$$ViewBinder<T extends OtherWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the source, so every id here
    // must exist in the inflated layout. The description string only names the field or method in
    // that error.
    view = finder.findRequiredView(source, R.id.webViewC, "field 'mWebViewC'");
    target.mWebViewC = finder.<CustomWebView>castView(view, R.id.webViewC, "field 'mWebViewC'");
    view = finder.findRequiredView(source, R.id.title_refresh, "field 'mTitleRefresh' and method 'onViewClicked'");
    target.mTitleRefresh = finder.<TextView>castView(view, R.id.title_refresh, "field 'mTitleRefresh'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.<ProgressBar>castView(view, R.id.ProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = finder.<RelativeLayout>castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view and the second refresh view get listeners but no fields, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.header_backs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heade_rls, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four fields are nulled; the listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.mWebViewC = null;
    target.mTitleRefresh = null;
    target.mProgressBar = null;
    target.share = null;
  }
}
