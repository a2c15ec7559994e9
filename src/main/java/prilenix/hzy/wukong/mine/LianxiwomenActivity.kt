/*
 * Shows a contact screen. Once the view is ready, three requests fetch strings of types 3, 4 and 5
 * through the same getXieyi call. Each non-empty result fills its own text view and sets up a
 * matching copy button. The three callbacks share no state and write to separate views, so the
 * order in which they finish does not matter. Both success and failure go through
 * BaseRequestUtil's common handlers with this activity passed in.
 */
package prilenix.hzy.wukong.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil

import kotlinx.android.synthetic.main.mine_activity_lianxiwomen.*

import rx.Observable

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.MyLogUtils

class LianxiwomenActivity  : AppBaseActivity(){
    override fun getEmptyLayout(): View = root_layout
    companion object {
        /**
         * Needs only a Context and puts no extras in the Intent, so the screen gets all of its
         * content from the network.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, LianxiwomenActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_lianxiwomen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)
        layout_header.setTitle("联系我们")
        // Loading starts from initView, so the requests go out after the layout views exist;
        // onResume only calls super and does not send them again.
        initData()
    }

    override fun onResume() {
        super.onResume()
    }
    private fun initData() {
        requestData()
    }

    private fun requestData() {



        //获取网络数据
        MyLogUtils.requestUrl(mTAG, "获取协议", "app/api/common/getHtmlContentByType/v1_0_0")
        // Type 3 fills qq_text, and types 4 and 5 below fill guanwang_text and youxiang_text, so
        // changing a type number changes which row its text appears in.
        val observable: Observable<BaseResponse<String>> = BaseRequestUtil.getHttpApi().getXieyi(3)
        // requestApiString takes this activity along with the observer; next handles a response
        // and error handles a failure.
        BaseRequestUtil.requestApiString(observable, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                MyLogUtils.requestScc(mTAG, "获取协议", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@LianxiwomenActivity, null, 1)
                val info_str = t.data
                // Null or empty data leaves the layout's own text in place and attaches no
                // listener here, so that row's copy button does nothing.
                if (!info_str.isNullOrEmpty()) {
                    qq_text.text = info_str
                    // The listener captures info_str, so the copied text is exactly the string
                    // just shown, not whatever the view holds later.
                    fuzhi_qq_text.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            // The copy is skipped whenever isFastClick reports true.
                            if (!AppUtil.isFastClick()) {
                                AppUtil.copy(mContext, info_str, "已复制")
                            }
                        }
                    })
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "获取协议", errorInfo)
                // On failure nothing is written to qq_text, and the error goes to the common
                // handler with the same null and 1 arguments as the success path.
                BaseRequestUtil.errorInfoCommon(mContext, this@LianxiwomenActivity, errorInfo, null, 1)
            }
        })

        //获取网络数据
        MyLogUtils.requestUrl(mTAG, "获取协议", "app/api/common/getHtmlContentByType/v1_0_0")
        // Same flow as the type 3 request, but it writes to guanwang_text and fuzhi_guanwang_text.
        val observable2: Observable<BaseResponse<String>> = BaseRequestUtil.getHttpApi().getXieyi(4)
        BaseRequestUtil.requestApiString(observable2, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                MyLogUtils.requestScc(mTAG, "获取协议", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@LianxiwomenActivity, null, 1)
                val info_str = t.data
                if (!info_str.isNullOrEmpty()) {
                    guanwang_text.text = info_str
                    fuzhi_guanwang_text.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (!AppUtil.isFastClick()) {
                                AppUtil.copy(mContext, info_str, "已复制")
                            }
                        }
                    })
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "获取协议", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@LianxiwomenActivity, errorInfo, null, 1)
            }
        })

 //获取网络数据
        MyLogUtils.requestUrl(mTAG, "获取协议", "app/api/common/getHtmlContentByType/v1_0_0")
        // Same flow again for type 5, writing to youxiang_text and fuzhi_youxiang_text.
        val observable3: Observable<BaseResponse<String>> = BaseRequestUtil.getHttpApi().getXieyi(5)
        BaseRequestUtil.requestApiString(observable3, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                MyLogUtils.requestScc(mTAG, "获取协议", t)
                BaseRequestUtil.nextInfoCommon(mContext, this@LianxiwomenActivity, null, 1)
                val info_str = t.data
                if (!info_str.isNullOrEmpty()) {
                    youxiang_text.text = info_str
                    fuzhi_youxiang_text.setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (!AppUtil.isFastClick()) {
                                AppUtil.copy(mContext, info_str, "已复制")
                            }
                        }
                    })
                }
            }

            override fun error(errorInfo: String) {
                MyLogUtils.requestErr(mTAG, "获取协议", errorInfo)
                BaseRequestUtil.errorInfoCommon(mContext, this@LianxiwomenActivity, errorInfo, null, 1)
            }
        })
    }


}
