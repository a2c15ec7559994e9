/*
 * Takes the KindInfoBean response of a request made for XindongTabFragment_v2. On success it first
 * runs BaseRequestUtil.nextInfoCommon. When data is present, it stores masonryBalance and
 * goldBalance through setBanlanceZuanshi and setBanlanceJinbi, and the parent XindongTabFragment
 * then refreshes its text. Failures go through BaseRequestUtil.errorInfoCommon. Exceptions on
 * either path are logged and swallowed.
 */
package prilenix.hzy.wukong.mine

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.setBanlanceJinbi
import hzy.app.networklibrary.util.setBanlanceZuanshi

import prilenix.hzy.wukong.util.MyLogUtils

class RequestJinengConfigObserver(val fragment: XindongTabFragment_v2, val title: String, mainActivity: BaseActivity
) : HttpObserver<KindInfoBean>(mainActivity) {
    override fun next(t: BaseResponse<KindInfoBean>) {
        try {
            MyLogUtils.requestScc(fragment.mTAG, title,t)
            BaseRequestUtil.nextInfoCommon(mContext,fragment,null)
            val bean = t.data
            if (bean != null) {
                val parentFragment: Fragment? = fragment.getParentFragment()
                // Balances are saved only when the parent is a XindongTabFragment. With any other
                // parent, or none, the response data is ignored.
                if (parentFragment != null && parentFragment is XindongTabFragment) {
                    setBanlanceZuanshi(mContext, bean.masonryBalance)
                    setBanlanceJinbi(mContext, bean.goldBalance)
                    (parentFragment as XindongTabFragment).setZuanshiJinbiText()
                }
            }

        } catch (e : Exception) {
            MyLogUtils.err(fragment.mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }

    override fun error(errorInfo: String) {
        try {
            MyLogUtils.requestErr(fragment.mTAG, title,errorInfo)
            BaseRequestUtil.errorInfoCommon(mContext,fragment,errorInfo,null)
        } catch (e : Exception) {
            MyLogUtils.err(fragment.mTAG,"发生异常",e.message)
            e.printStackTrace()
        }
    }
}
