/*
 * Exercises the library's StatusLayout, CodeInputEditTextView, DrawableTextView and
 * LoginTypeLayout and the app's AppBar and ConfirmDialog inside one set-up AppCompatActivity.
 * Drawing is checked through Canvas subclasses that record each rounded rectangle and each text
 * instead of painting, so box geometry and colours compare as plain values. Click callbacks append
 * names to the shared calls list, whose order the asserts check. JUnit builds a new test instance
 * for each test method, so the activity and the list start fresh each time. Dialog steps run
 * idle() after every show or click, so pending main-thread work is done before the asserts.
 */
package com.app.logistics.library

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.allera.library.widget.CodeInputEditTextView
import com.allera.library.widget.DrawableTextView
import com.allera.library.widget.LoginTypeLayout
import com.allera.library.widget.OnStatusLayoutClickListener
import com.allera.library.widget.StatusLayout
import com.app.logistics.AppTest.dialogRoot
import com.app.logistics.AppTest.texts
import com.app.logistics.R
import com.app.logistics.widget.AppBar
import com.app.logistics.widget.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The library's views and the app's AppBar and ConfirmDialog. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * Created and set up once per test instance; every view and dialog below uses it as context.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    /**
     * Runs the tasks queued on the main looper, so a shown or dismissed dialog is in place before
     * the next assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun statusLayoutSwitchesAndRetries() {
        val layout = StatusLayout(activity)
        val content = TextView(activity).apply { text = "content" }
        layout.addView(content)
        // The error view is child 0, ahead of the added content, and stays GONE until a status
        // asks for it.
        val err = layout.getChildAt(0) as ViewGroup
        assertEquals(View.GONE, err.visibility)
        // The net-error status shows the error view and hides the added content; STATUS_CONTENT
        // later reverses both.
        layout.updateStatus(StatusLayout.Status.STATUS_NET_ERR)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(err.visibility, content.visibility))
        assertEquals(listOf("页面加载失败，请检查网络状况", "刷新"), texts(err))
        layout.setupClickListener(object : OnStatusLayoutClickListener {
            override fun onRetryClick() { calls += "retry" }
            override fun onRefreshClick() { calls += "refresh" }
        })
        // Child 2 of the error view is the button clicked here; it reaches onRetryClick and not
        // onRefreshClick.
        err.getChildAt(2).performClick()
        assertEquals(listOf("retry"), calls)
        layout.updateStatus(StatusLayout.Status.STATUS_CONTENT)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(err.visibility, content.visibility))
    }

    @Test
    fun codeInputDrawsBoxesFromItsAttributes() {
        // The view is taken from the login code layout so that the attributes set there apply to
        // it.
        val page = LayoutInflater.from(activity).inflate(R.layout.fragment_login_code_input, null)
        val code = page.findViewById<CodeInputEditTextView>(R.id.et_code)
        code.setText("12")
        // An exact 650 by 100 measure and layout fix the box geometry the asserts compute.
        code.measure(View.MeasureSpec.makeMeasureSpec(650, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        code.layout(0, 0, 650, 100)
        val boxes = mutableListOf<Pair<RectF, Int>>()
        val glyphs = mutableListOf<String>()
        code.draw(object : Canvas() {
            // The recorder copies each RectF, so later draws cannot change the stored values;
            // every box must use a corner radius of 4.
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                assertEquals(4f, rx)
                boxes += RectF(rect) to paint.color
            }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { glyphs += text }
        })
        // 6 boxes, gap 10 (dp10): (650 - 5 * 10) / 6 = 100 wide.
        assertEquals((0 until 6).map { RectF(it * 110f, 0f, it * 110f + 100f, 100f) }, boxes.map { it.first })
        val sel = activity.getColor(R.color.color_DEE4FF)
        val unsel = activity.getColor(R.color.background)
        // With "12" entered, the first two boxes use the selected colour and the other four the
        // background colour, and only the entered digits are drawn as text.
        assertEquals(listOf(sel, sel, unsel, unsel, unsel, unsel), boxes.map { it.second })
        assertEquals(listOf("1", "2"), glyphs)
    }

    @Test
    fun codeInputKeepsItsIndentDrawsBordersAndHasBoxesWithoutAttributes() {
        // Measures and lays out the view at the given width and 100 high, then collects each
        // rounded rectangle with its paint colour and style.
        fun drawn(code: CodeInputEditTextView, width: Int): List<Triple<RectF, Int, Paint.Style>> {
            code.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            code.layout(0, 0, width, 100)
            val boxes = mutableListOf<Triple<RectF, Int, Paint.Style>>()
            code.draw(object : Canvas() {
                override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) { boxes += Triple(RectF(rect), paint.color, paint.style) }
            })
            return boxes
        }
        // The attributes are set in code: a 40 px start indent, a 2 px border and a red unselected
        // border colour.
        val attrs = Robolectric.buildAttributeSet().addAttribute(com.allera.library.R.attr.ci_indent_start, "40px")
            .addAttribute(com.allera.library.R.attr.ci_border_width, "2px")
            .addAttribute(com.allera.library.R.attr.ci_border_unselected_color, "#FFFF0000").build()
        val boxes = drawn(CodeInputEditTextView(activity, attrs), 692)
        // 692 - 2 (stroke) - 40 (indent) = 650: six boxes of 100 with gaps of 10, from the indent on.
        val rects = (0 until 6).map { RectF(41f + it * 110, 1f, 140f + it * 110, 99f) }
        assertEquals(rects, boxes.filter { it.third == Paint.Style.FILL }.map { it.first })
        // Fill and stroke share the same rectangles, and every border takes the red unselected
        // colour.
        assertEquals(rects.map { Triple(it, 0xFFFF0000.toInt(), Paint.Style.STROKE) }, boxes.filter { it.third == Paint.Style.STROKE })
        // With no attributes at all, the view still draws six boxes at width 650.
        assertEquals(6, drawn(CodeInputEditTextView(activity), 650).size)
    }

    @Test
    fun drawableWithoutSizeKeepsItsIntrinsicBounds() {
        // A drawableTop given without a size attribute keeps the drawable's intrinsic bounds, and
        // those bounds must not be empty.
        val tv = DrawableTextView(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.drawableTop, "@drawable/ic_close").build())
        val top = tv.compoundDrawables[1]
        assertEquals(Rect(0, 0, top.intrinsicWidth, top.intrinsicHeight), top.bounds)
        assertTrue(top.bounds.width() > 0)
    }

    @Test
    fun loginTypeDrawablesTakeTheirSizeAttribute() {
        val types = LoginTypeLayout(activity)
        // Each login type's top drawable is sized to a dp40 square, and none of them has a left
        // drawable.
        val size = activity.resources.getDimensionPixelSize(R.dimen.dp40)
        for (id in listOf(R.id.c_tv_login_quick, R.id.c_tv_login_code, R.id.c_tv_login_pwd)) {
            val d = types.findViewById<TextView>(id).compoundDrawables
            assertEquals(Rect(0, 0, size, size), d[1].bounds)
            assertNull(d[0])
        }
    }

    @Test
    fun appBarReadsAttributesAndCallsBack() {
        // title_text and func_text fill the title and function TextViews; a separate bar with
        // show_navi false hides the navigation icon.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.title_text, "标题").addAttribute(R.attr.func_text, "更多").build()
        val bar = AppBar(activity, attrs)
        bar.setupClickListener(object : AppBar.OnAppBarClickListener {
            override fun onFuncClick() { calls += "func" }
            override fun onNaviClick() { calls += "navi" }
        })
        assertEquals(listOf("标题", "更多"), listOf(R.id.tv_title, R.id.tv_func).map { bar.findViewById<TextView>(it).text.toString() })
        // Clicking the navigation icon and then the function text must reach the listener in that
        // order.
        bar.findViewById<View>(R.id.iv_navi).performClick()
        bar.findViewById<View>(R.id.tv_func).performClick()
        assertEquals(listOf("navi", "func"), calls)
        val hidden = AppBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.show_navi, "false").build())
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.iv_navi).visibility)
    }

    @Test
    fun confirmDialogButtonsDismissAndCallBack() {
        // Both callbacks are passed on every show, so one pass checks that each button calls its
        // own callback and dismisses the dialog.
        fun show() = ConfirmDialog.show(activity, "内容", title = "标题", confirmTxt = "好",
            onNegativeClick = { calls += "no" }, onPositiveClick = { calls += "yes" })
        show()
        idle()
        // dialogRoot gives null once no dialog is showing, so the non-null assert proves that show
        // worked.
        val root = dialogRoot()!!
        assertTrue(texts(root).containsAll(listOf("标题", "内容", "取消", "好")))
        root.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertNull(dialogRoot())
        show()
        idle()
        dialogRoot()!!.findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertNull(dialogRoot())
        assertEquals(listOf("yes", "no"), calls)
        // After the activity finishes, show must not add a dialog, so the shown count stays the
        // same.
        val shown = ShadowDialog.getShownDialogs().size
        activity.finish()
        show()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
