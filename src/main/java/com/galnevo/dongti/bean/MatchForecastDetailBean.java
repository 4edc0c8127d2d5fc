/*
 * Holds one match forecast's details: event name, venue, organizer, begin date and source, three
 * link fields, a title logo, and two lists for prices and questions. It is Serializable, and
 * serializing an instance also serializes both ArrayLists, so their element types must be
 * Serializable too; MatchPriceListBean is. The getters return the stored lists themselves, so a
 * change made through them changes this bean.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchForecastDetailBean implements Serializable {

    /**
     * Three fields hold addresses as strings (booking_note_url, match_summ_url and
     * traffic_route_url), and nothing here checks their form.
     */
    private String booking_note_url;
    /**
     * The begin date is plain text, not a parsed date.
     */
    private String match_begin_date;
    private String match_event_name;
    private int match_forecast_seq;
    private String match_summ_url;
    /**
     * match_type_seq and match_forecast_seq are ints and read 0 until set.
     */
    private int match_type_seq;
    private String match_venue;
    /**
     * The source is split into an int code and the text name in news_source_from_nm; the two are
     * set separately and nothing keeps them consistent.
     */
    private int news_source_from_cd;
    private String news_source_from_nm;
    private String organizer_name;
    private String traffic_route_url;
    private String title_logo;
    /**
     * Both lists read null until set, so callers must check before iterating.
     */
    private ArrayList<MatchPriceListBean> match_price_list;
    private ArrayList<MatchQuestionBean> match_question_list;

    public String getBooking_note_url() {
        return booking_note_url;
    }

    public void setBooking_note_url(String booking_note_url) {
        this.booking_note_url = booking_note_url;
    }

    public String getMatch_begin_date() {
        return match_begin_date;
    }

    public void setMatch_begin_date(String match_begin_date) {
        this.match_begin_date = match_begin_date;
    }

    public String getMatch_event_name() {
        return match_event_name;
    }

    public void setMatch_event_name(String match_event_name) {
        this.match_event_name = match_event_name;
    }

    public int getMatch_forecast_seq() {
        return match_forecast_seq;
    }

    public void setMatch_forecast_seq(int match_forecast_seq) {
        this.match_forecast_seq = match_forecast_seq;
    }

    public String getMatch_summ_url() {
        return match_summ_url;
    }

    public void setMatch_summ_url(String match_summ_url) {
        this.match_summ_url = match_summ_url;
    }

    public int getMatch_type_seq() {
        return match_type_seq;
    }

    public void setMatch_type_seq(int match_type_seq) {
        this.match_type_seq = match_type_seq;
    }

    public String getMatch_venue() {
        return match_venue;
    }

    public void setMatch_venue(String match_venue) {
        this.match_venue = match_venue;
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

    public String getOrganizer_name() {
        return organizer_name;
    }

    public void setOrganizer_name(String organizer_name) {
        this.organizer_name = organizer_name;
    }

    public String getTraffic_route_url() {
        return traffic_route_url;
    }

    public void setTraffic_route_url(String traffic_route_url) {
        this.traffic_route_url = traffic_route_url;
    }

    public ArrayList<MatchPriceListBean> getMatch_price_list() {
        return match_price_list;
    }

    public void setMatch_price_list(ArrayList<MatchPriceListBean> match_price_list) {
        this.match_price_list = match_price_list;
    }

    public ArrayList<MatchQuestionBean> getMatch_question_list() {
        return match_question_list;
    }

    public void setMatch_question_list(ArrayList<MatchQuestionBean> match_question_list) {
        this.match_question_list = match_question_list;
    }

    public String getTitle_logo() {
        return title_logo;
    }

    public void setTitle_logo(String title_logo) {
        this.title_logo = title_logo;
    }
}
