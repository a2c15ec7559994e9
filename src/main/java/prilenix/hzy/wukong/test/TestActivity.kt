/*
 * Builds a test screen of twelve numbered level slots, each made of three animation views whose
 * names end in svga, fg and bg. The layout id and the root view are handed out through overrides,
 * and every view is looked up lazily by id the first time it is used. initView gives each level's
 * svga and fg views the same .svga asset name through ModuleUtil.loadGiftAnimation, sets drawable
 * images on the level 1 fg and bg views only, and then sets every fg and bg view to GONE. Once it
 * returns, the svga views are the only level views whose visibility initView leaves as the layout
 * declared it. The screen is opened through newInstance, which sends no extras.
 */
package prilenix.hzy.wukong.test

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.widget.NestedScrollView

import hzy.app.networklibrary.basbean.TxkBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.view.MySVGAImageView

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.ModuleUtil

/**
 * Holds no state beyond the lazily resolved views, and nothing reads a level number at runtime.
 * Each level is wired by hand, so adding a level means adding three fields, two load calls and two
 * GONE lines.
 */
class TestActivity : AppBaseActivity() {

    /**
     * Resolved by findViewById on first access. If the current content view lacks this id, the
     * lookup yields null and the non-null declared type makes that first access throw. It must not
     * be touched before a content view holding this id is set.
     */
    private val id_root_layout: NestedScrollView by lazy { findViewById(R.id.id_root_layout) }
    /**
     * First of the three views for level 1. Every level N has _svga, _fg and _bg fields whose ids
     * are built the same way, so with the root there are thirty-seven lazy fields, all following
     * the same lookup rule.
     */
    private val id_ji_neng_deng_ji_level_1_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_1_svga)
    }
    /**
     * Receives the same asset name as the _svga view in initView, and for level 1 also a drawable,
     * before initView sets it GONE.
     */
    private val id_ji_neng_deng_ji_level_1_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_1_fg)
    }
    private val id_ji_neng_deng_ji_level_1_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_1_bg)
    }

    private val id_ji_neng_deng_ji_level_2_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_2_svga)
    }
    private val id_ji_neng_deng_ji_level_2_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_2_fg)
    }
    private val id_ji_neng_deng_ji_level_2_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_2_bg)
    }

    private val id_ji_neng_deng_ji_level_3_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_3_svga)
    }
    private val id_ji_neng_deng_ji_level_3_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_3_fg)
    }
    private val id_ji_neng_deng_ji_level_3_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_3_bg)
    }

    private val id_ji_neng_deng_ji_level_4_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_4_svga)
    }
    private val id_ji_neng_deng_ji_level_4_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_4_fg)
    }
    private val id_ji_neng_deng_ji_level_4_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_4_bg)
    }

    private val id_ji_neng_deng_ji_level_5_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_5_svga)
    }
    private val id_ji_neng_deng_ji_level_5_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_5_fg)
    }
    private val id_ji_neng_deng_ji_level_5_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_5_bg)
    }

    private val id_ji_neng_deng_ji_level_6_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_6_svga)
    }
    private val id_ji_neng_deng_ji_level_6_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_6_fg)
    }
    private val id_ji_neng_deng_ji_level_6_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_6_bg)
    }

    private val id_ji_neng_deng_ji_level_7_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_7_svga)
    }
    private val id_ji_neng_deng_ji_level_7_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_7_fg)
    }
    private val id_ji_neng_deng_ji_level_7_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_7_bg)
    }

    private val id_ji_neng_deng_ji_level_8_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_8_svga)
    }
    private val id_ji_neng_deng_ji_level_8_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_8_fg)
    }
    private val id_ji_neng_deng_ji_level_8_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_8_bg)
    }

    private val id_ji_neng_deng_ji_level_9_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_9_svga)
    }
    private val id_ji_neng_deng_ji_level_9_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_9_fg)
    }
    private val id_ji_neng_deng_ji_level_9_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_9_bg)
    }

    private val id_ji_neng_deng_ji_level_10_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_10_svga)
    }
    private val id_ji_neng_deng_ji_level_10_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_10_fg)
    }
    private val id_ji_neng_deng_ji_level_10_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_10_bg)
    }

    private val id_ji_neng_deng_ji_level_11_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_11_svga)
    }
    private val id_ji_neng_deng_ji_level_11_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_11_fg)
    }
    private val id_ji_neng_deng_ji_level_11_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_11_bg)
    }

    private val id_ji_neng_deng_ji_level_12_svga: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_12_svga)
    }
    private val id_ji_neng_deng_ji_level_12_fg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_12_fg)
    }
    private val id_ji_neng_deng_ji_level_12_bg: MySVGAImageView by lazy {
        findViewById(R.id.id_ji_neng_deng_ji_level_12_bg)
    }

    /**
     * Returns the root scroll view; calling this is also what triggers its lazy lookup the first
     * time.
     */
    override fun getEmptyLayout(): View {
        return id_root_layout
    }

    /**
     * When this is the content layout, it must declare every id the lazy fields look up, or the
     * first access to a missing one throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.test_layout
    }

    /**
     * Runs the same steps for each level in order from 1 to 12. It builds a TxkBean only to carry
     * an asset name, then passes that name, the Activity and this screen to
     * ModuleUtil.loadGiftAnimation twice: once for the _svga view and once for the _fg view. The
     * visibility block at the end runs only after all twenty-four load calls have been made.
     */
    override fun initView() {

        // 等级1
        val level1Bean = TxkBean().apply {
            // Asset names follow the pattern dao_ju_skill_level_N_fg_svga.svga, with N the level:
            // 1 here and 12 for the last level. The same name goes to both the _svga view and the
            // _fg view.
            iconSvgaRes = "dao_ju_skill_level_1_fg_svga.svga"
        }
        // The cast needs mContext to be an Activity; otherwise it throws ClassCastException before
        // any animation is requested. The third argument is an empty string on every call in this
        // method.
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level1Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_1_svga,
        )
        // Same asset as the call above, aimed at the fg view instead of the svga view.
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level1Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_1_fg,
        )
        // Only level 1 sets drawables. Levels 2 to 12 give their fg view the animation asset alone
        // and set nothing on their bg view before it is hidden.
        id_ji_neng_deng_ji_level_1_fg.setImageResource(R.drawable.dao_ju_skill_level_1_fg)
        // This is the only place a bg view gets content, since no load call in initView targets
        // any bg view.
        id_ji_neng_deng_ji_level_1_bg.setImageResource(R.drawable.dao_ju_skill_level_1_bg)

        // 等级2
        val level2Bean = TxkBean().apply {
            // Level 2 repeats the level 1 steps with N = 2 but skips the two drawable calls.
            // Levels 3 to 12 below follow the same shorter form.
            iconSvgaRes = "dao_ju_skill_level_2_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level2Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_2_svga,
        )
        // For levels 2 to 12, this fg call is the only content initView gives the view before
        // hiding it.
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level2Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_2_fg,
        )

        // 等级3
        val level3Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_3_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level3Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_3_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level3Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_3_fg,
        )

        // 等级4
        val level4Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_4_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level4Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_4_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level4Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_4_fg,
        )

        // 等级5
        val level5Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_5_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level5Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_5_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level5Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_5_fg,
        )

        // 等级6
        val level6Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_6_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level6Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_6_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level6Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_6_fg,
        )

        // 等级7
        val level7Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_7_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level7Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_7_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level7Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_7_fg,
        )

        // 等级8
        val level8Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_8_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level8Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_8_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level8Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_8_fg,
        )

        // 等级9
        val level9Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_9_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level9Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_9_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level9Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_9_fg,
        )

        // 等级10
        val level10Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_10_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level10Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_10_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level10Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_10_fg,
        )

        // 等级11
        val level11Bean = TxkBean().apply {
            iconSvgaRes = "dao_ju_skill_level_11_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level11Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_11_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level11Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_11_fg,
        )

        // 等级12
        val level12Bean = TxkBean().apply {
            // Last level, with N = 12. The fg load below is the final load call before any
            // visibility changes.
            iconSvgaRes = "dao_ju_skill_level_12_fg_svga.svga"
        }
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level12Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_12_svga,
        )
        ModuleUtil.loadGiftAnimation(
            mContext as Activity,
            this,
            "",
            level12Bean.iconSvgaRes,
            id_ji_neng_deng_ji_level_12_fg,
        )

        // Hides the fg and bg views of each level, two lines per level for all twelve. This runs
        // after the loads, so each fg view is hidden after its asset was requested. GONE also
        // removes the view from layout space, so the hidden views take no room in the scroll
        // content.
        id_ji_neng_deng_ji_level_1_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_1_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_2_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_2_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_3_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_3_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_4_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_4_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_5_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_5_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_6_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_6_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_7_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_7_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_8_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_8_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_9_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_9_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_10_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_10_bg.visibility = View.GONE

        id_ji_neng_deng_ji_level_11_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_11_bg.visibility = View.GONE

        // Last pair. After this, every level still has its _svga view in the visibility set by the
        // layout.
        id_ji_neng_deng_ji_level_12_fg.visibility = View.GONE
        id_ji_neng_deng_ji_level_12_bg.visibility = View.GONE
    }

    /**
     * Entry point other code uses to open this screen.
     */
    companion object {
        /**
         * 入口
         * @param mContext 上下文
         */
        fun newInstance(
            mContext: BaseActivity
        ) {
            // Explicit Intent that targets TestActivity and carries no extras or flags. The caller
            // is an Activity, so no new-task flag is required to start it.
            mContext.startActivity(
                Intent(
                    mContext,
                    TestActivity::class.java
                )
            )
        }
    }
}
