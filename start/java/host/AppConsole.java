/*
 * Keeps a stack of Robolectric ActivityControllers that mirrors the app's back stack, while a loop
 * reads one action per input line, runs it through act and then calls settle. settle advances the
 * main looper in 20 ms steps. After each step, follow answers permission requests, opens each
 * activity the app started (pausing the one below), and pops finished ones, passing their results
 * down. print lists the top screen's texts, map, web content, dialog and a new toast, and skips a
 * screen equal to the last one printed.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * The start: the app in Robolectric (its host), from its launcher, driven by the person at the keyboard.
 * Each line of standard input is one action; after it the app runs until it is quiet, every activity it
 * starts is opened the way a phone would, and the texts of the current screen (and of each one it passed) are printed.
 * Run by start.sh (JUnit is only Robolectric's way in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    private static final String HELP = "actions: tap ID | press TEXT | type ID TEXT | link ID N | swipe ID left|right"
            + " | back | wait SECONDS | location LAT LNG | drag LAT LNG | call CHANNEL METHOD [JSON] | received CHANNEL"
            + " | view TYPE [JSON] | route PATH [JSON] | launch | shot FILE.png | help | quit";

    /**
     * The top is the screen on view; open pushes and follow pops, so entries stay in the order
     * their activities were opened.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Gson gson = new Gson();
    private Application app;
    /**
     * Compared by identity in print, so one toast is reported once however often the screen is
     * printed.
     */
    private CharSequence lastToast;
    /**
     * The last text print built, printed or not; an equal screen is not printed again.
     */
    private String lastScreen;
    /**
     * The request allowPermissions last answered; the shadow keeps returning the latest request,
     * so without this it would be answered again at every 20 ms step.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Replies to call actions; print reports and drops each one once it is answered.
     */
    private final List<DartExecutor.DartReply> pending = new ArrayList<>();
    private int viewId = 1;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front, so a screen that only checks them finds them
        // held without asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        launch();
        System.out.println(HELP);
        // One second of settling lets the launcher screen start, and any screen it opens appear,
        // before the first action.
        settle(1000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            // With no activity left only launch can act; any other action would fail on the empty
            // stack.
            if (stack.isEmpty() && !line.equals("launch")) {
                System.out.println("(the app is closed: launch or quit)");
                continue;
            }
            // A failing action, such as a missing word, an unknown id or a bad number, prints its
            // exception and the loop goes on.
            try {
                act(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(1000);
            if (stack.isEmpty()) System.out.println("(the app has closed: launch or quit)");
        }
    }

    private void act(String line) throws Exception {
        // At most four words: the fourth keeps its spaces, so "call ch m {"a": 1}" gives w[3] =
        // {"a": 1}.
        String[] w = line.split("\\s+", 4);
        switch (w[0]) {
            case "tap": find(w[1]).performClick(); break;
            // Cuts "press " (six characters), so the text to find may contain spaces.
            case "press": pressText(root(), line.substring(6).trim()); break;
            // A three-way split keeps the typed text whole: "type et_note two words" sets "two
            // words".
            case "type": ((TextView) find(w[1])).setText(line.split("\\s+", 3)[2]); break;
            case "link": {
                TextView view = (TextView) find(w[1]);
                ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
                // N counts from 1 over the clickable spans getSpans returns; 0 or a number past
                // the last throws and is reported.
                spans[Integer.parseInt(w[2]) - 1].onClick(view);
                break;
            }
            case "swipe": {
                ViewPager pager = (ViewPager) find(w[1]);
                // left moves to the next page and right to the previous one, with smooth
                // scrolling.
                pager.setCurrentItem(pager.getCurrentItem() + (w[2].equals("left") ? 1 : -1), true);
                break;
            }
            case "launch": launch(); break;
            case "back": {
                Dialog dialog = dialog();
                // An open dialog takes back first, as on a phone; otherwise the top activity does.
                if (dialog != null) dialog.onBackPressed(); else top().onBackPressed();
                break;
            }
            case "wait": settle((long) (Double.parseDouble(w[1]) * 1000)); break;
            case "location": {
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(w[1]));
                location.setLongitude(Double.parseDouble(w[2]));
                location.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                        .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
                break;
            }
            case "drag": {
                // Acts on the first map found depth-first among the top activity's views.
                MapView map = mapView(top().getWindow().getDecorView());
                if (map == null) throw new IllegalStateException("no map on this screen");
                map.getMap().dragTo(new LatLng(Double.parseDouble(w[1]), Double.parseDouble(w[2])));
                break;
            }
            case "call": {
                // Gson with Object.class turns JSON numbers into doubles, so 3 arrives as 3.0;
                // with no JSON the arguments are null.
                Object args = w.length > 3 ? gson.fromJson(w[3], Object.class) : null;
                pending.add(engine().getDartExecutor().dartInvoke(w[1], w[2], args));
                break;
            }
            case "received":
                System.out.println("native invoked on " + w[1] + ": " + engine().getDartExecutor().dartReceived(w[1]));
                break;
            case "view": {
                String params = line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : null;
                // Everything after TYPE is the JSON parameters, spaces included, and each view
                // gets the next id, starting at 1.
                PlatformView view = engine().getPlatformViewsController().dartCreateView(top(), w[1], viewId++,
                        params == null ? null : gson.fromJson(params, Map.class));
                // -1 is MATCH_PARENT, so the new view fills the screen over the existing content.
                top().addContentView(view.getView(), new ViewGroup.LayoutParams(-1, -1));
                break;
            }
            case "route": {
                // Each extra is passed as a string, and Gson reads numbers as doubles, so {"id":5}
                // is passed as "5.0".
                Postcard postcard = ARouter.getInstance().build(w[1]);
                if (w.length > 2) {
                    Map<?, ?> extras = gson.fromJson(line.split("\\s+", 3)[2], Map.class);
                    extras.forEach((key, value) -> postcard.withString(key.toString(), String.valueOf(value)));
                }
                postcard.navigation();
                break;
            }
            case "shot": {
                View root = root();
                // Draws the dialog if one is open, else the activity; a root not yet laid out has
                // zero size, which createBitmap rejects with an exception.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(w[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + w[1]);
                break;
            }
            case "help": System.out.println(HELP); break;
            default: System.out.println("? " + HELP);
        }
    }

    /** Runs the app for a while (that much of its clock, and at least as long in real time for background work). */
    private void settle(long millis) {
        // Steps of 20 ms: 1000 ms makes 50 steps and about one second of real time, while zero or
        // less makes none and only prints.
        for (long passed = 0; passed < millis; passed += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            follow();
            try {
                // Real sleep gives threads off the main looper, such as network calls, time to
                // progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        print();
    }

    private void follow() {
        // Permissions are answered before intents are handled, which is why permission-request
        // intents are skipped below.
        if (!stack.isEmpty()) allowPermissions(top());
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An intent without a component is not resolved here; it is only reported.
            if (intent.getComponent() == null) {
                if (intent.getAction() != null && intent.getAction().endsWith("REQUEST_PERMISSIONS")) continue;
                System.out.println("(the app asked the system to open " + intent + ")");
                continue;
            }
            // Prints the screen about to be covered, unless it is finishing and about to be popped
            // anyway.
            if (!stack.isEmpty() && !top().isFinishing()) print(); // the screen that the new one covers
            // With CLEAR_TASK every activity on the stack is destroyed before the new one opens.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
            }
            open(intent);
        }
        // Pops every finished activity from the top down, so screens finishing together are all
        // removed in one pass.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.get();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                try {
                    // The activity below gets the finished one's result code and data through
                    // onActivityResult.
                    shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // the activity below did not ask for this one's result
                }
                stack.peek().resume();
            }
        }
    }

    /** The user allows what the screen asks for, as on a phone's permission dialog. */
    private void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested permission
        // is reported granted.
        int[] grants = new int[request.requestedPermissions.length];
        // Granting in the shadow too makes later permission checks agree with the result just
        // delivered.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        System.out.println("(allowed " + String.join(", ", request.requestedPermissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
    }

    /** Opens the launcher intent, as tapping the app's icon does. */
    private void launch() {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private void open(Intent intent) {
        try {
            // Expects an explicit component; follow has already skipped intents without one.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.peek().pause();
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent.getComponent());
        }
    }

    private void print() {
        if (stack.isEmpty()) return;
        // Format: a "== ActivityName" line, then one line per shown text or control, then the
        // dialog and any new toast.
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        collect(top().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) out.append("-- toast: ").append(toast).append('\n');
        lastToast = toast;
        if (!out.toString().equals(lastScreen)) System.out.print(out);
        lastScreen = out.toString();
        // the answers to the Dart side's calls, once the native side has given them
        pending.removeIf(reply -> {
            if (reply.isAnswered()) System.out.println("reply: " + reply);
            return reply.isAnswered();
        });
    }

    private void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The transformation is applied, so a password field shows its masked text, not the
            // real one.
            CharSequence value = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            // An empty EditText shows its hint in parentheses, such as "(phone)"; other empty
            // texts show nothing.
            String shown = text.length() > 0 ? value.toString()
                    : view instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty() || id != null) out.append(id == null ? "" : "[" + id + "] ").append(shown).append('\n');
        } else if (view instanceof MapView) {
            BaiduMap map = ((MapView) view).getMap();
            out.append(id == null ? "" : "[" + id + "] ").append("(map) centre ").append(point(map.getMapStatus().target))
                    .append(", zoom ").append(map.getMapStatus().zoom).append(", markers:");
            for (Overlay overlay : map.getOverlays()) {
                if (!(overlay instanceof Marker)) continue;
                Marker marker = (Marker) overlay;
                // A marker fixed to a screen position is shown as pinned instead of by its
                // coordinates.
                out.append(marker.getFixedScreenPosition() != null ? " (pinned at the centre)" : " " + point(marker.getPosition()));
            }
            out.append('\n');
        } else if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            ShadowWebView.LoadDataWithBaseURL html = web.getLastLoadDataWithBaseURL();
            // With no URL loaded but HTML data, the first 80 characters of the HTML are shown on
            // one line.
            out.append("(web) ").append(web.getLastLoadedUrl() == null && html != null
                    ? "(html) " + html.data.substring(0, Math.min(80, html.data.length())).replace('\n', ' ')
                    : web.getLastLoadedUrl()).append('\n');
        } else if (id != null && view.isClickable()) {
            out.append('[').append(id).append("] (button)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private String idName(View view) {
        try {
            // Ids that are not among the app's resources, such as generated ones, throw here and
            // give no name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean pressText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // a list row's text is tapped through the row that takes the click
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            // If performClick reports no handler, the search goes on with the next match.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (pressText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // An open dialog is searched first, falling back to the activity's own views.
        View view = root().findViewById(id);
        if (view == null) view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
        return view;
    }

    private static String point(LatLng at) {
        return at == null ? "(none)" : "(" + at.latitude + ", " + at.longitude + ")";
    }

    private MapView mapView(View view) {
        if (view instanceof MapView) return (MapView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MapView found = mapView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The latest dialog showing in the window of the activity on top, as on a phone (null if none). */
    private Dialog dialog() {
        // Walks the list from its end, so the most recently shown dialog is found first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (dialog.isShowing() && owner == top()) return dialog;
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private FlutterEngine engine() {
        // call, received and view all use the engine cached under this key.
        return FlutterEngineCache.getInstance().get("logistics_engine");
    }
}
