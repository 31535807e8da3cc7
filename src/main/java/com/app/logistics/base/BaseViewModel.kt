/*
 * Lets view models drive a screen's loading dialog and toasts through an IView set by attachView
 * and cleared by detachView. While no view is attached, each call does nothing.
 */
package com.app.logistics.base

import android.util.Log
import androidx.lifecycle.ViewModel
import com.app.logistics.interfaces.IView

open class BaseViewModel : ViewModel() {

    private var iView: IView? = null

    fun attachView(iView: IView) {
        this.iView = iView
    }

    fun detachView() {
        this.iView = null
    }

    fun showLoading() {
        iView?.showLoading()
    }

    fun hideLoading() {
        iView?.hideLoading()
    }

    fun showToast(msg: String?) {
        Log.e("TAG", "vm showToast: ${msg}--${iView}")
        iView?.showToast(msg)
    }

}
