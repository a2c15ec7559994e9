/*
 * Shows a voice chat room whose whole screen is one ChatRoomFragment placed in a NoSlideViewPager
 * through a FragmentAdapter. Callers enter through newInstance, which starts this activity only
 * after the RECORD_AUDIO permission is granted. The room id (objectId) and entryType come from the
 * intent and are passed to the fragment. Back presses and a repeat launch with a new intent are
 * handed to that fragment first. Each onResume starts the app's web socket service again.
 */
package prilenix.hzy.wukong.chatroom

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.tencent.bugly.crashreport.CrashReport

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.NoSlideViewPager

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.App
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * 语音聊天室页面，内容由单个 ChatRoomFragment 承载
 */
class ChatRoomActivity : AppBaseActivity() {

    /**
     * Assigned only in initViewpager; onBackPressed and onNewIntent read it, so calling them
     * before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mFragment: ChatRoomFragment
    private lateinit var mAdapter : FragmentAdapter
    /**
     * Cleared and refilled in initViewpager, so it never holds more than the one room fragment.
     */
    private val mList = ArrayList<BaseFragment>()
    /**
     * Both stay 0 unless the launching intent carries the matching extras.
     */
    private var entryType = 0
    private var objectId = 0

    companion object {

        /**
         * Starts the activity instead of returning one, and only from the grant callback, so a
         * denied microphone permission means the room never opens.
         */
        fun newInstance(mContext: BaseActivity, objectId: Int, entryType: Int = 0) {
            ModuleUtil.requestPermissions(mContext, object : BasePermission {
                override fun grantPermission(permissionName: String) {
                    mContext.startActivity(Intent(mContext, ChatRoomActivity::class.java)
                        .putExtra("entryType", entryType)
                        .putExtra("objectId", objectId))
                }
                // Both denial callbacks show the same dialog that points the user to the app's
                // permission settings.
                override fun deniedAskPermission(permissionName: String) {
                    PermissionUtil.showPermissionDialog(mContext, "需要允许请求 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
                }
                override fun deniedNoAskPermission(permissionName: String) {
                    PermissionUtil.showPermissionDialog(mContext, "需要允许请求 \"麦克风\"权限, 请到 \"应用信息 -> 权限\" 中设置！")
                }
            }, "进入语音房间，需要访问 \"麦克风权限\"", Manifest.permission.RECORD_AUDIO)
        }
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onBackPressed() {
        // Back is handled in order: close the more-info layout if it is open, otherwise let the
        // fragment use the press to collapse its UI, and only then finish the activity.
        if (mFragment.isShowMoreInfoLayout) {
            mFragment.hideOrShowMoreInfoLayout(4)
        } else if (mFragment.isBackPressShouqi()) {
            // 返回键已被 Fragment 用于收起界面
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The current field value is the default, so a missing extra leaves 0.
        objectId = intent.getIntExtra("objectId", objectId)
        entryType = intent.getIntExtra("entryType", entryType)

        // The extras are read before super.onCreate, so they are already set if the base class
        // builds the views during creation.
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {

            // A missing extra reads as 0 here.
            val newObjectId = getIntExtra("objectId", 0)
            val newEntryType = getIntExtra("entryType", 0)

            // A different room id makes the fragment leave its current room, re-enters through
            // newInstance (which checks the permission again) and finishes this instance. The same
            // id with entryType 2 or 3 only shows an "already in the room" toast, and any other
            // entryType is ignored.
            if (newObjectId != objectId) {
                mFragment.finishCurrentToNext()
                newInstance(mContext, newObjectId, newEntryType)
                finish()
            } else {
                if (newEntryType == 2 || newEntryType == 3) {
                    mContext.showToastCenterText("已经在房间了")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // 设置 Bugly 场景标签
        CrashReport.setUserSceneTag(this, 9527)

        startWebSocketService()
    }

    private fun startWebSocketService() {
        // The flag is set to false before the service starts; the safe cast skips the start when
        // the application is not App.
        setCloseWebSocketFromMainAct(false)
        (this.application as? App)?.startWebSocketService()
    }

    override fun getLayoutId(): Int = R.layout.chatroom_activity_chatroom_info

    private fun isBlackFont(): Boolean = false

    override fun initView() {
        // Full-screen immersive bar on black, with isBlackFont false so the status bar text is
        // light.
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, isBlackFont(), R.color.black, false)

        // 软键盘弹出时不调整窗口
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        initData()
        initViewpager()

    }

    private fun initViewpager() {
        mList.clear()

        mFragment = ChatRoomFragment.newInstance(objectId, entryType)
        mList.add(mFragment)

        // The limit equals the list size (1), so the only page is kept alive.
        findViewById<NoSlideViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<NoSlideViewPager>(R.id.viewpager).adapter = mAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {

    }
}
