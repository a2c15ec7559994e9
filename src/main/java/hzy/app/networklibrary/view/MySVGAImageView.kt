package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet

import com.opensource.svgaplayer.SVGAImageView

/**
 * svga动画控件
 */
class MySVGAImageView(mContext: Context, attributeSet: AttributeSet? = null) : SVGAImageView(mContext, attributeSet)
