/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: keeps the application context
 * for BMapManager.getContext().
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.context = context;
    }
}
