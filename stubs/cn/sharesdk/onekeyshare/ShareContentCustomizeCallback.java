// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: lets the
// caller adjust what is shared to one platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
