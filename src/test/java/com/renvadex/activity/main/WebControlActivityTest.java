package com.renvadex.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.crjzk.main.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.renvadex.activity.accounts.ShareQRCode;
import com.renvadex.base.BaseApplication;
import com.renvadex.fragment.CarTestBase;
import com.renvadex.stub.server.CarControlApi;
import com.renvadex.stub.server.StartApi;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** C6: sharing control of the car: share dialog -> share-time page -> a QR code of the share, and the share records. */
public class WebControlActivityTest extends CarTestBase {

    private static final String SECURITY_INFO = "/android/shopapp/member/getSecurityInfo";
    private static final String SHARE_TIME_PAGE = "https://vehicle-share.example/android/static/shareTime/index.html";

    @Test
    public void shareGoesOutAsAQrCodeAndIsEndedFromItsRecords() throws Exception {
        StartApi.member(account).security.serialNo = IMEI;
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM");
        album.mkdirs();
        openCarTab();
        assertTrue(waitFor(() -> requests(SECURITY_INFO).size() > 0));
        settle();

        main.findViewById(R.id.img_share).performClick();
        host.follow();
        assertTrue(dialogs().contains("Share car control"));
        dialogWith(R.id.ll_qr_code).findViewById(R.id.ll_qr_code).performClick();
        WebControlActivity page = host.waitForScreen(WebControlActivity.class);
        assertNotNull(page);
        pickShareTime(page, ""); // the page's address ends in "=": no time picked
        assertTrue("an empty time is sent and refused", waitForDialog("请选择分享时长"));
        assertEquals("", requests(CarControlApi.SHARE_POSITION).get(0).text("time"));
        assertTrue(host.top() == page);
        pickShareTime(page, "0:2:0:00");

        ShareQRCode qr = host.waitForScreen(ShareQRCode.class);
        assertNotNull("the share comes out as a QR code", qr);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        Uri shared = Uri.parse(decode(code));
        assertEquals(car.dId, shared.getQueryParameter("deviceId"));
        assertTrue("saved to the album", new File(album, "qrcode.png").length() > 0);
        String shareCode = new String(Base64.decode(shared.getQueryParameter("shareId"), Base64.NO_WRAP), StandardCharsets.UTF_8);

        qr.onBackPressed();
        host.follow();
        main.findViewById(R.id.img_share).performClick();
        host.follow();
        Dialog share = dialogWith(R.id.tv_manager);
        share.findViewById(R.id.tv_manager).performClick();
        assertTrue("the share is in the records", waitFor(() -> dialogs().contains("Share records\n1\n" + shareCode)));
        ListView records = share.findViewById(R.id.lv_record);
        records.getChildAt(0).findViewById(R.id.tv_close).performClick();
        assertTrue(waitFor(() -> !dialogs().contains(shareCode)));
        share.findViewById(R.id.tv_manager).performClick();
        assertTrue("no share runs any more", waitForDialog("No records"));
    }

    @Test
    public void onlyTheBoundPhoneSharesAndASecretShareShowsItsPassword() throws Exception {
        StartApi.member(account).security.serialNo = "860000000000999";
        openCarTab();
        assertTrue(waitFor(() -> requests(SECURITY_INFO).size() > 0));
        settle();
        main.findViewById(R.id.img_share).performClick();
        host.follow();
        assertTrue(dialogs().contains("Only the bound phone can share the car. Please use the bound phone."));
        confirm();

        StartApi.member(account).security.serialNo = IMEI;
        int asked = requests(SECURITY_INFO).size();
        main.findViewById(R.id.navigation_control).performClick();
        assertTrue(waitFor(() -> requests(SECURITY_INFO).size() > asked));
        settle();
        main.findViewById(R.id.img_share).performClick();
        host.follow();
        Dialog share = dialogWith(R.id.check_secret);
        share.findViewById(R.id.check_secret).performClick();
        share.findViewById(R.id.ll_wechat).performClick();
        WebControlActivity page = host.waitForScreen(WebControlActivity.class);
        pickShareTime(page, "1:0:0:00");
        assertTrue(waitForDialog("本次分享口令密码为"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String password = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(dialogs().contains("本次分享口令密码为" + password + ",已复制到粘贴板"));
        dialogWith(R.id.bt_hintOk).findViewById(R.id.bt_hintOk).performClick();
        host.follow();
        assertTrue("sent on to WeChat, the page closes", page.isFinishing());

        // to an app user, still secret: sent on to WeChat too, as when the share is not secret
        List<BaseReq> sent = keepWeChatRequests();
        main.findViewById(R.id.img_share).performClick();
        host.follow();
        dialogWith(R.id.ll_app).findViewById(R.id.ll_app).performClick();
        WebControlActivity toApp = host.waitForScreen(WebControlActivity.class);
        pickShareTime(toApp, "1:0:0:00");
        assertTrue(waitFor(() -> dialogs().contains("本次分享口令密码为")));
        dialogWith(R.id.bt_hintOk).findViewById(R.id.bt_hintOk).performClick();
        host.follow();
        WXWebpageObject link = (WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        assertTrue(link.webpageUrl, link.webpageUrl.contains("/carControl/shareCar.html?shareId="));
        assertTrue(toApp.isFinishing());
    }

    /** Puts a WeChat link in the app that keeps each request it sends on. */
    private static List<BaseReq> keepWeChatRequests() {
        final List<BaseReq> sent = new ArrayList<>();
        final IWXAPI wechat = BaseApplication.getIWXAPI();
        ReflectionHelpers.setStaticField(BaseApplication.class, "sIWXAPI", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(wechat, args);
                }));
        return sent;
    }

    /** The share-time page (an H5 page in the WebView) goes to its result address when a time is picked. */
    private void pickShareTime(WebControlActivity page, String time) {
        WebView web = page.findViewById(R.id.wv_content);
        assertEquals("the share-time page is opened", SHARE_TIME_PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHARE_TIME_PAGE + "?controlTime=" + time);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
