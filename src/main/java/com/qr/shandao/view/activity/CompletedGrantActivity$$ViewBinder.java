/*
 * Finds the activity's views in its layout, stores them in its fields, and sends clicks on five of
 * them to the one onViewClicked handler. unbind clears the same thirteen fields. Each lookup uses
 * findRequiredView, so bind must run before any of these fields is read. The quoted strings name
 * the field and method, and ButterKnife uses them in its error text when a view is missing or has
 * the wrong type.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

/**
 * Generic in T so that a subclass of CompletedGrantActivity can be bound through the same binder.
 */
public class CompletedGrantActivity$$ViewBinder<T extends CompletedGrantActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local is reused for each clickable view, so the view that fills the field is the
        // same one that gets the listener.
        View view;
        view = finder.findRequiredView(source, R.id.cg_back, "field 'cgBack' and method 'onViewClicked'");
        target.cgBack = finder.castView(view, R.id.cg_back, "field 'cgBack'");
        // DebouncingOnClickListener ignores clicks that come in quick succession before calling
        // doClick, which stops one tap from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method, which tells the buttons apart by
                // view.getId().
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one expression, since the view is not
        // needed again.
        target.cgJointNameValue = finder.castView(finder.findRequiredView(source, R.id.cg_joint_name_value, "field 'cgJointNameValue'"), R.id.cg_joint_name_value, "field 'cgJointNameValue'");
        target.cgRefnoValue = finder.castView(finder.findRequiredView(source, R.id.cg_refno_value, "field 'cgRefnoValue'"), R.id.cg_refno_value, "field 'cgRefnoValue'");
        target.cgAmountPaymentValue = finder.castView(finder.findRequiredView(source, R.id.cg_amount_payment_value, "field 'cgAmountPaymentValue'"), R.id.cg_amount_payment_value, "field 'cgAmountPaymentValue'");
        // The WeChat button is stored and gets the shared click handler.
        view = finder.findRequiredView(source, R.id.cg_wechat_btn, "field 'cgWechatBtn' and method 'onViewClicked'");
        target.cgWechatBtn = finder.castView(view, R.id.cg_wechat_btn, "field 'cgWechatBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The Alipay button is wired in the same way; selection between the two happens in
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.cg_alipay_btn, "field 'cgAlipayBtn' and method 'onViewClicked'");
        target.cgAlipayBtn = finder.castView(view, R.id.cg_alipay_btn, "field 'cgAlipayBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm button also goes through the shared handler; the payment request starts
        // there.
        view = finder.findRequiredView(source, R.id.cg_confirm_payment_btn, "field 'cgConfirmPaymentBtn' and method 'onViewClicked'");
        target.cgConfirmPaymentBtn = finder.castView(view, R.id.cg_confirm_payment_btn, "field 'cgConfirmPaymentBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.paySuccessRefno = finder.castView(finder.findRequiredView(source, R.id.pay_success_refno, "field 'paySuccessRefno'"), R.id.pay_success_refno, "field 'paySuccessRefno'");
        target.paySuccessAmount = finder.castView(finder.findRequiredView(source, R.id.pay_success_amount, "field 'paySuccessAmount'"), R.id.pay_success_amount, "field 'paySuccessAmount'");
        // The last clickable view, and also the last that gets a listener; the remaining views are
        // only stored.
        view = finder.findRequiredView(source, R.id.pay_judging_intelligence_btn, "field 'payJudgingIntelligenceBtn' and method 'onViewClicked'");
        target.payJudgingIntelligenceBtn = finder.castView(view, R.id.pay_judging_intelligence_btn, "field 'payJudgingIntelligenceBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.paySuccessRl = finder.castView(finder.findRequiredView(source, R.id.pay_success_rl, "field 'paySuccessRl'"), R.id.pay_success_rl, "field 'paySuccessRl'");
        target.cgTitleText = finder.castView(finder.findRequiredView(source, R.id.cg_title_text, "field 'cgTitleText'"), R.id.cg_title_text, "field 'cgTitleText'");
        target.cgFlagLl = finder.castView(finder.findRequiredView(source, R.id.cg_flag_ll, "field 'cgFlagLl'"), R.id.cg_flag_ll, "field 'cgFlagLl'");
    }

    @Override
    public void unbind(T target) {
        target.cgBack = null;
        target.cgJointNameValue = null;
        target.cgRefnoValue = null;
        target.cgAmountPaymentValue = null;
        target.cgWechatBtn = null;
        target.cgAlipayBtn = null;
        target.cgConfirmPaymentBtn = null;
        target.paySuccessRefno = null;
        target.paySuccessAmount = null;
        target.payJudgingIntelligenceBtn = null;
        target.paySuccessRl = null;
        target.cgTitleText = null;
        target.cgFlagLl = null;
    }
}
