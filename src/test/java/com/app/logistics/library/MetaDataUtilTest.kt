package com.app.logistics.library

import com.allera.library.util.MetaDataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 17: the application meta-data that Api (BASE_URL) and Bugly (BUGLY_ID) read. */
@RunWith(RobolectricTestRunner::class)
class MetaDataUtilTest {
    @Test
    fun applicationMetaData() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("http://127.0.0.1:18686/", MetaDataUtil.getApplicationMetaData(app, "BASE_URL"))
        assertEquals("", MetaDataUtil.getApplicationMetaData(app, "BUGLY_ID", "x"))
        assertEquals("d", MetaDataUtil.getApplicationMetaData(app, "NO_SUCH_KEY", "d"))
    }
}
