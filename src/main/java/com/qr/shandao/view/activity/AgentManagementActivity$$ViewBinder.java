/*
 * Looks up each view the agent statistics screen needs by id and stores it in the matching field
 * of the target activity, then wires the back and management buttons to its single onViewClicked
 * handler. bind must run after the layout is set, because every lookup is required and fails with
 * its description string when the id is absent. unbind clears the same six fields so the activity
 * stops holding the views.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class AgentManagementActivity$$ViewBinder<T extends com.qr.shandao.view.activity.AgentManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in view so the click listener below attaches to the exact instance
    // just stored in agentBack.
    view = finder.findRequiredView(source, R.id.agent_back, "field 'agentBack' and method 'onViewClicked'");
    target.agentBack = finder.castView(view, R.id.agent_back, "field 'agentBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, then forwards to onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.agentSum = finder.castView(finder.findRequiredView(source, R.id.agent_sum, "field 'agentSum'"), R.id.agent_sum, "field 'agentSum'");
    target.agentToday = finder.castView(finder.findRequiredView(source, R.id.agent_today, "field 'agentToday'"), R.id.agent_today, "field 'agentToday'");
    target.agentCompleted = finder.castView(finder.findRequiredView(source, R.id.agent_completed, "field 'agentCompleted'"), R.id.agent_completed, "field 'agentCompleted'");
    target.agentUnfulfilledOrder = finder.castView(finder.findRequiredView(source, R.id.agent_unfulfilled_order, "field 'agentUnfulfilledOrder'"), R.id.agent_unfulfilled_order, "field 'agentUnfulfilledOrder'");
    view = finder.findRequiredView(source, R.id.agent_managent_btn, "field 'agentManagentBtn' and method 'onViewClicked'");
    target.agentManagentBtn = finder.castView(view, R.id.agent_managent_btn, "field 'agentManagentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.agentBack = null;
    target.agentSum = null;
    target.agentToday = null;
    target.agentCompleted = null;
    target.agentUnfulfilledOrder = null;
    target.agentManagentBtn = null;
  }
}
