// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not rebuilt: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
