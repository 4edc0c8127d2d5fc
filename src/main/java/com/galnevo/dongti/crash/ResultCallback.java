/*
 * Receives an asynchronous outcome: the body text on success, or an error message.
 */
package com.galnevo.dongti.crash;

public interface ResultCallback {
    void onSuccess(String message);
    void onFailure(String message);
}
