/*
 * Click handler that opens a ChatRoomActivity for the chat room in a JPushBean, choosing the id to
 * pass and a mode code from that room's info.
 */
package prilenix.hzy.wukong.chatroom;

import android.view.View;

import hzy.app.networklibrary.basbean.JPushBean;
import hzy.app.networklibrary.util.AppUtil;

final class ShijieChuansongClickListener implements View.OnClickListener {
    final JPushBean $info$inlined;
    final boolean $isFromNewMsg$inlined;
    final JPushBean $jpushInfo;
    final ChatRoomFragment this$0;

    /**
     * The first bean parameter becomes $jpushInfo, the one read on click; the second goes to
     * $info$inlined.
     */
    ShijieChuansongClickListener(JPushBean jPushBean, ChatRoomFragment chatRoomFragment, boolean z, JPushBean jPushBean2) {
        this.$jpushInfo = jPushBean;
        this.this$0 = chatRoomFragment;
        this.$isFromNewMsg$inlined = z;
        this.$info$inlined = jPushBean2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Taps that AppUtil reports as too fast are ignored before any room info is read.
        if (AppUtil.INSTANCE.isFastClick()) {
            return;
        }
        int familyId = this.$jpushInfo.getChatRoomInfo().getFamilyId();
        int chatRoomId = this.$jpushInfo.getChatRoomInfo().getChatRoomId();
        int chatRoomType = this.$jpushInfo.getChatRoomInfo().getChatRoomType();
        // A nonzero familyId wins and is passed instead of chatRoomId with 103; otherwise type 5
        // gives 101, type 2 gives 104, and any other type gives 102. For example, familyId 0, type
        // 2 and chatRoomId 7 open room 7 with 104.
        if (familyId != 0) {
            ChatRoomActivity.Companion.newInstance(this.this$0.getMContext(), familyId, 103);
        } else if (chatRoomType != 1) {
            if (chatRoomType != 2) {
                if (chatRoomType != 5) {
                    ChatRoomActivity.Companion.newInstance(this.this$0.getMContext(), chatRoomId, 102);
                } else {
                    ChatRoomActivity.Companion.newInstance(this.this$0.getMContext(), chatRoomId, 101);
                }
            } else {
                ChatRoomActivity.Companion.newInstance(this.this$0.getMContext(), chatRoomId, 104);
            }
        } else {
            ChatRoomActivity.Companion.newInstance(this.this$0.getMContext(), chatRoomId, 102);
        }
    }
}
