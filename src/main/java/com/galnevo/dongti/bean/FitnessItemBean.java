/*
 * Holds one reply that lists fitness item types. The status fields sit at the top, and under data
 * is a list of types, each with a logo, a name and a sequence number. Field and accessor names
 * keep the reply's underscored keys, which a name-based JSON mapper matches on.
 */
package com.galnevo.dongti.bean;

import java.util.List;

/**
 * Response wrapper with status, reason and result_code at the top and the fitness_item_type_list
 * under data.
 */
public class FitnessItemBean {

    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;
    private String reason;
    /**
     * A primitive, so it reads 0 when the reply has no result_code.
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

    public static class DataBean {

        /**
         * Null, not an empty list, when the reply has no fitness_item_type_list.
         */
        private List<FitnessItemTypeListBean> fitness_item_type_list;

        public List<FitnessItemTypeListBean> getFitness_item_type_list() {
            return fitness_item_type_list;
        }

        public void setFitness_item_type_list(List<FitnessItemTypeListBean> fitness_item_type_list) {
            this.fitness_item_type_list = fitness_item_type_list;
        }

        public static class FitnessItemTypeListBean {

            /**
             * Kept as the reply's string; no check on its form happens here.
             */
            private String fitness_item_type_logo;
            private String fitness_item_type_name;
            /**
             * Reads 0 when the key is absent.
             */
            private int fitness_item_type_seq;

            public String getFitness_item_type_logo() {
                return fitness_item_type_logo;
            }

            public void setFitness_item_type_logo(String fitness_item_type_logo) {
                this.fitness_item_type_logo = fitness_item_type_logo;
            }

            public String getFitness_item_type_name() {
                return fitness_item_type_name;
            }

            public void setFitness_item_type_name(String fitness_item_type_name) {
                this.fitness_item_type_name = fitness_item_type_name;
            }

            public int getFitness_item_type_seq() {
                return fitness_item_type_seq;
            }

            public void setFitness_item_type_seq(int fitness_item_type_seq) {
                this.fitness_item_type_seq = fitness_item_type_seq;
            }
        }
    }
}
