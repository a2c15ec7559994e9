/*
 * Shows a comment or reply input dialog whose text box, emoji panel and optional room/world switch
 * feed one send action reported through mOnDismissListener. newInstance packs the target ids and
 * flags into the arguments, and passes an optional mentioned user as a sticky AteUserInfoEvent
 * that eventInfo stores in userInfo. initView reads the arguments, restores the draft, wires the
 * buttons and sizes the emoji panel to the saved keyboard height. onResume opens the keyboard and
 * starts a timer that keeps re-laying out the root view; onPause stops it. onDestroy reports the
 * text still in the box so the caller can keep it as a draft.
 */
package prilenix.hzy.wukong.video.comment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.keyboard.KeyBoardUtil
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.isNoLoginToLogin

class PinglunDialogFragment : MyBaseDialog2() {
    private var isClearAlpha = false
    private var isCancel = true
    private var userInfo: PersonInfoBean? = null
    private var isAteClick = false
    private var timerUtilTime: TimerUtil? = null
    /**
     * Set from each showKeyBoard callback.
     */
    private var isShowKeyBoard = false
    /**
     * Set in onPause and cleared by the next showKeyBoard call, so that one keyboard callback is
     * ignored.
     */
    private var isPause = false
    private var isFromChatRoom: Boolean = false
    private var keyBoardUtil: KeyBoardUtil? = null
    private var isDismissByHideKeyboard: Boolean = false
    private var contentHint: String = ""
    private var contentComment: String = ""
    private var objectId = 0
    private var objectType: Int = 0
    private var replyId: Int = 0
    var needAte: Boolean = false
    private var ateId : String= ""
    /**
     * Delay and period in milliseconds for the timer started in startTimeUtil.
     */
    private val requestTimeDelayDuration = 100L
    private val requestTimePeriodDuration = 100L
    companion object {
        /**
         * The mentioned user does not go into the bundle. It is posted as a sticky event and
         * reaches eventInfo instead. Every other value goes into the arguments that initView reads
         * back.
         */
        fun newInstance(objectType: Int, objectId:Int, replyId:Int, content:String, contentHint:String, isClearAlpha:Boolean = false, ateUserInfo: PersonInfoBean?=null, needAte:Boolean=false, isCancel:Boolean = true, isFromChatRoom : Boolean = false): PinglunDialogFragment {
            if (ateUserInfo != null) {
                val event = AteUserInfoEvent()
                event.userInfo = ateUserInfo
                EventBusUtil.postSticky(event)
            }
            val fragment = PinglunDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectType", objectType)//对象类型
            bundle.putInt("objectId", objectId)//对象id
            bundle.putInt("replyId", replyId)//评论id
            bundle.putString("contentHint", contentHint)//评论时候的提示
            bundle.putString("content", content)//评论内容
            bundle.putBoolean("isClearAlpha", isClearAlpha)//是否评论框透明化
            bundle.putBoolean("isFromChatRoom", isFromChatRoom) //是否从聊天室过来评论的参数
            bundle.putBoolean("needAte", needAte)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Because the subscription is sticky, the event posted by newInstance is still delivered when
     * the subscription is made after the post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: AteUserInfoEvent) {
        userInfo = event.userInfo
    }


    /**
     * Creates the KeyBoardUtil once and reuses it. onDestroy removes its listener.
     */
    private fun addOnSoftKeyBoardVisibleListener(view: View) {
        if (keyBoardUtil == null) {
            keyBoardUtil = KeyBoardUtil()
        }
        keyBoardUtil?.addOnSoftKeyBoardVisibleListener(view)
    }

    //设置键盘显隐
    fun showKeyBoard(isShow: Boolean, height: Int) {
        // If a pause came just before, this callback only clears isPause and is otherwise ignored.
        // When the keyboard shows, its height is saved, the emoji panel is resized to match, and
        // the emoji button is unselected.
        LogUtil.show("onKeyboardHeightChanged===isShow:" + isShow + "===height:" + height, "软键盘")
        if (isPause) {
            isPause = false
            return
        }
        isShowKeyBoard = isShow
        if (isShow) {
            StringUtil.setKeyboardHeight(height)
            setHeightEmoji()
            val emojiImg = mView.findViewById<ImageButton>(R.id.emoji_img)
            emojiImg.isSelected = false
        }
    }

    //输入框的返回键事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MsgEditText.BackPressedEvent) {
        dismiss()
    }


