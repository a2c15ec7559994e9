/*
 * Handles the response of the 恩爱榜 ranking request by writing results straight into a
 * PaihangbangListEnaiFragment's fields and views. On a first-page load it moves the top three
 * entries into the fragment's jinpai, yinpai and tongpai slots and looks for the current user's
 * own entry. When it finds that entry, it fills the bottom bar with the entry's rank, avatars,
 * names and value, styled by which board the fragment reports. When it finds none, it hides the
 * bar and has the fragment request the user's info itself. The remaining list then goes to
 * initViewData, and errors go to the shared handler.
 */
package prilenix.hzy.wukong.main

import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.TextViewApp
import kotlin.jvm.internal.Ref
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * isFirst marks a first-page load. Only then are the medal slots and the bottom bar rebuilt; later
 * pages go straight to initViewData.
 */
class RequestDataObserver(private val fragment: PaihangbangListEnaiFragment, private val isFirst: Boolean, activity: BaseActivity) : HttpObserver<ArrayList<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
        MyLogUtils.requestScc(fragment.mTAG, "恩爱榜", t)
        // The shared success handling runs for every response, before the null check on data, so
        // it also runs when data is null.
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null)
        if (t.data != null) {
            if (isFirst) {
                // The medal slots are cleared first, so a list with fewer than three entries
                // leaves the missing places null instead of keeping entries from an earlier load.
                fragment.tongpaiInfo = null
                fragment.yinpaiInfo = null
                fragment.jinpaiInfo = null
                var personInfoBean: PersonInfoBean? = null
                //找出自己所在的条目，前三名移出列表单独展示
                run {
                    // The loop walks from the last index down, so removing index 2, 1 or 0 never
                    // shifts an entry not yet visited. For example, with five entries, indices 4
                    // and 3 stay in place, then 2, 1 and 0 move into tongpai, yinpai and jinpai.
                    // The former entries 3 and 4 are left as the new list.
                    var i = t.data!!.size - 1
                    while (i >= 0) {
                        // An entry counts as the user's own when either userId or toUserId
                        // matches. The check runs before removal, so the own entry can also be a
                        // top-three entry. With several matches the lowest index wins, because it
                        // is seen last.
                        if (t.data!![i]!!.userId == getUserId(mContext)) {
                            //自己
                            personInfoBean = t.data!![i]
                        } else if (t.data!![i]!!.toUserId == getUserId(mContext)) {
                            //自己
                            personInfoBean = t.data!![i]
                        }
                        if (i == 2) {
                            fragment.tongpaiInfo = t.data!![i]
                            t.data!!.removeAt(i)
                        } else if (i == 1) {
                            fragment.yinpaiInfo = t.data!![i]
                            t.data!!.removeAt(i)
                        } else if (i == 0) {
                            fragment.jinpaiInfo = t.data!![i]
                            t.data!!.removeAt(i)
                        }
                        i--
                    }
                }
                if (personInfoBean != null) {
                    //底部显示自己的排名
                    fragment.mView.findViewById<LinearLayout>(R.id.bot_tip_layout).visibility = View.VISIBLE
                    val borderColor = fragment.mView.resources.getColor(R.color.white)
                    // The ranking root layout's margins are set to zero while the bottom bar is
                    // shown.
                    viewSetLayoutParamsMarginLinear(fragment.mView.findViewById<LinearLayout>(R.id.paihangbang_root_layout_enai), 0, 0, 0, 0)
                    //点击事件共用的自己条目引用
                    val personInfoRef = Ref.ObjectRef<PersonInfoBean?>()
                    personInfoRef.element = personInfoBean
                    fragment.mView.findViewById<LinearLayout>(R.id.bot_tip_layout).setOnClickListener(EnaiUserInfoClickListener(personInfoBean!!,this,personInfoRef))
                    fragment.mView.findViewById<CircleImageView>(R.id.image_view_enai).setOnClickListener(EnaiSexUserInfoClickListener(personInfoBean!!,this,personInfoRef))
                    fragment.mView.findViewById<CircleImageView>(R.id.image_view_right_enai).setOnClickListener(EnaiReverseUserInfoClickListener(personInfoBean!!,this,personInfoRef))
                    fragment.mView.findViewById<TextViewApp>(R.id.position_text_enai).setTextColor(borderColor)
                    fragment.mView.findViewById<TextViewApp>(R.id.position_text_enai).text = personInfoBean!!.ranking.toString()
                    fragment.mView.findViewById<TextViewApp>(R.id.title_text_enai).setTextColor(borderColor)
                    // On the isFromEnai board, both partners' avatars are shown and the title
                    // badge is hidden. Other boards show one avatar plus a title badge.
                    if (fragment.isFromEnai()) {
                        fragment.mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_enai).visibility = View.GONE
                        fragment.mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text_enai).visibility = View.GONE
                        fragment.mView.findViewById<CircleImageView>(R.id.image_view_right_enai).visibility = View.VISIBLE
                        //设置cp头像
                        MyLogUtils.image(fragment.mTAG, "")
                        // sex 0 puts the entry's own avatar and nickname on the left and the
                        // partner's toHeadPortrait and toNickName on the right; any other value
                        // swaps the sides. The two names are joined over two lines as "A",
                        // newline, "&B", and the title is capped at 200dp.
                        if (personInfoBean!!.sex == 0) {
                            fragment.mView.findViewById<CircleImageView>(R.id.image_view_enai).setCircleImageUrl(personInfoBean!!.headIcon, R.drawable.avatar_default_2)
                            fragment.mView.findViewById<CircleImageView>(R.id.image_view_right_enai).setCircleImageUrl(personInfoBean!!.toHeadPortrait, R.drawable.avatar_default_2)
                            fragment.mView.findViewById<TextViewApp>(R.id.title_text_enai).text = personInfoBean!!.nickname + "\n&" + personInfoBean!!.toNickName
                        } else {
                            fragment.mView.findViewById<CircleImageView>(R.id.image_view_enai).setCircleImageUrl(personInfoBean!!.toHeadPortrait, R.drawable.avatar_default_2)
                            fragment.mView.findViewById<CircleImageView>(R.id.image_view_right_enai).setCircleImageUrl(personInfoBean!!.headIcon, R.drawable.avatar_default_2)
                            fragment.mView.findViewById<TextViewApp>(R.id.title_text_enai).text = personInfoBean!!.toNickName + "\n&" + personInfoBean!!.nickname
                        }
                        fragment.mView.findViewById<TextViewApp>(R.id.title_text_enai).maxWidth = AppUtil.dp2px(200.0f).toInt()
                    } else {
                        //其它榜单
                        fragment.mView.findViewById<CircleImageView>(R.id.image_view_enai).setCircleImageUrl(personInfoBean!!.headIcon, R.drawable.avatar_default_2)
                        // ModuleUtil fills the badge image and its text from this entry. The title
                        // is capped narrower, at 120dp, because only one name is shown.
                        ModuleUtil.setChenghaoSvgaData(mContext, fragment, personInfoBean!!, fragment.mView.findViewById<MySVGAImageView>(R.id.chenghao_tip_img_enai),
                                fragment.mView.findViewById<TextViewApp>(R.id.chenghao_tip_img_text_enai), true, true)
                        fragment.mView.findViewById<CircleImageView>(R.id.image_view_right_enai).visibility = View.GONE
                        fragment.mView.findViewById<TextViewApp>(R.id.title_text_enai).maxWidth = AppUtil.dp2px(120.0f).toInt()
                        fragment.mView.findViewById<TextViewApp>(R.id.title_text_enai).text = personInfoBean!!.nickname
                    }
                    // The value text is hidden when isFromFuhao is true and visible otherwise. Its
                    // content is still set below in every case.
                    fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).visibility = if (fragment.isFromFuhao()) View.GONE else View.VISIBLE
                    //氪金榜单，单独处理
                    if (fragment.isFromFuhao()) {
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).text = AppUtil.getFormatNumber(personInfoBean!!.rankingValue)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao, 0, 0, 0)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setTextColor(fragment.mView.resources.getColor(R.color.white))
                    } else if (fragment.isFromKuangtu()) {
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).text = AppUtil.getFormatNumber(personInfoBean!!.rankingValue)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ktb_tubiao, 0, 0, 0)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setTextColor(fragment.mView.resources.getColor(R.color.white))
                    } else if (fragment.isFromEnai()) {
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).text = "恩爱值:" + AppUtil.getFormatNumber(personInfoBean!!.rankingValue)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setTextColor(fragment.mView.resources.getColor(R.color.white))
                    } else {
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).text = AppUtil.getFormatNumber(personInfoBean!!.rankingValue)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setCompoundDrawablesWithIntrinsicBounds(R.drawable.mlb_tubiao, 0, 0, 0)
                        fragment.mView.findViewById<TextViewApp>(R.id.gongxian_tip_text_enai).setTextColor(fragment.mView.resources.getColor(R.color.white))
                    }
                } else {
                    // When the own entry is not in this page, the bottom bar is hidden and the
                    // fragment's requestCpUserinfo takes over.
                    fragment.mView.findViewById<LinearLayout>(R.id.bot_tip_layout).visibility = View.GONE
                    fragment.requestCpUserinfo()
                }
                // This is set only after the medal slots are filled, so initViewTop draws from
                // this response's top three.
                fragment.isRequestSuccess = true
                fragment.initViewTop()
            }
            // On a first page this receives the list with the top three already removed; on later
            // pages it receives the list unchanged, along with the server total.
            fragment.initViewData(isFirst, t.total, t.data)
        }
    }

    /**
     * Failures are logged under the same board label and handed to the shared error handler. No
     * fragment field or view is reset here.
     */
    override fun error(errorInfo: String) {
        MyLogUtils.requestErr(fragment.mTAG, "恩爱榜", errorInfo)
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null)
    }
}
