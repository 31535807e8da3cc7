/*
 * ARouter interceptor that reroutes navigation: a request for path /app/Second is interrupted and
 * replaced by a new navigation to /app/Third, while every other postcard continues unchanged.
 */
package com.allera.library.routerinterceptor

import android.content.Context
import android.util.Log

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter

class LoginInterceptor : IInterceptor {

    companion object {
        const val TAG = "LoginInterceptor"
    }

    override fun init(context: Context?) {
        //初始化
        Log.e(TAG, "init: ")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        Log.e(TAG, "process: ${postcard?.path}")

        // The path must match exactly; a null postcard gives a null path, so it falls through to
        // onContinue.
        if (postcard?.path == "/app/Second") {
            //拦截
            callback?.onInterrupt(null)
            //继续跳转第三个路由
            ARouter.getInstance().build("/app/Third").navigation()
        } else {
            callback?.onContinue(postcard)
        }

    }


}
