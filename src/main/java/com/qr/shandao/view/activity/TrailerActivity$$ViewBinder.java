/*
 * Connects TrailerActivity's annotated fields and click handler to the inflated layout when
 * ButterKnife.bind is called. bind looks up eight views in the source by resource id and casts
 * each into the matching activity field. It then attaches debounced click listeners to five more
 * views, all forwarding to the single onViewClicked method. unbind later nulls the eight fields.
 * bind needs the layout already set on the source, because every lookup is required.
 */
package com.qr.shandao.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class TrailerActivity$$ViewBinder<T extends TrailerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method if its id is
   * missing from source, so a layout lacking any of these thirteen ids breaks binding before the
   * activity touches a field. castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_trailer1, "field 'webTrailer1'");
    target.webTrailer1 = finder.castView(view, R.id.web_trailer1, "field 'webTrailer1'");
    view = finder.findRequiredView(source, R.id.header_titles, "field 'headerTitles'");
    target.headerTitles = finder.castView(view, R.id.header_titles, "field 'headerTitles'");
    view = finder.findRequiredView(source, R.id.web_trailer2, "field 'webTrailer2'");
    target.webTrailer2 = finder.castView(view, R.id.web_trailer2, "field 'webTrailer2'");
    view = finder.findRequiredView(source, R.id.web_trailer3, "field 'webTrailer3'");
    target.webTrailer3 = finder.castView(view, R.id.web_trailer3, "field 'webTrailer3'");
    view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.trailer1, "field 'trailer1'");
    target.trailer1 = finder.castView(view, R.id.trailer1, "field 'trailer1'");
    view = finder.findRequiredView(source, R.id.trailer2, "field 'trailer2'");
    target.trailer2 = finder.castView(view, R.id.trailer2, "field 'trailer2'");
    view = finder.findRequiredView(source, R.id.trailer3, "field 'trailer3'");
    target.trailer3 = finder.castView(view, R.id.trailer3, "field 'trailer3'");
    // The five click targets share one handler, and the activity tells them apart by the clicked
    // view's id. DebouncingOnClickListener drops a click that arrives before the previous one has
    // been handled, so a quick double tap runs doClick once.
    view = finder.findRequiredView(source, R.id.header_backs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.heade_rls, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.trailer_share1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.trailer_share2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.trailer_share3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears only the eight view fields. The listeners set in bind stay on their views and keep a
   * reference to target, which they reach directly rather than through these fields.
   */
  @Override public void unbind(T target) {
    target.webTrailer1 = null;
    target.headerTitles = null;
    target.webTrailer2 = null;
    target.webTrailer3 = null;
    target.videoLayout = null;
    target.trailer1 = null;
    target.trailer2 = null;
    target.trailer3 = null;
  }
}
