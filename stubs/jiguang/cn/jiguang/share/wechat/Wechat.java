// Stand-in for the JiGuang share SDK's WeChat platform (SDK not served): its platform name.
package cn.jiguang.share.wechat;

public final class Wechat {
    public static final String Name = "Wechat";

    private Wechat() {}
}
