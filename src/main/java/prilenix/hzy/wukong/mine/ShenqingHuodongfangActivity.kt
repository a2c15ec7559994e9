/*
 * Runs the screen for applying for an activity room. It loads any existing application, edits a
 * reason text and a recorded voice clip, and submits both. requestData fetches the current
 * application and passes it to initViewData. That method sets the button state and the voice
 * labels, and it binds the voice click handlers. Submitting runs uploadVoice, which uploads a
 * local recording to OSS if needed, and then requestUpdateData, which posts the body and may show
 * a result dialog with an image the user can save. voiceSign, voiceSignDuration, voiceDurationReal
 * and voiceDurationTemp are shared by the recorder event, the playback countdown and submission.
 * initView must create the timer and MediaManager before any playback path runs.
 */
package prilenix.hzy.wukong.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.google.gson.Gson

import hzy.app.chatlibrary.chat.RecordDialogFragment
import hzy.app.chatlibrary.record.MediaManager
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.UpdateInfoJson
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.getProxyUrl
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import androidx.core.app.ActivityCompat

import kotlinx.android.synthetic.main.mine_activity_shenqing_huodongfang.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 个人-申请活动房
 */
class ShenqingHuodongfangActivity : AppBaseActivity() {

    /**
     * 语音播放工具
     */
    private var mMediaManager: MediaManager? = null
    /**
     * Created once in initTimerVoiceUtil and started from the player's onPrepared callback. It is
     * stopped only through cancelTimerVoiceUtil or by its own tick when the countdown reaches
     * zero.
     */
    private var timerVoiceUtil: TimerUtil? = null

    /**
     * 语音的总时长
     */
    private var voiceDurationReal = 0

    /**
     * 播放语音的剩余时长
     */
    private var voiceDurationTemp = 0

    /**语音时长*/
    private var voiceSignDuration: Int = 0

    private var isFirstResume = true
    /**
     * Empty means no voice yet, and that blocks submission. Otherwise it holds one of three
     * values: a local file path from the recorder, the OSS file name after a successful upload, or
     * the value restored from the server. uploadVoice tells local from remote by an "http" prefix.
     */
    private var voiceSign = ""
    
    /**第一次进来时是否显示了提示对话框*/
    private var isShowTipDialog = false

    /**语音计时延时时间*/
    private val requestVoiceDelayDuration: Long = 1000

    /**语音计时循环时间*/
    private val requestVoiceDuration: Long = 1000

    /**活动方审核状态1,审核通过0,审核中*/
    private var shenheStatus = -1

    /**
     * Hands root_layout to the base class as this screen's empty-state layout, which initData and
     * retry put into loading with showEmptyLoading.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        isFirstResume = false
    }

    /**录音完成后回调：更新申请语音*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RecordDialogFragment.RecordEvent) {
        // The event type is compared with the hash code of mContext as a string. Only recordings
        // tagged with this screen's context change its state; events from other screens are
        // ignored.
        if (mContext.hashCode().toString() == event.eventType) {
            // All three duration fields take the new length. This keeps the countdown, the labels
            // and the submitted duration in agreement, so a 7-second clip counts down from 7 and
            // is posted as 7.0.
            voiceSign = event.audioFilePath
            voiceSignDuration = event.audioSeconds
            voiceDurationTemp = event.audioSeconds
            voiceDurationReal = event.audioSeconds

            // Runs after the fields are set, so the idle labels it restores already reflect the
            // new clip before the branch below sets them again.
            cancelTimerVoiceUtil()

            // A recording of zero seconds or less puts the control back into record mode and hides
            // the re-record link.
            if (event.audioSeconds <= 0) {
                yuyin_text.text = "0″"
                yuyin_tip_text.text = "录制申请语音"
                quluzhi_tip_text.text = "录制"
                chongxinluzhi_tip_text.visibility = View.INVISIBLE
            } else {
                yuyin_text.text = event.audioSeconds.toString() + "″"
                yuyin_tip_text.text = "点击试听"
                quluzhi_tip_text.text = "播放"
                chongxinluzhi_tip_text.visibility = View.VISIBLE
            }
        }
    }

    /**初始化倒计时工具类*/
    private fun initTimerVoiceUtil() {
        // Each tick lowers voiceDurationTemp by one and shows the remaining seconds. When the
        // count reaches zero or below, the label goes back to the full length and the timer
        // cancels itself. For a 3-second clip the ticks show 2″, 1″ and then 3″ with the play
        // label. When voiceDurationReal is 0, a tick only resets the labels to record mode and
        // decrements nothing.
        timerVoiceUtil =
            TimerUtil(listener = object : TimerUtil.TimerListener {
                override fun periodTime() {
                    if (voiceDurationReal == 0) {
                        yuyin_text.text = "0″"
                        yuyin_tip_text.text = "录制申请语音"
                        quluzhi_tip_text.text = "录制"
                        return
                    }

                    voiceDurationTemp -= 1
                    yuyin_text.text = voiceDurationTemp.toString() + "″"
                    quluzhi_tip_text.text = "暂停"
                    if (voiceDurationTemp <= 0) {
                        yuyin_text.text = voiceDurationReal.toString() + "″"
                        quluzhi_tip_text.text = "播放"
                        timerVoiceUtil?.cancelTime()
                    }
                }
            })
    }

