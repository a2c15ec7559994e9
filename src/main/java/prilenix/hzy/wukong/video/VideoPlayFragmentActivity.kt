/*
 * Full-screen pager of videos. newInstance posts the list as a sticky VodRequestParamsEvent and
 * starts the activity with a position extra. The sticky subscriber copies the DataInfoBean entries
 * into mListVod. initView builds one TxVideoPlayFragment per entry and opens at that position. So
 * the event must arrive before initView for any pages to appear; an empty list shows the no-data
 * view.
 */
package prilenix.hzy.wukong.video

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

/**
 * 视频全屏播放，左右滑动切换列表里的视频
 */
class VideoPlayFragmentActivity : AppBaseActivity() {

    companion object {
        /**
         * 列表经粘性事件交给界面；position 小于0时从第一个开始
         */
        fun newInstance(mContext: Context, position: Int, event: VodRequestParamsEvent) {
            // Sticky, so the event is still there when the new activity subscribes after starting.
            EventBusUtil.postSticky(event)
            mContext.startActivity(Intent(mContext, VideoPlayFragmentActivity::class.java).putExtra("position", position))
        }
    }

    class VodRequestParamsEvent {
        /**
         * Star-typed; only DataInfoBean entries are kept when the event is received.
         */
        var listInfo: ArrayList<*>? = null
        var isLocalVod = false //列表由调用方给出
    }

    private val mList = ArrayList<BaseFragment>()
    private val mListVod = ArrayList<DataInfoBean>()

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun getLayoutId() = R.layout.video_activity_video_play

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VodRequestParamsEvent) {
        // Removed so a later launch does not pick up this list again.
        EventBus.getDefault().removeStickyEvent(event)
        mListVod.clear()
        // Other element types are dropped, and a null list leaves mListVod empty.
        event.listInfo?.filterIsInstanceTo<DataInfoBean, ArrayList<DataInfoBean>>(mListVod)
    }

    override fun initView() {
        immersionBar()?.transparentStatusBar()?.statusBarDarkFont(false, 0.2f)?.fitsSystemWindows(false)?.init()
        findViewById<View>(R.id.back_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }
        mList.clear()
        for (info in mListVod) {
            mList.add(TxVideoPlayFragment.newInstance(info.url, info.photo))
        }
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = FragmentAdapter(supportFragmentManager, mList)
        // A missing extra gives -1 and any negative value is clamped to 0, so the first video
        // opens.
        viewPager.currentItem = maxOf(intent.getIntExtra("position", -1), 0)
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
    }
}
