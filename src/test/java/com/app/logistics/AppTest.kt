package com.app.logistics

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Helpers for tests that drive the app the way a user does: the backend stand-in runs on the port
 * that the manifest's BASE_URL names, the main looper is run until the app is quiet, and every
 * activity the app starts is followed.
 */
object AppTest {
    /**
     * Started only on first use, so a test that touches it late sees earlier app requests fail.
     */
    val backend: BackendServer by lazy { BackendServer.start(BackendServer.DEFAULT_PORT) }

    /** Runs the main looper while background work (network, routes) finishes. */
    fun settle(millis: Long = 600) {
        val end = System.currentTimeMillis() + millis
        do {
            // Sleeping lets background threads post their results, and the next idle runs them.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        // One last idle, so work posted during the final sleep is not left pending.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (running the main looper) until the check holds, up to timeout. */
    fun until(timeout: Long = 5000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (!check()) {
            // Throws IllegalStateException once the deadline passes. The check runs at least once,
            // even with a zero timeout.
            check(System.currentTimeMillis() < end) { "condition not met in ${timeout}ms" }
            settle(50)
        }
    }

    /** Puts the phone at this position, as its GPS reports it. */
    fun locateAt(latitude: Double, longitude: Double) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude })
    }

    fun <T : Activity> start(intent: Intent): ActivityController<T> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The next activity the app started, launched as the system would. */
    fun <T : Activity> next(): ActivityController<T> {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept rather than
        // read a second time.
        until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        return start(intent!!)
    }

    /**
     * Consumes the intent, so a second call sees the one after it, or null.
     */
    fun nextStartedClass(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Null when no dialog was shown or the latest one is no longer showing.
     */
    fun dialogRoot(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * An unknown name resolves to id 0, so no view is found.
     */
    fun <V : View> Activity.view(name: String): V =
        findViewById(resources.getIdentifier(name, "id", packageName))

    fun Activity.tap(name: String) {
        view<View>(name).performClick()
        settle()
    }

    fun Activity.type(name: String, text: String) {
        // Sets the text directly. No key events or focus changes are sent.
        view<TextView>(name).text = text
    }
}
