/*
 * Carries one entry of a card-bag list: an activity's subject, start and end dates and picture
 * link, plus the gift that was exchanged with its name, state, state text, date and expiry. The
 * fields are independent, so setting one never changes another, and no method here compares or
 * derives any of the dates.
 */
package com.galnevo.dongti.bean;

/**
 * Unlike MatchQuestionBean and News, this class does not implement Serializable, so it cannot be
 * passed where a Serializable is required.
 */
public class MyCardBagListBean {
    private String activity_end_date;//红包的截止时间
    private String activity_start_date;
    private String activity_subject;//活动标题
    private String exchange_gift_date;//领取时间
    private String exchange_gift_state;//兑换状态，文字见 exchange_gift_state_nm
    /**
     * Set through its own setter, separately from exchange_gift_state; nothing links the two, so
     * whoever fills the bean must set both to keep the state and its text in step.
     */
    private String exchange_gift_state_nm;
    private String gift_expiry_date;//礼包有效期
    private String gift_name;//礼包名称
    private String redpacket_activity_pic;//图片链接

    /**
     * The only numeric field; it reads 0 until set, while every String field reads null.
     */
    private int redpacket_activity_seq;

    public String getActivity_end_date() {
        return activity_end_date;
    }

    /**
     * Stores the text as given; comparing it with the start date or with the current time is left
     * to callers.
     */
    public void setActivity_end_date(String activity_end_date) {
        this.activity_end_date = activity_end_date;
    }

    public String getActivity_start_date() {
        return activity_start_date;
    }

    public void setActivity_start_date(String activity_start_date) {
        this.activity_start_date = activity_start_date;
    }

    public String getActivity_subject() {
        return activity_subject;
    }

    public void setActivity_subject(String activity_subject) {
        this.activity_subject = activity_subject;
    }

    public String getExchange_gift_date() {
        return exchange_gift_date;
    }

    public void setExchange_gift_date(String exchange_gift_date) {
        this.exchange_gift_date = exchange_gift_date;
    }

    public String getExchange_gift_state() {
        return exchange_gift_state;
    }

    public void setExchange_gift_state(String exchange_gift_state) {
        this.exchange_gift_state = exchange_gift_state;
    }

    public String getExchange_gift_state_nm() {
        return exchange_gift_state_nm;
    }

    public void setExchange_gift_state_nm(String exchange_gift_state_nm) {
        this.exchange_gift_state_nm = exchange_gift_state_nm;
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

    public String getRedpacket_activity_pic() {
        return redpacket_activity_pic;
    }

    public void setRedpacket_activity_pic(String redpacket_activity_pic) {
        this.redpacket_activity_pic = redpacket_activity_pic;
    }

    public int getRedpacket_activity_seq() {
        return redpacket_activity_seq;
    }

    public void setRedpacket_activity_seq(int redpacket_activity_seq) {
        this.redpacket_activity_seq = redpacket_activity_seq;
    }
}