    /**开始倒计时工具类*/
    private fun startTimerVoiceUtil() {
        // Uses a 1000 ms delay and a 1000 ms period, so the first decrement lands one second after
        // playback is prepared.
        timerVoiceUtil?.startTimer(
            mContext,
            requestVoiceDelayDuration,
            requestVoiceDuration
        )
    }

    /**取消倒计时工具类*/
    private fun cancelTimerVoiceUtil() {
        // Cancelling also restores the idle labels from voiceDurationReal, so callers need no
        // separate reset. Safe calls are used on the views because this is also reached from
        // onPause and onDestroyAct.
        if (voiceDurationReal <= 0) {
            yuyin_text?.text = "0″"
            yuyin_tip_text?.text = "录制申请语音"
            quluzhi_tip_text?.text = "录制"
            chongxinluzhi_tip_text?.visibility = View.INVISIBLE
        } else {
            yuyin_text?.text = voiceDurationReal.toString() + "″"
            yuyin_tip_text?.text = "点击试听"
            quluzhi_tip_text?.text = "播放"
            chongxinluzhi_tip_text?.visibility = View.VISIBLE
        }
        timerVoiceUtil?.cancelTime()
    }

    /**播放语音*/
    private fun playVoice(duration: Int) {
        // Does not start audio itself; the caller calls playSound first. This method only resets
        // the countdown and registers the listener, so the timer begins only once the media is
        // prepared. A duration of zero or less returns without touching the labels or the
        // listener.
        if (duration <= 0) {
            return
        }
        cancelTimerVoiceUtil()

        // Both counters restart from the clip length, so playing again after a pause counts from
        // the full length and not from where it stopped.
        voiceDurationReal = duration
        voiceDurationTemp = duration

        quluzhi_tip_text.text = "暂停"

        mMediaManager?.setOnPreparedListener(object : MediaManager.MediaListener {
            override fun onBufferingUpdateListener(percent: Int) {
            }

            // On a playback error the button returns to the play label. The timer is not started
            // from this path.
            override fun onError(mp: MediaPlayer, what: Int, extra: Int) {
                mContext.showToast("播放语音发生错误")
                quluzhi_tip_text.text = "播放"
            }

            override fun onPrepared() {
                startTimerVoiceUtil()
            }
        })
    }

    /**
     * The steps run in this order: immersion layout, title, marking the required titles, creating
     * the timer and the player, the reason counter, the submit handler, and finally initData. The
     * voice click handlers are not bound here; they are bound only after data arrives.
     */
    override fun initView() {

        //定制沉浸式
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            layout_header,
            true,
            true
        )

        layout_header.setTitle("申请活动房")

