/*
 * Opens PhotoPreviewActivity with three image paths and a start index, then checks the pager's
 * page and its 1-based "n/total" counter. It also checks that iv_finish closes the screen and that
 * an index past the end is handled.
 */
package com.app.logistics.preview

import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.app.logistics.AppTest
import com.app.logistics.AppTest.tap
import com.app.logistics.AppTest.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhotoPreviewTest {
    private val urls = arrayListOf("/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg", "/sdcard/DCIM/3.jpg")

    private fun preview(index: Int) = AppTest.start<PhotoPreviewActivity>(
        Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity::class.java)
            .putExtra("imgUrls", urls).putExtra("index", index)
    ).get()

    @Test
    fun pagesFromIndexWithCounterAndClampsIndexPastTheEnd() {
        // Index 1 is the second page, so the counter reads "2/3" and follows the pager when it
        // moves to page 0, showing "1/3".
        val p = preview(1)
        val pager = p.view<ViewPager>("pager_photo")
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", p.view<TextView>("tv_index").text.toString())
        pager.currentItem = 0
        assertEquals("1/3", p.view<TextView>("tv_index").text.toString())
        p.tap("iv_finish")
        assertTrue(p.isFinishing)

        // Index 7 is past the last page, so it is clamped to 2 and the counter reads "3/3".
        val past = preview(7)
        assertEquals(2, past.view<ViewPager>("pager_photo").currentItem)
        assertEquals("3/3", past.view<TextView>("tv_index").text.toString())
    }
}
