/*
 * Keeps one process-wide WebSocket link for the room whose id was last given to startWebSocket,
 * and posts each received text as a WebSocketChatRoomEvent on the event bus. initSocketClient
 * builds a client only when the StringUtil close flag is off, the user is logged in with a nonzero
 * id and no usable client exists. connect then opens that client on an ExecutorObj worker. A
 * heartbeat runnable on the main-thread handler runs every two seconds: it sends a keep-alive text
 * while the link is open, reconnects while it is closed, rebuilds it after it is dropped, and
 * tears it down when messages stop. onClose and onError reschedule the heartbeat, and each path
 * that schedules it clears the handler first.
 */
package prilenix.hzy.wukong.websocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import hzy.app.networklibrary.base.HttpClient;
import hzy.app.networklibrary.util.EventBusUtil;
import hzy.app.networklibrary.util.ExecutorObj;
import hzy.app.networklibrary.util.LogUtils;
import hzy.app.networklibrary.util.StringUtil;

import java.net.URI;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

import prilenix.hzy.wukong.websocket.event.WebSocketChatRoomEvent;

/**
 * 房间内 链接 单例
 */
public class WebSocketChatRoomUtil {
    private static final String TAG = WebSocketChatRoomUtil.class.getSimpleName();
    private static final long HEART_BEAT_RATE = 2 * 1000;//每隔2秒进行一次对长连接的心跳检测
    private static final long CLOSE_RECON_TIME = 1 * 1000;//1秒连接一次
    /**
     * Cap on retryNum: the heartbeat reconnects only while retryNum is at most this, and
     * initSocketClient rebuilds the client once retryNum reaches it.
     */
    private static final int RETRY_NUM = 1000;
    /**
     * Passed to setConnectionLostTimeout, the library's own lost-connection check, which takes
     * seconds.
     */
    private static final int connectionLostTimeout = 5;
    private JWebSocketClient client;
    /**
     * Room id used to build the socket URL. Setting it does not reconnect; a new value takes
     * effect only when initSocketClient builds a new client.
     */
    private String lastZhiboId = "";
    private String lastFamilyId = "";
    /**
     * User id captured when the client was built; closeConnect resets it to 0.
     */
    private int lastUserId = 0;
    /**
     * onOpen, onMessage and each open heartbeat reset this to 0. Only onError raises it, and only
     * when isLimitRetry is true, so with that field false as declared it stays 0.
     */
    private int retryNum = 0;
    /**
     * Time of the last received message; 0 means none yet, which switches off the silence check in
     * the heartbeat.
     */
    private long lastMessageTime = 0;
    private boolean isLimitRetry = false;//无限重连
    /**
     * Bound to the main looper, so the heartbeat runs on the main thread even when onClose or
     * onError post it from a socket thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Silence limit in ms. Example: last message at 10000; a tick at 14000 sees 4000 and waits;
     * the tick at 16000 sees 6000 > 5000 and closes.
     */
    private static final int MESSAGE_TIME = 5 * 1000;
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // closeConnect sets client to null, so this same run then takes the else branch and
            // calls initSocketClient to build a fresh link.
            if (lastMessageTime != 0 && (System.currentTimeMillis() - lastMessageTime) > MESSAGE_TIME) {
                closeConnect();
            }

