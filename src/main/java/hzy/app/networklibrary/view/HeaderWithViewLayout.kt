/*
 * Wraps a CircleImageView that fills the frame and loads avatars into it with Glide. setHeadIcon
 * uses avatar_default_2 as both the placeholder and the error image, so the default avatar shows
 * while loading, when loading fails, and when the url is null.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import hzy.app.networklibrary.R

/**
 * 头像布局
 */
class HeaderWithViewLayout(mContext: Context, attributeSet: AttributeSet? = null) : FrameLayout(mContext, attributeSet) {

    private val headIconImg = CircleImageView(mContext)

    init {
        addView(headIconImg, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setHeadIcon(url: String?) {
        val options = RequestOptions()
            .placeholder(R.drawable.avatar_default_2)
            .error(R.drawable.avatar_default_2)
        Glide.with(headIconImg).load(url).apply(options).into(headIconImg)
    }
}
