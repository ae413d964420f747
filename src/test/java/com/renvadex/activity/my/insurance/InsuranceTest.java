package com.renvadex.activity.my.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.crjzk.main.R;
import com.renvadex.activity.my.PersonalInfoActivityTest;
import com.renvadex.activity.my.MyInsuranceActivity;
import com.renvadex.fragment.MeTabBase;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.stub.server.CarsApi;
import com.renvadex.stub.server.InsuranceApi;
import com.renvadex.stub.server.RechargeApi;
import com.renvadex.stub.server.StartApi;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** P5, P6 (a member reading the app in Chinese): theft insurance bought (a package paid, or a code), the policy followed, resubmitted, cancelled. */
public class InsuranceTest extends MeTabBase {

    private static final String DEVICE = "860000000000051";
    private static final String PLATE = "粤B50051";

    private StartApi.Car car;

    private InsuranceApi insurance() {
        return InsuranceApi.of(server.store());
    }

    /** A Chinese-speaking member with a car, the app started, the me tab's insurance row tapped. */
    private MyInsuranceActivity openInsurance() throws Exception {
        member();
        account.lang = 0;
        // the member reads the app in Chinese (the language setting), where the insurance row shows
        LanguageUtil.updateLocale(RuntimeEnvironment.getApplication(), 0);
        CarsApi cars = CarsApi.of(server.store());
        cars.addDevice(DEVICE, "Y-OBD-4G");
        car = cars.addCar(account, PLATE, "10101", DEVICE).bean;
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PersonalInfoActivityTest.Album.photo = photo;
        Robolectric.setupContentProvider(PersonalInfoActivityTest.Album.class, MediaStore.AUTHORITY);
        openMeTab();
        assertTrue(host.waitFor(() -> car.id.equals(SPAccounts.getString("carId", ""))));
        MyInsuranceActivity mine = tapMeTab(R.id.rl_my_insurance, MyInsuranceActivity.class);
        assertNotNull(mine);
        assertTrue(host.waitFor(() -> !requests("/android/insureapp/theft/queryOrderDetail.json").isEmpty()));
        host.idle(300);
        return mine;
    }

    /** Picks a photo for the view through the album (the system's picker) and waits for its upload. */
    private void photo(int viewId) throws Exception {
        int uploads = requests("/android/papersapp/idCardInfo/uploadSave").size()
                + requests("/android/papersapp/drivingPermit/uploadSave").size();
        Activity edit = host.top();
        tap(viewId);
        tapDialog(str(R.string.album));
        Intent pick = startedForResult(edit, Intent.ACTION_PICK);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertTrue(host.waitFor(() -> requests("/android/papersapp/idCardInfo/uploadSave").size()
                + requests("/android/papersapp/drivingPermit/uploadSave").size() > uploads
                && !((com.renvadex.base.BaseActivity) edit).mCommonLoadDialog.isShowing()));
    }

    /** Fills in the name and the three photos, then goes on to the choice of payment. */
    private InsuranceChoosePayWayActivity fillIn(String name) throws Exception {
        tap(R.id.to_buy, EditInsuranceActivity.class);
        type(R.id.real_name, name);
        photo(R.id.iv_id_card1);
        photo(R.id.iv_id_card2);
        photo(R.id.iv_driving_license);
        return tap(R.id.next, InsuranceChoosePayWayActivity.class);
    }

