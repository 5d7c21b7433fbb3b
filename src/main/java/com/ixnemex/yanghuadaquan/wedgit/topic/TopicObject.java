package com.ixnemex.yanghuadaquan.wedgit.topic;

/**
 * One topic placed in a {@link TopicEditText}: its text as shown ("#name#"), the mark that
 * delimits it ("#") and its id. Saved as JSON with the draft post.
 */
public class TopicObject {

    private String objectRule;
    private String objectText;
    private String objectId;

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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
