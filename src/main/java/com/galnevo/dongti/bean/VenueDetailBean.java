/*
 * Holds the full details of one venue as plain fields, plus two nested lists of child records
 * whose types are defined in this file. Every accessor just reads or writes its field with no
 * checks and no copying, so an unset int reads 0 and an unset string or list reads null. The outer
 * class and both nested classes implement Serializable. A whole instance, lists included, can
 * therefore go through Java serialization, for example into an Intent or Bundle extra, as long as
 * the list implementation is serializable too.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or renaming any field or method changes that value, and data serialized under the old shape will
 * then fail to deserialize.
 */
public class VenueDetailBean implements Serializable {


    /**
     * The seq ints and name strings come in pairs: admin area, venue, geo position and fitness
     * item. Nothing here ties a seq to its name, so whoever fills the bean has to set both halves
     * of a pair.
     */
    private int admin_area_seq;
    private String admin_area_name;
    private int venue_seq;
    private String venue_name;
    private int geo_position_seq;
    private String geo_position_name;
    private int fitness_item_seq;
    private String fitness_item_name;
    private String address_info;
    private String traffic_route;
    private String contact_tel;
    private String opening_time;
    /**
     * The three price frames are separate strings, not numbers, so no parsing, validation or
     * ordering between them happens in this class.
     */
    private String price_frame_1;
    private String price_frame_2;
    private String price_frame_3;
    /**
     * Stored as an int rather than a boolean, and this class gives its values no meaning. A bean
     * where it was never set reads 0, which a reader cannot tell apart from an explicit 0.
     */
    private int accept_booking;
    private String temp_notice;
    /**
     * Image and page references are kept as raw strings; nothing here checks that they are
     * well-formed URLs or non-empty.
     */
    private String venue_logo;
    private String venue_detail_logo;
    private String service_facility_content_url;
    private String service_facility_logo;
    private String service_facility_summ;
    /**
     * Both lists are held by reference: the setter stores the caller's list object and the getter
     * hands back that same object. Changes made through either side are therefore seen by the
     * other, and both lists stay null until set.
     */
    private List<MatchInfoListBean> match_info_list;
    private List<TrainingClassListBean> training_class_list;

    public int getAdmin_area_seq() {
        return admin_area_seq;
    }

    public void setAdmin_area_seq(int admin_area_seq) {
        this.admin_area_seq = admin_area_seq;
    }

    public String getAdmin_area_name() {
        return admin_area_name;
    }

    public void setAdmin_area_name(String admin_area_name) {
        this.admin_area_name = admin_area_name;
    }

    public int getVenue_seq() {
        return venue_seq;
    }

