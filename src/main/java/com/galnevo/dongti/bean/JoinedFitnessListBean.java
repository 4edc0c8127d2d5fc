/*
 * Serializable code-and-name pair under joined_fitness names plus a selection flag, so a list of
 * them can be passed in an Intent or Bundle extra along with its checked state.
 */
package com.galnevo.dongti.bean;

import java.io.Serializable;

public class JoinedFitnessListBean implements Serializable {

    private String joined_fitness_cd;
    private String joined_fitness_name;
    /**
     * Starts false; isSelect and setSelect are its only accessors.
     */
    private boolean isSelect = false;

    public String getJoined_fitness_cd() {
        return joined_fitness_cd;
    }

    public void setJoined_fitness_cd(String joined_fitness_cd) {
        this.joined_fitness_cd = joined_fitness_cd;
    }

    public String getJoined_fitness_name() {
        return joined_fitness_name;
    }

    public void setJoined_fitness_name(String joined_fitness_name) {
        this.joined_fitness_name = joined_fitness_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
