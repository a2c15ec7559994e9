/*
 * Click handler that opens the comment list dialog for the item's post, passing post id, author
 * id, current comment count and the adapter's eventType, unless AppUtil.isFastClick rejects the
 * click.
 */
package prilenix.hzy.wukong.shequ

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.video.comment.CommentListDialogFragment

class MainCommentClickListener(
		private val owner: ShequMainAdapter,
		private val info: DataInfoBean,
		private val position: Int,
) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (AppUtil.isFastClick()) {
			return
		}
		CommentListDialogFragment.newInstance(info.postId, info.userId, info.commentNum, owner.eventType, 0)
				.show(owner.fragment.mContext.supportFragmentManager, CommentListDialogFragment::class.java.name)
	}
}
