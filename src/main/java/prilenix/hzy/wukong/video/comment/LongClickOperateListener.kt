/*
 * Turns the action code chosen in the comment operation dialog into work on one comment. Pin
 * status is flipped locally and then sent to the fragment. Delete first asks for confirmation and
 * only then calls the fragment's delete request. Copy puts the comment text on the clipboard, and
 * any other code does nothing.
 */
package prilenix.hzy.wukong.video.comment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class LongClickOperateListener(private val fragment: CommentListFragment, private val data: DataInfoBean, private val isReply: Boolean) : MyBaseBottomDialog2.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        when (type) {
            OperateDialogFragment.ZHIDING -> {
                // Any nonzero isTop counts as pinned and becomes 0, and 0 becomes 1; for example,
                // 2 becomes 0. The bean is changed before the request is made.
                if (data.isTop != 0)
                    data.isTop = 0
                else
                    data.isTop = 1
                fragment.requestZhidingeData(data.commentId, data.isTop)
            }
            OperateDialogFragment.DELETE -> {
                // Nothing is deleted unless the user confirms in this tip dialog; isReply is
                // passed along unchanged.
                val dialog = AppTipDialogFragment.newInstance("确定删除该评论吗？")
                dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                    override fun onConfirmClick() {
                        fragment.requestDeleteData(data.commentId, isReply)
                    }
                }
                dialog.show(fragment.mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
            OperateDialogFragment.FUZHI -> AppUtil.copy(fragment.mContext, data.content, fragment.getString(R.string.yifuzhi_str))
        }
    }
}
