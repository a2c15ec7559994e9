/*
 * Binds each contact row from the owning ContactListFragmentCustom: a letter header shown only at
 * the start of each letter group, the avatar, nickname, sex and age badge, select mark and delete
 * label. Row data is read from list by position, while selection mode, the contact count and the
 * visible range come from custom. The SVGA part of a row is drawn separately, when the row is
 * attached to the window and when it is rebound with the payload "refreshSVGAView". Both of these
 * paths hide the header icon and pass the bean to ModuleUtil.setChenghaoSvgaData, which lets
 * animation play only for rows inside custom's recorded visible range.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * Rows are indexed through list, which is kept apart from the dataList given to the base adapter,
 * so every position used here must be valid in list.
 */
class ContactListFragmentCustomMainRecyclerAdapter (
    private val custom: ContactListFragmentCustom,
    private val list: ArrayList<PersonInfoBean>,
    layoutId: Int, dataList: List<PersonInfoBean>
) :
    BaseRecyclerAdapter<PersonInfoBean>(layoutId, dataList) {

    /**
     * Runs each time a row comes back on screen, so a recycled row gets its SVGA redone.
     * adapterPosition can be -1 (no position) while a layout is pending, and the range check skips
     * that case.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            val adapterPosition = holder.adapterPosition
            if (adapterPosition in 0 until list.size) {
                // Worked example: with firstVisiblePos 3 and lastVisiblePos 8, a row at 5 may
                // animate and a row at 10 may not. If both values are 0 or less, no range has been
                // recorded yet and any row may animate.
                val canShowAnim = if (custom.firstVisiblePos <= 0 && custom.lastVisiblePos <= 0) {
                    //尚未记录可见范围时默认可播放
                    true
                } else if (custom.firstVisiblePos <= adapterPosition && custom.lastVisiblePos >= adapterPosition) {
                    //处于可见范围内
                    true
                } else {
                    //不在可见范围内
                    false
                }
                val itemBean = list[adapterPosition]
                val headerIconImg by lazy { view.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
                val chenghaoTipImg by lazy { view.findViewById<MySVGAImageView>(R.id.chenghao_tip_img) }
                val chenghaoTipImgText by lazy { view.findViewById<TextViewApp>(R.id.chenghao_tip_img_text) }
                // The header icon is hidden before the bean is passed to the SVGA helper.
                headerIconImg.visibility = View.INVISIBLE
                ModuleUtil.setChenghaoSvgaData(custom.mContext as Activity,custom,itemBean,chenghaoTipImg,chenghaoTipImgText,custom.isLoadSvga,canShowAnim)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the row gets a full bind through the two-argument overload. Otherwise
        // only the parts named in the payloads are redrawn.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val pos = getRealPosition(holder)
            // Rows whose position falls outside list are left as they are.
            if (pos >= 0 && pos <= list.size - 1) {
                val headView = holder.itemView
                val canShowAnim = if (custom.firstVisiblePos <= 0 && custom.lastVisiblePos <= 0) {
                    //尚未记录可见范围时默认可播放
                    true
                } else if (custom.firstVisiblePos <= pos && custom.lastVisiblePos >= pos) {
                    //处于可见范围内
                    true
                } else {
                    //不在可见范围内
                    false
                }
                val itemBean = list[position]
                val headerIconImg by lazy { headView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person) }
                val chenghaoTipImg by lazy { headView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img) }
                val chenghaoTipImgText by lazy { headView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text) }
                // Each payload is checked in turn. Only the string "refreshSVGAView" triggers
                // work, and any other payload leaves the row unchanged.
                for (str in payloads) {
                    when (str) {
                        "refreshSVGAView" -> {
                            headerIconImg.visibility = View.INVISIBLE
                            ModuleUtil.setChenghaoSvgaData(custom.mContext as Activity,custom,itemBean,chenghaoTipImg,chenghaoTipImgText,custom.isLoadSvga,canShowAnim)
                        }
                    }
                }
            }
        }
    }

    /**
     * Full bind of one row. Views are looked up on first use through lazy delegates, so a view
     * that no branch touches is never searched for.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val view = holder.itemView
            val item = list[position]
            val titleTipTextLayoutView by lazy { view.findViewById<LinearLayout>(R.id.title_tip_text_layout) }
            val titleTipTextView by lazy { view.findViewById<TextViewApp>(R.id.title_tip_text) }
            val contentLayoutView by lazy { view.findViewById<LinearLayout>(R.id.content_layout) }
            val selectTipImgView by lazy { view.findViewById<ImageView>(R.id.select_tip_img) }
            val headImgView by lazy { view.findViewById<CircleImageView>(R.id.head_img) }
            val nameTextView by lazy { view.findViewById<TextViewApp>(R.id.name_text) }
            val idSexView by lazy { view.findViewById<SexView>(R.id.id_sex_view) }
            val tichuTipTextView by lazy { view.findViewById<TextViewApp>(R.id.tichu_tip_text) }
            val contactNumLayoutView by lazy { view.findViewById<LinearLayout>(R.id.contact_num_layout) }
            val contactNumTextView by lazy { view.findViewById<TextViewApp>(R.id.contact_num_text) }
            val viewTempSortView by lazy { view.findViewById<View>(R.id.view_temp_sort) }
            if (custom.isTongxunlu()) {
                contactNumLayoutView.visibility = View.GONE
            } else {
                contactNumLayoutView.visibility = View.GONE
            }
            // The count from custom is written on every bind, whatever the visibility of its
            // layout.
            contactNumTextView.text = "" + custom.contactTotalNum
            tichuTipTextView.visibility = View.GONE
            tichuTipTextView.text = "删除"
            // The click captures this bean and the position it was bound at, and requestDeleteData
            // receives both.
            tichuTipTextView.setOnClickListener {
                //删除
                custom.requestDeleteData(item, position)
            }
            // In select mode, group members are shown at half opacity with a fixed selected image
            // and cannot be toggled. Other contacts use a selector drawable whose look follows
            // isSelected.
            if (custom.isSelectList()) {
                selectTipImgView.visibility = View.VISIBLE
                if (item.isGroupMember) {
                    selectTipImgView.alpha = 0.5f
                    selectTipImgView.setImageResource(R.drawable.yixuanze)
                    headImgView.alpha = 0.5f
                    nameTextView.alpha = 0.5f
                } else {
                    selectTipImgView.alpha = 1f
                    selectTipImgView.setImageResource(R.drawable.zhifu_selector)
                    headImgView.alpha = 1f
                    nameTextView.alpha = 1f
                }
            } else {
                selectTipImgView.visibility = View.GONE
            }
            selectTipImgView.isSelected = item.isSelectBase
            val itemLetter = item.letter
            //这里是由于会有很多个LettleItem都会只会显示一个，其他Item将会尝试更新自身
            //界面的显示，判断为上一个数据是否相同，相同时就不需要在显示了
            titleTipTextView.text = item.letter
            // Worked example for letters A, A, B: row 0 shows its header and the divider. Row 1
            // hides its header, since row 0 is also A, and hides the divider, since row 2 is B.
            // Row 2 shows its header and hides the divider because it is the last row.
            if (position == 0) {
                //这里是第一个数据永远都要显示
                titleTipTextLayoutView.visibility = View.VISIBLE
                if (position + 1 < list.size) {
                    val newLetter = list[position + 1].letter
                    if (itemLetter == newLetter) {
                        viewTempSortView.visibility = View.VISIBLE
                    } else {
                        viewTempSortView.visibility = View.INVISIBLE
                    }
                } else {
                    viewTempSortView.visibility = View.INVISIBLE
                }
            } else {
                val oldLetter = list[position - 1].letter
                if (itemLetter == oldLetter) {
                    titleTipTextLayoutView.visibility = View.GONE
                } else {
                    titleTipTextLayoutView.visibility = View.VISIBLE
                }
                if (position + 1 < list.size) {
                    val newLetter = list[position + 1].letter
                    if (itemLetter == newLetter) {
                        viewTempSortView.visibility = View.VISIBLE
                    } else {
                        viewTempSortView.visibility = View.INVISIBLE
                    }
                } else {
                    viewTempSortView.visibility = View.INVISIBLE
                }
            }
            headImgView.setCircleImageUrl(item.headIcon)
            nameTextView.text = item.nickname

            if (item.isUseYrw != 0) {
                idSexView.visibility = View.GONE
            } else {
                idSexView.visibility = View.VISIBLE
            }
            //-1表示未设置
            if (item.isUseYrw != 0 || item.sex == -1) {
                idSexView.visibility = View.GONE
            } else {
                idSexView.visibility = View.VISIBLE
                if (item.sex == 1) {
                    idSexView.setGirlSex(item.age.toString())
                } else {
                    idSexView.setBoySex(item.age.toString())
                }
            }
            // Tapping toggles isSelectBase on the bean itself and updates the mark in place
            // without notifying the adapter, so the choice persists in the bean across rebinds.
            // Taps do nothing outside select mode or on group members.
            contentLayoutView.setOnClickListener {
                if (custom.isSelectList()) {
                    if (item.isGroupMember) {
                    } else {
                        item.isSelectBase = !item.isSelectBase
                        selectTipImgView.isSelected = item.isSelectBase
                    }
                }
            }
        }
    }

}
