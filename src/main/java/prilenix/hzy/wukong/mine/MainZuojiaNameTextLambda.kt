/*
 * Function object that looks up name_text_zuojia as a TextViewApp in the given view each time it
 * is invoked.
 */
package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * 坐驾名称
 */
internal class MainZuojiaNameTextLambda(private val thisWith: View) : () -> TextViewApp {
    override fun invoke(): TextViewApp {
        return thisWith.findViewById(R.id.name_text_zuojia)
    }
}
