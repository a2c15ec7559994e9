/*
 * Holds a notification and its id; notification starts null and notifyId starts at 0.
 */
package hzy.app.chatlibrary.chat

import android.app.Notification

class NotifyClassEvent {
    var notification: Notification? = null
    var notifyId = 0
}
