// Stand-in for Flutter's DartExecutor (no Dart VM on the JVM): records that an entrypoint "runs" and is the
// engine's BinaryMessenger. Its Dart side is two hooks: dartInvoke delivers a method call to the handler
// set on a channel, dartReceived lists what the native side invoked on a channel. Everything is synchronous.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> received = new HashMap<>();
    private DartEntrypoint entrypoint;

    /**
     * Only records the entrypoint; Flutter's starts running Dart code in it.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** Recorded for dartReceived; as no Dart code handles it, a reply callback gets null (notImplemented). */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
        received.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
        if (callback != null) callback.reply(null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /**
     * Dart side: calls {@code method} on {@code channel} as Dart's MethodChannel would. The returned reply
     * fills in when the native side answers, which may be later (e.g. after another activity's result);
     * a channel without handler answers notImplemented.
     */
    public DartReply dartInvoke(String channel, String method, Object arguments) {
        DartReply reply = new DartReply();
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
            handler.onMessage(codec.encodeMethodCall(new MethodCall(method, arguments)),
                    answer -> codec.decodeEnvelope(answer, reply));
        }
        return reply;
    }

    /** Dart side: the calls the native side invoked on {@code channel}, oldest first. */
    public List<MethodCall> dartReceived(String channel) {
        return new ArrayList<>(received.getOrDefault(channel, List.of()));
    }

    /** The answer Dart gets to a dartInvoke: kind is null until answered, then success, error or notImplemented. */
    public static final class DartReply implements MethodChannel.Result {
        public String kind;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        public boolean isAnswered() {
            return kind != null;
        }

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            kind = "error";
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            if (kind == null) return "(no answer yet)";
            if (kind.equals("error")) return "error(" + errorCode + ", " + errorMessage + ", " + errorDetails + ")";
            return kind.equals("success") ? "success(" + value + ")" : kind;
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app bundle's main(). */
        public static DartEntrypoint createDefault() {
            // The bundle path is fixed here; Flutter's asks the FlutterLoader for it and fails
            // unless the loader is initialized.
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
