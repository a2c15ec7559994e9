/*
 * Shows a static full-screen page built from a fixed layout, whose back arrow just finishes the
 * activity. Other screens open it through the companion's newInstance, which starts it with an
 * explicit intent that carries no extras.
 */
package prilenix.hzy.wukong.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import hzy.app.networklibrary.util.AppUtil
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity

class PaihangbangShuomingActivity : AppBaseActivity() {
    override fun getEmptyLayout(): View {
        return findViewById<RelativeLayout>(R.id.root_layout)
    }

    override fun initView() {
        // Turns on immersive full-screen mode and applies the top margin to the view_temp_common2
        // placeholder, so the content starts below the status bar.
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById(R.id.view_temp_common2),
            true,
            true
        )
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.faxian_activity_about_weichengnian_baohu
    }

    companion object {
        fun newInstance(mContext: Context) {
            val intent = Intent(mContext, PaihangbangShuomingActivity::class.java)
            mContext.startActivity(intent)
        }
    }
}
