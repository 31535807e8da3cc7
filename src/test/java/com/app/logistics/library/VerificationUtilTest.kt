/*
 * Checks VerificationUtil's input rules: a phone needs exactly 11 digits, a code exactly 6 digits
 * and not null, and a password any text that is neither empty nor blank.
 */
package com.app.logistics.library

import com.allera.library.util.VerificationUtil
import org.junit.Assert.assertEquals
import org.junit.Test

class VerificationUtilTest {
    @Test
    fun phoneCodeAndPasswordRules() {
        assertEquals(listOf(true, false, false), listOf("13800000000", "1380000000", "138000000001").map(VerificationUtil::isCorrectPhone))
        assertEquals(listOf(true, false, false, false), listOf("123456", "12345", "1234567", null).map(VerificationUtil::isCorrectCode))
        assertEquals(listOf(true, true, false, false), listOf("a", " a ", "", "   ").map(VerificationUtil::isCorrectPwd))
    }
}
