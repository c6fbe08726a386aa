// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: the name of
// the platform, as OnekeyShare.setPlatform and Platform.getName use it.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
