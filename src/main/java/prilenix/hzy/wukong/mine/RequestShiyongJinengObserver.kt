/*
 * Handles the reply to the request this observer is attached to, on behalf of
 * XindongTabFragment_v2. On a reply or an error, it clears the fragment's isRequestShiyongJineng
 * flag, hides the loading dialog and runs BaseRequestUtil's shared handling. A reply with data
 * reloads the user's own info, hands the result to the fragment through requestSendJinengShiyong
 * and posts a PaySuccessEvent. A failed result, or an error whose text contains "请先开通", opens an
 * AppTipDialogFragment instead. Both callbacks catch and log any Exception, so nothing thrown
 * while updating the UI leaves the callback.
 */
package prilenix.hzy.wukong.mine

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JinengUseListBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerActivity
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * 使用技能请求回调
 */
class RequestShiyongJinengObserver(
    private val xindongFragment: XindongTabFragment_v2,
    private val userId: Int,
    private val jinengName: String,
    private val info: JinengUseListBean,
    activity: BaseActivity,
) : HttpObserver<KindInfoBean>(activity) {
    override fun next(t: BaseResponse<KindInfoBean>) {
        try {
            MyLogUtils.requestScc(xindongFragment.mTAG, "使用技能", t)
            // A detached fragment makes next return at once. In that case isRequestShiyongJineng
            // stays set and the loading dialog is not hidden by this method.
            if (xindongFragment.activity == null || !xindongFragment.isAdded) {
                return
            }
            // This is cleared before the data check, so it is reset even when the reply carries no
            // data.
            xindongFragment.isRequestShiyongJineng = false
            xindongFragment.showDialogLoading(false)
            // This runs for every attached reply, with or without data, ahead of the
            // result-specific handling below.
            xindongFragment.requestUserInfoMine()
            BaseRequestUtil.nextInfoCommon(mContext, xindongFragment, null, 1)
            val data = t.data
            if (data != null) {
                // It is called before isSuccess is checked, so the fragment receives failed
                // results as well as successful ones. The PaySuccessEvent below is also posted in
                // both cases.
                xindongFragment.requestSendJinengShiyong(userId, jinengName, data)
                EventBusUtil.post(PaySuccessEvent())
                if (data.isSuccess) {//使用技能成功
                    // jinengType 4 also posts ShiyongJinengZhutouEvent. Every other type only
                    // shows the toast.
                    if (info.jinengType == 4) {
                        EventBusUtil.post(XindongTabFragment.ShiyongJinengZhutouEvent())
                    }
                    mContext.showToastCenterText(data.msg)
                } else {
                    var msg = data.msg
                    // A null or empty msg, or one containing "等级比对方低", is replaced by the fixed
                    // text. Any other server message is shown unchanged.
                    if (msg.isNullOrEmpty() || msg.contains("等级比对方低")) {
                        msg = "您的技能比对方低，赶快去升级吧。"
                    }
                    val dialog = AppTipDialogFragment.newInstance(
                        msg,
                        "温馨提示",
                        R.color.gray_3,
                        true,
                        true,
                        "升级技能",
                        "取消",
                    )
                    // On confirm, ViewPagerActivity opens with page value 7 and the current user's
                    // id passed as both id arguments.
                    dialog.mOnDismissListener = object : MyBaseDialog2.OnDismissListener {
                        override fun onConfirmClick() {
                            ViewPagerActivity.newInstance(
                                mContext,
                                7,
                                mContext.getUserId(),
                                mContext.getUserId(),
                            )
                        }
                    }
                    dialog.show(
                        mContext.supportFragmentManager,
                        AppTipDialogFragment::class.java.name
                    )
                }
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Unlike next, error has no detached check, so the flag is cleared and the loading dialog is
     * hidden even after the fragment has left its activity.
     */
    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(xindongFragment.mTAG, "使用技能", errorInfo)
            xindongFragment.isRequestShiyongJineng = false
            xindongFragment.showDialogLoading(false)
            BaseRequestUtil.errorInfoCommon(mContext, xindongFragment, errorInfo, null, 1)
            // Only errors containing "请先开通" get a dialog. All other errors rely on errorInfoCommon
            // above.
            if (!errorInfo.isNullOrEmpty() && errorInfo.contains("请先开通")) {
                val dialog = AppTipDialogFragment.newInstance(
                    errorInfo,
                    "温馨提示",
                    R.color.gray_3,
                    true,
                    true,
                    "去开通",
                    "取消",
                )
                // The listener receives this observer, so it can reach its context and fragment.
                dialog.mOnDismissListener = ShiyongJinengDismissListener(this)
                dialog.show(
                    mContext.supportFragmentManager,
                    AppTipDialogFragment::class.java.name
                )
            }
        } catch (e: Exception) {
            MyLogUtils.err(xindongFragment.mTAG, "发生异常", e.message)
            e.printStackTrace()
        }
    }

}
