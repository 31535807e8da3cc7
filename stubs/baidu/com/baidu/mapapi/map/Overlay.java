// Stand-in for the Baidu Map SDK's Overlay (renderer not available on the JVM): something a BaiduMap holds.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }
}
