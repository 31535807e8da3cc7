/*
 * Evaluates a quadratic Bézier curve between the animator's start and end points, using a fixed
 * control point.
 */
package com.allera.library.anim

import android.animation.TypeEvaluator
import android.graphics.PointF

class CartEvaluator(mControlPoint: PointF) : TypeEvaluator<PointF> {
    private var mControlPoint: PointF
    /**
     * This point is reused for every frame, so each call returns the same mutated instance.
     */
    private val pointCur = PointF()
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        // At fraction 0.5 the point is a quarter of the start, half of the control point and a
        // quarter of the end.
        pointCur.x = (1 - fraction) * (1 - fraction) * startValue.x + 2 * fraction * (1 - fraction) * mControlPoint.x + fraction * fraction * endValue.x
        pointCur.y = (1 - fraction) * (1 - fraction) * startValue.y + 2 * fraction * (1 - fraction) * mControlPoint.y + fraction * fraction * endValue.y
        return pointCur
    }

    init {
        this.mControlPoint = mControlPoint
    }
}
