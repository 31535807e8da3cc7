/*
 * Checks the FileProvider registered under com.app.logistics.fileprovider. A file in filesDir maps
 * to the files segment of the content URI and one in cacheDir maps to cache, with subpaths kept.
 * The URI can be opened through the content resolver, and its type comes from the file extension.
 */
package com.app.logistics.library

import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** AppFileProvider serves the app's files under its authority. */
@RunWith(RobolectricTestRunner::class)
class AppFileProviderTest {
    @Test
    fun servesFilesAndCacheUnderTheAuthority() {
        val app = RuntimeEnvironment.getApplication()
        val authority = "com.app.logistics.fileprovider"
        // The docs directory must exist before writing, so parent directories are created first.
        val doc = File(app.filesDir, "docs/a.pdf").apply { parentFile!!.mkdirs(); writeText("pdf") }
        val tmp = File(app.cacheDir, "b.txt").apply { writeText("tmp") }
        val docUri = FileProvider.getUriForFile(app, authority, doc)
        assertEquals("content://$authority/files/docs/a.pdf", docUri.toString())
        assertEquals("content://$authority/cache/b.txt", FileProvider.getUriForFile(app, authority, tmp).toString())
        assertEquals("pdf", app.contentResolver.openInputStream(docUri)!!.reader().readText())
        // The MIME type is derived from the .pdf extension, not from the content.
        assertEquals("application/pdf", app.contentResolver.getType(docUri))
    }
}
