/*
 * Binds PersonInfoBean rows into a list hosted by FensiBangListFragment. The fragment's mode flags
 * decide which columns, labels and click actions each row gets. A full bind reaches initView
 * through the base adapter's two-argument onBindViewHolder and fills rank, avatar, name, sex and
 * age, ID, charm and the action button. A payload bind carrying "refreshSVGAView" and
 * onViewAttachedToWindow redraw only the title animation through ModuleUtil.setChenghaoSvgaData,
 * passing whether the row lies inside the fragment's firstVisiblePos..lastVisiblePos window. Every
 * bind path indexes the list field by adapter position, so list must hold the displayed rows in
 * display order.
 */
package prilenix.hzy.wukong.mine

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * fragment supplies the context, the visibility window, the isLoadSvga flag, the mode flags and
 * the request and dialog actions. list is read directly, while items is only passed on to
 * BaseRecyclerAdapter.
 */
class FensiBangMainAdapter(private val fragment: FensiBangListFragment, private val list: ArrayList<PersonInfoBean>, layoutId: Int, items: List<PersonInfoBean>) : BaseRecyclerAdapter<PersonInfoBean>(layoutId, items) {

    /**
     * initView and onViewAttachedToWindow act only on MainViewHolder instances, so every row is
     * wrapped in one.
     */
    override fun getViewHolder(itemView: View): RecyclerView.ViewHolder {
        return MainViewHolder(itemView)
    }

