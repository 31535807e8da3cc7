/*
 * Converts between Date and String with SimpleDateFormat in the default locale; transformDateStr
 * chains parseDate into formatDateStr to reformat a string.
 */
package com.allera.library.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * 日期转字符串
     *
     * @param date Date
     * @return String?
     */
    fun formatDateStr(date: Date, format: String = "yyyy-MM-dd HH:mm:ss"): String? {
        return try {
            // A new formatter is built on every call, so no formatter is shared between threads.
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            sdf.format(date)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 字符串转日期
     *
     * @param source String
     * @return Date?
     */
    fun parseDate(source: String, format: String = "yyyy-MM-dd HH:mm:ss"): Date? {
        return try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            sdf.parse(source)
        } catch (e: Exception) {
            // An unparseable source or an invalid pattern gives null instead of an exception.
            null
        }
    }

    /**
     * 格式转换
     *
     * @param source String
     * @param desFormat String
     * @return String?
     */
    fun transformDateStr(
        source: String,
        desFormat: String,
        sourceFormat: String = "yyyy-MM-dd HH:mm:ss"
    ): String? {
        val date = parseDate(source, sourceFormat)
        // Null here means either an unparseable source or an invalid target pattern.
        return if (date == null) null else formatDateStr(date, desFormat)
    }

}
