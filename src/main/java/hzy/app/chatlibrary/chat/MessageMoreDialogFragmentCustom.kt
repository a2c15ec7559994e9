/*
 * Shows a popup of actions for one chat message and reports the action tapped to
 * mOnDismissListener as one of the TYPE_* codes, then closes itself. newInstance passes the
 * message through a sticky event bus post, and passes the position and the cancelable flag as
 * fragment arguments. onCreate reads those arguments, and eventInfo stores the message from the
 * sticky event. initView then sets the options from the sender, the send time, msgType and the
 * parsed extra content. The sticky event has to reach eventInfo before initView runs, or info
 * stays null and no option is switched on by the message checks.
 */
package hzy.app.chatlibrary.chat

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import hzy.app.chatlibrary.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 消息更多操作拖 自定义 */
class MessageMoreDialogFragmentCustom() : MyBaseDialog222() {

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_dialog_more_message
    }

    /**
     * Message the menu acts on. It is filled only by eventInfo from the sticky MessageBeanEvent,
     * not from the arguments.
     */
    private var info: ChatInfoBean? = null
    /**
     * When false, both a touch outside the dialog and the back key are ignored. initView applies
     * this.
     */
    private var isCancel: Boolean = true

    private var x = 0
    private var y = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isCancel = getBoolean("isCancel")

            x = getInt("x")
            y = getInt("y")
        }
    }

    companion object {
        const val TYPE_COPY = 1
        const val TYPE_RECALL = 2
        const val TYPE_DELETE = 3
        const val TYPE_SAVE = 4
        const val TYPE_ZHUANFA = 5
        const val TYPE_ZHUANFA_WX = 6
        const val TYPE_SHOUCANG = 7

        /**
         * Posts the message as a sticky event first, so it is still held by the bus when the new
         * fragment subscribes later. x, y and isCancel go into the Bundle, which the system
         * restores together with the fragment.
         */
        fun newInstance(x: Int, y: Int, info: ChatInfoBean?, isCancel: Boolean = true): MessageMoreDialogFragmentCustom {
            EventBusUtil.postSticky(MessageBeanEvent().apply {
                this.info = info
            })
            val fragment = MessageMoreDialogFragmentCustom()
            fragment.arguments = Bundle().apply {
                putInt("x", x)
                putInt("y", y)
                putBoolean("isCancel", isCancel)
            }
            return fragment
        }
    }

    class MessageBeanEvent {
        var info: ChatInfoBean? = null
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Sticky delivery gives this method the most recently posted MessageBeanEvent, even when it
     * was posted before this instance subscribed.
     */
    fun eventInfo(event: MessageBeanEvent) {
        this.info = event.info
    }


    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, which keeps the dialog open. Returning false
        // leaves the key to the default handling, which dismisses the dialog.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode==KeyEvent.KEYCODE_BACK){
                //不可取消时拦截返回键
                if (!isCancel) return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        val copy = mView.findViewById<TextViewApp>(R.id.copy)
        val delete = mView.findViewById<TextViewApp>(R.id.delete)
        val recall = mView.findViewById<TextViewApp>(R.id.recall)
        val baocun = mView.findViewById<TextViewApp>(R.id.baocun)
        val zhuanfa = mView.findViewById<TextViewApp>(R.id.zhuanfa)
        val zhuanfaWx = mView.findViewById<TextViewApp>(R.id.zhuanfa_wx)
        val shoucang = mView.findViewById<TextViewApp>(R.id.shoucang)

        // Every option starts hidden, and the checks below switch on only the ones that apply to
        // this message.
        shoucang.visibility = View.GONE
        copy.visibility = View.GONE
        baocun.visibility = View.GONE
        delete.visibility = View.GONE
        recall.visibility = View.GONE
        zhuanfa.visibility = View.GONE
        zhuanfaWx.visibility = View.GONE

        info?.apply {
            //撤回 -- 显示 是自己的 并且时间没过 (120 秒)

            if (sendUserId.toString()== getUserId(
                    mContext
                ).toString()) {
                //发送者是自己
                if (System.currentTimeMillis() - AppUtilJava.getTimeLong(sendTime) <= 120 * 1000) {
                    //发的时候2分钟之内的
                    recall.visibility = View.VISIBLE
                }
            }


            // The branches are chosen by msgType, and each one needs non-empty content. Types 4, 3
            // and 2 each have their own rule. Anything else, including empty content, falls to the
            // last branch.
            if (!content.isNullOrEmpty() && msgType==4) {
                delete.visibility = View.VISIBLE
            } else if (!content.isNullOrEmpty() && msgType==3) {
                chatInfoExtBean = AppUtil.getChatExtBean(content)
                if (chatInfoExtBean == null) {
                    chatInfoExtBean = ChatInfoExtBean().also {
                        it.content = content
                    }
                }
                if (chatInfoExtBean != null && !chatInfoExtBean!!.content.isNullOrEmpty()) {
                    if (chatInfoExtBean!!.content.startsWith("http", true)) {
                        //保存
                        baocun.visibility = View.VISIBLE
                    }
                }

                delete.visibility = View.VISIBLE
            } else if (!content.isNullOrEmpty() && msgType==2) {
                if (content.startsWith("http", true)) {
                    //保存
                    baocun.visibility = View.VISIBLE
                }
                delete.visibility = View.VISIBLE
            } else {
                // Here chatInfoExtBean is only what the message already carries, because it is not
                // parsed in this branch. Address or gift content offers delete only. Any other
                // message offers copy and delete.
                if (chatInfoExtBean != null && chatInfoExtBean!!.addressInfo != null) {
                    delete.visibility = View.VISIBLE
                } else if (chatInfoExtBean != null && chatInfoExtBean!!.giftInfo != null) {
                    delete.visibility = View.VISIBLE
                } else {
                    //复制
                    copy.visibility = View.VISIBLE

                    //删除
                    delete.visibility = View.VISIBLE
                }
            }
        }

        shoucang.visibility = View.GONE
        delete.visibility = View.GONE
        recall.visibility = View.GONE
        zhuanfa.visibility = View.GONE
        zhuanfaWx.visibility = View.GONE

        //复制
        copy.setOnClickListener {
            // isFastClick drops rapid repeat taps, so the listener gets one code per tap burst
            // before the dialog is dismissed.
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.apply {
                onConfirmClick(TYPE_COPY)
            }
            dismiss()
        }

        //删除
        delete.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.apply {
                onConfirmClick(TYPE_DELETE)
            }
            dismiss()
        }
        //撤回
        recall.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.apply {
                onConfirmClick(TYPE_RECALL)
            }
            dismiss()
        }

        //保存
        baocun.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.apply {
                onConfirmClick(TYPE_SAVE)
            }
            dismiss()
        }

        //转发
        zhuanfa.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.apply {
                onConfirmClick(TYPE_ZHUANFA)
            }
            dismiss()
        }

        //转发  微信
        zhuanfaWx.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.apply {
                onConfirmClick(TYPE_ZHUANFA_WX)
            }
            dismiss()
        }
    }
}
