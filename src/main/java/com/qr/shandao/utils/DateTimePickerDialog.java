/*
 * Builds three LoopView wheels in a row around one Calendar, picked, which they all share. Each
 * selection writes into it, a year or month change reshapes the day wheel, and confirm reads it
 * out. showDialog must run first, since it creates the wheels.
 */
package com.qr.shandao.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.qr.shandao.R;
import com.qr.shandao.view.activity.LoopListener;
import com.qr.shandao.view.activity.LoopView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The picker's dialog: a wheel each for year, month and day, starting at the chosen date; its
 * confirm button hands the picked date, with the chosen time, to the listener.
 */
public class DateTimePickerDialog extends DatePickerDialog {

    private final Calendar picked = Calendar.getInstance();
    private LoopView dayView;

    DateTimePickerDialog(Builder builder) {
        super(builder);
        try {
            // An empty or badly formed dateChose throws ParseException, leaving picked at the
            // current date and time.
            picked.setTime(new SimpleDateFormat("yyyy.MM.dd HH.mm", Locale.US).parse(dateChose));
        } catch (ParseException e) {
            // today
        }
    }

    /**
     * Both ends are inclusive: range(1, 3) gives "1", "2", "3".
     */
    private static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        return items;
    }

    /**
     * first is the field value of the wheel's item 0, so item + first is the value to store.
     */
    private LoopView wheel(LinearLayout row, List<String> items, int position, final int field, final int first) {
        final LoopView wheel = new LoopView(context, null);
        wheel.setArrayList(items);
        wheel.setInitPosition(position);
        wheel.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                int day = field == Calendar.DAY_OF_MONTH ? item + first : picked.get(Calendar.DAY_OF_MONTH);
                // Setting the day to 1 first stops rollover: from 31 January, choosing February
                // would otherwise land in March; updateDays then puts back the old day, capped to
                // 28 or 29.
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(field, item + first);
                updateDays(day);
            }

            @Override
            public void onDown(boolean down) {
            }
        });
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Gives the day wheel the days of the picked month, and picks day, or the last one before it. */
    private void updateDays(int day) {
        int days = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, a remembered 31 in April (30 days) becomes 30; the list restarts at minDay,
        // so the position is the day minus minDay.
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, days));
        dayView.setArrayList(range(minDay, days));
        dayView.setInitPosition(picked.get(Calendar.DAY_OF_MONTH) - minDay);
    }

    public void showDialog(Activity activity) {
        LinearLayout row = new LinearLayout(activity);
        wheel(row, range(minYear, maxYear), picked.get(Calendar.YEAR) - minYear, Calendar.YEAR, minYear);
        // Calendar months count from 0, so first is minMonth - 1 and the position adds 1: March is
        // month 2, which gives position 2 when minMonth is 1.
        wheel(row, range(minMonth, 12), picked.get(Calendar.MONTH) + 1 - minMonth, Calendar.MONTH, minMonth - 1);
        // Starts with 31 days only so that the wheel exists; updateDays on the next line trims it
        // to the picked month, and it must run after dayView is set.
        dayView = wheel(row, range(minDay, 31), 0, Calendar.DAY_OF_MONTH, minDay);
        updateDays(picked.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(cancel == null ? activity.getString(R.string.cancel) : cancel, null)
                .setPositiveButton(confirm == null ? activity.getString(R.string.okay) : confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = picked.get(Calendar.YEAR);
                        int month = picked.get(Calendar.MONTH) + 1;
                        int day = picked.get(Calendar.DAY_OF_MONTH);
                        listener.onDatePickCompleted(year, month, day, year + "-" + month + "-" + day);
                        listener.onDateTimePickCompleted(year, month, day,
                                picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE));
                    }
                })
                .show();
    }
}
