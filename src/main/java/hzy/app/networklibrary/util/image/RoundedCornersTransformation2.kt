/*
 * Wraps the library's rounded corners transformation with its own smaller corner enum, mapped to
 * the library's enum by constant name.
 */
package hzy.app.networklibrary.util.image

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 圆角变换，[cornerType]为需要圆角的位置
 */
class RoundedCornersTransformation2(radius: Int, margin: Int, cornerType: CornerType = CornerType.ALL) :
    RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.valueOf(cornerType.name)) {

    /**
     * Each name must exist in the library's enum, or valueOf throws IllegalArgumentException.
     */
    enum class CornerType { ALL, TOP, BOTTOM, LEFT }
}
