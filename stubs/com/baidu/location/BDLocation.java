/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one location fix, with the
 * SDK's result type codes. LocationClient fills the fields it knows; the rest keep their defaults.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    String time;
    String locTypeDescription;
    String city;
    String district;
    private final List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    /**
     * Fixed at 0 in this stub, like the radius, speed, altitude and other measurement getters
     * below, and the address getters give null; the Baidu SDK returns the fix's real values.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public String getCountryCode() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public int getUserIndoorState() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public float getSpeed() {
        return 0;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public int getOperators() {
        return 0;
    }
}
