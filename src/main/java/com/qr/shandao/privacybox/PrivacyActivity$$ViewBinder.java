/*
 * Connects eight views, found by id, to fields of a PrivacyActivity. bind finds each view in the
 * source, casts it into the matching target field and gives it a click listener that forwards to
 * target.onClick; unbind sets the same eight fields back to null. Because a later
 * setOnClickListener on a view replaces the one set here, listeners the activity installs after
 * binding take precedence, as happens for pwd_edit.
 */
package com.qr.shandao.privacybox;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class PrivacyActivity$$ViewBinder<T extends PrivacyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with its description string if the id is missing from the source, and each
   * cast fails the same way if the view is not of the field's type, so binding stops at the first
   * such view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.privacy_pwd_back, "field 'mPrivacyPwdBack' and method 'onClick'");
    target.mPrivacyPwdBack = finder.castView(view, R.id.privacy_pwd_back, "field 'mPrivacyPwdBack'");
    // The debouncing wrapper drops further clicks on any bound view until the main thread has run
    // again, so one quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_pwd_head, "field 'mPrivacyPwdHead' and method 'onClick'");
    target.mPrivacyPwdHead = finder.castView(view, R.id.privacy_pwd_head, "field 'mPrivacyPwdHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit' and method 'onClick'");
    target.mPwdEdit = finder.castView(view, R.id.pwd_edit, "field 'mPwdEdit'");
    // PrivacyActivity.onCreate later sets its own click listener on mPwdEdit, which replaces this
    // one, so clicks on pwd_edit do not reach onClick through this path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity also gives this toggle a check-change listener; clicking it fires both that
    // listener and this one, and onClick has no case for this id.
    view = finder.findRequiredView(source, R.id.togglebt_pwd, "field 'mTogglebtPwd' and method 'onClick'");
    target.mTogglebtPwd = finder.castView(view, R.id.togglebt_pwd, "field 'mTogglebtPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sumit_pwd, "field 'mSumitPwd' and method 'onClick'");
    target.mSumitPwd = finder.castView(view, R.id.sumit_pwd, "field 'mSumitPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_pwd_dismis, "field 'mPrivacyPwdDismis' and method 'onClick'");
    target.mPrivacyPwdDismis = finder.castView(view, R.id.privacy_pwd_dismis, "field 'mPrivacyPwdDismis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_pwd_finish, "field 'mPrivacyPwdFinish' and method 'onClick'");
    target.mPrivacyPwdFinish = finder.castView(view, R.id.privacy_pwd_finish, "field 'mPrivacyPwdFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_pwd_bord, "field 'mLinePwdBord' and method 'onClick'");
    target.mLinePwdBord = finder.castView(view, R.id.line_pwd_bord, "field 'mLinePwdBord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.mPrivacyPwdBack = null;
    target.mPrivacyPwdHead = null;
    target.mPwdEdit = null;
    target.mTogglebtPwd = null;
    target.mSumitPwd = null;
    target.mPrivacyPwdDismis = null;
    target.mPrivacyPwdFinish = null;
    target.mLinePwdBord = null;
  }
}
