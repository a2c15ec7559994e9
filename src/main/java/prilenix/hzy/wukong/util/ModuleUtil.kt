/*
 * Shared UI helpers: a permission request that first shows a tip dialog when anything is still
 * ungranted, WeChat login forwarding, and binding of title badges and skill-grade icons onto
 * SVGAImageView slots. Title and skill binding both go through loadGiftAnimation, which only
 * forwards to AppUtil.loadGiftAnimationModule. Its Boolean result decides whether a cache entry is
 * kept or a static drawable replaces the animation. Title binding keeps per-item state in
 * BaseDataBean.lastSvgaUrl, so binding the same item again skips reloading an animation that is
 * already playing. The view helpers touch Android views, so they belong on the main thread.
 */
package prilenix.hzy.wukong.util

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.JinengInfoBean
import hzy.app.networklibrary.basbean.JueweiInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.weixinLogin
import hzy.app.networklibrary.util.image.setImageURL
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.AppTipDialogFragment
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

/**
 * 模块公共处理类
 **/
object ModuleUtil {


    /**
     * 某些模块动态权限
     **/
    fun requestPermissions(activity: BaseActivity, basePermission: BasePermission, content: String, vararg permission: String) {
        // isOk ends true only if every requested permission is already granted. An empty vararg
        // leaves it true, so the request call is made straight away with no dialog.
        var isOk=true
        for (p in permission){
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                isOk=false
            }
        }
        // Both branches end in the same StringUtil.requestPermissions call with the same
        // basePermission and permissions. The only difference is whether the tip dialog is shown
        // first.
        if(isOk) {
            //如果已经全部授权了  请求授权
            StringUtil.requestPermissions(activity,basePermission,*permission)

        }else{
            //如果有一个未授权 显示未授权dialog  点击确定之后 弹出 系统权限弹框
            val dialog = AppTipDialogFragment.newInstance(content,
                    "权限提示", R.color.gray_3, true, true, "允许访问", "暂不允许")
            // The request is made from onConfirmClick, the confirm button labelled 允许访问. This
            // listener object overrides nothing else.
            dialog.mOnDismissListener=object : MyBaseDialog2.OnDismissListener{
                override fun onConfirmClick() {
                    //用户点击确定之后  请求授权
                    StringUtil.requestPermissions(activity,basePermission,*permission)
                }
            }
            // The dialog class name serves as the fragment tag.
            dialog.show(activity.supportFragmentManager, AppTipDialogFragment::class.java.name)
        }
    }




    /**
     * 微信登陆
     **/
    fun weixinLogin(mContext: BaseActivity) {
        // Forwards to the weixinLogin extension on BaseActivity from the network library.
        mContext.weixinLogin()
    }


    /**
     * 设置 佩戴称号图片 和 播放svga
     **/
    fun setChenghaoSvgaData(mContext: Activity, baseView: BaseView?, info: BaseDataBean, chenghao_tip_img: SVGAImageView, chenghao_tip_img_text: TextView, isLoadSvga: Boolean, isViewAttachLoad: Boolean) {
        //像这样写在 公共的 兼容 极光消息  聊天消息 个人中心  信息详情 等
        var bean: JueweiInfoBean? = null
        // Each supported bean type keeps its title info in a different place; for a JPushBean it
        // is nested under details.sendUserInfo. Any other BaseDataBean subtype leaves bean null
        // and takes the hide branch below.
        when (info) {
            is JPushBean -> {
                bean = info.details.sendUserInfo.titleNameInfo
            }
            is ChatInfoBean -> {
                bean = info.titleNameInfo
            }
            is PersonInfoBean -> {
                bean = info.titleNameInfo
            }
            is DataInfoBean -> {
                bean = info.titleNameInfo
            }

        }

        if (bean != null) {
            // With no animation URL, the static icoUrl image is shown at the small title size.
            // lastSvgaUrl is reset, so a later switch to an animated title will load.
            if (bean.gifUrl.isNullOrEmpty()) {
                chenghao_tip_img.setImageURL(bean.icoUrl)
                setChenghaoWhSmall(chenghao_tip_img)
                info.lastSvgaUrl = ""
            } else {
                //称号变了 或者 没在播放时 才重新加载
                if (info.lastSvgaUrl != bean.gifUrl || !chenghao_tip_img.isAnimating) {
                    // A reload happens only if the title changed since the last successful load or
                    // the view is not animating. For example, binding the same item twice while
                    // its animation plays makes no second load. The loader's isLoadSvga flag is
                    // true only when both isLoadSvga and isViewAttachLoad are true.
                    val isLoadOk =
                            loadGiftAnimation(mContext, baseView, bean.gifUrl, "", chenghao_tip_img, isChenghaoSvga = true, info = bean, isLoadSvga = isLoadSvga && isViewAttachLoad)
                    // lastSvgaUrl records the URL only on success, so a failed load is tried again
                    // on the next bind.
                    if (isLoadOk) {
                        info.lastSvgaUrl = bean.gifUrl ?: ""
                    } else {
                        info.lastSvgaUrl = ""
                    }

                }
                // The big size is applied in the animated case whether or not a reload happened.
                setChenghaoWhBig(chenghao_tip_img)
            }
            chenghao_tip_img.visibility = View.VISIBLE

            // The caption is hidden for null or empty text, and its text is set to empty rather
            // than null.
            chenghao_tip_img_text.visibility = if (bean.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            chenghao_tip_img_text.text = bean.text ?: ""
        } else {
            // With no title, the cache is cleared and the animation stopped and cleared before
            // hiding, so the view does not keep an earlier title's animation.
            info.lastSvgaUrl = ""
            chenghao_tip_img.stopAnimation(true)
            chenghao_tip_img.clear()
            chenghao_tip_img.visibility = View.GONE
            chenghao_tip_img_text.visibility = View.GONE
        }

    }


    /**
     * 初始化 加载svga
     **/
    fun setTxkSvgaData(svgaFileUrl: String, svgaImageView: SVGAImageView) {
        // A non-empty URL is handed to setImageURL and the view is shown. An empty one stops and
        // clears the animation, then hides the view.
        if (svgaFileUrl.isNotEmpty()) {
            svgaImageView.setImageURL(svgaFileUrl)
            svgaImageView.visibility = View.VISIBLE
        } else {
            svgaImageView.stopAnimation(true)
            svgaImageView.clear()
            svgaImageView.visibility = View.GONE
        }
    }

    /**
     * 设置称号大一些的尺寸
     **/
    fun setChenghaoWhBig(view: View) {
        // Sizes are read from dimension resources through the application instance, so they are
        // pixel values for the current screen density.
        viewSetLayoutParamsWh(view, App.instance().resources.getDimensionPixelSize(R.dimen.chenghao_show_width), App.instance().resources.getDimensionPixelSize(R.dimen.chenghao_show_height))
    }

    /**
     * 设置称号小一些的尺寸
     **/
    fun setChenghaoWhSmall(view: View) {
        // Used for the static icon in setChenghaoSvgaData.
        viewSetLayoutParamsWh(view, App.instance().resources.getDimensionPixelSize(R.dimen.chenghao_show_width_small), App.instance().resources.getDimensionPixelSize(R.dimen.chenghao_show_height_small))
    }


    /**
     * 加载svga动画
     **/
    fun loadGiftAnimation(mContext: Activity, baseView: BaseView?, svgaUrl: String?, assetsSvgaUrl: String?, svgaImageview: SVGAImageView?, parentLayout: FrameLayout? = null, info: BaseDataBean? = null, isLoadSvga: Boolean = true, isForceLoadSvga: Boolean = false, isTxkSvga: Boolean = false, isChenghaoSvga: Boolean = false): Boolean {
        // Pure pass-through. Callers here treat a false result as a failed load and fall back to a
        // static image or an empty cache.
        return AppUtil.loadGiftAnimationModule(mContext, baseView, svgaUrl, assetsSvgaUrl, svgaImageview, parentLayout, info, isLoadSvga, isForceLoadSvga, isTxkSvga, isChenghaoSvga)
    }



    /**
     * 设置技能等级图片
     **/
    fun setJinengGradeImg(mContext: Activity, baseView: BaseView?, data: JinengInfoBean, dunpai_img: SVGAImageView, zihuangguan_img: SVGAImageView, anhuangguan_img: SVGAImageView, huanghuangguan_img: SVGAImageView, baitianshi_img: SVGAImageView) {
        //dao_ju_skill_level_x_bg  灰色的 盾
        //dao_ju_skill_level_x_fg  点亮的 盾
        //dao_ju_skill_level_x_fg_svga.svga  有动画 显示在 盾 上面

        val gradeSize = data.currentSkillGradeInfo!!.gradeSize   //每5级一档 档内级别取余 // 21级  21/5=4档+1级

        // currentSkillGradeInfo must be non-null, since !! throws otherwise. A grade of zero or
        // below greys out all five slots with the level-1 background, stopping and clearing any
        // earlier animation first.
        if (gradeSize <= 0) {
            dunpai_img.stopAnimation(true)
            dunpai_img.clear()
            dunpai_img.setImageResource(R.drawable.dao_ju_skill_level_1_bg)

            zihuangguan_img.stopAnimation(true)
            zihuangguan_img.clear()
            zihuangguan_img.setImageResource(R.drawable.dao_ju_skill_level_1_bg)

            anhuangguan_img.stopAnimation(true)
            anhuangguan_img.clear()
            anhuangguan_img.setImageResource(R.drawable.dao_ju_skill_level_1_bg)

            huanghuangguan_img.stopAnimation(true)
            huanghuangguan_img.clear()
            huanghuangguan_img.setImageResource(R.drawable.dao_ju_skill_level_1_bg)

            baitianshi_img.stopAnimation(true)
            baitianshi_img.clear()
            baitianshi_img.setImageResource(R.drawable.dao_ju_skill_level_1_bg)
        } else {
            // typeLevel is how many of the five slots in the current band are lit, and here it is
            // always 1 to 5. For example, 21 gives 1, 25 gives 0 which becomes 5, and 26 gives 1
            // again.
            var typeLevel = gradeSize % 5  // 1 2 3 4 5
            if (typeLevel == 0) {
                typeLevel = 5
            }

            var svgaName = ""
            var bgResId = R.drawable.dao_ju_skill_level_1_bg
            var fgResId = R.drawable.dao_ju_skill_level_1_fg
            // The band picks the art, moving up one level every five grades. Checks run from the
            // top and the first match wins. So 1–5 use level 1, 21–25 use level 5, and anything
            // above 55 stays on level 12.
            when {
                gradeSize > 55 -> {
                    bgResId = R.drawable.dao_ju_skill_level_12_bg
                    fgResId = R.drawable.dao_ju_skill_level_12_fg
                    svgaName = "dao_ju_skill_level_12_fg_svga.svga"
                }

                gradeSize > 50 -> {
                    bgResId = R.drawable.dao_ju_skill_level_11_bg
                    fgResId = R.drawable.dao_ju_skill_level_11_fg
                    svgaName = "dao_ju_skill_level_11_fg_svga.svga"
                }

                gradeSize > 45 -> {
                    bgResId = R.drawable.dao_ju_skill_level_10_bg
                    fgResId = R.drawable.dao_ju_skill_level_10_fg
                    svgaName = "dao_ju_skill_level_10_fg_svga.svga"
                }

                gradeSize > 40 -> {
                    bgResId = R.drawable.dao_ju_skill_level_9_bg
                    fgResId = R.drawable.dao_ju_skill_level_9_fg
                    svgaName = "dao_ju_skill_level_9_fg_svga.svga"
                }

                gradeSize > 35 -> {
                    bgResId = R.drawable.dao_ju_skill_level_8_bg
                    fgResId = R.drawable.dao_ju_skill_level_8_fg
                    svgaName = "dao_ju_skill_level_8_fg_svga.svga"
                }

                gradeSize > 30 -> {
                    bgResId = R.drawable.dao_ju_skill_level_7_bg
                    fgResId = R.drawable.dao_ju_skill_level_7_fg
                    svgaName = "dao_ju_skill_level_7_fg_svga.svga"
                }

                gradeSize > 25 -> {
                    bgResId = R.drawable.dao_ju_skill_level_6_bg
                    fgResId = R.drawable.dao_ju_skill_level_6_fg
                    svgaName = "dao_ju_skill_level_6_fg_svga.svga"
                }

                gradeSize > 20 -> {
                    bgResId = R.drawable.dao_ju_skill_level_5_bg
                    fgResId = R.drawable.dao_ju_skill_level_5_fg
                    svgaName = "dao_ju_skill_level_5_fg_svga.svga"
                }

                gradeSize > 15 -> {
                    bgResId = R.drawable.dao_ju_skill_level_4_bg
                    fgResId = R.drawable.dao_ju_skill_level_4_fg
                    svgaName = "dao_ju_skill_level_4_fg_svga.svga"
                }

                gradeSize > 10 -> {
                    bgResId = R.drawable.dao_ju_skill_level_3_bg
                    fgResId = R.drawable.dao_ju_skill_level_3_fg
                    svgaName = "dao_ju_skill_level_3_fg_svga.svga"
                }

                gradeSize > 5 -> {
                    bgResId = R.drawable.dao_ju_skill_level_2_bg
                    fgResId = R.drawable.dao_ju_skill_level_2_fg
                    svgaName = "dao_ju_skill_level_2_fg_svga.svga"
                }

                else -> {
                    bgResId = R.drawable.dao_ju_skill_level_1_bg
                    fgResId = R.drawable.dao_ju_skill_level_1_fg
                    svgaName = "dao_ju_skill_level_1_fg_svga.svga"
                }
            }




            // Slots light in order: the shield, then the four crowns. Each lit slot loads the
            // band's svga from assets, with an empty network URL, and shows the static foreground
            // if that load fails; unlit slots show the band's background. With grade 23 (typeLevel
            // 3), the first three slots play the level-5 animation and the last two show the
            // level-5 background.
            if (typeLevel >= 1) {
                val isLoadOk = loadGiftAnimation(mContext, baseView, "", svgaName, dunpai_img)
                if (!isLoadOk) {
                    dunpai_img.stopAnimation(true)
                    dunpai_img.clear()
                    dunpai_img.setImageResource(fgResId)
                }
            } else {
                dunpai_img.stopAnimation(true)
                dunpai_img.clear()
                dunpai_img.setImageResource(bgResId)
            }


            // The second slot follows the same rule and lights from typeLevel 2.
            if (typeLevel >= 2) {
                val isLoadOk = loadGiftAnimation(mContext, baseView, "", svgaName, zihuangguan_img)
                if (!isLoadOk) {
                    zihuangguan_img.stopAnimation(true)
                    zihuangguan_img.clear()
                    zihuangguan_img.setImageResource(fgResId)
                }
            } else {
                zihuangguan_img.stopAnimation(true)
                zihuangguan_img.clear()
                zihuangguan_img.setImageResource(bgResId)
            }


            if (typeLevel >= 3) {
                val isLoadOk = loadGiftAnimation(mContext, baseView, "", svgaName, anhuangguan_img)
                if (!isLoadOk) {
                    anhuangguan_img.stopAnimation(true)
                    anhuangguan_img.clear()
                    anhuangguan_img.setImageResource(fgResId)
                }
            } else {
                anhuangguan_img.stopAnimation(true)
                anhuangguan_img.clear()
                anhuangguan_img.setImageResource(bgResId)
            }

            if (typeLevel >= 4) {
                val isLoadOk = loadGiftAnimation(mContext, baseView, "", svgaName, huanghuangguan_img)
                if (!isLoadOk) {
                    huanghuangguan_img.stopAnimation(true)
                    huanghuangguan_img.clear()
                    huanghuangguan_img.setImageResource(fgResId)
                }

            } else {
                huanghuangguan_img.stopAnimation(true)
                huanghuangguan_img.clear()
                huanghuangguan_img.setImageResource(bgResId)
            }


            // The last slot lights only on a full band, which means grades that are multiples of
            // 5, such as 25.
            if (typeLevel >= 5) {
                val isLoadOk = loadGiftAnimation(mContext, baseView, "", svgaName, baitianshi_img)
                if (!isLoadOk) {
                    baitianshi_img.stopAnimation(true)
                    baitianshi_img.clear()
                    baitianshi_img.setImageResource(fgResId)
                }
            } else {
                baitianshi_img.stopAnimation(true)
                baitianshi_img.clear()
                baitianshi_img.setImageResource(bgResId)
            }


        }
    }





}
