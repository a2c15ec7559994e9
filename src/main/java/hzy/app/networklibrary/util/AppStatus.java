/*
 * Holds a process-wide app status flag that starts at 0 until something assigns it.
 */
package hzy.app.networklibrary.util;

/**
 * app状态：-1 被系统回收后重建，1 正常启动
 */
public class AppStatus {
    public static int appStatus = 0;

    public static int getAppStatus() {
        return appStatus;
    }
}
