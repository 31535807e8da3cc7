/*
 * Shows a two-button confirmation dialog built from a custom layout, with the title, message and
 * button labels defaulting to Chinese text. The window is made transparent and sized to three
 * quarters of the screen width. Each button dismisses the dialog before it calls its optional
 * listener.
 */
package com.app.logistics.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.logistics.R
import com.luck.picture.lib.tools.ScreenUtils

object ConfirmDialog {
    fun show(context: Context, msg: CharSequence,
             title: String = "提示",
             cancelTxt: String = "取消",
             confirmTxt: String = "确定",
             msgGravity: Int = Gravity.CENTER,
             cancelable: Boolean = true,
             msgNeedClick: Boolean = false,
             canceledOnTouchOutside: Boolean = true,
             onNegativeClick: View.OnClickListener? = null,
             onPositiveClick: View.OnClickListener? = null
    ) {
        // Returns without showing anything when the Activity is finishing or destroyed, to avoid
        // attaching a window to an Activity that is going away.
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) return
        }
        val dialog = AlertDialog.Builder(context).create()
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false)
        dialog.setView(contentView)
        dialog.window?.run {
            // A transparent decor view with no padding lets the layout's own background and shape
            // define how the dialog looks.
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            // For example, a screen 1080 pixels wide gives a width of 810.
            lp.width = (ScreenUtils.getScreenWidth(context) * 0.75f).toInt()
        }
        contentView.findViewById<TextView>(R.id.tv_dialog_title).text = title
        contentView.findViewById<TextView>(R.id.tv_dialog_msg).apply {
            text = msg
            gravity = msgGravity
            // LinkMovementMethod makes clickable spans in the message respond to taps, and the
            // transparent highlight hides the tap colour.
            if (msgNeedClick) {
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }
        contentView.findViewById<TextView>(R.id.tv_cancel).apply {
            text = cancelTxt
            setOnClickListener {
                dialog.dismiss()
                onNegativeClick?.onClick(it)
            }
        }
        contentView.findViewById<TextView>(R.id.tv_confirm).apply {
            text = confirmTxt
            setOnClickListener {
                dialog.dismiss()
                onPositiveClick?.onClick(it)
            }
        }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }
}
