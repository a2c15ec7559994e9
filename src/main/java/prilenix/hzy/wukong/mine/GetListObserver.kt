/*
 * Takes the response of a list request and loads it into the given XindongTabFragment_v2. It
 * replaces the fragment's mList, marks the first item selected, refreshes mAdapter and switches
 * id_refreshx between the empty and content views. It then asks the fragment for user info on the
 * first item's jinengType. Errors and caught exceptions both end in the empty view showing the
 * message.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JinengUseListBean
import prilenix.hzy.wukong.util.MyLogUtils

class GetListObserver(val fragment: XindongTabFragment_v2,
                      val title: String,
                      mainActivity: BaseActivity
) : HttpObserver<ArrayList<JinengUseListBean>>(mainActivity) {
    override fun next(t: BaseResponse<ArrayList<JinengUseListBean>>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title,t)
            val list = t.data
            // The list is cleared before data is checked, so a null or empty response leaves mList
            // empty and shows the empty view.
            fragment.mList.clear()
            if (list != null && list.isNotEmpty()) {
                fragment.mList.addAll(list)
                val bean = fragment.mList.get(0)
                bean.isSelected = true
            }

            fragment.mAdapter?.notifyDataSetChanged()
            if (fragment.mList.isEmpty()) {
                fragment.id_refreshx.showEmptyView()
            } else {
                fragment.id_refreshx.showContentView()
            }
            // Only the first item triggers requestUserInfo, which matches the item marked selected
            // above.
            if (fragment.mList.isNotEmpty()) {
                val bean = fragment.mList.get(0)
                fragment.requestUserInfo(bean.jinengType, false)
            }
        } catch (e : Exception) {
            MyLogUtils.err(fragment.mTAG,"发生异常",e.message)
            e.printStackTrace()
            fragment.id_refreshx.showEmptyView(e.message)
        }
    }

    override fun error(errMsg: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG, title,errMsg)
            fragment.id_refreshx.showEmptyView(errMsg)
        } catch (e : Exception) {
            MyLogUtils.err(fragment.mTAG,"发生异常",e.message)
            e.printStackTrace()
            fragment.id_refreshx.showEmptyView(e.message)
        }
    }

}
