/*
 * AppCompat Toolbar subclass that adds no behaviour of its own.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

class MyToolbar(mContext: Context, attributeSet: AttributeSet? = null) : Toolbar(mContext, attributeSet)
