/*
 * Shows a bottom dialog where the user writes a 表白 message of up to 100 characters, headed by the
 * target's avatar and nickname. newInstance posts the user info as a sticky event and puts the
 * text and flags into the arguments; onCreate reads the arguments back, eventInfo stores the user
 * info, and initView builds the views from both. Each of the two send buttons passes the same
 * checks and then reports the typed text to mOnDismissListener with code 0 (left) or 1 (right,
 * marked with the 弹幕 tip image). isCancel decides whether an outside touch or the back key closes
 * the dialog.
 */
package prilenix.hzy.wukong.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2

class BiaobaiDialogFragment : MyBaseBottomDialog2() {
    //表白
    private var entryType = 0
    private var userId = 0
    private var userInfo: PersonInfoBean? = null
    /**
     * Defaults to true and stays true when there are no arguments; newInstance always writes the
     * key, so normally the caller's value wins.
     */
    private var isCancel = true


    companion object {
        const val ENTRY_TYPE_BIAOBAI_NORMAL = 0
        const val ENTRY_TYPE_BIAOBAI_DANMU = 1 //打开弹幕

        fun newInstance(userInfo: PersonInfoBean?, userId: Int, content: String, entryType: Int = 0, isCancel: Boolean = true): BiaobaiDialogFragment {
            // The user info travels as a sticky event rather than in the arguments; being
            // sticky, it still reaches the subscriber registered after this call. It is always
            // posted, so a null info replaces any older sticky event and the header keeps its
            // default avatar and name.
            EventBusUtil.postSticky(BiaobaiUserInfoEvent().apply {
                this.userInfo = userInfo
            })

            val fragment = BiaobaiDialogFragment()
            val bundle = Bundle()
            bundle.putString("content", content)
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Keys must match the ones written in newInstance; a missing boolean or int reads as
            // false or 0.
            isCancel = arguments.getBoolean("isCancel")
            content = arguments.getString("content") ?: ""
            entryType = arguments.getInt("entryType")
            userId = arguments.getInt("userId")
        }
    }

    /**
     * Only fills the field. The header reads userInfo in initView, so the event has to be
     * delivered before that runs, or the header keeps its layout defaults.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: BiaobaiUserInfoEvent) {
        userInfo = event.userInfo
    }


    /**
     * Carrier for the sticky post in newInstance; its class is the type eventInfo subscribes to.
     */
    class BiaobaiUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    /**
     * Preset text for the input, restored from the arguments. The click handlers declare their own
     * local content and send the current input text, not this field.
     */
    var content: String = ""

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_biaobai

    override fun initView(mView: View) {
        // Clears every sticky event, not only this dialog's. The user info must therefore already
        // be in userInfo, and a later dialog will not see this post again.
        EventBusUtil.removeAllSticky()
        //点击外围是否消失
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            // 不可取消时拦截返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the key, so back does nothing while isCancel is false.
                // Other keys fall through to default handling.
                return@OnKeyListener !isCancel
            }
            false
        })
        // Shared by the input filter and the counter text, so the counter never shows more than
        // 100.
        val maxLength = 100
        userInfo?.let { userInfo ->
            Glide.with(mView.findViewById<CircleImageView>(R.id.header_icon_img)).load(userInfo.headIcon).apply(RequestOptions()
                    .error(R.mipmap.avatar_default_1).placeholder(R.mipmap.avatar_default_1))
                    .into(mView.findViewById<CircleImageView>(R.id.header_icon_img))
            mView.findViewById<TextViewApp>(R.id.name_text).text = userInfo.nickname
        }

        mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/" + maxLength
        AppUtil.setLengthInputFilter(mView.findViewById<EditTextApp>(R.id.content_edit), maxLength)
        mView.findViewById<EditTextApp>(R.id.content_edit).apply {
            // The screen width minus 48dp, 32dp and 32dp of insets, which is 112dp narrower in
            // total.
            this.maxWidth = (AppUtil.getDisplayW() - AppUtil.dp2px(24F) * 2) - AppUtil.dp2px(16F) * 2 - AppUtil.dp2px(16F) * 2

        }
        mView.findViewById<EditTextApp>(R.id.content_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Typing "hello" sets the counter to "5/100". Length counts UTF-16 chars, so some
                // emoji add 2.
                if (mView.findViewById<EditTextApp>(R.id.content_edit)!!.text.isNullOrEmpty()) {
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/" + maxLength
                } else {
                    mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = mView.findViewById<EditTextApp>(R.id.content_edit).text!!.toString().length.toString() + "/" + maxLength
                }
            }
        })
        // The watcher is already attached, so this preset also updates the counter to the preset's
        // length.
        mView.findViewById<EditTextApp>(R.id.content_edit).setText(content)
        // Posted so the cursor is moved to the end of the preset after the text has been laid out.
        mView.findViewById<EditTextApp>(R.id.content_edit).post {
            mView.findViewById<EditTextApp>(R.id.content_edit).setSelection(content.length)

        }

        // Both buttons use the same price constant; only the code they send differs.
        mView.findViewById<TextViewApp>(R.id.biaobai_text_left).text = Constant.BIAOBAO_XIAOXI_PRICE.toString() + "表白"
        mView.findViewById<TextViewApp>(R.id.biaobai_qinmi_tip_left).text = "增加" + Constant.BIAOBAO_XIAOXI_PRICE.toString() + "亲密度"
        mView.findViewById<LinearLayout>(R.id.biaobai_layout_left).setOnClickListener {
            // Drops repeated taps, so the listener is not called twice for one send.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = mView.findViewById<EditTextApp>(R.id.content_edit)!!.text.toString()
            // The sensitive-word check runs before the empty check. Either failure shows a toast
            // and keeps the dialog open.
            if (MinganciUtil.isContainMinganci(mContext!!, content)) {
                Toast.makeText(mContext, "含违禁内容请重新输入", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mContext, "请输入表白语录", Toast.LENGTH_SHORT).show()
            } else {
                // Code 0 matches ENTRY_TYPE_BIAOBAI_NORMAL. The listener gets the text before
                // dismiss closes the dialog.
                mOnDismissListener?.onConfirmClick(0, content)
                dismiss()
                return@setOnClickListener
            }
        }
        mView.findViewById<TextViewApp>(R.id.biaobai_text_right).text = Constant.BIAOBAO_XIAOXI_PRICE.toString() + "表白"
        mView.findViewById<TextViewApp>(R.id.biaobai_qinmi_tip_right).text = "增加" + Constant.BIAOBAO_XIAOXI_PRICE.toString() + "亲密度"
        // Marks the right button as the 弹幕 option.
        mView.findViewById<ImageView>(R.id.biaobai_danmu_tip_img).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.biaobai_layout_right).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = mView.findViewById<EditTextApp>(R.id.content_edit)!!.text.toString()
            if (MinganciUtil.isContainMinganci(mContext!!, content)) {
                Toast.makeText(mContext, "含违禁内容请重新输入", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mContext, "请输入表白语录", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Code 1 matches ENTRY_TYPE_BIAOBAI_DANMU. Otherwise the flow is the same as the left
            // button.
            mOnDismissListener?.onConfirmClick(1, content)
            dismiss()
            return@setOnClickListener
        }
    }

}
