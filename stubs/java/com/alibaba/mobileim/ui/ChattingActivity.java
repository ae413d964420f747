/*
 * Stand-in for the Alibaba OpenIM SDK's chat screen (the SDK cannot be had here), built in code:
 * the messages of one conversation of the in-memory IM stand-in, oldest first, and a box to send a
 * text, which shows in the list at once. Opening a group's chat puts the group among the account's
 * groups. Must be declared in the AndroidManifest.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.YWContact;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;

public class ChattingActivity extends Activity {

    private static final String EXTRA_USER_ID = "ywim_user_id";
    private static final String EXTRA_APP_KEY = "ywim_app_key";
    private static final String EXTRA_TYPE = "ywim_conversation_type";
    private static final String EXTRA_TARGET = "ywim_conversation_target";

    private YWIMKit mKit;
    private YWConversation mConversation;
    private ListPage mPage;
    private EditText mInput;

    /** Opens the account's conversation of that type (YWConversation.TYPE_*) with that target. */
    public static Intent intent(Context context, String userId, String appKey, int type, String target) {
        return new Intent(context, ChattingActivity.class)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_APP_KEY, appKey)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_TARGET, target);
    }

    /**
     * The name a conversation is shown under: the contact's name, "群 " and the group number,
     * "好友申请" for the friend requests, or its id.
     */
    static String titleOf(YWIMKit kit, int type, String target) {
        if (type == YWConversation.TYPE_P2P) {
            YWContact contact = kit.getContactService().getContact(target);
            return contact != null ? contact.getShowName() : target;
        }
        if (type == YWConversation.TYPE_TRIBE) {
            return "群 " + target;
        }
        if (YWContactService.SYSTEM_FRIEND_REQUESTS.equals(target)) {
            return "好友申请";
        }
        return target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mKit = YWAPI.getIMKitInstance(intent.getStringExtra(EXTRA_USER_ID),
                intent.getStringExtra(EXTRA_APP_KEY));
        int type = intent.getIntExtra(EXTRA_TYPE, YWConversation.TYPE_P2P);
        String target = intent.getStringExtra(EXTRA_TARGET);
        if (type == YWConversation.TYPE_TRIBE) {
            mKit.getTribeService().joinTribe(Long.parseLong(target));
        }
        mConversation = mKit.getConversationService().getOrCreateConversation(type, target);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setText(titleOf(mKit, type, target));
        setTitle(title.getText());
        root.addView(title);

        mPage = new ListPage(this, "暂无消息", null);
        root.addView(mPage.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(this);
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        showMessages();
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        mKit.getConversationService().sendText(mConversation, text);
        mInput.setText("");
        showMessages();
    }

    private void showMessages() {
        List<String> rows = new ArrayList<>();
        for (YWMessage message : mConversation.getMessages()) {
            rows.add(message.getAuthorUserId() + ": " + message.getContent());
        }
        mPage.setRows(rows);
        mKit.getConversationService().markReaded(mConversation);
    }
}
