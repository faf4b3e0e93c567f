package com.qr.shandao.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.R;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.EncryptionUtiles;
import com.qr.shandao.utils.HttpGetDataUtils;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.Logs;
import com.qr.shandao.utils.ToastUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNicknameActivity extends BaseFragmentActivity {
    private String trim_nicheng;
    InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^\\u0000-\\uFFFF]");//屏蔽表情
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher m = pattern.matcher(source);
            if (m.find()) {
                ToastUtils.show(getResources().getString(R.string.np_input_emoil));
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);

        TextView center_updatenichen_sure_tv = (TextView) findViewById(R.id.center_updatenichen_sure_tv);
        final EditText center_uptatenichen_tv = (EditText) findViewById(R.id.center_updatenichen_tv);
        center_uptatenichen_tv.setFilters(new InputFilter[]{inputFilter});
        ImageView update_name_iv = (ImageView) findViewById(R.id.update_name_iv);
        //------------------------------返回结束当前页面------------------------------------
        update_name_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //-------------------------------------确定-------------------------------------
        center_updatenichen_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //输入的昵称
                trim_nicheng = center_uptatenichen_tv.getText().toString().trim();
                //本地存储的用户id
                if (UserCacheDataUtils.getData(ModifyNicknameActivity.this, "id") == null) {
                    ToastUtils.show(getResources().getString(R.string.network_no));
                    return;
                }
                if (!TextUtils.isEmpty(trim_nicheng) && !TextUtils.isEmpty(UserCacheDataUtils.getData(ModifyNicknameActivity.this, "id"))) {
                    updateNiChen(UserCacheDataUtils.getData(ModifyNicknameActivity.this, "id"), trim_nicheng);
                } else {
                    ToastUtils.show(getResources().getString(R.string.input_name));
                }
            }
        });
    }

    //-----------------------修改昵称---------------------------------
    private void updateNiChen(String id, final String restrim_nicheng) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> req_params = new HashMap<>();
        Map<String, Object> map_send_json = new HashMap<>();
        map.put("userId", id);
        map.put("userName", restrim_nicheng);
        map.put("phone", AppConfig.getInstance().getphone());
        map.put("versId", "1.7");
        String language = getSharedPreferences("language", MODE_PRIVATE).getString("language", "");
        switch (language) {
            case "zh"://中文
                map.put("overseasId", "zh");
                break;
            case "zh-hant"://繁体
                map.put("overseasId", "zh-hant");
                break;
            case "en"://英文
                map.put("overseasId", "en");
                break;
            case "ko"://韩文
                map.put("overseasId", "ko");
                break;
            case "es"://西班牙文
                map.put("overseasId", "es");
                break;
        }
        req_params.put("params", map);
        req_params.put("data_type", "App1022");
        map_send_json.put("req_data", req_params);
        map_send_json.put("uuid", UUID.randomUUID().toString());
        String string = JSONObject.toJSONString(map_send_json);
        Log.e("打印修改昵称map字符串：", string);
        String encryptString = null;
        try {
            encryptString = EncryptionUtiles.encrypt(string, "APP_KEY_PLACEHOLDER");
            Log.e("打印修改昵称encryptString字符串：", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalUrl = "https://gateway.example/appEntrance.do?body=" + encryptString;
        Log.e("打印修改昵称finalUrl字符串：", finalUrl);
        requestData(finalUrl, restrim_nicheng);
    }

    private void requestData(final String finalUrl, final String restrim_nicheng) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = HttpUtils.httpGet(finalUrl);
                String encryptString = null;
                try {
                    encryptString = EncryptionUtiles.decrypt(json, "APP_KEY_PLACEHOLDER");
                    Logs.e("打印返回修改昵称记录数据测试：", encryptString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                json = encryptString;
                final JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject == null) {
                    ToastUtils.show(getResources().getString(R.string.request_network_fail));
                    return;
                }
                if (jsonObject.getString("code").equals("-1")) {
                    Logs.e("打印获取修改昵称记录：", "获取修改昵称记录成功！！");
                    ToastUtils.show(getResources().getString(R.string.up_name_sucess));
                    getSharedPreferences("xgnc", MODE_PRIVATE).edit().putString("xgnc", restrim_nicheng).commit();
                    HttpGetDataUtils.CenterHome(ModifyNicknameActivity.this);
                    finish();
                } else {
                    ToastUtils.show(jsonObject.getString("msg"));
                }
            }
        }).start();
    }
}
