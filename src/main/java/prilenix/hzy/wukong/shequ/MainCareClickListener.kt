/*
 * Click handler for a feed row's follow button: it ignores rapid repeat clicks, sends a follow
 * request for the item's author through requestCareUser, then hides the row's guanzhu_text view.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.requestCareUser

class MainCareClickListener(
		private val itemView: View,
		private val owner: ShequMainAdapter,
		private val info: DataInfoBean,
		private val position: Int,
) : View.OnClickListener {
	override fun onClick(v: View) {
		if (AppUtil.isFastClick()) {
			return
		}
		// mContext is cast to BaseView, so a context that does not implement it throws
		// ClassCastException here.
		requestCareUser(owner.fragment.mContext, owner.fragment.mContext as BaseView, info, 0, info.userId, itemView.findViewById(R.id.guanzhu_text), "")
		itemView.findViewById<TextViewApp>(R.id.guanzhu_text).visibility = View.GONE
	}
}
