package com.renvadex.net;

import com.renvadex.bean.FoundNewBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.VerifyUtils;

import java.io.File;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds and sends requests for delivery addresses, devices, third-party login, WeChat login and club
 * (activity and member) features.
 */
public class HttpApi {

    /**
     * 删除地址
     */
    public void delDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String ids) {
        String URL = "https://app.carservice.example/android/shopapp/address/delete.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("mId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("ids", ids);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "删除收货地址", httpResultCallBack, 10060);
    }

    /**
     * 编辑收货地址
     */
    public void editDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String name, String phone, String province, String city, String region, String address, int isdef, String id) {
        String URL = "https://app.carservice.example/android/shopapp/address/update.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("mId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("name", name);
        formBodyBuilder.add("phone", phone);
        formBodyBuilder.add("province", province);
        formBodyBuilder.add("city", city);
        formBodyBuilder.add("region", region);
        formBodyBuilder.add("address", address);
        formBodyBuilder.add("isDef", isdef + "");
        formBodyBuilder.add("id", id);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "编辑收货地址", httpResultCallBack, 10061);
    }

    /**
     * 设置默认
     */
    public void setdefaultDeliveryDddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        String URL = "https://app.carservice.example/android/shopapp/address/updateIsdef.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("mId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("id", id);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "设置默认收货地址", httpResultCallBack, 10062);
    }

    /**
     * 设备升级
     */
    public void upgradeDevice(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String deviceId, String categoryId, String versionNo) {
        String URL = "https://app.carservice.example/android/carapp/command/appUpgrade";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("deviceId", deviceId);
        formBodyBuilder.add("categoryId", categoryId);
        formBodyBuilder.add("versionNo", versionNo);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "升级设备", httpResultCallBack, 10063);
    }

    /**
     * 设置里程
     */
    public void setMileage(OkHttpWrapper.HttpResultCallBack httpResultCallBack, int milaeage) {
        String URL = "https://app.carservice.example/android/carapp/activity/setMileage.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("deviceId", SPAccounts.getString("carDId", ""));
        formBodyBuilder.add("mile", milaeage + "");
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "设置里程", httpResultCallBack, 10064);
    }


    /**
     * 校验第三方登录
     */
    public void checkThirdLogin(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String openId, String third_type, String deviceID) {
        String URL = "https://app.carservice.example/android/sysapp/appRegister/queryMemberByThird.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        if (openId != null) {
            formBodyBuilder.add("thirdpartyId", openId);
        }
        if (third_type != null) {
            formBodyBuilder.add("thirdpartyType", third_type);
        }
        if (deviceID != null) {
            formBodyBuilder.add("deviceID", deviceID);
        }
        formBodyBuilder.add("orgId", "crj");
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "查询第三方登录", httpResultCallBack, 10071);
    }

    /**
     * 绑定第三方登录
     */
    public void bindThirdLogin(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String openId, String third_type, String account, String password, String deviceID) {
        String URL = "https://app.carservice.example/android/sysapp/appRegister/bindingThird.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("thirdpartyId", openId);
        formBodyBuilder.add("thirdpartyType", third_type);
        formBodyBuilder.add("account", account);
        formBodyBuilder.add("password", password);
        formBodyBuilder.add("deviceID", deviceID);
        formBodyBuilder.add("orgId", "crj");
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "绑定第三方登录", httpResultCallBack, 10072);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String openId, String acc) {
        String URL = "https://app.carservice.example/android/sysapp/applogin/memberThird.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("thirdpartyId", openId);
        formBodyBuilder.add("account", acc);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "第三方登录", httpResultCallBack, 10073);
    }

    /**
     * 获取微信登录成功后第三方登录结果
     */
    public void getWxLoginResult(OkHttpWrapper.HttpResultCallBack httpResultCallBack, final String code, final String appId, final String appsecret) {
        String URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + appsecret + "&code=" + code + "&grant_type=authorization_code";
        OkHttpWrapper.get(URL, CacheControl.FORCE_NETWORK, " 获取微信第三方登录结果", httpResultCallBack, 10074);
    }

    /**
     * 获取微信用户信息
     */
    public void getWxUserInfo(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String access_token, String openid) {
        String URL = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        OkHttpWrapper.get(URL, CacheControl.FORCE_NETWORK, " 获取微信用户信息", httpResultCallBack, 10075);
    }

    /**
     * 根据账号查是否绑定第三方
     *
     * @param userName
     */
    public void queryBindThridByMember(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String userName) {
        String URL = "https://app.carservice.example/android/sysapp/appRegister/queryBindThridByMember.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("account", userName);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "根据帐号查询是否绑定第三方", httpResultCallBack, 10076);
    }

    /**
     * 修改头像
     */
    public void UpliadMap(OkHttpWrapper.HttpResultCallBack httpResultCallBack, File file) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/uploadClubImg.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        requestBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "修改头像", httpResultCallBack, 20001);
    }


    /**
     * 俱乐部活动图片上传
     */
    public void ClueActivityMap(OkHttpWrapper.HttpResultCallBack httpResultCallBack, File[] file) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/uploadClubActivityImg.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        for (int i = 0; i < file.length; i++) {
            requestBodyBuilder.addFormDataPart("file", file[i].getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file[i]));
        }
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "俱乐部活动图片上传", httpResultCallBack, 20006);
    }

    /**
     * 获取俱乐部信息
     */
    public void getClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/queryClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "获取俱乐部信息", httpResultCallBack, 20002);
    }


    /**
     * 俱乐部上传认证
     */
    public void CertificationBody(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String name, String headPortrait, String introduction, String telephone
            , String type, String enterpriseName, String enterpriseCode, String legalPerson, String photo) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/saveClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("name", name);
        formBodyBuilder.add("headPortrait", headPortrait);
        formBodyBuilder.add("introduction", introduction);
        formBodyBuilder.add("telephone", telephone);
        formBodyBuilder.add("memberId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("type", type);
        formBodyBuilder.add("enterpriseName", enterpriseName);
        formBodyBuilder.add("enterpriseCode", enterpriseCode);
        formBodyBuilder.add("legalPerson", legalPerson);
        formBodyBuilder.add("photo", photo);
        if (!VerifyUtils.isNull(id)) {//有就传，没有就不传
            formBodyBuilder.add("id", id);
        }
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "俱乐部上传认证", httpResultCallBack, 20003);
    }


    /**
     * 俱乐部上传认证
     */
    public void CertificationBody2(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String name, String headPortrait, String introduction, String telephone) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/saveClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("name", name);
        formBodyBuilder.add("headPortrait", headPortrait);
        formBodyBuilder.add("introduction", introduction);
        formBodyBuilder.add("telephone", telephone);
        formBodyBuilder.add("memberId", SPAccounts.getString("userId", ""));
        if (!VerifyUtils.isNull(id)) {//有就传，没有就不传
            formBodyBuilder.add("id", id);
        }
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "俱乐部上传认证", httpResultCallBack, 20010);
    }


    /**
     * 查询俱乐部活动
     */
    public void InquiryClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String counterpartID, int type) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/appListPage.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (type == 1 || type == 2 || type == 3) {
            formBodyBuilder.add("status", type + "");
        }
        if (!VerifyUtils.isNull(id)) {
            formBodyBuilder.add("club.id", id);
        }//俱乐部id 如果有就传，没有就不传
        if (!VerifyUtils.isNull(counterpartID)) {
            formBodyBuilder.add("activityMemberId", counterpartID);
        }//活动会员id 如果有就传，没有就不传
        formBodyBuilder.add("page", "1");
        formBodyBuilder.add("pageSize", 10000 + "");
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "查询俱乐部活动", httpResultCallBack, 20004);
    }

    /**
     * 查找用户的俱乐部
     */

    public void SeekUserClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/queryClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "查找用户的俱乐部", httpResultCallBack, 20005);
    }


    /**
     * 加入俱乐部
     */

    public void AddClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String clubsid) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubMember/joinClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("id", clubsid);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "加入俱乐部", httpResultCallBack, 20007);
    }


    /**
     * 添加俱乐部活动
     */

    public void AddClueActivity(OkHttpWrapper.HttpResultCallBack httpResultCallBack, FoundNewBean foundB) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/addClubActivity.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        if (foundB != null) {
            if (!VerifyUtils.isNull(foundB.getClub_id())) {
                requestBodyBuilder.addFormDataPart("club.id", foundB.getClub_id());
            }
            if (!VerifyUtils.isNull(foundB.getClub_name())) {
                requestBodyBuilder.addFormDataPart("club.name", foundB.getClub_name());
            }
            if (!VerifyUtils.isNull(foundB.getTelephone())) {
                requestBodyBuilder.addFormDataPart("telephone", foundB.getTelephone());
            }
            if (!VerifyUtils.isNull(foundB.getEndTime())) {
                requestBodyBuilder.addFormDataPart("endTime", foundB.getEndTime());
            }
            if (!VerifyUtils.isNull(foundB.getStartTime())) {
                requestBodyBuilder.addFormDataPart("startTime", foundB.getStartTime());
            }
            if (!VerifyUtils.isNull(foundB.getTitle())) {
                requestBodyBuilder.addFormDataPart("title", foundB.getTitle());
            }
            if (!VerifyUtils.isNull(foundB.getIdCard())) {
                requestBodyBuilder.addFormDataPart("idCard", foundB.getIdCard());
            }
            if (!VerifyUtils.isNull(foundB.getImage())) {
                requestBodyBuilder.addFormDataPart("image", foundB.getImage());
            }
            if (!VerifyUtils.isNull(foundB.getDetail())) {
                requestBodyBuilder.addFormDataPart("detail", foundB.getDetail());
            }
            if (!VerifyUtils.isNull(foundB.getCutoffTime())) {
                requestBodyBuilder.addFormDataPart("cutoffTime", foundB.getCutoffTime());
            }
            if (!VerifyUtils.isNull(foundB.getRemark())) {
                requestBodyBuilder.addFormDataPart("remark", foundB.getRemark());
            }
            if (!VerifyUtils.isNull(foundB.getFrequency())) {
                requestBodyBuilder.addFormDataPart("frequency", foundB.getFrequency());
            }
            if (!VerifyUtils.isNull(foundB.getCost())) {
                requestBodyBuilder.addFormDataPart("cost", foundB.getCost());
            }
            if (foundB.getImageFile() != null) {
                requestBodyBuilder.addFormDataPart("imageFile", foundB.getImageFile().getName(), RequestBody.create(MediaType.parse("multipart/form-data"), foundB.getImageFile()));
            }

            if (!VerifyUtils.isNull(foundB.getGather_address())) {
                requestBodyBuilder.addFormDataPart("gather.address", foundB.getGather_address());
            }
            if (!VerifyUtils.isNull(foundB.getGather_latitude())) {
                requestBodyBuilder.addFormDataPart("gather.latitude", foundB.getGather_latitude());
            }
            if (!VerifyUtils.isNull(foundB.getGather_longitude())) {
                requestBodyBuilder.addFormDataPart("gather.longitude", foundB.getGather_longitude());
            }

            List<FoundNewBean.ApproachList> mList = foundB.getmList();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    FoundNewBean.ApproachList approachList = mList.get(i);
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].sequence", i + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].longitude", approachList.getLongitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].latitude", approachList.getLatitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].address", approachList.getAddress());
                }
            }
        }
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "新增俱乐部活动", httpResultCallBack, 20008);
    }

    /**
     * 修改俱乐部活动
     */

    public void ReviseClueActivity(OkHttpWrapper.HttpResultCallBack httpResultCallBack, FoundNewBean foundB) {
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/updClubActivity.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        if (foundB != null) {
            if (!VerifyUtils.isNull(foundB.getId())) {
                requestBodyBuilder.addFormDataPart("id", foundB.getId());
            }
            if (!VerifyUtils.isNull(foundB.getTelephone())) {
                requestBodyBuilder.addFormDataPart("telephone", foundB.getTelephone());
            }
            if (!VerifyUtils.isNull(foundB.getEndTime())) {
                requestBodyBuilder.addFormDataPart("endTime", foundB.getEndTime());
            }
            if (!VerifyUtils.isNull(foundB.getStartTime())) {
                requestBodyBuilder.addFormDataPart("startTime", foundB.getStartTime());
            }
            if (!VerifyUtils.isNull(foundB.getTitle())) {
                requestBodyBuilder.addFormDataPart("title", foundB.getTitle());
            }
            if (!VerifyUtils.isNull(foundB.getIdCard())) {
                requestBodyBuilder.addFormDataPart("idCard", foundB.getIdCard());
            }
            if (!VerifyUtils.isNull(foundB.getImage())) {
                requestBodyBuilder.addFormDataPart("image", foundB.getImage());
            }
            if (!VerifyUtils.isNull(foundB.getDetail())) {
                requestBodyBuilder.addFormDataPart("detail", foundB.getDetail());
            }
            if (!VerifyUtils.isNull(foundB.getCutoffTime())) {
                requestBodyBuilder.addFormDataPart("cutoffTime", foundB.getCutoffTime());
            }
            if (!VerifyUtils.isNull(foundB.getRemark())) {
                requestBodyBuilder.addFormDataPart("remark", foundB.getRemark());
            }
            if (!VerifyUtils.isNull(foundB.getFrequency())) {
                requestBodyBuilder.addFormDataPart("frequency", foundB.getFrequency());
            }
            if (!VerifyUtils.isNull(foundB.getCost())) {
                requestBodyBuilder.addFormDataPart("cost", foundB.getCost());
            }
            if (foundB.getImageFile() != null) {
                requestBodyBuilder.addFormDataPart("imageFile", foundB.getImageFile().getName(), RequestBody.create(MediaType.parse("multipart/form-data"), foundB.getImageFile()));
            }

            if (!VerifyUtils.isNull(foundB.getGather_address())) {
                requestBodyBuilder.addFormDataPart("gather.address", foundB.getGather_address());
            }
            if (!VerifyUtils.isNull(foundB.getGather_latitude())) {
                requestBodyBuilder.addFormDataPart("gather.latitude", foundB.getGather_latitude());
            }
            if (!VerifyUtils.isNull(foundB.getGather_longitude())) {
                requestBodyBuilder.addFormDataPart("gather.longitude", foundB.getGather_longitude());
            }

            List<FoundNewBean.ApproachList> mList = foundB.getmList();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    FoundNewBean.ApproachList approachList = mList.get(i);
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].sequence", i + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].longitude", approachList.getLongitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].latitude", approachList.getLatitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].address", approachList.getAddress());
                }
            }
        }
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "修改俱乐部活动", httpResultCallBack, 20027);
    }

}
