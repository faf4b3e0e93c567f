/*
 * Binds the four views of a CommitmentLetterActivity from its layout into the activity's fields,
 * and clears them again on unbind. The back icon and the green text both forward clicks to the
 * activity's single onViewClicked, which tells them apart by view id. Every lookup is required, so
 * a missing id fails at bind time rather than later.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;
import com.qr.shandao.utils.TouchImageView;

public class CommitmentLetterActivity$$ViewBinder<T extends CommitmentLetterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acl_back, "field 'aclBack' and method 'onViewClicked'");
    target.aclBack = finder.castView(view, R.id.acl_back, "field 'aclBack'");
    // The debouncing listener drops repeat taps that arrive too quickly before forwarding the view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and image are bound without a listener because only the back icon and the green
    // text react to clicks.
    target.aclTitleText = finder.castView(finder.findRequiredView(source, R.id.acl_title_text, "field 'aclTitleText'"), R.id.acl_title_text, "field 'aclTitleText'");
    target.aclImg = finder.castView(finder.findRequiredView(source, R.id.acl_img, "field 'aclImg'"), R.id.acl_img, "field 'aclImg'");
    view = finder.findRequiredView(source, R.id.acl_green, "field 'aclGreen' and method 'onViewClicked'");
    target.aclGreen = finder.castView(view, R.id.acl_green, "field 'aclGreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views once it is unbound.
    target.aclBack = null;
    target.aclTitleText = null;
    target.aclImg = null;
    target.aclGreen = null;
  }
}
