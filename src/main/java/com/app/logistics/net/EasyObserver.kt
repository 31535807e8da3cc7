/*
 * Turns an RxJava Observer of BaseModel into success and failure callbacks. A body with code 200
 * goes to onResultSuccess. Any other code, or a stream error, goes to onResultFail, which shows a
 * toast of the message when showErrToast is true. onRequestStart runs on subscribe, and
 * onRequestFinish runs on completion or error.
 */
package com.app.logistics.net

import com.app.logistics.model.BaseModel
import com.app.logistics.util.toast
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Compared against BaseModel.code, here and in NormalInterceptor.
 */
const val REQUEST_SUCCESS = 200
const val REQUEST_TOKEN_INVALID = 401

/**
 * 使用示例
 * Api.get().getUrls().apply {
 *      subscribeOn(Schedulers.io())
 *      observeOn(AndroidSchedulers.mainThread())
 *      subscribe(object : EasyObserver<UrlModel>() {
 *          override fun onResultSuccess(data: UrlModel?) {}
 *      })
 *  }
 */
abstract class EasyObserver<T>(var showErrToast: Boolean = true): Observer<BaseModel<T>> {

    override fun onSubscribe(d: Disposable) {
        onRequestStart(d)
    }

    /**
     * A non-200 code arrives here as a normal emission and is reported as a failure with no
     * Throwable.
     */
    override fun onNext(t: BaseModel<T>) {
        if (t.code == REQUEST_SUCCESS) {
            onResultSuccess(t.data)
        } else {
            onResultFail(t.code, t.msg, null)
        }
    }

    open fun onRequestStart(d: Disposable) {}

    open fun onRequestFinish(e: Throwable?) {}

    /**
     * Finish runs before the failure callback, and -1 stands in for the code because no BaseModel
     * was received.
     */
    override fun onError(e: Throwable) {
        onRequestFinish(e)
        onResultFail(-1, e.message, e)
    }

    override fun onComplete() {
        onRequestFinish(null)
    }

    abstract fun onResultSuccess(data: T?)

    open fun onResultFail(code: Int, msg: String?, e: Throwable?){
        if (showErrToast){
            toast(msg)
        }
    }

}
