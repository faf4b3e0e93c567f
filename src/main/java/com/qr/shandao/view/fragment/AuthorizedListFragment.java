/*
 * Shows the paged list of authorized agents fetched from the gateway, with pull-to-refresh,
 * load-more and actions on each row. A refresh sets page to 1, empties the adapter's list and asks
 * for page 1. Load-more asks for the next page while page is below the server's page count, and
 * each successful response appends to listAll, which the adapter shows. Search filters arrive
 * through receiveMessage and are copied into the page* fields on refresh, so later pages reuse
 * them. Authorizing an agent sends an update request whose success broadcasts code 4 through
 * WxPayListenerManager, which this fragment listens to and answers with a refresh.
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

public class AuthorizedListFragment extends BaseFragment implements IListener {

    ListView authorLv;
    PullToRefreshLayout authorSwipe;
    ImageView authorNoCertifiIv;
    RelativeLayout authorNoRecordContent;

    private static final String TAG = "AuthorizedList";
    /**
     * Page count from the last successful list response; loadMore fetches another page only while
     * page is below it, so with a count of 3 it stops after page 3.
     */
    private int count;
    /**
     * Page most recently requested, starting at 1; refresh sets it to 1, loadMore increments it
     * before the request, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Filters from the latest AgentListEvent; the next refresh sends them and then resets them to
     * empty strings.
     */
    private String startTime, endTime, name;
    /** The filters of the list shown, which its further pages keep. */
    private String pageStartTime, pageEndTime, pageName;
    /**
     * listAll backs the adapter and gathers every loaded page; list only holds the body of the
     * most recent response.
     */
    private List<AuthorBean.BodyBean> list, listAll;
    private AuthorizedListAdapter authorizedListAdapter;
    /**
     * Sent as the qrType parameter of every list request, as the string "1".
     */
    private static final int qrType = 1;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_author_list, null);
        authorLv = (ListView) view.findViewById(R.id.author_lv);
        authorSwipe = (PullToRefreshLayout) view.findViewById(R.id.author_swipe);
        authorNoCertifiIv = (ImageView) view.findViewById(R.id.author_no_certifi_iv);
        authorNoRecordContent = (RelativeLayout) view.findViewById(R.id.author_no_record_content);
        return view;
    }

    @Override
    public void initData() {
        // Registers for WxPayListenerManager broadcasts so notifyAllActivity can refresh after an
        // authorization; onDestroy removes the registration.
        WxPayListenerManager.getInstance().registerListtener(this);

        list = new ArrayList<>();
        listAll = new ArrayList<>();
        // The adapter is given listAll itself, so later addAll and clear calls on it change what
        // is shown once notifyDataSetChanged runs.
        authorizedListAdapter = new AuthorizedListAdapter(mContext, listAll);
        authorLv.setAdapter(authorizedListAdapter);
        authorSwipe.autoRefresh();
        authorSwipe.setRefreshListener(refreshListener);

        // Tapping the no-record placeholder retries by starting a refresh, and hides the
        // placeholder.
        authorNoRecordContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authorSwipe.autoRefresh();
                authorSwipe.setRefreshListener(refreshListener);
                authorNoRecordContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 已授权查询列表
     *
     * @param page
     * @param name
     * @param beginTime
     * @param endTime
     * @param qrType
     */
    private void getAppSecondAgentListData(String page, String name, String beginTime, String endTime, String qrType) {
        // The stored language value, or an empty string if none is stored, is sent as overseasId.
        SharedPreferences pref = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = pref.getString("language", "");

        String AppSecondAgentList;
        Map<String, Object> linkContent = new HashMap<>();
        linkContent.put("page", page);
        linkContent.put("name", name);
        linkContent.put("qrType", qrType);
        linkContent.put("endTime", endTime);
        linkContent.put("beginTime", beginTime);
        linkContent.put("overseasId", language);
        linkContent.put("userId", UserCacheDataUtils.getData(mContext, "id"));

        // CJSON wraps the parameters under the AppSecondAgentList action name, and the result is
        // sent as the single body query parameter.
        AppSecondAgentList = CJSON.toJSONS("AppSecondAgentList", linkContent);

        OkHttpUtils.get("https://gateway.example/appChiantEntrance.do")
                .params("body", AppSecondAgentList)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        // Both indicators stop before parsing, so they end even when the parsing
                        // below throws into the catch.
                        try {
                            //下拉刷新完成和上拉加载完成
                            authorSwipe.finishRefresh();
                            authorSwipe.finishLoadMore();

                            String content = CJSON.getContent(s);
                            Gson gson = new Gson();

                            AuthorBean structureDetail = gson.fromJson(content, AuthorBean.class);
                            Log.e("AppSecondAgentList", content);
                            if (structureDetail != null) {
                                // Code "-1" is handled as success: pageCount updates count and the
                                // page is appended to listAll. A non-numeric pageCount throws
                                // before the append and is caught below.
                                if (structureDetail.getCode().equals("-1")) {
                                    list = structureDetail.getBody();
                                    count = Integer.parseInt(structureDetail.getPageCount());
                                    listAll.addAll(list);
                                    setAdapter();
                                    authorNoRecordContent.setVisibility(View.GONE);
                                } else if (structureDetail.getCode().equals("1")) {//未查询到已授权列表
                                    // Codes other than "-1" and "1" change nothing on screen.
                                    authorNoRecordContent.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        authorSwipe.finishRefresh();
                        authorSwipe.finishLoadMore();
                        // A failed page is asked for again by the next load more.
                        if (Integer.parseInt(page) > 1) {
                            // The page parameter hides the field, so the field is named through
                            // the outer class. For example, a failed page 3 sets page to 2, and
                            // the next loadMore asks for 3 again.
                            AuthorizedListFragment.this.page = Integer.parseInt(page) - 1;
                        }
                        Logs.e(TAG, mContext.getResources().getString(R.string.network_fail));
                        // The placeholder appears on any failure, even when earlier pages are
                        // still listed.
                        authorNoRecordContent.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void setAdapter() {
        // listAll already holds the new rows; every successful response also replaces the item
        // click listener.
        authorizedListAdapter.notifyDataSetChanged();
        authorLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The bean comes from the adapter's list, which is listAll, at the tapped
                // position.
                AuthorizedListAdapter.ViewHolder viewHolder = (AuthorizedListAdapter.ViewHolder) view.getTag();
                final AuthorBean.BodyBean bodyBean = authorizedListAdapter.list.get(position);
                final String name = bodyBean.getName();

                // A tap only sets up the row's status view (its text, background and click
                // action), and the action runs when that status view is clicked. Rows whose status
                // view is not visible ignore taps.
                if (viewHolder.itemAuthorStatus.getVisibility() == View.VISIBLE) {
                    // Type 1 rows open OrderListActivity with agentCode "0" and the agent's name,
                    // after storing the agent id in AppConfig; other rows get an authorize button.
                    if (bodyBean.getUser_qr_type() == 1) {//进入查询订单明细
                        viewHolder.itemAuthorStatus.setText("查看详情");
                        AppConfig.getInstance().setAgentCode(String.valueOf(bodyBean.getId()));
                        viewHolder.itemAuthorStatus.setBackgroundResource(R.drawable.bg_shape_22_9d9d9d);
                        viewHolder.itemAuthorStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows bound since the tap may have stored their own ids.
                                AppConfig.getInstance().setAgentCode(String.valueOf(bodyBean.getId()));
                                Intent intent = new Intent(mContext, OrderListActivity.class);
                                intent.putExtra("agentCode", "0");
                                intent.putExtra("agentName", name);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {//进入授权代理商
                        viewHolder.itemAuthorStatus.setText("授权代理");
                        viewHolder.itemAuthorStatus.setBackgroundResource(R.drawable.bg_shape_22_cca360);
                        viewHolder.itemAuthorStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Authorizes this agent by id; on success, the list reloads
                                // through broadcast code 4.
                                getAppUpdateSecondAgentData(String.valueOf(bodyBean.getId()));
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Sends the AppUpdateSecondAgent action with the user id, agent id and language, in the same
     * body-parameter form as the list request.
     */
    private void getAppUpdateSecondAgentData(String agentId) {
        SharedPreferences pref = mContext.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = pref.getString("language", "");

        String AppUpdateSecondAgent;
        Map<String, Object> orderList = new HashMap<>();
        orderList.put("userId", UserCacheDataUtils.getData(mContext, "id"));
        orderList.put("agentId", agentId);
        orderList.put("overseasId", language);
        AppUpdateSecondAgent = CJSON.toJSONS("AppUpdateSecondAgent", orderList);

        OkHttpUtils.get("https://gateway.example/appChiantEntrance.do")
                .params("body", AppUpdateSecondAgent)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {
                            String content = CJSON.getContent(s);
                            Logs.e("AppSecondAgentOrderList", content);
                            JSONObject jsonObject = new JSONObject(content);
                            // Only code "-1" shows the server message and broadcasts code 4 with
                            // "1", which notifyAllActivity turns into a refresh; other codes and
                            // failures are only logged.
                            if (jsonObject.getString("code").equals("-1")) {
                                ToastUtils.show(new JSONObject(content).getString("msg"));
                                //通知刷新列表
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
     * Required by IListener; this fragment does nothing with it.
     */
    @Override
    public void resultHintId(String hintId, String hintName, String hintType, String hintValue, String hintText, String hintExtra) {

    }

    /**
     * Both callbacks act after a 2000 ms delay posted on the list view, so their work runs on the
     * main thread.
     */
    public BaseRefreshListener refreshListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            authorLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list is emptied before the network check, so a refresh while offline
                    // leaves an empty list and a toast.
                    page = 1;
                    list.clear();
                    listAll.clear();
                    authorizedListAdapter.notifyDataSetChanged();
                    if (!isNetworkConnected(mContext)) {
                        ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                        authorSwipe.finishRefresh();
                    } else {
                        // The filter values are read into the request before being cleared, so
                        // this refresh and its load-more pages carry the search. Later refreshes
                        // send empty strings unless receiveMessage sets them again. Swapping the
                        // call and the resets would drop the filter entirely.
                        pageName = name;
                        pageStartTime = startTime;
                        pageEndTime = endTime;
                        getAppSecondAgentListData(String.valueOf(page), name,
                                startTime, endTime, String.valueOf(qrType));
                        name = "";
                        startTime = "";
                        endTime = "";
                    }
                }
            }, 2000);
        }

        @Override
        public void loadMore() {
            // With a count of 3, successive pulls fetch pages 2 and 3; then 3 < 3 is false and the
            // else branch only stops the indicator.
            if (page < count) {
                authorLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNetworkConnected(mContext)) {
                            ToastUtils.show(mContext.getResources().getString(R.string.network_fail));
                            authorSwipe.finishLoadMore();
                        } else {
                            // Later pages reuse the page* filters saved by the refresh that
                            // started this list.
                            page++;
                            getAppSecondAgentListData(String.valueOf(page), pageName,
                                    pageStartTime, pageEndTime, String.valueOf(qrType));
                        }
                    }
                }, 2000);
            } else {
                authorLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears pending filters; the page* copies used by later pages stay
                        // unchanged.
                        name = "";
                        startTime = "";
                        endTime = "";
                        authorSwipe.finishLoadMore();
                    }
                }, 2000);
            }
        }
    };

    @Override
    public void notifyAllActivity(int typeCode, String content) {
        // Code 4 with content "1" is sent by getAppUpdateSecondAgentData after a successful
        // authorization; other codes and contents are ignored.
        switch (typeCode) {
            //已授权列表刷新
            case 4:
                if (("1").equals(content)) {
                    authorSwipe.autoRefresh();
                    authorSwipe.setRefreshListener(refreshListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Required by IListener and has no effect here.
     */
    @Override
    public void resultGameId(String message, String hintType, String flag, String body) {
    }

    /**
     * 接收信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(AgentListEvent agentListEvent) {
        // Stores the event's filters for the next refresh, which sends them and then clears them,
        // and then asks the layout to refresh on the main thread.
        startTime = agentListEvent.getBeginTime();
        endTime = agentListEvent.getEndTime();
        name = agentListEvent.getName();
        Log.e(TAG, "startTime:" + startTime + "endTime:" + endTime + "name:" + name);

        authorSwipe.autoRefresh();
        authorSwipe.setRefreshListener(refreshListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so broadcasts stop reaching this fragment once it
        // is destroyed.
        WxPayListenerManager.getInstance().unRegisterListener(this);
        // authorSwipe is null if the view was never created.
        if (authorSwipe != null) {
            //下拉刷新完成和上拉加载完成
            authorSwipe.finishRefresh();
            authorSwipe.finishLoadMore();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before initView runs, and the null check skips the refresh then;
        // otherwise the list reloads from page 1 each time the page becomes visible.
        if (isVisibleToUser && authorSwipe != null) {//fragment可见状态时执行加载数据或者进度条
            authorSwipe.autoRefresh();
            authorSwipe.setRefreshListener(refreshListener);
        }
    }
}
