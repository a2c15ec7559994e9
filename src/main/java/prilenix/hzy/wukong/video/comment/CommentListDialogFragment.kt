/*
 * Bottom dialog that stores a post's ids, comment count, event type and target comment id as
 * arguments. In initView it passes them to a CommentListFragment, added into fragment_view with
 * isShowComment set.
 */
package prilenix.hzy.wukong.video.comment

import android.os.Bundle
import android.view.View

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

/**
 * 底部弹出的帖子评论列表，内容是带评论输入栏的 CommentListFragment
 */
class CommentListDialogFragment : MyBaseBottomDialog2() {

    companion object {
        fun newInstance(objectId: Int, userId: Int, commentNum: Int, eventType: String, commentId: Int): CommentListDialogFragment {
            val fragment = CommentListDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("userId", userId)
            bundle.putInt("commentNum", commentNum)
            bundle.putString("eventType", eventType)
            bundle.putInt("commentId", commentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.comment_fragment_dialog_comment_list

    override fun initView(view: View) {
        // Without arguments, every id and count reads as 0 and the event type as an empty string.
        val args = arguments ?: Bundle()
        val fragment = CommentListFragment.newInstance(
            args.getString("eventType") ?: "", args.getInt("objectId"), args.getInt("userId"),
            args.getInt("commentNum"), args.getInt("commentId"), isShowComment = true
        )
        // Runs at once rather than queued, so the child exists when initView returns; tagged with
        // its class name for lookup and not throwing after state is saved.
        childFragmentManager.beginTransaction().add(R.id.fragment_view, fragment, CommentListFragment::class.java.name).commitNowAllowingStateLoss()
    }
}
