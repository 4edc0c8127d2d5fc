/*
 * Holds one reply that lists training items. The status fields sit at the top, and under data is a
 * list of items, each with a logo, a name and a sequence number. Field and accessor names keep the
 * reply's underscored keys, which a name-based JSON mapper matches on.
 */
package com.galnevo.dongti.bean;

import java.util.List;

/**
 * Response wrapper with status, reason and result_code at the top and the training_item_list
 * under data.
 */
public class TrainBean {

    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;
    private String reason;
    /**
     * A primitive, so it reads 0 when result_code is absent.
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
         * Null, not an empty list, when training_item_list is absent.
         */
        private List<TrainingItemListBean> training_item_list;

        public List<TrainingItemListBean> getTraining_item_list() {
            return training_item_list;
        }

        public void setTraining_item_list(List<TrainingItemListBean> training_item_list) {
            this.training_item_list = training_item_list;
        }

        public static class TrainingItemListBean {

            private String training_item_logo;
            private String training_item_name;
            /**
             * Reads 0 when the key is absent.
             */
            private int training_item_seq;

            public String getTraining_item_logo() {
                return training_item_logo;
            }

            public void setTraining_item_logo(String training_item_logo) {
                this.training_item_logo = training_item_logo;
            }

            public String getTraining_item_name() {
                return training_item_name;
            }

            public void setTraining_item_name(String training_item_name) {
                this.training_item_name = training_item_name;
            }

            public int getTraining_item_seq() {
                return training_item_seq;
            }

            public void setTraining_item_seq(int training_item_seq) {
                this.training_item_seq = training_item_seq;
            }
        }
    }
}
