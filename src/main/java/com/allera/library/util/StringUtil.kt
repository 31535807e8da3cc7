package com.allera.library.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.regex.Pattern

object StringUtil {
    /**
     * Prices arrive as integer fen; dividing by 100 gives yuan, e.g. 1250 -> 12.5.
     */
    private val normalDecimal = BigDecimal(100)

    /**
     * 格式化价格，保留2位小数，舍去0
     */
    private val normalDecimalFormat = DecimalFormat("#.##")

    /**
     * 格式化价格，保留2位小数，舍去0
     */
    private val priceDecimalFormat = DecimalFormat("#.##")

    /**
     * 获取格式化价格字符串
     *
     * @param price Int
     * @param unit String?
     * @param priceP String
     * @param smallSize Int
     * @param bigSize Int
     * @param showDivider Boolean
     * @return SpannableString
     */
    fun getPriceStr(
        price: Int,
        unit: String? = "份",
        priceP: String = "￥",
        smallSize: Int = 10,
        bigSize: Int = 12,
        showDivider:Boolean=true,
    ): SpannableString {
        val bigDecimal = BigDecimal(price)
        // "#.##" drops trailing zeros and uses HALF_EVEN rounding, so 1250 -> "12.5" and 1200 ->
        // "12"; the default locale may use a comma as the separator, and then no "." is found.
        val str = normalDecimalFormat.format(bigDecimal.divide(normalDecimal).toDouble())

        val strs = str.split(".")
        val intPart = strs[0]
        // Keeps the point with the decimals so the span lengths below cover it.
        val floatPart = if (str.contains(".")) ".${strs[1]}" else ""

        // 开始显示价格

        val unitStr= if(unit.isNullOrEmpty()) "" else if(showDivider) "/$unit" else unit

        val spannableString =
            SpannableString("$priceP$intPart$floatPart$unitStr")

        // Red runs from the currency sign through the decimals; the unit text that follows is
        // grey.
        spannableString.setSpan(redForegroundColorSpan, 0, priceP.length + intPart.length + floatPart.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            normalColorSpan,
            priceP.length + intPart.length + floatPart.length,
            spannableString.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Span objects for the common sizes are shared rather than allocated per call; a span
        // instance can be attached to several strings.
        val smallSpan = when (smallSize) {
            10 -> {
                size10Span
            }
            12 -> {
                size12Span
            }
            else -> {
                AbsoluteSizeSpan(smallSize, true)
            }
        }
        // The small size is applied to the whole text first; the big span set later over the
        // integer part overrides it there.
        spannableString.setSpan(smallSpan, 0, spannableString.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        val bigSpan = when (bigSize) {
            10 -> {
                size10Span
            }
            12 -> {
                size12Span
            }
            14 -> {
                size14Span
            }
            else -> {
                AbsoluteSizeSpan(bigSize, true)
            }
        }
        // Only the integer digits get the big size; the currency sign and the decimals stay small.
        // With equal sizes the shared span is already set on the whole text, and setting it again
        // would move it, so the integer part gets a span of its own.
        spannableString.setSpan(if (bigSpan === smallSpan) AbsoluteSizeSpan(bigSize, true) else bigSpan, priceP.length, priceP.length + intPart.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * 红色
     */
    private val redForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#EA4339"))

    /**
     * 灰色
     */
    private val normalColorSpan = ForegroundColorSpan(Color.parseColor("#CCCCCC"))

    /**
     * 尺寸
     * 14
     */
    private val size14Span = AbsoluteSizeSpan(14, true)

    /**
     * 尺寸
     * 12
     */
    private val size12Span = AbsoluteSizeSpan(12, true)

    /**
     * 尺寸
     * 10
     */
    private val size10Span = AbsoluteSizeSpan(10, true)

    /**
     * 格式化手机号码：138****0000
     *
     * @param phone String?
     * @return String
     */
    fun formatPhone(phone: String?): String {
        if (phone.isNullOrEmpty()) {
            return ""
        }
        // Any length other than 11 returns empty instead of a partly masked number.
        if (phone.length != 11) {
            return ""
        }
        // Characters 3 to 6 are masked: "13800000000" -> "138****0000".
        return phone.replaceRange(3, 7, "****")
    }

    /**
     * 格式化价格，去除小数点后面的0
     *
     * @param price Int
     * @return String
     */
    fun formatPrice(price: Int): String {
        val bigDecimal = BigDecimal(price)
        // 1999 -> "19.99", 100 -> "1".
        return priceDecimalFormat.format(bigDecimal.divide(normalDecimal).toDouble())
    }

    /**
     * 格式化数字文本
     * 默认保留两位小数位
     * @param obj 数字
     * @param format 格式
     * @return String
     */
    fun formatNum(obj: Any, format: DecimalFormat = priceDecimalFormat): String {
        // DecimalFormat.format throws IllegalArgumentException when obj is not a Number.
        return format.format(obj)
    }

    /**
     * 图片地址裁剪
     *
     * @param originPath String
     * @param width Int
     * @param useDp 是否使用DP作为单位计算实际像素，默认是 true
     * @param context Context?
     * @return String
     */
    fun formatImagePath(
        originPath: String, width: Int, useDp: Boolean = true, context: Context?
    ): String {
        // context may only be null when useDp is false; otherwise the !! throws. 100 dp at density
        // 3 gives w/300.
        return "$originPath?imageView2/0/w/${if (useDp) SizeUtil.dp2px(
            width.toFloat()
            ,context!!
        ).toInt() else width}"
    }

    /**
     * 是否是网络地址
     *
     * @param content String
     * @return Boolean
     */
    fun isUrl(content: String): Boolean {
        val pattern =
            Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]") //设置正则表达式
        val matcher = pattern.matcher(content) //比对
        return matcher.matches()
    }
}
