/*
 * Shows a paged, pull-to-refresh list of orders fetched with status 0 for the current user, and
 * broadcasts the total order count through WxPayListenerManager with code 7. Filters (name, start
 * and end time) arrive through an OrderListEvent and are stored in fields before a refresh is
 * triggered. The refresh listener copies them into the page fields, requests page 1 and clears the
 * pending ones. Load more reuses the copy and increments page while page is below the page count
 * from the last reply. Each reply appends its rows to listAll, the list handed to the adapter; an
 * error or a reply with code "1" shows the no-record panel.
 */
package com.qr.shandao.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.adapter.AuthorizedListAdapter;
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
 * 未完成列表
 */

public class IncompleteOrdersFragment extends BaseFragment {
    private static final String TAG = "IncompleteOrdersFragment";
    ListView orderIncompleteLv;
    PullToRefreshLayout orderIncompleteSwipe;
    ImageView orderIncompleteNoCertifiIv;
    RelativeLayout orderIncompleteNoRecordContent;

    /**
     * Page number of the last request. Refresh resets it to 1, load more increments it, and it
     * steps back by one when a request beyond page 1 fails.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply. It stays 0 until then, so a load more before any
     * data only stops its spinner.
     */
    private int count;
    /**
     * Sent as the string "0" in every request of this fragment.
     */
    private static final int status = 0;

    /**
     * Rows of the latest reply only; the displayed rows accumulate in listAll.
     */
    private List<OrderBean.BodyBean> list;
    private OrderListAdapter orderListAdapter;
    private List<OrderBean.BodyBean> listAll;

    /**
     * Pending filters set by receiveMessage; the next refresh sends them and then empties them.
     */
    private String startTime;
    private String endTime;
    private String name;
    /** The filters of the list shown, which its further pages keep. */
    private String pageStartTime, pageEndTime, pageName;

