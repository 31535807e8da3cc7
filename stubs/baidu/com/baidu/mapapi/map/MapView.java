// Stand-in for the Baidu Map SDK's MapView (renderer not available on the JVM): a plain, empty FrameLayout
// that owns a BaiduMap. Its first layout counts as "map loaded", and a touch on it reaches the map's touch
// listener, as on a device.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** No zoom controls are drawn by this stand-in, so there is nothing to show or hide. */
    public void showZoomControls(boolean show) {
    }

    /** Nothing renders, so resuming and pausing have nothing to do. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops the map's pending camera moves, animations and results; its listeners stay silent afterwards. */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }
}
