// Stand-in for Flutter's StandardMessageCodec (Flutter's embedding is not served): an own binary form of
// the values Dart and Android exchange. Decoding gives what the native side receives from Dart: null,
// Boolean, Integer, Long, Double, String, byte[], int[], long[], double[], ArrayList and HashMap.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * These tag numbers, DataOutputStream's big-endian order and fixed four-byte lengths without
     * alignment padding give bytes that Flutter's own codec cannot read, as Flutter writes in
     * native byte order with variable-size lengths and aligned numbers.
     */
    private static final byte NULL = 0, TRUE = 1, FALSE = 2, INT = 3, LONG = 4, DOUBLE = 5, STRING = 6,
            BYTES = 7, INTS = 8, LONGS = 9, DOUBLES = 10, LIST = 11, MAP = 12;

    /** A null message gives a null buffer, as in Flutter. */
    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out, message);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        // Reading a duplicate leaves the caller's buffer position where it was, unlike Flutter's
        // codec, which reads the given buffer itself.
        ByteBuffer in = message.duplicate();
        Object value = read(in);
        if (in.hasRemaining()) throw new IllegalArgumentException("Message corrupted");
        return value;
    }

    private void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            out.writeByte((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.writeByte(INT);
            out.writeInt(((Number) value).intValue());
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble(((Number) value).doubleValue());
        } else if (value instanceof CharSequence) {
            byte[] b = value.toString().getBytes(StandardCharsets.UTF_8);
            out.writeByte(STRING);
            out.writeInt(b.length);
            out.write(b);
        } else if (value instanceof byte[]) {
            byte[] b = (byte[]) value;
            out.writeByte(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (value instanceof int[]) {
            int[] a = (int[]) value;
            out.writeByte(INTS);
            out.writeInt(a.length);
            for (int v : a) out.writeInt(v);
        } else if (value instanceof long[]) {
            long[] a = (long[]) value;
            out.writeByte(LONGS);
            out.writeInt(a.length);
            for (long v : a) out.writeLong(v);
        } else if (value instanceof double[]) {
            double[] a = (double[]) value;
            out.writeByte(DOUBLES);
            out.writeInt(a.length);
            for (double v : a) out.writeDouble(v);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            out.writeByte(LIST);
            out.writeInt(list.size());
            for (Object item : list) write(out, item);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.writeByte(MAP);
            out.writeInt(map.size());
            for (Map.Entry<?, ?> e : map.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else {
            // BigInteger and float[] values end here with IllegalArgumentException in this stub,
            // while Flutter's codec encodes both.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private Object read(ByteBuffer in) {
        byte type = in.get();
        switch (type) {
            case NULL: return null;
            case TRUE: return true;
            case FALSE: return false;
            case INT: return in.getInt();
            case LONG: return in.getLong();
            case DOUBLE: return in.getDouble();
            case STRING: {
                byte[] b = new byte[in.getInt()];
                in.get(b);
                return new String(b, StandardCharsets.UTF_8);
            }
            case BYTES: {
                byte[] b = new byte[in.getInt()];
                in.get(b);
                return b;
            }
            case INTS: {
                int[] a = new int[in.getInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.getInt();
                return a;
            }
            case LONGS: {
                long[] a = new long[in.getInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.getLong();
                return a;
            }
            case DOUBLES: {
                double[] a = new double[in.getInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.getDouble();
                return a;
            }
            case LIST: {
                int size = in.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(read(in));
                return list;
            }
            case MAP: {
                int size = in.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(read(in), read(in));
                return map;
            }
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }
}
