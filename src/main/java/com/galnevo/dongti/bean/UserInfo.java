/*
 * Holds a member profile as a Serializable object made of scalar account, identity and profile
 * fields plus four ArrayLists of follow-sports and joined-fitness entries. Accessors only read or
 * write their fields. Lists are stored and returned by reference, so changes made through a
 * returned list, or through a list passed to a setter, show up in this object. Java serialization
 * writes the list elements too, so it throws NotSerializableException if any element in them is
 * not Serializable.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable{

    private String app_member_account;
    private String app_member_id;
    private String born_date;
    /**
     * An int here but a String in UserBean; unset reads as 0.
     */
    private int current_points_summ;
    /**
     * follow_sports_cd and joined_fitness_cd sit beside the matching lists, and nothing in this
     * class keeps the codes and the lists consistent.
     */
    private String follow_sports_cd;
    private int gender_cd;
    private String idcard_number;
    private String joined_fitness_cd;
    private String member_head_file;
    private String member_name;
    private String remark_info;
    /**
     * Declared as concrete ArrayLists, so the setters accept only ArrayList (or null), not any
     * List.
     */
    private ArrayList<FollowSportsInfoBean> follow_sports_info;
    private ArrayList<FollowSportsListBean> follow_sports_list;
    private ArrayList<JoinedFitnessInfoBean> joined_fitness_info;
    private ArrayList<JoinedFitnessListBean> joined_fitness_list;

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

    public String getBorn_date() {
        return born_date;
    }

    public void setBorn_date(String born_date) {
        this.born_date = born_date;
    }

    public int getCurrent_points_summ() {
        return current_points_summ;
    }

    public void setCurrent_points_summ(int current_points_summ) {
        this.current_points_summ = current_points_summ;
    }

    public String getFollow_sports_cd() {
        return follow_sports_cd;
    }

    public void setFollow_sports_cd(String follow_sports_cd) {
        this.follow_sports_cd = follow_sports_cd;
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

    public String getJoined_fitness_cd() {
        return joined_fitness_cd;
    }

    public void setJoined_fitness_cd(String joined_fitness_cd) {
        this.joined_fitness_cd = joined_fitness_cd;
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

    public String getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(String remark_info) {
        this.remark_info = remark_info;
    }

    /**
     * Returns the list typed as List while the setter requires ArrayList, so a value read here
     * cannot be passed back to setFollow_sports_info without a cast or a copy.
     */
    public List<FollowSportsInfoBean> getFollow_sports_info() {
        return follow_sports_info;
    }

    public void setFollow_sports_info(ArrayList<FollowSportsInfoBean> follow_sports_info) {
        this.follow_sports_info = follow_sports_info;
    }

    public ArrayList<FollowSportsListBean> getFollow_sports_list() {
        return follow_sports_list;
    }

    public void setFollow_sports_list(ArrayList<FollowSportsListBean> follow_sports_list) {
        this.follow_sports_list = follow_sports_list;
    }

    public ArrayList<JoinedFitnessInfoBean> getJoined_fitness_info() {
        return joined_fitness_info;
    }

    public void setJoined_fitness_info(ArrayList<JoinedFitnessInfoBean> joined_fitness_info) {
        this.joined_fitness_info = joined_fitness_info;
    }

    public ArrayList<JoinedFitnessListBean> getJoined_fitness_list() {
        return joined_fitness_list;
    }

    /**
     * Keeps the caller's list as is; passing null clears it.
     */
    public void setJoined_fitness_list(ArrayList<JoinedFitnessListBean> joined_fitness_list) {
        this.joined_fitness_list = joined_fitness_list;
    }
}
