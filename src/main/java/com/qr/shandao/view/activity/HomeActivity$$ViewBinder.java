/*
 * Looks up three required views in the source through the ButterKnife finder and casts each into a
 * matching field of the target activity. unbind clears those same fields, so the activity drops
 * its view references.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qr.shandao.R;

public class HomeActivity$$ViewBinder<T extends com.qr.shandao.view.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field name given to findRequiredView lets a lookup failure report which binding is
        // missing. castView then types the view to suit the target field.
        view = finder.findRequiredView(source, R.id.slide_common_problem, "field 'slideCommonProblem'");
        target.slideCommonProblem = finder.castView(view, R.id.slide_common_problem, "field 'slideCommonProblem'");
        view = finder.findRequiredView(source, R.id.slide_agent_management, "field 'slideAgentManagement'");
        target.slideAgentManagement = finder.castView(view, R.id.slide_agent_management, "field 'slideAgentManagement'");
        view = finder.findRequiredView(source, R.id.slide_recommendation_code, "field 'slideRecommendationCode'");
        target.slideRecommendationCode = finder.castView(view, R.id.slide_recommendation_code, "field 'slideRecommendationCode'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field that bind assigned, one for one, so the two methods must list the same
        // views.
        target.slideCommonProblem = null;
        target.slideAgentManagement = null;
        target.slideRecommendationCode = null;
    }
}
