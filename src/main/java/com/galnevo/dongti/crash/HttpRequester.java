package com.galnevo.dongti.crash;

import java.util.Map;

public interface HttpRequester {
    void get(String url, ResultCallback callback);//普通的 get 请求
    void post(String url, Map<String, Object> params, ResultCallback callback);//post 请求，参数为键值对
}
