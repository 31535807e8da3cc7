/*
 * Provides a title bar view, inflated from a layout and configured from XML attributes for the
 * title, the back-navigation icon and an optional function text. Clicks on the navigation icon and
 * on the function text go to a single listener registered through setupClickListener. The listener
 * can be set after construction, because the click handlers read the field only when a click
 * happens.
 */
package com.app.logistics.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.app.logistics.R

class AppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var onAppBarClickListener: OnAppBarClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_app_bar, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppBar)
        val title = typedArray.getString(R.styleable.AppBar_title_text)
        // The navigation icon is shown by default, and it falls back to the black back arrow when
        // navi_icon is absent.
        val showNavi = typedArray.getBoolean(R.styleable.AppBar_show_navi, true)
        val naviIcon = typedArray.getResourceId(R.styleable.AppBar_navi_icon, R.drawable.ic_back_arrow_black)
        val funcText = typedArray.getString(R.styleable.AppBar_func_text)
        typedArray.recycle()
        setTitle(title ?: "")
        val naviImage = findViewById<ImageView>(R.id.iv_navi)
        val funcView = findViewById<TextView>(R.id.tv_func)
        if (showNavi) {
            naviImage.visibility = VISIBLE
            naviImage.setImageResource(naviIcon)
        } else {
            naviImage.visibility = GONE
        }
        naviImage.setOnClickListener {
            onAppBarClickListener?.onNaviClick()
        }
        // The function text gets a click handler only when func_text is set in XML; otherwise
        // setupFunction attaches one later.
        funcText?.run {
            funcView.text = funcText
            funcView.setOnClickListener {
                onAppBarClickListener?.onFuncClick()
            }
        }
    }

    /**
     * Returns the function TextView, looking it up again on each call.
     */
    fun funcText() = findViewById<TextView>(R.id.tv_func)

    fun setupFunction(content: String) {
        findViewById<TextView>(R.id.tv_func).apply {
            text = content
            setOnClickListener {
                onAppBarClickListener?.onFuncClick()
            }
        }
    }

    fun showNavi(show: Boolean) {
        findViewById<ImageView>(R.id.iv_navi).visibility = if (show) VISIBLE else GONE
    }

    fun setTitle(title: CharSequence) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setupClickListener(onAppBarClickListener: OnAppBarClickListener) {
        this.onAppBarClickListener = onAppBarClickListener
    }

    interface OnAppBarClickListener {
        fun onFuncClick()
        fun onNaviClick()
    }
}