    /**
     * A non-empty payload list means a partial refresh, for example notifyItemChanged(pos,
     * "refreshSVGAView"), so only the animation is redrawn instead of the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            // With no payloads, the two-argument overload performs the full bind that ends in
            // initView.
            onBindViewHolder(holder, position)
        } else {
//刷新数据
            val pos = getRealPosition(holder)
            // Any pos outside 0..list.size-1 ends the refresh before a view is touched.
            if (pos < 0 || pos > list.size - 1) {
                return
            }

            var isCanShow = false //当前item是否要显示
            // When both bounds are 0 or below, every row counts as showable. For example, first=0
            // and last=0 give true for pos 7.
            if (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0){
                isCanShow = true
            }else{
                // The window is inclusive at both ends. With first=3 and last=8, rows 3 to 8 give
                // true and row 9 gives false.
                if ((fragment.firstVisiblePos <= pos && fragment.lastVisiblePos >= pos)){
                    isCanShow = true
                }
            }

            val layout = holder.itemView
            val data = list[position]
            val item = data as PersonInfoBean
            //刷新数据
            payloads.forEach {
                // Only the "refreshSVGAView" payload is acted on, and any other payload value is
                // ignored.
                when (it) {
                    "refreshSVGAView" -> {
                        // INVISIBLE rather than GONE keeps the frame's space in the layout, so the
                        // row does not shift when the animation is redrawn.
                        layout.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).setVisibility(View.INVISIBLE)
                        // fragment.mContext is cast to Activity here, and the cast throws
                        // ClassCastException if the context is anything else.
                        ModuleUtil.setChenghaoSvgaData(fragment.mContext as Activity, fragment, item, layout.findViewById(R.id.chenghao_tip_img), layout.findViewById(R.id.chenghao_tip_img_text), fragment.isLoadSvga, isCanShow)
                    }
                }
            }
        }
    }

    //itemView附加到window时刷新称号动画
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) while an update is pending, and the
        // guard below returns in that case.
        if (holder is MainViewHolder) {
            val layout = holder.itemView
            val position = holder.adapterPosition
            if (position < 0 || position >= list.size) {
                return
            }

            var isCanShow = false //当前item是否要显示
            // This is the same visibility rule as the payload path, and both copies must change
            // together to keep attach and refresh consistent.
            if (fragment.firstVisiblePos <= 0 && fragment.lastVisiblePos <= 0){
                isCanShow = true
            }else{
                if ((fragment.firstVisiblePos <= position && fragment.lastVisiblePos >= position)){
                    isCanShow = true
                }
            }

            val data = list[position]
            val item = data as PersonInfoBean
            layout.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).setVisibility(View.INVISIBLE)
            // The animation is set up again on every attach, so a row scrolled back into view gets
            // a fresh call with the current window.
            ModuleUtil.setChenghaoSvgaData(fragment.mContext as Activity, fragment, item, layout.findViewById(R.id.chenghao_tip_img), layout.findViewById(R.id.chenghao_tip_img_text), fragment.isLoadSvga, isCanShow)
        }
    }

    /**
     * position serves both as the index into list and as the displayed rank.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val layout = holder.itemView
            val data = list[position]
            val item = data as PersonInfoBean
            MyLogUtils.itemAny(fragment.mTAG, item)

            //设置位置
            if (position <= 2) {
                // Positions 0, 1 and 2 show the medal drawables fensibang_1 to fensibang_3, and
                // every later row shows its rank as text.
                layout.findViewById<ImageView>(R.id.position_img).setVisibility(View.VISIBLE)
                layout.findViewById<TextViewApp>(R.id.position_text).setVisibility(View.INVISIBLE)
                layout.findViewById<ImageView>(R.id.position_img).setImageResource(
                    if (position == 0) {
                        R.drawable.fensibang_1
                    } else if (position == 1) {
                        R.drawable.fensibang_2
                    } else {
                        R.drawable.fensibang_3
                    }
                )
            } else {
                layout.findViewById<ImageView>(R.id.position_img).setVisibility(View.INVISIBLE)
                layout.findViewById<TextViewApp>(R.id.position_text).setVisibility(View.VISIBLE)
                // The rank text is one-based, so position 5 shows "6".
                layout.findViewById<TextViewApp>(R.id.position_text).setText((position + 1).toString())
            }

            // The rank column appears only when isFromFensiBang() is set; otherwise it is GONE and
            // takes no space.
            layout.findViewById<FrameLayout>(R.id.position_layout).setVisibility(if (fragment.isFromFensiBang()) View.VISIBLE else View.GONE)

            //设置头像
            layout.findViewById<CircleImageView>(R.id.image_view).setCircleImageUrl(item.headIcon)

            //___________________________________________________称号、贵族、vip、靓号设置________________________________________________________________________________________________________

            //爵位图标
            if (item.titleNobilityIcoInfo != null) {
                if (item.titleNobilityIcoInfo.currentIcoUrl.isNullOrEmpty()) {
                    layout.findViewById<ImageView>(R.id.juewei_tip_img).setVisibility(View.GONE)
                } else {
                    layout.findViewById<ImageView>(R.id.juewei_tip_img).setVisibility(View.GONE)
                    layout.findViewById<ImageView>(R.id.juewei_tip_img).setImageURL(item.titleNobilityIcoInfo.currentIcoUrl) //图标
                }
            } else {
                layout.findViewById<ImageView>(R.id.juewei_tip_img).setVisibility(View.GONE)
            }

            if (item.vipInfo != null) {
                if (item.vipInfo.icoUrl.isNullOrEmpty()) {
                    layout.findViewById<ImageView>(R.id.huiyuan_tip_img).setVisibility(View.GONE)
                } else {
                    layout.findViewById<ImageView>(R.id.huiyuan_tip_img).setVisibility(View.GONE)
                    layout.findViewById<ImageView>(R.id.huiyuan_tip_img).setImageURL(item.vipInfo.icoUrl) //图标
                }
            } else {
                layout.findViewById<ImageView>(R.id.huiyuan_tip_img).setVisibility(View.GONE)
            }

            if (item.isGoodNumber != 0) {
                layout.findViewById<ImageView>(R.id.lianghao_tip_img).setVisibility(View.GONE)
                layout.findViewById<ImageView>(R.id.lianghao_tip_img).setImageURL(R.mipmap.dao_ju_icon_liang_hao_1)
            } else {
                layout.findViewById<ImageView>(R.id.lianghao_tip_img).setVisibility(View.GONE)
            }

            //设置名称
            if (item.nickname.isNullOrEmpty()) {
                // A null or empty nickname shows the placeholder "暂无数据".
                layout.findViewById<TextViewApp>(R.id.name_text).setText("暂无数据")
            } else {
                layout.findViewById<TextViewApp>(R.id.name_text).setText(item.nickname)
            }

            if (item.nickname.isNullOrEmpty()) {
                layout.findViewById<TextViewApp>(R.id.name_text).setText("暂无数据")
            } else {
                layout.findViewById<TextViewApp>(R.id.name_text).setText(item.nickname)
            }

            // The sex check below sets these same two views again afterwards, so its result
            // decides their final visibility.
            if (item.isUseYrw != 0) {
                layout.findViewById<SexView>(R.id.id_sex_view).setVisibility(View.GONE)
                layout.findViewById<LinearLayout>(R.id.content_tip_text_layout).setVisibility(View.GONE)
            } else {
                layout.findViewById<SexView>(R.id.id_sex_view).setVisibility(View.VISIBLE)
                layout.findViewById<LinearLayout>(R.id.content_tip_text_layout).setVisibility(View.VISIBLE)
            }

            // sex -1 hides the badge and the ID row, and 1 draws the girl badge. Any other value
            // draws the boy badge, so sex=0 with age=22 shows a boy badge reading "22".
            if (item.sex == -1) {
                layout.findViewById<LinearLayout>(R.id.content_tip_text_layout).setVisibility(View.GONE)
                layout.findViewById<SexView>(R.id.id_sex_view).setVisibility(View.GONE)
            } else {
                layout.findViewById<LinearLayout>(R.id.content_tip_text_layout).setVisibility(View.VISIBLE)
                layout.findViewById<SexView>(R.id.id_sex_view).setVisibility(View.VISIBLE)

                if (item.sex == 1) {
                    layout.findViewById<SexView>(R.id.id_sex_view).setGirlSex(item.age.toString())
                } else {
                    layout.findViewById<SexView>(R.id.id_sex_view).setBoySex(item.age.toString())
                }
            }

            // The ID is prefixed with a full-width colon and is shown as recodeCode, whatever that
            // value holds.
            layout.findViewById<TextViewApp>(R.id.content_tip_text).setText("ID："+item.recodeCode)

            layout.findViewById<TextViewApp>(R.id.gongxian_tip_text).setText(AppUtil.getFormatNumber(item.subjoinParameter.charm))
            // The charm value is formatted by AppUtil.getFormatNumber. Its column is shown only in
            // fan-ranking or fan-list mode.
            layout.findViewById<FrameLayout>(R.id.gongxian_tip_text_layout).setVisibility(if (fragment.isFromFensiBang() || fragment.isFromFensiList()) View.VISIBLE else View.GONE)


            layout.findViewById<TextViewApp>(R.id.shifu_dengji_text).setVisibility(View.GONE)
            layout.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text).setVisibility(View.GONE)
            layout.findViewById<TextViewApp>(R.id.shifu_dengji_text).setText("名师等级")
            layout.findViewById<TextViewApp>(R.id.shifu_dengji_tip_text).setText("Lv.1")

            // The ID line is hidden in invite-chat and share-room modes and shown in every other
            // mode.
            layout.findViewById<TextViewApp>(R.id.content_tip_text).setVisibility(if (fragment.isFromFriendListYaoqinglt() || fragment.isFromFriendListFenxiangRoom()) View.GONE else View.VISIBLE)
            // In add-friend mode, the button appears only for rows with isFriend == 0. In the
            // other listed modes it appears for every row.
            layout.findViewById<TextViewApp>(R.id.baishi_shoutu_text).setVisibility(if (fragment.isFromQiuhunList() || fragment.isFromFriendListYaoqinglt() || fragment.isFromFriendListFenxiangRoom() || fragment.isFromBaishiList() || fragment.isFromShoutuList() || (fragment.isFromAddFriendList() && item.isFriend == 0)) View.VISIBLE else View.GONE)
            // Labels follow this flag order, and "收徒" is the fallback. The click handler below
            // checks isFromAddFriendList() first, so its order differs from this one.
            layout.findViewById<TextViewApp>(R.id.baishi_shoutu_text).setText(if (fragment.isFromQiuhunList()) "向Ta求婚" else if (fragment.isFromFriendListYaoqinglt()) "邀请" else if (fragment.isFromFriendListFenxiangRoom()) "分享" else if (fragment.isFromBaishiList()) "拜师" else if (fragment.isFromAddFriendList() && item.isFriend == 0) "加好友" else "收徒")
            // The listener is replaced on every bind and captures this row's item, so a recycled
            // view never acts on the row it held before.
            layout.findViewById<TextViewApp>(R.id.baishi_shoutu_text).setOnClickListener {
                // AppUtil.isFastClick is checked first, so repeated taps in quick succession are
                // dropped before any request or dialog starts.
                if (AppUtil.isFastClick()) return@setOnClickListener

                // A row can show this button in add-friend mode only when isFriend == 0, so the
                // add request is sent only for users who are not yet friends.
                if (fragment.isFromAddFriendList()) {
                    //加好友
                    fragment.requestTianjiaHaoyou(item.userId)
                }else{
                    if (fragment.isFromFriendListYaoqinglt()) {
                        //邀请聊天
                        fragment.requestSendYaoqingLiaotian(item.userId)
                    }else{
                        if (fragment.isFromFriendListFenxiangRoom()) {
                            // Sharing a room reuses the invite request, passing two extra text
                            // arguments for the message sent.
                            fragment.requestSendYaoqingLiaotian(item.userId, "[分享聊天]", "已分享")
                        } else {
                            if (fragment.isFromQiuhunList()) {
                                fragment.openQiuHunDialog(item, item.userId)
                            } else if (fragment.isFromBaishiList()) {
                                // The third argument is 0 in baishi mode and 1 in shoutu mode, and
                                // it is the only value that separates the two dialogs.
                                fragment.openBaishiShoutuDialog(item, item.userId, 0)
                            } else if (fragment.isFromShoutuList()) {
                                // If none of these flags is set, the click does nothing, even
                                // though the label falls back to "收徒".
                                fragment.openBaishiShoutuDialog(item, item.userId, 1)
                            }
                        }
                    }
                }
            }
        }
    }

}
