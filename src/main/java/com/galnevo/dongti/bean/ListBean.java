/*
 * Models a reply with status, reason, result_code and data, the same envelope as FitnessListBean,
 * but here data wraps a list of fitness item entries. An entry is reached through
 * getData().getFitness_item_list(), and each getter hands back the stored reference, which is null
 * until its setter runs. The classes do no checking and none implements Serializable, so they
 * cannot go into an Intent extra as Serializable.
 */
package com.galnevo.dongti.bean;

import java.util.List;

public class ListBean {

    private DataBean data;
    private String reason;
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
     * Being a static nested class, it can be built on its own; its list stays null until
     * setFitness_item_list is called, and the getter returns that same list for callers to read or
     * change.
     */
    public static class DataBean {

        private List<FitnessItemListBean> fitness_item_list;

        public List<FitnessItemListBean> getFitness_item_list() {
            return fitness_item_list;
        }

        public void setFitness_item_list(List<FitnessItemListBean> fitness_item_list) {
            this.fitness_item_list = fitness_item_list;
        }

        /**
         * One fitness item, described through five sequence-number and name pairs: admin area,
         * fitness item, geo position, venue admin and venue. Each int sequence reads 0 and each
         * name reads null until set, so an unset pair shows as 0 and null.
         */
        public static class FitnessItemListBean {

            /**
             * The address is kept as one free-text string, not split into parts.
             */
            private String address_info;
            private String admin_area_name;
            private int admin_area_seq;
            /**
             * The logo is stored as a string, like every other field here that is not a sequence
             * number.
             */
            private String fitness_item_logo;
            private String fitness_item_name;
            private int fitness_item_seq;
            /**
             * This type sequence has no matching name field, unlike the other sequence numbers.
             */
            private int fitness_item_type_seq;
            private String geo_position_name;
            private int geo_position_seq;
            /**
             * The price is held as descriptive text, not a number, so nothing here can compute or
             * compare prices.
             */
            private String price_description;
            private String venue_admin_name;
            private int venue_admin_seq;
            private String venue_name;
            private int venue_seq;

            public String getAddress_info() {
                return address_info;
            }

            public void setAddress_info(String address_info) {
                this.address_info = address_info;
            }

            public String getAdmin_area_name() {
                return admin_area_name;
            }

            public void setAdmin_area_name(String admin_area_name) {
                this.admin_area_name = admin_area_name;
            }

            public int getAdmin_area_seq() {
                return admin_area_seq;
            }

            public void setAdmin_area_seq(int admin_area_seq) {
                this.admin_area_seq = admin_area_seq;
            }

            public String getFitness_item_logo() {
                return fitness_item_logo;
            }

            public void setFitness_item_logo(String fitness_item_logo) {
                this.fitness_item_logo = fitness_item_logo;
            }

            public String getFitness_item_name() {
                return fitness_item_name;
            }

            public void setFitness_item_name(String fitness_item_name) {
                this.fitness_item_name = fitness_item_name;
            }

            public int getFitness_item_seq() {
                return fitness_item_seq;
            }

            public void setFitness_item_seq(int fitness_item_seq) {
                this.fitness_item_seq = fitness_item_seq;
            }

            public int getFitness_item_type_seq() {
                return fitness_item_type_seq;
            }

            public void setFitness_item_type_seq(int fitness_item_type_seq) {
                this.fitness_item_type_seq = fitness_item_type_seq;
            }

            public String getGeo_position_name() {
                return geo_position_name;
            }

            public void setGeo_position_name(String geo_position_name) {
                this.geo_position_name = geo_position_name;
            }

            public int getGeo_position_seq() {
                return geo_position_seq;
            }

            public void setGeo_position_seq(int geo_position_seq) {
                this.geo_position_seq = geo_position_seq;
            }

            public String getPrice_description() {
                return price_description;
            }

            public void setPrice_description(String price_description) {
                this.price_description = price_description;
            }

            public String getVenue_admin_name() {
                return venue_admin_name;
            }

            public void setVenue_admin_name(String venue_admin_name) {
                this.venue_admin_name = venue_admin_name;
            }

            public int getVenue_admin_seq() {
                return venue_admin_seq;
            }

            public void setVenue_admin_seq(int venue_admin_seq) {
                this.venue_admin_seq = venue_admin_seq;
            }

            public String getVenue_name() {
                return venue_name;
            }

            public void setVenue_name(String venue_name) {
                this.venue_name = venue_name;
            }

            public int getVenue_seq() {
                return venue_seq;
            }

            public void setVenue_seq(int venue_seq) {
                this.venue_seq = venue_seq;
            }
        }
    }
}
