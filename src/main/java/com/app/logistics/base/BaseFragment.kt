/*
 * Gives fragments a one-time setup that runs on their first resume rather than at creation.
 * onFirstVisible, setupObservables, initViews and, unless autoLoadData returns false, getData run
 * in that order; hasVisible then blocks repeats on later resumes. The content view comes from
 * setView, and app bar navigation finishes the host activity.
 */
package com.app.logistics.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.logistics.util.toast
import com.app.logistics.widget.AppBar
import com.allera.library.widget.OnStatusLayoutClickListener

abstract class BaseFragment : Fragment(), AppBar.OnAppBarClickListener, OnStatusLayoutClickListener {

    /**
     * Set after the first-resume setup; resetting it to false makes the next onResume run that
     * setup again.
     */
    var hasVisible = false

    open fun autoLoadData(): Boolean = true

    abstract fun setView(): View

    open fun setupObservables() {

    }

    open fun getData() {

    }

    open fun initViews() {

    }

    override fun onResume() {
        super.onResume()
        if (!hasVisible) {
            onFirstVisible()
            setupObservables()
            initViews()
            if (autoLoadData()) {
                getData()
            }
            hasVisible = true
        }
    }

    open fun onFirstVisible() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater and container are not used; the view from setView is returned as is.
        return setView()
    }

    override fun onNaviClick() {
        activity?.finish()
    }

    fun showToast(msg: String?) {
        toast(msg)
    }

    open fun resetVisible() {
    }

    override fun onRetryClick() {
    }

    override fun onRefreshClick() {
    }

    override fun onFuncClick() {
    }

    /**
     * Subclasses pass their own app bar so its taps reach onNaviClick and onFuncClick here.
     */
    fun setupAppBar(appBar: AppBar) {
        appBar.setupClickListener(this)
    }

}
