// Stand-in for ShareSDK's WeChat app-extend object (cn.sharesdk.wechat.utils), which is not rebuilt.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
