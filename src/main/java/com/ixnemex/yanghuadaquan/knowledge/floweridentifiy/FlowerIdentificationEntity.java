package com.ixnemex.yanghuadaquan.knowledge.floweridentifiy;

/**
 * One candidate of a flower identification.
 */
public class FlowerIdentificationEntity {

    private String name;
    private String des;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }
}
