// Stand-in for ShareSDK, a third-party sign-in and share service (cn.sharesdk.*): written from the app's calls.
package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone platform: its name, under which ShareSDK.getPlatform hands it out.
 */
public class QZone {

    public static final String NAME = "QZone";
}
