package prilenix.hzy.wukong.mine

import android.view.View
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Ref

/**
 * Keeps the bind call's arguments; each invoke locates the text view by its id.
 */
internal class BindOtherTextLookup(
  private val view: View,
  private val adapter: Any,
  private val payloads: List<Any>,
  private val info: PersonInfoBean,
  private val isViewAttachLoad: Ref.BooleanRef
) : (() -> TextViewApp) {
  override fun invoke(): TextViewApp = view.findViewById(prilenix.hzy.wukong.R.id.chenghao_tip_img_text)
}
