/*
 * Models the response for a single news item's detail: the same code, status and reason envelope
 * as News, with a data object that carries the item's headline, issue date, sequence number, a
 * detail-content URL and a list of related items. Unlike News, none of these classes override
 * toString or implement Serializable, so printing one shows only the class name and hash code, and
 * an instance cannot be stored where a Serializable is needed.
 */
package com.galnevo.dongti.bean;

import java.util.List;

public class NewsDetailBean {

    /**
     * Null until setData is called; callers must check it before reading the headline or the
     * related list.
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

    public static class DataBean {
        /**
         * Kept as a plain String; nothing here checks that it is a well-formed URL.
         */
        private String content_detail_url;
        private String issued_date;
        private String news_headlines;
        private int news_seq;
        /**
         * Null if never set, which differs from an empty list, so code that loops over it must
         * handle both cases.
         */
        private List<RelatedNewsBean> related_news;

        public String getContent_detail_url() {
            return content_detail_url;
        }

        public void setContent_detail_url(String content_detail_url) {
            this.content_detail_url = content_detail_url;
        }

        public String getIssued_date() {
            return issued_date;
        }

        public void setIssued_date(String issued_date) {
            this.issued_date = issued_date;
        }

        public String getNews_headlines() {
            return news_headlines;
        }

        public void setNews_headlines(String news_headlines) {
            this.news_headlines = news_headlines;
        }

        public int getNews_seq() {
            return news_seq;
        }

        public void setNews_seq(int news_seq) {
            this.news_seq = news_seq;
        }

        public List<RelatedNewsBean> getRelated_news() {
            return related_news;
        }

        /**
         * Stores the list reference it is given, not a copy.
         */
        public void setRelated_news(List<RelatedNewsBean> related_news) {
            this.related_news = related_news;
        }

        /**
         * Has the same twelve fields as News.DataBean.NewsListBean but is a separate type, so a
         * related item cannot be passed where a News list item is expected unless its fields are
         * copied across.
         */
        public static class RelatedNewsBean {
            private int ban_type;
            private String issued_date;
            private int news_form;
            private String news_headlines;
            private int news_relatype_seq;
            /**
             * The related item's own sequence number, stored separately from the enclosing
             * DataBean's news_seq; nothing here relates the two values.
             */
            private int news_seq;
            private int news_source_from_cd;
            private String news_source_from_nm;
            private int news_type_seq;
            /**
             * The three logo slots are set independently, and each stays null until its setter
             * runs.
             */
            private String title_logo1;
            private String title_logo2;
            private String title_logo3;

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
