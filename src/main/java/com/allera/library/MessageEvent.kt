/*
 * Wraps an event key string with an optional, reassignable payload of any type.
 */
package com.allera.library

class MessageEvent constructor(val msg: String, var value: Any? = null)