        // Passes "*" and R.color.red_f0 to AppUtil.putStrSearch for both required section titles,
        // the reason and the voice.
        sign_title_tip_text.text =
            AppUtil.putStrSearch(mContext, "*", sign_title_tip_text.text, R.color.red_f0)
        yuyin_title_tip_text.text =
            AppUtil.putStrSearch(mContext, "*", yuyin_title_tip_text.text, R.color.red_f0)

        initTimerVoiceUtil()
        mMediaManager = MediaManager(null)

        // The counter shows the current length over 500, for example 12 characters shows "12/500".
        // This code does not enforce the limit.
        sign_num_tip_text.text = "0/500"
        sign_edit.addTextChangedListener(object :
            LayoutTextWithContent.LayoutTextWatch(sign_edit, false) {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)

                if (s.isNullOrEmpty()) {
                    sign_num_tip_text.text = "0/500"
                } else {
                    sign_num_tip_text.text = s.length.toString() + "/500"
                }
            }
        })

        confirm_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rapid repeated taps are dropped by AppUtil.isFastClick, so a double tap cannot
                // submit twice.
                if (AppUtil.isFastClick()) {
                    return
                }

                // Submission is allowed only while the button shows the default apply text.
                // initViewData replaces that text for status 0 or 1, so an application under
                // review or approved only shows a toast saying it cannot be changed.
                if (confirm_text.text.toString() != "申请活动房"){
                    mContext.showToast("${confirm_text.text}，不可修改")
                    return
                }

                // The checks run in order, reason first and then voice. Each failure shows a toast
                // and stops before the keyboard is hidden or anything is uploaded.
                if (sign_edit.text.isNullOrEmpty()) {
                    mContext.showToast("请填写申请原因")
                    return
                }

                if (voiceSign.isEmpty()) {
                    showToast("请录制申请语音")
                    return
                }

                AppUtil.hideInput(this@ShenqingHuodongfangActivity)
                // The loading dialog and the upload decision are handled in uploadVoice, which
                // ends in requestUpdateData.
                uploadVoice(voiceSign)
            }
        })

        initData()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the player and cancelling the countdown together keeps the labels showing the
        // idle state when the user returns.
        mMediaManager?.pause()
        cancelTimerVoiceUtil()
        destroyActOnPause()
    }

    override fun onDestroyAct() {
        // The player is released here, after which mMediaManager is not recreated, and the timer
        // is cancelled.
        mMediaManager?.release()
        cancelTimerVoiceUtil()
    }

    private fun initData() {
        // initData and retry follow the same path: the empty layout shows loading, then the status
        // request runs.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun initViewData(info: DataInfoBean?) {

        if (info != null) {
            // Status 1 means approved and status 0 means under review. Any other value, including
            // -1 when no info arrives, shows the apply text and so allows submission.
            shenheStatus = info.status
            confirm_text.text = if (shenheStatus == 1) {
                "审核通过"
            } else if (shenheStatus == 0) {
                "正在审核中"
            } else {
                "申请活动房"
            }
            //0:审核中
            if (!isShowTipDialog && shenheStatus == 0) {
                // The tip dialog appears at most once per activity instance. The flag is also set
                // unconditionally just below, so the dialog shows only if the first loaded
                // response already has status 0. A later refresh, such as the one after
                // submitting, never shows it.
                isShowTipDialog = true
                AppTipDialogFragment.newInstance(
                    "申请活动房正在审核中，不可修改",
                    "申请活动房", R.color.gray_3, true, true,
                    "我知道了", "取消", R.color.gray_9, R.color.green_a8c593,
                    0, 0, true
                )
                    .show(
                        mContext.supportFragmentManager,
                        AppTipDialogFragment::class.java.name
                    )
            }

            isShowTipDialog = true

            // A null applyMsg becomes an empty field rather than failing.
            sign_edit.setText(info.applyMsg ?: "")

            if (!info.applyMsg.isNullOrEmpty()) {
                // Posting the selection lets it run after setText has been applied, which puts the
                // cursor at the end of the restored reason.
                sign_edit.post {
                    sign_edit.setSelection((info.applyMsg ?: "").length)
                }
            }

            // applyVoice from the server is parsed into the same UpdateInfoJson shape that
            // requestUpdateData serializes with Gson. The double duration is truncated by toInt,
            // so 7.9 becomes 7. If parsing yields null, the existing voice state is kept.
            AppUtil.getUpdateInfoBean(info.applyVoice)?.let {
                voiceDurationReal = it.applyVoiceDuration.toInt()
                voiceDurationTemp = it.applyVoiceDuration.toInt()

                voiceSign = it.applyVoice ?: ""
                voiceSignDuration = it.applyVoiceDuration.toInt()
            }
        } else {
            // A null info arrives both when the response has no data and when the request fails.
            // Both cases reset to status -1, so the user can apply.
            shenheStatus = -1
            confirm_text.text = "申请活动房"
        }

        // The labels are chosen from voiceSignDuration, the duration that will be submitted,
        // rather than from the countdown fields.
        cancelTimerVoiceUtil()
        if (voiceSignDuration <= 0) {
            yuyin_text.text = "0″"
            yuyin_tip_text.text = "录制申请语音"
            quluzhi_tip_text.text = "录制"
            chongxinluzhi_tip_text.visibility = View.INVISIBLE
        } else {
            yuyin_text.text = voiceSignDuration.toString() + "″"
            yuyin_tip_text.text = "点击试听"
            quluzhi_tip_text.text = "播放"
            chongxinluzhi_tip_text.visibility = View.VISIBLE
        }

        // These handlers are bound on each data load. setOnClickListener replaces the earlier
        // handler, so repeated loads do not stack handlers.
        quluzhi_tip_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }

                // Record mode is chosen when there is no voice or the label reads "0″". Otherwise
                // the tap toggles between playing and pausing the current clip.
                if (voiceSign.isNullOrEmpty() || yuyin_text.text.isNullOrEmpty() || yuyin_text.text.toString() == "0″") {
                    openRecordDialog()
                } else {
                    //播放或暂停
                    if (mMediaManager?.isPlaying() == true) {
                        mMediaManager?.pause()
                        cancelTimerVoiceUtil()
                    } else {
                        // playSound runs before playVoice registers the prepared listener. The URL
                        // goes through getProxyUrl, so both local paths and remote names are
                        // passed in the same way.
                        mMediaManager?.playSound(
                            getProxyUrl(mContext, voiceSign, false)
                        )
                        playVoice(voiceSignDuration)
                    }
                }
            }
        })

        // Tapping the whole voice area always leads to recording. If audio is playing, that tap
        // only pauses it, because isContinue is false.
        yuyin_sign_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }

                openRecordDialog()
            }
        })

        chongxinluzhi_tip_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Passing isContinue = true means a clip that is playing is paused and the
                // recorder still opens. A plain openRecordDialog call would stop after pausing.
                openRecordDialog(isContinue = true)
            }
        })
    }

    /**跳转到录音界面*/
    private fun openRecordDialog(isContinue: Boolean = false) {
        if (mMediaManager?.isPlaying() == true) {
            mMediaManager?.pause()

            cancelTimerVoiceUtil()

            if (isContinue.not()) {
                return
            }
        }

        // The recorder dialog opens only from the grant callback. Both denial paths show the same
        // hint to enable the microphone in app settings.
        ModuleUtil.requestPermissions(
            mContext,
            object : BasePermission {
                override fun grantPermission(permissionName: String) {
                    RecordDialogFragment.newInstance()
                        .show(
                            supportFragmentManager,
                            RecordDialogFragment::class.java.name
                        )
                }

                override fun deniedAskPermission(permissionName: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        "需要允许请求 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！"
                    )
                }

                override fun deniedNoAskPermission(permissionName: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        "需要允许请求 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！"
                    )
                }
            },
            "上传录音，需要访问 \"麦克风权限\"",
            Manifest.permission.RECORD_AUDIO
        )
    }

    /**请求网络数据*/
    fun requestData() {
        // Success and failure both pass through nextInfoCommon and then call initViewData. Missing
        // data and a network error leave the screen in the same apply state.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getHuodongfangInfo(),
            mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShenqingHuodongfangActivity, null)

                    t.data?.also { info ->
                        initViewData(info)
                    } ?: initViewData(null)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@ShenqingHuodongfangActivity,
                        null
                    )
                    initViewData(null)
                }
            })
    }

    /**
     * The body always carries applyMsg from the edit field. applyVoice is added only when
     * voiceSign is non-empty, as a JSON string of UpdateInfoJson whose duration is a double, so a
     * 5-second clip is sent as 5.0.
     */
    private fun requestUpdateData() {
        mContext.showDialogLoading(true)

        val bodyBean = BaseRequestBody.ChatRoomInfo()

        if (voiceSign.isNotEmpty() && voiceSign.length > 0) {
            val updateInfoBean = UpdateInfoJson()
            updateInfoBean.applyVoice = voiceSign
            updateInfoBean.applyVoiceDuration = voiceSignDuration.toDouble()
            bodyBean.applyVoice = Gson().toJson(updateInfoBean)
        }

        bodyBean.applyMsg = sign_edit.text.toString()

        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().huodongfangshenqing(bodyBean),
            mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    // On success, the screen shows the server message, posts UpdateUserInfoEvent,
                    // and then branches on the returned data. Non-empty data refreshes the status
                    // and opens the tip dialog with that data. Null or empty data finishes the
                    // activity.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShenqingHuodongfangActivity, null,1)

                    (mContext as Activity).showToastCenterText(t.msg)

                    //发送通知：更新个人用户信息
                    val eventBusUtil = UpdateUserInfoEvent()
                    EventBusUtil.post(eventBusUtil)

                    t.data?.takeIf { it.isNotEmpty() }?.also { data ->
                        requestData()

                        //显示弹窗
                        val fragment = ShenqingHuodfTipDialogFragment.newInstance(data)
                        // The data string is passed to savePhoto as the image to store. The dialog
                        // is dismissed only after saving starts, so a denied storage permission
                        // leaves the dialog open for another try.
                        fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {
                                // If storage permission is already granted, the image is saved
                                // straight away. Otherwise the permission is requested first, and
                                // saving happens only in the grant callback.
                                if (ActivityCompat.checkSelfPermission(
                                        mContext,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    savePhoto(data)
                                    fragment.dismiss()
                                } else {
                                    ModuleUtil.requestPermissions(
                                        mContext,
                                        object : BasePermission {
                                            override fun grantPermission(permissionName: String) {
                                                savePhoto(data)
                                                fragment.dismiss()
                                            }

                                            override fun deniedAskPermission(permissionName: String) {
                                                PermissionUtil.showPermissionDialog(
                                                    mContext,
                                                    "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！"
                                                )
                                            }

                                            override fun deniedNoAskPermission(permissionName: String) {
                                                PermissionUtil.showPermissionDialog(
                                                    mContext,
                                                    "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！"
                                                )
                                            }
                                        }, "保存图片，需要访问 \"手机存储权限\"",
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                }
                            }
                        }

                        fragment.show(
                            mContext.supportFragmentManager,
                            AppTipDialogFragment::class.java.name
                        )
                    } ?: kotlin.run {
                        //finish Activity
                        finish()
                    }
                }

                // A plain error delegates display and state handling to errorInfoCommon, with the
                // same trailing 1 argument that the success path passes to nextInfoCommon.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ShenqingHuodongfangActivity,
                        errorInfo,null,1
                    )
                }

                override fun error(errorInfo: String, t: BaseResponse<String>) {

                    // When a failed response still carries non-empty data, the same save-image
                    // dialog is shown. In this branch the status is not refreshed and the activity
                    // is not finished. Null or empty data shows nothing more here.
                    t.data?.takeIf { it.isNotEmpty() }?.also { data ->
                        //显示弹窗
                        val fragment = ShenqingHuodfTipDialogFragment.newInstance(data)
                        fragment.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                            override fun onConfirmClick() {
                                if (ActivityCompat.checkSelfPermission(
                                        mContext,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    savePhoto(data)
                                    fragment.dismiss()
                                } else {
                                    ModuleUtil.requestPermissions(
                                        mContext,
                                        object : BasePermission {
                                            override fun grantPermission(permissionName: String) {
                                                savePhoto(data)
                                                fragment.dismiss()
                                            }

                                            override fun deniedAskPermission(permissionName: String) {
                                                PermissionUtil.showPermissionDialog(
                                                    mContext,
                                                    "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！"
                                                )
                                            }

                                            override fun deniedNoAskPermission(permissionName: String) {
                                                PermissionUtil.showPermissionDialog(
                                                    mContext,
                                                    "需要访问 \"手机存储权限\", 请到 \"应用信息 -> 权限\" 中设置！"
                                                )
                                            }
                                        }, "保存图片，需要访问 \"手机存储权限\"",
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                }
                            }
                        }

                        fragment.show(
                            mContext.supportFragmentManager,
                            AppTipDialogFragment::class.java.name
                        )
                    }
                }
            })
    }

    /**保存圖片*/
    fun savePhoto(url: String) {
        //保存到相册
        ImageDownloadUtil.saveImageToGallery(mContext, url)
    }

    /**上传语音*/
    private fun uploadVoice(voiceUrl: String) {
        // The loading dialog is shown before branching, so every path reaches either
        // requestUpdateData or the failure callback that hides it again.
        showDialogLoading(true)

        if (voiceUrl.isEmpty()) {
            requestUpdateData()
            return
        }

        // The prefix check ignores case, so "HTTP" also counts as remote. A remote voice is
        // submitted as it is, without another upload.
        if (voiceUrl.startsWith("http", true)) {
            requestUpdateData()
        } else {
            // A local recording is uploaded to Constant.DIR_AUDIO first. The submission waits for
            // the OSS callback.
            OSSUploadUtil.uploadOss(
                mContext,
                voiceUrl,
                Constant.DIR_AUDIO,
                object :
                    OSSUploadProgressCallback {
                    override fun onUploading(
                        current: Int,
                        currentSize: String,
                        totalSize: String
                    ) {
                        LogUtil.show(
                            "=======current=======" + current + "===========currentSize======" + currentSize + "==========totalSize=======" + totalSize + "========" + Thread.currentThread().name,
                            this@ShenqingHuodongfangActivity
                        )
                    }

                    override fun onSuccess(fileName: String, filePath: String) {
                        LogUtil.show(
                            "====fileName=====" + fileName + "=======filePath=======" + filePath + "========" + Thread.currentThread().name,
                            this@ShenqingHuodongfangActivity
                        )
                        // Replacing voiceSign with the uploaded file name means a later submission
                        // from this screen skips the upload.
                        voiceSign = fileName

                        //上传信息
                        requestUpdateData()
                    }

                    // On failure, voiceSign keeps the local path, so tapping submit again repeats
                    // the upload. The loading dialog is hidden here because requestUpdateData is
                    // never reached.
                    override fun onFail() {
                        LogUtil.show(
                            "========" + Thread.currentThread().name,
                            this@ShenqingHuodongfangActivity
                        )

                        showDialogLoading(false)
                        showToast("上传语音失败")
                    }
                })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_shenqing_huodongfang
    }

    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    companion object {

        /**
         * The activity starts only when isNoLoginToLogin returns true for the calling activity;
         * otherwise this returns without starting anything.
         */
        fun newInstance(mContext: BaseActivity) {
            if (!mContext.isNoLoginToLogin()) {
                return
            }

            mContext.startActivity(
                Intent(
                    mContext,
                    ShenqingHuodongfangActivity::class.java
                )
            )
        }
    }
}
