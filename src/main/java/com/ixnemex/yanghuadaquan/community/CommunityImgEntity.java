/*
 * Holds the fields of one image or attachment entry as plain bean properties, each read and
 * written only through its own getter and setter, with no checks or derived values. isimage is the
 * only primitive field, so it starts at 0 while every String field starts null.
 */
package com.ixnemex.yanghuadaquan.community;

public class CommunityImgEntity {

    private String thumb;
    private String attachment;
    /**
     * Kept as an int flag rather than a boolean, and nothing in this class limits its values.
     */
    private int isimage;
    private String oss;
    private String message;
    private String des;
    /**
     * The underscore forms of this field and of attachment_ori are kept in the accessor names as
     * well.
     */
    private String attachment_thumb;
    private String attachment_ori;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public int getIsimage() {
        return isimage;
    }

    public void setIsimage(int isimage) {
        this.isimage = isimage;
    }

    public String getOss() {
        return oss;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAttachment_thumb() {
        return attachment_thumb;
    }

    public void setAttachment_thumb(String attachment_thumb) {
        this.attachment_thumb = attachment_thumb;
    }

    public String getAttachment_ori() {
        return attachment_ori;
    }

    public void setAttachment_ori(String attachment_ori) {
        this.attachment_ori = attachment_ori;
    }
}
