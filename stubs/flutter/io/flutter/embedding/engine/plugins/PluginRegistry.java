// Stand-in for Flutter's engine PluginRegistry (Flutter's embedding is not served): the plugins attached to
// one engine, at most one per class.
package io.flutter.embedding.engine.plugins;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches {@code plugin} to the engine; a second plugin of a class already added is skipped. */
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            Log.w("PluginRegistry", "Plugin " + plugin.getClass().getName() + " already added to this engine; skipped.");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        // Unlike Flutter's registry, ActivityAware plugins are never attached to an activity here.
        plugin.onAttachedToEngine(binding);
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }
}
