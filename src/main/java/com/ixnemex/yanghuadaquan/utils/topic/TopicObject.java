package com.ixnemex.yanghuadaquan.utils.topic;

/**
 * One topic inside a TopicEditText: its id, its rule character ("#") and the text shown
 * ("#name#").
 */
public class TopicObject {

    private String objectId;
    private String objectRule;
    private String objectText;

    public TopicObject() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectRule() {
        return objectRule;
    }

    public void setObjectRule(String objectRule) {
        this.objectRule = objectRule;
    }

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }
}
