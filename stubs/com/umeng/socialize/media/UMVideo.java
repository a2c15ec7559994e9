// Stand-in for Umeng share's (com.umeng.socialize, not served) video: url, title and description.
package com.umeng.socialize.media;

public class UMVideo {
    final String url;
    String title;
    String description;

    public UMVideo(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }

    public String toText() {
        return UMWeb.join(title, description, url);
    }
}
