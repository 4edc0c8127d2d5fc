/*
 * Holds one points-activity record as plain fields with getters and setters. There is no logic or
 * validation: each setter stores its argument and each getter returns it. Dates are kept as
 * strings, so any parsing, comparison or expiry check is left to the caller.
 */
package com.galnevo.dongti.model;

/**
 * Unlike VoteListModel and BallotOptionListModel, it does not implement Serializable, so it can't
 * be passed where a Serializable is required.
 */
public class AwardPointModel {
    private String activity_end_date;//结束时间
    private String activity_notice;//描述
    private String activity_start_date;//开始时间
    /**
     * Stored as an int here, while VoteListModel keeps activity_state as a String. Code that moves
     * values between the two models must convert them.
     */
    private int activity_state;//状态
    private String activity_subject;//活动名称
    /**
     * The int fields default to 0 when never set, so a 0 read back can't be told apart from a
     * record that never carried the value.
     */
    private int auction_state;
    private String exchange_gift_date;//兑换礼物日期
    private int exchange_gift_state;//奖品兑换状态
    /**
     * A plain int with no range check, so a negative value is stored as given.
     */
    private int expend_points;//消耗积分
    private String gift_expiry_date;//过期日期
    private String gift_name;//礼物名
    private int is_points_status;//积分状态
    private int points_auction_seq;


    public String getActivity_end_date() {
        return activity_end_date;
    }

    public void setActivity_end_date(String activity_end_date) {
        this.activity_end_date = activity_end_date;
    }

    public String getActivity_notice() {
        return activity_notice;
    }

    public void setActivity_notice(String activity_notice) {
        this.activity_notice = activity_notice;
    }

    public String getActivity_start_date() {
        return activity_start_date;
    }

    public void setActivity_start_date(String activity_start_date) {
        this.activity_start_date = activity_start_date;
    }

    public int getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(int activity_state) {
        this.activity_state = activity_state;
    }

    public String getActivity_subject() {
        return activity_subject;
    }

    public void setActivity_subject(String activity_subject) {
        this.activity_subject = activity_subject;
    }

    public int getAuction_state() {
        return auction_state;
    }

    public void setAuction_state(int auction_state) {
        this.auction_state = auction_state;
    }

    public String getExchange_gift_date() {
        return exchange_gift_date;
    }

    public void setExchange_gift_date(String exchange_gift_date) {
        this.exchange_gift_date = exchange_gift_date;
    }

    public int getExchange_gift_state() {
        return exchange_gift_state;
    }

    public void setExchange_gift_state(int exchange_gift_state) {
        this.exchange_gift_state = exchange_gift_state;
    }

    public int getExpend_points() {
        return expend_points;
    }

    public void setExpend_points(int expend_points) {
        this.expend_points = expend_points;
    }

    public String getGift_expiry_date() {
        return gift_expiry_date;
    }

    public void setGift_expiry_date(String gift_expiry_date) {
        this.gift_expiry_date = gift_expiry_date;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getIs_points_status() {
        return is_points_status;
    }

    public void setIs_points_status(int is_points_status) {
        this.is_points_status = is_points_status;
    }

    public int getPoints_auction_seq() {
        return points_auction_seq;
    }

    public void setPoints_auction_seq(int points_auction_seq) {
        this.points_auction_seq = points_auction_seq;
    }
}