    private void pickFromPopup(int anchorId, int row) {
        tap(anchorId);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_public);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        host.follow();
    }

    @Test
    public void insuranceIsFilledInPaidForAndReviewed() throws Exception {
        openInsurance();
        fillIn("张三");
        InsurancePayActivity pay = tap(R.id.ll_pay_third, InsurancePayActivity.class);
        assertTrue(host.waitFor(() -> "¥600".equals(text(R.id.actual_payment))));
        pickFromPopup(R.id.tv_car_worth, 0);
        pickFromPopup(R.id.tv_year_limit, 1);
        assertEquals("¥2200", text(R.id.actual_payment));
        tap(R.id.pay_right_now);
        assertTrue("Alipay (the stand-in) leaves it unpaid", waitForDialog("支付未完成"));
        InsuranceApi.Policy policy = insurance().policyOf(car.id);
        assertEquals(1, policy.status);
        assertEquals("张三", policy.ownerName);
        assertEquals("2年", policy.validityPeriod);
        assertEquals(2200.0, policy.cost, 0);

        // the payment service's notice; back from the payment the screen sees it paid and closes
        RechargeApi.of(server.store()).paid(policy.orderNo);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        assertTrue(host.waitFor(pay::isFinishing));
        returnTo(MyInsuranceActivity.class);
        assertTrue(waitForText("审核中"));
        assertEquals(2, policy.status);
    }

    @Test
    public void policyByCodeIsFollowedRefusedAndResubmitted() throws Exception {
        String code = insurance().issueCode("t21");
        openInsurance();
        fillIn("李四");
        tap(R.id.ll_activation_code_exchange, ExchangeCodeActivity.class);
        type(R.id.et_exchange_code, code);
        tap(R.id.bt_exchange);
        tapDialog("确定");
        assertTrue(host.waitFor(() -> insurance().policyOf(car.id) != null));
        MyInsuranceActivity mine = returnTo(MyInsuranceActivity.class);
        assertTrue(waitForText("审核中"));
        tap(R.id.tv_order_detail, InsuranceOrderDetailsActivity.class);
        assertTrue(waitForText("券码兑换"));
        assertTrue(waitForText(code));
        back(MyInsuranceActivity.class);

        // the insurer refuses it; the name is corrected and it goes back to review
        InsuranceApi.Policy policy = insurance().policyOf(car.id);
        insurance().review(policy.orderNo, false, "姓名与身份证不符");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        assertTrue(waitForText("审核未通过"));
        assertTrue(waitForText("备注：姓名与身份证不符"));
        EditInsuranceActivity edit = tap(R.id.tv_revise_info, EditInsuranceActivity.class);
        assertEquals("李四", text(R.id.real_name));
        type(R.id.real_name, "李四光");
        tap(R.id.next);
        assertTrue(host.waitFor(edit::isFinishing));
        assertEquals(2, policy.status);
        assertEquals("李四光", policy.ownerName);
        returnTo(MyInsuranceActivity.class);
        assertTrue(waitForText("审核中"));
    }

    @Test
    public void missingNameOrPhotosBadOrUsedCodesAreRefusedAndAnUnpaidPolicyIsCancelled() throws Exception {
        String code = insurance().issueCode("t21");
        openInsurance();
        EditInsuranceActivity edit = tap(R.id.to_buy, EditInsuranceActivity.class);
        type(R.id.real_name, "");
        tap(R.id.next);
        assertTrue(waitForDialog("请输入您的真实姓名"));
        type(R.id.real_name, "王五");
        photo(R.id.iv_id_card1);
        tap(R.id.next);
        assertTrue(waitForDialog("请先完善证件信息"));
        assertTrue(host.top() == edit);
        photo(R.id.iv_id_card2);
        photo(R.id.iv_driving_license);
        InsuranceChoosePayWayActivity choose = tap(R.id.next, InsuranceChoosePayWayActivity.class);
        tap(R.id.ll_activation_code_exchange, ExchangeCodeActivity.class);
        tap(R.id.bt_exchange);
        assertTrue(waitForDialog("请输入兑换码"));
        type(R.id.et_exchange_code, code + "9");
        tap(R.id.bt_exchange);
        tapDialog("确定");
        assertTrue(waitForDialog("兑换码无效或已使用"));

        // the code used on another phone first is refused here
        assertTrue(redeemElsewhere(code));
        type(R.id.et_exchange_code, code);
        tap(R.id.bt_exchange);
        tapDialog("确定");
        assertTrue(waitForDialog("兑换码无效或已使用"));
        assertNull(insurance().policyOf(car.id));

        // paid for, but not paid: the unpaid policy is cancelled from my insurance
        back(InsuranceChoosePayWayActivity.class);
        InsurancePayActivity pay = tap(R.id.ll_pay_third, InsurancePayActivity.class);
        assertTrue(host.waitFor(() -> "¥600".equals(text(R.id.actual_payment))));
        tap(R.id.pay_right_now);
        assertTrue(waitForDialog("支付未完成"));
        pay.finish();
        choose.finish();
        edit.finish();
        returnTo(MyInsuranceActivity.class);
        assertTrue(waitForText("待付款"));
        tap(R.id.tv_cancel_order);
        tapDialog("确定");
        assertTrue(host.waitFor(() -> insurance().policyOf(car.id) == null));
        assertTrue(waitForDialog("订单已取消"));
        assertFalse(RechargeApi.of(server.store()).order(requests("/android/order/orderHandle/payOrder.json").get(0).text("orderNo")).paid);
    }

    @Test
    public void aPolicyPaidMeanwhileIsNotCancelled() throws Exception {
        MyInsuranceActivity mine = openInsurance();
        fillIn("张三");
        tap(R.id.ll_pay_third, InsurancePayActivity.class);
        assertTrue(host.waitFor(() -> "¥600".equals(text(R.id.actual_payment))));
        tap(R.id.pay_right_now);
        assertTrue(waitForDialog("支付未完成"));
        while (host.top() != mine) {
            host.top().finish();
        }
        returnTo(MyInsuranceActivity.class);
        assertTrue(waitForText("待付款"));
        // the payment service's notice comes in before the cancel: the policy is no longer unpaid
        RechargeApi.of(server.store()).paid(insurance().policyOf(car.id).orderNo);
        tap(R.id.tv_cancel_order);
        tapDialog("确定");
        assertTrue(waitForDialog("只能取消待付款的订单"));
        assertFalse("the loading dialog is closed", mine.mCommonLoadDialog.isShowing());
    }

    /** Another member redeems the code from their phone (their car and photos on the server already). */
    private boolean redeemElsewhere(String code) throws Exception {
        Store.Account other = server.store().addAccount("13800000052", "secret1", "crj");
        StartApi.Car theirs = new StartApi.Car();
        theirs.id = "elsewhere-52";
        theirs.carNumber = "粤B50052";
        StartApi.cars(other).add(theirs);
        InsuranceApi.Documents photos = insurance().documents(other);
        photos.idFrontPath = photos.idBackPath = photos.permitPath = "upload/elsewhere.jpg";
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("app_member_sid", server.store().openSession(other))
                .add("carId", theirs.id).add("carNo", theirs.carNumber).add("owner", "赵六").add("code", code).build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/android/insureapp/theft/couponPay").post(form).build()).execute()) {
            return answer.body().string().contains("\"success\"");
        }
    }
}
