/*
 * Shows a dialog for one JueweiInfoBean: its icon, titleNobilityName and text, plus a button that
 * dismisses it. The bean is not passed in arguments. Instead newInstance posts it as a sticky
 * JueweiInfoEvent, and eventInfo copies it into info when the event is delivered on the main
 * thread.
 */
package prilenix.hzy.wukong.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURL

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 爵位奖励：某一爵位等级的图标、名称和奖励说明
 */
class JueweiJiangliDialogFragment : MyBaseDialog2() {

    companion object {
        fun newInstance(info: JueweiInfoBean): JueweiJiangliDialogFragment {
            // The event is posted before the fragment exists; sticky delivery is what lets a later
            // subscriber still receive it.
            EventBusUtil.postSticky(JueweiInfoEvent().apply { this.info = info })
            return JueweiJiangliDialogFragment()
        }
    }

    class JueweiInfoEvent {
        var info: JueweiInfoBean? = null
    }

    private var info: JueweiInfoBean? = null

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: JueweiInfoEvent) {
        info = event.info
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_chenghao_tip
    }

    override fun initView(view: View) {
        // If no event has arrived, info is null, so only the button is set up.
        info?.run {
            // The layout's default image and its caption are hidden, and liwu_image2 shows the
            // icon instead.
            view.findViewById<View>(R.id.liwu_image).visibility = View.GONE
            view.findViewById<ImageView>(R.id.liwu_image2).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.liwu_image2).setImageURL(icoUrl)
            view.findViewById<View>(R.id.liwu_image_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.name_text).text = titleNobilityName
            view.findViewById<TextView>(R.id.huoqufangshi_text).text = text ?: ""
        }
        view.findViewById<TextView>(R.id.confirm_text).text = "我知道了"
        view.findViewById<View>(R.id.confirm_text_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
    }
}
