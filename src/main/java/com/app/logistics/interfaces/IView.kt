package com.app.logistics.interfaces

/**
 * What a screen offers its view models: messages, the loading dialog and the page states.
 */
interface IView {
    /**
     * msg is nullable, so a missing server message can be passed straight in.
     */
    fun showToast(msg: String?)
    fun showLoading()
    fun hideLoading()
    fun showError(exception: Exception)
    fun showEmpty()
    fun showContent()
}
