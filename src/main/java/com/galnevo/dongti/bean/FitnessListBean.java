/*
 * Models a reply with status, reason, result_code and data, the same four keys VoteWebActivity
 * reads from its vote reply, where data wraps a list of fitness guide entries. Callers reach an
 * entry through getData().getFitness_guide_list(), and each getter returns the stored reference,
 * which is null until its setter runs. None of the three classes implements Serializable, so
 * unlike the sibling beans they cannot be passed as a Serializable extra.
 */
package com.galnevo.dongti.bean;

import java.util.List;

public class FitnessListBean {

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
     * The only wrapper for the list; being a static nested class, it can be created without an
     * enclosing FitnessListBean.
     */
    public static class DataBean {

        private List<FitnessGuideListBean> fitness_guide_list;

        public List<FitnessGuideListBean> getFitness_guide_list() {
            return fitness_guide_list;
        }

        public void setFitness_guide_list(List<FitnessGuideListBean> fitness_guide_list) {
            this.fitness_guide_list = fitness_guide_list;
        }

        /**
         * One guide entry with a sequence number, title, logo and detail URL; issued_date is plain
         * text, so any formatting or ordering of entries by date falls to the caller.
         */
        public static class FitnessGuideListBean {

            private String content_detail_url;
            private int fitness_guide_seq;
            private String fitness_guide_titile;
            private String issued_date;
            private String title_logo;

            public String getContent_detail_url() {
                return content_detail_url;
            }

            public void setContent_detail_url(String content_detail_url) {
                this.content_detail_url = content_detail_url;
            }

            public int getFitness_guide_seq() {
                return fitness_guide_seq;
            }

            public void setFitness_guide_seq(int fitness_guide_seq) {
                this.fitness_guide_seq = fitness_guide_seq;
            }

            public String getFitness_guide_titile() {
                return fitness_guide_titile;
            }

            public void setFitness_guide_titile(String fitness_guide_titile) {
                this.fitness_guide_titile = fitness_guide_titile;
            }

            public String getIssued_date() {
                return issued_date;
            }

            public void setIssued_date(String issued_date) {
                this.issued_date = issued_date;
            }

            public String getTitle_logo() {
                return title_logo;
            }

            public void setTitle_logo(String title_logo) {
                this.title_logo = title_logo;
            }
        }
    }
}
