/*
 * Handles the response to the current user's CP-info request and adjusts the header of
 * PaihangbangListEnaiFragment to match. The bottom tip bar is hidden, and nothing else changes,
 * when the bean reports a CP with non-null cpUserInfo, when the data is null, or when the request
 * fails. Otherwise the header gets an empty-state placeholder: the tip bar is shown, the bar and
 * both avatars open the CP search list, and the user's own avatar goes on the side chosen by
 * getUserSex(). Only views under fragment.mView are read or written, so that view must already be
 * inflated when a callback runs.
 */
package prilenix.hzy.wukong.main

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUrl
import hzy.app.networklibrary.util.getUserSex
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.common.ViewPagerListActivity
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * The fragment is the only view holder used here; baseActivity goes to HttpObserver, and mContext
 * below is inherited from it.
 */
class CpUserInfoObserver(private val fragment: PaihangbangListEnaiFragment, baseActivity: BaseActivity) :
    HttpObserver<PersonInfoBean>(baseActivity) {

    override fun next(t: BaseResponse<PersonInfoBean>) {
        MyLogUtils.requestScc(fragment.mTAG, "用户cp信息", t)
        t.data?.let { bean ->
            if (bean.isHaveCp && bean.cpUserInfo != null) {
                val borderLayout: LinearLayout = fragment.mView.findViewById(R.id.bot_tip_layout)
                borderLayout.visibility = View.GONE
            } else {
                val borderLayout: LinearLayout = fragment.mView.findViewById(R.id.bot_tip_layout)
                borderLayout.visibility = View.VISIBLE
                val view = fragment.mView
                // The root layout's margins are zeroed only in this branch; the CP branch leaves
                // them as they were.
                view.findViewById<LinearLayout>(R.id.paihangbang_root_layout_enai)
                    .viewSetLayoutParamsMarginLinear(0, 0, 0, 0)
                // The tip bar and both avatars open the same search list with identical arguments,
                // so changing the target means editing all three listeners.
                view.findViewById<LinearLayout>(R.id.bot_tip_layout)
                    .setOnClickListener {
                        // A click that AppUtil.isFastClick() flags is dropped; otherwise mContext
                        // is cast to Activity, which throws ClassCastException if it is not one.
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // 找CP
                        ViewPagerListActivity
                            .newInstance(
                                mContext as Activity,
                                22,
                                "浪漫求婚",
                                0,
                                0,
                                0,
                                "输入用户昵称/ID进行搜索"
                            )
                    }
                view.findViewById<CircleImageView>(R.id.image_view_enai)
                    .setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        ViewPagerListActivity
                            .newInstance(
                                mContext as Activity,
                                22,
                                "浪漫求婚",
                                0,
                                0,
                                0,
                                "输入用户昵称/ID进行搜索"
                            )
                    }
                view.findViewById<CircleImageView>(R.id.image_view_right_enai)
                    .setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        ViewPagerListActivity
                            .newInstance(
                                mContext as Activity,
                                22,
                                "浪漫求婚",
                                0,
                                0,
                                0,
                                "输入用户昵称/ID进行搜索"
                            )
                    }
                // With no CP pair to rank, the position text becomes "--" and the position and
                // title texts turn white.
                view.findViewById<TextViewApp>(R.id.position_text_enai)
                    .setTextColor(view.resources.getColor(R.color.white))
                view.findViewById<TextViewApp>(R.id.position_text_enai).text = "--"
                view.findViewById<TextViewApp>(R.id.title_text_enai)
                    .setTextColor(view.resources.getColor(R.color.white))
                // The title badge image and its text are hidden because there is no title to show.
                view.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_enai).visibility = View.GONE
                view.findViewById<TextViewApp>(R.id.chenghao_tip_img_text_enai).visibility =
                    View.GONE
                // The right avatar is set visible so both placeholder slots appear.
                view.findViewById<CircleImageView>(R.id.image_view_right_enai).visibility =
                    View.VISIBLE
                // Sex 0 puts the user's own image (getUrl()) in the left slot and the default
                // drawable on the right; any other value swaps them, so sex 1 loads getUrl() into
                // image_view_right_enai and leaves image_view_enai on the default.
                if (mContext!!.getUserSex() == 0) {
                    view.findViewById<CircleImageView>(R.id.image_view_enai)
                        .setCircleImageUrl(mContext!!.getUrl(), R.drawable.avatar_default_2)
                    view.findViewById<CircleImageView>(R.id.image_view_right_enai)
                        .setCircleImageUrl(R.drawable.avatar_default_2, R.drawable.avatar_default_2)
                } else {
                    view.findViewById<CircleImageView>(R.id.image_view_right_enai)
                        .setCircleImageUrl(mContext!!.getUrl(), R.drawable.avatar_default_2)
                    view.findViewById<CircleImageView>(R.id.image_view_enai)
                        .setCircleImageUrl(R.drawable.avatar_default_2, R.drawable.avatar_default_2)
                }
                // The title width is capped at 200dp converted to pixels, and any earlier text is
                // cleared.
                view.findViewById<TextViewApp>(R.id.title_text_enai).maxWidth = AppUtil.dp2px(200.0f)
                view.findViewById<TextViewApp>(R.id.title_text_enai).text = ""
                // The tip line is made visible with a white prompt telling the user they have no
                // CP yet.
                view.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).visibility = View.VISIBLE
                view.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).text = "你还没有CP，快去找CP吧"
                view.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setTextColor(view.resources.getColor(R.color.white))
            }
        } ?: run {
            // Null data is treated like a failure: the tip bar is hidden.
            val borderLayout: LinearLayout = fragment.mView.findViewById(R.id.bot_tip_layout)
            borderLayout.visibility = View.GONE
        }
    }

    /**
     * Failure also hides the tip bar, so the bar appears only when a successful response reports
     * no CP.
     */
    override fun error(errorInfo: String) {
        MyLogUtils.requestScc(fragment.mTAG, "用户cp信息", errorInfo)
        val borderLayout: LinearLayout = fragment.mView.findViewById(R.id.bot_tip_layout)
        borderLayout.visibility = View.GONE
    }
}
