/*
 * Gives activities a shared startup sequence and the IView implementation that view models call
 * back into. onCreate locks portrait, optionally injects ARouter extras and registers with
 * EventBus, then sets the content view, stacking the subclass's app bar above its view in a
 * vertical LinearLayout when buildAppBar returns one. It then calls init, setupLiveData and
 * getData in that order. View models passed to attachView hold this activity as their IView until
 * onDestroy detaches them, and one lazily built loading dialog is reused across showLoading and
 * hideLoading.
 */
package com.app.logistics.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.app.logistics.R
import com.app.logistics.interfaces.IView
import com.app.logistics.widget.AppBar
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity(), IView, AppBar.OnAppBarClickListener {

    /**
     * View models handed to attachView, each listed once; all are detached in onDestroy.
     */
    private val viewModels = mutableListOf<BaseViewModel>()

    /**
     * Created by the first showLoading call and reused by later calls.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Result of buildAppBar, set in onCreate; null when the subclass supplies no app bar.
     */
    var appBar: AppBar? = null

    open fun needInjectARouter(): Boolean {
        return true
    }

    /**
     * When true, the activity is registered with the default EventBus in onCreate and unregistered
     * in onDestroy.
     */
    open fun needRegister(): Boolean = false

    abstract fun init()

    abstract fun setView(): View

    open fun buildAppBar(): AppBar? {
        return null
    }

    open fun setupLiveData() {

    }

    open fun getData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity starts in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Runs before init, so subclasses can read the injected fields there.
        if (needInjectARouter()) ARouter.getInstance().inject(this)
        if (needRegister()) EventBus.getDefault().register(this)
        appBar = buildAppBar()
        appBar?.run {
            setupClickListener(this@BaseActivity)
            LinearLayout(this@BaseActivity)
                  .apply {
                      orientation = LinearLayout.VERTICAL
                      addView(this@run)

                      val childView = setView()
                      // Height 0 with weight 1 makes the subclass view fill whatever height the
                      // app bar leaves.
                      addView(childView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply { weight = 1f })
                  }
                  .also {
                      setContentView(it)
                  }
        } ?: run {
            setContentView(setView())
        }
        // Runs after setContentView, so views built in setView already exist.
        init()
        setupLiveData()
        getData()
    }

    fun attachView(viewModel: BaseViewModel) {
        // The contains check stops a view model that is attached twice from being stored or
        // attached again.
        if (!viewModels.contains(viewModel)) {
            viewModels.add(viewModel)
            viewModel.attachView(this)
            Log.e("TAG", "attachView: ")
        }
    }

    private fun detachView() {
        if (viewModels.isNotEmpty()) {
            viewModels.forEach {
                it.detachView()
            }
        }
    }

    /**
     * A loading dialog still showing is dismissed with its window, then view models are detached,
     * so they drop their reference to this activity before it is torn down.
     */
    override fun onDestroy() {
        Log.e("TAG", "onDestroy: ${this::class.java.canonicalName}")
        loadingDialog?.dismiss()
        detachView()
        super.onDestroy()
        if (needRegister()) EventBus.getDefault().unregister(this)
    }

    override fun showToast(msg: String?) {
        Log.e("TAG", "showToast: $msg")
        if (msg.isNullOrEmpty()) return
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // Built only once; later calls just show the existing dialog.
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(this@BaseActivity, R.style.LoadingDialog).create()
            loadingDialog?.setView(LayoutInflater.from(this).inflate(R.layout.dialog_loading, null))
            loadingDialog?.window?.run {
                // The transparent background and zero padding leave only the inflated
                // dialog_loading layout visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                decorView.setPadding(0, 0, 0, 0)
            }
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // Skipped once the activity is destroyed, because onDestroy has already dismissed the
        // dialog.
        if (!isDestroyed) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun showError(exception: Exception) {
    }

    override fun showEmpty() {
    }

    override fun showContent() {
    }

    /**
     * A tap on the app bar's navigation control closes the activity.
     */
    override fun onNaviClick() {
        finish()
    }

    override fun onFuncClick() {
    }

}
