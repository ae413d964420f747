package com.renvadex.net;

import android.text.TextUtils;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.LogUtils;

import java.io.File;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 * Request methods for traffic card, payment, friend, group and car-circle features.
 * Each method builds its form data and sends it through OkHttpWrapper.
 */
public class HttpApi {

    /**
     * 流量卡信息
     *
     * @param callBack
     */
    public void RateOfFlowInformation(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {

        String url = "https://app.service.example/android/carapp/card/cardInfo";

        FormBody.Builder builder = new FormBody.Builder();
        // Every request in this class sends the stored session id under "app_member_sid". If
        // "appSid" has never been saved, an empty string is sent instead.
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);

        // FORCE_NETWORK makes OkHttp skip any cached response, so every call reaches the server.
        // The last argument is the tag the callback uses to tell which request a result belongs
        // to.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "流量卡信息", callBack, 20034);
    }

    /**
     * 用户功能权限
     *
     * @param callBack
     * @param deviceId
     */
    public void onFunctionJurisdiction(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {
        // This is the same endpoint and form as InquiryBlockFunction. Only the tag differs
        // (2003419 here, 20035 there), so a shared callback can tell the two results apart. Keep
        // the tags distinct if either one changes.
        String url = "https://app.service.example/android/carapp/cardFunction/appGetCardFunctions";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);

        // Tag 2003419 identifies the permission result in the callback.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "用户功能权限", callBack, 2003419);
    }

    /**
     * 获取流量套餐列表
     *
     * @param callBack
     */
    public void RateOfBigList(OkHttpWrapper.HttpResultCallBack callBack, String memberId) {

        String url = "https://app.service.example/android/carapp/card/appLoadPrepaidCard";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", memberId);

        // The memberId argument is sent under the field name "id".
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取流量套餐包列表", callBack, 20041);
    }

