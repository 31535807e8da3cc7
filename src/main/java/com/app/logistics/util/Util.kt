/*
 * UI helpers used across screens: an error-level log, a login check on the stored token, a toast
 * that can be called from any thread, a link to the store page, and two rich texts with two
 * clickable titles each. Clicks in both rich texts go to toProtocol. It asks the server for the
 * page URL and opens it in the in-app web page, or falls back to the local constants.
 */
package com.app.logistics.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import com.app.logistics.LogisticsApp
import com.app.logistics.model.UrlModel
import com.app.logistics.net.Api
import com.app.logistics.net.ApiService
import com.app.logistics.net.EasyObserver
import com.app.logistics.net.RetrofitHelper
import com.app.logistics.routes.Navigation

/**
 * 描述：工具类
 */
fun showLog(msg: Any?, tag: String = "TAG", prefix: String = "") {
    // Every message is logged at error level. With prefix "Net" and msg 5 the line reads
    // "Net:showLog: 5"; without a prefix it reads "showLog: 5".
    Log.e(tag, "$prefix${if (prefix.isEmpty()) "" else ":"}showLog: $msg")
}

/**
 * 是否需要登录，false-不需要，true-需要
 */
fun needLogin(toLogin: Boolean = true): Boolean {
    // Returns true when the token is null or empty, which is the same condition that hasLogin
    // negates.
    val token = LoginInfoUtil.getToken()
    //没有token
    return token.isNullOrEmpty()
}

/**
 * 验证码协议富文本
 */
fun getCommonProtocol(): SpannableString {
    // The click ranges below are fixed offsets into this text: 11–17 covers 《用户协议》 and 18–24
    // covers 《隐私政策》. Any edit to the text means recounting them.
    val content = "我已阅读并同意示例快运《用户协议》和《隐私政策》"
    val string = SpannableString(content)
    val agreeClick = object : ClickableSpan() {
        override fun onClick(widget: View) {
            toProtocol(false)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#222222")
            ds.isUnderlineText = false
        }
    }
    val privacyClick = object : ClickableSpan() {
        override fun onClick(widget: View) {
            toProtocol(true)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#222222")
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }
    string.apply {
        // The gray base color covers the whole text. The click spans set their own color in
        // updateDrawState and turn off the underline.
        setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(agreeClick, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(privacyClick, 18, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return string
}

/**
 * 显示Toast
 */
fun toast(msg: Any?, context: Context? = LogisticsApp.application) {
    // Nothing is shown for a null message, a null context, or a message whose text is empty.
    if (msg == null || context == null) return
    val content = msg.toString()
    if (TextUtils.isEmpty(content)) return
    // Off the main thread, the Toast is posted to the main thread, so the calling thread goes on.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, content, Toast.LENGTH_SHORT).show() }
    }
}


/**
 * 打分
 */
fun score(context: Context) {
    val uri: Uri =
            Uri.parse("market://details?id=" + context.packageName)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // NEW_TASK is required because context may be a non-Activity context, such as the application.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        toast("手机未安装应用市场")
    }
}


fun privacyDialogContent(): SpannableString {
    // Offsets 53–59 and 60–66 mark the first 《用户协议》 and 《隐私政策》. The second mention of each later
    // in the text gets only the base color and no click.
    val content = "感谢您使用示例快运App，在您使用本软件过程中，我们可能会对您的部分信息进行收集、使用和共享。请您仔细阅读《用户协议》与《隐私政策》,并确定完全了解我们对您的个人信息的处理规则，如您同意《用户协议》与《隐私政策》，请点击\"同意\"开始使用示例快运App，我们会尽全力保护您的个人信息安全。"
    val string = SpannableString(content)
    val agreeClick = object : ClickableSpan() {
        override fun onClick(widget: View) {
            toProtocol(false)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#ff25b074")
            ds.isUnderlineText = false
        }
    }
    val privacyClick = object : ClickableSpan() {
        override fun onClick(widget: View) {
            toProtocol(true)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#ff25b074")
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }
    string.apply {
        setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(agreeClick, 53, 59, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(privacyClick, 60, 66, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return string
}

/**
 * The server URLs are fetched, and the page is opened once, with the returned URL, or with the
 * local one if the field is null or the request fails.
 */
private fun toProtocol(isPrivacy: Boolean) {
    RetrofitHelper
            .create(Api.get().getUrls())
            .subscribe(object : EasyObserver<UrlModel>(false) {
                override fun onResultSuccess(data: UrlModel?) {
                    if (isPrivacy) {
                        // A null data object or a null field falls back to the local constant,
                        // field by field.
                        Navigation.navigateToNormalWeb("隐私政策", data?.logistics_user_private ?: URL_PRIVACY)
                    } else {
                        Navigation.navigateToNormalWeb("用户协议", data?.logistics_user_agreement?:URL_AGREEMENT)
                    }
                }

                override fun onResultFail(code: Int, msg: String?, e: Throwable?) {
                    // The parent handler runs first, then the local URL opens, so a failed request
                    // still leads to a page.
                    super.onResultFail(code, msg, e)
                    if (isPrivacy) {
                        Navigation.navigateToNormalWeb("隐私政策", URL_PRIVACY)
                    } else {
                        Navigation.navigateToNormalWeb("用户协议", URL_AGREEMENT)
                    }
                }
            })
}
