// Stand-in for the Baidu location SDK's listener base (SDK not served): receives each fix LocationClient
// delivers, or null when the device knows no position.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
