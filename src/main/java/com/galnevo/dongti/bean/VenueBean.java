package com.galnevo.dongti.bean;

/**
 * A venue name, as VenueAdapter shows it.
 */
public class VenueBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
