/*
 * Subclasses FileProvider with an empty body, so it behaves exactly as FileProvider does.
 */
package com.app.logistics

import androidx.core.content.FileProvider

class AppFileProvider : FileProvider() {
}
