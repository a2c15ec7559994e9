/*
 * Wraps the default EventBus instance. register and unRegister check isRegistered first, so
 * calling either twice does nothing extra instead of raising the exception EventBus throws for a
 * second registration.
 */
package hzy.app.networklibrary.util

import org.greenrobot.eventbus.EventBus

/**
 * 类描述：EventBus工具类
 */
object EventBusUtil {

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unRegister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }

    fun removeAllSticky() {
        EventBus.getDefault().removeAllStickyEvents()
    }
}
