package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 车友圈动态的一条评论
 */

public class SocialCommentInfo implements Serializable {

    private String id = "";
    /**
     * Null when the server sends no member; the row then shows no name.
     */
    private MemberInfo member;
    private String commentTime = "";
    /**
     * Text with face markers that FaceUtils turns into images.
     */
    private String commentContent = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MemberInfo getMember() {
        return member;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
