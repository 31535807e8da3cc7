// Stand-in for the Baidu Map SDK's Marker (renderer not available on the JVM): keeps what it was made with
// and its animation. startAnimation runs the animation's listener on the main looper over its duration:
// start, one repeat per repeat count, end.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.SystemClock;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Point fixedScreenPosition;
    private Animation animation;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        position = options.position;
        icon = options.icon;
        fixedScreenPosition = options.fixedScreenPosition;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** The screen point the marker is pinned to, or null when it follows its position. */
    public Point getFixedScreenPosition() {
        return fixedScreenPosition;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    /** Restarts the animation set on the marker (a pending run is dropped); nothing happens without one. */
    public void startAnimation() {
        map.handler.removeCallbacksAndMessages(this);
        Animation.AnimationListener listener = animation == null ? null : animation.getAnimationListener();
        if (listener == null) return;
        long now = SystemClock.uptimeMillis();
        long duration = animation.getDuration();
        int repeats = Math.max(animation.getRepeatCount(), 0);
        map.handler.postAtTime(listener::onAnimationStart, this, now);
        for (int i = 1; i <= repeats; i++) {
            map.handler.postAtTime(listener::onAnimationRepeat, this, now + duration * i);
        }
        map.handler.postAtTime(listener::onAnimationEnd, this, now + duration * (repeats + 1));
    }
}
