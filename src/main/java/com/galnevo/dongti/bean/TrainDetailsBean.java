/*
 * Holds one training-class detail response as a tree of plain mutable objects. The outer wrapper
 * carries reason, result_code and status next to a DataBean. That DataBean holds a single
 * ClassInfoListBean with venue, contact, summary, logo and URL strings, plus two lists of course
 * and teacher entries. Every accessor is a bare field read or write with no validation, copying or
 * derived value, so whatever fills the tree decides what each field holds. Nothing fixes a call
 * order; unset ints read as 0 and unset objects, including both lists, read as null, so readers
 * should null-check data, class_info_list and each list.
 */
package com.galnevo.dongti.bean;

import java.util.List;

/**
 * The wrapper fields are independent of data: a set status or result_code does not imply that data
 * was set, and getData returns null until setData is called.
 */
public class TrainDetailsBean {

    private DataBean data;
    private String reason;
    /**
     * Primitive int, so a response that never sets it leaves 0, which cannot be told apart from an
     * explicit 0.
     */
    private int result_code;
    private String status;

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, so later changes made through that reference are visible here.
     */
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
     * Static nested class, so it can be created without a TrainDetailsBean instance; here
     * class_info_list is one object, unlike the List of the same name in TrainListBean's DataBean.
     */
    public static class DataBean {
        private ClassInfoListBean class_info_list;

        public ClassInfoListBean getClass_info_list() {
            return class_info_list;
        }

        public void setClass_info_list(ClassInfoListBean class_info_list) {
            this.class_info_list = class_info_list;
        }

        /**
         * One instance describes a single class; the two seq ints act as numeric keys while every
         * descriptive value, including logos and content URLs, stays a raw String with no format
         * check.
         */
        public static class ClassInfoListBean {

            /**
             * Both seq fields default to 0 when never set, so 0 cannot mark a known class or venue
             * apart from a missing one.
             */
            private int training_class_seq;
            private String training_class_name;
            private int venue_seq;
            private String venue_name;
            private String venue_detail_logo;
            private String address_info;
            private String contact_tel;
            private String service_facility_logo;
            private String venue_detail_content_url;
            private String service_facility_content_url;
            private String traffic_route;
            private String service_facility_summ;
            private String training_org_name;
            private String training_class_logo;
            private String training_summary;
            /**
             * Either list may be null or empty; the getters below hand back the stored list
             * itself, not a copy.
             */
            private List<ClassCourseListBean> class_course_list;
            private List<TeacherInfoListBean> teacher_info_list;

            public int getTraining_class_seq() {
                return training_class_seq;
            }

            public void setTraining_class_seq(int training_class_seq) {
                this.training_class_seq = training_class_seq;
            }

            public String getTraining_class_name() {
                return training_class_name;
            }

