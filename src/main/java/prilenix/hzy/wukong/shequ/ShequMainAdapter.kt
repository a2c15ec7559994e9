/*
 * Binds each community post row from a DataInfoBean, including the avatar, the badges, the follow
 * button, the photo grid, the collapsible text with @-mentions, the counts, the time and the
 * delete entry. Every lookup by position reads this adapter's own list, not list1 handed to the
 * base class, so both must hold the same items in the same order. Partial binds through payloads
 * refresh only the comment count or the title SVGA view. onViewAttachedToWindow re-runs the SVGA
 * setup each time a row reappears. Visibility for that setup comes from the fragment's
 * firstVisiblePos and lastVisiblePos, shared with the fragment's scroll tracking, and from its
 * isLoadSvga flag.
 */
package prilenix.hzy.wukong.shequ

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginRecycler
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.ModuleUtil

//社区列表的帖子适配器
class ShequMainAdapter (
    internal var fragment: ShequListFragment,
    private var list: ArrayList<DataInfoBean>,
    private var dp16: Int,
    internal var eventType: String,
    viewId: Int,
    list1 : MutableList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(viewId, list1){

    /**
     * Every row is wrapped in MainViewHolder, and initView and onViewAttachedToWindow return early
     * for any other holder type.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Payload binds update parts of an already bound row without redoing the whole item, and empty
     * payloads fall back to the base class's full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position)//模拟系统回调
        } else {
            val realPos: Int = getRealPosition(holder)
            // The range check keeps a stale or unbound position from reaching list.get.
            if (realPos < 0 || realPos > list.size-1) {//如果position是-1,return
                return
            }
            // If both bounds are 0 or below, the row counts as visible, which also covers the case
            // where only row 0 is on screen. Otherwise it must fall inside the range: with first=3
            // and last=7, row 5 gives true and row 8 gives false.
            val isVisibly = if (fragment.firstVisiblePos<=0 && fragment.lastVisiblePos<=0){
                true
            }else{
                fragment.firstVisiblePos <= realPos && fragment.lastVisiblePos >= realPos
            }
            val itemView = holder.itemView
            val dataBean = list.get(position)
            // A single notify can carry several flags, and each one is handled in turn. Flags that
            // match neither string are ignored.
            for (flag in payloads) {//根据不同的payload，更改不同的内容
                when (flag) {
                    "refreshCommentNum" -> {//更改评论
                        // A count of 0 or less shows the word label, while a count of 12 shows
                        // "12".
                        itemView.findViewById<TextViewApp>(R.id.pinglun_text).text = if (dataBean.commentNum<=0) {"评论"}else{dataBean.commentNum.toString()}
                    }
                    "refreshSVGAView" -> {//更改加载SVGA的情况
                        // The avatar-frame SVGA view is hidden before the title SVGA is reapplied,
                        // in the same order as in onViewAttachedToWindow.
                        itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility = View.INVISIBLE
                        // The cast throws if fragment.mContext is not an Activity, so the fragment
                        // must be hosted by one.
                        ModuleUtil.setChenghaoSvgaData(fragment.mContext as Activity, fragment, dataBean,
                                itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img),
                                itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text),
                                fragment.isLoadSvga, isVisibly)
                    }
                }
            }
        }
    }

    /**
     * Re-runs the title SVGA setup each time a row scrolls back into view, using the same
     * visibility rule as the payload path.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is MainViewHolder) {
            return;
        }
        val adapterPosition = holder.adapterPosition
        // adapterPosition is -1 for a holder whose position is not currently known, so it is
        // dropped here along with any index past the end of list.
        if (adapterPosition < 0 || adapterPosition >= list.size) {
            return
        }
        val isVisibly = if (fragment.firstVisiblePos<=0 && fragment.lastVisiblePos<=0){
            true
        }else{
            fragment.firstVisiblePos <= adapterPosition && fragment.lastVisiblePos >= adapterPosition
        }
        val verticalPortraitReadBagEntity = list.get(adapterPosition)
        val itemView = holder.itemView
        itemView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).visibility = View.INVISIBLE
        ModuleUtil.setChenghaoSvgaData(fragment.mContext as Activity, fragment, verticalPortraitReadBagEntity,
                itemView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img),
                itemView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text),
                fragment.isLoadSvga, isVisibly)

    }
    /**
     * Full bind of one row. position indexes list with no bounds check, so the caller must pass a
     * valid index.
     */
    override fun initView(itemHolder: RecyclerView.ViewHolder, position: Int) {
        if (itemHolder !is MainViewHolder) {
            return;
        }
        val data = list.get(position)
        val itemView = itemHolder.itemView

        // In profile mode the root margins and background are cleared and the text gets the full
        // display width. Otherwise two dp16 side insets are removed, so a display of 1080 with
        // dp16=48 gives 984.
        if (fragment.isFromUserInfo()){  //用户主页跳转本列表（不含分割线）
            viewSetLayoutParamsMarginRecycler(itemView.findViewById<LinearLayout>(R.id.shequ_root_layout), 0, 0, 0, 0)
            itemView.findViewById<LinearLayout>(R.id.shequ_root_layout).setBackgroundResource(0)
            itemView.findViewById<ExpandTextView>(R.id.content_text).initWidth(AppUtil.getDisplayW())//展开的控件加上
        }else{
            itemView.findViewById<ExpandTextView>(R.id.content_text).initWidth(AppUtil.getDisplayW()-dp16*2)//展开的控件加上
        }
        itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(data.headIcon)
        // The listener captures the bean and position as of this bind.
        itemView.findViewById<CircleImageView>(R.id.header_icon_img).setOnClickListener(HeaderIconClickListener(this, data, position))
        //用户爵位标志的图片
        val titleNobility = data.titleNobilityIcoInfo
        // Both branches leave the badge GONE, and the only difference is whether an image URL is
        // loaded into it.
        if (titleNobility != null && !titleNobility.currentIcoUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.juewei_tip_img_user).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.juewei_tip_img_user).setImageURL(titleNobility.currentIcoUrl)
        } else {
            itemView.findViewById<ImageView>(R.id.juewei_tip_img_user).visibility = View.GONE
        }
        //用户vip标志的图片
        val vipInfo = data.vipInfo
        if (vipInfo != null && !vipInfo.icoUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).setImageURL(vipInfo.icoUrl)
        } else {
            itemView.findViewById<ImageView>(R.id.huiyuan_tip_img_user).visibility = View.GONE
        }
        //用户靓号标志的图片
        if (data.isGoodNumber != 0) {
            itemView.findViewById<ImageView>(R.id.lianghao_tip_img_user).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.lianghao_tip_img_user).setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
        } else {
            itemView.findViewById<ImageView>(R.id.lianghao_tip_img_user).visibility = View.GONE
        }
        itemView.findViewById<TextViewApp>(R.id.name_text).text = data.nickname
        itemView.findViewById<TextViewApp>(R.id.sex_age_text).visibility = View.GONE
        itemView.findViewById<TextViewApp>(R.id.sex_age_text).text = data.userAge.toString()
        itemView.findViewById<TextViewApp>(R.id.sex_age_text).isSelected = data.sex == 1
        // The follow button is visible only when isUseYrw is 0 and the post's author is not the
        // current user. The isCare branch below can still hide it.
        itemView.findViewById<TextViewApp>(R.id.guanzhu_text).visibility = if (data.isUseYrw == 0 && data.userId != getUserId(fragment.mContext)) View.VISIBLE else View.GONE
        if (data.isCare != 0) {
            itemView.findViewById<TextViewApp>(R.id.guanzhu_text).text = "已关注"
            itemView.findViewById<TextViewApp>(R.id.guanzhu_text).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewApp>(R.id.guanzhu_text).text = "+关注"
            // Only the unfollowed state gets a click listener.
            itemView.findViewById<TextViewApp>(R.id.guanzhu_text).setOnClickListener(MainCareClickListener(itemView, this, data, position))
        }
        val url = data.pictureUrl
        // The photo grid is hidden when pictureUrl yields no photos. Otherwise the fragment builds
        // the nested adapter for this post.
        val photoList = AppUtil.getPhotoRealList(url)
        if (photoList.isEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.GONE
        } else {
            itemView.findViewById<RecyclerView>(R.id.recycler_view_photo).visibility = View.VISIBLE
            fragment.initMainPhotoRecyclerAdapter(itemView.findViewById(R.id.recycler_view_photo), photoList, data)
        }
        val txt = data.content
        itemView.findViewById<ExpandTextView>(R.id.content_text).visibility = if (txt.isNullOrEmpty()) View.GONE else View.VISIBLE
        //设置收起前的显示行数
        itemView.findViewById<ExpandTextView>(R.id.content_text).setMaxLines(5)
        //根据isExpand决定展开/收缩
        if (data.isExpand()) {
            itemView.findViewById<ExpandTextView>(R.id.content_text).setExpandText(txt)
        } else {
            itemView.findViewById<ExpandTextView>(R.id.content_text).setCloseText(txt)
        }
        itemView.findViewById<ExpandTextView>(R.id.content_text).setmButtonClickListener(MainExpandListener(itemView, this, data, position))
        // Setting a listener makes the text view consume taps, and the empty handler makes those
        // taps do nothing.
        itemView.findViewById<ExpandTextView>(R.id.content_text).setOnClickListener(ExpandTextViewClickListener)
        //显示@的用户
        val atInfo = data.atInfo
        // The names and ids are built as parallel arrays in mention order, so mentions A(id 5) and
        // B(id 9) give ["@A","@B"] and [5,9]. This must run after setExpandText or setCloseText,
        // because it rewrites the text already in the view.
        if (!atInfo.isEmpty()) {
            val nameList = ArrayList<String>()
            val idList = ArrayList<Int>()
            for (ateInfo in atInfo) {
                val ateUserInfo = ateInfo.userInfo
                nameList.add("@" + ateUserInfo.nickname)
                idList.add(ateUserInfo.userId)
            }
            val nameArr = nameList.toTypedArray()
            val idArr = idList.toTypedArray()
            itemView.findViewById<ExpandTextView>(R.id.content_text).setText(AppUtil.putStrMultiAte(itemView.findViewById<ExpandTextView>(R.id.content_text), fragment.mContext, nameArr, idArr, itemView.findViewById<ExpandTextView>(R.id.content_text).text, eventType, R.color.main_color))
        }
        itemView.findViewById<TextViewApp>(R.id.pinglun_text).text = if (data.commentNum<=0) {"评论"}else{data.commentNum.toString()}
        itemView.findViewById<TextViewApp>(R.id.dianzan_text).text = if (data.praiseNum<=0) {"点赞"}else{data.praiseNum.toString()}
        // The like layout's selected state follows isPraise, with any nonzero value counting as
        // liked.
        itemView.findViewById<LinearLayout>(R.id.dianzan_layout).isSelected = data.isPraise != 0

        itemView.findViewById<LinearLayout>(R.id.pinglun_layout).setOnClickListener(MainCommentClickListener(this, data, position))//弹出评论框或者跳转
        itemView.findViewById<LinearLayout>(R.id.dianzan_layout).setOnClickListener(LikeClickListener(itemView, this, data, position))//点赞或者取消
        //设置底部时间显示
        itemView.findViewById<TextViewApp>(R.id.time_text_bot).visibility = View.VISIBLE
        // createTime is parsed to a long by timToLong and then formatted by toSumTime.
        itemView.findViewById<TextViewApp>(R.id.time_text_bot).text = toSumTime(timToLong(data.createTime))
        // Delete shows on the fragment's mine list. In profile mode it shows only when the viewer
        // is the profile's user and isPresentUser is nonzero.
        itemView.findViewById<LinearLayout>(R.id.delete_tip_img).visibility = if (fragment.isFromMine() || (fragment.isFromUserInfo() && getUserId(fragment.mContext)==fragment.userId && data.isPresentUser!=0)) View.VISIBLE else View.GONE
        itemView.findViewById<LinearLayout>(R.id.delete_tip_img).setOnClickListener(DeleteClickListener(this, data, position))
        // The more entry stays hidden even though a click listener is still attached.
        itemView.findViewById<LinearLayout>(R.id.more_layout).setVisibility(View.GONE)
        itemView.findViewById<LinearLayout>(R.id.more_layout).setOnClickListener(MoreClickListener(itemView, this, data, position))

    }


    /**点击头像
     * 跳转用户主页
     */
    class HeaderIconClickListener(
        private val adapter: ShequMainAdapter,
        private val dataInfoBean: DataInfoBean,
        private val position: Int
    ) : View.OnClickListener {
        /**
         * On the profile of the same user who wrote the post, tapping the avatar does nothing. In
         * every other case it opens that author's UserInfoActivity.
         */
        override fun onClick(v: View) {
            if(adapter.fragment.isFromUserInfo() && adapter.fragment.userId ==dataInfoBean.userId){
                return
            }
            UserInfoActivity.newInstance(adapter.fragment.mContext, dataInfoBean.userId)
        }
    }

    //内容文字的点击不做处理
    object ExpandTextViewClickListener : android.view.View.OnClickListener {
        /**
         * One stateless object serves every row, and its empty body only absorbs the tap.
         */
        override fun onClick(view: View) {
        }
    }




}
