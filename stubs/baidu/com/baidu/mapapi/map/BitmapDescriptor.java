// Stand-in for the Baidu Map SDK's BitmapDescriptor (renderer not available on the JVM): names the drawable
// resource a marker shows; nothing is decoded, as nothing is drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
