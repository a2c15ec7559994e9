/*
 * A placeholder screen that shows a text passed through its arguments and, when the text is
 * tapped, offers a logout confirmation. newInstance packs text, entryType and isDelayLoad into a
 * Bundle, and onCreate reads them back before any view exists, so initView can use them. Root
 * layout setup either runs at once in onCreateView or, with lazy loading on, waits until the
 * fragment is user-visible. setUserVisibleHint catches that later visibility change.
 */
package prilenix.hzy.wukong.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.login.LoginLayoutTaskActivity
import prilenix.hzy.wukong.login.LoginUtil
import prilenix.hzy.wukong.util.isNoLoginToLogin

//临时界面
class TempFragment : BaseFragment() {

    /**
     * This field starts as normal, but newInstance defaults it to the main entry, so that default
     * is what callers usually get.
     */
    private var entryType = ENTRY_TYPE_NORMAL //MainActivity中生命特殊代处理
    private var text = "" //要显示的文本

    private var isDelayLoad = true//是否懒加载

    override fun getEmptyLayout(): View {
        return mView!!.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Missing keys fall back to the Bundle defaults of false, 0 and null. So a Bundle
            // without these keys gives eager loading with the normal entry and an empty text.
            isDelayLoad = it.getBoolean("isDelayLoad")
            entryType = it.getInt("entryType")
            text = it.getString("text") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // If the fragment is not visible yet, no root setup happens here, and setUserVisibleHint
        // must trigger it later.
        if (isDelayLoad){//如果需要延迟到用户可视的时候再加载
            if (isUserVisible()){
                initRootLayout()
            }
        }else{//不需要
            initRootLayout()
        }

        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before isInitView is set are ignored, leaving the decision to
        // onCreateView. Once isInitRoot is set, later hints skip initRootLayout.
        if (!isInitView) return
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.temp_fragment_temp

    override fun initView(view: View) {

        //根据入口设置偏移
        when (entryType) {
            // For the main entry, the spacer gets a top margin equal to the status bar height. For
            // example, a 72px status bar gives margins of 0, 72, 0, 0.
            ENTRY_TYPE_MAIN -> {
                view.findViewById<View>(R.id.view_temp).visibility = View.VISIBLE
                viewSetLayoutParamsMarginLinear(view.findViewById(R.id.view_temp), 0, AppUtil.getStatusHeight(mContext), 0, 0)
            }
            else -> {
                view.findViewById<View>(R.id.view_temp).visibility = View.GONE
            }
        }

        view.findViewById<TextViewApp>(R.id.temp_text).text = text

        view.findViewById<TextViewApp>(R.id.temp_text).setOnClickListener {
            // Repeated quick taps are dropped, so only one dialog opens.
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (isNoLoginToLogin(mContext)){
                AppTipDialogFragment.newInstance("确定退出当前账号吗？").apply {
                    mOnDismissListener = object : MyBaseDialog2.OnDismissListener{
                        // The steps run in order: server request, clearing stored login data,
                        // closing the socket, opening the login screen, then finishing the host
                        // activity.
                        override fun onConfirmClick() {
                            //先发送给服务器
                            this@TempFragment.mContext.requestTuichuDenglu()
                            //清除掉登录信息
                            LoginUtil.clearLoginInfo(this@TempFragment.mContext)
                            //关闭websocket，也就是取消订阅
                            val application = this@TempFragment.mContext.application
                            // When the application is not an App instance, the socket steps are
                            // skipped and the rest still runs.
                            if (application is App) {
                                setCloseWebSocketFromMainAct(this@TempFragment.mContext, true)
                                application.webSocketUtil?.closeConnect()
                            }
                            //跳转至登录界面，单任务跳转。
                            LoginLayoutTaskActivity.newInstance(this@TempFragment.mContext, 1, 2)
                            this@TempFragment.mContext.finish()
                        }

                        // Cancelling takes no action beyond the dialog's own dismissal.
                        override fun onDismissClick() {

                        }
                    }
                }.show(mContext.supportFragmentManager, AppTipDialogFragment::class.java.name)
            }
        }

    }

    override fun initData() {

    }

    companion object {

        const val ENTRY_TYPE_NORMAL = 0//默认入口
        const val ENTRY_TYPE_MAIN = 1//MainActivity入口

        /**
         * 构造函数
         * @param text 显示的文本
         * @param entryType 主要用于处理沉浸，MainActivity是铺满屏幕了，如果是其他类型，高度则是从Y轴0开始的，不需要处理沉浸
         *  @param isDelayLoad 是否延迟加载
         */
        fun newInstance(text: String, entryType: Int = ENTRY_TYPE_MAIN, isDelayLoad: Boolean = true): TempFragment {
            val args = Bundle()
            val fragment = TempFragment()
            args.putString("text", text)
            args.putInt("entryType", entryType)
            args.putBoolean("isDelayLoad", isDelayLoad)
            // Arguments are set before the fragment is attached, so onCreate can read them.
            fragment.arguments = args
            return fragment
        }
    }
}
