package com.ixnemex.yanghuadaquan.flower.flowersend;

/**
 * An uploaded picture of a flower post with its size, sent as JSON.
 */
public class FlowerSendImgEntity {

    private String url;
    private int imgWidth;
    private int imgHeight;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
