/*
 * Joins text pieces into one string and applies each piece's styles only over that piece's own
 * character range, in argument order.
 */
package com.app.logistics.util

import android.text.SpannableString
import android.text.Spanned
import android.util.SparseIntArray

fun formatSpannable(vararg spannable: SpannableData): CharSequence {
    if (spannable.isEmpty()) return ""
    val builder = StringBuilder()
    val array = SparseIntArray()
    spannable.forEachIndexed { index, data ->
        builder.append(data.content)
        array.put(index, data.content.length)
    }

    val string = SpannableString(builder)
    var start = 0
    var end = 0
    var i = 0
    // SparseIntArray walks its keys in ascending order, which matches argument order. For example,
    // ("ab",[s1]) and ("cde",[s2]) give "abcde", with s1 on 0–2 and s2 on 2–5.
    while (i < array.size()) {
        val data = spannable[array.keyAt(i)]
        end += array.valueAt(i)
        data.spanList.forEach { span -> string.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
        start = end
        i++
    }

    return string
}
