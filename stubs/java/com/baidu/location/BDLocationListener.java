/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): the listener a
 * LocationClient answers through. Only the members the app implements.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
