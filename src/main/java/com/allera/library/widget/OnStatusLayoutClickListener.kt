/*
 * Declares two callbacks, one for a retry click and one for a refresh click.
 */
package com.allera.library.widget

interface  OnStatusLayoutClickListener {
    fun onRetryClick()
    fun onRefreshClick()
}
