/*
 * Lets the user pick a system contact and returns one phone number for it. getLinkman starts the
 * contact picker for a result, and the caller passes the returned Intent to setData, which queries
 * the picked contact and hands the cursor to getContactPhone. getContactPhone looks up all numbers
 * for that contact id. It prefers the first number of mobile type, else the first that
 * VerifyUtils.isCellPhone accepts, and puts it into a one-entry map keyed by display name.
 */
package com.renvadex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.renvadex.widget.CommonToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LinkmanUtils {

    /**
     * 打开系统联系人选择页面
     */
    public static void getLinkman(Activity activity, int requestCode) {
        // 使用系统提供的action取得联系人信息
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        try {
            // If no activity can handle the pick action, the exception is caught and a toast is
            // shown instead.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            CommonToast.show("打开联系人信息失败");
        }
    }

    /**
     * 返回联系人信息
     */
    public static String setData(Intent data, Context context) {
        Uri contactData = data.getData();
        @SuppressWarnings("deprecation")
        Cursor cursor = context.getContentResolver().query(contactData, null, null, null, null);
        Map<String, String> phoneMap = getContactPhone(cursor, context);
        // getContactPhone may already have closed this cursor, so it is closed here only if still
        // open.
        if (!cursor.isClosed()) {
            cursor.close();
        }

        String linkNumber = null;
        if (phoneMap != null && !phoneMap.isEmpty()) {
            Set<String> keySet = phoneMap.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                // The map holds at most one entry, so its first key is the contact's name; the
                // value may be null when no number qualified, making the result null.
                String phoneName = (String) keySet.toArray()[0];
                linkNumber = phoneMap.get(phoneName);
            }
        }
        return linkNumber;
    }

    /**
     * 获取联系人联系方式
     */
    private static Map<String, String> getContactPhone(Cursor cursor, Context context) {
        Map<String, String> resultMap = new HashMap<>();
        if (cursor != null) {
            // Only the first row of the picked-contact cursor is read for the id and display name.
            cursor.moveToFirst();
            String mobilePhoneNo = null;// 优先取手机类型的号码，没有时取第一个符合手机号格式的号码
            int idFieldIndex = cursor.getColumnIndex(Phone._ID);
            if (idFieldIndex < 0) {
                // Without an _ID column the map becomes null, which setData treats the same as
                // finding no number.
                resultMap = null;
            } else {
                String contactId = cursor.getString(idFieldIndex);
                int idphoneNameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                String phoneName = cursor.getString(idphoneNameIndex);// 联系人姓名
                // 按联系人id查询其全部电话号码
                @SuppressWarnings("deprecation")
                Cursor allPhones = context.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                List<String> allPhoneNumList = new ArrayList<>();
                if (allPhones.moveToFirst()) {
                    int telNoTypeIndex;
                    int telNoType;
                    int telNoIndex;
                    String telNo;
                    while (!allPhones.isAfterLast()) {
                        telNoTypeIndex = allPhones.getColumnIndex(Phone.TYPE);
                        telNoType = allPhones.getInt(telNoTypeIndex);
                        telNoIndex = allPhones.getColumnIndex(Phone.NUMBER);
                        telNo = allPhones.getString(telNoIndex);
                        allPhoneNumList.add(telNo);
                        // The first mobile-type number ends the scan; numbers after it are not
                        // collected.
                        if (Phone.TYPE_MOBILE == telNoType) {// 优先匹配手机号
                            mobilePhoneNo = telNo; // 获得联系人手机号码
                            break;
                        }
                        allPhones.moveToNext();
                    }
                    if (!allPhones.isClosed()) {
                        allPhones.close();
                    }
                    // With no mobile-type number, the first collected number that passes
                    // isCellPhone is used; if none passes, the value stays null.
                    if (mobilePhoneNo == null && !allPhoneNumList.isEmpty()) {
                        for (String tel : allPhoneNumList) {
                            if (VerifyUtils.isCellPhone(tel)) {
                                mobilePhoneNo = tel;
                                break;
                            }
                        }
                    }
                }
                // Repeated after the block because, when moveToFirst finds no rows, the close
                // inside the if is skipped.
                if (!allPhones.isClosed()) {
                    allPhones.close();
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                // Keyed by display name, with the chosen number or null as the value.
                resultMap.put(phoneName, mobilePhoneNo);
            }
        }
        return resultMap;
    }

}
