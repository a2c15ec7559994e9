/*
 * Base WebSocket client for the standard protocol whose callbacks do nothing. The singleton
 * connection helpers in this package subclass it anonymously and override only the events they
 * handle.
 */
package prilenix.hzy.wukong.websocket;

import java.net.URI;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        // Draft_6455 fixes the handshake and framing to the standard RFC 6455 WebSocket protocol.
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {

    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onClose(int i, String s, boolean b) {

    }

    @Override
    public void onError(Exception e) {
    }

    /**
     * Keeps the library's default SSL setup for wss links.
     */
    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        super.onSetSSLParameters(sslParameters);
    }
}
