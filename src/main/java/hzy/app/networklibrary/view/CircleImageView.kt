package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet

/**
 * 圆形头像
 */
class CircleImageView(mContext: Context, attributeSet: AttributeSet? = null) :
    de.hdodenhof.circleimageview.CircleImageView(mContext, attributeSet)
