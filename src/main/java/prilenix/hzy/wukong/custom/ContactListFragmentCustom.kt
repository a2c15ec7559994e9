/*
 * Lists the user's friends, either as the address book or as a friend picker depending on the
 * entryType argument. requestData fetches the whole friend list in one call and passes it to
 * ContactListFragmentCustomRequestDataObserver. initViewData fills in missing initials, filters by
 * the search keyword, sorts by letter and rebuilds the side letter index. A delayed refresh with
 * the "refreshSVGAView" payload runs on the visible rows only after the list has been idle for 1
 * s, and any scroll or new request cancels it.
 */
package prilenix.hzy.wukong.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R

import kotlin.math.min

/**
 * 通讯录（好友按首字母排序）/ 选择好友
 */
class ContactListFragmentCustom : BaseFragment() {

    companion object {
        const val ENTRY_TYPE_TONGXUNLU = 0 //通讯录
        const val ENTRY_TYPE_SELECT = 1 //选择好友

        fun newInstance(entryType: Int = ENTRY_TYPE_TONGXUNLU): ContactListFragmentCustom {
            val fragment = ContactListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read from the arguments in onCreate; it falls back to the address book when there are no
     * arguments or no key.
     */
    private var entryType = ENTRY_TYPE_TONGXUNLU
    val mList = ArrayList<PersonInfoBean>()
    /**
     * Side index: the first entry is a blank bean, the search slot, followed by one bean per
     * distinct letter in list order.
     */
    private val mListLetter = ArrayList<PersonInfoBean>()
    var mAdapter: ContactListFragmentCustomMainRecyclerAdapter? = null
    private var mAdapterLetter: LetterRecyclerAdapter? = null
    var contactTotalNum = 0
    /**
     * Set once the delayed refresh has run for the current scroll position. Scrolling and new
     * requests clear it so the next idle period can run it again.
     */
    var isLoadSvga = false
    var firstVisiblePos = 0
    var lastVisiblePos = 0

    /**
     * Looked up on every access, and null when the layout has no such view.
     */
    val select_letter_tip: TextViewApp?
        get() = mView.findViewById(R.id.select_letter_tip)
    val recycler_view: RecyclerView?
        get() = mView.findViewById(R.id.recycler_view)

    fun isTongxunlu() = entryType == ENTRY_TYPE_TONGXUNLU

    fun isSelectList() = entryType == ENTRY_TYPE_SELECT

    fun getSrl(): CustomSmartRefreshLayout = mView.findViewById(R.id.srl)

    override fun getEmptyLayout(): View = getSrl()

    override fun getLayoutId(): Int = R.layout.custom_fragment_contact_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType", ENTRY_TYPE_TONGXUNLU)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Unlike a lazily built tab, the root layout is built at once.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(getSrl(), recyclerView, true, false)
        getSrl().setOnRefreshListener { requestData(true) }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.itemAnimator?.changeDuration = 0
        mAdapter = ContactListFragmentCustomMainRecyclerAdapter(this, mList, R.layout.custom_item_contact_list, mList)
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // An idle list schedules the delayed refresh; any other state cancels the pending
                // one and allows it to run again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    delayLoadSvga()
                } else {
                    isLoadSvga = false
                    executorObjInstanceSvga?.destroy()
                }
            }
        })

        val recyclerViewLetter = mView.findViewById<RecyclerView>(R.id.recycler_view_letter)
        recyclerViewLetter.layoutManager = LinearLayoutManager(mContext)
        mAdapterLetter = LetterRecyclerAdapter(mListLetter, R.layout.custom_item_letter, mListLetter)
        mAdapterLetter?.setOnItemClickListener(LetterItemClickListener(this, mListLetter))
        recyclerViewLetter.adapter = mAdapterLetter
        select_letter_tip?.setOnClickListener(SelectLetterTipClickListener)
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Search requests are ignored until the root layout is built.
        if (!isInitRoot) return
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean) {
        // A pending refresh is cancelled first, so it cannot touch rows of a list that is about to
        // change.
        isLoadSvga = false
        executorObjInstanceSvga?.destroy()
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.friendList(), mContext, this,
            ContactListFragmentCustomRequestDataObserver(this, isFirst, mContext))
    }

    /**
     * 按首字母分组排序（#排最后），关键词只留昵称或ID匹配的好友；字母栏首项为搜索
     */
    fun initViewData(isFirst: Boolean, data: ArrayList<PersonInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, this, getSrl())
        val keyword = getKeyWord()
        for (info in data) {
            // Missing letters come from the first character of the trimmed nickname, uppercased,
            // with anything outside A–Z grouped under "#". Example: " bob" gives "B", while a
            // nickname starting with a digit, or a null nickname, gives "#".
            if (info.letter.isNullOrEmpty()) {
                val first = info.nickname?.trim()?.firstOrNull()?.uppercaseChar()
                info.letter = if (first != null && first in 'A'..'Z') first.toString() else "#"
            }
        }
        val list = data.filter {
            // An empty keyword keeps everyone. Otherwise a friend stays when the nickname contains
            // the keyword ignoring case, or when the userId text equals it exactly.
            keyword.isEmpty() || it.nickname?.contains(keyword, true) == true || it.userId.toString() == keyword
        }.sortedWith(compareBy({ it.letter == "#" }, { it.letter }))
        if (isFirst) {
            mList.clear()
        }
        mList.addAll(list)
        contactTotalNum = mList.size
        mListLetter.clear()
        mListLetter.add(PersonInfoBean())
        // Adds an index entry whenever the letter differs from the previous entry's. Example:
        // letters A, A, B, # give the index [blank, A, B, #].
        for (info in mList) {
            if (mListLetter.last().letter != info.letter) {
                mListLetter.add(PersonInfoBean().apply { letter = info.letter })
            }
        }
        mAdapter?.notifyDataSetChanged()
        mAdapterLetter?.notifyDataSetChanged()
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        } else {
            showEmptyContentView()
        }
        delayLoadSvga()
    }

    fun requestDeleteData(info: PersonInfoBean, pos: Int) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        // The friend is identified by userId, and pos is handed to the observer for the row it
        // affects.
        body.toUserId = info.userId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.deleteHaoyou(body), mContext, this,
            ContactListFragmentCustomRequestDeleteObserver(this, pos, mContext))
    }

    private fun delayLoadSvga() {
        if (!isInitRoot) return
        // Skipped before the root is built, while a refresh is running, or when the refresh has
        // already run for this position; the executor is created on first use.
        if (isLoadSvga || getSrl().isRefreshing) return
        if (executorObjInstanceSvga == null) {
            executorObjInstanceSvga = ExecutorObjInstance()
        }
        executorObjInstanceSvga?.delayInvoke(mContext, 1000, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                if (isLoadSvga || !isUserVisible()) return
                isLoadSvga = true
                isFirstLoadSvga = false
                val layoutManager = recycler_view?.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                    lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                }
                // At most 10 visible rows are notified. Example: first 3 and last 15 give min(13,
                // 10) = 10, so rows 3 to 12 are notified.
                mAdapter?.notifyItemRangeChanged(firstVisiblePos, min(lastVisiblePos - firstVisiblePos + 1, 10), "refreshSVGAView")
            }
        })
    }
}
