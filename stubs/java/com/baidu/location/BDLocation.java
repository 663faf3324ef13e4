/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): a location result.
 * The stand-in LocationClient fills it with values that say plainly they are not a real fix. Only the
 * getters the app calls.
 */
package com.baidu.location;

public class BDLocation {

    String time;
    int locType;
    double latitude;
    double longitude;
    float radius;
    float speed;
    int satelliteNumber;
    String addrStr;
    String province;
    String city;
    String district;
    boolean cellChangeFlag;
    String poi;

    BDLocation() {
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isCellChangeFlag() {
        return cellChangeFlag;
    }

    public boolean hasPoi() {
        return poi != null;
    }

    public String getPoi() {
        return poi;
    }
}
