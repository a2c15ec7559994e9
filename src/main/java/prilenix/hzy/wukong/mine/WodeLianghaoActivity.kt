/*
 * Shows whether the current user owns a good number. initView sets up the header, wires the
 * confirm button and calls initData. initData shows the loading state and fetches the user's own
 * info, and retry repeats those same two steps. A successful response goes to initViewData, which
 * toggles the views on isGoodNumber, while errors go to the shared error handler.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils

class WodeLianghaoActivity :
    AppBaseActivity() {

    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Makes the screen full-screen and applies the immersion margin to the header.
        AppUtil.setFullScreenAndMarginImmersion( immersionBar(), mContext, findViewById<LayoutHeader>(R.id.layout_header),true,true)


        findViewById<LayoutHeader>(R.id.layout_header).setTitle("我的靓号")
        // The confirm button only closes the screen; initViewData makes it visible only when the
        // user has no good number.
        findViewById<LinearLayout>(R.id.confirm_text_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            finish()
        }

        initData()
    }

    override fun onResume() {
        super.onResume()

    }


    private fun initData() {
        // The loading state is shown before the request, so the response handlers are left to
        // replace it.
        showEmptyLoading()
        requestData()

    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        MyLogUtils.requestUrl(
            mTAG,
            "更新用户信息",
            "app/api/user/getPresentUserInfo/v1_0_0    走的是redis缓存",
        )
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().userInfoMine(), mContext, this, object :
            HttpObserver<PersonInfoBean>(mContext) {
            override fun next(data: BaseResponse<PersonInfoBean>) {
                MyLogUtils.requestScc(mTAG, "更新用户信息", data)
                // The common success handling runs before the views are filled; a response with
                // null data leaves the views untouched.
                BaseRequestUtil.nextInfoCommon(mContext, this@WodeLianghaoActivity, null)
                //根据isGoodNumber判断当前用户是否拥有靓号
                data.data?.let {
                    initViewData(it)
                }



            }

            override fun error(error: String) {
                MyLogUtils.requestErr(mTAG, "更新用户信息", error)
                // Failures go only to the shared error handler, and no view in this screen is
                // changed.
                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@WodeLianghaoActivity,
                    error,
                    null
                )
            }
        })
    }

    private fun initViewData(it: PersonInfoBean) {
        // 1. 拥有靓号  0 未拥有靓号
        findViewById<TextViewApp>(R.id.name_text).text = if(it.isGoodNumber == 0) "" else it.recodeCode
        findViewById<TextViewApp>(R.id.time_text).text = "靓号时效：永久"
        findViewById<TextViewApp>(R.id.time_text).visibility =  if(it.isGoodNumber == 0) View.GONE else View.VISIBLE
        findViewById<TextViewApp>(R.id.no_data_tip_text).text = "暂未拥有属于您的靓号，去商城看看吧~"
        findViewById<TextViewApp>(R.id.no_data_tip_text).visibility =   if(it.isGoodNumber == 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.confirm_text_layout).visibility =   if(it.isGoodNumber == 0) View.VISIBLE else View.GONE
    }



    override fun getLayoutId(): Int {
        return R.layout.mine_activity_wode_lianghao
    }

    companion object {
        /**
         * Starts the activity directly from the given context and returns nothing.
         */
        fun newInstance(mContext: Context) {
            val intent = Intent(mContext, WodeLianghaoActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
