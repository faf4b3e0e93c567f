/*
 * Shows four order counts for the signed-in agent and a button whose label and target depend on
 * the cached user type. onCreate reads user_type and user_qr_type, sets the label and, when both
 * are present, requests the counts. The network callback stores the counts in four string fields
 * and posts message 1, and the handler copies those fields into the text views. onViewClicked
 * repeats the same type checks to pick the next screen.
 */
package com.qr.shandao.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.shandao.R;
import com.qr.shandao.utils.CJSON;
import com.qr.shandao.utils.FastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AgentManagementActivity extends BaseFragmentActivity {
    private static final String TAG = "AgentManagement";
    @Bind(R.id.agent_back)
    ImageView agentBack;
    @Bind(R.id.agent_sum)
    TextView agentSum;
    @Bind(R.id.agent_completed)
    TextView agentCompleted;
    @Bind(R.id.agent_unfulfilled_order)
    TextView agentUnfulfilledOrder;
    @Bind(R.id.agent_today)
    TextView agentToday;
    @Bind(R.id.agent_managent_btn)
    TextView agentManagentBtn;
    /**
     * These four are written by the response callback before message 1 is posted and read by the
     * handler; a response that fails partway posts no message, so the views are not updated from
     * it.
     */
    private String allOrderList;
    private String failAllOrderList;
    private String successAllOrderList;
    private String todayAllOrderList;
    private String userType;
    private String userQrType;
    /**
     * Created in a field initializer, so it is tied to the thread that constructs the activity and
     * runs the setText calls there; only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                agentSum.setText(allOrderList);
                agentCompleted.setText(successAllOrderList);
                agentToday.setText(todayAllOrderList);
                agentUnfulfilledOrder.setText(failAllOrderList);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_management);
        ButterKnife.bind(this);
        SharedPreferences msharedPreferences = getSharedPreferences("getuser_phone",
                Context.MODE_PRIVATE);
        userType = msharedPreferences.getString("user_type", "");
        userQrType = msharedPreferences.getString("user_qr_type", "");
        // getString defaults to an empty string, so a missing preference skips both the label
        // change and the request, and the counts keep their layout text.
        if ((!userType.equals("")) && (!userQrType.equals(""))) {

            if (userType.equals("1")) {
                agentManagentBtn.setText("二级代理商管理");
            } else if ((userType.equals("2")) && (userQrType.equals("1"))) {
                agentManagentBtn.setText("查看详情");
            }
            getAppAgentOrderData();
        }

    }



    @OnClick({R.id.agent_back, R.id.agent_managent_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_back:
                finish();
                break;
            case R.id.agent_managent_btn:
                // Navigation runs only when FastUtils.isFastClick() returns true, on top of the
                // binder's own debouncing.
                if (FastUtils.isFastClick()) {

                    if (userType.equals("1")) {
                        agentManagentBtn.setText("二级代理商管理");
                        startActivity(new Intent(AgentManagementActivity.this, AgentListActivity.class));

                    } else if ((userType.equals("2") && (userQrType.equals("1")))) {
                        agentManagentBtn.setText("查看详情");
                        Intent intent = new Intent(AgentManagementActivity.this, OrderListActivity.class);
                        // For this user type OrderListActivity receives agentCode 1 and an empty
                        // agentName.
                        intent.putExtra("agentCode", "1");
                        intent.putExtra("agentName", "");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private void getAppAgentOrderData() {

        SharedPreferences preferences = getSharedPreferences("language",
                MODE_PRIVATE);
        // The stored language preference is sent as overseasId; it is empty when never set.
        String countryID = preferences.getString("language", "");//国家国别ID
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userId",
                UserCacheDataUtils.getData(AgentManagementActivity.this, "id"));
        bodyMap.put("overseasId", countryID);
        // CJSON.toJSONS builds the request payload from the command name AppAgentOrder and the
        // map, and the result travels as the body query parameter of a GET.
        String json = CJSON.toJSONS("AppAgentOrder", bodyMap);

        OkHttpUtils.get("https://api.service.example/appChiantEntrance.do")//请求地址
                .params("body", json)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s,
                                           Request request, @Nullable Response response) {
                        try {
                            String str = CJSON.getContent(s);
                            Log.e(TAG + "Agent:", str);
                            JSONObject jsonObjectall = new JSONObject(str);
                            // The envelope's body field is read as a string and parsed again into
                            // its own object.
                            JSONObject jsonObject1 = new JSONObject(jsonObjectall.getString("body"));
                            // org.json getInt accepts numbers and numeric strings, so
                            // {"allOrderList":12} gives "12"; a missing or non-numeric count
                            // throws, the catch below prints it and no message is sent.
                            allOrderList = String.valueOf(jsonObject1.getInt("allOrderList"));
                            failAllOrderList = String.valueOf(jsonObject1.getInt("failAllOrderList"));
                            successAllOrderList = String.valueOf(jsonObject1.getInt("successAllOrderList"));
                            todayAllOrderList = String.valueOf(jsonObject1.getInt("todayAllOrderList"));
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call,
                                        @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A failed request only logs; the counts stay as they were.
                        Log.e(TAG, getResources().getString(R.string.network_fail));
                    }
                });

    }
}