    /**
     * Stops the timer and the keyboard listener, then passes the current text through the
     * one-argument onConfirmClick. An empty box gives "".
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimeUtil()
        keyBoardUtil?.removeListener()
        contentComment = mView.findViewById<MsgEditText>(R.id.comment_edit)?.text?.toString() ?: ""
        mOnDismissListener?.onConfirmClick(contentComment)
    }

    override fun initView(mView: View) {
        arguments?.let { b ->
            isCancel = b.getBoolean("isCancel")
            isClearAlpha = b.getBoolean("isClearAlpha")
            isFromChatRoom = b.getBoolean("isFromChatRoom")
            contentComment = b.getString("content")?:""
            contentHint = b.getString("contentHint")?:""
            objectType = b.getInt("objectType")
            objectId = b.getInt("objectId")
            replyId = b.getInt("replyId")
            needAte = b.getBoolean("needAte")
        }
        initTimeUtil()
        val rootLayout = mView.findViewById<LinearLayout>(R.id.root_layout)
        addOnSoftKeyBoardVisibleListener(rootLayout)

        //设置键盘高度
        setHeightEmojiInit()
        // The dialog consumes the back key, by returning true, only when it is not cancelable.
        // Otherwise back is handled as usual.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { di: DialogInterface, i: Int, event: KeyEvent ->
            return@setOnKeyListener i == KeyEvent.KEYCODE_BACK && !isCancel
        }
        // A touch down on this area closes the dialog when it is cancelable. Returning false
        // leaves the event free for other handling.
        mView.findViewById<View>(R.id.view_temp_comment)
                .setOnTouchListener { view, event ->
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            if (isCancel)
                                dismiss()
                        }
                    }
                    return@setOnTouchListener false
                }
        when {
            // Only when the dialog is opened from a chat room does the label show. Each tap
            // switches it between 本房 and 世界, and requestSendCommentReply later reads this label to
            // choose 0 or 1.
            isFromChatRoom -> {
                mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).apply {
                    visibility = View.VISIBLE
                    mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).text = "本房"
                    mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).setOnClickListener {
                        if (mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).text.toString() == "本房") {
                            mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).text = "世界"
                        } else {
                            mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).text = "本房"
                        }
                    }
                }
            }
            else -> {
                mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).apply {
                    visibility = View.GONE
                }
            }
        }
        mView.findViewById<ImageView>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mView.findViewById<MsgEditText>(R.id.comment_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Only shows a warning once the text reaches 500 characters. Nothing here stops
                // further input.
                if (p0 != null && p0.length >= 500)
                    Toast.makeText(mContext, "最多输入500字", Toast.LENGTH_SHORT).show()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                if (needAte && p3 == 1) {
                    //点击了软键盘上的@艾特按钮 textwatch只会监听到一个数据 所以p3 == 1
                    val insertChar = p0[mView.findViewById<MsgEditText>(R.id.comment_edit).selectionEnd - 1]
                }
            }

        })
        // Restores the draft passed in "content" and puts the cursor at its end.
        if (contentComment.isNotEmpty()) {
            mView.findViewById<MsgEditText>(R.id.comment_edit).setText(contentComment)
            mView.findViewById<MsgEditText>(R.id.comment_edit).setSelection(contentComment.length)
        }
        mView.findViewById<MsgEditText>(R.id.comment_edit).hint = contentHint
        //艾特的按钮
        mView.findViewById<ImageButton>(R.id.ate_comment).visibility = if (needAte) {
            View.VISIBLE
        } else {
            View.GONE
        }
        //艾特评论
        mView.findViewById<ImageButton>(R.id.ate_comment).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            isAteClick = true
        }
        // Committed at once, so the emoji fragment is attached to fragment_view before initView
        // returns.
        mFragment = EmojiFragment.newInstance(false, true)
        mFragment?.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
            override fun clickItem(position: Int) {

            }

            // Inserts the emoji string at the cursor.
            override fun emojiClick(item: String) {
                val commment_edit = mView.findViewById<MsgEditText>(R.id.comment_edit)
                commment_edit.editableText.insert(mView.findViewById<MsgEditText>(R.id.comment_edit).selectionStart, item)
                mView.findViewById<MsgEditText>(R.id.comment_edit).setSelection(mView.findViewById<MsgEditText>(R.id.comment_edit).selectionStart)
            }

            // Removes text by sending KEYCODE_DEL events straight to the edit text, as the delete
            // key would.
            override fun emojiDelete() {
                val keyEventDown = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                val keyEventUp = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                mView.findViewById<MsgEditText>(R.id.comment_edit).onKeyUp(KeyEvent.KEYCODE_DEL, keyEventDown)
                mView.findViewById<MsgEditText>(R.id.comment_edit).onKeyDown(KeyEvent.KEYCODE_DEL, keyEventUp)
            }

        })
        childFragmentManager.beginTransaction().add(R.id.fragment_view, mFragment!!, EmojiFragment::class.java.name).commitNowAllowingStateLoss()
        mView.findViewById<ImageButton>(R.id.emoji_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            //切换软键盘
            EditTextUtil.toggleSoft(mContext!!)
        }

        // If a mentioned user arrived before this point, then 100 ms later an "@nickname" span
        // with their userId is added and the keyboard is opened.
        userInfo?.let {
            mView.findViewById<LinearLayout>(R.id.comment_layout_real).postDelayed(object : Runnable {
                override fun run() {
                    mView.findViewById<ImageButton>(R.id.emoji_img).isSelected = false
                    mView.findViewById<MsgEditText>(R.id.comment_edit).addAtSpan("@", it.nickname, it.userId.toString())
                    EditTextUtil.showSoft(mContext!!, mView.findViewById<MsgEditText>(R.id.comment_edit))
                }
            }, 100)
        }
        mView.findViewById<TextViewApp>(R.id.send_comment).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Checks run in this order: banned words first, then empty text, and only then is the
            // comment sent.
            var content = mView.findViewById<MsgEditText>(R.id.comment_edit).text.toString()
            if (MinganciUtil.isContainMinganci(mContext, content)) {
                Toast.makeText(mContext, "含违禁内容请重新输入", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            requestSendCommentReply(content)
        }
    }

    private fun initTimeUtil() {
        // Each tick calls requestLayout on the root layout, so the layout keeps following keyboard
        // changes while the timer runs.
        timerUtilTime = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                LogUtil.show("mView.root_layout.requestLayout", "keyboardHeight")
                mView.findViewById<LinearLayout>(R.id.root_layout).requestLayout()
            }
        })
    }

    private fun startTimeUtil() {
        // Cancels any running timer first, so two timers never request layouts at the same time.
        cancelTimeUtil()
        timerUtilTime?.startTimer(mActivity!!, requestTimeDelayDuration, requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }
    override fun onStart() {
        super.onStart()
        // Clears every sticky event, so a mentioned user from this dialog is not handed to one
        // opened later.
        EventBusUtil.removeAllSticky()
    }
    override fun onPause() {
        super.onPause()
        cancelTimeUtil()
        LogUtil.show("onPause====", "location")
        // Tells the next showKeyBoard callback to do nothing.
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        LogUtil.show("onResume====", "location")
        // Waits 100 ms before opening the keyboard. The isResumed check skips this if the fragment
        // paused during the wait, so the timer is not restarted while paused.
        mView.findViewById<LinearLayout>(R.id.comment_layout_real).postDelayed(object : Runnable {
            override fun run() {
                if (!isResumed) return
                mView.findViewById<ImageButton>(R.id.emoji_img).isSelected = false
                EditTextUtil.showSoft(mContext!!, mView.findViewById<MsgEditText>(R.id.comment_edit))
                startTimeUtil()
            }
        }, 100)
    }

    fun requestSendCommentReply(content: String) {

        // Returns at once when the user is not logged in.
        if (!isNoLoginToLogin(mContext!!)) {
            return
        }
        // ateId comes from the edit text's userIdString, or is "" when no mention was made.
        if (!mView.findViewById<MsgEditText>(R.id.comment_edit).userIdString.isNullOrEmpty()) {
            ateId = mView.findViewById<MsgEditText>(R.id.comment_edit).userIdString
            LogUtil.show("============$ateId")
        } else {
            ateId = ""
            LogUtil.show("============没有ate")
        }
        // The type value for a chat room is 1 when the label reads 世界 and 0 for 本房; outside a chat
        // room it is objectType. For example, a room comment with the label on 世界 sends 1.
        // userInfo is passed only when ateId is not empty. The dialog is dismissed afterwards, and
        // onDestroy then also reports the text that is left in the box.
        mOnDismissListener?.onConfirmClick(objectId, replyId, content, ateId,isFromChatRoom.let {
            if (it) {
                //本房0;世界 1
                if (mView.findViewById<TextViewApp>(R.id.benfang_shijie_text).text.toString() == "世界") 1 else 0
            } else {
                objectType
            }
        }, if (ateId.isNotEmpty()) userInfo else null)
        dismiss()
    }

    /**
     * The emoji panel is set to the keyboard height saved by showKeyBoard. For example, a stored
     * 800 makes the panel 800 high and visible. A stored 0 leaves the panel unchanged.
     */
    private fun setHeightEmoji() {
        var keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            mView.findViewById<FrameLayout>(R.id.flAction).apply {
                visibility = View.VISIBLE
                layoutParams.apply {
                    height = keyBoardHeight
                }.let {
                    this.layoutParams = it
                }
            }
        }
    }

    /**
     * Uses the same sizing as setHeightEmoji, but is run from initView with whatever height an
     * earlier keyboard callback saved.
     */
    private fun setHeightEmojiInit() {
        var keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            mView.findViewById<FrameLayout>(R.id.flAction).apply {
                visibility = View.VISIBLE
                layoutParams.apply {
                    height = keyBoardHeight
                }.let {
                    this.layoutParams = it
                }
            }
        }
    }

    /**
     * Carries the mentioned user from newInstance to eventInfo through a sticky post.
     */
    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    /**
     * Created and attached in initView.
     */
    private var mFragment: EmojiFragment? = null

    private fun initData() {


    }

    override fun getLayoutId(): Int {
        return R.layout.comment_item_comment_bot
    }
}
