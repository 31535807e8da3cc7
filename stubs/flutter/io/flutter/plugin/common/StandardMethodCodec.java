// Stand-in for Flutter's StandardMethodCodec (Flutter's embedding is not served): method calls and their
// answers (success, error, not implemented) as StandardMessageCodec bytes, in an own layout.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return codec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        Object decoded = codec.decodeMessage(message);
        if (!(decoded instanceof List) || ((List<?>) decoded).size() != 2 || !(((List<?>) decoded).get(0) instanceof String))
            throw new IllegalArgumentException("Method call corrupted");
        List<?> list = (List<?>) decoded;
        return new MethodCall((String) list.get(0), list.get(1));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return codec.encodeMessage(Arrays.asList(0, result));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return codec.encodeMessage(Arrays.asList(1, errorCode, errorMessage, errorDetails));
    }

    /** Hands an answer to {@code result}; a null envelope (nobody handled the call) is notImplemented. */
    public void decodeEnvelope(ByteBuffer envelope, MethodChannel.Result result) {
        // Flutter's decodeEnvelope returns the result or throws FlutterException; this stub hands
        // either to a Result instead.
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        List<?> list = (List<?>) codec.decodeMessage(envelope);
        if (Integer.valueOf(0).equals(list.get(0))) result.success(list.get(1));
        else result.error((String) list.get(1), (String) list.get(2), list.get(3));
    }
}
