/*
 * Fills each row of a reward-tier list with one image, a title line, a reward summary and a claim
 * button whose text, color and background follow the item's flags. initView takes the item from
 * the constructor's list at the bound position. It joins the optional decoration rewards and the
 * currency amounts into one "+"-separated line, picks the first available image, and attaches a
 * ChongzhiClickListener that carries the fragment and the item.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R

/**
 * Rows are read from list, not adapterList, so list must hold at least as many items as the base
 * adapter reports, or initView will index past its end.
 */
class MainChongzhiAdapter(private val fragment: HuodongInfoFragment, private val list: ArrayList<DataInfoBean>
, layoutId: Int, adapterList: List<DataInfoBean>) :
    BaseRecyclerAdapter<DataInfoBean>(layoutId, adapterList) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Only MainViewHolder holders are filled; any other holder is left untouched.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val rootView = holder.itemView
            val info = list[position]
            var headUrl = ""
            var rewildInfo = ""
            var chengHaoInfo = ""
            // Decorations are checked in a fixed order: title, mount, frame, bubble, effect.
            // headUrl takes the URL of the first present one whose URL is non-null. If that URL is
            // null, the empty check lets a later item supply the image.
            if (info.titleNameInfo != null) {
                if (headUrl.isEmpty()){
                    headUrl = info.titleNameInfo.icoUrl ?: ""
                }
                // A validDays above 0 appends its day count. Zero or a negative value takes the
                // no-days wording instead. Each entry ends with "+" so the next one can follow
                // directly.
                chengHaoInfo += if (info.titleNameInfo.validDays > 0) info.titleNameInfo.name + "称号(" + info.titleNameInfo.validDays + "天)+" else info.titleNameInfo.name + "(永久称号)+"
            }
            if (info.mountInfo != null) {
                if (headUrl.isEmpty()){
                    headUrl = info.mountInfo.url ?: ""
                }
                chengHaoInfo += if (info.mountInfo.validDays > 0) info.mountInfo.name + "坐骑(" + info.mountInfo.validDays + "天)+" else info.mountInfo.name + "坐骑+"
            }
            if (info.avatarFrameInfo != null) {
                if (headUrl.isEmpty()){
                    headUrl = info.avatarFrameInfo.url ?: ""
                }
                chengHaoInfo += if (info.avatarFrameInfo.validDays > 0) "头像框(" + info.avatarFrameInfo.validDays + "天)+" else "头像框+"
            }
            if (info.bubbleInfo != null) {
                if (headUrl.isEmpty()){
                    headUrl = info.bubbleInfo.url ?: ""
                }
                chengHaoInfo += if (info.bubbleInfo.validDays > 0) "气泡(" + info.bubbleInfo.validDays + "天)+" else "气泡+"
            }
            if (info.vfxInfo != null) {
                if (headUrl.isEmpty()){
                    headUrl = info.vfxInfo.url ?: ""
                }
                chengHaoInfo += if (info.vfxInfo.validDays > 0) "进场特效(" + info.vfxInfo.validDays + "天)+" else "进场特效+"
            }
            // Currency amounts are added only when positive. They go after all decoration entries
            // because rewildInfo is appended last.
            if (info.giveMasonryNum > 0) {
                rewildInfo += AppUtil.formatPrice(info.giveMasonryNum) + "钻石+"
            }
            if (info.rockNum > 0) {
                rewildInfo += AppUtil.formatPrice(info.rockNum) + "技能石+"
            }
            chengHaoInfo += rewildInfo

            // Removes the single trailing "+". Example: a mount with validDays 7 plus 100 of
            // giveMasonryNum gives "name…(7…)+100…+", which is trimmed to end at the last amount.
            // With no rewards the string stays empty.
            if (chengHaoInfo.endsWith("+")) {
                chengHaoInfo = chengHaoInfo.substring(0, chengHaoInfo.length - 1)
            }
            // Remarks go on a new line in parentheses, after the trim, so a "+" at the end of the
            // remarks is kept.
            if (!info.remarks.isNullOrEmpty()){
                chengHaoInfo += "\n("+info.remarks+")"
            }

            // With no decoration image, a fixed local mipmap is shown in its place.
            if (headUrl.isEmpty()){
                rootView.findViewById<ImageView>(R.id.image_view_chongzhi_tip)
                    .setImageURL(R.mipmap.dao_ju_icon_ji_neng_shi)
            }else{
                rootView.findViewById<ImageView>(R.id.image_view_chongzhi_tip)
                    .setImageURL(headUrl)
            }

            // Visibility is reset on every bind, so a recycled row never keeps state from an
            // earlier item.
            rootView.findViewById<TextViewApp>(R.id.name_text_chongzhi).visibility = View.VISIBLE
            rootView.findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).visibility = View.VISIBLE
            rootView.findViewById<TextViewApp>(R.id.zuanshi_tip_text_chongzhi).visibility = View.GONE
            rootView.findViewById<TextViewApp>(R.id.jinengshi_tip_text_chongzhi).visibility = View.GONE
            rootView.findViewById<TextViewApp>(R.id.jintiao_tip_text_chongzhi).visibility = View.GONE
            rootView.findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).visibility = View.GONE

            // isPay chooses between a price made by formatPrice and a recharge threshold made by
            // getFormatNumberZhongwen, both from objectNum. tip also forms the end of name, and is
            // passed with name, a color and a 12dp size to putStrSearch.
            val tip = if (info.isPay)AppUtil.formatPrice(info.objectNum) + "元购买" else "充值满" + AppUtil.getFormatNumberZhongwen(info.objectNum) + "钻石"
            val name = info.title + " "+ tip
            rootView.findViewById<TextViewApp>(R.id.name_text_chongzhi).setText(
                AppUtil.putStrSearch(fragment.mContext,tip,name,R.color.color_fa2c38,
                    AppUtil.dp2px(12f)))
            rootView.findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).setText(chengHaoInfo)
            // The claimed state wins over isPay, and isPay wins over completeBoolean. Example:
            // isDrawDown true gives the claimed label and the claimed drawable even when isPay is
            // also true.
            if (info.completeBoolean || info.isDrawDown || info.isPay) {
                rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setText(if (info.isDrawDown) "已领取" else if (info.isPay) AppUtil.formatPriceWithRmb(info.objectNum) else "领取")
                rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(rootView.resources.getColor(if (info.isDrawDown) R.color.color_85026 else R.color.color_8809))
                rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(if (info.isDrawDown) R.drawable.renwu_ylq else R.drawable.lingqu)
            } else {
                // An unfinished tier gets its own label and background but uses the same text
                // color as the claimed state.
                rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setText("未完成")
                rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(rootView.resources.getColor(R.color.color_85026))
                rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(R.drawable.renwu_wwc)
            }
            // The listener is attached in every state, claimed or unfinished rows included. What a
            // tap does in each state is decided by ChongzhiClickListener.
            rootView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setOnClickListener(
                ChongzhiClickListener(fragment, info))
        }
    }
}
