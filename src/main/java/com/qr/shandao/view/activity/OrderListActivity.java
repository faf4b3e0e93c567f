/*
 * Shows a tabbed list of orders and a drop-down search panel whose filters are posted as an
 * OrderListEvent. onCreate sets the layout, binds the views and registers with
 * WxPayListenerManager. It also attaches a pager adapter whose pages come from FragmentFactory and
 * whose titles come from R.array.order_titles, and picks which labels to show from the agentCode
 * extra. Tapping the search text builds a PopupWindow below orderRl, where two date pickers fill
 * the start and end fields and their numbers. Its search button checks the dates before
 * setDataContent closes the panel and posts the event, while notifyAllActivity later updates the
 * labels and onDestroy removes the registration.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.event.OrderListEvent;
import com.qr.shandao.utils.DatePickerDialog;
import com.qr.shandao.utils.DateTimePickerDialog;
import com.qr.shandao.utils.FileUtil;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;
import com.qr.shandao.view.fragment.FragmentFactory;
import com.qr.shandao.view.interfaces.CleanData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import shanyao.tabpagerindictor.TabPageIndicator;

public class OrderListActivity extends BaseFragmentActivity implements IListener, CleanData {
    private static final String TAG = "OrderListActivity";
    @Bind(R.id.order_back)
    ImageView orderBack;
    @Bind(R.id.order_search_text)
    TextView orderSearchText;
    @Bind(R.id.order_incomplete_orders)
    TextView orderIncompleteOrders;
    @Bind(R.id.order_tab_pager)
    TabPageIndicator orderTabPager;
    @Bind(R.id.order_view_pager)
    ViewPager orderViewPager;
    @Bind(R.id.order_rl)
    RelativeLayout orderRl;
    @Bind(R.id.order_complete_orders)
    TextView orderCompleteOrders;
    private String page = "1";
    private TextView bt_search;
    private TextView bt_clean;
    /**
     * Rebuilt on every tap of the search text; setDataContent dismisses whichever instance was
     * built last.
     */
    private PopupWindow mPopBottom;
    /**
     * address, data_agin and data_end point into the latest popup layout, so CleanData and the
     * search button read and reset only the panel built last; before the first popup they are
     * null.
     */
    private EditText address;
    private TextView data_agin;
    private TextView data_end;
    /**
     * trim, again and end hold the keyword and the start and end dates last sent to a search;
     * again and end are empty when a date was left at its placeholder.
     */
    private String trim;
    private String again;
    private String end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        // The registration lets notifyAllActivity be called with label updates; onDestroy removes
        // it again.
        WxPayListenerManager.getInstance().registerListtener(this);
        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        orderViewPager.setAdapter(basePagerAdapter);
        orderTabPager.setViewPager(orderViewPager);

        setTabPagerIndicator();
        Intent intent = getIntent();
        String agentCode = intent.getStringExtra("agentCode");
        // agentCode "0" shows orderIncompleteOrders and removes orderCompleteOrders. "1" keeps the
        // incomplete label's space but hides it, removes the complete one, and stores the cached
        // "id" value as the agent code in AppConfig. Any other value leaves the layout's own
        // visibility.
        if (!agentCode.isEmpty() && agentCode.equals("0")) {
            orderIncompleteOrders.setVisibility(View.VISIBLE);
            orderCompleteOrders.setVisibility(View.GONE);
        } else if (!agentCode.isEmpty() && agentCode.equals("1")) {
            orderIncompleteOrders.setVisibility(View.INVISIBLE);
            orderCompleteOrders.setVisibility(View.GONE);
            AppConfig.getInstance().setAgentCode(UserCacheDataUtils.getData(this, "id"));
        }

    }

    @OnClick({R.id.order_back, R.id.order_search_text})
    public void onViewClicked(View view) {
        // Both ids come from the ViewBinder's click listeners; back closes the activity and search
        // opens the panel anchored under orderRl.
        switch (view.getId()) {
            case R.id.order_back:
                finish();
                break;
            case R.id.order_search_text:
                downPopwindow(orderRl);
                break;
        }
    }

    private void downPopwindow(View v) {
        // Inflated with a null parent, so the view takes no layout params from a container and the
        // PopupWindow sizes set below decide its size.
        View view = LayoutInflater.from(this).inflate(R.layout.search_pop, null);
        address = (EditText) view.findViewById(R.id.address);
        data_agin = (TextView) view.findViewById(R.id.data_agin);
        data_end = (TextView) view.findViewById(R.id.data_end);
        bt_clean = (TextView) view.findViewById(R.id.bt_clean);
        bt_search = (TextView) view.findViewById(R.id.bt_search);
        LinearLayout line = (LinearLayout) view.findViewById(R.id.line_data);

        // Tapping the date row hides the soft keyboard that the address field may have opened.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
                Logs.e("xy", "");
            }
        });
        // The end field opens showDatePickerDialogNormals, which fills nians, yues and tians; the
        // start field opens showDatePickerDialogNormal, which fills nian, yue and tian.
        data_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialogNormals();
            }
        });
        data_agin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialogNormal();
            }
        });
        // Both the mYear and the mYears sets receive today's date each time the panel opens;
        // Calendar.MONTH counts from 0, so May gives 4.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendar1 = Calendar.getInstance();
        mYears = calendar1.get(Calendar.YEAR);
        mMonths = calendar1.get(Calendar.MONTH);
        mDays = calendar1.get(Calendar.DAY_OF_MONTH);

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim = address.getText().toString().trim();
                String trim1 = data_agin.getText().toString().trim();
                String trim2 = data_end.getText().toString().trim();
                // If either field still shows its placeholder text, both dates are sent empty, so
                // a lone start or end date is dropped. Example: start "2021-05-10" with end left
                // at the placeholder gives again = "" and end = "".
                if (trim1.equals(getResources().getString(R.string.input_againtime)) || trim2.equals(getResources().getString(R.string.input_endtime))){
                    again = "";
                    end = "";
                } else {
                    again = data_agin.getText().toString().trim();
                    end = data_end.getText().toString().trim();
                }
                // Compares the start date (nian, yue, tian) with the end date (nians, yues,
                // tians). A later start only shows a toast and nothing is posted. For example,
                // start 2021-05-10 and end 2021-05-09 are refused, while equal or earlier starts
                // search. When the dates are sent empty, the search goes through at once.
                if (again.isEmpty()) {
                    setDataContent(trim, again, end);
                } else if (nian > nians) {
                    ToastUtils.show(getResources().getString(R.string.end_start));
                }else if (nian == nians) {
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
        // Clear resets the fields to their placeholders and zeroes the six date numbers, so a
        // later search treats the dates as unset.
        bt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanData();
            }
        });
        // Being focusable, with a background drawable and outside touch enabled, lets a tap
        // outside the popup or the back key dismiss it.
        mPopBottom = new PopupWindow(view);
        mPopBottom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopBottom.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopBottom.setTouchable(true);
        mPopBottom.setFocusable(true);
        mPopBottom.setBackgroundDrawable(new BitmapDrawable());
        mPopBottom.setOutsideTouchable(true);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // From Android N on, the height is cut to the space below the anchor. For example,
        // heightPixels 1920 and a visible bottom of 300 give a panel 1620 pixels tall, while older
        // versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 弹窗高度限制为锚点控件下方剩余的屏幕高度
            Rect visibleFrame = new Rect();
            v.getGlobalVisibleRect(visibleFrame);
            mPopBottom.setHeight(v.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            mPopBottom.showAsDropDown(v);
        } else {
            mPopBottom.showAsDropDown(v);

        }
    }

    @Override
    public void CleanData() {
        // Reads the fields set by downPopwindow; the placeholder strings written here are the same
        // ones the search button compares against to detect an unset date.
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

    private String date;
    private void showDatePickerDialogNormals() {
        // The current time is formatted as yyyy.MM.dd HH.mm, for example "2021.05.10 14.30", and
        // handed to dateChose as the picker's initial value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH.mm");
        date = sdf.format(new Date());      //当前时间
        String dateChose = date;
        DateTimePickerDialog dateTimePicKDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(OrderListActivity.this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int monthOfYear,
                                            int dayOfMonth, String dateDesc) {

            }

            @Override
            public void onDateTimePickCompleted(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                // Month and day are padded to two digits only when they have one digit. Month 5
                // and day 9 give "2021-05-09", while month 11 and day 23 give "2021-11-23"; the
                // four branches cover each mix of lengths.
                String a = monthOfYear + "";
                String b = dayOfMonth + "";
                // The picked numbers go into the end-date fields that the search button compares
                // against nian, yue and tian; hour and minute are stored but not written to the
                // field.
                xiaoshis = hour;
                nians = year;
                yues = monthOfYear;
                tians = dayOfMonth;
                fens = minute;
                if (a.length() == 1 && b.length() == 1) {
                    a = "0" + a;
                    b = "0" + b;
                    String date = year + "-" + a + "-" + b;
                    data_end.setText(date);
                } else if (a.length() == 2 && b.length() == 1) {
                    b = "0" + b;
                    String date = year + "-" + a + "-" + b;
                    data_end.setText(date);
                } else if (a.length() == 1 && b.length() == 2) {
                    a = "0" + a;
                    String date = year + "-" + a + "-" + b;
                    data_end.setText(date);
                } else {
                    String date = year + "-" + a + "-" + b;
                    data_end.setText(date);
                }

            }
        })
                .textTitle(getResources().getString(R.string.select_date))
                .minYear(2003)
                .maxYear(2050)
                .minDay(1)
                .minMonth(1)
                .setMode(DatePickerDialog.DatePickerMode.DAY)
                .dateChose(dateChose) // 初始化当前日期
                .Timebuild();
        dateTimePicKDialog.showDialog(OrderListActivity.this);


    }

    private void showDatePickerDialogNormal() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH.mm");
        date = sdf.format(new Date());      //当前时间
        String dateChose = date;
        // Same flow as the end picker but writes nian, yue, tian and data_agin; this dialog also
        // sets explicit cancel and confirm texts.
        DateTimePickerDialog dateTimePicKDialog = (DateTimePickerDialog) new DatePickerDialog.Builder(OrderListActivity.this, new DatePickerDialog.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int monthOfYear, int dayOfMonth, String dateDesc) {

            }

            @Override
            public void onDateTimePickCompleted(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                String a = monthOfYear + "";
                String b = dayOfMonth + "";
                xiaoshi = hour;
                nian = year;
                yue = monthOfYear;
                tian = dayOfMonth;
                fen = minute;
                if (a.length() == 1 && b.length() == 1) {
                    a = "0" + a;
                    b = "0" + b;
                    String date = year + "-" + a + "-" + b;
                    data_agin.setText(date);
                } else if (a.length() == 2 && b.length() == 1) {
                    b = "0" + b;
                    String date = year + "-" + a + "-" + b;
                    data_agin.setText(date);
                } else if (a.length() == 1 && b.length() == 2) {
                    a = "0" + a;
                    String date = year + "-" + a + "-" + b;
                    data_agin.setText(date);
                } else {
                    String date = year + "-" + a + "-" + b;
                    data_agin.setText(date);
                }

            }
        })
                .textTitle(getResources().getString(R.string.select_date))
                .minYear(2003)
                .maxYear(2050)
                .minDay(1)
                .minMonth(1)
                .setMode(DatePickerDialog.DatePickerMode.DAY)
                .dateChose(dateChose) // 初始化当前日期
                .textCancel(getResources().getString(R.string.cancel))
                .textConfirm(getResources().getString(R.string.okay))
                .Timebuild();
        dateTimePicKDialog.showDialog(OrderListActivity.this);


    }

    /**
     * Start and end date parts are set by the two pickers and zeroed by CleanData; the search
     * button compares them year first, then month, then day.
     */
    private int nian;
    private int yue;
    private int tian;//开始时间
    private int nians;
    private int yues;
    private int tians;//结束时间
    private int mYears;
    private int mMonths;
    private int mDays;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int xiaoshi;
    private int fen;
    private int xiaoshis;
    private int fens;


    class BasePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The title array sets the page count and also gives each tab its label, so adding a title
         * adds a page that FragmentFactory must be able to build for that position.
         */
        String[] titles = FileUtil.getStringArray(R.array.order_titles);

        public BasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called when the pager needs the fragment for position; FragmentStatePagerAdapter may
            // destroy off-screen pages and ask for them again later.
            return FragmentFactory.orderListFragmentItem(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    private void setTabPagerIndicator() {
        orderTabPager.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        orderTabPager.setDividerColor(Color.parseColor("#222222"));
        // Padding and text size go through dip and sp conversion so they scale with screen
        // density; the indicator height of 6 is passed without conversion.
        orderTabPager.setDividerPadding(FileUtil.dip2px(orderTabPager.getContext(), 10));
        orderTabPager.setIndicatorColor(Color.parseColor("#E0C184"));
        orderTabPager.setTextColorSelected(Color.parseColor("#FFFFFF"));
        orderTabPager.setTextColor(Color.parseColor("#FFFFFF"));
        orderTabPager.setTextSize(FileUtil.sp2px(orderTabPager.getContext(), 17));
        orderTabPager.setIndicatorHeight(6);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void notifyAllActivity(int id, String data) {
        Intent intent = getIntent();
        String agentCode = intent.getStringExtra("agentCode");
        // For any agentCode other than "0", both labels are removed. For "0", page 0 shows the
        // complete label and hides the incomplete one, and any other page does the reverse.
        if (agentCode.isEmpty() || !agentCode.equals("0")) {
            orderCompleteOrders.setVisibility(View.GONE);
            orderIncompleteOrders.setVisibility(View.GONE);
        } else {
            if (orderViewPager.getCurrentItem() == 0) {
                orderIncompleteOrders.setVisibility(View.INVISIBLE);
                orderCompleteOrders.setVisibility(View.VISIBLE);
            } else {
                orderCompleteOrders.setVisibility(View.INVISIBLE);
                orderIncompleteOrders.setVisibility(View.VISIBLE);
            }

            // Only ids 6 and 7 change text, each writing agentName followed by data into one
            // label; other ids only update visibility. Example: agentName "A" with data "12" gives
            // "A12".
            if (id == 6) {
                orderCompleteOrders.setText(getIntent().getStringExtra("agentName") + data);
            } else if (id == 7) {
                orderIncompleteOrders.setText(getIntent().getStringExtra("agentName") + data);
            }
        }
    }

    @Override
    public void resultGameId(String extra, String uuid1, String upName, String game) {

    }

    @Override
    public void resultHintId(String id, String hintId, String hintName, String username, String game, String introduction) {

    }


    /**
     * Dismisses the popup on the calling thread, then posts an OrderListEvent carrying the
     * keyword, start and end from a new thread; subscribers receive it according to their EventBus
     * thread mode.
     */
    private void setDataContent(final String trim, final String again, final String end) {
        mPopBottom.dismiss();
        new Thread() {
            @Override
            public void run() {
                super.run();
                OrderListEvent orderListEvent = new OrderListEvent(trim, again, end);
                EventBus.getDefault().post(orderListEvent);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate.
        WxPayListenerManager.getInstance().unRegisterListener(this);
    }
}
