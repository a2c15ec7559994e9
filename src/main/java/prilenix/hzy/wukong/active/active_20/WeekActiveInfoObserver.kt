/*
 * Receives the weekly activity detail response and writes it into the ActiveWeekActivity's views
 * and fields. On success it logs the response and lets nextInfoCommon settle the srl refresh
 * layout. It then replaces mActiveTypeList, labels the type tabs, shows the activity content and
 * stores the rule text. Next it selects a type through showType. The refresh flag decides whether
 * the list request getWeekActiveInfoList follows. On error the header views and the content box
 * are hidden.
 */
package prilenix.hzy.wukong.active.active_20

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import hzy.app.networklibrary.basbean.ActiveActivityBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.MyLogUtils

/**
 * describe：活动详情
 */
class WeekActiveInfoObserver(
    private val activity: ActiveWeekActivity,
    private val refresh : Boolean,
    baseActivity: BaseActivity
) :
    HttpObserver<ActiveActivityBean>(baseActivity) {

    /**
     * Any exception thrown while the body is applied is caught below and reported as a JSON
     * parsing failure with a toast. Views already updated before the throw keep their new state.
     */
    public override fun next(t: BaseResponse<ActiveActivityBean>) {
        try {
            MyLogUtils.requestScc(
                activity.mTAG, "活动详情",
                t
            )
            BaseRequestUtil.nextInfoCommon(
                mContext, activity, (activity.findViewById<CustomSmartRefreshLayout>(
                    R.id.srl
                ))
            )
            // When data or its list is null, the whole block is skipped. The type list keeps its
            // old contents, and no type is shown and no list is requested.
            t.data?.list?.apply {
                // Clearing before addAll makes the list hold only this response's entries, so
                // repeated loads do not pile up duplicates.
                activity.mActiveTypeList.clear()
                activity.mActiveTypeList.addAll(this)
                // Tabs are matched by type 1 to 4, not by position in the list. Other types set no
                // label, and a later entry with the same type overwrites an earlier label.
                activity.mActiveTypeList.forEach {
                    when(it.type){
                        1->{
                            activity.findViewById<TextView>(R.id.tvActiveViewOne).text = it.typeName
                        }
                        2->{
                            activity.findViewById<TextView>(R.id.tvActiveViewTwo).text = it.typeName
                        }
                        3->{
                            activity.findViewById<TextView>(R.id.tvActiveViewThree).text = it.typeName
                        }
                        4->{
                            activity.findViewById<TextView>(R.id.tvActiveViewFour).text = it.typeName
                        }
                    }
                }
                // main may be null even when the list is present. The content text then becomes
                // null and the rule falls back to an empty string.
                val main = t.data?.main
                activity.findViewById<TextView>(R.id.tvActiveTime).visibility= View.VISIBLE
                activity.findViewById<TextView>(R.id.tvActiveTime).text = main?.activityContent
                activity.findViewById<TextView>(R.id.tvActiveRulesBtn).visibility = View.VISIBLE
                activity.mActivityRule =  main?.activityRule?.toString() ?: ""
                activity.findViewById<LinearLayout>(R.id.llActiveTypeBox).visibility = View.VISIBLE
                // A stored type of 0 falls back to the first entry's type; an empty list shows
                // no type.
                if (activity.mType==0){
                    activity.mActiveTypeList.firstOrNull()?.let { activity.showType(it.type) }
                }else{
                    activity.showType( activity.mType)
                }
                // With refresh false, this detail response triggers the list request. With refresh
                // true, no list request is made here.
                if (!refresh) {
                    activity.getWeekActiveInfoList()
                }
            }
        } catch (e: Exception) {
            MyLogUtils.requestErr(
                activity.mTAG, "活动详情",
                "json解析异常：" + Log.getStackTraceString(e)
            )
            Toast.makeText(mContext, "json解析异常", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Logs the failure, and errorInfoCommon receives the message and the srl refresh layout.
     */
    public override fun error(errMsg: String) {
        MyLogUtils.requestErr(activity.mTAG, "活动详情", errMsg)
        BaseRequestUtil.errorInfoCommon(
            mContext, activity, errMsg, (activity.findViewById<CustomSmartRefreshLayout>(
                R.id.srl
            ))
        )
        // Error hides the tab labels themselves, but the success path only sets their text. A
        // later success through this class therefore does not make them visible again.
        activity.findViewById<TextView>(R.id.tvActiveTime).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tvActiveViewOne).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tvActiveViewTwo).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tvActiveViewThree).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tvActiveViewFour).visibility = View.GONE
        activity.findViewById<RelativeLayout>(R.id.rlActiveContentBox).visibility = View.GONE
    }


}
