/*
 * Feeds shadow accelerometer and orientation sensors into an instance of l and checks what its
 * methods d, c and e report. Both sensors are added to the shadow SensorManager before l is built,
 * and events sent through send reach every registered listener. The test calls a() and expects the
 * field b registered on both sensors. It then rests the accelerometer at gravity and sends
 * jolt-then-rest bursts until d() changes, and finally calls b() and expects no listener left. The
 * step loops use real wall-clock sleeps.
 */
package com.app.logistics.library

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.baidu.location.indoor.l
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The step detector counts steps from accelerometer samples and keeps the orientation's heading. */
@RunWith(RobolectricTestRunner::class)
class StepDetectorTest {
    @Test
    fun countsStepsKeepsHeadingAndStops() {
        val sm = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        @Suppress("DEPRECATION") val ori = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        shadowOf(sm).addSensor(acc)
        shadowOf(sm).addSensor(ori)
        fun send(s: Sensor, vararg v: Float) =
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(v).build())

        val det = l(RuntimeEnvironment.getApplication()) { _, _, _, _ -> }
        det.a()
        // After a(), the field b must listen to both sensors so that later events reach it.
        assertTrue(shadowOf(sm).hasListener(det.b, acc) && shadowOf(sm).hasListener(det.b, ori))
        assertEquals(listOf(-1, 1), listOf(det.d(), det.c()))
        // Twenty-five samples of gravity alone along z come before f(); the asserts that follow
        // fix d, c and e after that.
        repeat(25) { send(acc, 0f, 0f, 9.8f) }
        det.f()
        assertEquals(listOf(0, 0), listOf(det.d(), det.c()))
        assertEquals(-1.0, det.e(), 0.0)

        // A jolt then rest (gravity estimate settling back): the linear magnitude drops by more than 1.6 within 5 ticks (30 ms each).
        fun step(heading: Float) {
            val before = det.d()
            // The heading is sent first, so the value e() holds once the count rises is this one.
            send(ori, heading, 0f, 0f)
            val end = System.currentTimeMillis() + 2000
            // The loop ends when d() moves or after 2 s, so a missed step fails on the count
            // assert instead of hanging.
            while (det.d() == before && System.currentTimeMillis() < end) {
                // Each round sends one sample at 20 followed by ten at 9.8, with 70 ms pauses
                // between them.
                send(acc, 0f, 0f, 20f)
                Thread.sleep(70)
                repeat(10) { send(acc, 0f, 0f, 9.8f) }
                Thread.sleep(70)
            }
        }
        step(123f)
        assertEquals(1, det.d())
        assertEquals(123.0, det.e(), 0.0)
        step(200f)
        assertEquals(2, det.d())
        assertEquals(200.0, det.e(), 0.0)
        // The next full window of 31 ticks sets the moving bit again.
        val end = System.currentTimeMillis() + 1500
        // No events are sent here; c() is polled with 30 ms sleeps for at most 1.5 s.
        while (det.c() == 0 && System.currentTimeMillis() < end) Thread.sleep(30)
        assertEquals(1, det.c())

        det.b()
        // After b(), the field b must be off every sensor.
        assertFalse(shadowOf(sm).hasListener(det.b))
    }
}
