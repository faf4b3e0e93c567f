/*
 * Wires PrivacyBoxActivity's eleven annotated view fields to the inflated layout and sends a click
 * on each of those views to the activity's single onClick method. bind must run after the layout
 * is set as content, because every lookup is required. For each view, bind assigns the field and
 * then attaches a debouncing listener to that same view. unbind clears the fields again but leaves
 * the listeners on the views.
 */
package com.qr.shandao.privacybox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class PrivacyBoxActivity$$ViewBinder<T extends PrivacyBoxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout and puts the quoted
        // description in the message. A renamed or removed id therefore fails at bind time instead
        // of leaving a null field to fail later.
        view = finder.findRequiredView(source, R.id.privacy_back, "field 'mPrivacyBack' and method 'onClick'");
        // castView converts the view to the field's declared type. If the layout element has a
        // different class, this throws a cast error naming the field.
        target.mPrivacyBack = finder.castView(view, R.id.privacy_back, "field 'mPrivacyBack'");
        // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one
        // has been processed, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every view's listener forwards to the same target.onClick, which tells the views
                // apart by getId().
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_head, "field 'mPrivacyHead' and method 'onClick'");
        target.mPrivacyHead = finder.castView(view, R.id.privacy_head, "field 'mPrivacyHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_no, "field 'mPrivacyNo' and method 'onClick'");
        target.mPrivacyNo = finder.castView(view, R.id.privacy_no, "field 'mPrivacyNo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_start, "field 'mPrivacyStart' and method 'onClick'");
        target.mPrivacyStart = finder.castView(view, R.id.privacy_start, "field 'mPrivacyStart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_title, "field 'mPrivacyTitle' and method 'onClick'");
        target.mPrivacyTitle = finder.castView(view, R.id.privacy_title, "field 'mPrivacyTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity's onCreate later calls setOnClickListener on this same edit text. A view
        // holds only one click listener, so that later listener replaces the one attached here.
        view = finder.findRequiredView(source, R.id.pwd_editext, "field 'mPwdEditext' and method 'onClick'");
        target.mPwdEditext = finder.castView(view, R.id.pwd_editext, "field 'mPwdEditext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.togglePwd, "field 'mTogglePwd' and method 'onClick'");
        target.mTogglePwd = finder.castView(view, R.id.togglePwd, "field 'mTogglePwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_forget, "field 'mPrivacyForget' and method 'onClick'");
        target.mPrivacyForget = finder.castView(view, R.id.privacy_forget, "field 'mPrivacyForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_dismis, "field 'mPrivacyDismis' and method 'onClick'");
        target.mPrivacyDismis = finder.castView(view, R.id.privacy_dismis, "field 'mPrivacyDismis'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_finish, "field 'mPrivacyFinish' and method 'onClick'");
        target.mPrivacyFinish = finder.castView(view, R.id.privacy_finish, "field 'mPrivacyFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mLineBord is bound like the others, but the activity also shows and hides it as the soft
        // keyboard opens and closes.
        view = finder.findRequiredView(source, R.id.line_bord, "field 'mLineBord' and method 'onClick'");
        target.mLineBord = finder.castView(view, R.id.line_bord, "field 'mLineBord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields are set to null so the activity stops referencing the views after unbinding.
        // Any access through them afterwards throws a NullPointerException.
        target.mPrivacyBack = null;
        target.mPrivacyHead = null;
        target.mPrivacyNo = null;
        target.mPrivacyStart = null;
        target.mPrivacyTitle = null;
        target.mPwdEditext = null;
        target.mTogglePwd = null;
        target.mPrivacyForget = null;
        target.mPrivacyDismis = null;
        target.mPrivacyFinish = null;
        target.mLineBord = null;
    }
}
