/*
 * Counts steps from accelerometer samples and reports a step length and heading for each one. a()
 * registers the listener b for the accelerometer and orientation sensors and starts a 30 ms timer.
 * l() then reads the latest linear acceleration in q and the angles in r, keeps each magnitude in
 * a 31-sample variance window and a 6-sample ring, and flags a step when the magnitude drops
 * sharply at least 440 ms after the previous step. l() and the getters do nothing useful until v
 * reaches 20, and b() undoes a().
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class l {

    /**
     * Receives the step length, the orientation heading r[0], the heading with offset M applied,
     * and the time in milliseconds.
     */
    public interface a {
        void a(double step, double heading, double fusedHeading, long time);
    }

    private Sensor g;
    private boolean e;
    SensorManager d;
    Sensor h;
    private int f;
    /**
     * Period in milliseconds of the timer started in a().
     */
    private final long j = 30L;
    boolean k;
    private boolean l;
    private boolean m;
    private a c;
    private Sensor i;

    /**
     * Motion state from the variance window; it stays 0 only while windows keep showing low
     * variance.
     */
    volatile int n;
    /**
     * Bitmask of states seen since f() last cleared it; a(int) only ever adds bits.
     */
    private int o;
    private float[] p;
    float[] q;
    double[] r;
    /**
     * t is a 31-entry window of magnitudes and u its write index; variance is taken each time u
     * wraps.
     */
    private int s;
    private double[] t;
    private int u;
    /**
     * Ring of the last six magnitudes, y being the next slot to write.
     */
    private double[] x;
    private int y;
    /**
     * Time of the last step, step count, and samples since that step.
     */
    private long B;
    private int C;
    private int D;
    /**
     * F and G are the largest and smallest magnitudes since the last step; their spread sets the
     * step length.
     */
    private double E;
    private double F;
    private double G;
    /**
     * H and J bound the step length I; K scales it.
     */
    private double H;
    private double I;
    private double J;
    private double K;
    private int L;
    /**
     * A step needs a drop larger than z within the ring and at least A ms since the previous step.
     */
    private double z;
    private int A;
    private float M;
    int v;
    int N;
    double[] P;
    int O;
    int w;
    boolean Q;
    Timer a;
    /**
     * Adjusted heading of the last step, or -1 before the first one.
     */
    private double R;
    private String S;

    // Moves from start towards end by factor t, taking the shorter way around 360 degrees.
    private double a(double start, double end, double t) {
        // Example: start 350, end 10 gives diff -340, wrapped to 20; with t 0.5 the result is 360,
        // which is not wrapped back.
        double diff = end - start;
        if (diff < -180.0) {
            diff += 360.0;
        } else if (diff > 180.0) {
            diff -= 360.0;
        }
        return start + diff * t;
    }

    /**
     * Static bridges that let other classes in this package reach the private helpers.
     */
    static double access$10600(l tracker, double start, double end, double t) {
        return tracker.a(start, end, t);
    }

    // Sample variance.
    private double a(double[] data) {
        int n = data.length;
        double mean = 0.0;
        for (double v : data) mean += v;
        mean /= n;
        double sum = 0.0;
        for (double v : data) sum += (v - mean) * (v - mean);
        // Divides by n-1, the sample variance.
        return sum / (n - 1);
    }

    private void a(double value) {
        // Overwrites the oldest slot; after six writes y is back at 0.
        x[y % 6] = value;
        y = (y + 1) % 6;
    }

    private synchronized void a(int bit) {
        o |= bit;
    }

    // Low-pass estimate of gravity, subtracted to leave the linear acceleration.
    private float[] a(float x, float y, float z) {
        float[] out = new float[3];
        // Gravity estimate with weight 0.8 on the old value. Example: a constant 9.8 from p=0
        // gives p=1.96 and output 7.84; the output falls toward 0 as p nears 9.8.
        p[0] = p[0] * 0.8f + 0.19999999f * x;
        p[1] = p[1] * 0.8f + 0.19999999f * y;
        p[2] = p[2] * 0.8f + 0.19999999f * z;
        out[0] = x - p[0];
        out[1] = y - p[1];
        out[2] = z - p[2];
        return out;
    }

    static float[] access$11000(l tracker, float x, float y, float z) {
        return tracker.a(x, y, z);
    }

    // True if any of the five previous magnitudes exceeds the latest one by more than threshold.
    private boolean b(double threshold) {
        for (int i = 1; i <= 5; i++) {
            // Latest value is at y-1; adding 6 keeps indices non-negative, and with i=5 the index
            // is y itself.
            double diff = x[(y - 1 - i + 6) % 6]
                    - x[(y - 1 + 6) % 6];
            if (diff > threshold) return true;
        }
        return false;
    }

    final boolean i() {
        boolean active = false;
        for (int i = 0; i < N; i++) {
            // P is all zeros after construction, so this is false until some entry is set above
            // 1e-7.
            if (P[i] > 1.0E-7) {
                active = true;
                break;
            }
        }
        return active;
    }

    // Builds a string of '0'/'1' flags telling which of the listed sensor types the device has.
    private void j() {
        try {
            // -1 asks for sensors of every type.
            List<Sensor> sensors = d.getSensorList(-1);
            HashMap<Integer, Integer> indexMap = new HashMap<>();
            indexMap.put(Sensor.TYPE_ACCELEROMETER, 0);
            indexMap.put(Sensor.TYPE_LINEAR_ACCELERATION, 1);
            indexMap.put(Sensor.TYPE_GRAVITY, 2);
            indexMap.put(Sensor.TYPE_GYROSCOPE, 3);
            indexMap.put(Sensor.TYPE_MAGNETIC_FIELD, 4);
            indexMap.put(Sensor.TYPE_ROTATION_VECTOR, 5);
            indexMap.put(Sensor.TYPE_PRESSURE, 6);
            // Slots 7 and 8 exist only on SDK 18 and above, so S has 7 or 9 characters. Example:
            // only accelerometer and gyroscope present gives "100100000".
            if (Build.VERSION.SDK_INT >= 18) {
                indexMap.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, 7);
                indexMap.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, 8);
            }
            int size = indexMap.size();
            char[] bits = new char[size];
            for (int i = 0; i < size; i++) {
                bits[i] = '0';
            }
            for (Sensor sensor : sensors) {
                int type = sensor.getType();
                Integer idx = indexMap.get(type);
                if (idx == null) continue;
                int index = idx;
                if (index >= size) continue;
                bits[index] = '1';
            }
            // S stays null if listing the sensors throws.
            S = new String(bits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void k() {
        k = false;
    }

    protected String h() {
        return S;
    }

    private l(Context context, int rate) {
        k = true;
        l = false;
        m = false;
        n = 1;
        o = 1;
        p = new float[3];
        q = new float[]{0.0f, 0.0f, 0.0f};
        r = new double[]{0.0, 0.0, 0.0};
        s = 31;
        t = new double[31];
        u = 0;
        x = new double[6];
        y = 0;
        B = 0L;
        C = 0;
        D = 0;
        E = 0.0;
        F = 0.0;
        G = 100.0;
        H = 0.5;
        I = 0.5;
        J = 0.85;
        K = 0.42;
        L = -1;
        M = 0.0f;
        N = 20;
        O = 0;
        P = new double[N];
        Q = false;
        R = -1.0;
        S = null;
        b = new m(this);
        z = 1.6;
        A = 440;
        // A failure here leaves the sensors null, so a() registers nothing.
        try {
            d = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            f = rate;
            g = d.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            h = d.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (a_2.b()) {
                i = d.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
            j();
        } catch (Exception ignored) {
        }
    }

    public l(Context context, a listener) {
        this(context, SensorManager.SENSOR_DELAY_GAME);
        this.c = listener;
    }

    public void a() {
        // Without an accelerometer, e stays false and no timer is started.
        if (e) return;
        if (g != null) {
            try {
                d.registerListener(b, g, f);
            } catch (Exception e) {
                // Clearing k turns off the heading from a_2.c() in l().
                k();
            }
            a = new Timer("UpdateData", false);
            a.schedule(new n(this), 500L, j);
            e = true;
        }
        if (h != null) {
            try {
                d.registerListener(b, h, f);
            } catch (Exception e) {
                k();
            }
        }
    }

    public void a(boolean ready) {
        l = ready;
        // The first call with true after each start clears k; b() resets m so this can happen
        // again.
        if (ready && !m) {
            k();
            m = true;
        }
    }

    public void b() {
        if (!e) return;
        e = false;
        try {
            d.unregisterListener(b);
        } catch (Exception ignored) {
        }
        a.cancel();
        a.purge();
        a = null;
        m = false;
        if (a_2.b()) {
            a_2.a();
        }
    }

    public synchronized int c() {
        // Until v reaches 20, c() reports 1 and d() reports -1.
        if (v < 20) return 1;
        return o;
    }

    public synchronized int d() {
        if (v < 20) return -1;
        return C;
    }

    public double e() {
        return R;
    }

    public synchronized void f() {
        o = 0;
    }

    public boolean g() {
        return l;
    }

    final void l() {
        if (v < 20) return;
        if (!e) return;

        long now = System.currentTimeMillis();
        float[] accelSnapshot = new float[3];
        // Snapshots keep q and r from changing part way through this computation.
        System.arraycopy(q, 0, accelSnapshot, 0, 3);
        double[] anglesSnapshot = new double[3];
        System.arraycopy(r, 0, anglesSnapshot, 0, 3);

        double magnitude = Math.sqrt(
                accelSnapshot[0] * accelSnapshot[0]
                        + accelSnapshot[1] * accelSnapshot[1]
                        + accelSnapshot[2] * accelSnapshot[2]
        );
        t[u] = magnitude;
        a(magnitude);
        D++;

        // A sample that raises F is not tested against G.
        if (magnitude > F) {
            F = magnitude;
        } else if (magnitude < G) {
            G = magnitude;
        }

        u++;
        if (u == s) {
            u = 0;
            double var = a(t);
            // Only a low-variance window that follows state 0 keeps state 0; every other window
            // sets state 1 and adds bit 1 to o.
            if (n == 0 && var < 0.3) {
                a(0);
                n = 0;
            } else {
                a(1);
                n = 1;
            }
        }

        // Example: an earlier magnitude of 3.0 and a latest of 1.2 give a drop of 1.8 > 1.6, so a
        // step counts if more than 440 ms have passed.
        if (now - B > A && b(z)) {
            C++;
            B = now;

            double heading = anglesSnapshot[0];
            double baseAngle = anglesSnapshot[0];
            boolean usedCpp = false;

            if (k && l && a_2.b()) {
                double[] angle = a_2.c();
                heading = angle[0];
                // Falls back to the orientation angle when the fused value is NaN or negative.
                if (Double.isNaN(heading) || heading < 0.0) {
                    heading = anglesSnapshot[0];
                }
                usedCpp = true;
            }

            // Step length estimate from the magnitude range, clamped to [H, J].
            if (D < 40 && D > 0) {
                I = Math.sqrt(Math.sqrt(F - G)) * K;
                if (I > J) {
                    I = J;
                } else if (I < H) {
                    I = H;
                }
            } else {
                I = H;
            }

            double adjusted = heading + M;
            // One wrap only. Example: 350 + 20 = 370 becomes 10.
            if (adjusted > 360.0) adjusted -= 360.0;
            if (adjusted < 0.0) adjusted += 360.0;

            // Starts the next step's window from this sample.
            D = 1;
            F = magnitude;
            G = magnitude;
            R = adjusted;

            // The listener is called only when Q is set or the fused heading was used.
            if (Q || usedCpp) {
                c.a(I, baseAngle, adjusted, now);
            }
        }
    }

    public SensorEventListener b;
}
