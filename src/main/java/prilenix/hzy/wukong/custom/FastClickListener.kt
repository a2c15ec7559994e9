/*
 * A single shared listener instance; its handler calls AppUtil.isFastClick and returns whatever
 * the outcome.
 */
package prilenix.hzy.wukong.custom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

//只检查是否快速点击，不做其他处理
object FastClickListener : View.OnClickListener{
    override fun onClick(p0: View?) {
        if(AppUtil.isFastClick()){
            return
        }
    }

}
