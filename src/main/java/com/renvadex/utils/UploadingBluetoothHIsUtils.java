/*
 * Keeps a locally stored history of Bluetooth vehicle commands and uploads it to the server.
 * getBleResult builds a record for the current command with getOrder and appends it to the list
 * saved in SPSettings under "UploadingBluetoothHIsList". It joins the data of the stored records
 * with commas and sends that string when the device has a network. setUpladingBleLsitSuccess reads
 * the server's reply and removes the records the server acknowledged from the same stored list.
 * Unacknowledged records are therefore sent again with the next command.
 */
package com.renvadex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvadex.bean.UploadingBleHIsBean;
import com.renvadex.bean.UploadingBleRecordBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadingBluetoothHIsUtils {
    public static void getBleResult(int command, Context context, OkHttpWrapper.HttpResultCallBack mHttpResultCallBack) {
        String cmdHis = null;
        // Record for this command, stamped with the current time. It is saved before any upload,
        // so it is kept even when no request is sent.
        UploadingBleRecordBean order = getOrder(command);
        //获取本地保存的指令
        List<UploadingBleRecordBean> hIsList = SPSettings.getUploadingBluetoothHIsList("UploadingBluetoothHIsList");
        // Records with no data are skipped, and the first record with data starts cmdHis.
        if (hIsList != null && hIsList.size() > 0) {
            for (int i = 0; i < hIsList.size(); i++) {
                UploadingBleRecordBean recordBean = hIsList.get(i);
                if (recordBean != null && !TextUtils.isEmpty(recordBean.isData())) {
                    if (cmdHis == null) {
                        cmdHis = recordBean.isData() + ",";
                    } else {
                        cmdHis = cmdHis + recordBean.isData() + ",";
                    }
                }
            }
            // Stored entries come first and the new order comes last; for example, stored data "A"
            // and "B" with order data "C" give "A,B,C". If no stored record had data, only the
            // order's data is sent.
            cmdHis = (cmdHis == null ? "" : cmdHis) + order.isData();
            if (order != null) {
                // The order is appended only after the loop has built cmdHis; adding it earlier
                // would put its data into the string twice.
                hIsList.add(order);
            }
            //将本地的最新数据加入到本地保存
            SPSettings.setUploadingBluetoothHIsList("UploadingBluetoothHIsList", hIsList);
        } else {
            if (order != null) {
                cmdHis = order.isData();
            }
            // An empty stored list is reused. A missing list is replaced with a new one so the
            // order can still be saved.
            if (hIsList == null)
                hIsList = new ArrayList<>();
            if (order != null) {
                hIsList.add(order);
            }
            SPSettings.setUploadingBluetoothHIsList("UploadingBluetoothHIsList", hIsList);
        }
        // Without a network nothing is sent and mHttpResultCallBack is not called. The record
        // stays stored for a later upload.
        if (VerifyUtils.isHasNet(context)) {
            HttpApi.getInstance().AddCommandBluetoothHis(mHttpResultCallBack, cmdHis);
        }
    }

    /**
     * Builds one history record: car id and OBD type come from SPAccounts (empty when unset), the
     * time comes from getTime, and the command number selects code and result. Commands 0 to 9
     * give result 3 and 10 to 19 give result 2, with 7 and 8 repeating the lock and unlock codes
     * of 2 and 3. 17 and numbers outside 0 to 19 match no case and leave code and result unset.
     */
    public static UploadingBleRecordBean getOrder(int command) {
        UploadingBleRecordBean recordBean = new UploadingBleRecordBean();
        recordBean.setDid(SPAccounts.getString("carDId",""));
        recordBean.setType(SPAccounts.getString("obdType",""));
        recordBean.setTime(getTime());
        switch (command) {
            case 0:
                recordBean.setCode("OBD-CLOSE-WIN");
                recordBean.setResult(3);
                break;
            case 1:
                recordBean.setCode("OBD-OPEN-WIN");
                recordBean.setResult(3);
                break;
            case 2:
                recordBean.setCode("OBD-LOCK");
                recordBean.setResult(3);
                break;
            case 3:
                recordBean.setCode("OBD-UNLOCK");
                recordBean.setResult(3);
                break;
            case 4:
                recordBean.setCode("OBD-FIND-CAR");
                recordBean.setResult(3);
                break;
            case 5:
                recordBean.setCode("OBD-OPEN-TRUNK");
                recordBean.setResult(3);
                break;
            case 6:
                recordBean.setCode("OBD-START-CAR");
                recordBean.setResult(3);
                break;
            case 7:
                recordBean.setCode("OBD-LOCK");
                recordBean.setResult(3);
                break;
            case 8:
                recordBean.setCode("OBD-UNLOCK");
                recordBean.setResult(3);
                break;
            case 9:
                recordBean.setCode("OBD-STOP-CAR");
                recordBean.setResult(3);
                break;
            case 10:
                recordBean.setCode("OBD-CLOSE-WIN");
                recordBean.setResult(2);
                break;
            case 11:
                recordBean.setCode("OBD-OPEN-WIN");
                recordBean.setResult(2);
                break;
            case 12:
                recordBean.setCode("OBD-LOCK");
                recordBean.setResult(2);
                break;
            case 13:
                recordBean.setCode("OBD-UNLOCK");
                recordBean.setResult(2);
                break;
            case 14:
                recordBean.setCode("OBD-FIND-CAR");
                recordBean.setResult(2);
                break;
            case 15:
                recordBean.setCode("OBD-OPEN-TRUNK");
                recordBean.setResult(2);
                break;
            case 16:
                recordBean.setCode("OBD-START-CAR");
                recordBean.setResult(2);
                break;
            case 18:
                recordBean.setCode("OBD-UNLOCK");
                recordBean.setResult(2);
                break;
            case 19:
                recordBean.setCode("OBD-STOP-CAR");
                recordBean.setResult(2);
                break;
        }
        return recordBean;
    }

    /**
     * Local timestamp with millisecond precision, such as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static String getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);// 当前系统时间
    }

    /**
     * Applies the server's reply to an upload. Only a reply that parses with Gson, has status
     * "success" and has a non-empty obj changes the stored list. Malformed JSON is logged and
     * ignored.
     */
    public static void setUpladingBleLsitSuccess(String result) {
        //解析result,获取服务器返回的信息
        UploadingBleHIsBean isBean = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                isBean = new Gson().fromJson(result, UploadingBleHIsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isBean != null && "success".equals(isBean.getStatus())) {
                String obj = isBean.getObj();
                if (!TextUtils.isEmpty(obj)) {
                    //获取本地保存的指令
                    String[] split = obj.split(",");
                    List<UploadingBleRecordBean> hIsList = SPSettings.getUploadingBluetoothHIsList("UploadingBluetoothHIsList");
                    if (split != null && split.length > 0 && hIsList != null && hIsList.size() > 0) {
                        // When the count of acknowledged entries equals the count of stored
                        // records, the whole list is cleared by saving null, without any matching;
                        // for example, 3 entries against 3 records.
                        if (split.length == hIsList.size()) {
                            SPSettings.setUploadingBluetoothHIsList("UploadingBluetoothHIsList", null);
                        } else {
                            // Otherwise each acknowledged entry removes the first stored record
                            // whose isSuccessData equals it. The break ends the inner loop right
                            // after the removal, so no index is used after the list shrinks, and
                            // each duplicate entry removes one record. Entries with no match
                            // change nothing.
                            for (int i = 0; i < split.length; i++) {
                                if (hIsList != null && hIsList.size() > 0) {
                                    for (int j = 0; j < hIsList.size(); j++) {
                                        UploadingBleRecordBean uploadingBleRecordBean = hIsList.get(j);
                                        if (split[i].equals(uploadingBleRecordBean.isSuccessData())) {
                                            hIsList.remove(j);
                                            break;
                                        }
                                    }
                                }
                            }
                            SPSettings.setUploadingBluetoothHIsList("UploadingBluetoothHIsList", hIsList);
                        }
                    }
                }
            }
        }
    }
}
