/*
 * Serializable price row with every field a String, so amounts and sort numbers must be parsed
 * before arithmetic, and a text sort would put "10" before "9".
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class MatchPriceListBean implements Serializable {

    /**
     * These fields have package access, so code in this package can read or set them without the
     * accessors.
     */
    String match_price_seq;
    String price_amount;
    String sort_num;
    String ticket_price_grade;

    public String getMatch_price_seq() {
        return match_price_seq;
    }

    public void setMatch_price_seq(String match_price_seq) {
        this.match_price_seq = match_price_seq;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public String getSort_num() {
        return sort_num;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public String getTicket_price_grade() {
        return ticket_price_grade;
    }

    public void setTicket_price_grade(String ticket_price_grade) {
        this.ticket_price_grade = ticket_price_grade;
    }
}
