package com.renvadex.activity.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.stub.server.MeApi;
import com.renvadex.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/** M2: the profile and the avatar. */
public class PersonalInfoActivityTest extends MeTabBase {

    /** The phone's photo album: one picture, whose file the album's row names. */
    public static class Album extends ContentProvider {
        public static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{1, photo.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /** The media scanner, asked when a camera is to write a file: the file keeps its address. */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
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

    /** The address of the picture the profile screen's avatar view was last given (Glide's request of the view). */
    private static String avatarShown(PersonalInfoActivity info) {
        Object request = ((ImageView) info.findViewById(R.id.iv_header)).getTag();
        Object model = request == null ? null : ReflectionHelpers.getField(request, "model");
        return String.valueOf(model);
    }

    @Test
    public void profileAndAvatarAreSavedAndShowAgain() throws Exception {
        openMeTab();
        PersonalInfoActivity info = tapMeTab(R.id.ll_userInfo, PersonalInfoActivity.class);
        assertTrue(host.waitFor(() -> PHONE.equals(text(R.id.et_nickName))));
        type(R.id.et_name, "Li Lei");
        type(R.id.et_nickName, "Lei");
        type(R.id.et_qq, "12345");
        tap(R.id.ll_sex);
        tapDialog(str(R.string.man));
        tap(R.id.bt_save);
        assertTrue(waitForDialog(str(R.string.tips_modified_success)));
        assertEquals("Lei", account.nickName);
        assertEquals(1, account.sex);

        // the album gives a picture, the crop app writes the square the app asked for
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Album.photo = photo;
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        tap(R.id.rl_header);
        tapDialog(str(R.string.album));
        Intent pick = startedForResult(info, Intent.ACTION_PICK);
        assertEquals("image/*", pick.getType());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Intent crop = startedForResult(info, "com.android.camera.action.CROP");
        byte[] square = {9, 8, 7, 6};
        try (OutputStream o = new FileOutputStream(FileUtils.PATH_OUT_TEMP_IMAGE)) {
            o.write(square);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(host.waitFor(() -> me().header(account) != null && avatarShown(info).endsWith("/" + account.imgPath)));
        assertArrayEquals(square, me().header(account));

        // back on the me tab, and in the profile opened again
        back(MainActivity.class);
        assertTrue(host.waitFor(() -> "Lei".equals(((TextView) meTab().getView().findViewById(R.id.tv_nickName)).getText().toString())));
        ImageView header = meTab().getView().findViewById(R.id.iv_header);
        assertTrue(String.valueOf(header.getTag()).endsWith("/" + account.imgPath));
        PersonalInfoActivity again = tapMeTab(R.id.ll_userInfo, PersonalInfoActivity.class);
        assertTrue(host.waitFor(() -> "Li Lei".equals(text(R.id.et_name))));
        assertTrue(avatarShown(again).endsWith("/" + account.imgPath));
        assertEquals(str(R.string.man), text(R.id.tv_sex));
    }

    @Test
    public void emptyNameAndMalformedPhoneAreRefused() throws Exception {
        openMeTab();
        tapMeTab(R.id.ll_userInfo, PersonalInfoActivity.class);
        assertTrue(host.waitFor(() -> PHONE.equals(text(R.id.et_cellPhone))));
        type(R.id.et_name, "");
        tap(R.id.bt_save);
        assertTrue(dialogTexts().contains(str(R.string.tips_input_name)));
        type(R.id.et_name, "Li Lei");
        type(R.id.et_qq, "12345");
        type(R.id.et_cellPhone, "1380000");
        tap(R.id.bt_save);
        assertTrue(dialogTexts().contains(str(R.string.tips_input_phone_format)));
        assertTrue(requests("/android/sysapp/member/updMember.json").isEmpty());
    }
}
