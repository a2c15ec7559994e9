/*
 * Carries a video path, a thumbnail path and an integer duration as plain fields with getters and
 * setters; the strings stay null and duration stays 0 until set.
 */
package hzy.app.networklibrary.basbean;

public class VideoEventBean {
    private String path;
    private String thumbPath;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
