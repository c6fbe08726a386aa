// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: the name of
// the platform, as OnekeyShare.setPlatform and Platform.getName use it.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
