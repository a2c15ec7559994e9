/*
 * Screen that shows one UserInfoFragment in a view pager, passing it the object id and entry type
 * that newInstance put into the intent. onCreate reads both extras before calling super, so they
 * are set before the base setup runs.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

/**
 * 用户详情页面，承载 UserInfoFragment
 */
class UserInfoActivity : AppBaseActivity() {

    private var objectId = 0
    private var entryType = 0
    private val mList = ArrayList<BaseFragment>()

    companion object {
        /**
         * entryType: UserInfoFragment.ENTRY_TYPE_FROM_INFO or ENTRY_TYPE_FROM_BAOCHOU.
         */
        fun newInstance(mContext: Context?, objectId: Int, entryType: Int = UserInfoFragment.ENTRY_TYPE_FROM_INFO) {
            // A null context starts nothing.
            mContext?.startActivity(Intent(mContext, UserInfoActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("entryType", entryType))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_activity_viewpager_notitle
    }

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without the extras both fields keep 0; an intent lacking entryType gives 0, not the
        // ENTRY_TYPE_FROM_INFO default that newInstance supplies.
        objectId = intent.getIntExtra("objectId", objectId)
        entryType = intent.getIntExtra("entryType", entryType)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, true, false)
        // Cleared before adding so a repeated initView still leaves exactly one fragment in the
        // pager.
        mList.clear()
        mList.add(UserInfoFragment.newInstance(objectId, entryType))
        val viewpager = findViewById<ViewPager>(R.id.viewpager)
        // With a single page the limit is 1, so that fragment is kept alive.
        viewpager.offscreenPageLimit = mList.size
        viewpager.adapter = FragmentAdapter(supportFragmentManager, mList)
    }
}
