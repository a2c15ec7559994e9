package prilenix.hzy.wukong.mine

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * 显示个人家族信息页
 */
class JiazuFamilyNextClickListener(
    private val observer: JiazuFamilyIdObserver,
    private val jiazuId: Int
) : View.OnClickListener {
    /**
     * jiazuId is passed on together with the fixed argument 1.
     */
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        JiazuInfoMineActivity.newInstance(
            observer.mContext, jiazuId, 1
        )
    }


}
