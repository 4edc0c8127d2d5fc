/*
 * Serializable summary of one news item: a headline, an issued date kept as text, several int
 * codes (ban_type, news_form, news_type_seq, news_relatype_seq, news_source_from_cd) and up to
 * three logo strings. Getters and setters pass values straight through with no checks, and every
 * int reads 0 until set.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class MatchInfoListBean implements Serializable {

    private int ban_type;
    private String issued_date;
    /**
     * news_form is a bare int code; this class maps none of its values to a meaning.
     */
    private int news_form;
    private String news_headlines;
    private int news_relatype_seq;
    private int news_seq;
    /**
     * The source uses the same split into an int code and a text name as MatchForecastDetailBean,
     * under the same field names.
     */
    private int news_source_from_cd;
    private String news_source_from_nm;
    private int news_type_seq;
    /**
     * The three logos are separate fields, not a list, so there is no slot for a fourth image and
     * unused ones read null.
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
