/*
 * Reacts to the expand/collapse button of a post's ExpandTextView: it records the new state in
 * info.isExpand and, when the post mentions users, rebuilds the shown text through
 * AppUtil.putStrMultiAte.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.expandtextview.ExpandTextView
import prilenix.hzy.wukong.R

class MainExpandListener(
		private val itemView: View,
		private val owner: ShequMainAdapter,
		private val info: DataInfoBean,
		private val position: Int,
) : ExpandTextView.OnButtonClickListener {

	override fun onButtonClick(isExpand: Boolean) {
		LogUtil.show("===isExpand:" + isExpand + "========", "isExpand")
		info.isExpand = isExpand
		if (info.atInfo.isNotEmpty()) {
			val atList = arrayListOf<String>()
			val uidList = arrayListOf<Int>()
			// Builds two parallel arrays in the same order, one "@nickname" and one userId per
			// mention, so index i in each refers to the same user.
			for (at in info.atInfo) {
				atList.add("@" + at.userInfo.nickname)
				uidList.add(at.userInfo.userId)
			}
			// The view's current text is passed in and then replaced by the result, so the mention
			// handling is applied after each expand or collapse.
			itemView.findViewById<ExpandTextView>(R.id.content_text).text = AppUtil.putStrMultiAte(itemView.findViewById<ExpandTextView>(R.id.content_text), owner.fragment.mContext, atList.toTypedArray(), uidList.toTypedArray()
					, itemView.findViewById<ExpandTextView>(R.id.content_text).text, owner.eventType, R.color.main_color)
		}
	}

	/**
	 * Tag clicks are ignored.
	 */
	override fun onClickTag(which: Int, download: String?) {
	}
}
