/*
 * A FrameLayout that switches between its own content children and a built-in error panel. The
 * constructor reads an optional image and message from XML attributes, builds the panel once, adds
 * it as a child and starts in the content state. updateStatus then toggles child visibility: the
 * panel alone for error states, every other child for content. A retry button on the panel
 * forwards taps to a listener set through setupClickListener.
 */
package com.allera.library.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allera.library.R
import com.allera.library.util.SizeUtil

/**
 * 类描述：页面加载状态布局
 *
 */
class StatusLayout : FrameLayout {

    /**
     * Drawable resource id for the panel image; falls back to ic_status_error when the attribute
     * is absent.
     */
    private var errImageSrc = 0
    private var errText: String? = null
    /**
     * Stays null until the constructor's first updateStatus call, so that call never takes the
     * early return.
     */
    private var currentStatus: Status? = null

    /**
     * Assigned in the constructor; updateStatus tells it apart from other children by reference.
     */
    private lateinit var errView: View
    private var onStatusLayoutClickListener: OnStatusLayoutClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        // The typed array must be recycled once both attributes are read.
        val attrTypeArray = context.obtainStyledAttributes(attrs, R.styleable.StatusLayout);
        errImageSrc = attrTypeArray.getResourceId(R.styleable.StatusLayout_err_drawable,
            R.drawable.ic_status_error)
        errText =
            attrTypeArray.getString(R.styleable.StatusLayout_err_txt) ?: "页面加载失败，请检查网络状况"
        attrTypeArray.recycle();
        // errImageSrc and errText must be set before this call, because the panel copies their
        // values into its views once and later changes are not seen.
        errView = buildErrView(getContext())
        addView(errView)
        // At this point the panel is the only child, so it is hidden. Children added after the
        // constructor keep their own visibility until the status changes.
        updateStatus(Status.STATUS_CONTENT)
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    fun setupClickListener(listener: OnStatusLayoutClickListener) {
        this.onStatusLayoutClickListener = listener
    }


    /**
     * Builds a centered vertical column: a 150x130 dp image, the message 10 dp below it, then the
     * retry button 20 dp below that.
     */
    private fun buildErrView(context: Context): View {
        var orientationLayout = LinearLayout(context)
        orientationLayout.gravity = Gravity.CENTER
        orientationLayout.orientation = LinearLayout.VERTICAL

        var img = ImageView(context)
        img.setImageResource(errImageSrc)
        var imgParams = LinearLayout.LayoutParams(SizeUtil.dp2px(150.0f, context).toInt(),
            SizeUtil.dp2px(130.0f, context).toInt())

        orientationLayout.addView(img, imgParams)

        var desc = TextView(context)
        desc.text = errText
        desc.setTextColor(Color.parseColor("#FFCCCCCC"))
        desc.textSize = 12f
        var descParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        descParams.setMargins(0,
            SizeUtil.dp2px(10f, context).toInt(),
            0,
            0)
        orientationLayout.addView(desc, descParams)

        var retry = TextView(context)
        retry.text = "刷新"
        retry.textSize = 14.0f
        var horizontalPadding = SizeUtil.dp2px(40.0f, context).toInt()
        var verticalPadding = SizeUtil.dp2px(5.0f, context).toInt()
        retry.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        retry.setBackgroundResource(R.drawable.sp_refresh)
        retry.setTextColor(Color.WHITE)

        var retryParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        retryParams.setMargins(0,
            SizeUtil.dp2px(20f, context).toInt(),
            0,
            0)
        // The listener is read when the tap happens, so one set after construction still works;
        // with none set, the tap does nothing.
        retry.setOnClickListener {
            onStatusLayoutClickListener?.onRetryClick()
        }
        orientationLayout.addView(retry, retryParams)

        return orientationLayout
    }


    fun updateStatus(status: Status) {
        // Repeating the current status changes no visibility, so children added since the last
        // change stay as they are.
        if (currentStatus == status) {
            return
        }
        currentStatus = status
        when (status) {
            Status.STATUS_CONTENT -> {
                for (i in 0 until childCount) {
                    if (getChildAt(i) == errView) {
                        getChildAt(i).visibility = View.GONE
                    } else {
                        getChildAt(i).visibility = View.VISIBLE
                    }
                }
            }
            // Shows only the panel; STATUS_DATA_ERR below does the same.
            Status.STATUS_NET_ERR -> {
                for (i in 0 until childCount) {
                    if (getChildAt(i) == errView) {
                        getChildAt(i).visibility = View.VISIBLE
                    } else {
                        getChildAt(i).visibility = View.GONE
                    }
                }
            }
            Status.STATUS_DATA_ERR -> {
                for (i in 0 until childCount) {
                    if (getChildAt(i) == errView) {
                        getChildAt(i).visibility = View.VISIBLE
                    } else {
                        getChildAt(i).visibility = View.GONE
                    }
                }
            }
            else -> {
            }
        }

    }


    enum class Status {
        /**
         * 数据为空
         */
        STATUS_EMPTY,
        /**
         * 网络错误
         */
        STATUS_NET_ERR,
        /**
         * 数据异常
         */
        STATUS_DATA_ERR,

        /**
         * 加载中
         */
        STATUS_LOADING,

        /**
         * 内容加载成功
         */
        STATUS_CONTENT

    }
}
