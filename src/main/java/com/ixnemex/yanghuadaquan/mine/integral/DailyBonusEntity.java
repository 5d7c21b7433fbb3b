/*
 * Holds the sign-in summary that DailyBonusActivity draws. All values are strings: today is
 * compared with "1" to decide whether the user has signed, day, today_jifen and userjifen fill the
 * header texts, and list gives one label and point value per day of the week.
 */
package com.ixnemex.yanghuadaquan.mine.integral;

import java.util.List;

public class DailyBonusEntity {
    private String today;
    private String today_jifen;
    private String day;
    private String userjifen;
    /**
     * The activity fills its day cells only when this holds exactly seven entries, read in order.
     */
    private List<ListBean> list;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getToday_jifen() {
        return today_jifen;
    }

    public void setToday_jifen(String today_jifen) {
        this.today_jifen = today_jifen;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUserjifen() {
        return userjifen;
    }

    public void setUserjifen(String userjifen) {
        this.userjifen = userjifen;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One day cell: txt is its label and jifen the points shown after a "+".
     */
    public static class ListBean {
        private String txt;
        private String jifen;

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }
    }
}