    private String inCompleteString;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_order_incomplete, null);
        //初始化布局
        orderIncompleteLv = (ListView) view.findViewById(R.id.order_incomplete_lv);
        orderIncompleteSwipe = (PullToRefreshLayout) view.findViewById(R.id.order_incomplete_swipe);
        orderIncompleteNoCertifiIv = (ImageView) view.findViewById(R.id.order_incomplete_no_certifi_iv);
        orderIncompleteNoRecordContent = (RelativeLayout) view.findViewById(R.id.order_incomplete_no_record_content);
        return view;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        listAll = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(mContext, listAll);
        orderIncompleteLv.setAdapter(orderListAdapter);
        // Starts the first fetch. The listener registered next does the clearing and the request,
        // and the same pair of calls is repeated wherever a reload is needed.
        orderIncompleteSwipe.autoRefresh();
        orderIncompleteSwipe.setRefreshListener(refreshListener);
        // Tapping the no-record panel hides it and reloads page 1 with whatever filters are
        // pending.
        orderIncompleteNoRecordContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderIncompleteSwipe.autoRefresh();
                orderIncompleteSwipe.setRefreshListener(refreshListener);
                orderIncompleteNoRecordContent.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        orderListAdapter.notifyDataSetChanged();
        orderIncompleteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final OrderBean.BodyBean bean = listAll.get(position);
            }
        });

    }

    private void getAppSecondAgentOrderListData(String page, String name, String beginTime, String endTime, String status) {
        // The value sent as overseasId comes from the "language" preference. It is an empty string
        // when none was ever saved.
        SharedPreferences sf = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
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

        // Every argument is sent as a string inside the single "body" query parameter, which CJSON
        // builds from the method name and bodyMap.
        OkHttpUtils.get("https://gateway.example/appChiantEntrance.do")
                .params("body", CJSON.toJSONS("AppSecondAgentOrderList", bodyMap))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        try {
                            // Both spinners are stopped before parsing, so they end even when a
                            // later step throws into the catch below.
                            orderIncompleteSwipe.finishRefresh();//刷新或加载完毕
                            orderIncompleteSwipe.finishLoadMore();
                            body = CJSON.getContent(body);
                            Gson gson = new Gson();
                            OrderBean json = gson.fromJson(body, OrderBean.class);
                            Log.e("AppSecondAgentOrderList",body);
                            if (json != null) {
                                // "-1" marks a reply with rows and "1" a reply without rows. Any
                                // other code changes nothing but the spinners.
                                if (json.getCode().equals("-1")) {
                                    list = json.getBody();
                                    // With a pageCount of "3", load more can fetch pages 2 and 3.
                                    // After that, page equals count and further pulls only stop
                                    // the spinner. A non-numeric value throws here, before any
                                    // rows are added.
                                    count = Integer.parseInt(json.getPageCount());//一共几页
                                    String orderNum = json.getOrderNum();//当前订单数量
                                    inCompleteString = "未完成定单："+orderNum+"单";
                                    WxPayListenerManager.getInstance().sendBroadCastCode(7,inCompleteString);
                                    // Rows are appended, not replaced: refresh has already emptied
                                    // listAll for page 1, and later pages extend it.
                                    listAll.addAll(list);
                                    setAdapter();
                                    orderIncompleteNoRecordContent.setVisibility(View.GONE);
                                }else if (json.getCode().equals("1")){
                                    //没有数据的情况 也要返回状态
                                    inCompleteString = "未完成定单：0单";
                                    WxPayListenerManager.getInstance().sendBroadCastCode(7,inCompleteString);
                                    orderIncompleteNoRecordContent.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        orderIncompleteSwipe.finishRefresh();
                        orderIncompleteSwipe.finishLoadMore();
                        // A failed page is asked for again by the next load more.
                        if (Integer.parseInt(page) > 1) {
                            // The String parameter page hides the field, hence the qualified name.
                            // For a failed page 3, the field drops back to 2.
                            IncompleteOrdersFragment.this.page = Integer.parseInt(page) - 1;
                        }
                        Logs.e(TAG, mContext.getResources().getString(R.string.network_fail));
                        // The panel is shown after any failure, and tapping it reloads from page
                        // 1.
                        orderIncompleteNoRecordContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 刷新和加载监听
     */
    public BaseRefreshListener refreshListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            // Runs two seconds later on the list view's thread, so the list is emptied and the
            // page reset only then, not when the pull begins.
            orderIncompleteLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each refresh restarts from page 1 with both lists empty, so rows from an
                    // earlier filter cannot mix with the new result.
                    page = 1;
                    list.clear();
                    listAll.clear();
                    orderListAdapter.notifyDataSetChanged();
                    if (!isNetworkConnected(mContext)) {
                        ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                        orderIncompleteSwipe.finishRefresh();
                    } else {
                        // These copies let load more ask for further pages of the same filtered
                        // list after the pending fields are cleared.
                        pageName = name;
                        pageStartTime = startTime;
                        pageEndTime = endTime;
                        getAppSecondAgentOrderListData(String.valueOf(page), name, startTime, endTime, String.valueOf(status));
                        // The filters were already passed as arguments and are kept for the
                        // load-more pages, so clearing them affects only later pulls, which fetch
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
            // Compares against count from the last reply; at page 2 of 2, the else branch runs.
            if (page < count) {
                orderIncompleteLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNetworkConnected(mContext)) {
                            ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                            orderIncompleteSwipe.finishLoadMore();
                        } else {
                            // Incremented before the request; onError steps it back if the request
                            // fails.
                            page = page + 1;
                            //获取加载更多的信息
                            getAppSecondAgentOrderListData(String.valueOf(page), pageName, pageStartTime, pageEndTime, String.valueOf(status));

                        }
                    }
                }, 2000);
            } else {
                orderIncompleteLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no further page, the pending filters are dropped. The copies used
                        // by load more are left untouched.
                        name = "";
                        startTime = "";
                        endTime = "";
                        orderIncompleteSwipe.finishLoadMore();
                    }
                }, 2000);

            }
        }
    };

    /**
     * 判断是否有网络连接
     */
    public boolean isNetworkConnected(Context context) {
        // A null context or the lack of an active network gives false. Otherwise the result is the
        // active network's availability.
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

    @SuppressLint("LongLogTag")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(OrderListEvent event) {
        // Delivered on the main thread. The values wait in the pending fields until the refresh
        // below copies them.
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        name = event.getName();
        Log.e(TAG, "startTime:" + startTime + "endTime:" + endTime + "name:" + name);
        // Each event reloads from page 1 with the new filters.
        orderIncompleteSwipe.autoRefresh();
        orderIncompleteSwipe.setRefreshListener(refreshListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both spinners when the fragment is destroyed. The layout is null only if initView
        // never ran.
        if (orderIncompleteSwipe != null) {
            orderIncompleteSwipe.finishRefresh();//刷新或加载完毕
            orderIncompleteSwipe.finishLoadMore();
        }
    }

    //在viewPager+fragment情况下  实现懒加载调用接口
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 every time the tab becomes visible. Before initView has run, the
        // layout is null and nothing happens.
        if (isVisibleToUser) {
            if (orderIncompleteSwipe!=null) {
                orderIncompleteSwipe.autoRefresh();
                orderIncompleteSwipe.setRefreshListener(refreshListener);
            }
        }
    }

}
