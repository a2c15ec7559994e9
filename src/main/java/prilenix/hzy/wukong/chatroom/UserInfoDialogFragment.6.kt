package prilenix.hzy.wukong.chatroom

import android.view.View
import com.google.gson.Gson
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil

class UserInfoDialogFragment : BaseFragment() {

    /*
    * 请求传递参数
    * */
    internal var objectId = 0//用户id（被观察者）

    private val mListFensi: ArrayList<PersonInfoBean> = arrayListOf<PersonInfoBean>()//粉丝贡献
    private val mListJiezhi: ArrayList<DataInfoBean> = arrayListOf<DataInfoBean>()//戒指列表

    private var mAdapterFensi: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterJiezhi: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * 获取戒指列表
     */
    private fun requestJiezhiList() {
        // objectId starts at 0, so no request is sent until a positive user id is set.
        if (objectId <= 0) {
            return
        }
        LogUtil.show("------>> net：url      获取戒指列表 url = app/api/user/getUserRingList/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   获取戒指列表 params = viewUserId: $objectId", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().jiezhiList(1, objectId, 2), mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                LogUtil.show("------>> net：data     获取戒指列表 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)

                // The response can arrive after the fragment is detached, so views are not touched
                // unless it is still added to an activity.
                if (activity == null || !isAdded) return


                // The ring list is cleared before data is read, so a null or empty payload hides
                // the ring section.
                mListJiezhi.clear()
                t.data?.apply {
                    if (isNotEmpty()) {
                        mListJiezhi.addAll(this)
                        mAdapterJiezhi?.notifyDataSetChanged()
                    }
                }
                if (mListJiezhi.isEmpty()) {
                    recycler_view_jiezhi.visibility = View.GONE
                } else {
                    recycler_view_jiezhi.visibility = View.VISIBLE
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      获取戒指列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
            }
        })
    }

    /**
     * 获取粉丝列表
     */
    private fun requestFensiList() {
        // objectId starts at 0, so no request is sent until a positive user id is set.
        if (objectId <= 0) {
            return
        }
        LogUtil.show("------>> net：url      粉丝列表 url = app/api/user/getUserVermicelliList/v1_0_0", UserInfoDialogFragment::class.java.simpleName)
        LogUtil.show("------>> net：params   粉丝列表 params = viewUserId: $objectId", UserInfoDialogFragment::class.java.simpleName)
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().fensiList(objectId, 1), mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                LogUtil.show("------>> net：data     粉丝列表 data = ${Gson().toJson(t)}", UserInfoDialogFragment::class.java.simpleName)

                // The response can arrive after the fragment is detached, so views are not touched
                // unless it is still added to an activity.
                if (activity == null || !isAdded) return


                // Only a non-null data replaces the fan list, so a null payload leaves the
                // previous list and the layout visibility as they were.
                t.data?.apply {
                    mListFensi.clear()
                    mListFensi.addAll(this)
                    mAdapterFensi?.notifyDataSetChanged()
                    delayLoadSvga()
                    if (mListFensi.isEmpty()) {
                        fensi_info_layout.visibility = View.GONE
                    } else {
                        fensi_info_layout.visibility = View.VISIBLE
                    }
                }
            }

            override fun error(errorInfo: String) {
                LogUtil.show("------>> net：err      粉丝列表 err = $errorInfo", UserInfoDialogFragment::class.java.simpleName)
            }
        })
    }
}
