package com.renvadex.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import com.crjzk.main.R;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** M7: emergency contacts, typed or taken from the phone's contacts, kept on the server. */
public class EmergencyContactActivityTest extends MeTabBase {

    /** The phone's contacts: Han Meimei (id 7) with a home number and a mobile one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.TYPE, Phone.NUMBER});
                if (args != null && "7".equals(args[0])) {
                    phones.addRow(new Object[]{7, Phone.TYPE_HOME, "010 6512 3456"});
                    phones.addRow(new Object[]{7, Phone.TYPE_MOBILE, "139 0000 0002"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME});
            contact.addRow(new Object[]{7, "Han Meimei"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private EmergencyContactActivity openContacts() throws Exception {
        tapMeTab(R.id.rl_remind_setting, RemindSettingActivity.class);
        EmergencyContactActivity screen = tap(R.id.rl_contact_help, EmergencyContactActivity.class);
        assertTrue(host.waitFor(() -> !requests("/android/carapp/contact/queryContact.json").isEmpty()));
        return screen;
    }

    /** Taps the slot's number and types into the dialog that opens. */
    private Dialog typeNumber(int slot, String phone) {
        tap(slot);
        Dialog input = AppHost.dialog();
        ((EditText) input.findViewById(R.id.et_phone)).setText(phone);
        input.findViewById(R.id.submit_phone).performClick();
        host.follow();
        return input;
    }

    @Test
    public void contactsComeFromATypedNumberAndThePhonesContacts() throws Exception {
        openMeTab();
        EmergencyContactActivity screen = openContacts();
        typeNumber(R.id.tv_num1, "13900000001");
        assertTrue(host.waitFor(() -> "13900000001".equals(text(R.id.tv_num1))));

        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        screen.findViewById(R.id.iv_contact2).performClick();
        Intent pick = startedForResult(screen, Intent.ACTION_PICK);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertTrue(host.waitFor(() -> "13900000002".equals(text(R.id.tv_num2))));
        assertEquals(Arrays.asList("13900000001", "13900000002"), me().contacts(account));

        back(RemindSettingActivity.class);
        tap(R.id.rl_contact_help, EmergencyContactActivity.class);
        assertTrue(host.waitFor(() -> "13900000002".equals(text(R.id.tv_num2))));
        assertEquals("13900000001", text(R.id.tv_num1));
    }

    @Test
    public void malformedNumberIsRefusedAThirdReplacesAndClearingEmpties() throws Exception {
        openMeTab();
        openContacts();
        tap(R.id.rl_delete_linkman);
        assertTrue(dialogTexts().contains(str(R.string.tips_add_emergency_contact)));
        Dialog input = typeNumber(R.id.tv_num1, "1390000");
        assertTrue(dialogTexts().contains("请输入正确的手机号码"));
        input.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(requests("/android/carapp/contact/alarmContactSet.json").isEmpty());

        typeNumber(R.id.tv_num1, "13900000001");
        assertTrue(host.waitFor(() -> "13900000001".equals(text(R.id.tv_num1))));
        typeNumber(R.id.tv_num2, "13900000002");
        assertTrue(host.waitFor(() -> "13900000002".equals(text(R.id.tv_num2))));
        // two slots: a further number takes the place of the one in its slot
        typeNumber(R.id.tv_num2, "13900000003");
        assertTrue(host.waitFor(() -> "13900000003".equals(text(R.id.tv_num2))));
        assertEquals(Arrays.asList("13900000001", "13900000003"), me().contacts(account));

        tap(R.id.rl_delete_linkman);
        tapDialog(str(R.string.clean));
        assertTrue(host.waitFor(() -> me().contacts(account).isEmpty()));
        assertTrue(host.waitFor(() -> text(R.id.tv_num1).isEmpty() && text(R.id.tv_num2).isEmpty()));
    }
}
