package com.app.logistics.model

/**
 * The backend's answer shape: code 200 means success, msg explains a failure and data carries the result.
 * T is covariant, so an EasyObserver<X?> can subscribe to an Observable<BaseModel<X>>.
 */
data class BaseModel<out T>(
        val code: Int,
        val msg: String?,
        val data: T?
)
