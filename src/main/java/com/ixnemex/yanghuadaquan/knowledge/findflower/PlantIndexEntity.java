/*
 * Read-only holder for a plant page, filled from JSON by field name. Top-level strings describe
 * the plant, tuku is a list of strings, and classX holds the article groups, each with a name, des
 * and a list of articles. Fields missing from the reply stay null.
 */
package com.ixnemex.yanghuadaquan.knowledge.findflower;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plant page: name, intro, pictures and its article groups.
 */
public class PlantIndexEntity {

    private String pname;
    private String subject;
    private String intro;
    private String plantpic;
    /**
     * Both counts arrive and stay as strings, so callers parse them if they need numbers.
     */
    private String imgs_count;
    private String videos_count;
    private String imgflag;
    private List<String> tuku;
    /**
     * "class" is a Java keyword, so the reply's class array is bound to classX through
     * SerializedName; renaming the field is safe only while the annotation stays.
     */
    @SerializedName("class")
    private List<ClassBean> classX;

    public String getPname() {
        return pname;
    }

    public String getSubject() {
        return subject;
    }

    public String getIntro() {
        return intro;
    }

    public String getPlantpic() {
        return plantpic;
    }

    public String getImgs_count() {
        return imgs_count;
    }

    public String getVideos_count() {
        return videos_count;
    }

    public String getImgflag() {
        return imgflag;
    }

    public List<String> getTuku() {
        return tuku;
    }

    public List<ClassBean> getClassX() {
        return classX;
    }

    /**
     * One article group of the plant page.
     */
    public static class ClassBean {

        private String name;
        private String des;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One article of a group; unlike KnowledgeListEntity, litpic here is a single string, and
         * imgs is a list of strings.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String cat_name;
            private String litpic;
            private String view;
            private List<String> imgs;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getView() {
                return view;
            }

            public List<String> getImgs() {
                return imgs;
            }
        }
    }
}
