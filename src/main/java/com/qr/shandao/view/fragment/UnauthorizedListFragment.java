/*
 * Shows a paged, pull-to-refresh list of agent records fetched from a remote service, with
 * optional name and date filters delivered by an AgentListEvent. A refresh resets to page 1,
 * empties the rows and requests page 1; load-more increments the page and repeats the filters of
 * the last refresh, appending rows until the page count reported by the server is reached. Tapping
 * a row sets up its status button either to open OrderListActivity or to send an update request,
 * and a successful update broadcasts code 4 with "1" through WxPayListenerManager, which this
 * fragment also listens to, so the list reloads. Every entry point (first load, event, visibility,
 * empty-view tap, broadcast) calls autoRefresh and then sets the refresh listener.
 */
package com.qr.shandao.view.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.qr.shandao.bean.AuthorBean;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.event.AgentListEvent;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.IListener;
import com.qr.shandao.view.activity.OrderListActivity;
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
import org.json.JSONObject;

/**
 * 未授权
 */

public class UnauthorizedListFragment extends BaseFragment implements IListener {

    private static final String TAG = "AuthorizedList";
    ListView unAuthorLv;
    ImageView unAuthorNoCertifiIv;
    RelativeLayout unAuthorNoRecordContent;
    PullToRefreshLayout unAuthorSwipe;

    /**
     * Page numbers start at 1; loadMore increments this before requesting, and onError rolls it
     * back when a page above 1 fails.
     */
    private int page = 1;
    /**
     * list holds only the latest page and is reassigned on each response; listAll accumulates
     * every page and is the list the adapter renders, so clearing it on refresh empties the view.
     */
    private List<AuthorBean.BodyBean> list;
    private List<AuthorBean.BodyBean> listAll;

    private AuthorizedListAdapter authorizedListAdapter;
    /**
     * Total page count from the last successful response; it starts at 0, so load-more fetches
     * nothing until a first page has arrived.
     */
    private int count;
    /**
     * Never changed in this class, so every list request sends qrType "0".
     */
    private int qrType = 0;

