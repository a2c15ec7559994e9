/*
 * Shows a dialog that lists the rewards held in a DataInfoBean as a grid with one or two columns.
 * newInstance posts the bean as a sticky JueweiInfoEvent and puts title, entryType and isCancel
 * into the arguments. eventInfo copies the bean into info. initView then reads the arguments, sets
 * how the dialog can be cancelled, turns each present part of info into a row bean in mList, and
 * binds mList through initMainRecyclerAdapter. The confirm button calls
 * mOnDismissListener.onConfirmClick before it dismisses the dialog.
 */
package prilenix.hzy.wukong.main

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

class HunliLingquDialogFragment : MyBaseDialog2() {

    /**
     * Only eventInfo sets this. If it is still null when initView runs, no rows are built, no
     * adapter is attached and the confirm button gets no click listener.
     */
    private var info: DataInfoBean? = null
    /**
     * initView overwrites this from the arguments. Bundle.getInt returns 0 for a missing key,
     * which equals ENTRY_TYPE_LIBAO, so the value is the same either way.
     */
    private var entryType: Int = ENTRY_TYPE_LIBAO

    /*********************** eventBus 使用 *****/

    class JueweiInfoEvent {
        /**
         * Holds the bean that newInstance hands over, so the bean does not have to go into the
         * arguments Bundle.
         */
        var info: DataInfoBean? = null
    }

    /**
     * The event is sticky, so an event posted before this dialog subscribes is still delivered. It
     * runs on MAIN, so info is written on the same thread that runs initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(cartEvent: JueweiInfoEvent) {
        info = cartEvent.info
    }

    /**
     * One flag controls both closing by touching outside the dialog and closing with the back key.
     */
    private var isCancel: Boolean = true
    private var title: String = ""

