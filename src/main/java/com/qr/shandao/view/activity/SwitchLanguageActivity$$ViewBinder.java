/*
 * Wires the language screen's twelve views into a SwitchLanguageActivity. bind looks up each view
 * by resource id inside source, stores it in the matching field of target, and gives it a click
 * listener that forwards to target.onViewClicked. The back icon, the confirm text and the ten
 * language rows all end up in that one handler, which tells them apart by id. The lookups only
 * succeed once the layout has been inflated, which is why the activity calls ButterKnife.bind
 * right after setContentView. unbind reverses only the field half by clearing the same twelve
 * fields.
 */
package com.qr.shandao.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.shandao.R;

public class SwitchLanguageActivity$$ViewBinder<T extends SwitchLanguageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder abstracts where views are searched. source is the object whose view tree is scanned,
     * which for an activity binding is the activity itself, and target receives the results.
     * target is final so each anonymous listener below can capture it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each found view, just long enough to assign the field and
        // attach the listener.
        View view;
        // findRequiredView throws an exception carrying the quoted description if the id is absent
        // from the inflated layout. A layout that drops any of these ids therefore fails at bind
        // time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.update_name_back, "field 'updateNameIv' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type: ImageView here, TextView
        // for the other eleven. A widget of another type in the layout raises an error naming this
        // field.
        target.updateNameIv = finder.castView(view, R.id.update_name_back, "field 'updateNameIv'");
        // Butter Knife's debouncing listener drops further clicks, on this or any other debounced
        // view, until a re-enable posted to the main thread after the accepted click has run. A
        // quick double tap on a row therefore does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener passes the clicked view itself, and onViewClicked switches on its
                // id, so the ids used here and the case labels there must match.
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.center_updatenichen_sure_tv, "field 'centerUpdateNickNameSure' and method 'onViewClicked'");
        target.centerUpdateNickNameSure = finder.castView(view, R.id.center_updatenichen_sure_tv, "field 'centerUpdateNickNameSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The ten language rows repeat the same three steps. Each of their ids also appears in the
        // activity's @OnClick list and, as a language code, in its restore switch in onCreate.
        view = finder.findRequiredView(source, R.id.zh_line, "field 'chineseText' and method 'onViewClicked'");
        target.chineseText = finder.castView(view, R.id.zh_line, "field 'chineseText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.zh_cf_line, "field 'chineseTraditionalText' and method 'onViewClicked'");
        target.chineseTraditionalText = finder.castView(view, R.id.zh_cf_line, "field 'chineseTraditionalText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.en_line, "field 'englishText' and method 'onViewClicked'");
        target.englishText = finder.castView(view, R.id.en_line, "field 'englishText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ko_line, "field 'koText' and method 'onViewClicked'");
        target.koText = finder.castView(view, R.id.ko_line, "field 'koText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.es_line, "field 'esText' and method 'onViewClicked'");
        target.esText = finder.castView(view, R.id.es_line, "field 'esText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ja_line, "field 'jaText' and method 'onViewClicked'");
        target.jaText = finder.castView(view, R.id.ja_line, "field 'jaText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.fr_line, "field 'frText' and method 'onViewClicked'");
        target.frText = finder.castView(view, R.id.fr_line, "field 'frText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ru_line, "field 'ruText' and method 'onViewClicked'");
        target.ruText = finder.castView(view, R.id.ru_line, "field 'ruText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ar_line, "field 'arText' and method 'onViewClicked'");
        target.arText = finder.castView(view, R.id.ar_line, "field 'arText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.de_line, "field 'deText' and method 'onViewClicked'");
        target.deText = finder.castView(view, R.id.de_line, "field 'deText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears only the twelve field references so the activity stops holding the views. The click
     * listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.updateNameIv = null;
        target.centerUpdateNickNameSure = null;
        target.chineseText = null;
        target.chineseTraditionalText = null;
        target.englishText = null;
        target.koText = null;
        target.esText = null;
        target.jaText = null;
        target.frText = null;
        target.ruText = null;
        target.arText = null;
        target.deText = null;
    }
}
