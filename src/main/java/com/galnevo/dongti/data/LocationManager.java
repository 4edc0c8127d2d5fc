/*
 * Wraps one Baidu location client that is built from a context and configured with a lazily built
 * default option. Callers register listeners, may swap in another option, then start and stop the
 * client. The constructor, start and stop synchronize on one shared lock, and start and stop act
 * only when the client's started state calls for it.
 */
package com.galnevo.dongti.data;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @Description <br>百度定位实例管理类</br>
 */

public class LocationManager {

    /**
     * Built on the first getDefaultOption call and cached, so every later call returns the same
     * instance.
     */
    private LocationClientOption defaultOption;
    /**
     * Holds only an option passed to setOption; it stays null while the client runs on the
     * default, so getOption returns null in that case.
     */
    private LocationClientOption option;
    private LocationClient client = null;
    private Object lock = new Object();

    public LocationManager(Context context) {
        synchronized (this.lock) {
            if (this.client == null) {
                this.client = new LocationClient(context);
                // Applying the default here also builds and caches defaultOption as a side effect.
                this.client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * Returns true only when a non-null listener was passed to the client; a null listener returns
     * false and the client is not called.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean flag = false;
        if (listener != null) {
            this.client.registerLocationListener(listener);
            flag = true;
        }
        return flag;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            this.client.unRegisterLocationListener(listener);
        }
    }

    /**
     * A running client is stopped before the new option is applied and is not restarted, so
     * callers must call start again. A null option returns false and keeps the previous option.
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            if (this.client.isStarted()) {
                this.client.stop();
            }
            this.option = option;
            this.client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    public LocationClientOption getOption() {
        return this.option;
    }

    /**
     * A caller that edits the returned object changes the cached default for later uses too.
     */
    public LocationClientOption getDefaultOption() {
        if (this.defaultOption == null) {

            this.defaultOption = new LocationClientOption();

            //设置定位模式为高精度
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            //设置返回经纬度坐标类型为百度经纬度坐标
            defaultOption.setCoorType("bd09ll");

            //设置在stop的时候不杀死定位进程
            defaultOption.setIgnoreKillProcess(true);

            //设置需要地址信息
            defaultOption.setIsNeedAddress(true);
            //设置需要地址描述
            defaultOption.setIsNeedLocationDescribe(true);
            //设置不需要设备方向结果
            defaultOption.setNeedDeviceDirect(false);
            //设置不按照1S/1次频率输出GPS结果
            defaultOption.setLocationNotify(false);
            //设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            defaultOption.setIsNeedLocationDescribe(true);
            //设置需要POI结果，可以在BDLocation.getPoiList里得到
            defaultOption.setIsNeedLocationPoiList(true);
            //设置收集Crash信息
            defaultOption.SetIgnoreCacheException(false);
            //设置定位时不需要海拔信息
            defaultOption.setIsNeedAltitude(false);
        }
        return this.defaultOption;
    }

    /**
     * Starts only a client that exists and is not already running, so repeated calls have no
     * further effect.
     */
    public void start() {
        synchronized (this.lock) {
            if ((this.client != null) && (!(this.client.isStarted()))) {
                this.client.start();
            }
            return;
        }
    }

    /**
     * Stops only a running client; calling it on a stopped client does nothing.
     */
    public void stop() {
        synchronized (this.lock) {
            if ((this.client != null) && (this.client.isStarted())) {
                this.client.stop();
            }
            return;
        }
    }
}
