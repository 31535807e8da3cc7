/*
 * Checks how MetaDataUtil reads manifest meta-data. A present key returns its value, and an empty
 * value stays empty even when a default is given. A missing key, an activity without meta-data and
 * an application whose metaData bundle is null all return the default.
 */
package com.app.logistics.library

import com.allera.library.util.MetaDataUtil
import com.app.logistics.module_login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The application meta-data that Api (BASE_URL) and Bugly (BUGLY_ID) read, and its default. */
@RunWith(RobolectricTestRunner::class)
class MetaDataUtilTest {
    @Test
    fun applicationMetaData() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("http://127.0.0.1:18686/", MetaDataUtil.getApplicationMetaData(app, "BASE_URL"))
        // BUGLY_ID is present with an empty value, so the default "x" is not used.
        assertEquals("", MetaDataUtil.getApplicationMetaData(app, "BUGLY_ID", "x"))
        assertEquals("d", MetaDataUtil.getApplicationMetaData(app, "NO_SUCH_KEY", "d"))
        // A component without meta-data tags answers the default too.
        assertEquals("d", MetaDataUtil.getActivityMetaData(app, "BASE_URL", LoginActivity::class.java, "d"))
        // Clearing the bundle through the shadow package manager sends the next call down the
        // null-bundle path.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = null
        assertEquals("d", MetaDataUtil.getApplicationMetaData(app, "BASE_URL", "d"))
    }
}