    override fun initView(mView: View) {

        arguments?.run {
            // newInstance always puts all three keys. A Bundle built elsewhere without them yields
            // false, 0 and an empty title.
            isCancel = this.getBoolean("isCancel")
            entryType = this.getInt("entryType")
            title = this.getString("title") ?: ""
        }

        dialog?.setCanceledOnTouchOutside(isCancel)

        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key, so the dialog stays open when isCancel is
                // false. Returning false lets the default back handling dismiss it.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancel
            }
        })

        val titleTipText = mView.findViewById<TextViewApp>(R.id.title_tip_text)
        titleTipText.setText(title)

        val cancelText = mView.findViewById<ImageView>(R.id.cancel_text)
        cancelText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isFastClick filters out rapid repeat taps, so a double tap does not call dismiss
                // twice.
                if (!AppUtil.isFastClick()) {
                    dismiss()
                }
            }
        })

        info?.run {

            // The list is cleared first, so running initView again does not add the rows twice.
            mList.clear()

            // Each frame, mount and title entry becomes a row: the photo, a label prefix plus the
            // name, and a duration held in content. validDays 7 gives "(7天)". A validDays of 0 or
            // less gives "(永久)".
            if (avatarFrameInfoByBroom != null) {

                var url: String? = avatarFrameInfoByBroom.url
                // A null URL becomes "", so the row photo is never null.
                url = if (url == null) "" else url

                val title = "头像框" + (avatarFrameInfoByBroom.name ?: "")

                var subTitle = "(永久)"
                if (avatarFrameInfoByBroom.validDays > 0) {
                    subTitle = "(" + avatarFrameInfoByBroom.validDays.toString() + "天)"
                }

                val a2 = DataInfoBean()
                a2.photo = url
                a2.title = title
                a2.content = subTitle
                mList.add(a2)
            }

            // Built the same way as the broom frame row; only the source field differs.
            if (avatarFrameInfoByBride != null) {

                var url: String? = avatarFrameInfoByBride.url
                url = if (url == null) "" else url

                val title1 = "头像框" + (avatarFrameInfoByBride.name ?: "")

                var subTitle1 = "(永久)"
                if (avatarFrameInfoByBride.validDays > 0) {
                    subTitle1 = "(" + avatarFrameInfoByBride.validDays.toString() + "天)"
                }

                val a2 = DataInfoBean()
                a2.photo = url
                a2.title = title1
                a2.content = subTitle1
                mList.add(a2)
            }

            // Mount rows use the same duration rule as the frame rows, with the 坐骑 prefix.
            if (mountInfoByBroom != null) {

                var url: String? = mountInfoByBroom.url
                url = if (url == null) "" else url

                val title1 = "坐骑" + (mountInfoByBroom.name ?: "")

                var subTitle1 = "(永久)"
                if (mountInfoByBroom.validDays > 0) {
                    subTitle1 = "(" + mountInfoByBroom.validDays.toString() + "天)"
                }

                val a2 = DataInfoBean()
                a2.photo = url
                a2.title = title1
                a2.content = subTitle1
                mList.add(a2)
            }

            if (mountInfoByBride != null) {

                var url: String? = mountInfoByBride.url
                url = if (url == null) "" else url

                val title1 = "坐骑" + (mountInfoByBride.name ?: "")

                var subTitle1 = "(永久)"
                if (mountInfoByBride.validDays > 0) {
                    subTitle1 = "(" + mountInfoByBride.validDays.toString() + "天)"
                }

                val a2 = DataInfoBean()
                a2.photo = url
                a2.title = title1
                a2.content = subTitle1
                mList.add(a2)
            }

            // Only this row sets selectBase, and the adapter in this class never reads it. The
            // image comes from icoUrl, not url.
            if (titleNameInfo != null) {

                var icoUrl: String? = titleNameInfo.icoUrl
                icoUrl = if (icoUrl == null) "" else icoUrl

                val title1 = "称号" + (titleNameInfo.name ?: "")

                var subTitle1 = "(永久)"
                if (titleNameInfo.validDays > 0) {
                    subTitle1 = "(" + titleNameInfo.validDays.toString() + "天)"
                }

                val a2 = DataInfoBean()
                a2.selectBase = true
                a2.photo = icoUrl
                a2.title = title1
                a2.content = subTitle1
                mList.add(a2)
            }

            // Count rewards appear only when the count is positive and the icon URL is not empty.
            // They set no content, so the cell shows only the title, with the count formatted by
            // formatPrice.
            if (rockNum > 0 && !rockUrl.isNullOrEmpty()) {

                val num: Double = rockNum
                val urlStr: String = rockUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "技能石 ${AppUtil.formatPrice(num)}个"
                mList.add(a2)
            }

            // Same pattern as the skill stone row, using the diamond count and masonryUrl.
            if (giveMasonryNum > 0 && !masonryUrl.isNullOrEmpty()) {

                val num: Double = giveMasonryNum
                val urlStr: String = masonryUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "钻石 ${AppUtil.formatPrice(num)}个"
                mList.add(a2)
            }

            // Same pattern, using goldBar and goldBarIcoUrl.
            if (goldBar > 0 && !goldBarIcoUrl.isNullOrEmpty()) {

                val num: Double = goldBar
                val urlStr: String = goldBarIcoUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "钻石 ${AppUtil.formatPrice(num)}个"
                mList.add(a2)
            }

            // Same pattern, using yrwNum and yrwIcoUrl.
            if (yrwNum > 0 && !yrwIcoUrl.isNullOrEmpty()) {

                val num: Double = yrwNum
                val urlStr: String = yrwIcoUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "易容丸 ${AppUtil.formatPrice(num)}个"
                mList.add(a2)
            }

            if (goldNum > 0 && !goldIcoUrl.isNullOrEmpty()) {

                val num: Double = goldNum
                val urlStr: String = goldIcoUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                // The check picks a formatter by multiples of ten. For example, 100.0 goes to
                // getFormatNumberZhongwen and 15.0 goes to formatPrice. Unlike the other count
                // rows, this branch adds no 个 suffix.
                if (num % 10 == 0.0) {
                    a2.title = "元宝 ${AppUtil.getFormatNumberZhongwen(num)}"
                } else {
                    a2.title = "元宝 ${AppUtil.formatPrice(num)}"
                }
                mList.add(a2)
            }

            // Same pattern, using shovelNum and shovelIcoUrl.
            if (shovelNum > 0 && !shovelIcoUrl.isNullOrEmpty()) {

                val num: Double = shovelNum
                val urlStr: String = shovelIcoUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "铲子 ${AppUtil.formatPrice(num)}个"
                mList.add(a2)
            }

            // Same pattern, using pillNum and pillIcoUrl.
            if (pillNum > 0 && !pillIcoUrl.isNullOrEmpty()) {

                val num: Double = pillNum
                val urlStr: String = pillIcoUrl ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "拳打脚踢药丸 ${AppUtil.formatPrice(num)}个"
                mList.add(a2)
            }

            // The ring row has no count or duration check. Any non-null ringInfo adds a row, even
            // when its URL is empty.
            if (ringInfo != null) {

                val urlStr: String = ringInfo.url ?: ""

                val a2 = DataInfoBean()
                a2.photo = urlStr
                a2.title = "婚戒" + (ringInfo.name ?: "")
                mList.add(a2)
            }

            // ****** recyclerView 对象 *********/

            val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)

            // The adapter is built on the same mList object, so later changes to mList show after
            // a notify call on mAdapter.
            mAdapter = initMainRecyclerAdapter(recyclerView, mList)

            /**************************** 确认 按钮  *********************/

            val confirmText = mView.findViewById<TextViewApp>(R.id.confirm_text)
            confirmText.setText("我知道了")

            val confirmTextLayout = mView.findViewById<LinearLayout>(R.id.confirm_text_layout)
            // The click goes on the layout around confirm_text, so the whole button area responds.
            confirmTextLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!AppUtil.isFastClick()) {
                        // The listener is called before dismiss, so it runs while the dialog is
                        // still attached.
                        mOnDismissListener?.onConfirmClick()
                        dismiss()
                    }
                }
            })

        }

    }

    /*************************** recycler *****************/

    private var mList: ArrayList<DataInfoBean> = ArrayList()
    /**
     * Holds the adapter returned by initMainRecyclerAdapter. It stays null when info was null.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // With clipToPadding off, grid cells can draw into the RecyclerView padding instead of
        // being cut off at its edge.
        recyclerView.clipToPadding = false
        val spaceHorizontal = AppUtil.dp2px(6f)

        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.mine_item_huodong_lingqu_list_hunli,
            list
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // getViewHolder always returns a MainViewHolder, so this check passes for every
                // row.
                if (holder is MainViewHolder) {

                    val itemLayout = holder.itemView

                    // list here is the mList passed in, so position indexes the rows built in
                    // initView.
                    val info = list[position]

                    MyLogUtils.image(mTAG, "info.imgResources = " + info.imgResources + "      info.photo = " + info.photo)

                    // A non-zero imgResources is preferred over photo. The rows built in initView
                    // set only photo.
                    if (info.imgResources != 0) {

                        val image = itemLayout.findViewById<ImageView>(R.id.liwu_image_chongzhi)
                        image.setImageURL(info.imgResources)
                    } else {

                        val image = itemLayout.findViewById<ImageView>(R.id.liwu_image_chongzhi)
                        image.setImageURL(info.photo)
                    }

                    val liwu_text = itemLayout.findViewById<TextViewApp>(R.id.liwu_text)
                    // When content is present it is joined to the title. For example, title 坐骑X
                    // with content (30天) shows 坐骑X(30天). Count rows show only their title.
                    liwu_text.text =
                        if (info.content.isNullOrEmpty()) info.title else (info.title + info.content)

                    val liwu_text_bot = itemLayout.findViewById<TextViewApp>(R.id.liwu_text_bot)
                    liwu_text_bot.text = info.content

                    // This finds the same view as liwu_text_bot and hides it, so the duration
                    // appears only inside the main text.
                    val liwu_text_bot_layout =
                        itemLayout.findViewById<TextViewApp>(R.id.liwu_text_bot)
                    liwu_text_bot_layout.visibility = View.GONE
                }
            }
        }

        // The span count is 1 when the list has zero or one rows and 2 otherwise. For example, 3
        // rows fill two columns, with one row in the second line.
        val layoutManager = GridLayoutManager(
            mContext,
            if (list.size <= 1) {
                1
            } else {
                2
            }
        )
        layoutManager.orientation = RecyclerView.VERTICAL

        val animator = recyclerView.itemAnimator
        // With a change duration of 0, notifyItemChanged redraws a cell at once, with no
        // cross-fade.
        animator?.changeDuration = 0

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        return adapter
    }

    public override fun getLayoutId(): Int {
        // The layout must contain every id looked up in initView and in the adapter.
        return R.layout.mine_fragment_dialog_huodong_lingqu_hunli
    }

    companion object {

        /**
         * This is the only entry type defined in this class, and the default for entryType.
         */
        const val ENTRY_TYPE_LIBAO = 0

        fun newInstance(
            title: String,
            entryType: Int,
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): HunliLingquDialogFragment {

            // With null info, nothing is posted here and info keeps whatever eventInfo last
            // received, if anything.
            if (info != null) {
                val infoEvent = JueweiInfoEvent()
                infoEvent.info = info
                EventBusUtil.postSticky(infoEvent)
            }

            val dialog = HunliLingquDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putInt("entryType", entryType)
            args.putBoolean("isCancel", isCancel)
            // The values travel in the arguments Bundle, which the fragment keeps when it is
            // recreated. The bean travels only through the event.
            dialog.arguments = args
            return dialog
        }

    }

}
