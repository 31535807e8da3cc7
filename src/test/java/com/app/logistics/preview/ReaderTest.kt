/*
 * Writes files into a temporary folder and opens each one through Navigation.navigateToReader. It
 * then checks the title and the page count and text that the PDFView shows, both for a valid
 * one-page PDF and for a .pdf file holding plain text.
 */
package com.app.logistics.preview

import android.app.Activity
import android.widget.TextView
import com.app.logistics.AppTest
import com.app.logistics.AppTest.texts
import com.app.logistics.AppTest.view
import com.app.logistics.routes.Navigation
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    @get:Rule val tmp = TemporaryFolder()

    /** A one-page PDF: catalog, page tree, one empty page, xref and trailer. */
    private fun pdf(): String {
        val objs = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>")
        val out = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length before its object is appended; all text is ASCII, so
        // characters equal bytes, and the first object starts at 9, the length of "%PDF-1.4\n",
        // giving "0000000009 00000 n ".
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 4\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        // Size 4 counts free entry 0 plus the three objects, and startxref holds the xref table's
        // offset.
        out.append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return tmp.newFile("waybill.pdf").apply { writeText(out.toString()) }.path
    }

    private fun open(path: String, title: String): Activity {
        Navigation.navigateToReader(path, title)
        return AppTest.next<Activity>().get()
    }

    @Test
    fun opensPdfUnderItsTitleAndReportsAFileThatIsNoPdf() {
        val reader = open(pdf(), "运单")
        assertEquals("运单", reader.view<TextView>("tv_title").text.toString())
        val pdf = reader.view<PDFView>("pdf_view")
        assertEquals(1, pdf.pageCount)
        assertEquals(listOf("waybill.pdf\n共 1 页"), texts(pdf))

        val bad = open(tmp.newFile("note.pdf").apply { writeText("hello") }.path, "备注")
        // A file that is no PDF leaves pageCount at -1 and shows an error naming the file.
        assertEquals(-1, bad.view<PDFView>("pdf_view").pageCount)
        assertEquals(listOf("无法打开文件: note.pdf"), texts(bad.view("pdf_view")))
    }
}
