// Stand-in for the Baidu Map SDK's Transformation animation (renderer not available on the JVM): moves a
// marker through the given screen points; only the points and the timing are kept. The points are an array
// parameter, not varargs: the app's Kotlin passes Transformation(arrayOf(...)), which a varargs one would refuse.
package com.baidu.mapapi.animation;

import android.graphics.Point;

public class Transformation extends Animation {
    private final Point[] points;

    public Transformation(Point[] points) {
        this.points = points.clone();
    }

    public Point[] getPoints() {
        return points.clone();
    }
}
