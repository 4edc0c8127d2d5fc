/*
 * Same code-and-name pair as FollowSportsInfoBean plus a selection flag, Serializable so a list of
 * them can go in an Intent or Bundle extra.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class FollowSportsListBean implements Serializable {

    private String follow_sports_cd;
    private String follow_sports_name;
    /**
     * Starts false and is serialized with the other fields, so a passed list keeps its checked
     * state.
     */
    private boolean isSelect = false;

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
