/*
 * Plays a one-shot animation that flies a red dot from one view to another along a curved path. It
 * reads both views' window positions and builds a quadratic curve through a control point, and
 * CartEvaluator computes each frame's point. A temporary ImageView is added to the root layout,
 * moved on every animator update and removed when the animation ends.
 */
package com.allera.library.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.allera.library.R

object CartAnimUtil {

    /**
     * 通过属性动画播放加入购物车的动画
     * @param startView 动画开始的 View,比如点击的商品图标
     * @param endView 动画结束的 view , 比如购物车图标
     * @param rootView 父布局
     * @param context 上下文对象
     */
    fun play(startView: View, endView: View, rootView: ViewGroup, context: Context) {

        val startLocation = IntArray(2)
        val endLocation = IntArray(2)

        startView.getLocationInWindow(startLocation)
        endView.getLocationInWindow(endLocation)

        val startP = PointF()
        val endP = PointF()
        val controlP = PointF()


        //起始点
        startP.x = startLocation[0].toFloat()
        startP.y = startLocation[1].toFloat()

        //结束点
        endP.x = endLocation[0].toFloat() + endView.width / 2
        endP.y = endLocation[1].toFloat()


        //控制点
        controlP.x = (rootView.width / 2).toFloat()
        // Example: a start y of 1200 and an end y of 100 give a control y of 650, so the curve
        // bends toward the middle of the root.
        controlP.y = (endP.y + startP.y) / 2

        val imageView = ImageView(context)
        rootView.addView(imageView)
        imageView.setImageResource(R.drawable.ic_red_dot)
        // addView runs first so that the ImageView has default layout params to modify here.
        imageView.layoutParams.width = startView.measuredWidth
        imageView.layoutParams.height = startView.measuredHeight


        val valueAnimator = ValueAnimator.ofObject(CartEvaluator(controlP), startP, endP)


        valueAnimator.addUpdateListener { animation ->
            val p = animation.animatedValue as PointF
            imageView.x = p.x
            imageView.y = p.y
        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                rootView.removeView(imageView)
            }
        })

        valueAnimator.duration = 800
        valueAnimator.start()
    }
}
