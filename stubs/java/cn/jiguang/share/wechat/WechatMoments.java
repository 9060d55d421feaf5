// Stand-in for JiGuang share (not served by any registry): the WeChat Moments platform, by name.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
