/*
 * Fetches the review result of the user's activity-room application and shows it, or sends the
 * user to the application form. initView sets up the header and calls initData, which starts
 * requestData. A successful response goes to initViewData. Status 1 shows approval, and status 2
 * shows rejection with a reapply button. Any other status, a null payload or a request error opens
 * ShenqingHuodongfangActivity and finishes this screen.
 */
package prilenix.hzy.wukong.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil

import kotlinx.android.synthetic.main.mine_activity_shenqing_huodongfang_jieguo.*

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.base.AppBaseActivity
import prilenix.hzy.wukong.util.isNoLoginToLogin

/**
 *  申请活动房审核结果
 */
class ShenqingHuodongfangJieguoActivity :  AppBaseActivity() {

    /**
     * The loading and empty states returned by showEmptyLoading and its counterparts are drawn
     * over root_layout.
     */
    override fun getEmptyLayout(): View {
        return root_layout
    }

    companion object{
        fun newInstance(mContext: BaseActivity){

            // When isNoLoginToLogin returns false, the screen is not started.
            if (!mContext.isNoLoginToLogin()) {
                return
            }

            mContext.startActivity(Intent(mContext, ShenqingHuodongfangJieguoActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_shenqing_huodongfang_jieguo
    }

    private var isFirstResume = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {

        super.onResume()

        isFirstResume = false
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)

        layout_header.setTitle("申请活动房")

        // The request is sent only after the header is laid out, so initViewData can safely touch
        // the views.
        initData()
    }

    private fun initData(){

        showEmptyLoading()
        requestData()
    }

    /**
     * Repeats initData's sequence: the loading state is shown first, then the same request is sent
     * again.
     */
    override fun retry() {

        showEmptyLoading()
        requestData()
    }

    /**
     *  填充信息
     */
    private fun initViewData(info: DataInfoBean){

        // Status 1 is shown as approved and 2 as rejected. Every other value, for example 0, falls
        // to the else branch.
        when(info.status){
            1-> {  //通过
                BaseRequestUtil.nextInfoCommon(mContext,this,null)
                shenhe_jieguo_tip_img.setImageResource(R.drawable.tongguo)
                shenhe_jieguo_tip_text.text = "审核通过"
                shenhe_jieguo_tip_text.setTextColor(resources.getColor(R.color.main_color))

                confirm_text.text = "我知道了"
                confirm_text.visibility = View.VISIBLE
                confirm_text.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // isFastClick drops rapid repeated taps, so finish cannot run twice from
                        // one burst.
                        if (AppUtil.isFastClick()) {
                            return
                        }

                        finish()
                    }

                })
            }
            2-> { // 拒绝
                BaseRequestUtil.nextInfoCommon(mContext,this,null)
                shenhe_jieguo_tip_img.setImageResource(R.drawable.shibai)
                shenhe_jieguo_tip_text.text = "审核拒绝"
                shenhe_jieguo_tip_text.setTextColor(resources.getColor(R.color.gray_6))
                shenhe_jujue_reason_tip_text.visibility = View.VISIBLE
                // isNullOrEmpty covers both a null and an empty reason, and either one shows the
                // text "无".
                if (info.refuseMsg.isNullOrEmpty()){
                    shenhe_jujue_reason_tip_text.text = "拒绝原因：无"
                }else{
                    shenhe_jujue_reason_tip_text.text = "拒绝原因：${info.refuseMsg}"
                }


                confirm_text.text = "重新申请"
                confirm_text.visibility = View.VISIBLE
                confirm_text.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }

                        // The form is opened before finish, so the back stack keeps the form and
                        // not this result page.
                        ShenqingHuodongfangActivity.newInstance(mContext)
                        finish()
                    }

                })
            }
            else->{
                // An unrecognised status is treated like having no result: the button is hidden
                // and the user is sent to the application form.
                confirm_text.visibility = View.INVISIBLE
                ShenqingHuodongfangActivity.newInstance(mContext)
                finish()
            }
        }

    }

    /**
     *  请求信息
     */
    private fun requestData(){

        // The request is tied to mContext and this activity. The reply arrives in next on success
        // or in error on failure.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getHuodongfangInfo(),mContext,this,object :
            HttpObserver<DataInfoBean>(mContext){
            override fun next(t: BaseResponse<DataInfoBean>) {

                val info = t.data
                // A successful response without data takes the same path as an unknown status.
                if (info != null){
                    initViewData(info)
                }else{
                    confirm_text.visibility = View.INVISIBLE
                    ShenqingHuodongfangActivity.newInstance(mContext)
                    finish()
                }

            }

            // A failed request also opens the application form and closes this screen instead of
            // showing the result.
            override fun error(errorInfo: String) {

                confirm_text.visibility = View.INVISIBLE
                ShenqingHuodongfangActivity.newInstance(mContext)
                finish()
            }
        })
    }
}
