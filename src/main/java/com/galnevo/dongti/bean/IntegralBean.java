/*
 * Holds one points record with every field as a String, including get_point_value and
 * current_points_summ, so any sum or comparison needs the caller to parse them first; it does not
 * implement Serializable.
 */
package com.galnevo.dongti.bean;

//积分实体类
public class IntegralBean {

    /**
     * The date is text as well, so sorting records by it compares characters, not dates.
     */
    private String get_point_date;
    private String point_operate_type_nm;
    private String get_point_value;
    private String current_points_summ;



    public String getGet_point_date() {
        return get_point_date;
    }

    public void setGet_point_date(String get_point_date) {
        this.get_point_date = get_point_date;
    }

    public String getPoint_operate_type_nm() {
        return point_operate_type_nm;
    }

    public void setPoint_operate_type_nm(String point_operate_type_nm) {
        this.point_operate_type_nm = point_operate_type_nm;
    }

    public String getGet_point_value() {
        return get_point_value;
    }

    public void setGet_point_value(String get_point_value) {
        this.get_point_value = get_point_value;
    }

    public String getCurrent_points_summ() {
        return current_points_summ;
    }

    public void setCurrent_points_summ(String current_points_summ) {
        this.current_points_summ = current_points_summ;
    }
}
