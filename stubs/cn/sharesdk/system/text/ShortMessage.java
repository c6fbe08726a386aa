// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: the name of
// the platform, as OnekeyShare.setPlatform and Platform.getName use it.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
