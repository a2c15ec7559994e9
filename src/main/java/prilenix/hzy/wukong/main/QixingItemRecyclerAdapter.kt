/*
 * Binds one reward row from a DataInfoBean. It takes the first reward kind present, in a fixed
 * priority order: avatar frame, mount, title, then the counted items, then the fallback. It works
 * out an icon URL, a display name and either an amount or a validity suffix for that kind. It then
 * fills two image views, shows one of their two frames according to isSelectBase, and writes the
 * label. Time-limited kinds show the name plus a days or permanent suffix, while counted kinds
 * show name*amount.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.FrameLayout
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
 * initView reads entries from list by position, so list must hold an entry for every position
 * bound. layoutResId and data go to BaseRecyclerAdapter.
 */
class QixingItemRecyclerAdapter(private var list:ArrayList<DataInfoBean>,
                                layoutResId: Int,
                                data: MutableList<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(layoutResId,data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * The order of the branches sets the priority. For example, a bean with both an
     * avatarFrameInfo and a positive shovelNum is shown only as the avatar frame, and itemPrice
     * stays 0.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is MainViewHolder){
            holder.itemView.run {


                var avatarFrameInfo=list.get(position).avatarFrameInfo
                var mountInfo=list.get(position).mountInfo
                var titleNameInfo=list.get(position).titleNameInfo

                var icoUrl=""
                var validDay=""
                var itemPrice=0.0
                var itemName=""
                if(avatarFrameInfo != null){
                    icoUrl=avatarFrameInfo.url?:""
                    // A validDays value of 0 or less is treated as no expiry. For example, 7 gives
                    // "(7天)" and 0 gives "(永久)".
                    if(avatarFrameInfo.validDays > 0){
                        validDay="("+avatarFrameInfo.validDays+"天)"
                    }else{
                        validDay="(永久)"
                    }

                    itemName="头像框"
                }else  if(mountInfo != null){
                    icoUrl=mountInfo.url?:""
                    if(mountInfo.validDays > 0){
                        validDay="("+mountInfo.validDays+"天)"
                    }else{
                        validDay="(永久)"
                    }
                    itemName="坐骑"
                }else  if(titleNameInfo != null){
                    icoUrl=titleNameInfo.icoUrl?:""
                    if(titleNameInfo.validDays > 0){
                        validDay="("+titleNameInfo.validDays+"天)"
                    }else{
                        validDay="(永久)"
                    }
                    itemName="称号"
                }else if(list[position].shovelNum > 0 && !list[position].shovelIcoUrl.isNullOrEmpty()){
                    itemPrice=list[position].shovelNum
                    icoUrl=list[position].shovelIcoUrl?:""
                    itemName="铲子"
                }else if(list[position].pillNum > 0 && !list[position].pillIcoUrl.isNullOrEmpty()){
                    itemPrice=list[position].pillNum
                    icoUrl=list[position].pillIcoUrl?:""
                    itemName="拳打脚踢药丸"
                }else if(list[position].rockNum > 0 && !list[position].rockIcoUrl.isNullOrEmpty()){
                    itemPrice=list[position].rockNum
                    icoUrl=list[position].rockIcoUrl?:""
                    itemName="技能石"
                }else if(list[position].masonryNum > 0 && !list[position].masonryIcoUrl.isNullOrEmpty()){
                    itemPrice=list[position].masonryNum
                    icoUrl=list[position].masonryIcoUrl?:""
                    itemName="钻石"
                }else if(list[position].goldBar > 0 && !list[position].goldBarIcoUrl.isNullOrEmpty()){
                    itemPrice=list[position].goldBar
                    icoUrl=list[position].goldBarIcoUrl?:""
                    itemName="钻石"
                }else if(list[position].goldNum > 0 && !list[position].goldIcoUrl.isNullOrEmpty()){
                    itemPrice=list[position].goldNum
                    icoUrl=list[position].goldIcoUrl?:""
                    itemName="元宝"
                }else{
                    // Anything else is shown as the disguise pill
                    itemPrice=list[position].yrwNum
                    // This fallback branch checks neither yrwNum nor the URL, so any bean that
                    // matches nothing above ends up here.
                    icoUrl=list[position].yrwIcoUrl?:""
                    itemName="易容丸"
                }


                // Both image views load the same URL. Selection only changes which of their frames
                // is visible.
                findViewById<ImageView>(R.id.image_view_chongzhi_tip_qixing).setImageURL(icoUrl)
                findViewById<ImageView>(R.id.image_view_chongzhi_tip_qixing2).setImageURL(icoUrl)
                // The two frames are always set opposite to each other, so exactly one of them is
                // visible on each bind.
                if(list[position].isSelectBase){
                    findViewById<FrameLayout>(R.id.image_view_chongzhi_tip_layout_qixing2).visibility=View.VISIBLE
                    findViewById<FrameLayout>(R.id.image_view_chongzhi_tip_layout_qixing).visibility=View.GONE
                }else{
                    findViewById<FrameLayout>(R.id.image_view_chongzhi_tip_layout_qixing2).visibility=View.GONE
                    findViewById<FrameLayout>(R.id.image_view_chongzhi_tip_layout_qixing).visibility=View.VISIBLE
                }

                findViewById<TextViewApp>(R.id.name_text_chongzhi_top_qixing).text=itemName
                // The top name view is filled but then hidden. The visible label is
                // name_text_chongzhi_qixing below.
                findViewById<TextViewApp>(R.id.name_text_chongzhi_top_qixing).visibility=View.GONE
                // A positive amount takes precedence. For example, shovelNum 3 gives "铲子*"
                // followed by AppUtil.formatPrice(3.0). The time-limited kinds leave itemPrice at
                // 0, so they show the validity suffix instead. The fallback with yrwNum 0 shows
                // only "易容丸", because validDay stays empty on that path.
                if(itemPrice > 0){
                    findViewById<TextViewApp>(R.id.name_text_chongzhi_qixing).text=itemName+"*"+AppUtil.formatPrice(itemPrice)
                }else{
                    findViewById<TextViewApp>(R.id.name_text_chongzhi_qixing).text=itemName+validDay
                }

            }
        }
    }


}
