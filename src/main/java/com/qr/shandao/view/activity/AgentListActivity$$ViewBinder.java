/*
 * Wires the agent list screen's five views into the activity's fields. Clicks on the back icon and
 * on the search text are routed to the activity's onViewClicked. Both listeners pass the clicked
 * view, so onViewClicked tells them apart by id. unbind clears every bound field.
 */
package com.qr.shandao.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class AgentListActivity$$ViewBinder<T extends com.qr.shandao.view.activity.AgentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_back, "field 'alBack' and method 'onViewClicked'");
    target.alBack = finder.castView(view, R.id.al_back, "field 'alBack'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
    // handling one, which damps rapid double taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.al_search_text, "field 'alSearchText' and method 'onViewClicked'");
    target.alSearchText = finder.castView(view, R.id.al_search_text, "field 'alSearchText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // alRl gets no listener here, and the activity only uses it as the search popup's anchor.
    view = finder.findRequiredView(source, R.id.al_rl, "field 'alRl'");
    target.alRl = finder.castView(view, R.id.al_rl, "field 'alRl'");
    view = finder.findRequiredView(source, R.id.al_tab_pager, "field 'alTabPager'");
    target.alTabPager = finder.castView(view, R.id.al_tab_pager, "field 'alTabPager'");
    view = finder.findRequiredView(source, R.id.al_view_pager, "field 'alViewPager'");
    target.alViewPager = finder.castView(view, R.id.al_view_pager, "field 'alViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all five fields, so any later access to them from the activity would throw until it is
    // bound again.
    target.alBack = null;
    target.alSearchText = null;
    target.alRl = null;
    target.alTabPager = null;
    target.alViewPager = null;
  }
}
