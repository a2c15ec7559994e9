package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * 通用EditText
 */
open class EditTextApp(mContext: Context, attributeSet: AttributeSet? = null) : EditText(mContext, attributeSet)
