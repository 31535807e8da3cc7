package com.allera.library.util

/**
 * 各种验证方法
 */
object VerificationUtil {

    /**
     * 是否是正确的手机号码
     *
     * @param tel String
     * @return Boolean
     */
    fun isCorrectPhone(tel: String): Boolean {
        // Checks length only; letters or spaces in an 11-character string still pass.
        return tel.length == 11
    }

    /**
     * 是否正确的验证码
     * 6位
     *
     * @param code String?
     * @return Boolean
     */
    fun isCorrectCode(code: String?): Boolean {
        return code != null && code.length == 6
    }

    /**
     * 是否正确的密码
     * 主要就是不能是空的
     *
     * @param pwd String
     * @return Boolean
     */
    fun isCorrectPwd(pwd: String): Boolean {
        // isNotBlank already implies isNotEmpty; a password made only of whitespace is rejected.
        return pwd.isNotEmpty() && pwd.isNotBlank()
    }
}
