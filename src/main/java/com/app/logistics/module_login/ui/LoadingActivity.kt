/*
 * Shows a loading indicator over a blank view as soon as it starts. An EventBus "hideLoading"
 * message hides the indicator and closes the activity, "showLoading" shows it again, and other
 * messages are ignored.
 */
package com.app.logistics.module_login.ui

import android.view.View
import com.app.logistics.base.BaseActivity
import com.allera.library.MessageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoadingActivity : BaseActivity() {
    override fun setView(): View {
        return View(this)
    }

    override fun init() {
        showLoading()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.msg) {
            "hideLoading" -> {
                hideLoading()
                // Hiding the indicator alone would leave only the empty view on screen.
                finish()
            }

            "showLoading" -> {
                showLoading()
            }
        }
    }

    override fun needRegister(): Boolean {
        return true
    }
}
