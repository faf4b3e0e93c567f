/*
 * Connects seven views, found by id, to fields of a ForgetActivity. bind looks up each view in the
 * source, stores it in the matching target field and sets a click listener that forwards to
 * target.onClick, which tells the views apart by id. unbind sets those same seven fields back to
 * null, so the activity must not read them again until it is bound afresh.
 */
package com.qr.shandao.privacybox;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step asks finder for the view by id, which fails with the given description if the id is
   * absent, then casts it to the field's declared type, which fails the same way on a type
   * mismatch. A layout missing any of these ids therefore stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yz_back, "field 'mYzBack' and method 'onClick'");
    target.mYzBack = finder.castView(view, R.id.yz_back, "field 'mYzBack'");
    // The debouncing wrapper ignores further clicks on any bound view until the main thread has
    // run again, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_head, "field 'mPhoneHead' and method 'onClick'");
    target.mPhoneHead = finder.castView(view, R.id.phone_head, "field 'mPhoneHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yz_editext, "field 'mYzEditext' and method 'onClick'");
    target.mYzEditext = finder.castView(view, R.id.yz_editext, "field 'mYzEditext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yzm_text, "field 'mYzmText' and method 'onClick'");
    target.mYzmText = finder.castView(view, R.id.yzm_text, "field 'mYzmText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yz_dismis, "field 'mYzDismis' and method 'onClick'");
    target.mYzDismis = finder.castView(view, R.id.yz_dismis, "field 'mYzDismis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yz_finish, "field 'mYzFinish' and method 'onClick'");
    target.mYzFinish = finder.castView(view, R.id.yz_finish, "field 'mYzFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_bord, "field 'mLineBord' and method 'onClick'");
    target.mLineBord = finder.castView(view, R.id.line_bord, "field 'mLineBord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mYzBack = null;
    target.mPhoneHead = null;
    target.mYzEditext = null;
    target.mYzmText = null;
    target.mYzDismis = null;
    target.mYzFinish = null;
    target.mLineBord = null;
  }
}
