/*
 * Exercises the login paths of the app's login screens: SMS code, password, password reset, the
 * login-type row, agreement links, and one-tap login with its fallbacks. Top-level helpers open
 * LoginActivity, tap and wait for toasts, and collect started activities, all polling through
 * AppTest.until. ClockTest swaps RxJava's computation scheduler for a TestScheduler around each
 * test, so countdowns move only when a test advances the clock. backend.lastCode lets a test read
 * the SMS code the backend issued. The jverify.sim property decides what number one-tap login
 * sees.
 */
package com.app.logistics

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.allera.library.MessageEvent
import com.app.logistics.AppTest.backend
import com.app.logistics.AppTest.dialogRoot
import com.app.logistics.AppTest.tap
import com.app.logistics.AppTest.type
import com.app.logistics.AppTest.until
import com.app.logistics.AppTest.view
import com.app.logistics.common.NormalWebActivity
import com.app.logistics.module_login.ui.LoadingActivity
import com.app.logistics.module_login.ui.LoginActivity
import com.app.logistics.module_login.ui.LoginDispatchActivity
import com.app.logistics.routes.Navigation
import com.app.logistics.routes.ROUTE_LOGIN_DISPATCHER
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.URL_PRIVACY
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Pages that echo this number show it masked as 139****5678, keeping the first three and the last
 * four digits.
 */
private const val PHONE = "13912345678"

/** Opens LoginActivity with the intent SplashActivity sends. */
private fun openLogin(): Activity = AppTest.start<LoginActivity>(
    Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)).get().also { AppTest.settle() }

/** The activities the app starts (in order: the shadow hands out the latest first) until done says so. */
private fun startedUntil(done: (List<String?>) -> Boolean): List<Intent> {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val started = mutableListOf<Intent>()
    // Each round drains all intents the shadow holds, newest first, and reverses them before
    // appending. This keeps started in start order across rounds. done is checked against their
    // class names, which are null where an intent has no component.
    until { started += generateSequence { app.nextStartedActivity }.toList().asReversed(); done(started.map { it.component?.className }) }
    return started
}

private fun Activity.text(id: String) = view<TextView>(id).text.toString()

/** The page title LoginActivity shows for the current fragment. */
private val Activity.page get() = text("tv_title")

/** Taps and waits for the toast the tap leads to (directly or after a backend answer). */
private fun Activity.tapFor(id: String, toast: String) {
    // Clearing earlier toasts first makes showedToast match only a toast this tap produced, even
    // if the same message was shown before.
    ShadowToast.reset()
    view<View>(id).performClick()
    until { ShadowToast.showedToast(toast) }
    AppTest.settle(100)
}

/** Logs in on the password page and waits for the app to open Flutter main. */
private fun Activity.pwdLogin(phone: String, pwd: String) {
    type("et_phone", phone)
    type("et_pwd", pwd)
    tap("tv_pwd_login")
    // Login state is saved only after the backend answers, so poll for it before checking which
    // activity was started.
    until { LoginInfoUtil.hasLogin() }
    assertEquals(LogisticsFlutterActivity::class.java.name, AppTest.nextStartedClass())
    assertTrue(isFinishing)
}

/** Countdown timers (Observable.interval on the computation scheduler) run on a virtual clock. */
abstract class ClockTest {
    val clock = TestScheduler()

    /**
     * The handler returns the same TestScheduler whenever RxJava asks for the computation
     * scheduler, so interval ticks happen only when the test triggers or advances it.
     */
    @Before fun virtualClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    @After fun realClock() = RxJavaPlugins.reset()

    /** Starts the countdown just requested (subscribed on an io thread) and waits for its first text. */
    fun Activity.countdownShows(id: String, text: String) = until { clock.triggerActions(); text(id) == text }

