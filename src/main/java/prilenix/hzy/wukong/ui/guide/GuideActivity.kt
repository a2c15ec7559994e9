/*
 * Shows a full-screen banner of six local guide images that the user swipes through, and reveals
 * an entry card once the last page is selected. Tapping the card saves the app version code and a
 * "isFirstIn" = false flag to shared preferences. It then opens the main screen if the user is
 * logged in, or the login flow if not, and closes the guide.
 */
package prilenix.hzy.wukong.ui.guide

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGALocalImageSize

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.MainActivity
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 * 启动页
 * */
class GuideActivity : AppBaseActivity() {
    private val root_layout: LinearLayout by lazy { findViewById<LinearLayout>(hzy.app.vodlibrary.R.id.root_layout) }
    private val system_bar_layout: View by lazy { findViewById<View>(R.id.system_bar_layout) }
    private val id_banner: BGABanner by lazy { findViewById<BGABanner>(R.id.id_banner) }
    private val id_in_to: CardView by lazy { findViewById<CardView>(R.id.id_in_to) }

    override fun getLayoutId(): Int = R.layout.guide
    override fun getEmptyLayout(): View = root_layout
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            system_bar_layout,
            true,
            true
        )

        // The banner starts on page 0, so the entry card stays hidden until the user reaches the
        // final image.
        id_in_to.visibility = View.GONE
        // FIT_XY stretches each of the six drawables to fill the banner, so their aspect ratio is
        // not kept.
        id_banner.setData(
            BGALocalImageSize(1080, 1920, 320f, 640f),
            ImageView.ScaleType.FIT_XY,
            R.drawable.guide_icon_1,
            R.drawable.guide_icon_2,
            R.drawable.guide_icon_3,
            R.drawable.guide_icon_4,
            R.drawable.guide_icon_5,
            R.drawable.guide_icon_6
        )

        id_banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }


            override fun onPageSelected(position: Int) {
                // The six images occupy indices 0 to 5, so 5 is the last page. For example, page 4
                // gives GONE and page 5 gives VISIBLE. Swiping back from the last page hides the
                // card again.
                if (position >= 5) {
                    id_in_to.visibility = View.VISIBLE
                } else {
                    id_in_to.visibility = View.GONE
                }
            }

        })



        id_in_to.setOnClickListener {
            // A tap that AppUtil.isFastClick() flags is ignored, so a double tap cannot save the
            // flags or start the next screen twice.
            if (AppUtil.isFastClick()) return@setOnClickListener

            // The third argument true makes SPUtils commit synchronously, so both values are
            // written before the activity finishes.
            SPUtils.getInstance().put("vCode", AppUtils.getAppVersionCode(), true)
            SPUtils.getInstance().put("isFirstIn", false, true)
            if(mContext.isLogin()){
                MainActivity.newInstance(mContext)
            }else{
                //没有登录跳转到登录界面
                mContext.isNoLoginToLogin(true)
            }
            // The guide is finished in both branches, so Back from the next screen does not return
            // here.
            finish()
        }
    }

    companion object {
        fun newInstance(mContext: BaseActivity) {
            mContext.startActivity(Intent(mContext, GuideActivity::class.java))
        }
    }
}
