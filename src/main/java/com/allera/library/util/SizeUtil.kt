package com.allera.library.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue

/**
 * 尺寸辅助类
 */
object SizeUtil {

    /**
     * 获取当前手机屏幕尺寸
     *
     * @param context Context
     * @return Rect
     */
    fun getScreenSize(context: Context): Rect {
        val dm = context.resources.displayMetrics
        // Current window-display size in pixels; on many devices it leaves out the system bars,
        // and it swaps width and height on rotation.
        return Rect(0, 0, dm.widthPixels, dm.heightPixels)
    }

    /**
     * dp 转 像素
     *
     * @param value Float
     * @param context Context
     * @return Float
     */
    fun dp2px(value: Float, context: Context): Float {
        // For example 16 dp at density 2.75 gives 44.0 px; the result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }

    /**
     * dp 转 像素
     *
     * @param context Context
     * @param value Float
     * @return Float
     */
    fun getDp(
        context: Context,
        value: Float
    ): Float {
        // Same conversion as dp2px with the arguments swapped.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }
}
