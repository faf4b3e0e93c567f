/*
 * Binds RecommendationCodeActivity's four views by id into its fields and sends clicks on the back
 * and share views to onViewClicked, under ButterKnife's ViewBinder contract. unbind nulls the same
 * four fields; the click listeners stay on the views.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class RecommendationCodeActivity$$ViewBinder<T extends RecommendationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all four ids or bind fails with the
    // description string in its error.
    view = finder.findRequiredView(source, R.id.recommendation_code_iv, "field 'recommendationCodeIv'");
    target.recommendationCodeIv = finder.<ImageView>castView(view, R.id.recommendation_code_iv, "field 'recommendationCodeIv'");
    view = finder.findRequiredView(source, R.id.recommendation_back, "field 'recommendationBack' and method 'onViewClicked'");
    target.recommendationBack = finder.<ImageView>castView(view, R.id.recommendation_back, "field 'recommendationBack'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommendation_title_text, "field 'recommendationTitleText'");
    target.recommendationTitleText = finder.<TextView>castView(view, R.id.recommendation_title_text, "field 'recommendationTitleText'");
    // Like the back view, this view is both stored in a field and given a listener.
    view = finder.findRequiredView(source, R.id.recommendation_shared, "field 'recommendationShared' and method 'onViewClicked'");
    target.recommendationShared = finder.<TextView>castView(view, R.id.recommendation_shared, "field 'recommendationShared'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; nothing here removes the listeners.
   */
  @Override public void unbind(T target) {
    target.recommendationCodeIv = null;
    target.recommendationBack = null;
    target.recommendationTitleText = null;
    target.recommendationShared = null;
  }
}
