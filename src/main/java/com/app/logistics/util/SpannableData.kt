package com.app.logistics.util

import android.text.style.CharacterStyle

/**
 * 描述：SpannableStringUtil
 */
data class SpannableData (
        var content: String,
        var spanList: List<CharacterStyle>
)
