// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: the name of
// the platform, as OnekeyShare.setPlatform and Platform.getName use it.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
