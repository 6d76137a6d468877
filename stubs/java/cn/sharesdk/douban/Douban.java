// Stand-in for ShareSDK, a third-party sign-in and share service (cn.sharesdk.*): written from the app's calls.
package cn.sharesdk.douban;

/**
 * Stand-in for ShareSDK's Douban platform: its name, under which ShareSDK.getPlatform hands it out.
 */
public class Douban {

    public static final String NAME = "Douban";
}
