/*
 * Holds one fee scale row: a sequence number, a time range kept as free text, and an hourly price
 * as a whole int; being Serializable, it can be put in an Intent or Bundle extra.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class FeeScaleListBean implements Serializable {

    private int fee_scale_seq;
    private String fee_time_range;
    private int price_per_hour;

    public int getFee_scale_seq() {
        return fee_scale_seq;
    }

    public void setFee_scale_seq(int fee_scale_seq) {
        this.fee_scale_seq = fee_scale_seq;
    }

    public String getFee_time_range() {
        return fee_time_range;
    }

    public void setFee_time_range(String fee_time_range) {
        this.fee_time_range = fee_time_range;
    }

    public int getPrice_per_hour() {
        return price_per_hour;
    }

    public void setPrice_per_hour(int price_per_hour) {
        this.price_per_hour = price_per_hour;
    }
}
