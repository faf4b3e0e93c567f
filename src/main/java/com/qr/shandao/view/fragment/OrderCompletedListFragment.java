/*
 * Lists completed orders (status 1) page by page with pull to refresh and load more, and sends the
 * total count to WxPayListenerManager with code 6. receiveMessage stores the filters of an
 * OrderListEvent and starts a refresh. Refresh copies them into the page fields, asks for page 1
 * and empties them, so only that one reload is filtered. loadMore asks for the next page with the
 * copied filters while page is below count, the page total of the last reply. Rows from each reply
 * are appended to listAll, which backs the adapter; an error or code "1" shows the no-record
 * panel.
 */
package com.qr.shandao.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.adapter.OrderListAdapter;
import com.qr.shandao.bean.OrderBean;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.event.OrderListEvent;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.WxPayListenerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成列表
 */

public class OrderCompletedListFragment extends BaseFragment {
    private static final String TAG = "AuthorizedList";
    ListView orderCompletedLv;
    PullToRefreshLayout orderCompletedSwipe;
    ImageView orderCompletedNoCertifiIv;
    RelativeLayout orderCompletedNoRecordContent;

    /**
     * Current page: 1 after each refresh, one more per load more, and one less after a failed
     * request beyond the first page.
     */
    private int page = 1;
    /**
     * Total pages from the last "-1" reply; 0 until one arrives.
     */
    private int count;
    /**
     * Completed orders are requested with status "1".
     */
    private static final int status = 1;

    /**
     * Holds only the rows of the most recent reply; listAll holds everything shown.
     */
    private List<OrderBean.BodyBean> list;
    private OrderListAdapter orderListAdapter;
    private List<OrderBean.BodyBean> listAll;

    /**
     * Filters waiting for the next refresh, set by receiveMessage.
     */
    private String startTime;
    private String endTime;
    private String name;
    /** The filters of the list shown, which its further pages keep. */
    private String pageStartTime, pageEndTime, pageName;

