/*
 * Holds one training-class entry as a Serializable value of class seq, class name and an
 * issued_date String.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class TrainingClassListBean implements Serializable{

    /**
     * Stored as text with no parsing; training_class_seq below reads 0 until it is set.
     */
    private String issued_date;
    private int training_class_seq;
    private String training_class_name;

    public String getIssued_date() {
        return issued_date;
    }

    public void setIssued_date(String issued_date) {
        this.issued_date = issued_date;
    }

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
}
