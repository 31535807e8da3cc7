/*
 * Copies four string extras from the intent that started a ChooseAddressActivity into its fields
 * of the same names, when ARouter injects that screen.
 */
package com.app.logistics.map

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseAddressActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ChooseAddressActivity
        // getString returns the field's own value when the key is absent or null, and the elvis
        // does the same when the intent has no extras, so each field keeps its current value on a
        // miss.
        substitute.quickAddress = substitute.intent.extras
            ?.getString("quickAddress", substitute.quickAddress)?:substitute.quickAddress

        substitute.address = substitute.intent.extras
            ?.getString("address", substitute.address)?:substitute.address

        substitute.lat = substitute.intent.extras
            ?.getString("lat", substitute.lat)?:substitute.lat

        substitute.lng = substitute.intent.extras
            ?.getString("lng", substitute.lng)?:substitute.lng

    }
}
