// Stand-in for the Alipay SDK (com.alipay.sdk), which is not rebuilt. There is no Alipay here: every
// order is answered as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus "4000": not paid ("9000" would be paid). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单未支付");
        return result;
    }
}
