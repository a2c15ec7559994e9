/*
 * On a click that AppUtil.isFastClick does not reject, builds a HongbaoOpenTipDialogFragment from
 * the fragment's hongbaoPriceTemp and hongbaoJinbiTemp. It stores the dialog in
 * hongbaoLingquDialog and shows it through the observer's supportFragmentManager. The listener's
 * onDestroy sets the field back to null.
 */
package prilenix.hzy.wukong.chatroom

import android.view.View
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.ui.hongbao.HongbaoOpenTipDialogFragment

class OpenLingquHongbaoClickListener(
    private val observer: LingquHongbaoObserver
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The price and jinbi values are read at click time, not when this listener is created.
        observer.fragment.hongbaoLingquDialog =
                HongbaoOpenTipDialogFragment.newInstance(
                    observer.fragment.hongbaoPriceTemp,
                    observer.fragment.hongbaoJinbiTemp
                )
        // Set before show, so onDestroy can clear the field once the dialog is destroyed.
        observer.fragment.hongbaoLingquDialog?.mOnDismissListener =
                object : MyBaseDialog2.OnDismissListener {
                    override fun onDestroy() {
                        //及时置空
                        observer.fragment.hongbaoLingquDialog = null
                    }

                    override fun onConfirmClick() {

                    }
                }
        observer.fragment.hongbaoLingquDialog?.show(
            observer.mContext.supportFragmentManager,
            HongbaoOpenTipDialogFragment::class.java.name
        )
    }

}
