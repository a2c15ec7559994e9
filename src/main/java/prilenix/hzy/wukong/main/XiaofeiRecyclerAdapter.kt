/*
 * Binds one row of a spending-reward list held by a HuodongInfoFragment, showing a fixed icon, the
 * cumulative diamond spend needed and the 元宝 reward, then setting the claim button from the bean's
 * completeBoolean and isDrawDown flags. The base adapter passes each holder to initView, which
 * reads the bean from the list field by position. The button's click runs guard checks and only
 * then asks the fragment to request the reward, so the fragment's mContext must be an Activity for
 * the toasts to work.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

/**
 * The list field must hold DataInfoBean items covering each bound position, because initView
 * indexes and casts it; lists only feeds BaseRecyclerAdapter.
 */
class XiaofeiRecyclerAdapter(
    val fragment: HuodongInfoFragment,
    val list: ArrayList<*>,
    viewId:Int,
    lists: List<DataInfoBean>
): BaseRecyclerAdapter<DataInfoBean>(viewId, lists) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val convertView = holder.itemView
            val bean = list.get(position) as DataInfoBean

            // Every row gets the same bundled mipmap icon, and the four extra tip texts are hidden
            // on every bind so reused row views stay consistent.
            convertView.findViewById<ImageView>(R.id.image_view_chongzhi_tip).setImageURL(R.mipmap.dao_ju_icon_yuan_bao_1)
            convertView.findViewById<TextViewApp>(R.id.name_text_chongzhi).visibility = View.VISIBLE
            convertView.findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).visibility = View.VISIBLE
            convertView.findViewById<TextViewApp>(R.id.zuanshi_tip_text_chongzhi).visibility = View.GONE
            convertView.findViewById<TextViewApp>(R.id.jinengshi_tip_text_chongzhi).visibility = View.GONE
            convertView.findViewById<TextViewApp>(R.id.jintiao_tip_text_chongzhi).visibility = View.GONE
            convertView.findViewById<TextViewApp>(R.id.vip_tip_text_chongzhi).visibility = View.GONE

            // masonryNum goes through AppUtil.formatPrice while giveGoldNum uses
            // AppUtil.getFormatNumberZhongwen, and the reward text is prefixed with "+".
            convertView.findViewById<TextViewApp>(R.id.name_text_chongzhi).setText("累计消耗"+AppUtil.formatPrice(bean.masonryNum)+"钻石")
            convertView.findViewById<TextViewApp>(R.id.content_tip_text_chongzhi).setText("+"+AppUtil.getFormatNumberZhongwen(bean.giveGoldNum)+"元宝")


            // A claimed row shows 已领取 in the renwu_ylq style, a completed but unclaimed row shows
            // 领取 in the lingqu style, and any other row shows 未完成 in the renwu_wwc style.
            if(bean.completeBoolean||bean.isDrawDown){
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setText(if(bean.isDrawDown) "已领取" else "领取")
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(convertView.resources.getColor( if(bean.isDrawDown)R.color.color_85026 else R.color.color_8809))
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(if(bean.isDrawDown)R.drawable.renwu_ylq else R.drawable.lingqu)
            }else{
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setText("未完成")
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setTextColor(convertView.resources.getColor(R.color.color_85026))
                convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setBackgroundResource(R.drawable.renwu_wwc)
            }

            convertView.findViewById<TextViewApp>(R.id.lingqu_tip_text_chongzhi).setOnClickListener(
                object : View.OnClickListener {
                    // The checks run in order: not complete, then already claimed, each ending in
                    // a toast, then the fast-click test. Repeated taps on an incomplete or claimed
                    // row therefore still toast, and only a tap that passes all three checks
                    // reaches requestLingqujiangli with the constant 1 and the bean.
                    override fun onClick(v: View) {
                        // fragment.mContext is cast to Activity for showToast, so any other
                        // context type throws ClassCastException here.
                        if(!bean.completeBoolean){
                            (fragment.mContext as Activity).showToast("活动还未完成")
                            return
                        }
                        if(bean.isDrawDown){
                            (fragment.mContext as Activity).showToast("已领取过奖励了")
                            return
                        }
                        if(AppUtil.isFastClick()){
                            return
                        }
                        fragment.requestLingqujiangli(1,bean)
                    }
                }
            )
        }
    }
}
