// Stand-in for Umeng share's (com.umeng.socialize, not served) image: a url, a drawable resource
// or a bitmap, with an optional thumbnail. Only a url image reaches the sharing app (as text).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
    }

    public void setThumb(UMImage thumb) {
    }

    public String toText() {
        return url == null ? "" : url;
    }
}
