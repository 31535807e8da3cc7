// Stand-in for the Baidu Map SDK's Projection (renderer not available on the JVM): a linear projection around
// the map's current target, which sits at the centre of the view. At zoom z the world is 256 * 2^z pixels
// wide; a degree of latitude is stretched by 1 / cos(latitude), as Mercator does locally.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double pxPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        double pxPerDegreeLat = pxPerDegree / Math.cos(Math.toRadians(status.target.latitude));
        int x = map.getView().getWidth() / 2
                + (int) Math.round((latLng.longitude - status.target.longitude) * pxPerDegree);
        int y = map.getView().getHeight() / 2
                - (int) Math.round((latLng.latitude - status.target.latitude) * pxPerDegreeLat);
        return new Point(x, y);
    }
}
