package com.qr.shandao.bean;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus ("9000" is paid) and result.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
