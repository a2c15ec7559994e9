/*
 * Application subclass that pre-initialises the analytics SDK at every start. It runs the full SDK
 * and crash handler setup in init only when getFirstResumeApp is false, and init stays public so
 * it can be called later. startWebSocketService obtains WebSocketUtil.getInstance() and starts it,
 * and getWebSocketUtil returns null until that has run.
 */
package prilenix.hzy.wukong.base;

import com.umeng.commonsdk.UMConfigure;

import hzy.app.networklibrary.base.CrashHandler;
import hzy.app.networklibrary.util.SpExtraUtilKt;

import prilenix.hzy.wukong.websocket.WebSocketUtil;

/**
 * 应用入口
 */
public class App extends hzy.app.networklibrary.base.App {
    private static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UM_CHANNEL = "Umeng";

    private WebSocketUtil webSocketUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // preInit runs on every launch, before any init call.
        UMConfigure.preInit(this, UM_APP_KEY, UM_CHANNEL);
        //同意过隐私政策后直接初始化，首次启动在启动页同意后初始化
        if (!SpExtraUtilKt.getFirstResumeApp(this)) {
            init();
        }
    }

    /**
     * 初始化三方sdk
     */
    public void init() {
        UMConfigure.init(this, UM_APP_KEY, UM_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        CrashHandler.getInstance(true).init(this);
    }

    /**
     * 推送走全服长连接，不接入极光sdk
     */
    public void initJpush() {
    }

    /**
     * 开启全服长连接
     */
    public void startWebSocketService() {
        webSocketUtil = WebSocketUtil.getInstance();
        webSocketUtil.startWebSocket();
    }

    public WebSocketUtil getWebSocketUtil() {
        return webSocketUtil;
    }
}
