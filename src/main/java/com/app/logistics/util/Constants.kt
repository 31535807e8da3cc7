/*
 * Shared constants: a Glide option that center-crops and then circle-crops images, plus fixed
 * values used across the app.
 */
package com.app.logistics.util

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * 描述：一些常量
 */

val circleOptions: RequestOptions = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), CircleCrop()))

const val GET_CODE_INTERVAL = 60 //获取验证码间隔s

/**
 * These two URLs are used by toProtocol in Util.kt when the server's URL field is null or the
 * request fails.
 */
const val URL_AGREEMENT = "https://docs.example/h5/agreement_user.html" //用户协议
const val URL_PRIVACY = "https://docs.example/h5/private_user.html" //隐私政策

const val CUSTOMER_PHONE = "000000000000" //客户电话
