/*
 * Runs a one-to-one chat screen: it loads the partner's profile and paged history, keeps the rows
 * in mList (which ChatRecyclerDataCustom binds to the recycler), and sends text, gift, location,
 * image, video, voice and biaobai messages. Most outgoing messages are appended to mList first and
 * then sent, and the send observers receive the index the row was appended at. Media rows are
 * uploaded through OSSUploadUtil first, unless their path already starts with http. Incoming data
 * arrives through EventBus subscribers: websocket pushes for this partner are appended and
 * reported read, pushType 2 marks rows read, and MessageEvent posts append a row or close the
 * screen. The input row switches between keyboard, a panel (flAction) and the voice recorder;
 * because the window does not resize for the keyboard, the panel is sized to the last measured
 * keyboard height.
 */
package prilenix.hzy.wukong.custom

import android.Manifest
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
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import cn.luck.picture.lib.PictureSelector
import cn.luck.picture.lib.config.PictureConfig
import cn.luck.picture.lib.config.PictureMimeType

import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import hzy.app.chatlibrary.chat.ChatRecyclerAdapterCustom
import hzy.app.chatlibrary.chat.ChatRecyclerDataCustom
import hzy.app.chatlibrary.chat.EmojiFragment
import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.chatlibrary.chat.MessageExtBean
import hzy.app.chatlibrary.record.AudioRecorderButton
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.basbean.BaseParams
import hzy.app.networklibrary.basbean.BiaobaiInfoBean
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
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getCity
import hzy.app.networklibrary.util.getName
import hzy.app.networklibrary.util.getTexiaoTixing
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getUserSex
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.android.synthetic.main.custom_chat_activity_chat.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.chatroom.BiaobaiDialogFragment
import prilenix.hzy.wukong.chatroom.ChatRoomActivity
import prilenix.hzy.wukong.common.InputContentDialogFragment
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseBottomDialog2
import prilenix.hzy.wukong.mine.UserInfoActivity
import prilenix.hzy.wukong.mine.XindongTabDialogFragment
import prilenix.hzy.wukong.util.isNoLoginToLogin
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils
import prilenix.hzy.wukong.video.VideoPlayFragmentActivity
import prilenix.hzy.wukong.websocket.event.WebSocketEvent

/**
 * Implements KeyboardHeightProvider.KeyboardHeightObserver, so keyboard show, hide and height
 * changes reach onKeyboardHeightChanged. The provider is created and started in initView and
 * closed in onDestroyAct. Listener and observer classes such as ChatActivityAddClickListener and
 * SendTextObserver receive this activity, and the internal members are reachable from them within
 * the module.
 */
class ChatActivityCustom : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {

    /**
     * Guards onResume. The first resume comes right after initData has already requested the
     * conversation info, so only later resumes request it again.
     */
    private var isFirstResume = true
    private var isShowKeyBoard = false

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * The partner's user id as a string, read from the intent in onCreate. It keys the
     * notification to cancel and the send and history requests, and it is parsed with toInt() for
     * the profile, biaobai and tab dialog calls.
     */
    internal var conversationId = ""
    /**
     * Filled from getCity in initView when it is empty, and overwritten by the city of each
     * SearchAddressEvent.
     */
    private var city = ""

    /**
     * Request code matched in onActivityResult for a single image pick whose cut path goes to
     * uploadPhoto.
     */
    private val requestCodeHeader = 48

    override fun getEmptyLayout(): View {
        return srl
    }

