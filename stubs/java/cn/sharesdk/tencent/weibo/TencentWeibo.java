// Stand-in for ShareSDK, a third-party sign-in and share service (cn.sharesdk.*): written from the app's calls.
package cn.sharesdk.tencent.weibo;

/**
 * Stand-in for ShareSDK's TencentWeibo platform: its name, under which ShareSDK.getPlatform hands it out.
 */
public class TencentWeibo {

    public static final String NAME = "TencentWeibo";
}
