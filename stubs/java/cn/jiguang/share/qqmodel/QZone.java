// Stand-in for JiGuang share (not served by any registry): the QZone platform, by name.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
