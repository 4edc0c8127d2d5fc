/*
 * Stand-in for MobSDK (com.mob.MobSDK). The stand-in share service needs no setup, so init does
 * nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
