/*
 * Returns the dianji_shangmai_tip_text_jiazu TextViewApp from a MaiweiViewLayout on each invoke,
 * packaged as a zero-argument Function0 so a caller can hold the lookup as a value.
 */
package prilenix.hzy.wukong.chatroom

import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import prilenix.hzy.wukong.R

internal class JiazuDianjiShangmaiTipTextLookup(private val layout: MaiweiViewLayout) : Lambda<TextViewApp>(0), Function0<TextViewApp> {
    override fun invoke(): TextViewApp {
        return layout.findViewById(R.id.dianji_shangmai_tip_text_jiazu)
    }
}
