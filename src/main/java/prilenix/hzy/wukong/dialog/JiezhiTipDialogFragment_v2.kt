/*
 * Shows the same item tip dialog as JiezhiTipDialogFragment, with the same layout, arguments,
 * cancel handling, expiry text and confirm behaviour. Its newInstance builds and returns a
 * JiezhiTipDialogFragment, not this class. It posts the item as
 * JiezhiTipDialogFragment.ShangchengInfoEvent, and only when the item is non-null. An instance of
 * this class gets info from its own nested ShangchengInfoEvent through eventInfo, and initView
 * fills the views only once info is set.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class JiezhiTipDialogFragment_v2 : MyBaseDialog2() {
    companion object {

        //普通来源
        const val ENTRY_TYPE_NORMAL = 0

        //个人中心来源
        const val ENTRY_TYPE_MINE = 1

        fun newInstance(entryType: Int, info: DataInfoBean?, isCancel: Boolean = true): JiezhiTipDialogFragment {
            // With a null info nothing is posted, so any sticky event posted earlier remains for
            // the next subscriber.
            if (info != null) {
                info.let {
                    JiezhiTipDialogFragment.ShangchengInfoEvent().run {
                        this.info = it
                        EventBusUtil.postSticky(this)
                    }
                }
            }
            // The argument keys here must match the ones initView reads, or the Bundle defaults
            // apply: isCancel false and entryType 0.
            return JiezhiTipDialogFragment().apply {
                val bundle = Bundle().apply {
                    putInt("entryType", entryType)
                    putBoolean("isCancel", isCancel)
                }
                arguments = bundle
            }
        }
    }

    private var entryType: Int = ENTRY_TYPE_NORMAL
    /**
     * Set only by eventInfo; while it is null, initView stops after the cancel setup.
     */
    private var info: DataInfoBean? = null
    private val root_layout by lazy { mView.findViewById<FrameLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val jiezhi_tip_img_bot by lazy { mView.findViewById<ImageView>(R.id.jiezhi_tip_img_bot) }
    private val jiezhi_tip_img by lazy { mView.findViewById<ImageView>(R.id.jiezhi_tip_img) }
    private val name_text by lazy { mView.findViewById<TextViewApp>(R.id.name_text) }
    private val huoqufangshi_text by lazy { mView.findViewById<TextViewApp>(R.id.huoqufangshi_text) }
    private val confirm_text_layout by lazy { mView.findViewById<LinearLayout>(R.id.confirm_text_layout) }
    private val confirm_text by lazy { mView.findViewById<TextViewApp>(hzy.app.vodlibrary.R.id.confirm_text) }
    private var isCancel = true

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_jiezhi_tip
    }

    override fun initView(view: View) {
        // Missing keys fall back to false for isCancel and 0 (ENTRY_TYPE_NORMAL) for entryType.
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
        //可取消时点击外部隐藏弹窗
        dialog?.setCanceledOnTouchOutside(isCancel)
        //不可取消时点击返回键不隐藏弹窗
        dialog?.setOnKeyListener { dialog, keyCode, event ->

            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }
        // The back key is consumed by the listener above only while isCancel is false. The content
        // views are filled only if an event has already supplied info.
        if (info == null) {
            return
        }
        jiezhi_tip_img_bot.visibility = View.GONE
        // A non-empty gifUrl takes precedence over icoUrl.
        if (info!!.gifUrl.isNullOrEmpty()) {
            jiezhi_tip_img.setImageURL(info!!.icoUrl)
        } else {
            jiezhi_tip_img.setImageURLGif(info!!.gifUrl)
        }
        name_text.text = info!!.ringName
        name_text.visibility = if (info!!.ringName.isNullOrEmpty()) View.GONE else View.VISIBLE
        huoqufangshi_text.visibility =
            if (info!!.expiredTime.isNullOrEmpty()) View.GONE else {
                //根据当前时间，比较过期时间与当前时间计算还有几天过期
                val remainMs = timToLong(info!!.expiredTime) - System.currentTimeMillis()
                // An expiry 48 hours ahead gives remainMs 172,800,000, shown as
                // getDaysByMs(remainMs) plus "天后过期". A past or current expiry gives "已过期".
                huoqufangshi_text.text = if (remainMs <= 0) "已过期" else FormatTimeUtil.getDaysByMs(remainMs).toString() + "天后过期"
                View.VISIBLE
            }
        confirm_text.text = "我知道了"
        confirm_text_layout.setOnClickListener {
            // Rapid repeat taps are ignored, so the listener and dismiss run at most once per
            // accepted tap.
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (isFromMine()) {
                mOnDismissListener?.onConfirmClick()
            }

            dismiss()
        }
    }

    //来源于个人中心
    private fun isFromMine(): Boolean {
        return entryType == ENTRY_TYPE_MINE
    }

    /**
     * A separate type from JiezhiTipDialogFragment.ShangchengInfoEvent; eventInfo here receives
     * only posts of this nested type.
     */
    class ShangchengInfoEvent {
        var info: DataInfoBean? = null
    }

    /**
     * Being sticky, this also receives the last matching event posted before registration, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShangchengInfoEvent) {
        info = event.info
    }

}
