// Stand-in for Baidu's native sensor-fusion engine that com.baidu.location.indoor.l consults (native library
// not available on the JVM): it never runs here, so b() is false, a() (stop) has nothing to stop and c()
// (its fused angles) gives zeros.
package com.baidu.location.indoor.mapversion;

public class a_2 {
    private a_2() {}

    public static boolean b() {
        return false;
    }

    public static void a() {
    }

    public static double[] c() {
        return new double[3];
    }
}
