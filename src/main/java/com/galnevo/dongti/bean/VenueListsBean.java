/*
 * Models a response envelope: a status string, a reason, an int result code and a data payload
 * whose only content is a list of venue summaries. Unlike VenueDetailBean, neither this class nor
 * its nested classes implement Serializable. Instances therefore cannot be put into a Bundle with
 * putSerializable or written by Java serialization. Every accessor is a plain field read or write.
 */
package com.galnevo.dongti.bean;

import java.util.List;


public class VenueListsBean {



    /**
     * status, reason and result_code are independent fields. Nothing here checks that they agree,
     * so callers choose which one to test.
     */
    private String status;
    private String reason;
    private int result_code;
    /**
     * data stays null until it is set, so calling getData().getVenue_list() on such a bean throws
     * NullPointerException. venue_list can also be null or empty inside a non-null data.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<VenueListBean> venue_list;

        public List<VenueListBean> getVenue_list() {
            return venue_list;
        }

        public void setVenue_list(List<VenueListBean> venue_list) {
            this.venue_list = venue_list;
        }

        /**
         * Each summary carries the same venue, address, contact, logo, geo position and admin area
         * fields as VenueDetailBean, plus venue_admin_seq and venue_admin_name, which the detail
         * bean lacks. The two types are unrelated, so moving data from one to the other means
         * copying it field by field.
         */
        public static class VenueListBean {

            private int venue_seq;
            private String venue_name;
            private String address_info;
            private int geo_position_seq;
            private String geo_position_name;
            private int admin_area_seq;
            private String admin_area_name;
            private int venue_admin_seq;
            private String venue_admin_name;
            private String contact_tel;
            private String venue_logo;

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

            public String getAddress_info() {
                return address_info;
            }

            public void setAddress_info(String address_info) {
                this.address_info = address_info;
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

            public int getVenue_admin_seq() {
                return venue_admin_seq;
            }

            public void setVenue_admin_seq(int venue_admin_seq) {
                this.venue_admin_seq = venue_admin_seq;
            }

            public String getVenue_admin_name() {
                return venue_admin_name;
            }

            public void setVenue_admin_name(String venue_admin_name) {
                this.venue_admin_name = venue_admin_name;
            }

            public String getContact_tel() {
                return contact_tel;
            }

            public void setContact_tel(String contact_tel) {
                this.contact_tel = contact_tel;
            }

            public String getVenue_logo() {
                return venue_logo;
            }

            public void setVenue_logo(String venue_logo) {
                this.venue_logo = venue_logo;
            }
        }
    }
}
