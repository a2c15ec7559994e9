/*
 * Runs a family group chat screen. It reads the family id from its launch intent, loads the group
 * header and the paged message history over HTTP, and appends messages pushed over the web socket
 * for the same family. Outgoing text, gift and location messages are appended to mList and posted
 * to sendChatContent straight away. Image, video and voice messages are appended first, then
 * uploaded to OSS; on success the upload callback stores the remote name in a shared field and
 * calls the matching request method, which posts it. The index in mList at append time links each
 * network result back to its row. A KeyboardHeightProvider reports the keyboard height, and that
 * height is reused as the height of the flAction panel hosting the EmojiFragment, so the panel can
 * take the keyboard's place.
 */
package prilenix.hzy.wukong.custom

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureMimeType

import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson

import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.chatlibrary.chat.MessageExtBean
import hzy.app.chatlibrary.chat.PublishEvent
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.TakePhotoEvent
import hzy.app.networklibrary.basbean.VideoEventBean
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getCity
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getTexiaoTixing
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.MsgEditText
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.HeaderRecyclerView
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.mine.JiazuBaoxiangTipDialogFragment
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.video.VideoPlayFragmentActivity
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/**
 * 家族群聊界面
 */
class ChatGroupActivityCustom : AppBaseActivity(),
    KeyboardHeightProvider.KeyboardHeightObserver {
    /**
     * Also held as a field so that stopPlay, called from the voice completion callback, can reach
     * the helper that initView creates.
     */
    private var chatRecyclerData: ChatRecyclerDataCustom? = null
    private var isShowKeyBoard = false
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Returned by chatRecyclerData.initData in initView and null before that, which is why every
     * scroll-to-bottom call checks it first.
     */
    internal var mAdapter: ChatRecyclerAdapterCustom? = null
    internal var mFragment: EmojiFragment? = null
    /**
     * Created in initView with a CompletionListener and handed to the recycler helper for voice
     * playback. It is paused in onPause and released in onDestroyAct.
     */
    private var manager: MediaManager? = null
    /**
     * Measured width of the send button, captured by a post in initView once layout has run.
     * isShowFasongText widens the button from 0 to this value, so an animation started before the
     * post runs widens it to 0.
     */
    internal var widthText = 0
    /**
     * Lets onResume skip the header refresh on the first resume, because initData has just
     * requested the same conversation info.
     */
    private var isFirstResume = true
    private var toUserHeadIcon = ""//家族头像
    private var toUserName = ""//家族名称
    /**
     * Set from the intent in onCreate, or "0" when the extra is absent. It is sent as the family
     * id, converted with toInt() for the info and member-list calls (so it must be numeric), and
     * hashed to find this chat's notification.
     */
    internal var conversationId = ""//家族id
    private var city = ""
    /**
     * Request code for the cropped single-image picker. onActivityResult uses it to tell that
     * result apart from the 188 code used by the media pickers.
     */
    private val requestCodeHeader = 48
    /**
     * On show, the height is stored and applied to flAction, all three toggle buttons are
     * deselected, and the input row switches to text mode. On hide, the toggles are cleared only
     * when the emoji/add panel is not the thing now on screen.
     */
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show("=====onKeyboardHeightChanged===height=======" + height + "=isShow==" + isShow,"height")
        isShowKeyBoard = isShow
        if (isShow) {
            // Stored through StringUtil, from which both setHeightEmoji and setHeightEmojiInit
            // read it when sizing flAction.
            StringUtil.setKeyboardHeight(height)
            setHeightEmoji()
            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
            findViewById<ImageButton>(R.id.yuyin_img).isSelected = false
            isShowFasongText()
        } else {
            // When flAction is VISIBLE, the keyboard closed because the emoji or add panel took
            // its place, so the panel and its toggle state are kept. Otherwise, including
            // INVISIBLE, the panel is collapsed to GONE.
            if (findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
                findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
                findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
                findViewById<ImageButton>(R.id.add_img).isSelected = false
            }
        }
    }

    /**
     * 显示发送消息控件
     */
    internal fun isShowFasongText() {
        // Switches the input row from voice mode to typing mode: the record button is hidden and
        // the edit box is shown.
        findViewById<AudioRecorderButton>(R.id.voice_text).visibility = View.GONE
        findViewById<MsgEditText>(R.id.chat_edit).visibility = View.VISIBLE
        // Runs only when the send button is not already visible, so repeated keyboard callbacks do
        // not restart the animation. Over 200 ms, add_img fades from alpha 1 to 0 while the send
        // button grows from width 0 to widthText.
        if (findViewById<TextViewApp>(R.id.fasong_sixin).visibility != View.VISIBLE) {
            findViewById<TextViewApp>(R.id.fasong_sixin).visibility = View.VISIBLE
            ViewAnimator.animate(findViewById<ImageButton>(R.id.add_img))
                .alpha(1F, 0F)
                .andAnimate(findViewById<TextViewApp>(R.id.fasong_sixin))
                .width(0F, widthText.toFloat())
                .interpolator(LinearInterpolator())
                .duration(200)
                .start()
        }
    }

    /**
     * 设置flAction布局高度
     */
    internal fun setHeightEmoji() {
        // A stored height of 0 means no keyboard height has been measured yet; the panel is then
        // left untouched.
        val keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            // INVISIBLE, unlike GONE, still takes up its height in the layout. The panel therefore
            // reserves the keyboard's height under the input row, although the window itself is
            // not resized (SOFT_INPUT_ADJUST_NOTHING).
            findViewById<FrameLayout>(R.id.flAction).visibility = View.INVISIBLE
            val layoutParams = findViewById<FrameLayout>(R.id.flAction).layoutParams
            layoutParams.height = keyBoardHeight
            findViewById<FrameLayout>(R.id.flAction).layoutParams = layoutParams
        }
    }

    /**
     * 设置flAction布局高度
     */
    private fun setHeightEmojiInit() {
        // Same sizing as setHeightEmoji, but it leaves the panel GONE so no space is reserved at
        // start. It does nothing until a keyboard height has been stored.
        val keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            val layoutParams = findViewById<FrameLayout>(R.id.flAction).layoutParams
            layoutParams.height = keyBoardHeight
            findViewById<FrameLayout>(R.id.flAction).layoutParams = layoutParams
        }
    }

    /**
     * Hides the keyboard and collapses the panel unless it is showing. It also pauses voice
     * playback and clears this family's notification before the base pause handling.
     */
    override fun onPause() {
        super.onPause()
        AppUtil.hideInput(this)
        if (findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
        }
        // Pauses any voice message that is playing. The same manager is released only in
        // onDestroyAct.
        manager?.pause()
        if (findViewById<FrameLayout>(R.id.flAction).visibility == View.INVISIBLE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
        }
        // Called from both onPause and onResume, so a notification for this family posted while
        // the screen is open is removed at the next pause or resume.
        cancelNotify()
        destroyActOnPause()
    }

    override fun isDestroyActOnPause(): Boolean = false

    override fun getLayoutId(): Int = R.layout.custom_chat_activity_chat_group

    /**
     * A relaunch with the same id keeps the current screen unchanged. A missing extra is treated
     * as "0", as in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val conversationId = it.getStringExtra("conversationId") ?: "0"
            var nameTitle = it.getStringExtra("nameTitle") ?: ""
            // A different family starts a fresh instance through newInstance, which also checks
            // login and updates conversationId_obj, and then this one finishes.
            if (conversationId != this.conversationId){
                //不是同一个会话，则终止当前页面，并执行新的启动
                newInstance(mContext, nameTitle, conversationId)
                finish()
            }
        }
    }

    /**
     * Each resume clears the notification and restarts the socket service. The header is refetched
     * on every resume except the first.
     */
    override fun onResume() {
        super.onResume()
        cancelNotify()
        if (!isFirstResume) {
            requestConversationInfo()
        }
        isFirstResume = false
        // Ensures group pushes keep arriving while the chat is in front; WebSocketEvent messages
        // are handled in eventInfo below.
        startWebSocketService()
    }

    /**
     * 启动socket(长连接)
     */
    private fun startWebSocketService() {
        // Passes false for this activity before asking App to start the service. Nothing starts
        // when the application object is not an App.
        setCloseWebSocketFromMainAct(this, false)
        val application = application
        if (application is App) {
            application.startWebSocketService()
        }
    }


    /**
     * 请求会话信息
     */
    private fun requestConversationInfo() {
        // Fetches the family's details and fills the header icon and name. conversationId.toInt()
        // throws for a non-numeric id such as "". Both outcomes hide the loading dialog.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiazuInfo(conversationId.toInt()),
            mContext, this,object :HttpObserver<DataInfoBean>(mContext){
                override fun next(t: BaseResponse<DataInfoBean>) {
                    mContext.showDialogLoading(false)
                    // A response without data leaves the header and the cached name and icon
                    // unchanged. A null name or icon becomes "".
                    t.data?.let {
                        toUserName = it.familyName ?: ""
                        toUserHeadIcon = it.headIcon ?: ""
                        findViewById<CircleImageView>(R.id.header_icon)
                            .setCircleImageUrl(toUserHeadIcon)
                        findViewById<TextViewApp>(R.id.name_text).text = toUserName
                    }
                }

                override fun error(errorInfo: String) {
                    mContext.showDialogLoading(false)
                }
            })
    }

    /**
     * 取消通知
     */
    private fun cancelNotify() {
        // Notifications are matched by conversationId.hashCode(), so only one posted under that
        // same id is cancelled; for example "12" gives id 1569.
        val manager =
            mContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(conversationId.hashCode())//将当前通知取消
    }

    /**
     * Stops ExecutorObj work, releases the media player and closes the keyboard height provider
     * started in initView.
     */
    override fun onDestroyAct() {
        ExecutorObj.destroy()
        manager?.release()
        keyboardHeightProvider?.close()
    }

    /**
     * 设置空界面的展示
     */
    override fun getEmptyLayout(): View = findViewById<CustomSmartRefreshLayout>(R.id.srl)

    /**
     * 请求家族盲盒开启
     */
    private fun requestJiazuManghe() {
        // Shows the loading dialog, then posts the family id to open the family box. Results go
        // through the shared success and error helpers with mode 1.
        mContext.showDialogLoading(true)
        val jiazuInfo = BaseRequestBody.JiazuInfo()
        jiazuInfo.familyId = conversationId
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().jiazuMangheKaiqi(jiazuInfo),
            mContext, this, object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // The common success handling runs first. Then, when data is present, a
                    // JiazuBaoxiangTipDialogFragment built from it is shown, tagged with its class
                    // name.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatGroupActivityCustom, null, 1)
                    t.data?.let{
                        val frag = JiazuBaoxiangTipDialogFragment.newInstance(it)
                        frag.mOnDismissListener = DismissListener()
                        frag.show(mContext.supportFragmentManager,JiazuBaoxiangTipDialogFragment::class.java.name)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@ChatGroupActivityCustom,errorInfo,null, 1)
                }

            })
    }

    private class DismissListener:MyBaseDialog2.OnDismissListener{
        fun onRefresh(needRefresh: Boolean) {
        }
    }

    /**
     * Wires the whole screen, then calls initData last, so every view, listener and the adapter
     * exist before the first responses arrive.
     */
    override fun initView() {
        // Clears the floating message state and stops the floating view before the chat is shown.
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        // The stored city is read only when none is set; a later SearchAddressEvent overwrites it.
        if (city.isEmpty()){city = getCity(mContext)}
        findViewById<ImageView>(R.id.chaimanghe_tip_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJiazuManghe()
        }
        // CompletionListener holds the activity only weakly; its callback stops recycler playback
        // when a voice clip ends.
        manager = MediaManager(CompletionListener(this))
        // Pushes view_temp down by the status bar height, because the status bar is made
        // transparent just below.
        viewSetLayoutParamsMarginLinear(findViewById<View>(R.id.view_temp), 0, AppUtil.getStatusHeight(mContext), 0, 0)
        //------------------------------软件盘---------------------------
        // 设置状态栏
        immersionBar()?.statusBarDarkFont(true, 0.2f)
            ?.keyboardEnable(false, 50)
            ?.fitsSystemWindows(false)
            ?.transparentStatusBar()
            ?.init()
        // With ADJUST_NOTHING the window is not resized for the keyboard. Spacing comes from
        // KeyboardHeightProvider and the flAction height instead.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Applies any stored keyboard height before the provider starts, so the first time the
        // panel opens it already has the keyboard's size.
        setHeightEmojiInit()
        // Started here and closed in onDestroyAct; its callbacks arrive in
        // onKeyboardHeightChanged.
        keyboardHeightProvider = KeyboardHeightProvider(mContext, this).apply {
            start()
        }
        findViewById<ImageButton>(R.id.add_img).setOnClickListener(AddClickListener(this))
        findViewById<ImageButton>(R.id.jianpan_emoji_img).setOnClickListener(
            EmojiClickListener(
                this
            )
        )
        findViewById<ImageButton>(R.id.yuyin_img).setOnClickListener(
            RecordAudioClickListener(
                this
            )
        )
        findViewById<AudioRecorderButton>(R.id.voice_text).setAudioRecorderFinishListener(
            object : AudioRecorderButton.AudioRecorderFinishListener {
                // Seconds are truncated with toInt(); for example 3.7 becomes 3. A recording with
                // a null path is dropped without sending.
                override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
                    LogUtil.show("===============录音完成====" + audioSeconds + "========" + audioSeconds.toInt() + "=======" + audioFilePath,"record")
                    audioFilePath?.let {
                        requestSendVoice(it, audioSeconds.toInt())
                    }
                }
            })
        //---------------------------------软件盘--------------------------
        //-------------------------------当前群聊的是否是客服或客服自己----------
        if (isKefu()) {
            findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.GONE
        } else {
            findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pinglun_text_layout).visibility = View.VISIBLE
        }
            findViewById<TextViewApp>(R.id.lianxi_kefu_tip_text).setOnClickListener(
            TextInputModeClickListener(
                this
            )
        )

        //---------------------------------当前群聊的是否是客服或客服自己--------------------
        //设置
        findViewById<ImageView>(R.id.more_img).visibility =
            if (isKefu()) View.INVISIBLE else View.VISIBLE
        // Fast repeat taps are ignored. Otherwise the keyboard is hidden, the panel collapsed
        // unless showing, and the group settings screen opened for this family.
        findViewById<ImageView>(R.id.more_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(this)
            // Same collapse rule as onKeyboardHeightChanged: a VISIBLE panel stays, any other
            // state becomes GONE with both toggles cleared.
            if (findViewById<FrameLayout>(R.id.flAction).visibility != View.VISIBLE) {
                findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
                findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
                findViewById<ImageButton>(R.id.add_img).isSelected = false
            }
            ChatGroupSettingActivityCustom.newInstance(mContext,conversationId)
        }
        //---------------------------------------------------------
        val chatRecyclerData = ChatRecyclerDataCustom().apply {
            chatRecyclerData = this
        }
        // mList is passed as the backing list, so its changes appear after a notify call. The
        // listener routes row clicks by requestType.
        mAdapter = chatRecyclerData.initData(mContext,findViewById(R.id.recycler_view),
            mList,conversationId,object :ChatRecyclerDataCustom.ChatDataListener{
                override fun clickItem(params: BaseParams) {
                    // Type 1 opens the sender's profile, 3 plays a video row, and 4 resends a
                    // failed row. Other types, and values of the wrong class, are ignored.
                    when(params.requestType){
                        1 -> {//头像
                            if (params.valueDataList.isNotEmpty()){
                                val an = params.valueDataList[0]
                                if (an is ChatInfoBean){
                                    UserInfoActivity.newInstance(mContext, an.sendUserId)
                                }
                            }
                        }
                        3 -> {//视频
                            if (params.valueDataList.isNotEmpty()){
                                val an = params.valueDataList[0]
                                if (an is DataInfoBean){
                                    val videoList = ArrayList<Any>()
                                    videoList.add(an)
                                    val event = VideoPlayFragmentActivity.VodRequestParamsEvent().apply {
                                        listInfo = videoList
                                        isLocalVod = true
                                    }
                                    // The single-item list with isLocalVod true and index -1 is
                                    // handed to the player screen.
                                    VideoPlayFragmentActivity.newInstance(mContext,-1,event)
                                }
                            }
                        }
                        // Retry receives the row object itself; requestRetrySendChat finds its
                        // index again with mList.indexOf.
                        4 -> {//重试发送
                            if (params.valueDataList.isNotEmpty()){
                                val cb = params.valueDataList[0]
                                if (cb is ChatInfoBean){
                                    requestRetrySendChat(cb)
                                }
                            }
                        }
                    }
                }
            },this.manager,true)

        //---------------------------------------------------------
        ViewUtil.initSrlRecycler(findViewById(R.id.srl),findViewById(R.id.recycler_view),true,false)
        // Both pull directions call requestChatList(false), which keeps the current pageNum; only
        // a first load resets it to 1.
        findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestChatList(false)
        }
        findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestChatList(false)
        }
        // Fast repeat taps are ignored. An empty box shows a toast; otherwise the text, with any @
        // spans, is sent by requestSendText.
        findViewById<TextViewApp>(R.id.fasong_sixin).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (isNeedRenzheng()) return@setOnClickListener
            // Only an empty string is rejected; whitespace-only text passes this check.
            if (TextUtils.isEmpty(findViewById<MsgEditText>(R.id.chat_edit).text.toString())) {
                    showToast(getString(R.string.chat_fasong_tip_text))
                return@setOnClickListener
            }
            requestSendText(findViewById<MsgEditText>(R.id.chat_edit).text.toString())
        }
        // On touch down, focus is cleared from the window and the soft keyboard shown. Returning
        // false lets the EditText still handle the touch, for example placing the cursor.
        findViewById<MsgEditText>(R.id.chat_edit).setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mContext.window.decorView.clearFocus()
                EditTextUtil.showSoft(mContext, findViewById(R.id.chat_edit) as EditText)
            }
            false
        }
        // Posted so the width is read after layout, when the send button has a measured width.
        findViewById<TextViewApp>(R.id.fasong_sixin).post { widthText = findViewById<TextViewApp>(R.id.fasong_sixin).width }
        //-----------------------------------------------------------
        findViewById<MsgEditText>(R.id.chat_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // count == 1 means exactly one character was inserted. Pasting several characters does
            // not open the picker.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1) {
                    // Checks the character just before the cursor. For example, after typing "hi@"
                    // selectionEnd is 3 and s[2] is '@', which opens the member search for this
                    // family (conversationId.toInt()).
                    if (s[findViewById<MsgEditText>(R.id.chat_edit).selectionEnd - 1] == '@') {
                      ViewPagerListActivity.newInstance(mContext
                        ,11,"家族成员"
                        ,2,conversationId.toInt()
                        ,0,"输入用户昵称/ID进行搜索")
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {
                // Only a toast is shown from 500 characters on; the text is not cut here.
                if (s != null && s.length >= 500){
                    showToast("最多输入500字")
                }
            }
        })
        //-------------------------------------------------------------------
        findViewById<ImageButton>(R.id.tupian_select_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            initBothSelector()
        }
        findViewById<ImageButton>(R.id.pk_select_img).setOnClickListener(FastClickListener)
        findViewById<ImageButton>(R.id.liwu_select_img)
            .setOnClickListener(SendGiftClickListener(this))
        //--------------------------------------------------------------------
        mFragment = EmojiFragment.newInstance(isKefu() || isKefuSelf())
        this.mFragment?.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
            override fun emojiClick(str: String) {
                // The emoji string is inserted at the current cursor, and the cursor is then set
                // again from selectionStart.
                findViewById<MsgEditText>(R.id.chat_edit).editableText.insert(
                    findViewById<MsgEditText>(R.id.chat_edit).selectionStart,
                    str
                )
                findViewById<MsgEditText>(R.id.chat_edit).setSelection(findViewById<MsgEditText>(R.id.chat_edit).selectionStart)
            }

            // Deletion goes through the view's own onKeyUp and onKeyDown with KEYCODE_DEL rather
            // than editing the text directly, so the view's delete-key handling applies.
            override fun emojiDelete() {
                val keyCodeUp =
                    KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                val keyCodeDown =
                    KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                findViewById<MsgEditText>(R.id.chat_edit).onKeyUp(
                    KeyEvent.KEYCODE_DEL,
                    keyCodeUp
                )
                findViewById<MsgEditText>(R.id.chat_edit).onKeyDown(
                    KeyEvent.KEYCODE_DEL,
                    keyCodeDown
                )
            }

            // The picture item opens the image/video picker and the camera item opens
            // VodCameraActivity, each after the isNeedRenzheng check. The other item types perform
            // no action here.
            override fun clickItem(type: Int) {
                if (type == EmojiFragment.TYPE_TUPIAN) {
                    if (isNeedRenzheng()) {
                        return
                    }
                    initBothSelector()
                } else if (type == EmojiFragment.TYPE_PAIZHAO) {
                    if (isNeedRenzheng()) {
                        return
                    }
                    VodCameraActivity.newInstance(mContext)
                } else if (type == EmojiFragment.TYPE_JIAOHUANWX) {
                } else if (type == EmojiFragment.TYPE_BANGWO_YUETA) {
                } else if (type == EmojiFragment.TYPE_BIAODA_HAOGAN) {
                } else if (type == EmojiFragment.TYPE_WEIZHI) {
                    if (isNeedRenzheng()) {
                        return
                    }
                }
            }
        })


        // commitNowAllowingStateLoss attaches the fragment to flAction synchronously, so it is in
        // place when initView returns, and does not throw if state was already saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.flAction, mFragment!!, EmojiFragment::class.java.name)
            .commitNowAllowingStateLoss()

        //--------------------------------------------------------------------
        findViewById<HeaderRecyclerView>(R.id.recycler_view).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                findViewById<CustomSmartRefreshLayout>(R.id.srl).finishRefresh()
                findViewById<CustomSmartRefreshLayout>(R.id.srl).finishLoadMore()
                AppUtil.hideInput(this)
                findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
                findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
                findViewById<ImageButton>(R.id.add_img).isSelected = false
            }
            // Returning false lets the RecyclerView still receive the move and scroll.
            return@setOnTouchListener false
        }
        //--------------------------------------------------------------------
        initData()
    }

    /**
     * 是否需要认证
     */
    internal fun isNeedRenzheng() = false

    /**
     * 是否是客服
     */
    private fun isKefu() = false

    /**
     * 是否是客服自己
     */
    private fun isKefuSelf() = false
    /**
     * 是否允许发送消息
     */
    private fun isAllowSendMessage(): Boolean {
        return true
    }

    /**
     * 是否允许发送图片和视频
     */
    private fun isAllowSendImgVod(): Boolean {
        return true
    }

    /**
     * 数据
     */
    internal val mList = ArrayList<ChatInfoBean>()

    class ClearGroupChatListEvent

    /**
     * Shows the empty-loading view, then requests the header and the first page of history.
     */
    private fun initData() {
        showEmptyLoading()
        requestConversationInfo()
        requestChatList(true)
    }

    /**
     * After the base retry handling, repeats the same two requests as initData, starting again
     * from page 1.
     */
    override fun retry() {
        super.retry()
        requestConversationInfo()
        requestChatList(true)
    }

    /**
     * 重新发送消息
     */
    private fun requestRetrySendChat(info: ChatInfoBean) {
        // Image, video and voice rows upload their local file again; other rows resend msgType
        // and content exactly as held in the row.
        val position = mList.indexOf(info)
        // Media rows are set back to messageStatus 2 and redrawn before their upload restarts,
        // using the path or JSON stored in the row. Each media branch returns, so it never reaches
        // the generic send below.
        when (info.msgType) {
            2 -> {
                info.messageStatus = 2
                mAdapter?.notifyItemChanged(position)
                uploadPhotoChat(info.content, position)
                return
            }
            3 -> {
                val ext = AppUtil.getChatExtBean(info.content ?: "")
                info.messageStatus = 2
                mAdapter?.notifyItemChanged(position)
                // The row stores whole seconds but uploadVod expects milliseconds, so it is
                // multiplied back; for example 15 s becomes 15000 and requestSendVod divides it to
                // 15 again.
                uploadVod(ext?.content, position, (ext?.seconds ?: 0) * 1000)
                return
            }
            4 -> {
                val ext = AppUtil.getChatExtBean(info.content ?: "")
                info.messageStatus = 2
                mAdapter?.notifyItemChanged(position)
                uploadVoice(ext?.content, position, ext?.seconds ?: 0)
                return
            }
        }
        // Any other message type is posted again with its stored msgType and content;
        // RetrySendChatHttpObserver receives the row object itself, not an index.
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily = "1"
            familyId = conversationId
            msgType = info.msgType.toString()
            content = info.content
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(deleteChatInfo), mContext, this,
            RetrySendChatHttpObserver(
                this,
                info,
                mContext
            )
        )
    }

    /**
     * @某人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfo(event: PublishEvent) {
        // Types 6 and 7 add an @ span with the event's value, name and id. Type 6 opens the
        // keyboard at once; type 7 waits for the next layout pass.
        if (event.type == 6 || event.type == 7) {
            findViewById<MsgEditText>(R.id.chat_edit).addAtSpan(event.ateValue, event.ateName, event.ateId.toString())
            if (event.type == 6) {
                EditTextUtil.showSoft(mContext, findViewById(R.id.chat_edit) as EditText)
            } else {
                findViewById<MsgEditText>(R.id.chat_edit).viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        // The listener removes itself first, so the keyboard is requested only
                        // once.
                        override fun onGlobalLayout() {
                            findViewById<MsgEditText>(R.id.chat_edit).viewTreeObserver.removeOnGlobalLayoutListener(this)
                            EditTextUtil.showSoft(mContext, findViewById(R.id.chat_edit) as EditText)
                        }
                    })
            }
        }
    }

    /**
     * 停止播放
     */
    private fun stopPlay() {
        chatRecyclerData?.stopPlay()
    }

    /**
     * While flAction is VISIBLE or INVISIBLE, back only collapses it and clears the toggles. A
     * second back, with the panel GONE, leaves the screen.
     */
    override fun onBackPressed() {
        if (findViewById<FrameLayout>(R.id.flAction).visibility != View.GONE) {
            findViewById<FrameLayout>(R.id.flAction).visibility = View.GONE
            findViewById<ImageButton>(R.id.jianpan_emoji_img).isSelected = false
            findViewById<ImageButton>(R.id.add_img).isSelected = false
            return
        }
        super.onBackPressed()
    }

    /**
     * The extras are read before super.onCreate, so conversationId and toUserName are already set
     * for anything the base onCreate triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        conversationId = intent.getStringExtra("conversationId") ?: "0"
        toUserName = intent.getStringExtra("nameTitle") ?: ""
        super.onCreate(savedInstanceState)
    }

    private fun requestSetChatYidu(chatId: Int) {
    }

    /**
     * 请求聊天记录
     */
    private fun requestChatList(isFirst: Boolean) {
        // Loads 20 messages per page for this family. isFirst resets pageNum to 1 and is passed on
        // to ChatListHttpObserver, which handles the response.
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().chatJiluListByFamilyId(conversationId,pageNum,20),
            mContext,this,ChatListHttpObserver(this,isFirst,mContext)
        )
    }
    /**
     * 获取message_ext的json
     */
    private fun getMessageExt(json: String?): MessageExtBean? {
        // Null, empty or brace-free strings return null without calling Gson; for example "hello"
        // gives null. A parse error is printed and also yields null.
        return if (json.isNullOrEmpty() || !json.contains("{")) {
            null
        } else try {
            Gson().fromJson(json, MessageExtBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取message_ext的json
     */
    private fun getMessagePersonExt(json: String?): PersonInfoBean? {
        // Same guard and error handling as getMessageExt, parsing into PersonInfoBean.
        return if (json.isNullOrEmpty() || !json.contains("{")) {
            null
        } else try {
            Gson().fromJson(json, PersonInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取message_ext的json
     */
    private fun getMessageDataInfoExt(json: String?): DataInfoBean? {
        return if (json.isNullOrEmpty() || !json.contains("{")) {
            null
        } else try {
            Gson().fromJson(json, DataInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取message_ext的json
     */
    private fun getMessageGiftInfoExt(json: String?): GiftListInfoBean.GiftListBean? {
        return if (json.isNullOrEmpty() || !json.contains("{")) {
            null
        } else try {
            Gson().fromJson(json, GiftListInfoBean.GiftListBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    //=================================消息处理======================
    /**
     * 发送拍摄的视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoEventBean){
        // The duration is passed as videoLength, which requestSendVideo treats as milliseconds and
        // divides by 1000.
        LogUtil.show("===event.path, event.thumbPath, event.duration====" + event.path + "=====" + event.thumbPath + "=========" + event.duration + "=","chat")
        requestSendVideo(event.path, null, event.duration)
    }
    /**
     * 拍照
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TakePhotoEvent) {
        // A photo taken with the camera is sent like a picked image, through requestSendImg.
        requestSendImg(event.path)
    }

    /**
     * 清空聊天列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ClearGroupChatListEvent) {
        // Empties the message list and redraws. Indexes captured by uploads still in progress then
        // no longer match their rows.
        mList.clear()
        mAdapter?.notifyDataSetChanged()
    }
    /**
     * 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        // Only an event with isDelete set closes this screen.
        if (event.isDelete) {
            finish()
        }
    }

    /**
     * webSocket事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent){
        // Parses the socket message and handles only pushType 3 for this family. A matching
        // message is copied into a new row, appended and scrolled to; a gift message also plays
        // its animation.
        val webSocketBean: BaseResponse<JPushBean>? = AppUtil.getWebSocketBean(event.message)
        webSocketBean?.data?.let {
            LogUtil.show("WebSocketEvent ChatFragmentCustom  推送data.type:" + it.pushType + "   data.content:" + it.content + "   data.title:" + it.title,"WebSocketUtil")
            if (it.pushType == 3){//群聊天
                // Ids are compared as strings, so familyId 12 matches "12" but not "012".
                if (it.details.familyId.toString() != conversationId) {//群聊的conversationId不相等，则表示不是同一个群聊
                    return
                }
                val info = ChatInfoBean().apply {
                    this.id = it.details.id
                    this.msgType = it.details.msgType
                    this.sendUserId = it.details.sendUserId
                    this.sendUserHeadIcon = it.details.sendUserHeadIcon
                    this.sendUserNickname = it.details.sendUserNickname
                    this.content = it.details.content
                    this.sendTime = it.details.sendTime
                    this.isFamily = it.details.isFamily
                    this.familyId = it.details.familyId
                    this.familyName = it.details.familyName
                    this.familyHeadIcon = it.details.familyHeadIcon
                    this.familySendMsgUserNicknameNew =
                        it.details.familySendMsgUserNicknameNew
                }

                // The row is appended at the end like a local send, and the list scrolls to the
                // last item.
                mList.add(info)
                notifyDataSetChanged()
                if (mAdapter != null) {
                    findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                        mAdapter!!.itemCount - 1
                    )
                }
                // msgType 5 is also used for location messages; those have no giftInfo in their
                // JSON, so no animation plays for them.
                if (!info.content.isNullOrEmpty() && info.msgType == 5){//礼物消息
                    info.chatInfoExtBean = AppUtil.getChatExtBean(info.content)
                    info.chatInfoExtBean?.giftInfo?.let { gift->
                        loadGiftAnim(gift)
                    }
                }
                requestSetChatYidu(it.details.id)
            }

        }
    }
    /**
     * 加载礼物动画
     */
    internal fun loadGiftAnim(info: GiftListInfoBean.GiftListBean) {
        // Plays only when the getTexiaoTixing setting returns true. The animation is placed into
        // root_layout_parent using the gift's gifUrl.
        if (getTexiaoTixing(mContext)) {
            ModuleUtil.loadGiftAnimation(
                mContext as Activity,
                null,
                info.gifUrl,
                "",
                null,
                findViewById<FrameLayout>(R.id.root_layout_parent),
                info
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled pickers and empty results return here, before any request code is checked.
        if (intent == null || resultCode != RESULT_OK) {
            return
        }
        // 188 is the code of every media picker in this class. Each selected item is sent on its
        // own, in selection order, and items that are neither image nor video are skipped.
        if (requestCode == 188) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(intent)
            for (media in selectList) {
                // The compressed file is used when the picker produced one; otherwise the original
                // path is sent.
                if (media.pictureType.contains("image", true)) {//只处理图片
                    val compressPath: String = if (media.isCompressed) {
                        media.compressPath
                    } else {
                        media.path
                    }
                    requestSendImg(compressPath)
                } else if (media.pictureType.contains("video", true)) {//只处理视频
                    val compressPath: String = if (media.isCompressed) {
                        media.compressPath
                    } else {
                        media.path
                    }
                    // The duration in milliseconds is read from the local file, matching the unit
                    // requestSendVideo expects.
                    requestSendVideo(compressPath, null, AppUtil.getLocalVideoDuration(compressPath))
                }
            }
        } else if (requestCode == requestCodeHeader) {//头像
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(intent)
            for (media in selectList) {
                if (media.pictureType.contains("image", true)) {//只处理图片
                    // The head-image picker crops, so the cut path is preferred, and the result
                    // goes to uploadPhoto rather than into the chat.
                    val compressPath: String = if (media.isCut) {
                        media.cutPath
                    } else {
                        media.path
                    }
                    uploadPhoto(compressPath)
                }
            }
        }
    }
    /**
     * 请求发送礼物消息
     */
    internal fun requestSendGiftInfo(giftInfo: GiftListInfoBean.GiftListBean, str: String = "[送你一份礼物希望你能喜欢]") {
        // The size is captured before the add, so it equals the new row's index; for example, with
        // 7 rows the gift becomes row 7.
        val position = mList.size
        //发送
        showEmptyContentView()//显示空界面
        // Gift rows use msgType 5, and their content is JSON holding the caption text and the gift
        // info. Unlike the other send paths, this one is not gated by isAllowSendMessage.
        val data = ChatInfoBean().apply {
            msgType = 5
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(this@ChatGroupActivityCustom)
            sendUserNickname = getName(this@ChatGroupActivityCustom)
            val chatInfoExtBean = ChatInfoExtBean().apply {
                content = str
                this.giftInfo = giftInfo
            }
            content = AppUtil.toJsonCustom(chatInfoExtBean)
            sendTime = toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        }
        mList.add(data)
        notifyDataSetChanged()//更新recycler
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        // The input is cleared whenever a gift is sent, even though the gift caption comes from
        // str and not from the box.
        findViewById<MsgEditText>(R.id.chat_edit).setText("")
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily = "1"
            familyId = conversationId
            msgType = data.msgType.toString()
            content = data.content
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(deleteChatInfo), mContext, this,
            SendTextHttpObserver(
                this,
                position,
                mContext
            )
        )
        sendMsgSuccess()
    }
    /**
     * 请求发送文本消息
     */
    private fun requestSendText(msg: String) {
        // Sending stops at the permission gate, or on a sensitive-word match, before any row is
        // added.
        if (!isAllowSendMessage()) {
            return
        }
        // A match shows a toast and keeps the text in the box so it can be edited.
        if (MinganciUtil.isContainMinganci(mContext, msg)) {
            (mContext as Activity).showToast("含违禁内容请重新输入")
            return
        }
        val position = mList.size
        //发送
        showEmptyContentView()//显示空界面
        val data = ChatInfoBean()
        val userCustomerIdString =
            findViewById<MsgEditText>(R.id.chat_edit).userIdString
        val userCustomerNameString =
            findViewById<MsgEditText>(R.id.chat_edit).userNameString
        val ateUserCustomerInfoBeanList = ArrayList<ChatInfoExtBean.AteInfoBean>()
        // The view keeps mention ids and names as comma lists in the same order, and they are
        // paired by index. For example "3,8" and "a,b" give (3,a) and (8,b). Each id must parse as
        // Int, and there must be at least as many names as ids.
        if (!userCustomerIdString.isNullOrEmpty() && !userCustomerNameString.isNullOrEmpty()) {
            val ids = userCustomerIdString.split(",")
            val users = userCustomerNameString.split(",")
            var i = 0
            for (id in ids) {
                val ateInfoBean = ChatInfoExtBean.AteInfoBean().apply {
                    userId = id.toInt()
                    nickName = users[i++]
                }
                ateUserCustomerInfoBeanList.add(ateInfoBean)
            }
            // With mentions, content is JSON of the text plus the mention list; without them,
            // content is the plain text. Either way msgType is 1.
            if (ateUserCustomerInfoBeanList.isNotEmpty()){
                val chatInfoExtBean = ChatInfoExtBean().apply {
                    content = msg
                    ateInfo = ateUserCustomerInfoBeanList
                }
                data.apply {
                    msgType = 1
                    content = AppUtil.toJsonCustom(chatInfoExtBean)
                }
            } else {
                data.apply {
                    msgType = 1
                    content = msg
                }
            }
        } else {
            data.apply {
                msgType = 1
                content = msg
            }
        }

        data.apply {
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(this@ChatGroupActivityCustom)
            sendUserNickname = getName(this@ChatGroupActivityCustom)
            sendTime = toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        }

        mList.add(data)
        notifyDataSetChanged()
        mAdapter?.let {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(it.itemCount - 1)
        }
        findViewById<MsgEditText>(R.id.chat_edit).setText("")
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily = "1"
            familyId = conversationId
            msgType = data.msgType.toString()
            content = data.content
            // text always carries the raw typed message, even when content holds the JSON form.
            text = msg
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(deleteChatInfo), mContext, this,
            SendTextHttpObserver(
                this,
                position,
                mContext
            )
        )
        sendMsgSuccess()
    }
    /**
     * 请求发送地址信息消息
     */
    private fun requestSendLocation(
        latitude: Double,
        longitude: Double,
        addressinfo: SearchAddressEvent
    ) {
        // Location is sent as msgType 5 with JSON holding the address event and a fixed label.
        // Unlike text and gifts, the input box is not cleared.
        if (!isAllowSendMessage()) {
            return
        }
        val position = mList.size
        //发送
        showEmptyContentView()//显示空界面
        // The whole SearchAddressEvent is embedded, so the coordinates sent are the ones inside
        // the event.
        val data = ChatInfoBean().apply {
            msgType = 5
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(this@ChatGroupActivityCustom)
            sendUserNickname = getName(this@ChatGroupActivityCustom)
            val chatInfoExtBean = ChatInfoExtBean().apply {
                addressInfo = addressinfo
                content = "[位置消息]"
            }
            content = AppUtil.toJsonCustom(chatInfoExtBean)
            sendTime = toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        }
        mList.add(data)
        notifyDataSetChanged()//更新recycler
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily = "1"
            familyId = conversationId
            msgType = data.msgType.toString()
            content = data.content
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(deleteChatInfo), mContext, this,
            SendTextHttpObserver(
                this,
                position,
                mContext
            )
        )
        sendMsgSuccess()
    }
    private fun sendMsgSuccess(){
    }
    /**
     * 请求发送图片消息
     */
    private fun requestSendImg(imgPath: String,isYuantu:Boolean=true) {
        // The row is shown at once with messageStatus 2 and the local path as content. Upload then
        // runs, and the post follows once a remote name exists.
        if (!isAllowSendMessage()) return
        if (!isAllowSendImgVod()) return
        showEmptyContentView()//显示空界面
        val position = mList.size
        // The local row keeps the local path even after upload; only the request body carries the
        // uploaded name.
        val data = ChatInfoBean().apply {
            msgType = 2
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(this@ChatGroupActivityCustom)
            sendUserNickname = getName(this@ChatGroupActivityCustom)
            content = imgPath
            sendTime = toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            messageStatus = 2
        }
        mList.add(data)
        notifyDataSetChanged()//更新recycler
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        //上传图片
        uploadPhotoChat(imgPath, position)
        sendMsgSuccess()
    }

    /**
     * Shared by every image upload. Each path clears it in uploadPhotoChat and sets it right
     * before requestSendPhoto reads it.
     */
    private var uploadImgUrl = ""//

    /**
     * 上传图片
     */
    private fun uploadPhotoChat(imageUrl: String?, position: Int) {
        // An empty path leaves the field "", so requestSendPhoto returns without posting and the
        // row stays as it is.
        uploadImgUrl = ""
        if (imageUrl.isNullOrEmpty()) {
            requestSendPhoto(position)
            return
        }
        // A path starting with http, in any case, is treated as already remote and posted
        // directly. Anything else is uploaded to the image folder first.
        if (imageUrl.startsWith("http", true)) {
            uploadImgUrl = imageUrl
            requestSendPhoto(position)
        } else {
            OSSUploadUtil.uploadOss(mContext as Activity,imageUrl, Constant.DIR_IMG,object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "=====", this@ChatGroupActivityCustom)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "=====", this@ChatGroupActivityCustom)
                    uploadImgUrl = fileName
                    requestSendPhoto(position)
                }

                // A failed upload shows a toast and, if the index still points inside mList, marks
                // the row with status 1 so its retry click (requestType 4) can resend it.
                override fun onFail() {
                    showToast("上传图片失败")
                    if (position >= 0 && position <= mList.size - 1) {
                        val data = mList[position]
                        data.messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }
                }

            })
        }
    }
    /**
     * 请求发送图片
     */
    private fun requestSendPhoto(position: Int) {
        // Posts the uploaded name as msgType 2. SendTextHttpObserver receives the row index
        // captured when the row was added.
        if (uploadImgUrl.isEmpty()) return
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily = "1"
            familyId = conversationId
            msgType = 2.toString()
            content = uploadImgUrl
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(deleteChatInfo), mContext, this,
            SendTextHttpObserver(
                this,
                position,
                mContext
            )
        )
    }
    /**
     * 请求发送视频消息
     */
    private fun requestSendVideo(videoPath: String?, imgPath: String?, videoLength: Int) {
        // videoLength is in milliseconds. The row's JSON holds the local path and whole seconds,
        // for example 15800 ms gives 15.
        if (!isAllowSendMessage()) return
        if (!isAllowSendImgVod()) return
        showEmptyContentView()//显示空界面
        val position = mList.size
        //发送
        val data = ChatInfoBean().apply {
            msgType = 3
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(this@ChatGroupActivityCustom)
            sendUserNickname = getName(this@ChatGroupActivityCustom)
            val chatInfoExtBean= ChatInfoExtBean().apply {
                content = videoPath
                // Integer division drops the remainder, so any clip under 1000 ms is recorded as 0
                // seconds.
                seconds = videoLength/1000
            }
            content = AppUtil.toJsonCustom(chatInfoExtBean)
            sendTime = toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            messageStatus = 2
        }
        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(
            data
        ),"环信")
        notifyDataSetChanged()//更新recycler
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        //上传视频
        uploadVod(videoPath, position,videoLength)
        sendMsgSuccess()
    }

    private var uploadVodUrl = ""//

    /**
     * 上传视频
     * videoLength 单位是毫秒
     */
    private fun uploadVod(imageUrl: String?, position: Int,videoLength: Int) {
        // Same flow as uploadPhotoChat, using the video folder and uploadVodUrl, with the length
        // carried through in milliseconds.
        uploadVodUrl = ""
        if (imageUrl.isNullOrEmpty()) {
            requestSendVod(position,videoLength)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            uploadVodUrl = imageUrl
            requestSendVod(position,videoLength)
        } else {
            OSSUploadUtil.uploadOss(mContext as Activity,imageUrl, Constant.DIR_VOD,object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "=====", this@ChatGroupActivityCustom)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "=====", this@ChatGroupActivityCustom)
                    uploadVodUrl = fileName
                    requestSendVod(position,videoLength)
                }

                override fun onFail() {
                    showToast("上传视频失败")
                    if (position >= 0 && position <= mList.size - 1) {
                        val data = mList[position]
                        data.messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }
                }

            })
        }
    }
    /**
     * 请求发送视频
     * videoLength 单位是毫秒
     */
    private fun requestSendVod(position: Int,videoLength: Int) {
        // Rebuilds the JSON with the remote name and whole seconds before posting as msgType 3;
        // for example 15800 ms is sent as 15.
        if (uploadVodUrl.isEmpty()) return
        val chatInfoExtBean= ChatInfoExtBean().apply {
            content = uploadVodUrl
            seconds = videoLength/1000
        }
        val videoStr = AppUtil.toJsonCustom(chatInfoExtBean)
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily = "1"
            familyId = conversationId
            msgType = 3.toString()
            content = videoStr
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi()
                .sendChatContent(deleteChatInfo), mContext, this,
            SendTextHttpObserver(
                this,
                position,
                mContext
            )
        )
    }

    /**
     * Shared by voice uploads, following the same clear-then-set pattern as uploadImgUrl.
     */
    private var uploadVoiceUrl = ""//

    /**
     * 请求发送语音消息
     */
    private fun requestSendVoice(voicePath: String?, voiceSeconds: Int) {
        // voiceSeconds is already in whole seconds, so it is stored unchanged in the row's JSON
        // next to the local path.
        if (!isAllowSendMessage()) {
            return
        }
        showEmptyContentView()//显示空界面
        val position = mList.size
        //发送
        val data = ChatInfoBean().apply {
            msgType = 4
            sendUserId = getUserId(mContext)
            sendUserHeadIcon = getUrl(this@ChatGroupActivityCustom)
            sendUserNickname = getName(this@ChatGroupActivityCustom)
            val chatInfoExtBean = ChatInfoExtBean().apply {
                content = voicePath
                seconds = voiceSeconds
            }
            content = AppUtil.toJsonCustom(chatInfoExtBean)
            sendTime = toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
        }
        mList.add(data)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==" + mList.indexOf(data),"环信")
        notifyDataSetChanged()//更新recycler
        if (mAdapter != null) {
            findViewById<HeaderRecyclerView>(R.id.recycler_view).smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        //上传语音
        uploadVoice(voicePath, position,voiceSeconds)
        sendMsgSuccess()
    }

    /**
     * 上传语音
     * voiceSeconds 单位是秒
     */
    private fun uploadVoice(imageUrl: String?, position: Int,voiceSeconds: Int) {
        // Same flow as uploadPhotoChat, using the audio folder and uploadVoiceUrl. Calls with an
        // Int first argument resolve to the posting overload of requestSendVoice.
        uploadVoiceUrl = ""
        if (imageUrl.isNullOrEmpty()) {
            requestSendVoice(position,voiceSeconds)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            uploadVoiceUrl = imageUrl
            requestSendVoice(position,voiceSeconds)
        } else {
            OSSUploadUtil.uploadOss(mContext as Activity,imageUrl, Constant.DIR_AUDIO,object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "=====", this@ChatGroupActivityCustom)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "=====", this@ChatGroupActivityCustom)
                    uploadVoiceUrl = fileName
                    requestSendVoice(position,voiceSeconds)
                }

                override fun onFail() {
                    showToast("上传语音失败")
                    if (position >= 0 && position <= mList.size - 1) {
                        val data = mList[position]
                        data.messageStatus = 1
                        mAdapter?.notifyItemChanged(position)
                    }
                }

            })
        }
    }
    /**
     * 请求发送语音
     * voiceSeconds 单位是秒
     */
    private fun requestSendVoice(position: Int,voiceSeconds: Int) {
        // Overload that only posts. It is chosen by the Int first parameter, while the String?
        // overload adds the row. Seconds are sent unchanged as msgType 4.
        if (uploadVoiceUrl.isEmpty()) return
        val chatInfoExtBean= ChatInfoExtBean().apply {
            content = uploadVoiceUrl
            seconds = voiceSeconds
        }
        val videoStr = AppUtil.toJsonCustom(chatInfoExtBean)
        val deleteChatInfo = BaseRequestBody.DeleteChatInfo().apply {
            isFamily  = "1"
            familyId = conversationId
            msgType = 4.toString()
            content = videoStr
        }
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi()
                .sendChatContent(deleteChatInfo), mContext, this,
            SendTextHttpObserver(
                this,
                position,
                mContext
            )
        )
    }

    /**
     * 选择位置后发送位置消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // From the chosen address only the city is kept in state; the whole event is forwarded to
        // requestSendLocation.
        val addressName = event.addressName
        val latitude = event.latitude
        val longitude = event.longitude
        val address = event.address
        val addressProvince = event.addressProvince
        city = event.addressCity ?: ""
        val addressArea = event.addressArea
        requestSendLocation(latitude, longitude, event)
    }

    private fun error(message: String): Throwable {
        throw Exception(message)
    }

    /**
     * 上传头像
     */
    private fun uploadPhoto(imageUrl: String) {
        // The loading dialog is shown first. A path starting with http skips the upload, and a
        // failed upload hides the dialog and shows a toast.
        showDialogLoading(true)
        if (imageUrl.startsWith("http", true)) {
            requestUpdateHeadIcon(imageUrl)
        } else {
            OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                    LogUtil.show("=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name, this@ChatGroupActivityCustom)
                }

                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name, this@ChatGroupActivityCustom)
                    requestUpdateHeadIcon(fileName)
                }

                // Only this failure path hides the dialog here; the success paths pass straight to
                // requestUpdateHeadIcon.
                override fun onFail() {
                    LogUtil.show("========" + Thread.currentThread().name, this@ChatGroupActivityCustom)
                    showDialogLoading(false)
                    showToast("上传图片失败")
                }
            })
        }
    }

    /**
     * 选择视频
     */
    private fun initVodSelector() {
        // Video-only multi-select with the camera off. The result returns under code 188 and goes
        // through the video branch of onActivityResult.
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_QQ_style)
                    .previewImage(true)
                    .previewVideo(true)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .isCamera(false)
                    .isGif(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .videoMaxSize(10)
                    .minimumCompressSize(100)
                    .forResult(188)
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送视频，需要访问 \"手机存储权限\"",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 选择图片
     */
    private fun initPictureSelector() {
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                // Images only, up to 9, returning under code 188. Both denial callbacks show the
                // same storage-permission dialog.
                PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(9)
                    .previewImage(true)
                    .previewVideo(true)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .isCamera(false)
                    .isGif(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .videoMaxSize(10)
                    .minimumCompressSize(100)
                    .forResult(188)
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送图片，需要访问 \"手机存储权限\"",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 选择头像图片
     */
    private fun initPictureSelectorHeader(requestCode: Int) {
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                // Single image with free-style crop and camera allowed. It returns under the
                // caller's request code, which onActivityResult expects to be requestCodeHeader
                // for the cut path to be used.
                PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)
                    .selectionMode(1)
                    .previewImage(true)
                    .imageSpanCount(3)
                    .isCamera(true)
                    .isGif(false)
                    .isZoomAnim(true)
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .compress(false)
                    .synOrAsy(true)
                    .minimumCompressSize(100)
                    .forResult(requestCode)
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送图片，需要访问 \"手机存储权限\"",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * 选择图片和视频
     */
    private fun initBothSelector() {
        // Images and videos together, up to 9, under code 188; onActivityResult splits them by
        // pictureType. Both storage permissions are requested first.
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(name: String) {
                PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.picture_QQ_style)
                    .maxSelectNum(9)
                    .previewImage(true)
                    .previewVideo(true)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(2)
                    .isCamera(false)
                    .isGif(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .videoMaxSize(10)
                    .minimumCompressSize(100)
                    .forResult(188)
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送图片和视频，需要访问 \"手机存储权限\"",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    }

    private fun requestUpdateHeadIcon(headIcon: String) {
    }

    /**
     * Goes through runOnUiThread, so upload and socket callbacks may call it from any thread. On
     * the UI thread it runs at once.
     */
    fun notifyDataSetChanged() {
        mContext.runOnUiThread { mAdapter?.notifyDataSetChanged() }
    }

    /**
     * 语音播放完成回调
     */
    private class CompletionListener(activity: ChatGroupActivityCustom) : MediaPlayer.OnCompletionListener {
        private val weakReference = WeakReference(activity)

        override fun onCompletion(mp: MediaPlayer?) {
            weakReference.get()?.stopPlay()
        }
    }

    companion object {
        /**
         * Last id passed to newInstance. It is set before the screen starts and is not cleared
         * when the screen closes.
         */
        private var conversationId_obj = ""

        fun getConversationId(): String = conversationId_obj

        /**
         * Nothing starts unless isNoLoginToLogin returns true. Otherwise the title and id are put
         * into the intent as extras.
         */
        fun newInstance(mContext: Context, toUserName: String?, conversationId: String?) {
            if (!isNoLoginToLogin(mContext)) {
                return
            }
            // A null id is stored and sent as "", and onCreate keeps it, because its "0" default
            // applies only when the extra is absent.
            conversationId_obj = conversationId ?: ""
            mContext.startActivity(
                Intent(mContext, ChatGroupActivityCustom::class.java)
                    .putExtra("nameTitle", toUserName ?: "")
                    .putExtra("conversationId", conversationId ?: "")
            )
        }
    }
}