            // The null branch reposts nothing here. The cycle goes on only if initSocketClient
            // builds a client and schedules the heartbeat, so a logout or the close flag stops it.
            if (client != null) {
                if (client.isClosed()) {
                    if (retryNum <= RETRY_NUM) {
                        reconnectWs();
                    }
                } else if (client.isOpen()) {
                    retryNum = 0;
                    // The text itself is the keep-alive frame.
                    sendMsg("发送心跳包检测WebSocket连接状态");
                }
                // Clearing before reposting leaves a single pending heartbeat even if onClose or
                // onError posted one meanwhile. removeCallbacksAndMessages(null) empties the whole
                // handler, which only this class posts to.
                mHandler.removeCallbacks(heartBeatRunnable);
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            } else {
                //如果client已为空，重新初始化连接
                initSocketClient();
            }

        }
    };


    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, under
     * class-initialisation locking.
     */
    private static class WebSocketHolder {
        private static WebSocketChatRoomUtil instance = new WebSocketChatRoomUtil();
    }

    private WebSocketChatRoomUtil() {
    }

    public JWebSocketClient getClient() {
        return client;
    }

    public static WebSocketChatRoomUtil getInstance() {
        return WebSocketHolder.instance;
    }

    /**
     * 开启 websocket
     */
    public void startWebSocket(String zhiboId, String familyId) {
        // Ids are stored before init so the URL uses them. If a client is already open or
        // connecting, initSocketClient does nothing and the new ids wait for the next rebuild.
        setLastZhiboId(zhiboId);
        setLastFamilyId(familyId);
        initSocketClient();
    }

    public int getLastUserId() {
        return lastUserId;
    }

    public String getLastZhiboId() {
        return lastZhiboId;
    }

    public void setLastZhiboId(String lastZhiboId) {
        this.lastZhiboId = lastZhiboId;
    }

    public String getLastFamilyId() {
        return lastFamilyId;
    }

    public void setLastFamilyId(String lastFamilyId) {
        this.lastFamilyId = lastFamilyId;
    }

    /**
     * 初始化 websocket
     */
    private void initSocketClient() {
        if (!StringUtil.INSTANCE.getCloseWebSocketChatRoomFromMainAct()) {
            // Rebuild only when there is no usable client: none yet, the old one is closed, or
            // retries reached the cap. An open or connecting client is kept.
            if (client == null || client.isClosed() || retryNum >= RETRY_NUM) {
                if (StringUtil.INSTANCE.getIsLoginOnly()) {
                    if (StringUtil.INSTANCE.getUserId() != 0) {
                        retryNum = 0;
                        lastUserId = StringUtil.INSTANCE.getUserId();
                        URI uri1 = URI.create(HttpClient.INSTANCE.getWebSocketChatRoomUrl(lastZhiboId));
                        // Anonymous subclass, so the callbacks can update this singleton's fields
                        // and handler.
                        client = new JWebSocketClient(uri1) {
                            @Override
                            public void onMessage(String message) {
                                // Each message restarts the silence timer and resets the retry
                                // count before the raw text goes to subscribers.
                                lastMessageTime = System.currentTimeMillis();
                                retryNum = 0;
                                LogUtils.INSTANCE.socket(TAG, "房间内socket", "链接地址：" + HttpClient.INSTANCE.getWebSocketChatRoomUrl(lastZhiboId));
                                LogUtils.INSTANCE.socket(TAG, "房间内socket", "接收消息：" + message);
                                EventBusUtil.INSTANCE.post(new WebSocketChatRoomEvent(message));
                            }

                            @Override
                            public void onOpen(ServerHandshake serverHandshake) {
                                retryNum = 0;
                            }

                            @Override
                            public void onClose(int i, String s, boolean b) {
                                mHandler.removeCallbacks(heartBeatRunnable);
                                mHandler.removeCallbacksAndMessages(null);
                                // A close reason s containing "404" waits HEART_BEAT_RATE (2 s)
                                // before the next heartbeat; any other close waits
                                // CLOSE_RECON_TIME (1 s).
                                if (!TextUtils.isEmpty(s) && s.contains("404")) {
                                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                                } else {
                                    mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (isLimitRetry) {
                                    retryNum++;
                                }
                                mHandler.removeCallbacks(heartBeatRunnable);
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.postDelayed(heartBeatRunnable, CLOSE_RECON_TIME);
                            }
                        };
                        // connect() returns at once, so the heartbeat is scheduled while the
                        // handshake may still run; its first tick 2 s later may find the client
                        // open, connecting or closed.
                        connect();
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
                    }
                }
            }
        }
    }


    /**
     * 连接 websocket
     */
    private void connect() {
        // Runs on a worker because connectBlocking and reconnectBlocking block until the handshake
        // ends.
        ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (client != null) {
                        // Set before connecting, so the lost-connection check covers the link from
                        // the start.
                        client.setConnectionLostTimeout(connectionLostTimeout);
                        // The library lets a client object connect only once. A fresh client uses
                        // connectBlocking, a closing or closed one goes through reconnectBlocking,
                        // and an open one is left alone.
                        if (client.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                            client.connectBlocking();
                        } else if (client.getReadyState().equals(ReadyState.CLOSING) || client.getReadyState().equals(ReadyState.CLOSED)) {
                            client.reconnectBlocking();
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed; the pending heartbeat drives the next attempt.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 发送消息
     */
    public void sendMsg(String msg) {
        // A null client means the message is dropped. Sending on a link that is not open throws in
        // the library, and the catch absorbs that, so the message is also lost.
        if (null != client) {
            try {
                LogUtils.INSTANCE.socket(TAG, "房间内socket - 发送消息", msg);
                client.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开连接
     */
    public void closeConnect() {
        // The heartbeat is cancelled first so no queued tick runs against the closing client.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (null != client) {
                // close() starts the closing handshake and returns. When the old client's onClose
                // runs it posts the heartbeat again, which finds client null and calls
                // initSocketClient, so the StringUtil flags decide whether a new link is built.
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block resets state even when close() throws, so later calls see no
            // client.
            lastUserId = 0;
            lastMessageTime = 0;//a later link is judged by its own messages, not the closed one's
            client = null;
        }
    }

    /**
     * 重新连接
     */
    private void reconnectWs() {
        // Cancels pending ticks; when the heartbeat calls this, run() reposts itself right after.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        // Same gates as initSocketClient: the chat-room close flag must be off and the user logged
        // in with a nonzero id.
        if (!StringUtil.INSTANCE.getCloseWebSocketChatRoomFromMainAct() && StringUtil.INSTANCE.getIsLoginOnly()) {
            if (StringUtil.INSTANCE.getUserId() != 0) {
                ExecutorObj.INSTANCE.newExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (null != client) {
                                // Reuses the existing client object, so it keeps the URL it was
                                // built with even if lastZhiboId has changed since.
                                client.reconnectBlocking();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

}
