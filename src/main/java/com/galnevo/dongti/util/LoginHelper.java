package com.galnevo.dongti.util;

import android.app.Activity;
import android.util.Log;

import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;

/**
 * Work done once a login has saved the user: as MainActivity does at start for a logged-in user,
 * the Wi-Fi name is reported when on Wi-Fi.
 */
public class LoginHelper {

    public static void handleLoginSuccess(Activity activity) {
        if (NetworkUtils.isWifiConnected(activity)) {
            /** 已登陆 已连接wifi*/
            String dongtiWifi = NetworkUtils.getWifiName(activity);
            Log.e("****切换东体WIFI***", "****切换东体WIFI***: " + dongtiWifi);
            ApiRequests.connectAc(dongtiWifi, new ResultCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(String errorMsg) {
                }
            });
        }
    }
}
