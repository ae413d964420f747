package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 一张待上传或待查看的图片，在相册、预览和发帖页之间以 Serializable 列表传递
 */

public class UploadImage implements Serializable {

    /**
     * Local file path (or an "assets://" placeholder); "" for an image only on the server.
     */
    private String imgPath = "";
    /**
     * Full web address of an image already on the server.
     */
    private String webimgPath = "";
    private String remark = "";
    /**
     * State set by the screens: in the album 0 is not picked and 1 picked; on the post page 0 is
     * the "add" placeholder, 1 uploading, 2 and 3 two upload results, 4 marked for delete and 11
     * picked.
     */
    private int status;

    public UploadImage() {
    }

    public UploadImage(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getWebimgPath() {
        return webimgPath;
    }

    public void setWebimgPath(String webimgPath) {
        this.webimgPath = webimgPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
