package com.ixnemex.yanghuadaquan.knowledge.findflower;

/**
 * Reply of the plant lookup by name.
 */
public class PlantEntity {

    private String pid;

    public String getPid() {
        return pid;
    }
}
