/*
 * A single shared instance that forwards get and post to a static HttpRequester delegate, so
 * callers never touch the HTTP library. setDelegate must run before any request, or forwarding
 * hits a null delegate.
 */
package com.galnevo.dongti.crash;

import java.util.HashMap;
import java.util.Map;

public class RequestManager implements HttpRequester{

    private static RequestManager instance;
    private static HttpRequester delegate;

    private Map<String, Object> cache = new HashMap<>();

    private RequestManager(){
    }
    /*
     * Singleton
     */
    public static RequestManager getInstance(){
        synchronized (RequestManager.class) {
            if (instance == null) {
                instance = new RequestManager();
            }
        }
        return instance;
    }


    /**
     * Static, so the delegate takes effect whether it is set before or after the singleton exists.
     */
    public static void setDelegate(HttpRequester delegate) {
        RequestManager.delegate = delegate;
    }

    @Override
    public void get(String url,  ResultCallback callback) {
        this.delegate.get(url, callback);
    }

    @Override
    public void post(String url, Map<String, Object> params, ResultCallback callback) {
        this.delegate.post(url, params, callback);
    }
}
