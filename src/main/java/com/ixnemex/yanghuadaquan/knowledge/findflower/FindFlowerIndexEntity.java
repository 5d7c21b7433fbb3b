/*
 * Nested holders that mirror the index reply: a flat hot list and a list of groups, each keyed by
 * zimu and holding its items. All are read-only and filled by field name, and any array missing
 * from the reply stays null, so callers check before iterating.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import java.util.List;

/**
 * The find-flower index: hot plants and plants grouped by initial letter.
 */
public class FindFlowerIndexEntity {

    private List<HotBean> hot;
    private List<ListBean> list;

    public List<HotBean> getHot() {
        return hot;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry of the hot list: pid, pname and plantpic, all strings.
     */
    public static class HotBean {

        private String pid;
        private String pname;
        private String plantpic;

        public String getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getPlantpic() {
            return plantpic;
        }
    }

    /**
     * One group of the index; its zimu is the key shown for the group, and items holds the plants
     * under it.
     */
    public static class ListBean {

        private String zimu;
        private List<ItemsBean> items;

        public String getZimu() {
            return zimu;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Same fields as HotBean plus its own zimu, so a single item still carries its group key.
         */
        public static class ItemsBean {

            private String pid;
            private String pname;
            private String plantpic;
            private String zimu;

            public String getPid() {
                return pid;
            }

            public String getPname() {
                return pname;
            }

            public String getPlantpic() {
                return plantpic;
            }

            public String getZimu() {
                return zimu;
            }
        }
    }
}
