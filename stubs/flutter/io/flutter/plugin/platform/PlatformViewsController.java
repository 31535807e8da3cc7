// Stand-in for Flutter's PlatformViewsController (no Flutter renderer or Dart runs on the JVM): keeps the
// registered view factories, and creates a view as the Dart side's request would (dartCreateView).
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry getRegistry() {
        return this;
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) return false;
        factories.put(viewTypeId, factory);
        return true;
    }

    /**
     * Dart side: creates a view of a registered type with {@code creationParams}, passed through the
     * factory's codec as Dart's would be. The caller shows {@code getView()} where it likes.
     */
    public PlatformView dartCreateView(Context context, String viewType, int id, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null)
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        Object args = creationParams == null ? null
                : factory.getCreateArgsCodec().decodeMessage(factory.getCreateArgsCodec().encodeMessage(creationParams));
        return factory.create(context, id, args);
    }
}
