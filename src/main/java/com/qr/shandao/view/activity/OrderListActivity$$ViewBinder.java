/*
 * Connects OrderListActivity's annotated view fields to the views of a given source and clears
 * them again. bind looks up each id through the Finder, casts the view to its field's type and
 * stores it in the target. The back and search views also get a click listener that forwards to
 * onViewClicked. unbind sets the same seven fields back to null, so bind must run before the
 * fields are read and unbind only once the views are no longer needed.
 */
package com.qr.shandao.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

import shanyao.tabpagerindictor.TabPageIndicator;

public class OrderListActivity$$ViewBinder<T extends com.qr.shandao.view.activity.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string when the id is absent, so each of these
    // ids must exist in the layout the activity has set.
    view = finder.findRequiredView(source, R.id.order_back, "field 'orderBack' and method 'onViewClicked'");
    target.orderBack = finder.castView(view, R.id.order_back, "field 'orderBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back or search
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_search_text, "field 'orderSearchText' and method 'onViewClicked'");
    target.orderSearchText = finder.castView(view, R.id.order_search_text, "field 'orderSearchText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views are only assigned to their fields and get no listener here.
    view = finder.findRequiredView(source, R.id.order_incomplete_orders, "field 'orderIncompleteOrders'");
    target.orderIncompleteOrders = finder.castView(view, R.id.order_incomplete_orders, "field 'orderIncompleteOrders'");
    view = finder.findRequiredView(source, R.id.order_tab_pager, "field 'orderTabPager'");
    target.orderTabPager = finder.castView(view, R.id.order_tab_pager, "field 'orderTabPager'");
    view = finder.findRequiredView(source, R.id.order_view_pager, "field 'orderViewPager'");
    target.orderViewPager = finder.castView(view, R.id.order_view_pager, "field 'orderViewPager'");
    view = finder.findRequiredView(source, R.id.order_rl, "field 'orderRl'");
    target.orderRl = finder.castView(view, R.id.order_rl, "field 'orderRl'");
    view = finder.findRequiredView(source, R.id.order_complete_orders, "field 'orderCompleteOrders'");
    target.orderCompleteOrders = finder.castView(view, R.id.order_complete_orders, "field 'orderCompleteOrders'");
  }

  @Override
  public void unbind(T target) {
    target.orderBack = null;
    target.orderSearchText = null;
    target.orderIncompleteOrders = null;
    target.orderTabPager = null;
    target.orderViewPager = null;
    target.orderRl = null;
    target.orderCompleteOrders = null;
  }
}
