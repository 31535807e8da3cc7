/*
 * Holds the state behind the login, SMS-code and set-password screens as LiveData and runs the
 * matching requests. Most request methods call showLoading, subscribe an EasyObserver to a
 * Requests call, write the outcome into one LiveData on success and call hideLoading from
 * onRequestFinish. Two one-second countdown timers drive the resend delays for the login and
 * set-password codes, and onCleared disposes them.
 */
package com.app.logistics.module_login.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.app.logistics.LogisticsApp
import com.app.logistics.base.BaseViewModel
import com.app.logistics.model.LoginInfoModel
import com.app.logistics.model.SmsCodeModel
import com.app.logistics.model.SmsType
import com.app.logistics.net.EasyObserver
import com.app.logistics.net.Requests
import com.app.logistics.util.GET_CODE_INTERVAL
import com.app.logistics.util.LoginInfoUtil
import com.app.logistics.util.toast
import com.allera.library.MessageEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class LoginViewModel : BaseViewModel() {
    /**
     * Kept only so onCleared can stop the countdowns; each timer method overwrites its own field.
     */
    private var loginCodeDisposable: Disposable? = null
    private var setPwdCodeDisposable: Disposable? = null

    val titleLiveData = MutableLiveData<String>()
    val protocolCheckedData = MutableLiveData(false)

    /**
     * 控制密码显示
     */
    val pwdShowToggleData = MutableLiveData(false)

    val verificationEnabledData = MutableLiveData(false)

    /**
     * Remaining seconds of each countdown; the value is 0 before a timer runs and again when it
     * ends.
     */
    val loginCodeData = MutableLiveData(0)
    val setPwdCodeData = MutableLiveData(0)

    /**
     * Null until a request completes, and again once the screen has handled the result; otherwise
     * true only when the server returns status 1.
     */
    val getLoginCodeData = MutableLiveData<Boolean>()
    /**
     * Set-password counterpart, written only when getSmsCode is called with SmsType.SMS_SET_PWD.
     */
    val getSetPwdCodeData = MutableLiveData<Boolean>()

    /**
     * Set to true when any of the three login methods succeeds; nothing here ever sets it to
     * false.
     */
    val loginStatusData = MutableLiveData<Boolean>()

    val checkSmsCodeData = MutableLiveData<Boolean>()

    val setPwdData = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        // Disposing stops the timers from writing to LiveData after the ViewModel is cleared.
        // Network subscriptions are not tracked, so they are not cancelled here.
        loginCodeDisposable?.run {
            if (!isDisposed) dispose()
        }
        setPwdCodeDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

    /**
     * Unlike codeLogin and pwdLogin, this does not call showLoading, but it posts a hideLoading
     * event when the request finishes.
     */
    fun quickLogin(loginToken: String){
        Requests.quickLogin(loginToken)
            .subscribe(object : EasyObserver<LoginInfoModel?>() {
                override fun onResultSuccess(resp: LoginInfoModel?) {
                    Log.e("TAG", "onResultSuccess: $resp")
                    // After saving, it closes the SDK authorization page itself and reports
                    // success through loginStatusData instead of navigating. The alias falls back
                    // to an empty string when resp or its user_id is null.
                    LoginInfoUtil.saveLoginInfo(resp)
                    //一键登录成功，关闭授权页
                    JVerificationInterface.dismissLoginAuthActivity()
                    //设置极光推送别名
                    JPushInterface.setAlias(LogisticsApp.application!!, 0, resp?.user_id ?: "");
                    EventBus.getDefault().post(MessageEvent("loginEvent"))
                    loginStatusData.value = true
                }

                override fun onRequestFinish(e: Throwable?) {
                    EventBus.getDefault().post(MessageEvent("hideLoading"))
                }

                override fun onResultFail(code: Int, msg: String?, e: Throwable?) {
                    toast(msg)
                    Log.e("TAG", "onResultFail: $code--$msg")
                }
            })
    }

    /**
     * Only the success path is handled: on failure loginStatusData is left unchanged, while
     * hideLoading still runs from onRequestFinish.
     */
    fun codeLogin(phone: String, code: String) {
        showLoading()
        Requests.codeLogin(phone, code)
            .subscribe(object : EasyObserver<LoginInfoModel?>() {
                override fun onResultSuccess(resp: LoginInfoModel?) {
                    LoginInfoUtil.saveLoginInfo(resp)
                    loginStatusData.value = true
                }

                override fun onRequestFinish(e: Throwable?) {
                    hideLoading()
                }
            })
    }

    /**
     * Same flow as codeLogin, using a username and password.
     */
    fun pwdLogin(username: String, pwd: String) {
        showLoading()
        Requests.pwdLogin(username, pwd)
            .subscribe(object : EasyObserver<LoginInfoModel?>() {
                override fun onResultSuccess(resp: LoginInfoModel?) {
                    LoginInfoUtil.saveLoginInfo(resp)
                    loginStatusData.value = true
                }

                override fun onRequestFinish(e: Throwable?) {
                    hideLoading()
                }
            })
    }

    /**
     * take(GET_CODE_INTERVAL + 1) with an initial delay of 0 emits 0..60, giving values 60, 59,
     * ... 0, one per second. Calling this again replaces the stored disposable without disposing
     * the earlier timer.
     */
    fun getLoginCodeTimer() {
        // subscribeOn moves the timer to the io scheduler, and observeOn delivers each tick on the
        // main thread, where LiveData.value has to be set.
        loginCodeDisposable =
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(GET_CODE_INTERVAL + 1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // it is the tick index, so tick 0 writes the full GET_CODE_INTERVAL and the
                    // last tick writes 0.
                    loginCodeData.value = GET_CODE_INTERVAL - it.toInt()
                }
    }

    /**
     * A separate disposable and LiveData let this countdown run independently of the login one.
     */
    fun getSetPwdCodeTimer() {
        setPwdCodeDisposable =
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(GET_CODE_INTERVAL + 1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setPwdCodeData.value = GET_CODE_INTERVAL - it.toInt()
                }
    }

    /**
     * Only SMS_LOGIN and SMS_SET_PWD store a result; any other SmsType just shows and hides
     * loading. A null response counts as false.
     */
    fun getSmsCode(tel: String, smsType: SmsType) {
        showLoading()
        Requests.getSmsCode(smsType.type, tel)
            .subscribe(object : EasyObserver<SmsCodeModel?>() {
                override fun onResultSuccess(resp: SmsCodeModel?) {
                    if (smsType == SmsType.SMS_LOGIN) {
                        getLoginCodeData.value = resp != null && resp.status == 1
                    } else if (smsType == SmsType.SMS_SET_PWD){
                        getSetPwdCodeData.value = resp != null && resp.status == 1
                    }
                }

                override fun onRequestFinish(e: Throwable?) {
                    hideLoading()
                }

            })
    }

    /**
     * checkSmsCodeData becomes true only when the server returns exactly true; a null or false
     * response gives false.
     */
    fun checkSmsCode(tel: String, code: String) {
        showLoading()
        Requests.checkSmsCode(tel, code)
            .subscribe(object : EasyObserver<Boolean?>(){
                override fun onResultSuccess(resp: Boolean?) {
                    checkSmsCodeData.value = resp == true
                }

                override fun onRequestFinish(e: Throwable?) {
                    hideLoading()
                }

            })
    }

    /**
     * The response body is ignored, and any success sets setPwdData to true.
     */
    fun setPwd(tel: String,pwd: String) {
        showLoading()
        Requests.setPwd(tel, pwd)
            .subscribe(object : EasyObserver<String?>() {
                override fun onResultSuccess(resp: String?) {
                    setPwdData.value = true
                }

                override fun onRequestFinish(e: Throwable?) {
                    hideLoading()
                }

            })
    }
}
