/*
 * Runs a foreground service that shows one ongoing notification. startService puts a content text
 * and a chat room id into the intent. onStartCommand builds a notification from them and calls
 * startForeground, and stopService or onDestroy removes it. Tapping the notification opens the
 * app's launch activity with the chat room id as an extra. Because NOTIFICATION_ID is the same on
 * each start, a new start replaces the earlier notification rather than adding one.
 */
package hzy.app.networklibrary.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

/**
 * 前台服务：语音房间运行时保持前台通知
 */
class ForegroundService : Service() {

    companion object {
        private const val CHANNEL_ID = "foreground_service"
        private const val NOTIFICATION_ID = 1001

        fun startService(context: Context, content: String, chatRoomId: Int) {
            val intent = Intent(context, ForegroundService::class.java)
                .putExtra("content", content)
                .putExtra("chatRoomId", chatRoomId)
            // From Android O on, the service must be started with startForegroundService, and it
            // then has to call startForeground promptly, which onStartCommand does on every start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, ForegroundService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val content = intent?.getStringExtra("content") ?: ""
        // getLaunchIntentForPackage can return null; in that case pendingIntent is null and the
        // notification has no tap action.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            ?.putExtra("chatRoomId", intent?.getIntExtra("chatRoomId", 0) ?: 0)
        val pendingIntent = launchIntent?.let {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later start overwrites the extras of
            // the earlier PendingIntent, so a tap uses the newest chatRoomId; FLAG_IMMUTABLE keeps
            // whoever sends it from changing the intent.
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel name is the content text; creating a channel with an id that already
            // exists updates its name instead of adding a second channel.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, content, NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL_ID)
        } else {
            Notification.Builder(this)
        }
        // Falls back to the system default icon when the app declares none, because a notification
        // needs a small icon.
        val icon = if (applicationInfo.icon != 0) applicationInfo.icon else android.R.drawable.sym_def_app_icon
        val notification = builder.setSmallIcon(icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(content)
            .setContentIntent(pendingIntent)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // With START_NOT_STICKY, a service killed by the system is not restarted until
        // startService is called again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true)
        super.onDestroy()
    }
}