    fun Activity.advance(seconds: Long) {
        // Fires each tick due within the span. For example, advancing 1 second after 60秒后重新获取
        // gives 59秒后重新获取. The settle lets the new text reach the view.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        AppTest.settle(100)
    }
}

@RunWith(RobolectricTestRunner::class)
class CodeLoginTest : ClockTest() {
    @Test
    fun codeFromTheBackendLogsIn() {
        // A bare reference to backend makes sure the local backend is up before the screen's first
        // request. AgreementLinkTest relies on it not being up until first used.
        backend
        val a = openLogin()
        assertEquals("验证码登录", a.page)
        a.type("et_phone", PHONE)
        a.tap("iv_protocol")
        a.tapFor("tv_get_code", "获取验证码成功")
        assertEquals("输入验证码", a.page)
        assertEquals("验证码已发送到手机139****5678", a.text("tv_input_code_remind"))
        a.countdownShows("tv_re_get_code", "60秒后重新获取")
        a.advance(1)
        assertEquals("59秒后重新获取", a.text("tv_re_get_code"))
        // While counting down, the resend button must not accept taps.
        assertFalse(a.view<View>("tv_re_get_code").isClickable)
        // lastCode gives the code the backend issued for this phone. It is non-null here because
        // the send just succeeded.
        a.type("et_code", backend.lastCode(PHONE)!!)
        a.tap("tv_confirm")
        until { LoginInfoUtil.hasLogin() }
        assertTrue(LoginInfoUtil.getUserId().isNotEmpty())
        assertEquals(LogisticsFlutterActivity::class.java.name, AppTest.nextStartedClass())
        assertTrue(a.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class CodeLoginRulesTest : ClockTest() {
    @Test
    fun wrongInputIsRefusedAndTheCountdownEnds() {
        val a = openLogin()
        // Ten digits, one short of a phone number, are refused locally with the phone-format
        // toast.
        a.type("et_phone", "1391234567")
        a.tapFor("tv_get_code", "请输入正确的手机号")
        a.type("et_phone", PHONE)
        a.tapFor("tv_get_code", "请阅读并同意服务协议、隐私协议")
        // Neither refused attempt reached the backend, so no code exists for the phone yet.
        assertNull(backend.lastCode(PHONE))

        a.tap("iv_protocol")
        a.tapFor("tv_get_code", "获取验证码成功")
        assertEquals(1, ShadowToast.shownToastCount()) // the code page does not report the send again
        a.type("et_code", "12345")
        a.tapFor("tv_confirm", "请输入六位验证码")
        val code = backend.lastCode(PHONE)!!
        // Adding one modulo a million and padding to six digits gives a well-formed code that
        // always differs from the real one. For example, 999999 becomes 000000.
        a.type("et_code", "%06d".format((code.toInt() + 1) % 1_000_000))
        a.tapFor("tv_confirm", "验证码错误")
        assertFalse(LoginInfoUtil.hasLogin())
        assertNull(AppTest.nextStartedClass())

        a.countdownShows("tv_re_get_code", "60秒后重新获取")
        // Running out the full 60 seconds makes tv_re_get_code accept a resend.
        a.advance(60)
        a.tapFor("tv_re_get_code", "获取验证码成功")
        a.countdownShows("tv_re_get_code", "60秒后重新获取")
        a.advance(30)
        assertEquals("30秒后重新获取", a.text("tv_re_get_code"))
        a.tap("iv_back") // after a resend, back stays on the phone page
        assertEquals("验证码登录", a.page)
        // The phone page's button carries the same remaining 30 seconds of the second countdown.
        assertEquals("30秒后重新获取验证码", a.text("tv_get_code"))
        a.advance(30)
        // After the other 30 seconds the countdown has run its full 60, and the button text is
        // restored.
        assertEquals("获取验证码", a.text("tv_get_code"))
    }
}

@RunWith(RobolectricTestRunner::class)
class PwdLoginTest {
    @Test
    fun passwordPageChecksItsInputAndLogsIn() {
        backend
        val a = openLogin()
        a.tap("c_tv_login_pwd")
        assertEquals("密码登录", a.page)
        // The checks come in order: phone first, then password, then the agreement, each with its
        // own toast.
        a.tapFor("tv_pwd_login", "请输入手机号/账号")
        a.type("et_phone", "13800000000")
        a.tapFor("tv_pwd_login", "请输入密码")
        a.type("et_pwd", "123456")
        a.tapFor("tv_pwd_login", "请阅读并同意服务协议、隐私协议")
        assertFalse(LoginInfoUtil.hasLogin())

        val pwd = a.view<EditText>("et_pwd")
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)
        a.tap("iv_toggle_pwd")
        assertTrue(pwd.transformationMethod is HideReturnsTransformationMethod)
        a.tap("iv_toggle_pwd")
        assertTrue(pwd.transformationMethod is PasswordTransformationMethod)

        a.tap("iv_protocol")
        a.type("et_pwd", "654321")
        // With the agreement ticked, a wrong password goes on to be refused with the credentials
        // toast.
        a.tapFor("tv_pwd_login", "用户名或密码错误")
        assertFalse(LoginInfoUtil.hasLogin())
        a.pwdLogin("13800000000", "123456")
        // The account 13800000000 has user id 1 on the local backend.
        assertEquals("1", LoginInfoUtil.getUserId())
    }
}

@RunWith(RobolectricTestRunner::class)
class PwdResetTest : ClockTest() {
    @Test
    fun resetBySmsCodeThenTheNewPasswordLogsIn() {
        val a = openLogin()
        a.tap("c_tv_login_pwd")
        a.tap("tv_forget_pwd")
        assertEquals("忘记密码", a.page)
        a.type("et_phone", "1380000000")
        a.tapFor("tv_get_code", "请输入正确的手机号")
        assertNull(backend.lastCode("13800000000"))
        a.type("et_phone", "13800000000")
        a.tapFor("tv_get_code", "获取验证码成功")
        assertEquals("验证手机号", a.page)
        a.countdownShows("tv_re_get_code", "60秒后重新获取")

        val code = backend.lastCode("13800000000")!!
        a.type("et_code", "12345")
        // A five-digit code fails the format check. The off-by-one code below passes it but fails
        // verification.
        a.tapFor("tv_nex_step", "请输入正确的六位验证码")
        a.type("et_code", "%06d".format((code.toInt() + 1) % 1_000_000))
        a.tapFor("tv_nex_step", "验证失败")
        a.type("et_code", code)
        a.tap("tv_nex_step")
        until { a.page == "设置新密码" }

        // A password of only spaces counts as malformed.
        a.type("et_pwd", "   ")
        a.tapFor("tv_confirm", "请输入格式正确的密码")
        a.type("et_pwd", "abc789")
        a.tapFor("tv_confirm", "密码重置成功，请重新登录")
        assertEquals("密码登录", a.page)

        // A second reset in the same screen waits for its own code check and its own new password.
        a.advance(60)
        a.tap("tv_forget_pwd")
        a.type("et_phone", "13800000000")
        a.tapFor("tv_get_code", "获取验证码成功")
        assertEquals("验证手机号", a.page)
        a.type("et_code", backend.lastCode("13800000000")!!)
        a.tap("tv_nex_step")
        until { a.page == "设置新密码" }
        // Waiting 200 ms more and checking again shows the page stays on 设置新密码 rather than moving
        // on by itself.
        AppTest.settle(200)
        assertEquals("设置新密码", a.page)
        a.type("et_pwd", "xyz456")
        a.tapFor("tv_confirm", "密码重置成功，请重新登录")
        assertEquals("密码登录", a.page)
        a.tap("iv_protocol")
        // Only the password from the second reset is used to log in, and it works.
        a.pwdLogin("13800000000", "xyz456")
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginTypesTest {
    @Test
    fun loginTypeRowSwitchesPagesInLoginActivity() {
        // Setting jverify.sim gives one-tap login a number, which is what makes the quick choice
        // visible.
        System.setProperty("jverify.sim", PHONE) // one-tap login available: the quick choice shows
        val a = openLogin()
        assertEquals(View.VISIBLE, a.view<View>("c_tv_login_quick").visibility)
        // Without WeChat installed, the WeChat choice only shows a toast.
        a.tapFor("c_tv_login_wx", "请先安装微信")
        a.tap("c_tv_login_pwd")
        assertEquals("密码登录", a.page)
        a.tap("c_tv_login_code")
        assertEquals("验证码登录", a.page)
        a.tap("c_tv_login_pwd")
        a.tap("c_tv_login_quick")
        // Choosing quick login from LoginActivity finishes it instead of switching page.
        assertTrue(a.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class AgreementLinkTest {
    /**
     * Clicks the one clickable span in tv_protocol whose covered text equals name; single throws
     * if there are none or several. It waits for the resulting starts, then settles and checks
     * that nothing else started and that each start was NormalWebActivity.
     */
    private fun Activity.tapLink(name: String): List<Intent> {
        val tv = view<TextView>("tv_protocol")
        val text = tv.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == name }
            .onClick(tv)
        val started = startedUntil { it.isNotEmpty() }
        AppTest.settle(200)
        assertNull(AppTest.nextStartedClass())
        started.forEach { assertEquals(NormalWebActivity::class.java.name, it.component?.className) }
        return started
    }

    private fun List<Intent>.pages() = map { it.getStringExtra("title") to it.getStringExtra("url") }

    @Test
    fun agreementLinksOpenTheConfiguredPageOrElseTheLocalOne() {
        val a = openLogin()
        // The backend stand-in is not started yet: the config request fails, the local page opens.
        assertEquals(listOf("隐私政策" to URL_PRIVACY), a.tapLink("《隐私政策》").pages())
        // This is the test's first use of backend, so the second tap can get the configured page
        // while the first could not.
        val served = "http://127.0.0.1:${backend.port()}/h5/agreement_user.html"
        assertEquals(listOf("用户协议" to served), a.tapLink("《用户协议》").pages())
    }
}

/** The view on screen (here: the one-tap auth page) that shows this text. */
private fun View.withText(text: String): View? = when {
    // Searches depth-first from this view and returns the first TextView whose text matches
    // exactly, or null.
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Presses the auth page's login button, opens the loading screen it starts and lets the carrier answer. */
private fun Dialog.pressOneTapLogin(): Activity {
    // The button is found by the label the verify SDK exposes. Either !! fails the test if the
    // window or the button is missing.
    window!!.decorView.withText(JVerificationInterface.LOGIN_BUTTON_TEXT)!!.performClick()
    val loading = AppTest.next<LoadingActivity>().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    return loading
}

/** Waits for the auth page that LoginDispatchActivity asks for. */
private fun authPage(): Dialog {
    until { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()
}

@RunWith(RobolectricTestRunner::class)
class OneTapTest {
    @Test
    fun oneTapLoginAfterConsentOpensFlutterMain() {
        backend
        System.setProperty("jverify.sim", PHONE)
        val app = RuntimeEnvironment.getApplication()
        AppTest.start<SplashActivity>(Intent(app, SplashActivity::class.java))
        // Agreeing in the splash consent dialog, with a SIM number set, leads to
        // LoginDispatchActivity.
        dialogRoot()!!.findViewById<View>(app.resources.getIdentifier("tv_confirm", "id", app.packageName)).performClick()
        assertEquals(LoginDispatchActivity::class.java.name, AppTest.next<LoginDispatchActivity>().get().componentName.className)
        val page = authPage()
        assertTrue("139****5678" in AppTest.texts(page.window!!.decorView))

        val loading = page.pressOneTapLogin()
        // Exactly one start is expected: Flutter main, with no LoginActivity in between.
        val started = startedUntil { LogisticsFlutterActivity::class.java.name in it }
        assertEquals(listOf(LogisticsFlutterActivity::class.java.name), started.map { it.component?.className })
        // Both flags must be set, so Flutter main starts in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
            started[0].flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        assertTrue(LoginInfoUtil.hasLogin())
        assertTrue(LoginInfoUtil.getUserId().isNotEmpty())
        // Login also sets the push alias to the user id.
        assertEquals(LoginInfoUtil.getUserId(), JPushInterface.getAlias())
        // the request's end hid the loading screen
        assertNull(dialogRoot())
        assertTrue(loading.isFinishing)

        // A fresh LoadingActivity is driven only by EventBus: showLoading must bring a loading
        // dialog back, and hideLoading must remove it and finish the activity.
        val again = AppTest.start<LoadingActivity>(Intent(app, LoadingActivity::class.java)).get()
        // Dismissing the latest dialog first means any dialog found after showLoading comes from
        // that event.
        ShadowDialog.getLatestDialog().dismiss()
        EventBus.getDefault().post(MessageEvent("showLoading"))
        AppTest.settle(100)
        assertTrue(dialogRoot() != null)
        EventBus.getDefault().post(MessageEvent("hideLoading"))
        AppTest.settle(100)
        assertNull(dialogRoot())
        assertTrue(again.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class OneTapFallbackTest {
    @Test
    fun withoutOneTapLoginOpensAndTheAuthPageChoosesTheTypeFailsOrCancels() {
        // Before jverify.sim is set in this test, the dispatcher finishes at once and opens
        // LoginActivity instead of an auth page.
        Navigation.navigate(ROUTE_LOGIN_DISPATCHER)
        assertTrue(AppTest.next<LoginDispatchActivity>().get().isFinishing)
        assertEquals(LoginActivity::class.java.name, AppTest.nextStartedClass())

        System.setProperty("jverify.sim", "0") // a SIM without a number: no token (6001)
        Navigation.navigate(ROUTE_LOGIN_DISPATCHER)
        val dispatch = AppTest.next<LoginDispatchActivity>().get()
        val page = authPage()
        // Clicks a login-type button on the auth page by resource name and returns the
        // LoginActivity it opens, already settled.
        fun choose(name: String): Activity {
            page.findViewById<View>(dispatch.resources.getIdentifier(name, "id", dispatch.packageName)).performClick()
            return AppTest.next<LoginActivity>().get().also { AppTest.settle() }
        }
        val pwd = choose("c_tv_login_pwd")
        assertEquals("密码登录", pwd.page)
        pwd.tap("c_tv_login_quick") // back to the auth page
        assertTrue(pwd.isFinishing)
        assertEquals("验证码登录", choose("c_tv_login_code").page)

        // Without a token, pressing one-tap login falls back to LoginActivity with a toast. It
        // also closes the auth page, the loading screen and the dispatcher.
        val loading = page.pressOneTapLogin()
        assertEquals(listOf(LoginActivity::class.java.name),
            startedUntil { LoginActivity::class.java.name in it }.map { it.component?.className })
        assertTrue(ShadowToast.showedToast("一键登录失败，请通过其它方式进行登录"))
        assertFalse(page.isShowing)
        assertTrue(loading.isFinishing)
        assertNull(dialogRoot())
        assertTrue(dispatch.isFinishing)

        Navigation.navigate(ROUTE_LOGIN_DISPATCHER)
        val cancelled = AppTest.next<LoginDispatchActivity>().get()
        // Backing out of the auth page cancels: the dispatcher finishes and nothing new is
        // started.
        authPage().onBackPressed()
        AppTest.settle(100)
        assertTrue(cancelled.isFinishing)
        assertNull(AppTest.nextStartedClass())
    }
}
