/*
 * Builds a UserSig string. Four TLS lines (identifier, app id, current time in seconds, expire)
 * form the content. When the key is non-empty, an HMAC-SHA256 of that content, Base64-encoded,
 * fills the TLS.sig line; otherwise that line stays blank. The whole text is then Base64-encoded
 * again.
 */
package prilenix.hzy.wukong.chatroom.basic

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 本地生成 UserSig；进房用的签名由服务端签发（见 ChatRoomInstance.enterRoom）
 */
object GenerateTestUserSig {

    // 腾讯云应用的 SDKAppID
    private const val SDKAPPID = 0

    // 签名有效期（秒）
    private const val EXPIRETIME = 604800

    // 签名密钥，本应用未配置，此时签名为空
    private const val SECRETKEY = ""

    fun genTestUserSig(userId: String): String {
        // Converts milliseconds to whole seconds by integer division, e.g. 12,345 ms becomes 12.
        val time = System.currentTimeMillis() / 1000
        val content = "TLS.identifier:$userId\nTLS.sdkappid:$SDKAPPID\nTLS.time:$time\nTLS.expire:$EXPIRETIME\n"
        var sig = ""
        if (SECRETKEY.isNotEmpty()) {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(SECRETKEY.toByteArray(), "HmacSHA256"))
            sig = Base64.encodeToString(mac.doFinal(content.toByteArray()), Base64.NO_WRAP)
        }
        // NO_WRAP keeps the outer Base64 on a single line, with no inserted line breaks.
        return Base64.encodeToString((content + "TLS.sig:" + sig).toByteArray(), Base64.NO_WRAP)
    }
}
