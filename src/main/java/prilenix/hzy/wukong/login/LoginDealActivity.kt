/*
 * Hosts a one-page screen for resetting a password, binding a phone or filling in base profile
 * info, and picks the page from the entry type in its launch intent. newInstance packs the title,
 * entryType and dealType into the intent, and onCreate reads them back. initView then shows the
 * header with that title, hides the agreement row and the WeChat button, and puts exactly one
 * fragment into the ViewPager. A dealType of 2 also finishes the other open activities.
 */
package prilenix.hzy.wukong.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

/**
 * 重设密码、绑定手机号、完善资料
 */
class LoginDealActivity : AppBaseActivity() {
    private val mList = ArrayList<BaseFragment>()
    private var title = ""
    /**
     * ENTRY_TYPE_BASE_INFO (6) selects BaseInfoFragment; any other value, including 4 and 5,
     * selects LoginFragmentByRegister, which gets the same value.
     */
    private var entryType = 0
    private var dealType = 0

    companion object {
        const val ENTRY_TYPE_UPDATE_PWD = 4
        const val ENTRY_TYPE_BIND_PHONE = 5
        const val ENTRY_TYPE_BASE_INFO = 6

        fun newInstance(mContext: Context, title: String, entryType: Int, dealType: Int) {
            mContext.startActivity(
                Intent(mContext, LoginDealActivity::class.java).putExtra("title", title)
                    .putExtra("entryType", entryType).putExtra("dealType", dealType)
            )
        }
    }

    override fun startFloatView() = false

    override fun getEmptyLayout(): View = findViewById<FrameLayout>(R.id.root_layout)

    override fun getLayoutId() = R.layout.login_activity_tab_viewpager_login_register

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, and a missing int extra keeps the field's default
        // of 0.
        title = intent.getStringExtra("title") ?: ""
        entryType = intent.getIntExtra("entryType", entryType)
        dealType = intent.getIntExtra("dealType", dealType)
        // Callers in this package pass dealType 1, which skips this step.
        if (dealType == 2) {//退出所有界面
            AppManager.finishAllActivity()
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_login), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).run {
            visibility = View.VISIBLE
            backImg.visibility = View.VISIBLE
            setTitle(this@LoginDealActivity.title)
        }
        findViewById<LinearLayout>(R.id.xieyi_layout).visibility = View.GONE
        findViewById<ImageView>(R.id.weixin_imgbtn).visibility = View.GONE

        mList.clear()
        mList.add(
            if (entryType == ENTRY_TYPE_BASE_INFO) BaseInfoFragment.newInstance(entryType)
            else LoginFragmentByRegister.newInstance(entryType)
        )
        // With one page the limit is 1, and it follows the list size if more pages are added.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager, mList)
    }

    override fun onDestroyAct() {
    }
}
