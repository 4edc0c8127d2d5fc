/*
 * Holds one question and its answer as plain values: who asked and who answered, when each
 * happened, the subject and body text, and a sequence number. Each field is read and written only
 * through its own getter and setter, with no checks or conversion between them.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written out whole; every field is a String or an
 * int, and both serialize with no extra work.
 */
public class MatchQuestionBean implements Serializable {
    private String answered_by;//回答人
    private String answered_content;//回答内容
    /**
     * Dates are kept as the exact text passed to the setter; nothing here parses or validates
     * them, so any format passes through unchanged.
     */
    private String answered_date;//回答时间
    private String asked_by;//提问人
    private String asked_date;
    private String question_content;//问题内容
    /**
     * An int, so a bean whose setter was never called reports 0 rather than null, while the String
     * fields default to null.
     */
    private int question_seq;
    private String question_subject;//问题标题

    public String getAnswered_by() {
        return answered_by;
    }

    public void setAnswered_by(String answered_by) {
        this.answered_by = answered_by;
    }

    public String getAnswered_content() {
        return answered_content;
    }

    public void setAnswered_content(String answered_content) {
        this.answered_content = answered_content;
    }

    public String getAnswered_date() {
        return answered_date;
    }

    public void setAnswered_date(String answered_date) {
        this.answered_date = answered_date;
    }

    public String getAsked_by() {
        return asked_by;
    }

    public void setAsked_by(String asked_by) {
        this.asked_by = asked_by;
    }

    public String getAsked_date() {
        return asked_date;
    }

    public void setAsked_date(String asked_date) {
        this.asked_date = asked_date;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public int getQuestion_seq() {
        return question_seq;
    }

    public void setQuestion_seq(int question_seq) {
        this.question_seq = question_seq;
    }

    public String getQuestion_subject() {
        return question_subject;
    }

    public void setQuestion_subject(String question_subject) {
        this.question_subject = question_subject;
    }
}
