package com.renvadex.fragment.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.crjzk.main.R;
import com.renvadex.stub.server.Store;
import com.taobao.openimui.tribe.SearchTribeActivity;

import org.junit.Test;

/** O1: chat with a friend and in a group, from the home tab's social entry. */
public class SocialFragmentTest extends SocialTestBase {

    @Test
    public void chatsWithAFriendAndInAGroup() throws Exception {
        Store.Account me = member("13800000141", "Ann");
        Store.Account friend = member("13800000142", "Bob");
        // earlier, Bob was added as a friend on this phone (VerifyFriendActivity adds the IM contact)
        YWAPI.getIMKitInstance(me.huanxin, null).getContactService()
                .addContact(friend.huanxin, null, "Bob", "", null);

        SocialFragment social = openSocial(me);
        assertTrue(rows(list(page(social, MESSAGES))).isEmpty());

        // a friend from the contacts: the chat keeps what was sent
        tapRow(list(page(social, CONTACTS)), "Bob");
        ChattingActivity chat = host.waitForScreen(ChattingActivity.class);
        waitShown("暂无消息");
        send(chat, "Hello Bob");
        assertTrue(rows(list(chat.getWindow().getDecorView())).contains(me.huanxin + ": Hello Bob"));
        chat.finish();
        backTo(social);
        ListView conversations = list(page(social, MESSAGES));
        assertEquals("Bob\nHello Bob |", rows(conversations));

        // a group joined by its number shows among the groups, and its chat keeps what was sent
        page(social, GROUPS);
        social.findViewById(R.id.iv_add).performClick();
        SearchTribeActivity search = host.waitForScreen(SearchTribeActivity.class);
        View root = search.getWindow().getDecorView();
        view(root, EditText.class, null).setText("20241");
        view(root, Button.class, "加入群").performClick();
        backTo(social);
        ListView groups = list(page(social, GROUPS));
        assertEquals("群 20241 |", rows(groups));
        tapRow(groups, "20241");
        chat = host.waitForScreen(ChattingActivity.class);
        send(chat, "Hi all");
        assertTrue(rows(list(chat.getWindow().getDecorView())).contains(me.huanxin + ": Hi all"));
        chat.finish();
        backTo(social);
        assertEquals("群 20241\nHi all |Bob\nHello Bob |", rows(list(page(social, MESSAGES))));
    }

    /** The chat screen's box: types the text and taps send. */
    private static void send(ChattingActivity chat, String text) {
        view(chat.getWindow().getDecorView(), EditText.class, null).setText(text);
        ((Button) view(chat.getWindow().getDecorView(), Button.class, "发送")).performClick();
    }

    /** The first view of the type (with the text, when given) in the tree. */
    private static TextView view(View root, Class<? extends TextView> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
