/*
 * Holds update details: an integer version code, a version name, a download URL, a state flag and
 * a content text, each with a plain getter and setter. Nothing here compares versionCode with the
 * running app or acts on state.
 */
package hzy.app.networklibrary.basbean;

public class UpgradeInfoBean extends BaseDataBean {
    /**
     * versionCode is an int that stays 0 until set, so a missing value reads as version 0.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private int state;//1强制更新 0不强制
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
