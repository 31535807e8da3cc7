// Stand-in for Flutter's BinaryMessenger (the engine's byte channel between Dart and Android is not
// available on the JVM): messages are ByteBuffers on named channels; a channel keeps the most recently
// set handler.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message to the Dart side of {@code channel}; {@code callback} (may be null) gets the reply. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or with null removes) the handler for messages that the Dart side sends on {@code channel}. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** A null reply means that nobody handled the message. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
