/*
 * Serializable holder of follow_sports_cd and follow_sports_name with plain accessors: the same
 * fields as FollowSportsInfoBean, not the joined_fitness names used by JoinedFitnessListBean.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class JoinedFitnessInfoBean implements Serializable {

    private String follow_sports_cd;
    private String follow_sports_name;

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
}
