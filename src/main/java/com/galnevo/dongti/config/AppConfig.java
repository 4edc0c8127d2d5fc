/*
 * Holds process-wide static settings; VoteWebActivity sets voteSubmitted to true after a
 * successful vote.
 */
package com.galnevo.dongti.config;

public class AppConfig {

    public static boolean voteSubmitted = false;
    public static int timeoutMillis = 120000;
    public static boolean autoRefresh = true;

}
