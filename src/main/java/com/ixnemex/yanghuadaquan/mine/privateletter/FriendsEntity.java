/*
 * Friend list grouped in two levels: data holds DataBean groups, each with a group key fpy and its
 * ItemsBean users, who carry their own fpy and a firstFlag.
 */
package com.ixnemex.yanghuadaquan.mine.privateletter;

import java.util.List;

/**
 * Friends grouped by the first letter of their name.
 */
public class FriendsEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String fpy;
        private List<ItemsBean> items;

        public String getFpy() {
            return fpy;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String uid;
            private String username;
            private String avatar;
            private String fpy;
            /**
             * Has no setter, so it stays false unless the object is filled with a value for it.
             */
            private boolean firstFlag;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFpy() {
                return fpy;
            }

            public boolean isFirstFlag() {
                return firstFlag;
            }
        }
    }
}
