@file:JvmName("EasyObserverKt")

package com.app.logistics.net

/**
 * Compared against BaseModel.code. NormalInterceptor also checks 200 as a literal.
 */
const val REQUEST_SUCCESS = 200
const val REQUEST_TOKEN_INVALID = 401
