/*
 * Shows the user's consumption records as pages in a pull-to-refresh list and lets the user pick
 * records to invoice. A refresh starts on creation, on a pull, or when notifyAllActivity gets type
 * 1; it clears the list and asks the server for page 1. Load more asks for the next page while the
 * current page is below the page count from the last response. Each successful response appends
 * its rows to listAll, which the adapter shows, and setAdapter then turns selection mode off. The
 * invoice button works in two steps chosen by its own text: the first tap shows row checkboxes,
 * and the second joins the adapter's chosen ids into a comma list and opens
 * ElectronicInvoiceActivity.
 */
package com.qr.shandao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qr.shandao.R;
import com.qr.shandao.adapter.RecordOfConsumptionAdapter;
import com.qr.shandao.bean.RecordOfConsumptionBean;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.FastUtils;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RecordsOfConsumptionActivity extends BaseFragmentActivity implements IListener {
    @Bind(R.id.electronic_invoice_btn)
    TextView electronicInvoiceBtn;
    @Bind(R.id.roc_lv)
    ListView rocLv;
    @Bind(R.id.roc_swipe)
    PullToRefreshLayout rocSwipe;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.no_record_content)
    RelativeLayout noRecordContent;
    /**
     * The backing list given to the adapter in initData. Pages are appended to it and only a
     * refresh empties it, so this same instance must be kept.
     */
    private List<RecordOfConsumptionBean.BodyBean> listAll;
    /**
     * Holds only the rows of the most recent response; onResponse replaces it with the parsed
     * body.
     */
    private List<RecordOfConsumptionBean.BodyBean> list;
    /**
     * The last page requested, starting at 1. A refresh resets it, loadMore raises it, and onError
     * steps it back.
     */
    private int page = 1;
    /**
     * The total page count from the last successful response. It is 0 until one arrives, so
     * loadMore fetches nothing before the first page is in.
     */
    private int count;
    /**
     * The number of rows ticked in selection mode, raised and lowered by the row click listener.
     * When it is zero the next button is greyed out.
     */
    private int checkNum = 0;
    private static final String TAG = "rocActivity";
    private RecordOfConsumptionAdapter recordOfConsumptionAdapter;
    private boolean isShowCheckBox = false;
    private RecordOfConsumptionAdapter.ViewHolder holder;
    private boolean isInvoiceStatus = false;
    /**
     * Reused for the comma-joined ids sent to the invoice screen. It is emptied before each join
     * and again on pause and resume.
     */
    private StringBuffer buffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_of_consumption);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Creates both lists before the adapter so that the adapter holds listAll. The adapter starts
     * in normal mode with checkboxes hidden, and then the first refresh is started.
     */
    private void initData() {
        listAll = new ArrayList<>();
        list = new ArrayList<>();
        buffer = new StringBuffer();
        electronicInvoiceBtn.setText(getResources().getString(R.string.electronic_invoice_text));
        titleText.setText(getResources().getString(R.string.records_consumption_text));
        recordOfConsumptionAdapter = new RecordOfConsumptionAdapter(this, listAll);
        recordOfConsumptionAdapter.setShowCheckBox(isShowCheckBox);
        recordOfConsumptionAdapter.setInvoiceStatus(isInvoiceStatus);
        rocLv.setAdapter(recordOfConsumptionAdapter);
        //显示刷新
        rocSwipe.autoRefresh();
        //回调下拉刷新方法
        rocSwipe.setRefreshListener(refreshListener);
    }

    /**
     * Runs after every successful page. It turns selection mode off in the adapter, redraws the
     * rows now in listAll and sets the row click listener that drives selection.
     */
    private void setAdapter() {
        isShowCheckBox = false;
        isInvoiceStatus = false;
        recordOfConsumptionAdapter.setShowCheckBox(isShowCheckBox);
        recordOfConsumptionAdapter.setInvoiceStatus(isInvoiceStatus);
        recordOfConsumptionAdapter.notifyDataSetChanged();
        rocLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordOfConsumptionAdapter.ViewHolder holder = (RecordOfConsumptionAdapter.ViewHolder) view.getTag();
                // A tap counts only while the row's checkbox is shown, that is, in selection mode;
                // in normal mode a row tap does nothing.
                if (holder.invoicedCb.getVisibility() == View.VISIBLE) {
                    holder.invoicedCb.toggle();
                    // The checked state is stored by list position in the map the adapter exposes
                    // through getIsSelected.
                    RecordOfConsumptionAdapter.getIsSelected().put(position, holder.invoicedCb.isChecked());
                    if (holder.invoicedCb.isChecked() == true) {
                        checkNum++;
                    } else {
                        checkNum--;
                    }
                    // Example: ticking two rows and then unticking one leaves checkNum at 1, so
                    // the button stays white and clickable; unticking the last row drops it to 0
                    // and greys the button out.
                    if (checkNum == 0) {
                        electronicInvoiceBtn.setTextColor(Color.parseColor("#777777"));
                        electronicInvoiceBtn.setClickable(false);
                    } else {
                        electronicInvoiceBtn.setTextColor(Color.parseColor("#FFFFFF"));
                        electronicInvoiceBtn.setClickable(true);
                    }
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.electronic_invoice_btn})
    public void onViewClicked(View view) {
        // For the invoice button, the action depends on its current text. The invoice label means
        // normal mode and the next label means selection mode; any other text does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.electronic_invoice_btn:
                if (electronicInvoiceBtn.getText().toString().trim().equals(getResources().getString(R.string.electronic_invoice_text))) {
                    List<Integer> invoiceStatusList = new ArrayList<>();
                    // Collects the rows whose invoice status is 0. Only the size of this list is
                    // used, to decide whether selection mode can start.
                    for (int i = 0; i < listAll.size(); i++) {
                        RecordOfConsumptionBean.BodyBean bodyBean = listAll.get(i);
                        if (bodyBean.getInvoiceStatus() == 0) {
                            int invoiceStatusFlag = bodyBean.getInvoiceStatus();
                            invoiceStatusList.add(invoiceStatusFlag);
                        }
                    }
                    if (invoiceStatusList.size() == 0){
                        ToastUtils.show("暂无开票信息");
                        return;
                    }
                    Logs.e(TAG, invoiceStatusList.size() + "");
                    titleText.setText(R.string.selecting_opening_order_text);
                    electronicInvoiceBtn.setText(R.string.next_text);
                    // The next button starts grey and not clickable until the row click listener
                    // sees at least one ticked row.
                    electronicInvoiceBtn.setTextColor(Color.parseColor("#777777"));
                    electronicInvoiceBtn.setClickable(false);
                    isShowCheckBox = true;
                    isInvoiceStatus = true;
                    recordOfConsumptionAdapter.setShowCheckBox(isShowCheckBox);
                    recordOfConsumptionAdapter.setInvoiceStatus(isInvoiceStatus);
                    recordOfConsumptionAdapter.notifyDataSetChanged();
                } else if (electronicInvoiceBtn.getText().toString().trim().equals(getResources().getString(R.string.next_text))) {
                    List<String> listId = recordOfConsumptionAdapter.getListId();
                    buffer.setLength(0);
                    // Joins the ids with commas and no trailing comma. For example, ["12", "15",
                    // "20"] becomes "12,15,20", and an empty id list gives an empty string.
                    for (int y = 0; y < listId.size(); y++) {
                        if (y == listId.size() - 1) {
                            buffer.append(listId.get(y));
                        } else {
                            buffer.append(listId.get(y) + ",");
                        }
                    }
                    // The invoice screen only opens when FastUtils.isFastClick() returns true. The
                    // buffer is emptied before the ids are joined, so a held-back tap adds none.
                    if (FastUtils.isFastClick()) {
                        Intent intent = new Intent(RecordsOfConsumptionActivity.this, ElectronicInvoiceActivity.class);
                        intent.putExtra("consumeId",buffer.toString());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Drops any joined ids when the screen leaves the foreground.
        super.onPause();
        buffer.setLength(0);
    }

    @Override
    protected void onResume() {
        // Puts the title and the invoice button back to their normal-mode text, so returning to
        // this screen starts the invoice flow again from the first step.
        super.onResume();
        buffer.setLength(0);
        electronicInvoiceBtn.setText(getResources().getString(R.string.electronic_invoice_text));
        // The original text enters selection mode again, so the button takes taps.
        electronicInvoiceBtn.setTextColor(Color.parseColor("#FFFFFF"));
        electronicInvoiceBtn.setClickable(true);
        titleText.setText(getResources().getString(R.string.records_consumption_text));
    }

    @Override
    public void notifyAllActivity(int type, String result) {
        if (type == 1) {
            rocSwipe.autoRefresh();
            rocSwipe.setRefreshListener(refreshListener);
        }
    }

    @Override
    public void resultGameId(String PidGid, String keyGid, String fromWhere, String key) {

    }

    @Override
    public void resultHintId(String type, String xjGid, String appGid, String serialNumber,String isValid,String isReturn) {

    }

    /**
     * 下拉刷新的监听
     */
    public BaseRefreshListener refreshListener = new BaseRefreshListener() {
        @Override
        public void refresh() {
            rocLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    //清除所有
                    list.clear();
                    listAll.clear();
                    recordOfConsumptionAdapter.notifyDataSetChanged();
                    //判断当前网络状态，网络未连接，停止刷新；网络连接，从头获取所有信息
                    if (isNetworkConnected(RecordsOfConsumptionActivity.this) != true) {
                        ToastUtils.show(getResources().getString(R.string.network_fail));
                        rocSwipe.finishRefresh();
                    } else {
                        // The request runs in the background, so the indicator stops and the
                        // completion toast shows as soon as the request is sent. The rows appear
                        // later, when onResponse appends them.
                        getAppConsumeListData(String.valueOf(page));
                        rocSwipe.finishRefresh();
                        Toast.makeText(RecordsOfConsumptionActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 2000);
        }

        @Override
        public void loadMore() {
            // Example: with count 3 and page 1, two pulls fetch pages 2 and 3. At page 3 a pull
            // only stops the indicator, after the same 2000 ms delay.
            if (page < count) {
                rocLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNetworkConnected(RecordsOfConsumptionActivity.this) != true) {
                            ToastUtils.show(getResources().getString(R.string.network_fail));
                            rocSwipe.finishLoadMore();
                        } else {
                            // The page number goes up before the request. onError steps it back if
                            // that request fails.
                            page++;
                            getAppConsumeListData(String.valueOf(page));
                            rocSwipe.finishLoadMore();
                            Toast.makeText(RecordsOfConsumptionActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 2000);
            } else {
                rocLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rocSwipe.finishLoadMore();
                        Toast.makeText(RecordsOfConsumptionActivity.this, getResources().getString(R.string.completed), Toast.LENGTH_SHORT).show();
                    }
                }, 2000);
            }
        }
    };

    // 从服务器得到app消费记录数据
    private void getAppConsumeListData(String page) {
        // The language comes from shared preferences, falls back to an empty string and is sent as
        // overseasId.
        String language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");//获取当前语言
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserCacheDataUtils.getData(this, "id"));
        params.put("page", page);
        params.put("overseasId", language);
        // All parameters travel as one JSON "body" parameter that CJSON builds under the action
        // name AppConsumeList.
        GetRequest stringRequest = (GetRequest) OkHttpUtils.get("https://api.example/appChiantEntrance.do")
                .params("body", CJSON.toJSONS("AppConsumeList", params));
        stringRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // Any failure while unwrapping or parsing lands in the catch and is only printed.
                // Examples are a missing code or a page count that is not a number.
                try {
                    String content = CJSON.getContent(s);
                    RecordOfConsumptionBean result = new Gson().fromJson(content, RecordOfConsumptionBean.class);
                    Logs.e("AppConsumeList", content);
                    if (result != null) {
                        // Code -1 carries a page of rows. The rows are appended after earlier
                        // pages, count is updated for loadMore and setAdapter returns the list to
                        // normal mode. Code 1 shows the no-record view, and other codes change
                        // nothing.
                        if (result.getCode().equals("-1")) {
                            list = result.getBody();
                            count = Integer.parseInt(result.getPageCount());
                            listAll.addAll(list);
                            setAdapter();
                            noRecordContent.setVisibility(View.GONE);
                        } else if (result.getCode().equals("1")) {
                            //暂无记录
                            noRecordContent.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // A failed page is asked for again by the next load more.
                if (Integer.parseInt(page) > 1) {
                    RecordsOfConsumptionActivity.this.page = Integer.parseInt(page) - 1;
                }
                Logs.e(TAG, getResources().getString(R.string.network_fail));
                // The no-record view is shown for any request error.
                noRecordContent.setVisibility(View.VISIBLE);
            }
        });
    }

    //isNetworkConnected方法用来判断当前网络是否连接
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
