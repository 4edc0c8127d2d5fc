/*
 * Plain result holder: a numeric code and three text fields, defaulting to zero and empty.
 */
package com.galnevo.dongti.crash;

public class ResultBean {
    public int code = 0;
    public String message = "";
    public String data = "";
    public String extra = "";
}
