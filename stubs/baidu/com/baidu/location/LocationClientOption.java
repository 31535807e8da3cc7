// Stand-in for the Baidu location SDK's LocationClientOption (SDK not served): openGps lets LocationClient
// read the GPS provider; isNeedAddress makes it name the city.
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** No location description is produced here (no geocoding service), so this changes nothing. */
    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }
}
