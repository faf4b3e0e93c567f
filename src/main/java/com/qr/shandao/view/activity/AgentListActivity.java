/*
 * Shows agent lists as swipeable pages under a tab strip and offers a search popup that sends its
 * filter out as an event. onCreate binds the views, fills the ViewPager with one fragment per
 * author_titles entry and styles the tabs. Tapping the search text builds a popup with a name
 * field and two date labels. Each date picker stores its year, month and day in its own set of int
 * fields and writes a zero-padded label. The search button checks that the start does not follow
 * the end, then dismisses the popup and posts an AgentListEvent on EventBus from a new thread.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.shandao.R;
import com.qr.shandao.event.AgentListEvent;
import com.qr.shandao.utils.DatePickerDialog;
import com.qr.shandao.utils.DateTimePickerDialog;
import com.qr.shandao.utils.FileUtil;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;
import com.qr.shandao.view.fragment.FragmentFactory;
import com.qr.shandao.view.interfaces.CleanData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import shanyao.tabpagerindictor.TabPageIndicator;

/**
 * 代理人列表
 */

public class AgentListActivity extends BaseFragmentActivity implements CleanData {
    @Bind(R.id.al_back)
    ImageView alBack;
    @Bind(R.id.al_search_text)
    TextView alSearchText;
    @Bind(R.id.al_rl)
    RelativeLayout alRl;
    @Bind(R.id.al_tab_pager)
    TabPageIndicator alTabPager;
    @Bind(R.id.al_view_pager)
    ViewPager alViewPager;

    private static final String TAG = "AgentListActivity";
    /**
     * Rebuilt by every downPopwindow call and dismissed by setDataContent, so it refers to the
     * newest popup.
     */
    private PopupWindow mPopBottom;
    /**
     * The text of the two date labels doubles as state: while a label shows its input_againtime or
     * input_endtime placeholder, the search sends no dates.
     */
    private TextView data_agin;
    private TextView data_end;
    /**
     * The current time as yyyy.MM.dd HH.mm, handed to each picker as its initial choice.
     */
    private String date;
    private EditText address;
    private TextView bt_clean;
    private TextView bt_search;
    private String trim;
    private String again;
    private String end;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mYears;
    private int mMonths;
    private int mDays;

