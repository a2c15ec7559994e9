/*
 * Subclasses ConstraintLayout without adding behavior, passing the context and attributes to the
 * parent constructor.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class AutoConstraintLayout(mContext: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(mContext, attributeSet)
