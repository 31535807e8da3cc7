package com.allera.library.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘辅助类
 */
object InputUtil {

    /**
     * 隐藏软键盘
     *
     * @param view 当前持有焦点的 View
     * @param context Context
     */
    fun hideInput(view: View, context: Context) {
        // An unattached view has no window token, and the call then hides nothing.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 显示软键盘，输入框先获取焦点
     *
     * @param editView 输入框
     * @param context Context
     */
    fun showInput(editView: View, context: Context) {
        // Focus comes first because the manager shows no keyboard for a view without input focus.
        editView.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
    }
}
