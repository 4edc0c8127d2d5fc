/*
 * Sets up process-wide state when the app starts: a StrictMode VM policy, the delegate that
 * RequestManager routes requests through, the external files path, a LocationManager, the map
 * SDK's context and a private SharedPreferences store. The path and preferences live in static
 * fields, so other code reads them through the class without an instance. saveUser writes the
 * member profile into that same store. It calls preferences.edit() without a null check, so it can
 * only work after onCreate has assigned preferences.
 */
package com.galnevo.dongti;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.galnevo.dongti.bean.UserBean;
import com.galnevo.dongti.crash.OkHttpRequester;
import com.galnevo.dongti.crash.RequestManager;
import com.galnevo.dongti.data.LocationManager;

public class MyApplication extends Application {

    /**
     * Stays null until onCreate assigns it, and saveUser reads it directly, so saveUser must not
     * run before onCreate.
     */
    public static SharedPreferences preferences;
    public static String externalFilesPath;
    /**
     * Built from the application context in onCreate, so it is tied to the process rather than to
     * any one screen.
     */
    public LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder()
                ;
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Installed before the SDKs and managers below are created, so RequestManager already has
        // its OkHttp-backed delegate when they start.
        RequestManager.setDelegate(new OkHttpRequester());

        // getExternalFilesDir(null) gives the root of the app-specific external directory. Its
        // path string is kept statically so it can be read without a MyApplication reference.
        externalFilesPath = getApplicationContext().getExternalFilesDir(null).getPath();
        locationManager = new LocationManager(getApplicationContext());
        // 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        // Only the first call assigns the store; if the field is already set, the existing
        // instance is kept.
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences("sharedPrferences_dongti", Context.MODE_PRIVATE);
        }
        MobSDK.init(this);

    }

    //保存用户信息
    public static void saveUser(UserBean userBean) {
        // A null bean resets every key: strings become "", the points total becomes "0" and
        // gender_cd becomes -1. No value from the previously saved member is left behind.
        SharedPreferences.Editor editor = preferences.edit();
        if (userBean == null) {
            editor.putString("app_member_account", "");
            editor.putString("app_member_pwd", "");
            editor.putString("app_member_id", "");
            editor.putString("born_date", "");
            editor.putString("current_points_summ", "0");
            editor.putString("follow_sports", "");//喜欢的运动
            editor.putInt("gender_cd", -1);
            editor.putString("idcard_number", "");
            editor.putString("joined_fitness", "");//参加的运动
            editor.putString("member_head_file", "");
            editor.putString("member_name", "");
        } else {

            editor.putString("app_member_account", userBean.getApp_member_account());
            editor.putString("app_member_pwd", userBean.getApp_member_pwd());
            editor.putString("app_member_id", userBean.getApp_member_id());
            editor.putString("born_date", userBean.getBorn_date());
            // An empty points string is stored as "0", the same value the null branch writes, so
            // both paths leave a "0" for an empty total.
            editor.putString("current_points_summ", userBean.getCurrent_points_summ().equals("") ? "0" : userBean.getCurrent_points_summ());
            editor.putInt("gender_cd", userBean.getGender_cd());
            editor.putString("idcard_number", userBean.getIdcard_number());
            editor.putString("joined_fitness", userBean.getJoined_fitness());
            editor.putString("follow_sports", userBean.getFollow_sports());
            editor.putString("member_head_file", userBean.getMember_head_file());
            editor.putString("member_name", userBean.getMember_name());
        }
        // commit writes synchronously and returns only once the write has finished, so the values
        // are stored before saveUser returns.
        editor.commit();
    }

}
