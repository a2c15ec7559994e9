/*
 * Keeps a process-wide list of activities that callers add and remove themselves. It uses that
 * list to finish activities in bulk or to check for a class name. isForeground instead asks the
 * system ActivityManager which activity tops the first task.
 */
package hzy.app.networklibrary.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

import java.util.Stack

/**
 * 类描述：堆栈  后台/前台判断
 *
 */
object AppManager {
    /**
     * Insertion order: index 0 is the oldest entry, the last index the newest.
     */
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun findTopActivity(): Activity? {
        return if (!activityStack.isEmpty()) {
            // After adding A then B this returns B.
            activityStack[activityStack.size - 1]
        } else {
            null
        }
    }

    fun clearCurrentActivity(currentActivity: Activity) {
        // remove drops only the first matching entry, so an activity added twice stays listed
        // once.
        if (!activityStack.isEmpty() && activityStack.contains(currentActivity)) {
            activityStack.remove(currentActivity)
        }
    }

    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        // Cleared after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException.
        activityStack.clear()
    }

    fun finishAllActivityExcludeCurrent() {
        // Walks down so removals don't shift unvisited indexes; with four entries it removes 2, 1,
        // 0 and keeps the newest. With fewer than two entries nothing runs.
        for (i in activityStack.size - 2 downTo 0) {
            activityStack.removeAt(i).finish()
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context
     * @return true 前台，false 后台
     */
    fun isForeground(context: Context, className: String): Boolean {
        if (TextUtils.isEmpty(className)) {
            return false
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // API 23 and up read the app's own tasks; older versions use getRunningTasks(1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val appTasks = am.appTasks
            
            if (appTasks != null && appTasks.size > 0) {
                val task = appTasks[0]
                var runningTaskInfo: ActivityManager.RecentTaskInfo? = task.taskInfo
                val topActivity = runningTaskInfo?.topActivity
                return if (className == topActivity?.className) {
                    true
                } else {
                    false
                }
            }
        } else {
            
            //获取当前自身应用的task信息
            val tasksInfo = am.getRunningTasks(1)
            if (tasksInfo != null && tasksInfo.size > 0) {
                val taskInfo: ActivityManager.RunningTaskInfo? = tasksInfo[0]
                val topActivity = taskInfo?.topActivity
                LogUtil.show("getRunningTasks className:" + topActivity?.className, "isForeground")
                return if (className == topActivity?.className) {
                    true
                } else {
                    false
                }
            }
        }
        return false
    }

    /**
     * 判断activity 是不是正在运行
     *
     * @param context
     * @return true 正在运行，false 未运行
     */
    fun isActivityRunning(context: Context, className: String): Boolean {
        if (TextUtils.isEmpty(className)) {
            return false
        }
        // Any stacked instance whose fully qualified class name matches counts, resumed or not.
        for (activityClass in activityStack) {
            val actClassName = activityClass.javaClass.name
            if (className.equals(actClassName)) {
                LogUtil.show("actClassName:" + actClassName + "  activityStack.size:" + activityStack.size, "isActivityRunning")
                return true
            }
        }
        return false
    }

}
