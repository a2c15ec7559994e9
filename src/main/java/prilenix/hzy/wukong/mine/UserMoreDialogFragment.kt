/*
 * Shows a bottom sheet of actions on another user: report, follow or unfollow, add or delete
 * friend, set a remark, blacklist or unblacklist, and cancel. newInstance packs the user's state
 * into the arguments Bundle, and onCreate copies it into private fields. initView then uses those
 * fields to choose labels and visibility. Each action row reports its code through
 * mOnDismissListener?.onConfirmClick and then dismisses, while cancel only dismisses. initView
 * relies on onCreate having filled the fields first, or it sees the defaults.
 */
package prilenix.hzy.wukong.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class UserMoreDialogFragment  : MyBaseBottomDialog2() {
    companion object {
        /**
         * Action codes handed to onConfirmClick so the receiver can tell which row was tapped.
         */
        const val JUBAO = 1
        const val HEIMINGDAN = 2
        const val GUANZHU = 3
        const val DELETE = 4
        const val BEIZHU = 5

        /**
         * @param isCancel true：点击空白位置，会消失  false不会消失
         */
        fun newInstance(
            isShield: Int,
            isCare: Int,
            isFriend: Int,
            beizhuName: String,
            isCancel: Boolean = true
        ): UserMoreDialogFragment {
            // The Bundle keys written here must match the keys read back in onCreate.
            val args = Bundle()
            val fragment =
                UserMoreDialogFragment()
            args.putBoolean("isCancel", isCancel)
            // isShield 是否黑名单1.是0.不是
            args.putInt("isShield", isShield)
            // isCare 是否关注1.是 0.不是
            args.putInt("isCare", isCare)
            // isFriend 是否为自己的朋友 1.是 0.不是
            args.putInt("isFriend", isFriend)

            // An empty beizhuName later hides the remark tip text.
            args.putString("beizhuName", beizhuName)
            fragment.arguments = args
            return fragment
        }


    }

    /**
     * Defaults stay in force when the fragment has no arguments.
     */
    private var isCancel = true
    private var isShield=0
    private var isCare=0
    private var isFriend=0
    private var beizhuName = ""
    override fun getLayoutId(): Int = R.layout.mine_user_fragment_more_dialog

    override fun initView(mView: View) {
        LogUtil.show("========initview","height")
        if (dialog != null) {
            // With isCancel false, a touch outside the sheet does not close it.
            dialog!!.setCanceledOnTouchOutside(isCancel)
        }
        // 监听返回键处理
        if (dialog != null) {
            // Returning true consumes the event, so back is swallowed only when isCancel is false;
            // for isCancel true, or any other key, it returns false and default handling applies.
            dialog!!.setOnKeyListener { di, i, event -> i == KeyEvent.KEYCODE_BACK && !isCancel }
        }

        // 内容区域的点击不做处理
        mView.findViewById<LinearLayout>(R.id.content_layout)
            .setOnClickListener {

            }

        //举报
        mView.findViewById<TextViewApp>(R.id.jubao_text)
            .setOnClickListener {
                // isFastClick drops rapid repeat taps; the callback fires before dismiss, so the
                // listener runs while the dialog is still showing.
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(JUBAO)
                dismiss()
            }

        //关注
        mView.findViewById<TextViewApp>(R.id.guanzhu_text).text = if(isCare==0)"关注" else "取消关注"
        // The label above comes from isCare: 0 shows "关注", any other value shows "取消关注". GUANZHU
        // is sent in both states, so the receiver decides which action to take.
        mView.findViewById<TextViewApp>(R.id.guanzhu_text)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(GUANZHU)
                dismiss()
            }

        //添加好友
        mView.findViewById<TextViewApp>(R.id.delete_text).text = if(isFriend==0)"添加好友" else "删除好友"
        // Both "添加好友" and "删除好友" send the same DELETE code; the receiver must use its own isFriend
        // state.
        mView.findViewById<TextViewApp>(R.id.delete_text)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(DELETE)
                dismiss()
            }

        //设置备注
        mView.findViewById<LinearLayout>(R.id.shezhibeizhu).visibility = if(isFriend==0) View.GONE else View.VISIBLE
        // The remark row only appears for friends (isFriend non-zero); its tip only appears when a
        // remark exists, e.g. "" gives GONE.
        mView.findViewById<TextViewApp>(R.id.shezhibeizhu_tip_text).visibility = if(beizhuName.isEmpty()) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.shezhibeizhu_tip_text).text = beizhuName
        mView.findViewById<LinearLayout>(R.id.shezhibeizhu)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(BEIZHU)
                dismiss()
            }


        //黑名单
        mView.findViewById<TextViewApp>(R.id.heimingdan_text).text = if(isShield==0)"加入黑名单" else "解除黑名单"
        // HEIMINGDAN is sent whether the label reads add or remove, based on isShield.
        mView.findViewById<TextViewApp>(R.id.heimingdan_text)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick(HEIMINGDAN)
                dismiss()
            }

        //取消
        mView.findViewById<TextViewApp>(R.id.cancel_text)
            .setOnClickListener {
                // Cancel fires no callback, so the listener cannot tell it apart from a dismiss
                // with no action.
                if (AppUtil.isFastClick()) return@setOnClickListener
                dismiss()
            }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Absent arguments leave the field defaults, and a missing beizhuName falls back to "".
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            isShield = it.getInt("isShield")
            isCare = it.getInt("isCare")
            isFriend = it.getInt("isFriend")
            beizhuName = it.getString("beizhuName")?:""


        }
    }





}
