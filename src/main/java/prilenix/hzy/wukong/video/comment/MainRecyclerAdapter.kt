/*
 * Binds one top-level comment row and its nested reply list. The avatar is sized to maxWidth and
 * opens the user's profile, a tap on the row replies, and a long press opens operations through
 * the fragment. Replies go into an inner RecyclerView that the fragment sets up. The reply-toggle
 * label depends on info.commentLoadingType. Tapping that label marks the comment as loading and
 * asks the fragment for a page of replies.
 */
package prilenix.hzy.wukong.video.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import kotlin.jvm.internal.Ref

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.mine.UserInfoActivity

/**
 * 评论列表：每条评论带它的回复列表，回复按页展开/收起
 */
class MainRecyclerAdapter(
    private val fragment: CommentListFragment,
    private val list: ArrayList<DataInfoBean>,
    private val adapterRef: Ref.ObjectRef<BaseRecyclerAdapter<DataInfoBean>>,
    private val maxWidth: Int,
    layoutRes: Int,
    data: ArrayList<DataInfoBean>,
) : BaseRecyclerAdapter<DataInfoBean>(layoutRes, data) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads from the constructor's list rather than the base adapter's data, so position must
        // be valid for list.
        val info = list[position]
        val itemView = holder.itemView
        val headerIconImg = itemView.findViewById<CircleImageView>(R.id.header_icon_img)
        // If the view has no layout params, null is assigned back and the avatar keeps its size.
        headerIconImg.layoutParams = headerIconImg.layoutParams?.apply {
            width = maxWidth
            height = maxWidth
        }
        headerIconImg.setCircleImageUrl(info.headIcon)
        headerIconImg.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(fragment.mContext, info.userId)
        }
        itemView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
        itemView.findViewById<TextViewApp>(R.id.content_text).text = info.content
        itemView.findViewById<TextViewApp>(R.id.time_text).text = toSumTime(timToLong(info.createTime))
        // Any non-zero isTop counts as pinned.
        itemView.findViewById<View>(R.id.zhiding_tip_text).visibility = if (info.isTop != 0) View.VISIBLE else View.GONE
        itemView.setOnClickListener { fragment.reply(info) }
        itemView.setOnLongClickListener {
            fragment.onLongClickOperate(info, false)
            true
        }

        val recyclerViewReply = itemView.findViewById<RecyclerView>(R.id.recycler_view_reply)
        recyclerViewReply.visibility = if (info.commentList.isEmpty()) View.GONE else View.VISIBLE
        // The string key is the hash code of the adapter in adapterRef, so adapterRef.element must
        // already be assigned when rows bind.
        fragment.initMainItemRecyclerAdapter(recyclerViewReply, info.commentList, info, adapterRef.element.hashCode().toString())

        val moreText = itemView.findViewById<TextViewApp>(R.id.more_reply_text)
        // For example, childCount 12 with 3 loaded replies gives restNum 9 and the label "展开9条回复".
        // A restNum of zero or less hides the label.
        val restNum = info.childCount - info.commentList.size
        when (info.commentLoadingType) {
            CommentListFragment.COMMENT_LOADING_TYPE_SHOUQI -> {
                moreText.visibility = View.VISIBLE
                moreText.text = "收起"
            }
            CommentListFragment.COMMENT_LOADING_TYPE_GENGDUO -> {
                moreText.visibility = View.VISIBLE
                moreText.text = "展开更多回复"
            }
            else -> {
                moreText.visibility = if (restNum > 0) View.VISIBLE else View.GONE
                moreText.text = "展开${restNum}条回复"
            }
        }
        moreText.setOnClickListener {
            // isLoading blocks repeat requests while one is pending. This method only sets the
            // flag and never clears it.
            if (AppUtil.isFastClick() || info.isLoading) return@setOnClickListener
            info.setLoading(true)
            // 收起时重新取第一页
            if (info.commentLoadingType == CommentListFragment.COMMENT_LOADING_TYPE_SHOUQI || info.pageNum < 1) {
                // A pageNum below 1, such as 0, is also normalised to the first page. Otherwise
                // the current pageNum is passed on unchanged.
                info.pageNum = 1
            }
            fragment.requestReplyList(info.commentId, info)
        }
    }
}
