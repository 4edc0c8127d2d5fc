/*
 * Models a response envelope around a list of news items: a result code, a status and a reason sit
 * beside a data object that holds the list. The outer class, its DataBean and the nested
 * NewsListBean all implement Serializable and override toString, so a whole response can be
 * serialized or printed in one call. The outer toString pulls in DataBean's, which prints the list
 * and, through it, each item.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable {

    /**
     * Null until setData is called; toString then prints data=null instead of failing.
     */
    private DataBean data;
    private String reason;
    private int result_code;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and numbers are not, so a null reason prints as
        // 'null', the same as the literal word; for example, an untouched bean gives
        // News{data=null, reason='null', result_code=0, status='null'}.
        return "News{" +
                "data=" + data +
                ", reason='" + reason + '\'' +
                ", result_code=" + result_code +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer News instance; it holds nothing
     * but the list.
     */
    public static class DataBean implements Serializable {
        private List<NewsListBean> newsList;

        @Override
        public String toString() {
            return "DataBean{" +
                    "newsList=" + newsList +
                    '}';
        }

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        /**
         * Stores the given list reference itself, not a copy, so later changes to that list show
         * up through getNewsList.
         */
        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        /**
         * Each item carries the same twelve fields as NewsDetailBean.DataBean.RelatedNewsBean and
         * NewsInfoListsBean.NewsInfoListBean, but the types are distinct, so moving an item
         * between them means copying each field.
         */
        public static class NewsListBean implements Serializable {
            private int ban_type;
            private String issued_date;
            private int news_form;
            private String news_headlines;
            /**
             * Six of the twelve fields are ints, which read 0 when never set; the other six are
             * Strings, which read null.
             */
            private int news_relatype_seq;
            private int news_seq;
            private int news_source_from_cd;
            /**
             * Stored alongside news_source_from_cd; the two are set separately, and nothing here
             * checks that they agree.
             */
            private String news_source_from_nm;
            private int news_type_seq;
            /**
             * Three separate logo slots; nothing requires them to be filled in order, and an
             * unused slot simply stays null.
             */
            private String title_logo1;
            private String title_logo2;
            private String title_logo3;

            @Override
            public String toString() {
                // Lists the fields in declaration order, so a newly added field must also be added
                // here or it will be left out of the output.
                return "NewsListBean{" +
                        "ban_type=" + ban_type +
                        ", issued_date='" + issued_date + '\'' +
                        ", news_form=" + news_form +
                        ", news_headlines='" + news_headlines + '\'' +
                        ", news_relatype_seq=" + news_relatype_seq +
                        ", news_seq=" + news_seq +
                        ", news_source_from_cd=" + news_source_from_cd +
                        ", news_source_from_nm='" + news_source_from_nm + '\'' +
                        ", news_type_seq=" + news_type_seq +
                        ", title_logo1='" + title_logo1 + '\'' +
                        ", title_logo2='" + title_logo2 + '\'' +
                        ", title_logo3='" + title_logo3 + '\'' +
                        '}';
            }

            public int getBan_type() {
                return ban_type;
            }

            public void setBan_type(int ban_type) {
                this.ban_type = ban_type;
            }

            public String getIssued_date() {
                return issued_date;
            }

            public void setIssued_date(String issued_date) {
                this.issued_date = issued_date;
            }

            public int getNews_form() {
                return news_form;
            }

            public void setNews_form(int news_form) {
                this.news_form = news_form;
            }

            public String getNews_headlines() {
                return news_headlines;
            }

            public void setNews_headlines(String news_headlines) {
                this.news_headlines = news_headlines;
            }

            public int getNews_relatype_seq() {
                return news_relatype_seq;
            }

            public void setNews_relatype_seq(int news_relatype_seq) {
                this.news_relatype_seq = news_relatype_seq;
            }

            public int getNews_seq() {
                return news_seq;
            }

            public void setNews_seq(int news_seq) {
                this.news_seq = news_seq;
            }

            public int getNews_source_from_cd() {
                return news_source_from_cd;
            }

            public void setNews_source_from_cd(int news_source_from_cd) {
                this.news_source_from_cd = news_source_from_cd;
            }

            public String getNews_source_from_nm() {
                return news_source_from_nm;
            }

            public void setNews_source_from_nm(String news_source_from_nm) {
                this.news_source_from_nm = news_source_from_nm;
            }

            public int getNews_type_seq() {
                return news_type_seq;
            }

            public void setNews_type_seq(int news_type_seq) {
                this.news_type_seq = news_type_seq;
            }

            public String getTitle_logo1() {
                return title_logo1;
            }

            public void setTitle_logo1(String title_logo1) {
                this.title_logo1 = title_logo1;
            }

            public String getTitle_logo2() {
                return title_logo2;
            }

            public void setTitle_logo2(String title_logo2) {
                this.title_logo2 = title_logo2;
            }

            public String getTitle_logo3() {
                return title_logo3;
            }

            public void setTitle_logo3(String title_logo3) {
                this.title_logo3 = title_logo3;
            }
        }
    }
}
