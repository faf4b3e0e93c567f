/*
 * Holds the picker's settings. The Builder takes the context and listener, collects the rest
 * through chained calls, and its values are copied into the dialog's package-private fields, where
 * DateTimePickerDialog reads them. Timebuild is the only way shown here to get a dialog.
 */
package com.qr.shandao.utils;

import android.content.Context;

/**
 * A date (and time) picker's settings, made with its Builder; Timebuild gives the dialog that
 * shows them. Months are 1 to 12.
 */
public class DatePickerDialog {

    public enum DatePickerMode {
        /** Year, month and day wheels. */
        DAY
    }

    public interface OnDatePickedListener {

        /**
         * dateDesc joins year, month and day with hyphens and no zero padding, such as 2024-3-5.
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);

        /**
         * Called straight after onDatePickCompleted on the same confirm; hour and minute come from
         * the starting date, as no wheel sets them.
         */
        void onDateTimePickCompleted(int year, int month, int day, int hour, int minute);
    }

    final Context context;
    final OnDatePickedListener listener;
    String title = "";
    String cancel;
    String confirm;
    /**
     * Both bounds are inclusive, so the defaults give the year wheel 201 entries.
     */
    int minYear = 1900;
    int maxYear = 2100;
    /**
     * The month wheel runs from here to 12 in every year, not only in minYear.
     */
    int minMonth = 1;
    /**
     * Likewise, the day wheel starts here in every month.
     */
    int minDay = 1;
    DatePickerMode mode = DatePickerMode.DAY;
    /** The date shown first, as "yyyy.MM.dd HH.mm"; "" for today. */
    String dateChose = "";

    /**
     * Copies every builder value, so the field defaults above are always replaced by the
     * builder's.
     */
    DatePickerDialog(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        title = builder.title;
        cancel = builder.cancel;
        confirm = builder.confirm;
        minYear = builder.minYear;
        maxYear = builder.maxYear;
        minMonth = builder.minMonth;
        minDay = builder.minDay;
        mode = builder.mode;
        dateChose = builder.dateChose;
    }

    public static class Builder {

        private final Context context;
        private final OnDatePickedListener listener;
        private String title = "";
        private String cancel;
        private String confirm;
        private int minYear = 1900;
        private int maxYear = 2100;
        private int minMonth = 1;
        private int minDay = 1;
        private DatePickerMode mode = DatePickerMode.DAY;
        private String dateChose = "";

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder textCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder textConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder minMonth(int minMonth) {
            this.minMonth = minMonth;
            return this;
        }

        public Builder minDay(int minDay) {
            this.minDay = minDay;
            return this;
        }

        public Builder setMode(DatePickerMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        /** The dialog with wheels for these settings. */
        public DatePickerDialog Timebuild() {
            // The return type is the base class, so showDialog is reachable only after a cast to
            // DateTimePickerDialog.
            return new DateTimePickerDialog(this);
        }
    }
}