    /**
     * 流量卡充值生成订单号
     *
     * @param callBack
     */
    public void RateOfPayOrder(OkHttpWrapper.HttpResultCallBack callBack, String memberId, String mItemId, String mSimNo, String usedScore) {
        // This form uses dotted field names such as "member.id" and "prepaidCard.id". Keep them
        // exactly as they are when renaming parameters.
        String url = "https://app.service.example/android/carapp/card/appAddCardOrder";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("member.id", memberId);//会员id
        builder.add("prepaidCard.id", mItemId);//预付卡id
        builder.add("simNo", mSimNo);//流量卡simNo
        builder.add("usedScore", usedScore);//抵消积分

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "流量卡充值生成订单号", callBack, 20042);
    }

    /**
     * 流量卡充值生成订单号新的
     *
     * @param callBack
     */
    public void NewRateOfPayOrder(OkHttpWrapper.HttpResultCallBack callBack, String bizType, String totalPrice, String payType, String extra) {

        // The result is told apart from the older RateOfPayOrder (tag 20042) by tag 20142. The
        // form carries the business type, total price, pay type and an extra string, with no
        // member or card ids.
        String url = "https://app.service.example/android/order/orderHandle/saveOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("bizType", bizType);
        builder.add("totalPrice", totalPrice);//总价
        builder.add("payType", payType);//支付形式
        builder.add("extra", extra);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "流量卡充值生成订单号新的", callBack, 20142);
    }

    /**
     * 查询卡功能
     *
     * @param callBack
     * @param deviceId
     */
    public void InquiryBlockFunction(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {

        // This shares its endpoint and form with onFunctionJurisdiction. The tag 20035 is the only
        // thing that separates the two responses in a callback.
        String url = "https://app.service.example/android/carapp/cardFunction/appGetCardFunctions";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查询卡功能", callBack, 20035);
    }

    /**
     * 发起支付
     *
     * @param callBack
     */
    public void Pay(OkHttpWrapper.HttpResultCallBack callBack, String orderNo, String subject, String totalPrice, String payType, String methodType) {
        // Pay and ZfbPay post to the same payOrder endpoint with the same five fields. Their
        // callbacks are told apart only by tag, 20143 here and 20043 in ZfbPay.
        String url = "https://app.service.example/android/order/orderHandle/payOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));

        builder.add("orderNo", orderNo);
        builder.add("subject", subject);
        builder.add("totalPrice", totalPrice);
        builder.add("payType", payType);
        builder.add("methodType", methodType);


        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "发起支付", callBack, 20143);
    }

    /**
     * 发起支付宝支付
     *
     * @param callBack
     */
    public void ZfbPay(OkHttpWrapper.HttpResultCallBack callBack, String orderNo, String subject, String totalPrice, String payType, String methodType, String notifyUrl) {

        // This is the same request as Pay, plus an optional notifyUrl and a different tag (20043).
        String url = "https://app.service.example/android/order/orderHandle/payOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));


        builder.add("orderNo", orderNo);
        builder.add("subject", subject);
        builder.add("totalPrice", totalPrice);
        builder.add("payType", payType);
        builder.add("methodType", methodType);
        // TextUtils.isEmpty is true for both null and "". In either case the notifyUrl field is
        // left out of the form rather than sent empty.
        if (!TextUtils.isEmpty(notifyUrl))
            builder.add("notifyUrl", notifyUrl);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "发起支付宝支付", callBack, 20043);
    }

    /**
     * 发起微信支付
     *
     * @param callBack
     */
    public void WXPay(OkHttpWrapper.HttpResultCallBack callBack, String orderNo, String money, String attach) {
        // The order description and client IP are fixed values in the form. Only the order number,
        // amount and attach string come from the caller.
        String url = "https://app.service.example/android/carapp/cardWechat/unifiedorder";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("orderNo", orderNo);
        builder.add("money", money);
        builder.add("detail", "流量卡充值");
        builder.add("spbillCreateIp", "192.168.0.1");
        builder.add("attach", attach);


        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "发起微信支付", callBack, 20044);
    }


    /**
     * 好友申请或同意
     *
     * @param memberId   申请者id
     * @param friendId   好友id
     * @param statusType 好友申请状态
     * @param privacy
     * @param remark     留言
     * @param tag        请求标记
     * @param callBack
     */
    public void doFriendRequests(String memberId, String friendId, String statusType,
                                 String privacy, String remark, int tag, OkHttpWrapper.HttpResultCallBack callBack) {
        // The tag comes from the caller, so one endpoint can serve both sending and accepting a
        // request. The callback tells them apart by the tag and by statusType.
        String url = "https://app.service.example/android/easemobapp/friendApply/appFriendApply";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("friendId", friendId);
        builder.add("status", statusType);
        builder.add("privacy", privacy);
        builder.add("remark", remark);//申请留言
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "好友申请", callBack, tag);
    }

    /**
     * 删除好友
     *
     * @param memberId
     * @param friendId
     * @param tag
     * @param callBack
     */
    public void deleteFriend(String memberId, String friendId, int tag, OkHttpWrapper.HttpResultCallBack callBack) {
        // The tag comes from the caller, as in doFriendRequests.
        String url = "https://app.service.example/android/easemobapp/friend/appDeleteFriend";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("friendId", friendId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除好友", callBack, tag);
    }

    /**
     * 新的朋友列表
     *
     * @param memberId 申请对象id
     * @param callBack
     */
    public void getNewFriendsList(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/friendApply/appFriendApplyList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "新的朋友", callBack, 30005);
    }

    /**
     * 查找好友
     *
     * @param friendId
     * @param callBack
     */
    public void searchFriend(String friendId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/huanxin/appFindHXAll.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("account", friendId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查找好友", callBack, 30004);
    }

    /**
     * 查找好友，附带当前用户id
     *
     * @param callBack
     * @param friendId
     */
    public void searchFriend1(OkHttpWrapper.HttpResultCallBack callBack, String friendId) {
        // Besides the searched account, this sends the current user's id read from "userId", or ""
        // when none is stored. Its tag 1006777777 keeps its result apart from searchFriend's
        // 30004, even though both log under the same title.
        String url = "https://app.service.example/android/easemobapp/huanxin/appFindIMAll.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // An empty id is sent when "userId" has not been saved.
        builder.add("id", SPAccounts.getString("userId", ""));
        builder.add("account", friendId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查找好友", callBack, 1006777777);
    }

    /**
     * 搜索群组
     *
     * @param memberId 搜索人id
     * @param name     名称
     * @param type     类型
     * @param callBack
     */
    public void searchGroup(String memberId, String name, String type, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/group/appSelectGroup";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The searcher's id goes in "id" rather than "memberId".
        builder.add("id", memberId);
        builder.add("name", name);
        builder.add("type", type);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "搜索群组", callBack, 30010);
    }

    /**
     * 获取我的好友列表
     *
     * @param memberId
     * @param callBack
     */
    public void getMyFriendsList(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/friend/appFriendList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        // Tag 30006 identifies this list, kept apart from the new-friends list's 30005.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "我的好友列表", callBack, 30006);
    }

    /**
     * 创建群组
     *
     * @param imgFile  头像文件
     * @param memberId 创建人id
     * @param name     群组名称
     * @param remark   群组描述
     * @param notice
     * @param type
     * @param callBack
     */
    public void createGroup(File imgFile, String memberId, String name, String remark,
                            String notice, String type, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/group/appCreateGroup";
        // The form is built as a multipart body because it may carry an image file. It is sent
        // with upLoad, which takes no CacheControl argument.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        // The image is optional. With a null file the part is left out and the remaining fields
        // are still sent.
        if (imgFile != null)
            builder.addFormDataPart("imgFile", imgFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
        builder.addFormDataPart("memberId", memberId);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("remark", remark);
        builder.addFormDataPart("notice", notice);
        // The friends field is always sent empty here. No members are added when the group is
        // created.
        builder.addFormDataPart("friends", "");
        builder.addFormDataPart("type", type);
        // session id is masked in the log
        LogUtils.showUrl("创建群组",url + "?app_member_sid=***"
                + "&imgFile=imgFile&memberId=" + memberId + "&name=" + name + "&remark=" + remark
                + "&notice=" + notice + "&friends=&type=" + type
        );
        // Tag 30007 identifies the create-group result in the callback.
        OkHttpWrapper.upLoad(url, builder.build(), "创建群组", callBack, 30007);
    }

    /**
     * 修改群资料
     *
     * @param imgFile
     * @param memberId
     * @param groupId
     * @param name
     * @param remark
     * @param notice
     * @param callBack
     */
    public void editGroupInfo(File imgFile, String memberId, String groupId, String name, String remark,
                              String notice, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/group/appUpdateGroup";
        // The multipart layout is the same as createGroup, but with groupId in place of type and
        // without the friends field.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        // As in createGroup, a null file leaves the avatar part out, so the other fields can be
        // edited without uploading a new image.
        if (imgFile != null)
            builder.addFormDataPart("imgFile", imgFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
        builder.addFormDataPart("memberId", memberId);
        builder.addFormDataPart("groupId", groupId);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("remark", remark);
        builder.addFormDataPart("notice", notice);
        // Tag 30032 identifies the edit-group result.
        OkHttpWrapper.upLoad(url, builder.build(), "修改群资料", callBack, 30032);
    }

    /**
     * 获取群组列表
     *
     * @param memberId 登录id
     * @param callBack
     */
    public void getGroupList(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupMember/appSelectGroupList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查询群组列表", callBack, 30008);
    }

    /**
     * 获取群组成员列表
     *
     * @param groupId  群id
     * @param callBack
     */
    public void getGroupMemberList(String groupId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupMember/appSelectGroupMemberList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("groupId", groupId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查询群组成员列表", callBack, 30009);
    }

    /**
     * 申请加入群组
     *
     * @param groupId
     * @param memberId
     * @param applyStatus 申请状态
     * @param callBack
     */
    public void doApplyGroup(String groupId, String memberId, String applyStatus, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupApply/appGroupFriendApply";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("groupId", groupId);
        builder.add("memberId", memberId);
        builder.add("applyStatus", applyStatus);
        // applyStatus is passed through as given, with no check in this method.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "申请加入群组", callBack, 30011);
    }

    /**
     * 添加群成员
     *
     * @param memberId    登录者id
     * @param groupId     群id
     * @param mMembersIds 被添加成员
     * @param remark      描述
     * @param callBack
     */
    public void addGroupMember(String memberId, String groupId, String mMembersIds,
                               String remark, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupMember/appAddGroupMember";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        // The added members' ids go in the "friends" field as one string, in whatever form the
        // caller joined them.
        builder.add("friends", mMembersIds);
        builder.add("remark", remark);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "添加群成员", callBack, 30012);
    }

    /**
     * 删除群成员
     *
     * @param memberId    登录者id
     * @param groupId     群id
     * @param mMembersIds 被删除成员
     */
    public void removeGroupMember(String memberId, String groupId, String mMembersIds,
                                  OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupMember/appDeleteGroupMember";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        // The removed members' ids use the same "friends" field as addGroupMember.
        builder.add("friends", mMembersIds);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除群成员", callBack, 30013);
    }

    /**
     * 添加或删除群管理员
     *
     * @param memberId
     * @param groupId
     * @param addAdmin
     * @param delAdmin
     * @param callBack
     */
    public void setGroupAdministrator(String memberId, String groupId, String addAdmin,
                                      String delAdmin, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupMember/appSetAdmin";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The caller's memberId is sent under "admin". The add and remove lists are single strings
        // that go into one request, so both changes travel together.
        builder.add("admin", memberId);
        builder.add("groupId", groupId);
        builder.add("addList", addAdmin);
        builder.add("delList", delAdmin);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "添加或删除群管理员", callBack, 30014);
    }

    /**
     * 删除群组
     *
     * @param memberId
     * @param groupId
     * @param callBack
     */
    public void removeGroup(String memberId, String groupId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/group/appDeleteGroup";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        // Tag 30016 is for deleting a group and 30015 for leaving one, so keep them separate.
        builder.add("groupId", groupId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除群组", callBack, 30016);
    }

    /**
     * 退出群组
     *
     * @param memberId
     * @param groupId
     * @param callBack
     */
    public void exitGroup(String memberId, String groupId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/easemobapp/groupMember/appExitGroup";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        // Tag 30015 identifies leaving a group, as opposed to deleting it with 30016.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "退出群组", callBack, 30015);
    }

    /**
     * 获取车友圈列表
     *
     * @param page     当前页面数
     * @param pageSize 每页显示条数
     * @param type     类别，为"4"时附带经纬度
     * @param lat      纬度
     * @param lon      经度
     * @param callBack
     */
    public void getCarFriendList(String page, String pageSize, String type, String lat, String lon, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/socialApp/topic/listPage.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("page", page);
        builder.add("pageSize", pageSize);
        builder.add("type", type);
        // "4".equals(type) is false for a null type, so a null type never adds coordinates. lat
        // and lon are only sent when type is exactly "4"; for other types they are ignored.
        if ("4".equals(type)) {
            builder.add("lat", lat);
            builder.add("lon", lon);
        }
        // Tag 30020 identifies the list result, and page and pageSize are passed through as given.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取车友圈列表", callBack, 30020);
    }

    /**
     * 删除车友圈动态
     *
     * @param id
     * @param callBack
     */
    public void doDelCarFriend(String id, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/socialApp/topic/deleteTopic.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The topic to delete is identified by "id", tagged 30021.
        builder.add("id", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除车友圈动态", callBack, 30021);
    }

    /**
     * 车友圈动态点赞
     *
     * @param id
     * @param callBack
     */
    public void doGoodCarFriend(String id, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/socialApp/topic/topicLike.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The topic id goes in "topicId" here, while doDelCarFriend sends it as "id".
        builder.add("topicId", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "车友圈动态点赞", callBack, 30022);
    }

    /**
     * 删除车友圈评论
     *
     * @param topicId  评论id
     * @param callBack
     */
    public void doCommentDelete(String topicId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/socialApp/topic/deleteTopicComment.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The value passed in as topicId is sent as "topicCommentId".
        builder.add("topicCommentId", topicId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除车友圈评论", callBack, 30024);
    }

    /**
     * 车友圈评论
     *
     * @param id
     * @param commentContent
     * @param callBack
     */
    public void doSocialComment(String id, String commentContent, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.service.example/android/socialApp/topic/topicComment.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The comment text and the target topic id go together in one request, tagged 30023.
        builder.add("commentContent", commentContent);
        builder.add("topicId", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "车友圈评论", callBack, 30023);
    }

}
