// Stand-in for the JiGuang share SDK's BaseResponseInfo (SDK not served): the data of a completed
// authorize; never produced here, as no sign-in completes.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
}
