/*
 * Adapts an RxJava permission result to BasePermission callbacks. A grant calls grantPermission
 * and then superPermission; a denial calls deniedAskPermission. Both pass an empty name. Errors
 * are only logged, and the completion action does nothing.
 */
package hzy.app.networklibrary.util

import hzy.app.networklibrary.base.BasePermission
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 权限申请结果：允许时回调grantPermission和superPermission，拒绝时回调deniedAskPermission
 */
class PermissionResultConsumer(private val basePermission: BasePermission) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            basePermission.grantPermission("")
            basePermission.superPermission()
        } else {
            basePermission.deniedAskPermission("")
        }
    }
}

object PermissionErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtil.show("权限申请异常:${t.message}", "PermissionUtil")
    }
}

object PermissionCompleteAction : Action {
    override fun run() {
    }
}
