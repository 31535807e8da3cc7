// Stand-in for the Baidu Map SDK's BaiduMap (renderer not available on the JVM): keeps the map status
// (target, zoom), the overlays added to it and the listeners set on it, and fires them the way the SDK does:
// map loaded after the view's first layout, status start/change/finish around camera animations (on the
// main looper, finishing after the animation's duration) and around a user's drag (dragTo).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    /** Duration of animateMapStatus without an explicit one. */
    static final int DEFAULT_ANIMATION_MS = 300;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<>();
    // Opens on central Beijing at city zoom until the app moves the camera.
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean myLocationEnabled;
    private boolean loaded;
    private boolean destroyed;
    private OnMapLoadedCallback loadedCallback;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    MapView getView() {
        return view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Fires once, after the view's first layout (at once, through the main looper, when that has happened). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) postLoaded();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public void removeOverLays(List<Overlay> list) {
        overlays.removeAll(list);
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, DEFAULT_ANIMATION_MS);
    }

    /**
     * Starts a camera move: start (with the old status) runs on the main looper, change and finish (with the
     * new status) run there durationMs later, when the status takes its new value.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (destroyed) return;
        handler.post(() -> fireStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION));
        handler.postDelayed(() -> {
            status = update.applyTo(status);
            if (statusListener != null) {
                statusListener.onMapStatusChange(status);
                statusListener.onMapStatusChangeFinish(status);
            }
        }, Math.max(durationMs, 0));
    }

    /**
     * Simulates the user dragging the map until target sits at the centre, on the calling (main) thread, the
     * way a finger does: a touch down on the view (the touch listener sees it), status start (gesture), a move
     * (status change with the new target), touch up, status finish. The zoom stays.
     */
    public void dragTo(LatLng target) {
        if (destroyed) return;
        Point from = projection.toScreenLocation(target);
        int cx = view.getWidth() / 2, cy = view.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        touch(down, down, MotionEvent.ACTION_DOWN, from.x, from.y);
        fireStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        touch(down, down + 100, MotionEvent.ACTION_MOVE, cx, cy);
        status = new MapStatus(target, status.zoom);
        if (statusListener != null) statusListener.onMapStatusChange(status);
        touch(down, down + 150, MotionEvent.ACTION_UP, cx, cy);
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
    }

    private void touch(long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void fireStart(MapStatus at, int reason) {
        if (statusListener == null) return;
        statusListener.onMapStatusChangeStart(at);
        statusListener.onMapStatusChangeStart(at, reason);
    }

    private void postLoaded() {
        OnMapLoadedCallback callback = loadedCallback;
        loadedCallback = null;
        handler.post(callback::onMapLoaded);
    }

    void onLaidOut() {
        if (loaded || destroyed) return;
        loaded = true;
        if (loadedCallback != null) postLoaded();
    }

    void onTouch(MotionEvent event) {
        if (!destroyed && touchListener != null) touchListener.onTouch(event);
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