    private String completeString;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_order_completed, null);
        //初始化布局
        orderCompletedLv = (ListView) view.findViewById(R.id.order_completed_lv);
        orderCompletedSwipe = (PullToRefreshLayout) view.findViewById(R.id.order_completed_swipe);
        orderCompletedNoCertifiIv = (ImageView) view.findViewById(R.id.order_completed_no_certifi_iv);
        orderCompletedNoRecordContent = (RelativeLayout) view.findViewById(R.id.order_completed_no_record_content);

        return view;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        listAll = new ArrayList<>();
        // The adapter shows listAll, so the reply handler only adds to that list and then calls
        // notifyDataSetChanged.
        orderListAdapter = new OrderListAdapter(mContext, listAll);
        orderCompletedLv.setAdapter(orderListAdapter);
        // First load. autoRefresh followed by setRefreshListener is the reload pair used
        // throughout this class.
        orderCompletedSwipe.autoRefresh();
        orderCompletedSwipe.setRefreshListener(refreshListener);
        // The panel doubles as a retry button: it hides itself and reloads page 1.
        orderCompletedNoRecordContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderCompletedSwipe.autoRefresh();
                orderCompletedSwipe.setRefreshListener(refreshListener);
                orderCompletedNoRecordContent.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        orderListAdapter.notifyDataSetChanged();

    }

    private void getAppSecondAgentOrderListData(String page, String name, String beginTime, String endTime, String status) {
        SharedPreferences sf = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        // Defaults to an empty string when no language has been saved.
        String str = sf.getString("language", "");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userId", UserCacheDataUtils.getData(mContext, "id"));
        bodyMap.put("name", name);
        bodyMap.put("page", page);
        bodyMap.put("beginTime", beginTime);
        bodyMap.put("endTime", endTime);
        bodyMap.put("status", status);
        bodyMap.put("agentId", AppConfig.getInstance().getAgentCode());
        bodyMap.put("overseasId",str);

        // GET request whose single "body" parameter is built by CJSON from
        // "AppSecondAgentOrderList" and bodyMap.
        OkHttpUtils.get("https://gateway.example/appChiantEntrance.do")
                .params("body", CJSON.toJSONS("AppSecondAgentOrderList", bodyMap))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        try {
                            // Spinners end first, before any parsing step can throw into the catch
                            // below.
                            orderCompletedSwipe.finishRefresh();//刷新或加载完毕
                            orderCompletedSwipe.finishLoadMore();
                            body = CJSON.getContent(body);
                            Gson gson = new Gson();
                            OrderBean json = gson.fromJson(body, OrderBean.class);
                            Log.e("AppSecondAgentOrderList",body);
                            if (json != null) {
                                // Only "-1" adds rows and updates count, and "1" shows the empty
                                // panel. Other codes leave the list as it is.
                                if (json.getCode().equals("-1")) {
                                    list = json.getBody();
                                    // A pageCount of "5" lets page climb to 5 through load more. A
                                    // value that Integer cannot parse throws and skips the rows.
                                    count = Integer.parseInt(json.getPageCount());//一共几页
                                    String orderNum = json.getOrderNum();//当前订单数量
                                    completeString = "已完成定单："+orderNum+"单";
                                    WxPayListenerManager.getInstance().sendBroadCastCode(6,completeString);
                                    // Appended, because page 1 arrives into a list that refresh
                                    // has already emptied, and later pages extend it.
                                    listAll.addAll(list);
                                    setAdapter();
                                    orderCompletedNoRecordContent.setVisibility(View.GONE);
                                }else if (json.getCode().equals("1")){
                                    //没有数据的情况 也要返回状态
                                    completeString = "已完成定单：0单";
                                    // A zero count is still broadcast, so receivers get a summary
                                    // even without rows.
                                    WxPayListenerManager.getInstance().sendBroadCastCode(6,completeString);
                                    orderCompletedNoRecordContent.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        orderCompletedSwipe.finishRefresh();
                        orderCompletedSwipe.finishLoadMore();
                        // A failed page is asked for again by the next load more.
                        if (Integer.parseInt(page) > 1) {
                            // The String parameter named page hides the field. After a failed page
                            // 4, the field is back at 3 and the next load more asks for 4.
                            OrderCompletedListFragment.this.page = Integer.parseInt(page) - 1;
                        }
                        Logs.e(TAG, mContext.getResources().getString(R.string.network_fail));
                        // Shown after any failure; tapping it reloads from page 1.
                        orderCompletedNoRecordContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 刷新和加载监听
     */
    public BaseRefreshListener refreshListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            // The reset and the request happen after a two-second delay posted on the list view.
            orderCompletedLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Restarting at page 1 with both lists empty keeps rows of an earlier filter
                    // out of the new result.
                    page = 1;
                    list.clear();
                    listAll.clear();
                    orderListAdapter.notifyDataSetChanged();
                    if (!isNetworkConnected(mContext)) {
                        ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                        orderCompletedSwipe.finishRefresh();
                    } else {
                        // Copied so that load more keeps asking for the same filtered list.
                        pageName = name;
                        pageStartTime = startTime;
                        pageEndTime = endTime;
                        getAppSecondAgentOrderListData(String.valueOf(page), name, startTime, endTime, String.valueOf(status));
                        // The request already received the filters as arguments, and they are
                        // kept for the load-more pages. Clearing them here only makes later pulls
                        // unfiltered.
                        name = "";
                        startTime = "";
                        endTime = "";
                    }
                }
            }, 2000);
        }

        @Override
        public void loadMore() {
            // With count 2, a load more at page 1 fetches page 2, while one at page 2 only stops
            // the spinner.
            if (page < count) {
                orderCompletedLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNetworkConnected(mContext)) {
                            ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                            orderCompletedSwipe.finishLoadMore();
                        } else {
                            // Raised before the call so the request carries the new number; a
                            // failure lowers it again.
                            page = page + 1;
                            //获取加载更多的信息
                            getAppSecondAgentOrderListData(String.valueOf(page), pageName, pageStartTime, pageEndTime, String.valueOf(status));

                        }
                    }
                }, 2000);
            } else {
                orderCompletedLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no further page, the pending filters are dropped. pageName and the
                        // page times stay for the list on screen.
                        name = "";
                        startTime = "";
                        endTime = "";
                        orderCompletedSwipe.finishLoadMore();
                    }
                }, 2000);

            }
        }
    };

    /**
     * 判断是否有网络连接
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false.
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null) {
                // 判断当前网络是否可用
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(OrderListEvent event) {
        // Runs on the main thread; the filters wait here until refresh copies them.
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        name = event.getName();
        Log.e(TAG, "startTime:" + startTime + "endTime:" + endTime + "name:" + name);
        // Every filter event restarts the list at page 1.
        orderCompletedSwipe.autoRefresh();
        orderCompletedSwipe.setRefreshListener(refreshListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if the view was never created.
        if (orderCompletedSwipe != null) {
            orderCompletedSwipe.finishRefresh();//刷新或加载完毕
            orderCompletedSwipe.finishLoadMore();
        }
    }

    //在viewPager+fragment情况下  实现懒加载调用接口
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the tab becomes visible, page 1 is fetched again, but only once the layout
            // exists.
            if (orderCompletedSwipe!=null) {
                orderCompletedSwipe.autoRefresh();
                orderCompletedSwipe.setRefreshListener(refreshListener);
            }
        }
    }

}
