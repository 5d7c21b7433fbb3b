/*
 * Holds one topic read from the server, such as each element of getTopics' reply, with getters
 * only; counts and views arrive as Strings, so numeric use needs parsing.
 */
package com.ixnemex.yanghuadaquan.flower.topic;

/**
 * A flower topic.
 */
public class TopicEntity {

    private String id;
    private String name;
    private String content;
    private String imgurl;
    private String count;
    private String newcount;
    private String views;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCount() {
        return count;
    }

    public String getNewcount() {
        return newcount;
    }

    public String getViews() {
        return views;
    }
}