    /**
     * Called by the keyboard height provider. On show, the measured height is stored through
     * StringUtil so that the setHeightEmoji methods can size the panel to it. The panel and mode
     * icons are then deselected, so the keyboard is the only active input.
     */
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        isShowKeyBoard = isShow
        if (isShow) {
            StringUtil.setKeyboardHeight(height)
            // The window uses SOFT_INPUT_ADJUST_NOTHING, so the layout does not shrink for the
            // keyboard. setHeightEmoji leaves flAction INVISIBLE at the keyboard's height, and an
            // INVISIBLE view still takes its space in the layout.
            setHeightEmoji()
            jianpan_emoji_img?.setSelected(false)
            add_img?.setSelected(false)
            yuyin_img?.setSelected(false)

            //点击输入框只显示唯一“发送”文本框
            isShowFasongText()

        } else {
            // On hide, an INVISIBLE placeholder left by setHeightEmoji, or a panel that is already
            // GONE, becomes GONE and its icons are deselected. A panel that is VISIBLE is left as
            // it is.
            if (flAction?.getVisibility() != View.VISIBLE) {
                flAction?.setVisibility(View.GONE)
                jianpan_emoji_img?.setSelected(false)
                add_img?.setSelected(false)
            }
        }
    }

    /**
     * Switches the input row to text mode by hiding the voice recorder and showing the edit field.
     * The send button animation runs only while the button is not yet visible, so later keyboard
     * shows do not replay it.
     */
    internal fun isShowFasongText() {
        voice_text?.setVisibility(View.GONE)
        chat_edit?.setVisibility(View.VISIBLE)
        if (fasong_sixin?.getVisibility() != View.VISIBLE) {
            fasong_sixin?.setVisibility(View.VISIBLE)
            // Over 200 ms, add_img fades from alpha 1 to 0 while fasong_sixin grows from width 0
            // to widthText. widthText is the width measured once after layout in initView; while
            // it is still 0, the button ends at width 0.
            ViewAnimator
                    .animate(add_img)
                    .alpha(1f, 0f)
                    .andAnimate(fasong_sixin)
                    .width(0f, widthText.toFloat())
                    .interpolator(LinearInterpolator())
                    .duration(200)
                    .start()
        }
    }

    /**
     * Resizes flAction to the stored keyboard height and leaves it INVISIBLE. A stored height of 0
     * means none has been measured yet, and then the panel keeps its current height and
     * visibility.
     */
    internal fun setHeightEmoji() {
        val keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            flAction?.setVisibility(View.INVISIBLE)
            val pp = flAction?.getLayoutParams()
            pp?.height = keyBoardHeight
            flAction?.setLayoutParams(pp)
        }
    }

    /**
     * Applies the same sizing as setHeightEmoji but hides the panel with GONE. At startup the
     * panel therefore already has the keyboard's height, yet takes no space until it is opened.
     */
    private fun setHeightEmojiInit() {
        val keyBoardHeight = StringUtil.getKeyBoardHeight()
        if (keyBoardHeight != 0) {
            flAction?.setVisibility(View.GONE)
            val pp = flAction?.getLayoutParams()
            pp?.height = keyBoardHeight
            flAction?.setLayoutParams(pp)
        }
    }

    /**
     * Leaving the screen hides the keyboard and collapses the panel unless it is VISIBLE. It also
     * pauses voice playback and clears this conversation's notification.
     */
    override fun onPause() {
        super.onPause()
        AppUtil.hideInput(this@ChatActivityCustom)

        if (flAction?.getVisibility() != View.VISIBLE) {
            flAction?.setVisibility(View.GONE)
            jianpan_emoji_img?.setSelected(false)
            add_img?.setSelected(false)
        }
        manager?.pause()
        if (flAction?.getVisibility() == View.INVISIBLE) {
            flAction?.setVisibility(View.GONE)
        }

        cancelNotify()

        destroyActOnPause()
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_activity_chat
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    /**
     * Handles a chat launch delivered to this existing instance; a missing extra counts as "0". A
     * different conversationId starts a fresh screen through newInstance and finishes this one, so
     * each instance keeps a single partner for its whole life. The same id leaves the screen
     * unchanged. Example: while showing "12", an intent for "34" starts a new screen for 34 and
     * finishes this one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val conversationIdNew = intent.getStringExtra("conversationId") ?: "0"
            val nameTitle = intent.getStringExtra("nameTitle") ?: ""

            if (conversationIdNew != conversationId) {
                // 从单聊界面进入单聊界面（当前单聊的用户和刚进入的用户不是同一个人）
                newInstance(
                        mContext,
                        nameTitle,
                        conversationIdNew
                )
                finish()
            }
        }
    }

    /**
     * Each resume clears this conversation's notification and restarts the websocket service.
     * Every resume after the first also refreshes the partner's profile.
     */
    override fun onResume() {
        super.onResume()
        cancelNotify()
        if (!isFirstResume) {
            requestConversationInfo()
        }
        isFirstResume = false
        startWebSocketService()
    }

    private fun startWebSocketService() {
        // Passes false to setCloseWebSocketFromMainAct before asking App to start the socket. The
        // as? cast yields null when the application is not an App, and then no start is requested.
        setCloseWebSocketFromMainAct(this, false)

        (application as?App)?.startWebSocketService()
    }

    private fun cancelNotify() {
        // Clears only the notification whose id equals conversationId.hashCode(); notifications
        // for other conversations stay.
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(conversationId.hashCode())
    }

    /**
     * Cancels the animation held in mAnimatorEnai and shuts down ExecutorObj, whose executor runs
     * the pushType 2 delay. It then releases the MediaManager and closes the keyboard height
     * provider.
     */
    override fun onDestroyAct() {
        mAnimatorEnai?.cancel()
        ExecutorObj.destroy()
        manager?.release()
        keyboardHeightProvider?.close()
    }

    /**
     * True when the partner id equals ChatRecyclerDataCustom.FROM_KEFU_ID. In that case more_img
     * is made INVISIBLE, which keeps its space in the header, and EmojiFragment.newInstance
     * receives true.
     */
    internal fun isKefu(): Boolean {
        return conversationId == ChatRecyclerDataCustom.FROM_KEFU_ID
    }

    /**
     * Makes the same comparison against the signed-in user's own id, so EmojiFragment also
     * receives true when this user is that account.
     */
    private fun isKefuSelf(): Boolean {
        return getUserId(mContext).toString() == ChatRecyclerDataCustom.FROM_KEFU_ID
    }

    /**
     * Cancelled in onDestroyAct; this class never assigns it.
     */
    internal var mAnimatorEnai: ViewAnimator? = null

    /**
     * Builds the screen in dependency order. The MediaManager must exist before
     * ChatRecyclerDataCustom.initData receives it, and the panel is sized before the keyboard
     * provider starts reporting heights.
     */
    override fun initView() {
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()

        if (city?.length == 0) {
            city = getCity(mContext)
        }
        // The completion listener holds the activity through a WeakReference, so the MediaManager
        // does not keep a finished activity alive. When playback completes, it stops the adapter's
        // playback through stopPlay.
        manager = MediaManager(CompletionListener(this))

        // The status bar is transparent and content is not fitted to system windows. view_temp
        // therefore gets a top margin equal to the status bar height, which keeps the header below
        // the status bar.
        viewSetLayoutParamsMarginLinear(view_temp, 0, AppUtil.getStatusHeight(mContext), 0, 0)
        immersionBar()?.statusBarDarkFont(true, 0.2f)?.keyboardEnable(false, 50)?.fitsSystemWindows(false)?.transparentStatusBar()?.init()
        // ADJUST_NOTHING stops the window from resizing or panning for the keyboard. Instead,
        // KeyboardHeightProvider tracks the keyboard height and flAction reserves that space.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        setHeightEmojiInit()
        keyboardHeightProvider = KeyboardHeightProvider(mContext, this)
        keyboardHeightProvider?.start()

        add_img?.setOnClickListener(ChatActivityAddClickListener(this))

        jianpan_emoji_img?.setOnClickListener(ChatActivityEmojiClickListener(this))

        yuyin_img?.setOnClickListener(VoiceButtonClickListener(this))

        // The recorder reports a float duration. toInt() truncates it, so 3.8 seconds is sent as
        // 3; a null file path sends nothing.
        voice_text?.setAudioRecorderFinishListener(object : AudioRecorderButton.AudioRecorderFinishListener {
            override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
                LogUtil.show("===============录音完成====${audioSeconds}========${audioSeconds.toInt()}=======${audioFilePath}", "record")


                audioFilePath?.let {
                    requestSendVoice(audioFilePath, audioSeconds.toInt())
                }
            }
        })

        lianxi_kefu_tip_text?.setVisibility(View.GONE)
        pinglun_text_layout?.setVisibility(View.VISIBLE)
        lianxi_kefu_tip_text?.setOnClickListener(TextInputClickListener(this))

        more_img?.setVisibility(if (isKefu()) View.INVISIBLE else View.VISIBLE)
        more_img?.setOnClickListener(ChatSettingClickListener(this))

        // initData binds mList to the recycler and returns the adapter. The list is shared, so
        // every add to mList in this class is followed by a notify to keep the adapter in step.
        chatRecyclerData = ChatRecyclerDataCustom()
        mAdapter = chatRecyclerData?.initData(mContext, recycler_view, mList, conversationId, object : ChatRecyclerDataCustom.ChatDataListener {
            // Row actions arrive as a requestType, with the row's object first in valueDataList.
            // Each branch checks that the list is non-empty and that the object has the expected
            // type, and otherwise ignores the click. Type 2 and any unlisted value do nothing.
            override fun clickItem(params: BaseParams) {
                when (params.requestType) {
                    1 -> {
                        //点击个人信息
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoBean) {
                                UserInfoActivity.newInstance(mContext, any.getSendUserId())
                            }
                        }
                    }
                    3 -> {
                        //点击视频
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is DataInfoBean) {
                                val arrayList = ArrayList<DataInfoBean>()
                                arrayList.add(any)
                                val info = VideoPlayFragmentActivity.VodRequestParamsEvent()
                                info.listInfo = arrayList
                                info.isLocalVod = true
                                VideoPlayFragmentActivity.newInstance(mContext, -1, info)
                            }
                        }
                    }
                    // Resends the very row object the adapter passed, so requestRetrySendChat can
                    // update it in place.
                    4 -> {
                        //重新发送聊天信息
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoBean) {
                                requestRetrySendChat(any)
                            }
                        }
                    }
                    5 -> {
                        //进入聊天室
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoExtBean) {
                                val familyId = any.getFamilyId()
                                val chatRoomId = any.getChatRoomId()
                                val chatRoomType = any.getChatRoomType()

                                // The launch type is chosen in order. A non-zero familyId wins and
                                // opens that id with 103. Otherwise chatRoomType 1 gives 102, 2
                                // gives 104, 5 gives 101, and any other value falls back to 102,
                                // each opening chatRoomId. Example: familyId 0 with chatRoomType 2
                                // opens chatRoomId with 104.
                                if (familyId != 0){
                                    ChatRoomActivity.newInstance(mContext, familyId, 103)
                                }else if (chatRoomType == 1){
                                    ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
                                }else if (chatRoomType == 2){
                                    ChatRoomActivity.newInstance(mContext, chatRoomId, 104)
                                }else if (chatRoomType == 5){
                                    ChatRoomActivity.newInstance(mContext, chatRoomId, 101)
                                }else{
                                    ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
                                }
                            }
                        }
                    }
                    6 -> {
                        //心动选项卡
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoBean) {
                                // Opens the tab dialog for the partner id parsed as an Int;
                                // pk_select_img opens the same dialog.
                                XindongTabDialogFragment.newInstance(conversationId.toInt()).show(mContext.getSupportFragmentManager(), XindongTabDialogFragment::class.java.getName())
                            }
                        }
                    }
                    7 -> {
                        //发送求饶消息
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoBean) {
                                // Goes through requestSendText, so this fixed text passes the same
                                // MinganciUtil check and is appended like typed text.
                                requestSendText("大神您大人有大量饶了我吧，以后再也不敢了")
                            }
                        }
                    }
                    8 -> {
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoBean) {
                                ViewPagerActivity.newInstance(mContext, 7,  getUserId(mContext), getUserId(mContext))
                            }
                        }
                    }
                    9 -> {
                        //表白TA
                        if (params.valueDataList.isEmpty() == false) {
                            val any = params.valueDataList[0]
                            if (any is ChatInfoBean) {
                                //打开表白表单
                                requestBaibaoDialog()
                            }
                        }
                    }
                }
            }
        }, manager)


        ViewUtil.initSrlRecycler(srl, recycler_view, true, false)

        // Pull-down refresh and load-more both fetch with isFirst false, so neither resets
        // pageNum. Only initData and retry start again at page 1.
        srl?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                requestChatList(false)
            }
        })
        srl?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                requestChatList(false)
            }
        })

        // Send button. It ignores rapid repeat taps, stops when isNeedRenzheng() is true, and
        // toasts instead of sending when the field is empty. TextUtils.isEmpty checks only for
        // length 0, so text made of spaces is sent.
        fasong_sixin?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }

                //点击评论内容需要认证
                if (isNeedRenzheng()) {
                    return
                }

                if (TextUtils.isEmpty(chat_edit.getText().toString()) == true) {
                    showToast(getString(R.string.chat_fasong_tip_text))
                    return
                }
                requestSendText(chat_edit.getText().toString())
            }
        })
        // On finger down the decor view loses focus and the soft keyboard is shown explicitly.
        // Returning false lets the EditText still handle the touch, so the cursor is placed where
        // the user tapped.
        chat_edit?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//获取触摸动作，如果ACTION_DOWN，切换
                    mContext.getWindow().getDecorView().clearFocus()
                    EditTextUtil.showSoft(mContext, chat_edit)
                }
                return false
            }
        })

        // Runs after the first layout pass, when getWidth() is non-zero. isShowFasongText animates
        // the button back to this width.
        fasong_sixin?.post(object : Runnable {
            override fun run() {
                widthText = fasong_sixin.getWidth()
            }
        })

        // Only warns once the text reaches 500 characters; it neither trims nor blocks input. The
        // toast repeats on each change at or above 500.
        chat_edit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length >= 500) {
                    showToast("最多输入500字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Opens the combined image and video picker. The result returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        tupian_select_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                initBothSelector()
            }
        })

        pk_select_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }

                XindongTabDialogFragment.newInstance(conversationId.toInt()).show(mContext.getSupportFragmentManager(), XindongTabDialogFragment::class.java.getName())
            }
        })

        liwu_select_img?.setOnClickListener(ChatActivityGiftClickListener(this))

        // Created with true when either side of the chat is the FROM_KEFU_ID account.
        mFragment = EmojiFragment.newInstance(isKefu() || isKefuSelf())
        mFragment?.setOnEmojiClick(object : EmojiFragment.OnEmojiClick {
            override fun emojiClick(emoji: String) {
                // Inserts at selectionStart. When a range is selected, the emoji goes before it
                // instead of replacing it.
                chat_edit.editableText.insert(chat_edit.selectionStart, emoji)
                chat_edit.setSelection(chat_edit.selectionStart)
            }

            override fun emojiDelete() {
                // Replays a delete key on the field, so one character before the cursor is removed
                // through the same key handling as the keyboard's delete key. The ACTION_DOWN
                // event is the one that deletes.
                val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
                val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                chat_edit?.onKeyUp(KeyEvent.KEYCODE_DEL, up)
                chat_edit?.onKeyDown(KeyEvent.KEYCODE_DEL, down)
            }

            override fun clickItem(type: Int) {

                // The picture and camera entries both stop when isNeedRenzheng() is true. The
                // picture entry uses the same picker as tupian_select_img.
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
        // commitNowAllowingStateLoss adds the fragment synchronously, so it sits in flAction
        // before initView continues. It also does not throw if the state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flAction, mFragment!!, EmojiFragment::class.java.getName())
                .commitNowAllowingStateLoss()

        //滑动聊天列表时收起键盘和表情面板
        recycler_view?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    srl?.finishRefresh()
                    srl?.finishLoadMore()
                    AppUtil.hideInput(this@ChatActivityCustom)
                    flAction?.setVisibility(View.GONE)
                    jianpan_emoji_img?.setSelected(false)
                    add_img?.setSelected(false)
                }
                return false//RecyclerView的滑动事件依然有效
            }
        })

        initData()
    }

    var mAdapter: ChatRecyclerAdapterCustom? = null
    private var chatRecyclerData: ChatRecyclerDataCustom? = null

    var toUserInfo: PersonInfoBean? = null

    private var isLimitChat = 0

    internal var beizhuName = "" //备注昵称
    var isShield = 0//0未屏蔽聊天 1屏蔽

    var isFriend = 0//0非好友 1好友

    /**
     * Opens the biaobai dialog for toUserInfo and the partner id, with preset text. Confirm types
     * 0 and 1 both send the returned string through requestBiaobai; any other type does nothing.
     */
    private fun requestBaibaoDialog() {
        val newInstance = BiaobaiDialogFragment.newInstance(toUserInfo, conversationId?.toInt()!!, "我多想在这个晴空暖阳下，陪你看花开倾城，陪你听潮起潮落，陪你欢喜。就这样生生世世，尘埃落定。")
        newInstance?.mOnDismissListener = object : MyBaseBottomDialog2.OnDismissListener {
            override fun onConfirmClick(type: Int, string: String) {
                if (type == 0 || type == 1) {
                    //点击确定按钮
                    requestBiaobai(conversationId?.toInt()!!, string)
                }
            }
        }
        newInstance?.show(mContext.getSupportFragmentManager(), BiaobaiDialogFragment::class.java.getName())

    }

    /****
     * 发送表白内容
     */
    private fun requestBiaobai(toUserId: Int, content: String) {
        // Runs the first of two requests; on success, requestSendBiaobaiMsg sends the returned
        // BiaobaiInfoBean as a chat message. This method never calls showDialogLoading(false)
        // itself; only requestSendBiaobaiMsg's callbacks do.
        showDialogLoading(true)
        val bodyInfo = BaseRequestBody.BiaobaiInfo()
        bodyInfo.toUserId = toUserId.toString()
        bodyInfo.content = content

        MyLogUtils.requestUrl(mTAG, "表白", "app/api/cp/toVindicate/v1_0_0")
        MyLogUtils.requestParams(mTAG, "表白", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().biaobai(bodyInfo), mContext, this, object : HttpObserver<BiaobaiInfoBean>(mContext) {
            override fun next(t: BaseResponse<BiaobaiInfoBean>) {
                MyLogUtils.requestScc(mTAG, "表白", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                val data: BiaobaiInfoBean? = t.data
                requestSendBiaobaiMsg(toUserId, content, data!!)
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "表白", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
            }
        })
    }

    /****
     * 发送表白消息
     */
    internal fun requestSendBiaobaiMsg(toUserId: Int, content: String, info: BiaobaiInfoBean) {
        // Gift and location messages are also sent as type 5. This message is distinguished by the
        // msgType 4 and the BiaobaiInfoBean inside its JSON content.
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = toUserId.toString()
        bodyInfo.msgType = 5.toString()

        val bean = ChatInfoExtBean()
        bean.setMsgType(4)//4 表白消息
        bean.setContent(content)
        bean.setBiaobaiInfo(info)
        bodyInfo.content = AppUtil.toJsonCustom(bean)

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
            // Unlike the other sends, nothing is added to mList before the request. The server's
            // ChatInfoBean is posted as a MessageEvent, and the MessageEvent subscriber below
            // appends it, so a failed send leaves no row behind.
            override fun next(t: BaseResponse<ChatInfoBean>) {
                MyLogUtils.requestScc(mTAG, "发送聊天内容", t)
                showDialogLoading(false)
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)

                val chatInfo = t.data
                if (chatInfo != null) {
                    val messageEvent = MessageEvent()
                    messageEvent.setChatInfo(chatInfo)
                    EventBusUtil.post(messageEvent)
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "发送聊天内容", errorInfo)
                showDialogLoading(false)
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)
            }
        })
    }

    /**
     * Plays only when getTexiaoTixing returns true; the animation is attached to
     * root_layout_parent.
     */
    fun loadGiftAnim(giftInfo: GiftListInfoBean.GiftListBean) {
        if (getTexiaoTixing(mContext)) {
            ModuleUtil.loadGiftAnimation(
                    mContext,
                    null,
                    giftInfo.getGifUrl(),
                    "",
                    null,
                    root_layout_parent,
                    giftInfo
            )
        }
    }

    /**
     * beizhuName prefills the field, and ShezhiBeizhuDismissListener receives the entered text.
     */
    internal fun requestShezhiBeizhu() {
        val newInstance = InputContentDialogFragment.newInstance("", "请输入备注", beizhuName, 20, false, false)
        newInstance?.mOnDismissListener = ShezhiBeizhuDismissListener(this)
        newInstance?.show(mContext.getSupportFragmentManager(), InputContentDialogFragment::class.java.getName())
    }

    /**
     * Only asks for confirmation here; the answer goes to ClearChatRecordsListener.
     */
    internal fun requestQingkongliaotianJilu() {
        val newInstance = AppTipDialogFragment.newInstance("确定清空聊天记录吗？", "清空记录", R.color.gray_3, true, true, "确定", "取消")
        newInstance?.mOnDismissListener = ClearChatRecordsListener(this)
        newInstance?.show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.getName())
    }

    internal fun requestJiaruheimingdan() {
        val newInstance = AppTipDialogFragment.newInstance("确定加入黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        newInstance?.mOnDismissListener = BlacklistDialogListener(this)
        newInstance?.show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.getName())
    }

    internal fun requestJiechuheimingdan() {
        val newInstance = AppTipDialogFragment.newInstance("确定解除黑名单吗？", "黑名单", R.color.gray_3, true, true, "确定", "取消")
        newInstance?.mOnDismissListener = JiechuHeimingdanListener(this)
        newInstance?.show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.getName())
    }

    /**
     * Sends the request with conversationId as toUserId and, on success, shows the server's msg as
     * a centred toast. Neither mList nor isFriend changes here.
     */
    internal fun requestTianjiaHaoyou() {
        mContext?.showDialogLoading(true)
        val bodyInfo = BaseRequestBody.ChatRoomInfo()
        bodyInfo.toUserId = conversationId

        MyLogUtils.requestUrl(mTAG, "添加好友", "app/api/message/applyAddFriend/v1_0_0")
        MyLogUtils.requestParams(mTAG, "添加好友", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().addHaoyou(bodyInfo), mContext, this, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                MyLogUtils.requestScc(mTAG, "添加好友", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "添加好友", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, null, 1)

            }
        })
    }

    internal fun requestShanchuHaoyou() {
        val newInstance = AppTipDialogFragment.newInstance("确定删除好友吗？", "好友", R.color.gray_3, true, true, "确定", "取消")
        newInstance?.mOnDismissListener = ShanchuHaoyouDismissListener(this)
        newInstance?.show(mContext.getSupportFragmentManager(), AppTipDialogFragment::class.java.getName())
    }

    /***** 重新发送聊天内容 *****/
    private fun requestRetrySendChat(item: ChatInfoBean) {
        // Image, video and voice rows upload their file again (a row whose upload succeeded holds
        // the uploaded http URL, which is sent as is); other rows resend the stored type and
        // content verbatim and hand the row to the observer to update.
        val position = mList.indexOf(item)
        when (item.getMsgType()) {
            2 -> {
                // Each media row is set to status 2 and redrawn before its upload. indexOf finds
                // the row by equality; a row no longer in mList gives -1, and the position checks
                // in the upload and send methods skip it.
                item.setMessageStatus(2)
                mAdapter?.notifyItemChanged(position)
                uploadPhotoChat(item.getContent(), position)
                return
            }
            3 -> {
                val ext = AppUtil.getChatExtBean(item.getContent() ?: "")
                item.setMessageStatus(2)
                mAdapter?.notifyItemChanged(position)
                // The stored seconds are multiplied by 1000 because requestSendVod divides by 1000
                // again. Example: 15 seconds becomes 15000 and is stored back as 15.
                uploadVod(ext?.content, position, (ext?.seconds ?: 0) * 1000)
                return
            }
            4 -> {
                val ext = AppUtil.getChatExtBean(item.getContent() ?: "")
                item.setMessageStatus(2)
                mAdapter?.notifyItemChanged(position)
                // Voice durations are kept in whole seconds throughout, so no scaling is applied.
                uploadVoice(ext?.content ?: "", position, ext?.seconds ?: 0)
                return
            }
        }
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = item.getMsgType().toString()
        bodyInfo.content = item.getContent()
        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        // RetrySendChatObserver receives the row object rather than an index.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, RetrySendChatObserver(this@ChatActivityCustom, item, mContext))
    }

    private fun stopPlay() {
        chatRecyclerData?.stopPlay()
    }

    private class CompletionListener(activity: ChatActivityCustom) : MediaPlayer.OnCompletionListener {
        private val weakReference: WeakReference<ChatActivityCustom> = WeakReference(activity)

        override fun onCompletion(mp: MediaPlayer?) {
            weakReference.get()?.stopPlay()
        }
    }

    /**
     * Back first closes the panel when it is VISIBLE or INVISIBLE and deselects the mode icons.
     * Only a back press while the panel is GONE leaves the screen.
     */
    override fun onBackPressed() {
        if (flAction?.getVisibility() != View.GONE) {
            flAction?.setVisibility(View.GONE)
            jianpan_emoji_img?.setSelected(false)
            add_img?.setSelected(false)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Static copy of the last conversation id passed to newInstance, readable through
         * getConversationId without an activity reference. Closing the screen does not clear it.
         */
        private var conversationIdObj = ""
        fun getConversationId(): String {
            return this.conversationIdObj
        }

        /**
         * Starts the chat only when isNoLoginToLogin() returns true; otherwise neither the static
         * id nor any screen changes. A null name or id is put into the intent as an empty string.
         */
        fun newInstance(mContext: Context, toUserName: String?, conversationId: String?) {
            if (!mContext.isNoLoginToLogin()) {
                return
            }
            this.conversationIdObj = conversationId ?: ""
            mContext.startActivity(
                    Intent(mContext, ChatActivityCustom::class.java)
                            .putExtra("nameTitle", toUserName ?: "")
                            .putExtra("conversationId", conversationId ?: "")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so conversationId and toUserName are set
        // before any code that super.onCreate runs. A missing conversationId extra becomes "0".
        conversationId = intent.getStringExtra("conversationId") ?: "0"
        toUserName = intent.getStringExtra("nameTitle") ?: ""
        super.onCreate(savedInstanceState)
    }

    /**
     * 获取消息扩展，如果转换不成功，不作任何操作
     * @param content
     */
    private fun getMessageExt(content: String?): MessageExtBean? {
        if (TextUtils.isEmpty(content)) {
            return null
        }

        try {
            if (content?.contains("{") == true) {
                return Gson().fromJson(content, MessageExtBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    private fun getMessagePersonExt(content: String?): PersonInfoBean? {
        if (TextUtils.isEmpty(content)) {
            return null
        }

        try {
            if (content?.contains("{") == true) {
                return Gson().fromJson(content, PersonInfoBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    private fun getMessageDataInfoExt(content: String?): DataInfoBean? {
        if (TextUtils.isEmpty(content)) {
            return null
        }

        try {
            if (content?.contains("{") == true) {
                return Gson().fromJson(content, DataInfoBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    private fun getMessageGiftInfoExt(content: String?): GiftListInfoBean.GiftListBean? {
        if (TextUtils.isEmpty(content)) {
            return null
        }

        try {
            if (content?.contains("{") == true) {
                return Gson().fromJson(content, GiftListInfoBean.GiftListBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    /**
     * Holds the rows in display order and is shared with the adapter. This class only appends to
     * it, which keeps the indices stored by the send methods pointing at the rows they created.
     */
    internal val mList = ArrayList<ChatInfoBean>()

    internal var mFragment: EmojiFragment? = null

    internal var toUserHeadIcon = ""
    internal var toUserName = ""


    /**
     * Width of the send button, measured once after layout; it stays 0 until then.
     */
    internal var widthText = 0
    private var manager: MediaManager? = null


    internal var isAddKefuChat = false


    private fun initData() {

        showEmptyLoading()
        requestConversationInfo()
        requestChatList(true)
    }

    /**
     * Reloads both the profile and the first page, as on first open.
     */
    override fun retry() {
        super.retry()
        requestConversationInfo()
        requestChatList(true)
    }

    /**
     * Loads the partner's profile with conversationId parsed as an Int. ConversationInfoObserver
     * receives isFromChatList together with the result.
     */
    internal fun requestConversationInfo(isFromChatList:Boolean = false) {

        MyLogUtils.requestUrl(mTAG, "客服信息", "app/api/user/viewUserInformation/v1_0_0")
        MyLogUtils.requestParams(mTAG, "客服信息","viewUserId = ${conversationId.toInt()}")
        BaseRequestUtil.requestApiEntity(
                BaseRequestUtil.getHttpApi().userInfo(conversationId.toInt()),
                mContext,
                this,
                ConversationInfoObserver(this@ChatActivityCustom, isFromChatList, mContext)
        )

    }

    /****
     * 显示恩爱值提示
     */
    internal fun requestCpEnaizhi(item: PersonInfoBean) {
        // The tongpai_tip_layout banner shows only when getIsUseYrw() is 0 and the love value is
        // positive; otherwise it is hidden.
        if (item.getIsUseYrw() != 0) {
            tongpai_tip_layout?.setVisibility(View.GONE)
            return
        }
        if (item.getLoveValue() <= 0) {
            tongpai_tip_layout?.setVisibility(View.GONE)
            return
        }
        tongpai_tip_layout?.setVisibility(View.VISIBLE)
        // Avatar and name order depend on the user's own sex value. For 0 the user is on the left
        // and named first ("A&B" for user A and partner B); for any other value the partner comes
        // first ("B&A").
        if (getUserSex(mContext) == 0) {
            tongpai_tip_img.setCircleImageUrl(getUrl(mContext), R.drawable.avatar_default_2)
            tongpai_tip_img_right.setCircleImageUrl(item.getHeadIcon(), R.drawable.avatar_default_2)
            tongpai_tip_text.setText(getName(mContext) + "&" + item.getNickname())
        } else {
            tongpai_tip_img.setCircleImageUrl(item.getHeadIcon(), R.drawable.avatar_default_2)
            tongpai_tip_img_right.setCircleImageUrl(getUrl(mContext), R.drawable.avatar_default_2)
            tongpai_tip_text.setText(item.getNickname() + "&" + getName(mContext))
        }
        gongxian_tip_text_tongpai.setText("恩爱值:${AppUtil.getFormatNumber(item.getLoveValue())}")
    }

    /**
     * Requests page pageNum of this conversation with 20 records per page. isFirst resets the page
     * to 1 and is also passed to ChatListObserver.
     */
    private fun requestChatList(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }

        MyLogUtils.requestUrl(mTAG, "聊天记录列表", "app/api/message/getChattingRecordsList/v1_0_0")
        MyLogUtils.requestParams(mTAG, "聊天记录列表", "receiveUserId = $conversationId")
        BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApi().chatJiluList(conversationId, pageNum, 20),
                mContext,
                this,
                ChatListObserver(this@ChatActivityCustom, isFirst, mContext)
        )
    }


    /**
     * Posts to the UI thread, so the pushType 2 executor thread may call it. When called on the UI
     * thread, runOnUiThread runs the refresh immediately.
     */
    internal fun notifyDataSetChanged() {
        mContext?.runOnUiThread {
            mAdapter?.notifyDataSetChanged()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoEventBean) {
        LogUtil.show("===event.path, event.thumbPath, event.duration====${event.path}=====${event.thumbPath}=========${event.duration}=", "chat")
        // requestSendVideo divides the duration by 1000 for the seconds field, so it is treated as
        // milliseconds. Example: 15300 gives 15.
        requestSendVideo(event.path, null, event.duration.toInt())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TakePhotoEvent) {
        // A captured photo path goes through the same send path as a picked image.
        requestSendImg(event.path)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MessageEvent) {
        // An event flagged as delete closes the screen. Otherwise its chat info, if present, is
        // appended and the list scrolls to the last row.
        if (event.isDelete()) {
            finish()
            return
        }
        event.getChatInfo()?.let {
            showEmptyContentView()
            mList.add(it)
            notifyDataSetChanged()
            mAdapter?.let {
                recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        // Only pushType 2 and pushType 1 are handled; other types, and messages that yield no
        // data, are ignored.
        val socketBean = AppUtil.getWebSocketBean(event.message)
        val data = socketBean?.data

        if (data != null) {
            LogUtil.show("WebSocketEvent ChatFragmentCustom  推送data.type:${data.pushType}   data.content:${data.content}   data.title:${data.title}","WebSocketUtil")

            if (data.pushType == 2) {
                // Read receipts wait 500 ms on an executor thread and are then marked on the UI
                // thread. Each chat id is checked against every pushed id, so the cost is list
                // size times id count. notifyDataSetChanged hops back to the UI thread itself.
                ExecutorObj.newExecutorService()?.execute{
                    Thread.sleep(500)
                    mContext?.runOnUiThread {
                        for (chat in mList) {
                            for (messageId in data.getList()) {
                                if (chat.getId() == messageId) {
                                    chat.setIsRead(1)
                                }
                            }
                        }
                    }
                    // Called on the executor thread after the marking loop was posted. Its own
                    // post queues behind that loop, so the refresh runs after the rows are marked.
                    notifyDataSetChanged()
                }
            } else if (data.pushType == 1) {
                //推送的是新消息
                if (data.getDetails().getSendUserId().toString() != conversationId) {
                    return
                }
                val info = ChatInfoBean()
                info.setId(data.getDetails().getId())
                info.setMsgType(data.getDetails().getMsgType())
                info.setSendUserId(data.getDetails().getSendUserId())
                info.setSendUserHeadIcon(data.getDetails().getSendUserHeadIcon())
                info.setSendUserNickname(data.getDetails().getSendUserNickname())
                info.setContent(data.getDetails().getContent())
                info.setSendTime(data.getDetails().getSendTime())

                mList.add(info)
                notifyDataSetChanged()
                mAdapter?.let {
                    recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
                }
                //礼物消息播放礼物动画
                val content = info.getContent()
                // Type 5 also carries location and biaobai messages, so the animation plays only
                // when the parsed extension has gift info.
                if (!content.isNullOrEmpty() && info.getMsgType() == 5) {
                    info.setChatInfoExtBean(AppUtil.getChatExtBean(info.getContent()))
                    if (info.getChatInfoExtBean() != null) {
                        if (info.getChatInfoExtBean().getGiftInfo() != null) {
                            val giftInfo = info.getChatInfoExtBean().getGiftInfo()
                            loadGiftAnim(giftInfo)
                        }
                    }
                }
                // Each accepted push is reported read at once while this screen is open.
                requestSetChatYidu(data.getDetails().getId())
            }
        }
    }

    /***** 设置消息已读 *****/
    private fun requestSetChatYidu(id: Int) {
        // Ids of 0 or below are skipped. Success and failure are only logged, and no row changes.
        if (id <= 0) {
            return
        }
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.id = id.toString()

        MyLogUtils.requestUrl(mTAG, "设置消息已读", "app/api/message/setMsgRead")
        MyLogUtils.requestParams(mTAG, "设置消息已读", bodyInfo)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().setChatYidu(bodyInfo), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                MyLogUtils.requestScc(mTAG, "设置消息已读", t)
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "设置消息已读", errorInfo)
            }
        })
    }

    /**
     * Follows the text send pattern. The row is appended with the gift and caption as JSON
     * content, the input field is cleared, and SendGiftInfoObserver receives the index the row was
     * added at.
     */
    internal fun requestSendGiftInfo(giftInfo: GiftListInfoBean.GiftListBean?, content: String? = "[送你一份礼物希望你能喜欢]") {
        val currentMessageIndex = mList.size
        showEmptyContentView()
        val item = ChatInfoBean()
        item.setMsgType(5)
        item.setSendUserId(getUserId(mContext))
        item.setSendUserHeadIcon(getUrl(this))
        item.setSendUserNickname(getName(this))
        val bean = ChatInfoExtBean()
        bean.setContent(content)
        bean.setGiftInfo(giftInfo)
        item.setContent(AppUtil.toJsonCustom(bean))
        item.setSendTime(toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        mList.add(item)
        notifyDataSetChanged()
        mAdapter?.let {
            recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
        }

        chat_edit.setText("")
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = item.getMsgType().toString()
        bodyInfo.content = item?.getContent()

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, SendGiftInfoObserver(this@ChatActivityCustom, currentMessageIndex, mContext))

        sendMsgSuccess()
    }

    /**
     * content is passed to MinganciUtil with !!, so a null value would throw before anything is
     * added. Both callers pass the field text or a fixed string.
     */
    private fun requestSendText(content: String?) {
        if (!isAllowSendMessage()) {
            return
        }

        //敏感词汇判断
        if (MinganciUtil.isContainMinganci(mContext, content!!)) {
            showToast("含违禁内容请重新输入")
            return
        }

        // The index is taken before the add, so it is the position the new item lands at (size 3
        // means the item sits at 3). The observer uses it to find that row's message and updates
        // the message wherever it then sits.
        val currentMessageIndex = mList.size
        showEmptyContentView()
        // Text rows are added without a message status, while image and video rows start with
        // status 2 during upload.
        val item = ChatInfoBean()
        item.setMsgType(1)
        item.setSendUserId(getUserId(mContext))
        item.setSendUserHeadIcon(getUrl(this))
        item.setSendUserNickname(getName(this))
        item.setContent(content)
        item.setSendTime(toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        mList.add(item)
        notifyDataSetChanged()
        mAdapter?.let {
            recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
        }

        chat_edit.setText("")
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = item.getMsgType().toString()
        bodyInfo.content = item?.getContent()

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, SendTextObserver(this@ChatActivityCustom, currentMessageIndex, mContext))

        sendMsgSuccess()
    }

    /**
     * Sent as type 5, with the address event (which holds the coordinates) and a fixed caption
     * inside the JSON content.
     */
    private fun requestSendLocation(latitude: Double, longitude: Double, addressInfo: SearchAddressEvent) {
        if (!isAllowSendMessage()) {
            return
        }

        val currentMessageIndex = mList.size
        showEmptyContentView()
        val item = ChatInfoBean()
        item.setMsgType(5)
        item.setSendUserId(getUserId(mContext))
        item.setSendUserHeadIcon(getUrl(this))
        item.setSendUserNickname(getName(this))

        val bean = ChatInfoExtBean()
        bean.setAddressInfo(addressInfo)
        bean.setContent("[位置消息]")
        item.setContent(AppUtil.toJsonCustom(bean))

        item.setSendTime(toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        mList.add(item)
        notifyDataSetChanged()
        mAdapter?.let {
            recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
        }

        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = item.getMsgType().toString()
        bodyInfo.content = item?.getContent()

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, SendLocationObserver(this@ChatActivityCustom, currentMessageIndex, mContext))
        sendMsgSuccess()
    }


    /**
     * The row starts with the local path and status 2. uploadPhotoChat later replaces the content
     * with the uploaded name, or sets status 1 if the upload fails.
     */
    private fun requestSendImg(content: String?, isYuantu:Boolean = true) {
        if (!isAllowSendMessage()) {
            return
        }
        if (!isAllowSendImgVod()){
            return
        }

        showEmptyContentView()
        val currentMessageIndex = mList.size
        val item = ChatInfoBean()
        item.setMsgType(2)
        item.setSendUserId(getUserId(mContext))
        item.setSendUserHeadIcon(getUrl(this))
        item.setSendUserNickname(getName(this))
        item.setContent(content)
        item.setSendTime(toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        item.setMessageStatus(2)
        mList.add(item)
        notifyDataSetChanged()
        mAdapter?.let {
            recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
        }
        uploadPhotoChat(content, currentMessageIndex)
        sendMsgSuccess()
    }

    /**
     * Decides whether an upload is needed. An empty path goes to requestSendPhoto, which returns
     * at once, so nothing is sent. A path starting with http in any letter case is sent as is, and
     * any other path is uploaded to Constant.DIR_IMG first.
     */
    private fun uploadPhotoChat(imageUrl: String?, position: Int) {
        if (imageUrl.isNullOrEmpty()) {
            requestSendPhoto(imageUrl, position)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendPhoto(imageUrl, position)
            return
        }

        OSSUploadUtil.uploadOss(mContext ,imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======${current}===========currentSize======${currentSize}==========totalSize=======${totalSize}=====", this@ChatActivityCustom)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====${fileName}=======filePath=======${filePath}=====", this@ChatActivityCustom)
                // The fileName from the upload callback, not the local path, becomes the message
                // content.
                requestSendPhoto(fileName, position)
            }

            override fun onFail() {
                showToast("上传图片失败")
                // The bounds check skips the status update when the index is out of range, such as
                // -1 from retrying a row that is no longer in the list.
                if (position >= 0 && position <= mList.size - 1) {
                    val data: ChatInfoBean = mList.get(position)
                    data.setMessageStatus(1)
                    mAdapter?.notifyItemChanged(position)
                }
            }
        })
    }

    /******
     * 发送图片信息
     */
    private fun requestSendPhoto(uploadImgUrl: String?, position: Int) {
        if (uploadImgUrl.isNullOrEmpty()) {
            return
        }
        // The row's content is updated before the request is sent, so the row holds the uploaded
        // value whatever the send result.
        if (position >= 0 && position <= mList.size - 1) {
            val data: ChatInfoBean = mList.get(position)
            data.setContent(uploadImgUrl)
        }
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = 2.toString()
        bodyInfo.content = uploadImgUrl

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, SendPhotoObserver(this@ChatActivityCustom, position, mContext))
    }


    /**
     * videoLength is in milliseconds and must not be null. The JSON stores whole seconds from
     * integer division, so 15999 gives 15.
     */
    private fun requestSendVideo(videoPath: String?, imgPath: String?, videoLength: Int?) {
        if (!isAllowSendMessage()) {
            return
        }
        if (!isAllowSendImgVod()){
            return
        }

        showEmptyContentView()
        val currentMessageIndex = mList.size
        val item = ChatInfoBean()
        item.setMsgType(3)
        item.setSendUserId(getUserId(mContext))
        item.setSendUserHeadIcon(getUrl(this))
        item.setSendUserNickname(getName(this))
        val bean = ChatInfoExtBean()
        bean.setContent(videoPath)
        bean.setSeconds(videoLength!!/1000)
        item.setContent(AppUtil.toJsonCustom(bean))

        item.setSendTime(toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        item.setMessageStatus(2)
        mList.add(item)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==${mList.indexOf(item)}", "环信")
        notifyDataSetChanged()
        mAdapter?.let {
            recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
        }

        // The full millisecond length is passed on, because requestSendVod divides it by 1000
        // again.
        uploadVod(videoPath, currentMessageIndex, videoLength)

        sendMsgSuccess()
    }

    /**
     * Makes the same three-way choice as uploadPhotoChat, uploading to Constant.DIR_VOD.
     */
    private fun uploadVod(imageUrl: String?, position: Int, videoLength: Int?) {
        if (imageUrl.isNullOrEmpty()) {
            requestSendVod(imageUrl, position, videoLength)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendVod(imageUrl, position, videoLength)
            return
        }

        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_VOD, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======${current}===========currentSize======${currentSize}==========totalSize=======${totalSize}=====", this@ChatActivityCustom)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====${fileName}=======filePath=======${filePath}=====", this@ChatActivityCustom)
                requestSendVod(fileName, position, videoLength)
            }

            override fun onFail() {
                showToast("上传视频失败")
                if (position >= 0 && position <= mList.size - 1) {
                    val data: ChatInfoBean = mList.get(position)
                    data.setMessageStatus(1)
                    mAdapter?.notifyItemChanged(position)
                }
            }
        })
    }

    /******
     * 发送视频信息
     */
    private fun requestSendVod(uploadVodUrl: String?, position: Int, videoLength: Int?) {
        // Rebuilds the JSON with the uploaded name and the same seconds, stores it in the row, and
        // sends it as a type 3 message; an empty name sends nothing.
        if (uploadVodUrl.isNullOrEmpty()) {
            return
        }
        val bean = ChatInfoExtBean()
        bean.setContent(uploadVodUrl)
        bean.setSeconds(videoLength!!/1000)
        val json = AppUtil.toJsonCustom(bean)

        if (position >= 0 && position <= mList.size - 1) {
            val data: ChatInfoBean = mList.get(position)
            data.setContent(json)
        }
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = 3.toString()
        bodyInfo.content = json

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, SendVodObserver(this@ChatActivityCustom, position, mContext))
    }


    /**
     * There are two requestSendVoice overloads. This two-argument one creates the row from a
     * recording, while the three-argument one below sends an uploaded file for an existing row.
     */
    private fun requestSendVoice(voicePath: String, voiceSeconds: Int) {
        if (!isAllowSendMessage()) {
            return
        }

        showEmptyContentView()
        val currentMessageIndex = mList.size
        val item = ChatInfoBean()
        item.setMsgType(4)
        item.setSendUserId(getUserId(mContext))
        item.setSendUserHeadIcon(getUrl(this))
        item.setSendUserNickname(getName(this))
        val bean = ChatInfoExtBean()
        bean.setContent(voicePath)
        bean.setSeconds(voiceSeconds)
        item.setContent(AppUtil.toJsonCustom(bean))
        item.setSendTime(toCustomFormat(System.currentTimeMillis(), getSimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
        mList.add(item)
        LogUtil.show("====mList.indexOf(data)======setMessageStatusCallback==${mList.indexOf(item)}", "环信")
        notifyDataSetChanged()
        mAdapter?.let {
            recycler_view?.smoothScrollToPosition(it.getItemCount() - 1)
        }

        uploadVoice(voicePath, currentMessageIndex, voiceSeconds)

        sendMsgSuccess()
    }

    /**
     * Makes the same three-way choice as uploadPhotoChat, uploading to Constant.DIR_AUDIO, and
     * always hands off to the three-argument requestSendVoice.
     */
    private fun uploadVoice(imageUrl: String, position: Int, voiceSeconds: Int) {
        if (imageUrl.isEmpty()) {
            requestSendVoice(imageUrl, position, voiceSeconds)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestSendVoice(imageUrl, position, voiceSeconds)
            return
        }

        OSSUploadUtil.uploadOss(mContext, imageUrl, Constant.DIR_AUDIO, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======${current}===========currentSize======${currentSize}==========totalSize=======${totalSize}=====", this@ChatActivityCustom)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====${fileName}=======filePath=======${filePath}=====", this@ChatActivityCustom)
                requestSendVoice(fileName, position, voiceSeconds)
            }

            override fun onFail() {
                showToast("上传语音失败")
                if (position >= 0 && position <= mList.size - 1) {
                    val data: ChatInfoBean = mList.get(position)
                    data.setMessageStatus(1)
                    mAdapter?.notifyItemChanged(position)
                }
            }
        })
    }

    /******
     * 发送语音信息
     */
    private fun requestSendVoice(uploadVoiceUrl: String, position: Int, voiceSeconds: Int) {
        // Sends a type 4 message whose JSON holds the uploaded name and the unchanged seconds; an
        // empty name sends nothing.
        if (uploadVoiceUrl.isEmpty()) {
            return
        }
        val bean = ChatInfoExtBean()
        bean.setContent(uploadVoiceUrl)
        bean.setSeconds(voiceSeconds)
        val json = AppUtil.toJsonCustom(bean)
        if (position >= 0 && position <= mList.size - 1) {
            val data: ChatInfoBean = mList.get(position)
            data.setContent(json)
        }
        val bodyInfo = BaseRequestBody.DeleteChatInfo()
        bodyInfo.receiveUserId = conversationId
        bodyInfo.msgType = 4.toString()
        bodyInfo.content = json

        MyLogUtils.requestUrl(mTAG, "发送聊天内容", "app/api/message/sendMsg/v1_0_0")
        MyLogUtils.requestParams(mTAG, "发送聊天内容", bodyInfo)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendChatContent(bodyInfo), mContext, this, SendVoiceObserver(this@ChatActivityCustom, position, mContext))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        val content = event.getAddressName()
        val latitude = event.getLatitude()
        val longitude = event.getLongitude()

        val address = event.getAddress()
        val addressProvince = event.getAddressProvince()
        // Only the city is kept from the event, and a null city becomes empty. The whole event is
        // passed on and stored in the message.
        city = event.getAddressCity() ?: ""
        val addressArea = event.getAddressArea()


        requestSendLocation(latitude, longitude, event)
    }

    private fun error(message: String): Throwable {
        throw Exception(message)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results that carry no data or are not RESULT_OK.
        if (data == null) {
            return
        }
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {

            PictureConfig.CHOOSE_REQUEST -> {
                val selectList = PictureSelector.obtainMultipleResult(data)

                // Each selected item becomes its own message, in selection order. Its kind comes
                // from a picture type containing image or video in any letter case, and the
                // compressed path is used when one exists; items of any other type are skipped.
                for (media in selectList) {
                    if (media.pictureType?.contains("image", true) == true) {
                        requestSendImg(if (media.isCompressed()) media.getCompressPath() else media.getPath())

                    } else if (media.getPictureType()?.contains("video", true) == true) {
                        val videoPath: String = if (media.isCompressed()) media.getCompressPath() else media.getPath()
                        // The length read from the local file is passed as videoLength, which
                        // requestSendVideo divides by 1000.
                        requestSendVideo(videoPath, null, AppUtil.getLocalVideoDuration(videoPath))
                    }
                }
            }

            requestCodeHeader -> {
                //修改头像
                val selectList = PictureSelector.obtainMultipleResult(data)
                for (media in selectList) {
                    if (media.pictureType?.contains("image", true) == true) {
                        // Uses the cut path when the picker cut the image.
                        val path = if (media.isCut()) media.getCutPath() else media.getPath()
                        uploadPhoto(path)
                    }
                }
            }
        }
    }


    /****
     * 上传头像图片，已是网络地址的直接使用
     */
    private fun uploadPhoto(photo: String) {
        // The loading dialog shown here is hidden in this method only when the upload fails.
        showDialogLoading(true)

        if (photo.startsWith("http", true)) {
            requestUpdateHeadIcon(photo)
            return
        }

        OSSUploadUtil.uploadOss(mContext, photo, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======${current}===========currentSize======${currentSize}==========totalSize=======${totalSize}========${Thread.currentThread().name}", this@ChatActivityCustom)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====${fileName}=======filePath=======${filePath}========${Thread.currentThread().name}", this@ChatActivityCustom)
                requestUpdateHeadIcon(fileName)
            }

            override fun onFail() {
                LogUtil.show("========${Thread.currentThread().name}", this@ChatActivityCustom)
                showDialogLoading(false)
                showToast("上传图片失败")
            }
        })
    }

    /*****
     * 头像上传完成后的处理，目前为空实现
     */
    private fun requestUpdateHeadIcon(url: String?) {
    }

    private fun initVodSelector() {
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(pemissionStr: String) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofVideo()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style)//主题样式设置
                        .previewImage(true)
                        .previewVideo(true)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE  or 单选 PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮
                        .isGif(true)//是否显示gif图片
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .videoMaxSize(10)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST)                 //结果回调onActivityResult code
            }

            override fun deniedAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送视频，需要访问 \"手机存储权限\"", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    private fun initPictureSelector() {
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(pemissionStr: String) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style)//主题样式设置
                        .maxSelectNum(9)// 最大图片选择数量
                        .previewImage(true)
                        .previewVideo(true)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE  or 单选 PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮
                        .isGif(true)//是否显示gif图片
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .videoMaxSize(10)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST)                 //结果回调onActivityResult code
            }

            override fun deniedAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送图片，需要访问 \"手机存储权限\"", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun initPictureSelectorHeader(requestCode: Int) {
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(pemissionStr: String) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style)//主题样式设置
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .imageSpanCount(3)// 每行显示个数 int
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isGif(false)//是否显示gif图片 true or false
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪 true or false
                        .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .minimumCompressSize(100)// 图片小于多少kb不压缩
                        .forResult(requestCode)                 //结果回调onActivityResult code
            }

            override fun deniedAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送图片，需要访问 \"手机存储权限\"", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Asks for storage permissions first. On grant it opens the gallery for images and videos, up
     * to 9 items, without camera, crop or compression, and the result returns under
     * PictureConfig.CHOOSE_REQUEST. Both denial callbacks show the same permission dialog.
     */
    private fun initBothSelector() {
        ModuleUtil.requestPermissions(mContext, object : BasePermission {
            override fun grantPermission(pemissionStr: String) {
                PictureSelector.create(mContext).openGallery(PictureMimeType.ofAll()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_QQ_style)//主题样式设置
                        .maxSelectNum(9)// 最大图片选择数量
                        .previewImage(true)
                        .previewVideo(true)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 PictureConfig.MULTIPLE  or 单选 PictureConfig.SINGLE
                        .isCamera(false)// 是否显示拍照按钮
                        .isGif(true)//是否显示gif图片
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(false)// 是否压缩 true or false
                        .synOrAsy(true)//同步true或异步false 压缩
                        .videoMaxSize(10)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST)                 //结果回调onActivityResult code
            }

            override fun deniedAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedNoAskPermission(pemissionStr: String) {
                PermissionUtil.showPermissionDialog(mContext, mContext.getString(R.string.duxie_quxian_jujue_tip_text))
            }
        }, "发送图片和视频，需要访问 \"手机存储权限\"", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /****
     * 判断是否可以发送图片或者视频
     * @return true可以发送图片或者视频；false不能发送图片或者视频
     */
    private fun isAllowSendImgVod():Boolean {
        return true
    }

    /****
     * 判断是否可以发送信息
     * @return true可以发送信息；false不能发送
     */
    private fun isAllowSendMessage():Boolean {
        return true
    }

    /****
     * @return true需要认证
     */
    fun isNeedRenzheng():Boolean {
        return false
    }

    private fun sendMsgSuccess(){
    }

}
