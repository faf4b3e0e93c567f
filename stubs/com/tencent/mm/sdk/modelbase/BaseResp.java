// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not rebuilt: WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 success, -1 failure, -2 cancelled. */
    public int errCode;
    public String transaction;

    /** The kind of answer; 5 is a pay answer. */
    public abstract int getType();
}
