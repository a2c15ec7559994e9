/*
 * Hosts a screen for sending a red packet in a chat room, using a ViewPager with a linked tab bar
 * that holds a single create fragment titled "发红包". The chat room id comes in as an intent extra,
 * is read in onCreate, and is passed to that fragment when initView builds the page list.
 */
package prilenix.hzy.wukong.ui.hongbao

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.ui.hongbao.fragment.HongBaoSendCreateFragment

/**
 * 发送红包
 * */
class HongBaoSendActivity : AppBaseActivity() {

    private lateinit var mAdapter: FragmentAdapter
    private val mList = arrayListOf<BaseFragment>()
    /**
     * Stays 0 when the intent has no "chatRoomId" extra.
     */
    private var chatRoomId = 0

    override fun getEmptyLayout(): View = findViewById(R.id.rootLayout)
    override fun getLayoutId(): Int = R.layout.hong_bao_send

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate, so chatRoomId already holds its value before
        // any base-class setup runs.
        chatRoomId = intent.getIntExtra("chatRoomId", 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(), mContext,
            findViewById(R.id.system_bar_layout), true, false
        )

        //返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // Clearing the list first stops a repeated initView from adding a second fragment.
        mList.clear()
        // The titles list is parallel to mList, with one tab title for each fragment, in the same
        // order.
        val title = arrayListOf("发红包")
        mList.add(HongBaoSendCreateFragment.newInstance(chatRoomId))

        // Setting the limit to the page count (1 here) keeps every fragment attached rather than
        // recreated as pages change.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList, title)
        findViewById<ViewPager>(R.id.mViewPager).adapter = mAdapter
        findViewById<XTabLayout>(R.id.mXTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))


    }

    companion object {
        /**
         * Stores chatRoomId under the "chatRoomId" key, which is the key onCreate reads back.
         */
        fun newInstance(mContext: Context, chatRoomId: Int) {
            mContext.startActivity(Intent(mContext, HongBaoSendActivity::class.java)
                .putExtra("chatRoomId", chatRoomId))
        }
    }
}
