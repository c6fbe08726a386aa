// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: the name of
// the platform, as OnekeyShare.setPlatform and Platform.getName use it.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
