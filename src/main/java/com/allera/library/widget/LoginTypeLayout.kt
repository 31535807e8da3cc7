/*
 * Inflates a panel of four login-type entries (quick, wx, code, pwd) and a bottom reminder into
 * this frame. It hides them as XML attributes ask and passes taps on the entries to one
 * OnLoginTypeClickListener. Every constructor leads to the four-argument one, which finds the
 * views and registers this class as their shared click listener before reading attributes. The
 * show methods change visibility later. A wx tap reaches the listener only when IntentUtil reports
 * wx installed; otherwise a toast is shown.
 */
package com.allera.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.allera.library.R
import com.allera.library.util.IntentUtil

/**
 * 登录界面下半部分
 */
class LoginTypeLayout : FrameLayout, View.OnClickListener {
    private lateinit var tvBottomRemind: TextView
    private lateinit var quickLoginView: DrawableTextView
    private lateinit var wxLoginView: DrawableTextView
    private lateinit var codeLoginView: DrawableTextView
    private lateinit var pwdLoginView: DrawableTextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attributeSet,
        defStyleAttr,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attributeSet, defStyleAttr, defStyleRes
    ) {
        // Attaching to this frame makes the inflated views its children, so findViewById below can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.widget_login_types, this, true)
        quickLoginView = findViewById(R.id.c_tv_login_quick)
        wxLoginView = findViewById(R.id.c_tv_login_wx)
        codeLoginView = findViewById(R.id.c_tv_login_code)
        pwdLoginView = findViewById(R.id.c_tv_login_pwd)
        tvBottomRemind = findViewById(R.id.tv_bottom_remind)

        quickLoginView.setOnClickListener(this)
        wxLoginView.setOnClickListener(this)
        codeLoginView.setOnClickListener(this)
        pwdLoginView.setOnClickListener(this)

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LoginTypeLayout)
        // By default the quick, code and pwd entries and the reminder are shown, and the wx entry
        // is hidden.
        val showQuickLogin = typedArray.getBoolean(R.styleable.LoginTypeLayout_show_quick_login, true)
        val showWxLogin = typedArray.getBoolean(R.styleable.LoginTypeLayout_show_wx_login, false)
        val showCodeLogin = typedArray.getBoolean(R.styleable.LoginTypeLayout_show_code_login, true)
        val showPwdLogin = typedArray.getBoolean(R.styleable.LoginTypeLayout_show_pwd_login, true)
        val bottomRemind = typedArray.getBoolean(R.styleable.LoginTypeLayout_show_bottom_remind, true)
        typedArray.recycle()

        // Attributes only hide entries; a true value leaves whatever visibility the inflated
        // layout gave.
        if (!showQuickLogin) quickLoginView.visibility = View.GONE
        if (!showWxLogin) wxLoginView.visibility = View.GONE
        if (!showCodeLogin) codeLoginView.visibility = View.GONE
        if (!showPwdLogin) pwdLoginView.visibility = View.GONE
        showBottomRemind(bottomRemind)
    }

    /**
     * 显示底部提示
     * @param show true表示可见
     */
    fun showBottomRemind(show: Boolean) {
        // INVISIBLE, unlike the entries' GONE, keeps the reminder's space in the layout while it
        // is hidden.
        tvBottomRemind.visibility = if (show) VISIBLE else INVISIBLE
    }

    /**
     * 快速登录
     * @param show true表示可见
     */
    fun showQuickLogin(show: Boolean) {
        quickLoginView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 微信登录
     * @param show true表示可见
     */
    fun showWxLogin(show: Boolean) {
        wxLoginView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 验证码登录
     * @param show true表示可见
     */
    fun showCodeLogin(show: Boolean) {
        codeLoginView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 密码登录
     * @param show true表示可见
     */
    fun showPwdLogin(show: Boolean) {
        pwdLoginView.visibility = if (show) VISIBLE else GONE
    }

    fun setupTypeClickListener(onLoginTypeClickListener: OnLoginTypeClickListener) {
        this.onLoginTypeClickListener = onLoginTypeClickListener
    }

    /**
     * Null until setupTypeClickListener is called, so taps before then do nothing. A later call
     * replaces the earlier listener.
     */
    private var onLoginTypeClickListener: OnLoginTypeClickListener? = null

    override fun onClick(v: View?) {
        // Matches by identity against the four entries; a click from any other view matches no
        // branch.
        when (v) {
            quickLoginView -> {
                onLoginTypeClickListener?.onQuickClick()
            }
            wxLoginView -> {
                // Returns before reaching the listener, so onWxClick is never called while wx is
                // missing.
                if (!IntentUtil.hasWxInstalled(context)) {
                    Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
                    return
                }
                onLoginTypeClickListener?.onWxClick()
            }
            codeLoginView -> {
                onLoginTypeClickListener?.onCodeClick()
            }
            pwdLoginView -> {
                onLoginTypeClickListener?.onPwdClick()
            }
        }
    }

    /**
     * One callback per entry, each called from onClick when that entry is tapped.
     */
    interface OnLoginTypeClickListener {
        fun onQuickClick()
        fun onWxClick()
        fun onCodeClick()
        fun onPwdClick()
    }
}
