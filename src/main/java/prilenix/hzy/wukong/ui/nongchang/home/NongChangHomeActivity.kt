/*
 * Shows the farm home screen: it gives AppBaseActivity its layout and root view, applies
 * full-screen immersion against the system bar view, and wires the explanation button to open
 * XieyiActivity. Each view field is found lazily, so its findViewById runs once on first access,
 * which must come after the layout is attached.
 */
package prilenix.hzy.wukong.ui.nongchang.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.common.XieyiActivity

class NongChangHomeActivity : AppBaseActivity() {
    /**
     * Passed to the immersion setup in initView, so it is first resolved there.
     */
    private val idSystemBarLayout by lazy { findViewById<View>(R.id.id_system_bar_layout) }
    private val idRootLayout by lazy { findViewById<RelativeLayout>(R.id.id_root_layout) }

    //等级
    private val nongchangIdDengjinum by lazy { findViewById<TextViewApp>(R.id.nongchang_id_dengjinum) }

    //礼物
    private val nongchangIdImgLiwu by lazy { findViewById<ImageView>(R.id.nongchang_id_img_liwu) }

    //宠物等级
    private val nongchangIdChongwudengji by lazy { findViewById<TextViewApp>(R.id.nongchang_id_chongwudengji) }

    //铃铛
    private val nongchangIdImgLingdang by lazy { findViewById<ImageView>(R.id.nongchang_id_img_lingdang) }

    //数量
    private val nongchangIdNumber1 by lazy { findViewById<TextViewApp>(R.id.nongchang_id_number1) }
    private val nongchangIdNumber by lazy { findViewById<TextViewApp>(R.id.nongchang_id_number) }

    //说明
    private val nongchangIdShuoming by lazy { findViewById<ImageButton>(R.id.nongchang_id_shuoming) }

    //仓库及各区域入口
    private val nongchangCahngku by lazy { findViewById<ImageButton>(R.id.nongchang_cahngku) }
    private val nongchangDanzaiqu by lazy { findViewById<ImageButton>(R.id.nongchang_danzaiqu) }
    private val nongchnegNongchangqu by lazy { findViewById<ImageButton>(R.id.nongchneg_nongchangqu) }
    private val nongchangJiaoyiqu by lazy { findViewById<ImageButton>(R.id.nongchang_jiaoyiqu) }


    //动物
    private val nongchangIdImgAnimal by lazy { findViewById<ImageView>(R.id.nongchang_id_img_animal) }

    companion object {
        /**
         * Starts this screen from the given activity with an explicit intent that carries no
         * extras; it returns nothing rather than an instance.
         */
        fun newInstance(act: Activity) {
            act.startActivity(Intent(act, NongChangHomeActivity::class.java))
        }
    }

    /**
     * Hands back the root RelativeLayout, which spans the whole screen, as the empty layout for
     * the base class.
     */
    override fun getEmptyLayout(): View {
        return idRootLayout
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            this.immersionBar(),
            mContext,
            idSystemBarLayout,
            true,
            true
        )

        // Drops the tap whenever AppUtil.isFastClick() returns true; otherwise opens XieyiActivity
        // with the fixed id 23 and the title 说明.
        nongchangIdShuoming.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

            XieyiActivity.newInstance(mContext, 23, "说明")
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nong_chang_home
    }
}
