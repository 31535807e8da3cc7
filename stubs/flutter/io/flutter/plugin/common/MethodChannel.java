// Stand-in for Flutter's MethodChannel (Flutter's embedding is not served): method calls on a named
// channel over a BinaryMessenger, encoded with StandardMethodCodec. Each incoming call may be answered once.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class MethodChannel {
    private static final String TAG = "MethodChannel";
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Calls {@code method} on the Dart side without waiting for an answer. */
    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> codec.decodeEnvelope(reply, callback));
    }

    /**
     * The handler receives the calls the Dart side makes on this channel's name, replacing any handler set
     * before on that name. An exception thrown by the handler answers the call with an error.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            AtomicBoolean answered = new AtomicBoolean();
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    once();
                    reply.reply(codec.encodeSuccessEnvelope(value));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    once();
                    reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    once();
                    reply.reply(null);
                }

                private void once() {
                    if (answered.getAndSet(true)) throw new IllegalStateException("Reply already submitted");
                }
            };
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                Log.e(TAG + "#" + name, "Failed to handle method call", e);
                // Flutter's error reply also carries the stack trace; this stub sends none.
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
