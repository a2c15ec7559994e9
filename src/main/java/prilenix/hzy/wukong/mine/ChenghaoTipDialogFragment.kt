/*
 * Shows a tip dialog for one title item, with its image, optional caption, name, how it is
 * obtained and a confirm button. newInstance hands the item over as a sticky EventBus event rather
 * than through the arguments Bundle; only the cancel flag and entry type go into the Bundle. The
 * sticky subscriber stores the item in info, and initView binds it to the views. The item
 * therefore has to be delivered before initView runs, or nothing is bound.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURL

import kotlinx.android.synthetic.main.mine_fragment_dialog_chenghao_tip.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil

class ChenghaoTipDialogFragment : MyBaseDialog2() {
    companion object {
        /**
         * 普通入口
         */
        const val ENTRY_TYPE_NORMAL = 0

        /**
         * 从我的点击
         */
        const val ENTRY_TYPE_MINE = 1
        /**
         * A null info posts nothing. EventBus keeps the last sticky event of each type, so an
         * earlier ShangchengInfoEvent may still reach the new dialog.
         */
        fun newInstance(
            entryType: Int,
            info: DataInfoBean?,
            isCancel: Boolean = true
        ): ChenghaoTipDialogFragment {
            info?.run {
                val bean = ChenghaoTipDialogFragment.ShangchengInfoEvent().apply {
                    this.info = info
                }
                EventBusUtil.postSticky(bean)
            }
            return ChenghaoTipDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putBoolean("isCancel", isCancel)
                }
            }
        }
    }
    /**
     * Default true lets the dialog be closed both by touching outside and by the back key; false
     * blocks both.
     */
    private var isCancel: Boolean = true
    private var info: DataInfoBean? = null
    private var entryType: Int = 0
    /**
     * Carries the item from newInstance to the dialog through the sticky post.
     */
    class ShangchengInfoEvent {
        var info: DataInfoBean? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_chenghao_tip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults: cancelable, normal entry.
        arguments?.run {
            isCancel = getBoolean("isCancel")
            entryType = getInt("entryType")
        }
    }

    private fun isFromMine(): Boolean {
        return entryType == ENTRY_TYPE_MINE
    }

    /**
     * Because the subscription is sticky, the event posted in newInstance is still delivered even
     * though it was sent before this instance existed. It is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ShangchengInfoEvent) {
        this.info = event.info
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the key, so back is swallowed exactly when isCancel is false;
        // every other key is passed on.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                !isCancel
            } else {
                false
            }
        }
        // If no item arrived, the views keep their layout defaults and the confirm button gets no
        // click handler.
        info?.run {
            // 有动图时显示大图，否则显示静态小图
            if (gifUrl.isNullOrEmpty()) {
                mView.liwu_image.visibility = View.GONE
                mView.liwu_image2.visibility = View.VISIBLE
                ModuleUtil.setChenghaoWhSmall(mView.liwu_image2)
                mView.liwu_image2.setImageURL(icoUrl)
            } else {
                mView.liwu_image.visibility = View.VISIBLE
                mView.liwu_image2.visibility = View.GONE
                ModuleUtil.setChenghaoWhBig(mView.liwu_image)
                // The big view also loads icoUrl, not gifUrl; gifUrl only decides which view and
                // size are used.
                mView.liwu_image.setImageURL(icoUrl)
            }
            mView.liwu_image_text.isVisible = !text.isNullOrEmpty()
            mView.liwu_image_text.text = text ?: ""
            mView.name_text.text = titleName
            mView.huoqufangshi_text.text = getWay
            // Only a "mine" entry offers use or stop using. For example, isUseIn = 1, or any other
            // non-zero value, shows "不使用", while 0 shows "使用".
            mView.confirm_text.text = if (isFromMine()) {
                if (isUseIn != 0) {
                    "不使用"
                } else {
                    "使用"
                }
            } else {
                "我知道了"
            }
            mView.confirm_text_layout.setOnClickListener {
                // Drops repeated taps that come too fast, so the listener and dismiss do not fire
                // twice.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                // Only a "mine" entry reports the confirm to the dismiss listener; a normal entry
                // just closes.
                if (isFromMine()) {
                    mOnDismissListener?.onConfirmClick()
                }
                dismiss()
            }
        }
    }
}
