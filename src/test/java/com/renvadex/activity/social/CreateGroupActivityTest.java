package com.renvadex.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.fragment.social.SocialTestBase;
import com.renvadex.host.AppHost;
import com.renvadex.stub.server.SocialApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** O6: create a group chat from the address book: avatar, name, description, members. */
public class CreateGroupActivityTest extends SocialTestBase {

    @Test
    public void createsAGroupThatShowsInTheAddressBook() throws Exception {
        Store.Account me = member("13800000641", "Ann");
        Store.Account bob = member("13800000642", "Bob");
        Store.Account cid = member("13800000645", "Cid");
        social().befriend(me, bob);
        social().befriend(me, cid);
        SocialFragment social = openSocial(me);
        View book = page(social, ADDRESS_BOOK);
        assertEquals("0", ((TextView) book.findViewById(R.id.tv_group_count)).getText().toString());

        CreateGroupActivity create = openCreate(book);
        pickAvatar(create);
        type(create, R.id.et_name, "Weekend drivers");
        type(create, R.id.et_remark, "Trips out of town");
        create.findViewById(R.id.tv_rightMenu).performClick();
        GroupChoiceFriendActivity choose = host.waitForScreen(GroupChoiceFriendActivity.class);
        ListView friends = choose.findViewById(R.id.listView);
        host.waitFor(() -> rows(friends).contains("Bob") && rows(friends).contains("Cid"));
        View bobRow = row(friends, "Bob");
        bobRow.findViewById(R.id.checkBox).performClick();
        // the list scrolls (rows go by letter): Bob's row view is used again for Cid's row, and Bob stays ticked
        View cidRow = friends.getAdapter().getView(1, bobRow, friends);
        assertTrue(texts(cidRow).contains("Cid"));
        cidRow.findViewById(R.id.checkBox).performClick();
        choose.findViewById(R.id.tv_rightMenu).performClick();
        handBack(create, choose);
        waitToast("创建成功!");
        assertTrue(create.isFinishing());

        SocialApi.Group group = social().groups().get(0);
        assertEquals("Weekend drivers", group.name);
        assertEquals("Trips out of town", group.remark);
        assertTrue("the avatar was uploaded", group.img.length > 0);
        assertEquals("the creator and the friends picked", Arrays.asList(me, bob, cid), group.members);
        backTo(social);
        host.waitFor(() -> "1".equals(((TextView) book.findViewById(R.id.tv_group_count)).getText().toString()));
        assertEquals("Weekend drivers |", rows(list(book)));
    }

    @Test
    public void avatarNameDescriptionAndMembersAreNeededAndNamesAreNotReused() throws Exception {
        Store.Account me = member("13800000643", "Ann");
        social().befriend(me, member("13800000644", "Bob"));
        social().createGroup(me, "Weekend drivers");
        CreateGroupActivity create = openCreate(page(openSocial(me), ADDRESS_BOOK));
        View confirm = create.findViewById(R.id.tv_rightMenu);
        confirm.performClick();
        waitToast("请选择上传头像~");
        pickAvatar(create);
        confirm.performClick();
        waitToast("请填写群名称~");
        type(create, R.id.et_name, "Weekend drivers");
        confirm.performClick();
        waitToast("请填写群描述~");
        type(create, R.id.et_remark, "Again");

        confirm.performClick();
        GroupChoiceFriendActivity choose = host.waitForScreen(GroupChoiceFriendActivity.class);
        ListView friends = choose.findViewById(R.id.listView);
        host.waitFor(() -> rows(friends).contains("Bob"));
        choose.findViewById(R.id.tv_rightMenu).performClick();
        waitToast("请选择群成员");
        row(friends, "Bob").findViewById(R.id.checkBox).performClick();
        choose.findViewById(R.id.tv_rightMenu).performClick();
        handBack(create, choose);
        waitToast("您已创建过同名的群");
        assertEquals(1, social().groups().size());
    }

    private CreateGroupActivity openCreate(View book) throws Exception {
        book.findViewById(R.id.rl_add_group).performClick();
        return host.waitForScreen(CreateGroupActivity.class);
    }

    /** The album gives a picture and the crop app the square the screen asked for. */
    private void pickAvatar(CreateGroupActivity create) throws Exception {
        create.findViewById(R.id.rlt_quzu_head).performClick();
        AppHost.dialog().findViewById(R.id.tv_clue_take).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        ShadowActivity.IntentForResult crop = shadowOf(create).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The picker closed: its result goes back to the screen that asked for it. */
    private void handBack(Activity caller, Activity picker) throws Exception {
        host.follow();
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        host.follow();
    }
}
