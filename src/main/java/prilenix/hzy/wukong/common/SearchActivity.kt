/*
 * A search screen with two pages, users and parties. The keyword comes from the search button, the
 * search text or the keyboard's search action, and search passes it to both pages and asks each
 * for its first page. newInstance packs entryType, objectId and searchHint into the Intent;
 * initView reads them back, shows the search bar and binds the tabs to the pager.
 */
package prilenix.hzy.wukong.common

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.chatroom.ChatRoomListFragment
import prilenix.hzy.wukong.mine.FensiBangListFragment

/**
 * 搜索用户、派对：用户和派对各一页，关键字交给两页
 */
class SearchActivity : AppBaseActivity() {
    private var entryType = 0
    private var objectId = 0
    private var searchHint = ""
    private val mList = ArrayList<BaseFragment>()

    companion object {
        fun newInstance(mContext: Context, entryType: Int, objectId: Int, searchHint: String) {
            mContext.startActivity(
                Intent(mContext, SearchActivity::class.java).putExtra("entryType", entryType)
                    .putExtra("objectId", objectId).putExtra("searchHint", searchHint)
            )
        }
    }

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun getLayoutId() = R.layout.common_activity_view_pager_list

    override fun initView() {
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)
        searchHint = intent.getStringExtra("searchHint") ?: ""
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_common), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("搜索")
        findViewById<View>(R.id.search_parent_layout).visibility = View.VISIBLE
        val searchEdit = findViewById<EditText>(R.id.search_edit)
        searchEdit.hint = searchHint
        // Filters emoji out and caps input at 1000 characters.
        searchEdit.filters = arrayOf<InputFilter>(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(1000))
        // One listener serves both the search icon and the search text. It skips fast repeat taps
        // and hides the keyboard before searching.
        val search = View.OnClickListener {
            if (AppUtil.isFastClick()) return@OnClickListener
            AppUtil.hideInput(mContext)
            search(searchEdit.text.toString())
        }
        findViewById<View>(R.id.search_imgbtn).setOnClickListener(search)
        findViewById<View>(R.id.search_text).setOnClickListener(search)
        // The keyboard path has no fast-click guard. It returns false, so the editor still runs
        // its default action handling.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext)
                search(searchEdit.text.toString())
            }
            false
        }

        mList.clear()
        mList.add(FensiBangListFragment.newInstance(FensiBangListFragment.ENTRY_TYPE_SEARCH_PERSON_LIST))
        mList.add(ChatRoomListFragment.newInstance(ChatRoomListFragment.ENTRY_TYPE_CHAT_ROOM_LIST_SEARCH))
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        // Tab titles follow mList order: index 0 is users, index 1 is parties.
        findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager, mList, arrayListOf("用户", "派对"))
        findViewById<XTabLayout>(R.id.tab_layout_duobao).visibility = View.VISIBLE
        // Binding the tabs to the pager makes a tab tap switch the page, and a swipe moves the
        // selected tab.
        findViewById<XTabLayout>(R.id.tab_layout_duobao).setupWithViewPager(findViewById(R.id.viewpager))
    }

    private fun search(keyword: String) {
        // Each page gets the keyword before its request, so the request uses the new keyword. An
        // empty box passes an empty keyword.
        mList.forEach {
            it.setKeyWord(keyword)
            it.requestSearchData(true)
        }
    }

    override fun onDestroyAct() {
    }
}
