/*
 * Draws the input as a row of numLength rounded boxes, one for each character position, and
 * centres each typed character in its box. A box takes the selected fill and border colours once
 * the text has a character at its position, and the unselected colours otherwise. initAttr reads
 * sizes, indents and colours from XML attributes once, during construction. onDraw never calls
 * super.onDraw, so only what it draws appears: boxes with the private paint, characters with the
 * view's own text paint.
 */
package com.allera.library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.allera.library.R

/**
 * 验证码输入框
 */
class CodeInputEditTextView : AppCompatEditText {
    /**
     * Box count. Without attributes these defaults, the same as initAttr's, stay in effect.
     */
    private var numLength = DEFAULT_LENGTH
    private var radius = DEFAULT_RADIUS
    private var gapWidth = DEFAULT_GAP_WIDTH
    /**
     * Border width in pixels. At zero no border is drawn; otherwise each box is inset by half of
     * it.
     */
    private var strokeWidth = DEFAULT_STROKE
    private var startIndent = 0f
    private var endIndent = 0f
    private var selectedBorderColor = DEFAULT_COLOR
    private var unselectedBorderColor = DEFAULT_COLOR
    private var selectedFillColor = DEFAULT_COLOR
    private var unselectedFillColor = DEFAULT_COLOR
    private val rectF = RectF()
    private val bounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    /**
     * Used only for the boxes. Inside this class the name paint means this field, so characters
     * are drawn with getPaint(), the TextView's own paint with its text size and colour.
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        // With no attributes nothing is read, so the defaults and the paint settings stay as they
        // are.
        attrs ?: return
        val array = context.obtainStyledAttributes(attrs, R.styleable.CodeInputEditTextView)
        numLength = array.getInteger(R.styleable.CodeInputEditTextView_ci_length, DEFAULT_LENGTH)
        radius = array.getDimension(R.styleable.CodeInputEditTextView_ci_radius, DEFAULT_RADIUS)
        gapWidth = array.getDimension(R.styleable.CodeInputEditTextView_ci_gap, DEFAULT_GAP_WIDTH)
        strokeWidth = array.getDimension(R.styleable.CodeInputEditTextView_ci_border_width, DEFAULT_STROKE)
        startIndent = array.getDimension(R.styleable.CodeInputEditTextView_ci_indent_start, 0.0f)
        endIndent = array.getDimension(R.styleable.CodeInputEditTextView_ci_indent_end, 0.0f)
        selectedBorderColor = array.getColor(R.styleable.CodeInputEditTextView_ci_border_selected_color, DEFAULT_COLOR)
        unselectedBorderColor = array.getColor(R.styleable.CodeInputEditTextView_ci_border_unselected_color, DEFAULT_COLOR)
        selectedFillColor = array.getColor(R.styleable.CodeInputEditTextView_ci_selected_color, DEFAULT_COLOR)
        unselectedFillColor = array.getColor(R.styleable.CodeInputEditTextView_ci_unselected_color, DEFAULT_COLOR)
        array.recycle()
        // The fill colour is only a starting value; onDraw sets the colour and style again for every
        // box and its border.
        paint.apply {
            color = unselectedFillColor
            // The label picks the view's field, because inside apply the bare name strokeWidth
            // means the Paint's own property.
            strokeWidth = this@CodeInputEditTextView.strokeWidth
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas?) {
        val string = text?.toString() ?: ""
        val contentWidth = measuredWidth - strokeWidth - startIndent - endIndent
        val height = measuredHeight
        // Splits the space left after the gaps into equal box widths. A 600 px view with no
        // indents or border, six boxes and 10 px gaps gives (600 - 50) / 6 ≈ 91.7 px per box.
        val width = (contentWidth - gapWidth * (numLength - 1)) / numLength
        for (i in 0 until numLength) {
            val start = startIndent + i * width + i * gapWidth + strokeWidth / 2
            // The rectangle is inset by half the stroke width because a stroke is drawn centred on
            // the outline.
            rectF.set(start, strokeWidth / 2, start + width - strokeWidth / 2, height - strokeWidth / 2)
            // True exactly when box i holds a character. With text "12", boxes 0 and 1 take the
            // selected colour.
            if (string.length >= i + 1) {
                paint.color = selectedFillColor
            } else {
                paint.color = unselectedFillColor
            }
            canvas?.drawRoundRect(rectF, radius, radius, paint)
            // The border, in the selected or unselected border colour likewise, when it has a width.
            if (strokeWidth > 0) {
                paint.style = Paint.Style.STROKE
                paint.color = if (string.length >= i + 1) selectedBorderColor else unselectedBorderColor
                canvas?.drawRoundRect(rectF, radius, radius, paint)
                // Restores the fill style so the next box is filled and not only outlined.
                paint.style = Paint.Style.FILL
            }
        }

        getPaint().getFontMetrics(fontMetrics)
        // Ascent is negative, so ascent -40 and descent 10 give 15. A baseline at height / 2 + 15
        // puts the glyphs' vertical middle at the box's middle.
        val baseOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2

        if (string.isEmpty()) {
            return
        }
        val length = string.length
        for (index in 0 until length) {
            val start = startIndent + index * width + index * gapWidth
            val text = text?.toString()?.get(index)?.toString() ?: " "
            getPaint().getTextBounds(text, 0, 1, bounds)
            // Box start plus half the box width, minus half the glyph's measured width, centres
            // the glyph horizontally.
            val textOffset = start + width / 2 - bounds.width() / 2
            canvas?.drawText(this.text?.toString()?.get(index)?.toString() ?: "", textOffset, height / 2f + baseOffset, getPaint())
        }
    }

    companion object {
        const val DEFAULT_RADIUS = 5.0f
        const val DEFAULT_STROKE = 0.0f
        const val DEFAULT_GAP_WIDTH = 10.0f
        const val DEFAULT_LENGTH = 6
        /**
         * #0d7f7f7f, a faint grey, for the borders and fills that no attribute sets.
         */
        const val DEFAULT_COLOR = 0x0d7f7f7f
    }
}
