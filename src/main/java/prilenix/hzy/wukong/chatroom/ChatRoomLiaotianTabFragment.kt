/*
 * Shows a chat-room panel with three tabbed pages. The pages are two ChatRoomLiaotianFragment
 * instances, created with 0 and 1, and one ChatRoomLiaotianShijieFragment, all held in a ViewPager
 * with an XTabLayout. Arguments are read in onCreate. The root layout is built only while the
 * fragment is user-visible: at view creation, or later from setUserVisibleHint or onHiddenChanged
 * once the view exists. The position argument picks the page shown first, and the close button
 * dismisses the enclosing ChatRoomLiaotianDialogFragment.
 */
package prilenix.hzy.wukong.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import prilenix.hzy.wukong.R

class ChatRoomLiaotianTabFragment : BaseFragment() {

    private var entryType = 0
    private var categoryId = 0
    private var objectId = 0/*聊天室id*/
    /**
     * Index of the page to open first; only 1 or 2 change the selection, since page 0 is already
     * the pager's default.
     */
    private var position = 0
    private var isSearch = false/*是否来自搜索*/

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_liaotian_tab
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default of 0 or false; a missing key also reads
        // as 0 or false.
        arguments?.let {
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            objectId = it.getInt("objectId")
            position = it.getInt("position")
            isSearch = it.getBoolean("isSearch")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fragment created while hidden defers the build to the visibility callbacks below.
        if (isUserVisible())
            initRootLayout()
        return mView
    }

    open override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes can arrive before the view exists, so nothing is built until
        // isInitView is set.
        if (!isInitView) return
        if (isUserVisible()) {
            // isInitRoot keeps repeated visibility changes from building the root a second time.
            if (!isInitRoot)
                initRootLayout()
        }
    }

    open override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView) return
        if (isUserVisible()) {
            if (!isInitRoot)
                initRootLayout()
        }
    }


    override fun initView(mView: View) {
        mView.findViewById<ImageButton>(R.id.close_img).setOnClickListener {
            // Rapid repeated taps are ignored.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // If the parent is anything else, or there is no parent, the tap does nothing.
            if (parentFragment is ChatRoomLiaotianDialogFragment)
                (parentFragment as ChatRoomLiaotianDialogFragment).dismiss()

        }
    }

    override fun initData() {
        initViewpager()
    }

    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        // isFirstResume is cleared only by a resume that happens after the root has been built.
        if (!isInitRoot) return
        isFirstResume = false
    }

    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    private fun initViewpager() {
        // Clearing first means a second call rebuilds the pages instead of appending three more.
        mList.clear()
        val mListTitle = ArrayList<String>()
        mListTitle.add("私聊")
        mListTitle.add("临时")
        mListTitle.add("世界")
        val mTabPersonListFragment = ChatRoomLiaotianFragment.newInstance(0)
        val mTabIntroFragment = ChatRoomLiaotianFragment.newInstance(1)
        val mTabChatRoomsFragment = ChatRoomLiaotianShijieFragment.newInstance()
        mList.add(mTabPersonListFragment)//私聊
        mList.add(mTabIntroFragment)//临时
        mList.add(mTabChatRoomsFragment)//世界
        // The limit equals the page count, 3, so every page stays alive while the user swipes
        // between tabs.
        mView.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = (mList.size)


        // The child fragment manager is used because the pages live inside this fragment; the
        // titles list must stay in the same order as mList.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mListTitle)
        mView.findViewById<ViewPager>(R.id.viewpager).adapter = (mAdapter)

        mView.findViewById<XTabLayout>(R.id.tab_layout_duobao)
            .setupWithViewPager(mView.findViewById(R.id.viewpager))
        // Out-of-range values such as -1 or 3 are ignored; for example, position 2 jumps straight
        // to the third page with no scroll animation.
        if (position > 0 && position <= mList.size - 1) {
            mView.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(position, false)
        }
    }


    companion object {

        /**
         * The keys written here must match those read in onCreate; position is the only required
         * parameter.
         */
        fun newInstance(
            position: Int,
            entryType: Int = 0,
            categoryId: Int = 0,
            objectId: Int = 0,
            isSearch: Boolean = false
        ) =
            ChatRoomLiaotianTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("categoryId", categoryId)
                    putInt("position", position)
                    putInt("objectId", objectId)
                    putBoolean("isSearch", isSearch)
                }
            }
    }
}
