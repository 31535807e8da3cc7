/*
 * Resizes the top, right and left compound drawables of a text view to sizes read from XML
 * attributes. The constructor turns each side's attributes into a Size or null. It then hands the
 * current drawables back to setCompoundDrawables, whose override sets each sized drawable's bounds
 * to (0, 0, width, height) before passing all four to the superclass. Every later call is sized
 * the same way, and the bottom drawable is never resized.
 */
package com.allera.library.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import androidx.appcompat.widget.AppCompatTextView
import com.allera.library.R

class DrawableTextView : AppCompatTextView {
    /**
     * A null size leaves that drawable's bounds untouched; it is null when neither the size nor
     * both width and height were set (-1 means an attribute was not set).
     */
    private var drawableTopSize: Size? = null
    private var drawableRightSize: Size? = null
    private var drawableLeftSize: Size? = null

    constructor(context: Context) : this(context, null)
    /**
     * Delegates with the platform textViewStyle so the theme's TextView style applies, as it does
     * for a plain TextView.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        val top = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_top_size, -1)
        // A square size takes priority over width and height. drawable_top_size of 24 px gives
        // Size(24, 24), while a width with no height gives null.
        drawableTopSize = if (top > -1) {
            Size(top, top)
        } else {
            val width = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_top_width, -1)
            val height = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_top_height, -1)
            if (width > -1 && height > -1) Size(width, height) else null
        }
        val right = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_right_size, -1)
        drawableRightSize = if (right > -1) {
            Size(right, right)
        } else {
            val width = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_right_width, -1)
            val height = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_right_height, -1)
            if (width > -1 && height > -1) Size(width, height) else null
        }
        val left = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_left_size, -1)
        drawableLeftSize = if (left > -1) {
            Size(left, left)
        } else {
            val width = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_left_width, -1)
            val height = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawable_left_height, -1)
            if (width > -1 && height > -1) Size(width, height) else null
        }
        array.recycle()
        // Drawables applied during the superclass constructor met null sizes. Re-setting the
        // current ones here, in left, top, right, bottom order, is what gives them their sizes.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        Log.e("TAG", "setCompoundDrawables: ")
        // The !! is needed because a var property is not smart-cast; the null check just before it
        // guarantees a value.
        if (drawableTopSize != null && top != null) top.setBounds(
            0,
            0,
            drawableTopSize!!.width,
            drawableTopSize!!.height
        )
        if (drawableRightSize != null && right != null) right.setBounds(
            0,
            0,
            drawableRightSize!!.width,
            drawableRightSize!!.height
        )
        if (drawableLeftSize != null && left != null) left.setBounds(
            0,
            0,
            drawableLeftSize!!.width,
            drawableLeftSize!!.height
        )
        super.setCompoundDrawables(left, top, right, bottom)
    }
}
