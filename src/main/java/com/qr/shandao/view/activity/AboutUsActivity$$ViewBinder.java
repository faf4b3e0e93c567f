/*
 * Binds the about screen's two views into its activity's fields on bind, and clears both fields on
 * unbind so the activity keeps no view references.
 */
package com.qr.shandao.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qr.shandao.R;

public class AboutUsActivity$$ViewBinder<T extends com.qr.shandao.view.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the layout lacks the id, and castView
    // then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
    view = finder.findRequiredView(source, R.id.text_about, "field 'mTextAbout'");
    target.mTextAbout = finder.castView(view, R.id.text_about, "field 'mTextAbout'");
  }

  @Override
  public void unbind(T target) {
    target.mIdVersion = null;
    target.mTextAbout = null;
  }
}
