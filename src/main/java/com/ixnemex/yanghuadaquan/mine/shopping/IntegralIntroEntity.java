package com.ixnemex.yanghuadaquan.mine.shopping;

/**
 * One paragraph of the points introduction.
 */
public class IntegralIntroEntity {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