    public void setVenue_seq(int venue_seq) {
        this.venue_seq = venue_seq;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public int getGeo_position_seq() {
        return geo_position_seq;
    }

    public void setGeo_position_seq(int geo_position_seq) {
        this.geo_position_seq = geo_position_seq;
    }

    public String getGeo_position_name() {
        return geo_position_name;
    }

    public void setGeo_position_name(String geo_position_name) {
        this.geo_position_name = geo_position_name;
    }

    public int getFitness_item_seq() {
        return fitness_item_seq;
    }

    public void setFitness_item_seq(int fitness_item_seq) {
        this.fitness_item_seq = fitness_item_seq;
    }

    public String getFitness_item_name() {
        return fitness_item_name;
    }

    public void setFitness_item_name(String fitness_item_name) {
        this.fitness_item_name = fitness_item_name;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getTraffic_route() {
        return traffic_route;
    }

    public void setTraffic_route(String traffic_route) {
        this.traffic_route = traffic_route;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getOpening_time() {
        return opening_time;
    }

    public void setOpening_time(String opening_time) {
        this.opening_time = opening_time;
    }

    public String getPrice_frame_1() {
        return price_frame_1;
    }

    public void setPrice_frame_1(String price_frame_1) {
        this.price_frame_1 = price_frame_1;
    }

    public String getPrice_frame_2() {
        return price_frame_2;
    }

    public void setPrice_frame_2(String price_frame_2) {
        this.price_frame_2 = price_frame_2;
    }

    public String getPrice_frame_3() {
        return price_frame_3;
    }

    public void setPrice_frame_3(String price_frame_3) {
        this.price_frame_3 = price_frame_3;
    }

    public int getAccept_booking() {
        return accept_booking;
    }

    public void setAccept_booking(int accept_booking) {
        this.accept_booking = accept_booking;
    }

    public String getTemp_notice() {
        return temp_notice;
    }

    public void setTemp_notice(String temp_notice) {
        this.temp_notice = temp_notice;
    }

    public String getVenue_logo() {
        return venue_logo;
    }

    public void setVenue_logo(String venue_logo) {
        this.venue_logo = venue_logo;
    }

    public String getVenue_detail_logo() {
        return venue_detail_logo;
    }

    public void setVenue_detail_logo(String venue_detail_logo) {
        this.venue_detail_logo = venue_detail_logo;
    }

    public String getService_facility_content_url() {
        return service_facility_content_url;
    }

    public void setService_facility_content_url(String service_facility_content_url) {
        this.service_facility_content_url = service_facility_content_url;
    }

    public String getService_facility_logo() {
        return service_facility_logo;
    }

    public void setService_facility_logo(String service_facility_logo) {
        this.service_facility_logo = service_facility_logo;
    }

    public String getService_facility_summ() {
        return service_facility_summ;
    }

    public void setService_facility_summ(String service_facility_summ) {
        this.service_facility_summ = service_facility_summ;
    }

    public List<MatchInfoListBean> getMatch_info_list() {
        return match_info_list;
    }

    public void setMatch_info_list(List<MatchInfoListBean> match_info_list) {
        this.match_info_list = match_info_list;
    }

    public List<TrainingClassListBean> getTraining_class_list() {
        return training_class_list;
    }

    public void setTraining_class_list(List<TrainingClassListBean> training_class_list) {
        this.training_class_list = training_class_list;
    }

    /**
     * Element type of match_info_list. It must be Serializable itself, because serializing the
     * outer bean walks into every list element, and a non-serializable element would throw
     * NotSerializableException.
     */
    public static class MatchInfoListBean implements Serializable {

        /**
         * The int codes here (ban_type, news_form and the seq and cd fields) are stored without
         * any range check, and this class defines no meaning for their values.
         */
        private int ban_type;
        /**
         * The date is a string, so sorting by it means parsing it elsewhere. A plain string
         * compare only matches time order if every date uses one fixed-width format.
         */
        private String issued_date;
        private int news_form;
        private int news_relatype_seq;
        private int news_seq;
        private int news_source_from_cd;
        private String news_source_from_nm;
        private int news_type_seq;
        /**
         * The three title images live in separate fields rather than in a list, so a missing image
         * shows up as a null field, not as a shorter list.
         */
        private String title_logo1;
        private String title_logo2;
        private String title_logo3;
        private String news_headlines;

        public int getBan_type() {
            return ban_type;
        }

        public void setBan_type(int ban_type) {
            this.ban_type = ban_type;
        }

        public String getIssued_date() {
            return issued_date;
        }

        public void setIssued_date(String issued_date) {
            this.issued_date = issued_date;
        }

        public int getNews_form() {
            return news_form;
        }

        public void setNews_form(int news_form) {
            this.news_form = news_form;
        }

        public int getNews_relatype_seq() {
            return news_relatype_seq;
        }

        public void setNews_relatype_seq(int news_relatype_seq) {
            this.news_relatype_seq = news_relatype_seq;
        }

        public int getNews_seq() {
            return news_seq;
        }

        public void setNews_seq(int news_seq) {
            this.news_seq = news_seq;
        }

        public int getNews_source_from_cd() {
            return news_source_from_cd;
        }

        public void setNews_source_from_cd(int news_source_from_cd) {
            this.news_source_from_cd = news_source_from_cd;
        }

        public String getNews_source_from_nm() {
            return news_source_from_nm;
        }

        public void setNews_source_from_nm(String news_source_from_nm) {
            this.news_source_from_nm = news_source_from_nm;
        }

        public int getNews_type_seq() {
            return news_type_seq;
        }

        public void setNews_type_seq(int news_type_seq) {
            this.news_type_seq = news_type_seq;
        }

        public String getTitle_logo1() {
            return title_logo1;
        }

        public void setTitle_logo1(String title_logo1) {
            this.title_logo1 = title_logo1;
        }

        public String getTitle_logo2() {
            return title_logo2;
        }

        public void setTitle_logo2(String title_logo2) {
            this.title_logo2 = title_logo2;
        }

        public String getTitle_logo3() {
            return title_logo3;
        }

        public void setTitle_logo3(String title_logo3) {
            this.title_logo3 = title_logo3;
        }

        public String getNews_headlines() {
            return news_headlines;
        }

        public void setNews_headlines(String news_headlines) {
            this.news_headlines = news_headlines;
        }
    }

    /**
     * Element type of training_class_list, Serializable for the same reason as the match record.
     * It shares the issued_date field name with that record, but the two classes have no common
     * supertype.
     */
    public static class TrainingClassListBean implements Serializable {

        private String course_img_url;
        private String course_name;
        private int course_seq;
        /**
         * fee_scale is an int with no unit defined here. An unset value reads 0, the same as an
         * explicit 0.
         */
        private int fee_scale;
        private String issued_date;
        private String training_class_name;
        private int training_class_seq;

        public String getCourse_img_url() {
            return course_img_url;
        }

        public void setCourse_img_url(String course_img_url) {
            this.course_img_url = course_img_url;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public int getCourse_seq() {
            return course_seq;
        }

        public void setCourse_seq(int course_seq) {
            this.course_seq = course_seq;
        }

        public int getFee_scale() {
            return fee_scale;
        }

        public void setFee_scale(int fee_scale) {
            this.fee_scale = fee_scale;
        }

        public String getIssued_date() {
            return issued_date;
        }

        public void setIssued_date(String issued_date) {
            this.issued_date = issued_date;
        }

        public String getTraining_class_name() {
            return training_class_name;
        }

        public void setTraining_class_name(String training_class_name) {
            this.training_class_name = training_class_name;
        }

        public int getTraining_class_seq() {
            return training_class_seq;
        }

        public void setTraining_class_seq(int training_class_seq) {
            this.training_class_seq = training_class_seq;
        }
    }
}
