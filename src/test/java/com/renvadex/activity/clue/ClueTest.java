package com.renvadex.activity.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.test.platform.app.InstrumentationRegistry;

import com.crjzk.main.R;
import com.renvadex.activity.my.PersonalInfoActivityTest;
import com.renvadex.base.BaseActivity;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.host.AppHost;
import com.renvadex.stub.server.ClueApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** P9: a club certified as an enterprise: avatar, name, phone, description, licence and its photo. */
public class ClueTest extends MeTabBase {

    private static final String UPLOAD = "/android/selfDrivingapp/club/uploadClubImg.json";

    private ClueAttestationActivity openClue() throws Exception {
        member();
        openMeTab();
        ClueAttestationActivity clue = tapMeTab(R.id.tv_clubStatus, ClueAttestationActivity.class);
        assertNotNull(clue);
        assertTrue(host.waitFor(() -> !clue.mCommonLoadDialog.isShowing()));
        return clue;
    }

    /** In the picture dialog the album is chosen; the album gives a picture, the crop app its square. */
    private void pictureFromAlbum(int viewId) throws Exception {
        pictureFrom(viewId, false);
    }

    /** The album's or the camera's picture, which the crop app makes square. */
    private void pictureFrom(int viewId, boolean camera) throws Exception {
        Activity screen = host.top();
        int uploads = requests(UPLOAD).size();
        tap(viewId);
        Uri picture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        if (camera) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Robolectric.setupContentProvider(PersonalInfoActivityTest.Album.class, MediaStore.AUTHORITY);
            AppHost.dialog().findViewById(R.id.tv_take).performClick();
            Intent shot = startedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
            picture = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        } else {
            AppHost.dialog().findViewById(R.id.tv_clue_take).performClick();
            shadowOf(screen).receiveResult(startedForResult(screen, Intent.ACTION_PICK), Activity.RESULT_OK,
                    new Intent().setData(picture));
        }
        Intent crop = startedForResult(screen, "com.android.camera.action.CROP");
        assertEquals(picture, crop.getData());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        assertTrue(host.waitFor(() -> requests(UPLOAD).size() > uploads && !((BaseActivity) screen).mCommonLoadDialog.isShowing()));
    }

    /** Name, phone and description of the club, and its avatar. */
    private void fillInClub(String phone, boolean camera) throws Exception {
        ClueAttestationActivity clue = (ClueAttestationActivity) host.top();
        pictureFrom(R.id.clue_title, camera);
        type(R.id.et_name, "越野之家");
        type(R.id.et_phone, phone);
        DescribeActivity describe = tap(R.id.rl_describe, DescribeActivity.class);
        type(R.id.edt_describe, "周末山地自驾");
        tap(R.id.bt_describe);
        resultTo(clue, describe);
        returnTo(ClueAttestationActivity.class);
        assertEquals("已描述", text(R.id.tv_miaoshu));
    }

    @Test
    public void clubIsCertifiedAsAnEnterprise() throws Exception {
        ClueAttestationActivity clue = openClue();
        fillInClub("13900000009", false);
        tap(R.id.rl_certificate, StatusAttestationActivity.class);
        OrganizationAttestationActivity form = tap(R.id.rl_enterprise, OrganizationAttestationActivity.class);
        type(R.id.et_name, "越野之家文化有限公司");
        type(R.id.et_register, "91440300MA5DEXAM1Q");
        type(R.id.et_deputy, "王一");
        pictureFromAlbum(R.id.img_upload_map);
        tap(R.id.tv_start_attestation);
        assertTrue(host.waitFor(form::isFinishing));
        ClueApi.Application application = ClueApi.of(server.store()).application(account);
        assertEquals(1, application.status);
        assertEquals(2, application.type);
        assertEquals("周末山地自驾", application.introduction);
        assertEquals("13900000009", application.telephone);

        // the platform certifies it; the club's page says so
        ClueApi.of(server.store()).review(account, true);
        host.top().finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(clue);
        host.follow();
        assertTrue(waitForText("企业认证(已认证)"));
    }

    @Test
    public void noAvatarABadPhoneEmptyFieldsOrAMalformedLicenceCodeAreRefused() throws Exception {
        openClue();
        type(R.id.et_name, "越野之家");
        type(R.id.et_phone, "13900000009");
        tap(R.id.rl_certificate);
        assertTrue(waitForDialog("请上传头像"));
        fillInClub("1390000", true);
        tap(R.id.rl_certificate);
        assertTrue(waitForDialog("手机格式不对"));
        type(R.id.et_phone, "13900000009");
        tap(R.id.rl_certificate, StatusAttestationActivity.class);
        OrganizationAttestationActivity form = tap(R.id.rl_enterprise, OrganizationAttestationActivity.class);
        tap(R.id.tv_start_attestation);
        assertTrue(waitForDialog("请输入企业名称"));
        type(R.id.et_name, "越野之家文化有限公司");
        type(R.id.et_register, "9144-ABC");
        type(R.id.et_deputy, "王一");
        pictureFromAlbum(R.id.img_upload_map);
        tap(R.id.tv_start_attestation);
        assertTrue(waitForDialog("工商执照注册码格式不正确"));
        assertTrue(host.top() == form);
        assertNull(ClueApi.of(server.store()).application(account));
    }
}
