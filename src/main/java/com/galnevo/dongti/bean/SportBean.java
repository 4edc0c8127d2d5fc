/*
 * Pairs a followed sport's code and name with a selection flag, and is Serializable, so the whole
 * bean, flag included, can be written out.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class SportBean implements Serializable{
    String follow_sports_cd;
    String follow_sports_name;
    /**
     * Starts as false; the accessors isSelect and setSelect expose it as the boolean bean property
     * select.
     */
    boolean isSelect = false;

    public String getFollow_sports_cd() {
        return follow_sports_cd;
    }

    public void setFollow_sports_cd(String follow_sports_cd) {
        this.follow_sports_cd = follow_sports_cd;
    }

    public String getFollow_sports_name() {
        return follow_sports_name;
    }

    public void setFollow_sports_name(String follow_sports_name) {
        this.follow_sports_name = follow_sports_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
