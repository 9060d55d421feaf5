// Stand-in for JiGuang share (not served by any registry): the QQ friends platform, by name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
