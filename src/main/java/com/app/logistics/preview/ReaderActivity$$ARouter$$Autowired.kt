/*
 * Copies the "title" and "filePath" launch extras into a ReaderActivity's fields. Each field keeps
 * its current value when the extras bundle or the key is absent.
 */
package com.app.logistics.preview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the exact class name
class `ReaderActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject is handed anything other than a ReaderActivity.
    val substitute = target as ReaderActivity
    // getString falls back to the field's own value when the key is missing, and the elvis covers
    // a null extras bundle.
    substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
    substitute.filePath = substitute.intent.extras?.getString("filePath", substitute.filePath) ?: substitute.filePath
  }
}
