/*
 * Copies the boolean "pwd" extra from LoginActivity's launching intent into its pwd field. When
 * the extra is missing, the field's current value is the default, so a plain launch keeps false.
 */
package com.app.logistics.module_login.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `LoginActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws for any other target type.
        val substitute = target as LoginActivity
        substitute.pwd = substitute.intent.getBooleanExtra("pwd", substitute.pwd)
    }
}
