/*
 * Checks StringUtil's price, phone, number, image-path and URL helpers and the app's
 * formatSpannable, reading spans back as sorted text so each layout compares in one assert. The
 * xhdpi qualifier fixes the density at 2, which the dp-to-px cases depend on: 1.5 dp is 3 px, and
 * a width of 100 in an image request becomes w/200.
 */
package com.app.logistics.library

import android.graphics.Color
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import com.allera.library.util.SizeUtil
import com.allera.library.util.StringUtil
import com.app.logistics.util.SpannableData
import com.app.logistics.util.formatSpannable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** StringUtil (library), SizeUtil through formatImagePath, and the app's formatSpannable. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class StringUtilTest {
    /** Each span as "start-end:description". */
    private fun spans(s: Spanned) = s.getSpans(0, s.length, Any::class.java).map {
        "${s.getSpanStart(it)}-${s.getSpanEnd(it)}:" + when (it) {
            is ForegroundColorSpan -> Integer.toHexString(it.foregroundColor)
            is AbsoluteSizeSpan -> "${it.size}${if (it.dip) "dp" else "px"}"
            else -> it.javaClass.simpleName
        }
    }.sorted()

    @Test
    fun priceSpans() {
        // 1250 is read in hundredths, so it shows as 12.5. The price colour covers ￥12.5 at 0-5,
        // the big size covers the integer 12 at 1-3, the small size covers all seven characters,
        // and grey covers the /份 divider at 5-7.
        val p = StringUtil.getPriceStr(1250)
        assertEquals("￥12.5/份", p.toString())
        assertEquals(listOf("0-5:ffea4339", "0-7:10dp", "1-3:12dp", "5-7:ffcccccc"), spans(p))
        // Without the divider the unit follows the number directly: 1200 gives 12 with no
        // decimals, and grey covers only kg at 3-5.
        val q = StringUtil.getPriceStr(1200, unit = "kg", priceP = "$", smallSize = 11, bigSize = 14, showDivider = false)
        assertEquals("$12kg", q.toString())
        assertEquals(listOf("0-3:ffea4339", "0-5:11dp", "1-3:14dp", "3-5:ffcccccc"), spans(q))
        // 5 becomes 0.05, and unit = null leaves no suffix.
        assertEquals("￥0.05", StringUtil.getPriceStr(5, unit = null).toString())
        // Equal sizes: the whole text keeps that size, not only the integer part.
        assertEquals(listOf("0-5:ffea4339", "0-7:12dp", "1-3:12dp", "5-7:ffcccccc"), spans(StringUtil.getPriceStr(1250, smallSize = 12, bigSize = 12)))
    }

    @Test
    fun phonePriceAndNumbers() {
        // The middle four digits of an 11-digit number are masked; null, empty and a 10-digit
        // number all give an empty string.
        assertEquals("138****0000", StringUtil.formatPhone("13800000000"))
        assertEquals(listOf("", "", ""), listOf(null, "", "1380000000").map(StringUtil::formatPhone))
        // Prices drop trailing zeros: 100 gives 1 and 10 gives 0.1.
        assertEquals(listOf("19.99", "1", "0.1"), listOf(1999, 100, 10).map(StringUtil::formatPrice))
        // 3.14159 is cut to two places, an Int passes unchanged, and a String is rejected at run
        // time with IllegalArgumentException.
        assertEquals("3.14", StringUtil.formatNum(3.14159))
        assertEquals("7", StringUtil.formatNum(7))
        assertThrows(IllegalArgumentException::class.java) { StringUtil.formatNum("7") }
    }

    @Test
    fun imagePathAndUrl() {
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals(3f, SizeUtil.dp2px(1.5f, ctx))
        // By default the width is turned from dp to px with the context, so 100 at xhdpi becomes
        // w/200; with false and a null context it stays 100.
        assertEquals("http://a/b.png?imageView2/0/w/200", StringUtil.formatImagePath("http://a/b.png", 100, context = ctx))
        assertEquals("http://a/b.png?imageView2/0/w/100", StringUtil.formatImagePath("http://a/b.png", 100, false, null))
        // isUrl accepts http, https, ftp and file URLs, including query strings and ports. A bare
        // host, markup, a trailing space and a mailto link all fail.
        assertTrue(listOf("https://a.com/x?y=1&z=2", "http://127.0.0.1:18686/h5/a.html", "ftp://h/f", "file:///sdcard/a.pdf").all(StringUtil::isUrl))
        assertFalse(listOf("www.a.com", "<html></html>", "https://a.com/x ", "mailto:a@b.c").any(StringUtil::isUrl))
    }

    @Test
    fun formatSpannableSpansEachPart() {
        val bold = StyleSpan(1)
        val line = UnderlineSpan()
        val red = ForegroundColorSpan(Color.RED)
        // Each part's spans cover only that part's range: ab is 0-2 and cde is 2-5, so two spans
        // on one part share its range. With no parts the result is an empty string.
        val s = formatSpannable(SpannableData("ab", listOf(bold)), SpannableData("cde", listOf(line, red))) as Spanned
        assertEquals("abcde", s.toString())
        assertEquals(listOf(0, 2, 2, 5, 2, 5), listOf(bold, line, red).flatMap { listOf(s.getSpanStart(it), s.getSpanEnd(it)) })
        assertEquals("", formatSpannable())
    }
}
