package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Lambda
import prilenix.hzy.wukong.R

internal class OnAttachedBaishiShoutuTextLambda(val thisWith: View) : Lambda<TextViewApp?>(0), Function0<TextViewApp?> {
    override fun invoke(): TextViewApp? {
        // Same id as OnBindWithBaishiShoutuTextLambda; null if thisWith lacks it.
        return thisWith.findViewById<TextViewApp>(R.id.baishi_shoutu_text)
    }

}
