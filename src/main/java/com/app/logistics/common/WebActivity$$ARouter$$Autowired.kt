package com.app.logistics.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name and fills the activity's fields from the intent extras.
class `WebActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    /**
     * Copies the extras into the fields and keeps the current value when an extra is absent, so
     * the defaults set in the activity still apply.
     */
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Fails with a cast exception if the target is not a WebActivity.
        val substitute: WebActivity = target as WebActivity
        substitute.title =
            substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title

        substitute.url =
            substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
    }
}
