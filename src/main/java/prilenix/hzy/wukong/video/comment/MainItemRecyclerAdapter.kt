/*
 * Adapter for the replies under one comment. Each row shows an avatar sized to maxWidth1, the
 * nickname, the content and a relative time. Tapping the avatar opens the author's profile. A row
 * tap or long press calls back into the owning CommentListFragment to reply or to offer
 * operations.
 */
package prilenix.hzy.wukong.video.comment

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.mine.UserInfoActivity

/**
 * 一条评论下的回复列表
 */
class MainItemRecyclerAdapter(
    private val fragment: CommentListFragment,
    private val list: ArrayList<DataInfoBean>,
    maxWidth: Int,
    private val maxWidth1: Int,
    eventType: String,
    layoutRes: Int,
    data: ArrayList<DataInfoBean>,
) : BaseRecyclerAdapter<DataInfoBean>(layoutRes, data) {

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are bound from list, not from the data handed to the base adapter, so list must
        // hold an entry for every position bound.
        val info = list[position]
        val itemView = holder.itemView
        val headerIconImg = itemView.findViewById<CircleImageView>(R.id.header_icon_img)
        // Square avatar of side maxWidth1; if the view has no layout params yet, none are set.
        headerIconImg.layoutParams = headerIconImg.layoutParams?.apply {
            width = maxWidth1
            height = maxWidth1
        }
        headerIconImg.setCircleImageUrl(info.headIcon)
        headerIconImg.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UserInfoActivity.newInstance(fragment.mContext, info.userId)
        }
        itemView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
        itemView.findViewById<TextViewApp>(R.id.content_text).text = info.content
        itemView.findViewById<TextViewApp>(R.id.time_text).text = toSumTime(timToLong(info.createTime))
        itemView.setOnClickListener { fragment.reply(info) }
        itemView.setOnLongClickListener {
            fragment.onLongClickOperate(info, true)
            // Consuming the long press keeps the row's click listener from also firing.
            true
        }
    }
}
