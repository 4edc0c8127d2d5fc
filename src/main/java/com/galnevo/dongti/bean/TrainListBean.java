/*
 * Holds a training-list response as plain mutable objects. It has the same reason, result_code and
 * status wrapper as the detail bean, but its DataBean holds a List of ClassInfoListBean rows
 * instead of a single object. Each row flattens one class and one course together with venue, fee,
 * contact and venue-admin values. Every accessor only reads or writes its field with no checks or
 * copying, so lists are shared by reference.
 */
package com.galnevo.dongti.bean;

import java.util.List;

//培训列表
public class TrainListBean {

    private DataBean data;
    private String reason;
    /**
     * Primitive int, so it stays 0 when never set.
     */
    private int result_code;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * class_info_list here is a List of rows; an empty list and a null list are both possible and
     * the getter returns whichever was stored.
     */
    public static class DataBean {
        private List<ClassInfoListBean> class_info_list;

        public List<ClassInfoListBean> getClass_info_list() {
            return class_info_list;
        }

        /**
         * Stores the given list itself; edits the caller makes to it afterwards appear in this
         * bean.
         */
        public void setClass_info_list(List<ClassInfoListBean> class_info_list) {
            this.class_info_list = class_info_list;
        }

        /**
         * A flat row with no nested lists: unlike the detail bean it has a single course_date
         * String rather than start and end dates, and adds contact_person and the venue admin
         * pair.
         */
        public static class ClassInfoListBean {

            private int training_class_seq;
            /**
             * Kept as text with no parsing, so its format is whatever was stored.
             */
            private String course_date;
            private int course_seq;
            private String course_name;
            private String training_class_name;
            private String training_class_logo;
            private int venue_seq;
            private String venue_name;
            /**
             * Plain int with no range check; 0 when unset.
             */
            private int fee_scale;
            private String contact_person;
            private String contact_tel;
            private String address_info;
            /**
             * venue_admin_seq and venue_admin_name are independent fields; setting one does not
             * update the other.
             */
            private int venue_admin_seq;
            private String venue_admin_name;

            public int getTraining_class_seq() {
                return training_class_seq;
            }

            public void setTraining_class_seq(int training_class_seq) {
                this.training_class_seq = training_class_seq;
            }

            public String getCourse_date() {
                return course_date;
            }

            public void setCourse_date(String course_date) {
                this.course_date = course_date;
            }

            public int getCourse_seq() {
                return course_seq;
            }

            public void setCourse_seq(int course_seq) {
                this.course_seq = course_seq;
            }

            public String getCourse_name() {
                return course_name;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getTraining_class_name() {
                return training_class_name;
            }

            public void setTraining_class_name(String training_class_name) {
                this.training_class_name = training_class_name;
            }

            public String getTraining_class_logo() {
                return training_class_logo;
            }

            public void setTraining_class_logo(String training_class_logo) {
                this.training_class_logo = training_class_logo;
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

            public int getFee_scale() {
                return fee_scale;
            }

            public void setFee_scale(int fee_scale) {
                this.fee_scale = fee_scale;
            }

            public String getContact_person() {
                return contact_person;
            }

            public void setContact_person(String contact_person) {
                this.contact_person = contact_person;
            }

            public String getContact_tel() {
                return contact_tel;
            }

            public void setContact_tel(String contact_tel) {
                this.contact_tel = contact_tel;
            }

            public String getAddress_info() {
                return address_info;
            }

            public void setAddress_info(String address_info) {
                this.address_info = address_info;
            }

            public int getVenue_admin_seq() {
                return venue_admin_seq;
            }

            public void setVenue_admin_seq(int venue_admin_seq) {
                this.venue_admin_seq = venue_admin_seq;
            }

            public String getVenue_admin_name() {
                return venue_admin_name;
            }

            /**
             * Like every setter here, stores the value as given, null included.
             */
            public void setVenue_admin_name(String venue_admin_name) {
                this.venue_admin_name = venue_admin_name;
            }
        }
    }
}