    //之前搜索过的内容
    private String beginTime, endTime, name;
    /** The filters of the list shown, which its further pages keep. */
    private String pageBeginTime, pageEndTime, pageName;
    /**
     * Both refresh and load-more wait 2000 ms through postDelayed on the list view before acting.
     */
    public BaseRefreshListener refreshListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            unAuthorLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page and rows are reset before the network check, so a refresh while offline
                    // leaves an empty list and only shows a toast.
                    page = 1;
                    list.clear();
                    listAll.clear();
                    authorizedListAdapter.notifyDataSetChanged();
                    if (!isNetworkConnected(mContext)) {
                        ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                        unAuthorSwipe.finishRefresh();
                    } else {
                        // The saved search filters go out with this request and its load-more
                        // pages. They are then blanked, so a later refresh without a new search is
                        // unfiltered.
                        pageName = name;
                        pageBeginTime = beginTime;
                        pageEndTime = endTime;
                        getAppSecondAgentListData(String.valueOf(page), name, beginTime, endTime, String.valueOf(qrType));
                        name = "";
                        beginTime = "";
                        endTime = "";
                    }
                }
            }, 2000);
        }

        @Override
        public void loadMore() {

            // Example: with count 3, page 2 fetches page 3; once page is 3 the else branch runs
            // and nothing is requested.
            if (page < count) {
                unAuthorLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNetworkConnected(mContext)) {
                            ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                            unAuthorSwipe.finishLoadMore();
                        } else {
                            // Raised before the request; if that request fails, onError lowers it
                            // again so the same page is retried.
                            page++;
                            getAppSecondAgentListData(String.valueOf(page), pageName, pageBeginTime, pageEndTime, String.valueOf(qrType));
                        }
                    }

                }, 2000);

            } else {
                unAuthorLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // On the last page nothing is fetched; the pending search fields are
                        // blanked, so a search received earlier is not applied by a later refresh.
                        name = "";
                        beginTime = "";
                        endTime = "";
                        unAuthorSwipe.finishLoadMore();
                    }
                }, 2000);
            }
        }
    };

    @Override
    public View initView() {
        View inflate = View.inflate(mContext, R.layout.fragment_unauthor_list, null);
        unAuthorLv = inflate.findViewById(R.id.unauthor_lv);
        unAuthorSwipe = inflate.findViewById(R.id.unauthor_swipe);
        unAuthorNoCertifiIv = inflate.findViewById(R.id.unauthor_no_certifi_iv);
        unAuthorNoRecordContent = inflate.findViewById(R.id.unauthor_no_record_content);
        return inflate;
    }

    @Override
    public void initData() {
        // Registers for notifyAllActivity callbacks; onDestroy unregisters it.
        WxPayListenerManager.getInstance().registerListtener(this);
        list = new ArrayList<>();
        listAll = new ArrayList<>();
        // The adapter keeps this listAll instance, which is never reassigned, so
        // notifyDataSetChanged alone shows new rows.
        authorizedListAdapter = new AuthorizedListAdapter(mContext, listAll);
        unAuthorLv.setAdapter(authorizedListAdapter);

        // autoRefresh runs before the listener is set here, as in every other entry point in this
        // class.
        unAuthorSwipe.autoRefresh();
        unAuthorSwipe.setRefreshListener(refreshListener);
        // The empty-record view doubles as a retry button: tapping hides it and reloads from page
        // 1.
        unAuthorNoRecordContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unAuthorSwipe.autoRefresh();
                unAuthorSwipe.setRefreshListener(refreshListener);
                unAuthorNoRecordContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called after each successful page; it notifies the adapter and installs the item click
     * listener again.
     */
    private void setAdapter() {
        authorizedListAdapter.notifyDataSetChanged();

        unAuthorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's ViewHolder is read from its tag to restyle its status button,
                // and the record is taken from listAll at the same position.
                AuthorizedListAdapter.ViewHolder tag = (AuthorizedListAdapter.ViewHolder) view.getTag();
                final AuthorBean.BodyBean bodyBean = listAll.get(position);
                // Records with qr type 1 get a "view details" button opening OrderListActivity
                // with agentCode "0"; all others get an "authorize agent" button that sends the
                // update request.
                if (bodyBean.getUser_qr_type() == 1) {
                    //一级码
                    tag.itemAuthorStatus.setText("查看详情");
                    // The agent id is stored in AppConfig when the row is tapped, not when its
                    // button is pressed.
                    AppConfig.getInstance().setAgentCode(String.valueOf(bodyBean.getId()));
                    tag.itemAuthorStatus.setBackgroundResource(R.drawable.bg_shape_22_9d9d9d);
                    tag.itemAuthorStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, OrderListActivity.class);
                            intent.putExtra("agentCode", "0");
                            intent.putExtra("agentName", bodyBean.getName());
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    //授权码
                    tag.itemAuthorStatus.setText("授权代理");
                    tag.itemAuthorStatus.setBackgroundResource(R.drawable.bg_shape_22_cca360);
                    tag.itemAuthorStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //修改二级代理的状态
                            getAppUpdateSecondAgentData(String.valueOf(bodyBean.getId()));
                        }
                    });

                }


            }
        });
    }

    /**
     * 获取代理列表接口
     *
     * @param beginTime
     * @param endTime
     */
    private void getAppSecondAgentListData(String page, String name, String beginTime, String endTime, String qrType) {
        // The saved language setting, empty if none, is sent as overseasId; the user id comes from
        // the cached user data.
        SharedPreferences setting = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        String langue = setting.getString("language", "");
        Map<String, Object> bodyRegisterId = new HashMap<>();
        bodyRegisterId.put("page", page);
        bodyRegisterId.put("name", name);
        bodyRegisterId.put("qrType", qrType);
        bodyRegisterId.put("endTime", endTime);
        bodyRegisterId.put("beginTime", beginTime);
        bodyRegisterId.put("overseasId", langue);
        bodyRegisterId.put("userId", UserCacheDataUtils.getData(mContext, "id"));
        // The whole request travels as one "body" query parameter built by CJSON.toJSONS from the
        // operation name and this map.
        OkHttpUtils.get("https://service.example/appChiantEntrance.do")//
                .params("body", CJSON.toJSONS("AppSecondAgentList", bodyRegisterId))//
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            // Both indicators are stopped since the same callback serves refresh
                            // and load-more requests.
                            unAuthorSwipe.finishRefresh();//下拉完成
                            unAuthorSwipe.finishLoadMore();//上拉完成
                            String content = CJSON.getContent(s);
                            AuthorBean bean = new Gson().fromJson(content, AuthorBean.class);
                            Log.e("AppSecondAgentList", content);
                            if (bean != null) {
                                //数据绑定
                                if (bean.getCode().equals("-1")) {
                                    list = bean.getBody();
                                    // Parsing pageCount comes before addAll, so a non-numeric
                                    // value throws into the catch below and the page's rows are
                                    // not shown.
                                    count = Integer.parseInt(bean.getPageCount());
                                    listAll.addAll(list);
                                    setAdapter();
                                    unAuthorNoRecordContent.setVisibility(View.GONE);

                                } else if (bean.getCode().equals("1")) {
                                    unAuthorNoRecordContent.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        unAuthorSwipe.finishRefresh();
                        unAuthorSwipe.finishLoadMore();
                        // A failed page is asked for again by the next load more.
                        if (Integer.parseInt(page) > 1) {
                            UnauthorizedListFragment.this.page = Integer.parseInt(page) - 1;
                        }
                        Logs.e(TAG, mContext.getResources().getString(R.string.network_fail));
                        // Any failure shows the empty-record view, whose tap starts a new refresh.
                        unAuthorNoRecordContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 修改二级代理的授权状态
     */
    private void getAppUpdateSecondAgentData(String agentId) {
        // Same language and user id handling as the list request, with the chosen agent's id
        // added.
        SharedPreferences setting = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        String langue = setting.getString("language", "");
        Map<String, Object> bodyRegisterId = new HashMap<>();
        bodyRegisterId.put("userId", UserCacheDataUtils.getData(mContext, "id"));
        bodyRegisterId.put("agentId", agentId);
        bodyRegisterId.put("overseasId", langue);

        OkHttpUtils.get("https://service.example/appChiantEntrance.do")//
                .params("body", CJSON.toJSONS("AppUpdateSecondAgent", bodyRegisterId))//
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            String content = CJSON.getContent(s);
                            Logs.e("AppSecondAgentOrderList", content);
                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.getString("code");
                            // On code "-1" the server message is shown and code 4 with "1" is
                            // broadcast, which notifyAllActivity in this fragment turns into a
                            // reload.
                            if (code.equals("-1")) {
                                ToastUtils.show(new JSONObject(content).getString("msg"));
                                WxPayListenerManager.getInstance().sendBroadCastCode(4, "1");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Logs.e(TAG, mContext.getResources().getString(R.string.network_fail));
                    }
                });
    }

    /**
     * The id and game callbacks of IListener are not used by this fragment.
     */
    @Override
    public void resultHintId(String hintId, String userAcount, String userQrType, String commissionRewardQuery, String currency, String money) {

    }

    @Override
    public void resultGameId(String gameId, String userAcount, String userQrType, String gameName) {

    }

    @Override
    public void notifyAllActivity(int i, String s) {
        // Only the broadcast sent after a successful agent update reloads the list.
        if (i == 4 && s.equals("1")) {
            unAuthorSwipe.autoRefresh();
            unAuthorSwipe.setRefreshListener(refreshListener);
        }
    }

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise reports
        // whether that network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * [MAIN]在主线程执行
     * POSTING	事件在哪个线程发布出来的，事件就会在这个线程中运行，也就是说发布事件和接收事件线程在同一个线程。
     * 使用这个方式的事件，尽量避免耗时操作，因为会阻塞事件的传递，甚至有可能会引起ANR。
     * MAIN	事件的处理会在UI线程中执行。事件处理时间不能太长，长了会ANR的
     *
     * @param event 可以根据事件不同来进行不同事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(AgentListEvent event) {
        //获取到主页面传递过来的信息
        beginTime = event.getBeginTime();
        endTime = event.getEndTime();
        name = event.getName();
        Log.e(TAG, "startTime:" + beginTime + "endTime:" + endTime + "name:" + name);

        // The filters are only stored here; the refresh started next copies them into the page
        // filter fields, sends them and blanks them.
        unAuthorSwipe.autoRefresh();
        unAuthorSwipe.setRefreshListener(refreshListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WxPayListenerManager.getInstance().unRegisterListener(this);
        // The layout field is set only by initView, so this guards against destroying a fragment
        // whose view was never built.
        if (unAuthorSwipe != null) {
            unAuthorSwipe.finishRefresh();
            unAuthorSwipe.finishLoadMore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its view exists, the list reloads from page
        // 1; before initView the null check skips this.
        if (isVisibleToUser) {
            if (unAuthorSwipe != null) {
                unAuthorSwipe.autoRefresh();
                unAuthorSwipe.setRefreshListener(refreshListener);
            }
        }
    }
}
