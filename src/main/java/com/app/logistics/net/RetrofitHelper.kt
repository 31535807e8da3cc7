/*
 * Applies the app's threading to a request Observable: the upstream work runs on the IO scheduler
 * and emissions are delivered on the Android main thread.
 */
package com.app.logistics.net

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RetrofitHelper {
    fun <T> create(observable: Observable<T>): Observable<T> {
        return observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }
}
