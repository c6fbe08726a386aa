// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves. No platform
// client is on this device, so show() lets the customize callback fill the params and then
// reports the share to the listener as failed.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import java.util.HashMap;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform = "";
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() { params.put("disableSSO", true); }

    public void setText(String text) { params.put("text", text); }

    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }

    public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }

    public void setTitle(String title) { params.put("title", title); }

    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }

    public void setUrl(String url) { params.put("url", url); }

    public void setComment(String comment) { params.put("comment", comment); }

    public void setSite(String site) { params.put("site", site); }

    public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }

    public void setVenueName(String venueName) { params.put("venueName", venueName); }

    public void setVenueDescription(String venueDescription) { params.put("venueDescription", venueDescription); }

    public void setSilent(boolean silent) { params.put("silent", silent); }

    /** The one platform to share to; without it the user would pick one, and the name stays "". */
    public void setPlatform(String platform) { this.platform = platform; }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(Context context) {
        Platform target = new Platform(platform);
        Platform.ShareParams shareParams = new Platform.ShareParams(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, shareParams);
        }
        if (callback != null) {
            callback.onError(target, ACTION_SHARE,
                    new IllegalStateException("no client for the share platform \"" + platform + "\" on this device"));
        }
    }
}
