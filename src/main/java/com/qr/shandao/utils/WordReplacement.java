/*
 * Masks text by wrapping the source in a CharSequence of the same length. Its every character,
 * subsequence and string form is '*', so the view measures and draws exactly one star per
 * character.
 */
package com.qr.shandao.utils;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows every character of a password as '*'.
 */
public class WordReplacement implements TransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // (?s) lets the dot match line breaks too, so every character, newlines included,
                // becomes a star.
                return source.subSequence(start, end).toString().replaceAll("(?s).", "*");
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
