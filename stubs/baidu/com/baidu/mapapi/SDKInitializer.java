// Stand-in for the Baidu Map SDK's initializer (SDK not served): there is no native engine or key check to
// start on the JVM, so initialize only has to be callable; setCoordType records the coordinate system the app
// works in. The map, location and search stand-ins take every coordinate to be in that system (no datum shift).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {}

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