            public void setTraining_class_name(String training_class_name) {
                this.training_class_name = training_class_name;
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

            public String getVenue_detail_logo() {
                return venue_detail_logo;
            }

            public void setVenue_detail_logo(String venue_detail_logo) {
                this.venue_detail_logo = venue_detail_logo;
            }

            public String getAddress_info() {
                return address_info;
            }

            public void setAddress_info(String address_info) {
                this.address_info = address_info;
            }

            public String getContact_tel() {
                return contact_tel;
            }

            public void setContact_tel(String contact_tel) {
                this.contact_tel = contact_tel;
            }

            public String getService_facility_logo() {
                return service_facility_logo;
            }

            public void setService_facility_logo(String service_facility_logo) {
                this.service_facility_logo = service_facility_logo;
            }

            public String getVenue_detail_content_url() {
                return venue_detail_content_url;
            }

            public void setVenue_detail_content_url(String venue_detail_content_url) {
                this.venue_detail_content_url = venue_detail_content_url;
            }

            public String getService_facility_content_url() {
                return service_facility_content_url;
            }

            public void setService_facility_content_url(String service_facility_content_url) {
                this.service_facility_content_url = service_facility_content_url;
            }

            public String getTraffic_route() {
                return traffic_route;
            }

            public void setTraffic_route(String traffic_route) {
                this.traffic_route = traffic_route;
            }

            public String getService_facility_summ() {
                return service_facility_summ;
            }

            public void setService_facility_summ(String service_facility_summ) {
                this.service_facility_summ = service_facility_summ;
            }

            public String getTraining_org_name() {
                return training_org_name;
            }

            public void setTraining_org_name(String training_org_name) {
                this.training_org_name = training_org_name;
            }

            public String getTraining_class_logo() {
                return training_class_logo;
            }

            public void setTraining_class_logo(String training_class_logo) {
                this.training_class_logo = training_class_logo;
            }

            public String getTraining_summary() {
                return training_summary;
            }

            public void setTraining_summary(String training_summary) {
                this.training_summary = training_summary;
            }

            /**
             * Returns the live list, so adding or removing items through it changes this bean
             * directly.
             */
            public List<ClassCourseListBean> getClass_course_list() {
                return class_course_list;
            }

            /**
             * Stores the given list without copying; passing null clears it and later edits by the
             * caller show up here.
             */
            public void setClass_course_list(List<ClassCourseListBean> class_course_list) {
                this.class_course_list = class_course_list;
            }

            public List<TeacherInfoListBean> getTeacher_info_list() {
                return teacher_info_list;
            }

            public void setTeacher_info_list(List<TeacherInfoListBean> teacher_info_list) {
                this.teacher_info_list = teacher_info_list;
            }

            /**
             * Course dates are plain Strings with no parsing, so nothing checks that start comes
             * before end, and sorting or comparing them needs parsing by the caller.
             */
            public static class ClassCourseListBean {

                private String course_end_date;
                /**
                 * Plain int with no unit conversion or range check; unset reads as 0.
                 */
                private int fee_scale;
                private int course_seq;
                private String course_name;
                private String course_start_date;
                private String course_description_url;

                public String getCourse_end_date() {
                    return course_end_date;
                }

                public void setCourse_end_date(String course_end_date) {
                    this.course_end_date = course_end_date;
                }

                public int getFee_scale() {
                    return fee_scale;
                }

                public void setFee_scale(int fee_scale) {
                    this.fee_scale = fee_scale;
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

                public String getCourse_start_date() {
                    return course_start_date;
                }

                public void setCourse_start_date(String course_start_date) {
                    this.course_start_date = course_start_date;
                }

                public String getCourse_description_url() {
                    return course_description_url;
                }

                public void setCourse_description_url(String course_description_url) {
                    this.course_description_url = course_description_url;
                }
            }

            /**
             * One teacher entry: numeric seq and type alongside display strings for name, logo,
             * type text and an introduction URL.
             */
            public static class TeacherInfoListBean {

                private int teacher_seq;
                /**
                 * teacher_type and the String teacher_type_nm are set separately and nothing here
                 * keeps them in step, so changing one leaves the other as it was.
                 */
                private int teacher_type;
                private String teacher_name;
                private String teacher_logo;
                private String teacher_type_nm;
                private String teacher_introduce_url;

                public int getTeacher_seq() {
                    return teacher_seq;
                }

                public void setTeacher_seq(int teacher_seq) {
                    this.teacher_seq = teacher_seq;
                }


                public int getTeacher_type() {
                    return teacher_type;
                }

                public void setTeacher_type(int teacher_type) {
                    this.teacher_type = teacher_type;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }

                public String getTeacher_logo() {
                    return teacher_logo;
                }

                public void setTeacher_logo(String teacher_logo) {
                    this.teacher_logo = teacher_logo;
                }

                public String getTeacher_type_nm() {
                    return teacher_type_nm;
                }

                public void setTeacher_type_nm(String teacher_type_nm) {
                    this.teacher_type_nm = teacher_type_nm;
                }

                public String getTeacher_introduce_url() {
                    return teacher_introduce_url;
                }

                /**
                 * Stores the URL text unchecked; an empty or malformed value passes straight
                 * through to whoever reads it.
                 */
                public void setTeacher_introduce_url(String teacher_introduce_url) {
                    this.teacher_introduce_url = teacher_introduce_url;
                }
            }
        }
    }
}
