/*
 * Holds one selectable option of a vote as an id and a display name, both strings. VoteListModel
 * carries a list of these, and the class is Serializable so that list can be serialized with it.
 */
package com.galnevo.dongti.model;

import java.io.Serializable;

public class BallotOptionListModel implements Serializable {
    private String ballot_option_seq;//投票选项Id
    private String ballot_option_name;//投票选项名

    public String getBallot_option_seq() {
        return ballot_option_seq;
    }

    public void setBallot_option_seq(String ballot_option_seq) {
        this.ballot_option_seq = ballot_option_seq;
    }

    public String getBallot_option_name() {
        return ballot_option_name;
    }

    public void setBallot_option_name(String ballot_option_name) {
        this.ballot_option_name = ballot_option_name;
    }
}
