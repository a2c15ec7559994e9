/*
 * Binds one reward row of a list held by a HuodongInfoFragment, building the icon, a reward
 * summary, a price or threshold label and the claim button state from one DataInfoBean. The base
 * adapter gets holders from getViewHolder and calls initView for each row, and initView reads the
 * bean from the list field rather than from the base class data. Each bind rewrites the
 * visibility, text, colour and background of every view it touches, because RecyclerView reuses
 * row views and would otherwise keep the previous row's state. Clicks on the claim button go to a
 * HuodongInfoClickListener built from this adapter and the row's bean.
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
 * initView indexes and casts the list field, so its elements must be DataInfoBean and its size
 * must cover every position the base adapter binds; lists is only passed up to
 * BaseRecyclerAdapter.
 */
class HuanqingRecyclerAdapter(
    val fragment: HuodongInfoFragment,
    val list: ArrayList<*>,
    viewId:Int,
    lists: List<DataInfoBean>
): BaseRecyclerAdapter<DataInfoBean>(viewId, lists) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * A holder that is not a MainViewHolder is left unbound.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val convertView = holder.itemView
            val bean = list.get(position) as DataInfoBean
            // ico takes the image of the first reward with a non-empty URL, checked in the order
            // title, mount, avatar frame, bubble, entry effect; a null URL leaves ico empty so a
            // later reward can still fill it.
            var ico = ""
            var desc = ""
            if(bean.titleNameInfo!=null){
                if(ico.isNullOrEmpty()){
                    ico = bean.titleNameInfo.icoUrl?:""
                }
                // Each part ends in "+"; a positive validDays adds the day count, otherwise the
                // title gets the permanent marker instead.
                desc = if(bean.titleNameInfo.validDays>0){
                    bean.titleNameInfo.name+"称号(${bean.titleNameInfo.validDays}天)+"
                }else{
                    bean.titleNameInfo.name+"(永久称号)+"
                }
            }
            var mount = ""
            if(bean.mountInfo!=null){
                if(ico.isNullOrEmpty()){
                    ico = bean.mountInfo.url?:""
                }
                mount = if(bean.mountInfo.validDays>0){
                    bean.mountInfo.name+"坐骑(${bean.mountInfo.validDays}天)+"
                }else{
                    bean.mountInfo.name+"坐骑+"
                }
            }
            var framename = ""
            if(bean.avatarFrameInfo!=null){
                if(ico.isNullOrEmpty()){
                    ico = bean.avatarFrameInfo.url?:""
                }
                framename = if(bean.avatarFrameInfo.validDays>0){
                    "头像框(${bean.avatarFrameInfo.validDays}天)+"
                }else{
                    "头像框+"
                }
            }
            var qipaoname = ""
            if(bean.bubbleInfo!=null){
                if(ico.isNullOrEmpty()){
                    ico = bean.bubbleInfo.url?:""
                }
                qipaoname = if(bean.bubbleInfo.validDays>0){
                    "气泡(${bean.bubbleInfo.validDays}天)+"
                }else{
                    "气泡+"
                }
            }

            var tixiaoname = ""
            if(bean.vfxInfo!=null){
                if(ico.isNullOrEmpty()){
                    ico = bean.vfxInfo.url?:""
                }
                tixiaoname = if(bean.vfxInfo.validDays>0){
                    "进场特效(${bean.vfxInfo.validDays}天)+"
                }else{
                    "进场特效+"
                }
            }
            var zsname = ""
            // Diamond and stone counts appear only when positive, formatted by
            // AppUtil.formatPrice.
            if(bean.giveMasonryNum>0){
                zsname = AppUtil.formatPrice(bean.giveMasonryNum) + "钻石+"
            }

            var struesname = ""
            if(bean.rockNum>0){
                struesname = AppUtil.formatPrice(bean.rockNum) + "技能石+"
            }
            // Example: title "A" with validDays 7 and mount "B" with validDays 0 give
            // "A称号(7天)+B坐骑+", and the trim below yields "A称号(7天)+B坐骑". With no rewards at all desc
            // stays empty and the content text is blank.
            desc+=mount+framename+qipaoname+tixiaoname+zsname+struesname
            if(desc.endsWith("+")){
                desc = desc.substring(0,desc.length-1)
            }


            // With no reward image the row falls back to the bundled mipmap icon.
            if (ico.isNullOrEmpty()) {
                convertView.findViewById<ImageView>(R.id.image_view_chongzhi_tip).setImageURL(R.mipmap.dao_ju_icon_ji_neng_shi)
            } else {
                convertView.findViewById<ImageView>(R.id.image_view_chongzhi_tip).setImageURL(ico)
            }
            // Only the name and content texts are shown; the four other tip texts are hidden on
            // every bind.
            convertView.findViewById<TextViewApp>(R.id.name_text_chongzhi).visibility = View.VISIBLE
            convertView.findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).visibility = View.VISIBLE
            convertView.findViewById<TextViewApp>(R.id.zuanshi_tip_text_chongzhi).visibility = View.GONE
            convertView.findViewById<TextViewApp>(R.id.jinengshi_tip_text_chongzhi).visibility = View.GONE
            convertView.findViewById<TextViewApp>(R.id.jintiao_tip_text_chongzhi).visibility = View.GONE
            convertView.findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).visibility = View.GONE

            // Defaulting to "" keeps the literal text "null" out of the label when remarks is
            // null.
            val rem = bean.remarks?:""

            // The label is the paid amount in 元 when isPay is true, otherwise the diamond recharge
            // threshold, and in both cases it is followed by the remark; AppUtil.putStrSearch
            // receives the context, the remark, this label, a colour and a 12dp size.
            convertView.findViewById<TextViewApp>(R.id.name_text_chongzhi).setText(AppUtil.putStrSearch(fragment.mContext,rem,
                if(bean.isPay){
                    AppUtil.formatPrice(bean.objectNum)+"元 "+rem
                }else{
                    "充值满"+AppUtil.getFormatNumberZhongwen(bean.objectNum)+"钻石 "+rem
                },
                R.color.color_fa2c38,AppUtil.dp2px(12f)))

            convertView.findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).setText(desc)


            // isDrawDown takes precedence. A claimed row shows 已领取 in the renwu_ylq style, and
            // otherwise a paid row shows its price via formatPriceWithRmb while a completed row
            // shows 领取, both in the lingqu style.
            if(bean.completeBoolean||bean.isDrawDown||bean.isPay){
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setText(if(bean.isDrawDown) "已领取" else "${
                    if(bean.isPay) AppUtil.formatPriceWithRmb(bean.objectNum) else "领取"}")
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(convertView.resources.getColor( if(bean.isDrawDown)R.color.color_85026 else R.color.color_8809))
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(if(bean.isDrawDown)R.drawable.renwu_ylq else R.drawable.lingqu)
            }else{
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setText("未完成")
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(convertView.resources.getColor(R.color.color_85026))
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(R.drawable.renwu_wwc)
            }

            // A new listener is attached on each bind, so a click always carries the bean
            // currently shown in this row and not one from an earlier binding of the reused view.
            convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setOnClickListener (
                HuodongInfoClickListener(this,bean)
            )
        }
    }
}
