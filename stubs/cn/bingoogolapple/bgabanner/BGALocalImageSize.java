// Stand-in for BGABanner's (cn.bingoogolapple.bgabanner; the served build is a support-library one
// without this class) local image size bounds: local banner images are decoded no larger than the
// max size.
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    final int maxWidth;
    final int maxHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
