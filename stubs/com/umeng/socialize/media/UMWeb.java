// Stand-in for Umeng share's (com.umeng.socialize, not served) web page: url, title and
// description.
package com.umeng.socialize.media;

public class UMWeb {
    final String url;
    String title;
    String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The thumbnail is ignored here, unlike Umeng's UMWeb, which shows it with the shared link.
     */
    public void setThumb(UMImage thumb) {
    }

    public String toText() {
        return join(title, description, url);
    }

    static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (text.length() > 0) text.append('\n');
            text.append(part);
        }
        return text.toString();
    }
}
