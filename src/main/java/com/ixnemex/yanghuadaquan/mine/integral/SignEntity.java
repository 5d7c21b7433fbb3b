/*
 * The sign-in reply wraps its payload in a nested DataBean, so callers read getData() first and
 * get null there when no data was filled.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

/**
 * Reply of the daily sign-in.
 */
public class SignEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Progress current and total, a name and a message, all kept as strings.
     */
    public static class DataBean {

        private String current;
        private String total;
        private String name;
        private String message;

        public String getCurrent() {
            return current;
        }

        public String getTotal() {
            return total;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }
    }
}
