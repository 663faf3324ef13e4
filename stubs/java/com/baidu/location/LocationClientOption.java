/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): the options of a
 * LocationClient. The stand-in only keeps them; only the setters the app calls.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String addrType;
    String coorType;
    int scanSpan;
    boolean disableCache;
    int poiNumber;
    String prodName;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setPoiNumber(int poiNumber) {
        this.poiNumber = poiNumber;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
