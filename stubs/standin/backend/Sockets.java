/*
 * Stand-in for the app's own backend (see BackendStandin): the private-letter WebSocket
 * (/privateLetterWebSocket/{userId}) and the chat-room WebSocket (/chatRoomWebSocket/{chatRoomId}/{userId}).
 * Every text frame is answered with an empty envelope (the app's heartbeat wants a frame back);
 * a JSON frame {messageType:"1", ...} is a skill upgrade, answered on the private socket as pushType 22.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class Sockets extends WebSocketServer {
    private final BackendStandin s;
    private final CountDownLatch started = new CountDownLatch(1);

    Sockets(BackendStandin s) throws InterruptedException {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.s = s;
        setReuseAddr(true);
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake hs) {
        String[] p = hs.getResourceDescriptor().replaceAll("[?#].*", "").split("/");
        try {
            if (p.length == 3 && p[1].equals("privateLetterWebSocket")) conn.setAttachment(new int[]{0, Integer.parseInt(p[2])});
            else if (p.length == 4 && p[1].equals("chatRoomWebSocket")) conn.setAttachment(new int[]{Integer.parseInt(p[2]), Integer.parseInt(p[3])});
            else conn.close(1008, "404");
        } catch (NumberFormatException e) {
            conn.close(1008, "404");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        int[] who = conn.getAttachment();
        if (who != null && who[0] == 0 && message.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(message);
            if (e.isJsonObject() && Store.s(e.getAsJsonObject(), "messageType").equals("1")) {
                s.runAs(who[1], "skill/upgradesSkill", e.getAsJsonObject());
                return;
            }
        }
        conn.send(Store.o("status", 200, "msg", "", "data", null).toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    static JsonObject env(JsonObject data) {
        return Store.o("status", 200, "msg", "", "data", data);
    }

    /** Sends a frame on every private-letter socket of a user. */
    void toUser(int userId, JsonObject frame) {
        for (WebSocket c : getConnections()) {
            int[] who = c.getAttachment();
            if (who != null && who[0] == 0 && who[1] == userId && c.isOpen()) c.send(frame.toString());
        }
    }

    /** Sends a frame on every private-letter socket. */
    void toAll(JsonObject frame) {
        for (WebSocket c : getConnections()) {
            int[] who = c.getAttachment();
            if (who != null && who[0] == 0 && c.isOpen()) c.send(frame.toString());
        }
    }

    /** Sends a frame on every socket of a chat room. */
    void toRoom(int chatRoomId, JsonObject frame) {
        for (WebSocket c : getConnections()) {
            int[] who = c.getAttachment();
            if (who != null && who[0] == chatRoomId && c.isOpen()) c.send(frame.toString());
        }
    }
}
