/*
 * Holds one media entry for a photo or video list: a photo path, a video path, a video flag and an
 * integer duration, each read and written through plain accessors with no checks.
 */
package hzy.app.networklibrary.basbean;

public class PhotoListBean extends BaseDataBean {
    private String photoPath;
    private String videoPath;
    /**
     * The field is named isVideo but is read through isVideo() and written through setVideo().
     */
    private boolean isVideo;
    private int duration;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
