// Stand-in for PictureSelector's (cn.luck.picture.lib, not served under this package) picked item:
// the file path and its MIME type; this picker neither crops nor compresses.
package cn.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String pictureType = "";

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public String getCompressPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public boolean isCut() {
        return false;
    }
}
