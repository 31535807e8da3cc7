/*
 * Checks DateUtil's formatting and parsing helpers. The default pattern, as the round trip shows,
 * is yyyy-MM-dd HH:mm:ss, and an explicit pattern replaces it for output or input. A bad pattern
 * or an unparsable source yields null instead of throwing.
 */
package com.app.logistics.library

import com.allera.library.util.DateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateUtilTest {
    @Test
    fun formatParseAndTransform() {
        val d = DateUtil.parseDate("2021-03-04 05:06:07")!!
        assertEquals("2021-03-04 05:06:07", DateUtil.formatDateStr(d))
        assertEquals("04/03/2021 05:06", DateUtil.formatDateStr(d, "dd/MM/yyyy HH:mm"))
        assertEquals(d, DateUtil.parseDate("20210304050607", "yyyyMMddHHmmss"))
        assertEquals("2021/03/04", DateUtil.transformDateStr("2021-03-04 05:06:07", "yyyy/MM/dd"))
        // The third argument is the source pattern; the second is the output pattern.
        assertEquals("05:06", DateUtil.transformDateStr("04.03.2021 05:06", "HH:mm", "dd.MM.yyyy HH:mm"))
    }

    @Test
    fun badPatternOrSourceGivesNull() {
        // q is not a date pattern letter, so building the formatter fails and null comes back.
        assertNull(DateUtil.formatDateStr(java.util.Date(), "yyyy-qq"))
        assertNull(DateUtil.parseDate("yesterday"))
        assertNull(DateUtil.parseDate("2021-03-04", "bad q"))
        // Slashes do not match the default source pattern, so parsing fails before any formatting.
        assertNull(DateUtil.transformDateStr("2021/03/04", "yyyy"))
        assertNull(DateUtil.transformDateStr("2021-03-04 05:06:07", "yyyy-qq"))
    }
}
