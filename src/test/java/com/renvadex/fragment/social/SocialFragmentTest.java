package com.renvadex.fragment.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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
        type(chat, chatInput(chat), "Hello Bob");
        tapSend(chat);
        assertTrue(rows(list(chat.getWindow().getDecorView())).contains(me.huanxin + ": Hello Bob"));
        chat.finish();
        backTo(social);
        ListView conversations = list(page(social, MESSAGES));
        assertEquals("Bob\nHello Bob |", rows(conversations));

        // a group joined by its number shows among the groups, and its chat keeps what was sent
        page(social, GROUPS);
        social.findViewById(R.id.iv_add).performClick();
        SearchTribeActivity search = host.waitForScreen(SearchTribeActivity.class);
        type(search, editId(search), "20241");
        tapButton(search, "加入群");
        backTo(social);
        ListView groups = list(page(social, GROUPS));
        assertEquals("群 20241 |", rows(groups));
        tapRow(groups, "20241");
        chat = host.waitForScreen(ChattingActivity.class);
        type(chat, chatInput(chat), "Hi all");
        tapSend(chat);
        assertTrue(rows(list(chat.getWindow().getDecorView())).contains(me.huanxin + ": Hi all"));
        chat.finish();
        backTo(social);
        assertEquals("群 20241\nHi all |Bob\nHello Bob |", rows(list(page(social, MESSAGES))));
    }

    private static int editId(android.app.Activity screen) {
        android.view.View edit = find(screen.getWindow().getDecorView(), android.widget.EditText.class);
        if (edit.getId() == android.view.View.NO_ID) {
            edit.setId(android.view.View.generateViewId());
        }
        return edit.getId();
    }

    private static int chatInput(android.app.Activity chat) {
        return editId(chat);
    }

    private static void tapSend(android.app.Activity chat) {
        tapButton(chat, "发送");
    }

    private static void tapButton(android.app.Activity screen, String text) {
        android.view.View button = findText(screen.getWindow().getDecorView(), text);
        button.performClick();
    }

    private static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