    /**
     * nian, yue and tian hold the picked start date, and nians, yues and tians hold the end date.
     * Zero means nothing was picked, because CleanData resets them to zero. The pickers also store
     * hour and minute, but the search check reads only the date parts.
     */
    private int nian, yue, tian, nians, yues, tians,xiaoshi,fen,xiaoshis,fens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_agent_list);
        //绑定控件
        ButterKnife.bind(this);
        // Each page is a fragment from FragmentFactory and each tab title an entry of
        // author_titles, both supplied through BasePagerAdapter.
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        alViewPager.setAdapter(basePagerAdapter);
        alTabPager.setViewPager(alViewPager);
        setTabPagerIndicator();
    }

    @OnClick({R.id.al_back, R.id.al_search_text})
    public void onViewClicked(View view) {
        // Called by the binder's click listeners for both views; the search text opens the popup
        // anchored under alRl.
        switch (view.getId()) {
            case R.id.al_back:
                finish();
                break;
            case R.id.al_search_text:
                //搜索
                downPopwindow(alRl);
                break;
        }
    }

    /**
     * Inflates a fresh popup on every call, so the field, label and button references point at the
     * newest popup's views. CleanData uses these references, so it only works after this method
     * has run at least once.
     */
    private void downPopwindow(final View view) {
        View pop = LayoutInflater.from(this).inflate(R.layout.search_pop, null);
        address = (EditText) pop.findViewById(R.id.address);
        data_agin = (TextView) pop.findViewById(R.id.data_agin);
        data_end = (TextView) pop.findViewById(R.id.data_end);
        bt_clean = (TextView) pop.findViewById(R.id.bt_clean);
        bt_search = (TextView) pop.findViewById(R.id.bt_search);
        LinearLayout id_line = (LinearLayout) pop.findViewById(R.id.line_data);
        // Taps on the date row close the keyboard that the name field may have opened.
        id_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imn = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imn.hideSoftInputFromWindow(v.getWindowToken(), //这里给它隐藏掉
                        0);
            }
        });
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logs.e("xy","");
            }
        });
        // The end label opens the end-date picker and the start label the start-date picker; each
        // picker writes only its own fields and label.
        data_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialogNormals();
            }
        });
        data_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialogNormal();
            }
        });

        Calendar mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar mCalendars = Calendar.getInstance();
        mYears = mCalendars.get(Calendar.YEAR);
        mMonths = mCalendars.get(Calendar.MONTH);
        mDays = mCalendars.get(Calendar.DAY_OF_MONTH);

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name filter is trimmed, so a name of only spaces is sent as an empty string.
                trim = address.getText().toString().trim();
                // If either label still shows its placeholder, both dates are sent empty. For
                // example, a picked start of 2021-03-05 with an untouched end label gives a search
                // by name only, with no date check.
                if (data_agin.getText().toString().trim().equals(getResources().getString(R.string.input_againtime)) || data_end.getText().toString().trim().equals(getResources().getString(R.string.input_endtime))) {
                    again = "";
                    end = "";
                } else {
                    again = data_agin.getText().toString().trim();
                    end = data_end.getText().toString().trim();
                }
                // Compares the start and end dates by year, then month, then day. Only a start
                // strictly later than the end shows the end_start toast, and equal dates are
                // accepted. When the dates are sent empty, the search goes through at once.
                if (again.isEmpty()) {
                    setDataContent(trim, again, end);
                } else if (nian > nians) {
                    ToastUtils.show(getResources().getString(R.string.end_start));
                } else if (nian == nians) {
                    // Example: a start of 2021-05-10 and an end of 2021-04-30 have equal years,
                    // then 5 > 4, so the toast shows and the popup stays open. With the dates
                    // swapped, the search reaches setDataContent.
                    if (yue > yues) {
                        ToastUtils.show(getResources().getString(R.string.end_start));
                    } else if (yue == yues) {
                        if (tian > tians) {
                            ToastUtils.show(getResources().getString(R.string.end_start));
                        } else if (tian == tians) {
                            setDataContent(trim, again, end);
                        } else {
                            setDataContent(trim, again, end);
                        }
                    } else {
                        setDataContent(trim, again, end);
                    }
                } else {
                    setDataContent(trim, again, end);
                }
            }
        });
        bt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CleanData();
            }
        });
        // Full width and height, and focusable so the name field can take input. The background
        // drawable lets outside touches dismiss it.
        mPopBottom = new PopupWindow(pop);
        mPopBottom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopBottom.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopBottom.setTouchable(true);
        mPopBottom.setFocusable(true);
        mPopBottom.setBackgroundDrawable(new BitmapDrawable());
        mPopBottom.setOutsideTouchable(true);

        //处理 View 位置
        int[] views_bottom = new int[2];
        view.getLocationOnScreen(views_bottom);
        //解决Android7.0 PopWindow显示位置异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // On Android 7.0 and later the height becomes the screen height below the anchor's
            // visible bottom, so the popup fills the rest of the screen. For example, a 1920 px
            // tall screen with the anchor ending at 240 px gives a 1680 px popup.
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopBottom.setHeight(h);
            mPopBottom.showAsDropDown(view);
        } else {
            mPopBottom.showAsDropDown(view);
        }
    }

    @Override
    public void CleanData() {
        address.setText("");
        data_agin.setText(getResources().getString(R.string.input_againtime));
        data_end.setText(getResources().getString(R.string.input_endtime));
        nian = 0;
        nians = 0;
        yue = 0;
        yues = 0;
        tian = 0;
        tians = 0;
    }

    /**
     * Picker for the end date. Only onDateTimePickCompleted updates state: it stores the picked
     * values in the end fields and writes data_end. The builder is given years 2003 to 2050 and no
     * cancel or confirm texts.
     */
    private void showDatePickerDialogNormals() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH.mm");
        date = formatter.format(new Date());
        String dateChoose = date;
        DateTimePickerDialog MyDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(this, new DatePickerDialog.OnDatePickedListener() {

            @Override
            public void onDateTimePickCompleted(int year,int month,int day,int hour,int minute) {
                String mo = month + "";
                String da = day + "";
                xiaoshis=hour;
                nians=year;
                yues=month;
                tians=day;
                fens=minute;
                // Month and day are used as passed, and a single-digit one gets a leading zero:
                // 2021, 3, 7 gives 2021-03-07, and 2021, 12, 5 gives 2021-12-05.
                if (mo.length()==1&&da.length()==1) {
                    String month1 = "0"+month;
                    String day1 = "0"+day;
                    String start = year + "-" + month1 + "-" + day1;
                    data_end.setText(start);
                } else if (mo.length()==2&&da.length()==1) {
                    String day1 = "0"+day;
                    String start = year + "-" + month + "-" + day1;
                    data_end.setText(start);
                } else if (mo.length()==1&&da.length()==2) {
                    String month1 = "0"+month;
                    String start = year + "-" + month1 + "-" + day;
                    data_end.setText(start);
                }else {
                    String start = year + "-" + month + "-" + day ;
                    data_end.setText(start);
                }
            }

            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
            }
        }).textTitle(getResources().getString(R.string.select_date)).minYear(2003)
                .maxYear(2050)
                .minDay(1)
                .minMonth(1)
                .setMode(DatePickerDialog.DatePickerMode.DAY).dateChose(dateChoose).Timebuild();
        MyDialog.showDialog(this);

    }

    /**
     * Picker for the start date. It matches showDatePickerDialogNormals, except that it fills the
     * start fields and data_agin and sets its cancel and confirm texts from resources.
     */
    private void showDatePickerDialogNormal() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH.mm");
        date = formatter.format(new Date());
        String dateChoose = date;
        DateTimePickerDialog MyDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDateTimePickCompleted(int year,int month,int day,int hour,int minute) {
                String mo = month + "";
                String da = day + "";
                xiaoshi=hour;
                nian=year;
                yue=month;
                tian=day;
                fen=minute;
                // Same padding as the end picker: 2022, 9, 30 gives 2022-09-30.
                if (mo.length()==1&&da.length()==1) {
                    String month1 = "0"+month;
                    String day1 = "0"+day;
                    String start = year + "-" + month1 + "-" + day1;
                    data_agin.setText(start);
                } else if (mo.length()==2&&da.length()==1) {
                    String day1 = "0"+day;
                    String start = year + "-" + month + "-" + day1;
                    data_agin.setText(start);
                } else if (mo.length()==1&&da.length()==2) {
                    String month1 = "0"+month;
                    String start = year + "-" + month1 + "-" + day;
                    data_agin.setText(start);
                }else {
                    String start = year + "-" + month + "-" + day ;
                    data_agin.setText(start);
                }
            }
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
            }
        }).textTitle(getResources().getString(R.string.select_date)).minYear(2003)
                .maxYear(2050)
                .minDay(1)
                .minMonth(1)
                .setMode(DatePickerDialog.DatePickerMode.DAY).dateChose(dateChoose).textCancel
                (getResources().getString(R.string.cancel)).textConfirm(getResources().getString
                (R.string.okay)).Timebuild();
        MyDialog.showDialog(this);
    }

    /**
     * 设置滑动的导航条
     */
    private void setTabPagerIndicator() {
        // FileUtil converts the divider padding from 10 dp and the text size from 17 sp to pixels.
        // The indicator height of 6 is passed unconverted.
        alTabPager.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        alTabPager.setDividerColor(Color.parseColor("#222222"));
        alTabPager.setDividerPadding(FileUtil.dip2px(alTabPager.getContext(), 10));
        alTabPager.setIndicatorColor(Color.parseColor("#E0C184"));
        alTabPager.setTextColorSelected(Color.parseColor("#FFFFFF"));
        alTabPager.setTextColor(Color.parseColor("#FFFFFF"));
        alTabPager.setTextSize(FileUtil.sp2px(alTabPager.getContext(), 17));
        alTabPager.setIndicatorHeight(6);
    }
    /**
     * Supplies one fragment per title. FragmentStatePagerAdapter may destroy off-screen pages and
     * keep only their saved state, so getItem can be called again for the same position.
     */
    class BasePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Loaded once per adapter instance. Its length fixes the page count, and each entry titles
         * the page at the same index.
         */
        String[] titles = FileUtil.getStringArray(R.array
                .author_titles);

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            fragment = FragmentFactory.authorListFragmentItem(position);
            return fragment;
        }



        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions run from 0 to titles.length - 1, because getCount returns that length.
            return titles[position];
        }

    }

    /**
     * Closes the popup, then posts the filter from a new thread, so subscribers get it on that
     * thread unless their thread mode moves delivery. beginTime and endTime are either both empty
     * or the two label texts.
     */
    private void setDataContent(final String name, final String beginTime, final String endTime) {
        mPopBottom.dismiss();
        new Thread() {
            @Override
            public void run() {
                super.run();
                AgentListEvent agentListEvent = new AgentListEvent(name, beginTime, endTime);
                EventBus.getDefault().post(agentListEvent);
            }
        }.start();
    }

}
