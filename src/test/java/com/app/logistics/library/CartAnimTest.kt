package com.app.logistics.library

import android.app.Activity
import android.graphics.PointF
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.allera.library.anim.CartAnimUtil
import com.allera.library.anim.CartEvaluator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** CartAnimUtil flies a dot along CartEvaluator's quadratic Bézier curve and removes it. */
@RunWith(RobolectricTestRunner::class)
class CartAnimTest {
    @Test
    fun evaluatorIsQuadraticBezier() {
        // Control point C = (100, 0).
        val e = CartEvaluator(PointF(100f, 0f))
        val p0 = PointF(0f, 0f)
        val p1 = PointF(40f, 80f)
        // B(0.5) = P0/4 + C/2 + P1/4 = (0 + 50 + 10, 0 + 0 + 20) = (60, 20).
        assertEquals(PointF(60f, 20f), PointF().apply { set(e.evaluate(0.5f, p0, p1)) })
        // At t = 1 the curve ends exactly at P1.
        assertEquals(PointF(40f, 80f), PointF().apply { set(e.evaluate(1f, p0, p1)) })
    }

    @Test
    fun dotFliesAlongCurveAndIsRemoved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        val start = View(activity)
        val end = View(activity)
        root.addView(start, FrameLayout.LayoutParams(20, 20))
        root.addView(end, FrameLayout.LayoutParams(40, 40).apply { topMargin = 400 })
        activity.setContentView(root)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val s = IntArray(2).also { start.getLocationInWindow(it) }
        val t = IntArray(2).also { end.getLocationInWindow(it) }

        // While paused, frames come only as the looper clock advances.
        ShadowChoreographer.setPaused(true)
        CartAnimUtil.play(start, end, root, activity)
        // The dot is added as a third child, after start and end.
        assertEquals(3, root.childCount)
        val dot = root.getChildAt(2) as ImageView
        assertEquals(20, dot.layoutParams.width)
        // Frames only as the clock advances; halfway down (y linear in t here, as C.y is the mean y) t = 0.5.
        val half = (s[1] + t[1]) / 2f
        // Steps 16 ms frames until the dot reaches halfway, at most 60 of them.
        repeat(60) { if (dot.y < half) looper.idleFor(Duration.ofMillis(16)) }
        // 25 px of slack because frames land only on 16 ms steps.
        assertEquals(half, dot.y, 25f)
        // B(0.5) = P0/4 + C/2 + P1/4 with C.x = root width / 2; x is near its peak there.
        assertEquals(s[0] / 4f + root.width / 4f + (t[0] + 20) / 4f, dot.x, 2f)
        // After the remaining time the animation ends and the dot is removed.
        looper.idleFor(Duration.ofMillis(800))
        assertEquals(2, root.childCount)
    }
}
