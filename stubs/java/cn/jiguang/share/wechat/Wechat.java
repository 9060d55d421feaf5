// Stand-in for JiGuang share (not served by any registry): the WeChat friends platform, by name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
