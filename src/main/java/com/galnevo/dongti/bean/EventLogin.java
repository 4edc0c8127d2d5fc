/*
 * Carries one public login-state flag, set through its constructor.
 */
package com.galnevo.dongti.bean;

public class EventLogin {

    public boolean isLogin = false;

    public EventLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
