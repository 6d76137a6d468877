// Stand-in for ShareSDK, a third-party sign-in and share service (cn.sharesdk.*): written from the app's calls.
package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform: its name, under which ShareSDK.getPlatform hands it out.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
