/*
 * Runnable that finds the first list item whose postId equals the event's operateId, copies the
 * event result's collectNum into its commentNum, then posts a "refreshCommentNum" partial refresh
 * of every row to the UI thread.
 */
package prilenix.hzy.wukong.shequ

import hzy.app.networklibrary.basbean.AdapterRefreshEvent

// 消息评论数量变化
class EventInfoTask(private val fragment: ShequListFragment, private val event: AdapterRefreshEvent) : Runnable {
	override fun run() {
		val size = fragment.mList.size
		var index = 0
		while (index < size) {
			val itemInfo = fragment.mList[index]
			if (itemInfo.postId != event.operateId) {
				index++;continue
			}
			itemInfo.commentNum = event.resultBean.collectNum
			fragment.mContext.runOnUiThread(
					object : Runnable {
						override fun run() {
							fragment.mAdapter?.notifyItemRangeChanged(0, fragment.mList.size, "refreshCommentNum")
						}
					}
			)
			// Only the first matching item is updated; later items with the same postId keep their
			// old count.
			break
		}
	}
}
