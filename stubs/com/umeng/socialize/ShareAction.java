// Stand-in for Umeng share's ShareAction (com.umeng.socialize, not served): sends the media's text
// (title, description, url) to the platform's app; the answer comes back through UMShareAPI.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text = "";
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        text = web.toText();
        return this;
    }

    public ShareAction withMedia(UMVideo video) {
        text = video.toText();
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        text = image.toText();
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        UMShareAPI.get(activity).share(activity, platform, text, callback);
    }
}
