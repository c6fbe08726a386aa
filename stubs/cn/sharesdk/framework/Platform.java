// Stand-in for the ShareSDK social service (cn.sharesdk), which no registry serves: a platform
// is only its name here, since no platform client is on this device.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** What is shared; a customize callback may change it before the platform gets it. */
    public static class ShareParams {
        final HashMap<String, Object> values;

        public ShareParams(HashMap<String, Object> values) {
            this.values = new HashMap<String, Object>(values);
        }

        public void setText(String text) { values.put("text", text); }

        public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }

        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }

        public void setShareType(int shareType) { values.put("shareType", shareType); }

        public void setWxUserName(String wxUserName) { values.put("wxUserName", wxUserName); }

        public void setWxPath(String wxPath) { values.put("wxPath", wxPath); }
    }
}
