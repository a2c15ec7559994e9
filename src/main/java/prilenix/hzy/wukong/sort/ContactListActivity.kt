/*
 * Contact screen with one ContactListFragmentCustom in a ViewPager under a search bar. The search
 * button, the keyboard search action and clearing the text all end in search, which gives the
 * keyword to each page fragment and asks it to request again. Subclasses change the list mode and
 * title by overriding getEntryType and getTitleText, which initView reads once.
 */
package prilenix.hzy.wukong.sort

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.view.LayoutHeader

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.custom.ContactListFragmentCustom

/**
 * 通讯录界面，搜索框的关键词交给好友列表
 */
open class ContactListActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, ContactListActivity::class.java))
        }
    }

    /**
     * Same instances that the adapter shows, so search reaches the visible pages.
     */
    private val mList = ArrayList<BaseFragment>()

    open fun getEntryType() = ContactListFragmentCustom.ENTRY_TYPE_TONGXUNLU

    open fun getTitleText() = "通讯录"

    override fun getEmptyLayout(): View = findViewById(R.id.root_layout)

    override fun getLayoutId() = R.layout.common_activity_view_pager_list

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_common), true, true)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getTitleText())
        findViewById<View>(R.id.search_parent_layout).visibility = View.VISIBLE
        val searchEdit = findViewById<EditText>(R.id.search_edit)
        searchEdit.hint = "搜索好友昵称/ID"
        findViewById<View>(R.id.search_text).setOnClickListener {
            // Repeated fast taps are ignored.
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext)
            search(searchEdit.text.toString())
        }
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext)
                search(searchEdit.text.toString())
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            false
        }
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box re-requests with an empty keyword right away, without pressing
                // search.
                if (s.isNullOrEmpty()) search("")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Cleared first so a repeated initView does not add a second fragment.
        mList.clear()
        mList.add(ContactListFragmentCustom.newInstance(getEntryType()))
        // Keeps every page alive; with the single page here the limit is 1.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mList.size
        findViewById<ViewPager>(R.id.viewpager).adapter = FragmentAdapter(supportFragmentManager, mList)
    }

    private fun search(keyword: String) {
        mList.forEach {
            it.setKeyWord(keyword)
            it.requestSearchData(true)
        }
    }

    /**
     * Opens the keyboard on the search box for callers.
     */
    fun showSoft() {
        EditTextUtil.showSoft(mContext, findViewById(R.id.search_edit))
    }
}
