/*
 * Robolectric test checking which row view type ChatRecyclerAdapterCustom picks for a message,
 * from its sender, msgType and content. The current user is 7, so sender 7 messages are the user's
 * own and sender 8 messages come from someone else. Sender -999 is also covered. For example, text
 * from 7 expects 3 and from 8 expects 2. Unparsable JSON from 7 expects 3, and an empty voice
 * message from 8 expects 2, the same types as plain text.
 */
package hzy.app.chatlibrary.chat

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.util.setUserId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatRecyclerAdapterCustomTest {

    private fun message(from: Int, msgType: Int, content: String?) = ChatInfoBean().apply {
        sendUserId = from
        this.msgType = msgType
        this.content = content
    }

    @Test
    fun messageKindsPickTheirRowLayouts() {
        // Own-versus-other expectations below depend on this id being 7.
        App.instance().setUserId(7)
        // Insertion order is kept, so key i lines up with expected type i when both are turned
        // into lists.
        val kinds = linkedMapOf(
            message(-999, 2, "系统提示") to 1,
            message(7, 1, "hi") to 3, message(8, 1, "hi") to 2,
            message(7, 2, "http://img/1.jpg") to 5, message(8, 2, "http://img/1.jpg") to 4,
            message(7, 4, "{\"content\":\"http://a.m4a\",\"seconds\":3}") to 7, message(8, 4, "v") to 6,
            message(7, 3, "{\"content\":\"http://v.jpg\"}") to 9, message(8, 3, "v") to 8,
            message(7, 5, "{\"addressInfo\":{\"address\":\"a\"},\"giftInfo\":{\"name\":\"g\"}}") to 11,
            message(8, 5, "{\"giftInfo\":{\"name\":\"g\"}}") to 18,
            message(7, 5, "{\"msgType\":2,\"jinengInfo\":{\"skillType\":1}}") to 21,
            message(8, 5, "{\"msgType\":3,\"chatRoomInfo\":{\"chatRoomId\":5}}") to 22,
            message(8, 5, "{\"msgType\":4,\"biaobaiInfo\":{}}") to 24,
            message(8, 5, "{\"msgType\":1}") to 1, message(8, 6, "call") to 1,
            message(7, 5, "not json") to 3,
            message(8, 4, "") to 2
        )
        val adapter = ChatRecyclerAdapterCustom(kinds.keys.toList())
        // Compares all view types in one assertion, so a failure shows the whole sequence.
        assertEquals(kinds.values.toList(), kinds.keys.indices.map { adapter.getItemViewType(it) })
    }
}
