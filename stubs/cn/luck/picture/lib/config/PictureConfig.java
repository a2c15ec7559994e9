// Stand-in for PictureSelector's (cn.luck.picture.lib, not served under this package) constants.
package cn.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
