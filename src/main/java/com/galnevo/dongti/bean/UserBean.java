/*
 * Holds one member's account and profile values as plain fields whose getters and setters store
 * and return them unchanged, with no validation or formatting.
 */
package com.galnevo.dongti.bean;

public class UserBean {

    private String app_member_id;
    private String app_member_pwd;
    private String app_member_account;
    /**
     * A String here, while UserInfo keeps the field of the same name as an int, so moving a value
     * between the two needs a parse or a toString.
     */
    private String current_points_summ;
    private String member_name;
    private String idcard_number;
    /**
     * Kept as raw text; no date format is checked or enforced.
     */
    private String born_date;
    /**
     * Primitive int, so it reads 0 when never set; this class attaches no meaning to any value.
     */
    private int gender_cd;
    private String member_head_file;
    /**
     * follow_sports and joined_fitness are single Strings here, whereas UserInfo pairs *_cd
     * Strings with ArrayLists of entries.
     */
    private String follow_sports;
    private String joined_fitness;

    public String getApp_member_account() {
        return app_member_account;
    }

    public void setApp_member_account(String app_member_account) {
        this.app_member_account = app_member_account;
    }

    public String getApp_member_id() {
        return app_member_id;
    }

    public void setApp_member_id(String app_member_id) {
        this.app_member_id = app_member_id;
    }

    public String getApp_member_pwd() {
        return app_member_pwd;
    }

    /**
     * Stores the String exactly as given and getApp_member_pwd returns that same value.
     */
    public void setApp_member_pwd(String app_member_pwd) {
        this.app_member_pwd = app_member_pwd;
    }

    public String getBorn_date() {
        return born_date;
    }

    public void setBorn_date(String born_date) {
        this.born_date = born_date;
    }

    public String getCurrent_points_summ() {
        return current_points_summ;
    }

    public void setCurrent_points_summ(String current_points_summ) {
        this.current_points_summ = current_points_summ;
    }

    public String getFollow_sports() {
        return follow_sports;
    }

    public void setFollow_sports(String follow_sports) {
        this.follow_sports = follow_sports;
    }

    public int getGender_cd() {
        return gender_cd;
    }

    public void setGender_cd(int gender_cd) {
        this.gender_cd = gender_cd;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public String getJoined_fitness() {
        return joined_fitness;
    }

    public void setJoined_fitness(String joined_fitness) {
        this.joined_fitness = joined_fitness;
    }

    public String getMember_head_file() {
        return member_head_file;
    }

    public void setMember_head_file(String member_head_file) {
        this.member_head_file = member_head_file;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
