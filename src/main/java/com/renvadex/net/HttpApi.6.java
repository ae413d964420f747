package com.renvadex.net;
import android.text.TextUtils;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.VerifyUtils;

import okhttp3.CacheControl;
import okhttp3.FormBody;

/**
 * 网络请求
 */
public class HttpApi {

    /**
     * 查询加入俱乐部的状态
     */
    public void InquiryClueStatus(OkHttpWrapper.HttpResultCallBack requestCallBack) {
        String url = "https://service.example/android/selfDrivingapp/clubMember/queryJoinClubStatus.json";
        FormBody.Builder formBody = new FormBody.Builder();
        // Every request starts with the stored session id. If "appSid" is missing, "" is posted
        // and the server receives an empty session.
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // FORCE_NETWORK skips any cached response, so the result always reflects the server. The
        // last argument, 20009, is the request code handed back with the result. Each endpoint
        // uses a distinct code, so a shared callback can switch on it.
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询加入俱乐部状态", requestCallBack, 20009);
    }

    /**
     * 查询俱乐部活动信息
     */
    public void InquiryActivityInformation(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/clubActivity/getClubActivityInfo.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询俱乐部活动信息", requestCallBack, 20012);
    }

    /**
     * 查询参加活动的全部会员
     */
    public void InquiryMemderHead(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/easemobapp/groupMember/appSelectGroupMemberList.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupId", id);
        // Page 1 with pageSize 10000 asks for the whole list in one response. A group with more
        // than 10000 members would be cut off at 10000, since no further page is ever requested.
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询查询参加活动全部会员", requestCallBack, 20013);
    }
    /**
     * 查询群公告及阅读列表
     */
    public void InquiryMemderHeadList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", id);
        // Same single-page pattern as the member list: page 1, size 10000, so the full notice/read
        // list arrives in one response.
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询群公告及阅读列表", requestCallBack, 20036);
    }

    /**
     * 保存群公告阅读记录
     */
    public void SaveMemderHeadTakeNotes(OkHttpWrapper.HttpResultCallBack requestCallBack, String id,String groupNo) {
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/saveGroupNoticeRead.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("noticeId", id);
        formBody.add("groupNo", groupNo);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "保存群公告阅读记录", requestCallBack, 20037);
    }

    /**
     * 查询群公告会员阅读情况
     */
    public void InquirySaveMemderHeadTakeList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id,String groupNo) {
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/getNoticeReadMemberMap.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("noticeId", id);
        formBody.add("groupNo", groupNo);
        // Single page of up to 10000 readers, with the notice identified by both noticeId and
        // groupNo.
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询群公告会员阅读列表", requestCallBack, 20038);
    }


    /**
     * 查询群公告未读数量
     */
    public void InquirySaveMemderQuantity(OkHttpWrapper.HttpResultCallBack requestCallBack,String groupNo) {
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/countNoRead.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", groupNo);
        // The label string differs from the method's doc comment only in text. The request code
        // 20039 is what identifies this call.
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, ".查询群公告未读数量", requestCallBack, 20039);
    }


    /**
     * 查询会员最近参与的活动信息
     */
    public void DirectGoCrowd(OkHttpWrapper.HttpResultCallBack requestCallBack) {
        String url = "https://service.example/android/selfDrivingapp/clubActivity/listByMIdForJoinGroup.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // memberId is read from the stored "userId"; without it, "" is sent.
        formBody.add("memberId",  SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, ".首页直接获取会员最近参与的活动信息", requestCallBack, 20040);
    }


    /**
     * 设置WIFI密码
     */
    public void setWifiPassword(OkHttpWrapper.HttpResultCallBack requestCallBack, String commandCode,String psd) {
        String url = "https://service.example/android/carapp/command/sendCommonCommand.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("deviceId",  SPAccounts.getString("carDId", ""));
        formBody.add("commandCode",  commandCode);
        formBody.add("commandCategory",  SPAccounts.getString("obdType", ""));
        // "args" is left out entirely when psd is null or empty, so the command goes out with no
        // argument rather than an empty one. commandCategory comes from the stored "obdType", and
        // deviceId from "carDId".
        if (!TextUtils.isEmpty(psd)){
            formBody.add("args",  psd);
        }
        // commandOption is always "0" for this call. Only commandCode and the optional password
        // vary per request.
        formBody.add("commandOption",  "0");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "修改WiFi密码", requestCallBack, 20033);
    }

    /**
     * 俱乐部会员查询活动
     */
    public void ClueInquiryActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/activityMember/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // With no activity id, the filter field is omitted and the query is sent with only the
        // session id.
        if (VerifyUtils.isNull(id)) {
        } else {
            formBody.add("clubActivity.id", id);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "俱乐部会员查询活动", requestCallBack, 20017);
    }
    /**
     * 查询评论列表
     */
    public void InquiryCommentOnList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/activityComment/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.id", id);
        // The whole comment list comes in one page of up to 10000 entries. There is no paging
        // beyond the first page.
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询评论列表", requestCallBack, 20014);
    }

    /**
     * 查询群公告列表
     */
    public void InquiryCrowdList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/groupNotice/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", id);
        // The full notice list for the group comes in one page of up to 10000.
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询群公告列表", requestCallBack, 20015);
    }

    /**
     * 删除公告
     */
    public void DeleteCrowd(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/groupNotice/deleteGroupNotice.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "删除公告", requestCallBack, 20016);
    }



    /**
     * 保存和修改群公告
     */
    public void CrowdAnnouncement(OkHttpWrapper.HttpResultCallBack requestCallBack, String id, String title, String content,String groupNo) {
        String url = "https://service.example/android/selfDrivingapp/groupNotice/saveGroupNotice.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", groupNo);
        formBody.add("title", title);
        formBody.add("content", content);
        // An empty id leaves the field out, so the request saves a new notice. A non-empty id
        // sends it, so the server updates that notice instead. This is the only thing that
        // separates save from modify.
        if (VerifyUtils.isNull(id)) {
        } else {
            formBody.add("id", id);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "保存和修改群公告", requestCallBack, 20010);
    }

    /**
     * 用户参加俱乐部活动
     */
    public void JoinActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id, String groupNo, String num, String name, String phone, String sfz) {
        String url = "https://service.example/android/selfDrivingapp/activityMember/addActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.groupNo", groupNo);
        formBody.add("clubActivity.id", id);
        formBody.add("joinNum", num);
        // userName, userPhone and idCard are each sent only when VerifyUtils.isNull reports a
        // value. Omitted fields are absent from the form, not posted as empty strings. groupNo, id
        // and joinNum are always sent.
        if (VerifyUtils.isNull(name)) {
        } else {
            formBody.add("userName", name);
        }
        if (VerifyUtils.isNull(phone)) {
        } else {
            formBody.add("userPhone", phone);
        }
        if (VerifyUtils.isNull(sfz)) {
        } else {
            formBody.add("idCard", sfz);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, " 俱乐部会员参加活动", requestCallBack, 20011);
    }

    /**
     * 俱乐部会员退出活动
     */
    public void WithdrawFromActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String ids) {
        String url = "https://service.example/android/selfDrivingapp/activityMember/delActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // "ids" is passed through unchanged. Whatever list format the caller builds is what the
        // server receives.
        formBody.add("ids", ids);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "  俱乐部会员退出活动", requestCallBack, 20018);
    }

    /**
     * 修改活动对讲机频率
     */
    public void DeleteCrowdMember(OkHttpWrapper.HttpResultCallBack requestCallBack, String ids, String memberName) {
        // The method name aside, this updates an activity's walkie-talkie frequency: "ids" is sent
        // as the activity "id" and memberName as "frequency".
        String url = "https://service.example/android/selfDrivingapp/clubActivity/updClubActivity.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", ids);
        formBody.add("frequency", memberName);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "修改对讲机频率", requestCallBack, 20019);
    }
    /**
     * 位置分享时间
     */
    public void setShareTime(OkHttpWrapper.HttpResultCallBack requestCallBack, String ids, String time) {
        // This posts to the same update endpoint as DeleteCrowdMember. Only the changed field
        // ("stopTime" here, "frequency" there) and the request code differ, so a response is told
        // apart by 20020 versus 20019, not by the URL.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/updClubActivity.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", ids);
        formBody.add("stopTime", time);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "位置共享时间", requestCallBack, 20020);
    }

    /**
     * 删除评论
     */
    public void DeleteCommentOn(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/activityComment/deleteComment.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "删除评论", requestCallBack, 20021);
    }

    /**
     * 删除俱乐部活动
     */
    public void DeleteActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/clubActivity/delClubActivity.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The server field is "ids", although the method takes a single id string.
        formBody.add("ids", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "删除活动", requestCallBack, 20028);
    }
    /**
     * 记录分享活动
     */
    public void ShareActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/clubActivity/addShareCount.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "记录分享活动", requestCallBack, 20029);
    }
    /**
     * 发布评论或回复评论
     */
    public void PublishCommentOn(OkHttpWrapper.HttpResultCallBack requestCallBack, String id, String content, String type, String replyId) {
        String url = "https://service.example/android/selfDrivingapp/activityComment/saveComment.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.id", id);
        formBody.add("type", type);
        formBody.add("content", content);
        // A new top-level comment has no replyId. The field is added only when replying to an
        // existing comment.
        if (VerifyUtils.isNull(replyId)) {
        } else {
            formBody.add("replyId", replyId);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "发布评论", requestCallBack, 20022);
    }

    /**
     * 添加和删除群组管理员
     */
    public void AddAndDeteleMager(OkHttpWrapper.HttpResultCallBack requestCallBack, String admin, String groupId, String addList, String delList) {
        // Unlike most endpoints here, this URL has no ".json" suffix, like the shopapp member
        // endpoints below. Copy the path as it stands when adding similar calls.
        String url = "https://service.example/android/easemobapp/groupMember/appSetAdmin";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("admin", admin);
        formBody.add("groupId", groupId);
        // addList and delList are independent and each is sent only when present. One call can add
        // admins, remove admins, or both. With both absent, only admin and groupId reach the
        // server.
        if (VerifyUtils.isNull(addList)) {
        } else {
            formBody.add("addList", addList);
        }
        if (VerifyUtils.isNull(delList)) {
        } else {
            formBody.add("delList", delList);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "添加或删除群组管理员", requestCallBack, 20023);
    }




    /**
     * 导出参与活动的会员信息
     */
    public void setLeadingOutName(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/clubActivity/exportActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The activity is selected by "clubActivity.id", the same key used by the comment and
        // membership endpoints.
        formBody.add("clubActivity.id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "导出参与活动的会员信息", requestCallBack, 20025);
    }

    /**
     * 查询俱乐部加入会员列表
     */
    public void InquiryClueList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        String url = "https://service.example/android/selfDrivingapp/clubMember/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("club.id", id);
        // The full club member list comes in one page of up to 10000, filtered by "club.id".
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询俱乐部加入会员列表", requestCallBack, 20026);
    }

    /**
     * 修改车编号
     */
    public void ReviseCarNumber(OkHttpWrapper.HttpResultCallBack requestCallBack, String json) {
        String url = "https://service.example/android/selfDrivingapp/activityMember/updActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // "activityMembers" carries a caller-built JSON string as one form field. The form
        // encoding escapes it, and its structure is not checked here.
        formBody.add("activityMembers", json);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "修改车编号", requestCallBack, 20024);
    }

    /**
     * 查询会员安全信息
     */
    public void InquiryMemderSefeInformation(OkHttpWrapper.HttpResultCallBack requestCallBack) {
        String url = "https://service.example/android/shopapp/member/getSecurityInfo";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询会员安全信息", requestCallBack, 20030);
    }


    /**
     * 设置会员安全信息
     */
    public void SetMemderSefeInformation(OkHttpWrapper.HttpResultCallBack requestCallBack, String serialNo, String securityPwd) {
        String url = "https://service.example/android/shopapp/member/setSecurityInfo";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", SPAccounts.getString("userId", ""));
        // The account comes from SPSettings, while the session id and userId come from SPAccounts.
        // Moving either key to the other store would silently send "".
        formBody.add("account",  SPSettings.getString("accounts", ""));
        // serialNo and securityPwd are each posted only when non-empty. Passing an empty value
        // omits that field instead of sending "", so only what the caller supplied is sent.
        if (TextUtils.isEmpty(serialNo)) {
        } else {
            formBody.add("serialNo", serialNo);
        }
        if (TextUtils.isEmpty(securityPwd)) {
        } else {
            formBody.add("securityPwd", securityPwd);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "设置会员安全信息", requestCallBack, 20031);
    }

    /**
     * 设置会员安全信息（仅序列号）
     */
    public void ReSetMemderSefeInformation(OkHttpWrapper.HttpResultCallBack requestCallBack, String serialNo) {
        // Same endpoint and base fields as SetMemderSefeInformation, but it never sends
        // "securityPwd". It uses its own request code, 20059 rather than 20031, so the callback
        // can tell a serial-number-only reset from a full update.
        String url = "https://service.example/android/shopapp/member/setSecurityInfo";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", SPAccounts.getString("userId", ""));
        formBody.add("account",  SPSettings.getString("accounts", ""));
        if (TextUtils.isEmpty(serialNo)) {
        } else {
            formBody.add("serialNo", serialNo);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "设置会员安全信息", requestCallBack, 20059);
    }




    /**
     * 检查会员安全密码
     */
    public void CheckUpSefePassword(OkHttpWrapper.HttpResultCallBack requestCallBack, String securityPwd) {
        String url = "https://service.example/android/shopapp/member/checkSecurityPwd";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", SPAccounts.getString("userId", ""));
        formBody.add("account",  SPSettings.getString("accounts", ""));
        // securityPwd is always sent here, even when empty, unlike SetMemderSefeInformation, which
        // drops empty values.
        formBody.add("securityPwd", securityPwd);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "检查会员安全密码", requestCallBack, 20032);
    }

}
