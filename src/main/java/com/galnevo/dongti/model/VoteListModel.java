/*
 * Holds one vote activity: its dates, state strings, prize details, the user's voting and draw
 * status, and its list of options. Each setter stores its argument and each getter returns it,
 * with no checks. The class is Serializable together with its option list, so a whole activity can
 * be passed where a Serializable is required.
 */
package com.galnevo.dongti.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default one is derived from the class structure. Adding,
 * removing or retyping a field makes forms serialized earlier fail to deserialize.
 */
public class VoteListModel implements Serializable {
    private String activity_end_date;//结束时间
    private String activity_notice;//描述
    private String activity_start_date;//开始时间
    /**
     * States and flags here are strings, not ints as in AwardPointModel, so they must be compared
     * with equals rather than ==.
     */
    private String activity_state;//状态
    private String activity_subject;//活动名称
    private String ballot_state;//投票状态
    /**
     * The only int field, which reads 0 until it is set.
     */
    private int ballot_auction_seq;//投票活动Id
    private String content_description;//内容描述
    private String exchange_gift_state;//奖品兑换情况
    private String exchange_gift_date;//奖品兑换日期
    private String gift_name;//礼物名称
    private String gift_expiry_date;//礼物兑换过期日期
    private String partake_lottery_draw;//参与抽奖
    private String win_the_prize;//已中奖
    private String is_ballot_status;//是否已经投票
    /**
     * Null until setBallot_option_list is called, so callers must check it before iterating. It is
     * declared as ArrayList, a Serializable type, which keeps the class serializable.
     */
    private ArrayList<BallotOptionListModel> ballot_option_list;//投票选项信息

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

    public String getActivity_state() {
        return activity_state;
    }

    public void setActivity_state(String activity_state) {
        this.activity_state = activity_state;
    }

    public String getActivity_subject() {
        return activity_subject;
    }

    public void setActivity_subject(String activity_subject) {
        this.activity_subject = activity_subject;
    }

    public String getBallot_state() {
        return ballot_state;
    }

    public void setBallot_state(String ballot_state) {
        this.ballot_state = ballot_state;
    }

    public int getBallot_auction_seq() {
        return ballot_auction_seq;
    }

    public void setBallot_auction_seq(int ballot_auction_seq) {
        this.ballot_auction_seq = ballot_auction_seq;
    }

    public String getContent_description() {
        return content_description;
    }

    public void setContent_description(String content_description) {
        this.content_description = content_description;
    }

    public String getExchange_gift_state() {
        return exchange_gift_state;
    }

    public void setExchange_gift_state(String exchange_gift_state) {
        this.exchange_gift_state = exchange_gift_state;
    }

    public String getExchange_gift_date() {
        return exchange_gift_date;
    }

    public void setExchange_gift_date(String exchange_gift_date) {
        this.exchange_gift_date = exchange_gift_date;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_expiry_date() {
        return gift_expiry_date;
    }

    public void setGift_expiry_date(String gift_expiry_date) {
        this.gift_expiry_date = gift_expiry_date;
    }

    public String getPartake_lottery_draw() {
        return partake_lottery_draw;
    }

    public void setPartake_lottery_draw(String partake_lottery_draw) {
        this.partake_lottery_draw = partake_lottery_draw;
    }

    public String getWin_the_prize() {
        return win_the_prize;
    }

    public void setWin_the_prize(String win_the_prize) {
        this.win_the_prize = win_the_prize;
    }

    public String getIs_ballot_status() {
        return is_ballot_status;
    }

    public void setIs_ballot_status(String is_ballot_status) {
        this.is_ballot_status = is_ballot_status;
    }

    public ArrayList<BallotOptionListModel> getBallot_option_list() {
        return ballot_option_list;
    }

    /**
     * Keeps the passed list itself, not a copy, and the getter returns that same list. Changes
     * made through either side therefore show in both.
     */
    public void setBallot_option_list(ArrayList<BallotOptionListModel> ballot_option_list) {
        this.ballot_option_list = ballot_option_list;
    }
}
